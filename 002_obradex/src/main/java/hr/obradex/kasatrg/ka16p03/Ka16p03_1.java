/*
 * Prints an end-of-day style summary of till sales straight to a character printer port, with all
 * work done while the object is constructed. The constructor reads the filter bounds from its
 * arguments and the settings from IniXml and PosXml, checks the dates, and loads on/off flags from
 * tchk through read_chk and read_chk1. It then opens a FileWriter on the configured port and
 * writes a fixed sequence: init control string, header, the Report0 body, trailer lines, a rule, a
 * footer with operator and current date, then feed, cut and open control strings. Report0 calls
 * five section writers that each run their own aggregate query over k_tz2 joined to k_tplu, bound
 * to the same filter fields, and they share the w_dali_* flags and the k_* scratch fields. The
 * flag readers must run before Report0, because the storno, payment-type and packaging sections
 * print only when their flag is 1.
 */
package hr.obradex.kasatrg.ka16p03;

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

public class Ka16p03_1
{

	/**
	 * Declared for PDF output; nothing in this class assigns it.
	 */
	Document document = null;

   	PdfWriter writer;

   	/**
   	 * Paths and file names read from IniXml in the constructor; a missing key falls back to the
   	 * literal default passed to opcije.get.
   	 */
   	public String  databaseDirectory="";
	public String  sNameOfPdf="";
	public String  acrobatpath="";
	public String  pdfDirectory="";
	
	
	public String  dbDriver="";
	public String  dbUrl="";
	public String  dbUser="";
	public String  dbPassword="";
	
	/**
	 * Logo settings, all kept as strings; only logoOfset is converted, into F_logoOfset.
	 */
	public String  logoFile="";
	public String  logoX="";
	public String  logoY="";
	public String  logoposX="";
	public String  logoposY="";
	public String  logoOfset="";
	public String  fontpath="";
	public String  potpisfontpath="";

	public String  dateFormat="";
	/**
	 * Fixed pattern for dates printed on the slip, kept separate from dateFormat, which only
	 * parses the input arguments.
	 */
	String  stdateFormat="dd.MM.yyyy";
	public     float  F_logoOfset;

	/**
	 * Reassigned from IniXml.getConnection() at the start of every query method, so it always
	 * holds the connection from the latest call.
	 */
	public Connection con;
	public String   naziv_cjenika="Xobrallop_arh_";

	/**
	 * Raw argument strings; the trailing number on each line is the args index it is copied from.
	 * Indices 17 to 19 are never read, yet args must still hold at least 22 elements.
	 */
	public String w_poduzece="0";       // 0
	public String w_nivo="0";           // 1
	public String w_skladiste="0";      // 2
	public String w_trgovina="0";       // 3
	public String w_godina="0";         // 4
	
	public String w_status="0";         // 5
	public String w_operater="";        // 6
	public String w_datumod="";         // 7
	public String w_datumdo="";         // 8
	public String w_zod="";             // 9
	public String w_zdo="";             //10
	public String w_sifartod="";        //11
	public String w_sifartdo="";        //12
	public String w_sifporod="";        //13
	public String w_sifpordo="";        //14
	public String w_robod="";           //15
	public String w_robdo="";           //16
	public String w_racod="";           //20
	public String w_racdo="";           //21
	/**
	 * Parsed forms of the argument strings, filled in by the constructor and bound into every
	 * section query as the lower and upper BETWEEN bounds.
	 */
	Date d_datumod;
	Date d_datumdo;
	int i_zod=0;
	int i_zdo=0;
	int i_sifporod=0;
	int i_sifpordo=0;
	int i_robod=0;
	int i_robdo=0;
	int i_racod=0;
	int i_racdo=0;
	
  	public String w_naziv_obracuna="";
    public int w_tipiz=0;
  	public String w_nazpart1="";
  	public String w_nazpart2="";
  	public String w_ulpart="";
  	public String w_opcina="";
  	public String w_zirorac="";
  	public String w_pdv="";
  	public int w_tipira=0;

	public String w_nazmje="";
	public String w_naztrg="";
	public String w_nazskla="";
	public String w_nazobracpp="";
	public String w_nazprom="";

	
	
   	
   	/**
   	 * Scratch amounts. Each section writer overwrites k_vrije, k_rabvrije and k_pet with its
   	 * latest row, so they hold no meaning between calls.
   	 */
   	public double k_kolicina=0.0;
   	public double k_cijena1=0.0;
   	public double k_vrije=0.0;
   	public double k_rabvrije=0.0;
   	public double k_pet=0.0;
   	public double k_pet_kom=0.0;
   	public double k_porez=0.0;
 	public double k_porvrije=0.0;
  	public double k_zanaplatu=0.0;
   	public double k_sumrabvrije=0.0;
   	
   	public double k1_kolicina=0.0;
   	public double k1_cijena1=0.0;
   	public double k1_vrije=0.0;
   	public double k1_pet=0.0;
   	public double k1_pet_kom=0.0;
   	public double k1_rabvrije=0.0;
  	public double k1_porez=0.0;
  	public double k1_porvrije=0.0;
  	public double k1_zanaplatu=0.0;
  	public double k1_osnovica0=0.0;
  	public double k1_osnovica10=0.0;
  	public double k1_osnovica22=0.0;
 
  	
  	public String w_glava="";
  	/**
  	 * Flags: read_chk sets storno, sat, s_vrplac, ambalaza and numerirati_X, and read_chk1 sets
  	 * czs and croascii. A section prints only when its flag equals 1, so any flag left at 0
  	 * suppresses its output.
  	 */
  	public int    w_daliglava=0;
  	public int    w_dali_pdv=0;
  	public int    w_dali_storno=0;
  	public int    w_dali_naknada=0;
  	public int    w_dali_sat=0;
  	public int    w_dali_s_robgrup=0;
  	public int    w_dali_s_grup=0;
  	public int    w_dali_s_RAUN=0;
  	public int    w_dali_s_vrplac=0;
  	public int    w_dali_reknak=0;
  	public int    w_dali_ambalaza=0;
  	public int    w_dali_reknak_1=0;
  	public int    w_dali_numerirati_X=0;
  	public int    w_brojac_x=0; 
  	public int    w_brojac_racuna=0; 
  	
  	public String w_nazplac="";
  	public int pomak_strane=0;
  	public String w_naziv_dokumenta="RAČUN";
  	public String w_pozivnabroj="partner-račN";
  	public int wbrojac=0;
  	public int ppppp=0;
	public int  i=0;
	public double pom_calc=0.0;


	
	public   FileWriter out;
	/**
	 * Printer output target opened as a file; it stays at lpt1 when PosXml has no z_port or fails
	 * to load.
	 */
	public       String   z_port="lpt1";
	/**
	 * Ten header lines and ten trailer lines from PosXml keys z_glava1..z_glava10 and
	 * z_rep1..z_rep10, handed as whole arrays to Fun_pos.GlavaRacuna and Fun_pos.RepRacuna.
	 */
	public       String[] z_glava1 = {"","","","","","","","","",""};
	public       String  z_centrirati_naslov="0";
	
	public       String z_init_string="";
	public       String z_pomak_string="";
	public       String z_cut_string="";
	public       String z_open_string="";
	public       String[] z_rep = {"","","","","","","","","",""};
	/**
	 * A 40-character rule that sets the slip width. Each amount row is built to 39 characters: a
	 * 28-character label, one space and a 10-character amount.
	 */
	public       String w_crta="----------------------------------------";
	public       String w_crta1="                  ----------------------";
	public       String w_zaglavlje_racuna=" Kom.    Naziv art.      Cijena   IZNOS";
    public int w_dali_croascii=0;
    public int w_dali_czs=0;
	
	/**
	 * Takes the report filters as positional strings, loads the settings, and prints the whole
	 * report before returning. Any print or I/O failure leaves as a BMException that names the
	 * port.
	 */
	public Ka16p03_1(String[] args) throws BMException
	{
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		
		w_status=args[5];
		w_operater=args[6];
		w_datumod=args[7];
		w_datumdo=args[8];
		w_zod=args[9];
		w_zdo=args[10];
		w_sifartod=args[11];
		w_sifartdo=args[12];
		w_sifporod=args[13];
		w_sifpordo=args[14];
		w_robod=args[15];
		w_robdo=args[16];
		w_racod=args[20];
		w_racdo=args[21];
		
		// A failure to load IniXml is only printed. The opcije.get calls below then return their
		// defaults.
		try {	IniXml.IniXml(); }  catch (Exception ep) {ep.printStackTrace();}

		databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath","mujo");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		fontpath = IniXml.opcije.get("fontpath","mujo");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath","mujo");

 		
		// Input dates follow the configured dateFormat, which defaults to dd/MM/yyyy, so the
		// arguments must match that pattern rather than stdateFormat.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
	    // convert String to date
		
		try {d_datumod = df.parse(w_datumod); } catch (Exception ep) {throw new BMException(Fun.Convert("Unesi po~etni datum"));}
		// An unparsable end date stops construction before any query or printer access.
		try {d_datumdo = df.parse(w_datumdo); } catch (Exception ep) {throw new BMException(Fun.Convert("Unesi krajnji datum"));}
		// Equal start and end dates pass, because after() is strict; only a start later than the
		// end is rejected.
		if (d_datumod.after(d_datumdo)) throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		// The remaining range bounds are converted once here and reused by every section query.
		i_zod=Fun.Str2Int(w_zod);
		i_zdo=Fun.Str2Int(w_zdo);
		i_sifporod=Fun.Str2Int(w_sifporod);
		i_sifpordo=Fun.Str2Int(w_sifpordo);
		i_robod=Fun.Str2Int(w_robod);
		i_robdo=Fun.Str2Int(w_robdo);
		i_racod=Fun.Str2Int(w_racod);
		i_racdo=Fun.Str2Int(w_racdo);
		
		logoFile    = IniXml.opcije.get("logoFile","mujo");
		logoX    = IniXml.opcije.get("logoX","mujo");
		logoY    = IniXml.opcije.get("logoY","mujo");
		logoposX    = IniXml.opcije.get("logoposX","mujo");
		logoposY    = IniXml.opcije.get("logoposY","mujo");
		logoOfset    = IniXml.opcije.get("logoOfset","mujo");
		// Parsed eagerly. If logoOfset is absent, the non-numeric default makes parseFloat throw
		// NumberFormatException out of the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);

		
		//XML
			try {	PosXml.PosXml();
			// Every PosXml read sits in one try block. A failure part-way keeps the defaults for
			// all later keys and is only printed.
			z_port = PosXml.opcije.get("z_port","lpt1");
			z_glava1[0] = PosXml.opcije.get("z_glava1","nema z_glava1");
			z_glava1[1] = PosXml.opcije.get("z_glava2","nema z_glava1");
			z_glava1[2] = PosXml.opcije.get("z_glava3","nema z_glava1");
			z_glava1[3] = PosXml.opcije.get("z_glava4","nema z_glava1");
			z_glava1[4] = PosXml.opcije.get("z_glava5","nema z_glava1");
			z_glava1[5] = PosXml.opcije.get("z_glava6","nema z_glava1");
			z_glava1[6] = PosXml.opcije.get("z_glava7","nema z_glava1");
			z_glava1[7] = PosXml.opcije.get("z_glava8","nema z_glava1");
			z_glava1[8] = PosXml.opcije.get("z_glava9","nema z_glava1");
			z_glava1[9] = PosXml.opcije.get("z_glava10","nema z_glava1");
			
			z_centrirati_naslov = PosXml.opcije.get("z_centrirati_naslov","0");
	
			z_init_string   = PosXml.opcije.get("z_init string","mujo");
			
			z_pomak_string   = PosXml.opcije.get("z_pomak_string","mujo");
			z_cut_string   = PosXml.opcije.get("z_cut_string","mujo");
			z_open_string   = PosXml.opcije.get("z_open_string","mujo");
			
            //--- rep 
			z_rep[0] = PosXml.opcije.get("z_rep1","");
			z_rep[1] = PosXml.opcije.get("z_rep2","");
			z_rep[2] = PosXml.opcije.get("z_rep3","");
			z_rep[3] = PosXml.opcije.get("z_rep4","");
			z_rep[4] = PosXml.opcije.get("z_rep5","");
			z_rep[5] = PosXml.opcije.get("z_rep6","");
			z_rep[6] = PosXml.opcije.get("z_rep7","");
			z_rep[7] = PosXml.opcije.get("z_rep8","");
			z_rep[8] = PosXml.opcije.get("z_rep9","");
			z_rep[9] = PosXml.opcije.get("z_rep10","");
 
			  // Logs the init control string to stdout.
			  System.out.println("init-"+z_init_string);
		 
		    } catch (Exception ep) {ep.printStackTrace();}
		//END XML
		 
		
		 

		try {
			
			// The tchk flags must be loaded before Report0 runs, since the sections test them.
			try {
				// Both readers swallow their own errors, so a failed lookup leaves the flags at 0
				// and printing still goes on.
				read_chk();
				read_chk1();
				// This local writer shadows the field out, which stays unset. The writer is passed
				// explicitly to every printing call.
				FileWriter out = new FileWriter(z_port);
				//------------------print_kontrolni_kod 
				Fun_pos.KontrolniToPrt(z_init_string,out);
				//------------------GlavaRacuna 
				Fun_pos.GlavaRacuna(z_glava1,out,Integer.parseInt(z_centrirati_naslov));
				//------------------obracun
				Report0(out);
				//------------------rep racuna
				 Fun_pos.RepRacuna(z_rep, out);
				//------------------crta 
				Fun_pos.Pisi_red(w_crta,out);
				//------------------zaglavlje_racuna 
				
				GregorianCalendar dod = new GregorianCalendar();
		    	
		    	// Current wall-clock time, logged to stdout only.
		    	System.out.println("--vrijeme--"+dod.get(Calendar.HOUR_OF_DAY)+":"+dod.get(Calendar.MINUTE)+":"+dod.get(Calendar.SECOND));
		    	// Calendar months count from 0, so 1 is added; months below 10 get a leading zero,
		    	// so index 2 becomes "03".
		    	int w_mj=dod.get(Calendar.MONTH)+1;
		    	String mjesec="";
		    	if (w_mj<10)
		    		mjesec="0"+w_mj;
		    	else
		    		mjesec=""+w_mj;
		    	
		    	// Year, padded month and day-of-month joined with dots; the day is appended
		    	// without padding.
		    	String w_sada=dod.get(Calendar.YEAR)+"."+mjesec+"."+dod.get(Calendar.DAY_OF_MONTH);
		    	System.out.println("DATUM == "+w_sada);
		    	
				// The footer goes after the body and trailer, so the operator and print date end
				// the slip.
				Fun_pos.ZaglavljeRacuna("",out,w_operater,w_sada);
				// The feed, cut and open control strings are sent last in this order, so the paper
				// is advanced before it is cut.
				Fun_pos.KontrolniToPrt(z_pomak_string,out);
				Fun_pos.KontrolniToPrt(z_cut_string,out);
				Fun_pos.KontrolniToPrt(z_open_string,out);
				// Closed only on the success path. An exception thrown earlier skips this close.
				out.close();

			} catch (IOException e) {
				// Rethrown so the outer catch converts it, together with any other exception, into
				// a BMException naming z_port.
				throw e;
			}
		} catch (Exception e) {e.printStackTrace(); throw new BMException(Fun.Convert("Gre{ka kod ispisa na ")+z_port);}
		
	}
	
	
	/**
	 * Writes the title, the active filters and the column header, then the five sections in a
	 * fixed order: operators, payment types, discount, storno, packaging. An exception here is
	 * printed and swallowed, so the constructor still writes the trailer and footer.
	 */
	private void Report0(FileWriter out )
	{
		try
		{
 		    Fun_pos.Pisi_red("X - OBRAČUN ZA SVE OPERATERE",out);
 		    Fun_pos.Pisi_red("",out);
 		   
 		    // Dates are reprinted with stdateFormat, whatever format they were entered in.
 		    Fun_pos.Pisi_red("Od datuma  "+Fun.FormatDate(d_datumod,stdateFormat)+" do "+Fun.FormatDate(d_datumdo,stdateFormat),out);
 		    // A "0" is prepended to the lower article bound before formatting; the upper bound is
 		    // printed as entered.
 		    Fun_pos.Pisi_red("Od artikla "+RFormat.RFormat("0"+w_sifartod.trim(),0,24),out);
 		    Fun_pos.Pisi_red("Do artikla "+RFormat.RFormat(w_sifartdo.trim(),0,24),out);
 		    Fun_pos.Pisi_red("Od Z-a           "+RFormat.RFormat(i_zod,0,4)+" do       "+RFormat.RFormat(i_zdo,0,4),out);
 		    Fun_pos.Pisi_red("Od poreza        "+RFormat.RFormat(i_sifporod,0,4)+" do       "+RFormat.RFormat(i_sifpordo,0,4),out);
 		    Fun_pos.Pisi_red("Od robne grupe   "+RFormat.RFormat(i_robod,0,4)+" do       "+RFormat.RFormat(i_robdo,0,4),out);
 		    Fun_pos.Pisi_red("Od računa        "+RFormat.RFormat(i_racod,0,4)+" do       "+RFormat.RFormat(i_racdo,0,4),out);
 		    Fun_pos.Pisi_red(w_crta,out);
 		    Fun_pos.Pisi_red("OPERATER                          IZNOS ",out);
 		    Fun_pos.Pisi_red(w_crta,out);
 		    
		    
		    // Each section opens its own statement on the shared connection and closes its own
		    // statement and result set.
		    Pisi_operatere(out);
		    Pisi_vrplac(out);
		    Pisi_popust(out);
		    Pisi_storno(out);
		    Pisi_ambalazu(out);	        

		} catch (Exception e) {e.printStackTrace();}

   }
	
	
	
	/**
	 * Prints packaging takings and returns when w_dali_ambalaza is 1 and the query yields a row.
	 * It sums positive and negative k_tz2 values separately for PLUs marked 'A' in k_tplu.
	 */
	private void Pisi_ambalazu(FileWriter out )
	{
		
		try
		{
		    // Two decimals and no grouping: 1234.5 becomes "1234.50".
		    DecimalFormat f_iznos =  new DecimalFormat("######0.00");
			con=IniXml.getConnection();

			// The CASE sums split the values by sign. Rows of 3.00, 2.00 and -1.50 give amb 5.00
			// and storno -1.50. Grouping by the single filtered ambalaza value yields at most one
			// row.
			String sql="select   sum(case when t1.vrijednost > 0   then t1.vrijednost  else 0  end) as amb  "+
					                   " ,  sum(case when t1.vrijednost < 0  then t1.vrijednost  else 0  end) as storno  "+
			                    " from k_tz2 t1       "+
			                    "  left join k_tplu t2  "+
			                    " on           t2.poduzece    = t1.poduzece     "+
			    					    "   and  t2.siftrg      = t1.siftrg       "+  
			    					    "   and  t2.plu         = t1.plu      "+
                     " where t1.datz   between  ? and ? "+
                                    " and   t1.z      between  ? and ? "+  
                                    " and   t1.plu    between  ? and ? "+ 
                                    " and   t2.sifpor between  ? and ? "+ 
                                    " and   t2.sifodj between  ? and ? "+
                                    " and   t1.brrac  between  ? and ? "+
                                    " and   t2.ambalaza in('A') "+
                                    " and   funkcija = 0 "+
                                    " and   t1.poduzece    = ? "+
                                    " and   t1.siftrg      = ? "+
                                    " and   t1.sifkasa     = ? "+
                     " group by  t2.ambalaza "+
                     " order by  t2.ambalaza "
		               ;
			
			PreparedStatement stmt;
			stmt = con.prepareStatement(sql);
			// Company, store and till go to the last three placeholders (13, 14, 15). Store is
			// bound from w_trgovina and till (sifkasa) from w_skladiste.
			stmt.setInt(13,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(14,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(15,Integer.parseInt(w_skladiste.trim()));
    		
    		
	    	stmt.setDate(1,new java.sql.Date(d_datumod.getTime()));             
	    	stmt.setDate(2,new java.sql.Date(d_datumdo.getTime()));             
	    	stmt.setInt(3,i_zod);                    
	        stmt.setInt(4,i_zdo);                    
	        
	        // Article bounds are bound as strings through Fun.safeSetString, with 64 as its length
	        // argument, against the plu column.
	        Fun.safeSetString(stmt, 5, w_sifartod.trim(), 64);
	        Fun.safeSetString(stmt, 6, w_sifartdo.trim(), 64);
                 
	        stmt.setInt(7,i_sifporod);                    
	        stmt.setInt(8,i_sifpordo);                    
	        // The product-group bounds filter t2.sifodj.
	        stmt.setInt(9,i_robod);                    
	        stmt.setInt(10,i_robdo);                    
	        stmt.setInt(11,i_racod);                    
	        stmt.setInt(12,i_racdo);                    
	        
			ResultSet rs;
			rs = stmt.executeQuery();
			
    		// With no matching row nothing is printed, not even the blank separator line.
    		if (rs.next())
    		{
    			// The flag is checked only after the query has run; when it is off, the result set
    			// and statement are closed before returning.
    			if (w_dali_ambalaza!=1) {rs.close();stmt.close();return;}
    			
    			double k_amb=0;
    			double k_storno=0;
    			
    			k_amb= Fun.myGetDouble(rs,"amb");
    			k_storno= Fun.myGetDouble(rs,"storno");
    			
    			String w_stavke=" ";
    			String pom1 ="";
    			int pp=0;
    			int j=0;
    			//-----------------------------------------------------amb
	            w_stavke="A M B A L A Z A              ";
		        pom1 =  f_iznos.format(k_amb);
		        pp=pom1.length(); j=0;
		        // Left-pads to 10 characters: "5.00" gains 6 spaces. Longer strings, such as large
		        // negatives, are left as they are and widen the line.
		        for (j=pp;j<10;j++)  pom1 = " " + pom1;
		        w_stavke=w_stavke+" "+pom1;  
		        
	            Fun_pos.Pisi_red(w_stavke,out);
	            //-------------------------------------------------povrat
	            w_stavke="POVRAT AMBALAZE              ";
                // Returns are printed with their negative sign, as summed.
                pom1 =  f_iznos.format(k_storno);
                pp=pom1.length(); j=0;
                for (j=pp;j<10;j++)  pom1 = " " + pom1;
                w_stavke=w_stavke+" "+pom1;  
                Fun_pos.Pisi_red(w_stavke,out);
                

	            Fun_pos.Pisi_red("",out);
    		} 
			
			rs.close();
			stmt.close();
			
    		return;
		} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());	 }
		
	}
	
	
	
	/**
	 * Prints one storno total: the sum of k_tz2 values with negative quantity for PLUs marked 'R'
	 * or 'U'. It prints only when w_dali_storno is 1 and at least one row matches.
	 */
	private void Pisi_storno(FileWriter out )
	{
		
		try
		{
		    DecimalFormat f_iznos =  new DecimalFormat("######0.00");
 			con=IniXml.getConnection();

			// One row per ambalaza value, so up to two rows (R and U). Each carries its own value
			// sum.
			String sql="select    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  "+
						           " ,  sum(t1.vrijednost) as vrijednost "+
			                       " ,  sum(t1.pet) as pet "+
						           " ,  t2.ambalaza "+
					        " from k_tz2 t1        "+
			                " left join k_tplu t2  "+
							" on           t2.poduzece    = t1.poduzece      "+
							" and  t2.siftrg      = t1.siftrg        "+
							" and  t2.plu         = t1.plu       "+
	                        " where t1.datz   between  ? and ? "+
	                                    " and   t1.z      between  ? and ? "+  
	                                    " and   t1.plu    between  ? and ? "+ 
	                                    " and   t2.sifpor between  ? and ? "+ 
	                                    " and   t2.sifodj between  ? and ? "+
	                                    " and   t1.brrac  between  ? and ? "+
	                                    " and   t2.ambalaza in('R','U') "+
	                                    " and   t1.kolicina < 0    "+
	                                    " and   funkcija = 0 "+
	                                    " and   t1.poduzece    = ? "+
	                                    " and   t1.siftrg      = ? "+
	                                    " and   t1.sifkasa     = ? "+
   
	                        " group by  t2.ambalaza "+
	                        " order by  t2.ambalaza "
			               ;

			PreparedStatement stmt;
			stmt = con.prepareStatement(sql);
			// The placeholder layout matches Pisi_ambalazu: 1 to 12 are the range bounds and 13 to
			// 15 are company, store and till.
			stmt.setInt(13,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(14,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(15,Integer.parseInt(w_skladiste.trim()));
    		
    		
	    	stmt.setDate(1,new java.sql.Date(d_datumod.getTime()));             
	    	stmt.setDate(2,new java.sql.Date(d_datumdo.getTime()));             
	    	stmt.setInt(3,i_zod);                    
	        stmt.setInt(4,i_zdo);                    
	        
	        Fun.safeSetString(stmt, 5, w_sifartod.trim(), 64);
	        Fun.safeSetString(stmt, 6, w_sifartdo.trim(), 64);
                 
	        stmt.setInt(7,i_sifporod);                    
	        stmt.setInt(8,i_sifpordo);                    
	        stmt.setInt(9,i_robod);                    
	        stmt.setInt(10,i_robdo);                    
	        stmt.setInt(11,i_racod);                    
	        stmt.setInt(12,i_racdo);                    
	        
			ResultSet rs;
			rs = stmt.executeQuery();
			
    		if (rs.next())
    		{
    			// Storno printing is switched off by the first tchk row that read_chk loads.
    			if (w_dali_storno!=1) {rs.close();stmt.close();return;}
    			
    			double ks_vrije=0.0;
    			
    			// The first row is consumed by the if above, so it is added here. The while loop
    			// then starts from the second row.
    			k_vrije= Fun.myGetDouble(rs,"vrijednost");
    			k_rabvrije= Fun.myGetDouble(rs,"popust");
    			k_pet= Fun.myGetDouble(rs,"pet");
    			ks_vrije=ks_vrije+ k_vrije;
    			
    			String w_stavke=" ";
    			String pom1 ="";
    			int pp=0;
    			int j=0;
    			
		    	// Rows R -20.00 and U -5.00 accumulate to ks_vrije -25.00, printed as "
		    	// -25.00".
		    	while (rs.next())
		    	{
					k_vrije= Fun.myGetDouble(rs,"vrijednost");
					k_rabvrije= Fun.myGetDouble(rs,"popust");
					k_pet= Fun.myGetDouble(rs,"pet");
					ks_vrije=ks_vrije+ k_vrije;
		    	}
		    	
	            w_stavke="S T O R N O                  ";
		        pom1 =  f_iznos.format(ks_vrije);
		        pp=pom1.length(); j=0;
		        for (j=pp;j<10;j++)  pom1 = " " + pom1;
		        w_stavke=w_stavke+" "+pom1;  
		        Fun_pos.Pisi_red(w_stavke,out);
		        
	            Fun_pos.Pisi_red("",out);
    			
    			
    		} 
			
			rs.close();
			stmt.close();
			
    		return;
		} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());	 }
		
	}
	
	
	
	/**
	 * Prints a per-payment-type breakdown and its total. It reads k_tz2 rows with funkcija 28 and
	 * sifart 1, grouped by sifplac, and names each type from tvrplac. It prints only when
	 * w_dali_s_vrplac is 1 and a row exists.
	 */
	private void Pisi_vrplac(FileWriter out )
	{
		
		try
		{
		    DecimalFormat f_iznos =  new DecimalFormat("######0.00");
		    DecimalFormat f_sifra =  new DecimalFormat("00");
			con=IniXml.getConnection();

		   
			// sifpor and sifodj may be null here because k_tplu is left-joined; the OR IS NULL
			// clauses keep lines with no PLU match. This query has no plu filter.
			String sql=
                      "select    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "+
                                " ,  sum(t1.vrijednost) as vrijednost "+
                                " ,  sum(t1.pet) as pet "+
                                " ,  t1.sifplac, t3.nazplac "+
                      " from k_tz2 t1       "+
                      "  left join k_tplu t2  "+
                      " on           t2.poduzece    = t1.poduzece     "+
                          "   and  t2.siftrg      = t1.siftrg       "+  
                          "   and  t2.plu         = t1.plu    "+     
						  "  left join tvrplac t3  "+
                          " on            t3.poduzece    = t1.poduzece     "+
    			  		  "   and  t3.sifplac     = t1.sifplac  "+

                      " where t1.datz   between  ? and ? "+
                                    " and   t1.z      between  ? and ? "+ 
                                    " and   (t2.sifpor between  ? and ? or t2.sifpor is null) "+ 
                                    " and   (t2.sifodj between  ? and ? or t2.sifodj is null) "+
                                    " and   t1.brrac  between  ? and ? "+
                                    " and   t1.funkcija = 28  and t1.sifart=1 "+  
                                    " and   t1.poduzece    = ? "+
                                    " and   t1.siftrg      = ? "+
                                    " and   t1.sifkasa     = ? "+
                      " group by  t1.sifplac, t3.nazplac "+
                      " order by  t1.sifplac ";
			
			
			PreparedStatement stmt;
			stmt = con.prepareStatement(sql);
			// This query has no article placeholders, so the range bounds fill 1 to 10 and
			// company, store and till move to 11, 12 and 13.
			stmt.setInt(11,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(12,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(13,Integer.parseInt(w_skladiste.trim()));
    		
	    	stmt.setDate(1,new java.sql.Date(d_datumod.getTime()));             
	    	stmt.setDate(2,new java.sql.Date(d_datumdo.getTime()));             
	    	stmt.setInt(3,i_zod);                    
	        stmt.setInt(4,i_zdo);                                   
        	stmt.setInt(5,i_sifporod);                    
	        stmt.setInt(6,i_sifpordo);                    
	        stmt.setInt(7,i_robod);                    
	        stmt.setInt(8,i_robdo);                    
	        stmt.setInt(9,i_racod);                    
	        stmt.setInt(10,i_racdo);                    
	        
			ResultSet rs;
			rs = stmt.executeQuery();
			
    		if (rs.next())
    		{
    			
    			if (w_dali_s_vrplac!=1) {rs.close();stmt.close();return;}
    			
    			Fun_pos.Pisi_red("REKAPITULACIJA PO VRSTAMA PLAĆANJA ",out);
                Fun_pos.Pisi_red(w_crta,out);
    			double ks_vrije=0.0;
    			
    			// Overwritten again at the top of the do loop, which starts on this same first
    			// row.
    			k_vrije= Fun.myGetDouble(rs,"vrijednost");
    			k_rabvrije= 0.0;
    			k_pet= 0.0;
    			
    			String w_stavke=" ";
    			String pom1 ="";
    			int pp=0;
    			int j=0;
    			
		    	// A do-while loop is used because rs.next() has already moved to the first row; a
		    	// plain while would skip it.
		    	do
		    	{
		    		k_vrije= Fun.myGetDouble(rs,"vrijednost");
		    		w_stavke="";
		    		ks_vrije=ks_vrije+ k_vrije;
		    		
		    		int sifplac=Fun.myGetInt(rs,"sifplac");
		    		// Pads the payment code to at least two digits: 3 becomes "03", while 123
		    		// stays "123" and widens the line.
		    		pom1 =  f_sifra.format(sifplac);
		    		w_stavke=w_stavke+pom1+" ";
		    		// Pads the name with 25 spaces and then cuts it to exactly 25 characters. With
		    		// the code and space this makes a 28-character label.
		    		String nazplac= Fun.myGetString(rs,"nazplac")+"                         ";
		    		nazplac=nazplac.substring(0,25);
 		    		w_stavke=w_stavke+nazplac;
		    		
		    		pom1 =  f_iznos.format(k_vrije);
		    		pp=pom1.length(); j=0;
                    for (j=pp;j<10;j++)  pom1 = " " + pom1;
                    w_stavke=w_stavke+" "+pom1;  
                    Fun_pos.Pisi_red(w_stavke,out);
                    
		    	} while (rs.next());
		    	Fun_pos.Pisi_red(w_crta,out);
		    	
		    	
	    		// The total is the sum of all printed rows. Codes 01 at 80.00 and 02 at 20.00 give
	    		// 100.00.
	    		w_stavke="UKUPNO PO VRSTAMA PLACANJA  ";
	    		pom1 =  f_iznos.format(ks_vrije);
	    		pp=pom1.length(); j=0;
                for (j=pp;j<10;j++)  pom1 = " " + pom1;
                w_stavke=w_stavke+" "+pom1;  
                Fun_pos.Pisi_red(w_stavke,out);
		    	 

	            Fun_pos.Pisi_red("",out);

    		} 
			
			rs.close();
			stmt.close();
			
    		return;
		} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());	 }
		
	}
	
	
	
	/**
	 * Prints one line per operator with that operator's summed value, then a rule and the grand
	 * total. No flag is checked, so it prints whenever at least one row matches.
	 */
	private void Pisi_operatere(FileWriter out )
	{
		
		try
		{
		    // ks_vrije starts at 0 and collects each operator's sum.
		    DecimalFormat f_iznos =  new DecimalFormat("######0.00");
		    double ks_vrije=0.0;
			con=IniXml.getConnection();

		   
			String sql=
                      "select    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "+
                                " ,  sum(t1.vrijednost) as vrijednost "+
                                " ,  sum(t1.pet) as pet "+
                                " ,  t1.oper "+
                                 
                      " from k_tz2 t1       "+
                      "  left join k_tplu t2  "+
                      " on           t2.poduzece    = t1.poduzece     "+
                          "   and  t2.siftrg      = t1.siftrg       "+  
                          "   and  t2.plu         = t1.plu      "+
                      " where t1.datz   between  ? and ? "+
                                    " and   t1.z      between  ? and ? "+  
                                    " and   t1.plu    between  ? and ? "+ 
                                    " and   t2.sifpor between  ? and ? "+ 
                                    " and   t2.sifodj between  ? and ? "+
                                    " and   t1.brrac  between  ? and ? "+
                                    " and   funkcija = 0 "+
                                    " and   t1.poduzece    = ? "+
                                    " and   t1.siftrg      = ? "+
                                    " and   t1.sifkasa     = ? "+
                      " group by  t1.oper"+
                      " order by  t1.oper ";
			
			
			PreparedStatement stmt;
			stmt = con.prepareStatement(sql);
			stmt.setInt(13,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(14,Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(15,Integer.parseInt(w_skladiste.trim()));
    		
	    	stmt.setDate(1,new java.sql.Date(d_datumod.getTime()));             
	    	stmt.setDate(2,new java.sql.Date(d_datumdo.getTime()));             
	    	stmt.setInt(3,i_zod);                    
	        stmt.setInt(4,i_zdo);                    
	        
	        Fun.safeSetString(stmt, 5, w_sifartod.trim(), 64);
	        Fun.safeSetString(stmt, 6, w_sifartdo.trim(), 64);
                 
	        stmt.setInt(7,i_sifporod);                    
	        stmt.setInt(8,i_sifpordo);                    
	        stmt.setInt(9,i_robod);                    
	        stmt.setInt(10,i_robdo);                    
	        stmt.setInt(11,i_racod);                    
	        stmt.setInt(12,i_racdo);                    
	        
			ResultSet rs;
			rs = stmt.executeQuery();
			
    		if (rs.next())
    		{
    			// These first-row reads are repeated at the top of the do loop. ks_vrije is added
    			// to only there, so the first row is counted once.
    			k_vrije= Fun.myGetDouble(rs,"vrijednost");
    			k_rabvrije= Fun.myGetDouble(rs,"popust");
    			k_pet= Fun.myGetDouble(rs,"pet");
    			
    			
    			String w_stavke=" ";
    			String pom1 ="";
    			int pp=0;
    			int j=0;
    			
		    	// A do-while loop processes the row already fetched by the if, then moves on until
		    	// the result set is exhausted.
		    	do
		    	{
		    		k_vrije= Fun.myGetDouble(rs,"vrijednost");
					k_rabvrije= Fun.myGetDouble(rs,"popust");
					k_pet= Fun.myGetDouble(rs,"pet");
		    		w_stavke="";
		    		ks_vrije=ks_vrije+ k_vrije;
		    			    		
		    		// The operator value is padded with 23 spaces and cut to 23 characters, then
		    		// followed by 5 spaces, giving the 28-character label width used by every
		    		// section.
		    		String oper=Fun.myGetString(rs,"oper")+"                       ";
		    		oper=oper.substring(0,23);
 		    		w_stavke=w_stavke+oper+"     ";
		    		
		    		pom1 =  f_iznos.format(k_vrije);
		    		pp=pom1.length(); j=0;
                    for (j=pp;j<10;j++)  pom1 = " " + pom1;
                    w_stavke=w_stavke+" "+pom1;  
                    Fun_pos.Pisi_red(w_stavke,out);
                    
		    	} while (rs.next());
		    	Fun_pos.Pisi_red(w_crta,out);
		    	
		    	
	    		// Operators A at 100.00 and B at 50.50 print a total of "    150.50".
	    		w_stavke="UKUPNO                      ";
	    		pom1 =  f_iznos.format(ks_vrije);
	    		pp=pom1.length(); j=0;
                for (j=pp;j<10;j++)  pom1 = " " + pom1;
                w_stavke=w_stavke+" "+pom1;  
                Fun_pos.Pisi_red(w_stavke,out);
		    	 

	            Fun_pos.Pisi_red("",out);

    		} 
			
			rs.close();
			stmt.close();
			
    		return;
		} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());	 }
		
	}
	
	
	
	/**
	 * Prints the discount line from the sum over PLUs marked 'R', 'U' or 'A' of quantity times
	 * price times discount percent divided by 100. No flag gates it, and the line is written
	 * whatever the query returns.
	 */
	private void Pisi_popust(FileWriter out )
	{
		
		try
		{
		    DecimalFormat f_iznos =  new DecimalFormat("######0.00");
		    DecimalFormat f_sifra =  new DecimalFormat("00");
 			con=IniXml.getConnection();

			// A line of 2 units at 10.00 with popust 15 contributes 2 × 10.00 × 15 / 100 = 3.00.
			String sql="select    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "+
			                     " ,  sum(t1.vrijednost) as vrijednost "+
			                     " ,  sum(t1.pet) as pet "+
			                     " ,  t2.ambalaza "+
				         " from k_tz2 t1        "+
			                 " left join k_tplu t2  "+
							 " on           t1.poduzece    = t2.poduzece      "+
							 " and  t1.siftrg      = t2.siftrg        "+
							 " and  t1.plu         = t2.plu       "+
	                        " where t2.ambalaza in('R','U','A') "+
	                                    " and   t1.datz   between  ? and ? "+
	                                    " and   t1.z      between  ? and ? "+  
	                                    " and   t1.plu    between  ? and ? "+ 
	                                    " and   t2.sifpor between  ? and ? "+ 
	                                    " and   t2.sifodj between  ? and ? "+
	                                    " and   t1.brrac  between  ? and ? "+
	                                    " and   t1.poduzece    = ? "+
	                                    " and   t1.siftrg      = ? "+
	                                    " and   t1.sifkasa     = ? "+
	                                    " and   funkcija = 0 "+

	                        " group by  t2.ambalaza "+
	                        " order by  t2.ambalaza "
			               ;

			PreparedStatement stmt;
			stmt = con.prepareStatement(sql);

	    	stmt.setInt(13,Integer.parseInt(w_poduzece.trim()));
	    	stmt.setInt(14,Integer.parseInt(w_trgovina.trim()));
	    	stmt.setInt(15,Integer.parseInt(w_skladiste.trim()));
	    	stmt.setDate(1,new java.sql.Date(d_datumod.getTime()));
	    	stmt.setDate(2,new java.sql.Date(d_datumdo.getTime()));
	    	stmt.setInt(3,i_zod);
	        stmt.setInt(4,i_zdo);
	       		        
	        Fun.safeSetString(stmt, 5, w_sifartod.trim(), 64);
	        Fun.safeSetString(stmt, 6, w_sifartdo.trim(), 64);
                 
	        stmt.setInt(7,i_sifporod);                    
	        stmt.setInt(8,i_sifpordo);                    
	        stmt.setInt(9,i_robod);                    
	        stmt.setInt(10,i_robdo);                    
	        stmt.setInt(11,i_racod);                    
	        stmt.setInt(12,i_racdo);                    
	        
			ResultSet rs;
			rs = stmt.executeQuery();
			
			// Writes the statement text through Fun.MyDebug.
			Fun.MyDebug("popust="+stmt.toString());

			double ks_vrije=0.0;
			double ks_rabvrije=0.0;
			double ks_por=0.0;

			k_vrije= Fun.myGetDouble(rs,"vrijednost");
			k_rabvrije= Fun.myGetDouble(rs,"popust");
			k_pet= Fun.myGetDouble(rs,"pet");
			ks_vrije=ks_vrije+ k_vrije;

			String w_stavke=" ";
			String pom1 ="";
			int pp=0;
			int j=0;

	    	// Each row fetched here adds its popust to ks_rabvrije, the amount printed below.
	    	// ks_vrije and ks_por are not printed.
	    	while (rs.next())
	    	{
				k_vrije= Fun.myGetDouble(rs,"vrijednost");
				k_rabvrije= Fun.myGetDouble(rs,"popust");
				k_pet= Fun.myGetDouble(rs,"pet");

				ks_vrije=ks_vrije+ k_vrije;
				ks_rabvrije=ks_rabvrije+ k_rabvrije;
			}

            w_stavke="P O P U S T                  ";
	        pom1 =  f_iznos.format(ks_rabvrije);
	        pp=pom1.length(); j=0;
	        for (j=pp;j<10;j++)  pom1 = " " + pom1;
	        w_stavke=w_stavke+" "+pom1;

                    /******************* Promjena na 'ć č š i kod tiskanja  **********************/
                    if (w_dali_czs==1)
                    {
                        w_stavke= new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));

                    }
                    if (w_dali_croascii==1)
                    {
                        w_stavke= new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));

                    }

            Fun_pos.Pisi_red(w_stavke,out);
            // A line of spaces follows the discount as the separator; no blank line is written
            // here.
            Fun_pos.Pisi_red("           ",out);

			rs.close();
			stmt.close();

    		return;
		} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());	 }
		
	}
	
	
	
	/**
	 * Loads display flags from tchk rows for program 'Ka01p01_52' in redni order, mapping them by
	 * position. Rows 1 to 5 set storno, time, payment-type, packaging and X-numbering. Fewer rows
	 * leave the later flags at 0. Errors are printed and swallowed, and it always returns true.
	 */
	private boolean read_chk()
	{
		try{
			con=IniXml.getConnection();

			
			String sql="select status from tchk where  poduzece     = ? "+
					                   " and program  = 'Ka01p01_52'  "+
					                   " order by redni";
			
			PreparedStatement stmt_read=con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Each flag takes a row's status only if that row exists; a missing row leaves the
			// flag's previous value.
			if (rs.next())
			   w_dali_storno= Fun.myGetInt(rs,"status");  //ispis storna
			if (rs.next())
			   w_dali_sat= Fun.myGetInt(rs,"status");     //ispis sata
				
			
			if (rs.next())
			   w_dali_s_vrplac= Fun.myGetInt(rs,"status");   //ispis vrplac
			if (rs.next())
			   w_dali_ambalaza= Fun.myGetInt(rs,"status");     // ispis ambalaze
			if (rs.next())
			   w_dali_numerirati_X= Fun.myGetInt(rs,"status");     // numerirati_X
	 		
			rs.close();
	 		stmt_read.close();
		
		} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}
		return true ;
	 }

    /**
     * Same positional scheme for program 'Ka01p01_1': the first row's status sets w_dali_czs and
     * the second sets w_dali_croascii. It always returns true.
     */
    private boolean read_chk1()
    {
        try{
            con=IniXml.getConnection();


            String sql="select status from tchk where  poduzece     = ? "+
                       " and program  = 'Ka01p01_1'  "+
                       " order by redni";

            PreparedStatement stmt_read=con.prepareStatement(sql);
            stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            // These two flags select the character conversion applied to the discount line in
            // Pisi_popust.
            if (rs.next())
                w_dali_czs= Fun.myGetInt(rs,"status");

            if (rs.next())
                w_dali_croascii= Fun.myGetInt(rs,"status");
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}
        return true ;
    }

	 
	/**
	 * All printing happens inside the constructor, so a BMException from it leaves main directly.
	 */
	public static void main(String[] args) throws BMException 
	{
		Ka16p03_1 m = new Ka16p03_1(args);
		
        try {
            // Waits up to 100 ms on the instance's monitor after printing has finished; an
            // interrupt is ignored.
            synchronized (m) { m.wait(100); }
        }
        catch (Exception e){;}
	}

}
