/*
 * Root element of a business premises request: the header and premises are mapped children,
 * followed by a raw DOM element. The caller fills both children, sets Id and attaches the
 * signature node, and JAXB then writes them in propOrder with the signature last.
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
 * Zahtjev za prijavu poslovnog prostora: zaglavlje, poslovni prostor i XML potpis (ds:Signature).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "zaglavlje", "poslovniProstor", "signature" })
@XmlRootElement(name = "PoslovniProstorZahtjev")
public class PoslovniProstorZahtjev {

	@XmlElement(name = "Zaglavlje", required = true)
	protected ZaglavljeType zaglavlje;
	@XmlElement(name = "PoslovniProstor", required = true)
	protected PoslovniProstorType poslovniProstor;
	// XmlAnyElement makes JAXB write this DOM node as it is instead of mapping it; a null value
	// means no element is written.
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

	public PoslovniProstorType getPoslovniProstor() {
		return poslovniProstor;
	}

	public void setPoslovniProstor(PoslovniProstorType value) {
		poslovniProstor = value;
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
