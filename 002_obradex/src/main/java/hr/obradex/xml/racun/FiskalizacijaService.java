package hr.obradex.xml.racun;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceException;

/**
 * Klijent servisa za fiskalizaciju. URL u konstruktoru je adresa servisa (tcheck FIS/FISSERVICE);
 * JAX-WS s nje cita WSDL (adresa ili adresa?wsdl), a iz WSDL-a adresu porta. Konstruktor bez
 * argumenata cita FISSERVICE za poduzece iz sistemskog svojstva blueiis.poduzece.
 */
public class FiskalizacijaService extends Service {

	private final static QName FISKALIZACIJASERVICE_QNAME = new QName(
			"http://www.apis-it.hr/fin/2012/services/FiskalizacijaService", "FiskalizacijaService");
	private final static QName FISKALIZACIJAPORTTYPE_QNAME = new QName(
			"http://www.apis-it.hr/fin/2012/services/FiskalizacijaService", "FiskalizacijaPortType");

	public FiskalizacijaService() {
		this(adresa_iz_postavki(), FISKALIZACIJASERVICE_QNAME);
	}

	public FiskalizacijaService(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	public FiskalizacijaPortType getFiskalizacijaPortType() {
		return super.getPort(FISKALIZACIJAPORTTYPE_QNAME, FiskalizacijaPortType.class);
	}

	private static URL adresa_iz_postavki() {
		String adresa = Fun.GetCheck(IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "FIS",
				"FISSERVICE").trim();
		try {
			return new URL(adresa);
		} catch (Exception e) {
			throw new WebServiceException("Neispravna postavka FIS/FISSERVICE: '" + adresa + "'", e);
		}
	}
}
