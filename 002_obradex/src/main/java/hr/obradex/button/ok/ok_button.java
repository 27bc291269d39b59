/*
 * Builds the confirm button on MyJButton with the tooltip "Ok". ok10.gif from the classpath is its
 * resting icon, and ok1.gif serves as the pressed, rollover, rollover-selected and selected icon.
 */
package hr.obradex.button.ok;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

// Gumb za potvrdu (Ok). Ikone su iz /hr/obradex/button/ok/.
public class ok_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	
	public ok_button tipka = this;		
	public ok_button()	{		
		
		ImageIcon w_slikica = new ImageIcon();
		ImageIcon w_slikica1 = new ImageIcon();
		
		
		URL url_tipka = getClass().getResource("/hr/obradex/button/ok/ok10.gif");
		URL url_tipka1 = getClass().getResource("/hr/obradex/button/ok/ok1.gif");

		// ako smo uspjesno pronasli ime datoteke nastavimo sa stvarnim
		if (url_tipka != null) {
			w_slikica = new ImageIcon(url_tipka);
			w_slikica1 = new ImageIcon(url_tipka1);
		}
			
		tipka.setToolTipText("Ok");
				
		tipka.setIcon(w_slikica);	
		tipka.setPressedIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
		tipka.setSelectedIcon(new ImageIcon(url_tipka1));
			
	}

}
