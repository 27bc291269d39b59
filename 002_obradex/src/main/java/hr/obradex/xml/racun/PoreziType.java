package hr.obradex.xml.racun;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Lista poreza (Pdv, Pnp i OstaliPor racuna), po jedan element Porez za svaku stopu.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PoreziType", propOrder = { "porez" })
public class PoreziType {

	@XmlElement(name = "Porez", required = true)
	protected List<PorezType> porez;

	public List<PorezType> getPorez() {
		if (porez == null) {
			porez = new ArrayList<PorezType>();
		}
		return porez;
	}
}
