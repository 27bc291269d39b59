/*
 * JAXB binding for the three parts of an invoice number, always written in the order BrOznRac,
 * OznPosPr, OznNapUr.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Broj racuna: brojcana oznaka, oznaka poslovnog prostora i oznaka naplatnog uredaja.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BrojRacunaType", propOrder = { "brOznRac", "oznPosPr", "oznNapUr" })
public class BrojRacunaType {

	// required = true marks each element as mandatory in the schema, but the setters accept null
	// and check nothing, so callers set all three before marshalling. The values are strings, so
	// leading zeros pass through unchanged.
	@XmlElement(name = "BrOznRac", required = true)
	protected String brOznRac;
	@XmlElement(name = "OznPosPr", required = true)
	protected String oznPosPr;
	@XmlElement(name = "OznNapUr", required = true)
	protected String oznNapUr;

	public String getBrOznRac() {
		return brOznRac;
	}

	public void setBrOznRac(String value) {
		brOznRac = value;
	}

	public String getOznPosPr() {
		return oznPosPr;
	}

	public void setOznPosPr(String value) {
		oznPosPr = value;
	}

	public String getOznNapUr() {
		return oznNapUr;
	}

	public void setOznNapUr(String value) {
		oznNapUr = value;
	}
}
