package hr.obradex.kasatrg.ka15p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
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
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class Ka15p02_2{

	/**
	 * Static, so the page-event class and every report method write into the same document, which
	 * main opens and closes around Report0.
	 */
	static Document  document=null;
	static PdfWriter writer; 
	
	// ini parametri
	public  String  databaseDirectory     = ""; 
	public  String  sNameOfPdf            = "";
	public  String  acrobatpath           = "";
	public  String  pdfDirectory          = ""; 
	public  String  dbDriver              = ""; 
	public  String  dbUrl                 = ""; 
	public  String  dbUser                = ""; 
	public  String  dbPassword            = ""; 
	public  String  logoFile              = "";
	public  String  logoX                 = "";
	public  String  logoY                 = "";
	public  String  logoposX              = "";
	public  String  logoposY              = "";
	public  String  logoOfset             = "";
	public  String  fontpath              = "";
	public  String  potpisfontpath        = "";
	/**
	 * Parsed from logoOfset in main; getTableNaslov uses it as the default vertical offset of
	 * title tables.
	 */
	public  float   F_logoOfset;
	
	public  Connection con; 
	/**
	 * Prefix of the temporary PDF file that main creates in pdfDirectory.
	 */
	public  String naziv_cjenika  = "Rek_racunR1_"; 

	//	parametri iz prompta
	public  String   w_poduzece             = "0";
	public  String   w_nivo                 = "0";
	public  String   w_skladiste            = "0";
	public  String   w_trgovina             = "0";
	public  String   w_godina               = "0";
	public  String   w_status               = "0";
	public  String   w_operater             = "0";
	public  String   w_datumod              = "";
	public  String   w_datumdo              = "";
	public  String   w_zod                  = "";
	public  String   w_zdo                  = "";
	public  String   w_sifartod             = "";
	public  String   w_sifartdo             = "";
	public  String   w_sifporod             = "";
	public  String   w_sifpordo             = "";
	public  String   w_robod                = "";
	public  String   w_robdo                = "";
	public  String   w_robamb               = "";
	public  String   w_kor_ime              = "";
	public  String   w_racod                = "";
	public  String   w_racdo                = "";
    public  String   glava_rac              = "";

    /**
     * True until the first result row is handled; that row prints the page header and seeds the
     * perf_ grouping keys.
     */
    boolean prvi_prolaz                     = true;

	public  String         w_ddd        = "";
	public  String         w_dday       = "";
	public  String         w_dmonth     = "";
	public  String         w_dyear      = "";
	public  String         w_nazmje     = "";
	public  String         w_naztrg     = "";
	public  String         w_nazart     = "";
	public  String         w_naziv_kase = "";
	public  double         w_pstp       = 0.00;
	public  int            wbrojac      = 0;
	public  int            ppppp        = 0;
	public  int            i            = 0;
	public  double         pom_calc     =0;
	public  int            w_tekuci_partner= 0;
	public  String         tpartner_nazpart = "";
	public  String         tpartner_oib     = "";
	
	String  ddd            = "";
	String  dday          = "";
	String  dmonth         = "";
	String  dyear          = "";
	String  ddd_1          = "";
	String  dday_1         = "";
	String  dmonth_1       = "";
	String  dyear_1        = "";

	public  int   w_partner=0;
	
	/**
	 * Ten optional header lines from PosXml; main joins the non-blank ones into glava_rac, printed
	 * once above the report.
	 */
	public String[] z_glava1={"", "", "", "", "", "", "", "", "", ""}; 

	/**
	 * Each sum is increased by every row's value; sum_z is reset at each partner break and
	 * sum_godina after the grand total is written.
	 */
	double sum_datum = 0;
	double sum_z     = 0;
	double sum_mjesec= 0;
	double sum_total = 0;
	double sum_godina= 0;
    double sum_mjesec_z= 0;
    
	double sum1_datum = 0;
	double sum1_z     = 0;
	double sum1_mjesec= 0;
	double sum1_total = 0;
	double sum1_godina= 0;
    double sum1_mjesec_z= 0;

    
	String perf_datum = "";
	/**
	 * Key of the group being totalled: the partner code when b_z is non-zero, otherwise the last Z
	 * value read.
	 */
	String perf_partner = "";
	String perf_mjesec_z = "";
	String perf_mjesec = "";
	String perf_godina = "";
	

	DateFormat formatter   = new SimpleDateFormat("dd.MM.yyyy"); 
	/**
	 * Grouping with two fixed decimals, so 1234567.5 prints as 1,234,567.50 with the default
	 * locale's separators.
	 */
	DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
	DecimalFormat f_cijena3 = new DecimalFormat("######,##0.00");
	
	/**
	 * Vertical offset for the next row table: 5 before the first detail row, then -7 so later
	 * one-row tables sit close together like one table.
	 */
	float w_ofset   = 5;
	Cell cell = null;
	BaseFont wtimes=null;
	Font cour8     =null;
	Font cour4u    =null;
	Font cour10    =null;
	Font cour10b   =null;

	/**
	 * Flags parsed from arguments 21 to 27: b_red turns detail rows on, b_z turns partner
	 * subtotals on, and b_po_z chooses which date column the query filters on.
	 */
	int   b_red =0;
	int   b_dan =0;
	int   b_z   =0;
	int   b_mjesec =0;
	int   b_mjesec_z =0;
	int   b_godina =0;
	int   b_po_z = 0;


	public void main(String[] args)  {

		// Arguments 0 to 20 are strings used as query bounds and titles; 21 to 27 must be
		// integers, or parseInt throws before any output is made.
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		w_datumod  = args[7];
		w_datumdo  = args[8];
		w_zod      = args[9];
		w_zdo      = args[10];
		w_sifartod = args[11];
		w_sifartdo = args[12];
		w_sifporod = args[13];
		w_sifpordo = args[14];
		w_robod    = args[15];
		w_robdo    = args[16];
		w_robamb   = args[17];
		w_kor_ime  = args[18];
		w_racod    = args[19];
		w_racdo    = args[20];
		b_red      = Integer.parseInt(args[21]); 
		b_dan      = Integer.parseInt(args[22]); 
		b_z        = Integer.parseInt(args[23]); 
		b_mjesec   = Integer.parseInt(args[24]); 
		b_godina   = Integer.parseInt(args[25]); 
		b_mjesec_z = Integer.parseInt(args[26]); 
		b_po_z     = Integer.parseInt(args[27]); 

		try{
			// IniXml must be loaded before IniXml.opcije is read below; a load failure is only
			// printed, and the reads then go on.
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace(); 	
		}

		databaseDirectory = IniXml.opcije.get( "databaseDirectory" ,"mujo");
		pdfDirectory      = IniXml.opcije.get( "pdfDirectory" ,"mujo");
		acrobatpath       = IniXml.opcije.get( "acrobatpath" ,"mujo");
		dbDriver 		  = IniXml.opcije.get( "dbDriver" ,"mujo"); 
		dbUrl    		  = IniXml.opcije.get( "dbUrl" ,"mujo"); 
		dbUser   		  = IniXml.opcije.get( "dbUser" ,"mujo"); 
		dbPassword        = IniXml.opcije.get( "dbPassword" ,"mujo"); 
		fontpath          = IniXml.opcije.get( "fontpath" ,"mujo");
		potpisfontpath    = IniXml.opcije.get( "potpisfontpath" ,"mujo");
		
		// Provisional name; it is replaced by the temporary file path below, and is kept only if
		// createTempFile fails.
		sNameOfPdf         = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";

		File  pdffile3 = new File (this.pdfDirectory); 
		File  pdffile1 = new File (naziv_cjenika);

		try {
			// createTempFile adds a unique part to the name, so repeated runs in the same
			// directory do not overwrite each other's PDFs.
			pdffile1 = File.createTempFile( naziv_cjenika ,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}  

		this.logoFile     = IniXml.opcije.get( "logoFile" ,"mujo"); 
		this.logoX        = IniXml.opcije.get( "logoX" ,"mujo"); 
		this.logoY        = IniXml.opcije.get( "logoY" ,"mujo"); 
		this.logoposX     = IniXml.opcije.get( "logoposX" ,"mujo"); 
		this.logoposY     = IniXml.opcije.get( "logoposY" ,"mujo");
		this.logoOfset    = IniXml.opcije.get( "logoOfset" ,"mujo");

		// Outside any try, so a logoOfset value that is not a number stops main with a
		// NumberFormatException.
		F_logoOfset       = Float.parseFloat(logoOfset);
		
		
		try {

			PosXml.PosXml();

			//  Uzmi podatke iz ini filea
			z_glava1[0] = PosXml.opcije.get( "z_glava1" ,"nema z_glava1");
			z_glava1[1] = PosXml.opcije.get( "z_glava2" ,"nema z_glava1");
			z_glava1[2] = PosXml.opcije.get( "z_glava3" ,"nema z_glava1");
			z_glava1[3] = PosXml.opcije.get( "z_glava4" ,"nema z_glava1");
			z_glava1[4] = PosXml.opcije.get( "z_glava5" ,"nema z_glava1");
			z_glava1[5] = PosXml.opcije.get( "z_glava6" ,"nema z_glava1");
			z_glava1[6] = PosXml.opcije.get( "z_glava7" ,"nema z_glava1");
			z_glava1[7] = PosXml.opcije.get( "z_glava8" ,"nema z_glava1");
			z_glava1[8] = PosXml.opcije.get( "z_glava9" ,"nema z_glava1");
			z_glava1[9] = PosXml.opcije.get( "z_glava10","nema z_glava1");

			try {
				// Only non-blank lines are added, each ending with a newline, so empty slots leave
				// no blank lines in the header cell.
				for( int i=0; i < 10 ; i++ ) {
					if (z_glava1[i].trim().compareTo("") != 0 ) {
						glava_rac=glava_rac+z_glava1[i]+"\n";
					}
				}				
			} catch (Exception e) {
				e.printStackTrace(); 		
				System.out.println("Greška kod štampe glave");
			}

			try {
				// Cp1250 with embedding lets the Croatian characters print; if the font cannot be
				// loaded the exception is ignored and the fonts stay null.
				wtimes     = BaseFont.createFont(this.fontpath,"Cp1250", true);
				cour8      = new Font(wtimes,  8, Font.NORMAL);
				cour4u     = new Font(wtimes,  4, Font.BOLD);
				cour10     = new Font(wtimes, 10, Font.NORMAL);
				cour10b     = new Font(wtimes, 12, Font.BOLD);
			} catch (Exception e) {
			}

			// A4 with left/right margins of 26 and top/bottom margins of 25 points.
			document = new Document(PageSize.A4, 26, 26, 25, 25); 
			writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The events must be registered before document.open() so that onOpenDocument runs and
			// prepares the page-count template.
			MyPageEvents events = new MyPageEvents(); 
			writer.setPageEvent(events); 

			document.addAuthor("Example Corp d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapitulacija računa"));
			document.open();
			Report0(args);
			document.close();
			// con stays null when Report0 could not connect; the method then returns without
			// calling Fun.run.
			if (con == null) {
				return;
			}

			try{
				con.close();
			} catch ( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());	      
			}

			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
			// Fun.run receives the finished PDF's path, only after document.close() has written
			// the file.
			Fun.run(ppp); 


		} catch(Exception e) { e.printStackTrace(); }
	}
	//////////////////////////////////////////////////////////////////////
	private void Report0( String args[] ) {
		// Everything below sits in one try, so any failure ends the report, and main still closes
		// whatever document was built.
		try {
			boolean boProlaz = true;

			// skini parametre.....
			w_poduzece = args[0]; 
			w_nivo     = args[1];
			w_skladiste= args[2];
			w_trgovina = args[3];
			w_godina   = args[4];
			w_status   = args[5];
			w_operater = args[6];
			w_datumod  = args[7];
			w_datumdo  = args[8];
			w_zod      = args[9];
			w_zdo      = args[10];
			w_sifartod = args[11];
			w_sifartdo = args[12];
			w_sifporod = args[13];
			w_sifpordo = args[14];
			w_robod    = args[15];
			w_robdo    = args[16];
			w_robamb   = args[17];
			w_kor_ime  = args[18];
			w_racod    = args[19];
			w_racdo    = args[20];

			// Bounds come as dd.MM.yyyy and are rebuilt by fixed substring positions as yyyy-MM-dd
			// for the query, so each argument must have exactly that layout or substring throws.
			ddd =  w_datumod.trim();
			dday    = ddd.substring(0,2);
			dmonth  = ddd.substring(3,5);
			dyear   = ddd.substring(6);
			String novi_datum = dyear+"-"+dmonth +"-"+    dday ;

			ddd_1 =  w_datumdo.trim();
			dday_1    = ddd_1.substring(0,2);
			dmonth_1  = ddd_1.substring(3,5);
			dyear_1   = ddd_1.substring(6);
			String novi_datum1 = dyear_1+"-"+dmonth_1 +"-"+    dday_1 ;
			String datum_where = "";

            // ako je sortiranje po z-u onda mi treba datum od z-a
			if ( b_po_z == 1 ) {
			   datum_where = " and   t1.datz between ? and ? "  ;
			} else {
		       datum_where = " and   t1.sysdat between ? and ? "  ;
			}
		   
			
			//		 spoji se na bazu...
			try {					
				String databaseDriverName = dbDriver ;
				// The driver class named in the configuration is loaded by name before
				// DriverManager is asked for a connection.
				Class.forName( databaseDriverName ).newInstance();
				con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
			} catch ( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());	      
				return;
			}

			// k_tz2 is joined to itself: t1 rows with funkcija 0 hold the amounts, summed per
			// receipt, and the matching t5 row with funkcija 28 and the same receipt key supplies
			// a non-zero partner code, so receipts without such a row are left out. Ordering by
			// partner first is what makes the partner-break logic work.
			String sql = "select "+ 
			 "   sum(case when (t1.funkcija = 0) then t1.vrijednost else 0 end) as vrijednost  "+
			 ",  t1.z          "+
			 ", t1.datz"+
			 ", t1.sysdat"+
			 ", t1.brrac "+
			 ", t5.sifpart "+
             "from k_tz2 t1  , k_tz2 t5        "+ 
		     "where t1.poduzece    = ? "+
		     "and   t1.siftrg      = ? "+
			 "and   t1.sifkasa     = ? "+
			  datum_where+
			 "and   t1.z      between  ? and ? " +
			 "and   t1.brrac  between  ? and ? " +
		     "and   t1.funkcija = 0 "+
		     "and t5.poduzece = t1.poduzece "+ 
		     "and t1.godina=t5.godina "+ 
		     "and t1.sifkasa=t5.sifkasa "+ 
		     "and t1.siftrg=t5.siftrg "+ 
		     "and t1.brrac=t5.brrac "+ 
		     "and t1.z = t5.z "+ 
		     "and t5.funkcija = 28 "+			 
		     " and t5.sifpart <> 0 "+
			 " group by   t1.z, t1.brrac, t1.datz,t1.sysdat , t5.sifpart" + 
		     " order by  t5.sifpart asc, t1.z asc, t1.brrac asc";

			Fun.MyDebug("ka15p02_2="+sql);

			//		 read all records given by sql  
			PreparedStatement  stmt = con.prepareStatement(sql);
			// Binding order follows the placeholders: company, store, till (from w_skladiste), the
			// two dates added by datum_where, then the Z range and the receipt range, all bound as
			// strings.
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgovina.trim());
			stmt.setString(3, w_skladiste.trim());
			stmt.setString(4, novi_datum);
			stmt.setString(5, novi_datum1);
			stmt.setString(6, w_zod.trim());
			stmt.setString(7, w_zdo.trim());
			stmt.setString(8, w_racod.trim());
			stmt.setString(9, w_racdo.trim());
			ResultSet  rs           = stmt.executeQuery();


			i = 0;

			prvi_prolaz = true;
			Table  tablenaslov = getTableNaslov();
			// The joined configuration header goes into a single left-aligned cell at the top of
			// the first page, before any query row is read.
			Cell followingCell = new Cell( new Phrase( Fun.Convert(glava_rac),cour8));	
			followingCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell( followingCell ); 
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			while ( rs.next() ) {
				
				if (prvi_prolaz ) {
					// The column header is written only when at least one row exists; later pages
					// get it again from the fitsPage checks.
					PageHead( args);
					i++;
					prvi_prolaz = false;
					perf_datum = formatter.format(Fun.myGetDate( rs, "sysdat" ));
					// Seeding perf_partner from the first row means that row's partner does not
					// trigger a subtotal for an empty previous group.
					perf_partner  = Fun.myGetString( rs, "sifpart" ).trim();
					perf_mjesec   = formatter.format(Fun.myGetDate(rs,"sysdat")).substring(3, 5);
					perf_godina   = formatter.format(Fun.myGetDate(rs,"sysdat")).substring(6);
					perf_mjesec_z   = formatter.format(Fun.myGetDate(rs,"datz")).substring(3, 5);
				    
				}
				
				// Set before the two calls below, because citaj_partnera, called from pisi_red,
				// looks up this code.
				w_tekuci_partner = Fun.myGetInt(rs, "sifpart"); 
				// The break check runs before the current row is added to the sums, so a printed
				// subtotal covers only the previous partner's rows; the current row starts the new
				// group.
				dali_se_promjenio_partner(rs,  args);
				pisi_red(rs, args);

				sum_datum    = sum_datum+     Fun.myGetDouble(rs,"vrijednost");
				sum_z        = sum_z    +     Fun.myGetDouble(rs,"vrijednost");
				sum_mjesec   = sum_mjesec+    Fun.myGetDouble(rs,"vrijednost");
				sum_total    = sum_total+     Fun.myGetDouble(rs,"vrijednost");
				sum_godina   = sum_godina+    Fun.myGetDouble(rs,"vrijednost");
				sum_mjesec_z = sum_mjesec_z+  Fun.myGetDouble(rs,"vrijednost");
				
			} //while
			 
			// Called once more after the cursor is exhausted; with b_z non-zero, reading sifpart
			// there is expected to throw, and the catch branch then writes the last partner's
			// subtotal.
			dali_se_promjenio_partner(rs,  args);
			ukupno_godina(args); 
			rs.close();
			stmt.close();

		}catch(Exception e) {e.printStackTrace(); }
	}
	/////////////////////////////////////////////////
	
	private void dali_se_promjenio_partner( ResultSet rs , String args[]) {
		Table  datatable ;
		try {
			// With subtotals off the running group sum is cleared on every call and nothing is
			// printed; the inner try also keeps the exhausted-cursor read after the loop from
			// reaching the final-subtotal branch.
			if (b_z == 0)	{
				
				sum_z=0;
				try {
					perf_partner  = (Fun.myGetString(rs, "z")).trim();
				}catch (Exception e) {
					perf_partner  = "";
				}
								
			}else{
		        // Partner codes are compared as trimmed strings; a change means the previous group
		        // is complete.
		        if (perf_partner.compareTo((Fun.myGetString(rs, "sifpart")).trim()) != 0) {
					datatable     = getTable(); 
					datatable.setOffset(w_ofset);  
					// Nine columns: a six-column label, the amount in column seven, then a
					// two-column blank.
					cell = new Cell( new Phrase("Ukupno za partnera = "+perf_partner+" :",cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setColspan(6);
					datatable.addCell(cell);
					cell = new Cell( new Phrase(f_cijena3.format(sum_z ),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell( new Phrase("",cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setColspan(2);
					datatable.addCell(cell);
					// If the subtotal does not fit, a new page is started with its headers, and
					// the table's offset is reset to 5 so it does not overlap the header.
					if ( false == writer.fitsPage(datatable))
					{
							document.newPage(); 
							PageHead( args);
							datatable.setOffset(5); //vertikalno po y-osi
					} 
					document.add( datatable );	
					sum_z =0;
					// Taking the key from the current row starts the next group; sum_z was cleared
					// just above, and the caller adds the current row afterwards.
					perf_partner = Fun.myGetString(rs, "sifpart").trim();
		        }
		        
			}
		} catch (Exception e) {
			// nakon zadnjeg reda nema vise podataka, ispisi ukupno za zadnjeg partnera
			try {
					datatable     = getTable(); 
					datatable.setOffset(w_ofset);  
					cell = new Cell( new Phrase("Ukupno za partnera = "+perf_partner+" :",cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setColspan(6);
					datatable.addCell(cell);
					cell = new Cell( new Phrase(f_cijena3.format(sum_z ),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell( new Phrase("",cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setColspan(2);
					datatable.addCell(cell);
					if ( false == writer.fitsPage(datatable))
					{
							document.newPage(); 
							PageHead( args);
							datatable.setOffset(5); //vertikalno po y-osi
					} 
					document.add( datatable );	
				
			} catch (Exception e1) {
			}
			
			
        }
	}	
	/////////////////////////////////////////////////

	private void pisi_red( ResultSet rs , String args[]) {

		try {

			// With b_red 0 no detail rows are printed, and only subtotals and the grand total
			// appear.
			if (b_red == 0){
				return;
			}
			
			// Refreshes tpartner_nazpart and tpartner_oib for w_tekuci_partner, issuing one extra
			// query per printed row.
			citaj_partnera();
			Table datatable = getTable();
			datatable.setOffset(w_ofset);  
			// Cells follow the PageHead header order: Z, Z date, receipt number, receipt date,
			// amount, partner code, OIB and a two-column name, for 9 columns in total.
			cell = new Cell(new Phrase( Fun.Convert(Fun.myGetString( rs, "z" )).trim(),cour10 ));
	        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase( formatter.format(Fun.myGetDate( rs, "datz" ) ) , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase( Fun.Convert(Fun.myGetString( rs, "brrac" )).trim(), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase( formatter.format(Fun.myGetDate(rs, "sysdat")) , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
			datatable.addCell(cell);
			cell = new Cell(new Phrase( f_cijena3.format(Fun.myGetDouble(rs, "vrijednost"))  , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase( ""+w_tekuci_partner, cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase( tpartner_oib, cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase( tpartner_nazpart , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			
			if ( false == writer.fitsPage(datatable))
			{
					document.newPage(); 
					PageHead( args);
					datatable.setOffset(5); //vertikalno po y-osi
			} 
			document.add(datatable);
			// After the first row has been placed at offset 5, every later row table is pulled up
			// by 7 points.
			w_ofset=-7;
		} catch(Exception e) {e.printStackTrace(); }

	}

	/////////////////////////////////////////////////
	private void  ukupno_godina(  String  args[]) {
        
		try{
	        Table plantcrta;
	        Cell cellz = null;

	        // The one-column bottom-bordered table draws a horizontal rule above the grand total.
	        plantcrta  = getTableCrta();
	        cellz = new Cell( new Phrase("",cour8));
	        plantcrta.addCell(cellz);
	        document.add(plantcrta);
		    Table datatable = getTable(); 
            datatable.setOffset(w_ofset);  
		    cell = new Cell( new Phrase("UKUPNO  ",cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    // A seven-column label, the grand total in column eight, and one empty cell fill the
		    // nine columns.
		    cell.setColspan(7);
		    datatable.addCell(cell);
		    cell = new Cell( new Phrase(				f_cijena3.format(sum_godina ),cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    cell = new Cell( new Phrase("",cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell); 
			if ( false == writer.fitsPage(datatable))
			{
					document.newPage(); 
					PageHead( args);
					datatable.setOffset(5); //vertikalno po y-osi
			} 
		    document.add(datatable);

		    // Reset after printing, so a second call would start again from zero.
		    sum_godina   = 0;
		    
	        plantcrta  = getTableCrta();
	        cellz = new Cell( new Phrase("",cour8));
	        plantcrta.addCell(cellz);
			// The closing rule is pulled up 15 points to sit right under the total; any exception
			// in this method is ignored.
			plantcrta.setOffset(-15);
		    document.add(plantcrta);
	        datatable = getTable();
	        cellz = new Cell( new Phrase("",cour8));
            cellz.setColspan(0);
	        datatable.addCell(cellz);
		    document.add(datatable);
		}catch (Exception e) {}
	}	
	
	/////////////////////////////////////////////////
	private Table getTableCrta() throws BadElementException, DocumentException{
		// A single full-width column whose only border is the bottom edge, so adding one empty
		// cell renders a horizontal line.
		Table datatable = new Table( 1 );
	    datatable.setPadding(1);
	    datatable.setSpacing(0);
		float[] headerwidths = {100.0f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells( true );
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultRowspan(1);
		return datatable;		
	}
	/////////////////////////////////////////////////
	private Table getTable() throws BadElementException, DocumentException{
	    // Nine equal relative widths, so each column takes a ninth of the page width; no borders,
	    // so consecutive one-row tables read as one grid.
	    Table datatable = new Table( 9 );
	    datatable.setPadding(0);
	    datatable.setSpacing(1);
		float[] headerwidths = {15, 15, 15, 15, 15, 15, 15, 15, 15};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells( true );
		datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0x0);
		datatable.setDefaultRowspan(1);
		return datatable;		
	}
	/////////////////////////////////////////////////
	private Table getTableNaslov() throws BadElementException, DocumentException{
	    Table datatable = new Table( 1 );
	    datatable.setPadding(1);
	    datatable.setSpacing(0);
	    // The default offset comes from the configuration; callers in this class override it with
	    // -10.
	    datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells( true );
		datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;		
	}
	/////////////////////////////////////////////////
	private Table getTableZaglavlje1() throws BadElementException, DocumentException{
		Table datatable = new Table( 9 );
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = {15, 15, 15, 15, 15, 15, 15, 15, 15};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells( true );
		datatable.setBorderWidth(0.1f);
		// 3 combines Rectangle.TOP and Rectangle.BOTTOM, so the column header gets lines above and
		// below only.
		datatable.setBorder(3);
		datatable.setDefaultCellBorder(0x3);
		datatable.setDefaultRowspan(1);
		return datatable;		
	}		
	/////////////////////////////////////////////////
	private Table getTableFis() throws BadElementException, DocumentException{

	    Table datatable = new Table( 2 );

	    datatable.setPadding(5);

	    datatable.setSpacing(0);
		// Relative widths 30:60 give the first column one third and the second two thirds of the
		// width.
		float[] headerwidths3 = {30,60};
		datatable.setWidths(headerwidths3);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells( true );
		datatable.setBorderWidth( 0.0f );
	    datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;		
	}		
    //***************************************************************
	private void PageHead(String args[] )
    {

	  try{
		  
	     // Creates fonts of its own on every call, shadowing the fields of the same names.
	     BaseFont wtimes1     = BaseFont.createFont(this.fontpath,"Cp1250", true);
	     Font cour4u  = new Font(wtimes1, 4, Font.BOLD);
	     Font cour10  = new Font(wtimes1, 10, Font.NORMAL);
	     Font cour10b = new Font(wtimes1, 10, Font.BOLD); 
	     Font cour20b = new Font(wtimes1, 20, Font.BOLD); 

		   Table  tablenaslov = getTableNaslov();
		   // The title repeats the date range and Z range exactly as they were passed in, not the
		   // reformatted query dates.
		   Cell followingCell = new Cell( new Phrase( Fun.Convert("Rekapitulacija računa R1 od "+w_datumod+" do "+w_datumdo+" , od z = "+w_zod+" do z = "+w_zdo),cour10b));
		   followingCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		   tablenaslov.addCell( followingCell ); 
		   tablenaslov.setOffset(-10);
		   document.add(tablenaslov);
		   
		   tablenaslov = getTableNaslov();
		   
		   followingCell = new Cell( new Phrase( Fun.Convert("Od računa "+w_racod+" do  "+w_racdo),cour10));
		   followingCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		   tablenaslov.addCell( followingCell ); 
		   tablenaslov.setOffset(-10);
		   document.add(tablenaslov);

		   // The nine header cells must stay in step with the cell order in pisi_red and the nine
		   // columns of getTable.
		   Table zagtable1 = getTable();
		   Cell cellz = new Cell( new Phrase(" ", cour10b));
		   zagtable1 = getTableZaglavlje1();
		   cellz = new Cell( new Phrase(" ", cour10b));
		   cellz = new Cell( new Phrase(Fun.Convert("Z"), cour10b));
		   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   zagtable1.addCell(cellz);

		   cellz = new Cell( new Phrase(Fun.Convert("Datum\n Z-a"), cour10b));
		   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   zagtable1.addCell(cellz);

		   cellz = new Cell( new Phrase(Fun.Convert("Broj\nračuna"), cour10b));
		   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   zagtable1.addCell(cellz);

		   cellz = new Cell( new Phrase(Fun.Convert("Datum\n Računa"), cour10b));
		   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   zagtable1.addCell(cellz);

		   cellz = new Cell( new Phrase(Fun.Convert("Iznos "), cour10b));
		   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   zagtable1.addCell(cellz);
		   
		   cellz = new Cell( new Phrase(Fun.Convert("Partner"), cour10b));
		   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   zagtable1.addCell(cellz);
		   
           cellz = new Cell( new Phrase(Fun.Convert("OIB"), cour10b));
		   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   zagtable1.addCell(cellz);

		   cellz = new Cell( new Phrase(Fun.Convert("Naziv"), cour10b));
		   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   cellz.setColspan(2);
		   zagtable1.addCell(cellz);

		   zagtable1.setOffset(0);
		   
		   document.add(zagtable1);
		   
		  } catch(Exception e) { e.printStackTrace(); }
    }

    /////////////////////////////////////////////////////////////////////////  
    private class MyPageEvents extends PdfPageEventHelper { 

        /**
         * Direct content of the writer, taken once when the document opens and used for every
         * page's footer.
         */
        PdfContentByte cb; 

        // we will put the final number of pages in a template 
        PdfTemplate template; 

        // this is the BaseFont we are going to use for the header / footer 
        BaseFont bf = null; 

        // we override the onOpenDocument method 
        
        public void onOpenDocument(PdfWriter writer, Document document) {     
             try {
              // Helvetica is a built-in PDF font, so it needs no file and is not embedded.
              bf = BaseFont.createFont("Helvetica", BaseFont.WINANSI, BaseFont.NOT_EMBEDDED); 
              cb = writer.getDirectContent(); 
              // A 50x50 placeholder that each page's footer references and onCloseDocument fills
              // with the total page count.
              template = cb.createTemplate(50, 50);
             }catch(DocumentException de) {} 
             catch(IOException ioe) {} 
        } 

    // we override the onEndPage method 
        
        public void onEndPage(PdfWriter writer, Document document) { 

            //Pozicije potpisa na stranicu 

         	String potpis = "Example Corp Software";

         	// The signature text is drawn in 4-point type, centred at x=24, y=14 near the
         	// bottom-left corner.
         	cb.beginText(); 
         	cb.setFontAndSize( bf, 4);
         	cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0); 

            int pageN = writer.getPageNumber(); 
            String text = "Strana   " + pageN + "  /  "; 

            cb.setFontAndSize(bf, 8); 
        	// Right-aligned so the text ends at x=534, where the template with the total is then
        	// placed, giving "Strana 2  /  5".
        	cb.showTextAligned(Element.ALIGN_RIGHT,text, 534,18, 0); 
        	cb.endText(); 
        	cb.addTemplate(template, 534,18); 
        } 
        
        // we override the onCloseDocument method 
        public void onCloseDocument(PdfWriter writer, Document document) { 	 
            template.beginText(); 
            template.setFontAndSize(bf, 8); 
            // At close the writer's page number is already one past the last page, so subtracting
            // 1 gives the total; after 5 pages it returns 6 and the template shows 5.
            template.showText(String.valueOf(writer.getPageNumber() - 1)); 
            template.endText(); 
        } 
    } 
    
    /**
     * Fills tpartner_nazpart and tpartner_oib for w_tekuci_partner. When no row matches, the name
     * is replaced with a message and the OIB is cleared. Always returns true.
     */
    private boolean  citaj_partnera() {
        try {

    		String sql = "select "+
    			            "*  "+
					        "from tpartner  "+
					        "where poduzece = ? "+
					        " and   sifpart =  ?"+
    			            " order by sifpart";
    		
    		//		 read all records given by sql  
    		PreparedStatement  stmt_read = con.prepareStatement(sql);
    		stmt_read.setString(1, w_poduzece.trim());
    		// The partner code is bound as an int, while the company is bound as a trimmed string.
    		stmt_read.setInt(2, w_tekuci_partner);
    		ResultSet  rs           = stmt_read.executeQuery();
    		
    		if ( rs.next() ) {
    			try {
    				tpartner_nazpart = (Fun.myGetString( rs, "nazpart1" )).trim(); 
    				tpartner_oib     = (Fun.myGetString( rs, "oib"      )).trim();
    			} catch (Exception sqle) {
    				// When reading the row fails, only the name is replaced, and tpartner_oib
    				// keeps whatever value the previous lookup left.
    				tpartner_nazpart = "Nema partnera";	
    			}
    		} else {
    			tpartner_nazpart = "Nije našao partnera";	    		    
    			tpartner_oib     = "";
    		}

    		rs.close();
    		stmt_read.close(); 
        } catch ( Exception sqle ) {
    		   // A failed query is only printed, leaving both partner fields as the previous
    		   // lookup set them.
    		   sqle.printStackTrace();
    		   System.out.println(sqle.getMessage());	      
        }


	   return true;
   }
    
    private boolean  citaj_trgovinu() {
        try {

    		String sql = "select "+
    			          "t1.poduzece, "+ 
                          "t1.siftrg  , "+ 
                          "t1.sifpart , "+
    			          "t2.nazpart1  "+ 
					   " from ttrgovin t1 ,tpartner t2 "+
					   "where t1.poduzece = ? "+
    			       "and   t1.siftrg   = ? "+ 
    			       "and   t1.poduzece = t2.poduzece" +
                       " and   t1.sifpart = t2.sifpart "+
    			       " order by 1,2";
    		
    		//		 read all records given by sql  
    		PreparedStatement  stmt_read = con.prepareStatement(sql);
    		stmt_read.setString(1, w_poduzece.trim());
    		stmt_read.setString(2, w_trgovina.trim());
    		ResultSet  rs           = stmt_read.executeQuery();
    		
    		if ( rs.next() ) {
    			try {
    				// Names are cut to 35 characters; a shorter name makes substring throw, and
    				// the catch stores the full name instead.
    				w_naztrg = (rs.getString(4)).substring(0,35); 
    			} catch (Exception sqle) {
    				w_naztrg = rs.getString(4);	
    			}
    		} else {
    			// No store row, or no partner joined to it, puts a fixed message in w_naztrg.
    			w_naztrg = "Trgovina misteriozno nestala!";	    		    
    		}

    		rs.close();
    		stmt_read.close(); 
        } catch ( Exception sqle ) {
    		   sqle.printStackTrace();
    		   System.out.println(sqle.getMessage());	      
        }


	   return true;
   }
    
    private double citaj_marzu(long p_sifart) {
	   return 0;
   }


}
