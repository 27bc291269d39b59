package hr.obradex.kasatrg.kasa;

import hr.obradex.kasatrg.ka18p01.Ka18p01_1;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

// This file is an excerpt of the class Ka01p01_1. It holds the button builders for the
// quick-key and cash-payment buttons and the action handlers attached to them.
// Members used here but declared elsewhere in the class:
//   private boolean ctrl_rac()
//   public boolean clear_data_all()
//   private boolean zakljuci_racun(JFrame f1)
//   public void odstampaj_racun(int broj_racuna)
//   public void dodaj_log(String[] args, String ostalo, String poruka)
public class Ka01p01_1 extends MyJFrame implements ActionListener {

	// DB connection
	public static Connection con = hr.obradex.util.IniXml.getConnection();
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public static MyJLabel poruka;

	public JFormattedTextField w_plu;
	public JFormattedTextField w_plu_clear;
	public JFormattedTextField w_komada;
	public JFormattedTextField w_ostalo;
	public JFormattedTextField w_total;

	public boolean w_zakljucak_racuna = false;
	public int insert_brrac = 0;
	public int stampaj_brrac = 0;
	Ka01p01_1 f1;
	JButton wok;
	public int w_dali_pauza = 0;
	public int w_dali_nevidljive = 0; 
	public double w_uplaceno = 0.0D;
	public String[] cplu_args = { "", "", "", "", "", "", "", "", "", "", "",	"", "" };

	JButton BF_plus10;
	JButton BF_minus1;
	JButton BF_minus10;
	// Gotovina
	JButton BF_gotovina;
	public static int kartica_bon = 0;

	/**
	 * Marks the last line for an adjustment of +10: w_plu "+", w_ostalo "**4", and the amount in
	 * w_plu_clear. Focus then moves to the quantity field.
	 */
	public JButton BF_plus10() {
		JButton tipka = new JButton();
		tipka.setBackground(new Color(255, 89, 8));
		Dimension velicina_tipke = new Dimension(100, 60);
		int w_font_size = 30;
		Font labelFont = new Font("Helvetica", 1, w_font_size);
		int w_stol_full_RGB_R = 163, w_stol_full_RGB_G = 249,
				w_stol_full_RGB_B = 146;
		tipka.setLayout(new BorderLayout());
		JLabel label1 = new JLabel("+ 10");
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(0);
		JLabel label2 = new JLabel("zadnje l.");
		label2.setFont(labelFont);
		label2.setHorizontalAlignment(0);
		label2.setBackground(new Color(255, 89, 8));
		JLabel label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(0);
		// Only label1 is shown. The later setBackground overrides the first colour.
		tipka.add("North", label1);
		// 90 is the key code of Z, so Alt+Z triggers this button. BF_minus1, BF_minus10 and
		// BF_gotovina use the same mnemonic.
		tipka.setMnemonic(90);
		tipka.setBackground(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G,
				w_stol_full_RGB_B));
		tipka.setPreferredSize(velicina_tipke);
		tipka.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					Ka01p01_1.this.w_plu.setValue(new String("+"));
					Ka01p01_1.this.w_ostalo.setValue(new String("**4"));
					Ka01p01_1.this.w_plu_clear
							.setValue(new String("10"));
					Ka01p01_1.this.w_komada.requestFocus();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		});
		return tipka;
	}

	/**
	 * Same as BF_plus10, with -1 written to w_plu_clear.
	 */
	public JButton BF_minus1() {
		JButton tipka = new JButton();
		tipka.setBackground(new Color(255, 89, 8));
		Dimension velicina_tipke = new Dimension(100, 60);
		int w_font_size = 30;
		Font labelFont = new Font("Helvetica", 1, w_font_size);
		int w_stol_full_RGB_R = 163, w_stol_full_RGB_G = 249,
				w_stol_full_RGB_B = 146;
		tipka.setLayout(new BorderLayout());
		JLabel label1 = new JLabel("- 1");
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(0);
		JLabel label2 = new JLabel("zadnje l.");
		label2.setFont(labelFont);
		label2.setHorizontalAlignment(0);
		label2.setBackground(new Color(255, 89, 8));
		JLabel label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(0);
		tipka.add("North", label1);
		tipka.setMnemonic(90);
		tipka.setBackground(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G,
				w_stol_full_RGB_B));
		tipka.setPreferredSize(velicina_tipke);
		tipka.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					Ka01p01_1.this.w_plu.setValue(new String("+"));
					Ka01p01_1.this.w_ostalo.setValue(new String("**4"));
					Ka01p01_1.this.w_plu_clear.setValue(new String("-1"));
					Ka01p01_1.this.w_komada.requestFocus();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		});
		return tipka;
	}

	/**
	 * Same as BF_plus10, with -10 written to w_plu_clear.
	 */
	public JButton BF_minus10() {
		JButton tipka = new JButton();
		tipka.setBackground(new Color(255, 89, 8));
		Dimension velicina_tipke = new Dimension(100, 60);
		int w_font_size = 30;
		Font labelFont = new Font("Helvetica", 1, w_font_size);
		int w_stol_full_RGB_R = 163, w_stol_full_RGB_G = 249,
				w_stol_full_RGB_B = 146;
		tipka.setLayout(new BorderLayout());
		JLabel label1 = new JLabel("- 10");
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(0);
		JLabel label2 = new JLabel("zadnje l.");
		label2.setFont(labelFont);
		label2.setHorizontalAlignment(0);
		label2.setBackground(new Color(255, 89, 8));
		JLabel label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(0);
		tipka.add("North", label1);
		tipka.setMnemonic(90);
		tipka.setBackground(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G,
				w_stol_full_RGB_B));
		tipka.setPreferredSize(velicina_tipke);
		tipka.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					Ka01p01_1.this.w_plu.setValue(new String("+"));
					Ka01p01_1.this.w_ostalo.setValue(new String("**4"));
					Ka01p01_1.this.w_plu_clear.setValue(new String("-10"));
					Ka01p01_1.this.w_komada.requestFocus();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		});
		return tipka;
	}

	/**
	 * Builds quick-key w_tipka from its tbrze_tipke row. With no row, the defaults above stay in
	 * force: 150x60, colour 221/255/242, font 20 and w_vidljiv 0, so the key is hidden unless
	 * w_dali_nevidljive is set.
	 */
	public JButton B_artikal(int w_tipka) {
		JButton tipka = new JButton();
		String w_plu1 = "", w_opis1 = "", w_opis2 = "", w_tipka1 = "";
		double w_cijena1 = 0.0D, w_kolicina1 = 1.0D;
		int w_size_x = 150, w_size_y = 60, w_boja_r = 221, w_boja_g = 255,
				w_boja_b = 242, w_f_size = 20, w_vidljiv = 0;
		try {
			con = hr.obradex.util.IniXml.getConnection();
			String sql = " select  *  from tbrze_tipke  where poduzece = "
					+ p_poduzece + "  and  siftrg   = " + p_trgovina
					+ "  and  tipka    = " + w_tipka;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_tipka1 = Fun.myGetString(rs, "tipka");
				w_plu1 = Fun.myGetString(rs, "plu");
				w_opis1 = Fun.myGetString(rs, "opis1");
				w_opis2 = Fun.myGetString(rs, "opis2");
				w_cijena1 = Fun.myGetDouble(rs, "cijena");
				w_kolicina1 = Fun.myGetDouble(rs, "kolicina");
				w_size_x = Fun.myGetInt(rs, "size_x");
				w_size_y = Fun.myGetInt(rs, "size_y");
				w_boja_r = Fun.myGetInt(rs, "boja_r");
				w_boja_g = Fun.myGetInt(rs, "boja_g");
				w_boja_b = Fun.myGetInt(rs, "boja_b");
				w_vidljiv = Fun.myGetInt(rs, "vidljiv");
				w_f_size = Fun.myGetInt(rs, "font_size");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		final String w_plu2 = w_plu1;
		final String w_plu_2 = w_tipka1;
		final String w_opis1_2 = w_opis1;
		final double w_kolicina2 = w_kolicina1;
		Dimension velicina_tipke = new Dimension(w_size_x, w_size_y);
		int w_font_size = w_f_size;
		Font labelFont = new Font("Helvetica", 1, w_font_size);
		int w_stol_full_RGB_R = w_boja_r, w_stol_full_RGB_G = w_boja_g,
				w_stol_full_RGB_B = w_boja_b;
		JLabel label1 = new JLabel(w_opis1.trim());
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(0);
		JLabel label2 = new JLabel(w_opis2.trim());
		label2.setFont(labelFont);
		label2.setHorizontalAlignment(0);
		JLabel label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(0);
		// An all-zero colour puts the labels straight on the button. Any other colour goes through
		// an inner panel, so the colour also covers the button's margins.
		if ((w_boja_r == 0) && (w_boja_g == 0) && (w_boja_b == 0)) {
			tipka.setPreferredSize(velicina_tipke);
			String[] constraints = { "label1.top=form.top+5",
					"label1.hcenter=form.hcenter",
					"label2.hcenter=form.hcenter",
					"label2.bottom=form.bottom-5" };

			XmFormLayout mfm = new XmFormLayout(constraints);
			mfm.setDebug(false);
			tipka.setLayout(mfm);
			tipka.add("label1", label1);
			tipka.add("label2", label2);
			tipka.setBackground
			
			(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G, w_stol_full_RGB_B));
		} else {
			JPanel p_panel = new JPanel();
			String[] constraints = { "label1.top=form.top+5",
					"label1.hcenter=form.hcenter",
					"label2.hcenter=form.hcenter",
					"label2.bottom=form.bottom-5" };

			XmFormLayout mfm = new XmFormLayout(constraints);
			p_panel.setLayout(mfm);
			p_panel.add("label1", label1);
			p_panel.add("label2", label2);
			p_panel.setBackground(new Color(w_boja_r, w_boja_g, w_boja_b));

			// Negative left/top and positive right/bottom offsets stretch the panel 14 px sideways
			// and 2 px vertically past the button's insets.
			String[] constraints1 = { "p_panel.left=form.left-14",
					"p_panel.top=form.top-2", "p_panel.bottom=form.bottom+2",
					"p_panel.right=form.right+14" };

			XmFormLayout mfm1 = new XmFormLayout(constraints1);
			tipka.setLayout(mfm1);

			tipka.setPreferredSize(velicina_tipke);
			// The inner panel, and with it the caption, is added only for visible keys.
			if (w_vidljiv == 1)
				tipka.add("p_panel", p_panel);
		}
		tipka.setToolTipText("Tipka-red.br:" + w_tipka + "- artikal ="
				+ w_plu1);
		// Only keys with vidljiv 1 react to a click. Hidden keys shown through w_dali_nevidljive
		// still accept the right-click below.
		if (w_vidljiv == 1)
			tipka.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					try {
						double pom_kol = 0.0D;
						try {
							// An empty or unparsable quantity gives 0, which falls through to the
							// key's own quantity.
							pom_kol = MyDouble.parseDouble(
									Ka01p01_1.this.w_komada.getText()
									.trim());
						} catch (Exception ee) {
							pom_kol = 0.0D;
						}
						Fun.MyDebug("---cplu--kolicina=" + pom_kol + "//");
						Ka01p01_1.this.w_plu.setValue(new String(w_plu2));
						// A typed quantity multiplies the key's quantity. For example, 3 typed on
						// a key with kolicina 0.5 gives 1.5.
						if (pom_kol != 0.0D) {
							Ka01p01_1.this.w_komada
							.setValue(new Double(w_kolicina2
									* pom_kol));
							Fun.MyDebug("-----kolicina="
									+ (w_kolicina2 * pom_kol));
						} else {
							Ka01p01_1.this.w_komada
							.setValue(new Double(w_kolicina2));
							Fun.MyDebug("-----222kolicina="
									+ w_kolicina2);
						}
						Ka01p01_1.this.w_plu_clear.setValue(new String(
								w_plu2));
						Ka01p01_1.this.w_komada.requestFocus();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			});
		tipka.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Any button other than the primary one opens the key editor, but only after
				// authorization.
				if (e.getButton() > 1) {
					Fun.MyDebug("DESNAAAA TIPKAAAAAA");
					String[] par = { "", "", "", "", "", "", "", "", "", "",
							"", "", "", "" };
					par[10] = Ka01p01_1.p_operater;
					par[0] = Ka01p01_1.p_poduzece;
					par[1] = Ka01p01_1.p_nivo;
					par[2] = Ka01p01_1.p_skladiste;
					par[3] = Ka01p01_1.p_trgovina;
					par[4] = Ka01p01_1.p_godina;
					par[5] = Ka01p01_1.p_status;
					// Slot 6 first carries the form name for the authorization check, then is
					// overwritten with the operator before Ka18p01_1 is opened.
					par[6] = "Ka18p01_2";
					if (Autorizacija.K_Autorizacija(par))
						try {
							par[6] = Ka01p01_1.p_operater;
							par[7] = new StringBuilder(String
									.valueOf(w_tipka)).toString();
							par[8] = w_opis1_2;
							hr.obradex.kasatrg.ka18p01.Ka18p01_1
							.main(par, null);
							Ka01p01_1.poruka
							.setForeground(Color.red);
							Ka01p01_1.poruka.setText(Fun
									.Convert(""));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					else
						Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});
		
		if (w_vidljiv == 0) {
			if (w_dali_nevidljive == 0)
				tipka.setVisible(false); 
			else
				tipka.setVisible(true); 
				
		}
		
		return tipka;
	}

	/**
	 * Static and independent of screen state. The title fills a panel in the given colour on a
	 * fixed 440x40 button with no listener attached.
	 */
	public static JButton B_akcija(String w_title, int c_r, int c_g, int c_b) {
		JButton tipka = new JButton();
		int w_font_size = 20;
		Font labelFont = new Font("Helvetica", 1, w_font_size);
		JLabel label1 = new JLabel(w_title);
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(0);
		JPanel p_panel = new JPanel();
		String[] constraints = { "label1.left=form.left","label1.top=form.top",
				"label1.bottom=form.bottom", "label1.right=form.right" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		p_panel.setLayout(mfm);
		p_panel.add("label1", label1);
		p_panel.setBackground(new Color(c_r, c_g, c_b));

		String[] constraints1 = { "p_panel.left=form.left-14",
				"p_panel.top=form.top-2", "p_panel.bottom=form.bottom+2",
				"p_panel.right=form.right+14" };

		XmFormLayout mfm1 = new XmFormLayout(constraints1);
		tipka.setLayout(mfm1);
		tipka.setPreferredSize(new Dimension(440, 40));

		tipka.add("p_panel", p_panel);

		return tipka;
	}

	/**
	 * Closes the current bill as a cash bill in one transaction, prints it, and for cash may show
	 * the change dialog.
	 */
	public JButton BF_gotovina() {
		JButton tipka = new JButton();
		tipka.setOpaque(true);
		tipka.setBackground(new Color(153, 204, 255));
		Dimension velicina_tipke = new Dimension(120, 60);
		int w_font_size = 20;
		final Font labelFont = new Font("Helvetica", 1, w_font_size);
		final Font labelFont1 = new Font("Helvetica", 1, 15);
		int w_stol_full_RGB_R = 163, w_stol_full_RGB_G = 249,
				w_stol_full_RGB_B = 146;
		tipka.setLayout(new BorderLayout());
		JLabel label1 = new JLabel("Račun");
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(0);
		JLabel label2 = new JLabel("GOTOVINA");
		label2.setFont(labelFont1);
		label2.setHorizontalAlignment(0);
		JLabel label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(0);
		tipka.add("North", label1);
		tipka.add("South", label2);
		tipka.setMnemonic(90);
		tipka.setPreferredSize(velicina_tipke);
		tipka.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Ka01p01_1.poruka.setText(" ");
				Fun.MyDebug("tipka-tipka=" + w_zakljucak_racuna);
				Fun.MyDebug("-----tipka boja------"
						+ wok.getBackground());
				boolean b_stampa = false;
				// w_zakljucak_racuna is set before the bill is closed and reset only when closing
				// fails, so a second press while a bill is being closed, or after it succeeded,
				// does nothing.
				if (!w_zakljucak_racuna) {
					Ka01p01_1.this.dodaj_log(Ka01p01_1.this.cplu_args,
							w_ostalo.getText().trim(),
							"--pritisnuta tipka racun gotovina --"
									+ insert_brrac + "---"
									+ w_ostalo.getText() + "-"
									+ w_plu_clear.getText());
					if (ctrl_rac()) {
						w_zakljucak_racuna = true;
						// With kartica_bon at 0 an empty payment field becomes "**1"; otherwise it
						// becomes "**2". A value the operator already typed is kept in both cases.
						if (kartica_bon == 0) {
							if (w_ostalo.getText().trim().compareTo("") == 0)
								w_ostalo.setValue(new String("**1"));
							if (w_ostalo.getText().trim().compareTo("**1") == 0)
								b_stampa = true; 
						} else {
							if (w_ostalo.getText().trim().compareTo("") == 0)
								w_ostalo.setValue(new String("**2"));
						}
						try {
							con = hr.obradex.util.IniXml.getConnection();
							// Auto-commit is switched off so that everything zakljuci_racun writes
							// is committed at once, or rolled back together by the catch block
							// below.
							con.setAutoCommit(false);
							// A false result is turned into an exception so that it takes the same
							// rollback path as a database error.
							if (!zakljuci_racun(f1))
								throw new Exception(
										" Greska  kod dodavanja vrste pla{anja (PAGE DOWN) !!");
							System.out.println("------samo da komitujemmmmm--");
							con = hr.obradex.util.IniXml.getConnection();
							con.commit();
							System.out.println("-------odstampaj racun br--"
									+ stampaj_brrac);
							// Printing happens only after the commit has succeeded, so a bill that
							// was rolled back is never printed.
							odstampaj_racun(stampaj_brrac);
							Fun.MyDebug("==>>>>" + w_uplaceno
									+ "<<<<<=====" + w_ostalo.getText()
									+ "-");
							// The change dialog opens only for payment "**1", and only when
							// w_dali_pauza is 1 or an amount paid was entered. For example, paid
							// 50.00 against a total of 37.40 passes both values to the dialog.
							if ((w_ostalo.getText().trim()
									.compareTo("**1") == 0)
									&& ((w_dali_pauza == 1) || (w_uplaceno != 0.0D))) {
								// Indices 0-5 hold the session context, 6 the operator, 7 the
								// amount paid and 8 the total text. The remaining slots stay
								// empty.
								String[] par = { "", "", "", "", "", "", "",
										"", "", "", "", "", "" };
								par[0] = Ka01p01_1.p_poduzece;
								par[1] = Ka01p01_1.p_nivo;
								par[2] = Ka01p01_1.p_skladiste;
								par[3] = Ka01p01_1.p_trgovina;
								par[4] = Ka01p01_1.p_godina;
								par[5] = Ka01p01_1.p_status;
								par[6] = Ka01p01_1.p_operater;
								par[7] = new StringBuilder(String
										.valueOf(w_uplaceno)).toString();
								par[8] = new StringBuilder(String
										.valueOf(w_total.getText().trim()))
										.toString();
								System.out.println("-------poziv za vratiti--");
								Ka01p01_za_vratiti
								.ZaVrataitiDialog(f1,par);
								clear_data_all();
							} else if (w_ostalo.getText().trim()
									.compareTo("**1") == 0) {
								clear_data_all();
							}
						} catch (Exception sqle) {
							try {
								con = hr.obradex.util.IniXml
										.getConnection();
								con.rollback();
								con.setAutoCommit(true);
								System.out.println("rollback");
								// Resetting the flag lets the operator press the button again
								// after the error dialog.
								w_zakljucak_racuna = false;
								Fun.ErrDialog(null, sqle.getLocalizedMessage());
							} catch (Exception e1) {
							}
							System.out
							.println("--------------------izlaz exeption K10p101_1");
						}
						// Auto-commit is switched back on after both success and failure. Failures
						// here are swallowed.
						con = hr.obradex.util.IniXml.getConnection();
						try {
							con.setAutoCommit(true);
						} catch (Exception e1) {
						}
					}
				}
			}
		});
		return tipka;
	}

}
