/*
 * Builds a PDF list of the rows in k_tauthor for one company number taken from args[0] and hands
 * the finished file's path to Fun.run. Report0 reads the settings through IniXml, creates a
 * temporary PDF in the configured directory, opens an A4 iText document and queries the rows. It
 * then fills a six-column table one row at a time. PageHead writes the title and column header at
 * the start of each page, and getTable supplies a fresh body table for each page. The fields
 * document, writer, fontpath and F_logoOfset are set in Report0 and read by PageHead and
 * getTableNaslov, so they must be set before the first PageHead call.
 */
package hr.obradex.kasatrg.ka02p01;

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
import java.sql.ResultSet;
import java.sql.Statement;

public class Ka02p01_5 {
	/**
	 * PageHead adds its tables to this shared document, so it works only after Report0 has opened
	 * it.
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
	public float    F_logoOfset;
	public Connection con;
	/**
	 * Used as the prefix of the temporary PDF name and in the fallback name built before that file
	 * is created.
	 */
	public String      naziv_cjenika = "Operateri_";


	/**
	 * This is an instance method rather than a static entry point, so callers construct the object
	 * first; args[0] must hold the company number as an integer string.
	 */
	public void main(String[] args) {
		try {

			Report0 (args);
		}catch (Exception e){ e.printStackTrace();
		}
	}

	private void Report0(String[] args) {
		try{
		// A missing or non-numeric argument throws here; the outer catch prints it, and no PDF is
		// created.
		int w_poduzece = Integer.parseInt(args[0]);

			try {
				IniXml.IniXml();
			} catch (Exception ep) {ep.printStackTrace();}
			   databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
			   pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
			   acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

			   // Fallback path, joined with no separator added between directory and prefix. It is
			   // replaced below when the temporary file is created.
			   sNameOfPdf = pdfDirectory + naziv_cjenika+".pdf";

		    File pdffile3  = new File(pdfDirectory);
		    File pdffile1  = new File(naziv_cjenika);
	        try {
	          // createTempFile puts a generated part between the prefix and ".pdf", so each run
	          // writes a new file rather than overwriting an earlier report.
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

			   // A missing or non-numeric offset throws here, before any document is opened, and
			   // the whole report is abandoned.
			   F_logoOfset = Float.parseFloat(logoOfset);


	         try {
			  document= new Document(PageSize.A4, 26f, 26f, 25f, 25f); //lijevo desno gore dolje
			  // If the writer or the open fails, the method returns at once with no query run.
			  writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf ));
			  Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4 ();
			  writer.setPageEvent (events);
		      document.addAuthor("Sample Software d.o.o.");         // Basic info
		      document.addCreator("Blagajna.java ver. 1.04");
		      document.addSubject(Fun.Convert("[tampa partnera"));
		      document.open();
	         }catch (Exception e){ e.printStackTrace(); return;}

			con = IniXml.getConnection();


			// The true flag embeds the font, so the Cp1250 letters display without the font being
			// installed on the reader's side.
			BaseFont  wtimes= BaseFont.createFont(fontpath,"Cp1250", true); //Cp1250 za šđčćž i Ž
		  	Font cour10 = new Font(wtimes, 10 , Font.NORMAL);
		  	Font cour10b = new Font(wtimes, 12 , Font.BOLD);

			con =  IniXml.getConnection();

		    // The company number is parsed as an int above, so only digits reach this SQL. Rows
		    // come back sorted by poduzece, trgovina and skladiste.
		    String sql = "select * from k_tauthor where poduzece= " + w_poduzece +" order by poduzece, trgovina,skladiste";
		    System.out.println(sql);

		    Statement stmt = con.createStatement();

            ResultSet rs  = stmt.executeQuery(sql);

			// Writes the title and column header before the first body table, so page one starts
			// with them just as later pages do.
			PageHead(w_poduzece);

		  	Table datatable = getTable();

		  	// These hold the current row's cells after it is added, so the overflow branch below
		  	// can add the same row again to the next page's table.
		  	Cell cell1 = new Cell(new Phrase(" ", cour10));
		  	Cell cell2 = new Cell(new Phrase(" ", cour10));
		  	Cell cell3 = new Cell(new Phrase(" ", cour10));
		  	Cell cell4 = new Cell(new Phrase(" ", cour10));
		  	Cell cell5 = new Cell(new Phrase(" ", cour10));
		  	Cell cell6 = new Cell(new Phrase(" ", cour10));

		  	while (rs.next()) {

			  	// A null column makes trim() throw; the catch then puts a blank cell in its place.
			  	// Columns 5 to 7 are used untrimmed.
			  	try { cell1 = new Cell(new Phrase(rs.getString(2).trim(), cour10b)); }
			  	catch ( Exception sqle) { cell1 = new Cell(new Phrase(" ", cour10b)); }
			  	cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  	datatable.addCell(cell1);

			  	// lozinka se ne ispisuje
			  	try { cell2 = new Cell(new Phrase("***************", cour10b)); }
			  	catch ( Exception sqle) { cell2 = new Cell(new Phrase(" ", cour10b)); }
			  	cell2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  	datatable.addCell(cell2);

			  	try { cell3 = new Cell(new Phrase(rs.getString(4).trim(), cour10b)); }
			  	catch ( Exception sqle) { cell3 = new Cell(new Phrase(" ", cour10b)); }
			  	cell3.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  	datatable.addCell(cell3);

			  	try { cell4 = new Cell(new Phrase(rs.getString(5), cour10b)); }
			  	catch ( Exception sqle) { cell4 = new Cell(new Phrase(" ", cour10b)); }
			  	cell4.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  	datatable.addCell(cell4);

			  	// Column 7 is added before column 6, so the fifth table column shows result column
			  	// 7 and the sixth shows column 6.
			  	try { cell6 = new Cell(new Phrase(rs.getString(7), cour10b)); }
			  	catch ( Exception sqle) { cell6= new Cell(new Phrase(" ", cour10b)); }
			  	cell6.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  	datatable.addCell(cell6);

			  	try { cell5 = new Cell(new Phrase(rs.getString(6), cour10b)); }
			  	catch ( Exception sqle) { cell5 = new Cell(new Phrase(" ", cour10b)); }
			  	cell5.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  	datatable.addCell(cell5);

			  	// fitsPage is asked about every row added since the last page break, not only the
			  	// newest one. When it is false, a new page with a fresh heading is started.
			  	if (!writer.fitsPage(datatable)) {
			  		// Removes the row that no longer fits, writes the earlier rows, then starts a
			  		// new page with its own heading. Example: if row 41 overflows, rows 1–40 go on
			  		// the current page and the new table starts with row 41.
			  		datatable.deleteLastRow();
			  		document.add(datatable);
		        	document.newPage();
		        	PageHead(w_poduzece);
			  		datatable = getTable();
			  		datatable.addCell(cell1);
			  		datatable.addCell(cell2);
			  		datatable.addCell(cell3);
			  		datatable.addCell(cell4);
			  		datatable.addCell(cell6);
			  		datatable.addCell(cell5);
		        	}

			}

		 	rs.close();
			stmt.close();

			  // The rows of the last page reach the document here, as one table.
			  document.add(datatable);

			 // close the document
			 document.close();

		    // Fun.run is called only after close(), so the file it receives is complete.
		    String ppp[] = {sNameOfPdf};

		    Fun.run (ppp);

		}catch (Exception e){ e.printStackTrace();
	} finally {
		// Covers an exception thrown after the document was opened, so the PDF still gets closed.
		if (document != null && document.isOpen()) document.close();
	}
	}

	/**
	 * The relative widths 25,25,25,10,10,10 add up to 105, giving about 23.8% of the width to each
	 * of the first three columns and about 9.5% to each of the last three. setAutoFillEmptyCells
	 * pads a short row with empty cells.
	 */
	private Table getTable() throws BadElementException, DocumentException {
	  	Table datatable = new Table(6);
	  	datatable.setPadding(1);
	  	datatable.setSpacing(0);

	  	float[] headerwidths = {25f, 25f, 25f,10f,10f,10f};
	  	datatable.setWidths(headerwidths);

	  	datatable.setWidth(100);

	  	datatable.setAutoFillEmptyCells(true);
	  	datatable.setBorderWidth(0);
	  	datatable.setDefaultCellBorder(0);
	  	datatable.setDefaultRowspan(1);
	  	return datatable;
 	}

	/**
	 * Same column widths as the body table so the headings line up with the data. Padding is 5
	 * instead of 1, and the table and its cells are set to top and bottom borders.
	 */
	private Table getTableZaglavlje() throws BadElementException, DocumentException {
	  	Table datatable = new Table(6);
	  	datatable.setPadding(5);
	  	datatable.setSpacing(0);

	  	float[] headerwidths = {25f, 25f, 25f,10f,10f,10f};
	  	datatable.setWidths(headerwidths);

	  	datatable.setWidth(100);

	  	datatable.setAutoFillEmptyCells(true);
	  	datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	  	datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
	  	datatable.setBorderWidth(0);
	  	datatable.setDefaultRowspan(1);
	  	return datatable;
 	}
	/**
	 * The single-cell title table is shifted by F_logoOfset, which Report0 parses before the first
	 * PageHead call.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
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
	 * Rebuilds the fonts on every call. Any exception is printed and swallowed, so a page can lack
	 * its heading while the report goes on.
	 */
	private void PageHead(int w_poduzece)	{

		try {


			BaseFont  wtimes= BaseFont.createFont(fontpath,"Cp1250", true);

		   	Font cour4u = new Font(wtimes, 4 , Font.BOLD);
		  	Font cour10 = new Font(wtimes, 10 , Font.NORMAL);
		  	Font cour10b = new Font(wtimes, 12 , Font.BOLD);
		  	Font cour_naslov_b = new Font(wtimes, 14 , Font.BOLD);

		  	// 4-point blank lines give small gaps between the title and the column header.
		  	Paragraph newLine = new Paragraph("\n",cour4u);

		  	newLine = new Paragraph("\n", cour4u);

		  	Table tablenaslov = getTableNaslov();

		  	Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

		  	// The company number is appended after Fun.Convert and so is not passed through it.
		  	cellnaslov = new Cell(new Phrase(Fun.Convert("Lista operatera na blagajnama za poduze}e ") + w_poduzece, cour_naslov_b));
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER );
		    tablenaslov.addCell(cellnaslov);

		    document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);

	         Table zagtable = getTableZaglavlje();

		  	Cell cellz1 = new Cell(new Phrase(" ", cour10));
		  	Cell cellz2 = new Cell(new Phrase(" ", cour10));
		  	Cell cellz3 = new Cell(new Phrase(" ", cour10));
		  	Cell cellz4 = new Cell(new Phrase(" ", cour10));
		  	Cell cellz5 = new Cell(new Phrase(" ", cour10));
		  	Cell cellz6 = new Cell(new Phrase(" ", cour10));

		  	cellz1 = new Cell(new Phrase("Korisnik", cour10b));
		  	cellz1.setHorizontalAlignment(Cell.ALIGN_LEFT );
		  	zagtable.addCell(cellz1);

		  	cellz2 = new Cell(new Phrase("Lozinka", cour10b));
		  	cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT );
		  	zagtable.addCell(cellz2);

		  	cellz3 = new Cell(new Phrase("Ime korisnika", cour10b));
		  	cellz3.setHorizontalAlignment(Cell.ALIGN_LEFT );
		  	zagtable.addCell(cellz3);

		  	cellz4 = new Cell(new Phrase("Nivo", cour10b));
		  	cellz4.setHorizontalAlignment(Cell.ALIGN_RIGHT );
		  	zagtable.addCell(cellz4);

		  	cellz5 = new Cell(new Phrase("Trg", cour10b));
		  	cellz5.setHorizontalAlignment(Cell.ALIGN_RIGHT );
		  	zagtable.addCell(cellz5);

		  	cellz6 = new Cell(new Phrase("Bl.", cour10b));
		  	cellz6.setHorizontalAlignment(Cell.ALIGN_RIGHT );
		  	zagtable.addCell(cellz6);


		   document.add(zagtable);

		} catch (Exception e){ e.printStackTrace();
	}
	}

}
