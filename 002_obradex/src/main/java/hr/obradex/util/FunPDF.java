/*
 * Turns a multi-line string into a landscape A4 PDF with one borderless table per line, and
 * returns the file path or an empty string on failure. string_to_pdf reads the output directory
 * from IniXml.opcije and creates a uniquely named temp file there. It uses a JTextArea only to
 * split the text into lines by character offset. Lines that begin with * lose that character and
 * get a coloured background. getTable supplies the single-column table settings used for each
 * line.
 */
package hr.obradex.util;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JTextArea;

public class FunPDF {

	public static String string_to_pdf(String poruka){
		String result = "";
		String sNameOfPdf  = ""; 
		String acrobatpath = ""; 
		String pdfDirectory= ""; 
		String fontpath = "";
   		String potpisfontpath = "";
		String naziv_cjenika  ="Str_to_pdf_";

		Document document = null;

		int w_R_zelena = 241;
		int w_G_zelena = 48;
		int w_B_zelena = 48;
		
		try {
			// No IniXml load happens here; the values come from whatever IniXml.opcije already
			// holds, with "mujo" passed as each key's default.
			pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"mujo"); 
			acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"mujo");
			fontpath          = IniXml.opcije.get("fontpath"         ,"mujo");	
			potpisfontpath    = IniXml.opcije.get("potpisfontpath"   ,"mujo");
			sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

			File pdffile3;
			File pdffile1;
			pdffile3 =new File(pdfDirectory);
			pdffile1 =new File(naziv_cjenika);
		   	try{
			   	// Creates a unique temp file such as Str_to_pdf_1234.pdf in pdfDirectory; if that
			   	// fails, the plain concatenation above is written instead.
			   	pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);
			   	sNameOfPdf = pdffile1.getCanonicalPath();
		  	}
			catch ( Exception sqle )
		  	{
		      	sqle.printStackTrace();
		      	System.out.println( sqle.getMessage() );
		    }

			//landscape
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			PdfWriter writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Kartica cijene")); 
			document.open(); 

			Font cour12b = new Font(Font.COURIER, 10, Font.BOLD );
			
			
			// The text area is never shown; with line wrap off, its lines are exactly the
			// newline-separated pieces of poruka.
			JTextArea w_glava = new JTextArea(15,50); //za rastavljanje poruke na retke
		    w_glava.setLineWrap(false);
		    
			w_glava.setText(poruka);

				
				int i;
				int wbrojac;
			
			
			Table datatable = getTable();
			
			
			i=0;
            // Text ending in a newline counts one extra empty line. For example, "a\n*b\n" gives 3
            // lines and 3 tables, the last with an empty cell.
            wbrojac = w_glava.getLineCount();
            // svaki redak ide u svoju tablicu; redak koji pocinje sa * dobiva obojenu pozadinu
            for (i = 0 ; i< wbrojac ; i++ ){	
             	

             	
            	int pocetak = w_glava.getLineStartOffset(i);
            	// getLineEndOffset includes the line's closing \n, if there is one, and subtracting
            	// 1 leaves it out of the cell text.
            	int kraj    = w_glava.getLineEndOffset(i); //text area je sa \n a jtextfield nije
            	if (kraj > pocetak && w_glava.getText().charAt(kraj - 1) == '\n') kraj--;
            	
            	String w_txt = " ";
            	String w_prvi_znak = " ";
            	try {
            			w_txt = w_glava.getText().substring(pocetak, kraj); 
            	   } catch (Exception sqle) {w_txt = "";     	   }   
            	try {
            			// An empty line makes substring(0,1) throw; the catch leaves w_txt empty
            			// and w_prvi_znak as " ", so the line becomes an empty, uncoloured cell.
            			// For "*Total" the marker is removed and the cell text is "Total".
            			w_prvi_znak = w_txt.substring(0,1); 
            			if (w_prvi_znak.compareTo("*") == 0) w_txt = w_txt.substring(1);		
            	   } catch (Exception sqle) {w_txt = "";     	   }       

            	   
            	   
            	   // A fresh table for each line keeps each line's cell and colour separate; the
            	   // table created before the loop is replaced on the first pass.
            	   datatable = getTable();
            	   
            	   Cell cellnaslov = new Cell(new Phrase(w_txt, cour12b));
            	   cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
            	   if (w_prvi_znak.compareTo("*") == 0 ) {
            		   // Only marked lines get this fixed RGB (241, 48, 48) background.
            		   cellnaslov.setBackgroundColor(new Color(w_R_zelena, w_G_zelena, w_B_zelena));
            	   }
            	   datatable.addCell(cellnaslov);

            	   // The negative offset reduces the gap above each line's table, so consecutive
            	   // lines sit close together.
            	   datatable.setOffset(-7);
			
				document.add(datatable);
            }

			document.close();
			result = sNameOfPdf;
			return(result);
		}
	    catch ( Exception sqle )
	  	{
	      sqle.printStackTrace();
	      System.out.println( sqle.getMessage() );
      // Failure yields an empty string here, whereas FunMail.toPDF returns "error".
      return("");
    }

	} // string_to_pdf
	
   /**
    * Same borderless single-column layout as FunMail.getTable, but with padding 1, no spacing and
    * zero offset; string_to_pdf overrides the offset after filling the cell.
    */
   private static Table getTable() throws BadElementException, DocumentException{
	   	Table datatable = new Table(1);
	    datatable.setPadding(1);
	    datatable.setSpacing(0);
	    datatable.setOffset(0); 
	    float[] headerwidths = {100 };
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); 
	    datatable.setAutoFillEmptyCells(true); 
	    datatable.setBorderWidth(0); 
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	    
	    return datatable;
   }
}
