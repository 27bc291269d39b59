/*
 * Shows a window for correcting one line item of a receipt and writes the corrected item back to
 * the database. The constructor reads ten string arguments into p_poduzece through p_operater and
 * the numeric p_racun, p_redbr and p_z, picks the table from p_z, builds the form and loads the
 * item with ispravi_stavku; if that load fails, the inputs are disabled. While the item is edited,
 * focus listeners and ctrl_plu_1 recompute the amount, and ctrl_plu_1 also refreshes the price
 * from the PLU catalogue. OK runs brisi_stavku and then ins_k_tpluret in one transaction, which
 * takes the old amount off the receipt's funkcija 28 rows, rewrites the item and adds the new
 * amount back, and then refreshes the parent window. Much of the state these steps share sits in
 * static fields.
 */
package hr.obradex.kasatrg.ka15p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Ks_tplu_Combo;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

//-------- program ispravak racuna --------------




/**
 * Ispravak stavki.
*/


public class Ka15p01_ispravak extends MyJFrame implements ActionListener
{

private static final long serialVersionUID = 1L;
 /**
  * Base name of the help PDF; B_help opens helpDirectory + "/" + this value + ".pdf".
  */
 public static String  w_prghelp = "Ka15p01_1";
 public static String  helpDirectory = "";
 public static String  databaseDirectory = "";
 public static String  sNameOfPdf = "";
 public static String  acrobatpath = "";
 public static String  pdfDirectory = "";
 public static String  dbDriver = "";
 public static String  dbUrl = "";
 public static String  dbUser = "";
 public static String  dbPassword = "";
 public static String  dateFormat = "dd/MM/yyyy";
 /**
  * Reassigned from IniXml.getConnection() in the constructor and again at the start of each
  * database method; the OK handler turns autocommit off on it around the two updates.
  */
 public static Connection con;
 public static String  radno_mjesto;

public static String p_poduzece = "0";
public static String p_nivo     = "0";
public static String p_skladiste= "0";
public static String p_trgovina = "0";
public static String p_godina   = "0";
public static String p_status   = "0";
public static String p_operater = "";
public static String p_program = "";
/**
 * Parsed from args0[7] and args0[8]; if either is 0, ispravi_stavku refuses to load the item and
 * the form stays disabled.
 */
public static int    p_racun    = 0;
public static int    p_redbr    = 0;
/**
 * Parsed from args0[9]; 0 selects table k_tpluret with no extra filter, and any other value
 * selects k_tz2 filtered by z.
 */
public static int    p_z        = 0;

public static JLabel poruka;
public static JLabel w_oper;
public              String            werrmsg            = "";
/**
 * Because the widgets and parameters are static, building a second instance replaces the fields
 * that the first instance's listeners and methods read.
 */
public static  JFormattedTextField  w_z;
public static  JFormattedTextField  w_brrac;
public static  JFormattedTextField  w_redbr;
public static  JFormattedTextField  w_plu;
public static  JFormattedTextField  w_opis;
public static  JFormattedTextField  w_naziv;
public static  JFormattedTextField  w_komada;
public static  JFormattedTextField  w_cijena;
public static  JFormattedTextField  w_ostalo;
public static  JFormattedTextField  w_iznos;
public static  JFormattedTextField  w_popust;
public double d_komada = 0 ;
public double d_cijena = 0;
public double d_iznos  = 0;
public double d_total  = 0;


    public static final Color selTabColor= Color.red;
    final ImageIcon logo = new ImageIcon("resources/back.gif");
    public static ImageIcon logo1 = new ImageIcon("resources/back.gif");
    /**
     * Combo tied to w_plu; ctrl_plu_1 moves focus to its first child when a PLU is not found.
     */
    public Ks_tplu_Combo Cplu;

// fontovi
    public static Font numericFont;
    public static Font labelFont;
    public static Font tableFont;
    public static Font totalFont;
    public static Font BIGFont;

    public static String ddd;
    public static String dday;
    public static String dmonth;
    public static String dyear;
    public static String novi_datum;

//  co nfiguracijjske varijable

public static int w_RGB_R          = 255;
/**
 * Together with w_RGB_R above, these give the form background; the next two groups set the message
 * strip background and the message text colour.
 */
public static int w_RGB_G          = 255;
public static int w_RGB_B          = 234;

public static int w_poruka_RGB_R   = 221;
public static int w_poruka_RGB_G   = 255;
public static int w_poruka_RGB_B   = 242;

public static int w_poruka1_RGB_R  = 255;
public static int w_poruka1_RGB_G  = 89;
public static int w_poruka1_RGB_B   = 8;


     /**
      * Reference to this frame, used inside the anonymous listeners, where this would mean the
      * listener.
      */
     Ka15p01_ispravak f1;
public static JButton B_ok;
     JButton B_brisi;
     JButton B_help;
     JButton B_izlaz;
     JButton B_stampaj_nar;

/**
 * Set from the pet column of the loaded row, replaced from the catalogue by ctrl_plu_1, and
 * written back as pet by ins_k_tpluret.
 */
public static double tartikli_pet = 0.0 ;
public static int dali_unos_kolicine = 0 ;
public static String[]  par = { "","","","","","","","","","","","",""};
public static Vector v_programi = null;
public static Autorizacija aprg;

public static int w_ispravak = 0; // 1-mo;ze 0-znaci insert !
/**
 * The vrijednost of the item as loaded. brisi_stavku subtracts this value rather than the edited
 * amount, so the funkcija 28 rows lose exactly what the item had added to them.
 */
public static double w_old_iznos = 0;
/**
 * Both are set once in the constructor. Each query appends table_where after its last condition,
 * so it must either start with " and " or be blank.
 */
public static String table_tz2 = "";
public static String table_where = "";

/**
 * Asked to refresh only after a save has been committed.
 */
Ka15p01 parent;
// konstruktor 

 public Ka15p01_ispravak(String args0[],Ka15p01 ppp) throws ParseException
   {
    super();
    setTitle("Ispravak stavke");
    parent = ppp;
    f1=this;
    setSize(900,300);
    Fun.center(this);
    f1.addWindowListener(new WindowAdapter()
  		{ 
		  public void windowClosing (WindowEvent e) 
			{
			}
		});

    // Each time this window loses focus, it shows a reminder to leave with IZLAZ, beeps and asks
    // for focus back.
    addWindowFocusListener(new WindowFocusListener() {
    public void windowLostFocus(WindowEvent ev) {
    Fun.MyDebug("lost fokusss u ispravkuuu-");
    poruka.setText("TIPKA <IZLAZ> ZA IZLAZAK ");
    Fun.MsgSound();
    f1.requestFocus();
    }
    public void windowGainedFocus(WindowEvent e) {
    Fun.MyDebug("dobio fokusss u ispravku-");
   }

   });

  aprg = new Autorizacija();
// ---------argumenti programa ------ 
  p_poduzece = args0[0];
  p_nivo     = args0[1];
  p_skladiste= args0[2];
  p_trgovina = args0[3];
  p_godina   = args0[4];
  p_status   = args0[5];
  p_operater = args0[6];
  // args0 needs at least ten entries. A non-numeric value here throws NumberFormatException out of
  // the constructor, so the frame is not built.
  p_racun    = Integer.parseInt(args0[7]);
  p_redbr    = Integer.parseInt(args0[8]);   
  p_z        = Integer.parseInt(args0[9]);   
    // Example: p_z = 5 gives table k_tz2 and table_where " and z =  5", while p_z = 0 gives
    // k_tpluret and a single space.
    if(p_z==0)
    { table_tz2 = "k_tpluret"; 
      table_where = " ";
    }
      else
    { table_tz2 = "k_tz2"; 
      table_where = new StringBuilder()
            .append(" and z =  ")
            .append(p_z)
            .toString();
    } 
      // Prints the three numeric arguments to standard output.
      System.out.println(new StringBuilder().append("7=-").append(args0[7]).toString());
      System.out.println(new StringBuilder().append("8=-").append(args0[8]).toString());
      System.out.println(new StringBuilder().append("9=-").append(args0[9]).toString());
  JFrame.setDefaultLookAndFeelDecorated(true);
// A failure to load the configuration is only printed; the option reads and getConnection below
// still run.
try{ IniXml.IniXml(); }catch(Exception ep )
	{ep.printStackTrace();}
   // The second argument of opcije.get is the value returned when the option is absent.
   helpDirectory = IniXml.opcije.get("helpDirectory","mujo");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
   pdfDirectory = IniXml.opcije.get("pdfDirectory","mujo");
   acrobatpath = IniXml.opcije.get("acrobatpath","mujo");
   dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
   radno_mjesto = IniXml.opcije.get("radno_mjesto","0");
   con = IniXml.getConnection();

    B_ok = new JButton("OK");

//  definicija formata
  int w_font_size = 20;
  int w_font_table_size = 14;
  int w_font_size_BIG = 40;
  numericFont= new Font("Helvetica", Font.BOLD     , w_font_size);
  labelFont = new Font("Helvetica", Font.BOLD     , w_font_size);
  tableFont = new Font("Helvetica", Font.BOLD     , w_font_table_size);
  totalFont = new Font("Helvetica", Font.BOLD     , w_font_size);
  BIGFont = new Font("Helvetica", Font.BOLD     , w_font_size_BIG);
    // Whole numbers without grouping, used for the read-only Z field.
    DecimalFormat f_z  = new DecimalFormat("#####0");
    w_z = new JFormattedTextField(f_z);
    w_z.setValue(new Integer(p_z));
    w_z.setToolTipText(Fun.Convert("Z br. "));
    w_z.setHorizontalAlignment(JTextField.RIGHT);
    w_z.setColumns(6);
    w_z.setFont(numericFont);

    DecimalFormat f_brrac  = new DecimalFormat("####0");
    w_brrac = new JFormattedTextField(f_brrac);
    w_brrac.setValue(new Integer(p_racun));
    w_brrac.setToolTipText(Fun.Convert("Račun br. "));
    w_brrac.setHorizontalAlignment(JTextField.RIGHT);
    w_brrac.setColumns(6);
    w_brrac.setFont(numericFont);

    DecimalFormat f_redbr  = new DecimalFormat("###0");
    w_redbr = new JFormattedTextField(f_redbr);
    w_redbr.setValue(new Integer(p_redbr));
    w_redbr.setToolTipText(Fun.Convert("Stavka br. "));
    w_redbr.setHorizontalAlignment(JTextField.RIGHT);
    w_redbr.setColumns(6);
    w_redbr.setFont(numericFont);

   // Each '*' in a MaskFormatter accepts any character, so the field holds 16 positions and pads
   // unused ones with spaces; that padding is why every read of w_plu trims it.
   MaskFormatter f_plu = new MaskFormatter("****************");
   w_plu = new JFormattedTextField(f_plu);
   w_plu.setValue(new String(" "));
   w_plu.setToolTipText(Fun.Convert("PLU "));
  w_plu.setHorizontalAlignment(JTextField.LEFT);
  w_plu.setColumns(10);
  w_plu.setFont(numericFont);

    // Two decimals with thousands grouping. Price, amount and discount use the same pattern, and
    // the amount that gets saved is parsed back from this displayed text.
    DecimalFormat f_komada  = new DecimalFormat("###,##0.00");
    w_komada = new JFormattedTextField(f_komada);
    w_komada.setValue(new Double(0));
    w_komada.setToolTipText(Fun.Convert("Količina "));
    w_komada.setHorizontalAlignment(JTextField.RIGHT);
    w_komada.setColumns(6);
    w_komada.setFont(numericFont);

    DecimalFormat f_cijena  = new DecimalFormat("###,##0.00");
    w_cijena = new JFormattedTextField(f_cijena);
    w_cijena.setValue(new Double(0));
    w_cijena.setToolTipText(Fun.Convert("Cijena"));
    w_cijena.setHorizontalAlignment(JTextField.RIGHT);
    w_cijena.setColumns(6);
    w_cijena.setFont(numericFont);

    DecimalFormat f_iznos  = new DecimalFormat("###,##0.00");
    w_iznos = new JFormattedTextField(f_iznos);
    w_iznos.setValue(new Double(0));
    w_iznos.setToolTipText(Fun.Convert("Iznos"));
    w_iznos.setHorizontalAlignment(JTextField.RIGHT);
    w_iznos.setColumns(6);
    w_iznos.setFont(numericFont);

    DecimalFormat f_popust  = new DecimalFormat("###,##0.00");
    w_popust = new JFormattedTextField(f_popust);
    w_popust.setValue(new Double(0));
    w_popust.setToolTipText(Fun.Convert("Popust"));
    w_popust.setHorizontalAlignment(JTextField.RIGHT);
    w_popust.setColumns(6);
    w_popust.setFont(numericFont);

	 // Clears the fields again before the combo is attached; ispravi_stavku fills them later from
	 // the stored item.
	 w_plu.setValue(new String(""));
	 w_cijena.setValue(new Double(0));
	 w_iznos.setValue(new Double(0));
	 w_popust.setValue(new Double(0));
         // The combo receives the PLU field and the company and shop codes; its first child gets
         // the label font here and is disabled when loading fails.
         Cplu = new Ks_tplu_Combo(w_plu,
				  p_poduzece,
				  p_trgovina
				 );
         Cplu.getComponent(0).setFont(labelFont);


//   labele



 JLabel  l_z = new JLabel(Fun.Convert("Z"));
 JLabel  l_brrac = new JLabel(Fun.Convert("Račun broj"));
 JLabel  l_redbr = new JLabel(Fun.Convert("Redni broj"));
 JLabel  l_plu = new JLabel(Fun.Convert("ARTIKAL"));
 JLabel  l_komada = new JLabel(Fun.Convert("KOLIČINA"));
 JLabel  l_cijena = new JLabel(Fun.Convert("CIJENA"));
 JLabel  l_iznos = new JLabel(Fun.Convert("IZNOS"));
 JLabel  l_popust = new JLabel(Fun.Convert("POPUST"));
 l_z.setFont(labelFont);
 l_brrac.setFont(labelFont);
 l_redbr.setFont(labelFont);
 l_plu.setFont(labelFont);
 l_komada.setFont(labelFont);
 l_cijena.setFont(labelFont);
 l_iznos.setFont(labelFont);
 l_popust.setFont(labelFont);
 l_brrac.setFont(labelFont);
// postavljanje podataka, zaštite, tooltipova
   w_z.setToolTipText(Fun.Convert("broj Z obračuna"));
   w_brrac.setToolTipText(Fun.Convert("Broj računa"));
   w_redbr.setToolTipText(Fun.Convert("Redni broj"));
  // Quantity, price and discount can be edited. The amount is display-only and is always
  // recomputed from those three fields.
  w_komada.setEditable(true);
  w_cijena.setEditable(true);
  w_iznos.setEditable(false);
  w_popust.setEditable(true);
  w_komada.setEnabled(true);
  w_cijena.setEnabled(true);
  w_iznos.setEnabled(false);
  w_popust.setEnabled(true);
  // Z, receipt and item numbers identify the row being corrected and cannot be changed in this
  // window.
  w_z.setEditable(false);
  w_brrac.setEditable(false);
  w_redbr.setEditable(false);
  w_z.setEnabled(false);
  w_brrac.setEnabled(false);
  w_redbr.setEnabled(false);
  // This request happens before the frame is shown; ispravi_stavku later asks for focus on the
  // quantity field instead.
  w_plu.requestFocus();

  read_chk();
 
	     		// poruka has to exist before ispravi_stavku runs below, because that method writes
	     		// its messages into it.
	     		poruka = new JLabel(" ");
	     		poruka.setHorizontalAlignment(JLabel.CENTER);
			poruka.setForeground( new Color(w_poruka1_RGB_R,
				 w_poruka1_RGB_G,
				 w_poruka1_RGB_B)
				);
	     		poruka.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(1,1,1,1)));
	     		poruka.setFont(labelFont);

    JPanel textControlsPane = new JPanel();
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(1,1,1,1)));
    textControlsPane.setBackground(new Color(w_RGB_R,w_RGB_G,w_RGB_B));
    B_ok.setMnemonic(KeyEvent.VK_O);
    B_ok.setFont(BIGFont);
    B_brisi = new JButton(Fun.Convert("Bri{i"));
    B_brisi.setMnemonic(KeyEvent.VK_B);
    B_brisi.setFont(labelFont);
    B_izlaz =  B_Izlaz();
    B_help = new JButton(Fun.Convert("Pomo}"));
    B_help.setMnemonic(KeyEvent.VK_H);
    B_help.setFont(labelFont);
    B_ok.setRolloverEnabled(true);
    B_stampaj_nar = new JButton();
    B_stampaj_nar.setLayout (new BorderLayout());

    JLabel label1 = new JLabel("1.Ispis");
    label1.setFont(labelFont);
    label1.setHorizontalAlignment(JLabel.CENTER);
    JLabel label2 = new JLabel("Narudžbe");
    label2.setFont(labelFont);
    label2.setHorizontalAlignment(JLabel.CENTER);
    B_stampaj_nar.add("North",label1);
    B_stampaj_nar.add("South",label2);
    B_stampaj_nar.setMnemonic(KeyEvent.VK_1); 

    // The OK handler only closes the window and refreshes the parent after both updates succeed; a
    // false return from either method is turned into an exception, which rolls both back and
    // leaves the window open.
    B_ok.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
	    	      poruka.setText(" ");
                      // A blank PLU or one equal to "0" after trimming is refused here. Any other
                      // text goes on to the update.
                      if( w_plu.getText().trim().length()!=0 && w_plu.getText().trim().compareTo("0")!=0) 
                       {
   			try
      	    	          {
		    // The two updates share this transaction only while IniXml.getConnection(), which both
		    // methods call again, keeps returning this same connection.
		    con.setAutoCommit(false);

	            // The order matters: the old amount comes off the funkcija 28 rows first, and then
	            // the rewritten item adds its new amount. Example: old 30.00 and new 25.50 give
	            // −30.00 and then +25.50, a net change of −4.50.
	            if ( !brisi_stavku())
    			  { throw new Exception(" Greska  kod brisanja sloga računa !!");
			  }
     	     		if (  ! ins_k_tpluret())
    		          { throw new Exception(" Greska  kod mjenjanja sloga računa !!");
	       	          }
		    con.commit();
		    f1.setVisible(false);
    		    f1.dispose();
		     // Runs only after the commit, so the parent reads the values as stored.
		     parent.pomrefresh();
		     parent.pomrefreshR(p_racun);
	      	  }
	  	catch (Exception sqle)
		  { 
	    		// The rollback undoes both updates, and the error text is then shown in a dialog.
	    		// Any failure during the rollback itself is swallowed.
	    		try{   con.rollback();
	 	    	    con.setAutoCommit(true);
		            System.out.println("rollback work - greska kod dodavanja racuna !!");
	    		    Fun.ErrDialog(null,sqle.getLocalizedMessage());
	     	       } catch (Exception e2) {}
	    	  System.out.println("--------------------izlazima");
		  }
		 // Runs on both success and failure, so the connection is not left with autocommit off.
		 try {con.setAutoCommit(true);} catch(Exception ep) {}
    }
    else
         {      poruka.setText("Unos PLU-a je obavezan !! ");
		Fun.MsgSound();			 
	 }

      
    }});
    B_brisi.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
	    
    String[] wparm_op = { "","","","","","","", ""};
    wparm_op[0] = p_poduzece;  
    wparm_op[1] = p_nivo;    
    wparm_op[2] = p_skladiste;  
    wparm_op[3] = p_trgovina;
    wparm_op[4] = p_godina;  
    wparm_op[5] = p_status;
    wparm_op[6] = p_operater;
         wparm_op[6] = "funkcija.0003";
	      
    }});
    // Opens the help PDF through Fun.run; any failure is only printed.
    B_help.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
	String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
    try { 
		Fun.run( ppp);
    }
    catch (Exception e ) {
    e.printStackTrace();
	}

    }});
    // Closes the window without writing anything and without refreshing the parent.
    B_izlaz.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
    try { 
		    f1.setVisible(false);
    		    f1.dispose();
		}
    catch (Exception e ) {
    e.printStackTrace();
	}
    }});

      // The button is placed in the layout but kept hidden.
      B_brisi.setVisible(false);


 // If the item cannot be loaded (a zero receipt or item number, no matching row, or a query
 // error), all inputs, OK and the PLU combo are disabled, while Help and IZLAZ stay usable.
 if( !ispravi_stavku(args0))
    {

  w_komada.setEditable(false);
  w_cijena.setEditable(false);
  w_iznos.setEditable(false);
  w_popust.setEditable(false);

  w_komada.setEnabled(false);
  w_cijena.setEnabled(false);
  w_iznos.setEnabled(false);
  w_popust.setEnabled(false);

  B_ok.setEnabled(false);
  B_stampaj_nar.setEnabled(false);
  B_brisi.setEnabled(false);

  w_plu.setEditable(false);
  w_plu.setEnabled(false);

  Cplu.getComponent(0).setEnabled(false);


    }

  // Leaving a non-blank PLU field looks the PLU up again, which replaces the price and amount with
  // catalogue-based values.
  w_plu.addFocusListener(new FocusAdapter() {
    public void focusLost(FocusEvent e) {
    Fun.MyDebug("---w_plu fokus lost-w_plu---"+w_plu.getText().trim());
    if( w_plu.getText().trim().compareTo("")!=0)
     { Fun.MyDebug("---w_plu controlllll---");
       if( ctrl_plu_1()) 
    { Fun.MyDebug("---w_plu controlllll--11-");
    }

    }
    }});

   // Entering the quantity field checks the PLU again; for an unknown PLU, w_plu asks for focus
   // back.
   w_komada.addFocusListener(new FocusAdapter() {
    public void focusGained(FocusEvent e) {
    Fun.MyDebug("---w_komada fokus gained--w_komada--");
    if( w_plu.getText().trim().compareTo("")!=0)
     { 
       if( !ctrl_plu_1()) 
	{w_plu.requestFocus();
	}
    }
  
    }} );

    // Recomputes the amount from the current text of quantity, price and discount whenever the
    // quantity field loses focus.
    w_komada.addFocusListener(new FocusAdapter() {
    public void focusLost(FocusEvent e) {
    Fun.MyDebug("---w_komada fokus lost----"+dali_unos_kolicine);

 double kolicina  = MyDouble.parseDouble( w_komada.getText());
 double cijena = MyDouble.parseDouble( w_cijena.getText());
 double popust    = MyDouble.parseDouble( w_popust.getText());
 double result = 0;
 double vpet = 0;
 // Only the discount part goes through Fun.round(…, 2); quantity × price is used as is. Example: 3
 // × 10.00 with popust 15 gives 30.00 − 4.50 = 25.50. The same formula is repeated for the price
 // and discount fields, in ctrl_plu_1() and in ins_k_tpluret(), so keep all five in step.
 result = ((kolicina*cijena) -(Fun.round(kolicina*cijena*popust/100,2)));
 vpet = Fun.round(kolicina*tartikli_pet,2);
	 w_iznos.setValue(new Double(result));
    }} );


    // The same recalculation runs when the price field loses focus. A price typed here is replaced
    // by the catalogue price the next time ctrl_plu_1 runs, which happens on leaving the PLU field
    // or entering the quantity field.
    w_cijena.addFocusListener(new FocusAdapter() {
    public void focusLost(FocusEvent e) {
    Fun.MyDebug("---w_cijena fokus lost----"+dali_unos_kolicine);

 double kolicina  = MyDouble.parseDouble( w_komada.getText());
 double cijena = MyDouble.parseDouble( w_cijena.getText());
 double popust    = MyDouble.parseDouble( w_popust.getText());
 double result = 0;
 double vpet = 0;
 result = ((kolicina*cijena) -(Fun.round(kolicina*cijena*popust/100,2)));
 vpet = Fun.round(kolicina*tartikli_pet,2);
 w_iznos.setValue(new Double(result));
     }} );

    // The same recalculation runs when the discount field loses focus. popust is a percentage, so
    // 10 takes ten percent of quantity × price off the amount.
    w_popust.addFocusListener(new FocusAdapter() {
    public void focusLost(FocusEvent e) {
    Fun.MyDebug("---w_popust fokus lost----");

 double kolicina  = MyDouble.parseDouble( w_komada.getText());
 double cijena = MyDouble.parseDouble( w_cijena.getText());
 double popust    = MyDouble.parseDouble( w_popust.getText());
 double result = 0;
 double vpet = 0;
 result = ((kolicina*cijena) -(Fun.round(kolicina*cijena*popust/100,2)));
 vpet = Fun.round(kolicina*tartikli_pet,2);
 w_iznos.setValue(new Double(result));
     }} );

    // Strip holding the message label, placed just above the buttons.
    JPanel por= new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setBackground(new Color(w_poruka_RGB_R,
				 w_poruka_RGB_G,
				 w_poruka_RGB_B)
    );
// Layout Manager
 String[] constraints = { 
  "l_z.top=form.top+10",
  "l_z.left=form.left+10",
  "w_z.top=l_z.top",
  "w_z.left=form.left+150",

  "l_brrac.top=l_z.bottom+10",
  "l_brrac.left=form.left+10",
  "w_brrac.top=l_brrac.top",
  "w_brrac.left=form.left+150",

  "l_redbr.top=l_z.bottom+10",
  "l_redbr.left=w_brrac.right+30",
  "w_redbr.top=l_redbr.top",
  "w_redbr.left=l_redbr.right+20",

  "l_plu.top=l_brrac.bottom+5",
  "l_plu.left=form.left+10",

   "l_komada.top=l_plu.top",
   "l_komada.right=w_komada.right",

   "l_cijena.top=l_plu.top",
   "l_cijena.right=w_cijena.right",

   "l_popust.top=l_plu.top",
   "l_popust.right=w_popust.right",

   "l_iznos.top=l_plu.top",
   "l_iznos.right=w_iznos.right",

   "w_plu.top=l_plu.bottom+5",
   "w_plu.left=form.left+10",
   "Cplu.top=w_plu.top",
   "Cplu.left=w_plu.right+10",
   "Cplu.right=Cplu.left+200",
   "w_komada.top=l_komada.bottom+5",
   "w_komada.left=Cplu.right+10",
   "w_cijena.top=w_komada.top",
   "w_cijena.left=w_komada.right+5",
   "w_popust.top=w_komada.top",
   "w_popust.left=w_cijena.right+5",
   "w_iznos.top=w_komada.top",
   "w_iznos.left=w_popust.right+5",


   "por.bottom=B_ok.top-5",
   "por.left=form.left+10",
   "por.right=w_iznos.right",

   "B_brisi.bottom=form.bottom-5",
   "B_brisi.left=form.hcenter-180",

   "B_help.bottom=B_brisi.bottom",
   "B_help.left=B_brisi.right+15",

   "B_ok.bottom=B_help.bottom",
   "B_ok.left=B_help.right+10",

   "B_izlaz.right=form.right-10",
   "B_izlaz.bottom=form.bottom-8"
 };

    // Constraints refer to components by the names passed to textControlsPane.add below, so
    // renaming a component means changing both places. Positions are chained from l_z at the top
    // and from the buttons at the bottom.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);

    textControlsPane.add("l_z", l_z);
    textControlsPane.add("w_z", w_z);
    textControlsPane.add("l_brrac", l_brrac);
    textControlsPane.add("w_brrac", w_brrac);

    textControlsPane.add("l_redbr", l_redbr);
    textControlsPane.add("w_redbr", w_redbr);
    textControlsPane.add("l_plu", l_plu);

    textControlsPane.add("l_komada", l_komada);
    textControlsPane.add("l_cijena", l_cijena);
    textControlsPane.add("l_popust", l_popust);
    textControlsPane.add("l_iznos", l_iznos);

    textControlsPane.add("w_komada", w_komada);
    textControlsPane.add("w_plu", w_plu);
    textControlsPane.add("Cplu", Cplu);
    textControlsPane.add("w_cijena", w_cijena);
    textControlsPane.add("w_popust", w_popust);
    textControlsPane.add("w_iznos", w_iznos);
    textControlsPane.add("por", por);

    textControlsPane.add("B_brisi", B_brisi);
    textControlsPane.add("B_help", B_help);

    textControlsPane.add("B_ok", B_ok);
    textControlsPane.add("B_izlaz", B_izlaz);

    setContentPane(textControlsPane);

  }

    /**
     * Each button has its own anonymous listener, so nothing in this class calls this method.
     */
    public void actionPerformed(ActionEvent e)
    {
    }

  /**
   * Reassigns con and returns true without checking anything; the constructor ignores the result.
   */
  private boolean read_chk()
    {
    con = IniXml.getConnection();
    return true;
    }
/**
 * Loads the item matching company, shop, year, p_skladiste (compared with sifkasa), receipt
 * number, item number and the Z filter into the edit fields. It also stores vrijednost in
 * w_old_iznos and pet in tartikli_pet, and sets w_ispravak to 1. It returns false, with a message,
 * when the receipt or item number is 0 or no row matches. It also returns false after printing the
 * error on any exception, including a non-numeric parameter. args0 is not read.
 */
public boolean ispravi_stavku(String args0[])
{
  double wiznos;
  double wcijena;
  double wpopust;
  double wuk;

  try {
   Fun.MyDebug("plus");
   if ( p_redbr==0 || p_racun==0 )
   {
    poruka.setText(Fun.Convert("A da za početak unesemo stavku ?"));
    Fun.MsgSound();
    return false;
    }

    con = IniXml.getConnection();
  // Integer.parseInt puts the codes into the SQL text, so each one must be a valid integer or the
  // method fails before the query runs.
  String   sql = ("select "+                    
                   "                     poduzece"+
				   "  ,      siftrg    "+    
				   "  ,      godina    "+    
				   "  ,      sifkasa   "+    
				   "  ,      brrac     "+    
				   "  ,      redbr     "+    
				   "  ,      funkcija  "+    
				   "  ,      plu       "+    
				   "  ,      sifart    "+    
				   "  ,      kolicina  "+    
				   "  ,      cijena1   "+    
				   "  ,      cijena2   "+    
				   "  ,      popust    "+    
				   "  ,      vrijednost"+    
				   "  ,      datz      "+    
				   "  ,      z         "+    
				   "  ,      oper      "+    
				   "  ,      sifplac   "+    
				   "  ,      sysdat    "+    
				   "  ,      status    "+    
				   "  ,      trgok     "+    
				   "  ,      sifpart   "+    
				   "  ,      pet       "+    
			      " from  "+
		  		   table_tz2+
			      " where  "+
				   "      poduzece  = "+Integer.parseInt(p_poduzece)+
                   " and siftrg     = "+Integer.parseInt(p_trgovina)+
                   " and godina     = "+Integer.parseInt(p_godina)+
                   " and sifkasa    = "+Integer.parseInt(p_skladiste)+
                   " and brrac      = "+p_racun+
                   " and redbr      = "+p_redbr+
		    table_where
  		   );

  Fun.MyDebug("plus="+sql);

    Statement stmt_read = con.createStatement();
    ResultSet rs =  stmt_read.executeQuery(sql);
    // Only the first matching row is read.
    if( rs.next() ) 
      { 
	wiznos = Fun.myGetDouble(rs,"kolicina");
	wcijena = Fun.myGetDouble(rs,"cijena1");
	wuk  = Fun.myGetDouble(rs,"popust");
	wpopust  = Fun.myGetDouble(rs,"vrijednost");
	w_plu.setValue(Fun.myGetString(rs,"plu"));
	w_komada.setValue(new Double(Fun.myGetDouble(rs,"kolicina")));
	w_cijena.setValue(new Double(Fun.myGetDouble(rs,"cijena1")));
	w_popust.setValue(new Double(Fun.myGetDouble(rs,"popust")));
	w_iznos.setValue(new Double(Fun.myGetDouble(rs,"vrijednost")));
	w_old_iznos =  Fun.myGetDouble(rs,"vrijednost");
	tartikli_pet = Fun.myGetDouble(rs,"pet");
	rs.close();
	stmt_read.close();
	// Puts the cursor in quantity, the usual field to correct; this runs before the frame is
	// shown.
	w_komada.requestFocus();
	w_ispravak = 1; // mogu ispravljati !
   return true;
       }
      else
       { 
	    rs.close();
	    stmt_read.close();
	    poruka.setText(Fun.Convert("Stavka misteriozno nestala ?"));
    	    Fun.MsgSound();
	   return false;
       }

    
   }
   catch( Exception sqle)
     {
	   sqle.printStackTrace();
	   System.out.println(sqle);
	   return false;
     }

}



  /**
   * Builds the exit button: a bold 30-point "IZLAZ" label at the top of a BorderLayout, mnemonic
   * I, and a background of RGB 255, 89, 8.
   */
  public static JButton B_Izlaz()
  {
    JButton tipka;
    tipka = new JButton();
  int w_font_size = 30;
  Font labelFont = new Font("Helvetica", Font.BOLD     , w_font_size);
  int w_stol_full_RGB_R   = 255;
  int w_stol_full_RGB_G   = 89;
  int w_stol_full_RGB_B   = 8;


    tipka.setLayout(new BorderLayout());
    JLabel label1 = new JLabel("IZLAZ");     
    label1.setFont(labelFont);
    label1.setHorizontalAlignment(JLabel.CENTER);
    JLabel label2 = new JLabel("");     
    label2.setFont(labelFont);
    label2.setHorizontalAlignment(JLabel.CENTER);
    JLabel label3 = new JLabel("");     
    label3.setFont(labelFont);
    label3.setHorizontalAlignment(JLabel.CENTER);
    tipka.add("North",label1);
    tipka.setMnemonic(KeyEvent.VK_I); 

    tipka.setBackground(new Color(w_stol_full_RGB_R,w_stol_full_RGB_G,w_stol_full_RGB_B));
    return tipka;
  }

 /**
  * Looks up the PLU in k_tplu for the company and shop, comparing upper-cased, trimmed text on
  * both sides so that case and padding do not matter. On a match it sets tartikli_pet, replaces
  * the price with the catalogue cijena and recomputes the amount from the current quantity and
  * discount. If no row matches, it shows an error, moves focus to the combo and returns false. On
  * an exception, it sets the price to 0 and returns false.
  */
 private boolean ctrl_plu_1() 
  {
    try {
   con = IniXml.getConnection();
   String sql = ("        select "+
       	         "        opis      "+
   	         ",        cijena    "+
   	         ",        cijena2   "+
   	         ",        sifodj    "+
   	         ",        sifpor    "+
   	         ",        ambalaza  "+
   	         ",        pet       "+
	         " from k_tplu "+
	         " where poduzece = "+p_poduzece+
	           "   and siftrg   = "+p_trgovina+
	           "   and upper(trim(plu))= ? "
	 	       );
     Fun.MyDebug("ctrl-plu="+sql);
   PreparedStatement stmt_read = con.prepareStatement(sql);
   // The PLU is bound as a parameter, while the company and shop codes are concatenated into the
   // SQL text as given.
   stmt_read.setString(1, w_plu.getText().toUpperCase().trim());
   ResultSet rs =  stmt_read.executeQuery();
    // Cleared before the lookup, so an unknown PLU leaves tartikli_pet at 0.
    tartikli_pet = 0;
    if(rs.next())
     {
	  tartikli_pet = Fun.myGetDouble(rs,"pet");

	  double kolicina  = MyDouble.parseDouble( w_komada.getText());
	  double cijena = Fun.myGetDouble(rs,"cijena");
	  double popust    = MyDouble.parseDouble( w_popust.getText());
	  double result = 0;
	  double vpet = 0;
	  result = ((kolicina*cijena) -(Fun.round(kolicina*cijena*popust/100,2)));
	  vpet = Fun.round(kolicina*tartikli_pet,2);
	  w_iznos.setValue(new Double(result));
          // Overwrites any price typed by hand.
          w_cijena.setValue(new Double(cijena));
      Fun.MyDebug("nova cijena ="+cijena);

	  stmt_read.close();
      rs.close();
    return true;
     }
   	else
   { 
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Artikal ne postoji ctrl_plu1 !!!! "));
    Fun.ErrSound();			 

   stmt_read.close();
   rs.close();
   Cplu.getComponent(0).requestFocus();
     return false;
     }
   }   
    catch( Exception sqle)
      {
  w_cijena.setValue(new Double(0));
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
      }
  }

/**
 * Subtracts w_old_iznos from vrijednost in every funkcija 28 row of this receipt within the Z
 * filter; the item number is not part of this condition. It returns false after printing the error
 * on any exception, and the OK handler then rolls back.
 */
public boolean brisi_stavku()
{


  try {
  double  wiznos = 0;
  double  pom  ;
   	 wiznos = MyDouble.parseDouble(w_iznos.getText());
  System.out.println("kratim totale");
  con = IniXml.getConnection();
  PreparedStatement stmt = con.prepareStatement(
  		  "  update "+ table_tz2 +
  		  " set   "+
       	          " vrijednost = vrijednost - ? "+
  		  " where  "+
		   "      poduzece  = "+Integer.parseInt(p_poduzece)+
    		   " and siftrg     = "+Integer.parseInt(p_trgovina)+
    		   " and godina     = "+Integer.parseInt(p_godina)+
    		   " and sifkasa    = "+Integer.parseInt(p_skladiste)+
    		   " and brrac      = "+p_racun+
    		   " and funkcija   = 28 "+
                    table_where+
    		  "   "
  ); 

     	 pom  =  tartikli_pet * MyDouble.parseDouble(w_komada.getText().trim());
	// Uses the amount as loaded, not the edited amount in w_iznos.
	stmt.setDouble(1,w_old_iznos);
    System.out.println(stmt.toString());
   stmt.executeUpdate();
    stmt.close();
      poruka.setForeground(Color.green.darker());
      poruka.setText(" stavka smanjena !");
    return true;
 }  
 
    catch( Exception sqle)
      {
       sqle.printStackTrace();
       System.out.println((sqle.getMessage()));
       return false;
      }

}


 /**
  * Rewrites the item from the fields and then adds its new amount to the same funkcija 28 rows
  * that brisi_stavku reduced. It returns false after printing the error on any exception.
  */
 private boolean ins_k_tpluret() 
  {
    try {
   con = IniXml.getConnection();
   double kolicina  = MyDouble.parseDouble( w_komada.getText());
   double cijena = MyDouble.parseDouble( w_cijena.getText());
   double popust    = MyDouble.parseDouble( w_popust.getText());
   // Recomputed here so that the stored vrijednost matches quantity, price and discount even if no
   // focus listener ran after the last edit.
   w_iznos.setValue(new Double((kolicina*cijena) -(Fun.round(kolicina*cijena*popust/100,2))));
    PreparedStatement stmt = con.prepareStatement(
  		  " update "+ table_tz2 +
  		  "  set "+
      		  "     plu        = ? , "+
      		  "     sifart     = ? , "+
		  "     kolicina   = ? , "+
		  "     cijena1    = ? , "+
		  "     cijena2    = ? , "+
		  "     popust     = ?, "+
		  "     vrijednost = ?, "+
		  "     pet        = ?  "+
  		  " where  "+
		   "      poduzece  = "+Integer.parseInt(p_poduzece)+
		   " and siftrg     = "+Integer.parseInt(p_trgovina)+
		   " and godina     = "+Integer.parseInt(p_godina)+
		   " and sifkasa    = "+Integer.parseInt(p_skladiste)+
		   " and brrac      = "+p_racun+
		   " and redbr      = "+p_redbr+
                    table_where
                );

  // The PLU is stored trimmed but not upper-cased, sifart is always written as 0, and both price
  // columns get the same value.
  stmt.setString(1, w_plu.getText().trim());
  stmt.setInt(   2,0); //    sifart
  stmt.setDouble(   3, MyDouble.parseDouble(w_komada.getText().trim()));
  stmt.setDouble(   4, MyDouble.parseDouble(w_cijena.getText().trim()));
  stmt.setDouble(   5, MyDouble.parseDouble(w_cijena.getText().trim()));
  stmt.setDouble(   6, MyDouble.parseDouble(w_popust.getText().trim()));
  // The amount is parsed back from the field's display text, so it is the value as shown with two
  // decimals.
  stmt.setDouble(   7, MyDouble.parseDouble(w_iznos.getText().trim()));
  stmt.setDouble(   8, tartikli_pet);
  stmt.executeUpdate();
  stmt.close();

  double  wiznos = 0;
  double  pom  ;
   	 wiznos = MyDouble.parseDouble(w_iznos.getText());
  System.out.println("sredjujem totale");
  con = IniXml.getConnection();
   // The net change to the funkcija 28 rows is therefore the new amount minus w_old_iznos.
   stmt = con.prepareStatement(
  		  "  update "+ table_tz2 +
  		  " set   "+
       	          " vrijednost = vrijednost + ? "+
  		  " where  "+
		   "      poduzece  = "+Integer.parseInt(p_poduzece)+
    		   " and siftrg     = "+Integer.parseInt(p_trgovina)+
    		   " and godina     = "+Integer.parseInt(p_godina)+
    		   " and sifkasa    = "+Integer.parseInt(p_skladiste)+
    		   " and brrac      = "+p_racun+
    		   " and funkcija   = 28 "+
                    table_where+
    		  "   "
  ); 

     	 pom  =  tartikli_pet * MyDouble.parseDouble(w_komada.getText().trim());
       	stmt.setDouble(1,MyDouble.parseDouble(w_iznos.getText().trim()));
    System.out.println(stmt.toString());
   stmt.executeUpdate();
    stmt.close();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
    return true;
 }  
 
    catch( Exception sqle)
      {
       sqle.printStackTrace();
       System.out.println((sqle.getMessage()));
       return false;
      }

  }



  /**
   * A static helper rather than a JVM entry point, because it takes the parent window. It fills
   * the first seven parameters, loads the configuration and connection, and then builds and shows
   * the frame. The constructor repeats those steps and reads args0[7] to args0[9], so args0 needs
   * ten entries. Exceptions from building the frame are only printed.
   */
  public static void main(String args0[],Ka15p01 ppp) throws ParseException
    {
  p_poduzece = args0[0];
  p_nivo     = args0[1];
  p_skladiste= args0[2];
  p_trgovina = args0[3];
  p_godina   = args0[4];
  p_status   = args0[5];
  p_operater = args0[6];      
    try{ IniXml.IniXml(); }catch(Exception ep )
	{ep.printStackTrace();}
   helpDirectory = IniXml.opcije.get("helpDirectory","mujo");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
   pdfDirectory = IniXml.opcije.get("pdfDirectory","mujo");
   acrobatpath = IniXml.opcije.get("acrobatpath","mujo");
   con = IniXml.getConnection();

      try{  
       Ka15p01_ispravak tf = new Ka15p01_ispravak(args0,ppp);
       tf.setVisible(true);   
    }catch(Exception ep ) { ep.printStackTrace();}
   }
   
};
