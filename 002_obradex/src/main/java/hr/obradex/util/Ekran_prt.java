/*
 * Shows the text of a file named PDF_PRINTER, read from the working directory, in a scrollable
 * window and lets the user save that text as a plain file or turn it into a PDF. The constructor
 * reads display and directory settings from IniXml.opcije, loads the file into w_tekst, builds the
 * text area, message line and buttons, and places them with XmFormLayout constraints. Saving runs
 * select_CSV, which picks the path and sets bcsv and outFile, then toFile. The PDF path runs
 * toPDF, which uses getTable for a one-cell table. Both outputs use w_tekst as loaded, not the
 * current contents of the text area.
 */
package hr.obradex.util;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.button.file.file_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.pdf.pdf_button;
import hr.obradex.button.send.send_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.kasatrg.kasa.Ka01p01_1;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Each button gets its own anonymous listener in the constructor; the static B_* factories build
 * separate label buttons from the current font_postotak.
 */
public class Ekran_prt extends MyJFrame implements ActionListener {
	
	private static final long serialVersionUID = 1L;

	public String w_prghelp="Kran_prt";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory plus ".pdf" in the constructor and is replaced by toPDF with the path
	 * of the file it actually writes.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;	
	public String naziv_cjenika = "";
	public String fontpath = "";
	public Ekran_prt frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter="";

	protected javax.swing.JLabel poruka;
	protected javax.swing.JLabel poruka1;

	public String werrmsg="";
	public JTextArea w_glava;
    public static JFrame tf;
    public static Font tekstFont, labelFont;
    /**
     * The w_poruka_* values colour the background of the message panel, and the w_poruka1_* values
     * colour the message text.
     */
    public static int w_poruka_RGB_R=221;		    
    public static int w_poruka_RGB_G=255;		    
    public static int w_poruka_RGB_B=242;		    
	public static int w_poruka1_RGB_R=255;		    
	public static int w_poruka1_RGB_G=89;		    
	public static int w_poruka1_RGB_B=8;	
	
	JButton B_stampa;
	JButton B_izlaz;
	JButton B_Pdf;
	JButton B_File;
	JButton B_Mail;
	
	/**
	 * Set to true by select_CSV only once a target file has been chosen; the file button's
	 * listener resets it to false after writing.
	 */
	boolean bcsv = false;
	/**
	 * Full target path, the dialog's directory joined with its file name.
	 */
	String outFile=""; 
    String CRLF = System.getProperty("line.separator");	
    boolean boutfile = true;
    String w_outFile = "";
	DataOutputStream outstream; 

	String w_tekst="";
	/**
	 * Static, so the static button factories use the value from the most recent constructor, or
	 * 1.00 if no window has been built yet.
	 */
	public static double font_postotak = 1.00;
	
    public Ekran_prt(int w_poduzece, int w_brprt, int w_prt) { 
	    setTitle(Fun.Convert("Prikaz liste"));
	    setSize(500,600); 
	    Fun.center(this);
 		// tf is static, so the save dialog always acts on the most recently
 		// constructed window, not necessarily the one whose button was pressed.
 		tf=this;
 		
        helpDirectory = IniXml.opcije.get("helpDirectory","nema");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");
        acrobatpath = IniXml.opcije.get("acrobatpath","nema");  
        // naziv_cjenika is still empty at this point, so the name is just pdfDirectory followed by
        // ".pdf".
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        fontpath = IniXml.opcije.get("fontpath","nema");  
	    try {
	    	// A setting that is not a number falls back to a scale of 1.00; for example "0.8"
	    	// gives a label font of round(20*0.8) = 16.
	    	font_postotak = Float.parseFloat(IniXml.opcije.get("font_postotak","1")); 
		} catch (Exception sqle) {
			font_postotak = 1.00;	
		}
	    // Only the label font scales; the text area always uses 16-point monospaced.
	    int w_tekst_size = 16;
	    int w_font_size= (int) Fun.round(20*font_postotak,0);	    
	    tekstFont = new Font("Monospaced",Font.BOLD,w_tekst_size);
	    labelFont = new Font("Helvetica",Font.BOLD,w_font_size);
	    

		// Reads PDF_PRINTER line by line, adding "\n" after each, so any non-empty file yields
		// text ending in a newline and CR/LF endings become "\n". If the file is missing, the
		// exception is caught, w_tekst stays empty and the window still opens.
		w_tekst="";
		try {    
			String inf="PDF_PRINTER";
			String slog="";
	        BufferedReader rdr = new BufferedReader(new InputStreamReader(new FileInputStream(inf)));
	        while(slog!=null) {
	           slog=rdr.readLine();
	           if (slog==null) break;    
	           w_tekst += slog + "\n";
	        }
	        try {
	            rdr.close();
	        } catch(Exception e){
	            Fun.MyDebug("Greska kod zatvaranja changelog");
	        }
	    } catch(Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }

	    w_glava = new JTextArea(25,100);  //(rows,cols) ... rows determinates preferred height, cols preferred width
	    w_glava.setFont(tekstFont);
	    w_glava.setLineWrap(true);
	    w_glava.setText("");
	    w_glava.setText(w_tekst);
	    // Puts the caret at the start so the scroll pane opens at the top of the text.
	    w_glava.select(0,0);

	    
	    this.con = IniXml.getConnection();
	    // Editing is enabled only when Fun.GetChk returns 1 for the company held in
	    // Ka01p01_1.p_poduzece and the code 33; any other result leaves the text read-only.
	    if (Fun.GetChk(this.con,Ka01p01_1.p_poduzece,"Ka01p01_1",33)==1) {
	       w_glava.setEnabled(true);
		} else {
		   w_glava.setEnabled(false);
		}

	    JScrollPane glava_pane = new JScrollPane(w_glava);	    
	    JLabel w_glavaLabel = new JLabel(Fun.Convert(" "));
	    w_glavaLabel.setLabelFor(w_glava);
	    w_glava.setToolTipText(Fun.Convert("Komentar"));


	    // Message line for the save result, shown inside panel por with its own background.
	    poruka=new JLabel(" ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(new Color(w_poruka1_RGB_R,w_poruka1_RGB_G,w_poruka1_RGB_B));
	    poruka.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(1,1,1,1)));
	    poruka.setFont(labelFont);	    
	    JPanel por=new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setBackground(new Color(w_poruka_RGB_R,w_poruka_RGB_G,w_poruka_RGB_B));
	    

	B_stampa = new stampa3_button();
	    B_stampa.setBorderPainted(false);
	    B_stampa.setMnemonic(KeyEvent.VK_P);
	    B_stampa.setToolTipText("Štampaj dokument na pos printer");
	B_izlaz = new izlaz_button();
	B_izlaz.setBorderPainted(false);
	B_izlaz.setMnemonic(KeyEvent.VK_I);
	B_izlaz.setToolTipText("Izlaz");

	B_File = new file_button();
	B_File.setBorderPainted(false);
	B_File.setMnemonic(KeyEvent.VK_F);
	B_File.setToolTipText("Snimi kao txt dokument");

	B_Pdf = new pdf_button();
	B_Pdf.setBorderPainted(false);
	    B_Pdf.setMnemonic(KeyEvent.VK_D);
	    B_Pdf.setToolTipText("Pretvori u PDF dokument");

	B_Mail = new send_button();
	B_Mail.setBorderPainted(false);
	B_Mail.setMnemonic(KeyEvent.VK_M);
	B_Mail.setToolTipText("Pošalji na Mail");

	// Hides and disposes only this window; the JVM keeps running.
	B_izlaz.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			String wparm_op[]={"","","","","","","",""};
			Fun.MyDebug("prikaz ekran tipka izlaz"+this.toString());
			poruka.setText(" ");
				try {
				   Ekran_prt.this.setVisible(false);
				   Ekran_prt.this.dispose();	
				  
				} catch(Exception ep) {
					ep.printStackTrace();
				}
		}
	});

	B_stampa.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
				try {
   			        con = IniXml.getConnection();
				   
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				B_stampa.setEnabled(false);
		}
	});

	// If the dialog is cancelled, select_CSV returns false and nothing is written or shown.
	B_File.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
				try {
			       String ppp = "izvjestaj";
                   if (select_CSV(ppp)) {
                      // With bcsv false, the short circuit skips toFile and counts as success.
                      // select_CSV returns true only after setting bcsv, so toFile does run on
                      // this path.
                      boolean w_ok = !bcsv || toFile(outFile,w_tekst);		
                      bcsv = false;
                      poruka.setForeground(Color.red);
 				      // On success the message line is cleared to a blank; on failure it shows the
 				      // error text in red.
 				      poruka.setText(Fun.Convert(w_ok ? " " : "Gre{ka kod snimanja"));
 				   }
				   
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
		}
	});

	B_Pdf.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
				try {
				   // The result is not checked, so a failed export shows no message; toPDF prints
				   // the exception instead.
				   toPDF("",w_tekst);		
				   
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
		}
	});

	B_Mail.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		}
	});
    	
			JPanel textControlsPane = new JPanel();

			// The names on the left must match the names passed to textControlsPane.add below. The
			// text pane is 450 wide from 20 in from the left, the message panel sits between it
			// and the buttons, the first four buttons are chained left to right 10 apart along the
			// bottom, and the exit button lines up with the text pane's right edge.
			String[] constraints = new String [] {
			"glava_pane.top=form.top+10",
			"glava_pane.left=form.left+20",
			"glava_pane.right=glava_pane.left+450",
			"glava_pane.bottom=por.top-20",
			"por.bottom=B_stampa.top-15",
			"por.left=form.left+20",
			"por.right=glava_pane.right",
			"B_stampa.bottom=form.bottom-8",
			"B_stampa.left=form.left+20",
			"B_Pdf.bottom=form.bottom-8",
			"B_Pdf.left=B_stampa.right+10",
			"B_File.bottom=form.bottom-8",
			"B_File.left=B_Pdf.right+10",
			"B_Mail.bottom=form.bottom-8",
			"B_Mail.left=B_File.right+10",
			"B_izlaz.right=glava_pane.right",
			"B_izlaz.bottom=form.bottom-8"
		};						

	    XmFormLayout mfm = new XmFormLayout(constraints);
	    mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
        
	    textControlsPane.add("glava_pane", glava_pane);
		textControlsPane.add("B_stampa", B_stampa);
		textControlsPane.add("B_izlaz", B_izlaz);
		textControlsPane.add("B_Pdf", B_Pdf);
		textControlsPane.add("B_File", B_File);
		textControlsPane.add("B_Mail", B_Mail);
		textControlsPane.add("por", por);
		setContentPane(textControlsPane);

		
	 }

	public void actionPerformed(ActionEvent e)
	{
		
	}
	
	 
	   /**
	    * Plain JButton with "PDF" in the North slot of a BorderLayout, at 30*font_postotak points
	    * (30 at the default scale); only label1 is placed.
	    */
	   public static JButton B_Pdf() {
		    
		    JButton tipka = new JButton();
		    int w_font_size= (int) Fun.round(30*font_postotak,0);
		    Font labelFont = new Font("Helvetica",Font.BOLD,w_font_size);
		    int w_stol_full_RGB_R=255;
		    int w_stol_full_RGB_G=89;
		    int w_stol_full_RGB_B=8;
		    
		    tipka.setLayout(new BorderLayout());

		    JLabel label1 = new JLabel("PDF");				
		    label1.setFont(labelFont);	
		    label1.setHorizontalAlignment(SwingConstants.CENTER);

		    JLabel label2 = new JLabel("");				
		    label2.setFont(labelFont);	
		    label2.setHorizontalAlignment(SwingConstants.CENTER);

		    JLabel label3 = new JLabel("");				
		    label3.setFont(labelFont);	
		    label3.setHorizontalAlignment(SwingConstants.CENTER);
		    	
		    tipka.add("North", label1);
		    tipka.setMnemonic(KeyEvent.VK_D);
		    return tipka;
		    
		}
		
		
	/**
	 * Same layout as B_Pdf with the label "Štampa" and Alt+P.
	 */
	public static JButton B_Stampa() {
		    
		    JButton tipka = new JButton();
		    int w_font_size= (int) Fun.round(30*font_postotak,0);
		    Font labelFont = new Font("Helvetica",Font.BOLD,w_font_size);
		    int w_stol_full_RGB_R=255;
		    int w_stol_full_RGB_G=89;
		    int w_stol_full_RGB_B=8;
		    
		    tipka.setLayout(new BorderLayout());

		    JLabel label1 = new JLabel("Štampa");				
		    label1.setFont(labelFont);	
		    label1.setHorizontalAlignment(SwingConstants.CENTER);

		    JLabel label2 = new JLabel("");				
		    label2.setFont(labelFont);	
		    label2.setHorizontalAlignment(SwingConstants.CENTER);

		    JLabel label3 = new JLabel("");				
		    label3.setFont(labelFont);	
		    label3.setHorizontalAlignment(SwingConstants.CENTER);
		    	
		    tipka.add("North", label1);
		    tipka.setMnemonic(KeyEvent.VK_P);
		    return tipka;
		    
		}	
	

	 /**
	  * Same layout as B_Pdf with the label "File"; its mnemonic is VK_P, the same key as B_Stampa.
	  */
	 public static JButton B_File() {
		    
		    JButton tipka = new JButton();
		    
		    int w_font_size= (int) Fun.round(30*font_postotak,0);
		    Font labelFont = new Font("Helvetica",Font.BOLD,w_font_size);
		    int w_stol_full_RGB_R=255;
		    int w_stol_full_RGB_G=89;
		    int w_stol_full_RGB_B=8;
		    
		    tipka.setLayout(new BorderLayout());

		    JLabel label1 = new JLabel("File");				
		    label1.setFont(labelFont);	
		    label1.setHorizontalAlignment(SwingConstants.CENTER);

		    JLabel label2 = new JLabel("");				
		    label2.setFont(labelFont);	
		    label2.setHorizontalAlignment(SwingConstants.CENTER);

		    JLabel label3 = new JLabel("");				
		    label3.setFont(labelFont);	
		    label3.setHorizontalAlignment(SwingConstants.CENTER);
		    	
		    tipka.add("North", label1);
		    tipka.setMnemonic(KeyEvent.VK_P);
		    return tipka;
		    
		}	

	       /**
	        * FileDialog in SAVE mode blocks until closed and is owned by tf. It starts in c:\ with
	        * par plus ".doc", so "izvjestaj" becomes izvjestaj.doc. A cancel leaves getFile null
	        * and returns false with bcsv false; any exception also returns false.
	        */
	       private boolean select_CSV(String par) {
		 	     		
	      try {	
	             bcsv=false;
	             FileDialog saveFile = new FileDialog(tf, Fun.Convert("Export u CSV"), FileDialog.SAVE);
                 saveFile.setDirectory("c:\\");
                 saveFile.setFile(par.trim()+".doc");


	             saveFile.setVisible(true);
	             if (saveFile.getFile() == null)
	                 return false;
	                 outFile = (saveFile.getDirectory() + saveFile.getFile());
	                 
	             bcsv = true;
	             return true;
			}  catch(Exception sqle) {
			  sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	          return false;
			} 
			
		}
	       
	       /**
	        * Sets a default name of pdfDirectory plus "Prikaz.pdf", then tries to create a
	        * uniquely named temporary file with prefix "Prikaz" in pdfDirectory. If that fails,
	        * for example because the directory does not exist, it writes to the default name
	        * instead. The whole text goes into a single table cell on A4 pages with 26-point side
	        * and 25-point top and bottom margins. The finished path is passed to Fun.run. Returns
	        * false after closing whatever was opened.
	        */
	       private boolean toPDF(String file, String w_tekst){
				 
	    	    String naziv_liste = "Prikaz";
	    	    Document document = null;
	    	    FileOutputStream pdfout = null;
	    	    int PAGE_LEN = 60;
		   
	         try { 
                  sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";   
                  File pdffile1 = new File(naziv_liste);
                  File pdffile3 = new File(pdfDirectory);
                  try {
                      pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
                      sNameOfPdf = pdffile1.getCanonicalPath(); 
               	  } catch(Exception sqle) {
                	 sqle.printStackTrace();
                	 System.out.println(sqle.getMessage());
                  }
                  document = new Document(PageSize.A4,26f,26f,25f,25f);   
                  pdfout = new FileOutputStream(sNameOfPdf);
                  PdfWriter writer = PdfWriter.getInstance(document, pdfout);
                  Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
                  writer.setPageEvent(events);
                  document.addAuthor("Primjer d.o.o.");
                  document.addCreator("Pos.java ver. 1.00");
                  document.addSubject(sNameOfPdf);
                  // Metadata must be added before open; the table is added after it.
                  document.open();

                  // Courier 10 bold, a monospaced font, so spacing in the text keeps its columns
                  // in the PDF.
                  com.lowagie.text.Font cour12b = new com.lowagie.text.Font(com.lowagie.text.Font.COURIER, 10,com.lowagie.text.Font.BOLD);
                  Table datatable = getTable();
                 
                  Cell cell = new Cell(new Phrase(w_tekst, cour12b));
                  datatable.addCell(cell);
                  document.add(datatable);
                  document.close();
              
                  String [] ppp = {sNameOfPdf};
                  Fun.run(ppp);
                  return true;
            }  catch(Exception sqle) {
        	    sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                try { if (document != null && document.isOpen()) document.close(); } catch(Exception ec) { }
                try { if (pdfout != null) pdfout.close(); } catch(Exception ec) { }
                return false;
            } 
         
         }

	    /**
	     * A single-column table at 100 percent of the page width with no borders, zero padding,
	     * 2-point spacing and a -6 offset above it, so the one text cell fills the line width.
	     */
	    private Table getTable() throws BadElementException, DocumentException {
		  Table datatable = new Table(1);
	          datatable.setOffset((float) -6.0);
		  datatable.setPadding(0);
		  datatable.setSpacing((float) 2.0);
		  float headerwidths[] = {100};
		  datatable.setWidths(headerwidths);
		  datatable.setWidth(100);
		  datatable.setAutoFillEmptyCells(true);
		  datatable.setBorderWidth(0);
		  datatable.setDefaultCellBorder(com.lowagie.text.Table.NO_BORDER);
		  datatable.setDefaultRowspan(1);
		  return datatable;
		  }

	       /**
	        * Creates or overwrites the file and writes the text with the platform default charset
	        * from String.getBytes(). The stream is kept in the field outstream so the error path
	        * can close it.
	        */
	       private boolean toFile(String file, String w_tekst){
				 	   
	         try {
		           outstream =
		          new DataOutputStream(new FileOutputStream(file));
		        String rec = w_tekst;
		        outstream.write(rec.getBytes());  
		        outstream.close();
		        return true;
		   
				}  catch(Exception sqle) {
				  sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
		          try { if (outstream != null) outstream.close(); } catch(Exception ec) { }
		          return false;
				} 
				
		}
		
		/**
		 * Same layout as B_Pdf with the label "IZLAZ" and Alt+I, plus a background of RGB
		 * (255,89,8), the same colour as the message text.
		 */
		public static JButton B_Izlaz() {
	
			JButton tipka = new JButton();
			
			    int w_font_size= (int) Fun.round(30*font_postotak,0);
			    Font labelFont = new Font("Helvetica",Font.BOLD,w_font_size);
			    int w_stol_full_RGB_R=255;
			    int w_stol_full_RGB_G=89;
			    int w_stol_full_RGB_B=8;
	  
			    tipka.setLayout(new BorderLayout());

				    JLabel label1 = new JLabel("IZLAZ");				
				    label1.setFont(labelFont);	
				    label1.setHorizontalAlignment(SwingConstants.CENTER);

				    JLabel label2 = new JLabel("");				
				    label2.setFont(labelFont);	
				    label2.setHorizontalAlignment(SwingConstants.CENTER);

				    JLabel label3 = new JLabel("");				
				    label3.setFont(labelFont);	
				    label3.setHorizontalAlignment(SwingConstants.CENTER);
				    	
				    tipka.add("North", label1);
				    tipka.setMnemonic(KeyEvent.VK_I);
				    tipka.setBackground(new Color(w_stol_full_RGB_R,w_stol_full_RGB_G,w_stol_full_RGB_B));
				    return tipka;

				    
		}	
		
		

		/**
		 * Start from the command line: loads the settings, which the constructor reads, and opens
		 * the window through main(). The arguments are not used.
		 */
		public static void main(String[] args) {
			try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
			main();
		}

		/**
		 * Builds the window with zero arguments, stores it in tf, shows it and keeps it above
		 * other windows. Settings should already be loaded, as main(String[]) does.
		 */
		public static void main() { 
   
    	    int w_poduzece= 0;
    	    int w_brprt = 0;
    	    int w_prt = 0;
          try {
			 tf = new Ekran_prt(w_poduzece, w_brprt, w_prt);
		     tf.setVisible(true);
		     tf.setAlwaysOnTop(true);
          }catch(Exception e){
  		      e.printStackTrace();	
  		      System.out.println("Error in main");
  		 }
	}

		/**
		 * Opens the window only when mail is zero or negative; a positive value does nothing. This
		 * window is not set to stay on top.
		 */
		public static void main(int mail) { 
			   
    	    int w_poduzece= 0;
    	    int w_brprt = 0;
    	    int w_prt = 0;
          try {
        	  if (mail<=0) {
        	     tf = new Ekran_prt(w_poduzece, w_brprt, w_prt);
		         tf.setVisible(true);
              }
          }catch(Exception e){
  		      e.printStackTrace();	
  		      System.out.println("Error in main");
  		 }
	}

		
}
