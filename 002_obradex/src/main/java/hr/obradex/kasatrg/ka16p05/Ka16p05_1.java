/*
 * Prints, to a POS printer port, a recapitulation of summed values per Z number from table k_tz2,
 * filtered by ranges given on the command line. All work runs in the constructor. It copies the
 * arguments, loads IniXml and PosXml options, parses and checks the date range, and reads print
 * flags from tchk through read_chk and read_chk1. It then opens a FileWriter on the configured
 * port. Report0 writes the title and the filter ranges and hands the same writer to Pisi_rek,
 * which queries the database and prints one padded row per result plus a grand total. Fun_pos
 * helpers write the header, footer and control strings around the report in a fixed order.
 */
package hr.obradex.kasatrg.ka16p05;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;
import hr.obradex.util.RFormat;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * State lives in instance fields shared by the constructor and the private report methods; only
 * the output writer is passed along as a parameter.
 */
public class Ka16p05_1 {
	Document document = null;
	PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Fixed pattern used when echoing the dates on the printout, independent of the configured
	 * dateFormat that parses the arguments.
	 */
	String stdateFormat = "dd.MM.yyyy";
	public float F_logoOfset;
	public Connection con;
	public String naziv_cjenika = "Xobr_arh_";
	
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	public String w_datumod = "";
	public String w_datumdo = "";
	
	public String w_zod = "";
	public String w_zdo = "";
	public String w_sifartod = "";
	public String w_sifartdo = "";
	public String w_sifporod = "";
	public String w_sifpordo = "";
	public String w_robod = "";
	public String w_robdo = "";
	public String w_racod = "";
	public String w_racdo = "";
	
	/**
	 * Parsed from w_datumod and w_datumdo with the configured dateFormat; the constructor
	 * guarantees d_datumod is not after d_datumdo.
	 */
	Date d_datumod;
	Date d_datumdo;
	/**
	 * Integer forms of the range arguments, bound as lower and upper query bounds in Pisi_rek and
	 * echoed by Report0; the article range w_sifartod/w_sifartdo stays text.
	 */
	int   i_zod   =0;
	int   i_zdo   =0;
	int   i_sifporod = 0;
	int   i_sifpordo = 0;
	int   i_robod  = 0;
	int   i_robdo  = 0;
	int   i_racod  = 0;
	int   i_racdo  = 0;
	
	
	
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
	 * k_vrije holds the summed value of the row Pisi_rek is currently printing.
	 */
	public double k_kolicina = 0;
	public double k_cijena1 = 0;
	public double k_vrije = 0;
	public double k_rabvrije = 0;
	public double k_pet = 0;
	public double k_pet_kom = 0;
	public double k_porez = 0;
	public double k_porvrije = 0;
	public double k_zanaplatu = 0;
	public double k_sumrabvrije = 0;
	public double k1_kolicina = 0;
	public double k1_cijena1 = 0;
	public double k1_vrije = 0;
	public double k1_pet = 0;
	public double k1_pet_kom = 0;
	public double k1_rabvrije = 0;
	public double k1_porez = 0;
	public double k1_porvrije = 0;
	public double k1_zanaplatu = 0;
	public double k1_osnovica0 = 0;
	public double k1_osnovica10 = 0;
	public double k1_osnovica22 = 0;
	public double k1_osnovica23 = 0;
	public String w_glava = "";
	public int w_daliglava = 0;
	/**
	 * Filled by read_chk from tchk rows in redni order; a flag whose row is missing keeps 0.
	 */
	public int w_dali_pdv = 0;
	public int w_dali_storno = 0;
	public int w_dali_naknada = 0;
	public int w_dali_sat = 0;
	public int w_dali_s_robgrup = 0;
	public int w_dali_s_grup = 0;
	public int w_dali_s_RAUN = 0;
	public int w_dali_s_vrplac = 0;
	public int w_dali_reknak = 0;
	public int w_dali_ambalaza = 0;
	public int w_dali_reknak_1 = 0;
	public int w_dali_numerirati_X = 0;
	public int w_brojac_x = 0;
	
	public int w_brojac_racuna = 0;
	public String w_nazplac = "";
	public int pomak_strane = 0;
	public String w_naziv_dokumenta = "RAČUN";
	public String w_pozivnabroj ="partner-računN";
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	   public FileWriter  out;
	   /**
	    * Path handed to FileWriter; stays lpt1 when PosXml lacks the key or fails to load.
	    */
	   public String  z_port ="lpt1";
	   // PRINTER
	   public String[] z_glava1={"","","","","","","","","",""};
	   public String  z_centrirati_naslov="0";
	   public String  z_init_string="";
	   public String  z_pomak_string="";
	   public String  z_cut_string="";
	   public String  z_open_string="";
	 
	   public String[] z_rep={"","","","","","","","","",""};
	   public String w_crta = "----------------------------------------";
	   public String w_crta1 = "                  ----------------------";
	   public String w_zaglavlje_racuna = " Kom.    Naziv art.      Cijena   IZNOS";
	   /**
	    * Set by read_chk1; Report0 checks them to choose a character conversion for its title
	    * text.
	    */
	   public int w_dali_croascii = 0;
	   public int w_dali_czs = 0;
	   
	/**
	 * Needs at least 22 arguments; indices 17 to 19 are not read, and a shorter array throws
	 * ArrayIndexOutOfBoundsException before any option is loaded.
	 */
	public Ka16p05_1(String[] args) throws BMException {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];
		w_datumdo = args[8];
		w_zod = args[9];
		w_zdo = args[10];
		w_sifartod = args[11];
		w_sifartdo = args[12];
		w_sifporod = args[13];
		w_sifpordo = args[14];
		w_robod = args[15];
		w_robdo = args[16];
		w_racod = args[20];
		w_racdo = args[21];

		try {
			// A load failure is rethrown as BMException so the caller of the constructor sees it,
			// unlike the later PosXml and printing failures.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
			throw new BMException(ep.toString());
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		fontpath = IniXml.opcije.get("fontpath", "mujo");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "mujo");
		// Unparsable dates end construction with a BMException carrying a message for the user.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			d_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try {
			d_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		// Equal dates pass; only a start strictly after the end is rejected.
		if (d_datumod.after(d_datumdo)) {
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}
		i_zod = Fun.Str2Int(w_zod);
		i_zdo = Fun.Str2Int(w_zdo);
		i_sifporod = Fun.Str2Int(w_sifporod);
		i_sifpordo = Fun.Str2Int(w_sifpordo);
		i_robod = Fun.Str2Int(w_robod);
		i_robdo = Fun.Str2Int(w_robdo);
		i_racod = Fun.Str2Int(w_racod);
		i_racdo = Fun.Str2Int(w_racdo);
		logoFile = IniXml.opcije.get("logoFile", "mujo");
		logoX = IniXml.opcije.get("logoX", "mujo");
		logoY = IniXml.opcije.get("logoY", "mujo");
		logoposX = IniXml.opcije.get("logoposX", "mujo");
		logoposY = IniXml.opcije.get("logoposY", "mujo");
		logoOfset = IniXml.opcije.get("logoOfset", "mujo");
		// parseFloat throws NumberFormatException on non-numeric option text, and nothing here
		// catches it, so construction stops before printing.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		// PosXml failures are only printed: fields keep whatever was loaded before the failure or
		// their initial values, and printing still goes ahead.
		try {
			PosXml.PosXml();
			z_port = PosXml.opcije.get("z_port", "lpt1");
			z_glava1[0] = PosXml.opcije.get("z_glava1", "nema z_glava1");
			z_glava1[1] = PosXml.opcije.get("z_glava2", "nema z_glava1");
			z_glava1[2] = PosXml.opcije.get("z_glava3", "nema z_glava1");
			z_glava1[3] = PosXml.opcije.get("z_glava4", "nema z_glava1");
			z_glava1[4] = PosXml.opcije.get("z_glava5", "nema z_glava1");
			z_glava1[5] = PosXml.opcije.get("z_glava6", "nema z_glava1");
			z_glava1[6] = PosXml.opcije.get("z_glava7", "nema z_glava1");
			z_glava1[7] = PosXml.opcije.get("z_glava8", "nema z_glava1");
			z_glava1[8] = PosXml.opcije.get("z_glava9", "nema z_glava1");
			z_glava1[9] = PosXml.opcije.get("z_glava10", "nema z_glava1");
			z_centrirati_naslov = PosXml.opcije.get("z_centrirati_naslov","0");
			z_init_string  = PosXml.opcije.get("z_init string", "mujo");
			z_pomak_string = PosXml.opcije.get("z_pomak_string", "mujo");
			z_cut_string   = PosXml.opcije.get("z_cut_string", "mujo");
			z_open_string  = PosXml.opcije.get("z_open_string", "mujo");
			z_rep[0] = PosXml.opcije.get("z_rep1", "");
			z_rep[1] = PosXml.opcije.get("z_rep2", "");
			z_rep[2] = PosXml.opcije.get("z_rep3", "");
			z_rep[3] = PosXml.opcije.get("z_rep4", "");
			z_rep[4] = PosXml.opcije.get("z_rep5", "");
			z_rep[5] = PosXml.opcije.get("z_rep6", "");
			z_rep[6] = PosXml.opcije.get("z_rep7", "");
			z_rep[7] = PosXml.opcije.get("z_rep8", "");
			z_rep[8] = PosXml.opcije.get("z_rep9", "");
			z_rep[9] = PosXml.opcije.get("z_rep10", "");
			System.out.println("init-"+z_init_string);
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		
		try {
			try {
				// Flags must be read before printing, because Report0 consults w_dali_czs and
				// w_dali_croascii.
				read_chk();
				read_chk1();
				// This local writer shadows the out field and is what every print helper receives;
				// the finally block closes it even when a later step throws.
				FileWriter out = new FileWriter(z_port);
				try {
				// Output order is init string, header lines, report body, footer lines, a dashed
				// line, the operator/date header, then the feed and cut strings.
				Fun_pos.KontrolniToPrt(z_init_string,out);
				Fun_pos.GlavaRacuna(z_glava1,out,Integer.parseInt(z_centrirati_naslov));
				Report0(out);
				Fun_pos.RepRacuna(z_rep,out);
				Fun_pos.Pisi_red(w_crta,out);
				// pisi podatke na izlazne stavke Z zaglavlje--datum 
				GregorianCalendar dod = new GregorianCalendar();
				System.out.println("--vrijeme--" + dod.get(Calendar.HOUR_OF_DAY) +":"+dod.get(Calendar. MINUTE)+":"+ dod.get(Calendar.SECOND) );
				// Calendar.MONTH is zero-based, hence the +1. The month is zero-padded but the day
				// is not, so month 3, day 5 yields ".03.5" after the year.
				int w_mj = dod.get(Calendar.MONTH)+1;
				String mjesec = "";
				if (w_mj < 10) {
					  mjesec = "0" + w_mj; 
				  } else {
					  mjesec = "" + w_mj;
				  }
				String w_sada = dod.get(Calendar.YEAR)+ "." + mjesec + "." + dod.get(Calendar.DAY_OF_MONTH) ;
				System.out.println("DATUM == "+w_sada);
				// w_skladiste must parse as an int; otherwise NumberFormatException reaches the
				// outer catch after the finally has closed the port, and feed and cut are never
				// sent.
				Fun_pos.ZaglavljeRacuna("",out, w_operater,w_sada,Integer.parseInt(w_skladiste));
				Fun_pos.KontrolniToPrt(z_pomak_string,out);
				Fun_pos.KontrolniToPrt(z_cut_string,out);
				
				} finally {
					out.close();
				}
			}  catch (IOException e) {
				e.printStackTrace();
			} // catch
		} catch (Exception e) {
			e.printStackTrace();
		} // catch
	} // end of Ka16p05_1 constructor

		// ========================  report0  =====		
	private void Report0(FileWriter out) {
		try {
			String w_stavke = "Rekapitulacija Z obračuna";
			// Conversion works on the ISO-8859-2 bytes of the text; w_dali_czs selects
			// Fun.ToCROASCI and w_dali_croascii selects Fun.ToCZS, and when both are 1 both run in
			// turn.
			if (w_dali_czs == 1)  w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
			if (w_dali_croascii == 1) w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
			Fun_pos.Pisi_red("",out);
			Fun_pos.Pisi_red("          Rekapitulacija Z-ova" ,out);
			Fun_pos.Pisi_red("Od datuma  " + Fun.FormatDate(d_datumod,stdateFormat)+
								" do " + Fun.FormatDate(d_datumdo,stdateFormat),out);
			// The lower article bound gets a "0" prefix before RFormat; the upper bound is printed
			// as given.
			Fun_pos.Pisi_red("Od artikla " + RFormat.RFormat("0" +w_sifartod.trim(),0,24),out);
			Fun_pos.Pisi_red("Do artikla " + RFormat.RFormat(w_sifartdo.trim(),0,24),out);
			Fun_pos.Pisi_red("Od Z-a           "+ RFormat.RFormat(i_zod,0,4) +" do       "+RFormat.RFormat(i_zdo,0,4),out);
			Fun_pos.Pisi_red("Od poreza        "+ RFormat.RFormat(i_sifporod,0,4)+" do       "+RFormat.RFormat(i_sifpordo,0,4),out);
			Fun_pos.Pisi_red("Od robne grupe   "+ RFormat.RFormat(i_robod,0,4)+" do       "+RFormat.RFormat(i_robdo,0,4),out);
			Fun_pos.Pisi_red("Od računa        "+ RFormat.RFormat(i_racod,0,4) +" do       "+RFormat.RFormat(i_racdo,0,4),out);
			Fun_pos.Pisi_red(w_crta,out);
			Pisi_rek(out);
		}  
		catch (Exception e) {
			e.printStackTrace();
		} // catch
	} // end Report0

		// ========================  Pisi_rek  =====		
	private void Pisi_rek(FileWriter out) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			DecimalFormat f_iznos = new DecimalFormat ("##,###,##0.00");    
			DecimalFormat f_proc = new DecimalFormat ("##,###,##0.00");    
			DecimalFormat f_sifra = new DecimalFormat ("#####0");
			String pom1 = "";
			int pp = 0;
			int j = 0;
			double ks_vrije = 0;
			String w_stavke = " ";
			con = IniXml.getConnection();
			// Only funkcija 0 rows are summed, giving one result row per (z, datz) pair ordered by
			// z, so a Z whose rows carry two dates prints twice. The fifteen placeholders must be
			// bound in the order below.
			String sql = "select    sum(case when (t1.funkcija = 0) then t1.vrijednost else 0 end) as vrijednost  "+
			",  t1.z          , max(datz) as datum   from k_tz2 t1        "+
			"left join k_tplu t2  on           "+
			"t2.poduzece    = t1.poduzece      and  t2.siftrg      = t1.siftrg        and  t2.plu         = t1.plu       "+
			"left join trobgrup t3 on            "+
			"t3.poduzece = t1.poduzece      and   t3.sifrogr  = t2.sifodj    "+
			"where t1.poduzece    = ? " +
			" and   t1.siftrg      = ? " +
			" and   t1.sifkasa     = ? " + 
			" and   t1.datz   between  ? and ? " +
			" and   t1.z      between  ? and ? " +
			" and   t1.plu    between  ? and ? " +
			" and   t2.sifpor between  ? and ? " +
			" and   t2.sifodj between  ? and ? " +
			" and   t1.brrac  between  ? and ? " + 
			" and   t2.ambalaza   != 'N' " +
			" and   funkcija = 0 " +
			" group by   t1.z,t1.datz" +
			" order by  t1.z" ;
			
			stmt = con.prepareStatement(sql);    
			
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgovina.trim());
			// w_skladiste fills the sifkasa placeholder.
			stmt.setString(3, w_skladiste);
			//4,5-- datum
			stmt.setDate(4, new java.sql.Date(d_datumod.getTime()));
			stmt.setDate(5, new java.sql.Date(d_datumdo.getTime()));
			 // 6,7  parameti
			stmt.setInt(6,  i_zod);
			stmt.setInt(7,  i_zdo);
			// The plu bounds are bound as text through Fun.safeSetString, while all other ranges
			// are bound as ints.
			Fun.safeSetString(stmt, 8, w_sifartod.trim(),64);
			Fun.safeSetString(stmt, 9, w_sifartdo.trim(),64);
			stmt.setInt(10,  i_sifporod);
			stmt.setInt(11,  i_sifpordo);
			stmt.setInt(12,  i_robod);
			stmt.setInt(13,  i_robdo);
			stmt.setInt(14,  i_racod);
			stmt.setInt(15,  i_racdo);
			rs = stmt.executeQuery();
			Fun.MyDebug(stmt.toString());
			while (rs.next()) {
				w_stavke = "";
				k_vrije  = Fun.myGetDouble(rs, "vrijednost");
				ks_vrije = ks_vrije + k_vrije;
				int z = Fun.myGetInt(rs, "z");
				// Right-aligns the Z number to six characters: z 42 formats as "42", length 2, so
				// the loop runs for j 2 to 5 and prepends four spaces. Longer numbers are not cut.
				pom1 = f_sifra.format(z);
				pp =  pom1.trim().length();
				Fun.MyDebug("--pp---"+pp);
				j = 0;
				for (j=pp ; j<6 ; j++){
					Fun.MyDebug("-----"+j);
					pom1 = " "+pom1;
				}
				w_stavke = w_stavke + pom1  + "  ";
				// datum iz oblika yyyy-MM-dd u dd.MM.yyyy
				String datum = Fun.myGetString(rs, "datum");
				String dday = " ";
				String dmonth = " ";
				String dyear = "";
				try {
					dday = datum.substring(8);
					dmonth = datum.substring(5,7);
					dyear = datum.substring(0,4);
				}
				catch(Exception sqlf) {
					System.out.println(sqlf);
				}
				String novi_datum = dday+"."+dmonth+"."+dyear;
				w_stavke = w_stavke + novi_datum;
				// Right-aligns the amount to twelve characters: 1234.5 formats as "1,234.50"
				// (eight characters) and gets four leading spaces. The separators follow the
				// default locale.
				pom1 = f_iznos.format(k_vrije);
				pp =  pom1.length();
				j=0;
				for (j=pp ; j<12 ; j++){
					pom1 = " "+pom1;
				}
				w_stavke = w_stavke + " "  + pom1 ;
				Fun_pos.Pisi_red(w_stavke,out);
			}
			Fun_pos.Pisi_red(w_crta,out);
			w_stavke = "UKUPNO           ";
			// The grand total is padded to thirteen characters, one more than the row amounts,
			// after the wider "UKUPNO" label.
			pom1 = f_iznos.format(ks_vrije);
			pp =  pom1.length();
			j=0;
			for (j=pp ; j<13 ; j++){
				pom1 = " "+pom1;
			}
			w_stavke = w_stavke + " "  + pom1 ;
			Fun_pos.Pisi_red(w_stavke,out);
			Fun_pos.Pisi_red("",out);
			
		}  
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // catch
		finally {
			// Closes the result set and statement, ignoring close errors; the connection stays
			// referenced by con.
			try { if (rs != null) rs.close(); } catch (Exception e) {}
			try { if (stmt != null) stmt.close(); } catch (Exception e) {}
		}
	} // end Pisi rek
		// ========================  broj racuna =====		
			private boolean citaj_broj_racuna() {
				// dohvati broj dokumenta 580
				boolean dohvati_broj = true;
				// The condition is always true, so the block always runs.
				if  (1==1) {
					try {
						
						con = IniXml.getConnection();
						String sql = "select broj          from tbroj        where poduzece  = ? "
						+"   and godina    = ? "
						+"   and oj        = ? "
						+"   and sifdok    =  580 ";
						PreparedStatement stmt_read = con.prepareStatement(sql);
						stmt_read.setString(1, w_poduzece);
						stmt_read.setString(2, w_trgovina);
						stmt_read.setString(3, w_skladiste);
						ResultSet rs = stmt_read.executeQuery();
						if ( rs.next() ) {
							// The broj column is read as text and parsed; a null or non-numeric
							// value throws, which the catch turns into false.
							w_brojac_racuna = Integer.parseInt(rs.getString(1));
						    rs.close();
						    stmt_read.close();
							return true;
						} else {
							System.out.println("Broj 580 misteriozno nestao :)) ");
							System.out.println(sql);
							rs.close();
							stmt_read.close();
							return false;
						}
					}
					catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						dohvati_broj = false;
					}
				}
				return dohvati_broj;
			} // end citaj_broj_racuna
		
						
		// ========================  read_chk  ================================
		private boolean read_chk() {
			// dohvati programe za određene nivoe
			try {
				con = IniXml.getConnection();
				String sql = "select status from tchk "
				+ "where  poduzece     = ? "
				+ " and program  = 'Ka01p01_50' "
				+ " order by redni";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				ResultSet rs = stmt_read.executeQuery();
				
				while ( rs.next() ) {
					w_dali_pdv = Fun.myGetInt(rs,"status");
					break;
				} 
				
				while ( rs.next() ) {
					w_dali_storno = Fun.myGetInt(rs,"status");
					break;
				} 
				
				while ( rs.next() ) {
					w_dali_naknada = Fun.myGetInt(rs,"status");
					break;
				} 
				while ( rs.next() ) {
					w_dali_sat  = Fun.myGetInt(rs,"status");
					break;
				} 
				
				while ( rs.next() ) {
					w_dali_s_robgrup = Fun.myGetInt(rs,"status");
					break;
				} 
				
				while ( rs.next() ) {
					w_dali_s_grup = Fun.myGetInt(rs,"status");
					break;
				} 
				while ( rs.next() ) {
					w_dali_s_vrplac = Fun.myGetInt(rs,"status");
					break;
				} 
				while ( rs.next() ) {
					w_dali_s_RAUN = Fun.myGetInt(rs,"status");
					break;
				} 
				while ( rs.next() ) {
					w_dali_reknak = Fun.myGetInt(rs,"status");
					break;
				} 
				while ( rs.next() ) {
					w_dali_ambalaza = Fun.myGetInt(rs,"status");
					break;
				} 
				while ( rs.next() ) {
					w_dali_reknak_1 = Fun.myGetInt(rs,"status");
					break;
				} 
				while ( rs.next() ) {
					w_dali_numerirati_X = Fun.myGetInt(rs,"status");
					break;
				} 
		    Fun.MyDebug("w_dali_pdv ="+w_dali_pdv);
		    Fun.MyDebug("w_dali_storno ="+w_dali_storno);
		    Fun.MyDebug("w_dali_naknada ="+w_dali_naknada);
		    Fun.MyDebug("w_dali_s_robgrup ="+w_dali_s_robgrup);
		    Fun.MyDebug("w_dali_s_grup ="+w_dali_s_grup);
		    Fun.MyDebug("w_dali_s_vrplac ="+w_dali_s_vrplac);
		    Fun.MyDebug("w_dali_s_RAUN ="+w_dali_s_RAUN);
		    Fun.MyDebug("w_dali_reknak ="+w_dali_reknak);
				rs.close();
				stmt_read.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return true;
		} // end read_chk		

				// ========================  read_chk1  ================================
				private boolean read_chk1() {
					// dohvati programe za određene nivoe
					try {
						con = IniXml.getConnection();
						String sql = "select status from tchk "
						+ "where  poduzece     = ? "
						+ " and program  = 'Ka01p01_1' "
						+ " order by redni";
						PreparedStatement stmt_read = con.prepareStatement(sql);
						stmt_read.setString(1, w_poduzece);
						ResultSet rs = stmt_read.executeQuery();
						while ( rs.next() ) {
							w_dali_czs = Fun.myGetInt(rs,"status");
							break;
						} 
						
						while ( rs.next() ) {
							w_dali_croascii = Fun.myGetInt(rs,"status");
							break;
						}
						rs.close();
						stmt_read.close();
					}
					catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
					
					return true;
				} // end read_chk1
	/**
	 * All printing happens inside the constructor; a BMException from it propagates out of main.
	 * The wait holds m's monitor for up to 100 ms, and an interrupt is ignored.
	 */
	public static void main(String[] args) throws BMException {
		Ka16p05_1 m = new Ka16p05_1(args);
		try { synchronized (m) { m.wait(100); } } catch(Exception ep) {}
	}
}
