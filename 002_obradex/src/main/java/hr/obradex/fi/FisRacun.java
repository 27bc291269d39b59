/*
 * Builds the fiscal invoice request and the codes that secure it. kreiraj_RacunZahtjev fills a
 * RacunType from the caller's values and tax row Vectors, computes ZastKod through donesi_zki and
 * wraps the result with a header from zaglavlje. potpisi_zahtijev takes a DOM Document of the
 * request and signs its root through potpisi, then stores the returned Signature element in the
 * request object. Both donesi_zki and potpisi load the key through certifikat, so each call reads
 * the settings and reopens the PKCS#12 file. FisProstor reuses zaglavlje and potpisi.
 */
package hr.obradex.fi;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.xml.racun.BrojRacunaType;
import hr.obradex.xml.racun.NaknadaType;
import hr.obradex.xml.racun.NaknadeType;
import hr.obradex.xml.racun.PorezType;
import hr.obradex.xml.racun.PoreziType;
import hr.obradex.xml.racun.RacunType;
import hr.obradex.xml.racun.RacunZahtjev;
import hr.obradex.xml.racun.ZaglavljeType;

import java.io.FileInputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Zahtjev za fiskalizaciju racuna: puni RacunZahtjev, racuna ZKI i potpisuje zahtjev. Certifikat
 * (PKCS#12) je u tcheck FIS/FISCERTIFIKAT, lozinka u FIS/FISPASSWORD, za poduzece iz sistemskog
 * svojstva blueiis.poduzece (kao u Ka01p01_ctrl.ctrl_cert).
 */
public class FisRacun {

	/**
	 * Puni zahtjev. Redovi poreza (porezi, porezNaPotrosnju) su [Double stopa, Double osnovica,
	 * Double porez], redovi ostalih poreza [String naziv, Double stopa, Double osnovica, Double porez],
	 * redovi naknada [String naziv, Double iznos]; null ili prazna lista se ne pise. ZastKod je ZKI
	 * istog ulaza kao u FisTrg001.
	 */
	public static RacunZahtjev kreiraj_RacunZahtjev(String datum, String vrijeme, String oibPoduzeca,
			boolean uSustPdv, String oznSlijed, String brRac, String oznPosPr, String oznNapUr, Vector porezi,
			Vector porezNaPotrosnju, Vector ostaliPorezi, double iznosOslobPdv, double iznosMarza,
			double iznosNePodlOpor, Vector naknade, double iznosUkupno, String nacinPlac, String oibOper,
			boolean nakDost, String paragonBrRac, String specNamj) throws Exception {

		// datum and vrijeme are joined with a literal T here and again in the ZKI input below, so
		// the invoice time and the signed time are always the same text.
		RacunType racun = new RacunType();
		racun.setOib(oibPoduzeca);
		racun.setUSustPdv(uSustPdv);
		racun.setDatVrijeme(datum + "T" + vrijeme);
		racun.setOznSlijed(oznSlijed);

		// Each part of the invoice number is trimmed, and a null brRac, oznPosPr or oznNapUr
		// throws NullPointerException here, before any key is loaded.
		BrojRacunaType broj = new BrojRacunaType();
		broj.setBrOznRac(brRac.trim());
		broj.setOznPosPr(oznPosPr.trim());
		broj.setOznNapUr(oznNapUr.trim());
		racun.setBrRac(broj);

		// porezi returns null for a null or empty Vector, so a missing tax group leaves its
		// element unset; only ostaliPorezi rows start with a name.
		racun.setPdv(porezi(porezi, false));
		racun.setPnp(porezi(porezNaPotrosnju, false));
		racun.setOstaliPor(porezi(ostaliPorezi, true));

		// Zero amounts are left out instead of being sent as "0.00"; any non-zero value, negative
		// included, is written.
		if (iznosOslobPdv != 0) {
			racun.setIznosOslobPdv(iznos(iznosOslobPdv));
		}
		if (iznosMarza != 0) {
			racun.setIznosMarza(iznos(iznosMarza));
		}
		if (iznosNePodlOpor != 0) {
			racun.setIznosNePodlOpor(iznos(iznosNePodlOpor));
		}

		// Each fee row is [naziv, iznos], and iznos may be any Number, e.g. Integer 5 is written
		// as "5.00".
		if (naknade != null && naknade.size() > 0) {
			NaknadeType lista = new NaknadeType();
			for (int i = 0; i < naknade.size(); i++) {
				Vector red = (Vector) naknade.get(i);
				NaknadaType naknada = new NaknadaType();
				naknada.setNazivN((String) red.get(0));
				naknada.setIznosN(iznos(((Number) red.get(1)).doubleValue()));
				lista.getNaknada().add(naknada);
			}
			racun.setNaknade(lista);
		}

		// Unlike the optional amounts above, the total is always written, even when it is zero.
		racun.setIznosUkupno(iznos(iznosUkupno));
		racun.setNacinPlac(nacinPlac);
		racun.setOibOper(oibOper);

		// isti ulaz kao u FisTrg001: OIB, datum T vrijeme, broj, prostor, uredaj, iznos
		racun.setZastKod(donesi_zki(oibPoduzeca + datum + "T" + vrijeme + brRac.trim() + oznPosPr.trim()
				+ oznNapUr.trim() + iznos(iznosUkupno)));

		// paragonBrRac and specNamj are written trimmed and only when they hold non-blank text.
		racun.setNakDost(nakDost);
		if (paragonBrRac != null && paragonBrRac.trim().length() > 0) {
			racun.setParagonBrRac(paragonBrRac.trim());
		}
		if (specNamj != null && specNamj.trim().length() > 0) {
			racun.setSpecNamj(specNamj.trim());
		}

		// The header time is the moment the request is built and is independent of the invoice's
		// datum and vrijeme, and zaglavlje adds a new random message id, so two builds of one
		// invoice differ in their headers.
		RacunZahtjev zahtjev = new RacunZahtjev();
		zahtjev.setId("racunId");
		zahtjev.setZaglavlje(zaglavlje(new SimpleDateFormat("dd.MM.yyyy'T'HH:mm:ss").format(new Date())));
		zahtjev.setRacun(racun);
		return zahtjev;
	}

	/**
	 * ZKI: RSA-SHA1 potpis ulaza privatnim kljucem certifikata, pa MD5 potpisa, 32 hex znaka.
	 */
	public static String donesi_zki(String ulaz) throws Exception {
		Signature potpis = Signature.getInstance("SHA1withRSA");
		potpis.initSign(certifikat().getPrivateKey());
		// The input is signed as UTF-8 bytes, so any non-ASCII character changes what is signed.
		potpis.update(ulaz.getBytes("UTF-8"));
		byte[] md5 = MessageDigest.getInstance("MD5").digest(potpis.sign());
		// BigInteger(1, md5) reads the 16 digest bytes as a positive number, and %032x pads with
		// leading zeros, so a digest that starts with zero bytes still gives exactly 32
		// characters.
		return String.format("%032x", new BigInteger(1, md5));
	}

	/**
	 * Potpisuje DOM zahtjeva i potpis (ds:Signature) stavlja u objekt zahtjeva, koji se salje.
	 */
	public static void potpisi_zahtijev(Document dokument, RacunZahtjev zahtjev) throws Exception {
		zahtjev.setSignature(potpisi(dokument));
	}

	// Enveloped XML-DSig korijena dokumenta (referenca na njegov atribut Id): RSA-SHA256,
	// exclusive c14n, KeyInfo s X509 certifikatom. Vraca element Signature.
	static Element potpisi(Document dokument) throws Exception {
		KeyStore.PrivateKeyEntry kljuc = certifikat();
		Element korijen = dokument.getDocumentElement();
		// Registering Id as an ID attribute lets the "#" + Id reference resolve while signing; if
		// the root carries Id="racunId", the URI is "#racunId".
		korijen.setIdAttributeNS(null, "Id", true);

		XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
		List<Transform> transformacije = new ArrayList<Transform>();
		// The enveloped transform removes the Signature from the digested content, so putting it
		// under the same root afterwards does not change the digest.
		transformacije.add(fac.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null));
		transformacije.add(fac.newTransform(CanonicalizationMethod.EXCLUSIVE, (TransformParameterSpec) null));
		Reference ref = fac.newReference("#" + korijen.getAttribute("Id"), fac.newDigestMethod(DigestMethod.SHA256, null),
				transformacije, null, null);
		SignedInfo si = fac.newSignedInfo(
				fac.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE, (C14NMethodParameterSpec) null),
				fac.newSignatureMethod(SignatureMethod.RSA_SHA256, null), Collections.singletonList(ref));

		X509Certificate cert = (X509Certificate) kljuc.getCertificate();
		KeyInfoFactory kif = fac.getKeyInfoFactory();
		List<Object> x509 = new ArrayList<Object>();
		x509.add(cert);
		x509.add(kif.newX509IssuerSerial(cert.getIssuerX500Principal().getName(), cert.getSerialNumber()));
		KeyInfo ki = kif.newKeyInfo(Collections.singletonList(kif.newX509Data(x509)));

		// With korijen as the parent, the Signature is appended as the root's last child, which is
		// why getLastChild returns it.
		fac.newXMLSignature(si, ki).sign(new DOMSignContext(kljuc.getPrivateKey(), korijen));
		return (Element) korijen.getLastChild();
	}

	// Prvi kljuc iz PKCS#12 datoteke FISCERTIFIKAT s lozinkom FISPASSWORD.
	static KeyStore.PrivateKeyEntry certifikat() throws Exception {
		Connection con = IniXml.getConnection();
		String poduzece = System.getProperty("blueiis.poduzece");
		// The path and password are read again on every call, and the password both opens the
		// store and unlocks the key entry.
		String datoteka = Fun.GetCheck(con, poduzece, "FIS", "FISCERTIFIKAT").trim();
		char[] lozinka = Fun.GetCheckPassword(con, poduzece, "FIS", "FISPASSWORD").toCharArray();

		KeyStore ks = KeyStore.getInstance("PKCS12");
		FileInputStream fis = new FileInputStream(datoteka);
		try {
			ks.load(fis, lozinka);
		} finally {
			fis.close();
		}
		// Aliases are checked in the store's own order; entries that hold only a certificate are
		// skipped, and the first key entry is returned.
		Enumeration<String> aliasi = ks.aliases();
		while (aliasi.hasMoreElements()) {
			String alias = aliasi.nextElement();
			if (ks.isKeyEntry(alias)) {
				return (KeyStore.PrivateKeyEntry) ks.getEntry(alias, new KeyStore.PasswordProtection(lozinka));
			}
		}
		throw new Exception("Certifikat " + datoteka + " nema privatni kljuc");
	}

	/**
	 * Also used by FisProstor; every header gets a new random UUID as its message id.
	 */
	static ZaglavljeType zaglavlje(String datumVrijeme) {
		ZaglavljeType zaglavlje = new ZaglavljeType();
		zaglavlje.setIdPoruke(UUID.randomUUID().toString());
		zaglavlje.setDatumVrijeme(datumVrijeme);
		return zaglavlje;
	}

	// Iznos s dvije decimale i tockom, zaokruzen kao ulaz ZKI u FisTrg001 (12.5 -> "12.50").
	private static String iznos(double iznos) {
		// setScale rounds the exact binary value of the double, so a true tie such as 0.125 goes
		// down to "0.12"; toPlainString never uses exponent form.
		return new BigDecimal(iznos).setScale(2, BigDecimal.ROUND_HALF_DOWN).toPlainString();
	}

	/**
	 * k moves the column index by one when rows start with a name, so with s_nazivom the rate is
	 * column 1 and the amounts are columns 2 and 3. The rate also goes through iznos, so 25 is
	 * written as "25.00".
	 */
	private static PoreziType porezi(Vector redovi, boolean s_nazivom) {
		if (redovi == null || redovi.size() == 0) {
			return null;
		}
		PoreziType lista = new PoreziType();
		int k = s_nazivom ? 1 : 0;
		for (int i = 0; i < redovi.size(); i++) {
			Vector red = (Vector) redovi.get(i);
			PorezType porez = new PorezType();
			if (s_nazivom) {
				porez.setNaziv((String) red.get(0));
			}
			porez.setStopa(iznos(((Number) red.get(k)).doubleValue()));
			porez.setOsnovica(iznos(((Number) red.get(k + 1)).doubleValue()));
			porez.setIznos(iznos(((Number) red.get(k + 2)).doubleValue()));
			lista.getPorez().add(porez);
		}
		return lista;
	}
}
