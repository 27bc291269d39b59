/*
 * One fee of an invoice as two required elements, NazivN then IznosN, both plain strings, so the
 * amount is formatted by the caller.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Jedna naknada: naziv i iznos (tekst s dvije decimale).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NaknadaType", propOrder = { "nazivN", "iznosN" })
public class NaknadaType {

	@XmlElement(name = "NazivN", required = true)
	protected String nazivN;
	// Kept as text, so a value such as 0.50 goes into the XML exactly as set, with no number
	// formatting by JAXB.
	@XmlElement(name = "IznosN", required = true)
	protected String iznosN;

	public void setNazivN(String value) {
		nazivN = value;
	}

	public String getIznosN() {
		return iznosN;
	}

	public void setIznosN(String value) {
		iznosN = value;
	}
}
