/*
 * Holds the fee list that RacunType writes under Naknade; each NaknadaType in the list becomes one
 * Naknada element, in list order.
 */
package hr.obradex.xml.racun;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Lista naknada racuna (npr. povratna naknada za ambalazu).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NaknadeType", propOrder = { "naknada" })
public class NaknadeType {

	@XmlElement(name = "Naknada", required = true)
	protected List<NaknadaType> naknada;

	// Creates the list lazily; with no setter, adding to this returned list is the only way to
	// fill it.
	public List<NaknadaType> getNaknada() {
		if (naknada == null) {
			naknada = new ArrayList<NaknadaType>();
		}
		return naknada;
	}
}
