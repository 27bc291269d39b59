/**
 * JAXB/JAX-WS tipovi servisa za fiskalizaciju Porezne uprave (FiskalizacijaService). Elementi su u
 * imenskom prostoru tipova f73; prefiks tns je stalan, da potpisani zahtjev ostane isti kad ga
 * JAXB ponovo ispise u SOAP poruku.
 */
@XmlSchema(namespace = "http://www.apis-it.hr/fin/2012/types/f73",
		elementFormDefault = XmlNsForm.QUALIFIED,
		xmlns = { @XmlNs(prefix = "tns", namespaceURI = "http://www.apis-it.hr/fin/2012/types/f73") })
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
