/*
 * Prints one cash-register bill as an A4 PDF and hands the file path to Fun.run. The constructor
 * reads its arguments and the IniXml settings, opens the JDBC connection and a temp PDF file, then
 * calls Report0, which zeroes the totals and calls Report1. Report1 reads the bill's item rows
 * (funkcija 0) and header rows (funkcija 28) from k_tpluret or k_tz2. It draws each item as a
 * one-row table and calls PageHead whenever a row would not fit. The citaj_* helpers and read_chk
 * fill instance fields that PageHead, Report1 and the MyPageEvents footer read later, so those
 * lookups must run before the layout that uses them.
 */
package hr.obradex.kasatrg.ka15p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JTextArea;

/**
 * Kreira dokument Ra\u010Duna za robni promet
 * 
 */
public class Ka15p01_31 {

	/**
	 * Created in the constructor and shared by every drawing method and by the page-event helper;
	 * it stays null until the constructor reaches the PDF step.
	 */
	Document document = null; 

	PdfWriter writer;

	/**
	 * Paths and database settings read by key from IniXml.opcije in the constructor. sNameOfPdf
	 * ends up as the canonical path of the temp file that is written and then passed to Fun.run.
	 */
	public String databaseDirectory = "";     
	public String sNameOfPdf        = "";
	public String acrobatpath       = "";
	public String pdfDirectory      = "";
	public String dbDriver          = "";
	public String dbUrl             = "";
	public String dbUser            = "";
	public String dbPassword        = "";
	/**
	 * Logo settings kept as text. They come first from IniXml and are then replaced by the tlogo
	 * row in citaj_logo when one exists for this company and shop. PageHead parses them as floats.
	 */
	public String logoFile          = "";
	public String logoX             = "";
	public String logoY             = "";
	public String logoposX          = "";
	public String logoposY          = "";
	public String logoOfset         = "";
	public String fontpath          = "";
	public String potpisfontpath    = "";
       
	/**
	 * Flags set by read_chk from the fifth column of successive tchk rows, in declaration order. A
	 * flag keeps its initializer when its row is missing. Pdv_broj_na2, w_desni_prozor,
	 * dali_sifskla and dali_oib_adresa change where header and footer lines are placed.
	 */
	int tip_racuna_1   = 0;   // read_chk
	int tip_racuna_2   = 0;   // read_chk
	int tip_racuna_3   = 0;   // read_chk
	int tip_racuna_4   = 0;   // read_chk
	int tip_racuna_5   = 0;   // read_chk
	int Pdv_broj_na2   = 0;   // read_chk
	int dali_ziro      = 1;   // read_chk
	int dali_kolicina_0 = 0;  // read_chk
	int dali_komentar  = 0;   // read_chk
	int dali_rabat     = 0;   // read_chk
	int dali_pm        = 0;   // read_chk
	int dali_sifartc   = 0;   // read_chk
	int dali_sifskla   = 0;   // read_chk
	int dali_komentar_sivi = 0;  
	int dali_nacotp    = 0;  
	int dali_skrati_izdat = 0;  
	int dali_oib_adresa = 0; 

	/**
	 * Vertical offset parsed from logoOfset in the constructor. getTableNaslov gives it to every
	 * one-column title table, and PageHead adds pomak_jpg to it for the R-1/R-2 table.
	 */
	public float F_logoOfset;

	/**
	 * Shared connection. citaj_partnera and citaj_nazplac assign to this field whatever
	 * IniXml.getConnectionS() or IniXml.getConnection() returns. After the first PageHead, later
	 * queries and the close at the end of the constructor therefore use that connection.
	 */
	public Connection con;

	// izlazni parametri

	public String naziv_cjenika         = "Izd_Rac_";

	/**
	 * Constructor arguments 0 to 6, in order. w_trgovina is the shop code bound as siftrg or oj in
	 * every per-shop query.
	 */
	public String w_poduzece = "0";
	public String w_nivo     = "0";
	public String w_skladiste= "0";
	public String w_trgovina = "0";
	public String w_godina   = "0";
	public String w_status   = "0";
	public String w_operater   = "";
	public String w_sifskla  = "";

	public String w_brojizd   = "";
	public String w_brojizddo = "";
	/**
	 * Never assigned in this class, so it is empty when PageHead compares it with "2" and "4".
	 * Bills with a partner therefore take the branch that can print R-1 or R-2.
	 */
	public String w_tipizda  = "";

	public int    w_tipiz    = 0;
	/**
	 * Set in PageHead from the header row's sifplac through citaj_nazplac. Report1 prints
	 * w_nazplac in the "Plaćeno sa" line after the first header has already been drawn.
	 */
	public int    w_sifplac  = 0;
	public String w_nazplac  = "GOTOVINA";

	/**
	 * Copies of the customer data taken in PageHead. The w_ fields below are overwritten by every
	 * citaj_partnera call: first with the partner whose code equals the company code, then with
	 * the bill's customer.
	 */
	public String w1_nazpart1 = "";
	public String w1_nazpart2 = "";
	public String w1_ulpart   = "";
	public String w1_opcina   = "";
	public String w1_zirorac  = "";
	public String w1_pdv      = "";
	public String w1_oib      = "";
	public int    w1_tipira   = 0;
	public String w1_tippart  = "";

	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart   = "";
	public String w_opcina   = "";
	public String w_zirorac  = "";
	public String w_pdv      = "";
	public String w_oib      = "";
	public int    w_tipira   = 0;
	public String w_tippart   = "";

	public String w_nazmje   = "";
	public String w_naztrg   = "";
	public String w_nazskla  = "";
	public String w_nazobracpp = "";
	public String w_nazprom  = "";

	public int    w_avans = 0;

	/**
	 * Boxed values of the current line, used for formatting. The k_ doubles hold the same numbers
	 * for arithmetic and are zeroed after each line.
	 */
	public Double w_kolicina = new Double(0);
	public Double w_vpcije   = new Double(0);
	public Double w_vpvrije  = new Double(0);
	public Double w_rabvrije = new Double(0);
	public Double w_porez    = new Double(0);
	public Double w_porvrije = new Double(0);
	public Double w_zanaplatu= new Double(0);
	public Double w_pet      = new Double(0);

	public Double w_zavtro1  = new Double(0);
	public Double w_zavtro2  = new Double(0);
	public Double w_zavtro3  = new Double(0);

	public double k_kolicina = 0;
	public double k_vpcije   = 0;
	public double k_vpvrije  = 0;
	public double k_rabvrije = 0;
	public double k_porez    = 0;
	public double k_porvrije = 0;
	public double k_zanaplatu= 0;
	public double k_pet      = 0;

	/**
	 * Bill totals, summed only over lines whose ambalaza is R, r or U. They appear in the UKUPNO
	 * row, and k1_zanaplatu is also printed as the amount to pay and in words.
	 */
	public double k1_kolicina = 0;
	public double k1_vpcije   = 0;
	public double k1_vpvrije  = 0;
	public double k1_rabvrije = 0;
	public double k1_porez    = 0;
	public double k1_porvrije = 0;
	public double k1_porvrije0 = 0;
	public double k1_porvrije10= 0;
	public double k1_porvrije22= 0;
	public double k1_porvrije23= 0;
	public double k1_zanaplatu= 0;
	public double k1_osnovica0 = 0;
	public double k1_osnovica10= 0;
	public double k1_osnovica22= 0;
	public double k1_osnovica23= 0;
	
	public double k1_pet      = 0;

	public double k_zavtro  = 0;
	public double k_zavtro1 = 0;
	public double k_zavtro2 = 0;
	public double k_zavtro3 = 0;

	/**
	 * w_daliglava picks between the logo image (0) and the w_glava text in PageHead; Report1 sets
	 * it to 0 before any page head is drawn.
	 */
	public String w_glava = "";
	public int w_daliglava = 0;

	/**
	 * Texts from traccfg and their on/off flags. prije is printed under the header on every page,
	 * poslije once after the totals, and zag as up to three footer lines on every page.
	 */
	public String w_prije  = "";
	public String w_poslije= "";
	public String w_zag    = "";

	public int w_daliprije    =   0;
	public int w_daliposlije  =   0;
	public int w_dalizag      =   0;

	public String k_ozrab   = ""; 
	public String k_oztros1 = "";
	public String k_oztros2 = "";
	public String k_oztros3 = "";

	/**
	 * Layout shifts read through GetCheck; each is 0 when missing or not numeric. pomak_strane
	 * reserves space in each fitsPage check and raises the footer lines, pomak_jpg moves the
	 * R-1/R-2 table, and pomak_desno widens the left spacer column of the address tables.
	 */
	public int       pomak_strane = 0;
	public int       pomak_jpg    = 0;
	public int       pomak_desno  = 0;

	public String w_naziv_dokumenta ="RA\u010cUN";
	public String w_pozivnabroj     ="partner-ra\u010dN";

	public int wbrojac = 0;

	public int ppppp = 0;    //brojac

	public int i = 0;         

	public double pom_calc = 0; 

	public int w_desni_prozor    = 0;

	/**
	 * Default signature line. citaj_potpis replaces it with the vrijednost of the tkomentar row
	 * when one exists.
	 */
	public String tractxt_potpis = "        Fakturirao                                                                                                  Direktor ";

	public String w_ziro_gla     = ""; 

	public int w_par_brrac   = 0;
	public int w_par_z   = 0;    // ako je 0 -> k_tpluret ako je z races -> k_tz2
	/**
	 * Table name concatenated into both item queries. The constructor chooses it once, from
	 * w_par_z.
	 */
	public String w_par_table = "k_tpluret";

	/**
	 * Card number range from Fun.GetCheck. Any exception, such as an empty or non-numeric value,
	 * gives 0.
	 */
	public int     kartica_od  = 0;
    public int     kartica_do  = 0; 
  
    
	int w_dali_obracun_pdv = 0;   // 1-> da,0->ne

	/**
	 * sysdat text of the first item row. Report1 splits it by character position into
	 * day-month-year for Iznosi.
	 */
	public String ddd_datizd = "";  // za svaki slucaj
	
	/**
	 * inicijalizacija
	 */
	public Ka15p01_31(String[] args) {

		// parametri
		w_poduzece = args[0];
		// Positional arguments. Index 8 is only trimmed in PageHead, and index 7 also appears in
		// the provisional file name and in PageHead's fallback title.
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];

		// args[7] is the bill number (brrac) and args[9] the z value. Both must parse as integers
		// after trim. A bad value, or fewer than ten arguments, throws here before any setting is
		// read, and main prints the error.
		w_par_brrac = Integer.parseInt(args[7].trim()); 
		w_par_z = Integer.parseInt(args[9].trim()); 
		
		if (w_par_z == 0){
			w_par_table = "k_tpluret";
		} else {
			w_par_table = "k_tz2";
		}

		// inicijalizacija parametara
		try{
		   // A failure while loading the settings is only printed. Construction continues with the
		   // get calls below.
		   IniXml.IniXml();
		 } catch (Exception ep){
		  ep.printStackTrace();
		 }

		databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","mujo");
		acrobatpath       = IniXml.opcije.get("acrobatpath","mujo");
		dbDriver          = IniXml.opcije.get("dbDriver","mujo");
		dbUrl             = IniXml.opcije.get("dbUrl","mujo");
		dbUser            = IniXml.opcije.get("dbUser","mujo");
		dbPassword        = IniXml.opcije.get("dbPassword","mujo");
		fontpath          = IniXml.opcije.get("fontpath","mujo");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath","mujo");

		// otvori bazu
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings, then connects. On failure con stays
			// null, the error is printed, and the later calls that use con fail inside their own
			// catch blocks.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		///  Odredi raspon kartica
		
		 try{
			 // Card range lookups. Any exception, including a missing or non-numeric value, leaves
			 // 0.
			 kartica_od = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ka01p01_1","KARTICA_OD").trim());
		   } catch (Exception sqle) {
  		   kartica_od = 0;
		 }

		 try{
			 kartica_do = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ka01p01_1","KARTICA_DO").trim());
		   } catch (Exception sqle) {
  		   kartica_do = 0;
		 }

		 // Provisional name built from the bill number. The temp file created just below replaces
		 // it, so this name stays only if createTempFile fails.
		 sNameOfPdf = pdfDirectory + naziv_cjenika  +"-"+args[7].trim()+ ".pdf";

		 // generiranje za PDF datoteke
	     
		 File pdffile3 = new File(pdfDirectory);
	     File pdffile1 = new File(naziv_cjenika);

		 try{

			 // createTempFile makes a new, uniquely named file in pdfDirectory whose name starts
			 // with naziv_cjenika. Repeated prints of the same bill therefore write separate
			 // files.
			 pdffile1= File.createTempFile(naziv_cjenika,".pdf",pdffile3);
		     sNameOfPdf = pdffile1.getCanonicalPath();

		 } catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		  }

		 // dohvati parametre za logo file
		 logoFile          = IniXml.opcije.get("logoFile","0");
		 logoX             = IniXml.opcije.get("logoX","0");
		 logoY             = IniXml.opcije.get("logoY","0");
		 logoposX          = IniXml.opcije.get("logoposX","0");
		 logoposY          = IniXml.opcije.get("logoposY","0");
		 logoOfset         = IniXml.opcije.get("logoOfset","0");

		 // inicijaliziraj logo iz tablice tlogo

		 citaj_logo(); 

		 
		 // Float je
		 F_logoOfset = Float.parseFloat(logoOfset);


		// radi pdf

		try {

			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26,25,25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			MyPageEvents events = new MyPageEvents();
			// The page-event helper must be registered before document.open(). That way
			// onOpenDocument creates the page-count template, and onEndPage runs for the first
			// page.
			writer.setPageEvent(events);

			// Dodatne informacije i statistike koje se nalaze u fileu

			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("Kasa trg Ka15p01_31");
			document.addSubject(Fun.Convert("Ra\u010Cun MP"));

			// punjene punjenje pdf-a
         
			document.open();
            // All content is written between open and close. Closing triggers onCloseDocument,
            // which writes the total page count into the template.
            Report0(args);
            
                       
			document.close();
			
			// zatvori konekciju !
			try {
		       con.close();
			  } catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			  }
			 
			
			String[] ppp = {sNameOfPdf};
			// Runs after close, so the file is complete. It also runs when Report1 stopped early,
			// because Report1 catches its own errors.
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	//**************************************************************************************************************
	// lista prometa
	//**************************************************************************************************************

	/**
	 * inicijalizacija
	 */
	private void Report0(String [] args) {

		try {

			final  Object[][] porezi = getPorezi();


			// The loop covers all 31 rows, including row 30, which getPorezi leaves null. Its
			// counter is the shared field i.
			for (i=0; i<porezi.length; i++){
				porezi[i][2] = new Double(0);    // osnovica za PDV
				porezi[i][3] = new Double(0);    // PDV
				porezi[i][4] = new Double(0);    // ukupno
			}

			// Zeroes the line and bill accumulators, so the totals Report1 adds to start from
			// nothing.
			k_kolicina    = 0;
			k_vpcije      = 0;
			k_vpvrije     = 0;
			k_rabvrije    = 0;
			k_porez       = 0;
			k_porvrije    = 0;
			k_zanaplatu   = 0;

			k1_kolicina    = 0;
			k1_vpcije      = 0;
			k1_vpvrije     = 0;
			k1_rabvrije    = 0;
			k1_porez       = 0;
			k1_porvrije    = 0;
			k1_porvrije0   = 0;
			k1_porvrije10  = 0;
			k1_porvrije22  = 0;
			k1_porvrije23  = 0;
			k1_zanaplatu   = 0;
			k1_pet         = 0;
			k1_osnovica0   = 0;
			k1_osnovica10  = 0;
			k1_osnovica22  = 0;
			k1_osnovica23  = 0;
        
			
			Report1(args);


		} catch (Exception e) {
			e.printStackTrace();
		}


	}



/**
 * punjene punjenje pdf-a
 *
 */
private void Report1(String [] args) {

	try {

		try{
	    	  // Each shift is read from GetCheck with program "Vp03p01". An empty or non-numeric
	    	  // value makes parseInt throw, and the catch sets 0.
	    	  pomak_strane = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01","POMAK").trim());
	    	  
			} catch (Exception sqle) {
				pomak_strane=0;
		  }

		try{
	    	  pomak_jpg = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01","POMAK_JPG").trim());
	    	  
			} catch (Exception sqle) {
				pomak_jpg=0;
			}

	
		try{
	    	  pomak_desno = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01","POMAK_DESNO").trim());
	    	  
			} catch (Exception sqle) {
				pomak_desno=0;
			}

		
		// read_chk must run before the first PageHead. PageHead reads Pdv_broj_na2, w_desni_prozor
		// and dali_oib_adresa, and the footer reads dali_sifskla.
		read_chk();
        
		// prije i poslije      
		w_prije  = " ";
		w_poslije= " ";
		w_zag    = " ";

		w_daliprije   = 0;
		w_daliposlije = 0;
		w_dalizag     = 0;     
		
		try {

      		String sql = 
      			"select *" +
      			"                from traccfg " +        
      			"           where poduzece = ?" +
      			" and oj = ?";

      		PreparedStatement  stmt_read = con.prepareStatement(sql);
      		stmt_read.setString(1, w_poduzece.trim());
      		stmt_read.setString(2, w_trgovina.trim());
      		ResultSet  rs = stmt_read.executeQuery();

      		// Only the first matching row is used. The three flags are parsed in order; a
      		// non-numeric one throws into the catch, so the flags before it keep their values and
      		// the rest stay 0.
      		if (rs.next()) {

            	w_prije= rs.getString("prije".trim());
            	w_poslije= rs.getString("poslije".trim());
            	w_zag= rs.getString("zag".trim());

            	w_daliprije= Integer.parseInt(rs.getString("daliprije".trim()));
            	w_daliposlije= Integer.parseInt(rs.getString("daliposlije".trim()));
            	w_dalizag= Integer.parseInt(rs.getString("dalizag".trim()));

      		}

      		rs.close();
      		stmt_read.close();

      	} catch (Exception sqle) {
      		sqle.printStackTrace();
      		System.out.println(sqle.getMessage());

		}
      	
      	
      		// **************************************************
      		// Logo svake trgovine
      	   // **************************************************
      	
      	
		try {

              // Forced to 0 here, so PageHead draws the logo image and not the w_glava text table.
              w_daliglava=0;

              w_glava=" ";

      	} catch (Exception sqle) {
      		sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
      	}


		// Fonts are built from the file at fontpath with the Cp1250 encoding, which covers the
		// Central European letters used in the labels; the third argument embeds the font.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

		// ukuj fontove
		final Font cour10b  = new Font(wtimes, 12, Font.BOLD);

		final  Font cour8  = new Font(wtimes, 8, Font.BOLD);
		final  Font cour10  = new Font(wtimes, 10, Font.NORMAL);

		
		// definiraj tablicu poreza
        final  Object[][] porezi = getPorezi();

                                                                                                                                                                    
			// Item lines of this bill (brrac and z) with funkcija 0, in line order. The left joins
			// add the article name, tax code and ambalaza from k_tplu, and stopa1 from the active
			// (status 0) k_tporstop row. A line with no match keeps null joined columns.
			String sql = 
				"select    t1.poduzece   ,  t1.siftrg     ,  t1.godina     ,  t1.sifkasa    ,  t1.brrac      ,  t1.redbr      ,  t1.funkcija   ,  t1.plu        ,"+          
				"  t1.sifart     ,  t1.kolicina   ,  t1.cijena1    ,  t1.cijena2    ,  t1.popust     ,  t1.vrijednost ,  t1.datz       ,  t1.z          ,"+  
				"  t1.oper       ,  t1.sifplac    ,  t1.sysdat     ,  t1.status     ,  t1.trgok      ,  t1.sifpart    ,  t1.pet        ,"+  
				"  t2.nazart as opis ,  t2.sifpor     ,  t2.ambalaza   ,  t3.stopa1 " +
				"       from "+w_par_table + " t1   " +
				"     left join k_tplu t2  on " +       
				"          t1.poduzece    = t2.poduzece "       +
				"     and  t1.siftrg      = t2.siftrg   "     +
				"     and  t1.plu         = t2.plu      "     +
				" left join k_tporstop t3 on " +
				"           t3.poduzece = t1.poduzece "     +
				"     and   t3.sifpor   = t2.sifpor     "     +
				"     and   t3.status   = 0 " +
				" where t1.poduzece    = ?" +
				" and   t1.siftrg      = ?" +
				" and   t1.brrac       = " + w_par_brrac +
				" and   t1.z           = " + w_par_z +
				" and   t1.funkcija    = 0  " + 
				" order by  poduzece,siftrg,sifkasa,godina,brrac,redbr";


			// Same rows, but with funkcija 28, plus vrijeme, zki and jir. This header row feeds
			// PageHead with the date, operator, fiscal codes, partner and payment type.
			String sql28 = 
					"select    t1.poduzece   ,  t1.siftrg     ,  t1.godina     ,  t1.sifkasa    ,  t1.brrac      ,  t1.redbr      ,  t1.funkcija   ,  t1.plu        ,"+          
					"  t1.sifart     ,  t1.kolicina   ,  t1.cijena1    ,  t1.cijena2    ,  t1.popust     ,  t1.vrijednost ,  t1.datz       ,  t1.z          ,"+  
					"  t1.oper       ,  t1.sifplac    ,  t1.sysdat     ,  t1.status     ,  t1.trgok      ,  t1.sifpart    ,  t1.pet        ,"+  
					"  t1.vrijeme    ,  t1.zki        ,  t1.jir        ,  t2.opis \t     ,  t2.sifpor     ,  t2.ambalaza   ,  t3.stopa1 " +
					"       from "+w_par_table + " t1   " +
					"     left join k_tplu t2  on " +       
					"          t1.poduzece    = t2.poduzece "       +
					"     and  t1.siftrg      = t2.siftrg   "     +
					"     and  t1.plu         = t2.plu      "     +
					" left join k_tporstop t3 on " +
					"           t3.poduzece = t1.poduzece "     +
					"     and   t3.sifpor   = t2.sifpor     "     +
					"     and   t3.status   = 0 " +
					" where t1.poduzece    = ?" +
					" and   t1.siftrg      = ?" +
					" and   t1.brrac       = " + w_par_brrac +
					" and   t1.z           = " + w_par_z +
					" and   t1.funkcija    = 28  " + 
					" order by  poduzece,siftrg,sifkasa,godina,brrac,redbr";

			
			//.. DEBUG ...
			Fun.MyDebug("sql"+sql);
			Fun.MyDebug("sql28"+sql28);
			//..DEBUG ...
			
			PreparedStatement  stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgovina.trim());
			PreparedStatement  stmt1 = con.prepareStatement(sql28);
			stmt1.setString(1, w_poduzece.trim());
			stmt1.setString(2, w_trgovina.trim());
			PreparedStatement  stmt2 = con.prepareStatement(sql28);
			stmt2.setString(1, w_poduzece.trim());
			stmt2.setString(2, w_trgovina.trim());

			
			// Three cursors: rs for items, rs1 and rs3 over the same header rows. PageHead
			// advances the cursor it gets by one row per call. The first page header uses rs1, and
			// rs1 is then pointed at the unread rs3, so the second page again finds the first
			// header row. A third page moves rs3 past a single header row, and PageHead prints its
			// fallback title.
			ResultSet rs = stmt.executeQuery ();
			ResultSet rs1 = stmt1.executeQuery ();
			ResultSet rs3 = stmt2.executeQuery ();

			///  ispisnati broj
			
			PageHead(args,rs1);

			/// vrati rs1 na pocetak

			rs1 = rs3;
			
		    // Quantity uses three decimals and amounts use two, with grouping; the decimal and
		    // grouping symbols come from the default locale. For example, 1234.5 has the digits
		    // 1,234.50.
		    DecimalFormat f_kolicina  =new DecimalFormat("##,##0.000");
			DecimalFormat f_porez  =new DecimalFormat("#0.00");
			DecimalFormat f_iznos  =new DecimalFormat("######,##0.00");
            DecimalFormat f_rabat  =new DecimalFormat("####0.00");
            DecimalFormat f_rabatposto  =new DecimalFormat("##0.00");
            
			
		   Table datatable = getTable();
			
		   Cell cell = new Cell(new Phrase(" ",cour10));
           
           
		   int w_broj_stavke = 0;
		   
		   // Only the first item's sysdat is kept. The amount in words and the currency name use
		   // that date.
		   boolean prvi_prolaz = true;
		   
			while (rs.next()) {

				if (prvi_prolaz){
					ddd_datizd  = Fun.myGetString(rs,"sysdat"); 
					prvi_prolaz = false;
				}
				// za svaki slucaj 
				if (Fun.myGetInt(rs,"funkcija") == 28){
					break;
				}
				
				w_broj_stavke = w_broj_stavke + 1;
				
				// A fresh 11-column table for each line, so each item can be measured with
				// fitsPage and moved to a new page on its own.
				datatable = getTable();

				// redni broj
				try{
					 cell = new Cell(new Phrase ("" + w_broj_stavke ,cour8));
				  } catch (Exception sqle) {
					 cell = new Cell(new Phrase (" " ,cour8));
				  }
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// sifra

				try{
					   // A null plu makes trim throw, and the catch prints the placeholder text
					   // instead. The same pattern covers opis when k_tplu has no matching
					   // article.
					   cell = new Cell(new Phrase (rs.getString("plu").trim(),cour8));
					} catch (Exception sqle) {
					   cell = new Cell(new Phrase ("Nema artiklaaaa!!",cour8));
					 }
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// opis
				try{
					  cell = new Cell(new Phrase (rs.getString("opis").trim() ,cour8));
					} catch (Exception sqle) {
					  cell = new Cell(new Phrase ("Nemaopisa !!",cour8));
					 }
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				// jedinicna mjera
				try{
					  cell = new Cell(new Phrase (" " ,cour8));
					} catch (Exception sqle) {
					  cell = new Cell(new Phrase ("Nema jm !!",cour8));
					 }
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// kolicina
				try{
					// getDouble returns 0 for an SQL NULL, so a missing quantity prints as 0.000
					// and adds nothing.
					w_kolicina = new Double(rs.getDouble("kolicina"));
					k_kolicina = rs.getDouble("kolicina");
					cell = new Cell(new Phrase (f_kolicina.format(w_kolicina) ,cour8));
				  } catch (Exception sqle) {
					w_kolicina = new Double(0);
					cell = new Cell(new Phrase (" " ,cour8));
				  }
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// cijena
				try{
					w_vpcije = new Double(rs.getDouble("cijena1"));
					k_vpcije = rs.getDouble("cijena1");
					cell = new Cell(new Phrase (f_iznos.format(w_vpcije) ,cour8));
				  } catch (Exception sqle) {
					cell = new Cell(new Phrase ("??????", cour10));
				  }
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// iznos
				double pom = 0.0;
				
				// pet is read through Fun.myGetDouble. It is subtracted from the tax base and, for
				// summed lines, added to k1_pet.
				double pet = Fun.myGetDouble(rs, "pet");
				
				// The amount is quantity times price, rounded to two decimals by Fun.round.
				// Example: 2 × 12.50 = 25.00.
				pom = k_kolicina * k_vpcije;
				k_vpvrije = Fun.round(pom,2);
				w_vpvrije = new Double(Fun.round(pom,2));
				
				try{
					 cell = new Cell(new Phrase (f_iznos.format(w_vpvrije) ,cour8));
				  } catch (Exception sqle) {
					 w_kolicina = new Double(0);
					 cell = new Cell(new Phrase (" " ,cour8));
				  }
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// rabat u kn i posto
				try{
					Double w_rabposto  =  new Double( rs.getDouble("popust"));
					// The discount is popust percent of the unrounded quantity times price,
					// rounded to two decimals. A popust of 10 on 25.00 gives 2.50, printed as the
					// percent followed by the amount.
					w_rabvrije = new Double( Fun.round( (rs.getDouble("popust")  * k_kolicina * k_vpcije)/100,2) );
					k_rabvrije = Fun.round(rs.getDouble("popust") * k_kolicina * k_vpcije / 100,2);
					cell = new Cell(new Phrase (f_rabatposto.format(w_rabposto)+"% "+f_rabat.format(w_rabvrije)   ,cour8));
				 } catch (Exception sqle) {
					w_rabvrije = new Double(0);
					k_rabvrije = 0;
					cell = new Cell(new Phrase (" ",cour8));
                 }
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// stopa poreza
				try{
					  w_porez =    new Double(rs.getDouble("stopa1"));
					  k_porez =  rs.getDouble("stopa1");
					  cell = new Cell(new Phrase (f_porez.format(w_porez) ,cour8));
					} catch (Exception sqle) {
					  w_porez =    new Double(0);
					  k_porez =  0;
					  cell = new Cell(new Phrase (" " ,cour8));
					 }
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// vrijednost poreza

				double w_pstp = 0;
                // This local double hides the Double field w_porez for the rest of the loop body,
                // so the field still holds stopa1.
                double w_porez = 0;

				// The tax base leaves out the discount and pet: 25.00 − 2.50 − 0.50 = 22.00.
				// Fun_pos.Preracunata_stopa turns stopa1 into the percentage applied to that base.
				// If it returned 20, the tax would be 22.00 × 20 / 100 = 4.40.
				double w_porez_o = k_vpvrije - k_rabvrije - pet;
				
                w_pstp = Fun_pos.Preracunata_stopa(k_porez);
                
				w_porez = Fun.round( (w_porez_o * w_pstp) / 100, 2);
				
			    try{
			    	  w_porvrije = new Double(w_porez);
			    	  k_porvrije = w_porez;
			    	  cell = new Cell(new Phrase (f_iznos.format(w_porvrije) ,cour8));
					} catch (Exception sqle) {
					  w_porvrije = new Double(0);
					  k_porvrije = 0;
					  cell = new Cell(new Phrase (" " ,cour10));
					 }
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// To pay is the amount minus the discount, 22.50 in the example. Neither tax nor
				// pet is subtracted.
				k_zanaplatu = (k_vpvrije - k_rabvrije);
				
				w_zanaplatu = new Double(k_zanaplatu);
				cell = new Cell(new Phrase( f_iznos.format(k_zanaplatu),cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
             
				
				// If the row would not fit above the bottom margin plus pomak_strane, a new page
				// starts. PageHead then redraws the logo, header and column titles before the row
				// is added.
				if (!writer.fitsPage(datatable,pomak_strane)) {
					  document.newPage();
					  PageHead(args,rs1);
                 }

				// A negative offset pulls each row 10 points up toward the previous one, so the
				// item lines stack closely.
				datatable.setOffset((float)-10.0);
				document.add(datatable);

				// ambalaza i naknade za ambalazu
				
                if (rs.getString("ambalaza").trim().compareTo("R") == 0 || 
                	rs.getString("ambalaza").trim().compareTo("r") == 0 ||
                	rs.getString("ambalaza").trim().compareTo("U") == 0){
                	
                	// Only lines whose ambalaza is R, r or U reach the bill totals and the
                	// per-rate table; other lines are drawn but not summed. A null ambalaza, as
                	// from a line with no k_tplu match, makes trim throw, and the outer catch ends
                	// the report at that line.
                	k1_kolicina    = k1_kolicina  +  k_kolicina;
    				k1_vpcije      = k1_vpcije    +  k_vpcije;
    				k1_vpvrije     = k1_vpvrije   +  k_vpvrije;
    				k1_rabvrije    = k1_rabvrije  +  k_rabvrije;
    				k1_porez       = k1_porez     +  k_porez;
    				k1_porvrije    = k1_porvrije  +  k_porvrije;
    				k1_zanaplatu   = k1_zanaplatu +  k_zanaplatu;
    				k1_pet         = k1_pet       +  rs.getDouble("pet");
    				
    				// The rate is used as a row index into porezi. A stopa1 of 25 adds to row 25,
    				// which the summary prints as "25%". Only indexes 0 to 29 point at rows
    				// holding Doubles.
    				int index_porez = Fun.myGetInt(rs,"stopa1");
    				
    				//porezi[index_porez][?] na mjestu ? stoji :
    				// 0-redni broj
    			    // 1-iznos poreza u postotcima
    				// 2-osnovica za porez
    				// 3-porez
    				// 4-ukupno
    				
    				pom_calc = (double) (Double) porezi[index_porez][2];
    				// Base for the per-rate table: amount − discount − tax − pet, for example
    				// 25.00 − 2.50 − 4.40 − 0.50 = 17.60. The tax column of the same row gains
    				// 4.40.
    				pom_calc = pom_calc + (k_vpvrije - k_rabvrije - k_porvrije - pet);
       				porezi[index_porez][2] = new Double(pom_calc);    // osnovica za PDV
       				
       				pom_calc = (double) (Double) porezi[index_porez][3];
     				pom_calc = pom_calc + k_porvrije;
    				porezi[index_porez][3] = new Double(pom_calc);    // PDV

                }

				// nuliraj iznose stavke

				k_kolicina  = 0;
				// The k_ values are cleared so that a read that fails on the next line leaves 0
				// rather than this line's numbers.
				k_vpcije   = 0;
				k_vpvrije  = 0;
				k_rabvrije = 0;
				k_porez    = 0;
				k_porvrije = 0;
				k_zanaplatu= 0;

			}


			// Rule under the items: a one-cell table whose cells have only a bottom border.
			Table crta = getTableCrta();

			Cell cellz = new Cell(new Phrase ("",cour8));
			crta.addCell(cellz);

			crta.setOffset((float)-15.0);
			document.add(crta);

		     // total
				datatable = getTable1();

				// Totals row. UKUPNO spans three columns of getTable1, whose first width of 46
				// equals RB + šifra + naziv + jm (7 + 11 + 25 + 3). The span therefore covers up
				// to the price column, and the five following cells fall under amount, discount,
				// rate (blank), tax and to pay.
				cell = new Cell(new Phrase ("UKUPNO:" ,cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(3);
				datatable.addCell(cell);

			    cell = new Cell(new Phrase (f_iznos.format(k1_vpvrije) ,cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase (f_iznos.format(k1_rabvrije),cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase (" ",cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase (f_iznos.format(k1_porvrije),cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase (f_iznos.format(k1_zanaplatu),cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable,pomak_strane)) {
					  document.newPage();
					  PageHead(args,rs1);
                }


				datatable.setOffset((float)-10.0);
				document.add(datatable);

				// total porezi
				if (w_dali_obracun_pdv == 1){
				
					// The VAT summary prints only when w_dali_obracun_pdv is 1. citaj_partnera
					// sets it from the last partner row it found: 0 for tipira 3, 1 otherwise. It
					// starts at 0.
					datatable = getTablePorezi();
				   	cell = new Cell(new Phrase ("PDV" ,cour8));
				   	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   	cell.setBorder(Rectangle.BOTTOM);
				   	datatable.addCell(cell);
                   
				   	cell = new Cell(new Phrase ("Osnovica" ,cour8));
				   	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   	cell.setBorder(Rectangle.BOTTOM);
				   	datatable.addCell(cell);
                   
				   	cell = new Cell(new Phrase ("Porez" ,cour8));
				   	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   	cell.setBorder(Rectangle.BOTTOM);
				   	datatable.addCell(cell);
                   
				   	cell = new Cell(new Phrase ("Ukupno" ,cour8));
				   	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   	cell.setBorder(Rectangle.BOTTOM);
				   	datatable.addCell(cell);

				   	cell = new Cell(new Phrase ("" ,cour8));
				   	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   	datatable.addCell(cell);


				   	if (!writer.fitsPage(datatable,pomak_strane)) {
				   		document.newPage();
				   		PageHead(args,rs1);
				   	}


				   	datatable.setOffset((float)2);
				   	document.add(datatable);


				   	// The first rate row moves up 5 points and each later one 12 points, so the
				   	// rows sit as a compact list under the headings.
				   	int pom_pomak = -5;

				   	// Only rates 0 to 29 with a nonzero base or tax get a row. A bill with 5% and
				   	// 25% lines prints two rows, in rising order.
				   	for (i=0; i < 30; i++) {

				   		double  por_osn = (double) (Double) porezi[i][2];
				   		double  por_izn = (double) (Double) porezi[i][3];

				   		if (por_osn != 0 || por_izn != 0){


				   			datatable = getTablePorezi();
				   			cell = new Cell(new Phrase (i+"%" ,cour8));
				   			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   			datatable.addCell(cell);
                      
				   			cell = new Cell(new Phrase (f_iznos.format(por_osn) ,cour8));
				   			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   			datatable.addCell(cell);
                      
				   			cell = new Cell(new Phrase (f_iznos.format(por_izn) ,cour8));
				   			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   			datatable.addCell(cell);
                      
				   			// Total column is base plus tax: 17.60 + 4.40 = 22.00 in the example.
				   			cell = new Cell(new Phrase (f_iznos.format(por_osn + por_izn) ,cour8));
				   			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   			datatable.addCell(cell);

				   			cell = new Cell(new Phrase ("" ,cour8));
				   			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   			datatable.addCell(cell);


				   			if (!writer.fitsPage(datatable,pomak_strane)) {
				   				document.newPage();
				   				PageHead(args,rs1);
				   			}


				   			datatable.setOffset(pom_pomak);
				   			document.add(datatable);

				   			pom_pomak = -12;
				   		}

				   	}

				   	// Closing rule for the summary: one empty cell spanning the four figure
				   	// columns with a bottom border, then the spacer cell.
				   	datatable = getTablePorezi();

				   	cell = new Cell(new Phrase ("" ,cour8));
				   	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   	cell.setBorder(Rectangle.BOTTOM);
				   	cell.setColspan(4);
				   	datatable.addCell(cell);


				   	cell = new Cell(new Phrase (" " ,cour8));
				   	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   	datatable.addCell(cell);


				   	if (!writer.fitsPage(datatable,pomak_strane)) {
				   		document.newPage();
				   		PageHead(args,rs1);
				   	}


				   	datatable.setOffset((float)-25.0);
				   	document.add(datatable);
                    
	
				}

				
                // naknada za ambalazu
				
                if (k1_pet != 0){
                	
                	// Printed only when the summed pet is nonzero. One cell spans all 11 columns
                	// and is right aligned.
                	datatable = getTableZaglavlje1();

                	cell = new Cell(new Phrase ("Naknada za ambala\u017eu          " +f_iznos.format(k1_pet) ,cour10b));
                	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                	cell.setColspan(11);
                	datatable.addCell(cell);

                	if (!writer.fitsPage(datatable,pomak_strane)) {
                		document.newPage();
                		PageHead(args,rs1);
                	}

                	datatable.setOffset((float)-12.0);
                	document.add(datatable);

                }
       
                
                
                // total za platiti
                
				datatable = getTableZaglavlje1();

				datatable.setOffset((float)-10.0);

			    // Expects ddd_datizd as year-month-day text. Characters from index 8 give the day,
			    // 5 to 6 the month and 0 to 3 the year, joined as day-month-year for
			    // Fun.myTo_Date. With no item rows the text is empty, substring throws, and the
			    // outer catch skips everything from here on.
			    String ddd = ddd_datizd;
				
			    String dday=ddd.substring(8);
			    String dmonth=ddd.substring(5,7);
			    String dyear=ddd.substring(0,4);
			    String d_dat = dday+"-"+dmonth+"-"+dyear;
			    
				DecimalFormat f_euro  =new DecimalFormat("##0.00000");
				// Iznosi gets the total and that date. Its naziv_valute_original follows the
				// amount, and its slovima text goes on the next line.
				Iznosi x_euro = new Iznosi(  k1_zanaplatu , Fun.myTo_Date(d_dat));
  			  
				
				
					cell = new Cell(new Phrase ("Ukupno za platiti:     "+f_iznos.format(k1_zanaplatu)+ " "+
														                  x_euro.naziv_valute_original  , cour10b));
					cell.setColspan(11);
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);


				if (!writer.fitsPage(datatable,pomak_strane)) {
					  document.newPage();
					  PageHead(args,rs1);
                 }
				document.add(datatable);

				 datatable = getTableZaglavlje1();

				 datatable.setOffset((float)0.0);
			      
				 cell = new Cell(new Phrase ("Slovima : " + x_euro.slovima   , cour10));
				 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				 cell.setColspan(11);
				 datatable.addCell(cell);

				 if (!writer.fitsPage(datatable,pomak_strane)) {
					 document.newPage();
					 PageHead(args,rs1);
				 }
				 document.add(datatable);

				// ispis poslije A4
				if (w_daliposlije == 1){

					Table prije = getTableNaslov();
					cell = new Cell(new Phrase (w_poslije ,cour10));
					prije.addCell(cell);

					prije.setOffset((float)-5.0);
					document.add(prije);
				}


				datatable = getTable1_1();

				// The payment name was set by PageHead from the header row's sifplac.
				cell = new Cell(new Phrase ("Pla\u0107eno sa : "+w_nazplac  ,cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(7);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable,pomak_strane)) {
					 document.newPage();
					 PageHead(args,rs1);
                }

				datatable.setOffset((float)0.0);
				document.add(datatable);

			    datatable = getTable1_1();

			    // potpis

			    citaj_potpis();
                cell = new Cell(new Phrase (tractxt_potpis ,cour10b));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setColspan(6);
                datatable.addCell(cell);

                if (!writer.fitsPage(datatable,pomak_strane)) {
                	document.newPage();
                	PageHead(args,rs1);
                }

                // A positive offset of 30 points leaves space above the signature line.
                datatable.setOffset((float)30.0);
                document.add(datatable);


		rs.close();
		stmt.close();
		// After the swap, rs1 refers to the result set of stmt2. Closing stmt1 and stmt2 also
		// closes the result sets they produced.
		rs1.close();
		stmt1.close();
		stmt2.close();
		

	} catch (Exception e) {
		e.printStackTrace();
	}
}


/**
 * kreira tablicu za 1 stavku
 *
 */
        private Table getTablePorezi() throws BadElementException,
			DocumentException {
				// Five relative widths: rate, base, tax, total, and a 56-wide blank spacer.
				// Autofill pads short rows with empty cells.
				Table datatable = new Table(5);
				datatable.setPadding(3);
				datatable.setSpacing(0);
		                              //    stopa  osnovica  porez  ukupno  (prazno)
				float[] headerwidths = { 11, 11,  11, 11,  56};
				datatable.setWidths(headerwidths);
				datatable.setWidth(100);
				datatable.setAutoFillEmptyCells(true);
				datatable.setBorderWidth(0);
				datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
				datatable.setDefaultRowspan(1);
				return datatable;
			}


/**
 * kreira tablicu za 1 stavku
 *
 */
private Table getTable() throws BadElementException, DocumentException {
	// Eleven relative widths, one per line column. getTableZaglavlje1 uses the same widths, so the
	// column titles line up with the values.
	Table datatable = new Table(11);
	datatable.setPadding(2);
	datatable.setSpacing(0);
                         // RB sifra naziv jm kol cijena iznos rabat stopa pdv za_napl
	float[] headerwidths = {7,   11, 25,  3,  10,   10,    10,   13,  7,   10,   10};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
}

/**
 * kreira tablicu za 1 stavku
 *
 */
private Table getTable1() throws BadElementException, DocumentException {
	// Eight columns. The first width, 46, merges the four leading item columns, and the other
	// seven match the item widths from quantity to to-pay.
	Table datatable = new Table(8);
	datatable.setPadding(2);
	datatable.setSpacing(0);
	float[] headerwidths = {46, 10, 10, 10, 13,  7, 10, 10};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
}

/**
 * kreira tablicu za 1 stavku
 *
 */
private Table getTable1_1() throws BadElementException, DocumentException {
	// Seven columns with padding 7, used for the payment line and the signature. Their cells span
	// 7 and 6 columns, and autofill adds the rest.
	Table datatable = new Table(7);
	datatable.setPadding(7);
	datatable.setSpacing(0);
	float[] headerwidths = {46, 10, 10, 10,   10,   10,    20};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
}


/**
 * One full-width column that starts with F_logoOfset as its offset. Callers often set another
 * offset before adding it.
 */
private Table getTableNaslov() throws BadElementException, DocumentException {
	Table datatable = new Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0);
	datatable.setOffset(F_logoOfset);

	float[] headerwidths = { 100};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
}

/**
 * kreira tablicu za 1 stavku
 *
 */
private Table getTableNaslov7() throws BadElementException, DocumentException {
	// Two columns sized 5 + pomak_desno to 55, within a table 60% of the page wide. With
	// pomak_desno 10 the split is 15:55, which moves the address text right.
	Table datatable = new Table(2);
	datatable.setPadding(2);
	datatable.setSpacing(0);
	float[] headerwidths = { 5 + pomak_desno, 55};
	datatable.setWidths(headerwidths);
	datatable.setWidth(60);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth((float) 0.1);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
}

/**
 * Three columns 10:5:20. PageHead fills the first two with one spanning cell, so the R-1/R-2 mark
 * lands in the right column.
 */
private Table getTableNaslov2() throws BadElementException, DocumentException {
	Table datatable = new Table(3);
	datatable.setPadding(2);
	datatable.setSpacing(0);
	float[] headerwidths = { 10, 5, 20};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth((float) 0.1);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
}

/**
 * kreira tablicu za crte
 *
 */
private Table getTableCrta() throws BadElementException, DocumentException {
	// One full-width cell whose only border is at the bottom. Drawing it with an empty cell gives
	// a horizontal rule.
	Table datatable = new Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0);

	float[] headerwidths = { 100};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorder(Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.BOTTOM);
	datatable.setBorderWidth(0);
	datatable.setDefaultRowspan(1);
	return datatable;
}

/**
 * kreira tablicu za 1 stavku
 *
 */
private Table getTableZaglavlje1() throws BadElementException, DocumentException {
	Table datatable = new Table(11);
	datatable.setPadding(2);
	datatable.setSpacing(0);
                         // RB sifra naziv jm kol cijena iznos rabat stopa pdv za_napl
	float[] headerwidths = {7,   11, 25,  3,  10,   10,    10,   13,  7,   10,   10};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
}

/**
 * Two columns 10:30 in a table 40% wide: label and value for the date, operator, ZKI and JIR.
 */
private Table getTableDatumi() throws BadElementException, DocumentException {
	Table datatable = new Table(2);
	datatable.setPadding(1);
	datatable.setSpacing(0);
//  Datum :   ##.##.YYYY   
	float[] headerwidths = {10,   30};
	datatable.setWidths(headerwidths);
	datatable.setWidth(40);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
}

/**
 * zaglavlje stranice: logo, podaci kupca, broj racuna i zaglavlje stavki
 *
 */
private void PageHead(String [] args, ResultSet rs1) {

	try {

		// Fonts are rebuilt on every call, because PageHead runs once per page.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

		// ukuj fontove
		final  Font cour8   = new Font(wtimes, 8,  Font.NORMAL);
		final  Font cour10  = new Font(wtimes, 10, Font.NORMAL);
		final  Font cour12  = new Font(wtimes, 12, Font.NORMAL);
		final  Font cour12b = new Font(wtimes, 12, Font.BOLD);
		final  Font cour14b = new Font(wtimes, 14, Font.BOLD);
		final  Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);

		PdfContentByte cb = writer.getDirectContent();

		new SimpleDateFormat("dd.MM.yyyy");

		// velicina i pozicija loga
		float a = 100;
		// Default logo size of 100 by 50 at x 400, y 790. The four values are parsed in order; if
		// one fails, it and the ones after it keep their defaults.
		float b = 50;
		float x = 400;
		float y = 790;

		try {
			a = Float.parseFloat(logoX);
			b = Float.parseFloat(logoY);
			x = Float.parseFloat(logoposX);
			y = Float.parseFloat(logoposY);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The image is placed on the direct content at absolute coordinates, outside the document
		// flow, so it does not push the tables down.
		if (w_daliglava == 0){
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
		} else {
			Table glava = getTableNaslov();
			Cell cellz = new Cell(new Phrase (w_glava ,cour14b));
			glava.addCell(cellz);

			glava.setOffset((float)-5.0);
			document.add(glava);
		}

		Table tablenaslov = getTableNaslov();
		Cell cellnaslov = new Cell(new Phrase (" ",cour_naslov_b));

		try {

			// Each call takes the next header row from the cursor it was given.
			if (rs1.next()) {

				// The first lookup passes the company code as the partner code. Its w_tipira picks
				// the R-1/R-2 mark, and the customer lookup below then replaces the w_ fields.
				citaj_partnera(w_poduzece);
				String w_ziro_racun_izdavatelja = w_zirorac;

				Table tablenaslov2 = getTableNaslov2();
				tablenaslov2.setOffset((float)25.0);

				cellnaslov = new Cell(new Phrase ("",cour_naslov_b));
				cellnaslov.setColspan(2);
				tablenaslov2.addCell(cellnaslov);

				cellnaslov = new Cell(new Phrase ("",cour_naslov_b));

				// For a bill with a partner, and w_tipizda not "2" or "4", tipira 1 prints "R-1"
				// and tipira 2 prints "R-2". Every other case leaves a blank cell.
				if (rs1.getInt("sifpart") != 0){
					if (w_tipizda.compareTo("2") != 0 && w_tipizda.compareTo("4") != 0){
						if (w_tipira == 1){
							cellnaslov = new Cell(new Phrase ("R-1",cour_naslov_b));
						}
						if (w_tipira == 2){
							cellnaslov = new Cell(new Phrase ("R-2",cour_naslov_b));
						}
					} else {
						if (w_tipira == 1){
							cellnaslov = new Cell(new Phrase ("  ",cour_naslov_b));
						}
						if (w_tipira == 2){
							cellnaslov = new Cell(new Phrase ("  ",cour_naslov_b));
						}
					}
				} else {
					cellnaslov = new Cell(new Phrase (" ",cour_naslov_b));
				}

				cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				tablenaslov2.addCell(cellnaslov);

				tablenaslov2.setOffset(F_logoOfset + pomak_jpg);
				document.add(tablenaslov2);

				// Partner code and bill number joined by a hyphen. For example, partner 15 and
				// bill 301 give "15-301".
				w_pozivnabroj = rs1.getString("sifpart").trim() + "-" + rs1.getString("brrac").trim();

				// podaci kupca
				citaj_partnera(rs1.getString("sifpart").trim());

				w1_nazpart1 = w_nazpart1;
				w1_nazpart2 = w_nazpart2;
				w1_ulpart   = w_ulpart;
				w1_opcina   = w_opcina;
				w1_zirorac  = w_zirorac;
				w1_pdv      = w_pdv;
				w1_tipira   = w_tipira;

				w1_nazpart1 = w_nazpart1;
				w1_nazpart2 = w_nazpart2;
				w1_ulpart   = w_ulpart;
				w1_opcina   = w_opcina;
				w1_zirorac  = w_zirorac;
				w1_pdv      = w_pdv;
				w1_tipira   = w_tipira;

				citaj_partnera(rs1.getString("sifpart").trim());

				int pom_part = rs1.getInt("sifpart");

				// kartica ili bon umjesto kupca
				if (w_tippart.compareTo("KK") == 0 || w_tippart.compareTo("KB") == 0){

					// For card (KK) and voucher (KB) partner types, the name becomes the label
					// plus the partner code. The other address fields become single spaces, so the
					// address block prints blanks.
					if (w_tippart.compareTo("KK") == 0){
						w_nazpart1 = "KARTICA : " + pom_part;
					}
					if (w_tippart.compareTo("KB") == 0){
						w_nazpart1 = "BON     : " + pom_part;
					}

					w_nazpart2 = " ";
					w_ulpart   = " ";
					w_opcina   = " ";
					w_zirorac  = " ";
					w_pdv      = " ";
					w_tipira   = 3;

					w1_nazpart1 = w_nazpart1;
					w1_nazpart2 = w_nazpart2;
					w1_ulpart   = w_ulpart;
					w1_opcina   = w_opcina;
					w1_zirorac  = w_zirorac;
					w1_pdv      = w_pdv;
					w1_tipira   = w_tipira;
				}

				citaj_trgovinu();
				citaj_skladiste();

				// Payment code from the header row. citaj_nazplac turns it into the name Report1
				// prints later.
				w_sifplac = Fun.myGetInt(rs1,"sifplac");
				Fun.MyDebug("sifplac="+w_sifplac);
				w_nazplac = citaj_nazplac(w_sifplac);

				String s_oib = "OIB: " + w_oib.trim();

				String ddd = rs1.getString("sysdat");
				String dday=ddd.substring(8);
				String dmonth=ddd.substring(5,7);
				String dyear=ddd.substring(0,4);

				Date datizd = rs1.getDate("sysdat");

				// w_desni_prozor swaps the sides: by default the date block is right and the
				// address left, and with 1 they trade places.
				int w_prozor = Cell.ALIGN_RIGHT;
				if (w_desni_prozor == 1){
					w_prozor = Cell.ALIGN_LEFT;
				}

				Table table_datumi = getTableDatumi();
				Cell cell = null;

				// vrijeme HHmmss -> HH:mm:ss
				String p_time = Fun.myGetString(rs1,"vrijeme").trim();
				// Pads vrijeme to six digits before splitting it as HHmmss. For example, "93005"
				// becomes "093005", printed as 09:30:05. An empty value makes substring throw, and
				// the catch below skips the rest of the header data.
				if (p_time.length() == 1){
					p_time = "00000" + p_time;
				}
				if (p_time.length() == 2){
					p_time = "0000" + p_time;
				}
				if (p_time.length() == 3){
					p_time = "000" + p_time;
				}
				if (p_time.length() == 4){
					p_time = "00" + p_time;
				}
				if (p_time.length() == 5){
					p_time = "0" + p_time;
				}
				p_time = p_time.substring(0,2) + ":" + p_time.substring(2,4) + ":" + p_time.substring(4);

				cell = new Cell(new Phrase ("Datum",cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setLeading(14);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase (Fun.FormatDate(datizd,"dd.MM.yyyy") + ", " + p_time,cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setLeading(14);
				table_datumi.addCell(cell);

				String p_oper = Fun.myGetString(rs1,"oper").trim();

				cell = new Cell(new Phrase ("Operater",cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setLeading(10);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase (p_oper,cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setLeading(10);
				table_datumi.addCell(cell);

				String p_zki = Fun.myGetString(rs1,"zki").trim();

				cell = new Cell(new Phrase ("ZKI:",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setLeading(10);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase (p_zki,cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setLeading(10);
				table_datumi.addCell(cell);

				String p_jir = Fun.myGetString(rs1,"jir").trim();

				cell = new Cell(new Phrase ("JIR:",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setLeading(10);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase (p_jir,cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setLeading(10);
				table_datumi.addCell(cell);

				table_datumi.setAlignment(w_prozor);
				document.add(table_datumi);

				// dali_oib_adresa 0 puts the customer OIB in the date block. Any other value
				// prints blanks there, and the address block prints the OIB when the flag is 1.
				if (dali_oib_adresa == 0){

					table_datumi = getTableDatumi();
					table_datumi.setOffset((float)-10.0);

					if (rs1.getInt("sifpart") != 0){
						cell = new Cell(new Phrase ("OIB kupca ",cour12));
					} else {
						cell = new Cell(new Phrase (" ",cour12));
					}
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					table_datumi.addCell(cell);

					cell = new Cell(new Phrase (w_oib,cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					table_datumi.addCell(cell);

					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);

				} else {

					table_datumi = getTableDatumi();
					table_datumi.setOffset((float)-10.0);

					cell = new Cell(new Phrase (" ",cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					table_datumi.addCell(cell);

					cell = new Cell(new Phrase (" ",cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					table_datumi.addCell(cell);

					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);
				}

				// adresa kupca
				w_prozor = Cell.ALIGN_LEFT;
				if (w_desni_prozor == 1){
					w_prozor = Cell.ALIGN_RIGHT;
				}

				Table tablenaslov7 = getTableNaslov7();
				// The -75 offset pulls the address block up 75 points, back toward the height of
				// the date rows.
				tablenaslov7.setOffset((float)-75.0);

				cellnaslov = new Cell(new Phrase ("",cour10));
				tablenaslov7.addCell(cellnaslov);

				cellnaslov = new Cell(new Phrase (w_nazpart1.trim(),cour12));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov7.addCell(cellnaslov);

				tablenaslov7.setAlignment(w_prozor);
				document.add(tablenaslov7);

				if (w_nazpart2.trim().compareTo("") != 0){
					tablenaslov7 = getTableNaslov7();
					tablenaslov7.setOffset((float)-10.0);

					cellnaslov = new Cell(new Phrase ("",cour12));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase (w_nazpart2.trim(),cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);

					tablenaslov7.setAlignment(w_prozor);
					document.add(tablenaslov7);
				}

				// Pdv_broj_na2 decides whether the OIB line comes right after the name lines (1)
				// or after street and place (0). For any other value neither line is added.
				if (Pdv_broj_na2 == 1){
					tablenaslov7 = getTableNaslov7();
					tablenaslov7.setOffset((float)-10.0);

					cellnaslov = new Cell(new Phrase ("",cour12));
					tablenaslov7.addCell(cellnaslov);

					if (dali_oib_adresa == 1){
						cellnaslov = new Cell(new Phrase (s_oib.trim(),cour12));
					} else {
						cellnaslov = new Cell(new Phrase (" ",cour12));
					}
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);

					tablenaslov7.setAlignment(w_prozor);
					document.add(tablenaslov7);
				}

				if (w_ulpart.compareTo("") != 0){
					tablenaslov7 = getTableNaslov7();
					tablenaslov7.setOffset((float)-10.0);

					cellnaslov = new Cell(new Phrase ("",cour12));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase (w_ulpart.trim(),cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);

					tablenaslov7.setAlignment(w_prozor);
					document.add(tablenaslov7);
				}

				if (w_opcina.compareTo("") != 0){
					tablenaslov7 = getTableNaslov7();
					tablenaslov7.setOffset((float)-10.0);

					cellnaslov = new Cell(new Phrase ("",cour12));
					tablenaslov7.addCell(cellnaslov);

					// Place line: the sifmje code followed by the place name that citaj_partnera
					// read from tmjesto.
					cellnaslov = new Cell(new Phrase (w_opcina.trim() + " " + w_nazmje,cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);

					tablenaslov7.setAlignment(w_prozor);
					document.add(tablenaslov7);
				}

				if (Pdv_broj_na2 == 0){
					tablenaslov7 = getTableNaslov7();
					tablenaslov7.setOffset((float)-10.0);

					cellnaslov = new Cell(new Phrase ("",cour12));
					tablenaslov7.addCell(cellnaslov);

					if (dali_oib_adresa == 1){
						cellnaslov = new Cell(new Phrase (s_oib.trim(),cour12));
					} else {
						cellnaslov = new Cell(new Phrase (" ",cour12));
					}
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);

					tablenaslov7.setAlignment(w_prozor);
					document.add(tablenaslov7);
				}

				// naslov: broj racuna / prostor / blagajna
				Table naslov = getTableNaslov();
				naslov.setOffset((float)20.0);

				args[8].trim();

				w_naziv_dokumenta = "Ra\u010dun br. ";

				String p_broj = "0";
				p_broj = rs1.getString("brrac").trim();

				// Premises and register numbers come from Fun.GetCheck with program "FIS". For
				// example, bill 301 with premises P1 and register 2 prints "Račun br.  :
				// 301/P1/2".
				String p_prostor  = Fun.GetCheck(con, w_poduzece + "", "FIS", "FISPROSTOR");
				String p_blagajna = Fun.GetCheck(con, w_poduzece + "", "FIS", "FISBROJBLAGAJNE");

				cellnaslov = new Cell(new Phrase (w_naziv_dokumenta + " : " + p_broj + "/" + p_prostor + "/" + p_blagajna,
						cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				naslov.addCell(cellnaslov);
				document.add(naslov);

			} else {

				cellnaslov = new Cell(new Phrase (" ",cour_naslov_b));
				// Fallback title used when the cursor has no further header row; it shows the bill
				// number from args[7].
				cellnaslov = new Cell(new Phrase (Fun.Convert("Racun broj :") + args[7] + "misteriozno je nestala ???",
						cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				document.add(tablenaslov);
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ispis prije
		if (w_daliprije == 1){

			// The prije text is repeated on every page, below the logo and customer block.
			Table prije = getTableNaslov();
			Cell cellz = new Cell(new Phrase (w_prije ,cour12b));
			prije.addCell(cellz);

			prije.setOffset((float)-5.0);
			document.add(prije);
		}

		Table crta = getTableCrta();

		Cell cellz = new Cell(new Phrase ("",cour8));
		crta.addCell(cellz);

		crta.setOffset((float)0.0);
		document.add(crta);

		// zaglavlje stavki
		Table zagtable1 = getTableZaglavlje1();
		// Column titles, one per getTableZaglavlje1 column and in the same order as the item
		// cells.
		zagtable1.setOffset((float)-8.0);

		cellz = new Cell(new Phrase (Fun.Convert("RB"),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase (Fun.Convert("[ifra"),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase (Fun.Convert("Naziv robe - usluge"),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase (Fun.Convert(" "),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase (Fun.Convert("Koli\u010dina"),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase (Fun.Convert("Cijena"),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase (Fun.Convert("Iznos"),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase (Fun.Convert("Rabat"),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase (Fun.Convert("Stopa"),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase (Fun.Convert("P D V"),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase (Fun.Convert("Za napl."),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		document.add(zagtable1);

		crta = getTableCrta();

		cellz = new Cell(new Phrase ("",cour8));
		crta.addCell(cellz);

		crta.setOffset((float)-15.0);
		document.add(crta);

	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Podnozje stranice s brojem strane.
 *
 */
private class MyPageEvents extends PdfPageEventHelper {

	/**
	 * Created in onOpenDocument. The exceptions caught there are swallowed, which leaves these
	 * fields null.
	 */
	PdfContentByte cb;
	PdfTemplate template;
	BaseFont bf = null;

	public void onOpenDocument(PdfWriter writer, Document document) {
		try {
			bf = BaseFont.createFont("Helvetica", "Cp1252", false);
			cb = writer.getDirectContent();
			template = cb.createTemplate(50, 50);
		} catch (DocumentException de) {
		} catch (java.io.IOException ioe) {
		}

	}

	public void onEndPage(PdfWriter writer, Document document) {

		cb.beginText();

		if (w_dalizag == 1) {

			try {
				// The text area only serves to split w_zag into lines by offset. It is never
				// shown.
				JTextArea w_komentar  = new JTextArea(2,50);

				w_komentar.setText(w_zag);

				String w_red01 = "";
				String w_red02 = "";
				String w_red03 = "";

				try{
		   		  // Each line drops its trailing line break, LF or CR LF. A line that does not
		   		  // exist throws and stays empty. At most three lines of w_zag are printed.
		   		  w_red01= bezKrajaReda(w_komentar.getText().substring( w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0)));
				}catch (Exception e) {
				}

				try{
			      w_red02 = bezKrajaReda(w_komentar.getText().substring( w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1)));
				}catch (Exception e) {
				}

				try{
			      w_red03 = bezKrajaReda(w_komentar.getText().substring( w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2)));
				}catch (Exception e) {
				}

				// ukuj font
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font courxxx  = new Font(wtimes, 8,  Font.NORMAL);

				cb.setFontAndSize(wtimes, 8);

				String zzz="_________________________________________________________________________________________________________________________________________";
   				// A rule and three text lines at fixed heights of 64, 54, 44 and 34 points above
   				// the page bottom. A line left empty prints nothing.
   				cb.showTextAligned(Element.ALIGN_CENTER, zzz, 24, 64, 0);

				cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red01), 24, 54, 0);

				cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red02), 24, 44, 0);

				cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red03), 24, 34, 0);


			} catch (Exception sqle) {
			      System.out.println(sqle.getMessage());

				// ukuj font
			     cb.setFontAndSize(bf, 8);

			     String text = "" +  " greskaaaa";

				cb.showTextAligned(Element.ALIGN_CENTER, text, 24, 34, 0);
			}
	}

	// Shop name from citaj_skladiste, drawn at 18 points plus pomak_strane, the same height as the
	// page number.
	if (dali_sifskla == 1){

		String text1 = w_nazskla;

		cb.setFontAndSize(bf, 8); 
		cb.showTextAligned(Element.ALIGN_CENTER, text1, 24,
			    18 + pomak_strane , 0);
	}
		
		
		String potpis = "Sample Soft Systems";
		
		
		cb.setFontAndSize(bf, 4); 
		cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24,
		                    14 + pomak_strane, 0);

		int pageN = writer.getPageNumber();
		String text = "";

		text = "Strana   " +pageN  +"  /  " ;

		cb.setFontAndSize(bf, 8);

		// Right-aligned "Strana N  /  " ends at x 534. The template placed at that same point
		// receives the total page count when the document closes.
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534,
				18 + pomak_strane, 0);
		cb.endText();
		// ukupan broj stranica upisuje se u predlozak na kraju dokumenta
		cb.addTemplate(template, 534, 18 + pomak_strane );


	}

	/**
	 * By the time the document closes, the writer's page number is one past the last page, so
	 * subtracting one gives the count. A 3-page bill writes "3", and every footer reads "Strana n
	 * / 3".
	 */
	public void onCloseDocument(PdfWriter writer, Document document) {
		template.beginText();
		template.setFontAndSize(bf, 8);
		template.showText(String.valueOf(writer.getPageNumber() - 1));
		template.endText();
	}

}


/**
 * Podnozje stranice bez broja strane.
 *
 */
private class MyPageEvents1 extends PdfPageEventHelper {

	/**
	 * Same footer as MyPageEvents but without page numbers: the number text is a space, and the
	 * template gets empty text.
	 */
	PdfContentByte cb;
	PdfTemplate template;
	BaseFont bf = null;

	public void onOpenDocument(PdfWriter writer, Document document) {
		try {
			bf = BaseFont.createFont("Helvetica", "Cp1252", false);
			cb = writer.getDirectContent();
			template = cb.createTemplate(50, 50);
		} catch (DocumentException de) {
		} catch (java.io.IOException ioe) {
		}

	}

	public void onEndPage(PdfWriter writer, Document document) {
		cb.beginText();
		// ako je zaglavlje

		if (w_dalizag == 1) {

			try {
				JTextArea w_komentar  = new JTextArea(2,50);

				w_komentar.setText(w_zag);

				String w_red01 = "";
				String w_red02 = "";
				String w_red03 = "";

				try{
				// Each footer line is cut two characters before its end offset. With CR LF line
				// endings, this removes exactly the line break.
				w_red01= w_komentar.getText().substring( w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0)-2);
				}catch (Exception e) {
				}

				try{
				w_red02 = w_komentar.getText().substring( w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1)-2);
				}catch (Exception e) {
				}

				try{
				w_red03 = w_komentar.getText().substring( w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2)-2);
				}catch (Exception e) {
				}

				// ukuj font
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font courxxx  = new Font(wtimes, 8,  Font.NORMAL);

				cb.setFontAndSize(wtimes, 8);

				String zzz="_________________________________________________________________________________________________________________________________________";
   				cb.showTextAligned(Element.ALIGN_CENTER, zzz, 24, 64, 0);

   				cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red01), 24, 54, 0);

				cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red02), 24, 44, 0);

				cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red03), 24, 34, 0);


			} catch (Exception sqle) {
			      System.out.println(sqle.getMessage());

				// ukuj font
			     cb.setFontAndSize(bf, 8);

			     String text = "" +  " greskaaaa";

				cb.showTextAligned(Element.ALIGN_CENTER, text, 24, 34, 0);
			}
	}


	if (dali_sifskla == 1){

		String text1 = w_nazskla;

		cb.setFontAndSize(bf, 8);
		cb.showTextAligned(Element.ALIGN_CENTER, text1, 24,
			    18 + pomak_strane , 0);
	}
	
	String potpis = "Sample Soft Systems";

	cb.setFontAndSize(bf, 4); 
	cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24,
	                    14 + pomak_strane, 0);

    int pageN = writer.getPageNumber();
	String text = "";

	text = " ";

	cb.setFontAndSize(bf, 8);

	cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534,
			18 + pomak_strane, 0);
	cb.endText();
	cb.addTemplate(template, 534, 18 + pomak_strane );


	}

	public void onCloseDocument(PdfWriter writer, Document document) {
		template.beginText();
		template.setFontAndSize(bf, 8);
		template.showText("");
		template.endText();
	}


}

/**
 * Cita podatke partnera i njegovo mjesto.
 * 
 * @param sifpart   sifra partnera
 *  
 */

	private boolean citaj_partnera(String sifpart) {

		try {
         
			// Replaces the shared con field with the connection IniXml returns. Every later query
			// in the class uses it.
			con = IniXml.getConnectionS();
			
       		String sql = "select * from tpartner "+
       		             " where sifpart = ?" +
       		             "   and poduzece= ?";

			Fun.MyDebug(sql);
          
       		Statement  stmt_read = con.createStatement();
       		PreparedStatement  stmt_part = con.prepareStatement(sql);
       		stmt_part.setString(1, sifpart.trim());
       		stmt_part.setString(2, w_poduzece.trim());
       		ResultSet  rs = stmt_part.executeQuery();

       		if (rs.next()) {
                
       			try {
        			// Name fields are cut to 65 characters. A shorter value makes substring throw,
        			// and the catch keeps it whole, so a 40-character name is printed as it is.
        			w_nazpart1 = rs.getString("nazpart1").substring(0,65);
                } catch (Exception sqle) {
                	w_nazpart1 = rs.getString("nazpart1");
       			 }
                try {
               	 w_nazpart2 = rs.getString("nazpart2").substring(0,65);
                } catch (Exception sqle) {
                	w_nazpart2 = rs.getString("nazpart2");
       			 }
                try {
                	w_ulpart   = rs.getString("ulpart").substring(0,65);
                } catch (Exception sqle) {
                	w_ulpart   = rs.getString("ulpart");
       			 }

                w_opcina   = rs.getString("sifmje")   ;
                w_pdv      = rs.getString("pdvbroj").trim();
                w_oib      = rs.getString("oib").trim();
                // tipira must be integer text. Otherwise parseInt throws, the outer catch prints
                // it, and the fields after it keep their previous values.
                w_tipira   = Integer.parseInt(rs.getString("tipira")) ;

                w_zirorac  = rs.getString("zirorac").trim();
                
                w_tippart  = rs.getString("tippart").trim();
                
                // tipira 3 turns the VAT summary off, and any other value turns it on.
                if (w_tipira == 3){
                	w_dali_obracun_pdv = 0;
                } else {
                	w_dali_obracun_pdv = 1;
                }
                

       		} else {


       			// With no partner row: code 0 clears the name, address and OIB fields and returns
       			// early, so w_tipira, w_zirorac, w_pdv and w_tippart keep earlier values. Any
       			// other code gets placeholder text, and w_opcina "0" is used for the place lookup.
       			if (Integer.parseInt(sifpart.trim()) ==  0){		
       				w_nazpart1 = "";
       				w_nazpart2 = "";
       				w_ulpart   = "";
       				w_opcina   = "";
       				w_oib      = "";
       				w_nazmje   = "";
       				w_tippart  = "";

       				rs.close();
       				stmt_part.close();
       				stmt_read.close();
       				return true;
       			} else {
       				w_nazpart1 = "Partner ne postoji !";
       				w_nazpart2 = "Partner ne postoji !";
       				w_ulpart   = "Partner ne postoji !";
       				w_opcina   = "0" ;
       				w_oib      = "";
       			}

       	 }

       		rs.close();
       		stmt_part.close();
       		stmt_read.close();


       		// Place lookup by code, taking the second column cut to 35 characters. With no row, a
       		// placeholder is used.
       		sql = "select *          from tmjesto     where sifmje  = " + w_opcina
       		+ " order by 1";

       		stmt_read = con.createStatement();
       		rs = stmt_read.executeQuery(sql);

       		if (rs.next()) {
       			try {
       				w_nazmje = rs.getString(2).substring(0,35);
       		    } catch (Exception sqle) {
                    w_nazmje = rs.getString(2);
       			}
       		} else {

       			w_nazmje = "Mjesto ne postoji !";

       		}


       		rs.close();
       		stmt_read.close();
			
      }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

		}

		return true;
	}


	private boolean citaj_trgovinu() {

		try {
       	// Looks up the shop's partner name through ttrgovin.sifpart. The name is cut to 35
       	// characters, or kept whole when shorter.
       	String sql =
       		"select t1.poduzece,             t1.siftrg  ,             t1.sifpart ,             t2.nazpart1    "+
       		"from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?" +
       		" and   t2.poduzece = ?" +
       		" and   t1.siftrg   = ?" +
       		" and   t1.sifpart = t2.sifpart " +
       		" order by 1,2";

		PreparedStatement  stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, w_poduzece.trim());
		stmt_read.setString(3, w_trgovina.trim());
		ResultSet  rs = stmt_read.executeQuery();

		if (rs.next()) {
            try {
            	w_naztrg   = rs.getString(4).substring(0,35);
            } catch (Exception sqle) {
            	w_naztrg   = rs.getString(4);
        	}
   		} else {
   			w_naztrg = "Trgovina misteriozno nestala!";

  		}

		rs.close();
		stmt_read.close();
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return true;
	}

	private boolean citaj_vrprom(String sifprom) {

		try {
       	String sql =
       		"select * from tvrprom where "+
       		"     poduzece = ?" +
       		"and  sifprom  = ?";

		PreparedStatement  stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, sifprom.trim());

		ResultSet  rs = stmt_read.executeQuery();

		// Name truncation and avans share one try. A name shorter than 35 characters sends control
		// to the catch, which takes the full name and sets avans to 0.
		if (rs.next()) {
            try {
            	w_nazprom   = rs.getString(3).substring(0,35);
            	w_avans     = rs.getInt("avans");
            } catch (Exception sqle) {
            	w_nazprom   = rs.getString(3);
            	w_avans     = 0;
        	}
   		} else {
   			w_nazprom = "Vrsta prometa ne postoji!";
  		}

		rs.close();
		stmt_read.close();
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return true;
	}

	// predaja string tipizda odredjuje ispis
	private String Koja_izdatnica(String w_tipizda) {

		// default
		String s_tipizda_1= "Ra\u010dun br. ";
		String s_tipizda_2= "Izdatnica ";
		String s_tipizda_3= "RA\u010cUN - DOSTAVNICA br: ";
		String s_tipizda_4= "Izdatnica iz Mp ";
		String s_tipizda_5= "Ra\u010dun br. ";

		// automatsko odredjivanje pomaka
		try{
	    	  // Also sets pomak_jpg from the "Ka15p01" settings, replacing any value read earlier.
	    	  pomak_jpg = Integer.parseInt(GetCheck(w_poduzece,"Ka15p01","POMAK_JPG").trim());
			} catch (Exception sqle) {
				pomak_jpg=0;
			}

		String ppp = "";  
		uuu:{
			// Each label can be replaced by a non-empty tcheck value, with a trailing space added.
			// Breaking out of a block on an exception keeps the built-in label.
			try { ppp = GetCheck(w_poduzece,"Ka15p01","TIPIZDA_1").trim(); 
			     if (ppp.compareTo("") != 0){ s_tipizda_1 = ppp + " ";}
			    } catch (Exception e) { break uuu;}
		    }
		uuu:{
			try { ppp = GetCheck(w_poduzece,"Ka15p01","TIPIZDA_2").trim(); 
               if (ppp.compareTo("") != 0){ s_tipizda_2 = ppp + " ";}
			  } catch (Exception e) { break uuu;}
			}

		uuu:{
			try { ppp = GetCheck(w_poduzece,"Ka15p01","TIPIZDA_3").trim(); 
               if (ppp.compareTo("") != 0){ s_tipizda_3 = ppp + " ";}
			 } catch (Exception e) { break uuu;}
		    }
		uuu:{
			try { ppp = GetCheck(w_poduzece,"Ka15p01","TIPIZDA_4").trim(); 
               if (ppp.compareTo("") != 0){ s_tipizda_4 = ppp + " ";}
			 } catch (Exception e) { break uuu;} 
		    }
		uuu:{
			try { ppp = GetCheck(w_poduzece,"Ka15p01","TIPIZDA_5").trim(); 
             if (ppp.compareTo("") != 0){ s_tipizda_5 = ppp + " ";}
           } catch (Exception e) { break uuu;}
        }

		// Codes "1" to "5" choose a label. Any other code returns a text naming the unknown type.
		if (w_tipizda.compareTo("1") == 0){
			return new String (s_tipizda_1);
		}
		if (w_tipizda.compareTo("2") == 0){
			return new String (s_tipizda_2);
		}
		if (w_tipizda.compareTo("3") == 0){
			return new String (s_tipizda_3);
		}
		if (w_tipizda.compareTo("4") == 0){
			return new String (s_tipizda_4);
		}
		if (w_tipizda.compareTo("5") == 0){
			return new String (s_tipizda_5);
		}
		return new String("Nepoznati tip izdatnice -"+w_tipizda.trim());
	}


   private boolean citaj_skladiste() {

	 try {

	   	// Same query as citaj_trgovinu, but the name goes to w_nazskla, which the footer prints
	   	// when dali_sifskla is 1. Returns false, with a placeholder name, when the shop has no
	   	// row.
	   	String sql =
       		"select t1.poduzece,             t1.siftrg  ,             t1.sifpart ,             t2.nazpart1    "+
       		"from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?" +
       		" and   t2.poduzece = ?" +
       		" and   t1.siftrg   = ?" +
       		" and   t1.sifpart = t2.sifpart " +
       		" order by 1,2";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, w_poduzece.trim());
		stmt_read.setString(3, w_trgovina.trim());
		ResultSet rs = stmt_read.executeQuery();

		if (!rs.next()) {
			w_nazskla = " Trgovina nestalaaaa ";
			rs.close();
			stmt_read.close();
			return false;
		}

        try {
        	w_nazskla = rs.getString("nazpart1").substring(0,35) ;
        } catch (Exception sqle) {
        	w_nazskla = rs.getString("nazpart1");
        }
        
		rs.close();
		stmt_read.close();
		} catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

		}

		return true;
	}

	private boolean citaj_obracpp(String w_obracpp) {


		try {
       	    String sql = "select sifobrac,         nazobrac   from tobracpp " +
       	              " where poduzece = ?" +
       	              "   and sifobrac = ?" +
       	              " order by 1,2";


       		PreparedStatement stmt_read = con.prepareStatement(sql);
       		stmt_read.setString(1, w_poduzece.trim());
       		stmt_read.setString(2, w_obracpp.trim());
       		ResultSet rs1 = stmt_read.executeQuery();

       		// Stores the name of the tax treatment, or a placeholder text when the code is not
       		// found.
       		if (rs1.next()) {
       			w_nazobracpp = rs1.getString("nazobrac");
       		}else {
       			w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
       		}

         	rs1.close();
       		stmt_read.close();

		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
 		}

		return true;
	}

	/**
	 * Returns the sifra of the first tcheck row for company, program and id, or an empty string
	 * when there is no row or the query fails. Callers parse the result and fall back to 0.
	 */
	private String GetCheck(String pod,String prog,String id){

		String val = "";

		try {
          
      		String sql =
      		" select * from tcheck " +
      		" where poduzece = ?" +
      		"   and program  = ?" +
      		"   and id  = ?";
          
      		PreparedStatement  stmt_read1 = con.prepareStatement(sql);
      		stmt_read1.setString(1, pod.trim());
      		stmt_read1.setString(2, prog.trim());
      		stmt_read1.setString(3, id.trim());
      		ResultSet  rs1 = stmt_read1.executeQuery();

      		if (rs1.next()) {
      			val = rs1.getString("sifra");
      		}

      		rs1.close();
      		stmt_read1.close();

		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return val;
	}

	private boolean read_chk() {
		try {

       		// tchk rows for program "Vp03p01_6", sorted by the first three columns. The order of
       		// the rows decides which flag each value lands in.
       		String sql =
       			"select * from tchk where " +
       			" poduzece     = ?" +
       			" and program  = 'Vp03p01_6' " +
       			" order by 1,2,3 ";

          
       		PreparedStatement  stmt_read = con.prepareStatement(sql);
       		stmt_read.setString(1, w_poduzece.trim());
       		ResultSet  rs = stmt_read.executeQuery();

       		// One row per flag, in a fixed sequence. Missing rows leave the remaining flags at
       		// their initializers. A non-numeric fifth column throws into the catch, which stops
       		// reading and leaves later flags unchanged.
       		if (rs.next()) {
       			tip_racuna_1 = Integer.parseInt(rs.getString(5)); 
       		}
       		if (rs.next()) {
       			tip_racuna_2 = Integer.parseInt(rs.getString(5)); 
       		}
       		if (rs.next()) {
       			tip_racuna_3 = Integer.parseInt(rs.getString(5)); 
       		}
       		if (rs.next()) {
       			tip_racuna_4 = Integer.parseInt(rs.getString(5)); 
       		}
       		if (rs.next()) {
       			tip_racuna_5 = Integer.parseInt(rs.getString(5)); 
       		}
       		if (rs.next()) {
       			Pdv_broj_na2 = Integer.parseInt(rs.getString(5)); 
       		}
       		if (rs.next()) {
       			dali_ziro = Integer.parseInt(rs.getString(5)); 
       		}
       		if (rs.next()) {
       			dali_kolicina_0 = Integer.parseInt(rs.getString(5)); 
       		}

       		if (rs.next()) {
       			dali_komentar = Integer.parseInt(rs.getString(5)); 
       		}
       		if (rs.next()) {
       			dali_rabat  = Integer.parseInt(rs.getString(5)); 
       		}
       		if (rs.next()) {
       			dali_pm = Integer.parseInt(rs.getString(5)); 
       		}
       		if (rs.next()) {
       			dali_sifartc = Integer.parseInt(rs.getString(5)); 
       		}
       		if (rs.next()) {
       			w_desni_prozor  = Integer.parseInt(rs.getString(5)); 
       		}
       		if (rs.next()) {
       			dali_sifskla  = Integer.parseInt(rs.getString(5)); 
       		}		
       		if (rs.next()) {
       			dali_komentar_sivi  = Integer.parseInt(rs.getString(5)); 
       		}		

       		if (rs.next()) {
       			dali_nacotp  = Integer.parseInt(rs.getString(5)); 
       		}		

       		if (rs.next()) {
       			dali_skrati_izdat  = Integer.parseInt(rs.getString(5)); 
       		}

       		if (rs.next()) {
       			dali_oib_adresa  = Integer.parseInt(rs.getString(5)); 
       		}
       		
       		


       		rs.close();
       		stmt_read.close();

           	
		 } catch (Exception sqle) {
			   sqle.printStackTrace();
	           System.out.println(sqle.getMessage());	
		 }

		return true;

	}

	private boolean citaj_potpis() {

	try {
      	   String sql =
      		 "select  " +
      		 "poduzece, " +
      		 "  program , " +
      		 "  redni   , " +
      		 "  opis    , " +
      		 "  brredova, " +
      		 "  vrijednost " +
      		 "   from tkomentar where " +
      		 "     poduzece = ?" +
      		 " and program  = 'Vp03p01_32.potpis'" +
      		 " and redni    =  1";

           Fun.MyDebug( "-----"+sql);
           
      		PreparedStatement  stmt_read = con.prepareStatement(sql);
      		stmt_read.setString(1, w_poduzece.trim());
      		ResultSet  rs = stmt_read.executeQuery();

      		if (rs.next()) {
      		    tractxt_potpis = Fun.myGetString(rs, "vrijednost");
      		}

      		rs.close();
      		stmt_read.close();

		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return true;


		}


	private boolean citaj_logo() {

		try {
	      	String sql = "select *    from tlogo  where poduzece = ?" +
	      	             " and   oj       = ?";

	      	PreparedStatement stmt_read = con.prepareStatement(sql);
	      	stmt_read.setString(1, w_poduzece.trim());
	      	stmt_read.setString(2, w_trgovina.trim());
	      	ResultSet rs = stmt_read.executeQuery();

	     	if (rs.next()) {
	       		// The file name gets the "resources/" prefix. When no row exists, the IniXml
	       		// values stay in place.
	       		logoFile = "resources/" + rs.getString("filelong").trim();
	     		logoX    = rs.getString("logoxl").trim();
	     		logoY    = rs.getString("logoyl").trim();
	     		logoposX = rs.getString("logoposxl").trim();
	     		logoposY = rs.getString("logoposyl").trim();
	     		logoOfset= rs.getString("logoofsetl").trim();
	     	}

	    	rs.close();
	    	stmt_read.close();
			
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return true;


		}


	private String citaj_nazplac(int w_sifplac) {

		String result = "";
		
    	try {
     		try{
     			
    			// Replaces the shared con field before the query runs.
    			con = IniXml.getConnection();
    		   		
             	String sql = " select    sifplac ,  nazplac ,  ulupr   ,  vp         " +
	       		             "from tvrplac where  poduzece     = ?" +
	       		             " and sifplac  =  " + w_sifplac;
 
            	System.out.println(sql);
             	
            	PreparedStatement  stmt_read = con.prepareStatement(sql);
            	stmt_read.setString(1, w_poduzece.trim());
            	ResultSet  rs = stmt_read.executeQuery();
        	   	
    		     	 
    		     if (rs.next()){

                      result = Fun.myGetString(rs,"nazplac");

    		     }else {
    		      // With no tvrplac row, the result is the code followed by "GOTOVINA" and a tab;
    		      // for code 0 that gives "0GOTOVINA\t". A failing query gives the same text
    		      // without the tab.
    		      result = w_sifplac+ "GOTOVINA" +"\t"; 
    		     }
	    	 
    		     rs.close();
    		     stmt_read.close();
    		    
    		} catch (Exception sqle) {
    	            result = w_sifplac+ "GOTOVINA";
    		}

     	}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return result;


		}

	// Removes a trailing line break (LF or CR LF) from one line of text.
	private String bezKrajaReda(String s) {
		// The loop removes every trailing CR and LF, so "text\r\n" loses both characters and
		// several trailing breaks all go.
		while (s.endsWith("\n") || s.endsWith("\r")) {
			s = s.substring(0, s.length() - 1);
		}
		return s;
	}

	// porezi
	private Object[][] getPorezi() {
		// 31 rows of five columns: index, label, base, tax and total. The loop fills rows 0 to 29
		// and leaves row 30 null. The row index equals the VAT percentage, and the counter is the
		// shared field i.
		final  Object[][] results = new Object[31][5];

		try {
			for (i=0; i<30; i++) {
				results[i][0]= new Integer(i);                            //redni broj
				results[i][1]= " PDV "+i + "%";                    //naziv stope poreza
				results[i][2]= new Double(0);                             //osnovica za porez
				results[i][3]= new Double(0);                             //porez
				results[i][4]= new Double(0);                             //ukupno
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return results;

	}

	/**
	 * main metoda.
	 */
	public static void main(String[] args) {
		try {
			// All the work, from reading the settings to handing the PDF to Fun.run, happens
			// inside the constructor.
			Ka15p01_31 m = new Ka15p01_31(args);
			// naredba pauza, vrijeme u ms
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
