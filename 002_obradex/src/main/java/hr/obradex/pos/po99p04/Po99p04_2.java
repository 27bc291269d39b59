/*
 * Prints a summary report of cash-register records to a port printer, for a date range, a Z range
 * and a receipt-number range taken from the command line. main loads the general settings and the
 * connection through IniXml and copies the first seven arguments into static fields. initPo30p1_1
 * then loads the printer strings through PosXml, and stampaj_Z drives the print. stampaj_Z opens
 * the static writer out on z_port, prints the header, and calls stampaj_Z_proc. That method writes
 * the range lines, then a tax table built from item rows (pisi_sumu_poreza with puni_poreze), then
 * a fiscal table built by parsing the stored XML requests (pisi_sumu_poreza_fis, citaj_zahtjev,
 * citaj_xml, sumiraj). Every method writes to the same static out, so it must be open before
 * stampaj_Z_proc runs.
 */
package hr.obradex.pos.po99p04;

import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;
import hr.obradex.util.RFormat;
import hr.obradex.xml.racun.NaknadaType;
import hr.obradex.xml.racun.PorezType;
import hr.obradex.xml.racun.RacunZahtjev;

import java.io.ByteArrayInputStream;
import java.io.FileWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JTextArea;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class Po99p04_2  {
  

 
    private NumberFormat cijeli_brojevi;
	public static String w_prghelp="Po30p04_2";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory="";

	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * Shared by all static methods; several of them reassign it from IniXml.getConnection(), so
	 * commit and rollback in stampaj_Z act on whatever it refers to at that moment.
	 */
	public static Connection con;
	public static String radno_mjesto;
	/**
	 * Holds the text of the last step that set it: either a validation message or a prefix plus
	 * the SQL about to run. stampaj_Z shows it in an error dialog when the print fails, so it
	 * should be set before any step that can fail.
	 */
	public static String w_greska;
	
	public static final String CONST_CRTA =   "----------------------------------------";

	/**
	 * Filled from args[0] to args[6] in main; w_skladiste is also parsed as the store number
	 * passed to ZaglavljeRacuna.
	 */
	public static String w_poduzece=  "0";
	public static String w_nivo=      "0";
	public static String w_skladiste= "0";
	public static String w_trgovina=  "0";
	public static String w_godina =    "0";
	public static String w_status =    "0";
	public static String w_operater=  "";
	public static String w_nazpart1=  "";
	public static String w_nazpart2=  "";
	public static String w_ulpart=    "";
	public static String w_opcina=    "";
	public static String w_nazmje=    "";
	public static String w_pdv=    "";
	
	//------------------ Z-STAMPAC -------------------////////
	
	public static String z_port                 = "lpt1";
	/**
	 * Ten header lines, read from keys z_glava1 to z_glava10 and printed by GlavaRacuna before any
	 * report data.
	 */
	public static String []   z_glava1          = {"","","","","","","","","",""};
	public static String z_centrirati_naslov    = "0";
	public static String z_init_string          = "";
	public static String z_pomak_string         = "";
	public static String z_cut_string           = "";
	public static String z_open_string          = "";
	/**
	 * Ten footer lines, read from keys z_rep1 to z_rep10 and printed by RepRacuna after the report
	 * body; a missing key gives an empty line.
	 */
	public static String []   z_rep          = {"","","","","","","","","",""};
	public static String w_crta = CONST_CRTA;
	public String w_crta1      = "                  ----------------------";
	
	public String w_zaglavlje_racuna = " Kom.    Naziv art.      Cijena   IZNOS";
	
	public  int w_dali_croascii        = 0;
	public  int w_dali_czs             = 0;
	/**
	 * Per-rate tax totals for the fiscal table; sumiraj adds to them and pisi_sumu_poreza_fis sets
	 * them to zero before each pass, so stale sums from an earlier call cannot leak in. The
	 * w_osnov_pdv_ fields below hold the matching bases.
	 */
	public static double  w_pdv_25   = 0d;
	public static double  w_pdv_13   = 0d;
	public static double  w_pdv_10   = 0d;
	public static double  w_pdv_5    = 0d;
	public static double  w_pdv_0    = 0d;
	public static double  w_osnov_pdv_25 = 0d;
	public static double  w_osnov_pdv_13 = 0d;
	public static double  w_osnov_pdv_10 = 0d;
	public static double  w_osnov_pdv_5  = 0d;
	public static double  w_osnov_pdv_0  = 0d;
	/**
	 * The fee total and the grand total are added to by citaj_xml for each parsed request, and
	 * pisi_sumu_poreza_fis resets both.
	 */
	public static double  w_ambalaza     = 0d;
	public static double  w_ukupno       = 0d;
    /**
     * The single printer writer that all printing methods use. It is opened in stampaj_Z and
     * closed there on both the success and the failure path.
     */
    public static FileWriter out;
	

	/**
	 * The first seven arguments are copied into fields. Arguments 7 to 12 are read later as start
	 * date, end date, Z from/to and receipt from/to, so the full run needs at least thirteen.
	 * Arguments 0, 2, 4 and 6 must parse as integers.
	 */
	public static void main(String[] args) throws ParseException {

		try{
			// A failure to load the ini settings is only printed; the option reads below still run
			// and fall back to "nema".
			IniXml.IniXml();
		 }
		 catch (Exception ep) {
			 ep.printStackTrace();
	 }

		helpDirectory=IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath=IniXml.opcije.get("acrobatpath", "nema");
		con= IniXml.getConnection();

		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
	    w_operater = args[6];
        
	    initPo30p1_1  (args);
        // args[2] is the value passed as w_sifkasa, the register number used in every query's
        // sifkasa filter.
        stampaj_Z(Integer.parseInt(args[0]),  Integer.parseInt(args[4]), Integer.parseInt(args[6]), Integer.parseInt(args[2]),args);
	  
	}
	
		// parsira elemente iz ini fajla
		
		public static void initPo30p1_1(String [] args){
		
		// Any failure while loading the printer options is printed and swallowed. Fields not yet
		// assigned keep their declared defaults, for example z_port stays "lpt1".
		try{
				PosXml.PosXml();
				
			    z_port          = PosXml.opcije.get("z_port",         "lpt1");
			    z_glava1 [0]    = PosXml.opcije.get("z_glava1",       "nema z_glava1");
			    z_glava1 [1]    = PosXml.opcije.get("z_glava2",       "nema z_glava1");
			    z_glava1 [2]    = PosXml.opcije.get("z_glava3",       "nema z_glava1");
			    z_glava1 [3]    = PosXml.opcije.get("z_glava4",       "nema z_glava1");
			    z_glava1 [4]    = PosXml.opcije.get("z_glava5",       "nema z_glava1");
			    z_glava1 [5]    = PosXml.opcije.get("z_glava6",       "nema z_glava1");
			    z_glava1 [6]    = PosXml.opcije.get("z_glava7",       "nema z_glava1");
			    z_glava1 [7]    = PosXml.opcije.get("z_glava8",       "nema z_glava1");
			    z_glava1 [8]    = PosXml.opcije.get("z_glava9",       "nema z_glava1");
			    z_glava1 [9]    = PosXml.opcije.get("z_glava10",      "nema z_glava1");
			    z_centrirati_naslov = PosXml.opcije.get("z_centrirati_naslov", "0");
			    // Read under the key "z_init string", with a space, unlike the other keys.
			    z_init_string   = PosXml.opcije.get ("z_init string",  "mujo");
			    z_pomak_string  = PosXml.opcije.get ("z_pomak_string", "mujo");
			    z_cut_string    = PosXml.opcije.get ("z_cut_string",   "mujo");
			    z_open_string   = PosXml.opcije.get ("z_open_string",  "mujo");
			    
			    
			    z_rep [0]       = PosXml.opcije.get ("z_rep1",          "");
			    z_rep [1]       = PosXml.opcije.get ("z_rep2",          "");
			    z_rep [2]       = PosXml.opcije.get ("z_rep3",          "");
			    z_rep [3]       = PosXml.opcije.get ("z_rep4",          "");
			    z_rep [4]       = PosXml.opcije.get ("z_rep5",          "");
			    z_rep [5]       = PosXml.opcije.get ("z_rep6",          "");
			    z_rep [6]       = PosXml.opcije.get ("z_rep7",          "");
			    z_rep [7]       = PosXml.opcije.get ("z_rep8",          "");
			    z_rep [8]       = PosXml.opcije.get ("z_rep9",          "");
			    z_rep [9]       = PosXml.opcije.get ("z_rep10",          "");

			    System.out.println("init-" + z_init_string);
		
		 }
		 catch (Exception ep) {
			 ep.printStackTrace();
	 }
		
		
	}
		
		
		
		
	/**
	 * Opens the printer, prints the header, runs the report body, and commits before printing the
	 * footer and the date block. The commit comes after stampaj_Z_proc returns a non-zero value.
	 * Returns true on success. Returns false after rolling back when any step throws, including a
	 * zero result from stampaj_Z_proc, which is turned into an exception.
	 */
	public static boolean stampaj_Z(int w_poduzece, int w_godina, int w_oper, int w_sifkasa, String[] args) {
	
		
		try {
			con= IniXml.getConnection();
			// Autocommit is turned off so the rollback below can undo the work; the last try block
			// sets it back to true on success.
			con.setAutoCommit(false);
	   
	        //Initialize printer
	           
			 out = new FileWriter( z_port );
	         Fun_pos.KontrolniToPrt(z_init_string,out);

	      
		     // z_centrirati_naslov must be numeric; a non-numeric value throws here and takes the
		     // rollback path before anything else is printed.
		     Fun_pos.GlavaRacuna(z_glava1, out, Integer.parseInt(z_centrirati_naslov));
		     
		     // stampaj_Z_proc returns 0 on validation failure or on any exception it catches, and
		     // 99 on success. Only 0 is treated as failure here.
		     if (stampaj_Z_proc(w_poduzece, w_godina, w_oper, w_sifkasa,args) == 0) {
			    	throw new Exception(" Greska  kod stampe x za sve operatera !!");
			    }
		    

		     con.commit();
			
		     Fun_pos.RepRacuna(z_rep,out);
		 	Fun_pos.Pisi_red( w_crta, out );
		  
     	    // The print time is taken at the moment the footer is written, not from the report
     	    // range.
     	    GregorianCalendar dod = new GregorianCalendar();
		    System.out.println("--vrijeme--"+dod.get(Calendar.HOUR_OF_DAY)+":"+dod.get(Calendar.MINUTE)+":"+dod.get(Calendar.SECOND));
		    
		    int w_mj=dod.get(Calendar.MONTH)+1;
		    String mjesec="";
		    if (w_mj < 10) {
		    	mjesec="0"+w_mj;
		    }
		    else {
		    	mjesec=""+w_mj;
		    }
		    // The month is zero-padded and the day is not, so the third of a month in March prints
		    // as YYYY.03.3.
		    String w_sada = dod.get(Calendar.YEAR)+"."+mjesec+"."+dod.get(Calendar.DAY_OF_MONTH);
		    System.out.println("DATUM == "+w_sada);
		    
		       // The operator field w_operater and the store number are printed together with
		       // today's date after the footer.
		       Fun_pos.ZaglavljeRacuna("", out,w_operater,w_sada,Integer.parseInt(w_skladiste)  );
	         Fun_pos.KontrolniToPrt(z_pomak_string,out);
			 Fun_pos.KontrolniToPrt(z_cut_string,out);  //rezem papir
		     out.close();

		 }
		 catch (Exception sqle){
  	                          // The writer is closed first so the port is released even if the
  	                          // rollback fails. Errors from close are ignored.
  	                          try {
  	                            if (out != null) out.close();
  	                          }
  	                          catch (Exception eo) {
  	                          }
  	                          try {
  	                            con.rollback();
		 	                    con.setAutoCommit(true);
			                   System.out.println("rollback");
			                   Fun.ErrDialog(null,w_greska);
				               return false;
			                  }
			                 catch(Exception e ) {
				             System.out.println("--------------------izlazima");
			          }
			   }
	         // Reached after a successful print, and also when the rollback block itself throws.
	         // Autocommit is set back to true here.
	         try {
			        con.setAutoCommit(true);
	   
			        return true;
	         }
	         catch (Exception ee) {
			        return false;
		    }
	 }
	

	
	/**
	 * Writes the report body. It prints the date and range lines, then the tax table from item
	 * rows, then the fiscal table from stored requests, then runs the payment query. Returns 99 on
	 * success. Returns 0 with w_greska set when the company, year or register is zero, and 0 after
	 * printing the stack trace on any exception.
	 */
	public static int stampaj_Z_proc(int w_poduzece, int w_godina, int w_oper, int w_sifkasa, String[] args) {
		
		int			w_brprt         = 0;
		
        	try {
        		
        		String w_where="";
        		String w_where1="";
        		
        		// priprema pocetnog datuma
    		    String ddd=args[7];
    		    // args[7] is read by position as DD?MM?YYYY with any separators, so DD.MM.YYYY
    		    // becomes YYYY-MM-DD. A shorter string throws and ends the method with 0.
    		    String dday=ddd.substring(0,2);
    		    String dmonth=ddd.substring(3,5);
    		    String dyear=ddd.substring(6);
    		    String novi_datum=dyear+"-"+dmonth+"-"+dday;
    		    
    		  
    		    // The year argument passed in is replaced by the year of the start date. The zero
    		    // check below, and every later query, therefore use the start date's year.
    		    w_godina = Integer.parseInt(dyear);

        		// priprema zavrsnog datuma
      		    String ddd1=args[8];
    		    String dday1=ddd1.substring(0,2);
    		    String dmonth1=ddd1.substring(3,5);
    		    String dyear1=ddd1.substring(6);
    		    String novi_datum1=dyear1+"-"+dmonth1+"-"+dday1;
            
    		    // These checks run only after both dates have been parsed, so a badly formed date
    		    // fails before the validation messages can be set.
    		    if (w_poduzece == 0) {
    				w_greska = " Greska - stampaj topx1 - w_poduzece = 0 ";
    				return 0;
    			}
    			if (w_godina == 0) {
    				w_greska = " Greska - stampaj topx1 - w_godina = 0 ";
    				return 0;
    			}
    			if (w_sifkasa == 0) {
    				w_greska = " Greska - stampaj topx1- kasa = 0 ";
    				return 0;
    			}
    		    
    		   
        	
    		    int i=1;
             	     
        		String w_time = Fun.MyTime()+"";
        	
        		double w_iznos=0d;
        		double w_storno=0d;
        		double w_popust=0d;
        			        		
        		String red="";
        		DecimalFormat f_iznos = new DecimalFormat("####0.00");
        		int w_sifprt=0;

        		JFormattedTextField w_datum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
        		w_datum.setValue(new java.util.Date());
           			
        		String crta="     ";
        		Fun_pos.Pisi_red(crta,out);
        		// Echoes the requested date range and Z range on the slip exactly as the arguments
        		// gave them.
        		crta="     od "+dday+"."+dmonth+"."+dyear+" do "+dday1+"."+dmonth1+"."+dyear1;
        		Fun_pos.Pisi_red(crta,out);
        		crta="          Od Z-a   "+args[9]+" do "+args[10];
        		Fun_pos.Pisi_red(crta,out);
        		
        	    int pom_brrac_od=0;
  		    	try {
  		    		// A missing or non-numeric receipt start leaves 0 and skips the receipt-range
  		    		// line. postaviRaspon parses the same argument with no fallback, so arguments
  		    		// 9 to 12 must still be numeric for the queries.
  		    		pom_brrac_od = Integer.parseInt(args[11].trim());
  		    	} 
  		    	catch(Exception e) {
  		    	}
  		    	
        		
        		if (pom_brrac_od>0) {
        			i++;
        		crta="         Od Računa "+args[11]+" do "+args[12];
        		Fun_pos.Pisi_red(crta,out);
        		}
        		
        		crta="------------------------------------- Z"+1;
        		Fun_pos.Pisi_red(crta,out);
        		
        		int w_racun=0;
        		// The return value of 99 or 0 is stored in i, which is not read afterwards in this
        		// method.
        		i=pisi_sumu_poreza(w_poduzece, w_brprt,  i,  red,0,0,w_racun,w_oper,w_sifkasa,w_godina,args);
         
        		
        		crta=" ";
        		Fun_pos.Pisi_red(crta,out);
        		crta="-------------------------- FISKALIZIRANO";
        		Fun_pos.Pisi_red(crta,out);
        		//dodaj za fiskalizaciju
        		w_racun=0;
        		// This runs after the item-based table, so the fiscal totals are printed under the
        		// "FISKALIZIRANO" line. The same line is printed again after the fiscal table.
        		i=pisi_sumu_poreza_fis(w_poduzece, w_brprt,  i,  red,0,0,w_racun,w_oper,w_sifkasa,w_godina,args);
        		Fun_pos.Pisi_red(crta,out);
        		  
        	         		
        		//za kartice i gotovinu
         		
        		con= IniXml.getConnection();
        		
    			// Sums vrijednost per payment code and name over the same Z, receipt and date
    			// ranges. The company, year and register are concatenated into the SQL, and the
    			// three ranges are bound by postaviRaspon.
    			String sql =      " select "+
    							  "     sum(t1.vrijednost) as iznos "+
    			                  "  ,     t1.sifplac "+
    			                  ",    t2.nazplac "+
    			                  "  from k_tz2 t1 "+
    			                  ", tvrplac t2 "+
    			                  "where       t1.poduzece = " + w_poduzece +
    			                  " and  t1.godina   = "+w_godina+
    			                  " and  t1.sifkasa  = "+w_sifkasa+
    			                  " and  t1.Z         between ? and ?"+
    			                  " and  t1.brrac     between ? and ?"+
    			                  " and  t1.datz between ? and ? "+
    							  " and  t1.funkcija  =  28 ";
    			
    			// w_where is empty here, so the join and grouping follow the funkcija filter
    			// directly.
    			sql += w_where+
    			       
    			       "  and t1.poduzece = t2.poduzece "+
    			       "  and t1.sifplac  = t2.sifplac "+
    			       "group by t1.sifplac , t2.nazplac "+
    			       "order by t1.sifplac , t2.nazplac ";
        		        		
        		w_greska = " Greska rac fis "+sql;
   			
   			 Fun.MyDebug("rac-fis="+sql);
   		   	PreparedStatement stmt_read = con.prepareStatement(sql);
   		   	// Binds the six placeholders in the order Z, receipt, date, matching the order of the
   		   	// between clauses above.
   		   	postaviRaspon(stmt_read, args, novi_datum, novi_datum1);

   		    ResultSet rs = stmt_read.executeQuery();
   		    rs.close();
   		    stmt_read.close();
   		    
   		    
   		    double d=0d;
        		
   		    
	
		
        		// Success is signalled as 99; stampaj_Z only tests for 0.
        		return 99;
        	}
		
 	catch (Exception sqle){
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	return 0;
        }

   }
	
    /**
     * Prints a tax table computed from item sales. It loads every tax code of the company as a
     * zero row, groups sales by tax group with up to four tax codes and their active rates, and
     * splits each group's amount across those codes with puni_poreze. Only rows whose rounded
     * total is non-zero are printed. Returns 99 on success and 0 on any exception.
     */
    public static int pisi_sumu_poreza(int poduzece,int jobid, int redbr, String linija, int prefix,int suffix,int w_brrac,int w_oper, int w_sifkasa, int w_godina,String [] args) {
    	
    	Vector v_porezi = new Vector();// vektor glavnog vektora
    	Vector red      = null;       // vektor glavnog vektora
		
    	// priprema pocetnog datuma
	    String ddd=args[7];
	    String dday=ddd.substring(0,2);
	    String dmonth=ddd.substring(3,5);
	    String dyear=ddd.substring(6);
	    String novi_datum=dyear+"-"+dmonth+"-"+dday;

    	// priprema zavrsnog datuma
  		String ddd1=args[8];
	    String dday1=ddd1.substring(0,2);
	    String dmonth1=ddd1.substring(3,5);
	    String dyear1=ddd1.substring(6);
	    String novi_datum1=dyear1+"-"+dmonth1+"-"+dday1;
        
    	
    	
        String w_line="";
 		try {

 			con= IniXml.getConnection();
 			
			// Each tax code of the company becomes one accumulator row, in code order, which is
			// also the print order.
			String sql  =        " select "+
			                     "     t1.sifpor "+
			                     ",     t1.nazpor "+
			                     "   from  k_tporez t1 "+
			                     " where       t1.poduzece = " + poduzece +
			                     " order by t1.sifpor ";
		
			w_greska = " Greska kod citanja tporez "+sql;
			Fun.MyDebug("citaj poreze="+sql);
	   	    Statement stmt_read = con.createStatement();
	   	    ResultSet rs = stmt_read.executeQuery(sql);
	       	    while ( rs.next() )	 {
	       	    	
	       	       	// Row layout: index 0 is the code, 1 the name, 2 the base, 3 the tax and 4 the
	       	       	// total. puni_poreze and the print loop read these by index.
	       	       	red= new Vector();
	    	        red.add(new Integer(rs.getInt("sifpor")));
	    	        red.add(rs.getString("nazpor"));
	    	        red.add(new Double(0d));
	    	        red.add(new Double(0d));
	    	        red.add(new Double(0d));
	    	        
	    	       	v_porezi.add(red);
	    	       	
	         }
	       	 rs.close(); 
	       	stmt_read.close();
	       	
	       	//-------------------------------------------------------------------
	       	con= IniXml.getConnection();
	       	
	  		// The rate subqueries take stopa1 from the rate row with status 0 for each of the
	  		// group's four tax codes. The amount is the sum of vrijednost over the item rows of
	  		// each tax group.
	  		sql  =                    " select "+
			                 "     t3.poduzece "+
			                 ",     t3.sifpor   "+
			                 ",     t3.porez1 "+
			                 ",( select t4.stopa1 from k_tporstop t4 where t3.poduzece = t4.poduzece  and t4.sifpor   = t3.porez1 and t4.status = 0 ) as stopa1 "+
			                 ",    t3.porez2 "+
			                 ",( select t4.stopa1 from k_tporstop t4 where t3.poduzece = t4.poduzece  and t4.sifpor   = t3.porez2 and t4.status = 0 ) as stopa2 "+
			                 ",    t3.porez3 "+
			                 ",( select t4.stopa1 from k_tporstop t4 where t3.poduzece = t4.poduzece  and t4.sifpor   = t3.porez3 and t4.status = 0 ) as stopa3 "+
			                 ",    t3.porez4 "+
			                 ",( select t4.stopa1 from k_tporstop t4 where t3.poduzece = t4.poduzece  and t4.sifpor   = t3.porez4 and t4.status = 0 ) as stopa4 "+
			                 ", sum( vrijednost) as iznos "+
			                 " from k_tz2 t1, k_tplu t2, k_tporgru t3 "+
			                 " where       t1.poduzece = " + poduzece +
			                 " and  t1.godina   = "+w_godina+
			                 " and  t1.sifkasa  = "+w_sifkasa+
			                 " and  t1.funkcija  = 0 "+
			                 " and  t1.Z         between ? and ?"+
			                 " and  t1.brrac     between ? and ?"+
			                 " and  t1.datz between ? and ? "+
			                 " and  t1.poduzece = t2.poduzece  "+
			                 " and  t1.plu      = t2.plu   "+
			                 " and  t3.poduzece = t2.poduzece"+
			                 " and  t3.sifpor   = t2.sifpor  "+
   			                 "group by t3.poduzece,t3.sifpor,t3.porez1,stopa1,t3.porez2,t3.porez3,t3.porez4";
	    				
			w_greska = " Greska kod citanja  "+sql;
			Fun.MyDebug("suma poreza="+sql);
	   	   PreparedStatement ps_read = con.prepareStatement(sql);
	   	   postaviRaspon(ps_read, args, novi_datum, novi_datum1);

	   	   rs = ps_read.executeQuery();
	      	    while ( rs.next() )	 {
	      	    	// The four codes and rates are read with Fun helpers, so an empty slot yields
	      	    	// whatever those helpers return for a null column. A code with no matching
	      	    	// accumulator row adds nothing.
	      	    	int sifpor=Fun.myGetInt (rs,"sifpor");
	      	    	int porez1=Fun.myGetInt (rs,"porez1");
	      	    	int porez2=Fun.myGetInt (rs,"porez2");
	      	    	int porez3=Fun.myGetInt (rs,"porez3");
	      	    	int porez4=Fun.myGetInt (rs,"porez4");
	      	    	double stopa1=Fun.myGetDouble (rs,"stopa1");
	      	    	double stopa2=Fun.myGetDouble (rs,"stopa2");
	      	    	double stopa3=Fun.myGetDouble (rs,"stopa3");
	      	    	double stopa4=Fun.myGetDouble (rs,"stopa4");
                    double iznos = Fun.myGetDouble (rs,"iznos");
                    // The combined rate of all four taxes is passed to each puni_poreze call so
                    // the base is removed once, using the group's total rate.
                    double sumstop = stopa1+stopa2+stopa3+stopa4;
                    
                    // The same group amount is distributed to each of its four tax codes in turn.
                    // Each call adds the shared base again to that code's row.
                    puni_poreze(v_porezi,porez1,stopa1,iznos,sumstop);
                    puni_poreze(v_porezi,porez2,stopa2,iznos,sumstop);
                    puni_poreze(v_porezi,porez3,stopa3,iznos,sumstop);
                    puni_poreze(v_porezi,porez4,stopa4,iznos,sumstop);
	      	    }
	      	    rs.close();
	      	    ps_read.close();
               
	      	    String crta =" \n";
	    		Fun_pos.Pisi_red(crta,out);
	      	    String w_line1="POREZ:      OSNOVICA     POREZ    UKUPNO";
	      	    Fun_pos.Pisi_red(w_line1,out);
	      	    
               //prolazak kroz vektore i pisanje poreza
	      	    
	      	  DecimalFormat f_iznos = new DecimalFormat("######0.00");
	      	    
	    	 int i=0;
	    	 
	    	 for (i=0;i<v_porezi.size(); i++ ) {
	    	   Vector ppp = (Vector)v_porezi.get(i);
	    	   int  sifpor   = ((Integer)ppp.get(0)).intValue();
	    	   String nazpor = (String)ppp.get(1);
	    	   			     // Padding with spaces and cutting to 10 characters gives a fixed
	    	   			     // first column. Longer names are cut, and a null name throws and ends
	    	   			     // the method with 0.
	    	   			     nazpor = nazpor.trim() +"             ";
	    	       	                 nazpor = nazpor.substring(0,10);
	    	   double osnovica = ((Double)ppp.get(2)).doubleValue();
	    	   double porez    = ((Double)ppp.get(3)).doubleValue();
	    	   double ukupno   = ((Double)ppp.get(4)).doubleValue();
	    	   
	           // The values are rounded to two places before the zero test, so a row that only
	           // holds rounding residue is not printed.
	           osnovica=Fun.round(osnovica,2);
	           porez=Fun.round(porez,2);
	           ukupno=Fun.round(ukupno,2);
	    	   		    	  
	    	  // redbr counts printed rows but is not returned; the method returns 99.
	    	  if (ukupno != 0) {
	    		  
	      	      redbr++;
				  w_line = nazpor+
	                   RFormat.RFormat( new String(f_iznos.format(osnovica)), 0, 10)+
	                   RFormat.RFormat( new String(f_iznos.format(porez)), 0, 10)+
	                   RFormat.RFormat( new String(f_iznos.format(ukupno)), 0, 10);
					   
				
				  Fun_pos.Pisi_red(w_line,out);
	    	  }
	      	  
	          }    
       
       // The dashed separator closes the table.
       Fun_pos.Pisi_red(w_crta,out);
	  
                
            return 99;
         }
     	catch (Exception sqle){
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	return 0;
        }
  }
    
   
   /**
    * Adds one tax code's share of a group amount to the matching accumulator row. The base is
    * found by removing iznos times Fun_pos.Preracunata_stopa(sumstop) divided by 100, and the tax
    * is that base times this code's stopa divided by 100. Always returns true; exceptions are
    * swallowed.
    */
   public static boolean puni_poreze(Vector v_porezi,int   sifpor,   double stopa,   double iznos , double sumstop){
	      
	     	try {
	   
	     	 
	      	 int i=0;
	     	 for (i=0;i<v_porezi.size(); i++ ) {
	     	   Vector ppp = (Vector)v_porezi.get(i);
	     	   int  temp_sifpor   =((Integer)ppp.get(0)).intValue();
	     	   double osnovica    =((Double)ppp.get(2)).doubleValue();
	     	   double porez       =((Double)ppp.get(3)).doubleValue();
	     	   double ukupno      =((Double)ppp.get(4)).doubleValue();

		       // Every row with a matching code is updated; a code of 0, or one absent from the
		       // list, changes nothing.
		       if (temp_sifpor == sifpor) {
		    	   double p_stopa_1   = Fun_pos.Preracunata_stopa(sumstop);
		    	   // If Preracunata_stopa returned 20 for the group's rate, an amount of 125 gives
		    	   // 25 removed and a base of 100; at stopa 25 the tax is 25 and the row total
		    	   // grows by 125.
		    	   double p_sum_porez = iznos * p_stopa_1/100;
		    	   
		    	   double p_osnovica  = iznos - p_sum_porez;  
	    		   double p_porez     = p_osnovica*stopa/100;
	    		   
	    		          osnovica = osnovica + p_osnovica;
	    		          porez    = porez + p_porez;
	    		          ukupno   = ukupno + p_osnovica + p_porez ;
	    		          
	    		       	  ppp.setElementAt(new Double(osnovica),2);
	    		       	  ppp.setElementAt(new Double(porez),3);
	    		       	  ppp.setElementAt(new Double(ukupno),4);
	    		       	  // The row is updated in place above; this re-store changes nothing
	    		       	  // further.
	    		       	  v_porezi.setElementAt(ppp,i);

	    	   }   
	     	 }    
           
            return true;
            
     	}
     	catch (Exception e){
     		
        }
     return true;
   
 }
    
    /**
     * Prints the fiscal tax table. It zeroes the static totals, reads each stored request for the
     * ranges in Z then receipt order, and lets citaj_xml parse it and add to the totals through
     * sumiraj. It then prints one line per fixed rate that has a non-zero base, plus the fee and
     * grand-total lines. Returns 99 on success and 0 on any exception.
     */
    public static int pisi_sumu_poreza_fis(int poduzece,int jobid, int redbr, String linija, int prefix,int suffix,int w_brrac,int w_oper, int w_sifkasa, int w_godina,String [] args) {
    	
    	Vector v_porezi = new Vector();// vektor glavnog vektora
    	Vector red      = null;       // vektor glavnog vektora
		
     	// priprema pocetnog datuma
	    String ddd=args[7];
	    String dday=ddd.substring(0,2);
	    String dmonth=ddd.substring(3,5);
	    String dyear=ddd.substring(6);
	    String novi_datum=dyear+"-"+dmonth+"-"+dday;

    	// priprema zavrsnog datuma
  		String ddd1=args[8];
	    String dday1=ddd1.substring(0,2);
	    String dmonth1=ddd1.substring(3,5);
	    String dyear1=ddd1.substring(6);
	    String novi_datum1=dyear1+"-"+dmonth1+"-"+dday1;
    	
	    // brisanje suma prije zbrajanja
	    w_pdv_25 = 0d;
	    w_pdv_13 = 0d;
	    w_pdv_10 = 0d;
	    w_pdv_5  = 0d;
	    w_pdv_0  = 0d;
	    w_ambalaza = 0d;
	    w_ukupno   = 0d;
	    w_osnov_pdv_25 = 0d;
	    w_osnov_pdv_13 = 0d;
	    w_osnov_pdv_10 = 0d;
	    w_osnov_pdv_5  = 0d;
	    w_osnov_pdv_0  = 0d;
    	
    	
        String w_line="";
 		try {

 			con= IniXml.getConnection();
 			
			String sql  =        " select "+
			                     "     t1.sifpor "+
			                     ",     t1.nazpor "+
			                     "   from  k_tporez t1 "+
			                     " where       t1.poduzece = " + poduzece +
			                     " order by t1.sifpor ";
		
			w_greska = " Greska kod citanja tporez "+sql;
			Fun.MyDebug("citaj poreze="+sql);
	   	    Statement stmt_read = con.createStatement();
	   	    ResultSet rs = stmt_read.executeQuery(sql);
	       	    while ( rs.next() )	 {
	       	    	
	       	       	red= new Vector();
	    	        red.add(new Integer(rs.getInt("sifpor")));
	    	        red.add(rs.getString("nazpor"));
	    	        red.add(new Double(0d));
	    	        red.add(new Double(0d));
	    	        red.add(new Double(0d));
	    	        
	    	       	v_porezi.add(red);
	    	       	
	         }
	       	 rs.close(); 
	       	stmt_read.close();
	       	
	       	//-------------------------------------------------------------------
	       	con= IniXml.getConnection();
	  		// Selects the receipt number, the stored request text and the recorded value for
	  		// function 28 rows in the requested ranges.
	  		sql  =                   " select   t1.brrac ,  t1.zahtjev , t1.vrijednost "+
			                         " from k_tz2 t1 "+
			                         "where       t1.poduzece = " + poduzece +
			                         " and  t1.godina   = "+w_godina+
			                         " and  t1.sifkasa  = "+w_sifkasa+
			                         " and  t1.funkcija = 28 "+
			                         " and  t1.Z         between ? and ?"+
			                         " and  t1.brrac     between ? and ?"+
			                         " and  t1.datz between ? and ? "+
   			                         "order by t1.z asc , t1.brrac asc ";
	    				
			w_greska = " Greska kod citanja  "+sql;
			Fun.MyDebug("suma poreza fis="+sql);
	   	   PreparedStatement ps_read = con.prepareStatement(sql);
	   	   postaviRaspon(ps_read, args, novi_datum, novi_datum1);

	   	   rs = ps_read.executeQuery();
	      	    while ( rs.next() )	 {
	      	    	Fun.MyDebug("--->"+Fun.myGetInt (rs,"brrac"));
	      	    	// Each request is parsed together with its recorded value so citaj_xml can
	      	    	// report receipts whose XML sum differs from it.
	      	    	String zahtijev = Fun.myGetString (rs,"zahtjev");  
	      	    	//stavi vrijednost
                   citaj_zahtjev(zahtijev,Fun.myGetDouble (rs,"vrijednost"));
	      	    }
	      	    rs.close();
	      	    ps_read.close();
               
	      	    // pisanje poreza za fiskalni izvjestaj
	      	    
	      	  String w_line1="POREZ:      OSNOVICA     POREZ    UKUPNO";
	      	    Fun_pos.Pisi_red(w_line1,out);
	      
	      	  DecimalFormat f_iznos = new DecimalFormat("######0.00");
	      	    
	   
	      	 
	      	// pdv-25%
	    	   
					  if (w_osnov_pdv_25 != 0)  {    
					     // A rate line is printed only when its base is non-zero, so a rate with
					     // tax but no base stays off the slip. The last column is base plus tax.
					     w_line = "pdv-25%   "+
			                   RFormat.RFormat( new String(f_iznos.format(w_osnov_pdv_25)), 0, 10)+
			                   RFormat.RFormat( new String(f_iznos.format(w_pdv_25)), 0, 10)+
			                   RFormat.RFormat( new String(f_iznos.format(w_osnov_pdv_25+w_pdv_25)), 0, 10);
			                  
						   Fun_pos.Pisi_red(w_line,out);
	              
					  }
					  // pdv-13%
	    	   
					  if (w_osnov_pdv_13 != 0)  {    
					     w_line = "pdv-13%   "+
			                   RFormat.RFormat( new String(f_iznos.format(w_osnov_pdv_13)), 0, 10)+
			                   RFormat.RFormat( new String(f_iznos.format(w_pdv_13)), 0, 10)+
			                   RFormat.RFormat( new String(f_iznos.format(w_osnov_pdv_13+w_pdv_13)), 0, 10);
			                  
						   Fun_pos.Pisi_red(w_line,out);
	              
					  }
					  
					  // pdv-10%
	    	   
					  if (w_osnov_pdv_10 != 0)  {    
					     w_line = "pdv-10%   "+
			                   RFormat.RFormat( new String(f_iznos.format(w_osnov_pdv_10)), 0, 10)+
			                   RFormat.RFormat( new String(f_iznos.format(w_pdv_10)), 0, 10)+
			                   RFormat.RFormat( new String(f_iznos.format(w_osnov_pdv_10+w_pdv_10)), 0, 10);
			                  
						   Fun_pos.Pisi_red(w_line,out);
	              
					  }
					  // pdv-5%
					  if (w_osnov_pdv_5 != 0)  {    
					     w_line = "pdv-5%    "+
			                   RFormat.RFormat( new String(f_iznos.format(w_osnov_pdv_5)), 0, 10)+
			                   RFormat.RFormat( new String(f_iznos.format(w_pdv_5)), 0, 10)+
			                   RFormat.RFormat( new String(f_iznos.format(w_osnov_pdv_5+w_pdv_5)), 0, 10);
			                  
				     	   Fun_pos.Pisi_red(w_line,out);
	              
					  }
					   
					// pdv-0%
					  if (w_osnov_pdv_0 != 0)  {    
					     w_line = "pdv-0%    "+
			                   RFormat.RFormat( new String(f_iznos.format(w_osnov_pdv_0)), 0, 10)+
			                   RFormat.RFormat( new String(f_iznos.format(w_pdv_0)), 0, 10)+
			                   RFormat.RFormat( new String(f_iznos.format(w_osnov_pdv_0+w_pdv_0)), 0, 10);
			                  
				     	   Fun_pos.Pisi_red(w_line,out);
	              
					  }
					  
   // Ambalaza
	        	      
					  w_line = "Ambalaža(naknada)             "+
					           RFormat.RFormat( new String(f_iznos.format(w_ambalaza)), 0, 10);
					  
		        	  // The fee and grand-total lines are always printed, even when they are zero.
		        	  Fun_pos.Pisi_red(w_line,out);
		    
		    
 //ukupno
					 
					 w_line = "UKUPNI IZNOS FISKALIZIRAN     "+
			                RFormat.RFormat( new String(f_iznos.format(w_ukupno)), 0, 10);
 
      		         Fun_pos.Pisi_red(w_line,out)    ;
      		    
       
      		      Fun_pos.Pisi_red(w_crta,out);
	  
		
            return 99;
         }
     	catch (Exception sqle){
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	return 0;
        }
  }
   
  /**
   * Parses one stored request through citaj_xml and puts the formatted XML into a local text area.
   * Parse errors are handled inside citaj_xml, so this returns true in every case that does not
   * throw.
   */
  public static boolean citaj_zahtjev(String zahtjev,double izn_rac) {
      JTextArea w_info = new JTextArea( 10, 100 );
      try {
			
			String zahtjev_string = citaj_xml(zahtjev,izn_rac);
		 	w_info.setText(zahtjev_string);
		   
      }
     	
		catch (Exception sqle){
       	sqle.printStackTrace();
       	System.out.println(sqle.getMessage());
       
       }
		return true;
  }
  
  
  /**
   * Unmarshals a request with JAXB and adds its tax lines, first fee and grand total to the static
   * sums. It prints a mismatch line when the XML sum differs from izn_rac by more than 0.1, and
   * returns the request re-marshalled as formatted XML. Returns "" for an empty input or on any
   * failure.
   */
  public static String citaj_xml(String data,double izn_rac) {
		String result = "";
		// An empty request adds nothing and returns at once. A null request throws here, outside
		// the try, and the caller's catch then ends the whole fiscal table with 0.
		if (data.length()==0) {
		 	return result;
		}
		
		try{
			
			ByteArrayInputStream input = new ByteArrayInputStream(data.getBytes());
		
			// The context is built from the hr.obradex.xml.racun package on every call, and the
			// same context creates both the unmarshaller and the marshaller.
			JAXBContext jcu = JAXBContext.newInstance("hr.obradex.xml.racun");
			Unmarshaller u = jcu.createUnmarshaller();
			
		
			RacunZahtjev o = (RacunZahtjev) u.unmarshal(input);

		    Marshaller m = null;
			         
						    m = jcu.createMarshaller(); 
						    m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);  
						    StringWriter st = new StringWriter();

						    // The re-marshalled text is only returned after all the summing below
						    // succeeds; a later failure leaves result as "".
						    m.marshal(o, st);
		
						    double stopa      = 0d;
						    double osnovica   = 0d;
						    double iznos      = 0d;
						    
						    double s_iznos = 0d;
				
						    if (o.getRacun().getBrRac().getBrOznRac().compareTo("6") ==0 ) {
						    	Fun.MyDebug("debugirammmm");
						    }
							    
						    // Tax entries 0 to 4 are each tried on their own. A missing entry, a
						    // missing Pdv element or an unparsable number skips only that entry,
						    // and entries beyond index 4 are never counted. Because all three
						    // values must parse before s_iznos and sumiraj are updated, a partly
						    // readable entry adds nothing.
						    try {
								stopa =
								Double.parseDouble (o.getRacun().getPdv().getPorez().get(0).getStopa());
								
								osnovica =
								Double.parseDouble (o.getRacun().getPdv().getPorez().get(0).getOsnovica());
								
								iznos =
								Double.parseDouble (o.getRacun().getPdv().getPorez().get(0).getIznos());
								
								// s_iznos is the receipt total rebuilt from the XML: each entry's
								// base plus tax, and later the first fee.
								s_iznos = s_iznos+osnovica+iznos;
				
								sumiraj(  stopa, osnovica,  iznos);
							}catch (Exception ig){
						}
				
							
							
						    try {
								stopa =
								Double.parseDouble (o.getRacun().getPdv().getPorez().get(1).getStopa());
								
								osnovica =
								Double.parseDouble (o.getRacun().getPdv().getPorez().get(1).getOsnovica());
								
								iznos =
								Double.parseDouble (o.getRacun().getPdv().getPorez().get(1).getIznos());
								
								s_iznos = s_iznos+osnovica+iznos;
				
								sumiraj(  stopa, osnovica,  iznos);
							}catch (Exception ig){
						}
				
						    
						    try {
								stopa =
								Double.parseDouble (o.getRacun().getPdv().getPorez().get(2).getStopa());
								
								osnovica =
								Double.parseDouble (o.getRacun().getPdv().getPorez().get(2).getOsnovica());
								
								iznos =
								Double.parseDouble (o.getRacun().getPdv().getPorez().get(2).getIznos());
								
								s_iznos = s_iznos+osnovica+iznos;
				
								sumiraj(  stopa, osnovica,  iznos);
							}catch (Exception ig){
						}
				
						    
						    try {
								stopa =
								Double.parseDouble (o.getRacun().getPdv().getPorez().get(3).getStopa());
								
								osnovica =
								Double.parseDouble (o.getRacun().getPdv().getPorez().get(3).getOsnovica());
								
								iznos =
								Double.parseDouble (o.getRacun().getPdv().getPorez().get(3).getIznos());
								
								s_iznos = s_iznos+osnovica+iznos;
				
								sumiraj(  stopa, osnovica,  iznos);
							}catch (Exception ig){
						}
						    
						    try {
								stopa =
								Double.parseDouble (o.getRacun().getPdv().getPorez().get(4).getStopa());
								
								osnovica =
								Double.parseDouble (o.getRacun().getPdv().getPorez().get(4).getOsnovica());
								
								iznos =
								Double.parseDouble (o.getRacun().getPdv().getPorez().get(4).getIznos());
								
								s_iznos = s_iznos+osnovica+iznos;
				
								sumiraj(  stopa, osnovica,  iznos);
							}catch (Exception ig){
						}
				
						    
						    
						    //Ambalaza
						    try {
								// Only the first fee entry is counted, in both the fee total and
								// the rebuilt receipt total.
								w_ambalaza = w_ambalaza + Double.parseDouble (o.getRacun().getNaknade().getNaknada().get(0).getIznosN());
								s_iznos     = s_iznos + Double.parseDouble (o.getRacun().getNaknade().getNaknada().get(0).getIznosN());
							}catch (Exception ig){
						}
				 
						    // A tolerance of 0.1 either way absorbs rounding. A rebuilt 100.00
						    // against a recorded 100.15 gives -0.15 and prints a line with the
						    // receipt mark, both sums and the difference.
						    if ((s_iznos - izn_rac)  < -.1 || (s_iznos - izn_rac)  > .1) {
						    	String red = "---->"+o.getRacun().getBrRac().getBrOznRac()+"==="+s_iznos+"-"+izn_rac+"="+(s_iznos - izn_rac); 
		      		        	Fun_pos.Pisi_red(red,out);
		      		        	Fun.MyDebug("---->"+o.getRacun().getBrRac().getBrOznRac()+"==="+
						    			s_iznos+"-"+izn_rac+"="+(s_iznos - izn_rac));
						    }
						    
						    // The grand total comes from the request's own total field, not from
						    // s_iznos. If it fails to parse, the outer catch returns "" even
						    // though the tax and fee sums were already added.
						    w_ukupno = w_ukupno + Double.parseDouble (o.getRacun().getIznosUkupno());
						    
                            String string_xml =st.toString();
					
				            result = string_xml;
			

			
		  }
		
	catch (Exception ep) {
		ep.printStackTrace();
	}
		   
		   return result;
		}
  
  /**
   * Binds the six shared placeholders: Z from and to (args 9, 10), receipt from and to (args 11,
   * 12) as trimmed integers, and the two dates as YYYY-MM-DD strings. Every query that uses it
   * must list the Z, receipt and date conditions in that order.
   */
  private static void postaviRaspon(PreparedStatement ps, String[] args, String datumOd, String datumDo) throws SQLException {
	  ps.setInt(1, Integer.parseInt(args[9].trim()));
	  ps.setInt(2, Integer.parseInt(args[10].trim()));
	  ps.setInt(3, Integer.parseInt(args[11].trim()));
	  ps.setInt(4, Integer.parseInt(args[12].trim()));
	  ps.setString(5, datumOd);
	  ps.setString(6, datumDo);
  }
  
  /**
   * Adds one tax entry's tax and base to the static totals for its rate. Always returns true.
   */
  public static boolean sumiraj( double stopa,double osnovica, double iznos) {
			try {
			// Rates are compared exactly, so a parsed "25.00" matches 25, while any rate other
			// than 25, 13, 10, 5 or 0 is added to no total and so never appears in the fiscal
			// table.
			if (stopa == 25) {
			      
			    	w_pdv_25 = w_pdv_25 + iznos ;
			        w_osnov_pdv_25 =w_osnov_pdv_25 +osnovica;
			      
			}
			
			if (stopa == 13) {
			      
				w_pdv_13 = w_pdv_13 + iznos ;
				w_osnov_pdv_13 =w_osnov_pdv_13 +osnovica;
			      
			}
			if (stopa == 10) {
			      
				w_pdv_10 = w_pdv_10 + iznos;
				w_osnov_pdv_10 =w_osnov_pdv_10 +osnovica;
			      
			}
			
			if (stopa == 5) {
			 	w_pdv_5 = w_pdv_5 + iznos;
			    w_osnov_pdv_5 = w_osnov_pdv_5 +osnovica;
			      
			}
			if (stopa == 0) {
			 	w_pdv_0 = w_pdv_0 + iznos;
				w_osnov_pdv_0 = w_osnov_pdv_0 +osnovica;
			      
			}
			
			 
			}
			
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			
			return true;
  }

	
}
