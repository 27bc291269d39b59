/*
 * Builds a Swing form that collects filter ranges for a report: dates, Z numbers, receipt numbers,
 * article codes, tax codes and goods groups. The constructor copies seven startup arguments into
 * fields and reads folder and date-format settings through IniXml. It then creates the input
 * fields, pairs six of them with lookup combos, and places everything with XmFormLayout using
 * named constraint strings. Pressing Štampa packs the startup values and the current field texts
 * into a 28-slot string array and passes it to Ka16p03_1.main. Izlaz disposes the frame, and Pomoć
 * opens a PDF named after w_prghelp.
 */
package hr.obradex.kasatrg.ka16p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tporgru_Combo;
import hr.obradex.util.Ks_tplu_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ka16p03 extends MyJFrame implements ActionListener { 

	  private static final long serialVersionUID = 1L;
	  
	  /**
	   * Base name of the help file; the help button opens helpDirectory + "/" + this + ".pdf".
	   */
	  String w_prghelp = "Ka16p03";

	  /**
	   * Filled from IniXml.opcije in the constructor, where "mujo" is the fallback passed with
	   * each folder key and "dd/MM/yyyy" the fallback for dateFormat.
	   */
	  String helpDirectory = "";
	  String databaseDirectory = "";
	  String sNameOfPdf = "";
	  String acrobatpath = "";
	  String pdfDirectory = "";
	  String dbDriver = "";
	  String dbUrl = "";
	  String dbUser = "";
	  String dbPassword = "";
	  String dateFormat = "";
	  
	  Connection con;
	  String naziv_cjenika = "x-obracun";
	  
	  static JFrame frame;

	  /**
	   * Startup values taken from args[0] to args[6] in the constructor and forwarded unchanged as
	   * par[0] to par[6] when printing, except that slot 6 carries the operator.
	   */
	  String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0",
	  p_godina = "0", p_status = "0", p_operater = "";
	  
	  String w_filter = ""; 
	  /**
	   * Red status line; the print action clears it to blanks after the report returns without an
	   * exception.
	   */
	  protected JLabel poruka;

	  String werrmsg = " ";
	  JFormattedTextField w_datumod; 		
	  JFormattedTextField w_datumdo; 
	  JFormattedTextField w_zod; 				
	  JFormattedTextField w_zdo; 		
	  JFormattedTextField w_sifartod; 		
	  JFormattedTextField w_sifartdo; 	 		
	  JFormattedTextField w_sifporod; 	
	  JFormattedTextField w_sifpordo; 	 	
	  JFormattedTextField w_robod; 		
	  JFormattedTextField w_robdo; 		 	 	

	  JFormattedTextField w_racod; 				
	  JFormattedTextField w_racdo;                
	  
	  //Combo komponente
	  Ks_tplu_Combo      Csifartod;
	  Ks_tplu_Combo      Csifartdo;
	  K_Tporgru_Combo    Csifporod;
	  K_Tporgru_Combo    Csifpordo;
	  Trobgrup_Combo     Crobod;
	  Trobgrup_Combo     Crobdo;
	  
	  /**
	   * Needs at least seven arguments, or indexing args throws ArrayIndexOutOfBoundsException.
	   * args[0] must parse as an int, because the tax and goods-group combos call Integer.parseInt
	   * on it. Either failure propagates to main, which prints it.
	   */
	  public Ka16p03(String[] args) throws ParseException {
		setTitle("X - obračun za sve operatere (iz arhive)");
		
		p_poduzece = args[0]; 		p_nivo     = args[1]; p_skladiste  = args[2]; 
		p_trgovina = args[3]; 		p_godina   = args[4]; p_status  	= args[5]; 
		p_operater = args[6]; 
		
		// A failure to load settings is only printed, and construction continues with the lookups
		// below.
		try {
			IniXml.IniXml();
		} catch( Exception ep ) {
			ep.printStackTrace(); 
		}
		
		helpDirectory     = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "mujo");
		// Both date fields format and parse with this pattern, and their text is passed to the
		// report in the same form.
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// The adapter has an empty windowClosing, so closing the window runs no code of this
		// class. The Izlaz button is the path here that hides and disposes the frame.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		MaskFormatter f_sifart = null;
		// Thirty '*' positions; in MaskFormatter '*' accepts any character, so article codes are
		// free text up to 30 characters.
		f_sifart    = new MaskFormatter("******************************");
		// "#####0" shows whole numbers without grouping separators, so the upper default 999999
		// displays as 999999 rather than 999,999.
		DecimalFormat    f_z = new DecimalFormat("#####0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0"); 

		// Each date field gets its own SimpleDateFormat instance built from the configured
		// pattern.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));  
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));  
		w_zod = new JFormattedTextField(f_z);  
		w_zdo = new JFormattedTextField(f_z);  
		w_sifartod = new JFormattedTextField(f_sifart);      
		w_sifartdo = new JFormattedTextField(f_sifart);     
		w_sifporod = new JFormattedTextField(f_sifrogr);      
		w_sifpordo = new JFormattedTextField(f_sifrogr);     

		w_robod = new JFormattedTextField(f_sifrogr);      
		w_robdo = new JFormattedTextField(f_sifrogr);      

		// Both ends default to today, so an untouched form reports only the current day.
		w_datumod.setValue(new Date());  
		w_datumdo.setValue(new Date());
		// Default bounds cover the widest range: Z 0 to 999999, article "" to "9999999999999999",
		// and tax and goods group 0 to 9999.
		w_zod.setValue(new Integer(0));
		w_zdo.setValue(new Integer(999999));  
		w_sifartod.setValue(new String(""));  
		w_sifartdo.setValue(new String("9999999999999999"));  
		w_sifporod.setValue(new Integer(0));
		w_sifpordo.setValue(new Integer(9999));
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));
		
		//Inicijalizacija Combo komponenti
		Csifartod = new Ks_tplu_Combo(w_sifartod, p_poduzece, p_trgovina);      
		Csifartdo = new Ks_tplu_Combo(w_sifartdo, p_poduzece, p_trgovina);
		Csifporod = new K_Tporgru_Combo(w_sifporod, 15, Integer.parseInt(p_poduzece));      
		Csifpordo = new K_Tporgru_Combo(w_sifpordo, 15, Integer.parseInt(p_poduzece));
		Crobod 	  = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));      
		Crobdo 	  = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));

		JLabel l_datumod = new JLabel("Od datuma");  
		JLabel l_datumdo = new JLabel("Do datuma");  
		JLabel l_zod = new JLabel("Od Z-a");        
		JLabel l_zdo = new JLabel("Do Z-a");      
		JLabel l_sifartod = new JLabel("Od artikla");        
		JLabel l_sifartdo = new JLabel("Do artikla");        
		JLabel l_sifporod = new JLabel("Od poreza");        
		JLabel l_sifpordo = new JLabel("Do poreza");          

		JLabel l_robod = new JLabel("Od robne grupe");        
		JLabel l_robdo = new JLabel("Do robne grupe");          

		// setLabelFor ties each caption to its field, so assistive tools and label mnemonics
		// address the right component.
		l_datumod.setLabelFor(w_datumod);        	l_datumdo.setLabelFor(w_datumdo);
		l_zod.setLabelFor(w_zod); 					l_zdo.setLabelFor(w_zdo);
		l_sifartod.setLabelFor(w_sifartod);  		l_sifartdo.setLabelFor(w_sifartdo);

		l_sifporod.setLabelFor(w_sifporod);  		l_sifpordo.setLabelFor(w_sifpordo);          
		l_robod.setLabelFor(w_robod);        		l_robdo.setLabelFor(w_robdo);          

		w_datumod.setToolTipText("Datum računa od kojeg se lista ");
		w_datumdo.setToolTipText("Datum računa do kojeg se lista ");
		w_zod.setToolTipText("Broj Z-a od kojeg se lista ");
		w_zdo.setToolTipText("Broj Z-a do kojeg se lista ");
		w_sifartod.setToolTipText("Šifra artikla od koje se prikazuju podaci");
		w_sifartdo.setToolTipText("Šifra artikla do koje se prikazuju podaci");

		w_sifporod.setToolTipText("Šifra poreza od koje se prikazuju podaci");
		w_sifpordo.setToolTipText("Šifra poreza do koje se prikazuju podaci");
		w_robod.setToolTipText("Šifra robne grupe od koje se prikazuju podaci");
		w_robdo.setToolTipText("Šifra robne grupe do koje se prikazuju podaci");

		w_datumod.setColumns(6);  	w_datumdo.setColumns(6);
		w_zod.setColumns(6);        w_zdo.setColumns(6);
		w_sifartod.setColumns(15);  w_sifartdo.setColumns(15);

		w_sifporod.setColumns(3);  w_sifpordo.setColumns(3);
		w_robod.setColumns(3);     w_robdo.setColumns(3);

		DecimalFormat    f_rac = new DecimalFormat("#####0");
		w_racod = new JFormattedTextField(f_rac);  
		w_racdo = new JFormattedTextField(f_rac);  

		// The bounds are set as Double while the format has no decimal places, so the field text
		// sent to the report shows, for example, 999999 with no fraction.
		w_racod.setValue(new Double(0));
		w_racdo.setValue(new Double(999999));

		JLabel l_racod = new JLabel("Od računa");        
		JLabel l_racdo = new JLabel("Do računa");        

		w_racod.setToolTipText("Od kojeg računa da lista ");
		w_racdo.setToolTipText("Do kojeg računa da lista ");

		w_racod.setColumns(6);         w_racdo.setColumns(6);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel  por = new JPanel(); 
		por.setLayout(new GridLayout()); por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		// Captions with Croatian letters pass through Fun.Convert before being shown.
		JButton  wstampa = new JButton(Fun.Convert("Štampa"));
		JButton  wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton  whelp  = new JButton(Fun.Convert("Pomoć"));
		
		whelp.setMnemonic(KeyEvent.VK_P); wizlaz.setMnemonic(KeyEvent.VK_I); 
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		// Each string has the form "name.edge=other.edge+offset", where "form" is the panel and
		// the names must equal those given to add below. Every field's left edge follows
		// w_datumod.left, which follows w_robod.left, which is l_robod.right+8. The widest
		// caption, "Od robne grupe", therefore sets the column for all field rows. The "do" column
		// starts at form.hcenter+20, and rows stack 12 pixels apart.
		String temp[] = {
				"l_datumod.top=form.top+20",                  "l_datumod.left=form.left+20",        
				"w_datumod.vcenter=l_datumod.vcenter",        "w_datumod.left=w_robod.left",         
				"l_datumdo.vcenter=l_datumod.vcenter",        "l_datumdo.left=form.hcenter+20",        
				"w_datumdo.vcenter=l_datumdo.vcenter",        "w_datumdo.left=l_datumdo.right+8",        

				"l_zod.top=l_datumod.bottom+12",              "l_zod.left=l_datumod.left",     
				"w_zod.vcenter=l_zod.vcenter",                "w_zod.left=w_datumod.left",  
				"l_zdo.vcenter=l_zod.vcenter",                "l_zdo.left=l_datumdo.left",         
				"w_zdo.vcenter=l_zdo.vcenter",                "w_zdo.left=w_datumdo.left",

				"l_racod.top=l_zod.bottom+12",               "l_racod.left=l_datumod.left",         
				"w_racod.vcenter=l_racod.vcenter",           "w_racod.left=w_datumod.left",           
				"l_racdo.vcenter=l_racod.vcenter",           "l_racdo.left=l_datumdo.left",         
				"w_racdo.vcenter=l_racdo.vcenter",           "w_racdo.left=w_datumdo.left",                   

				"l_sifartod.top=l_racod.bottom+12",          "l_sifartod.left=l_datumod.left",         
				"w_sifartod.vcenter=l_sifartod.vcenter",     "w_sifartod.left=w_datumod.left",           
				"Csifartod.vcenter=l_sifartod.vcenter",      "Csifartod.left=w_sifartod.right+8",    
				"Csifartod.right=form.right-16",             

				"l_sifartdo.top=l_sifartod.bottom+12",       "l_sifartdo.left=l_datumod.left",         
				"w_sifartdo.vcenter=l_sifartdo.vcenter",     "w_sifartdo.left=w_datumod.left",          
				"Csifartdo.vcenter=l_sifartdo.vcenter",      "Csifartdo.left=w_sifartdo.right+8",    
				"Csifartdo.right=form.right-16",             

				"l_sifporod.top=l_sifartdo.bottom+12",       "l_sifporod.left=l_datumod.left",         
				"w_sifporod.vcenter=l_sifporod.vcenter",     "w_sifporod.left=w_datumod.left",          
				"Csifporod.vcenter=l_sifporod.vcenter",      "Csifporod.left=w_sifporod.right+8",    
				"Csifporod.right=form.right-16",             

				"l_sifpordo.top=l_sifporod.bottom+12",       "l_sifpordo.left=l_datumod.left",         
				"w_sifpordo.vcenter=l_sifpordo.vcenter",     "w_sifpordo.left=w_datumod.left",          
				"Csifpordo.vcenter=l_sifpordo.vcenter",      "Csifpordo.left=w_sifpordo.right+8",    
				"Csifpordo.right=form.right-16",             

				"l_robod.top=l_sifpordo.bottom+12",          "l_robod.left=l_datumod.left",           
				"w_robod.vcenter=l_robod.vcenter",           "w_robod.left=l_robod.right+8",           
				"Crobod.vcenter=l_robod.vcenter",            "Crobod.left=w_robod.right+8",    
				"Crobod.right=form.right-16",             

				"l_robdo.top=l_robod.bottom+12",             "l_robdo.left=l_datumod.left",           
				"w_robdo.vcenter=l_robdo.vcenter",           "w_robdo.left=w_datumod.left",           
				"Crobdo.vcenter=l_robdo.vcenter",            "Crobdo.left=w_robdo.right+8",    
				"Crobdo.right=form.right-16",             

				"por.bottom=wizlaz.top-4",           "por.hcenter=form.hcenter",          
				"wizlaz.bottom=form.bottom-8",       "wizlaz.hcenter=form.hcenter", 
				"wstampa.bottom=wizlaz.bottom",      "wstampa.top=wizlaz.top",        "wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom",        "whelp.top=wizlaz.top",          "whelp.left=wizlaz.right+4"
		};

		// The layout receives all constraints up front and resolves them against the components
		// registered by name in the add calls.
		XmFormLayout mfm = new XmFormLayout(temp);
		textControlsPane.setLayout(mfm);

		// The string argument is the component's name in the constraint list; a name missing from
		// either side leaves that component or rule without a counterpart.
		textControlsPane.add("l_datumod",l_datumod);
		textControlsPane.add("l_datumdo",l_datumdo);
		textControlsPane.add("l_zod",l_zod);
		textControlsPane.add("l_zdo",l_zdo);

		textControlsPane.add("l_sifartod",l_sifartod);
		textControlsPane.add("l_sifartdo",l_sifartdo);
		textControlsPane.add("l_sifporod",l_sifporod);
		textControlsPane.add("l_sifpordo",l_sifpordo);
		textControlsPane.add("l_robod",l_robod);
		textControlsPane.add("l_robdo",l_robdo);

		textControlsPane.add("w_datumod",w_datumod);
		textControlsPane.add("w_datumdo",w_datumdo);
		textControlsPane.add("w_zod",w_zod);
		textControlsPane.add("w_zdo",w_zdo);

		textControlsPane.add("w_racod",w_racod);
		textControlsPane.add("w_racdo",w_racdo);
		textControlsPane.add("l_racod",l_racod);
		textControlsPane.add("l_racdo",l_racdo);

		textControlsPane.add("w_sifartod",w_sifartod);
		textControlsPane.add("w_sifartdo",w_sifartdo);
		textControlsPane.add("w_sifporod",w_sifporod);
		textControlsPane.add("w_sifpordo",w_sifpordo);
		textControlsPane.add("w_robod",w_robod);
		textControlsPane.add("w_robdo",w_robdo);

		textControlsPane.add("Csifartod",Csifartod);  
		textControlsPane.add("Csifartdo",Csifartdo);
		textControlsPane.add("Csifporod",Csifporod);  
		textControlsPane.add("Csifpordo",Csifpordo);
		textControlsPane.add("Crobod",Crobod);        
		textControlsPane.add("Crobdo",Crobdo);


		textControlsPane.add("por",por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// Builds the report's argument array from the startup values and the current field texts,
		// then runs Ka16p03_1.main on the event thread.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e ) {  
				// Twenty-eight empty strings; slots 17 to 19 and 22 to 27 are never filled and
				// reach the report as "".
				String[] par = {"","","","","","","","","","","","","","","","","","","","","","",
						"","","","","",""}; 

				par[0] = p_poduzece; par[1] = p_nivo; par[2] = p_skladiste; par[3] = p_trgovina;
				// Slot 6 is overwritten with p_operater at the start of the try, so the report
				// receives the operator there rather than "Ka16p03".
				par[4] = p_godina; par[5] = p_status;   par[6] = "Ka16p03";

				try {
					par[6] = p_operater; 

					// getText returns the field's displayed text, including edits not yet
					// committed to the field's value.
					par[7] = w_datumod.getText(); par[8] = w_datumdo.getText(); 
					par[9] = w_zod.getText(); par[10] = w_zdo.getText(); 
					par[11] = w_sifartod.getText(); par[12] = w_sifartdo.getText(); 
					par[13] = w_sifporod.getText(); par[14] = w_sifpordo.getText(); 
					par[15] = w_robod.getText(); par[16] = w_robdo.getText(); 

					par[20] = w_racod.getText(); par[21] = w_racdo.getText(); 

					// A BMException from the report is shown to the user in a dialog; any other
					// exception is printed and also shown in a dialog.
					Ka16p03_1.main(par);

					// Reached only after the report returns normally; it blanks any earlier
					// message.
					poruka.setForeground(Color.red); poruka.setText("   ");
				} catch( BMException ep ) {
					Fun.MsgDialog(null, ep.getLocalizedMessage());
				} catch( Exception ep ) {
					ep.printStackTrace();
					Fun.MsgDialog(null, ep.getLocalizedMessage());
				}
			}
		});

		// Hides and releases the frame; the enclosing application keeps running if other windows
		// or threads remain.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e ) { 
				setVisible(false);  dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				final String ppp[] = new String[1];

				// For example, a helpDirectory of "/pomoc" gives "/pomoc/Ka16p03.pdf"; with the
				// key absent it becomes "mujo/Ka16p03.pdf". Fun.run receives this one-element
				// array, and any exception it throws is only printed.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch( Exception e ) {
					e.printStackTrace();
				}
			}
		});

		// Fixes the window at 560 by 380 pixels, centres it with Fun.center and shows it, all
		// before the constructor returns.
		setContentPane(textControlsPane);
		setSize(560, 380); Fun.center(this); setVisible(true);
}

	/**
	 * Each button has its own anonymous listener, so this interface method does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Entry point; args must hold the seven values described at the constructor.
	 */
	public static void main(String[] args) {
		try {

			Ka16p03 m = new Ka16p03(args);
			// The constructor has already made the frame visible, so this call repeats that state.
			m.setVisible(true);

		} catch( Exception sqle ) {
			  // Any construction failure, such as too few arguments or a non-numeric company code,
			  // is printed as a stack trace and message, and no frame is shown.
			  sqle.printStackTrace(); 
			  System.out.println(sqle.getMessage());
		}
   }
}
