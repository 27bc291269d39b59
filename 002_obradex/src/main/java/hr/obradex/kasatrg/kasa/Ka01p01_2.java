/*
 * Shows a till dialog in which the operator picks a row of tvrplac for the receipt open in the
 * parent Ka01p01_1 window. Where that row's vp value asks for it (or, when vp is 0, the selected
 * radio button does), the operator also names an existing tpartner row or enters a new one. The
 * constructor copies the start parameters into static fields, loads the table through
 * getFileStats, and wires table keys, double clicks and the radio buttons so that each ends in
 * w_sifplac and the OK button. OK needs ctrl_sifplac and ctrl_razlika to pass, and a press that
 * finds the partner fields still locked only unlocks them. Later presses validate the partner or
 * insert one through ctrl_sifpart, ins_partner, ins_komentar and ins_slijedeci. Once both checks
 * pass it hands code, partner and amount to parent.zakljuci_vrplac, commits, clears and prints
 * through the parent, and closes, with most methods fetching the shared static con anew from
 * IniXml before they query.
 */
package hr.obradex.kasatrg.kasa;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tvrplac_Combo;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Opened from Ka01p01_1 through main or the constructor; results are not returned but written into
 * the parent through the parent reference, its fields w_ostalo and w_zakljucak_racuna and its
 * zakljuci_vrplac, clear_data and odstampaj_racun methods.
 */
public class Ka01p01_2 extends MyJFrame implements ActionListener{

	// ----------------------------------------------------------------
	// ---MEMBERS
	// ----------------------------------------------------------------
	private static final long serialVersionUID = 1L;
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf"
	 * through Fun.run.
	 */
	public static String w_prghelp = "Mp25p01_art";                   //-- prg za help
	public static String helpDirectory = "";
	public static String databaseDirectory="" ;
	public static String sNameOfPdf ="";
	public static String acrobatpath ="";                //-- za pdf
	public static String pdfDirectory ="";
	public static String dbDriver       = "";  //-- za bazu
	public static String dbUrl          = "";  //-- za bazu
	public static String dbUser          = ""; //-- za bazu
	public static String dbPassword          = ""; //-- za bazu
	/**
	 * Static and shared by every instance; most methods reassign it from IniXml.getConnection or
	 * getConnectionS before querying, so it holds whichever connection was fetched last, and the
	 * OK handler's commit and rollback act on the one it fetched itself.
	 */
	public static Connection con;                       //-- baza
	/**
	 * These start parameters are copied from args[0]..args[6] by the constructor and, for
	 * p_sifpart, from args[7] by main; being static, opening another instance overwrites them for
	 * all.
	 */
	public static String p_poduzece = "0";   //-- ulazni parametar
	public static String p_nivo     = "0";   //-- ulazni parametar
	public static String p_skladiste= "0";   //-- ulazni parametar
	public static String p_trgovina = "0";   //-- ulazni parametar
	public static String p_godina   = "0";   //-- ulazni parametar
	public static String p_status   = "0";   //-- ulazni parametar
	public static String p_operater = "";    //-- ulazni parametar
	public static String p_sifpart = "0";    //-- ulazni parametar
	/**
	 * Set by read_chk from the fifth column of the first four tchk rows for program Mp25p01_art; a
	 * row that is missing leaves its flag at 0 on a new instance.
	 */
	public int w_dali_art  = 0;              //-- chk varijabla
	public int w_dali_artc = 0;              //-- chk varijabla
	public int w_dali_fart = 0;              //-- chk varijabla
	public int w_dali_fartc = 0;              //-- chk varijabla
	/**
	 * Status line at the bottom of the form; red for errors and hints, dark green after a partner
	 * row is inserted.
	 */
	protected JLabel poruka;              //-- poruka
	public String werrmsg  = "";         //-- error poruka
	/**
	 * Read-only amount showing w_za_platiti; its text is parsed again in the OK handler and in
	 * ctrl_razlika.
	 */
	public JFormattedTextField w_iznos;     
	public JFormattedTextField w_sifplac;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart1;
	public JFormattedTextField w_nazpart2;
	public JFormattedTextField w_ulica;
	public JFormattedTextField w_mjesto;
	public JFormattedTextField w_jmbg;  
	/**
	 * Optional free text; when it is non-blank after trimming, OK uses the four-argument
	 * parent.zakljuci_vrplac and passes it along.
	 */
	public JFormattedTextField w_paragon;  
	private static JFrame tf;
	public int w_row = 0;
	public K_Tvrplac_Combo  Cvrplac;
	public Tpartner_Combo  Csifpart;
	public Tmjesto_Combo  Cmje;
	/**
	 * Self reference that lets the anonymous listeners reach this frame to show messages, request
	 * focus or dispose it.
	 */
	Ka01p01_2 f1;
	Ka01p01_1 parent = null;
    private        Font   labelFont;
    private        Font   tableFont;
    public         JTable  jvrplac;
    public         DefaultTableModel _model = new DefaultTableModel();
    public         Vector  vnames;
    /**
     * Row count from the count query in getFileStats; it caps how many rows that method reads.
     */
    public int     wbrojac = 0;
    /**
     * Set by ins_slijedeci from tvrdokum.oj; when 1, the tbroj counter is read and updated per
     * p_trgovina as well as per company and year.
     */
    public int w_dali_103 = 0;
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JRadioButton button4;
	/**
	 * When 1, OK accepts a partial amount and keeps the dialog open for the remainder; the
	 * constructor sets it to 0.
	 */
	public int w_dali_vise_vrplac = 0;
	/**
	 * Amount still to be paid; starts from the parent's w_total and, in the partial case, is
	 * lowered to the remainder after each OK.
	 */
	public double w_za_platiti  = 0.0;
	// ----------------------------------------------------------------
	// ---CONSTRUCTOR
	// ----------------------------------------------------------------

	public Ka01p01_2(String [] args,JComponent p_sifplac,Ka01p01_1 prnt) throws ParseException {

		
		
		setTitle(Fun.Convert("Izaberi vrstu pla}anja"));
		f1 = this;
        parent = prnt;
		// The window is taller unless Ka01p01_1.w_dali_800 is non-zero.
		if ( Ka01p01_1.w_dali_800 == 0) setSize(550, 700);
		else setSize(550, 600);
	    Fun.center(this);
		//
	    p_poduzece =args[0] ;  
	    p_nivo =args[1] ;  
	    p_skladiste =args[2] ;  
	    p_trgovina =args[3] ;  
	    p_godina =args[4] ;  
	    p_status =args[5] ;  
	    p_operater =args[6] ;  
	    //
		// ----------------------------------------------------------------
		// --- ja sam window listener
		// ----------------------------------------------------------------
		this.addWindowListener(new WindowAdapter() {
            /*------------------------------------------------------------*/
			public void windowClosing(WindowEvent e) {
			       // Closing the window without a successful OK clears the parent's w_ostalo and
			       // sets w_zakljucak_racuna to false, so the parent sees the receipt as not
			       // closed.
			       System.out.println("=== vrplac izlazim="+((JTextField)p_sifplac).getText()+"-");				
			       parent.w_ostalo.setValue(new String(""));
			       parent.w_zakljucak_racuna=false;			       		

			}
		});
		// ----------------------------------------------------------------
		// --- ja sam focus listener
		// ----------------------------------------------------------------
		this.addWindowFocusListener(new WindowFocusListener() {

			/* ---------------------------------------------------------- */
			public void windowLostFocus(WindowEvent ev) {
				// Whenever another window takes focus, the dialog beeps, shows the exit hint and
				// requests focus back, which keeps the operator on this choice until the window is
				// closed.
				Fun.MyDebug("lost fokusss u narudzbi-");
				f1.poruka.setText("TIPKA <IZLAZ> ZA IZLAZAK ");
				Fun.MsgSound();
				f1.requestFocus();
			}

			/* ---------------------------------------------------------- */
			public void windowGainedFocus(WindowEvent e) {
				Fun.MyDebug("dobio fokusss u narudzbi-");
			}

		});

		// ----------------------------------------------------------------
		// --- prebaci format
		// ----------------------------------------------------------------
		DecimalFormat f_sifplac = new DecimalFormat("###0");
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		// Each * accepts any character, so these masks take up to 50 characters of free text;
		// MaskFormatter fills unused positions with its placeholder (a space unless set
		// otherwise), which is why mask field texts are trimmed before they are compared.
		MaskFormatter f_nazpart1 = new MaskFormatter("**************************************************"); 
		MaskFormatter f_nazpart2 = new MaskFormatter("**************************************************"); 
		MaskFormatter f_ulica    = new MaskFormatter("**************************************************"); 
		DecimalFormat f_mjesto = new DecimalFormat("####0");
		MaskFormatter f_jmbg = new MaskFormatter("*************"); 
		// Two-decimal format with grouping; what it displays is parsed back through
		// MyDouble.parseDouble, not through this format.
		DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
		
		w_sifplac  = new JFormattedTextField(f_sifplac);
		w_sifpart  = new JFormattedTextField(f_sifpart);
		w_nazpart1 = new JFormattedTextField(f_nazpart1);
		w_nazpart2 = new JFormattedTextField(f_nazpart2);
		w_ulica    = new JFormattedTextField(f_ulica);
		w_mjesto   = new JFormattedTextField(f_mjesto);
		w_jmbg     = new JFormattedTextField(f_jmbg);
		w_iznos     = new JFormattedTextField(f_iznos);
		// w_sifplac starts at 0, so a lookup before any row is chosen asks tvrplac for code 0.
		w_sifplac.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));
		w_nazpart1.setValue(new String(""));
		w_nazpart2.setValue(new String(""));
		w_ulica.setValue(new String(""));
		w_mjesto.setValue(new Integer(0));
		w_jmbg.setValue(new String(""));
		// The amount due is the parent's w_total text parsed by MyDouble.parseDouble; it is shown
		// in w_iznos and compared against in ctrl_razlika.
		w_za_platiti=MyDouble.parseDouble(parent.w_total.getText().trim());
		w_iznos.setValue(new Double(w_za_platiti));

        // Each combo receives the text field it works with (w_sifplac, w_mjesto, w_sifpart) plus a
        // width and company; how it writes into the field is inside its own class.
        K_Tvrplac_Combo  Cvrplac = new K_Tvrplac_Combo(w_sifplac,25,Integer.parseInt(p_poduzece));
        Tmjesto_Combo  Cmje = new Tmjesto_Combo(w_mjesto,25);
        Tpartner_Combo  Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
        JLabel l_cvrplac = new JLabel(Fun.Convert("Vrsta plaćanja "));
        JLabel w_sifpartLabel = new JLabel("Šifra partnera : ");
        JLabel w_nazpart1Label = new JLabel("Naziv partnera : ");
        JLabel w_nazpart2Label = new JLabel("",SwingConstants.RIGHT);
        JLabel w_ulicaLabel = new JLabel("Ulica : ");
        JLabel w_mjestoLabel = new JLabel("Mjesto : ");
        JLabel w_jmbgLabel = new JLabel("OIB : ");
        JLabel w_iznosLabel = new JLabel("Iznos : ");
        l_cvrplac.setLabelFor(Cvrplac);
        w_sifpartLabel.setLabelFor(w_sifpart);
        w_nazpart1Label.setLabelFor(w_nazpart1);
        w_nazpart2Label.setLabelFor(w_nazpart2);
        w_ulicaLabel.setLabelFor(w_ulica);
        w_mjestoLabel.setLabelFor(w_mjesto);
        w_jmbgLabel.setLabelFor(w_jmbg);
        // ----------------------------------------------------------------
		// --- tool tip
		// ----------------------------------------------------------------
        Cvrplac.setToolTipText(Fun.Convert("Izaberi vrstu plaćanja"));  
        w_sifpart.setToolTipText("Unosi se šifra poslovnog partnera");  
        w_nazpart1.setToolTipText("Naziv partnera");  
        w_nazpart2.setToolTipText("Ako je naziv partnera dugačak možete nastaviti ovom redu");  
        w_ulica.setToolTipText("Ulica");  
        w_mjesto.setToolTipText("Mjesto");  
        w_jmbg.setToolTipText("Porezni broj");  
        w_iznos.setToolTipText("Iznos koji će biti plaćen");  
        //
		// button
        button1=new JRadioButton("Gotovinski račun", true);
        button2=new JRadioButton("R1 postojeći partner",false);
        button3=new JRadioButton("R1 Unesti partnera",false);
        button4=new JRadioButton("Komentar",false);
        //
        ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);
        group.add(button3);
        group.add(button4);
        //
		con = IniXml.getConnection();
		// Fun.GetChk for program Ka01p01_1 and item 27 decides whether the Komentar choice exists;
		// at 0 button4 is hidden and disabled, so the operator cannot pick it.
		if (Fun.GetChk(con, p_poduzece, "Ka01p01_1", 27) == 0)
		{
		  button4.setVisible(false);	
		  button4.setEnabled(false);	
		}
        //
        w_sifpart.setEditable(false);
        w_nazpart1.setEditable(false);
        w_nazpart2.setEditable(false);
        w_ulica.setEditable(false);
        w_mjesto.setEditable(false);
        w_jmbg.setEditable(false);
        //
        Csifpart.getComponent(0).setEnabled(false);
        Cmje.getComponent(0).setEnabled(false);
		con = IniXml.getConnection();
		// Fixed at 0 here, so the amount field stays read-only and disabled and OK settles the
		// whole w_za_platiti in one go.
		w_dali_vise_vrplac = 0;
		if ( w_dali_vise_vrplac == 0)
		{
			w_iznos.setEditable(false);
			w_iznos.setEnabled(false);
		}
		//---------------------------------------
		// kolone
		//---------------------------------------
        w_sifpart.setColumns(5);
        w_nazpart1.setColumns(33);
        w_nazpart2.setColumns(33);
        w_ulica.setColumns(33);
        w_mjesto.setColumns(5);
        w_jmbg.setColumns(9);
        w_iznos.setColumns(8);
        w_iznos.setHorizontalAlignment(JTextField.RIGHT);
        w_iznos.setEnabled(false);
        
        // Thirty free-text positions; a blank paragon field therefore reads as thirty placeholder
        // characters, hence the trim in the OK handler.
        MaskFormatter f_paragon  = new MaskFormatter("******************************"); 
        w_paragon     = new JFormattedTextField(f_paragon);
        w_paragon.setToolTipText("Paragon blok");  
        w_paragon.setFont(tableFont);
        JLabel l_paragon = new JLabel("Paragon");
        l_paragon.setFont(tableFont);
        w_paragon.setColumns(10);
        
		// ----------------------------------------------------------------
		// --- instanciranje poruke
		// ----------------------------------------------------------------
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
        labelFont   = new Font("Helvetica", Font.BOLD, 20);
        poruka.setFont(labelFont);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new java.awt.Dimension(590, 20));

		// ----------------------------------------------------------------
		// --- Listeneri button
		// ----------------------------------------------------------------
        button1.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent ev) {
				Fun.MyDebug("---Button 1 pressed----");
				ctrl_sifplac_button(w_sifplac.getText(),Cmje,Csifpart);
			}	
        });		
        button2.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent ev) {
				Fun.MyDebug("---Button 2 pressed----");
				ctrl_sifplac_button(w_sifplac.getText(),Cmje,Csifpart);
			}	
        });		
        button3.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent ev) {
				Fun.MyDebug("---Button 3 pressed----");
				ctrl_sifplac_button(w_sifplac.getText(),Cmje,Csifpart);
			}	
        });		
        button4.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent ev) {
				Fun.MyDebug("---Button 4 pressed----");
				ctrl_sifplac_button(w_sifplac.getText(),Cmje,Csifpart);
			}	
        });		


		// ----------------------------------------------------------------
		// --- Buttoni
		// ----------------------------------------------------------------
		final JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic('O');
		wcancel.setMnemonic('C');
		whelp.setMnemonic('H');

		// ----------------------------------------------------------------
		// --- Listeneri buttona
		// ----------------------------------------------------------------
		wok.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				boolean w_dali_zavrsiti = true;
				
				// Example: w_za_platiti 100.00 and w_iznos 40.00 give ppp_razlika 60.00; an amount
				// of 120.00 would give -20.00, which ctrl_razlika rejects.
				double ppp_iznos = MyDouble.parseDouble(w_iznos.getText().trim()) ;
				double ppp_razlika = w_za_platiti - ppp_iznos ;	
				
				// With &&, ctrl_razlika runs only after ctrl_sifplac passes; a false ctrl_sifplac,
				// including a press that only unlocks partner fields, leaves the dialog open with
				// nothing written by this handler.
				if (ctrl_sifplac(w_sifplac.getText(),Cmje,Csifpart) && ctrl_razlika())
				{
				try {
					  // Autocommit goes off on the connection fetched here, which the commit and
					  // rollback below act on; a partner row added during ctrl_sifplac was already
					  // committed by ins_partner or ins_komentar.
					  con = IniXml.getConnection(); // za rollback
					  con.setAutoCommit(false);
					  System.out.println("--------sifplac---====="+w_sifplac.getText()+"/"+w_sifpart.getText()+"/");
					  // Only with w_dali_vise_vrplac at 1 can a non-zero ppp_razlika stop the
					  // receipt from closing: w_za_platiti becomes the remainder, 60.00 in the
					  // example, and nothing is cleared, printed or disposed.
					  if ( w_dali_vise_vrplac == 1)
				        {
					       if ( ppp_razlika == 0)
					        	 w_dali_zavrsiti = true;
					       else {
					        	 w_dali_zavrsiti = false;
					        	 w_za_platiti = ppp_razlika;
					        	 w_iznos.setValue(new Double(w_za_platiti));
					       }
				        }	
					  // Blank paragon text uses the three-argument zakljuci_vrplac; otherwise the
					  // trimmed text is passed as a fourth argument.
					  if ( w_paragon.getText().trim().compareTo("") == 0)
					  {
				         // For a button1 row with vp 0, w_sifpart still reads 0 unless it was
				         // prefilled from Ka01p01_1.kartica_kupca; a false result clears the
				         // parent's data when finishing and throws, which leads to the rollback in
				         // the catch.
				         if (!parent.zakljuci_vrplac(Integer.parseInt(w_sifplac.getText().trim()),Integer.parseInt(w_sifpart.getText().trim()),ppp_iznos))
				         {
				        	 if ( w_dali_zavrsiti == true)
		    			    	 parent.clear_data();
				  			  throw new Exception (" Greska  kod dodavanja vrste pla{anja (PAGE UP) !!");
					           }
					  }
					  else
					  {
					         if (!parent.zakljuci_vrplac(Integer.parseInt(w_sifplac.getText().trim()),Integer.parseInt(w_sifpart.getText().trim()),ppp_iznos,w_paragon.getText().trim()))
					         {
					        	 if ( w_dali_zavrsiti == true)
			    			    	 parent.clear_data();
					  			  throw new Exception (" Greska  kod dodavanja vrste pla{anja sa paragonom  (PAGE UP) !!");
						           }
						  }	 
					  // ++++++++++++++++++++++++++++++++++++++++++++++++
					  // zakljuci racun
					  // ++++++++++++++++++++++++++++++++++++++++++++++++
				         if ( w_dali_zavrsiti == true)
				     	    parent.clear_data_all();
				         con.commit();	
						 if ( w_dali_zavrsiti == true)  	    
					          parent.odstampaj_racun(parent.stampaj_brrac);
	   } catch (
	    		Exception sqle) {
				// the window closes below, so the till may close the receipt again
				parent.w_zakljucak_racuna=false;
				// Rollback and the autocommit reset sit in their own try, so a failure there still
				// lets the error dialog show the original message.
				try { con.rollback();
		          con.setAutoCommit(true); System.out.println("rollback");
		          } catch (Exception e1) {
				}
		          Fun.ErrDialog(null,sqle.getLocalizedMessage());
						System.out.println("--------------------izlazima");
				}//catch try
				// Autocommit is restored on both paths; after a caught exception this repeats the
				// reset done in the catch.
				try { con.setAutoCommit(true);    
		          } catch (Exception e1) {
				}
				 // w_dali_zavrsiti is false only in the partial case, so the frame is hidden and
				 // disposed after an error as well as after success.
				 if ( w_dali_zavrsiti == true)
				 {
					    f1.setVisible(false); // you can't see me!
					    f1.dispose(); // Destroy the JFrame object
				  }
				 // Puts the remainder into w_iznos and moves focus there when less than the amount
				 // due was paid.
				 if ( ppp_razlika != 0)
				 {
		        	 w_za_platiti = ppp_razlika;
		        	 w_iznos.setValue(new Double(w_za_platiti));
		        	 w_iznos.requestFocus();
				}	
				}	
				else
				{
					System.out.println("---jos nisam izabroooo-----");
				}	
		     }; //actionPerformed	
			});

		wcancel.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {

			//help
			public void actionPerformed(ActionEvent A) {

				// Builds a one-element command array from helpDirectory and w_prghelp; any failure
				// of Fun.run is only printed.
				String[] ppp = {Ka01p01_2.helpDirectory
						             + "/"
						             + w_prghelp + ".pdf"};
				try
				{
				    Fun.run(ppp);
				}
				catch (Exception e){e.printStackTrace();}
			}

		});

		
		wok.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
			}
		});
		
		
		w_nazpart1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				
				w_sifpart.isEditable();
				
			}
		});
		
		// Rows are two-string Vectors [sifplac, nazplac], matching the two column names below; a
		// null result from getFileStats is passed to the JTable as it is.
		Vector stats = getFileStats();
        // Names of columns
        vnames = new Vector();
        vnames.add(Fun.Convert("Šifra"));
        vnames.add(Fun.Convert("Naziv vrsta plać}anja"));
       
        jvrplac = new JTable(stats,vnames) { 	  
        	
            // odabir reda postavlja sifru placanja, celije se ne mogu uredjivati
            public boolean isCellEditable(int rowIndex, int mColIndex) {
            	
            	// JTable consults this whenever an edit could start, such as a mouse press or a
            	// typed key in a cell, so a single click already sets w_sifplac; example: a first
            	// cell of " 3" is trimmed and parsed to 3.
            	String pom = jvrplac.getValueAt(rowIndex,0).toString().trim() ;	
            	System.out.println("---cell editableee---"+rowIndex+"-"+mColIndex);
            	
            	w_sifplac.setValue(new Integer(Integer.parseInt(pom)));
            	System.out.println("---cell editableee---"+KeyStroke.getKeyStroke(""));
            	
                return false;
            }	
        };
   		
		//Invoked when a key has been pressed.
		jvrplac.addKeyListener(new KeyListener()
		{
			@Override
		    public void keyPressed(KeyEvent e) 
			{

		        // Keys held with Alt, Ctrl or Meta and the up and down arrows are left to JTable's
		        // own handling; of the remaining keys only Enter is acted on.
		        if (!isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) 
			    
			    {
		    		System.out.println("=Pritisnuta je tipka=="+"/"+e.getKeyCode()+"/");
		    		if (e.getKeyCode() == KeyEvent.VK_ENTER )
		    		{
		   			   // Reads the selected row again rather than relying on w_sifplac; with no
		   			   // selection (yk -1) OK runs with whatever w_sifplac already holds.
		   			   int yk = jvrplac.getSelectedRow();
		        	   if (yk > -1) w_sifplac.setValue(new Integer(Integer.parseInt(jvrplac.getValueAt(yk,0).toString().trim())));
  	   		   		   System.out.println("- izlaz -"+w_sifplac.getText()+"-");
		        	   
		   		       wok.doClick();
		        	   // Key listeners run before the component's key bindings, so consuming here
		        	   // stops JTable's own Enter action of moving the selection to the next row.
		        	   e.consume();
			        } 
		        }
		    }
			
			@Override
			public void keyTyped(KeyEvent e) {
			}
			
			@Override
			public void keyReleased(KeyEvent e) {
			}	
			
	        boolean isTypeAheadKey(KeyEvent e) {
	             return !e.isAltDown() && !e.isControlDown() && !e.isMetaDown();
	        }
		   
		    /** Returns true if the given keyCode is a navigation key, otherwise returns false. */
		    protected boolean isNavigationKey(int keyCode) {
		        // Compares against the key codes of the KP_UP and KP_DOWN keystrokes as well as
		        // VK_UP and VK_DOWN.
		        if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN
		                || keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()
		                || keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
		            return true;
		        }
		        return false;
		    }
			
			
		});
		

        // Columns keep their set widths of 80 and 368 pixels and the scroll pane scrolls sideways
        // instead of squeezing them.
        jvrplac.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jvrplac.setColumnSelectionAllowed(false);
        jvrplac.getTableHeader().setReorderingAllowed( false );
        JScrollPane jsp = new JScrollPane(jvrplac);
        // This placement is superseded: jsp is added again to textControlsPane below, and that
        // panel becomes the content pane.
        this.getContentPane().add(jsp, BorderLayout.CENTER);
        
        Font pomfont = new Font("Dialog",Font.BOLD,15);   
        jvrplac.getTableHeader().setFont(pomfont);	
        
        
        tableFont   = new Font("Helvetica", Font.PLAIN, 20);
        jvrplac.setFont(tableFont);
        // Row height 25 makes room for the 20-point table font.
        jvrplac.setRowHeight(25);
        jvrplac.getColumnModel().getColumn(0).setPreferredWidth(80);
        jvrplac.getColumnModel().getColumn(1).setPreferredWidth(368);

		//
		// alignment
		//
		TableColumn namecol = jvrplac.getColumnModel().getColumn(0);
        // Right-aligns the code column so the numeric codes line up.
        DefaultTableCellRenderer renderer =
        new DefaultTableCellRenderer();
         renderer.setHorizontalAlignment(SwingConstants.RIGHT);
        namecol.setCellRenderer(renderer);
        
 		TableColumn namecol0 = jvrplac.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer);
    
    
   	 // Double click na red izaberi stavku
       jvrplac.addMouseListener(new MouseAdapter()
        {
          public void mouseClicked(MouseEvent e) 
          {
            // A double click acts like Enter: the selected row's code goes into w_sifplac through
            // par[7] and OK is clicked; without a selection only a hint is shown.
            if (e.getClickCount() > 1) // Double-click
            {
    		   int yk = jvrplac.getSelectedRow();
			   String[] par ={"","","","","","","","",""};
			   par[0]= p_poduzece;
			   par[1]= p_nivo;
			   par[2]= p_skladiste;
			   par[3]= p_trgovina;
			   par[4]= p_godina;
			   par[5]= p_status;		   
			   par[6]= "Ka02p01";		   
			
			   try
			   {  
        	   if ( yk > -1 )
        	   {
			       System.out.println("---doubleclick-----");
				   par[6]= p_operater;	
				   par[7]= jvrplac.getValueAt(yk,0).toString().trim();
				   par[8]= jvrplac.getValueAt(yk,1).toString().trim();		
	        	   w_sifplac.setValue(new Integer(Integer.parseInt(par[7])));
	        	   
        	       wok.doClick();
        	   }
        	   else 
        	   {
        		   poruka.setForeground(Color.red);
				   poruka.setText(Fun.Convert("Selektiraj vrstu plaćanja !!"));
        	   }
			   }catch(Exception ep)
			   {
			       ep.printStackTrace();	
			   }	
	       
            }
          }
        });
   	 
		// ----------------------------------------------------------------
		// --- JPanel
		// ----------------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		// ----------------------------------------------------------------
		// --- Constraints
		// ----------------------------------------------------------------
        String[] constraints = {                                      
			"w_iznosLabel.top=form.top+10",              
			"w_iznosLabel.left=form.left+40",              
			"w_iznos.left=w_iznosLabel.right+20",              
			"w_iznos.top=w_iznosLabel.top",
			"l_paragon.top=w_iznos.top",              
			"l_paragon.left=w_iznos.right+10",              
			"w_paragon.top=w_iznos.top",              
			"w_paragon.left=l_paragon.right+10",              
			"jsp.top=form.top+40",             
			"jsp.left=form.left+40",              
			"jsp.right=form.right-40",              
			"jsp.bottom=por.top-260",              
			"button1.top=jsp.bottom+5",              
			"button1.left=form.left+40",              
			"button2.top=button1.bottom+5",              
			"button2.left=form.left+40",              
			"button3.top=button2.bottom+5",              
			"button3.left=form.left+40",              
			"button4.top=button1.top",                                
			"button4.right=form.right-40",                                          
			"w_sifpartLabel.top=button3.bottom+5",              
			"w_sifpartLabel.left=form.left+40",              
			"w_sifpart.top=w_sifpartLabel.top",                                
			"w_sifpart.left=w_sifpartLabel.right+10",   
			"Csifpart.top=w_sifpartLabel.top",                                
			"Csifpart.left=w_sifpart.right+10",                                   
			"Csifpart.right=w_ulica.right",  
			"w_nazpart1Label.top=w_sifpart.bottom+3",
			"w_nazpart1Label.left=form.left+40",              
			"w_nazpart1.top=w_nazpart1Label.top",                                
			"w_nazpart1.left=w_sifpartLabel.right+10",
			"w_nazpart2Label.top=w_nazpart1.bottom+3",
			"w_nazpart2Label.left=form.left+40",              
			"w_nazpart2.top=w_nazpart2Label.top",                                
			"w_nazpart2.left=w_sifpartLabel.right+10",
			"w_ulicaLabel.top=w_nazpart2.bottom+3",
			"w_ulicaLabel.left=form.left+40",              
			"w_ulica.top=w_ulicaLabel.top",                                
			"w_ulica.left=w_sifpartLabel.right+10",
			"w_mjestoLabel.top=w_ulica.bottom+3",
			"w_mjestoLabel.left=form.left+40",              
			"w_mjesto.top=w_mjestoLabel.top",                                
			"w_mjesto.left=w_sifpartLabel.right+10",                                
			"Cmje.top=w_mjesto.top",                                
			"Cmje.left=w_mjesto.right+10",                                
			"Cmje.right=w_ulica.right",                                
			"w_jmbgLabel.top=w_mjesto.bottom+3",
			"w_jmbgLabel.left=form.left+40",              
			"w_jmbg.top=w_jmbgLabel.top",                                
			"w_jmbg.left=w_sifpartLabel.right+10",                                
			"por.bottom=wcancel.top-4",                                
			"por.hcenter=form.hcenter",                                
			"wok.bottom=form.bottom-8",
			"wok.right=form.hcenter-20", 
			"wcancel.bottom=wok.bottom",
			"wcancel.top=wok.top",
			"wcancel.left=wok.right+4",
			"whelp.bottom=wcancel.bottom",
			"whelp.top=wcancel.top",
			"whelp.left=wcancel.right+4",                                
		};
		// Each constraint ties an edge of a named component to the panel (form) or to another
		// component with a pixel offset; the names match the keys given to textControlsPane.add
		// below, and jsp.bottom=por.top-260 leaves the band under the table for the radio buttons
		// and partner fields.
		XmFormLayout mfm = new XmFormLayout(constraints);		
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300,300)); // set ko parent
        //
        textControlsPane.add("w_iznosLabel",w_iznosLabel);  
        textControlsPane.add("w_iznos",w_iznos);  
        textControlsPane.add("jsp",jsp);  
        
        textControlsPane.add("button1",button1);  
        textControlsPane.add("button2",button2);  
        textControlsPane.add("button3",button3);  
        textControlsPane.add("button4",button4);  
        textControlsPane.add("w_sifpart",w_sifpart);  
        textControlsPane.add("w_sifpartLabel",w_sifpartLabel);  
        textControlsPane.add("Csifpart",Csifpart);  
        textControlsPane.add("w_nazpart1",w_nazpart1);  
        textControlsPane.add("w_nazpart1Label",w_nazpart1Label);  
        //
        textControlsPane.add("w_nazpart2",w_nazpart2);  
        textControlsPane.add("w_nazpart2Label",w_nazpart2Label);  
        textControlsPane.add("w_ulica",w_ulica);  
        textControlsPane.add("w_ulicaLabel",w_ulicaLabel);  
        textControlsPane.add("w_mjesto",w_mjesto);  
        textControlsPane.add("w_mjestoLabel",w_mjestoLabel);  
        textControlsPane.add("Cmje",Cmje); 
        //
        textControlsPane.add("w_jmbg",w_jmbg);  
        textControlsPane.add("w_jmbgLabel",w_jmbgLabel);  
        
        textControlsPane.add("l_paragon",l_paragon);  
        textControlsPane.add("w_paragon",w_paragon);  
        
        textControlsPane.add("por", por);
        
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		// Replaces the content pane, so only what was added to textControlsPane is shown.
		this.setContentPane(textControlsPane);
		
		// A non-zero Ka01p01_1.kartica_kupca prefills w_sifpart, which ctrl_sifpart later checks
		// against tpartner when a partner is required.
		if (Ka01p01_1.kartica_kupca != 0) w_sifpart.setValue(new Integer(Ka01p01_1.kartica_kupca));	
		
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	private JTextPane createTextPane() {

		JTextPane textPane = new JTextPane();
		return textPane;
	}
	
 	
    /**
     * Returns the tvrplac rows of p_poduzece with status 0 and vp below 9, ordered by sifplac, as
     * Vectors of two strings. A count query runs first and its result in wbrojac caps the loop,
     * which also stops early if the result set runs out; example: a count of 5 with 4 readable
     * rows yields 4 rows. Any exception is printed and null is returned.
     */
    public Vector getFileStats() 
    {
        try 
        {
    		con = IniXml.getConnection();                            
        	String sql =                                            
        			"select * "                 
                           +" from tvrplac "
                           +" where  poduzece = ? and status = 0 "
                           + " and vp < 9 "
                           +" order by sifplac ";
        	
	        String sql_count =  "select count(*)" +
	        	" from tvrplac "+
	        	   " where poduzece = ? and status = 0 "
            	   + " and vp < 9 ";
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	    	ResultSet rs = stmt_read.executeQuery();
  	      
	    	PreparedStatement stmt_count = con.prepareStatement(sql_count);
	    	stmt_count.setInt(1, Integer.parseInt(p_poduzece.trim()));
	    	ResultSet rs1 = stmt_count.executeQuery();
	    	rs1.next();
	    	wbrojac = rs1.getInt(1);
	    	rs1.close();
		    stmt_count.close();

	    	
            Vector results = new Vector();
            Vector red = null;
            int i = 0;
            System.out.println(wbrojac);
            for (i = 0;i < wbrojac;i++) 
            {
            	if (!rs.next()) break;
            	red = new Vector();
                red.add(rs.getString("sifplac"));   
                red.add(rs.getString("nazplac"));  
                results.add(red);
            }
        
            rs.close();
            stmt_read.close();
        
           
            return results;
        
         } catch (Exception sqle) {
    	    sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
            return null;
        
        }
    } // fetch
    
	/**
	 * Parses column 5 of the first four tchk rows for program Mp25p01_art, in order of the first
	 * three columns, into w_dali_art, w_dali_artc, w_dali_fart and w_dali_fartc in that order.
	 * Fewer rows leave the later flags unchanged, errors are only printed, and the result is true
	 * in every case; it queries con as the last caller left it.
	 */
	private boolean read_chk() {
		try {
			String sql = 
			"select * "
				+ "from tchk where  poduzece     = ? and program  = 'Mp25p01_art' " 
				+ " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) w_dali_art = Integer.parseInt(rs.getString(5));
			if (rs.next()) w_dali_artc = Integer.parseInt(rs.getString(5));
			if (rs.next()) w_dali_fart = Integer.parseInt(rs.getString(5));
			if (rs.next()) w_dali_fartc = Integer.parseInt(rs.getString(5));
			
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	
	/**
	 * Runs on OK: looks up the code's vp and either accepts the row, unlocks the fields it needs,
	 * or, once those are editable, validates or stores the partner. Returns true only when the row
	 * needs no partner or the partner step succeeded.
	 */
	private boolean ctrl_sifplac(String sifplac,Tmjesto_Combo  Cmje,Tpartner_Combo  Csifpart) {

		
		try {
			//--------------------
			// kontrola sifplac    
   		    con = IniXml.getConnection(); 
			String sql = " select " +
					" sifplac , " +
					" nazplac , " +
					" ulupr   , " +
					" vp        "	+
					" from tvrplac "+
					" where  poduzece     = ? and sifplac  =  ? "
					 ;
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			// A blank or non-numeric code makes parseInt throw, which the catch turns into false.
			stmt_read.setInt(2, Integer.parseInt(sifplac.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				// vp from the row wins; only vp 0 lets the radio buttons choose: button2 gives 1,
				// button3 gives 2, button4 gives 3, and button1 keeps 0.
				int w_vp = rs.getInt("vp");
				if ( w_vp == 0)
				{
					if (button2.isSelected()) w_vp = 1;
					if (button3.isSelected()) w_vp = 2;
					if (button4.isSelected()) w_vp = 3;
				}
				Fun.MyDebug("sifplac VP="+w_vp);
				Fun.MyDebug("buton1="+button1.isSelected());
				Fun.MyDebug("buton2="+button2.isSelected());
				Fun.MyDebug("buton3="+button3.isSelected());
				rs.close(); stmt_read.close();
				// vp 1 needs an existing partner: the first press unlocks w_sifpart and its combo
				// and disables the table, so the row can no longer be changed; a later press runs
				// ctrl_sifpart.
				if ( w_vp == 1)
				{
					if (w_sifpart.isEditable()) return ctrl_sifpart();
					else
					{
					  w_sifpart.setEditable(true);
					  Csifpart.getComponent(0).setEnabled(true);
				      w_sifpart.requestFocus();
				      jvrplac.setEnabled(false);
				      return false;
					}
				}
				else if ( w_vp > 1)
				{
					// vp above 1 needs a new partner: a first press unlocks the name, street,
					// place and OIB fields; a later press calls ins_partner, which passes button4
					// on to ins_komentar.
					if (w_nazpart1.isEditable()) return ins_partner();
					else
					{
					  w_nazpart1.setEditable(true);
					  w_nazpart2.setEditable(true);
					  w_ulica.setEditable(true);
					  w_mjesto.setEditable(true);
					  w_jmbg.setEditable(true);
					  Cmje.getComponent(0).setEnabled(true);
				      w_nazpart1.requestFocus();
				      jvrplac.setEnabled(false);
				      return false;
					}
				}
			} else {
				poruka.setForeground(Color.RED);
				poruka.setText(" Vrsta plaćanja ne postoji !");
				rs.close();
				stmt_read.close();
				return false;
			}
			//--------------------

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}


		// Reached when vp is 0 after the mapping, which needs no partner, so the check passes.
		return true;
	}
	
	/**
	 * Rejects an amount above w_za_platiti; example: due 100.00 and entered 120.00 give -20.00,
	 * the message shows "OSTAJE ZA PLATITI SAMO 100.0" and the result is false. A zero or positive
	 * difference passes, and any exception returns false without a message.
	 */
	private boolean ctrl_razlika() {
		try {
		double ppp_razlika = w_za_platiti - MyDouble.parseDouble(w_iznos.getText().trim()) ;
		if ( ppp_razlika < 0)
		{
			poruka.setForeground(Color.RED);
			poruka.setText(" OSTAJE ZA PLATITI SAMO "+w_za_platiti);
			w_iznos.requestFocus();
			return false;
		}	
		else
		{	
		return true;
		}
		}
		  catch (Exception sqle) {
		    return false;
		  }
					
	}
		

	/**
	 * Same lookup and vp mapping as ctrl_sifplac, run by the radio buttons so the needed fields
	 * unlock as soon as a choice is made. It differs in that vp 2 with editable fields returns
	 * true instead of inserting, and vp 3 unlocks only w_nazpart1, w_nazpart2 and w_ulica and
	 * fills them from the KOMENTAR1..3 settings. Since nothing here locks fields again, switching
	 * buttons leaves earlier unlocked fields editable.
	 */
	private boolean ctrl_sifplac_button(String sifplac,Tmjesto_Combo  Cmje,Tpartner_Combo  Csifpart) {

		
		try {
			//--------------------
			// kontrola sifplac    
   		    con = IniXml.getConnection(); 
			String sql = " select " +
					" sifplac , " +
					" nazplac , " +
					" ulupr   , " +
					" vp        "	+
					" from tvrplac "+
					" where  poduzece     = ? and sifplac  =  ? "
					 ;
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(sifplac.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				int w_vp = rs.getInt("vp");
				if ( w_vp == 0)
				{
					if (button2.isSelected()) w_vp = 1;
					if (button3.isSelected()) w_vp = 2;
					if (button4.isSelected()) w_vp = 3;
				}
				Fun.MyDebug("sifplac VP="+w_vp);
				Fun.MyDebug("buton1="+button1.isSelected());
				Fun.MyDebug("buton2="+button2.isSelected());
				Fun.MyDebug("buton3="+button3.isSelected());
				Fun.MyDebug("buton4="+button4.isSelected());
				rs.close(); stmt_read.close();
				// For vp 1 with w_sifpart already editable, this validates the partner too, so
				// clicking a radio button can show partner messages.
				if ( w_vp == 1)
				{
					if (w_sifpart.isEditable()) return ctrl_sifpart();
					else
					{
					  w_sifpart.setEditable(true);
					  Csifpart.getComponent(0).setEnabled(true);
				      w_sifpart.requestFocus();
				      jvrplac.setEnabled(false);
				      return false;
					}
				}
				else if ( w_vp == 2)
				{
					if (w_nazpart1.isEditable()) return true;
					else
					{
					  w_nazpart1.setEditable(true);
					  w_nazpart2.setEditable(true);
					  w_ulica.setEditable(true);
					  w_mjesto.setEditable(true);
					  w_jmbg.setEditable(true);
					  Cmje.getComponent(0).setEnabled(true);
				      w_nazpart1.requestFocus();
				      jvrplac.setEnabled(false);
				      return false;
					}
				}
				else if ( w_vp == 3 && !w_nazpart1.isEditable())
				{
					  w_nazpart1.setEditable(true);
					  w_nazpart2.setEditable(true);
					  w_ulica.setEditable(true);
					  w_nazpart1.setValue(new String(Fun.GetCheck(con, p_poduzece, "Ka01p01_1", "KOMENTAR1").trim()));
					  w_nazpart2.setValue(new String(Fun.GetCheck(con, p_poduzece, "Ka01p01_1", "KOMENTAR2").trim()));
					  w_ulica.setValue(new String(Fun.GetCheck(con, p_poduzece, "Ka01p01_1", "KOMENTAR3").trim()));
				      w_nazpart1.requestFocus();
				      return false;
				}	
			} else {
				poruka.setForeground(Color.RED);
				poruka.setText(" Vrsta plaćanja ne postoji !");
				rs.close();
				stmt_read.close();
				return false;
			}
			//--------------------

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}


		return true;
	}
	
	/**
	 * Checks the partner code before a row that needs an existing partner is accepted. The parse
	 * sits outside the try, so non-numeric text throws to the caller, where both callers catch it
	 * and return false. On a tpartner match for p_poduzece, w_nazpart1 shows the partner's
	 * nazpart1 and the result is true.
	 */
	private boolean ctrl_sifpart() {
		int pom = 0;	
		pom = Integer.parseInt(w_sifpart.getText());
		if (pom == 0) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka
					.setText(Fun.Convert("Unos partnera je obavezan !!"));
			return false;
		}
		// Example: 1234567 has seven characters and is refused; 999999 is the largest code that
		// reaches the lookup.
		if (w_sifpart.getText().trim().length() > 6) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka
					.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
			return false;
		}
		try {
			//----------------------------------
			// da li partner postoji 
			//----------------------------------
			con = IniXml.getConnectionS();
			String sql = " select * from tpartner "
                        + " where sifpart  = ? "
                        + "   and poduzece = ? "
			         	 ;

			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, pom);
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_nazpart1.setValue(rs.getString("nazpart1")); 
				rs.close();
				stmt_read.close();
				return true;
			} 
		    else 
			  { 
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			  }  
			

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Inserts the partner typed into the unlocked fields, or hands button4 to ins_komentar. A
	 * non-blank OIB already present for p_poduzece aborts with a message, then ins_slijedeci picks
	 * the next free code into w_sifpart and advances the tbroj counter before the insert. The
	 * insert is committed or rolled back here, and true comes back only after the commit.
	 */
	private boolean ins_partner() {
		boolean sveok = false;
		ResultSet rs;
		if ( button4.isSelected())
			return ins_komentar();
		try {

			con = IniXml.getConnectionS();
			// The duplicate check compares the trimmed OIB text with trim(oib) in tpartner; an
			// empty OIB skips it.
			if ( w_jmbg.getText().trim().length() > 0)
			{	
				String sql = " select * from tpartner "
					          + " where trim(oib)  = ? "
					          + "   and poduzece = ? ";
				//
				Fun.MyDebug("kontrola partnera ="+sql);
				//
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_jmbg.getText().trim());
				stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
				rs = stmt_read.executeQuery();

				if (rs.next()) 
				{
					poruka.setText("Greska - postoji partnet s ovim OIB-om!!"+Fun.myGetString(rs, "sifpart"));
					throw new Exception(
							"Greska - postoji partnet s ovim OIB-om!!"+ Fun.myGetString(rs, "sifpart"));
				}
			}
			// Autocommit goes off before ins_slijedeci, so a failure there or in the insert ends
			// in the rollback below.
			con.setAutoCommit(false);
			if (!ins_slijedeci()) 
			{
				poruka.setText("Greska - kod citanja broja 103!!");
				throw new Exception(" Greska - kod citanja broja 103!!");
			}


			PreparedStatement stmt = con
					.prepareStatement("insert into tpartner ( "
							+ "  poduzece  "
							+ " ,  sifpart   " 
							+ " ,  nazpart1  "
							+ " ,  nazpart2  " 
							+ " ,  ulpart    " 
							+ " ,  sifmje    " 
							+ " ,  zirorac   " 
							+ " ,  kontakt   " 
							+ " ,  telefon   " 
							+ " ,  fax       " 
							+ " ,  napomena  "
							+ " ,  email     " 
							+ " ,  url       " 
							+ " ,  pdvbroj   "
						    + " ,  tipira    "
						    + " ,  vlapart   "
						    + " ,  tippart   "
						    + " ,  oib        "
							+ " ) values ("
							+ " ?"
							+ ",?"
							+ ",?"
							+ ",?"
							+ ",?"
							+ ", ?"
							+ ",?"
							+ ",?"
							+ ",?"
							+ ",?"
							+ ", ?"
							+ ",?"
							+ ",?"
							+ ",?"
							+ ",?"
							+ ",?"
							+ ",?"
							+ ",?" 
							+ " )");

			// Throws NumberFormatException when w_sifpart is not an integer, sending control to
			// the rollback before anything is bound.
			Integer.parseInt(w_sifpart.getText());
			stmt.setInt(1, Integer.parseInt(p_poduzece)); 
			stmt.setInt(2,Integer.parseInt(w_sifpart.getText())); 
			stmt.setString(3, w_nazpart1.getText());
			stmt.setString(4, w_nazpart2.getText());
			stmt.setString(5, w_ulica.getText());
			// w_mjesto must hold an integer code, otherwise parseInt throws and the insert is
			// rolled back.
			stmt.setInt(6, Integer.parseInt(w_mjesto.getText()));
			stmt.setString(7," "); 
			stmt.setString(8," ");
			stmt.setString(9," "); 
			stmt.setString(10," ");	
			//
			stmt.setString(11,"Unesen na kasi ");
			stmt.setString(12," ");
			stmt.setString(13," ");	
			//
			stmt.setString(14,w_jmbg.getText());			
			stmt.setInt(15,3);
			stmt.setInt(16,Integer.parseInt(w_sifpart.getText()));
			stmt.setString(17," ");			
			stmt.setString(18,w_jmbg.getText());

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			sveok = true;
			con.commit();
			stmt.close();

		} catch (Exception sqle) {
			try {
				con.rollback();
			} catch (Exception e1) {
			}
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// Autocommit is restored whether the insert committed or was rolled back.
			con.setAutoCommit(true);
		} catch (Exception e1) {
		}
		return sveok;

	}
	
	/**
	 * Creates a partner row for the Komentar choice, numbered in its own block rather than by the
	 * tbroj counter. The block start comes from the PARTNER_KOM setting and stays 700000 if that
	 * is missing or unparsable. The new code is one above the highest sifpart in the 100000 codes
	 * from that start. The OIB check, the ins_slijedeci call, commit and rollback follow
	 * ins_partner, and w_sifpart is set to the new code only after executeUpdate succeeded.
	 */
	private boolean ins_komentar() {
		boolean sveok = false;
		int pocetni_partner = 700000;
		int ppp = 0;
		ResultSet rs;
		
		try {
			con = IniXml.getConnection();
			try
			{
				pocetni_partner = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Ka01p01_1", "PARTNER_KOM").trim());
			}catch(Exception E)
			{
			}	
			String sqlp = " select max(sifpart)as sifpart from tpartner "
                + " where sifpart between "
                +  " ? and ? and poduzece = ? "
   			 ;
               //
		   Fun.MyDebug("max part ="+sqlp);
		   PreparedStatement stmt_read_p = con.prepareStatement(sqlp);
		   stmt_read_p.setInt(1, pocetni_partner);
		   // Example: start 700000 searches 700000..799999, and a highest existing 700041 gives
		   // 700042.
		   stmt_read_p.setInt(2, pocetni_partner+99999);
		   stmt_read_p.setInt(3, Integer.parseInt(p_poduzece.trim()));
		   ResultSet rsp = stmt_read_p.executeQuery();
		   if (rsp.next())
		   {
			   ppp = Fun.myGetInt(rsp, "sifpart");
			   if (ppp > 0) pocetni_partner = ppp + 1;
		   }
		   stmt_read_p.close();
		   rsp.close();
		   // A block with no rows keeps the configured start. A start of 0 or 1 falls back
		   // to the fixed 700000.
		   if ( pocetni_partner == 0 || pocetni_partner == 1 )
		       pocetni_partner = 700000;
			
			con = IniXml.getConnectionS();
			if ( w_jmbg.getText().trim().length() > 0)
			{	
				String sql = " select * from tpartner "
					          + " where trim(oib)  = ? "
					          + "   and poduzece = ? ";
				//
				Fun.MyDebug("kontrola partnera ="+sql);
				//
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_jmbg.getText().trim());
				stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
				rs = stmt_read.executeQuery();

				if (rs.next()) 
				{
					poruka.setText("Greska - postoji partnet s ovim OIB-om!!"+Fun.myGetString(rs, "sifpart"));
					throw new Exception(
							"Greska - postoji partnet s ovim OIB-om!!"+ Fun.myGetString(rs, "sifpart"));
				}
			}
			con.setAutoCommit(false);
			// ins_slijedeci still runs here and moves w_sifpart and the tbroj counter, but the
			// insert uses pocetni_partner and w_sifpart is overwritten with it afterwards.
			if (!ins_slijedeci()) 
			{
				poruka.setText("Greska - kod citanja broja 103!!");
				throw new Exception(" Greska - kod citanja broja 103!!");
			}


			PreparedStatement stmt = con
					.prepareStatement("insert into tpartner ( "
							+ "  poduzece  "
							+ " ,  sifpart   " 
							+ " ,  nazpart1  "
							+ " ,  nazpart2  " 
							+ " ,  ulpart    " 
							+ " ,  sifmje    " 
							+ " ,  zirorac   " 
							+ " ,  kontakt   " 
							+ " ,  telefon   " 
							+ " ,  fax       " 
							+ " ,  napomena  "
							+ " ,  email     " 
							+ " ,  url       " 
							+ " ,  pdvbroj   "
						    + " ,  tipira    "
						    + " ,  vlapart   "
						    + " ,  tippart   "
						    + " ,  oib        "
							+ " ) values ("
							+ " ?"
							+ ",?"
							+ ",?"
							+ ",?"
							+ ",?"
							+ ", ?"
							+ ",?"
							+ ",?"
							+ ",?"
							+ ",?"
							+ ", ?"
							+ ",?"
							+ ",?"
							+ ",?"
							+ ",?"
							+ ",?"
							+ ",?"
							+ ",?" 
							+ " )");

			Integer.parseInt(w_sifpart.getText());
			stmt.setInt(1, Integer.parseInt(p_poduzece)); 
			// The block code is used for both sifpart and vlapart; sifmje is a fixed value and
			// both OIB columns are blank.
			stmt.setInt(2,pocetni_partner); 
			stmt.setString(3, w_nazpart1.getText());
			stmt.setString(4, w_nazpart2.getText());
			stmt.setString(5, w_ulica.getText());
			stmt.setInt(6, 52440);
			
			stmt.setString(7," "); 
			stmt.setString(8," ");
			stmt.setString(9," "); 
			stmt.setString(10," ");	
			//
			stmt.setString(11,"komentar na kasi ");
			stmt.setString(12," ");
			stmt.setString(13," ");	
			//
			stmt.setString(14," ");			
			stmt.setInt(15,3);
			stmt.setInt(16,pocetni_partner);
			stmt.setString(17," ");			
			stmt.setString(18," ");

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			// The new code is shown so the OK handler passes it to parent.zakljuci_vrplac.
			w_sifpart.setValue(new Integer(pocetni_partner));
			sveok = true;
			con.commit();
			stmt.close();

		} catch (Exception sqle) {
			try {
				con.rollback();
			} catch (Exception e1) {
			}
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			con.setAutoCommit(true);
		} catch (Exception e1) {
		}
		return sveok;

	}
	
		
	/**
	 * Picks the next free partner code into w_sifpart and stores it as the counter of document 103
	 * in tbroj. Returns false when the oj lookup, the counter read or the update fails; an error
	 * inside the search loop is only printed.
	 */
	public boolean ins_slijedeci() 
	{
		// provjera orgjedinice
		try {
			
			con = IniXml.getConnectionS();
			// tvrdokum.oj for sifdok 103 decides whether the counter is kept per p_trgovina (oj 1)
			// or once per company and year; without a row w_dali_103 keeps its previous value.
			String sql =   " select oj from tvrdokum where       poduzece = ? and    sifdok =  103 "
		                    ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_103 = Integer.parseInt(rs.getString("oj"));
			}
			rs.close();
			stmt_read.close();
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	

		// end org jedinice


		try {
			con = IniXml.getConnectionS();
			String sql =   "select     broj    "
						+ "from tbroj where      poduzece  = ? and   godina  = ? and   sifdok  = 103"
						;
			if ( w_dali_103 == 1)
			  sql = sql + "   and oj        = ?";
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			if ( w_dali_103 == 1)
			  stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			int ppp = 0;
			// The first candidate is broj + 1, or 99000 when no counter row exists.
			if (rs.next()) {
				ppp = rs.getInt("broj");
				w_sifpart.setValue(new Integer( ppp + 1 ));
			}
			else
			{	
				w_sifpart.setValue(new Integer(99000));	
			}	
			stmt_read.close();
			//
			int pom = 0;
			// Steps one code at a time until tpartner has no row with the candidate; example: broj
			// 120 with 121 and 122 taken ends at 123.
			try {
				// trazi prvu slobodnu sifru partnera
				while (true)
				 {
					con = IniXml.getConnectionS();
					sql =   "select sifpart "
							+ "from tpartner where      poduzece  = ? and sifpart   = ? "
							+ " order by sifpart asc "
							;
					stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
					stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
					rs = stmt_read.executeQuery();
					if (rs.next()) {
						pom = rs.getInt("sifpart");
						w_sifpart.setValue(new Integer( pom + 1));
						stmt_read.close();
					}
					else
					{
						// pom holds the last code found taken, so this writes the value w_sifpart
						// already holds.
						if ( pom > 0 )
							w_sifpart.setValue(new Integer(pom+1));
						stmt_read.close();
						break;	
					}
				}  //while (true)	
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// +++++++++++++++++++++++++++++++++++++++++++++++++++++++
		// azuriraj broj 103
		// +++++++++++++++++++++++++++++++++++++++++++++++++++++++
		try {
			// The oj condition is appended only when w_dali_103 is 1, matching the fourth
			// parameter bound below.
			String sql = "";
			if ( w_dali_103 == 1)
				  sql = sql + "   and oj        = ?";
			con = IniXml.getConnectionS();
			PreparedStatement stmt = con.prepareStatement(
					"update tbroj set "
					+ "           broj  = ? "
					+ "  where poduzece  = ? "
					+ "  and  godina    = ? "
					+ "  and  sifdok    = 103 "
					+ sql
					);
			//
			stmt.setInt(1,Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(2,Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(3,Integer.parseInt(p_godina.trim()));
			if ( w_dali_103 == 1)
				stmt.setInt(4,Integer.parseInt(p_trgovina.trim()));
			stmt.executeUpdate();
			//
				return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}


	// ----------------------------------------------------------------
	// ---MAIN
	// ----------------------------------------------------------------
	public static void main(String[] args,JComponent p_artikal,Ka01p01_1 prnt) throws ParseException {

		    // Copies args[0]..args[7] into the statics, so args needs at least eight elements; the
		    // constructor copies the first seven again.
		    p_poduzece =args[0] ;  
		    p_nivo =args[1] ;  
		    p_skladiste =args[2] ;  
		    p_trgovina =args[3] ;  
		    p_godina =args[4] ;  
		    p_status =args[5] ;  
		    p_operater =args[6] ;  
		    p_sifpart =args[7] ;  

		// Applies only to frames created afterwards, so it must run before the constructor.
		JFrame.setDefaultLookAndFeelDecorated(true);
		tf = new Ka01p01_2(args,p_artikal,prnt);
		tf.setVisible(true);
		

	}
}
