package hr.obradex.kasatrg.kasa;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Ka01p01_51  {   
	Document document = null;  
	  PdfWriter writer ;
	  // ***********ini parametri iz inixml ***************************************
	  public String  databaseDirectory = ""; 
	  public String  sNameOfPdf        = "";
	  public String  acrobatpath       = "";
	  public String  pdfDirectory      = "";
	  public String  dbDriver          = "";
	  public String  dbUrl             = "";
	  public String  dbUser            = "";
	  public String  dbPassword        = "";
	  public String  logoFile          = "";
	  public String  logoX             = "";
	  public String  logoY             = "";
	  public String  logoposX          = "";
	  public String  logoposY          = "";
	  public String  logoOfset         = "";
	  public String  fontpath          = "";
	  public String  potpisfontpath    = "";
	  public float   F_logoOfset;          
	  /**
	   * Each method replaces this with a fresh IniXml connection, so it holds whichever connection
	   * was fetched last.
	   */
	  public Connection         con;       
	  public String naziv_cjenika      = "Rac_MP_";       
	  public String w_poduzece         = "0";   
	  public String w_nivo             = "0";   
	  public String w_skladiste        = "0";   
	  public String w_trgovina         = "0";  
	  public String w_godina           = "0";  
	  public String w_status           = "0";  
	  public String w_operater         = "";  
	  public String w_tabela           = "";  
	  public String w_broj             = "";  
	  public String w_naziv_obracuna   = "";
	  public int    w_tipiz      =  0;
	  public String w_nazpart1         = "";
	  public String w_nazpart2         = "";
	  public String w_ulpart           = "";
	  public String w_opcina           = "";
	  public String w_zirorac          = "";
	  public String w_pdv              = "";
	  public int    w_tipira      =  0;
	  public String w_nazmje           = "";
	  public String w_naztrg           = "";
	  public String w_nazskla          = "";
	  public String w_nazobracpp       = "";
	  public String w_nazprom          = "";
	  public double k_kolicina = 0;  
	  public double k_cijena1  = 0;  
	  public double k_vrije    = 0;  
	  public double k_rabvrije    = 0;  
	  public double k_pet    = 0;  
	  public double k_pet_kom= 0;  
	  public double k_porez   = 0;  
	  
	  public double k_porvrije= 0;  
	  public double k_zanaplatu= 0;  
	  public double k_sumrabvrije= 0;  // popust
	  
	  public double k1_kolicina = 0;  
	  public double k1_cijena1  = 0;  
	  public double k1_vrije    = 0;  
	  public double k1_pet      = 0;  
	  public double k1_pet_kom  = 0;  
	  public double k1_rabvrije    = 0;  
	  public double k1_porez   = 0;  
	  
	  public double k1_porvrije= 0;  
	  public double k1_zanaplatu= 0;  
	  public double k1_osnovica0= 0;  
	  public double k1_osnovica10= 0;  
	  
	  public double k1_osnovica22= 0;  
	  
	  public String w_glava = "";
	  public int    w_daliglava  =  0;
	  public int    w_dali_pdv = 0; 
	  public int    w_dali_storno = 0; 
	  public int    w_dali_naknada = 0; 
	  public int    w_dali_sat = 0; 
	  public int    w_dali_s_robgrup = 0; 
	  public int    w_dali_s_grup = 0; 
	  public int    w_dali_s_RAUN = 0; 
	  public int    w_dali_s_vrplac = 0; 
	  public int    w_dali_reknak = 0;
	  public int    w_dali_ambalaza = 0;
	  public int    w_dali_reknak_1 = 0;
	  public int    w_dali_numerirati_X = 0;
	  public int    w_brojac_x = 0;
	  public int    w_brojac_racuna = 0;
	  public String  w_nazplac = "";  
	  public int   pomak_strane        = 0;
	  public String w_naziv_dokumenta   = "RAČUN";
	  public String w_pozivnabroj       =  "partner-račN";
	  
	  public int   wbrojac  = 0;
	  public int   ppppp  = 0;
	  public int   i        = 0;
	  public double pom_calc = 0;
      public FileWriter out;
      public String      z_port      = "lpt1";
      /**
       * Ten header lines come from keys z_glava1 to z_glava10. A missing key prints the default
       * text.
       */
      public String  z_glava1[]= {"","","","","","","","","","",};  
      public String z_centrirati_naslov      = "0";
      public String z_init_string      = "";
      public String z_pomak_string     = "";
      public String z_cut_string       = "";
      public String z_open_string      = "";
      /**
       * Ten footer lines come from z_rep1 to z_rep10, empty when absent.
       */
      public String z_rep[]= {"","","","","","","","","","",};  
      /**
       * The default separators are 40 columns wide; the narrow layout replaces them.
       */
      public String w_crta = "----------------------------------------";  
      public String w_crta1 = "                  ----------------------";  
      public String w_zaglavlje_racuna = " Kom.    Naziv art.      Cijena   IZNOS"; 
      public int w_dali_croascii = 0; 
      public int w_dali_czs = 0; 
      public int W_prt32 = 0; 
	/**
	 * args must hold at least nine entries, filling w_poduzece, w_nivo, w_skladiste, w_trgovina,
	 * w_godina, w_status, w_operater, w_tabela and w_broj in that order. Only w_tabela and w_broj
	 * are trimmed here; the query values are trimmed later in postavi_parametre.
	 */
	public Ka01p01_51(String args[]) {

		w_poduzece =  args[0];
		w_nivo =  args[1];
		w_skladiste =  args[2];
		w_trgovina =  args[3];
		w_godina =  args[4];
		w_status =  args[5];
		w_operater =  args[6];
		w_tabela =  args[7].trim();
		w_broj =  args[8].trim();
		
		System.out.println ("w_tabela-"+w_tabela);
		System.out.println ("w_broj-"+w_broj);
		 
	    /*
	     *  ini file
	     */
	    try{
		    	// A failed ini load is only logged. The lookups below still run and fall back to
		    	// their defaults.
		    	IniXml.IniXml() ;
	    } catch (Exception ep) {	ep.printStackTrace(); }   
	    this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
	    this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
	    this.acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
	    this.dbDriver = IniXml.opcije.get("dbDriver", "mujo");
	    this.dbUrl = IniXml.opcije.get("dbUrl", "mujo");
	    this.dbUser = IniXml.opcije.get("dbUser", "mujo");
	    this.dbPassword = IniXml.opcije.get("dbPassword", "mujo");
	    this.fontpath = IniXml.opcije.get("fontpath", "mujo");
	    this.potpisfontpath = IniXml.opcije.get("potpisfontpath", "mujo");
	    this.logoFile  = IniXml.opcije.get("logoFile", "0");  
	    this.logoX     = IniXml.opcije.get("logoX", "0");  
	    this.logoY     = IniXml.opcije.get("logoY", "0");  
	    this.logoposX  = IniXml.opcije.get("logoposX", "0");  
	    this.logoposY  = IniXml.opcije.get("logoposY", "0");  
	    this.logoOfset = IniXml.opcije.get("logoOfset", "0");  
	    // This line is outside any try, so a non-numeric logoOfset throws out of the constructor
	    // before anything is printed, and main catches it. The default "0" parses to 0.0.
	    this.F_logoOfset = Float.parseFloat(this.logoOfset);
      
	    /*
	     *  pos.ini 
	     */
	    try{
	    // An exception anywhere in this block keeps the values already read and the initial field
	    // values for the rest; for example, z_port stays "lpt1".
	    PosXml.PosXml();
	     z_port               = PosXml.opcije.get ("z_port",          "lpt1");  
	     z_glava1 [0]         = PosXml.opcije.get ("z_glava1",        "nema z_glava1");   
	     z_glava1 [1]         = PosXml.opcije.get ("z_glava2",        "nema z_glava1");   
	     z_glava1 [2]         = PosXml.opcije.get ("z_glava3",       "nema z_glava1");  
	     z_glava1 [3]         = PosXml.opcije.get ("z_glava4",        "nema z_glava1");   
	     z_glava1 [4]         = PosXml.opcije.get ("z_glava5",        "nema z_glava1");   
	     z_glava1 [5]         = PosXml.opcije.get ("z_glava6",       "nema z_glava1");  
	     z_glava1 [6]         = PosXml.opcije.get ("z_glava7",        "nema z_glava1");   
	     z_glava1 [7]         = PosXml.opcije.get ("z_glava8",        "nema z_glava1");   
	     z_glava1 [8]         = PosXml.opcije.get ("z_glava9",       "nema z_glava1");  
	     z_glava1 [9]         = PosXml.opcije.get ("z_glava10",       "nema z_glava1");  
	     z_centrirati_naslov  = PosXml.opcije.get ("z_centrirati_naslov",        "0");     
	     // Unlike the other keys, this key contains a space, and the config entry must match it
	     // exactly.
	     z_init_string          = PosXml.opcije.get ("z_init string",        "mujo");  
	     z_pomak_string         = PosXml.opcije.get ("z_pomak_string",       "mujo"); 
	     z_cut_string           = PosXml.opcije.get ("z_cut_string",         "mujo");
	     z_open_string           = PosXml.opcije.get ("z_open_string",         "mujo");
	     z_rep [0]         = PosXml.opcije.get ("z_rep1",         "");  
	     z_rep [1]         = PosXml.opcije.get ("z_rep2",         "");  
	     z_rep [2]         = PosXml.opcije.get ("z_rep3",        ""); 
	     z_rep [3]         = PosXml.opcije.get ("z_rep4",         "");  
	     z_rep [4]         = PosXml.opcije.get ("z_rep5",         "");  
	     z_rep [5]         = PosXml.opcije.get ("z_rep6",        "");  
	     z_rep [6]         = PosXml.opcije.get ("z_rep7",         "");  
	     z_rep [7]         = PosXml.opcije.get ("z_rep8",         "");  
	     z_rep [8]         = PosXml.opcije.get ("z_rep9",         "");  
	     z_rep [9]         = PosXml.opcije.get ("z_rep10",         "");  
	    System.out.println ("init-"+ z_init_string);
	    } catch (Exception ep) {	ep.printStackTrace(); }  
	    
		try {
				try {
					// Both flag reads must finish before anything is printed, since Report0 and
					// the encoding branches depend on the flags. read_chk1 also leaves this.con
					// set, and GetChk uses that connection next.
					this.read_chk();
					this.read_chk1();
					try {
						// Check 37 of 'Ka01p01_1' selects the 32-column layout. Any failure falls
						// back to 0, which is the 40-column layout.
						W_prt32 = Fun.GetChk(con, w_poduzece, "Ka01p01_1", 37);
					} catch (Exception sqle) {
						W_prt32 = 0;
					}
						// The narrow layout swaps in 32-character separators and splits the column
						// header over two lines. Labels elsewhere have shorter variants keyed on
						// the same flag.
						if (W_prt32 == 1) {
							w_crta    = "-- K O P I J A   R A C U N A ---";
							w_crta    = "--------------------------------";
							w_crta1   = "          ----------------------";
							w_zaglavlje_racuna = " Kom.    Naziv art. \n                  Cijena   IZNOS";

						}
					// This local writer shadows the out field, which stays null. The port name is
					// opened as a file, so a regular file path is truncated and rewritten on each
					// run.
					FileWriter out = new FileWriter(z_port);
					// The output order is fixed: init string, header lines, report body,
					// unfiscalized warning, footer, date line. The feed, cut and drawer-open codes
					// are sent only after all text.
					Fun_pos.KontrolniToPrt (z_init_string, out);
					Fun_pos.GlavaRacuna (z_glava1, out, Integer.parseInt (this.z_centrirati_naslov));
			        Report0(out); 
			        // This is the count of unfiscalized receipts for this company and store. The
			        // framed warning prints only when the count is above zero.
			        int nefiskalizirano = Fun_pos.pisi_nefiskalizirano(w_poduzece, w_skladiste);
			        String w_stavke = "";
			        if (nefiskalizirano >0) {
			        	  w_stavke = w_crta;
					      Fun_pos.Pisi_red (w_stavke, out);
			        	w_stavke = "NEFISKALIZIRANO JE "+nefiskalizirano+" RAČUNA";
			        	// getBytes("ISO-8859-2") yields Latin-2 bytes, and new String(byte[])
			        	// decodes the converted bytes with the platform default charset. When both
			        	// flags are 1, both conversions run, one after the other.
			        	if (w_dali_czs == 1)
							   w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
						   if (w_dali_croascii == 1)
							   w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
						  Fun_pos.Pisi_red (w_stavke, out);
			        	  w_stavke = w_crta;
				      Fun_pos.Pisi_red (w_stavke, out);
			        }
			        Fun_pos.RepRacuna (this.z_rep, out);
				      Fun_pos.Pisi_red (this.w_crta, out);
				        GregorianCalendar dod = new  GregorianCalendar();
				        System.out.println ("--vrijeme--"+dod.get(Calendar.HOUR_OF_DAY)+":"+dod.get(Calendar.MINUTE)
				        		                         +":"+dod.get(Calendar.SECOND));
				        // Calendar.MONTH is zero-based, hence the +1. The month is padded to two
				        // digits but the day is not, so month 3 and day 5 print as ".03.5".
				        int      w_mj  = dod.get(Calendar.MONTH) + 1;
				        String mjesec = "";
				        if (w_mj < 10) 
				         		mjesec="0"+w_mj;
				         else
				        		mjesec = ""+w_mj;
				        String w_sada = ""+dod.get(Calendar.YEAR) + "." + mjesec + "."+dod.get(Calendar.DAY_OF_MONTH);
				        System.out.println ("DATUM == "+w_sada);
						// parseInt throws on a non-numeric w_skladiste. The outer catch then ends
						// the run before the cut codes are sent.
						Fun_pos.ZaglavljeRacuna ("", out,  w_operater,  w_sada , Integer.parseInt (w_skladiste));
					    Fun_pos.KontrolniToPrt (this.z_pomak_string, out);
					    Fun_pos.KontrolniToPrt (this.z_cut_string, out);
					    Fun_pos.KontrolniToPrt (this.z_open_string, out);
						out.close();
					} catch (IOException e) {
					e.printStackTrace();
				}

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

		/**
		 * Sections print in this order. Each one catches its own exceptions, so a failing query
		 * drops only that section. Popust always prints; the others depend on a flag or on a row
		 * being found.
		 */
		private void Report0(FileWriter out) {
			try {	
			      String w_stavke = "X - OBRAČUN PO OPERATERU";
			   	   if (w_dali_czs == 1)
					   w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
				   if (w_dali_croascii == 1)
					   w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
				   Fun_pos.Pisi_red (w_stavke, out);
			       Fun_pos.Pisi_red (w_crta, out);
					if (W_prt32 == 1)
						Fun_pos.Pisi_red ("OPERATER                  IZNOS ", out);
					else
						Fun_pos.Pisi_red ("OPERATER                          IZNOS ", out);
					Fun_pos.Pisi_red (w_crta, out);
					this.Pisi_operatere(out);
			        this.Pisi_popust(out);
			        this.Pisi_vrplac(out);
			        this.Pisi_storno(out);
			        this.Pisi_ambalazu(out);
			        this.Pisi_broj_x(out);
			        
			      } catch (Exception e) {
			       e.printStackTrace();
			   }
		}
		
		/**
		 * Every query passed here must list its placeholders in exactly this order: t1.poduzece,
		 * t1.siftrg, t1.sifkasa, trim(t1.oper). So w_trgovina is matched to siftrg and w_skladiste
		 * to sifkasa. The operator is trimmed because the column is compared trimmed.
		 */
		private void postavi_parametre(PreparedStatement stmt) throws SQLException {
			stmt.setString(1, this.w_poduzece.trim());
			stmt.setString(2, this.w_trgovina.trim());
			stmt.setString(3, this.w_skladiste.trim());
			stmt.setString(4, this.w_operater.trim());
		}

		/**
		 * Prints the X counter as read, then stores it plus one, so successive reports show 7, 8,
		 * 9. Runs only when the fifth tchk flag is 1.
		 */
		private void Pisi_broj_x(FileWriter out) {
		    try {	
		      DecimalFormat f_iznos = new DecimalFormat("#########0");
		      java.text.DecimalFormat f_sifra = new DecimalFormat("00");
		      if (this.w_dali_numerirati_X != 1)
		    	  return;
		      this.citaj_broj();
		      this.update_broj();
		      String w_stavke = " ";;
		      String pom1= "";
		      int pp = 0;
		      int j =0;
		      w_stavke = "X1                           ";
				if (W_prt32 == 1)
					w_stavke = "X1                   ";

						  // "#########0" has no grouping, and the loop left-pads to 10 characters,
						  // so 7 becomes nine spaces followed by "7". Longer values are not cut.
						  pom1=f_iznos.format (this.w_brojac_x);  
						  pp = pom1.length ();
				          for (j = pp; j < 10; j++)   pom1=" "+pom1;
				      w_stavke = w_stavke+" "+pom1;
				      Fun_pos.Pisi_red (w_stavke, out);
		    } catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		    }
		  }
			
			private void Pisi_ambalazu(FileWriter out) {
			    try {	
			      // Amounts use "######0.00": always two decimals, HALF_EVEN rounding and the
			      // default locale's decimal separator. A negative sum keeps its minus sign inside
			      // the 10-character pad.
			      DecimalFormat f_iznos = new DecimalFormat("######0.00");
			      java.text.DecimalFormat f_sifra = new DecimalFormat("00");
			      this.con = IniXml.getConnection();
			      // Positive values sum into amb and negative ones into storno, over packaging
			      // type 'A' only. Grouping by that single type gives at most one row. Both sums
			      // print as they are, so the return line shows a negative amount.
			      String sql  = 
			      "select   "+
	  				   "sum(case when t1.vrijednost > 0   then t1.vrijednost  else 0  end) as amb  "+
	  				 ",  sum(case when t1.vrijednost < 0  then t1.vrijednost  else 0  end) as storno   "+
	  				    
	  				    "from k_tpluret t1        "+
	  				    "left join k_tplu t2  "+
	  				    "on           "+
	  				    "t1.poduzece    = t2.poduzece      "+
	  				    "and  t1.siftrg      = t2.siftrg        "+
	  				    "and  t1.plu         = t2.plu       "+
	  				    "where t1.poduzece    = ? "+
	  				    " and   t1.siftrg      = ? "+
	  				    " and   t1.sifkasa     = ? "+
	  				    " and   trim(t1.oper)  = ? "+
	  				    " and   t2.ambalaza in('A') "+
	  				    " and   funkcija = 0 "+
	  				   " group by  t2.ambalaza "+
	  				   " order by  t2.ambalaza ";

			      System.out.println (sql);
			      PreparedStatement stmt = con.prepareStatement(sql);
			      postavi_parametre(stmt);
			      ResultSet rs = stmt.executeQuery();
			      if (rs.next()) {
			    	  // The flag is checked after the query has run. With the flag off, nothing is
			    	  // printed.
			    	  if (this.w_dali_ambalaza != 1) {rs.close(); stmt.close(); return;}
					      double k_amb =  0;
					      double k_storno =  0;
							 k_amb = Fun.myGetDouble(rs, "amb");
							 k_storno = Fun.myGetDouble(rs, "storno");
					      String w_stavke = " ";
					      String pom1= "";
					      int pp = 0;
					      int j =0;
							w_stavke = "A M B A L A Z A              ";
								  pom1=f_iznos.format (k_amb);  
								  pp = pom1.length ();
						          for (j = pp; j < 10; j++)   pom1=" "+pom1;
						      w_stavke = w_stavke+" "+pom1;
						      Fun_pos.Pisi_red (w_stavke, out);
							w_stavke = "POVRAT AMBALAZE              ";
								  pom1=f_iznos.format (k_storno);  
								  pp = pom1.length ();
						          for (j = pp; j < 10; j++)   pom1=" "+pom1;
						      w_stavke = w_stavke+" "+pom1;
						      Fun_pos.Pisi_red (w_stavke, out);
				              Fun_pos.Pisi_red ("", out);
				              rs.close();
				      stmt.close();
			    		  } else {
			    			  rs.close();
			    			  stmt.close();
			    			  	}
			    } catch (Exception sqle) {
				      sqle.printStackTrace();
				      System.out.println(sqle.getMessage());
				    }
				  }
			
			private void Pisi_storno(FileWriter out) {
			    try {	
			      DecimalFormat f_iznos = new DecimalFormat("######0.00");
			      java.text.DecimalFormat f_sifra = new DecimalFormat("00");
			      this.con = IniXml.getConnection();
			      // Selects only returns: negative quantity on articles of type 'R' or 'U'.
			      // Grouping by type gives up to two rows, and their vrijednost values are added
			      // into one storno total.
			      String sql  = 
			      "select    "+  
	  				   "sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  "+
	  				 ",  sum(t1.vrijednost) as vrijednost  "+
	  				 ",  sum(t1.pet) as pet   "+
	  				 ",  t2.ambalaza   "+
	  				    "from k_tpluret t1        "+
	  				    "left join k_tplu t2  "+
	  				    "on           "+
	  				    "t1.poduzece    = t2.poduzece      "+
	  				    "and  t1.siftrg      = t2.siftrg        "+
	  				    "and  t1.plu         = t2.plu       "+
	  				    "where t1.poduzece    = ? "+
	  				    " and   t1.siftrg      = ? "+
	  				    " and   t1.sifkasa     = ? "+
	  				    " and   trim(t1.oper)  = ? "+
	  				    " and   t2.ambalaza in('R','U') "+
	  				    " and   t1.kolicina < 0    "+
	  				    " and   funkcija = 0 "+
	  				   " group by  t2.ambalaza "+
	  				   " order by  t2.ambalaza ";

			      System.out.println (sql);
			      PreparedStatement stmt = con.prepareStatement(sql);
			      postavi_parametre(stmt);
			      ResultSet rs = stmt.executeQuery();
			      if (rs.next()) {
			    	  if (this.w_dali_storno != 1) {rs.close(); stmt.close(); return;}
					     double ks_vrije=0;
					     double ks_por=0;
					     // k_vrije, k_rabvrije and k_pet are shared fields. Each section
					     // overwrites them, so after this loop they hold the last row's values.
					     k_vrije = Fun.myGetDouble(rs, "vrijednost");
					     k_rabvrije = Fun.myGetDouble(rs, "popust");
					     k_pet = Fun.myGetDouble(rs, "pet");
						   ks_vrije+=k_vrije;
					      String w_stavke = " ";
					      String pom1= "";
					      int pp = 0;
					      int j =0;
				      while (rs.next()) {
					     k_vrije = Fun.myGetDouble(rs, "vrijednost");
					     k_rabvrije = Fun.myGetDouble(rs, "popust");
					     k_pet = Fun.myGetDouble(rs, "pet");
						 		   ks_vrije+=k_vrije;
				      		}
						w_stavke = "S T O R N O                  ";
						if (W_prt32 == 1)
							w_stavke = "S T O R N O          ";
							 pom1=f_iznos.format (ks_vrije);  
							  pp = pom1.length ();
				          for (j = pp; j < 10; j++)   pom1=" "+pom1;
				      w_stavke = w_stavke+" "+pom1;
				      Fun_pos.Pisi_red (w_stavke, out);
		              Fun_pos.Pisi_red ("", out);
		              rs.close();
		      stmt.close();

	   } else {
		   rs.close();
		   stmt.close();
	   	}
 } catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }
	  }

			private void Pisi_vrplac(FileWriter out) {
			    try {	
			      DecimalFormat f_iznos = new DecimalFormat("######0.00");
			      java.text.DecimalFormat f_sifra = new DecimalFormat("00");
			      this.con = IniXml.getConnection();
			      // Rows with funkcija 28 and sifart 1 are summed per payment code. The left join
			      // to tvrplac keeps codes that have no name row.
			      String sql  = 
			      "select    "+  
	  				   "sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  "+
	  				 ",  sum(t1.vrijednost) as vrijednost  "+
	  				 ",  sum(t1.pet) as pet   "+
	  				 ",  t1.sifplac, t3.nazplac  " +
	  				    "from k_tpluret t1        "+
	  				    "left join k_tplu t2  "+
	  				    "on           "+
	  				    "t1.poduzece    = t2.poduzece      "+
	  				    "and  t1.siftrg      = t2.siftrg        "+
	  				    "and  t1.plu         = t2.plu           "+
	  				    "left join tvrplac t3  "+
	  				    "on            "+
	  				    "t1.poduzece    = t3.poduzece      "+
	  				    "and  t1.sifplac     = t3.sifplac   "+
	  				    "where t1.poduzece    = ? "+
	  				    " and   t1.siftrg      = ? "+
	  				    " and   t1.sifkasa     = ? "+
	  				    " and   trim(t1.oper)  = ? "+
	  				    " and   t1.funkcija = 28  and t1.sifart=1 "+
	  				   " group by  t1.sifplac, t3.nazplac "+
	  				   " order by  t1.sifplac ";

			      System.out.println (sql);
			      PreparedStatement stmt = con.prepareStatement(sql);
			      postavi_parametre(stmt);
			      ResultSet rs = stmt.executeQuery();
			      if (rs.next()) {
			    	  if (this.w_dali_s_vrplac != 1) {rs.close(); stmt.close(); return;}

						    if (W_prt32 == 1)
								Fun_pos.Pisi_red ("PO VRSTAMA PLACANJA ", out);
							else
								Fun_pos.Pisi_red ("REKAPITULACIJA PO VRSTAMA PLACANJA ", out);
							Fun_pos.Pisi_red (w_crta, out);
					     double ks_vrije=0;
					     double ks_por=0;
					     k_vrije = Fun.myGetDouble(rs, "vrijednost");
					     k_rabvrije = 0;
					     k_pet = 0;
					     String w_stavke = " ";
					      String pom1= "";
					      int pp = 0;
					      int j =0;

						      do {
		                    k_vrije = Fun.myGetDouble(rs, "vrijednost");
		                    w_stavke = "";
	 			               ks_vrije+=k_vrije;
	 			               int sifplac = Fun.myGetInt (rs, "sifplac");
	 			             // The code is padded to two digits, so 3 becomes "03". The name gets
	 			             // 25 spaces appended before being cut to 25, so short names never
	 			             // make substring throw.
	 			             pom1=f_sifra.format (sifplac);  
	 			            w_stavke = w_stavke+pom1+" ";
	 			           String nazplac = Fun.myGetString(rs, "nazplac")+
	 			        		         "                         ";
	 			          nazplac = nazplac.substring(0,25);
						  w_stavke = w_stavke+nazplac;
								// The narrow layout prints code and name alone, then the amount on
								// a new line after 21 spaces.
								if (W_prt32 == 1) {
								 Fun_pos.Pisi_red (w_stavke, out);
								w_stavke = "                     ";
								}
								  pom1=f_iznos.format (k_vrije);  
								  pp = pom1.length ();
								  for (j = pp; j < 10; j++)   pom1=" "+pom1;
						       w_stavke = w_stavke+" "+pom1;
							   if (w_dali_czs == 1)
								   w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
							   if (w_dali_croascii == 1)
								   w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
							      Fun_pos.Pisi_red (w_stavke, out);
					      } while (rs.next());
						     Fun_pos.Pisi_red (w_crta, out);
						     
						w_stavke = "UKUPNO PO VRSTAMA PLACANJA  ";
						if (W_prt32 == 1)
							w_stavke = "UKUPNO               ";
							 pom1=f_iznos.format (ks_vrije);  
							  pp = pom1.length ();
				          for (j = pp; j < 10; j++)   pom1=" "+pom1;
				      w_stavke = w_stavke+" "+pom1;
				      Fun_pos.Pisi_red (w_stavke, out);
		              Fun_pos.Pisi_red ("", out);
		              rs.close();
		      stmt.close();

	   } else {
		   rs.close();
		   
		   stmt.close();
	   	}
 } catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }
	  }
			
			private void Pisi_operatere(FileWriter out) {
			    try {	
			      DecimalFormat f_iznos = new DecimalFormat("######0.00");
			      java.text.DecimalFormat f_sifra = new DecimalFormat("0000");
				     double ks_vrije=0;
				     double ks_por=0;
			      this.con = IniXml.getConnection();
			      // The where clause fixes one operator, so group by yields at most one row. With
			      // no row, the section and its total are skipped entirely.
			      String sql  = 
			      "select    "+  
	  				   "sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  "+
	  				 ",  sum(t1.vrijednost) as vrijednost  "+
	  				 ",  sum(t1.pet) as pet "+
	  				 ",  t1.oper               "+
	  				    "from k_tpluret t1        "+
	  				    "left join k_tplu t2  "+
	  				    "on           "+
	  				    "t1.poduzece    = t2.poduzece      "+
	  				    "and  t1.siftrg      = t2.siftrg        "+
	  				    "and  t1.plu         = t2.plu       "+
	  				    "where t1.poduzece    = ? "+
	  				    " and   t1.siftrg      = ? "+
	  				    " and   t1.sifkasa     = ? "+
	  				    " and   trim(t1.oper)  = ? "+
	  				    " and   funkcija = 0 "+
	  				   " group by  t1.oper"+
	  				   " order by  t1.oper ";

			      System.out.println (sql);
			      PreparedStatement stmt = con.prepareStatement(sql);
			      postavi_parametre(stmt);
			      ResultSet rs = stmt.executeQuery();
			      if (!rs.next()) {
			     	 rs.close();
					 stmt.close();
			     	return;
			      }
					     k_vrije = Fun.myGetDouble(rs, "vrijednost");
					     k_rabvrije = Fun.myGetDouble(rs, "popust");
					     k_pet = Fun.myGetDouble(rs, "pet");
					    String w_stavke = " ";
		              String pom1= "";
		              int pp = 0;
		              int j =0;
					    do {
		                    k_vrije = Fun.myGetDouble(rs, "vrijednost");
		                    k_rabvrije = Fun.myGetDouble(rs, "popust");
		                    k_pet = Fun.myGetDouble(rs, "pet");
		                    w_stavke = "";
	 			               ks_vrije+=k_vrije;
	 			           // 23 spaces are appended before cutting, so substring never throws.
	 			           // Widths: 16 + 5 + 1 + 10 = 32 columns narrow, and 23 + 5 + 1 + 10 = 39
	 			           // wide.
	 			           String oper = Fun.myGetString(rs, "oper")+
	 			        		         "                       ";
	 			                   if (W_prt32 == 1)
										oper = oper.substring(0,16);
									else
										oper = oper.substring(0,23);
						  w_stavke = w_stavke+oper+"     ";
								  pom1=f_iznos.format (k_vrije);  
								  pp = pom1.length ();
								  for (j = pp; j < 10; j++)   pom1=" "+pom1;
						       w_stavke = w_stavke+" "+pom1;
							      Fun_pos.Pisi_red (w_stavke, out);
					      } while (rs.next());
						     Fun_pos.Pisi_red (w_crta, out);
						     
						w_stavke = "UKUPNO                      ";
						if (W_prt32 == 1)
							w_stavke = "UKUPNO               ";
							 pom1=f_iznos.format (ks_vrije);  
							  pp = pom1.length ();
				          for (j = pp; j < 10; j++)   pom1=" "+pom1;
				      w_stavke = w_stavke+" "+pom1;
				      Fun_pos.Pisi_red (w_stavke, out);
		              Fun_pos.Pisi_red ("", out);
		              rs.close();
		              stmt.close();
			      }
		catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		    }
		  }

	  /**
	   * Reads only the first row of rs1, which must have a vlapart column. The company's own
	   * partner record is read first so its tipira picks the tag. The second lookup then
	   * overwrites all partner fields with the buyer's.
	   */
	  private void PageHead(ResultSet rs1,  FileWriter out) {  
		  String w_stavke = "";
	  	try {
			 if (rs1.next()) {
	            this.citaj_partnera(this.w_poduzece);
				w_stavke = "Kupac:                                 ";
				if (this.w_tipira == 1)
					w_stavke = "Kupac:                              R-1";
				if (this.w_tipira == 2)
					w_stavke = "Kupac:                              R-2";
				 Fun_pos.Pisi_red (w_stavke, out);
	            this.citaj_partnera (rs1.getString("vlapart").trim());
				 Fun_pos.Pisi_red (this.w_nazpart1.trim(), out);
				// The second name line is skipped when blank, making the block one line shorter.
				if (!(this.w_nazpart2.trim().compareTo("") == 0))
					Fun_pos.Pisi_red (this.w_nazpart2.trim(), out);
				
				 Fun_pos.Pisi_red (this.w_ulpart.trim(), out);
				 Fun_pos.Pisi_red (this.w_opcina.trim()+" "+this.w_nazmje, out);
				 Fun_pos.Pisi_red ("OIB :   "+this.w_pdv.trim(), out);
			 }
		  } catch ( Exception e) {
			  e.printStackTrace();
		  }
	 }

  /**
   * Names and street are cut to 35 characters; a shorter value makes substring throw, and the
   * catch keeps it whole. With no matching partner, placeholder texts are set and w_opcina becomes
   * "0", while w_pdv, w_tipira and w_zirorac keep their earlier values. Always returns true.
   */
  private boolean citaj_partnera(String sifpart) {
	  try {    
		      // The partner is read through getConnectionS and the place through getConnection, so
		      // con ends up pointing at the latter.
		      this.con = IniXml.getConnectionS();
		      String sql  = "select * from tpartner "+
		                    " where sifpart = ? "+
		                    "   and poduzece= ? ";

		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      stmt_read.setString(1, sifpart.trim());
		      stmt_read.setString(2, this.w_poduzece.trim());
		      ResultSet rs = stmt_read.executeQuery();
		      if (rs.next()) {
		    	  try {
					this.w_nazpart1 = rs.getString("nazpart1").substring(0,35);
		    	  } catch ( Exception sqle) {
		    		  this.w_nazpart1 = rs.getString("nazpart1");
		    	  }
		    	  try {
					this.w_nazpart2 = rs.getString("nazpart2").substring(0,35);
		    	  } catch ( Exception sqle) {
		    		  this.w_nazpart2 = rs.getString("nazpart2");
		    	  }

		    	  try {
			           this.w_ulpart = rs.getString("ulpart").substring(0,35);
		    	  } catch ( Exception sqle) {
		    	           this.w_ulpart = rs.getString("ulpart");
		    	  }
		           this.w_opcina = rs.getString("sifmje");
		           this.w_pdv    = rs.getString("oib").trim();
		           // A non-numeric tipira throws here, which skips w_zirorac and the place lookup.
		           this.w_tipira = Integer.parseInt(rs.getString("tipira"));
		           this.w_zirorac = rs.getString("zirorac").trim();
		           
		      } else {
		    	  this.w_nazpart1 = "Partner ne postoji !";
		    	  this.w_nazpart2 = "Partner ne postoji !";
		    	  this.w_ulpart = "Partner ne postoji !";
		    	  this.w_opcina = "0";
		      }
		      rs.close();
		      stmt_read.close();
	           this.con = IniXml.getConnection();
               sql  = "select *          from tmjesto     "+
            		    "where sifmje  = ? "+
            		    " order by 1";
               System.out.println (sql);
          
		      stmt_read = con.prepareStatement(sql);
		      stmt_read.setString(1, this.w_opcina.trim());
		      rs = stmt_read.executeQuery();
		      if (rs.next()) {
		    	  try {
					this.w_nazmje = rs.getString(2).substring(0,35);
		    	  } catch ( Exception sqle) {
		    		  this.w_nazmje = rs.getString(2);
		    	  }
		      } else {
		    	  this.w_nazmje = "Mjesto ne postoji !";
		      }
		      rs.close();
		      stmt_read.close();
	  } catch (Exception sqle) {
	      sqle.printStackTrace(); 
	      System.out.println(sqle.getMessage());
	    }
		return true;  
    } 

  /**
   * Returns one row per tporez entry: [0] the code as Integer, [1] the name up to 30 characters,
   * [2..4] Double zeros. The size comes from a separate count, so rows added between the two
   * queries are dropped and rows removed leave null entries. On failure, the array sized by the
   * previous wbrojac is returned.
   */
  public Object[][] getPorezi() {
	  Object[][] results =  new Object[this.wbrojac][5];
	  try {
		      this.con = IniXml.getConnection();
		      String sql = 
		    			   "select sifpor,       "+ 
		    				  "nazpor   "+
		    			   "from tporez             "+
		                     "where poduzece = ? "+
		                     " order by sifpor  ";
		      String sql_count =  
				  "select count(*) from tporez "+
	              "where poduzece = ? ";
		    	
		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      stmt_read.setString(1, this.w_poduzece.trim());
		      ResultSet rs = stmt_read.executeQuery();
		      
		      PreparedStatement stmt_count = 
			    	          con.prepareStatement(sql_count);
		    	      stmt_count.setString(1, this.w_poduzece.trim());
		    	      ResultSet rs1 = stmt_count.executeQuery();
		    	      rs1.next();
		    	      this.wbrojac = rs1.getInt(1);
		     		      rs1.close();
		     		     stmt_count.close();
		    	      results =  new Object[this.wbrojac][5];
		       int i = 0;
		       double zero = 0;
		        for (i = 0; i < wbrojac && rs.next(); i++) {
		        	// A non-numeric sifpor throws here and is caught below, so the array comes
		        	// back partly filled.
		        	results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
		        	 try {
							results[i][1] = rs.getString(2).substring(0,30);
				       } catch ( Exception sqle) {
				    	   results[i][1] = rs.getString(2);
				       }
				     
						results[i][2] = new Double	(zero);
						results[i][3] = new Double	(zero);
						results[i][4] = new Double	(zero);
			};  
				rs.close();
				stmt_read.close();
	  } catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		    }
	 return results;
 }
		
		private void Pisi_popust(FileWriter out) {
		    try {	
		      DecimalFormat f_iznos = new DecimalFormat("######0.00");
		      java.text.DecimalFormat f_sifra = new DecimalFormat("00");
		      this.con = IniXml.getConnection();
		      // popust is quantity times price times percent / 100; for example, 2 × 10.00 × 15 /
		      // 100 = 3.00. This section prints with no flag check.
		      String sql  = 
		      "select    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  "+  
	  				 ",  sum(t1.vrijednost) as vrijednost  "+
	  				 ",  sum(t1.pet) as pet   "+
	  				 ",  t2.ambalaza   "+ 
	  				    "from k_tpluret t1        "+
	  				    "left join k_tplu t2  "+
	  				    "on           "+
	  				    "t1.poduzece    = t2.poduzece      "+
	  				    "and  t1.siftrg      = t2.siftrg        "+
	  				    "and  t1.plu         = t2.plu       "+
	  				    "where t1.poduzece    = ? "+
	  				    " and   t1.siftrg      = ? "+
	  				    " and   t1.sifkasa     = ? "+
	  				    " and   trim(t1.oper)  = ? "+
	  				    " and   t2.ambalaza in('R','U','A') "+
	  				    " and   funkcija = 0 "+
	  				   " group by  t2.ambalaza "+
	  				   " order by  t2.ambalaza " ;

		      System.out.println ("popust="+sql);
		      PreparedStatement stmt = con.prepareStatement(sql);
		      postavi_parametre(stmt);
		      ResultSet rs = stmt.executeQuery();
 		      double ks_vrije=0;
		     double ks_rabvrije=0;
		     double ks_por=0;
		     k_vrije = Fun.myGetDouble(rs, "vrijednost");
		     k_rabvrije = Fun.myGetDouble(rs, "popust");
		     k_pet = Fun.myGetDouble(rs, "pet");
		 	ks_vrije+=k_vrije;
		      String w_stavke = " ";
		      String pom1= "";
		      int pp = 0;
		      int j =0;
	      while (rs.next()) {
		     k_vrije = Fun.myGetDouble(rs, "vrijednost");
		     k_rabvrije = Fun.myGetDouble(rs, "popust");
		     k_pet = Fun.myGetDouble(rs, "pet");
		 		   ks_vrije+=k_vrije;
		 		   ks_rabvrije+=k_rabvrije;
	      		}
			w_stavke = "P O P U S T                  ";
			if (W_prt32 == 1)
				w_stavke = "P O P U S T          ";
						pom1=f_iznos.format (ks_rabvrije);  
						pp = pom1.length ();
			            for (j = pp; j < 10; j++)   pom1=" "+pom1;
			       w_stavke = w_stavke+" "+pom1;
				   if (w_dali_czs == 1)
					   w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
				   if (w_dali_croascii == 1)
					   w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
			      Fun_pos.Pisi_red (w_stavke, out);
			      Fun_pos.Pisi_red ("           ", out);
			      rs.close();
			      stmt.close();
		    } catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		    }
		  }
		
		/**
		 * Reads counter 580. w_trgovina is bound to godina and w_skladiste to oj, the same binding
		 * that citaj_broj and update_broj use. Returns false when the row is missing or on error,
		 * leaving w_brojac_racuna unchanged.
		 */
		private boolean citaj_broj_racuna() {
		    try {	
			      this.con = IniXml.getConnection();
			      String sql  = "select broj          from tbroj        "+
			                    "where poduzece  = ? "+
			                    "   and godina    = ? "+
			                    "   and oj        = ? "+
			                    "   and sifdok    =  580 ";
			      PreparedStatement stmt_read = con.prepareStatement(sql);
			      stmt_read.setString(1, this.w_poduzece.trim());
			      stmt_read.setString(2, this.w_trgovina.trim());
			      stmt_read.setString(3, this.w_skladiste.trim());
			      ResultSet rs = stmt_read.executeQuery();
			      if (rs.next()) {
			    	   this.w_brojac_racuna = Integer.parseInt(rs.getString(1));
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
		    } catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		      return false;
            }
		  } 
		
		/**
		 * Same lookup for counter 582, which feeds Pisi_broj_x. On false, w_brojac_x keeps its
		 * previous value.
		 */
		private boolean citaj_broj() {
		    try {	
			      this.con = IniXml.getConnection();
			      String sql  = "select broj          from tbroj        "+
			                    "where poduzece  = ? "+
			                    "   and godina    = ? "+
			                    "   and oj        = ? "+
			                    "   and sifdok    =  582 ";
			      PreparedStatement stmt_read = con.prepareStatement(sql);
			      stmt_read.setString(1, this.w_poduzece.trim());
			      stmt_read.setString(2, this.w_trgovina.trim());
			      stmt_read.setString(3, this.w_skladiste.trim());
			      ResultSet rs = stmt_read.executeQuery();
			      if (rs.next()) {
			    	   this.w_brojac_x = Integer.parseInt(rs.getString(1));
				      rs.close();
					   stmt_read.close();
			       return true;    
           } else {
        	     System.out.println("Broj 582 misteriozno nestao :)) ");
			     System.out.println(sql);
    		     rs.close();
     		     stmt_read.close();
		       return false;	     
	           } 
		    } catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		      return false;
            }
		  } 
		
		private boolean update_broj() {
		    try {	
                 
                      this.con = IniXml.getConnection();
                      // Parameter 1 is the new value; parameters 2 to 4 repeat citaj_broj's key
                      // binding. The read and this write are separate statements.
                      PreparedStatement   stmt = con.prepareStatement(
                                     "update tbroj         "+
                                     "set broj = ?      "+
                                     "where poduzece  = ? "+
	    			                    "   and godina    = ? "+
	    			                    "   and oj        = ? "+
	    			                    "   and sifdok    =  582 ");
                      try {
                      stmt.setString (2, this.w_poduzece.trim());
                      stmt.setString (3, this.w_trgovina.trim());
                      stmt.setString (4, this.w_skladiste.trim());
                      stmt.setInt    (1, this.w_brojac_x+1); 
                      stmt.executeUpdate();
                      } finally {
                    	  stmt.close();
                      }
                     
                      return true;
			       
		    } catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		      return false;
            }
		  } 

		/**
		 * Flags are taken from tchk rows for this program by position in redni order: first row
		 * w_dali_storno, second w_dali_sat, third w_dali_s_vrplac, fourth w_dali_ambalaza, fifth
		 * w_dali_numerirati_X. A missing row leaves its flag at 0, and inserting a row shifts the
		 * meaning of every later one.
		 */
		private boolean read_chk() {
		    try {	
			      this.con = IniXml.getConnection();
			      String sql  = "select status from tchk "+
	 	                        "where  poduzece     = ? "+
		                        " and program  = 'Ka01p01_51'  "+
		                        "order by redni";
			      PreparedStatement stmt_read = con.prepareStatement(sql);
			      stmt_read.setString(1, this.w_poduzece.trim());
			      ResultSet rs = stmt_read.executeQuery();
			      if (rs.next()) {
			    	  this.w_dali_storno = Fun.myGetInt (rs, "status");
			    	  
			      }
			      if (rs.next()) {
				    	  this.w_dali_sat = Fun.myGetInt (rs, "status");
				    	  
				      }
			      if (rs.next()) {
				    	  this.w_dali_s_vrplac = Fun.myGetInt (rs, "status");
				    	  
				      }
			      if (rs.next()) {
				    	  this.w_dali_ambalaza = Fun.myGetInt (rs, "status");
				    	  
				      }
			      if (rs.next()) {
				    	  this.w_dali_numerirati_X = Fun.myGetInt (rs, "status");
				    	  
				      }

			      rs.close();
			      stmt_read.close();
		    } catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		    }
		return true;
}

private String Koja_izdatnica() {
	String rez= new String("RAČUN  br: ");
	
	return rez;
	
	
}

/**
 * Same positional scheme for program 'Ka01p01_1': the first row sets w_dali_czs and the second
 * w_dali_croascii. Both stay 0 when absent.
 */
private boolean read_chk1() {
    try {	
	      this.con = IniXml.getConnection();
	      String sql  = "select status from tchk "+
	                    "where  poduzece     = ? "+
                    " and program  = 'Ka01p01_1'  "+
                    "order by redni";
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, this.w_poduzece.trim());
	      ResultSet rs = stmt_read.executeQuery();
	      if (rs.next()) {
	    	  this.w_dali_czs = Fun.myGetInt (rs, "status");
	    	  
	      }
	      if (rs.next()) {
	    	  this.w_dali_croascii = Fun.myGetInt (rs, "status");
	    	  
	      }
	      rs.close();
	      stmt_read.close();
  } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
return true;
}

  /**
   * All printing happens inside the constructor. main only builds the object and logs anything it
   * throws.
   */
  public static void main(String args[]) {
		     try {
      Ka01p01_51 m  = new Ka01p01_51(args);
      try {
      	m.wait(100);
      } catch (Exception e) {
      	
      }
     } catch (Exception e) {
    	 e.printStackTrace();
    	 System.out.println("Error in main");
    	}

  }

}
