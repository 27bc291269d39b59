/*
 * Invoice body of RacunZahtjev, mapped to nineteen child elements in the fixed propOrder sequence.
 * Most values are strings that the caller formats beforehand. Taxes go in three optional
 * PoreziType lists, fees in NaknadeType and the invoice number in a nested BrojRacunaType.
 * Required and optional elements are mixed, and the required flag does not stop a null field from
 * simply being left out.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Racun u zahtjevu za fiskalizaciju. Iznosi i stope su tekst s dvije decimale i tockom (12.50),
 * DatVrijeme je dd.MM.yyyyTHH:mm:ss. Neobavezni elementi bez vrijednosti (null) se ne pisu.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RacunType", propOrder = { "oib", "uSustPdv", "datVrijeme", "oznSlijed", "brRac", "pdv", "pnp",
		"ostaliPor", "iznosOslobPdv", "iznosMarza", "iznosNePodlOpor", "naknade", "iznosUkupno", "nacinPlac",
		"oibOper", "zastKod", "nakDost", "paragonBrRac", "specNamj" })
public class RacunType {

	@XmlElement(name = "Oib", required = true)
	protected String oib;
	// A primitive boolean, so the element is always written as true or false; if the setter is
	// never called, false is sent.
	@XmlElement(name = "USustPdv")
	protected boolean uSustPdv;
	@XmlElement(name = "DatVrijeme", required = true)
	protected String datVrijeme;
	@XmlElement(name = "OznSlijed", required = true)
	protected String oznSlijed;
	// Nested element whose own children come from BrojRacunaType.
	@XmlElement(name = "BrRac", required = true)
	protected BrojRacunaType brRac;
	// Pdv, Pnp and OstaliPor are each a PoreziType. A null value omits the whole element, while a
	// value with an empty list still writes an empty element.
	@XmlElement(name = "Pdv")
	protected PoreziType pdv;
	@XmlElement(name = "Pnp")
	protected PoreziType pnp;
	@XmlElement(name = "OstaliPor")
	protected PoreziType ostaliPor;
	// Optional amounts: null omits the element, but an empty string would still write an empty
	// one.
	@XmlElement(name = "IznosOslobPdv")
	protected String iznosOslobPdv;
	@XmlElement(name = "IznosMarza")
	protected String iznosMarza;
	@XmlElement(name = "IznosNePodlOpor")
	protected String iznosNePodlOpor;
	@XmlElement(name = "Naknade")
	protected NaknadeType naknade;
	// Required and written exactly as set, e.g. 6.00 for two items at 1.50 plus one at 3.00, so
	// rounding and the dot separator are up to the caller.
	@XmlElement(name = "IznosUkupno", required = true)
	protected String iznosUkupno;
	@XmlElement(name = "NacinPlac", required = true)
	protected String nacinPlac;
	@XmlElement(name = "OibOper", required = true)
	protected String oibOper;
	@XmlElement(name = "ZastKod", required = true)
	protected String zastKod;
	// Also primitive and always written, so false is sent unless setNakDost(true) is called.
	@XmlElement(name = "NakDost")
	protected boolean nakDost;
	// Null by default, so the element appears only when a value is set.
	@XmlElement(name = "ParagonBrRac")
	protected String paragonBrRac;
	@XmlElement(name = "SpecNamj")
	protected String specNamj;

	public String getOib() {
		return oib;
	}

	public void setOib(String value) {
		oib = value;
	}

	public void setUSustPdv(boolean value) {
		uSustPdv = value;
	}

	public String getDatVrijeme() {
		return datVrijeme;
	}

	public void setDatVrijeme(String value) {
		datVrijeme = value;
	}

	public String getOznSlijed() {
		return oznSlijed;
	}

	public void setOznSlijed(String value) {
		oznSlijed = value;
	}

	public BrojRacunaType getBrRac() {
		return brRac;
	}

	public void setBrRac(BrojRacunaType value) {
		brRac = value;
	}

	public PoreziType getPdv() {
		return pdv;
	}

	public void setPdv(PoreziType value) {
		pdv = value;
	}

	public void setPnp(PoreziType value) {
		pnp = value;
	}

	public void setOstaliPor(PoreziType value) {
		ostaliPor = value;
	}

	public void setIznosOslobPdv(String value) {
		iznosOslobPdv = value;
	}

	public void setIznosMarza(String value) {
		iznosMarza = value;
	}

	public void setIznosNePodlOpor(String value) {
		iznosNePodlOpor = value;
	}

	public NaknadeType getNaknade() {
		return naknade;
	}

	public void setNaknade(NaknadeType value) {
		naknade = value;
	}

	public String getIznosUkupno() {
		return iznosUkupno;
	}

	public void setIznosUkupno(String value) {
		iznosUkupno = value;
	}

	public String getNacinPlac() {
		return nacinPlac;
	}

	public void setNacinPlac(String value) {
		nacinPlac = value;
	}

	public String getOibOper() {
		return oibOper;
	}

	public void setOibOper(String value) {
		oibOper = value;
	}

	public String getZastKod() {
		return zastKod;
	}

	public void setZastKod(String value) {
		zastKod = value;
	}

	public void setNakDost(boolean value) {
		nakDost = value;
	}

	public void setParagonBrRac(String value) {
		paragonBrRac = value;
	}

	public void setSpecNamj(String value) {
		specNamj = value;
	}
}
