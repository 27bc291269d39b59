/*
 * JAX-WS endpoint interface for the fiscalisation SOAP service. A client proxy built from it sends
 * each call as one request element and returns the JAXB-decoded answer element. With BARE
 * parameter style the request object is the whole SOAP body, so the element names and f73
 * namespace in the annotations must match the service's. XmlSeeAlso adds ObjectFactory to the JAXB
 * context.
 */
package hr.obradex.xml.racun;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Operacije servisa za fiskalizaciju (SOAP document/literal, elementi zahtjeva i odgovora su u
 * imenskom prostoru tipova f73).
 */
@WebService(name = "FiskalizacijaPortType", targetNamespace = "http://www.apis-it.hr/fin/2012/services/FiskalizacijaService")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso({ ObjectFactory.class })
public interface FiskalizacijaPortType {

	// Invoice request in, invoice answer out; poslovniProstor below follows the same pattern for
	// premises.
	@WebMethod
	@WebResult(name = "RacunOdgovor", targetNamespace = "http://www.apis-it.hr/fin/2012/types/f73", partName = "response")
	public RacunOdgovor racuni(
			@WebParam(name = "RacunZahtjev", targetNamespace = "http://www.apis-it.hr/fin/2012/types/f73", partName = "request")
			RacunZahtjev request);

	@WebMethod
	@WebResult(name = "PoslovniProstorOdgovor", targetNamespace = "http://www.apis-it.hr/fin/2012/types/f73", partName = "response")
	public PoslovniProstorOdgovor poslovniProstor(
			@WebParam(name = "PoslovniProstorZahtjev", targetNamespace = "http://www.apis-it.hr/fin/2012/types/f73", partName = "request")
			PoslovniProstorZahtjev request);

	// Echo sends and receives plain text, using none of the binding classes.
	@WebMethod
	@WebResult(name = "EchoResponse", targetNamespace = "http://www.apis-it.hr/fin/2012/types/f73", partName = "response")
	public String echo(
			@WebParam(name = "EchoRequest", targetNamespace = "http://www.apis-it.hr/fin/2012/types/f73", partName = "request")
			String request);
}
