/*
 * Root element of an invoice request: header, invoice body and a signature node, with an Id
 * attribute on the root. The caller fills the header and invoice, sets Id and attaches the
 * signature node, which JAXB writes last as propOrder requires.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * Zahtjev za fiskalizaciju racuna: zaglavlje, racun i XML potpis (ds:Signature) nad elementom s
 * atributom Id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "zaglavlje", "racun", "signature" })
@XmlRootElement(name = "RacunZahtjev")
public class RacunZahtjev {

	@XmlElement(name = "Zaglavlje", required = true)
	protected ZaglavljeType zaglavlje;
	@XmlElement(name = "Racun", required = true)
	protected RacunType racun;
	// Taken as a raw DOM element, so JAXB writes it unchanged after Racun; getSignature returns
	// this same field, and null means no element is written.
	@XmlAnyElement
	protected Element signature;
	@XmlAttribute(name = "Id")
	protected String id;

	public ZaglavljeType getZaglavlje() {
		return zaglavlje;
	}

	public void setZaglavlje(ZaglavljeType value) {
		zaglavlje = value;
	}

	public RacunType getRacun() {
		return racun;
	}

	public void setRacun(RacunType value) {
		racun = value;
	}

	public Element getSignature() {
		return signature;
	}

	public void setSignature(Element value) {
		signature = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		id = value;
	}
}
