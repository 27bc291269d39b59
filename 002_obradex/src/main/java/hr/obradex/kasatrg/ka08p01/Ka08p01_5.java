/*
 * Writes a PDF list of one company's goods groups and opens it. Report0 reads the settings through
 * IniXml and makes a uniquely named temporary .pdf in the configured folder. It opens an iText
 * Document on that file with page events from Fun, then runs a left join of trobgrup to k_tgrupa
 * ordered by group code. Each result row becomes five cells, and when the table no longer fits,
 * the overflowing row moves to a new table after a page break and a fresh PageHead. The three
 * table builders differ only in column count, padding, borders and offset.
 */
package hr.obradex.kasatrg.ka08p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * [tampa robnih grupa: PDF list of the trobgrup rows of the company in args[0], with the columns
 * of the Ka08p01 list, opened with Fun.run when done.
 */
public class Ka08p01_5 {
	/**
	 * Shared by Report0 and PageHead, so PageHead can only write once Report0 has opened the
	 * document.
	 */
	Document document = null;
	PdfWriter writer;
	public String databaseDirectory ="";
	public String sNameOfPdf ="";
	public String    acrobatpath="";
	public String     pdfDirectory ="";
	public String     dbDriver ="";
	public String    dbUrl ="";
	public String     dbUser ="";
	public String    dbPassword ="";
	public String    logoFile ="";
	public String   logoX ="";
	public String   logoY ="";
	public String   logoposX ="";
	public String    logoposY ="";
	public String    logoOfset ="";
	public String    fontpath ="";
	/**
	 * Parsed from logoOfset in Report0 before the document is created, so a non-numeric setting
	 * ends the report there; getTableNaslov uses it as the offset of the title table.
	 */
	public float    F_logoOfset;
	public Connection con;
	/**
	 * Prefix of the temporary file name; createTempFile adds a generated part, so repeated runs do
	 * not write to the same file.
	 */
	public String      naziv_cjenika = "RobneGrupe_";
	/**
	 * kolone and naslovi run in parallel: index i names both the result column and its header, and
	 * indexes 1 and 3, the two name columns, are left-aligned while the rest are right-aligned.
	 */
	String[] kolone = {"sifrogr", "nazrogr", "sifgr", "nazgr", "rabat"};
	String[] naslovi = {"[ifra", "Naziv robne grupe", "Grupa", "Naziv grupe", "Rabat"};


	public static void main(String[] args) {
		try {

			// args[0] must hold the company number as an integer string.
			new Ka08p01_5().Report0 (args);
		}catch (Exception e){ e.printStackTrace();
		}
	}

	/**
	 * Builds the goods group list PDF for the company in args[0].
	 */
	private void Report0(String[] args) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try{
		// A missing or non-numeric args[0] jumps to the outer catch, so no file is written or
		// opened.
		int w_poduzece = Integer.parseInt(args[0]);

			try {
				IniXml.IniXml();
			} catch (Exception ep) {ep.printStackTrace();}
			   databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
			   pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
			   acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

			   // Fallback path, kept only when createTempFile below throws; otherwise it is
			   // replaced by the temporary file's canonical path.
			   sNameOfPdf = pdfDirectory + naziv_cjenika+".pdf";

		    File pdffile3  = new File(pdfDirectory);
		    File pdffile1  = new File(naziv_cjenika);
	        try {
	          pdffile1 = File.createTempFile( naziv_cjenika, ".pdf" , pdffile3 );
	            sNameOfPdf = pdffile1.getCanonicalPath();
	          } catch( Exception sqle ) {
	        	  sqle.printStackTrace();
	            System.out.println( sqle.getMessage() );
	          }

			   logoFile = IniXml.opcije.get("logoFile", "mujo");
			   logoX = IniXml.opcije.get("logoX", "mujo");
			   logoY = IniXml.opcije.get("logoY", "mujo");
			   logoposX = IniXml.opcije.get("logoposX", "mujo");
			   logoposY = IniXml.opcije.get("logoposY", "mujo");
			   logoOfset = IniXml.opcije.get("logoOfset", "mujo");

			   fontpath = IniXml.opcije.get("fontpath", "mujo");

			   F_logoOfset = Float.parseFloat(logoOfset);


	         try {
			  document= new Document(PageSize.A4, 26f, 26f, 25f, 25f); //lijevo desno gore dolje
			  // The writer and the page events from Fun are attached before open(), so they apply
			  // from the first page on.
			  writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf ));
			  Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4 ();
			  writer.setPageEvent (events);
		      document.addAuthor("Sample Software d.o.o.");         // Basic info
		      document.addCreator("Blagajna.java ver. 1.04");
		      document.addSubject(Fun.Convert("[tampa robnih grupa"));
		      document.open();
	         }catch (Exception e){ e.printStackTrace();}

			con = IniXml.getConnection();


			// The third argument embeds the font in the PDF; if fontpath cannot be loaded, the
			// exception ends the report through the outer catch.
			BaseFont  wtimes= BaseFont.createFont(fontpath,"Cp1250", true); //Cp1250 za šđčćž i Ž
		  	Font cour10 = new Font(wtimes, 10 , Font.NORMAL);
		  	Font cour10b = new Font(wtimes, 12 , Font.BOLD);

			con =  IniXml.getConnection();

		    // The left join keeps groups whose sifgr has no k_tgrupa row for the same company, so
		    // nazgr is null and prints blank; order by 1 sorts by sifrogr.
		    String sql = " select t1.sifrogr, t1.nazrogr, t1.sifgr, t1.rabat, t2.nazgr from trobgrup t1 "
		    		+ " left join k_tgrupa t2 on t1.poduzece = t2.poduzece and t1.sifgr = t2.sifgr "
		    		+ " where t1.poduzece = ? order by 1";
		    System.out.println(sql);

		    stmt = con.prepareStatement(sql);
		    stmt.setInt(1, w_poduzece);

            rs  = stmt.executeQuery();

			// The first page heading is written before any data table is added.
			PageHead(w_poduzece);

		  	Table datatable = getTable();

		  	Cell cell1 = new Cell(new Phrase(" ", cour10));
		  	// red keeps the cells of the current row so they can be added again after a page
		  	// break.
		  	Cell[] red = new Cell[kolone.length];

		  	while (rs.next()) {

			  	// Columns by name, as in Ka08p01: sifrogr, nazrogr, sifgr, nazgr, rabat. A missing
			  	// or null value (a group with no k_tgrupa row) gives a blank cell.
			  	for (int i = 0; i < kolone.length; i++) {
			  		// getString returns null for SQL NULL, and trim then throws, which the catch
			  		// turns into a one-space cell; cour10b is 12-point bold, the same font as the
			  		// header row.
			  		try { cell1 = new Cell(new Phrase(rs.getString(kolone[i]).trim(), cour10b)); }
			  		catch ( Exception sqle) { cell1 = new Cell(new Phrase(" ", cour10b)); }
			  		if (i == 1 || i == 3) cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  		else cell1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  		datatable.addCell(cell1);
			  		red[i] = cell1;
			  	}

			  	// fitsPage tests the table with the new row in it. If the row overflows, it is
			  	// deleted, the rest is written, a new page gets its own heading, and the saved
			  	// cells open the next table: if row 60 overflows, page 1 holds rows 1 to 59 and
			  	// page 2 starts with row 60.
			  	if (!writer.fitsPage(datatable)) {
			  		datatable.deleteLastRow();
			  		document.add(datatable);
		        	document.newPage();
		        	PageHead(w_poduzece);
		        	datatable = getTable();
		        	for (int i = 0; i < red.length; i++) datatable.addCell(red[i]);
		        	}

			}


			  // Writes the rows left after the last page break; close must follow so the file is
			  // complete before Fun.run opens it.
			  document.add(datatable);

			 // close the document
			 document.close();

		    String ppp[] = {sNameOfPdf};

		    // The finished file path is handed to Fun.run as a one-element command.
		    Fun.run (ppp);

		}catch (Exception e){ e.printStackTrace();
	} finally {
		// Each resource is closed on every path; the document is closed here only if an exception
		// left it open.
		try { if (rs != null) rs.close(); } catch (Exception e) { e.printStackTrace(); }
		try { if (stmt != null) stmt.close(); } catch (Exception e) { e.printStackTrace(); }
		try { if (document != null && document.isOpen()) document.close(); } catch (Exception e) { e.printStackTrace(); }
	}
	}

	/**
	 * Five columns, in the order of kolone.
	 */
	private Table getTable() throws BadElementException, DocumentException {
	  	// Relative widths 10/40/10/30/10 add up to 100 and are spread over the full width, since
	  	// setWidth takes a percentage.
	  	Table datatable = new Table(5);
	  	datatable.setPadding(1);
	  	datatable.setSpacing(0);

	  	float[] headerwidths = {10f, 40f, 10f, 30f, 10f};
	  	datatable.setWidths(headerwidths);

	  	datatable.setWidth(100);

	  	// A borderless data table with 1-point padding; autoFillEmptyCells fills out a row that is
	  	// not complete.
	  	datatable.setAutoFillEmptyCells(true);
	  	datatable.setBorderWidth(0);
	  	datatable.setDefaultCellBorder(0);
	  	datatable.setDefaultRowspan(1);
	  	return datatable;
 	}

	private Table getTableZaglavlje() throws BadElementException, DocumentException {
	  	// Same widths as getTable, so the header columns line up with the data; it differs only in
	  	// 5-point padding and top and bottom cell borders.
	  	Table datatable = new Table(5);
	  	datatable.setPadding(5);
	  	datatable.setSpacing(0);

	  	float[] headerwidths = {10f, 40f, 10f, 30f, 10f};
	  	datatable.setWidths(headerwidths);

	  	datatable.setWidth(100);

	  	datatable.setAutoFillEmptyCells(true);
	  	datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	  	datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
	  	datatable.setBorderWidth(0);
	  	datatable.setDefaultRowspan(1);
	  	return datatable;
 	}
	private Table getTableNaslov() throws BadElementException, DocumentException {
	  	// A single full-width column for the title, with the logoOfset setting as the space above
	  	// it.
	  	Table datatable = new Table(1);
	  	datatable.setPadding(1);
	  	datatable.setSpacing(0);
	  	datatable.setOffset(F_logoOfset);

	  	float[] headerwidths = {100f};
	  	datatable.setWidths(headerwidths);

	  	datatable.setWidth(100);

	  	datatable.setAutoFillEmptyCells(true);
	  	datatable.setBorderWidth(0);
	  	datatable.setDefaultCellBorder(0);
	  	datatable.setDefaultRowspan(1);
	  	return datatable;
 	}


	/**
	 * Writes the title, two small blank lines and the column header row.
	 */
	private void PageHead(int w_poduzece)	{

		// Any failure in here, including a font that will not load, is only printed, so Report0
		// goes on and that page gets no heading or only part of one.
		try {


			BaseFont  wtimes= BaseFont.createFont(fontpath,"Cp1250", true);

		   	Font cour4u = new Font(wtimes, 4 , Font.BOLD);
		  	Font cour10 = new Font(wtimes, 10 , Font.NORMAL);
		  	Font cour10b = new Font(wtimes, 12 , Font.BOLD);
		  	Font cour_naslov_b = new Font(wtimes, 14 , Font.BOLD);

		  	// A newline in a 4-point font, so the two blank lines added below leave only a small
		  	// gap.
		  	Paragraph newLine = new Paragraph("\n",cour4u);

		  	Table tablenaslov = getTableNaslov();

		  	// The company number is appended to the converted title, so company 5 ends the title
		  	// with 5.
		  	Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Lista robnih grupa za poduze}e ") + w_poduzece, cour_naslov_b));
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER );
		    tablenaslov.addCell(cellnaslov);

		    document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);

	         Table zagtable = getTableZaglavlje();

		  	for (int i = 0; i < naslovi.length; i++) {
		  		Cell cellz1 = new Cell(new Phrase(Fun.Convert(naslovi[i]), cour10b));
		  		if (i == 1 || i == 3) cellz1.setHorizontalAlignment(Cell.ALIGN_LEFT );
		  		else cellz1.setHorizontalAlignment(Cell.ALIGN_RIGHT );
		  		zagtable.addCell(cellz1);
		  	}


		   document.add(zagtable);

		} catch (Exception e){ e.printStackTrace();
	}
	}

}
