/*
 * Sends a plain-text email through an SMTP host with up to three attachments, the first of which
 * is a PDF rendered from the message text itself. sendMail builds a JavaMail multipart message and
 * calls toPDF when the first attachment argument is non-blank. It attaches the second and third
 * arguments as file paths and sends the message with Transport. toPDF writes the text into a
 * one-cell table from getTable, in a uniquely named temp file under the configured PDF directory,
 * and returns its path or "error". sendMail deletes that PDF in its finally block, so the file
 * exists only while the message is being sent.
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class FunMail {

	public static final String   CONST_CRTA    = "----------------------------------------";

	public static int            w_dali_croascii = 0;
	public static int            w_dali_czs = 0;	
	
	
	/* funkcija za slanje maila */
	public static boolean sendMail(
			String smtpMailSrv,
			String debugMailTo,
			String mailFrom,
			String mailSubjekt,
			String mailTekst,
			String mailAttach1,
			String mailAttach2,
			String mailAttach3
	){
		// Holds the generated PDF path so the finally block can delete it whatever the outcome; it
		// stays null when no PDF is made.
		String pdfPrilog = null;
		try{
			Fun.MyDebug("Šaljem mail smtpMailSrv="+smtpMailSrv);
			Fun.MyDebug("Šaljem mail debugMailTo="+debugMailTo);
			Fun.MyDebug("Šaljem mail mailFrom="+mailFrom);
			Fun.MyDebug("Šaljem mail mailSubjekt="+mailSubjekt);
			Fun.MyDebug("Šaljem mail mailTekst="+mailTekst);
			new Date();	
			// mail.host selects the SMTP server for the session; mail.from is stored here and read
			// back two lines later as the sender address.
			Properties fMailServerConfig = new Properties();
			fMailServerConfig.put("mail.host", smtpMailSrv );
			fMailServerConfig.put("mail.from", mailFrom );
			Session session = Session.getInstance(fMailServerConfig, null);
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress((String)fMailServerConfig.get("mail.from")));
			// debugMailTo is the only recipient; an address that cannot be parsed throws here, and
			// the catch then returns false.
			message.addRecipient(Message.RecipientType.TO,new InternetAddress(debugMailTo));
			
			message.setSubject(mailSubjekt);
			// Create the message part 
             
			// Now set the actual message 
            MimeBodyPart mbp1 = new MimeBodyPart();
            mbp1.setText(mailTekst);
            // Create a multi-part to combine the parts 
            Multipart mp = new MimeMultipart();
            mp.addBodyPart(mbp1);

			// A non-blank mailAttach1 only switches on the PDF attachment; its text is never used
			// as a path. A null attachment argument throws NullPointerException from trim, which
			// the catch turns into a false result.
			if (mailAttach1.trim().compareTo("")!=0){
	            // Create part for the attachment 
	            MimeBodyPart attachment = new MimeBodyPart(); 
	            // prvi attachment je PDF napravljen od teksta poruke
	            String filename = toPDF("",mailTekst);
	            pdfPrilog = filename;
	            Fun.MyDebug("FILENAME="+filename);
	            
	            // Fetch the file and associate to part 
	            FileDataSource fds1 = new FileDataSource(filename); 
	            attachment.setDataHandler(new DataHandler(fds1));
	            // The attachment name is the full path returned by toPDF, such as a canonical path
	            // ending in Prikaz1234.pdf.
	            attachment.setFileName(filename);
	            // Add part to multi-part 
	            mp.addBodyPart(attachment);            
			}
			
			if (mailAttach2.trim().compareTo("")!=0){
	            // Create part for the attachment 
	            MimeBodyPart attachment1 = new MimeBodyPart(); 
	            // Fetch the file and associate to part 
	            FileDataSource fds = new FileDataSource(mailAttach2); 
	            attachment1.setDataHandler(new DataHandler(fds)); 
	            // Attachments two and three are read from the given paths when the message is
	            // sent, so a missing file makes Transport.send fail and the method return false.
	            attachment1.setFileName(mailAttach2); 
	            // Add part to multi-part 
	            mp.addBodyPart(attachment1);            
	
			}
			if (mailAttach3.trim().compareTo("")!=0){
	            // Create part for the attachment 
	            MimeBodyPart attachment2 = new MimeBodyPart(); 
	            // Fetch the file and associate to part 
	            FileDataSource fds = new FileDataSource(mailAttach3); 
	            attachment2.setDataHandler(new DataHandler(fds)); 
	            attachment2.setFileName(mailAttach3); 
	
	            // Add part to multi-part 
	            mp.addBodyPart(attachment2);            
			}
			
			message.setContent(mp);
			
	      	// Transport.send uses the session's mail.host; before the true result reaches the
	      	// caller, the finally block runs and deletes the PDF.
	      	Transport.send(message);
	       	return true;
			} 
			catch (Exception e) {
					Fun.MyDebug("----errorrrrrr send mail-----");
					Fun.MyDebug("Šaljem mail smtpMailSrv="+smtpMailSrv);
					Fun.MyDebug("Šaljem mail debugMailTo="+debugMailTo);
					Fun.MyDebug("Šaljem mail mailFrom="+mailFrom);
					Fun.MyDebug("Šaljem mail mailSubjekt="+mailSubjekt);
					Fun.MyDebug("Šaljem mail mailTekst="+mailTekst);
					Fun.MyDebug("----errorrrrrr send mail-----");
								
		            e.printStackTrace();
            // Any failure, from address parsing to sending, is logged with the inputs and reported
            // to the caller only as false.
            return false;
			}	
			finally {
				// PDF napravljen za prvi attachment briše se nakon slanja
				if (pdfPrilog != null && !pdfPrilog.equals("error")) {
					// The "error" result of toPDF is not a real file, so it is left alone.
					new File(pdfPrilog).delete();
				}
			}
	} //sendMail
	
	
	/**
	 * Renders w_tekst into a PDF and returns its path, or "error" if anything after the
	 * configuration load throws.
	 */
	static String toPDF( String file,String w_tekst){
		String naziv_liste ="Prikaz";
		
		Document document = null;
   		int PAGE_LEN = 60;
	
        //default file name
        String sNameOfPdf = "autom";
		
		
		try {
			String pdfDirectory="."; 	
			try {
				// Load errors are printed and ignored, so rendering continues with whatever
				// IniXml.opcije holds.
				IniXml.IniXml();
			} catch (Exception ep){
				ep.printStackTrace();
			}
			
			pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"nema"); 
			// Fallback name, kept only if createTempFile fails: the directory string with
			// Prikaz.pdf appended directly, with no separator added.
			sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

			File pdffile3;
			File pdffile1;
			pdffile3 =new File(pdfDirectory);
			pdffile1 =new File(naziv_liste);
		   	try{
			   	// createTempFile creates an empty, uniquely named file such as Prikaz1234.pdf in
			   	// pdfDirectory, so repeated calls do not overwrite each other; this canonical path
			   	// is what sendMail attaches and later deletes.
			   	pdffile1=File.createTempFile(naziv_liste,".pdf",pdffile3);
			   	sNameOfPdf = pdffile1.getCanonicalPath();
		  	}
			catch ( Exception sqle )
		  	{
		      	sqle.printStackTrace();
		      	System.out.println( sqle.getMessage() );
		    }

			// A4 portrait with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			PdfWriter writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Pos.java ver. 1.00");
			document.addSubject(sNameOfPdf); 
			document.open(); 

			Font cour12b = new Font(Font.COURIER, 10, Font.BOLD );

			Table datatable = getTable();
			// The whole text, newlines included, goes into one 10-point bold Courier cell of the
			// single-column table.
			Cell cell = new Cell(new Phrase(w_tekst, cour12b));
			datatable.addCell(cell);
			document.add(datatable);
			
			document.close();
			
			return(sNameOfPdf);
		}
	    catch ( Exception sqle )
	  	{
	      sqle.printStackTrace();
	      System.out.println( sqle.getMessage() );
      // Callers must compare the result against "error" before treating it as a file path.
      return("error");
    }

	} //toPdf
	
   /**
    * Builds the borderless single-column table that toPDF uses: full width, no padding, 2 points
    * of spacing and an offset of -6, which reduces the gap above the table.
    */
   static Table getTable() throws BadElementException, DocumentException{
	    Table datatable = new Table(1);
	    datatable.setOffset(-6);
	    datatable.setPadding(0);
	    datatable.setSpacing(2);
	    float[] headerwidths = { 100 };
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); 
	    datatable.setAutoFillEmptyCells(true); 
	    datatable.setBorderWidth(0); 
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	    
	    return datatable;
   }
}
