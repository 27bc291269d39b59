package hr.obradex.kasatrg.kasa;

import hr.obradex.kasatrg.ka18p01.Ka18p01_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class Ka01p01_1 extends MyJFrame implements ActionListener {
	/**
	 * Each method fetches the connection again before use instead of relying on this value set at
	 * class load.
	 */
	public static Connection con = IniXml.getConnection();
	public static String p_poduzece = "0"; // pos parametri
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
	public JFormattedTextField w_popust;
	public JFormattedTextField w_total;
	private JTable jt;
	/**
	 * This is also the number of the last line, since lines are numbered 1..insert_redbr without
	 * gaps.
	 */
	public int insert_brrac; // broj racuna na kojem radim
	public int insert_redbr; // broj redblja te stavke na racunu
	public int w_dali_LOG; // dali upisuje u log ili ne
	JButton BF_storno;
	JButton BF_stornoS;
	JButton BF_plus1;

	// ------------------------------------------
	public boolean promjeni_popust_f() {
		Fun.MyDebug("--------------------menjam popust fffff-----------------");
		try {
			// insert_redbr 0 means the current receipt has no line yet, so there is nothing to
			// change.
			if (insert_redbr == 0) {
				poruka.setForeground(Color.red);
				poruka.setText("Sta da promijenim ??");
				clear_data_all();
				return false;
			}
			con = IniXml.getConnection();
			// Parameters go through Integer.parseInt. A non-numeric value throws, and the catch
			// below turns it into false.
			String sql = "" + "select                     poduzece  "
					+ ",      siftrg    "
					+ ",      godina    "
					+ ",      sifkasa   "
					+ ",      brrac     "
					+ ",      redbr     "
					+ ",      funkcija  "
					+ ",      plu       "
					+ ",      sifart    "
					+ ",      kolicina  "
					+ ",      cijena1   "
					+ ",      cijena2   "
					+ ",      popust    "
					+ ",      vrijednost"
					+ ",      datz      "
					+ ",      z         "
					+ ",      oper      "
					+ ",      sifplac   "
					+ ",      sysdat    "
					+ ",      status    "
					+ ",      trgok     "
					+ ",      sifpart   "
					+ ",      pet           from k_tpluret        where        poduzece  = "
					+ Integer.parseInt(p_poduzece)
					+ " and siftrg    = "
					+ Integer.parseInt(p_trgovina)
					+ " and godina    = " + Integer.parseInt(p_godina)
					+ " and sifkasa   = " + Integer.parseInt(p_skladiste)
					+ " and brrac     = " + insert_brrac;

			System.out.println("promijeni popust f=" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			int pom_redbr = 0;
			while (rs.next()) {
				pom_redbr = rs.getInt("redbr");

				// Every line of the current receipt gets the same new discount, not only the
				// selected one. The row number passed is that line's redbr, read from the result
				// set.
				promjeni_popust_f1(pom_redbr,rs);
			}
			rs.close();
			stmt_read.close();
			clear_data();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			clear_data(); // cisti data et na pocetak
			return false;
		}
	}
	/**
	 * The parameter shadows the field of the same name. Table row index is redbr - 1, so the table
	 * must list lines in redbr order starting at 1.
	 */
	public boolean promjeni_popust_f1(int insert_redbr, ResultSet rs) {
		try {
			if (insert_redbr == 0) {
				poruka.setForeground(Color.red);
				poruka.setText("Sta da promijenim ??");
				clear_data_all();
				return false;
			}

			double t_kolicina = 0;
			double t_cijena1 = 0;
			double t_popust = 0;
			double t_vrijednost = 0;
			double t_old_vrijednost = 0;

			t_kolicina = rs.getDouble("kolicina");
			t_cijena1 = rs.getDouble("cijena1");
			t_popust = rs.getDouble("popust");
			t_vrijednost = rs.getDouble("vrijednost");
			t_old_vrijednost = rs.getDouble("vrijednost");

			// vazno:ovo je novi popust
			try {
				t_popust = MyDouble.parseDouble(w_popust.getText().trim());
			} catch (Exception ep) {
				// An empty or unparsable discount field counts as 0, so the line is rewritten at
				// full price rather than skipped.
				t_popust = 0;
			}

			// Value is the rounded gross minus the rounded discount. For example, 3 x 9.99 at 10 %
			// gives 29.97 - round(2.997) = 29.97 - 3.00 = 26.97.
			t_vrijednost = Fun.round(t_kolicina * t_cijena1, 2)
					- Fun.round(t_kolicina * t_cijena1 * t_popust / 100d, 2);

			System.out.println("promijeni popust=" + insert_redbr);
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement(" update k_tpluret set       kolicina  = ? ,      vrijednost= ? ,      popust    = ?    where      poduzece  = ?   and siftrg    = ?   and godina    = ?   and sifkasa   = ?   and brrac     = ?   and redbr     = ?     ");
			stmt.setDouble(1, t_kolicina);
			stmt.setDouble(2, t_vrijednost);
			stmt.setDouble(3, t_popust);
			stmt.setInt(4, Integer.parseInt(p_poduzece));
			stmt.setInt(5, Integer.parseInt(p_trgovina));
			stmt.setInt(6, Integer.parseInt(p_godina));
			stmt.setInt(7, Integer.parseInt(p_skladiste));
			stmt.setInt(8, insert_brrac);
			stmt.setInt(9, insert_redbr);
			System.out.println(stmt.toString());

			stmt.executeUpdate();
			stmt.close();

			poruka.setForeground(Color.green.darker());
			poruka.setText(" Popust promijenjen !");

			// a i u poslovni jtable
			jt.setValueAt(new Double(t_kolicina), insert_redbr - 1, 3);
			jt.setValueAt(new Double(t_popust), insert_redbr - 1, 5);
			jt.setValueAt(new Double(t_vrijednost), insert_redbr - 1, 6);

			// azuriraj total
			double total = MyDouble.parseDouble(w_total.getText());
			total = total - t_old_vrijednost + t_vrijednost;
			w_total.setValue(new Double(total()));
			pisi_display_t();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			clear_data(); // cisti data et na pocetak
			return false;
		}
	}

	// **********************************************************
	public boolean storniraj_stavku_broj() {
		// w_plu_clear = broj stavke
		try {
			if (insert_redbr == 0) {
				poruka.setForeground(Color.red);
				poruka.setText("Sta da promijenim ??");
				clear_data_all();
				return false;
			}
			con = IniXml.getConnection();
			int pom_redbr = 0;
			try {
				pom_redbr = Integer.parseInt(w_plu_clear.getText().trim());
			} catch (Exception ep) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("Sntaksa je S<broj> gdje je <broj> broj stavke za brisanje !");
				clear_data();
				return false;
			}
			// When the receipt has a single line, line 1 is refused here and has to go through the
			// storno of the last line instead.
			if (pom_redbr == 1 && insert_redbr == 1) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("Stavku broj 1 brisi sa stornom zadnje linije  -<ENTER> !!!");
				clear_data();
				return false;
			}

			String sql = "" + "select                     poduzece  "
					+ ",      siftrg    "
					+ ",      godina    "
					+ ",      sifkasa   "
					+ ",      brrac     "
					+ ",      redbr     "
					+ ",      funkcija  "
					+ ",      plu       "
					+ ",      sifart    "
					+ ",      kolicina  "
					+ ",      cijena1   "
					+ ",      cijena2   "
					+ ",      popust    "
					+ ",      vrijednost"
					+ ",      datz      "
					+ ",      z         "
					+ ",      oper      "
					+ ",      sifplac   "
					+ ",      sysdat    "
					+ ",      status    "
					+ ",      trgok     "
					+ ",      sifpart   "
					+ ",      pet           from k_tpluret        where        poduzece  = "
					+ Integer.parseInt(p_poduzece)
					+ " and siftrg    = "
					+ Integer.parseInt(p_trgovina)
					+ " and godina    = " + Integer.parseInt(p_godina)
					+ " and sifkasa   = " + Integer.parseInt(p_skladiste)
					+ " and brrac     = " + insert_brrac + " and redbr     = "
					+ pom_redbr;

			System.out.println("brisi stavku broj=" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			String t_plu = "";

			double t_kolicina = 0;
			double t_cijena1 = 0;
			double t_popust = 0;
			double t_vrijednost = 0;
			double t_old_vrijednost = 0;
			double t_cijena_old = 0;

			if (rs.next()) {

				t_kolicina = rs.getDouble("kolicina");
				t_cijena1 = rs.getDouble("cijena1");
				t_popust = rs.getDouble("popust");
				t_vrijednost = rs.getDouble("vrijednost");
				t_old_vrijednost = rs.getDouble("vrijednost");
				t_plu = rs.getString("plu");

				// The reader is closed before any further statements run on the connection.
				rs.close();
				stmt_read.close();

				// maknut ovu stavku sa doticnu kolicinu akcije
				this.azuriraj_akciju(t_plu, t_kolicina * (-1));

				System.out.println("brisi stavku broj=" + w_plu_clear.getText());
				con = IniXml.getConnection();
				// ****delete iz k_tpluret *********************************************
				PreparedStatement stmt = con
						.prepareStatement(" delete from k_tpluret    where      poduzece  = ?   and siftrg    = ?   and godina    = ?   and sifkasa   = ?   and brrac     = ?   and redbr     = ?     ");
				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, Integer.parseInt(p_trgovina));
				stmt.setInt(3, Integer.parseInt(p_godina));
				stmt.setInt(4, Integer.parseInt(p_skladiste));
				stmt.setInt(5, insert_brrac);
				// The line number is parsed from w_plu_clear again; it equals pom_redbr read
				// above, and all three statements use the same value.
				stmt.setInt(6, Integer.parseInt(w_plu_clear.getText().trim()));
				System.out.println(stmt.toString());

				stmt.executeUpdate();
				stmt.close();
				poruka.setForeground(Color.green.darker());
				poruka.setText(" Stavka stornirana !");

				// ****UPDATE k_tpluret *********************************************
				con = IniXml.getConnection();
				// stavke iza obrisane privremeno pomakni za 300
				stmt = con
						.prepareStatement(" update k_tpluret set         redbr  = redbr + 300  where      poduzece  = ?   and siftrg    = ?   and godina    = ?   and sifkasa   = ?   and brrac     = ?   and redbr     > ?     ");
				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, Integer.parseInt(p_trgovina));
				stmt.setInt(3, Integer.parseInt(p_godina));
				stmt.setInt(4, Integer.parseInt(p_skladiste));
				stmt.setInt(5, insert_brrac);
				stmt.setInt(6, Integer.parseInt(w_plu_clear.getText().trim()));
				System.out.println(stmt.toString());

				stmt.executeUpdate();
				stmt.close();

				// ****UPDATE k_tpluret *********************************************
				con = IniXml.getConnection();
				// vrati ih natrag, jedno mjesto ranije
				stmt = con
						.prepareStatement(" update k_tpluret set         redbr  = redbr - 301   where      poduzece  = ?   and siftrg    = ?   and godina    = ?   and sifkasa   = ?   and brrac     = ?   and redbr     > ?     ");
				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, Integer.parseInt(p_trgovina));
				stmt.setInt(3, Integer.parseInt(p_godina));
				stmt.setInt(4, Integer.parseInt(p_skladiste));
				stmt.setInt(5, insert_brrac);
				stmt.setInt(6, Integer.parseInt(w_plu_clear.getText().trim()));
				System.out.println(stmt.toString());

				stmt.executeUpdate();
				stmt.close();

				poruka.setForeground(Color.green.darker());
				poruka.setText(" Stavka " + w_plu_clear.getText().trim()
						+ " brisana ! " + insert_redbr);

				// pomak sa arraya
				int pom = Integer.parseInt(w_plu_clear.getText().trim());
				int i = 0;

				// Table rows are moved up one place from the deleted row to the end. For example,
				// deleting item 2 of 4 copies index 2 into 1 and index 3 into 2.
				for (i = pom - 1; i < insert_redbr; i++) {
					try {
						String a1 = jt.getValueAt(i + 1, 1).toString();
						String a2 = jt.getValueAt(i + 1, 2).toString();
						double a3 = Double.parseDouble(jt.getValueAt(i + 1, 3)
								.toString());
						double a4 = Double.parseDouble(jt.getValueAt(i + 1, 4)
								.toString());
						double a5 = Double.parseDouble(jt.getValueAt(i + 1, 5)
								.toString());
						double a6 = Double.parseDouble(jt.getValueAt(i + 1, 6)
								.toString());
						jt.setValueAt(new String(a1), i, 1);
						jt.setValueAt(new String(a2), i, 2);
						jt.setValueAt(new Double(a3), i, 3);
						jt.setValueAt(new Double(a4), i, 4);
						jt.setValueAt(new Double(a5), i, 5);
						jt.setValueAt(new Double(a6), i, 6);
					} catch (Exception sqle) {
						// uzeo prazne vrijednosti za stringove
						jt.setValueAt(new String(" "), i, 1);
						jt.setValueAt(new String(" "), i, 2);
						jt.setValueAt(new String(" "), i, 3);
						jt.setValueAt(new String(" "), i, 4);
						jt.setValueAt(new String(" "), i, 5);
						jt.setValueAt(new String(" "), i, 6);
					}
					System.out.println("i =" + i);
				}

				// The counter never drops below 1, so insert_redbr == 0 stays reserved for "no
				// line".
				if (insert_redbr > 1) {
					insert_redbr--;
				}

				// ****UPDATE total *********************************************

				double total = MyDouble.parseDouble(w_total.getText());
				total -= t_old_vrijednost;
				w_total.setValue(new Double(total()));
				// pisi na display total
				pisi_display_t();

				clear_data();
				return true;
			}
			// Reached only when no line with that number exists on the receipt; nothing has been
			// changed.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Stavka broj " + w_plu_clear.getText().trim()
					+ " ne postoji !");
			clear_data();
			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			clear_data(); // cisti data et na pocetak
			return false;
		}
	}

	// --------------------------------------------------
	private int zadnji_racun() {
		int result = 0;
		try {
			con = IniXml.getConnection();
			String sql = "" + "select broj          from tbroj        where poduzece  = " + p_poduzece
					+ "   and godina    = " + p_trgovina
					+ "   and oj        = " + p_skladiste
					+ "   and sifdok    =  580 ";

			Fun.MyDebug(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// Returns 0 when no 580 row exists or the value is not a number. Otherwise it
				// returns the stored number minus one.
				result = Integer.parseInt(rs.getString(1));
				result--; // onaj sa 580 je aktualni a ja zeli zadnji kojeg se
							// racuna
				System.out.println("broj = " + result);
			}
			rs.close();
			stmt_read.close();
			return result;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return result;
		}

	}

	private int get_broj_tipaka() {
		int result = 0;
		try {
			con = IniXml.getConnection();
			String sql = "" + "select count(*)         from tbrze_tipke       where poduzece  = " + p_poduzece;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				result = Integer.parseInt(rs.getString(1));
			}
			rs.close();
			stmt_read.close();
			// With fewer than 128 rows, the missing keys are created and 128 is reported, whatever
			// the insert returns.
			if (result < 128) {// nedostaju tipke, dodaj prazne
				insert_prazne_tipke();
				result = 128;
			}
			return result;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return result;
		}

	}

	private boolean insert_prazne_tipke() {
		try {
			String a_fun_par[] = { "", "", "", "", "", "", "", "", "", "", "",
					"", "", "" };
			int i;
			a_fun_par[10] = p_operater;
			a_fun_par[0] = p_poduzece; // pos parametri
			a_fun_par[1] = p_nivo;
			a_fun_par[2] = p_skladiste;
			a_fun_par[3] = p_trgovina;
			a_fun_par[4] = p_godina; // int
			a_fun_par[5] = p_status; // int
			a_fun_par[6] = p_operater;
			a_fun_par[7] = "0"; // int
			// A hidden Ka18p01_1 form is used to write each missing key through its own save
			// button, so the same code path as manual entry stores the row.
			Ka18p01_1 ppp = new Ka18p01_1(a_fun_par, null);
			ppp.setVisible(false);

			// Keys are numbered 1..128 inclusive; only numbers with no row are added. They are
			// added with plu "1" and marked not visible.
			for (i = 1; i < 129; i++) { // za svaku tipku 1..128 provjeri
										// postoji li zapis, ako ne dodaj praznu
				con = IniXml.getConnection();
				String sql = "" + "select opis1         from tbrze_tipke       where poduzece  = " + p_poduzece
						+ "  and  siftrg  = " + p_trgovina + " and tipka = " + i;

				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
				if (rs.next()) {
					// ima record
				} else {
					try {
						ppp.w_tipka.setValue(new Integer(i));
						ppp.w_plu.setValue(new String("1"));
						ppp.b_vidljiv.setSelected(false);
						ppp.wok.doClick();
					} catch (Exception ep) {
						ep.printStackTrace();
					}
					Fun.MyDebug("dodajem tipku-" + i);
				}
				ppp.dispose();
				rs.close();
				stmt_read.close();
			} // od i loop
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// **********

	public void dodaj_log(String[] a_par, String pom_stavka, String pom_poruka) {
		try {
			// w_dali_LOG 0 turns logging off; any other value logs.
			if (w_dali_LOG == 0) {
				return;
			} // ako zadano da ne upisuje

			con = IniXml.getConnection();

			// a_par must hold at least 7 entries, in the same order as the pos parameters.
			Fun.progLog(con, a_par[0], // p_poduzece,
					a_par[1], // p_nivo,
					a_par[2], // oj-oj
					a_par[3], // p_trgovina,
					a_par[4], // p_godina,
					a_par[5], // p_status,
					a_par[6], // p_operater,
					"KASATRG"
					, pom_poruka);
			return;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}
	}

//---------------------------------------------
	public JButton BF_storno() {
		JButton tipka = new JButton();
		tipka.setBackground(new Color(255, 89, 8));
		Dimension velicina_tipke = new Dimension(120, 60);
		int w_font_size = 20;
		Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		int w_stol_full_RGB_R = 163;
		int w_stol_full_RGB_G = 249;
		int w_stol_full_RGB_B = 146;
		JLabel label3;

		tipka.setLayout(new BorderLayout());

		JLabel label1 = new JLabel("Storno"); // red 1
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(SwingConstants.CENTER);
		label1.setBackground(new Color(255, 89, 8));

		JLabel label2 = new JLabel("zadnje l."); // red 2
		label2.setFont(labelFont);
		label2.setHorizontalAlignment(SwingConstants.CENTER);
		label2.setBackground(new Color(255, 89, 8));

		label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(SwingConstants.CENTER);

		tipka.add("North", label1);
		tipka.add("South", label2);

		tipka.setMnemonic(KeyEvent.VK_Z);
		tipka.setBackground(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G,
				w_stol_full_RGB_B));

		tipka.setPreferredSize(velicina_tipke);

		tipka.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {
				try {
					// Only prefills the entry fields and moves focus to the quantity field; no
					// database work happens in this handler.
					w_plu.setValue(new String("-"));
					w_ostalo.setValue(new String("**3"));
					w_komada.requestFocus();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}); // zatvorio add action listener
		return tipka;
	}
//---------------------------------------------
	public JButton BF_stornoS() {
		JButton tipka = new JButton();
		tipka.setBackground(new Color(255, 89, 8));
		Dimension velicina_tipke = new Dimension(120, 60);
		int w_font_size = 20;
		Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		int w_stol_full_RGB_R = 163;
		int w_stol_full_RGB_G = 249;
		int w_stol_full_RGB_B = 146;
		JLabel label3;

		tipka.setLayout(new BorderLayout());

		JLabel label1 = new JLabel("Storno"); // red 1
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(SwingConstants.CENTER);
		label1.setBackground(new Color(255, 89, 8));

		JLabel label2 = new JLabel("stavke"); // red 2
		label2.setFont(labelFont);
		label2.setHorizontalAlignment(SwingConstants.CENTER);
		label2.setBackground(new Color(255, 89, 8));

		label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(SwingConstants.CENTER);

		tipka.add("North", label1);
		tipka.add("South", label2);

		tipka.setMnemonic(KeyEvent.VK_Z);
		tipka.setBackground(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G,
				w_stol_full_RGB_B));

		tipka.setPreferredSize(velicina_tipke);

		tipka.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {
			    // getSelectedRow returns -1 when no row is selected, which leads to the warning
			    // branch.
			    int yk = jt.getSelectedRow();

				if (yk > -1) {
					w_plu.setValue(new String("-"));
					w_ostalo.setValue(new String("**9"));
					// broj stavke iz prvog stupca selektiranog reda
					w_plu_clear.setValue(new String(jt.getValueAt(yk,0).toString()));
					w_komada.requestFocus();
					Ka01p01_1.poruka.setForeground(Color.red);
					Ka01p01_1.poruka
							.setText(Fun.Convert(""));
				} else {
					Ka01p01_1.poruka.setForeground(Color.red);
					Ka01p01_1.poruka.setText(Fun
							.Convert("Selektiraj stavku za storno !!"));
				}

			}
		}); // zatvorio add action listener
		return tipka;
	}

//---------------------------------------------
	public JButton BF_plus1() {
		JButton tipka = new JButton();
		tipka.setBackground(new Color(255, 89, 8));
		Dimension velicina_tipke = new Dimension(100, 60);
		int w_font_size = 30;
		Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		int w_stol_full_RGB_R = 163;
		int w_stol_full_RGB_G = 249;
		int w_stol_full_RGB_B = 146;
		JLabel label3;

		tipka.setLayout(new BorderLayout());

		JLabel label1 = new JLabel("+ 1"); // red 1
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(SwingConstants.CENTER);

		JLabel label2 = new JLabel("zadnje l."); // red 2
		label2.setFont(labelFont);
		label2.setHorizontalAlignment(SwingConstants.CENTER);
		label2.setBackground(new Color(255, 89, 8));

		label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(SwingConstants.CENTER);

		tipka.add("North", label1);

		tipka.setMnemonic(KeyEvent.VK_Z);
		tipka.setBackground(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G,
				w_stol_full_RGB_B));

		tipka.setPreferredSize(velicina_tipke);

		tipka.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {
				try {
					// Prefills "+" with line number 1 and moves focus, the same way the storno
					// buttons do.
					w_plu.setValue(new String("+"));
					w_ostalo.setValue(new String("**4"));
					w_plu_clear.setValue(new String("1"));

					w_komada.requestFocus();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}); // zatvorio add action listener
		return tipka;
	}

}
