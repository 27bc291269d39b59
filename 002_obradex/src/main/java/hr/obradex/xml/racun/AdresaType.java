/*
 * JAXB binding for the address of business premises. With field access, the field annotations set
 * the element names. propOrder writes them as Ulica, KucniBroj, KucniBrojDodatak, BrojPoste,
 * Naselje, Opcina, whatever order the setters ran in.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Adresa poslovnog prostora; prazni dijelovi (null) se ne pisu.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdresaType", propOrder = { "ulica", "kucniBroj", "kucniBrojDodatak", "brojPoste", "naselje",
		"opcina" })
public class AdresaType {

	@XmlElement(name = "Ulica")
	protected String ulica;
	@XmlElement(name = "KucniBroj")
	protected String kucniBroj;
	@XmlElement(name = "KucniBrojDodatak")
	protected String kucniBrojDodatak;
	@XmlElement(name = "BrojPoste")
	protected String brojPoste;
	@XmlElement(name = "Naselje")
	protected String naselje;
	@XmlElement(name = "Opcina")
	protected String opcina;

	// Setters store values as given, without trimming or checks. An empty string is still written
	// as an empty element; only null is left out.
	public void setUlica(String value) {
		ulica = value;
	}

	public void setKucniBroj(String value) {
		kucniBroj = value;
	}

	public void setKucniBrojDodatak(String value) {
		kucniBrojDodatak = value;
	}

	public void setBrojPoste(String value) {
		brojPoste = value;
	}

	public void setNaselje(String value) {
		naselje = value;
	}

	public void setOpcina(String value) {
		opcina = value;
	}
}
