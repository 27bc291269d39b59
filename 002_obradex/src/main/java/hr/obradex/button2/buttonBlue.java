package hr.obradex.button2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;

// Gumb u boji s tekstom i ikonom (OK, Izlaz i Spajanje na ekranu prijave u Kasa).
public class buttonBlue extends JButton {
	private static final long serialVersionUID = 1L;

	public buttonBlue tipka = this;

	/**
	 * Sets the name, text, size, background colour, font size and the icon with its rollover
	 * icon. The other arguments are taken as Kasa passes them and are not used.
	 */
	public buttonBlue(String ime, String tekst, String s3, String s4, String s5,
			int i1, int sirina, int visina, int i4, int i5,
			int boja_r, int boja_g, int boja_b, int font_size,
			ImageIcon slikica, ImageIcon slikica1, int i7, int i8) {

		tipka.setName(ime);
		tipka.setText(tekst);
		tipka.setPreferredSize(new Dimension(sirina, visina));
		tipka.setBackground(new Color(boja_r, boja_g, boja_b));
		tipka.setFont(new Font("Helvetica", Font.BOLD, font_size));
		tipka.setIcon(slikica);
		tipka.setRolloverIcon(slikica1);
	}

}
