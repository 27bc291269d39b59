/*
 * One tax entry as up to four elements in the order Naziv, Stopa, Osnovica, Iznos; PoreziType
 * holds a list of these for the Pdv, Pnp or OstaliPor element of RacunType.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Jedan porez: stopa, osnovica i iznos (tekst s dvije decimale). Naziv se pise samo kod ostalih
 * poreza (OstaliPor).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PorezType", propOrder = { "naziv", "stopa", "osnovica", "iznos" })
public class PorezType {

	// Not required: left null, JAXB omits the element, so the name can be given for some entries
	// and left out for others.
	@XmlElement(name = "Naziv")
	protected String naziv;
	// Rate, base and amount are strings, so values such as 25.00, 6.00 and 1.50 are written
	// exactly as given.
	@XmlElement(name = "Stopa", required = true)
	protected String stopa;
	@XmlElement(name = "Osnovica", required = true)
	protected String osnovica;
	@XmlElement(name = "Iznos", required = true)
	protected String iznos;

	public void setNaziv(String value) {
		naziv = value;
	}

	public String getStopa() {
		return stopa;
	}

	public void setStopa(String value) {
		stopa = value;
	}

	public String getOsnovica() {
		return osnovica;
	}

	public void setOsnovica(String value) {
		osnovica = value;
	}

	public String getIznos() {
		return iznos;
	}

	public void setIznos(String value) {
		iznos = value;
	}
}
