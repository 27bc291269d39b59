/*
 * JAXB binding for the address data of premises, written with Adresa before OstaliTipoviPP. Both
 * are plain fields, so the caller picks which one to set. Each non-null one is marshalled and a
 * null one is skipped.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Adresni podatak poslovnog prostora: ili Adresa ili OstaliTipoviPP (npr. pokretna trgovina).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdresniPodatakType", propOrder = { "adresa", "ostaliTipoviPP" })
public class AdresniPodatakType {

	// The nested AdresaType becomes its own Adresa element holding the address parts.
	@XmlElement(name = "Adresa")
	protected AdresaType adresa;
	@XmlElement(name = "OstaliTipoviPP")
	protected String ostaliTipoviPP;

	public AdresaType getAdresa() {
		return adresa;
	}

	public void setAdresa(AdresaType value) {
		adresa = value;
	}

	public String getOstaliTipoviPP() {
		return ostaliTipoviPP;
	}

	public void setOstaliTipoviPP(String value) {
		ostaliTipoviPP = value;
	}
}
