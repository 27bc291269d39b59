package hr.obradex.kasatrg.kasa;

import hr.obradex.fi.FisTrg001;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.eftpos.EftMessage;
import hr.obradex.util.eftpos.EftPos;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTable;

/**
 * Cash register screen that closes and reverses receipt lines in k_tpluret. The connection and the
 * p_ parameters are static and shared by every instance. p_poduzece, p_trgovina, p_godina and
 * p_skladiste must hold integer text because each write parses them. insert_brrac is the open
 * receipt number and insert_redbr the row number of its last line.
 */
public class Ka01p01_1 extends MyJFrame implements ActionListener {
	public static Connection con = IniXml.getConnection();

	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";


	public static MyJLabel poruka;

	public JFormattedTextField w_plu_clear;
	public JFormattedTextField w_ostalo;
	public JFormattedTextField w_total;
	public JFormattedTextField w_datum;
	public JFormattedTextField w_pet;
	public JFormattedTextField w_sifplac;
	private JTable jt;

	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	public int insert_brrac = 0;
	public int stampaj_brrac = 0;
	public int insert_redbr = 0;
	public int d_gotovina = 1;

	Ka01p01_1 f1;

	Ka01p01_2 f_tvrplac;
	public int w_dali_talon = 0;

	/**
	 * 1 turns fiscalisation on. Any other value writes NO FIS into jir and skips FisTrg001.
	 */
	public static int f_fiskalizacija = 1;
	public static int kartica_kupca = 0;


	/*
	** ZAKLJUCIVANJE CIJELOG RACUNA
	*/
	private boolean zakljuci_racun(JFrame f1) {
		System.out.println("------------zakljucujem racun----------------" + w_ostalo.getText() + "--");
		try {

			// zakljucak gotovinski
			if (w_ostalo.getText().trim().compareTo("**1") == 0) {
				System.out.println("------------zakljucujem 001----------------" + w_ostalo.getText());
				return zakljuci_gotovinu();
			} else if (w_ostalo.getText().trim().compareTo("**2") == 0) {
				System.out.println("------------zakljucujem 002----------------" + w_ostalo.getText());
				select_vrplac();
			}
		} catch (Exception sqle) {
			System.out.println("------------exeption zakljucujem racun----------------");
			sqle.printStackTrace();
		}
		return true;
	}

	/**
	 * Passes the receipt context to Ka01p01_10: operator at 6, receipt number at 7, talon flag at
	 * 9, language at 12. Unset slots stay empty strings.
	 */
	public void odstampaj_racun(int broj_racuna){
		String par[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Ka01p01_10";
		try 	{
			par[6] = p_operater; 		//p_operater
			par[7] = String.valueOf(broj_racuna);
			par[8] = "0";
			par[9] = String.valueOf(w_dali_talon); 		//stampuj/ne1
			par[11] = "0";
			par[12] = String.valueOf(Get_jezik()); //jezik
			Ka01p01_10.main(par);
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));

		} catch (Exception ep) {ep.printStackTrace();}
	}

	/*
	*
	* SELECT vrsta placanja
	*
	*/
	private void select_vrplac() {
		String par[] = {"", "", "", "", "", "", "", "", ""};
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Ka01p01_2";

		try 	{
			par[6] = p_operater;
			par[7] = w_sifplac.getText().trim();
			// The window gets w_sifplac and this frame. Closing it runs no extra handling.
			f_tvrplac = new Ka01p01_2(par, w_sifplac, f1);
			f_tvrplac.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				}
			});
			f_tvrplac.setVisible(true);
			f_tvrplac.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));

		} catch (Exception ep) {ep.printStackTrace();}
	}




	/*
	** ZAKLJUCIVANJE CIJELOG RACUNA
	*/
	private boolean zakljuci_gotovinu() {

		try {
			System.out.println("zakljuicak gotovina");
			con = IniXml.getConnection();
			PreparedStatement stmt = (PreparedStatement)
			con.prepareStatement(
				"INSERT INTO k_tpluret    ( poduzece  ,      siftrg    ,      godina    ,      sifkasa   ,      brrac     ,      redbr     ,      funkcija  ,      plu       ,      sifart    ,      kolicina  ,      cijena1   ,      cijena2   ,      popust    ,      vrijednost,      datz      ,      z         ,      oper      ,      sifplac   ,      sysdat    ,      status    ,      trgok     ,      sifpart   ,      pet       ,      vrijeme   ,      jir                \t\t ) VALUES             ( ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?         ) "
			);

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, Integer.parseInt(p_godina));
			// The register column sifkasa is filled from p_skladiste. The delete in
			// storno_zadnje_linije uses the same mapping for its key.
			stmt.setInt(4, Integer.parseInt(p_skladiste));
			stmt.setInt(5, insert_brrac);
			// Incremented before binding so the closing row takes the next row number after the
			// items. The catch below undoes it when the insert throws.
			insert_redbr++;
			stmt.setInt(6, insert_redbr);
			stampaj_brrac = insert_brrac;

			// ln funkcija
			stmt.setInt(7, 28);

			// plu
			stmt.setString(8, "");

			stmt.setInt(9, 1);

			// kolicina
			stmt.setDouble(10, 0);

			// cijena1
			stmt.setDouble(11, 0);

			// cijena2
			stmt.setDouble(12, 0);

			// popust
			stmt.setDouble(13, 0);


			// Quantity and prices stay zero on a closing row, so only vrijednost carries money:
			// here, the whole receipt total from w_total.
			stmt.setDouble(14, MyDouble.parseDouble(w_total.getText().trim()));


			// datz i sysdat
			try {
				w_datum.setValue(new Date());
				ddd = w_datum.getText();
				// The field text is read as a two-digit day at 0, a month at 3 and a year from 6,
				// dropping the separators at 2 and 5. It is rebuilt as yyyy-mm-dd, the form
				// java.sql.Date.valueOf accepts. Any other layout throws, and the method returns
				// false before writing.
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				// datz and sysdat both get the same day.
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
				stmt.setDate(19, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}

			stmt.setInt(16, 0);
			stmt.setString(17, p_operater);
			// Cash closing always records d_gotovina as the payment code, 1 unless changed.
			stmt.setInt(18, d_gotovina);
			stmt.setInt(20, 0);
			stmt.setInt(21, 0);
			// sifpart gets the customer card number, 0 when none.
			if (kartica_kupca != 0) {
				stmt.setInt(22, kartica_kupca);
			} else {
				stmt.setInt(22, 0);
			}
			stmt.setDouble(23, MyDouble.parseDouble(w_pet.getText().trim()));
			stmt.setString(24, Fun.MyTime() + "");
			// With fiscalisation on, jir is left empty; otherwise it is marked NO FIS.
			if (f_fiskalizacija == 1) {
				stmt.setString(25, "");
			} else {
				stmt.setString(25, "NO FIS");
			}
			System.out.println(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			con.commit();
			// Fiscalisation prep runs only after the row is committed and only when
			// f_fiskalizacija is 1.
			if (f_fiskalizacija == 1) {
				FisTrg001.do_fiskalizacija_prep(Integer.parseInt(p_poduzece),
				                                Integer.parseInt(p_godina),
				                                p_operater,
				                                Integer.parseInt(p_skladiste),
				                                insert_brrac, 0, false);
			}

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			return true;
		} catch (Exception sqle) {
			insert_redbr--;
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}


	public boolean zakljuci_vrplac(int d_sifplac, int d_sifpart, double iznos) {

		try {
			System.out.println("zakljuicak po vrsti palcanjaaaaaaa" + d_sifplac);

			// Prvo testiramo vrstu placanja

			con = IniXml.getConnection();
			// Stays 0 when no payment type with vp below 9 matches, which skips the terminal.
			int sifpos = 0;
			String sql = "select sifpos from tvrplac where  poduzece = ? " +
			             " and vp < 9 " +
			             " and sifplac = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, d_sifplac);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				sifpos = Fun.myGetInt(rs, 1);
			}

			// Ako ima pos plati sa karticom
			if (sifpos > 0 && iznos > 0.009) {
				EftPos trm = new EftPos(p_poduzece, sifpos, 1);
				EftMessage mh = trm.purchase(iznos);
				if (mh.getStatusCode() != 0) {
					Object err = mh.getField("1", "b");
					String errtext = "";
					if (err != null) errtext = err.toString();
					Fun.ErrDialog(null, "EftPOS greška " +
					              mh.getStatusCode() + "\n" +
					              trm.getStatusText(mh.getStatusCode()) + "\n" +
					              mh.getStatusError() + "\n" +
					              errtext);
					return false;
				}
			}

			rs.close();
			stmt_read.close();


			/*
			** UBACUJEM U K_TPLURET
			*/
			con = IniXml.getConnection();
			PreparedStatement stmt = (PreparedStatement)
			con.prepareStatement(
				"INSERT INTO k_tpluret    ( poduzece  ,      siftrg    ,      godina    ,      sifkasa   ,      brrac     ,      redbr     ,      funkcija  ,      plu       ,      sifart    ,      kolicina  ,      cijena1   ,      cijena2   ,      popust    ,      vrijednost,      datz      ,      z         ,      oper      ,      sifplac   ,      sysdat    ,      status    ,      trgok     ,      sifpart   ,      pet       ,      vrijeme   ,      jir                \t\t ) VALUES             ( ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?       ) "
			);

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, Integer.parseInt(p_skladiste));
			stmt.setInt(5, insert_brrac);
			// stampaj_brrac is set before the insert, so it names this receipt even when the write
			// later fails.
			stampaj_brrac = insert_brrac;
			insert_redbr++;
			stmt.setInt(6, insert_redbr);

			// ln funkcija
			stmt.setInt(7, 28);

			// plu
			stmt.setString(8, "");

			stmt.setInt(9, 1);

			// kolicina
			stmt.setDouble(10, 0);

			// cijena1
			stmt.setDouble(11, 0);

			// cijena2
			stmt.setDouble(12, 0);

			// popust
			stmt.setDouble(13, 0);


			// vrijednost is the amount passed in, not w_total.
			stmt.setDouble(14, iznos);


			// datz i sysdat
			try {
				w_datum.setValue(new Date());
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
				stmt.setDate(19, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}

			stmt.setInt(16, 0);
			stmt.setString(17, p_operater);
			stmt.setInt(18, d_sifplac);
			stmt.setInt(20, 0);
			stmt.setInt(21, 0);
			stmt.setInt(22, d_sifpart);
			stmt.setDouble(23, MyDouble.parseDouble(w_pet.getText().trim()));
			stmt.setString(24, Fun.MyTime() + "");
			if (f_fiskalizacija == 1) {
				stmt.setString(25, "");
			} else {
				stmt.setString(25, "NO FIS");
			}
			System.out.println("vrplac---" + stmt.toString());
			// Receipt number 0 is never written. The prepared statement text is logged and false
			// returned instead of inserting.
			if (insert_brrac == 0) {
				String w_parm[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
				w_parm[0] = p_poduzece;
				w_parm[1] = p_nivo;
				w_parm[2] = p_skladiste;
				w_parm[3] = p_trgovina;
				w_parm[4] = p_godina;
				w_parm[5] = p_status;
				w_parm[6] = p_operater; 		//p_operater
				w_parm[7] = "";
				w_parm[8] = "";
				dodaj_log(w_parm, w_ostalo.getText().trim(), "RAČUN BROJ 0  zakljuci_vrplac !!! - " + stmt.toString() + "-" + w_plu_clear.getText());
				poruka.setForeground(Color.green.darker());
				poruka.setText("račun broj 0");
				return false;
			}
			stmt.executeUpdate();
			stmt.close();

			System.out.println("vrplac-dodano--");

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			if (f_fiskalizacija == 1) {
				FisTrg001.do_fiskalizacija_prep(Integer.parseInt(p_poduzece),
				                                Integer.parseInt(p_godina),
				                                p_operater,
				                                Integer.parseInt(p_skladiste),
				                                insert_brrac, 0, false);
			}

			return true;
		} catch (Exception sqle) {
			insert_redbr--;
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}


	/**
	 * This overload also stores d_paragon in the paragon column, and it never charges a card
	 * terminal.
	 */
	public boolean zakljuci_vrplac(int d_sifplac, int d_sifpart, double iznos, String d_paragon) {

		try {
			System.out.println("zakljuicak po vrsti palcanjaaaaaaa" + d_sifplac);
			/*
			** UBACUJEM U K_TPLURET
			*/
			con = IniXml.getConnection();
			PreparedStatement stmt = (PreparedStatement)
			con.prepareStatement(
				"INSERT INTO k_tpluret    ( poduzece  ,      siftrg    ,      godina    ,      sifkasa   ,      brrac     ,      redbr     ,      funkcija  ,      plu       ,      sifart    ,      kolicina  ,      cijena1   ,      cijena2   ,      popust    ,      vrijednost,      datz      ,      z         ,      oper      ,      sifplac   ,      sysdat    ,      status    ,      trgok     ,      sifpart   ,      pet       ,      vrijeme   ,      jir       ,      paragon                   ) VALUES             ( ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?,       ?) "
			);

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, Integer.parseInt(p_skladiste));
			stmt.setInt(5, insert_brrac);
			stampaj_brrac = insert_brrac;
			insert_redbr++;
			stmt.setInt(6, insert_redbr);

			// ln funkcija
			stmt.setInt(7, 28);

			// plu
			stmt.setString(8, "");

			stmt.setInt(9, 1);

			// kolicina
			stmt.setDouble(10, 0);

			// cijena1
			stmt.setDouble(11, 0);

			// cijena2
			stmt.setDouble(12, 0);

			// popust
			stmt.setDouble(13, 0);


			stmt.setDouble(14, iznos);


			// datz i sysdat
			try {
				w_datum.setValue(new Date());
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
				stmt.setDate(19, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}

			stmt.setInt(16, 0);
			stmt.setString(17, p_operater);
			stmt.setInt(18, d_sifplac);
			stmt.setInt(20, 0);
			stmt.setInt(21, 0);
			stmt.setInt(22, d_sifpart);
			stmt.setDouble(23, MyDouble.parseDouble(w_pet.getText().trim()));
			stmt.setString(24, Fun.MyTime() + "");
			if (f_fiskalizacija == 1) {
				stmt.setString(25, "");
			} else {
				stmt.setString(25, "NO FIS");
			}
			stmt.setString(26, d_paragon);
			System.out.println("vrplac---" + stmt.toString());
			if (insert_brrac == 0) {
				String w_parm[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
				w_parm[0] = p_poduzece;
				w_parm[1] = p_nivo;
				w_parm[2] = p_skladiste;
				w_parm[3] = p_trgovina;
				w_parm[4] = p_godina;
				w_parm[5] = p_status;
				w_parm[6] = p_operater; 		//p_operater
				w_parm[7] = "";
				w_parm[8] = "";
				dodaj_log(w_parm, w_ostalo.getText().trim(), "RAČUN BROJ 0  zakljuci_vrplac !!! - " + stmt.toString() + "-" + w_plu_clear.getText());
				poruka.setForeground(Color.green.darker());
				poruka.setText("račun broj 0");
				return false;
			}
			stmt.executeUpdate();
			stmt.close();

			System.out.println("vrplac-dodano--");

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			if (f_fiskalizacija == 1) {
				FisTrg001.do_fiskalizacija_prep(Integer.parseInt(p_poduzece),
				                                Integer.parseInt(p_godina),
				                                p_operater,
				                                Integer.parseInt(p_skladiste),
				                                insert_brrac, 0, false);
			}

			return true;
		} catch (Exception sqle) {
			insert_redbr--;
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}



	public boolean storno_zadnje_linije() {
		try {
			// With no lines there is nothing to delete, so the screen is cleared and false
			// returned.
			if (insert_redbr == 0) {
				poruka.setForeground(Color.red);
				poruka.setText("Sta da brisem ??");
				clear_data_all();

				return false;
			}
			// insert_redbr is both the number of lines on the receipt and the redbr of the newest
			// one, so table row insert_redbr - 1 holds the line being reversed. Its column 6 is
			// read before anything is deleted or cleared.
			double result = Double.parseDouble(jt.getValueAt(insert_redbr - 1, 6).toString());
			System.out.println("storno zadnje linije=" + insert_redbr);
			con = IniXml.getConnection();
			PreparedStatement stmt = (PreparedStatement)
			con.prepareStatement(
				" delete from k_tpluret where      poduzece  = ?   "
				+ "and siftrg    = ?   and godina    = ?   and sifkasa   = ?   and brrac     = ?   and redbr     = ?     "
			);

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, Integer.parseInt(p_skladiste));
			stmt.setInt(5, insert_brrac);
			stmt.setInt(6, insert_redbr);
			System.out.println(stmt.toString());
			stmt.executeUpdate();
			stmt.close();

			double pom_pom = Double.parseDouble(jt.getValueAt(insert_redbr - 1, 3).toString());
			// The column 3 quantity is passed negated, keyed by column 1, to reverse what the line
			// added.
			azuriraj_akciju(jt.getValueAt(insert_redbr - 1, 1).toString(), pom_pom * -1);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Zadnja stavka brisana !");
			// Vracam polja nula
			jt.setValueAt("", insert_redbr - 1, 1);
			jt.setValueAt("", insert_redbr - 1, 2);
			jt.setValueAt(new Double(0), insert_redbr - 1, 3);
			jt.setValueAt(new Double(0), insert_redbr - 1, 4);
			jt.setValueAt(new Double(0), insert_redbr - 1, 5);
			jt.setValueAt(new Double(0), insert_redbr - 1, 6);
			double total = MyDouble.parseDouble(w_total.getText());
			total = total - Fun.round(result, 2);
			w_total.setValue(new Double(total()));
			pisi_display_t();
			clear_data();

			// The counter drops only after the delete and the table clean-up succeed, so an
			// exception leaves it pointing at the same line.
			insert_redbr--;
			// While lines remain, the receipt stays open. Only removing its last line reaches
			// update_broj_1, and clear_data_all runs only when that returns true.
			if (insert_redbr != 0) {
				return true;
			}



			System.out.println("vracam brojac za 1 = " + insert_redbr);

			if (update_broj_1()) {
				clear_data_all();
				return true;
			} else {
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			clear_data();
			return false;
		}
	}


}
