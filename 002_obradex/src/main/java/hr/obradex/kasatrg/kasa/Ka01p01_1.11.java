package hr.obradex.kasatrg.kasa;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class Ka01p01_1 extends MyJFrame implements ActionListener {

	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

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

	public boolean w_zakljucak_racuna = false;

	private JTable jt;

	public int insert_brrac = 0; // broj kojeg treba insertirati
	public int stampaj_brrac = 0; // ispis racuna ovaj broj
	public int d_kartica = 0;
	public int d_sifplac3 = 0;
	public String d_nazplac3 = " ";
	JButton wok;

	public String[] cplu_args = { "", "", "", "", "", "", "", "", "", "", "", "",
			"" };

	JButton BF_kartica;
	JButton BF_sifplac3;
	
	

	public JButton BF_kartica() {

		JButton tipka = new JButton();
		tipka.setOpaque(true);

		tipka.setBackground(new Color(153, 255, 153));

		Dimension velicina_tipke = new Dimension(120, 60);

		int w_font_size = 20;
		Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		Font labelFont1 = new Font("Helvetica", Font.BOLD, 15);
		int w_stol_full_RGB_R = 0xa3;
		int w_stol_full_RGB_G = 0xf9;
		int w_stol_full_RGB_B = 0x92;

		tipka.setLayout(new BorderLayout());
		JLabel label1 = new JLabel("Račun");
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(SwingConstants.CENTER);

		JLabel label2 = new JLabel("KARTICA");
		label2.setFont(labelFont1);
		label2.setHorizontalAlignment(SwingConstants.CENTER);

		JLabel label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(SwingConstants.CENTER);

		tipka.add("North", label1);
		tipka.add("South", label2);

		tipka.setMnemonic(KeyEvent.VK_Z);

		tipka.setPreferredSize(velicina_tipke);
		tipka.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				Fun.MyDebug("tipka-tipka=" + w_zakljucak_racuna);
				Fun.MyDebug("-----tipka boja------" + wok.getBackground());
				boolean b_stampa = false;
				dodaj_log(cplu_args, Ka01p01_1.this.w_ostalo.getText()
						.trim(),
						"--pritisnuta tipka racun kartica --" + insert_brrac
								+ "---" + w_ostalo.getText() + "-"
								+ w_plu_clear.getText());

				if (ctrl_rac()) {

					try {
						con = IniXml.getConnection();
						// Auto-commit is switched off so that closing the bill with its payment
						// type and the commit form one transaction; any failure lands in the catch
						// below and is rolled back.
						con.setAutoCommit(false);
						double ppp_iznos = MyDouble.parseDouble(w_total
								.getText().trim());

						// A false result is turned into an exception so it takes the same rollback
						// path as an SQL error.
						if (zakljuci_vrplac(d_kartica, 0, ppp_iznos) == false) {
							throw new Exception(
									" Greska  kod dodavanja vrste pla{anja (PAGE UP) !!");
						}

						System.out
								.println("------samo da komitujemmmmm--");
						con = IniXml.getConnection();
						// The commit comes before printing and clearing, so a receipt is printed
						// and the screen is emptied only for a bill that was committed. If the
						// commit itself throws, the catch still rolls back.
						con.commit();

						System.out.println("-------odstampaj racun br--"
								+ stampaj_brrac);
						Ka01p01_1.this
								.odstampaj_racun(stampaj_brrac);
						Ka01p01_1.this.clear_data_all();

					} catch (Exception sqle) {
						try {
							con = IniXml.getConnection();
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");

							// Clearing this flag after a rollback lets the operator try to close
							// the same bill again.
							w_zakljucak_racuna = false;

							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
						System.out
								.println("--------------------izlaz exeption K10p101_1");

					}

					con = IniXml.getConnection();
					try {
						// Auto-commit is restored on both the success and the failure path, so
						// later statements are not left inside an open transaction.
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
				}

			}
		});

		return tipka;

	}

	
	public JButton BF_sifplac3() {

		JButton tipka = new JButton();
		tipka.setOpaque(true);

		tipka.setBackground(new Color(255, 255, 153));

		Dimension velicina_tipke = new Dimension(120, 60);

		int w_font_size = 20;
		Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		Font labelFont1 = new Font("Helvetica", Font.BOLD, 15);
		int w_stol_full_RGB_R = 0xa3;
		int w_stol_full_RGB_G = 0xf9;
		int w_stol_full_RGB_B = 0x92;

		tipka.setLayout(new BorderLayout());
		JLabel label1 = new JLabel("Račun");
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(SwingConstants.CENTER);

		// The substring yields exactly 10 spaces, so "ABC" is shown as "ABC" followed by 10
		// spaces. The name itself is never cut to a fixed width.
		JLabel label2 = new JLabel(d_nazplac3 + "                            ".substring(0, 10));
		label2.setFont(labelFont1);
		label2.setHorizontalAlignment(SwingConstants.CENTER);

		JLabel label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(SwingConstants.CENTER);

		tipka.add("North", label1);
		tipka.add("South", label2);

		tipka.setMnemonic(KeyEvent.VK_Z);

		tipka.setPreferredSize(velicina_tipke);
		tipka.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				Fun.MyDebug("tipka-tipka=" + w_zakljucak_racuna);
				Fun.MyDebug("-----tipka boja------" + wok.getBackground());
				boolean b_stampa = false;
				dodaj_log(cplu_args, Ka01p01_1.this.w_ostalo.getText()
						.trim(),
						"--pritisnuta tipka racun sifplac3--" + insert_brrac
								+ "---" + w_ostalo.getText() + "-"
								+ w_plu_clear.getText());

				if (ctrl_rac()) {

					try {
						con = IniXml.getConnection();
						con.setAutoCommit(false);
						double ppp_iznos = MyDouble.parseDouble(w_total
								.getText().trim());

						// This is the same flow as the card button, but the bill is closed with
						// the payment code held in d_sifplac3.
						if (zakljuci_vrplac(d_sifplac3, 0, ppp_iznos) == false) {
							throw new Exception(
									" Greska  kod dodavanja vrste pla{anja (PAGE UP) !!");
						}

						System.out
								.println("------samo da komitujemmmmm--");
						con = IniXml.getConnection();
						con.commit();

						System.out.println("-------odstampaj racun br--"
								+ stampaj_brrac);
						Ka01p01_1.this
								.odstampaj_racun(stampaj_brrac);
						Ka01p01_1.this.clear_data_all();

					} catch (Exception sqle) {
						try {
							con = IniXml.getConnection();
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");

							w_zakljucak_racuna = false;

							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
						System.out
								.println("--------------------izlaz exeption K10p101_1");

					}

					con = IniXml.getConnection();
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
				}

			}
		});

		return tipka;

	}


	
	
	public double total() {
		double result = 0;
		try {
			con = IniXml.getConnection();
			// The sum covers only the lines of the bill that is currently being entered
			// (insert_brrac). With no lines, SUM is NULL and JDBC getDouble gives 0.
			String sql = "select "
					+ "                    sum(vrijednost) as iznos "
					+ "  from k_tpluret       "
					+ "  where                "
					+ "       poduzece    = "
					+ Integer.parseInt(p_poduzece) + " "
					+ " and siftrg    = " + Integer.parseInt(p_trgovina) + " "
					+ " and godina    = " + Integer.parseInt(p_godina) + " "
					+ " and sifkasa   = " + Integer.parseInt(p_skladiste)
					+ " " + " and brrac     = " + insert_brrac + " ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			while (rs.next()) {
				result = rs.getDouble("iznos");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			this.clear_data();
			return 0;
		}

		return result;
	}

	/**
	 * w_ostalo must be at least 3 characters long, because the command starts after the third
	 * character. This substring is outside the try block.
	 */
	private String Get_info(String w_ostalo) {
		String result = "info";
		// provjeri da li je broj 
		String w_funkcija = w_ostalo.substring(3);
		// The row count stops at the first row whose column 1 is blank, so the table must contain
		// such a row.
		if (w_funkcija.trim().length() == 0) {
			int i = 0;
			for (i = 0; jt.getValueAt(i, 1).toString().trim().compareTo("") != 0; i++) {
			}
			;
			result = "Ukupno stavaka = " + i + " Total "
					+ this.w_total.getText();
			return result;
		}

		if (w_funkcija.trim().length() == 1
				&& w_funkcija.trim().toUpperCase().compareTo("T") == 0) {

			result = "Total " + this.w_total.getText();
			return result;
		}

		try {
			int pom = Integer.parseInt(w_funkcija);
			// The round-trip check accepts only a plain number. "05" parses to 5 but does not
			// match "5", so it falls through. " 5" fails in parseInt. A suffix of "3" shows table
			// row index 2, because item numbers are 1-based.
			if (w_funkcija.trim()
					.compareTo(String.valueOf(pom)) == 0) {
				result = "Stavka="
						+ jt.getValueAt(pom - 1, 0).toString()
						+ " "
						+ jt.getValueAt(pom - 1, 1).toString()
						+ " "
						+ jt.getValueAt(pom - 1, 2).toString()
						+ " "
						+ "Količina="
						+ Double.parseDouble(jt.getValueAt(pom - 1, 3)
								.toString()) + " " + "Cijena="
						+ Double.parseDouble(jt.getValueAt(pom - 1, 4)
								.toString()) + " " + "Popust="
						+ Double.parseDouble(jt.getValueAt(pom - 1, 5)
								.toString()) + " " + "Iznos="
						+ Double.parseDouble(jt.getValueAt(pom - 1, 4)
								.toString()) + " ";

				return result;

			}
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Any other text is echoed back unchanged.
		result = w_funkcija;
		return result;
	}

	/*
	 * kontrolira da li je zadnji broj dokumenta i zaključka isti
	 */
	
	private boolean ctrl_nova_godina(String[] args) {
		con = IniXml.getConnection();
		try {
			Calendar calendar = new GregorianCalendar();
			Date trialTime = new Date();
			calendar.setTime(trialTime);

			int pom_godina = calendar.get(Calendar.YEAR);

			con = IniXml.getConnection();

			// The year bounds are built as date strings from the current calendar year, e.g.
			// '2030-01-01' to '2030-12-31'.
			String sql = 
				"select max(brrac) as brrac "
					+ "  from k_tpluret t1  "
					+ "  where t1.poduzece    = " + p_poduzece.trim()
					+ " and   t1.siftrg      = " + p_trgovina.trim()
					+ " and   t1.sifkasa     = "
					+ p_skladiste
					+ " and   t1.sysdat >= '"
					+ pom_godina
					+ "-01-01'"
					+ " and   t1.sysdat <= '"
					+ pom_godina + "-12-31'";
			    System.out.println("ctrl_nova_godina=" + sql);	
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			int pom_max_brrac = 0;
			while (rs.next()) {
				pom_max_brrac = Fun.myGetInt(rs, "brrac");
			}
			;
			rs.close();
			stmt.close();

			// When no bill number is found in k_tpluret for this year, the maximum is taken from
			// k_tz2 instead.
			if (pom_max_brrac == 0) {

				con = IniXml.getConnection();
				sql = "select max(brrac) as brrac "
						+ "  from k_tz2 t1  " + "  where t1.poduzece    = "
						+ p_poduzece.trim() + " and   t1.siftrg      = "
						+ p_trgovina.trim() + " and   t1.sifkasa     = "
						+ p_skladiste + " and   t1.sysdat >= '"
						+ pom_godina + "-01-01'" + " and   t1.sysdat <= '"
						+ pom_godina + "-12-31'";
			    System.out.println("ctrl_nova_godina=" + sql);	
				stmt = con.createStatement();
				rs = stmt.executeQuery(sql);
				while (rs.next()) {
					pom_max_brrac = Fun.myGetInt(rs, "brrac");
				}
				;
				rs.close();
				stmt.close();
			}
			StartInfo.setText("Nova godina !");
			con = IniXml.getConnection();
			sql = "select broj from tbroj   where poduzece  = "
					+ p_poduzece + "   and godina    = " + p_trgovina
					+ "   and oj        = " + p_skladiste
					+ "   and sifdok    =  580 ";
			System.out.println("ctrl_nova_godina=" + sql);
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			int pom_broj_brrac = 0;
			while (rs.next()) {
				pom_broj_brrac = Fun.myGetInt(rs, "broj");
				// The result set is closed inside the loop and the method returns, so only the
				// first tbroj row is checked.
				rs.close();
				stmt.close();

				// The stored document number (sifdok 580) must be exactly one past the last bill.
				// For example, a last bill of 41 with broj 42 passes. Any other pair exits the
				// program after the dialog.
				if (pom_max_brrac != pom_broj_brrac - 1) {

					String poruka = "Zadnji uneseni račun je = "
							+ pom_max_brrac + "!! \n"
							+ "Broj slijedećeg računa  = " + pom_broj_brrac
							+ "!! \n" + "a trebao bi biti        = "
							+ (pom_broj_brrac + 1) + "!! \n"
							+ "-------------FATAL ERROR ------------------- \n"
							+ "IZLAZIM IZ PROGRAMA  \n"
							+ "NAZOVI ACME SOFT - 555 0100 ILI 555 0101  \n";

					FunDialog.DaNe_Kontrola_DialogS(null, poruka, con, args);
					System.exit(0);
				}

				return true;

			}
			;
			// With no tbroj row the check passes. Only an exception returns false.
			Fun.MyDebug("nema brojeva dokumenata idemo dalje kod nove godine je ok ");
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * args must hold at least 7 entries, in the order poduzece, nivo, skladiste, trgovina, godina,
	 * status, operater. They go into static fields, which the SQL in this class reads.
	 */
	public static void main(String[] args, KasaMenu fc1) throws ParseException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// uctaj ini file
		javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			// A failed ini load is only printed. The options below then fall back to their "mujo"
			// defaults.
			IniXml.IniXml();
		} catch (Exception ep) {

			ep.printStackTrace();

		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

		con = IniXml.getConnection();

		Ka01p01_1 pom = new Ka01p01_1();

		JPanel p_kasa = null;
		try {
			p_kasa = pom.Ka01p01_1(args, fc1);
			pom.setVisible(true);

		} catch (Exception ep) {

			ep.printStackTrace();

		}
	}

}
