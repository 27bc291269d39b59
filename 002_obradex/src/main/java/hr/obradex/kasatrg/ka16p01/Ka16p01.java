/*
 * Builds a Swing filter window for the archived report titled "X - obračun (iz arhive)" and hands
 * the chosen ranges to Ka16p01_1. The constructor takes seven startup arguments, loads settings
 * through IniXml, builds formatted text fields with wide default ranges, pairs most of them with
 * lookup combos, and places everything with XmFormLayout name constraints. The print button copies
 * the startup context and the fields' displayed text into a fixed 28-slot string array and calls
 * Ka16p01_1.main with it on the event thread. The help button opens a PDF named after w_prghelp,
 * and the exit button hides and disposes the frame.
 */
package hr.obradex.kasatrg.ka16p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_RobAmb_Combo;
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

public class Ka16p01 extends MyJFrame implements ActionListener  {


	private static final long serialVersionUID = 1L;
	
	/**
	 * helpDirectory and dateFormat are filled from IniXml settings in the constructor; w_prghelp
	 * is the base name of the help PDF that the help button opens.
	 */
	String 
	w_prghelp = "Ka16p01",
	helpDirectory = "", 
	databaseDirectory = "",
	sNameOfPdf = "",
	acrobatpath = "",
	pdfDirectory = "",    
	dbDriver = "",        
	dbUrl = "",           
	dbUser = "",          
	dbPassword = "",      
	dateFormat = "";      
	
	Connection con;
	String naziv_cjenika = "x-obracun";
	
	static JFrame frame;
	
	/**
	 * Startup context, overwritten from args[0] to args[6] in the constructor and copied into the
	 * first seven report parameter slots.
	 */
	String 
	p_poduzece = "0",
	p_nivo = "0",
	p_skladiste = "0",
	p_trgovina = "0",
	p_godina = "0",
	p_status = "0",
	p_operater = "";

	String w_filter = "";
	
	protected JLabel poruka;	
	
	String werrmsg = " ";

	/**
	 * Filter fields in from/to pairs; the print handler forwards their displayed text, not their
	 * parsed values.
	 */
	JFormattedTextField		
	w_datumod,
	w_datumdo,
	w_zod,
	w_zdo,
	w_racod,
	w_racdo,
	w_sifartod,
	w_sifartdo,
	w_sifporod,
	w_sifpordo,
	w_robod,
	w_robdo,
	w_robamb;    

	/**
	 * Each combo is built around one of the text fields above and placed beside it on the form.
	 */
	Ks_tplu_Combo Csifartod;
	Ks_tplu_Combo Csifartdo;
	K_Tporgru_Combo Csifporod;
	K_Tporgru_Combo Csifpordo;
	Trobgrup_Combo Crobod;
	Trobgrup_Combo Crobdo;
	K_RobAmb_Combo Crobamb;

	/**
	 * Button events are handled by the anonymous listeners registered in the constructor, not by
	 * this method.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	public Ka16p01 (String[] args ) throws ParseException {

		super();

		setTitle("X - obra\u010dun (iz arhive)");

		// args must hold at least seven entries; a shorter array throws
		// ArrayIndexOutOfBoundsException before any window is shown, and main catches it.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];

		
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];

		p_operater = args[6];
		
		// A failed settings load is only printed; construction continues and the reads below use
		// whatever IniXml.opcije holds afterwards.
		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}		

		helpDirectory = IniXml.opcije.get("helpDirectory" , "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory" , "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory" , "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath" , "mujo");
		// dateFormat must be read before the two date fields are built with it, and the same
		// pattern decides the text those fields pass to the report.
		dateFormat = IniXml.opcije.get("dateFormat" , "dd/MM/yyyy");

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		}
		);

		// definiranje edit polja

		MaskFormatter f_sifart = new MaskFormatter("******************************");
		// f_z and f_sifrogr are plain Format objects; the JFormattedTextField(Format) constructor
		// wraps each in a formatter of its own, so one Format can be shared by several fields.
		DecimalFormat f_z = new DecimalFormat("#####0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		MaskFormatter f_robamb = new MaskFormatter("*");
	 
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));   
		w_zod = new JFormattedTextField(f_z); 
		w_zdo = new JFormattedTextField(f_z);   
		w_sifartod = new JFormattedTextField(f_sifart);
		// A MaskFormatter can be installed on only one field at a time, so the second article
		// field gets a new formatter built from the same 30-character mask instead of reusing
		// f_sifart.
		w_sifartdo = new JFormattedTextField(new MaskFormatter(f_sifart.getMask()));
		w_sifporod = new JFormattedTextField(f_sifrogr);
		w_sifpordo = new JFormattedTextField(f_sifrogr);
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);
		w_robamb = new JFormattedTextField(f_robamb);
	 
		DecimalFormat f_rac = new DecimalFormat("#####0");
		w_racod = new JFormattedTextField(f_rac);
		w_racdo = new JFormattedTextField(f_rac);
		// The receipt range defaults to 0 through 999999, the largest value the six-digit pattern
		// shows; with "#####0" the fields display "0" and "999999".
		w_racod.setValue(new Double(0));
		w_racdo.setValue(new Double(999999));
		JLabel l_racod = new JLabel("Od ra\u010duna");
		JLabel l_racdo = new JLabel("Do ra\u010duna");
		w_racod.setToolTipText("Od kojeg ra\u010duna da lista ");
		w_racdo.setToolTipText("Do kojeg ra\u010duna da lista ");
		w_racod.setColumns(6);
		w_racdo.setColumns(6);
		 
		// Both date bounds start at the current date when the window opens.
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_zod.setValue(new Integer(0));
		w_zdo.setValue(new Integer(999999));
		// Article codes default from empty text to sixteen nines, and tax and goods group codes
		// from 0 to 9999.
		w_sifartod.setValue(new String(""));
		w_sifartdo.setValue(new String("9999999999999999"));
		w_sifporod.setValue(new Integer(0));
		w_sifpordo.setValue(new Integer(9999));
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));
		w_robamb.setValue(new String("R"));

		// The K_Tporgru, Trobgrup and K_RobAmb combos take the company as an int, so a non-numeric
		// args[0] throws NumberFormatException here, which main catches.
		Csifartod = new Ks_tplu_Combo(w_sifartod,p_poduzece,p_trgovina);
		Csifartdo = new Ks_tplu_Combo(w_sifartdo,p_poduzece,p_trgovina);
		Csifporod = new K_Tporgru_Combo(w_sifporod,15,Integer.parseInt(p_poduzece));
		Csifpordo = new K_Tporgru_Combo(w_sifpordo,15,Integer.parseInt(p_poduzece));
		Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));
		Crobamb = new K_RobAmb_Combo(w_robamb,15,Integer.parseInt(p_poduzece));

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
		JLabel l_robamb = new JLabel("Vrsta artikla");

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_zod.setLabelFor(w_zod);
		l_zdo.setLabelFor(w_zdo);
		l_sifartod.setLabelFor(w_sifartod);
		l_sifartdo.setLabelFor(w_sifartdo);
		l_sifporod.setLabelFor(w_sifporod);
		l_sifpordo.setLabelFor(w_sifpordo);
		l_robod.setLabelFor(w_robod);
		l_robdo.setLabelFor(w_robdo);
		l_robamb.setLabelFor(w_robamb);

		w_datumod.setToolTipText("Datum ra\u010duna od kojeg se lista ");
		w_datumdo.setToolTipText("Datum ra\u010duna do kojeg se lista ");
		w_zod.setToolTipText("Broj Z-a od kojeg se lista ");
		w_zdo.setToolTipText("Broj Z-a do kojeg se lista ");
		w_sifartod.setToolTipText("\u0160ifra artikla od koje se prikazuju podaci");
		w_sifartdo.setToolTipText("\u0160ifra artikla do koje se prikazuju podaci");
		w_sifporod.setToolTipText("\u0160ifra poreza od koje se prikazuju podaci");
		w_sifpordo.setToolTipText("\u0160ifra poreza do koje se prikazuju podaci");
		w_robod.setToolTipText("\u0160ifra robne grupe od koje se prikazuju podaci");
		w_robdo.setToolTipText("\u0160ifra robne grupe do koje se prikazuju podaci");
		w_robamb.setToolTipText("Vrsta artikla");

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_zod.setColumns(6);
		w_zdo.setColumns(6);
		w_sifartod.setColumns(15);
		w_sifartdo.setColumns(15);
		w_sifporod.setColumns(3);
		w_sifpordo.setColumns(3);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		w_robamb.setColumns(1);
		
		// The message label starts as a run of spaces in red, and the print handler resets it
		// after a report returns normally.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// The preferred size gives the message row a width of 490 pixels in the form.
		por.setPreferredSize(new Dimension(490, 20));
			 
		JButton wstampa = new JButton (Fun.Convert("\u0160tampa"));	     
		JButton wizlaz = new JButton (Fun.Convert("Izlaz"));		 
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		
		// definiranje panela
		
		JPanel textControlsPane = new JPanel();
		// Each string ties an edge or centre of a named component to another's, with a pixel
		// offset; the names must match the keys passed to textControlsPane.add below. Left labels
		// sit at form.left+20 and right-hand labels at form.hcenter+20, rows step down 12 pixels,
		// and each combo stretches to form.right-16. The left field column is anchored through
		// w_robod: its left edge follows l_robod.right+8, w_datumod.left copies it, and the other
		// left fields copy w_datumod.left.
		String constraints[] =
			{
				"l_datumod.top=form.top+20",
				"l_datumod.left=form.left+20",

				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=w_robod.left",
				
				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=form.hcenter+20",

				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",

				"l_zod.top=l_datumod.bottom+12",
				"l_zod.left=l_datumod.left",

				"w_zod.vcenter=l_zod.vcenter",
				"w_zod.left=w_datumod.left",
				
				"l_zdo.vcenter=l_zod.vcenter",
				"l_zdo.left=l_datumdo.left",

				"w_zdo.vcenter=l_zdo.vcenter",
				"w_zdo.left=w_datumdo.left",
				
				"l_racod.top=l_zod.bottom+12",
				"l_racod.left=l_datumod.left",

				"w_racod.vcenter=l_racod.vcenter",
				"w_racod.left=w_datumod.left",
				
				"l_racdo.vcenter=l_racod.vcenter",
				"l_racdo.left=l_datumdo.left",

				"w_racdo.vcenter=l_racdo.vcenter",
				"w_racdo.left=w_datumdo.left",

				"l_sifartod.top=l_racod.bottom+12",
				"l_sifartod.left=l_datumod.left",

				"w_sifartod.vcenter=l_sifartod.vcenter",
				"w_sifartod.left=w_datumod.left",

				"Csifartod.vcenter=l_sifartod.vcenter",
				"Csifartod.left=w_sifartod.right+8",
				"Csifartod.right=form.right-16",
				
				"l_sifartdo.top=l_sifartod.bottom+12",
				"l_sifartdo.left=l_datumod.left",

				"w_sifartdo.vcenter=l_sifartdo.vcenter",
				"w_sifartdo.left=w_datumod.left",

				"Csifartdo.vcenter=l_sifartdo.vcenter",
				"Csifartdo.left=w_sifartdo.right+8",
				"Csifartdo.right=form.right-16",
				
				"l_sifporod.top=l_sifartdo.bottom+12",
				"l_sifporod.left=l_datumod.left",

				"w_sifporod.vcenter=l_sifporod.vcenter",
				"w_sifporod.left=w_datumod.left",

				"Csifporod.vcenter=l_sifporod.vcenter",
				"Csifporod.left=w_sifporod.right+8",
				"Csifporod.right=form.right-16",
				
				"l_sifpordo.top=l_sifporod.bottom+12",
				"l_sifpordo.left=l_datumod.left",

				"w_sifpordo.vcenter=l_sifpordo.vcenter",
				"w_sifpordo.left=w_datumod.left",

				"Csifpordo.vcenter=l_sifpordo.vcenter",
				"Csifpordo.left=w_sifpordo.right+8",
				"Csifpordo.right=form.right-16",
				
				"l_robod.top=l_sifpordo.bottom+12",
				"l_robod.left=l_datumod.left",

				"w_robod.vcenter=l_robod.vcenter",
				"w_robod.left=l_robod.right+8",

				"Crobod.vcenter=l_robod.vcenter",
				"Crobod.left=w_robod.right+8",
				"Crobod.right=form.right-16",

				"l_robdo.top=l_robod.bottom+12",
				"l_robdo.left=l_datumod.left",

				"w_robdo.vcenter=l_robdo.vcenter",
				"w_robdo.left=w_datumod.left",

				"Crobdo.vcenter=l_robdo.vcenter",
				"Crobdo.left=w_robdo.right+8",
				"Crobdo.right=form.right-16",

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",

				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter",
			
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",

				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4"
			} ;
		// The layout is installed before the components are added, so each add call can register
		// its component under a constraint name.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		// The name passed with each component is the key that the constraint strings use to
		// position it.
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
		
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);

		
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{

				// Slot positions are the contract with Ka16p01_1.main; slots this handler does not
				// set reach it as empty strings.
				String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
				
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ka16p01";
				
				try {

					par[6] = p_operater;
					// getText returns the displayed text, so dates arrive in the dateFormat
					// pattern and numbers as their DecimalFormat shows them, for example "999999"
					// for the default upper Z bound.
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();
					par[9] = w_zod.getText();
					par[10] = w_zdo.getText();
					par[11] = w_sifartod.getText();
					par[12] = w_sifartdo.getText();
					par[13] = w_sifporod.getText();
					par[14] = w_sifpordo.getText();
					par[15] = w_robod.getText();
					par[16] = w_robdo.getText();
					
					// The receipt range goes into slots 20 and 21, after slots 17 to 19, which
					// this handler leaves empty.
					par[20] = w_racod.getText();
					par[21] = w_racdo.getText();

		           // The report runs on the event thread. A BMException is shown in a dialog, any
		           // other exception is printed and shown in a dialog, and the message label is
		           // cleared only after a normal return.
		           Ka16p01_1.main(par);
				   poruka.setForeground(Color.red);
				   poruka.setText("   ");
					
				} 

				catch (BMException ep){
					// The BMException message is shown in a message dialog with no parent frame.
					Fun.MsgDialog((JFrame) null,ep.getLocalizedMessage());
				}
				catch (Exception ep){
					ep.printStackTrace();
					Fun.ErrDialog(null,ep.toString());
				}
			}
		}
		 );
		
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// The frame is hidden and then disposed, which releases its native window
				// resources.
				setVisible(false);
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) 
			{
				// The path is helpDirectory, a slash, w_prghelp and ".pdf"; with helpDirectory set
				// to "/help", the array holds "/help/Ka16p01.pdf". A failure is only printed.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);				
				}  catch (Exception e) {
						e.printStackTrace();
				}
			}
		});
		
		setContentPane(textControlsPane);
		// The size is fixed at 560x380 and is set before the frame is centered and shown.
		setSize(560,380);
		
		Fun.center(this);
		setVisible(true);

	}


	/**
	 * Passes the command-line arguments unchanged to the constructor, which needs at least seven
	 * of them.
	 */
	public static void main(String[] args) {

		try {

			Ka16p01 m = new Ka16p01(args);

			m.setVisible(true);

		} 

		catch (Exception sqle) {
			// Any exception from construction, such as a short argument array, a non-numeric
			// company or a mask ParseException, is printed with its stack trace and message.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 

	}

}
