/*
 * Closes the current batch of receipt rows for one till (k_tpluret) under a new Z number, then
 * posts the batch's totals onward according to per-company switches. Proc01 reads the args and
 * settings, then runs these steps on connection con with auto-commit off: ctrl_stavake, the
 * row-count check, citaj_broj/update_broj and napravi_z, followed by one commit. After that
 * commit, dodaj_kp_ukupno, dodaj_kp_vrplac and Proknjizi_iru write trgok, tbroj and tira rows
 * through the second connection cons, and Ka01p01_81 and Ka20p01 receive the same 17-slot
 * parameter array. The steps pass data only through instance fields. w_brojac_Z must therefore be
 * set before napravi_z and the postings run, and insert_broj_tk must be set before update_trgok.
 */
package hr.obradex.kasatrg.kasa;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.kasatrg.ka20p01.Ka20p01;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * Each run of main builds a fresh instance. The w_*, s_* and k*_ fields carry values from one step
 * to the next within that run.
 */
public class Ka01p01_80 {

	Document document = null;
	PdfWriter writer;
	/**
	 * Paths and connection settings that Proc01 reads from IniXml.opcije, using the defaults given
	 * at each get call.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset in Proc01. The parse sits outside every try there, so a non-numeric
	 * setting throws straight through to main before any database work starts.
	 */
	public float F_logoOfset;
	/**
	 * Proc01 fetches this connection again before nearly every step. It turns auto-commit off on
	 * what getConnection returns and later commits or rolls back on what that call returns again.
	 * The steps therefore form one unit of work only if getConnection hands back the same
	 * connection each time.
	 */
	public Connection con;
	/**
	 * Second connection, from IniXml.getConnectionS. It carries the tbroj 550/600 counters and the
	 * trgok and tira writes, so those writes are committed or rolled back apart from con.
	 */
	public Connection cons;
	public String naziv_cjenika = "Rac_MP_";
	/**
	 * Proc01 fills these from args[0] to args[8]. The numeric ones are converted when bound to
	 * SQL, through cijeliBroj (trimmed) or Integer.parseInt (not trimmed).
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_tabela = "";
	public String w_broj = "";
	public String w_naziv_obracuna = "";
	public int w_tipiz = 0;
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_zirorac = "";
	public String w_pdv = "";
	public int w_tipira = 0;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazskla = "";
	public String w_nazobracpp = "";
	public String w_nazprom = "";
	/**
	 * The Z number read by citaj_broj from the tbroj row with sifdok 581. napravi_z stamps it into
	 * k_tpluret.z, and every later query uses it to select this batch from k_tz2.
	 */
	public int w_brojac_Z = 0;
	/**
	 * Detail text that a failing step leaves behind. Proc01 appends it to the exception it throws,
	 * and the error dialog shows it.
	 */
	public String w_greska = "";
	/**
	 * Scratch date strings shared by napravi_z and ctrl_stavake while they turn a date text into
	 * the yyyy-MM-dd form that java.sql.Date.valueOf needs.
	 */
	public String ddd,dday,dmonth,dyear,novi_datum;
	/**
	 * Payment code 1. It is written as sifplac on every funkcija 28 row that ctrl_stavake adds,
	 * and as bropri in dodaj_kp_ukupno.
	 */
	public int d_gotovina = 1;
	/**
	 * Switches read by Fun.GetChk under "Ka01p01_80" at indexes 14, 15 and 16. The value 1 turns
	 * on the matching posting step after the commit.
	 */
	public int w_dali_kp_ukupno = 0;  
	public int w_dali_kp_vrplac = 0; 
	public int w_dali_IRA = 0; 
	public int ira_za_trgovinu = 0; 
	/**
	 * Read from the "FIS" setting. When that setting is missing or not numeric, the catch in
	 * Proc01 leaves this at 1.
	 */
	public int w_dali_fiskalizacija = 1; 
	/**
	 * Number taken from the tbroj row with sifdok 550. It becomes trgok.redbr and k_tz2.trgok, and
	 * update_trgok uses it to find the trgok row. When dodaj_kp_vrplac runs, this holds the last
	 * number it took.
	 */
	public int insert_broj_tk = 0; 
	// ira
	public double k1_porvrije = 0.0; 
	/**
	 * Per-tax-group tax (k1_porvrije) and net value (k1_mpvrijebez), plus their running totals and
	 * the running gross (k2_*), computed in Proknjizi_iru.
	 */
	public double k1_mpvrijebez = 0.0; 
	public double k2_porvrije = 0.0; 
	public double k2_mpvrijebez = 0.0; 
	public double k2_mpvrije =0.0; 
	/**
	 * Per-rate totals built in Proknjizi_iru for insert_ira: base (osnov), tax (iznos) and gross
	 * (ukupno) for stopa1 25, 13 and 5, plus the pet sums, which always carry zero tax.
	 */
	public double s_osnov_25 =  0.0;
	public double s_iznos_25  = 0.0;
	public double s_ukupno_25 = 0.0;

	public double  s_osnov_13= 0.0;
	public double s_iznos_13= 0.0;
	public double s_ukupno_13 = 0.0;

	public double s_osnov_5= 0.0;
	public double s_iznos_5= 0.0;
	public double s_ukupno_5 = 0.0;

	public double 	s_osnov_pet = 0.0;
	public double 	s_iznos_pet = 0.0;
	public double 	s_ukupno_pet = 0.0;
	/**
	 * Today's date in the configured dateFormat. insert_ira slices its text at the fixed positions
	 * of dd/MM/yyyy.
	 */
	public JFormattedTextField w_sysdat ;
  
	/**
	 * Row count of tporez for the company, set by getPorezi. getPorezi also uses it to size its
	 * initial array on the next call.
	 */
	public int wbrojac = 0;
	public double w_vrijednost = 0.0;
	public int w_sifpor = 0;
	public int i_sifpor =0;
	public double w_pet =  0.0;
	public double w_sum_pet =0.0;
	/**
	 * Rates and labels read from k_tporstop for the current tax code. The calculation in
	 * Proknjizi_iru uses only tporstop_stopa1.
	 */
	public  double tporstop_stopa1;
	public  String tporstop_oznaka1;
	public  double tporstop_stopa2;
	public  String tporstop_oznaka2;
	public  double tporstop_stopa3;
	public  String tporstop_oznaka3;
	public  double tporstop_stopa4;
	public  String tporstop_oznaka4;
	/**
	 * Share of a gross amount that is tax, in percent, for the current stopa1.
	 */
	public double w_pstp = 0.0;
	public int ppppp= 0;
	/**
	 * Number from the tbroj row with sifdok 600 for the IRA unit. It is written as tira.redbri and
	 * tira.brofak, and update_trgok stores it in trgok.ira.
	 */
	int insert_redbri = 0;


	/**
	 * Runs the whole close-out. args needs at least nine entries; a shorter array throws before
	 * the try and reaches main. Any failing step inside the try throws, which leads to a rollback
	 * on con and an error dialog. Nothing is rethrown to the caller. The outcome is reported
	 * through Ka01p01_1.poruka or a message dialog.
	 */
	public void Proc01(String[] args) {


		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tabela = args[7].trim();
		w_broj = args[8].trim();
		System.out.println("w_tabela-"+w_tabela);
		System.out.println("w_broj-"+w_broj);
		
		 
		try {
			// A failure here is only printed. Reading the settings below goes ahead regardless.
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		
		 this.databaseDirectory =
		 IniXml.opcije.get("databaseDirectory", "mujo");

		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
		this.dbDriver = IniXml.opcije.get("dbDriver", "mujo");
		this.dbUrl = IniXml.opcije.get("dbUrl", "mujo");
		this.dbUser = IniXml.opcije.get("dbUser", "mujo");
		this.dbPassword = IniXml.opcije.get("dbPassword", "mujo");
		this.fontpath = IniXml.opcije.get("fontpath", "mujo");
		this.potpisfontpath = IniXml.opcije.get("potpisfontpath", "mujo");
		this.logoFile = IniXml.opcije.get("logoFile", "0");
		this.logoX = IniXml.opcije.get("logoX", "0");
		this.logoY = IniXml.opcije.get("logoY", "0");
		this.logoposX = IniXml.opcije.get("logoposX", "0");
		this.logoposY = IniXml.opcije.get("logoposY", "0");
		this.logoOfset = IniXml.opcije.get("logoOfset", "0");
		this.F_logoOfset=Float.parseFloat(this.logoOfset);
		con = IniXml.getConnection();
		// These switch reads happen before auto-commit is turned off, so they are not part of the
		// close-out transaction.
		w_dali_kp_ukupno = Fun.GetChk(con, w_poduzece, "Ka01p01_80", 14);
		w_dali_kp_vrplac = Fun.GetChk(con, w_poduzece, "Ka01p01_80", 15);
		w_dali_IRA = Fun.GetChk(con, w_poduzece, "Ka01p01_80", 16);
		try {
			// Any exception, including a non-numeric setting, sets the switch to 1, so the fiscal
			// path runs by default.
			w_dali_fiskalizacija = Integer.parseInt(Fun.GetCheck(con,
					w_poduzece, "FIS","FISKALIZACIJA"  ).trim());
		} catch (Exception e6) {
			w_dali_fiskalizacija = 1;
		}
		try {
			con = IniXml.getConnection();
			// Manual commit lets the rollback in the catch below undo the number update and the
			// k_tpluret/k_tz2 changes together. ctrl_stavake commits each total row it adds, so
			// those rows stay even when a later step fails.
			con.setAutoCommit(false);

			// 0. provjeri da li je dodan ukupno iznos za racun ( funkcija = 28).
			// ako nema oformi i knjizi ukupno po racunu
			if (!ctrl_stavake()) {
				throw new Exception(" Greska  kod Z obračuna  !!" + w_greska);
			}
			
			// When the till has no rows (or the count query fails), Ka20p01 is still called with
			// "1" and "Z-AUTOM" before the run aborts. Only Ka20p01's own exceptions are
			// swallowed.
			if ( w_dali_fiskalizacija == 1 ) {  
				if (!citaj_broj_stavaka()) {
					// Parameter layout shared with Ka20p01 and Ka01p01_81: slots 0 to 6 carry the
					// context, and slots 7 and 8 are set for each callee.
					String[] wparm = { "", "", "", "", "", "", "", "", "", "", "","", "", "", "", "", "" };
					wparm[0] = w_poduzece;
					wparm[1] = w_nivo;
					wparm[2] = w_skladiste;
					wparm[3] = w_trgovina;
					wparm[4] = w_godina;
					wparm[5] = w_status;
					wparm[6] = w_operater; 
					wparm[7] = "";
					wparm[8] = w_brojac_Z+"";
					
					try {
						wparm[7] = "1";
						wparm[8]= "Z-AUTOM";
						Ka20p01.main(wparm);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
					throw new Exception(" Greska  kod Z obračuna  !!" + w_greska);
				}
			}
			// The current counter value becomes this Z's number and the stored value moves one
			// ahead. For example, a stored broj of 41 gives Z 41 and leaves 42 in tbroj.
			if (!citaj_broj()) {
				throw new Exception(" Greska  kod Z obračuna  !!" + w_greska);
			}
			if (!update_broj()) {
				throw new Exception(" Greska  kod Z obračuna  !!" + w_greska);
			}

			
			
			
			
			// Must follow update_broj, because it stamps w_brojac_Z into the rows and then moves
			// them by that number.
			if (!napravi_z()) {
				throw new Exception(" Greska  kod Z obračuna  !!" + w_greska);
			}
			
			con = IniXml.getConnection();
			// From here on the Z is committed. The postings below cannot undo it: the return
			// values of dodaj_kp_ukupno and dodaj_kp_vrplac are ignored, and Proknjizi_iru rolls
			// back only its own work on cons.
			con.commit();
			// Both KP postings can be on at once. Each takes its own 550 numbers and writes its
			// own trgok rows.
			if ( w_dali_kp_ukupno == 1) {  // ako je 1 onda prenosim KPR ukupno u KPR
				dodaj_kp_ukupno( args );   // isto koristim brojac 550
			}
			if ( w_dali_kp_vrplac == 1) {  // ako je 1 onda prenosim KPR po vrsti placanja u KPR
				dodaj_kp_vrplac( args );   // isto koristim brojac 550
			}
			if ( w_dali_IRA == 1) {
				Proknjizi_iru( );   
			}
			
			String[] wparm = { "", "", "", "", "", "", "", "", "", "", "","", "", "", "", "", "" };
			wparm[0] = w_poduzece;
			wparm[1] = w_nivo;
			wparm[2] = w_skladiste;
			wparm[3] = w_trgovina;
			wparm[4] = w_godina;
			wparm[5] = w_status;
			wparm[6] = w_operater; 
			wparm[7] = "";
			wparm[8] = w_brojac_Z+"";
			// Ka01p01_81 gets the Z number as text in slot 8. Slots 7 and 8 are then overwritten
			// for the fiscal call.
			Ka01p01_81.main(wparm);
			if ( w_dali_fiskalizacija == 1 ) {  
				try {
					wparm[7] = "1";
					wparm[8]= "Z-AUTOM";
					Ka20p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			// This check reads the company from Ka01p01_1.p_poduzece, not from w_poduzece. Setting
			// 33 equal to 1 puts the message in the label. Otherwise setting 29 chooses between
			// the label and a modal dialog.
			if ( Fun.GetChk(con, Ka01p01_1.p_poduzece, "Ka01p01_1", 33) == 1) {  // ako je 1 onda NEMA ispisa na ekran
				Ka01p01_1.poruka.setText(" Napravljen je Z obračun broj " + w_brojac_Z);
			} else {
				int w_dali_pdf=Fun.GetChk(con,w_poduzece,"Ka01p01_1",29);
				if ( w_dali_pdf == 1 )
					Ka01p01_1.poruka.setText(" Napravljen je Z obračun broj " + w_brojac_Z);
				else
					Fun.MsgDialog(null," Napravljen je Z obračun broj " + w_brojac_Z);

				
			}

		} catch (Exception sqle) {
			try {
				// Any failure in the try lands here, including exceptions thrown by Ka01p01_81.
				// Errors during the rollback itself are ignored.
				con = IniXml.getConnection();
				con.rollback();
				con.setAutoCommit(true);
				
				
				System.out.println("rollback");
				Fun.ErrDialog(null,sqle.getLocalizedMessage());

			} catch (Exception e) {
			}
			System.out.println("--------------------izlaz exeption K10p101_80");
		}
		
		// Auto-commit is restored on both the success path and the failure path.
		con = IniXml.getConnection();
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}

	}
	/**
	 * Counts the till's k_tpluret rows for the company, year and shop. It returns false with
	 * w_greska set when the count is zero, and false without a message when the query fails.
	 */
	private boolean citaj_broj_stavaka() {
		
		int pom=0;
		try {
			
			
			
			con = IniXml.getConnection();
			String sql = "select count(*) from k_tpluret "
					+ " where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and siftrg    = ?"
					+ "   and sifkasa   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, cijeliBroj(w_poduzece));
			stmt_read.setInt(2, cijeliBroj(w_godina));
			stmt_read.setInt(3, cijeliBroj(w_trgovina));
			stmt_read.setInt(4, cijeliBroj(w_skladiste));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {

					pom = Integer.parseInt(rs.getString(1));
					if ( pom == 0 ) {
						w_greska = "\n  Nema podataka za Z-obračun !!";
						rs.close();
						stmt_read.close();
						return false;
						}
				}

			rs.close();
			stmt_read.close();
 

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return false;

	}

	/**
	 * Reads the Z counter. It binds w_trgovina to godina and w_skladiste to oj, the same columns
	 * update_broj uses, so both methods touch the same tbroj row. A missing row returns false with
	 * w_greska set.
	 */
	private boolean citaj_broj() {
		try {
			con = IniXml.getConnection();
			String sql = "select broj          from tbroj        where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and oj        = ?"
					+ "   and sifdok    =  581 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, cijeliBroj(w_poduzece));
			stmt_read.setInt(2, cijeliBroj(w_trgovina));
			stmt_read.setInt(3, cijeliBroj(w_skladiste));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_brojac_Z = Integer.parseInt(rs.getString(1));

				rs.close();
				stmt_read.close();
				return true;
			} else {
				
				w_greska = "\n Broj 581 misteriozno nestao :)) ";
				System.out.println("Broj 581 misteriozno nestao :)) ");
				System.out.println(sql);
				
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = "\n Greska kod citanja broja 581  ";
		}

		return false;

	}

	/**
	 * Stores w_brojac_Z + 1 in the same tbroj row. The method returns true even when no row
	 * matched.
	 */
	private boolean update_broj() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = ?"
							+ "   and godina    = ?"
							+ "   and oj        = ?"
							+ "   and sifdok    =  581 ");
			stmt.setInt(2, cijeliBroj(w_poduzece));
			stmt.setInt(3, cijeliBroj(w_trgovina));
			stmt.setInt(4, cijeliBroj(w_skladiste));
			
			
			stmt.setInt(1,w_brojac_Z + 1);
			
			stmt.executeUpdate();
			stmt.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = "\n Greska kod update broja 581  ";
		}

		return false;

	}

	/**
	 * Three statements in a fixed order. First every k_tpluret row of this till gets z and today's
	 * date. Then the rows with this z are copied into k_tz2. Then those rows are deleted. Copying
	 * must come before deleting, or the batch would be lost.
	 */
	private boolean napravi_z() {
		try {
			con = IniXml.getConnection();
			// There is no z or godina condition here, so every row still in k_tpluret for this
			// company, shop and till joins this Z.
			PreparedStatement stmt = con
					.prepareStatement("update k_tpluret      set z     = ?  ,        datz  = ?      where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and sifkasa   = ?"
							);

			String dateFormat = "dd/MM/yyyy";
			JFormattedTextField w_datum = new JFormattedTextField(new SimpleDateFormat(
					dateFormat));
			w_datum.setValue(new Date());

			stmt.setInt(1, w_brojac_Z);
			stmt.setInt(3, cijeliBroj(w_poduzece));
			stmt.setInt(4, cijeliBroj(w_trgovina));
			stmt.setInt(5, cijeliBroj(w_skladiste));

			try {
				// The field formats today as dd/MM/yyyy. Positions 0–1 are the day, 3–4 the month
				// and 6 onward the year, reassembled as yyyy-MM-dd for java.sql.Date.valueOf.
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(2, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				w_greska = " \n greska kod datuma Z-a";
				System.out.println(sqlf);
				// Returns before any statement has run, so the rows are left untouched.
				return false;
			}

			stmt.executeUpdate();		
			stmt.close();
			// copy the closed Z items into k_tz2, then remove them from k_tpluret
			con = IniXml.getConnection();
			// select * needs k_tz2 to have k_tpluret's columns in the same order.
			stmt = con.prepareStatement("insert into k_tz2 select * from k_tpluret "
							+ "    where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and sifkasa   = ?"
							+ "   and z         = ?"
							);
			stmt.setInt(1, cijeliBroj(w_poduzece));
			stmt.setInt(2, cijeliBroj(w_trgovina));
			stmt.setInt(3, cijeliBroj(w_skladiste));
			stmt.setInt(4, w_brojac_Z);
			stmt.executeUpdate();		
			stmt.close();

			con = IniXml.getConnection();
			stmt = con.prepareStatement("delete from k_tpluret "
							+ "    where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and sifkasa   = ?"
							+ "   and z         = ?"
							);
			stmt.setInt(1, cijeliBroj(w_poduzece));
			stmt.setInt(2, cijeliBroj(w_trgovina));
			stmt.setInt(3, cijeliBroj(w_skladiste));
			stmt.setInt(4, w_brojac_Z);
			stmt.executeUpdate();
			stmt.close();

										
			
			
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = "\n Greska kod update k_tpluret";
		}

		return false;

	}

	/**
	 * Makes sure every receipt of the blagajna ends with a funkcija 28 total. A missing one is
	 * inserted, with vrijednost and pet equal to the sums of all that receipt's rows. Returns
	 * false on a date or insert error; with no rows it inserts nothing and returns true.
	 */
	private boolean ctrl_stavake() {
		try {
			con = IniXml.getConnection();

			String sql = "select    t1.vrijednost "
					+ " ,  t1.brrac "
					+ "     ,  t1.redbr "
					+ "     ,  t1.pet "
					+ "     ,  t1.funkcija "
					+ "     ,  t1.datz "
					+ "     from k_tpluret t1 "
					+ "    where t1.poduzece    = ?"
					+ " and   t1.siftrg      = ?"
					+ " and   t1. godina     = ?"
					+ " and   t1.sifkasa     = ?"

					+ " order by  t1.brrac,t1.funkcija asc , t1.redbr "
					;
			System.out.println("ctrl_stavke="+sql);
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, cijeliBroj(w_poduzece));
			stmt.setInt(2, cijeliBroj(w_trgovina));
			stmt.setInt(3, cijeliBroj(w_godina));
			stmt.setInt(4, cijeliBroj(w_skladiste));
			ResultSet rs = stmt.executeQuery();

			// The first row seeds w_brrac, so it does not look like a change of receipt. This
			// local w_pet hides the field of the same name.
			boolean prvi_prolaz = true;
			int w_brrac = 0;
			int w_funkcija = 0;
			int w_redbr = 0;
			String w_datum = "";
			double w_suma = 0;
			double w_pet = 0;

			while ( rs.next()) {
				if ( prvi_prolaz ) {
					w_brrac = Fun.myGetInt(rs , "brrac");
					w_redbr = Fun.myGetInt(rs , "redbr");
					w_datum = Fun.myGetString(rs , "datz");
					prvi_prolaz = false;
				}

				// A new brrac closes the previous receipt. The check uses the sums gathered so
				// far, before the current row is added. For example, if receipt 5 has funkcija 0
				// rows worth 10 and 15, then on receipt 6's first row the last funkcija is 0, so a
				// total row worth 25 is inserted for receipt 5.
				if ( w_brrac != Fun.myGetInt(rs , "brrac" )) {
					// insert ukupno
					if ( w_funkcija != 28 ) {
						Fun.MyDebug(" nema ukupno za racun="+w_brrac);
						try {
							con = IniXml.getConnection();
							String dbq = "INSERT INTO "
									+ "k_tpluret "
									+ "( poduzece  , "
									+ "     siftrg    , "
									+ "     godina    , "
									+ "     sifkasa   , "
									+ "     brrac     , "
									+ "     redbr     , "
									+ "     funkcija  , "
									+ "     plu       , "
									+ "     sifart    , "
									+ "     kolicina  , "
									+ "     cijena1   , "
									+ "     cijena2   , "
									+ "     popust    , "
									+ "     vrijednost, "
									+ "     datz      , "
									+ "     z         , "
									+ "     oper      , "
									+ "     sifplac   , "
									+ "     sysdat    , "
									+ "     status    , "
									+ "     trgok     , "
									+ "     sifpart   , "
									+ "     pet       , "
									+ "     vrijeme "
									+ "\t\t ) VALUES  "
									+ "            ( ?,?,?,?,?, "
									+ "     ?,?,?,?,?, "
									+ "     ?,?,?,?,?, "
									+ "     ?,?,?,?,?, "
									+ "     ?,?,?,? "
									+ "        ) ";

							PreparedStatement stmti = con.prepareStatement ( dbq );

							// Unlike cijeliBroj(), these parse the args without trimming. A
							// value with surrounding spaces passes the queries above but
							// throws here.
							stmti.setInt(1,  Integer.parseInt(w_poduzece));
							stmti.setInt(2,  Integer.parseInt(w_trgovina));
							stmti.setInt(3,  Integer.parseInt(w_godina));
							stmti.setInt(4,  Integer.parseInt(w_skladiste));
							stmti.setInt(5,  w_brrac);
							// The added total uses redbr 9999 and funkcija 28, with zero quantity,
							// prices and discount. vrijednost is the receipt's sum of row values.
							stmti.setInt(6,  9999);
							stmti.setInt(7,  28);
							stmti.setString(8,  "" );
							stmti.setInt(9,  1);
							stmti.setDouble(10,  0.0);
							stmti.setDouble(11,  0.0);
							stmti.setDouble(12,  0.0);
							stmti.setDouble(13,  0.0);
							stmti.setDouble(14,  w_suma);

							try {
								// The datz text of the previous row is assumed to be laid out as
								// yyyy-MM-dd: year from positions 0–3, month from 5–6 and day from
								// 8 onward. The same date fills both datz and sysdat.
								ddd = w_datum;
								dday = ddd.substring(8);
								dmonth = ddd.substring (5,7);
								dyear = ddd.substring(0,4);
								novi_datum = dyear + "-" + dmonth+ "-" + dday;

								stmti.setDate    (15, java.sql.Date.valueOf(novi_datum));
								stmti.setDate    (19, java.sql.Date.valueOf(novi_datum));
							} catch ( Exception sqlf) {
								System.out.println ( sqlf );
								// This returns false without setting w_greska, so Proc01's error
								// message carries no detail.
								return false;
							}
							stmti.setInt    (16, 0);
							stmti.setString (17, w_operater);
							stmti.setInt    (18, d_gotovina);
							stmti.setInt    (20, 0);
							stmti.setInt    (21, 0);
							stmti.setInt    (22, 0);
							stmti.setDouble (23, w_pet);
							stmti.setString    (24, Fun.MyTime() + "");

							System.out.println( stmti.toString() );

							stmti.executeUpdate();
							stmti.close();
							// Commits at once, so the added total survives even if a later step in
							// Proc01 rolls back.
							con.commit();

							Fun.progLog(con,
									w_poduzece,
									w_nivo,
									w_skladiste,
									w_trgovina,
									w_godina,
									w_status, w_operater, "Ka01p01_80" ,   " Dodan ukupno za racun=" + w_brrac + " iznos = " + w_suma);
						} catch (Exception sqle) {
							Fun.MyDebug( " greska kod dodaj 28 za racun =" + w_brrac);
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
							return false;
						}
					}

					// promjena u w_brrac
					w_brrac = Fun.myGetInt(rs , "brrac" ) ;
					w_funkcija = 0;
					w_suma = 0;
					w_pet = 0;
				}

				// w_funkcija always holds the last row's funkcija, which is what the
				// receipt-change check reads.
				w_funkcija = Fun.myGetInt(rs , "funkcija") ;
				w_suma = w_suma + Fun.myGetDouble(rs , "vrijednost") ;
				w_pet = w_pet + Fun.myGetDouble(rs , "pet") ;

				w_redbr = Fun.myGetInt(rs , "redbr");
				w_datum = Fun.myGetString(rs , "datz");
			}

			// The loop only writes a total when brrac changes, so the last receipt is checked
			// here. With no rows at all, nothing is checked or inserted.
			if ( !prvi_prolaz && w_funkcija != 28 ) {
				Fun.MyDebug(" nema ukupno za racun="+w_brrac);
				try {
					con = IniXml.getConnection();
					String dbq = "INSERT INTO "
							+ "k_tpluret "
							+ "( poduzece  , "
							+ "     siftrg    , "
							+ "     godina    , "
							+ "     sifkasa   , "
							+ "     brrac     , "
							+ "     redbr     , "
							+ "     funkcija  , "
							+ "     plu       , "
							+ "     sifart    , "
							+ "     kolicina  , "
							+ "     cijena1   , "
							+ "     cijena2   , "
							+ "     popust    , "
							+ "     vrijednost, "
							+ "     datz      , "
							+ "     z         , "
							+ "     oper      , "
							+ "     sifplac   , "
							+ "     sysdat    , "
							+ "     status    , "
							+ "     trgok     , "
							+ "     sifpart   , "
							+ "     pet       , "
							+ "     vrijeme "
							+ "\t\t ) VALUES  "
							+ "            ( ?,?,?,?,?, "
							+ "     ?,?,?,?,?, "
							+ "     ?,?,?,?,?, "
							+ "     ?,?,?,?,?, "
							+ "     ?,?,?,? "
							+ "        ) ";

					PreparedStatement stmti = con.prepareStatement ( dbq );

					stmti.setInt(1,  Integer.parseInt(w_poduzece));
					stmti.setInt(2,  Integer.parseInt(w_trgovina));
					stmti.setInt(3,  Integer.parseInt(w_godina));
					stmti.setInt(4,  Integer.parseInt(w_skladiste));
					stmti.setInt(5,  w_brrac);
					stmti.setInt(6,  9999);
					stmti.setInt(7,  28);
					stmti.setString(8,  "" );
					stmti.setInt(9,  1);
					stmti.setDouble(10,  0.0);
					stmti.setDouble(11,  0.0);
					stmti.setDouble(12,  0.0);
					stmti.setDouble(13,  0.0);
					stmti.setDouble(14,  w_suma);

					try {
						ddd = w_datum;
						dday = ddd.substring(8);
						dmonth = ddd.substring (5,7);
						dyear = ddd.substring(0,4);
						novi_datum = dyear + "-" + dmonth+ "-" + dday;

						stmti.setDate    (15, java.sql.Date.valueOf(novi_datum));
						stmti.setDate    (19, java.sql.Date.valueOf(novi_datum));
					} catch ( Exception sqlf) {
						System.out.println ( sqlf );
						return false;
					}
					stmti.setInt    (16, 0);
					stmti.setString (17, w_operater);
					stmti.setInt    (18, d_gotovina);
					stmti.setInt    (20, 0);
					stmti.setInt    (21, 0);
					stmti.setInt    (22, 0);
					stmti.setDouble (23, w_pet);
					stmti.setString(24, Fun.MyTime() + "");

					System.out.println( stmti.toString() );

					stmti.executeUpdate();
					stmti.close();
					con.commit();

					Fun.progLog(con,
							w_poduzece,
							w_nivo,
							w_skladiste,
							w_trgovina,
							w_godina,
							w_status, w_operater, "Ka01p01_80",   " Dodan ukupno za racun=" + w_brrac + " iznos = " + w_suma);
				} catch (Exception sqle) {
					Fun.MyDebug( " greska kod dodaj 28 za racun =" + w_brrac);
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
			}

			// Also reached when the result set is empty, in which case nothing is inserted.
			rs.close();
			stmt.close();

			return true;
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println ( sqle.getMessage());

			w_greska = "\n Greska kod update k_tpluret";
			return false;
		}
	}

		/**
		 * Writes one trgok row holding the summed vrijednost of this Z's funkcija 0 rows whose
		 * k_tplu.ambalaza is 'R', then sets trgok on all of this Z's k_tz2 rows. The ambalaza
		 * condition in WHERE drops rows with no matching k_tplu row. The 550 number is taken and
		 * advanced even when the query returns no row, and the k_tz2 update still runs in that
		 * case.
		 */
		private boolean dodaj_kp_ukupno( String [] args  ) {
			try {
			// skidam datum
				String dateFormat = "dd/MM/yyyy";
				// Today's date is split into day, month and year here and rejoined as yyyy-MM-dd
				// at the insert.
				JFormattedTextField w_datpri = new  JFormattedTextField(new SimpleDateFormat(dateFormat));
				w_datpri.setValue(new Date());
				String ddd = w_datpri.getText();
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
			  
				
				
				con = IniXml.getConnection();
			  
				String sql = ""
					+ "select    "	
					+ "  sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  " 
					+ "  ,  sum(t1.vrijednost) as vrijednost  " 
					+ "  ,  sum(t1.pet) as pet   " 
					+ "  ,  t2.ambalaza   "
					+ " from k_tz2 t1 "	
					+ "      left join k_tplu t2  on " 
					+ "           t1.poduzece    = t2.poduzece   "
					+ "  and  t1.siftrg      = t2.siftrg    "
					+ "  and  t1.plu         = t2.plu       "
					+ " where t1.poduzece    = ?"
					+ " and   t1.siftrg      = ?"
					+ " and   t1. godina     = ?"
					+ " and   t1.sifkasa     = ?"
					+ " and   t1.z           = ?"
					+ " and   t2.ambalaza    = 'R' "
					+ " and   funkcija = 0 "	 					
					+ " group by  t2.ambalaza  " 
					+ " order by  t2.ambalaza  "    ;
					
				System.out.println(sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, cijeliBroj(w_poduzece));
				stmt_read.setInt(2, cijeliBroj(w_trgovina));
				stmt_read.setInt(3, cijeliBroj(w_godina));
				stmt_read.setInt(4, cijeliBroj(w_skladiste));
				stmt_read.setInt(5, w_brojac_Z);
				ResultSet rs = stmt_read.executeQuery();
					// ako imam KP sa racunima SKINI BROJ TRGOVINSKOG KNJIGOVODSTVA
					if (!citaj_broj_tk()) {
						rs.close();
						stmt_read.close();
						return false;
					}
		
					if (!update_broj_tk()) {
						rs.close();
						stmt_read.close();
						return false;
					}

						if (rs.next() ) {
							Fun.MyDebug("Blagajna "+w_skladiste+" Z-" + w_brojac_Z+"-iznos="+Fun.myGetDouble(rs,"vrijednost"));
							cons = IniXml.getConnectionS();
							// Column values in bind order: redbr is the 550 number, dobavljac the
							// till, bropri the payment code, and brdost a label. For example, till
							// 3 with Z 41 gives "Blagajna 3 Z-41". zobrac holds the sum, and brupl
							// and kasaz both hold the Z number.
							PreparedStatement stmt = cons.prepareStatement("insert into trgok ( "
										+ "  poduzece "+
										" ,  godina   "+
										" ,  siftrg   "+
										" ,  redbr    "+
										" ,  datknjiz "+
										" ,  dobavljac"+
										" ,  bropri   "+
										" ,  brdost   "+
										" ,  mpvribez "+
										" ,  vpor     "+
										" ,  mpvrije  "+
										" ,  zobrac   "+
										" ,  zo       "+
									    " ,  status   "+
										" ,  brupl    "+
										" ,  ira      "+
										" ,  kasaz    "+ 
										" ) values ("	+
										" ?,?,?,?,?, "			+		 
										" ?,?,?,?,?, "			+		 
										" ?,?,?,?,?, "			+		 
										" ?,?"			+
										")");
						        // upis // 
							stmt.setInt(1, Integer.parseInt(w_poduzece) ); 
							stmt.setInt(2, Integer.parseInt(w_godina) );   
							stmt.setInt(3, Integer.parseInt(w_trgovina) );  
							stmt.setInt(4, insert_broj_tk );
							try {
								String novi_datum = dyear + "-" + dmonth + "-" + dday;
								stmt.setDate(5, java.sql.Date.valueOf( novi_datum ) );
							} catch (Exception sqlf) {
								// A bad date is only printed, and the insert still goes ahead.
								System.out.println(sqlf);
							}
							int broj_blagajne=Integer.parseInt(w_skladiste);
							int  pom_sifplac = d_gotovina;
							stmt.setInt(6, broj_blagajne ); 
							stmt.setInt(7, pom_sifplac);
							stmt.setString(8,"Blagajna "+broj_blagajne+" Z-" + w_brojac_Z );
							stmt.setDouble(9,0);
							stmt.setDouble(10,0);
							stmt.setDouble(11,0);
							stmt.setDouble(12,Fun.myGetDouble(rs,"vrijednost"));
							stmt.setInt(13,2);
							stmt.setInt(14,0);
							stmt.setInt(15,w_brojac_Z);
							stmt.setInt(16,0);
							stmt.setInt(17,w_brojac_Z);
						      	 		    
						    Fun.MyDebug(stmt.toString());
						    stmt.executeUpdate();
						    stmt.close(); 
						}
							
						rs.close();
						stmt_read.close();
						// update z tabele
						con = IniXml.getConnection();
						// This runs on con, which is still in manual-commit mode after Proc01's
						// commit. The change lasts once Proc01 turns auto-commit back on, which
						// JDBC defines as committing, and a later exception in Proc01 rolls it
						// back.
						PreparedStatement stmt1 = con.prepareStatement("update k_tz2     set trgok   = ? " 
									     + "     where poduzece    = ?"
										 + " and   siftrg      = ?"
									     + " and   godina     = ?"
									     + " and   sifkasa     = ?"
									     + " and   z           = ?");
								stmt1.setInt(1,insert_broj_tk);
								stmt1.setInt(2, cijeliBroj(w_poduzece));
								stmt1.setInt(3, cijeliBroj(w_trgovina));
								stmt1.setInt(4, cijeliBroj(w_godina));
								stmt1.setInt(5, cijeliBroj(w_skladiste));
								stmt1.setInt(6, w_brojac_Z);
 	
									Fun.MyDebug(stmt1.toString());
									stmt1.executeUpdate();
									stmt1.close();		

		
			    return true;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
			
		}
		/**
		 * Reads the 550 counter for company, year (godina) and shop (oj) with FOR UPDATE, which
		 * locks the row while cons's transaction is open. It returns false when no row exists or
		 * the query fails.
		 */
		private boolean citaj_broj_tk() {
			try {
				cons = IniXml.getConnectionS();
				String sql = "select broj          from tbroj        where poduzece  = ?"
						+ "   and godina    = ?"
						+ "   and oj        = ?"
						+ "   and sifdok    =  550 "
						+ "for update ";
				Fun.MyDebug("BROJ TK-"+sql);
				PreparedStatement stmt_read = cons.prepareStatement(sql);
				stmt_read.setInt(1, cijeliBroj(w_poduzece));
				stmt_read.setInt(2, cijeliBroj(w_godina));
				stmt_read.setInt(3, cijeliBroj(w_trgovina));
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					insert_broj_tk = Fun.myGetInt(rs,"broj");
						rs.close();
					stmt_read.close();
					return true;
				} else {
					rs.close();
					stmt_read.close();
					return false;
				}
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return false;
		}
		/**
		 * Stores insert_broj_tk + 1 in the same 550 row. It returns true even when no row matched.
		 */
		private boolean update_broj_tk() {
			try {
				cons = IniXml.getConnectionS();
				PreparedStatement stmt = cons.prepareStatement("update tbroj         set broj = ?      where poduzece  = ?"
								+ "   and godina    = ?"
								+ "   and oj        = ?"
								+ "   and sifdok    =  550 ");
				stmt.setInt(2, cijeliBroj(w_poduzece));
				stmt.setInt(3, cijeliBroj(w_godina));
				stmt.setInt(4, cijeliBroj(w_trgovina));
			  
				stmt.setInt(1, insert_broj_tk + 1);
				stmt.executeUpdate();
				return true;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return false;

		}
		/**
		 * Writes one trgok row per payment code. The inner query sums each receipt's funkcija 0
		 * 'R' rows and takes the receipt's code from its funkcija 28 row. The outer query adds
		 * those sums by code. For example, receipts worth 20 (code 1), 5 (code 3) and 10 (code 1)
		 * give two rows: code 1 with 30 and code 3 with 5.
		 */
		private boolean dodaj_kp_vrplac( String [] args  ) {
			try {
			// skidam datum
				String dateFormat = "dd/MM/yyyy";
				JFormattedTextField w_datpri = new  JFormattedTextField(new SimpleDateFormat(dateFormat));
				w_datpri.setValue(new Date());
				String ddd = w_datpri.getText();
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
			  
				
				
				con = IniXml.getConnection();
			 
		
				String sql = ""
					+ "  select t5.sifplac "	
					+ " ,sum(t5.vrijednost)as vrijednost "	
					+ " from ( "
				 	+ " select   " 
				 	+ " t1.brrac,"
				 	+ " ( select t3.sifplac from k_tz2 t3 " 
				 	+ " where t3.poduzece    = ?"
					+ " and   t3.siftrg      = ?"
					+ " and   t3. godina     = ?"
					+ " and   t3.sifkasa     = ?"
					+ " and   t3.z           = ?"
					+ " and   t3.brrac = t1.brrac "
					+ " and   t3.funkcija = 28 " 
					+ " ) as sifplac ,"
					+ " sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  , " 
					+ " sum(t1.vrijednost) as vrijednost  , " 
					+ " sum(t1.pet) as pet   ,  " 
					+ " t2.ambalaza  "
					+ " from k_tz2 t1 "
					+ "     left join k_tplu t2  on "
					+ "          t1.poduzece    = t2.poduzece    "
					+ "     and  t1.siftrg      = t2.siftrg      "
					+ "     and  t1.plu         = t2.plu         "
					+ " where t1.poduzece    = ?"
					+ " and   t1.siftrg      = ?"
					+ " and   t1. godina     = ?"
					+ " and   t1.sifkasa     = ?"
					+ " and   t1.z           = ?"
					+ " and   t2.ambalaza    = 'R' "
					+ " and   funkcija = 0 "	 					
					+ " group by  t1.brrac,t2.ambalaza  " 
					+ " order by  t1.brrac,t2.ambalaza  "    
					+ " ) t5 "
					+ " group by t5.sifplac "
					;
					
				System.out.println("TK po vrplac-"+sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				// Parameters 1–5 bind the subquery that finds the payment code, and 6–10 bind the
				// outer query. Both use the same five values.
				stmt_read.setInt(1, cijeliBroj(w_poduzece));
				stmt_read.setInt(2, cijeliBroj(w_trgovina));
				stmt_read.setInt(3, cijeliBroj(w_godina));
				stmt_read.setInt(4, cijeliBroj(w_skladiste));
				stmt_read.setInt(5, w_brojac_Z);
				stmt_read.setInt(6, cijeliBroj(w_poduzece));
				stmt_read.setInt(7, cijeliBroj(w_trgovina));
				stmt_read.setInt(8, cijeliBroj(w_godina));
				stmt_read.setInt(9, cijeliBroj(w_skladiste));
				stmt_read.setInt(10, w_brojac_Z);
				ResultSet rs = stmt_read.executeQuery();
				while (rs.next() ) {
					Fun.MyDebug("Blagajna "+w_skladiste+" Z-" + w_brojac_Z+"-iznos="+Fun.myGetDouble(rs,"vrijednost"));
					// ako imam KP sa racunima SKINI BROJ TRGOVINSKOG KNJIGOVODSTVA
					if (!citaj_broj_tk()) {
						return false;
					}
		
					if (!update_broj_tk()) {
						return false;
					}

			    cons = IniXml.getConnectionS();
				PreparedStatement stmt = cons.prepareStatement("insert into trgok ( "
									+ "  poduzece "+
									" ,  godina   "+
									" ,  siftrg   "+
									" ,  redbr    "+
									" ,  datknjiz "+
									" ,  dobavljac"+
									" ,  bropri   "+
									" ,  brdost   "+
									" ,  mpvribez "+
									" ,  vpor     "+
									" ,  mpvrije  "+
									" ,  zobrac   "+
									" ,  zo       "+
								    " ,  status   "+
									" ,  brupl    "+
									" ,  ira      "+
									" ,  kasaz    "+ 
									" ) values ("	+
									" ?,?,?,?,?, "			+		 
									" ?,?,?,?,?, "			+		 
									" ?,?,?,?,?, "			+		 
									" ?,?"			+
									")");
					        // upis // 
						stmt.setInt(1, Integer.parseInt(w_poduzece) ); 
						stmt.setInt(2, Integer.parseInt(w_godina) );   
						stmt.setInt(3, Integer.parseInt(w_trgovina) );  
						stmt.setInt(4, insert_broj_tk );
						try {
							String novi_datum = dyear + "-" + dmonth + "-" + dday;
							stmt.setDate(5, java.sql.Date.valueOf( novi_datum ) );
						} catch (Exception sqlf) {
							System.out.println(sqlf);
						}
						int broj_blagajne=Integer.parseInt(w_skladiste);
						// The code stored in trgok passes through citaj_vrplac. The k_tz2 update
						// below still matches on the unmapped code from the result row.
						int  pom_sifplac = citaj_vrplac(Fun.myGetInt(rs, "sifplac"));
						stmt.setInt(6, broj_blagajne ); 
						stmt.setInt(7, pom_sifplac);
						stmt.setString(8,"Blagajna "+broj_blagajne+" Z-" + w_brojac_Z );
						stmt.setDouble(9,0);
						stmt.setDouble(10,0);
						stmt.setDouble(11,0);
						stmt.setDouble(12,Fun.myGetDouble(rs,"vrijednost"));
						stmt.setInt(13,2);
						stmt.setInt(14,0);
						stmt.setInt(15,w_brojac_Z);
						stmt.setInt(16,0);
						stmt.setInt(17,w_brojac_Z);
					      	 		    
					    Fun.MyDebug(stmt.toString());
					    stmt.executeUpdate();
					    stmt.close(); 
						con = IniXml.getConnection();
						// Marks only the k_tz2 rows of receipts whose funkcija 28 row carries this
						// payment code, so each receipt points to the trgok row of its own code.
						PreparedStatement stmt1 = con.prepareStatement("update k_tz2     set trgok   = ? " 
									+ "     where poduzece    = ?"
									+ " and   siftrg      = ?"
									+ " and   godina     = ?"
									+ " and   sifkasa     = ?"
									+ " and   z           = ?"
									+ " and brrac in "
									+ " ( select brrac from k_tz2 t3 " 
									+ " where t3.poduzece    = ?"
									+ " and   t3.siftrg      = ?"
									+ " and   t3. godina     = ?"
									+ " and   t3.sifkasa     = ?"
									+ " and   t3.z           = ?"
									+ " and   t3.funkcija = 28 "
									+ " and   t3.sifplac  =  ?"
									+ " )  " 
									);
								stmt1.setInt(1,insert_broj_tk);
								stmt1.setInt(2, cijeliBroj(w_poduzece));
								stmt1.setInt(3, cijeliBroj(w_trgovina));
								stmt1.setInt(4, cijeliBroj(w_godina));
								stmt1.setInt(5, cijeliBroj(w_skladiste));
								stmt1.setInt(6, w_brojac_Z);
								stmt1.setInt(7, cijeliBroj(w_poduzece));
								stmt1.setInt(8, cijeliBroj(w_trgovina));
								stmt1.setInt(9, cijeliBroj(w_godina));
								stmt1.setInt(10, cijeliBroj(w_skladiste));
								stmt1.setInt(11, w_brojac_Z);
								stmt1.setInt(12, Fun.myGetInt(rs, "sifplac"));
 	
									Fun.MyDebug(stmt1.toString());
									stmt1.executeUpdate();
									stmt1.close();		

		
				}	 
			    return true;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
			
		}
		/**
		 * Maps a payment code through tvrplac.sifplac2. A missing row, a sifplac2 of 0 or a query
		 * error all return the input. For example, code 3 with sifplac2 0 stays 3, while code 3
		 * with sifplac2 1 becomes 1.
		 */
		private int  citaj_vrplac(int sifplac) {
			
			int ret_sifplac = sifplac;
			try {
				
				con = IniXml.getConnection();
			  
				String sql = ""
					+ " select sifplac2      "
					+ " from tvrplac        "
					+ " where poduzece  = ?"
					+ " and   sifplac   = ?";
					
					
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, cijeliBroj(w_poduzece));
				stmt_read.setInt(2, sifplac);
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					ret_sifplac = Fun.myGetInt(rs,"sifplac2");
					if ( ret_sifplac == 0 )
						ret_sifplac = sifplac;
					rs.close();
					stmt_read.close();
					return ret_sifplac;
				} else {
					rs.close();
					stmt_read.close();
					return ret_sifplac;
				}
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return ret_sifplac;
			
		}
		
		
		/**
		 * Builds one tira row for this Z from the k_tz2 sales, split by tax rate, and links it to
		 * trgok. The accumulators are reset first because they are instance fields. The counter,
		 * the tira insert and the trgok update run on cons with manual commit, so a failure rolls
		 * them back together and returns false.
		 */
		private boolean Proknjizi_iru( ) {
			k1_porvrije = 0.0; 
			k1_mpvrijebez = 0.0; 
			k2_porvrije = 0.0; 
			k2_mpvrijebez = 0.0; 
			k2_mpvrije =0.0; 
	// Clear inputs 
			s_osnov_25 =  0.0;
			s_iznos_25  = 0.0;
			s_ukupno_25 = 0.0;
	
			s_osnov_13= 0.0;
			s_iznos_13= 0.0;
			s_ukupno_13 = 0.0;

			s_osnov_5= 0.0;
			s_iznos_5= 0.0;
			s_ukupno_5 = 0.0;

			s_osnov_pet = 0.0;
			s_iznos_pet = 0.0;
			s_ukupno_pet = 0.0;
	// clear inputs    end  
			w_vrijednost = 0.0; 
			w_sifpor = 0;
			i_sifpor = 0;
			w_pet =   0.0;
			w_sum_pet = 0.0;
	
			
			  String dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			w_sysdat = new JFormattedTextField(new SimpleDateFormat(
						dateFormat));
			w_sysdat.setValue(new Date());
			// Called for its side effect of setting wbrojac; the array it returns is not kept.
			getPorezi();
			
			try {
				cons = IniXml.getConnectionS();
				cons.setAutoCommit(false);
				// Groups this Z's funkcija 0 rows whose k_tplu.ambalaza is 'R', 'A' or 'U' by tax
				// code. It gives one row per sifpor with summed vrijednost and pet. The join to
				// k_tporstop adds no columns and filters nothing.
				String sql=" select "
					+ "    t2.sifpor  "
					+ ",  sum(t1.vrijednost)as vrijednost " 
					+ ",  sum(t1.pet) as pet " 
					+ "  from  k_tz2 t1 "
					+ "  left join k_tplu t2  on  " 
					+ "  t1.poduzece = t2.poduzece " 
					+ " and  t1.siftrg = t2.siftrg " 
					+ " and  t1.plu = t2.plu    "
					+ " left join k_tporstop t3  "
					+ " on t3.poduzece = t1.poduzece "
					+ " and t3.sifpor = t2.sifpor "
					+ " and  t3.status   = 0 "
					+ "   where   t1.poduzece    = ?"
					+ " and t1.godina      = ?"
					+ " and t1.siftrg      = ?"
					+ " and t1.sifkasa     = ?"
					+ " and t1.z           =  ?"
					+ " and t1.funkcija  = 0  "
					+ " and  t2.ambalaza  in ('R','A','U' )" 
					+ " group by t2.sifpor "
					+ " order by t2.sifpor " ;
				Fun.MyDebug("--work select IRA -->"+sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, cijeliBroj(w_poduzece));
				stmt_read.setInt(2, cijeliBroj(w_godina));
				stmt_read.setInt(3, cijeliBroj(w_trgovina));
				stmt_read.setInt(4, cijeliBroj(w_skladiste));
				stmt_read.setInt(5, w_brojac_Z);
				ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {	
				// The pet part is taken out of the gross here and added separately at the end of
				// the loop body.
				w_vrijednost = rs.getDouble("vrijednost") -rs.getDouble("pet") ;
				w_sifpor = rs.getInt("sifpor");
				w_pet = rs.getDouble("pet");
				w_sum_pet = w_sum_pet+rs.getDouble("pet");
				try {
					String sql1 = " select  "
						+ " stopa1  "
						+ ",  oznaka1  "
						+ ",  stopa2  "
						+ ",  oznaka2  "
						+ ",  stopa3  "
						+ ",  oznaka3  "
						+ ",  stopa4  "
						+ ",  oznaka4   "
						+ " from k_tporstop  " 
						+ " where poduzece = ?"
						+ " and sifpor = ?"
						+ " and status =  0 ";
					stmt_read = con.prepareStatement(sql1);
					stmt_read.setInt(1, cijeliBroj(w_poduzece));
					stmt_read.setInt(2, w_sifpor);
					ResultSet rs1 = stmt_read.executeQuery();
					if (rs1.next()) {
						tporstop_stopa1 = Fun.myGetDouble(rs1,"stopa1");
						tporstop_oznaka1 = Fun.myGetString(rs1,"oznaka1");
						tporstop_stopa2 = Fun.myGetDouble(rs1,"stopa2");
						tporstop_oznaka2 = Fun.myGetString(rs1,"oznaka2");
						tporstop_stopa3 = Fun.myGetDouble(rs1,"stopa3");
						tporstop_oznaka3 = Fun.myGetString(rs1,"oznaka3");
						tporstop_stopa4 = Fun.myGetDouble(rs1,"stopa4");
						tporstop_oznaka4 = Fun.myGetString(rs1,"oznaka4");
					} else {
						tporstop_stopa1 = 0.0;
						tporstop_stopa2 = 0.0;
						tporstop_stopa3 = 0.0;
						tporstop_stopa4 = 0.0;
						stmt_read.close();
					}
					stmt_read.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				// Tax share of a gross amount. For stopa1 25 this is 100·25/125 = 20, so a gross
				// of 125.00 gives tax 25.00 and base 100.00. For 13 it is about 11.504, so a gross
				// of 113.00 gives tax 13.00.
				w_pstp =  100.0*tporstop_stopa1/(100.0+tporstop_stopa1);
				k1_porvrije = w_vrijednost*w_pstp/100.0;
				k1_mpvrijebez = w_vrijednost-k1_porvrije;
				k2_porvrije =  k2_porvrije+ k1_porvrije ;
				k2_mpvrijebez = k2_mpvrijebez + k1_mpvrijebez;
				k2_mpvrije = k2_mpvrije + w_vrijednost;
				ppppp  = w_sifpor;
//				ukupno kao u KP
				if (tporstop_stopa1 == 25.0) {
					// Keeps the code of the last 25 % group; insert_ira writes it to tira.sifpor.
					i_sifpor =  w_sifpor;
					s_osnov_25 = s_osnov_25 + (w_vrijednost - k1_porvrije);
					s_iznos_25 = s_iznos_25 + k1_porvrije;
					s_ukupno_25 = s_ukupno_25 + (w_vrijednost  );
				 
				}
				if (tporstop_stopa1 == 13.0) {
					s_osnov_13 = s_osnov_13 +   (w_vrijednost - k1_porvrije);
					s_iznos_13 = s_iznos_13 + k1_porvrije;
					s_ukupno_13 = s_ukupno_13 +(w_vrijednost);
				}
				if (tporstop_stopa1 == 5.0) {
					s_osnov_5 = s_osnov_5 +     (w_vrijednost - k1_porvrije);
					s_iznos_5 = s_iznos_5 + k1_porvrije;
					s_ukupno_5 = s_ukupno_5 +(w_vrijednost );
				}
				// Any other nonzero rate shows an error dialog and the loop goes on. That group's
				// amount lands in the k2_* totals but in no bucket, so tira.iznos leaves it out.
				if ( tporstop_stopa1 != 0.0 && tporstop_stopa1 != 5.0  && tporstop_stopa1 != 13.0  && tporstop_stopa1 != 25.0 ) {
					Fun.MyDebug("fali porezzzzz!! ");
					Fun.ErrDialog(null," ERROR - Čudna porezna stopa kod knjiženja u iru "+tporstop_stopa1);
					
				}
					// Added for every group whatever its rate, so the pet part always sits in the
					// separate zero-tax total.
					s_osnov_pet = s_osnov_pet  +    w_pet;
					s_iznos_pet = s_iznos_pet +  0; // nema PDV-a na KT;
					s_ukupno_pet = s_ukupno_pet+(w_pet);
				 
			}
			
			  // The steps run in this order: read the 600 counter, advance it, insert into tira,
			  // then link trgok. Each one throws on failure into the catch below. A missing
			  // ttrgovin row also throws after showing a dialog.
			  if (citaj_ira_za_trgovinu()) {
					citaj_broj_ira();
					update_broj_ira();
					insert_ira( );
					update_trgok( );
  
					// Turning auto-commit back on commits the pending tbroj, tira and trgok
					// changes on cons.
					cons.setAutoCommit(true);
					return true;
				}  else {
					Fun.ErrDialog(null," Polje IRA kopd trgovine nije unešeno !!");
					throw new Exception(Fun.Convert(" Polje IRA kopd trgovine nije unešeno!"));
				}
			    
				
			} catch (Exception e) {
				
				try {
					cons.rollback();
					cons.setAutoCommit(true);
					

				} catch (Exception e1) {
				}
				
				return false;
			}

		}
	 
		/**
		 * Builds a table of tax codes: sifpor, nazpor cut to 30 characters, and three zero
		 * Doubles. A name shorter than 30 characters makes substring throw, so it is stored whole.
		 * If the queries fail, the array sized from the previous wbrojac is returned, which has
		 * zero rows on an instance's first call.
		 */
		public Object[][] getPorezi() {
			Object[][] results = new Object[wbrojac][5];
			try {
				String sql = "select "	
					+ "sifpor "	   		// 1  
					+ ", nazpor " 	// 2
					+ " from tporez " 
					+ " where  poduzece = ?"
					+ " order by sifpor  ";
				String sql_count = " select count(*) from tporez  where  poduzece = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, cijeliBroj(w_poduzece));
				ResultSet rs = stmt_read.executeQuery();
				PreparedStatement stmt_count = con.prepareStatement(sql_count);
				stmt_count.setInt(1, cijeliBroj(w_poduzece));
				ResultSet rs1 = stmt_count.executeQuery();
				rs1.next();
				wbrojac = rs1.getInt(1);
				rs1.close();
				stmt_count.close();
				results = new Object[wbrojac][5];
				int i = 0;
				double zero = 0.0;
				// The i < wbrojac guard keeps the loop inside the array if more rows come back
				// than were counted.
				while ((i < wbrojac) && (rs.next())) {
					results[i][0] = new Integer(Fun.myGetInt(rs,"sifpor"));
					try {
						results[i][1] = Fun.myGetString(rs,"nazpor").substring(0,
								30);
					} catch (Exception sqle) {
						results[i][1] = Fun.myGetString(rs,"nazpor");
					}
					results[i][2] = new Double(zero);
					results[i][3] = new Double(zero);
					
					results[i][4] = new Double(zero);
					i++;
				}
				rs.close();
				stmt_read.close();

				return results;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return results;
		}
		
		
		/**
		 * Reads the 600 counter for the IRA unit and year. When no row exists, it inserts one with
		 * broj 1 and uses 1, so update_broj_ira then stores 2. Any failure is rethrown as an
		 * exception with a converted message.
		 */
		private boolean citaj_broj_ira() throws  Exception  {
			
			 
			try {
				
				
				cons = IniXml.getConnectionS();
				String sql = "select broj          from tbroj        where poduzece  = ?"
						+ "   and oj        = ?"
						+ "   and godina    = ?"
						+ "   and sifdok    =  600 ";
				PreparedStatement stmt_read = cons.prepareStatement(sql);
				stmt_read.setInt(1, cijeliBroj(w_poduzece));
				stmt_read.setInt(2, ira_za_trgovinu);
				stmt_read.setInt(3, cijeliBroj(w_godina));
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					insert_redbri = rs.getInt(1);
				} else {
					PreparedStatement stmt = cons.prepareStatement("insert into tbroj( "+
					 "  poduzece "+
					 " , godina "+
					 " , sifdok "+
					 " , oj "+
					 " , broj " +
					 " ) values(?,?,600,?,1 )");
					stmt.setInt(1, cijeliBroj(w_poduzece));
					stmt.setInt(2, cijeliBroj(w_godina));
					stmt.setInt(3, ira_za_trgovinu);
					
					Fun.MyDebug(stmt.toString());
					stmt.executeUpdate();
					insert_redbri = 1;
				}
	
				rs.close();
				stmt_read.close();
 
				return true;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new  Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
			}
	 
		}
		/**
		 * Stores insert_redbri + 1 in the same 600 row; failures are rethrown.
		 */
		private boolean update_broj_ira() throws  Exception  {
			try {
				cons = IniXml.getConnectionS();
				PreparedStatement stmt = cons.prepareStatement("update tbroj         set broj = ?      where poduzece  = ?"
								+ "   and oj        = ?"
								+ "   and godina    = ?"
								+ "   and sifdok    =  600 ");
				stmt.setInt(2, cijeliBroj(w_poduzece));
				stmt.setInt(3, ira_za_trgovinu);
				stmt.setInt(4, cijeliBroj(w_godina));
			  
				stmt.setInt(1, insert_redbri  + 1);
				stmt.executeUpdate();
				return true;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new  Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"+sqle.getMessage()));
			}
		}
		/**
		 * Inserts one tira row with 50 bound columns. Of the values computed in this class: redbri
		 * and brofak are the 600 number, sifpart is the shop, sifpor is i_sifpor, and iznos is the
		 * sum of the four ukupno totals. neoporez holds the pet total, kposnov/kpporez the 25 %
		 * base and tax, t5 the 5 % pair and t13 the 13 % pair. For example, 125 + 113 + 0 + 10
		 * gives an iznos of 248.
		 */
		private boolean insert_ira( ) throws Exception {
			
			try {
				cons = IniXml.getConnectionS();
				PreparedStatement stmt = cons.prepareStatement("insert into tira ( "+  
				" poduzece "+  
				" ,  oj"+  
				" ,  godina"+  
				" ,  redbri"+  
				" ,  brofak"+  
				" ,  datfak"+  
				" ,  datdvo"+  
				" ,  sifpart"+  
				" ,  maticni"+  
				" ,  sifpor"+  
				" ,  iznos"+  
				" ,  neoporez"+  
				" ,  neizvoz"+  
				" ,  neostalo"+  
				" ,  cl15osnov"+  
				" ,  cl15porez"+  
				" ,  kposnov"+  
				" ,  kpporez"+  
				" ,  rjeseno"+  
				" ,  autom"+  
				" ,  broobr"+  
				" ,  opisfak"+  
				" ,  automsk"+  
				" ,  nulaosn"+  
				" ,  autosk"+  
				" ,  autook"+  
				" ,  t10osnov"+  
				" ,  t10porez"+  
				" ,  dev"+  
				" ,  iznosd"+  
				" ,  netuzem"+  
				" ,  t23osnov"+  
				" ,  t23porez"+  
				" ,  t25osnov"+  
				" ,  t25porez"+  
				" ,  sifras"+  
				" ,  autogk"+  
				" ,  rj"+  
				" ,  t5osnov"+  
				" ,  t5porez"+  
				" ,  ne11b"+  
				" ,  sifosl"+  
				" ,  siftran"+  
				" ,  redbru"+  
				" ,  test"+  
				" ,  t13osnov"+  
				" ,  t13porez"+  
				" ,  brrac"+  
				" ,  prostor"+  
			    " ,  napl_ur"+
				" )  values ("	+
				"  ?,?,?,?,?,?,?,?,?,?," 		 		 
				+ "?,?,?,?,?,?,?,?,?,?," 			 		 
				+ "?,?,?,?,?,?,?,?,?,?," 			 		 
				+ "?,?,?,?,?,?,?,?,?,?," 			 		 
				+ "?,?,?,?,?,?,?,?,?,? )"				 		 
				);	

				stmt.setInt(1, Integer.parseInt(w_poduzece) );  
				stmt.setInt(2,ira_za_trgovinu); 
				stmt.setInt(3, Integer.parseInt(w_godina) );  
				stmt.setInt(4,insert_redbri ); //  redbri
				stmt.setInt(5,insert_redbri ); //  brofak
				
				try {
					// Assumes w_sysdat's text follows dd/MM/yyyy positions. If the configured
					// dateFormat lays it out differently, valueOf fails and the error is only
					// printed.
					String ddd_1 = w_sysdat.getText();
					String dday_1 = ddd_1.substring(0, 2);
					String dmonth_1 = ddd_1.substring(3, 5);
					String dyear_1 = ddd_1.substring(6);
					String novi_datum = dyear_1 + "-" + dmonth_1 + "-"
					+ dday_1;
					stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}
				
				try {
					String ddd_1 = w_sysdat.getText();
					String dday_1 = ddd_1.substring(0, 2);
					String dmonth_1 = ddd_1.substring(3, 5);
					String dyear_1 = ddd_1.substring(6);
					String novi_datum = dyear_1 + "-" + dmonth_1 + "-"
					+ dday_1;
					stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}
				stmt.setInt(8,  Integer.parseInt(w_trgovina)); 
				stmt.setString(9," "); 
				stmt.setInt(10,i_sifpor); 
				stmt.setDouble(11,s_ukupno_25+s_ukupno_13+s_ukupno_5+s_ukupno_pet); 
				stmt.setDouble(12,s_ukupno_pet);
				stmt.setDouble(13,0);
				stmt.setDouble(14,0);
				stmt.setDouble(15,0);
				stmt.setDouble(16,0); 
				stmt.setDouble(17,s_osnov_25); 
				stmt.setDouble(18,s_iznos_25); 
				stmt.setDouble(19,0);
				stmt.setDouble(20,0);
				stmt.setDouble(21,0);
				// Description text built from today's date text, the Z number and the till.
				stmt.setString(22,"automatika  za "+w_sysdat.getText()+" z = "+w_brojac_Z+" kasa = "+w_skladiste);
				stmt.setInt(23,0);
				stmt.setDouble(24,0); 
				stmt.setInt(25,0); 
				stmt.setInt(26,0);
				stmt.setDouble(27,0);
				stmt.setDouble(28,0);
				stmt.setInt(29,0); 
				stmt.setDouble(30,0);
				stmt.setDouble(31,0);
				stmt.setDouble(32,0);
				stmt.setDouble(33,0);
				stmt.setDouble(34,0);
				stmt.setDouble(35,0);
				stmt.setInt(36,0);
				stmt.setInt(37,0); 
				stmt.setInt(38,0); 
				stmt.setDouble(39,s_osnov_5);
				stmt.setDouble(40,s_iznos_5);
				stmt.setInt(41,0);
				stmt.setInt(42,8); 
				stmt.setInt(43,1);
				stmt.setInt(44,0);
				stmt.setInt(45,0); 
				stmt.setDouble(46,s_osnov_13); 
				stmt.setDouble(47,s_iznos_13);
				stmt.setInt(48,0);
				stmt.setString(49," "); 
				stmt.setInt(50,0); 
				Fun.MyDebug("INSERT IRA="+stmt.toString());
				stmt.executeUpdate();	
				stmt.close();		
				return true;
				
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					throw new  Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
				}
			}
		/**
		 * Links the trgok row whose redbr is insert_broj_tk to the tira number. If no KP step ran
		 * in this instance, insert_broj_tk is still 0.
		 */
		private boolean update_trgok( ) throws Exception {
			
				try {
					cons = IniXml.getConnectionS();
					  PreparedStatement stmt = cons.prepareStatement("update trgok     set ira =  ?"
							+ " where poduzece  = ?"
							+ "   and godina    = ?"
							+ "   and siftrg    = ?"
							+ "   and redbr = ?");
					stmt.setInt(1, insert_redbri);
					stmt.setInt(2, cijeliBroj(w_poduzece));
					stmt.setInt(3, cijeliBroj(w_godina));
					stmt.setInt(4, cijeliBroj(w_trgovina));
					stmt.setInt(5, insert_broj_tk);
					Fun.MyDebug(stmt.toString());
					stmt.executeUpdate();	
					return true;
					
					} catch (Exception sqle) {
						sqle.printStackTrace();
						Fun.MyDebug(sqle.getMessage());
						throw new  Exception(Fun.Convert("Gre{ka kod a`uriranja trgok !\n"+sqle.getMessage()));
					}
				}
		/**
		 * Reads ttrgovin.ira for the shop into ira_za_trgovinu, resetting it to 0 first. It
		 * returns false only when the shop has no row, and rethrows query errors.
		 */
		private boolean citaj_ira_za_trgovinu( ) throws Exception {
			ira_za_trgovinu = 0;
			try {
				cons = IniXml.getConnectionS();
				String sql = " select ira  from ttrgovin t1 "
						+ " where " 
						+ "               t1.poduzece  = ?"
						+ " and  t1.siftrg  = ?";

				PreparedStatement stmt_read = cons.prepareStatement(sql);
				stmt_read.setInt(1, cijeliBroj(w_poduzece));
				stmt_read.setInt(2, cijeliBroj(w_trgovina));
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					ira_za_trgovinu = Fun.myGetInt(rs, "ira");
					rs.close();
					stmt_read.close();
					return true;
				} else {
					rs.close();
					stmt_read.close();
					return false;
				}

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new Exception(Fun.Convert("Gre{ka kod ~itanja oj za iru !"));
			}

		}		

	/**
	 * Trims and parses a numeric arg. A null arg or a non-numeric value throws, which the calling
	 * method's catch block handles.
	 */
	private static int cijeliBroj(String vrijednost) {
		return Integer.parseInt(vrijednost.trim());
	}

	/**
	 * Proc01 handles its own failures inside its try. This catch sees only exceptions raised
	 * outside that try, such as a short args array or a non-numeric logoOfset.
	 */
	public static void main(String[] args) {
		
		try {
			Ka01p01_80 m = new Ka01p01_80();
			m.Proc01(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
		
	}

}
