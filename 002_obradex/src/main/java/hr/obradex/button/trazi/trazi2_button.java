/*
 * Makes the search button on MyJButton with the tooltip "Traži". trazi210.gif, looked up on the
 * classpath, is its normal icon, and trazi21.gif is used for the pressed, rollover,
 * rollover-selected and selected states.
 */
package hr.obradex.button.trazi;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

// Gumb za traženje. Ikone su iz /hr/obradex/button/trazi/.
public class trazi2_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	
	public trazi2_button tipka = this;		
	public trazi2_button()	{		
		
		ImageIcon w_slikica = new ImageIcon();
		ImageIcon w_slikica1 = new ImageIcon();
		
		
		URL url_tipka = getClass().getResource("/hr/obradex/button/trazi/trazi210.gif");
		URL url_tipka1 = getClass().getResource("/hr/obradex/button/trazi/trazi21.gif");

		// ako smo uspjesno pronasli ime datoteke nastavimo sa stvarnim
		if (url_tipka != null) {
			w_slikica = new ImageIcon(url_tipka);
			w_slikica1 = new ImageIcon(url_tipka1);
		}
			
		tipka.setToolTipText("Traži");
				
		tipka.setIcon(w_slikica);	
		tipka.setPressedIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
		tipka.setSelectedIcon(new ImageIcon(url_tipka1));
			
	}

}
