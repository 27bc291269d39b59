package hr.obradex.kasatrg.kasa;

import java.awt.Font;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Message panel on the "X / Z" tab of KasaMenu: shows the company, shop, register and operator
 * of the session from args (0 poduzece, 2 skladiste/blagajna, 3 trgovina, 6 operater).
 */
public class PorukaPanel
{
	public PorukaPanel() {
	}

	/**
	 * The panel is put at x, y; a layout of the container may place it elsewhere.
	 */
	public JPanel Poruka_panel(Connection con, String[] args, int x, int y) {
		JPanel w_panel = new JPanel();
		w_panel.setOpaque(false);
		w_panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" Poruke "),
				BorderFactory.createEmptyBorder(5, 10, 5, 10)));

		JLabel w_tekst = new JLabel("Poduze\u0107e: " + args[0].trim()
				+ "   Trgovina: " + args[3].trim()
				+ "   Blagajna: " + args[2].trim()
				+ "   Operater: " + args[6].trim());
		w_tekst.setFont(new Font("Helvetica", Font.PLAIN, 20));
		w_panel.add(w_tekst);

		w_panel.setLocation(x, y);
		return w_panel;
	}
}
