package hr.obradex.fi;

import hr.obradex.xml.racun.AdresaType;
import hr.obradex.xml.racun.AdresniPodatakType;
import hr.obradex.xml.racun.PoslovniProstorType;
import hr.obradex.xml.racun.PoslovniProstorZahtjev;

import org.w3c.dom.Document;

/**
 * Zahtjev za prijavu poslovnog prostora: puni PoslovniProstorZahtjev i potpisuje ga certifikatom
 * kao FisRacun.
 */
public class FisProstor {

	/**
	 * Puni zahtjev. Bez ulice se salje OstaliTipoviPP umjesto adrese; prazna oznaka zatvaranja se
	 * ne pise. oibSoftvera ide u SpecNamj.
	 */
	public static PoslovniProstorZahtjev kreiraj_PoslovniProstorZahtjev(String datum, String vrijeme, String oib,
			String oznPP, String ulica, String kbr, String dodKbr, String posta, String naselje, String opcina,
			String ostaliTipoviPP, String radnoVrijeme, String datumPocetkaPrimjene, String oznZatvaranja,
			String oibSoftvera) throws Exception {

		AdresniPodatakType adresni = new AdresniPodatakType();
		if (ima(ulica)) {
			AdresaType adresa = new AdresaType();
			adresa.setUlica(ulica.trim());
			if (ima(kbr)) {
				adresa.setKucniBroj(kbr.trim());
			}
			if (ima(dodKbr)) {
				adresa.setKucniBrojDodatak(dodKbr.trim());
			}
			if (ima(posta)) {
				adresa.setBrojPoste(posta.trim());
			}
			if (ima(naselje)) {
				adresa.setNaselje(naselje.trim());
			}
			if (ima(opcina)) {
				adresa.setOpcina(opcina.trim());
			}
			adresni.setAdresa(adresa);
		} else {
			adresni.setOstaliTipoviPP(ostaliTipoviPP);
		}

		PoslovniProstorType prostor = new PoslovniProstorType();
		prostor.setOib(oib);
		prostor.setOznPoslProstora(oznPP);
		prostor.setAdresniPodatak(adresni);
		prostor.setRadnoVrijeme(radnoVrijeme);
		prostor.setDatumPocetkaPrimjene(datumPocetkaPrimjene);
		if (ima(oznZatvaranja)) {
			prostor.setOznakaZatvaranja(oznZatvaranja.trim());
		}
		prostor.setSpecNamj(oibSoftvera);

		PoslovniProstorZahtjev zahtjev = new PoslovniProstorZahtjev();
		zahtjev.setId("poslovniProstorId");
		zahtjev.setZaglavlje(FisRacun.zaglavlje(datum + "T" + vrijeme));
		zahtjev.setPoslovniProstor(prostor);
		return zahtjev;
	}

	/**
	 * Potpisuje DOM zahtjeva i potpis (ds:Signature) stavlja u objekt zahtjeva, koji se salje.
	 */
	public static void potpisi_zahtijev(Document dokument, PoslovniProstorZahtjev zahtjev) throws Exception {
		zahtjev.setSignature(FisRacun.potpisi(dokument));
	}

	private static boolean ima(String s) {
		return s != null && s.trim().length() > 0;
	}
}
