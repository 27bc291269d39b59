/*
 * JAXB looks this class up when a context is built from the package name; the four root classes it
 * creates lead JAXB through their fields to the nested types.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registar tipova paketa za JAXBContext.newInstance("hr.obradex.xml.racun").
 */
@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	public RacunZahtjev createRacunZahtjev() {
		return new RacunZahtjev();
	}

	public RacunOdgovor createRacunOdgovor() {
		return new RacunOdgovor();
	}

	public PoslovniProstorZahtjev createPoslovniProstorZahtjev() {
		return new PoslovniProstorZahtjev();
	}

	public PoslovniProstorOdgovor createPoslovniProstorOdgovor() {
		return new PoslovniProstorOdgovor();
	}
}
