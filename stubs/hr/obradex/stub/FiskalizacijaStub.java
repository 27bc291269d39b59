/*
 * Stand-in for the tax administration's fiscalisation service (Porezna uprava, FiskalizacijaService),
 * for tests and local runs only: the real service cannot be reached from here.
 *
 * It publishes the same SOAP operations (racuni, poslovniProstor, echo) on
 * http://localhost:<port>/FiskalizacijaService and checks each request: the required fields are
 * present and the XML signature is valid for the X509 certificate carried in its KeyInfo. A good
 * racuni request gets a new JIR (random UUID) with the request's IdPoruke; a bad one gets a Greske
 * list (s001 missing field, s004 bad signature). poslovniProstor answers the same way without a JIR,
 * and echo returns its argument.
 *
 * Start: java -cp <classpath> hr.obradex.stub.FiskalizacijaStub [port]   (default 8449)
 */
package hr.obradex.stub;

import hr.obradex.xml.racun.AdresniPodatakType;
import hr.obradex.xml.racun.BrojRacunaType;
import hr.obradex.xml.racun.FiskalizacijaPortType;
import hr.obradex.xml.racun.GreskaType;
import hr.obradex.xml.racun.GreskeType;
import hr.obradex.xml.racun.PoslovniProstorOdgovor;
import hr.obradex.xml.racun.PoslovniProstorType;
import hr.obradex.xml.racun.PoslovniProstorZahtjev;
import hr.obradex.xml.racun.RacunOdgovor;
import hr.obradex.xml.racun.RacunType;
import hr.obradex.xml.racun.RacunZahtjev;
import hr.obradex.xml.racun.ZaglavljeType;

import java.security.Key;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorException;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@WebService(serviceName = "FiskalizacijaService", portName = "FiskalizacijaPortType",
		targetNamespace = "http://www.apis-it.hr/fin/2012/services/FiskalizacijaService",
		endpointInterface = "hr.obradex.xml.racun.FiskalizacijaPortType")
public class FiskalizacijaStub implements FiskalizacijaPortType {

	// result of the signature check of the incoming message: "" when valid, else the reason
	private static final String POTPIS = "hr.obradex.stub.potpis";

	@Resource
	private WebServiceContext kontekst;

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8449;
		pokreni(port);
		System.out.println("FiskalizacijaStub: http://localhost:" + port + "/FiskalizacijaService");
	}

	/** Publishes the stand-in on localhost:port; stop it with Endpoint.stop(). */
	public static Endpoint pokreni(int port) {
		Endpoint ep = Endpoint.create(new FiskalizacijaStub());
		List<Handler> lanac = new ArrayList<Handler>();
		lanac.add(new ProvjeraPotpisa());
		ep.getBinding().setHandlerChain(lanac);
		// This publishes on plain HTTP, unlike the real fiscalisation service, which is reached
		// only over HTTPS.
		ep.publish("http://localhost:" + port + "/FiskalizacijaService");
		return ep;
	}

	public RacunOdgovor racuni(RacunZahtjev z) {
		List<GreskaType> greske = new ArrayList<GreskaType>();
		provjeri_potpis(greske);
		nedostaje(greske, z.getZaglavlje(), "Zaglavlje");
		if (z.getZaglavlje() != null) {
			nedostaje(greske, z.getZaglavlje().getIdPoruke(), "IdPoruke");
			nedostaje(greske, z.getZaglavlje().getDatumVrijeme(), "DatumVrijeme");
		}
		RacunType r = z.getRacun();
		nedostaje(greske, r, "Racun");
		if (r != null) {
			nedostaje(greske, r.getOib(), "Oib");
			nedostaje(greske, r.getDatVrijeme(), "DatVrijeme");
			nedostaje(greske, r.getOznSlijed(), "OznSlijed");
			BrojRacunaType br = r.getBrRac();
			nedostaje(greske, br, "BrRac");
			if (br != null) {
				nedostaje(greske, br.getBrOznRac(), "BrOznRac");
				nedostaje(greske, br.getOznPosPr(), "OznPosPr");
				nedostaje(greske, br.getOznNapUr(), "OznNapUr");
			}
			nedostaje(greske, r.getIznosUkupno(), "IznosUkupno");
			nedostaje(greske, r.getNacinPlac(), "NacinPlac");
			nedostaje(greske, r.getOibOper(), "OibOper");
			nedostaje(greske, r.getZastKod(), "ZastKod");
		}

		// The answer is built without a signature of its own, unlike the real service, whose
		// answers carry an XML signature that a client can check.
		RacunOdgovor o = new RacunOdgovor();
		o.setId(z.getId());
		o.setZaglavlje(zaglavlje(z.getZaglavlje()));
		if (greske.isEmpty()) {
			o.setJir(UUID.randomUUID().toString());
		} else {
			o.setGreske(new GreskeType());
			o.getGreske().getGreska().addAll(greske);
		}
		return o;
	}

	public PoslovniProstorOdgovor poslovniProstor(PoslovniProstorZahtjev z) {
		List<GreskaType> greske = new ArrayList<GreskaType>();
		provjeri_potpis(greske);
		nedostaje(greske, z.getZaglavlje(), "Zaglavlje");
		if (z.getZaglavlje() != null) {
			nedostaje(greske, z.getZaglavlje().getIdPoruke(), "IdPoruke");
			nedostaje(greske, z.getZaglavlje().getDatumVrijeme(), "DatumVrijeme");
		}
		PoslovniProstorType p = z.getPoslovniProstor();
		nedostaje(greske, p, "PoslovniProstor");
		if (p != null) {
			nedostaje(greske, p.getOib(), "Oib");
			nedostaje(greske, p.getOznPoslProstora(), "OznPoslProstora");
			AdresniPodatakType a = p.getAdresniPodatak();
			nedostaje(greske, a == null ? null : (a.getAdresa() != null ? a.getAdresa() : a.getOstaliTipoviPP()),
					"AdresniPodatak");
			nedostaje(greske, p.getRadnoVrijeme(), "RadnoVrijeme");
			nedostaje(greske, p.getDatumPocetkaPrimjene(), "DatumPocetkaPrimjene");
			nedostaje(greske, p.getSpecNamj(), "SpecNamj");
		}

		PoslovniProstorOdgovor o = new PoslovniProstorOdgovor();
		o.setId(z.getId());
		o.setZaglavlje(zaglavlje(z.getZaglavlje()));
		if (!greske.isEmpty()) {
			o.setGreske(new GreskeType());
			o.getGreske().getGreska().addAll(greske);
		}
		return o;
	}

	public String echo(String poruka) {
		return poruka;
	}

	private void provjeri_potpis(List<GreskaType> greske) {
		String rezultat = (String) kontekst.getMessageContext().get(POTPIS);
		if (rezultat == null || rezultat.length() > 0) {
			greske.add(greska("s004", "Neispravan digitalni potpis: " + rezultat));
		}
	}

	private static void nedostaje(List<GreskaType> greske, Object vrijednost, String element) {
		if (vrijednost == null || vrijednost.toString().trim().length() == 0) {
			greske.add(greska("s001", "Poruka nije u skladu s XML shemom: nedostaje " + element));
		}
	}

	private static GreskaType greska(String sifra, String poruka) {
		GreskaType g = new GreskaType();
		g.setSifraGreske(sifra);
		g.setPorukaGreske(poruka);
		return g;
	}

	private static ZaglavljeType zaglavlje(ZaglavljeType zahtjev) {
		ZaglavljeType z = new ZaglavljeType();
		z.setIdPoruke(zahtjev == null ? null : zahtjev.getIdPoruke());
		z.setDatumVrijeme(new SimpleDateFormat("dd.MM.yyyy'T'HH:mm:ss").format(new Date()));
		return z;
	}

	/**
	 * Checks the ds:Signature of the request element in the SOAP body as received and leaves the
	 * result in the message context for the operation.
	 */
	static class ProvjeraPotpisa implements SOAPHandler<SOAPMessageContext> {

		public boolean handleMessage(SOAPMessageContext c) {
			if (!((Boolean) c.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY))) {
				String rezultat;
				try {
					rezultat = provjeri(c.getMessage().getSOAPBody());
				} catch (Exception e) {
					rezultat = e.toString();
				}
				c.put(POTPIS, rezultat);
				c.setScope(POTPIS, MessageContext.Scope.APPLICATION);
			}
			return true;
		}

		public boolean handleFault(SOAPMessageContext c) {
			return true;
		}

		public void close(MessageContext c) {
		}

		public Set<QName> getHeaders() {
			return Collections.emptySet();
		}

		// "" when the request element carries a valid enveloped signature over itself
		private static String provjeri(Element tijelo) throws Exception {
			Element zahtjev = null;
			for (Node n = tijelo.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					zahtjev = (Element) n;
					break;
				}
			}
			if (zahtjev == null) {
				return "prazna poruka";
			}
			NodeList potpisi = zahtjev.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
			if (potpisi.getLength() == 0) {
				return "nema potpisa";
			}
			DOMValidateContext vc = new DOMValidateContext(new KljucIzCertifikata(), potpisi.item(0));
			vc.setIdAttributeNS(zahtjev, null, "Id");
			XMLSignature potpis = XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(vc);
			List<?> reference = potpis.getSignedInfo().getReferences();
			if (reference.size() != 1
					|| !("#" + zahtjev.getAttribute("Id")).equals(((Reference) reference.get(0)).getURI())) {
				return "potpis se ne odnosi na zahtjev";
			}
			return potpis.validate(vc) ? "" : "potpis ne odgovara sadrzaju";
		}
	}

	/** The public key of the X509 certificate in the signature's KeyInfo. */
	static class KljucIzCertifikata extends KeySelector {

		public KeySelectorResult select(KeyInfo ki, Purpose p, AlgorithmMethod m, XMLCryptoContext c)
				throws KeySelectorException {
			if (ki != null) {
				for (Object o : ki.getContent()) {
					if (o instanceof X509Data) {
						for (Object x : ((X509Data) o).getContent()) {
							if (x instanceof X509Certificate) {
								final Key kljuc = ((X509Certificate) x).getPublicKey();
								return new KeySelectorResult() {
									public Key getKey() {
										return kljuc;
									}
								};
							}
						}
					}
				}
			}
			throw new KeySelectorException("nema X509 certifikata u KeyInfo");
		}
	}
}
