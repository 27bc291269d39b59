package hr.obradex.kasatrg.kasa;

import hr.obradex.kasatrg.ka14p01.Ka14p01_1;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

/**
 * Cash register screen: database writes and function-key handling.
 */
public class Ka01p01_1 extends MyJFrame implements ActionListener {
	// Connection - varijable
	public static Connection con = IniXml.getConnection();
	public static Connection conM = IniXml.getConnectionM();
	// input parameters
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	// statusna poruka
	public static MyJLabel poruka;
	// display fields
	public JFormattedTextField w_plu_clear;
	public JFormattedTextField w_komada;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_ostalo;
	public JFormattedTextField w_iznos;
	public JFormattedTextField w_popust;
	public JFormattedTextField w_datum;
	public JFormattedTextField w_pet;
	public Autorizacija aprg;
	private JTable jt;
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	public int insert_brrac = 0;
	public int insert_redbr = 0;
	JButton wok;
	public int w_akcija_artikal = 0;
	public static int w_dali_govori = 0;
	public double w_uplaceno = 0.0;
	public String s_povecaj_zadnju_liniju = "";

	private boolean update_broj() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"update tbroj        " + " set broj = ?      " + " where poduzece  = " + p_poduzece
							+ "   and godina    = " + p_trgovina + "   and oj        = " + p_skladiste
							+ "   and sifdok    =  580 ");

			// Stores the next free receipt number, one above the current one, for document code
			// 580.
			stmt.setInt(1, insert_brrac + 1);
			Fun.MyDebug(stmt.toString());

			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	private boolean update_broj_1() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"update tbroj        " + " set broj = broj - 1      " + " where poduzece  = " + p_poduzece
							+ "   and godina    = " + p_trgovina + "   and oj        = " + p_skladiste
							+ "   and sifdok    =  580 ");
			Fun.MyDebug(stmt.toString());

			stmt.executeUpdate();
			stmt.close();
			// The receipt number is reset only after the counter was lowered, so a later
			// ins_k_tpluret stops the program until a new number is set.
			insert_brrac = 0;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * dodaje rekord u tablicu k_tpluret
	 */
	private boolean ins_k_tpluret() {
		// A receipt number of zero ends the whole application before any row is written.
		if (insert_brrac == 0) {
			Fun.MyDebug("FATAL ERROR BROJ RAČUNA = 0 !!!!");
			System.exit(0);
		}

		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement(
							"INSERT INTO k_tpluret    " + "( poduzece  "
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
									+ ",      pet       " + ",     vrijeme           " +

									"		 ) VALUES            " + "( ?,?,?,?,?," + "      ?,?,?,?,?," + "      ?,?,?,?,?,"
									+ "      ?,?,?,?,?," + "      ?,?,?,?         " +

									") ");
			double kolicina = 0.0;
			double cijena = 0.0;
			double popust = 0.0;
			try {
				// Any unparsable quantity, price or discount aborts the insert without touching
				// the line number.
				kolicina = MyDouble.parseDouble(w_komada.getText().trim());
			} catch (Exception sqlf) {
				return false;
			}

			try {
				cijena = MyDouble.parseDouble(w_cijena.getText().trim());
			} catch (Exception sqlf) {
				return false;
			}

			try {
				popust = MyDouble.parseDouble(w_popust.getText());
			} catch (Exception sqlf) {
				return false;
			}

			ResultSet rs = null;
			try {
				con = IniXml.getConnection();

				String sql = "select " + "        opis      "
						+ ",        cijena    "
						+ ",        cijena2   "
						+ ",        sifodj    "
						+ ",        sifpor    "
						+ ",        ambalaza  "
						+ ",        pet       "
						+ ",        sifart    "
						+ "	from k_tplu " + " where poduzece = " + p_poduzece + "   and siftrg   = " + p_trgovina
						+ "   and upper(trim(plu))= ? ";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_plu_clear.getText().trim());
				rs = stmt_read.executeQuery();
				// An unknown PLU returns false before the line number changes or any row is
				// inserted. The result set stays open because the status line reads opis from it
				// afterwards.
				if (!rs.next()) {
					return false;
				}
			} catch (Exception sqlf) {
				Fun.MyDebug("Plu_clear_nije_broj--->" + w_plu_clear.getText().trim() + "<");
				return false;
			}

			double result = 0;
			// The discount is rounded to two decimals on its own before it is subtracted, and the
			// difference is rounded again. For example, 3 pieces at 12.50 with 10 % discount gives
			// 37.50 − 3.75 = 33.75.
			result = Fun.round(kolicina * cijena - Fun.round(kolicina * cijena * popust / 100, 2), 2);
			w_iznos.setValue(new Double(result));

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, Integer.parseInt(p_skladiste));
			stmt.setInt(5, insert_brrac);
			
			// The line number is raised before the insert. The outer catch lowers it again, so the
			// next attempt reuses the same number.
			insert_redbr++;
			stmt.setInt(6, insert_redbr);
			stmt.setInt(7, 0); // funkcija
			stmt.setString(8, w_plu_clear.getText().trim());
			stmt.setInt(9, 0); // sifart
			stmt.setDouble(10, kolicina);
			stmt.setDouble(11, cijena);
			stmt.setDouble(12, cijena);
			stmt.setDouble(13, popust);
			stmt.setDouble(14, result);
			try {
				w_datum.setValue(new Date());
				ddd = (String) w_datum.getText();
				// Expects the field text to hold the day at positions 0–1, the month at 3–4 and
				// the year from 6 on. The parts are reassembled as year-month-day because
				// java.sql.Date.valueOf accepts only that form and throws otherwise.
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = "" + dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
				// datz and sysdat both get the same current date.
				stmt.setDate(19, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}
			stmt.setInt(16, 0); // z
			stmt.setString(17, p_operater);
			stmt.setInt(18, 0); // sifplac
			// Indexes 20 to 24 continue the 24-placeholder column list: status, trgok, sifpart,
			// pet, vrijeme. Index 19 is sysdat, bound with the date above.
			stmt.setInt(2 + 18, 0); // status
			stmt.setInt(3 + 18, 0); // trgok
			stmt.setInt(4 + 18, 0); // sifpart
			// A parse failure here reaches the outer catch, which also undoes the line-number
			// increase.
			stmt.setDouble(5 + 18, MyDouble.parseDouble(w_pet.getText().trim()));
			stmt.setString(6 + 18, "" + Fun.MyTime());

			stmt.executeUpdate();
			stmt.close();

			// ispis u statusnu liniju
			poruka.setForeground(Color.green.darker());
			// With w_dali_govori at 0 only a generic message is shown; otherwise the PLU and
			// article description are shown.
			if (w_dali_govori == 0) {
				poruka.setText("Podaci dodani ");
			} else {
				poruka.setText(w_plu_clear.getText().trim() + "-" + Fun.myGetString(rs, "opis").trim());
			}

			rs.close();

		} catch (Exception sqle) {
			insert_redbr--; // u sljedecem prolazu ispravno upise

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * umanjuje kolicinu artikla na akciji
	 */
	private boolean update_akcija() {

		try {
			double kolicina = 0.0;
			try {
				kolicina = MyDouble.parseDouble(w_komada.getText().trim());
			} catch (Exception sqlf) {
				return false;
			}
			conM = IniXml.getConnectionM();
			// prilikom prodaje smanjujemo kolicinu
			PreparedStatement stmt = conM.prepareStatement("update k_akcija       " + " set kolicina = kolicina - ?      "
					+ " where poduzece  = " + p_poduzece + "   and siftrg    = " + p_trgovina + "   and sifart    = "
					+ w_akcija_artikal);
			stmt.setDouble(1, kolicina);
			stmt.executeUpdate();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * obradjuje funkcije
	 * 003 - storno zadnje linije
	 * 004 - povecaj zadnju liniju
	 * 005 - menjaj kolicinu
	 * 006 - menjaj cijenu
	 * 007 - popust
	 */
	private boolean obradi_funkcije() {

		try {
			// parametri koje prenosimo u meni
			String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
			String[] wparm = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

			// core parameters
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[10] = p_operater;

			wparm[0] = p_poduzece;
			wparm[1] = p_nivo;
			wparm[2] = p_skladiste;
			wparm[3] = p_trgovina;
			wparm[4] = p_godina;
			wparm[5] = p_status;
			wparm[6] = p_operater;
			wparm[7] = ""; // opcionalno
			wparm[8] = ""; // opcionalno

			aprg = new Autorizacija();
			par[6] = w_ostalo.getText().trim();
			// Every function code must pass authorization first. A refused code clears the input
			// and nothing else runs.
			if (!Autorizacija.K_Autorizacija(par)) {
				poruka.setForeground(Color.red);
				poruka.setText("Nedozvoljena funkcija " + w_ostalo.getText().trim());
				clear_data();
				return false;
			}

			if (w_ostalo.getText().trim().compareTo("**1") == 0) {
				System.out.println("-----zakljucak racuna <<<<<<<<-------" + w_ostalo.getText() + "-" + w_plu_clear.getText());
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----zakljucak racuna <<<<<<<<-------" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());

				// **1 closes the receipt by triggering the OK button's action.
				wok.doClick();
			}

			if (w_ostalo.getText().trim().compareTo("**10") == 0) {
				System.out.println("-----uplata + zakljucak racuna----------------" + 
					w_ostalo.getText().trim() + "-" + w_plu_clear.getText());

				try {
					// For **10 the PLU field holds the amount paid; text that is not a number
					// counts as 0.
					w_uplaceno = MyDouble.parseDouble(w_plu_clear.getText().trim());
				} catch (Exception sqlf) {
					w_uplaceno = 0.0;
				}
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----uplata + zakljucak racuna----------------" + 
					w_ostalo.getText().trim() + "-" + w_plu_clear.getText());

				// The code is rewritten to **1 before the click, so the OK handler sees a plain
				// receipt close.
				w_ostalo.setValue(new String("**1"));
				wok.doClick();

				return true;
			}

			if (w_ostalo.getText().trim().compareTo("**3") == 0) {
				System.out.println("-----storno zadnje linije 003----------------" + w_ostalo.getText());
				// The last entered line sits at table row insert_redbr − 1. With no lines yet this
				// is row −1, and an exception there lands in the outer catch.
				String poruka = " Račun broj = " + insert_brrac
						+ "\n" + " Redni broj = " + insert_redbr
						+ "\n" + " Artikal    = " + jt.getValueAt(insert_redbr - 1, 2).toString().trim()
						+ "\n" + " Količina   = " + jt.getValueAt(insert_redbr - 1, 3).toString().trim() + "\n";

				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----storno zadnje linije 003----------------" + w_ostalo.getText().trim() + "\n" + poruka);
				storno_zadnje_linije();
				return true;
			}

			if (w_ostalo.getText().trim().compareTo("**4") == 0) {
				String poruka = " Račun broj = " + insert_brrac
						+ "\n" + " Redni broj = " + insert_redbr
						+ "\n" + " Artikal    = " + jt.getValueAt(insert_redbr - 1, 2).toString().trim()
						+ "\n" + " Količina   = " + jt.getValueAt(insert_redbr - 1, 3).toString().trim() + "\n";

				double pom_kol = 0;
				try {
					// For **4 the PLU field holds the change in quantity; a missing or non-numeric
					// value means 1. A negative value is logged as a decrease.
					pom_kol = Double.parseDouble(w_plu_clear.getText().trim());
				} catch (Exception sqle) {
					pom_kol = 1;
				}
				if (pom_kol > 0) {
					poruka += " Količina uvećana za " + pom_kol + "\n";
				} else {
					poruka += " Količina UMANJENA za " + pom_kol + "\n";
				}

				System.out.println("-----povecaj zadnje linije 004----------------" + w_ostalo.getText().trim());

				povecaj_zadnju_liniju();
				poruka += s_povecaj_zadnju_liniju;
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----povecaj zadnje linije 004----------------" + w_ostalo.getText().trim() + "\n" + poruka);
				return true;
			}

			if (w_ostalo.getText().trim().compareTo("**5") == 0) {
				String poruka = " Račun broj = " + insert_brrac
						+ "\n" + " Redni broj = " + insert_redbr
						+ "\n" + " Artikal    = " + jt.getValueAt(insert_redbr - 1, 2).toString().trim()
						+ "\n" + " Količina   = " + jt.getValueAt(insert_redbr - 1, 3).toString().trim() + "\n";

				System.out.println("-----menjaj kolicinu 005----------------" + w_ostalo.getText().trim() + "\n" + poruka);

				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----menjaj kolicinu 005----------------" + w_ostalo.getText().trim() + "\n" + poruka);

				w_komada.setEditable(true);
				w_komada.requestFocus(true);
				return true;
			}
			if (w_ostalo.getText().trim().compareTo("**6") == 0) {
				String poruka = " Račun broj = " + insert_brrac
						+ "\n" + " Redni broj = " + insert_redbr
						+ "\n" + " Artikal    = " + jt.getValueAt(insert_redbr - 1, 2).toString().trim()
						+ "\n" + " Količina   = " + jt.getValueAt(insert_redbr - 1, 3).toString().trim() + "\n";

				System.out.println("-----menjaj cijenu 006----------------" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());

				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----menjaj cijenu 006----------------" + w_ostalo.getText().trim() + "\n" + poruka);

				w_cijena.setEditable(true);
				w_cijena.requestFocus(true);
				return true;
			}

			if (w_ostalo.getText().trim().compareTo("**7") == 0) {
				String poruka = " Račun broj = " + insert_brrac
						+ "\n" + " Redni broj = " + insert_redbr
						+ "\n" + " Artikal    = " + jt.getValueAt(insert_redbr - 1, 2).toString().trim()
						+ "\n" + " Količina   = " + jt.getValueAt(insert_redbr - 1, 3).toString().trim() + "\n";

				System.out.println("-----popust 1 artikal 007----------------" + w_ostalo.getText());
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----popust 1 artikal 007----------------" + w_ostalo.getText().trim() + "\n" + poruka);

				w_popust.setEditable(true);
				w_popust.setEnabled(true);
				w_popust.requestFocus(true);
				return true;
			}

			if (w_ostalo.getText().trim().compareTo("**8") == 0) {
				String poruka = " Račun broj = " + insert_brrac
						+ "\n" + " Redni broj = " + insert_redbr
						+ "\n" + " Artikal    = " + (jt.getValueAt(insert_redbr - 1, 2).toString().trim())
						+ "\n" + " Količina   = " + (jt.getValueAt(insert_redbr - 1, 3).toString().trim())
						+ "\n";

				System.out.println("-----popust svi artikli 008----------------" + w_ostalo.getText());
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----popust svi artikli 008----------------" + w_ostalo.getText().trim() + "\n" + poruka);

				w_popust.setEditable(true);
				w_popust.requestFocus(true);
				w_popust.setEnabled(true);
				return true;
			}

			if (w_ostalo.getText().trim().compareTo("**9") == 0) {
				int pom_redbr = 0;
				try {
					// For **9 the PLU field holds the line number to cancel. A non-numeric value
					// becomes −99, which matches no table row.
					pom_redbr = Integer.parseInt(w_plu_clear.getText().trim());
				} catch (Exception sqle) {
					pom_redbr = -99;
				}
				String poruka = " Račun broj = " + insert_brrac
						+ "\n" + " Redni broj = " + pom_redbr
						+ "\n" + " Artikal    = " + (jt.getValueAt(pom_redbr - 1, 2).toString().trim())
						+ "\n" + " Količina   = " + (jt.getValueAt(pom_redbr - 1, 3).toString().trim())
						+ "\n";

				System.out.println("-----storno jedne stavke 009----------------" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----storno jedne stavke 009----------------" + w_ostalo.getText().trim() + "\n" + poruka);

				storniraj_stavku_broj();
				return true;
			}

			if (w_ostalo.getText().trim().compareTo("**50") == 0) {
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----obracun x1---" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());
				// The X report gets the table alias and document code 582 in slots 7 and 8. Codes
				// 51 to 53 pass these slots empty.
				wparm[7] = " k_tpluret t1 ";
				wparm[8] = "582";
				System.out.println("-----obracun x1---" + w_ostalo.getText() + "-" + w_plu_clear.getText());
				clear_data();

				// pozove meni koji daje izvjestaj x1
				Ka01p01_50.main(wparm);
				return true;
			}
			if (w_ostalo.getText().trim().compareTo("**51") == 0) {
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----obracun x1 op---" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());
				wparm[7] = "";
				wparm[8] = "";
				System.out.println("-----obracun x1 op---" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());
				clear_data();

				// pozove meni koji daje izvjestaj x1
				Ka01p01_51.main(wparm);
				return true;
			}
			if (w_ostalo.getText().trim().compareTo("**52") == 0) {
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----obracun x1 op svi---" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());
				wparm[7] = "";
				wparm[8] = "";
				System.out.println("-----obracun x1 op svi---" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());
				clear_data();

				// pozove meni koji daje izvjestaj x1
				Ka01p01_52.main(wparm);
				return true;
			}
			if (w_ostalo.getText().trim().compareTo("**53") == 0) {
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----obracun x1 artikli---" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());
				wparm[7] = "";
				wparm[8] = "";
				System.out.println("-----obracun x1 artikli---" + w_ostalo.getText() + "-" + w_plu_clear.getText());
				clear_data();

				// pozove meni koji daje izvjestaj x1
				Ka14p01_1.main(wparm);
				return true;
			}
			if (w_ostalo.getText().trim().compareTo("**80") == 0) {
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----obracun z1 artikli---" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());
				wparm[7] = " k_tpluret t1 ";
				wparm[8] = "582";
				System.out.println("-----obracun z1---" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());
				clear_data();

				// pozove meni koji daje izvjestaj z1
				String odgovor = Fun.Convert("@elite li stvarno zaključiti blagajnu !!!");
				if (Fun.DaNeBigDialog(null, odgovor))
					Ka01p01_80.main(wparm);
				return true;
			}

			// **0x - ispis informacija
			if (w_ostalo.getText().trim().substring(0, 3).compareTo("**0") == 0) {
				poruka.setText(Get_info(w_ostalo.getText().trim()));
				clear_data();
				return true;
			}
			// nepoznata funkcija - ispis u log
			poruka.setForeground(Color.red);
			poruka.setText("Nepostojeća funkcija " + w_ostalo.getText().trim());
			dodaj_log(wparm, w_ostalo.getText().trim(),
					"Nepostojeća funkcija " + w_ostalo.getText() + "-" + w_plu_clear.getText());

			clear_data();
			return false;

		} catch (Exception e) { // jednostavno clear_data
			clear_data();
			return true;
		}
	}

}
