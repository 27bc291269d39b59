/*
 * Wraps the errors that a reply carries when the service refuses a request; each entry becomes one
 * repeated Greska element, in list order.
 */
package hr.obradex.xml.racun;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Lista gresaka u odgovoru servisa.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GreskeType", propOrder = { "greska" })
public class GreskeType {

	@XmlElement(name = "Greska", required = true)
	protected List<GreskaType> greska;

	// Creates the list on the first call, so callers never get null and can add to the live list;
	// if the XML had no Greska elements, the result is empty.
	public List<GreskaType> getGreska() {
		if (greska == null) {
			greska = new ArrayList<GreskaType>();
		}
		return greska;
	}
}
