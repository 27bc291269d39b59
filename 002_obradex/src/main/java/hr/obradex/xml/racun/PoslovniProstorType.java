/*
 * Business premises data sent inside PoslovniProstorZahtjev, mapped field by field to seven child
 * elements whose order is fixed by propOrder. Everything is text except the address, a nested
 * AdresniPodatakType, and JAXB writes each value straight from its field with no conversion.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Poslovni prostor: OIB, oznaka, adresa (ili ostali tipovi), radno vrijeme, datum pocetka primjene,
 * oznaka zatvaranja (Z) i OIB proizvodaca softvera u SpecNamj.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PoslovniProstorType", propOrder = { "oib", "oznPoslProstora", "adresniPodatak", "radnoVrijeme",
		"datumPocetkaPrimjene", "oznakaZatvaranja", "specNamj" })
public class PoslovniProstorType {

	@XmlElement(name = "Oib", required = true)
	protected String oib;
	@XmlElement(name = "OznPoslProstora", required = true)
	protected String oznPoslProstora;
	// Required nested element; JAXB writes whatever AdresniPodatakType holds, placing it between
	// OznPoslProstora and RadnoVrijeme.
	@XmlElement(name = "AdresniPodatak", required = true)
	protected AdresniPodatakType adresniPodatak;
	@XmlElement(name = "RadnoVrijeme", required = true)
	protected String radnoVrijeme;
	// A string, so the date format is entirely up to the caller; JAXB copies it unchanged.
	@XmlElement(name = "DatumPocetkaPrimjene", required = true)
	protected String datumPocetkaPrimjene;
	// The only optional element of this type: left null, no element is written at all.
	@XmlElement(name = "OznakaZatvaranja")
	protected String oznakaZatvaranja;
	// Required and always last; by propOrder it follows OznakaZatvaranja whether or not that
	// element is present.
	@XmlElement(name = "SpecNamj", required = true)
	protected String specNamj;

	public String getOib() {
		return oib;
	}

	public void setOib(String value) {
		oib = value;
	}

	public String getOznPoslProstora() {
		return oznPoslProstora;
	}

	public void setOznPoslProstora(String value) {
		oznPoslProstora = value;
	}

	public AdresniPodatakType getAdresniPodatak() {
		return adresniPodatak;
	}

	public void setAdresniPodatak(AdresniPodatakType value) {
		adresniPodatak = value;
	}

	public String getRadnoVrijeme() {
		return radnoVrijeme;
	}

	public void setRadnoVrijeme(String value) {
		radnoVrijeme = value;
	}

	public String getDatumPocetkaPrimjene() {
		return datumPocetkaPrimjene;
	}

	public void setDatumPocetkaPrimjene(String value) {
		datumPocetkaPrimjene = value;
	}

	public void setOznakaZatvaranja(String value) {
		oznakaZatvaranja = value;
	}

	public String getSpecNamj() {
		return specNamj;
	}

	public void setSpecNamj(String value) {
		specNamj = value;
	}
}
