/*
 * Shows a parameter window for a delay comparison and passes the entered ranges to Po99p05_2. The
 * constructor stores seven launch arguments, loads settings and a connection through IniXml, and
 * builds date, Z and račun range fields plus a minimum-days field. XmFormLayout places the
 * components by name. On OK, an authorization check runs on a shared parameter array. On success,
 * the same array is refilled with the operator and the field texts, including the days threshold,
 * and passed to Po99p05_2.main.
 */
package hr.obradex.pos.po99p05;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Po99p05 extends MyJFrame {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The help button joins this name with helpDirectory and ".pdf" to build the file path it
	 * opens.
	 */
	public 	String	w_prghelp = "Po99p04";
	public 	String  helpDirectory	= "";
	public 	String  databaseDirectory	= "";
	public  String  sNameOfPdf		= "";
	public  String  acrobatpath		= "";
	public  String  pdfDirectory	= "";
	public  String  dbDriver		= "";
	public  String  dbUrl			= "";
	public  String  dbUser			= "";
	public  String  dbPassword		= "";
	public 	String 	dateFormat		= "";
	/**
	 * Assigned in the constructor from IniXml.getConnection() after the settings are read.
	 */
	public 	Connection con;
	
	/**
	 * Overwritten from args[0] to args[6] in the constructor; p_naslov and p_grupa keep these
	 * defaults.
	 */
	public 	String 	p_poduzece		= "0";
	public  String	p_nivo			= "0";
	public	String	p_skladiste		= "0";
	public	String	p_trgovina		= "0";
	public	String	p_godina		= "0";
	public	String	p_status		= "0";
	public	String	p_operater		= "";
	public	String	p_naslov		= "";
	public	String	p_grupa			= "";


	JLabel          poruka;
	Po99p05       	frame;
	
	String          werrmsg = "";

	JFormattedTextField w_datumod ;
	JFormattedTextField w_datumdo ;
	JFormattedTextField w_zod ;
	JFormattedTextField w_zdo ;
	JFormattedTextField w_racod ;
	JFormattedTextField w_racdo ;
	/**
	 * Minimum number of delay days; its text goes into parameter slot 13.
	 */
	JFormattedTextField w_dana ;

	/**
	 * Needs at least seven args, and args[4] must be an integer string. Otherwise an exception is
	 * thrown before any component is built.
	 */
	public Po99p05(String[] args) {

		setTitle("Usporedba datum kašnjenja fiskalizacije");
		frame = this;
		setSize(450 , 250);
		Fun.center(this);
	
		p_poduzece			= args[0];
		p_nivo				= args[1];          
		p_skladiste			= args[2];       
		p_trgovina			= args[3];    
		p_godina			= args[4];        
		p_status			= args[5];        
		p_operater			= args[6];  
		
		// A failure here is printed and ignored; the settings reads below still run and use their
		// defaults for missing keys.
		try {
			IniXml.IniXml();
		} catch (Exception ep)
		{
			ep.printStackTrace();
		}
		
		helpDirectory		= IniXml.opcije.get("helpDirectory" , "nema");
		databaseDirectory	= IniXml.opcije.get("databaseDirectory" , "nema");
		pdfDirectory		= IniXml.opcije.get("pdfDirectory" , "nema");
		acrobatpath			= IniXml.opcije.get("acrobatpath" , "nema");
		dateFormat			= IniXml.opcije.get("dateFormat" , "dd/MM/yyyy");

		con = IniXml.getConnection();
		
		addWindowListener(new WindowAdapter() {
		public void  windowClosing(WindowEvent e){};
		});
	
		DecimalFormat    f_z = new DecimalFormat( "#####0" );

		w_datumod 		= new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo 		= new JFormattedTextField(new SimpleDateFormat(dateFormat));
		
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_datumdo.setValue(new Date());

		// Sets the range start to 1 January of year p_godina, keeping today's time of day; the
		// range end stays today.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
	
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Z bounds use "#####0", so they default to the text "0" and "999999".
		w_zod 		= new JFormattedTextField( f_z );
		w_zdo 		= new JFormattedTextField( f_z );
		
		w_zod.setValue(new Integer(0));
		w_zdo.setValue(new Integer(999999));
		
		w_zod.setHorizontalAlignment( SwingConstants.RIGHT );
		w_zdo.setHorizontalAlignment( SwingConstants.RIGHT );

		JLabel l_datumod = new JLabel("Od datuma");
		JLabel l_datumdo = new JLabel("Do ");
		JLabel l_zod = new JLabel("Od Z-a");
		JLabel l_zdo = new JLabel("Do   ");

		w_datumod.setToolTipText("Od datuma za koji listamo");
		w_datumdo.setToolTipText("Do datuma za koji listamo");
		w_zod.setToolTipText( "Od Z-a "     );
		w_zdo.setToolTipText( "Do Z-a"     );

		w_datumod.setColumns(7);
		w_datumdo.setColumns(7);
		w_zod.setColumns(6);
		w_zdo.setColumns(6);
		
		DecimalFormat    f_rac = new DecimalFormat( "#####0" );

		w_racod 	= new JFormattedTextField( f_rac );
		w_racdo 	= new JFormattedTextField( f_rac );

		// Stored as Doubles, but the pattern drops decimals, so the bounds read "0" and "999999".
		w_racod.setValue(new Double(0.0));
		w_racdo.setValue(new Double(999999.0));

		JLabel l_racod = new JLabel("Od računa");
		JLabel l_racdo = new JLabel("Do ");

		w_racod.setToolTipText("Od kojeg računa da lista ");
		w_racdo.setToolTipText("Do kojeg računa da lista ");


		w_racod.setColumns(6);
		w_racdo.setColumns(6);

		// The "##0" pattern shows the default 2.0 as "2", which is the text passed on. The label's
		// ">=" means rows are listed from this many days up.
		DecimalFormat    f_dana = new DecimalFormat( "##0" );

		w_dana 	= new JFormattedTextField( f_dana );

		w_dana.setValue(new Double(2.0));

		JLabel l_dana = new JLabel("Dani kašnjenja ( >= ) ");

		w_dana.setToolTipText("koliko dana kašnjenaja da ispisuje");

		w_dana.setColumns(3);

		w_datumod.requestFocusInWindow();
		
		// Green while idle; turned red for the processing notice and for error text.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		/////////////////////////   panel za sadrzaj prozora

		JPanel textControlsPane = new JPanel();
		
		/////////////////////////   dugmici za rad

		JButton  wok    = new JButton("OK");
		JButton  wcancel= new JButton(Fun.Convert("Clear"));
		JButton  wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton  whelp  = new JButton(Fun.Convert("Pomo}"));
		
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		///// prosledjivaci

		wok.addActionListener (new ActionListener(){
		// Checks authorization, then runs Po99p05_2 with the ranges and days threshold; otherwise
		// shows the authorization error.
		public void actionPerformed (ActionEvent e) {
		
			poruka.setText(" ");

			// 28 slots; unassigned ones reach the callee as empty strings.
			String[] par  = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
			
			par[0]	= p_poduzece;          
			par[1]	= p_nivo;            
			par[2]	= p_skladiste;      
			par[3]	= p_trgovina;    
			par[4]	= p_godina;      
			par[5]	= p_status;        

			// Slot 6 holds a fixed program code and slot 10 the operator only while the
			// authorization check reads them.
			par[6]	= "Po30p03";

			par[10]  = p_operater;
			
			if (Autorizacija.K_Autorizacija(par)) 
			{
				try{
					// Overwriting slots 6 and 10 must happen after the check. Slot 10 then carries
					// the upper Z bound instead of the operator.
					par[6] = p_operater;
									
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();
					par[9] = w_zod.getText();
					par[10] = w_zdo.getText();
					par[11] = w_racod.getText();
					par[12] = w_racdo.getText();
					// Passed as displayed text, so the default threshold arrives as "2".
					par[13] = w_dana.getText();
			
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("PROCES ĆE POTRAJATI !!"));

					// Runs inside this listener; the status line is cleared once it returns.
					Po99p05_2.main(par);
					
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));				
					
				}catch(Exception ep){
					ep.printStackTrace();
					poruka.setForeground(Color.red);
					poruka.setText("Greška pri obradi: " + ep);
				}	
			}
			else
			{
				// Without authorization only Fun.Greska is called for this frame.
				Fun.Greska(frame);
			}
		
		}
			}); 	 

		wcancel.addActionListener (new ActionListener(){
		public void actionPerformed (ActionEvent e) {
		clear_data();
		}}); 	    

		wizlaz.addActionListener (new ActionListener(){
		public void actionPerformed (ActionEvent e) {
		// Hides the frame and posts WINDOW_CLOSING through invokeLater so the close runs through
		// the frame's window listeners.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
			frame.setVisible(false);
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));}});
		}}); 

		whelp.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event){
			String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" } ;
			try{
				// Failures to open the help file are printed and otherwise ignored.
				Fun.run(ppp);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		});
		


		// The single-cell GridLayout stretches the status label across the 590×20 panel.
		JPanel por 	= new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);	
		por.setPreferredSize(new Dimension(590, 20));

		/////////////////////////  poredjenje komponenti 

		String constraints[] = {
				
				"l_zod.top=form.top+20",
				"l_zod.left=form.left+40",
				"w_zod.vcenter=l_zod.vcenter",
				"w_zod.left=form.left+120",
				"l_zdo.top=l_zod.top",
				"l_zdo.left=form.left+220",
				"w_zdo.vcenter=l_zdo.vcenter",
				"w_zdo.left=form.left+270",

				"l_datumod.top=l_zod.bottom+10",
				"l_datumod.left=form.left+40",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=form.left+120",
				"l_datumdo.top=l_datumod.top",
				"l_datumdo.left=form.left+220",
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=form.left+270",
				
				"l_racod.top=l_datumod.bottom+12",
				"l_racod.left=l_datumod.left",
				"w_racod.vcenter=l_racod.vcenter",
				"w_racod.left=w_datumod.left",
				"l_racdo.vcenter=l_racod.vcenter",
				"l_racdo.left=l_datumdo.left",
				"w_racdo.vcenter=l_racdo.vcenter",
				"w_racdo.left=w_datumdo.left",

				"l_dana.top=l_racod.bottom+10",
				"l_dana.left=form.left+40",
				"w_dana.vcenter=l_dana.vcenter",
				"w_dana.left=form.left+200",
				
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",	
				"wok.bottom=form.bottom-8",
				"wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom" ,
				"wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2",
				"wizlaz.bottom=wok.bottom" ,
				"wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom" ,
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+4",
				
		};

		// Names in the constraints must equal the strings given to add below. The days row sits 10
		// px under the račun row, with its field at left+200 to fit the longer label. The buttons
		// stay centred at the bottom.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_zod", l_zod);
		textControlsPane.add("w_zod", w_zod);
		textControlsPane.add("l_zdo", l_zdo);
		textControlsPane.add("w_zdo", w_zdo);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("w_racod", w_racod);
		textControlsPane.add("w_racdo", w_racdo);
		textControlsPane.add("l_racod", l_racod);
		textControlsPane.add("l_racdo", l_racdo);
		textControlsPane.add("l_dana", l_dana);
		textControlsPane.add("w_dana", w_dana);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
	

		setContentPane(textControlsPane);
	}		
	
	
	/**
	 * Always returns true and changes nothing; the Clear listener does not use the result.
	 */
	private boolean clear_data() {
		return true;
	}

	/**
	 * Creates the window on the calling thread and shows it; args must meet the constructor's
	 * requirements.
	 */
	public static void main(String[] args) {

		Po99p05  frm = new Po99p05(args);
		frm.setVisible(true);
		
	}

}
