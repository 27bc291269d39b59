/*
 * Message header used by all four request and reply roots: two required strings, IdPoruke then
 * DatumVrijeme.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Zaglavlje poruke zahtjeva i odgovora: id poruke (UUID) i datum/vrijeme slanja dd.MM.yyyyTHH:mm:ss.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZaglavljeType", propOrder = { "idPoruke", "datumVrijeme" })
public class ZaglavljeType {

	@XmlElement(name = "IdPoruke", required = true)
	protected String idPoruke;
	// Plain text, so the date and time format is whatever the caller sets; JAXB does not convert
	// it.
	@XmlElement(name = "DatumVrijeme", required = true)
	protected String datumVrijeme;

	public String getIdPoruke() {
		return idPoruke;
	}

	public void setIdPoruke(String value) {
		idPoruke = value;
	}

	public String getDatumVrijeme() {
		return datumVrijeme;
	}

	public void setDatumVrijeme(String value) {
		datumVrijeme = value;
	}
}
