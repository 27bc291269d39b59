/*
 * Builds the calculator button on MyJButton with the tooltip "Izračunaj". kalkulator10.gif is
 * loaded from the classpath as the resting image, and kalkulator1.gif is set for the pressed,
 * rollover, rollover-selected and selected states.
 */
package hr.obradex.button.kalkulator;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

// Gumb s ikonom kalkulatora. Ikone su iz /hr/obradex/button/kalkulator/.
public class kalkulator_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	
	public kalkulator_button tipka = this;		
	public kalkulator_button()	{		
		
		ImageIcon w_slikica = new ImageIcon();
		ImageIcon w_slikica1 = new ImageIcon();
		
		
		URL url_tipka = getClass().getResource("/hr/obradex/button/kalkulator/kalkulator10.gif");
		URL url_tipka1 = getClass().getResource("/hr/obradex/button/kalkulator/kalkulator1.gif");

		// ako smo uspjesno pronasli ime datoteke nastavimo sa stvarnim
		if (url_tipka != null) {
			w_slikica = new ImageIcon(url_tipka);
			w_slikica1 = new ImageIcon(url_tipka1);
		}
			
		tipka.setToolTipText("Izračunaj");
				
		tipka.setIcon(w_slikica);	
		tipka.setPressedIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
		tipka.setSelectedIcon(new ImageIcon(url_tipka1));
			
	}

}
