/*
 * Root element of the reply to an invoice request, read back from the service. It carries the
 * header and an optional Jir string and Greske list, so a reader must test which of the two is
 * present.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Odgovor na zahtjev za fiskalizaciju racuna: zaglavlje i JIR, ili lista gresaka (tada je JIR null).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "zaglavlje", "jir", "greske" })
@XmlRootElement(name = "RacunOdgovor")
public class RacunOdgovor {

	@XmlElement(name = "Zaglavlje", required = true)
	protected ZaglavljeType zaglavlje;
	@XmlElement(name = "Jir")
	protected String jir;
	// Null when the reply has no Greske element.
	@XmlElement(name = "Greske")
	protected GreskeType greske;
	// Mapped as an attribute of RacunOdgovor, not as a child element.
	@XmlAttribute(name = "Id")
	protected String id;

	public ZaglavljeType getZaglavlje() {
		return zaglavlje;
	}

	public void setZaglavlje(ZaglavljeType value) {
		zaglavlje = value;
	}

	public String getJir() {
		return jir;
	}

	public void setJir(String value) {
		jir = value;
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
