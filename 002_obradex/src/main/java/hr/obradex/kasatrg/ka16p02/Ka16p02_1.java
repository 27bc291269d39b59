/*
 * Prints a turnover report for one cash-register operator to a POS printer port. The constructor
 * takes the filter values from its argument array, reads the date format, logo and printer
 * settings from IniXml and PosXml, and loads print switches from table tchk. It then opens the
 * port as a file and writes, in order, an init control string, the configured header lines, the
 * body from Report0, footer lines and a date line, ending with feed, cut and open control strings.
 * Report0 runs five query methods in a fixed order; each sums rows of k_tz2 under nearly the same
 * filter set and writes fixed-width lines. The query methods share the connection field and the k_
 * scratch fields.
 */
package hr.obradex.kasatrg.ka16p02;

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

public class Ka16p02_1 {

	Document document = null;
	PdfWriter writer;
	/**
	 * Paths and formats read from IniXml in the constructor.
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
    public String dateFormat = "";
    
	/**
	 * Pattern used only to print the period in the report heading. Input dates are parsed with
	 * dateFormat from the configuration instead.
	 */
	String stdateFormat = "dd.MM.yyyy";
	public float F_logoOfset;

	public Connection con;

	public String naziv_cjenika = "Xobroper_arh_";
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
	 * Parsed from w_datumod and w_datumdo in the constructor with the configured pattern. Every
	 * query binds them as java.sql.Date bounds on t1.datz.
	 */
	Date  d_datumod;
	Date  d_datumdo;
	/**
	 * Integer forms of the range arguments, produced by Fun.Str2Int in the constructor. They are
	 * bound as the lower and upper ends of the between filters on z, sifpor, sifodj and brrac.
	 */
	int   i_zod = 0;
	int   i_zdo = 0;
	int   i_sifporod = 0;
	int   i_sifpordo = 0;
	int   i_robod = 0;
	int   i_robdo = 0;
	int   i_racod = 0;
	int   i_racdo = 0;


	public String  w_naziv_obracuna = "";
	public int     w_tipiz = 0;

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
	 * Scratch values that the query methods overwrite with each row they read, so they carry
	 * nothing useful from one section to the next. Section totals are kept in local variables
	 * instead.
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

	public String w_glava    = "";
	public int w_daliglava  = 0;
	public int w_dali_pdv  = 0;
	/**
	 * Print switches. read_chk fills them by row position. A value of 1 enables the matching
	 * section; any other value or a missing row leaves it at 0.
	 */
	public int w_dali_storno  = 0;
	public int w_dali_naknada = 0;
	public int w_dali_sat     = 0;
	public int w_dali_s_robgrup = 0;
	public int w_dali_s_grup = 0;
	public int w_dali_s_RAUN = 0;
	public int w_dali_s_vrplac = 0;
	public int w_dali_reknak = 0;
	/* ispis ambalaze */
	public int w_dali_ambalaza = 0;
	public int w_dali_reknak_1 = 0;
	public int w_dali_numerirati_X = 0;

		
	public int w_brojac_x = 0;
	public int w_brojac_racuna = 0;
	public String w_nazplac = "";
	public int pomak_strane = 0;

	public String  w_naziv_dokumenta =   "RAČUN";
	public String  w_pozivnabroj     =   "partner-račN";
	public int  wbrojac = 0;
    public int  ppppp = 0;
    public int i = 0;
    public double pom_calc = 0;


    /** ****************** izlaz na POS printer **************************/
    public FileWriter  out;
    /**
     * Name of the file the report is written to through FileWriter. It keeps lpt1 when loading the
     * POS settings fails before this key is read.
     */
    public String z_port = "lpt1";
    /**
     * Ten header lines handed to Fun_pos.GlavaRacuna, filled from keys z_glava1 to z_glava10.
     */
    public String z_glava1[] =   {"","","","","","","","","",""} ;
    public String z_centrirati_naslov = "0";
    public String z_init_string  = "";
    public String z_pomak_string = "";
    public String z_cut_string = "";
    public String z_open_string = "";
    /**
     * Ten footer lines handed to Fun_pos.RepRacuna, filled from keys z_rep1 to z_rep10.
     */
    public String z_rep[] =   {"","","","","","","","","",""} ;
	
	public String  w_crta = "----------------------------------------";
	public String  w_crta1 = "                  ----------------------";
	public String  w_zaglavlje_racuna = " Kom.    Naziv art.      Cijena   IZNOS";
	
	/**
	 * Encoding switches loaded by read_chk1. They are applied only to the discount line in
	 * Pisi_popust.
	 */
	public int  w_dali_croascii = 0;
    public int  w_dali_czs = 0;



	/**
	 * Writes a heading that echoes every filter value, then the five sections in order: operator
	 * turnover, payment types, discount, cancellations and packaging. An exception raised while
	 * writing is printed and the remaining lines are skipped, and the constructor then goes on to
	 * the footer.
	 */
	private void Report0(FileWriter out ){
		try
		{
			/* glava X-a posebni ispisi  */
			Fun_pos.Pisi_red("X - OBRAČUN PO OPERATERU",out );
			Fun_pos.Pisi_red("",out );
			Fun_pos.Pisi_red("Od datuma  "+  Fun.FormatDate(d_datumod,stdateFormat)    	
					       + " do "+Fun.FormatDate(d_datumdo ,stdateFormat),out );
			// Only the lower article bound is printed with a 0 prepended; the upper bound is
			// printed as entered. The queries bind both trimmed values without that prefix.
			Fun_pos.Pisi_red("Od artikla "+  RFormat.RFormat("0"+w_sifartod.trim(),0,24)
					       ,out);
			Fun_pos.Pisi_red("Do artikla "+  RFormat.RFormat(w_sifartdo.trim(),0,24)
				                 ,out);
			// These bounds are printed as the integers Str2Int produced, not as the raw argument
			// text.
			Fun_pos.Pisi_red("Od Z-a           "+  RFormat.RFormat(i_zod,0,4)   
					       + " do       "+RFormat.RFormat(i_zdo,0,4),out );
			Fun_pos.Pisi_red("Od poreza        "+  RFormat.RFormat(i_sifporod,0,4)   
					       + " do       "+RFormat.RFormat(i_sifpordo,0,4),out );
			Fun_pos.Pisi_red("Od robne grupe   "+  RFormat.RFormat(i_robod,0,4)   
					       + " do       "+RFormat.RFormat(i_robdo,0,4),out );
			Fun_pos.Pisi_red("Od računa        "+  RFormat.RFormat(i_racod,0,4)   
					       + " do       "+RFormat.RFormat(i_racdo,0,4),out );
			Fun_pos.Pisi_red(w_crta,out );
			Fun_pos.Pisi_red("OPERATER                          IZNOS ",out );
			Fun_pos.Pisi_red(w_crta,out );
		
			// The order of these calls fixes the order of the sections on paper. Each section
			// prepares its own statement from a fresh IniXml.getConnection call.
			Pisi_operatere( out);
			Pisi_vrplac(out);
			Pisi_popust(out);
			Pisi_storno(out);
			Pisi_ambalazu(out);
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


/** ************************************************************/
/** ***************** ispis ambalaze i povrata ambalaze ********/
/** ************************************************************/
private  void Pisi_ambalazu(FileWriter out) {
	
	// Sums packaging rows, which are articles marked 'A' in k_tplu with funkcija 0, split by sign.
	// Positive values count as issued packaging and negative ones as returns, and both lines are
	// printed only when w_dali_ambalaza is 1.
	try{
		   // The pattern gives at least one integer digit and exactly two decimals, with no
		   // grouping; the decimal separator follows the default locale. For example, 7.5 becomes
		   // 7.50 where the separator is a point.
		   DecimalFormat f_iznos = new DecimalFormat("######0.00");
		   
			con = IniXml.getConnection();
			// The join is a left join, but the where clause tests t2.sifpor, t2.sifodj and
			// t2.ambalaza. A row with no matching k_tplu entry has nulls there and is therefore
			// excluded.
			String sql=      " select   "
				       + "   sum(case when t1.vrijednost > 0  " 
				       + "            then t1.vrijednost "
				       + "            else 0 " 
				       + "       end) as amb   " 
				       + " , sum(case when t1.vrijednost < 0 " 
				       + "            then t1.vrijednost "
				       + "            else 0 "
				       + "       end) as storno  "
				       + "  from k_tz2 t1   "
				       + "       left join k_tplu t2 " 	   
				       + " on   "
				       + "          t2.poduzece    = t1.poduzece "
				       + "     and  t2.siftrg      = t1.siftrg "
				       + "     and  t2.plu         = t1.plu "	      
				       + "  where t1.poduzece    = ? "
				       + " and   t1.siftrg      = ? "
				       + " and   t1.sifkasa     = ? "
				       + " and   trim(t1.oper)  = ? "
				       + " and   t1.datz   between  ? and ? "
				       + " and   t1.z      between  ? and ? "
				       + " and   t1.plu    between  ? and ? "
				       + " and   t2.sifpor between  ? and ? "
				       + " and   t2.sifodj between  ? and ? "
				       + " and   t1.brrac  between  ? and ? "
				       + "   and   t2.ambalaza in('A') "
				       + "   and   funkcija = 0 "
				       + "   group by  t2.ambalaza"
				       + " order by  t2.ambalaza";
				
			
				// Parameters are bound in placeholder order: w_trgovina goes to t1.siftrg and
				// w_skladiste to t1.sifkasa. Integer.parseInt throws NumberFormatException on
				// non-numeric text, and the catch below prints it.
				PreparedStatement stmt=con.prepareStatement(sql);
				stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(2,Integer.parseInt(w_trgovina.trim()));
				stmt.setInt(3,Integer.parseInt(w_skladiste.trim()));
				stmt.setString(4,w_operater.trim());
				stmt.setDate(5,new java.sql.Date(d_datumod.getTime()));
				stmt.setDate(6,new java.sql.Date(d_datumdo.getTime()));
				stmt.setInt(7,i_zod);
				stmt.setInt(8,i_zdo);
				// The article bounds are bound as strings through Fun.safeSetString, with 64 as
				// its last argument, and compared against t1.plu.
				Fun.safeSetString(stmt,9,w_sifartod.trim(),64); 
				Fun.safeSetString(stmt,10,w_sifartdo.trim(),64); 
				stmt.setInt(11,i_sifporod);
				stmt.setInt(12,i_sifpordo);
				stmt.setInt(13,i_robod);
				stmt.setInt(14,i_robdo);
				stmt.setInt(15,i_racod);
				stmt.setInt(16,i_racdo);
			
			ResultSet rs=stmt.executeQuery();
			// Because the query groups its rows, no matching rows means no result row at all, so
			// the section prints nothing.
			if (rs.next() == false) {
				rs.close();
				stmt.close();
				return;
			}


			// The switch is checked only after the query has run. When it is not 1, nothing is
			// printed.
			if (w_dali_ambalaza != 1) {
				rs.close();
				stmt.close();
				return;
			}
			
			
			double k_amb = 0;
			double k_storno = 0;
			k_amb = Fun.myGetDouble(rs,"amb");		
			k_storno = Fun.myGetDouble(rs,"storno");		
			String w_stavke = " ";
			String pom1 = "";
			int pp = 0;
			int j = 0;
				    
				    
			w_stavke = "A M B A L A Z A              " ;		
			pom1  = f_iznos.format(k_amb);
			pp = pom1.length();
			// Left-pads the amount to 10 characters; an amount of 10 characters or more is left as
			// is. For example, -12.30 has 6 characters, so four spaces are added.
			for (j=pp; j< 10;j++ ) pom1 = " "+pom1;
			w_stavke = w_stavke + " " + pom1 ;
			Fun_pos.Pisi_red(w_stavke,out);
			
			w_stavke = "POVRAT AMBALAZE              " ;		
			pom1  = f_iznos.format(k_storno);
			pp = pom1.length();
			for (j=pp; j< 10;j++ ) pom1 = " "+pom1;
			w_stavke = w_stavke + " " + pom1 ;
			Fun_pos.Pisi_red(w_stavke,out);
			
			Fun_pos.Pisi_red("",out);
		



			rs.close();
			stmt.close();

		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	} /* Pisi-ambalazu */


/** ************************************************************/
/** ***************** ispis storna *****************************/
/** ************************************************************/
private  void Pisi_storno(FileWriter out) {
	
	// Totals negative-quantity sale rows whose article is marked 'R' or 'U' in k_tplu and prints
	// one summed cancellation line, but only when w_dali_storno is 1.
	try{
		   DecimalFormat f_iznos = new DecimalFormat("######0.00");
	

		   
		   
			con = IniXml.getConnection();
			// Grouping by ambalaza gives at most one row per mark, so the result holds at most two
			// rows.
			String sql=   " select    "
		                   + "    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "
			                   + "   ,  sum(t1.vrijednost) as vrijednost "
			                   + "   ,  sum(t1.pet) as pet  "
			                   + "  ,  t2.ambalaza  "
				       + " from k_tz2 t1 "
				       + "       left join k_tplu t2 " 	   
				       + " on   "
				       + "          t2.poduzece    = t1.poduzece "
				       + "     and  t2.siftrg      = t1.siftrg "
				       + "     and  t2.plu         = t1.plu "	      
				       + " where t1.poduzece    = ? "
				       + " and   t1.siftrg      = ? "
				       + " and   t1.sifkasa     = ? "
				       + " and   trim(t1.oper)  = ? "
				       + " and   t1.datz   between  ? and ? "
				       + " and   t1.z      between  ? and ? "
				       + " and   t1.plu    between  ? and ? "
				       + " and   t2.sifpor between  ? and ? "
				       + " and   t2.sifodj between  ? and ? "
				       + " and   t1.brrac  between  ? and ? "
				       + "   and   t2.ambalaza in('R','U') "
				       + "   and   t1.kolicina < 0    "
				       + "   and   funkcija = 0 "
				       + " group by  t2.ambalaza"
				       + " order by  t2.ambalaza";
				
			
				PreparedStatement stmt=con.prepareStatement(sql);
				stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(2,Integer.parseInt(w_trgovina.trim()));
				stmt.setInt(3,Integer.parseInt(w_skladiste.trim()));
				stmt.setString(4,w_operater.trim());
				stmt.setDate(5,new java.sql.Date(d_datumod.getTime()));
				stmt.setDate(6,new java.sql.Date(d_datumdo.getTime()));
				stmt.setInt(7,i_zod);
				stmt.setInt(8,i_zdo);
				Fun.safeSetString(stmt,9,w_sifartod.trim(),64); 
				Fun.safeSetString(stmt,10,w_sifartdo.trim(),64); 
				stmt.setInt(11,i_sifporod);
				stmt.setInt(12,i_sifpordo);
				stmt.setInt(13,i_robod);
				stmt.setInt(14,i_robdo);
				stmt.setInt(15,i_racod);
				stmt.setInt(16,i_racdo);
						
			
			ResultSet rs=stmt.executeQuery();
			if (rs.next() == false) {
				rs.close();
				stmt.close();
				return;
			}


			if (w_dali_storno != 1) {
				rs.close();
				stmt.close();
				return;
			}
			
			double ks_vrije=0;
			// The first group is read here because rs.next() above already moved onto it; the loop
			// then adds the remaining group. For example, R = -20.00 and U = -5.50 give ks_vrije =
			// -25.50. Discount and pet are stored in the shared fields, but only vrijednost enters
			// the printed total.
			k_vrije = Fun.myGetDouble(rs,"vrijednost");		
			k_rabvrije = Fun.myGetDouble(rs,"popust");		
			k_pet = Fun.myGetDouble(rs,"pet");		
			ks_vrije = ks_vrije + k_vrije;
			String w_stavke = " ";
			String pom1 = "";
			int pp = 0;
			int j = 0;
                 while(rs.next() ){				    
					k_vrije = Fun.myGetDouble(rs,"vrijednost");		
					k_rabvrije = Fun.myGetDouble(rs,"popust");		
					k_pet = Fun.myGetDouble(rs,"pet");		
					
					ks_vrije = ks_vrije + k_vrije;
				    
				    
				}

				w_stavke = "S T O R N O                  " ;		
				pom1  = f_iznos.format(ks_vrije);
				pp = pom1.length();
				for (j=pp; j< 10;j++ ) pom1 = " "+pom1;
				w_stavke = w_stavke + " " + pom1 ;
				Fun_pos.Pisi_red(w_stavke,out);
				
				Fun_pos.Pisi_red("",out);
			



			rs.close();
			stmt.close();

		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	} /* Pisi_storno */

/** ************************************************************/
/** ***************** ispisi nacine placanja  po nacinu placanja************/
/** ************************************************************/
private  void Pisi_vrplac(FileWriter out) {
	
	// Lists payment rows (funkcija 28 and sifart 1) summed per payment code, with the payment name
	// from tvrplac, followed by their total. The section is printed only when w_dali_s_vrplac is
	// 1.
	try{
		   DecimalFormat f_iznos = new DecimalFormat("######0.00");
		   DecimalFormat f_sifra = new DecimalFormat("00");
		   
			con = IniXml.getConnection();
			// Unlike the other sections, the tax and department filters also accept a missing
			// k_tplu match, and there is no article filter. Payment rows without a k_tplu entry
			// therefore still count, and only 14 parameters are bound.
			String sql=   " select    "
		                   + "    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "
			                   + "   ,  sum(t1.vrijednost) as vrijednost "
			                   + "   ,  sum(t1.pet) as pet  "
			                   + "   ,  t1.sifplac, t3.nazplac "
				       + " from k_tz2 t1 "
				       + "       left join k_tplu t2 " 	   
				       + " on   "
				       + "          t2.poduzece    = t1.poduzece "
				       + "     and  t2.siftrg      = t1.siftrg "
				       + "     and  t2.plu         = t1.plu "	      
				       + "       left join tvrplac t3 " 	   
				       + " on   "
				       + "          t3.poduzece    = t1.poduzece "
				       + "     and  t3.sifplac     = t1.sifplac "	      
				       + " where t1.poduzece    = ? "
				       + " and   t1.siftrg      = ? "
				       + " and   t1.sifkasa     = ? "
				       + " and   trim(t1.oper)  = ? "
				       + " and   t1.datz   between  ? and ? "
				       + " and   t1.z      between  ? and ? "
				       + " and   (t2.sifpor between  ? and ? or t2.sifpor is null) "
				       + " and   (t2.sifodj between  ? and ? or t2.sifodj is null) "
				       + " and   t1.brrac  between  ? and ? "
				       + " and   t1.funkcija = 28  and t1.sifart=1 "
				       + " group by  t1.sifplac, t3.nazplac"
				       + " order by  t1.sifplac";
				
			
				PreparedStatement stmt=con.prepareStatement(sql);
				stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(2,Integer.parseInt(w_trgovina.trim()));
				stmt.setInt(3,Integer.parseInt(w_skladiste.trim()));
				stmt.setString(4,w_operater.trim());
				stmt.setDate(5,new java.sql.Date(d_datumod.getTime()));
				stmt.setDate(6,new java.sql.Date(d_datumdo.getTime()));
				stmt.setInt(7,i_zod);
				stmt.setInt(8,i_zdo);
				stmt.setInt(9,i_sifporod);
				stmt.setInt(10,i_sifpordo);
				stmt.setInt(11,i_robod);
				stmt.setInt(12,i_robdo);
				stmt.setInt(13,i_racod);
				stmt.setInt(14,i_racdo);
						
			    
				ResultSet rs=stmt.executeQuery();
				if (rs.next() == false) {
					rs.close();
					stmt.close();
					return;
				}


			if (w_dali_s_vrplac != 1) {
				rs.close();
				stmt.close();
				return;
			}

			    Fun_pos.Pisi_red("REKAPITULACIJA PO VRSTAMA PLAĆANJA ",out);
				Fun_pos.Pisi_red(w_crta,out);
							
				double ks_vrije=0;
				k_vrije = Fun.myGetDouble(rs,"vrijednost");		
				k_rabvrije = 0;		
				k_pet = 0;		
				
				String w_stavke = " ";
				String pom1 = "";
				int pp = 0;
				int j = 0;
				int sifplac = 0;
                 // A do-while is used because the first group is already current after the check
                 // above. Each pass adds the group to ks_vrije and prints its code, name and
                 // amount.
                 do{				    
					k_vrije = Fun.myGetDouble(rs,"vrijednost");							
					w_stavke = "";
					ks_vrije = ks_vrije + k_vrije;
					
					sifplac = Fun.myGetInt(rs,"sifplac");				    
					// The code is zero-padded to two digits, so 3 becomes 03. A code of three or
					// more digits keeps all its digits and shifts the line.
					pom1  = f_sifra.format(sifplac);
					w_stavke = w_stavke + pom1 + " ";
							
					// The name is padded with 25 spaces and cut to 25 characters, so the amount
					// column lines up and longer names are truncated.
					String nazplac = Fun.myGetString(rs,"nazplac")+"                         ";
					nazplac = nazplac.substring(0,25);
					w_stavke = w_stavke + nazplac;				    

					
					pom1  = f_iznos.format(k_vrije);
					pp = pom1.length();
					for (j=pp; j< 10;j++ ) pom1 = " "+pom1;
					w_stavke = w_stavke + " " + pom1 ;

					Fun_pos.Pisi_red(w_stavke,out);

				    
				}while(rs.next() );
				
				
				Fun_pos.Pisi_red(w_crta,out);
				// The total uses the same 10-character right-aligned amount as the rows above it.
				w_stavke = "UKUPNO PO VRSTAMA PLACANJA  " ;
				pom1  = f_iznos.format(ks_vrije);
				pp = pom1.length();
				for (j=pp; j< 10;j++ ) pom1 = " "+pom1;
				w_stavke = w_stavke + " " + pom1 ;
				Fun_pos.Pisi_red(w_stavke,out);
				Fun_pos.Pisi_red("",out);
			
			rs.close();
			stmt.close();

		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	} /* Pisi_vrplac */
	

/** ************************************************************/
/** ***************** ispisi operatere  s vukupnim prometom ****/
/** ************************************************************/
private  void Pisi_operatere(FileWriter out) {
	
	// Prints the turnover of sale rows (funkcija 0) per stored operator value, followed by their
	// total. Unlike the other sections, it has no print switch.
	try{

		   DecimalFormat f_iznos = new DecimalFormat("######0.00");
		   double ks_vrije=0;
           
			con = IniXml.getConnection();
			// The where clause compares trim(t1.oper) with the requested operator, but the
			// grouping uses the untrimmed column. Each stored spelling of that operator therefore
			// gets its own line.
			String sql=      " select   "
		                   + "    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "
			              + "  ,  sum(t1.vrijednost) as vrijednost "
			              + "  ,  sum(t1.pet) as pet "
			              + " , t1.oper              "
				       + " from k_tz2 t1 "
				       + "       left join k_tplu t2 " 	   
				       + " on   "
				       + "          t2.poduzece    = t1.poduzece "
				       + "     and  t2.siftrg      = t1.siftrg "
				       + "     and  t2.plu         = t1.plu "	      
				       + " where t1.poduzece    = ? "
				       + " and   t1.siftrg      = ? "
				       + " and   t1.sifkasa     = ? "
				       + " and   trim(t1.oper)  = ? "
				       + " and   t1.datz   between  ? and ? "
				       + " and   t1.z      between  ? and ? "
				       + " and   t1.plu    between  ? and ? "
				       + " and   t2.sifpor between  ? and ? "
				       + " and   t2.sifodj between  ? and ? "
				       + " and   t1.brrac  between  ? and ? "
				       + "   and   funkcija = 0 "
				       + " group by  t1.oper"
				       + " order by  t1.oper ";
				
				
				PreparedStatement stmt=con.prepareStatement(sql);
				stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(2,Integer.parseInt(w_trgovina.trim()));
				stmt.setInt(3,Integer.parseInt(w_skladiste.trim()));
				stmt.setString(4,w_operater.trim());
				stmt.setDate(5,new java.sql.Date(d_datumod.getTime()));
				stmt.setDate(6,new java.sql.Date(d_datumdo.getTime()));
				stmt.setInt(7,i_zod);
				stmt.setInt(8,i_zdo);
				Fun.safeSetString(stmt,9,w_sifartod.trim(),64); 
				Fun.safeSetString(stmt,10,w_sifartdo.trim(),64); 
				stmt.setInt(11,i_sifporod);
				stmt.setInt(12,i_sifpordo);
				stmt.setInt(13,i_robod);
				stmt.setInt(14,i_robdo);
				stmt.setInt(15,i_racod);
				stmt.setInt(16,i_racdo);
						
			ResultSet rs=stmt.executeQuery();
			if (rs.next() == false) {
				rs.close();
				stmt.close();
				return;
			}


			
			k_vrije = Fun.myGetDouble(rs,"vrijednost");		
			k_rabvrije = Fun.myGetDouble(rs,"popust");		
			k_pet = Fun.myGetDouble(rs,"pet");		
			
			String w_stavke = " ";
			String pom1 = "";
			String oper = "";
			int pp = 0;
			int j = 0;
			// The first group is already current after the emptiness check, so a do-while prints
			// it before advancing.
			do {				    
					k_vrije = Fun.myGetDouble(rs,"vrijednost");		
					k_rabvrije = Fun.myGetDouble(rs,"popust");		
					k_pet = Fun.myGetDouble(rs,"pet");		
					w_stavke = "";
                    
					ks_vrije = ks_vrije + k_vrije;
				    
				    // The operator is padded and cut to 23 characters, then followed by six spaces
				    // and the 10-character amount.
				    oper = Fun.myGetString(rs,"oper")+"                       ";
				    oper = oper.substring(0,23);
				    w_stavke = w_stavke + oper+"     ";				    
				    
					pom1  = f_iznos.format(k_vrije);
					pp = pom1.length();
					for (j=pp; j< 10;j++ ) pom1 = " "+pom1;
					w_stavke = w_stavke + " " + pom1 ;
					
					Fun_pos.Pisi_red(w_stavke,out);
				    
				    
			}while(rs.next() );

				

				Fun_pos.Pisi_red(w_crta,out);
				w_stavke = "UKUPNO                      " ;
				pom1  = f_iznos.format(ks_vrije);
				pp = pom1.length();
				for (j=pp; j< 10;j++ ) pom1 = " "+pom1;
				w_stavke = w_stavke + " " + pom1 ;
				Fun_pos.Pisi_red(w_stavke,out);
				Fun_pos.Pisi_red("",out);
				

			rs.close();
			stmt.close();

		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	} /* Pisi_operatere*/


/** ************************************************************/
/** ***************** ispis popusta ****************************/
/** ************************************************************/
private  void Pisi_popust(FileWriter out) {
	
	// Sums the discount amount kolicina*cijena1*popust/100 over articles marked R, U or A and
	// prints it as one line. For example, quantity 2 at price 10.00 with popust 15 gives 3.00.
	// This section has no print switch.
	try{
		   DecimalFormat f_iznos = new DecimalFormat("######0.00");
		   DecimalFormat f_sifra = new DecimalFormat("00");
		   
			con = IniXml.getConnection();
			// The join lists its equality terms with t1 first, which matches the other sections.
			// The ambalaza filter again excludes rows with no k_tplu match.
			String sql=      " select   "
				       + "   sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "
					       + "  ,  sum(t1.vrijednost) as vrijednost "
						       + "  ,  sum(t1.pet) as pet  "
						       + " , t2.ambalaza   "
						       + " from k_tz2 t1 "
						       + "       left join k_tplu t2 " 	   
						       + " on   "
						       + "          t1.poduzece    = t2.poduzece "
						       + "     and  t1.siftrg      = t2.siftrg "
						       + "     and  t1.plu         = t2.plu "	      
						       + " where t1.poduzece    = ? "
						       + " and   t1.siftrg      = ? "
						       + " and   t1.sifkasa     = ? "
						       + " and   trim(t1.oper)  = ? "
						       + "   and   t2.ambalaza in('R','U','A') "
						       + " and   t1.datz   between  ? and ? "
						       + " and   t1.z      between  ? and ? "
						       + " and   t1.plu    between  ? and ? "
						       + " and   t2.sifpor between  ? and ? "
						       + " and   t2.sifodj between  ? and ? "
						       + " and   t1.brrac  between  ? and ? "
						       + " and   funkcija = 0 "
						       + " group by  t2.ambalaza"
						       + " order by  t2.ambalaza";
				
				
				PreparedStatement stmt=con.prepareStatement(sql);
				stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(2,Integer.parseInt(w_trgovina.trim()));
				stmt.setInt(3,Integer.parseInt(w_skladiste.trim()));
				stmt.setString(4,w_operater.trim());
				stmt.setDate(5,new java.sql.Date(d_datumod.getTime()));
				stmt.setDate(6,new java.sql.Date(d_datumdo.getTime()));
				stmt.setInt(7,i_zod);
				stmt.setInt(8,i_zdo);
				Fun.safeSetString(stmt,9,w_sifartod.trim(),64); 
				Fun.safeSetString(stmt,10,w_sifartdo.trim(),64); 
				stmt.setInt(11,i_sifporod);
				stmt.setInt(12,i_sifpordo);
				stmt.setInt(13,i_robod);
				stmt.setInt(14,i_robdo);
				stmt.setInt(15,i_racod);
				stmt.setInt(16,i_racdo);

			ResultSet rs=stmt.executeQuery();
			Fun.MyDebug("popust="+stmt.toString());
			double ks_vrije=0;
			double ks_rabvrije=0;
			double ks_por=0;
			k_vrije = Fun.myGetDouble(rs,"vrijednost");		
			k_rabvrije = Fun.myGetDouble(rs,"popust");		
			k_pet = Fun.myGetDouble(rs,"pet");		
			ks_vrije = ks_vrije + k_vrije;
			String w_stavke = " ";
			String pom1 = "";
			int pp = 0;
			int j = 0;
                 // ks_rabvrije, the printed total, is summed only inside this loop, one group per
                 // row. ks_vrije is accumulated but not printed.
                 while (rs.next()) {				    
					k_vrije = Fun.myGetDouble(rs,"vrijednost");		
					k_rabvrije = Fun.myGetDouble(rs,"popust");		
					k_pet = Fun.myGetDouble(rs,"pet");		
					 
					ks_vrije = ks_vrije + k_vrije;
					ks_rabvrije = ks_rabvrije + k_rabvrije;
				    
				}

				w_stavke = "P O P U S T                  " ;		
				pom1  = f_iznos.format(ks_rabvrije);
				pp = pom1.length();
				for (j=pp; j< 10;j++ ) pom1 = " "+pom1;
				w_stavke = w_stavke + " " + pom1 ;

				// With w_dali_czs set, the trimmed line is turned into ISO-8859-2 bytes, passed
				// through Fun.ToCROASCI and rebuilt with the platform default charset. With
				// w_dali_croascii set, Fun.ToCZS is applied the same way; if both are set, both
				// run in this order.
				if (w_dali_czs == 1){
					w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
				}

				if (w_dali_croascii == 1){
					w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
				}
				
				Fun_pos.Pisi_red(w_stavke,out);
				Fun_pos.Pisi_red("           ",out);
			

			rs.close();
			stmt.close();

		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	} /* Pisi_popust*/
	




	/**
	 * Loads section switches for this company from tchk rows of program Ka01p01_51, assigning them
	 * by position in redni order. The first row sets w_dali_storno, then come w_dali_sat,
	 * w_dali_s_vrplac, w_dali_ambalaza and w_dali_numerirati_X. Fewer rows leave the later
	 * switches at 0, and rows past the fifth are ignored. Errors are printed, and true is returned
	 * in every case.
	 */
	private boolean read_chk() {
 		
	   	try
	  	{

		       con = IniXml.getConnection();
		       
		       String sql="select status from tchk where " 
		       + "  poduzece     = ? "
		       + " and program  = 'Ka01p01_51' "
		       + " order by redni";	
			  

		       // Only status is selected, so a row's position alone decides which switch it sets.
		       PreparedStatement stmt_read=con.prepareStatement(sql);
		       stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
			   ResultSet rs= stmt_read.executeQuery();

		       if (rs.next() ) {			
		    	   w_dali_storno = Fun.myGetInt(rs,"status");
		       }
		       if (rs.next() ) {			
		    	   w_dali_sat = Fun.myGetInt(rs,"status");
		       }
		       if (rs.next() ) {			
		    	   w_dali_s_vrplac = Fun.myGetInt(rs,"status");
		       }
		       if (rs.next() ) {			
		    	   w_dali_ambalaza = Fun.myGetInt(rs,"status");
		       }		       
		       if (rs.next() ) {			
		    	   w_dali_numerirati_X = Fun.myGetInt(rs,"status");
		       }
		       rs.close();
		       stmt_read.close();
		}
	  	catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
	  	}

	   	return true;
	}



	/**
	 * Applies the same positional scheme to program Ka01p01_1: the first status row sets
	 * w_dali_czs and the second sets w_dali_croascii. Missing rows leave them at 0, errors are
	 * printed, and true is always returned.
	 */
	private boolean read_chk1() {
 		
	   	try
	  	{

		       con = IniXml.getConnection();
		       
		       String sql="select status from tchk where " 
		       + "  poduzece     = ? "
		       + " and program  = 'Ka01p01_1' "
		       + " order by redni";	
			  

		       PreparedStatement stmt_read=con.prepareStatement(sql);
		       stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
			   ResultSet rs= stmt_read.executeQuery();

		       if (rs.next() ) {			
		    	   w_dali_czs = Fun.myGetInt(rs,"status");
		       }
		       if (rs.next() ) {			
		    	   w_dali_croascii = Fun.myGetInt(rs,"status");
		       }
		       rs.close();
		       stmt_read.close();
		}
	  	catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
	  	}

	   	return true;
	}


	/**
	 * Does the whole job: it reads the arguments and settings, checks the period and writes the
	 * report to the printer port before returning. args must hold at least 22 entries, since index
	 * 21 is read.
	 */
	public Ka16p02_1(String[] args ) throws BMException {
		
		
		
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
	    w_zdo =args[10];    

	    w_sifartod = args[11];
	    w_sifartdo = args[12];    
	    w_sifporod = args[13];
	    w_sifpordo = args[14];    
	    w_robod = args[15];
	    w_robdo =args[16];    


	    // Indices 17 to 19 are not read; the receipt-number range comes from positions 20 and 21.
	    w_racod = args[20];
	    w_racdo = args[21];    


	      try {
				// Loads the general settings into IniXml.opcije. A failure stops construction with
				// a BMException carrying the message.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
				throw new BMException(ep.getMessage());
			}
	  
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "mujo");
		// Pattern used to parse both period arguments; dd/MM/yyyy applies when the setting is
		// absent.
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 

		fontpath     = IniXml.opcije.get("fontpath", "mujo");
		potpisfontpath     = IniXml.opcije.get("potpisfontpath", "mujo");
		


		/* dohvat iz stringa formata */
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		
		/* ConvertiranJE datuma  od stringa u datum */
		try { 
			  // An unparsable start or end date stops construction with a BMException before
			  // anything is printed.
			  d_datumod = df.parse(w_datumod);
		} catch (Exception ep)
		{
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
        }
		
		/* ConvertiranJE datuma  od stringa u datum */
		try { 
			  d_datumdo = df.parse(w_datumdo);
		} catch (Exception ep)
		{
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
        }
		// Equal dates pass this check, so a one-day period is allowed.
		if (d_datumod.after(d_datumdo))
		{
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}

		/* convert Z - eva  od stringa u INT */
		i_zod = Fun.Str2Int(w_zod);
		i_zdo = Fun.Str2Int(w_zdo);

		/* convert porez - eva  od stringa u INT */
		i_sifporod = Fun.Str2Int(w_sifporod);
		i_sifpordo = Fun.Str2Int(w_sifpordo);

		/* convert rob grupe  od stringa u INT */
		i_robod = Fun.Str2Int(w_robod);
		i_robdo = Fun.Str2Int(w_robdo);
				
		/* convert racuna od stringa u INT */
		i_racod = Fun.Str2Int(w_racod);
		i_racdo = Fun.Str2Int(w_racdo);
				
		logoFile =   IniXml.opcije.get("logoFile", "mujo");
		logoX =      IniXml.opcije.get("logoX", "mujo");
		logoY =      IniXml.opcije.get("logoY", "mujo");
		logoposX =   IniXml.opcije.get("logoposX", "mujo");
		logoposY =   IniXml.opcije.get("logoposY", "mujo");
		logoOfset =  IniXml.opcije.get("logoOfset", "0");
		// Float.parseFloat throws NumberFormatException for a non-numeric logoOfset. That
		// exception is not caught here and leaves the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);
		 
  	    /** ********************************************************/
  	    /** dohvat podataka o POS - u                              */
  	    /** ********************************************************/
  	    try {
    	    	 // A failure while loading the POS settings is only printed. The z_ fields keep
    	    	 // whatever values they had at that point, and the report still goes ahead.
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
			     
			    
			     z_centrirati_naslov =  PosXml.opcije.get("z_centrirati_naslov", "0");
			     
			     z_init_string  =  PosXml.opcije.get("z_init string", "mujo");
			     z_pomak_string = PosXml.opcije.get("z_pomak_string", "mujo");
			     z_cut_string  =  PosXml.opcije.get("z_cut_string", "mujo");		    
			     z_open_string  =  PosXml.opcije.get("z_open_string", "mujo");		    
			     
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
  	    catch (Exception ep){
  	    	ep.printStackTrace();
  	    }	     

	    
	    try
	    {
		   try {
				 // The switches must be loaded before Report0 runs, because its sections check
				 // them.
				 read_chk();
				 read_chk1();

		         /** *******************************************************/
		         /** konrolno otvaranje  porta        */
		         /** *******************************************************/
					FileWriter out= new FileWriter(z_port);
					try {
					// The order of these writes sets the paper layout: init string, header lines,
					// report body, footer lines, a rule, then the date and operator through
					// ZaglavljeRacuna, and finally the feed, cut and open strings.
					Fun_pos.KontrolniToPrt(z_init_string,out);
					
					// z_centrirati_naslov is parsed as an int here. A non-numeric value throws
					// NumberFormatException, the port is closed, and the outer catch prints the
					// exception.
					Fun_pos.GlavaRacuna(z_glava1,out,Integer.parseInt(z_centrirati_naslov));
					
					Report0(out );

					Fun_pos.RepRacuna(z_rep, out);

					Fun_pos.Pisi_red(w_crta, out);
					/* trenutno vrijeme i datum ispisa */
					GregorianCalendar dod = new GregorianCalendar();
					System.out.println("--vrijeme--" + dod.get(Calendar.HOUR_OF_DAY) + ":"
							+ dod.get(Calendar.MINUTE) + ":" + dod.get(Calendar.SECOND));
					// Calendar.MONTH is zero-based, so 1 is added, and months below 10 get a
					// leading zero. The day is not padded, so month index 2 and day 5 give .03.5
					// after the year.
					int w_mj = dod.get(Calendar.MONTH) + 1;
					String mjesec = "";
					if (w_mj < 10)
						mjesec = "0" + w_mj;
					else
						mjesec = "" + w_mj;
					String w_sada = "" + dod.get(Calendar.YEAR) + "." + mjesec
							+ "." + dod.get(Calendar.DAY_OF_MONTH);
					System.out.println("DATUM == " + w_sada);

					Fun_pos.ZaglavljeRacuna("", out, w_operater, w_sada);

					/** *******************************************************/
					/** konrolno zatvaranje porta        */
					/** *******************************************************/
					Fun_pos.KontrolniToPrt(z_pomak_string, out);
					Fun_pos.KontrolniToPrt(z_cut_string, out);
					Fun_pos.KontrolniToPrt(z_open_string, out);
					} finally {
					// Closing in finally releases the port even when a write fails.
					out.close();
					}
				
				
			    }
				catch(IOException e) {
						e.printStackTrace();
						// Any I/O failure, including failing to open the port, becomes a
						// BMException naming the port.
						throw new BMException(Fun.Convert("Gre{ka kod ispisa na ")+z_port);
			   }
	    }
	    catch(BMException e)
	    {
	        // BMException is rethrown unchanged so that the generic catch below does not absorb
	        // it.
	        throw e;
	    }
	    catch(Exception e)
	    {
	    	
	    	
	        // Any other exception is printed, and the constructor returns normally.
	        e.printStackTrace();
	    	
	    }
		
    }
    
	/**
	 * Runs the report by constructing the class with the command-line arguments, then waits up to
	 * 100 ms on the object's monitor before returning. The synchronized block is needed because
	 * wait requires holding that monitor, and any exception from the wait is ignored.
	 */
	public static void main(String[] args ) throws BMException {

		Ka16p02_1 m = new Ka16p02_1(args);
		try {
			synchronized (m) { m.wait(100); }
		} catch (Exception e) {
		}

	}

}
