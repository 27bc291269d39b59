/*
 * Builds a PDF list of PLU rows from k_tplu for one company and store, then passes the finished
 * file to Fun.run. The constructor reads paths from IniXml options and filter values from args,
 * creates a temporary PDF, opens the document and calls Report0. Report0 runs a parameterized
 * query and writes a heading block through PageHead. It then adds one nine-column table per row
 * and repeats the heading whenever a row would not fit on the page. Report0, PageHead, GetNazivOJ
 * and read_chk all reassign the shared con field from IniXml.getConnection. A BMException from the
 * report is handled in the constructor, which closes the document, deletes the file and shows the
 * message.
 */
package hr.obradex.kasatrg.ka09p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

public class Ka09p01_5 {
	
	
	/**
	 * Created and opened in the constructor before Report0 runs; Report0 and PageHead add content
	 * to it and call newPage through these two fields.
	 */
	Document document = null;
	PdfWriter writer;

	String databaseDirectory="";
	String sNameOfPdf   ="";
	String acrobatpath  ="";
	String pdfDirectory ="";
	String dbDriver     ="";
	String dbUrl        ="";
	String dbUser       ="";
	String dbPassword   ="";
	String dateFormat   ="";
	String logoFile     ="";
	String logoX        ="";
	String logoY        ="";
	String logoposX     ="";
	String logoposY     ="";
	String logoposXr    ="";
	String logoposYr    ="";
	String logoOfset    ="";
	String fontpath     ="";
	String fontpathb    ="";
	
	
	/**
	 * Parsed from logoOfset in the constructor outside any try, so a value Float.parseFloat
	 * rejects makes the constructor throw NumberFormatException.
	 */
	float F_logoOfset=0;
	
	Connection con = null;
	/**
	 * Prefix for the temporary PDF name; File.createTempFile needs at least three characters, and
	 * this has four.
	 */
	String naziv_liste   = "PLU_";
	/**
	 * Filled from args[0]..args[6]; w_poduzece and w_trgovina are concatenated directly into the
	 * SQL text, not bound as parameters.
	 */
	String w_poduzece    = "0";
	String w_nivo        = "0";
	String w_skladiste   = "0";
	String w_trgovina    = "0";
	String w_godina      = "0";
	String w_status      = "0";
	String w_operater    = "0";
	
	/**
	 * Set by read_chk from column 5 of the first tchk row; stays 0 when there is no row or the
	 * value does not parse.
	 */
	public int w_konto8     = 0;

	String stdateFormat = "dd.MM.yyyy";

	
	/**
	 * args must hold at least 15 entries: 0-6 identify company, level, warehouse, store, year,
	 * status and operator, 7-12 are the three bound ranges, 13 is SQL appended to the query, and
	 * 14 selects the range column.
	 */
	public Ka09p01_5(String[] args) {
		
		try {
			// A failure here is only printed; the option reads below still run.
			IniXml.IniXml();
		}catch (Exception ep) {
			ep.printStackTrace();
		}	
		
		databaseDirectory=  IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory     =  IniXml.opcije.get("pdfDirectory"     , "mujo");
		acrobatpath      =  IniXml.opcije.get("acrobatpath"      , "mujo");
		dbDriver         =  IniXml.opcije.get("dbDriver"         , "mujo");
		w_poduzece       =  args[0];
		w_nivo           =  args[1];
		w_skladiste      =  args[2];
		w_trgovina       =  args[3];
		w_godina         =  args[4];
		w_status         =  args[5];
		w_operater       =  args[6];
		
		
		sNameOfPdf=pdfDirectory + naziv_liste + ".pdf";
		
		File pdffile3 =new File(pdfDirectory);
		File pdffile1 =new File(naziv_liste);
		try {
			// The file name becomes the prefix, a generated number and ".pdf", so separate runs do
			// not overwrite each other; if creation fails, sNameOfPdf keeps pdfDirectory +
			// "PLU_.pdf".
			pdffile1 =File.createTempFile(naziv_liste, ".pdf",pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		logoFile  =  IniXml.opcije.get("logoFile"    ,"mujo");
		logoX     =  IniXml.opcije.get("logoX"       ,"mujo");
		logoY     =  IniXml.opcije.get("logoY"       ,"mujo");
		logoposX  =  IniXml.opcije.get("logoposX"    ,"mujo");
		logoposY  =  IniXml.opcije.get("logoposY"    ,"mujo");
		logoposXr =  IniXml.opcije.get("logoposXr"   ,"mujo");
		logoposYr =  IniXml.opcije.get("logoposYr"   ,"mujo");
		logoOfset =  IniXml.opcije.get("logoOfset"   ,"mujo");
		fontpath  =  IniXml.opcije.get("fontpath"    ,"mujo");
		fontpathb =  IniXml.opcije.get("fontpathb"   ,"mujo");
		
		
		F_logoOfset=Float.parseFloat(logoOfset);
		
		FileOutputStream fos = null;
		try {
			
			// A4 with 26 pt left and right margins and 25 pt top and bottom margins.
			document =new Document(PageSize.A4, 26, 26, 25, 25);

			fos = new FileOutputStream(sNameOfPdf);
			writer =PdfWriter.getInstance(document, fos);
			
			// Registered before document.open so the page events also apply to the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			
			document.addAuthor("Acme Software");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("PLU-ovi");

			// The document must be open before Report0 adds tables to it.
			document.open();
			
			Report0(args);
			
			
			// Closed before Fun.run so the PDF is complete on disk when it is handed over.
			document.close();
			
			String[] ppp= new String[1];
			 ppp[0] = sNameOfPdf;
			 Fun.run(ppp);
			
		}catch (BMException ep) {
			try { document.close(); } catch (Exception ce) { }
			try { if (fos != null) fos.close(); } catch (Exception ce) { }
			new File(sNameOfPdf).delete();
			Fun.ErrDialog(null,ep.getMessage());
		
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	
	}



	/**
	 * Collects rows that match the store, the chosen PLU or sifart range, and the sifpor and
	 * sifodj ranges, then writes one table per row under a repeated page heading. Every failure
	 * leaves as BMException.
	 */
	private void Report0(String[] args) throws BMException {

		
		String w_plu       = "";
		String w_opis      = "";
		double w_cijena    = 0;
		double w_cijena2   = 0;
		int w_sifodj       = 0;
		int w_sifpor       = 0;
		String w_ambalaza  = ""; 
		double w_pet       = 0;
		int w_sifart       = 0;


		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {

			String w_filter = "";
			con = IniXml.getConnection();

			String w_where = "";
			
			// args[14] equal to 1 filters on sifart; any other number filters on plu as text; a
			// non-numeric value throws, which the catch at the end turns into BMException.
			if(Integer.parseInt(args[14].trim())==1) {
				// sifart is an int column; the screen's upper bound 999999999999999 fits only numeric.
				w_where = " and cast(t1.sifart as numeric) between cast(? as numeric) and cast(? as numeric)";
			}else {
				w_where = " and t1.plu between ? and ?";
			}
			
			// Placeholder order is fixed: 1-2 take the first range from args[7..8], 3-4 the sifpor
			// range from args[9..10], and 5-6 the sifodj range from args[11..12].
			w_where += " and t1.sifpor between cast(? as numeric) and cast(? as numeric)";
			w_where += " and t1.sifodj between cast(? as numeric) and cast(? as numeric) ";
			

			String strsql = "";
			strsql =  "select       t1.plu      " +
					  ",     t1.opis     " +
					  ",     t1.cijena   " +
					  ",     t1.cijena2  " +
					  ",     t1.sifodj   " +
					  ",     t1.sifpor   " +
					  ",     t1.ambalaza " +
					  ",     t1.sifart   " +
					  ",     t1.pet        " +
					  "from k_tplu t1" +
					  "  where t1.poduzece = " + w_poduzece +
					  "   and t1.siftrg   = " + w_trgovina + w_where;
			// args[13] is appended as is after the last condition, so it must be SQL that can
			// follow the where clause, or empty.
			strsql += args[13];

			
			Fun.MyDebug(strsql);
			 
			con = IniXml.getConnection();
			
			BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb  = BaseFont.createFont(fontpathb, "Cp1250", true);
			

			Font times8    = new Font(wtimes,  8, Font.NORMAL);
			Font times8b   = new Font(wtimesb,  8, Font.BOLD  );

			read_chk();

			// A scroll-insensitive result set is needed because the empty check below consumes the
			// first row and beforeFirst then rewinds.
			stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, args[7]);
			stmt.setString(2, args[8]);
			stmt.setString(3, args[9]);
			stmt.setString(4, args[10]);
			stmt.setString(5, args[11]);
			stmt.setString(6, args[12]);
			rs = stmt.executeQuery();

			// An empty result ends the report with this message, which the constructor shows after
			// deleting the file.
			if(!rs.next()){
				
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
				
			}else{
				
				// Rewinding lets the loop below start at the row already read by the check.
				rs.beforeFirst();
				Cell cell = null;
				Table datatable = null;

				// The heading is written once here and again after each page break inside the
				// loop.
				PageHead();

				while (rs.next()) {
					

					w_plu       = Fun.myGetString(rs, "plu");
					w_opis      = Fun.myGetString(rs, "opis");
					w_cijena    = Fun.myGetDouble(rs, "cijena");
					w_cijena2   = Fun.myGetDouble(rs, "cijena2");
					w_sifodj    = Fun.myGetInt(rs, "sifodj");
					w_sifpor    = Fun.myGetInt(rs, "sifpor");
					w_ambalaza  = Fun.myGetString(rs, "ambalaza");
					w_pet       = Fun.myGetDouble(rs, "pet");
					w_sifart    = Fun.myGetInt(rs, "sifart");
					
					

					// INIT TABLE za podatke
					datatable = getTable();

					//PLU
					cell = new Cell(new Phrase(w_plu.trim(), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
										
					//opis
					cell = new Cell(new Phrase(w_opis, times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					//cijena
					cell = new Cell(new Phrase(""+w_cijena, times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
										
					//cijena2
					cell = new Cell(new Phrase(""+w_cijena2, times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					//odjel
					cell = new Cell(new Phrase(""+w_sifodj, times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					//porez
					cell = new Cell(new Phrase(""+w_sifpor, times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					//ambalaza
					cell = new Cell(new Phrase(""+w_ambalaza, times8));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);
					
					//pnaknada
					cell = new Cell(new Phrase(""+w_pet, times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					//sifart
					cell = new Cell(new Phrase(""+w_sifart, times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
										
					// When the row table plus a 5 pt margin does not fit in the space left, a new
					// page is started and the heading is redrawn, so each page starts with column
					// headings.
					if (!writer.fitsPage(datatable, 5f))  {
						document.newPage();
						PageHead();
					}
					
					document.add(datatable);

				}
				
				
			}

    	} catch (BMException ep) {
    		// Rethrown with only the message, so a no-data BMException reaches the constructor
    		// unchanged in text.
    		throw new BMException(ep.getMessage());
    		
    	} catch (Exception e) {
    		e.printStackTrace();
    		throw new BMException(e.getMessage());
    	} finally {
    		// Only the result set and statement are closed here; con is left open.
    		try { if (rs != null) rs.close(); } catch (Exception ce) { }
    		try { if (stmt != null) stmt.close(); } catch (Exception ce) { }
    	}

	}

	

	/**
	 * Returns a fresh borderless nine-column table at 100% page width. Relative widths 15,15 and
	 * seven times 10 total 100, so the first two columns take 15% each and the rest 10% each.
	 * Auto-fill pads rows that use fewer than nine columns with empty cells.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(9);

		datatable.setOffset(-6.0f);
		datatable.setCellspacing(5.0f);
		datatable.setPadding(0.0f);
		datatable.setSpacing(2f);
		float[] headerwidths =  new float[]{ 15f,15f,10f,10f,10f,10f,10f,10f,10f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Writes four tables: the unit name with the date, an empty spacer row, the centered title,
	 * and the column headings. Any failure is rethrown as RuntimeException, which Report0 turns
	 * into BMException.
	 */
	private void PageHead() {
		
		try {
			
			BaseFont wtimes       = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb      = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8           = new Font(wtimes, 8, Font.NORMAL);
			Font times8b          = new Font(wtimesb, 8, Font.BOLD);
			Font times10b         = new Font(wtimesb,10, Font.BOLD);
			
			
			//zaglavlje
			Table tablenaslov = getTable();
			Cell cell = null ;
			
	
			// Takes 6 of the 9 columns and the date takes 2, so auto-fill adds one empty cell to
			// complete the row.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina), times8b)); 
			cell.setHorizontalAlignment( Element.ALIGN_LEFT); 
			cell.setColspan(6); 	
			tablenaslov.addCell(cell); 
			
			
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat),times8)); 
			cell.setHorizontalAlignment( Element.ALIGN_RIGHT); 
			cell.setColspan(2); 	
			tablenaslov.addCell(cell); 
			
			document.add(tablenaslov);
			
			tablenaslov = getTable();
			cell = new Cell(new Phrase("", times8b)); 
			cell.setHorizontalAlignment( Element.ALIGN_LEFT); 
			cell.setColspan(5); 	
			tablenaslov.addCell(cell); 
			
			
			document.add(tablenaslov);
			
			
			tablenaslov  = getTable();
			Cell cellnaslov = new Cell(new Phrase("LISTA PLU-ova", times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(8);
			cellnaslov.setLeading(10);
			
			document.add(tablenaslov);
			
			
			Table zagtable1 = getTable();
			Cell cellz = null;

			// A different negative offset from the other tables, which sets the heading row's
			// vertical spacing relative to the title.
			zagtable1.setOffset(-8.0f);

			cellz = new Cell(new Phrase("PLU (artikal)", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			// In iText, border value 2 is Rectangle.BOTTOM, so each heading gets a bottom rule and
			// no other border.
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Naziv PLU-a", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);				
			
			cellz = new Cell(new Phrase("Cijena", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
						
			cellz = new Cell(new Phrase("Cijena1", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Odjel", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
						
			cellz = new Cell(new Phrase("Porez", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Ambalaza", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("P.Naknada", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
						
			cellz = new Cell(new Phrase("\u0160ifra", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
						
			
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();   
			throw new RuntimeException(e.getMessage(), e);
		}
		
	}
	
	
	/**
	 * Looks up the name of the organizational unit at level 10 with code oj, trimmed, or returns
	 * "" when there is no such row. SQL errors are printed and rethrown as BMException.
	 */
	public String GetNazivOJ(String poduzece,String oj) throws BMException {

		String naziv=""; 

		try {

			con = IniXml.getConnection();

			String sql = "";

			sql = "select nazorgj   " +
					   "from torgjed  " +
					   "where        poduzece = " + poduzece +
					   "   and nivoorg  = 10" +
					   "   and siforgj  = " + oj;

			Statement stmt_read = con.createStatement();
		
			ResultSet rs = stmt_read.executeQuery(sql);
			
			if( rs.next() ) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			}else {
				naziv = "";
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		return naziv;

	}


	/**
	 * Reads the first tchk row for this company and program 'Ka09p01' in order 1,2,3 into
	 * w_konto8. Every error is printed and swallowed, and the method returns true in all cases.
	 */
	private boolean read_chk() {

		con = IniXml.getConnection();

		try {

			String sql = "";

			sql = "select * from tchk " + 
			"where  poduzece     = " + w_poduzece +

			" and program  = 'Ka09p01' " +
			" order by 1,2,3 ";	 

			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			if( rs.next() ) {

				w_konto8  = Integer.parseInt(rs.getString(5));

			} 

			rs.close();


			stmt_read.close();


		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;

	}
	
	
}
