/*
 * Holds one error from a service reply as JAXB maps it: two required strings, written in the order
 * SifraGreske then PorukaGreske.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Jedna greska: sifra (npr. s004) i poruka.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GreskaType", propOrder = { "sifraGreske", "porukaGreske" })
public class GreskaType {

	// Field access means JAXB reads and writes these fields directly, so the getters and setters
	// take no part in marshalling.
	@XmlElement(name = "SifraGreske", required = true)
	protected String sifraGreske;
	@XmlElement(name = "PorukaGreske", required = true)
	protected String porukaGreske;

	public String getSifraGreske() {
		return sifraGreske;
	}

	public void setSifraGreske(String value) {
		sifraGreske = value;
	}

	public String getPorukaGreske() {
		return porukaGreske;
	}

	public void setPorukaGreske(String value) {
		porukaGreske = value;
	}
}
