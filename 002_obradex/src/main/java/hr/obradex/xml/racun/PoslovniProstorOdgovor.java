/*
 * Root element of the service's reply to a business premises request, read from the response body.
 * It holds the returned header and an optional Greske list; Id sits on the root element itself.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Odgovor na prijavu poslovnog prostora: zaglavlje, i lista gresaka kad prijava nije primljena.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "zaglavlje", "greske" })
@XmlRootElement(name = "PoslovniProstorOdgovor")
public class PoslovniProstorOdgovor {

	@XmlElement(name = "Zaglavlje", required = true)
	protected ZaglavljeType zaglavlje;
	// Optional: when the reply has no Greske element this stays null, so callers test for null
	// before reading errors.
	@XmlElement(name = "Greske")
	protected GreskeType greske;
	// XmlAttribute makes Id an attribute of the root element rather than a child element.
	@XmlAttribute(name = "Id")
	protected String id;

	public ZaglavljeType getZaglavlje() {
		return zaglavlje;
	}

	public void setZaglavlje(ZaglavljeType value) {
		zaglavlje = value;
	}

	public GreskeType getGreske() {
		return greske;
	}

	public void setGreske(GreskeType value) {
		greske = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		id = value;
	}
}
