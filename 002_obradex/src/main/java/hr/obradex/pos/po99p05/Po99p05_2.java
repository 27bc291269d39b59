/*
 * Prints a report to a receipt printer listing bills from table k_tz2 (funkcija 28) whose
 * fiscalization response date lies at least a given number of days after the request date, or
 * before it. main loads database settings from IniXml, copies command-line arguments into static
 * fields, reads printer layout and control strings from PosXml through initPo30p1_1, then calls
 * stampaj_Z. stampaj_Z opens the printer port into the shared static out, prints the header, hands
 * the body to stampaj_Z_proc and then writes the footer, a date line and the feed and cut strings.
 * stampaj_Z_proc selects the matching bills and rereads each one's stored request and response
 * XML; citaj_xml and citaj_xml_odgovor pull out the two date-times whose day difference decides
 * whether the bill is printed. All state is held in static fields, so initPo30p1_1 must run before
 * stampaj_Z, and out must be open before stampaj_Z_proc writes to it.
 */
package hr.obradex.pos.po99p05;

import hr.obradex.util.DateDiff;
import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;
import hr.obradex.xml.racun.RacunOdgovor;
import hr.obradex.xml.racun.RacunZahtjev;

import java.io.ByteArrayInputStream;
import java.io.FileWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JFormattedTextField;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class Po99p05_2 {

	public Po99p05_2() { // konstruktor
		
	}
 
	private NumberFormat cijeli_brojevi;

	public static String w_prghelp = "Po30p04_2";
	
	// postavke iz IniXml - pocetak
	public static String helpDirectory     = "";
	/**
	 * main fills helpDirectory, databaseDirectory, pdfDirectory and acrobatpath from IniXml, using
	 * "nema" when a key is absent.
	 */
	public static String databaseDirectory = "";
	public static String sNameOfPdf        = "";
	public static String acrobatpath       = "";
	public static String pdfDirectory      = "";
	public static String dbDriver          = "";
	public static String dbUrl             = "";
	public static String dbUser            = "";
	public static String dbPassword        = ""; 
	public static String dateFormat        = "dd/MM/yyyy";
	// postavke iz IniXml - kraj  
	
	public static Connection con;
	public static String radno_mjesto;
	/**
	 * Message shown by the error dialog in stampaj_Z. stampaj_Z_proc sets it on a validation
	 * failure and again before querying, so it holds the latest message set before the failure.
	 */
	public static String w_greska;
	public static final String CONST_CRTA = "----------------------------------------";
	/**
	 * main copies args[0] to args[6] into w_poduzece through w_operater in that order. stampaj_Z
	 * later reads w_operater and w_skladiste for the closing header.
	 */
	public static String w_poduzece   = "0";
	public static String w_nivo   = "0";
	public static String w_skladiste   = "0";
	public static String w_trgovina   = "0";
	public static String w_godina     = "0";
	public static String w_status  = "0";
	public static String w_operater   = "";
	public static String w_nazpart1   = "";
	public static String w_nazpart2   = "";
	public static String w_ulpart     = "";
	public static String w_opcina     = "";
	public static String w_nazmje     = "";
	public static String w_pdv        = "";
	
	// postavke iz PosXml ***************************************************************	
	public static String      z_port           = "lpt1";
	/**
	 * Ten header lines read from PosXml keys z_glava1 to z_glava10 and printed by
	 * Fun_pos.GlavaRacuna.
	 */
	public static String z_glava1[]  = {"","","","","","","","","",""};
	/**
	 * stampaj_Z parses this with Integer.parseInt, so it must hold an integer string.
	 */
	public static String      z_centrirati_naslov  =    "0";
	public static String      z_init_string       =   "";
	public static String      z_pomak_string        =  "";
	public static String      z_cut_string         =   "";
	public static String      z_open_string           =  "";
	/**
	 * Ten footer lines from keys z_rep1 to z_rep10, empty by default, printed after the report
	 * body.
	 */
	public static String z_rep[]  = {"","","","","","","","","",""};
	// postavke iz PosXml ***************************************************************
	
	
	public static String w_crta="----------------------------------------";
	public String w_crta1="                  ----------------------";
	public String w_zaglavlje_racuna =" Kom.    Naziv art.      Cijena   IZNOS";
	public int w_dali_croascii  = 0;
	public int w_dali_czs = 0;

	public static double w_pdv_25;
	public static double w_pdv_13;
	public static double w_pdv_10;
	public static double w_pdv_5;
	public static double w_pdv_0;
	public static double w_osnov_pdv_25;
	public static double w_osnov_pdv_13;
	public static double w_osnov_pdv_10;
	public static double w_osnov_pdv_5;
	public static double w_osnov_pdv_0;
	public static double w_ambalaza;
	public static double w_ukupno;

 /**
  * Writer on the printer port. stampaj_Z opens it, stampaj_Z_proc writes to it through
  * Fun_pos.Pisi_red, and it is closed on both the normal path and the error path.
  */
 public static FileWriter out;


 //----------------------------------------------- glavni program
 
 public static void main(String[] args) throws ParseException  {

	 // A failure to load the settings is only printed, and main continues with the defaults below.
	 try{
 		IniXml.IniXml ();

 	}
 	catch(Exception ep){ep.printStackTrace();}
	
 	helpDirectory =     IniXml.opcije.get("helpDirectory"	  ,"nema");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
	pdfDirectory      = IniXml.opcije.get("pdfDirectory"	  ,"nema");  
	acrobatpath       = IniXml.opcije.get("acrobatpath"	  ,"nema");
 	con  = IniXml.getConnection();    
  	
  // args must hold at least 14 entries. Indexes 0 to 6 are copied here, and stampaj_Z_proc reads 7
  // to 13.
  w_poduzece = args[0];
  w_nivo = args[1];
  w_skladiste = args[2];
  w_trgovina = args[3];
  w_godina = args[4];
  w_status = args[5] ;   
  w_operater = args[6] ;
   initPo30p1_1(args);
   
  // args[0], args[4], args[6] and args[2] become w_poduzece, w_godina, w_oper and w_sifkasa, so
  // all four must be integer strings or main ends with NumberFormatException.
  stampaj_Z(Integer.parseInt(args[0])
			, Integer.parseInt(args[4])
			, Integer.parseInt(args[6])
			, Integer.parseInt(args[2])
			, args);

  
 }//main
 //------------------------------------------------------------------

 //------------------------------------------------------------------
 
 public static void initPo30p1_1(String[] args) {
		try { // pocetak

	  	  
			// Loads the printer options. Each get below falls back to its second argument when the
			// key is missing.
			PosXml.PosXml ();
			z_port  =     PosXml.opcije.get("z_port"   ,"lpt1"); 
		  z_glava1[0]     =     PosXml.opcije.get("z_glava1","nema z_glava1"); 
		  z_glava1[1]     =     PosXml.opcije.get("z_glava2","nema z_glava1"); 
		  z_glava1[2]     =     PosXml.opcije.get("z_glava3","nema z_glava1"); 
		  z_glava1[3]     =     PosXml.opcije.get("z_glava4","nema z_glava1"); 
		  z_glava1[4]     =     PosXml.opcije.get("z_glava5","nema z_glava1"); 
		  z_glava1[5]     =     PosXml.opcije.get("z_glava6","nema z_glava1"); 
		  z_glava1[6]     =     PosXml.opcije.get("z_glava7","nema z_glava1"); 
		  z_glava1[7]     =     PosXml.opcije.get("z_glava8","nema z_glava1"); 
		  z_glava1[8]     =     PosXml.opcije.get("z_glava9","nema z_glava1"); 
		  z_glava1[9]     =     PosXml.opcije.get("z_glava10","nema z_glava1"); 
		  z_centrirati_naslov      =           PosXml.opcije.get("z_centrirati_naslov", "0"); 
		  z_init_string    =           PosXml.opcije.get("z_init string",  "mujo");
		  z_pomak_string    =         PosXml.opcije.get("z_pomak_string", "mujo");
		  z_cut_string       =       PosXml.opcije.get("z_cut_string", "mujo");
		  z_open_string   =          PosXml.opcije.get("z_open_string", "mujo");
		  // Footer lines default to empty strings, unlike the header lines, which default to
		  // placeholder text.
		  z_rep[0]     =     PosXml.opcije.get("z_rep1","");
		  z_rep[1]     =     PosXml.opcije.get("z_rep2","");
		  z_rep[2]     =     PosXml.opcije.get("z_rep3","");
		  z_rep[3]     =     PosXml.opcije.get("z_rep4","");
		  z_rep[4]     =     PosXml.opcije.get("z_rep5","");
		  z_rep[5]     =     PosXml.opcije.get("z_rep6","");
		  z_rep[6]     =     PosXml.opcije.get("z_rep7","");
		  z_rep[7]     =     PosXml.opcije.get("z_rep8","");
		  z_rep[8]     =     PosXml.opcije.get("z_rep9","");
		  z_rep[9]     =     PosXml.opcije.get("z_rep10","");
		  System.out.println("init-"+z_init_string);
		  }//pokusaj
		  catch(Exception ep){ep.printStackTrace();}
	 }  // initPo30p1_1  
 
 //------------------------------------------------------------------

 // ---------------------------------------------------------------//
	 
 public static boolean stampaj_Z (
		int 		w_poduzece		,
		int 		w_godina			,
		int 		w_oper			,
		int 		w_sifkasa, 
		String[] args
)
	{
	   try{

		 // Autocommit is turned off so that the commit or rollback at the end brackets the work of
		 // stampaj_Z_proc.
		 con  = IniXml.getConnection();    
		 con.setAutoCommit(false);   
		 
   	 // The port name, "lpt1" by default, is opened as a file, so every write goes straight to that
   	 // device or file.
   	 out = new FileWriter (z_port);             // lpt1
   	 
   	 	// The init control string must reach the printer before the header lines.
   	 	Fun_pos.KontrolniToPrt (z_init_string, out);
		Fun_pos.GlavaRacuna(z_glava1,out,Integer.parseInt(z_centrirati_naslov));


		GregorianCalendar dod=new GregorianCalendar();
		System.out.println("--vrijeme--"+dod.get(Calendar.HOUR_OF_DAY)+":"+dod.get(Calendar.MINUTE)+":"+dod.get(Calendar.SECOND));
		 // The month is padded to two digits, so 3 becomes "03". The day of the month is appended
		 // without padding.
		 int w_mj = (dod.get(Calendar.MONTH)+1);
		 String mjesec = "";
		  if (w_mj< 10){
			  mjesec = "0"+w_mj;}
		  else 
		  {mjesec = ""+w_mj;}

		String w_sada  = ""+dod.get(Calendar.YEAR)+"."+mjesec+"."+dod.get(Calendar.DATE);
		 
		 System.out.println("DATUM == "+w_sada);
		    
    	// A return of 0 from stampaj_Z_proc means failure. The throw sends control to the catch
    	// below, which rolls back and shows w_greska.
    	if (stampaj_Z_proc(w_poduzece   
							, w_godina     
							, w_oper		// w_oper = 0 - sve operatere
							, w_sifkasa           
							, args           
   			) == 0){
			throw new Exception(" Greska  kod stampe x za sve operatera !!");
  	  }

   		con.commit();
   		// The footer is printed only after the report body succeeds and the commit has run.
   		Fun_pos.RepRacuna(z_rep   , out); 

	
		Fun_pos.Pisi_red(w_crta,out);
		dod=new GregorianCalendar();
		System.out.println("--vrijeme--"+dod.get(Calendar.HOUR_OF_DAY)+":"+dod.get(Calendar.MINUTE)+":"+dod.get(Calendar.SECOND));
		  w_mj = (dod.get(Calendar.MONTH)+1);
		  mjesec = "";
			  if (w_mj< 10){
				  mjesec = "0"+w_mj;}
			  else 
			  {mjesec = ""+w_mj;}

		w_sada  = ""+dod.get(Calendar.YEAR)+"."+mjesec+"."+dod.get(Calendar.DATE);
		 
		 System.out.println("DATUM == "+w_sada);
		 
	  // Prints the operator and the current timestamp, with w_skladiste parsed as an integer.
	  Fun_pos.ZaglavljeRacuna("",out, w_operater , w_sada,  Integer.parseInt(w_skladiste));
   		
		
 	// Feed before cut, so that the last printed lines clear the cutter. Closing out then flushes
 	// everything to the port.
 	Fun_pos.KontrolniToPrt (z_pomak_string, out);
 	Fun_pos.KontrolniToPrt (z_cut_string, out);
		    
    out.close(); // zakljuci txt file prema stampacu

	   }catch (Exception sqle) {
		    
		   // The port is closed first, so anything already written still reaches the printer.
		   try { if (out != null) out.close(); } catch (Exception ec) {}
		   try{
		   con.rollback();
   		   con.setAutoCommit(true);

		   System.out.println("rollback");
			// Shows the last message stored in w_greska. If the rollback or the dialog throws,
			// control continues to the final block below.
			Fun.ErrDialog(null, w_greska);
        return false;
        }
        catch(Exception e) 	 {
 		    System.out.println("--------------------izlazima");       	 
		     }
	    }
	   // Reached after success, or when the error handler itself threw. Returns true unless
	   // restoring autocommit fails.
	   try{
      con.setAutoCommit(true);
      return true;
	   }
      catch(Exception ee) 	 {return false;} 

	} // stampaj_Z
	
  //  ------------------------------------------------------------------
    	public static int stampaj_Z_proc (
    	  	int  			w_poduzece 	,
    	  	int  			w_godina    	,
    	  	int  			w_oper		,		//operater
    	  	int  			w_sifkasa    ,
    	  	String[] args
    	)
		{
    		int w_brprt	  = 0;	// broj printanja
    		// Minimum day difference between request and response for a bill to be listed.
    		int w_razlika     = Integer.parseInt(args[13]);	 // razlika u danima
    		PreparedStatement stmt_read = null;
    		ResultSet rs = null;
    		Statement stmt_read1 = null;
    		ResultSet rs1 = null;
      try{

    		String sql="";

    		String w_where="";
			String w_where1="";
			// args[7] and args[8] are read by position: characters 0 to 1 are the day, 3 to 4 the
			// month, and the rest the year. So dd.MM.yyyy becomes yyyy-MM-dd for the query.
			String ddd = args[7];
			String dday = ddd.substring ( 0, 2);
			String dmonth = ddd.substring ( 3, 5);
			String dyear = ddd.substring ( 6 );
			String novi_datum = dyear+"-"+dmonth+"-"+dday;
				
			// The year of the start date replaces the w_godina argument, so the year filter in the
			// query comes from args[7].
			w_godina =   Integer.parseInt(dyear);
			
			String ddd1 = args[8];
			String dday1 = ddd1.substring ( 0, 2);
			String dmonth1 = ddd1.substring ( 3, 5);
			String dyear1 = ddd1.substring ( 6 );
			
			String novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;
			
    		// Each zero key stops the report with a message in w_greska. stampaj_Z then turns the
    		// return value of 0 into a rollback.
    		if(w_poduzece==0) {
    			w_greska=" Greska - stampaj topx1 - w_poduzece = 0 ";
      			return 0;
      		}
    		if(w_godina==0) {
    			w_greska=" Greska - stampaj topx1 - w_godina = 0 ";
      			return 0;
      		}
    		if(w_sifkasa==0) {
    			w_greska=" Greska - stampaj topx1- kasa = 0 ";
      			return 0;
    		}
 
     //  ----------------------------------------------------------------------------------------------
        int i=1;
        Fun.MyTime();
		double w_iznos =  0;    double w_storno =  0;   double w_popust =  0;
		String red="";

		DecimalFormat fmt1=new DecimalFormat("####0.00");  //zaokruzi na 2 decimale
		int w_sifprt = 0;
		JFormattedTextField w_datum=new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_datum.setValue(new java.util.Date());

		String crta="     ";
		Fun_pos.Pisi_red(crta,out);
        // piši razliku u danima
        crta="    DANI KAŠNJENJA FISKALIZACIJE >= "+w_razlika;
		Fun_pos.Pisi_red(crta,out);
			// piši razdoblje	
		crta="     od "+dday+"."+dmonth+"."+dyear+" do "+dday1+"."+dmonth1+"."+dyear1;
		Fun_pos.Pisi_red(crta,out);
		// piši broj Z-a	
	crta="          Od Z-a   "+ args[9]  +" do "+ args[10];
	Fun_pos.Pisi_red(crta,out);
	// A blank or non-numeric args[11] leaves 0, so the bill-range line is left out. The query
	// still binds args[11] and args[12] as given.
	int pom_brrac_od = 0;
	try { 
		pom_brrac_od = Integer.parseInt(args[11].trim());
	}
	catch(Exception e){}
		
	if (pom_brrac_od>0)
	{
		i++;
	crta="         Od Računa "+ args[11] +" do "+ args[12] ;
	Fun_pos.Pisi_red(crta,out);
	}


	 crta="------------------------------------- Z1";
	 Fun_pos.Pisi_red(crta,out);

	    con  = IniXml.getConnection();    
		// Company, year and register are joined into the text. The Z range, bill range and date
		// range are bound below as strings, in the order args[9], args[10], args[11], args[12],
		// start date, end date.
		sql=" select    poduzece ,  siftrg ,  godina ,  sifkasa  ,  brrac  ,  datz  ,  z  ,  sysdat    from k_tz2 t1  where       t1.poduzece = "+w_poduzece
      + " and  t1.godina   = "+w_godina
      + " and  t1.sifkasa  = "+w_sifkasa
      + " and  t1.Z         between ? and ?"
      + " and  t1.brrac     between ? and ?"

	  + " and  t1.datz between  ? and ?"
      + " and  t1.funkcija  =  28 " 
      +    w_where
      +"order by t1.poduzece, t1.siftrg, t1.godina, t1.sifkasa, t1.z, t1.brrac"
   ;
		
		// If the query fails, the message includes the SQL text.
		w_greska = (" Greska rac fis "+sql);
		
		Fun.MyDebug("rac-fis="+sql);
		stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, args[9]);
		stmt_read.setString(2, args[10]);
		stmt_read.setString(3, args[11]);
		stmt_read.setString(4, args[12]);
		stmt_read.setString(5, novi_datum);
		stmt_read.setString(6, novi_datum1);
		rs = stmt_read.executeQuery();
		String sql1;
		double pom_ukupno=0;
		SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
		int i_debug=0;
		// For each selected bill, a second query loads the full row by the same key fields and
		// reads only its first row.
		while (rs.next()) {
				sql1=" select    poduzece ,  siftrg ,  godina ,  sifkasa  ,  brrac  ,  kolicina  ,  cijena1  ,  cijena2  ,  popust  ,  vrijednost  ,  datz  ,  z  ,  sysdat  ,  pet  ,  vrijeme  ,  zki  ,  jir  ,  retry_num  ,  greska  ,  zahtjev  ,  odgovor  ,  fistime    from k_tz2 t1  where       t1.poduzece = "+Fun.myGetInt(rs, "poduzece")
    		      + " and  t1.godina   = "+Fun.myGetInt(rs, "godina")
    		      + " and  t1.sifkasa  = "+Fun.myGetInt(rs,"sifkasa")
    		      + " and  t1.Z        = "+Fun.myGetInt(rs,"z")
    		      + " and  t1.brrac    = "+Fun.myGetInt(rs,"brrac")
    		      + " and  t1.funkcija  =  28 " ;
       			w_greska = (" Greska rac fis "+sql);
       			stmt_read1 = con.createStatement();
       			rs1 = stmt_read1.executeQuery(sql1);
       			rs1.next();
       			
       			// The request date-time must start with dd.MM.yyyy. An empty or shorter value
       			// makes substring throw, which ends the whole report with 0.
       			String zahtijev = Fun.myGetString(rs1, "zahtjev");
       			String vrijeme =citaj_xml(zahtijev);//citaj xml i pronadi tag koji sadrzi datum vrijeme dd.MM.yyyy
     			String a_dday = vrijeme.substring ( 0, 2);
    			String a_dmonth = vrijeme.substring ( 3, 5);
    			String a_dyear = vrijeme.substring ( 6, 10 );
    			// Parsing the digits as a long means any non-digit in the date throws, which
    			// likewise ends the report.
    			long w_poc_datum = Long.parseLong(a_dyear+a_dmonth+a_dday);//provjera da je datum brojcan
    			
    			
       			// The response date-time uses the same layout. An empty result is replaced with
       			// today, so the difference is counted up to today.
       			String odgovor = citaj_xml_odgovor(Fun.myGetString(rs1, "odgovor"));//citaj xml i pronadi tag koji sadrzi datum vrijeme dd.MM.yyyy
       			// A bill with no response yet is late until today.
       			if (odgovor.length() == 0) odgovor = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
    			String b_dday = odgovor.substring ( 0, 2);
    			String b_dmonth = odgovor.substring ( 3, 5);
    			String b_dyear = odgovor.substring ( 6, 10 );

     			int w_mm = 0;

     			i++;
      			try {
      			
				// novi_datum and novi_datum1 are reused for the per-bill dates. The period values
				// were already bound to the first query.
				novi_datum = a_dyear+"-"+a_dmonth+"-"+a_dday;
				novi_datum1 = b_dyear+"-"+b_dmonth+"-"+b_dday;
				
				
				
				// Day difference from request date to response date. If parsing or DateDiff fails,
				// w_mm stays 0, and the bill is listed only when w_razlika is 0 or less.
				DateDiff raz = new DateDiff(datpom.parse(novi_datum), datpom.parse(novi_datum1));  
        		w_mm = (int) raz.getDaysBetween();
      			}
				catch( Exception sqlf ){System.out.println("Error DateDiff---");}
				
      			
      			// Negative differences, where the response is dated before the request, are always
      			// listed. With w_razlika 2, a request on day 1 and a response on day 4 give 3, so
      			// the bill is listed. A same-day response gives 0 and is skipped.
      			if (w_mm >=w_razlika || w_mm <0)
   					{ red = i+" "+novi_datum+" "+novi_datum1 +"----"+w_mm;
   					Fun_pos.Pisi_red(red,out);
    				Fun.MyDebug(i+" "+novi_datum+" "+novi_datum1 +"----"+w_mm);
    				i_debug++;}
    			// The inner result set and statement are closed on every pass, so only one inner
    			// query is open at a time.
    			rs1.close();
    			stmt_read1.close();
    }  //rs
			rs.close();
			stmt_read.close();

			// The end marker is printed only if every bill was processed without an exception.
			crta="-----GOTOVO-------------------------------- ";
			Fun_pos.Pisi_red(crta,out);
   	}  // try

	catch (Exception sqle) 
    {
		// Closes whatever is still open, then returns 0 so that stampaj_Z rolls back and shows the
		// error dialog.
		try {
			if (rs1 != null) rs1.close();
			if (stmt_read1 != null) stmt_read1.close();
			if (rs != null) rs.close();
			if (stmt_read != null) stmt_read.close();
		} catch (Exception ec) {}
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return 0;
	}


	// Any nonzero value counts as success in stampaj_Z.
	return 99;
    			
    			
		}  // stampaj_Z_proc
  //--------------------------------------
 
    public static String citaj_xml(String data) {
    	String result = "";
    	// Empty input returns an empty string, and the substring calls in stampaj_Z_proc then
    	// throw.
    	if (data.length() == 0) 
    		return result;
    	try{

        // The text is turned into bytes with the platform default charset before unmarshalling.
        ByteArrayInputStream input = new ByteArrayInputStream (data.getBytes());
        // A new JAXB context for package hr.obradex.xml.racun is built on every call.
        JAXBContext jcu = JAXBContext.newInstance( "hr.obradex.xml.racun" );
        Unmarshaller u = jcu.createUnmarshaller();
        // The root element must unmarshal to RacunZahtjev. Any other type throws, and the
        // exception is caught below.
        RacunZahtjev o = (RacunZahtjev)u.unmarshal( input );
    	
        Marshaller m=null;
         m = jcu.createMarshaller();
       
       m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE );
       StringWriter st = new StringWriter ();
       m.marshal( o, st );
       
       double stopa=0;
       double osnovica=0;
       double iznos = 0;
       double s_iznos = 0;
       
       if(o.getRacun().getBrRac().getBrOznRac().compareTo("6")==0)
        	Fun.MyDebug("debugirammmm");
       
         // The DatVrijeme of the bill is returned as stored. The caller reads its first ten
         // characters as dd.MM.yyyy.
         result=(o.getRacun().getDatVrijeme()  );
      
      
    	   
           
    	}catch(Exception ep){ep.printStackTrace();}
    	
		// After an exception, this returns whatever was set before it, which is the empty string
		// unless the date was already read.
		return result;
    }
  //--------------------------------------
    public static String citaj_xml_odgovor(String data) {
     	String result = "";
     	// Empty input returns an empty string, which stampaj_Z_proc replaces with today's date.
     	if (data.length() == 0) 
     		return result;
     	try{

         ByteArrayInputStream input = new ByteArrayInputStream (data.getBytes());
         JAXBContext jcu = JAXBContext.newInstance( "hr.obradex.xml.racun" );
         Unmarshaller u = jcu.createUnmarshaller();
         // Same steps as citaj_xml, but the root must be RacunOdgovor and the date comes from its
         // header.
         RacunOdgovor o = (RacunOdgovor)u.unmarshal( input );
     	
         Marshaller m=null;
          m = jcu.createMarshaller();
        
        m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE );
        StringWriter st = new StringWriter ();
        m.marshal( o, st );
        
        // If reading the header fails after this point, an empty string is returned.
        result = st.toString();
        // The header's DatumVrijeme replaces the marshalled text assigned just above.
        result=(o.getZaglavlje().getDatumVrijeme()  );
       
       
     	   
            
     	}catch(Exception ep){ep.printStackTrace(); result = "";}
     	
 		// Any exception resets the result to the empty string, so stampaj_Z_proc treats the bill
 		// as having no response.
 		return result;
     }
     //---------------------
    
} //------------ Po99p05_2
