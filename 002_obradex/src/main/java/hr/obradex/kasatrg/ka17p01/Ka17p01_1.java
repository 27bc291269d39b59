/*
 * Shows a Swing form for one specification: rows 1 to 18 take a piece count that is multiplied by
 * a fixed unit value, row 19 takes an amount that is added as it stands, and the sum is compared
 * with the amount typed into w_kontrolna. The constructor copies context values from its
 * arguments, reads options and builds and lays out the fields. It then settles the specification
 * number, loads that specification's k_tspec rows and computes the totals with ctrl_sume, which
 * focus listeners rerun. OK turns auto-commit off and replaces the specification's rows through
 * ins_data, delete_spec and ins_all. Print passes the context to Autorizacija.K_Autorizacija and,
 * on success, to Ka17p01_11.main.
 */
package hr.obradex.kasatrg.ka17p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * One frame is built per call of main. All of its state lives in the fields below: the constructor
 * fills them, and the listeners and database methods read and overwrite them.
 */
public class Ka17p01_1 extends MyJFrame {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Base name of the help PDF; the help button joins it to helpDirectory.
	 */
	public String  w_prghelp        = "Ka17p01_1";
	public String  helpDirectory    = "";
	public String  databaseDirectory= "";
	public String  sNameOfPdf       = "";
	public String  acrobatpath      = "";
	public String  pdfDirectory     = "";
	public String  dbDriver         = "";
	public String  dbUrl            = "";
	public String  dbUser           = "";
	public String  dbPassword       = "";
	public String  dateFormat       = "";
	public Connection                    con;
	public int       wbrojac        = 999;
	protected JLabel poruka;
	public String     sql_where    = " ";
	/**
	 * Context values copied from args[0] to args[6]. w_poduzece, w_skladiste and w_trgovina are
	 * trimmed and parsed with Integer.parseInt for every SQL parameter, so a non-numeric value
	 * makes each database method throw internally and return false. w_nivo, w_godina and w_status
	 * are read only when the print handler fills its parameter array.
	 */
	public  String          w_poduzece  = "0";
	public  String          w_nivo      = "0";
	public  String          w_skladiste = "0";
	public  String          w_trgovina  = "0";
	public  String          w_godina    = "0";
	public  String          w_status    = "0";
	/**
	 * Operator string from args[6]. It seeds w_oper and fills slots 6 and 10 of the print
	 * parameters.
	 */
	public  String          w_operater  = "";
	/**
	 * Specification number from args[7]. The value 0, which is also the fallback when that
	 * argument is missing or not an integer, makes the constructor take the number from the tbroj
	 * counter instead.
	 */
	public  int             w_spec      = 0 ;
	
	Ka17p01_1  f1;
	JTable jt;
	/**
	 * Piece counts for rows 1 to 18, formatted as whole numbers without grouping so that ctrl_sume
	 * can read their text with Integer.parseInt. w_19 instead holds a two-decimal amount that is
	 * added to the total directly.
	 */
	public JFormattedTextField                   w_1;
	public JFormattedTextField                   w_2;
	public JFormattedTextField                   w_3;
	public JFormattedTextField                   w_4;
	public JFormattedTextField                   w_5;
	public JFormattedTextField                   w_6;
	public JFormattedTextField                   w_7;
	public JFormattedTextField                   w_8;
	public JFormattedTextField                   w_9;
	public JFormattedTextField                   w_10;
	public JFormattedTextField                  w_11;
	public JFormattedTextField                  w_12;
	public JFormattedTextField                  w_13;
	public JFormattedTextField                  w_14;
	public JFormattedTextField                  w_15;
	public JFormattedTextField                  w_16;
	public JFormattedTextField                  w_17;
	public JFormattedTextField                  w_18;
	public JFormattedTextField                  w_19;
	/**
	 * Unit values for each row, shown disabled so the user cannot edit them. ctrl_sume reads w_l1
	 * to w_l18 as the multipliers for the matching counts.
	 */
	public JFormattedTextField                  w_l1;
	public JFormattedTextField                  w_l2;
	public JFormattedTextField                  w_l3;
	public JFormattedTextField                  w_l4;
	public JFormattedTextField                  w_l5;
	public JFormattedTextField                  w_l6;
	public JFormattedTextField                  w_l7;
	public JFormattedTextField                  w_l8;
	public JFormattedTextField                  w_l9;
	public JFormattedTextField                  w_l10;
	public JFormattedTextField                  w_l11;
	public JFormattedTextField                  w_l12;
	public JFormattedTextField                  w_l13;
	public JFormattedTextField                  w_l14;
	public JFormattedTextField                  w_l15;
	public JFormattedTextField                  w_l16;
	public JFormattedTextField                  w_l17;
	public JFormattedTextField                  w_l18;
	public JFormattedTextField                  w_l19;
	/**
	 * Row amounts (count times unit value). They are written only by ctrl_sume, shown disabled and
	 * never saved.
	 */
	public JFormattedTextField                  ws_1;
	public JFormattedTextField                  ws_2;
	public JFormattedTextField                  ws_3;
	public JFormattedTextField                  ws_4;
	public JFormattedTextField                  ws_5;
	public JFormattedTextField                  ws_6;
	public JFormattedTextField                  ws_7;
	public JFormattedTextField                  ws_8;
	public JFormattedTextField                  ws_9;
	public JFormattedTextField                  ws_10;
	public JFormattedTextField                  ws_11;
	public JFormattedTextField                  ws_12;
	public JFormattedTextField                  ws_13;
	public JFormattedTextField                  ws_14;
	public JFormattedTextField                  ws_15;
	public JFormattedTextField                  ws_16;
	public JFormattedTextField                  ws_17;
	public JFormattedTextField                  ws_18;
	public JFormattedTextField                 ws_19;
	/**
	 * Sum of the eighteen row amounts plus the row 19 amount, recomputed by ctrl_sume.
	 */
	public JFormattedTextField                 w_total;
	/**
	 * Total minus the control amount. 0.00 means the counted pieces match what was typed into
	 * w_kontrolna.
	 */
	public JFormattedTextField                 w_razlika;
	/**
	 * Specification number, shown read-only. Its text is the fourth key for loading, deleting and
	 * inserting k_tspec rows, and it goes to the report in par[7].
	 */
	public JFormattedTextField                 w_brojspec;
	/**
	 * Operator written to every inserted row. When the specification already exists, it is loaded
	 * from the first stored row.
	 */
	public JFormattedTextField                 w_oper;
	/**
	 * Free comment written to every inserted row and loaded from the first stored row.
	 */
	public JFormattedTextField                 w_komentar;
	/**
	 * Editable expected total; ctrl_sume subtracts it from w_total to get w_razlika.
	 */
	public JFormattedTextField                 w_kontrolna;
	public int                                 w_y = 0;
	private Font                               numericFont;
	private Font                               labelFont;
	private Font                               tableFont;
	private Font                               totalFont;
	String      s_where   = "";
	JLabel      linija1,linija2;
	/**
	 * Row labels. For row n, the layout places l_n_1 before the count, l_n_2 before the unit value
	 * and l_n_3 before the row amount; for row 19 it places only l_19_3.
	 */
	JLabel      l_1_1,l_1_2,l_1_3;
	JLabel      l_2_1,l_2_2,l_2_3;
	JLabel      l_3_1,l_3_2,l_3_3;
	JLabel      l_4_1,l_4_2,l_4_3;
	JLabel      l_5_1,l_5_2,l_5_3;
	JLabel      l_6_1,l_6_2,l_6_3;
	JLabel      l_7_1,l_7_2,l_7_3;
	JLabel      l_8_1,l_8_2,l_8_3;
	JLabel      l_9_1,l_9_2,l_9_3;
	JLabel      l_10_1,l_10_2,l_10_3;
	JLabel      l_11_1,l_11_2,l_11_3;
	JLabel      l_12_1,l_12_2,l_12_3;
	JLabel      l_13_1,l_13_2,l_13_3;
	JLabel      l_14_1,l_14_2,l_14_3;
	JLabel      l_15_1,l_15_2,l_15_3;
	JLabel      l_16_1,l_16_2,l_16_3;
	JLabel      l_17_1,l_17_2,l_17_3;
	JLabel      l_18_1,l_18_2,l_18_3;
	JLabel      l_19_1,l_19_2,l_19_3;
	
	
	  /**
	   * Expects at least seven arguments. args[0] to args[6] are read without checks, so with
	   * fewer of them ArrayIndexOutOfBoundsException leaves the constructor and main catches and
	   * prints it. ParseException is declared for the MaskFormatter masks built below.
	   */
	  public Ka17p01_1(String[] args) throws ParseException {
	    setTitle(Fun.Convert("Specifikacija"));
	    f1 = this;
        f1.setSize(500,670);
        Fun.center(f1);
        w_poduzece   = args[0];
        w_nivo       = args[1];
        w_skladiste  = args[2];
        w_trgovina   = args[3];
        w_godina     = args[4];
        w_status     = args[5];
        w_operater   = args[6];
        // args[7] is optional: a missing index, blank text and non-numeric text all land in the
        // catch and give 0. For example "12 " trims to 12, while "x" gives 0.
        try {
     	    w_spec    =  Integer.parseInt(args[7].trim());
        }
        catch (Exception ep) {
        	  w_spec    =  0;
        }
        // A failure while loading the options stops the constructor before the option reads below.
        try {
        	// This runs before any option is read and before the first database call made by the
        	// constructor's final steps.
        	IniXml.IniXml();
        }   
        catch ( Exception e1 ) {
        	// The checked exception is wrapped so that it leaves the constructor unchecked, and
        	// main's catch prints it.
        	throw new RuntimeException(e1);
    		    }
		// Each option is fetched by key with the same fallback string as its second argument. Of
		// these fields, only helpDirectory is read again in this class, by the help button.
		helpDirectory     = IniXml.opcije.get("helpDirectory",     "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "mujo");
		acrobatpath       = IniXml.opcije.get("acrobatpath",       "mujo");
		dateFormat        = IniXml.opcije.get("dateFormat",        "mujo");
       
        
      
        
	    // The closing handler is empty, so closing the window does nothing beyond the frame's
	    // default close operation.
	    addWindowListener(new WindowAdapter() {
	       public void windowClosing(WindowEvent e) {
	       }
	     });
	   
	    // f_komada gives whole numbers without grouping (0, 1000). f_komadal and f_komadaw give
	    // two decimals without grouping (25.00). f_suma and f_total give two decimals with
	    // grouping (3,112.50 in a locale with comma grouping). f_brojspec gives whole numbers. The
	    // grouped formats sit only on fields that ctrl_sume parses with MyDouble.parseDouble or
	    // does not read at all.
	    DecimalFormat   f_komada  = new DecimalFormat("######0");
	    DecimalFormat   f_komadal = new DecimalFormat("###0.00");	
	    DecimalFormat   f_komadaw = new DecimalFormat("#####0.00");
	    DecimalFormat   f_suma    = new DecimalFormat("###,##0.00");
	    DecimalFormat   f_total   = new DecimalFormat("#,###,##0.00");
	    DecimalFormat   f_brojspec= new DecimalFormat("#####0");
	    // Masks of 16 and 32 '*' positions, each accepting any character. MaskFormatter pads
	    // shorter values with its placeholder, which is why every read of w_oper and w_komentar
	    // trims the text.
	    MaskFormatter  f_oper       = new MaskFormatter("****************");
	    MaskFormatter  f_komentar   = new MaskFormatter("********************************");
	    
	    /*
	     * inicijalizacija polja
	     */
	    w_1           = new JFormattedTextField(f_komada);
	    w_2           = new JFormattedTextField(f_komada);
	    w_3           = new JFormattedTextField(f_komada);
	    w_4           = new JFormattedTextField(f_komada);
	    w_5           = new JFormattedTextField(f_komada);
	    w_6           = new JFormattedTextField(f_komada);
	    w_7           = new JFormattedTextField(f_komada);
	    w_8           = new JFormattedTextField(f_komada);
	    w_9           = new JFormattedTextField(f_komada);
	    w_10          = new JFormattedTextField(f_komada);
	    w_11          = new JFormattedTextField(f_komada);
	    w_12          = new JFormattedTextField(f_komada);
	    w_13          = new JFormattedTextField(f_komada);
	    w_14          = new JFormattedTextField(f_komada);
	    w_15          = new JFormattedTextField(f_komada);
	    w_16          = new JFormattedTextField(f_komada);
	    w_17          = new JFormattedTextField(f_komada);
	    w_18          = new JFormattedTextField(f_komada);
	    // Row 19 gets the two-decimal format because it holds an amount rather than a count.
	    // ctrl_sume and ins_all both read it with MyDouble.parseDouble.
	    w_19          = new JFormattedTextField(f_komadaw);
	    // Counts start at 0 so that the first ctrl_sume call, at the end of the constructor, can
	    // parse every field.
	    w_1.setValue(  new Integer(0));
	    w_2.setValue(  new Integer(0));
	    w_3.setValue(  new Integer(0));
	    w_4.setValue(  new Integer(0));
	    w_5.setValue(  new Integer(0));
	    w_6.setValue(  new Integer(0));
	    w_7.setValue(  new Integer(0));
	    w_8.setValue(  new Integer(0));
	    w_9.setValue(  new Integer(0));
	    w_10.setValue( new Integer(0));
	    w_11.setValue( new Integer(0));
	    w_12.setValue( new Integer(0));
	    w_13.setValue( new Integer(0));
	    w_14.setValue( new Integer(0));
	    w_15.setValue( new Integer(0));
	    w_16.setValue( new Integer(0));
	    w_17.setValue( new Integer(0));
	    w_18.setValue( new Integer(0));
	    w_19.setValue( new Integer(0));
	    w_1.setColumns(6);
	    w_2.setColumns(6);
	    w_3.setColumns(6);
	    w_4.setColumns(6);
	    w_5.setColumns(6);
	    w_6.setColumns(6);
	    w_7.setColumns(6);
	    w_8.setColumns(6);
	    w_9.setColumns(6);
	    w_10.setColumns(6);
	    w_11.setColumns(6);
	    w_12.setColumns(6);
	    w_13.setColumns(6);
	    w_14.setColumns(6);
	    w_15.setColumns(6);
	    w_16.setColumns(6);
	    w_17.setColumns(6);
	    w_18.setColumns(6);
	    w_19.setColumns(6);
	    w_1.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_2.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_3.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_4.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_5.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_6.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_7.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_8.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_9.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_10.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_11.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_12.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_13.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_14.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_15.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_16.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_17.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_18.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_19.setHorizontalAlignment(SwingConstants.RIGHT);
	    
	    
	    // kovanice
	    w_l1              = new JFormattedTextField(f_komada);
	    w_l2              = new JFormattedTextField(f_komada);
	    w_l3              = new JFormattedTextField(f_komada);
	    w_l4              = new JFormattedTextField(f_komada);
	    w_l5              = new JFormattedTextField(f_komada);
	    w_l6              = new JFormattedTextField(f_komada);
	    w_l7              = new JFormattedTextField(f_komada);
	    w_l8              = new JFormattedTextField(f_komada);
	    // From w_l9 on, the unit fields use the two-decimal format, so 25 shows as 25.00 and the
	    // fractional values set below fit.
	    w_l9              = new JFormattedTextField(f_komadal);
	    w_l10             = new JFormattedTextField(f_komadal);
	    w_l11             = new JFormattedTextField(f_komadal);
	    w_l12             = new JFormattedTextField(f_komadal);
	    w_l13             = new JFormattedTextField(f_komadal);
	    w_l14             = new JFormattedTextField(f_komadal);
	    w_l15             = new JFormattedTextField(f_komadal);
	    w_l16             = new JFormattedTextField(f_komadal);
	    w_l17             = new JFormattedTextField(f_komadal);
	    w_l18             = new JFormattedTextField(f_komadal);
	    w_l19             = new JFormattedTextField(f_komadal);
	    // Unit values for rows 1 to 8 are whole numbers, for example w_l1 shows 1000. ins_all
	    // writes the same values as literal vrikov constants, so changing one without the other
	    // makes the saved vrikov differ from the multiplier used in the totals.
	    w_l1.setValue( new Integer(1000));
	    w_l2.setValue( new Integer(500));
	    w_l3.setValue( new Integer(200));
	    w_l4.setValue( new Integer(100));
	    w_l5.setValue( new Integer(50));
	    w_l6.setValue( new Integer(20));
	    w_l7.setValue( new Integer(10));
	    w_l8.setValue( new Integer(5));
	    w_l9.setValue( new Integer(25));
	    w_l10.setValue(new Integer(5));
	    w_l11.setValue(new Integer(2));
	    w_l12.setValue(new Integer(1));
	    // Fractional unit values are Doubles shown with two decimals, for example 0.50. ctrl_sume
	    // parses them back from that text.
	    w_l13.setValue(new Double(0.50));
	    w_l14.setValue(new Double(0.20));
	    w_l15.setValue(new Double(0.10));
	    w_l16.setValue(new Double(0.05));
	    w_l17.setValue(new Double(0.02));
	    w_l18.setValue(new Double(0.01));
	    w_l19.setValue(new Double(999.0));
	    w_l1.setColumns(6);
	    w_l2.setColumns(6);
	    w_l3.setColumns(6);
	    w_l4.setColumns(6);
	    w_l5.setColumns(6);
	    w_l6.setColumns(6);
	    w_l7.setColumns(6);
	    w_l8.setColumns(6);
	    w_l9.setColumns(6);
	    w_l10.setColumns(6);
	    w_l11.setColumns(6);
	    w_l12.setColumns(6);
	    w_l13.setColumns(6);
	    w_l14.setColumns(6);
	    w_l15.setColumns(6);
	    w_l16.setColumns(6);
	    w_l17.setColumns(6);
	    w_l18.setColumns(6);
	    w_l19.setColumns(6);
	    // Disabled fields still return their text, so ctrl_sume reads these values even though the
	    // user cannot change them.
	    w_l1.setEnabled(false);
	    w_l2.setEnabled(false);
	    w_l3.setEnabled(false);
	    w_l4.setEnabled(false);
	    w_l5.setEnabled(false);
	    w_l6.setEnabled(false);
	    w_l7.setEnabled(false);
	    w_l8.setEnabled(false);
	    w_l9.setEnabled(false);
	    w_l10.setEnabled(false);
	    w_l11.setEnabled(false);
	    w_l12.setEnabled(false);
	    w_l13.setEnabled(false);
	    w_l14.setEnabled(false);
	    w_l15.setEnabled(false);
	    w_l16.setEnabled(false);
	    w_l17.setEnabled(false);
	    w_l18.setEnabled(false);
	    w_l19.setEnabled(false);
	    
	    // Row amount fields use the grouped format, since they are only displayed and never
	    // parsed.
	    ws_1          = new JFormattedTextField(f_suma);
	    ws_2          = new JFormattedTextField(f_suma);
	    ws_3          = new JFormattedTextField(f_suma);
	    ws_4          = new JFormattedTextField(f_suma);
	    ws_5          = new JFormattedTextField(f_suma);
	    ws_6          = new JFormattedTextField(f_suma);
	    ws_7          = new JFormattedTextField(f_suma);
	    ws_8          = new JFormattedTextField(f_suma);
	    ws_9          = new JFormattedTextField(f_suma);
	    ws_10         = new JFormattedTextField(f_suma);
	    ws_11         = new JFormattedTextField(f_suma);
	    ws_12         = new JFormattedTextField(f_suma);
	    ws_13         = new JFormattedTextField(f_suma);
	    ws_14         = new JFormattedTextField(f_suma);
	    ws_15         = new JFormattedTextField(f_suma);
	    ws_16         = new JFormattedTextField(f_suma);
	    ws_17         = new JFormattedTextField(f_suma);
	    ws_18         = new JFormattedTextField(f_suma);
	    ws_19         = new JFormattedTextField(f_suma);
	    ws_1.setValue(new Double(0.0));
	    ws_2.setValue(new Double(0.0));
	    ws_3.setValue(new Double(0.0));
	    ws_4.setValue(new Double(0.0));
	    ws_5.setValue(new Double(0.0));
	    ws_6.setValue(new Double(0.0));
	    ws_7.setValue(new Double(0.0));
	    ws_8.setValue(new Double(0.0));
	    ws_9.setValue(new Double(0.0));
	    ws_10.setValue(new Double(0.0));
	    ws_11.setValue(new Double(0.0));
	    ws_12.setValue(new Double(0.0));
	    ws_13.setValue(new Double(0.0));
	    ws_14.setValue(new Double(0.0));
	    ws_15.setValue(new Double(0.0));
	    ws_16.setValue(new Double(0.0));
	    ws_17.setValue(new Double(0.0));
	    ws_18.setValue(new Double(0.0));
	    ws_19.setValue(new Double(0.0));
	    ws_1.setColumns(6);
	    ws_2.setColumns(6);
	    ws_3.setColumns(6);
	    ws_4.setColumns(6);
	    ws_5.setColumns(6);
	    ws_6.setColumns(6);
	    ws_7.setColumns(6);
	    ws_8.setColumns(6);
	    ws_9.setColumns(6);
	    ws_10.setColumns(6);
	    ws_11.setColumns(6);
	    ws_12.setColumns(6);
	    ws_13.setColumns(6);
	    ws_14.setColumns(6);
	    ws_15.setColumns(6);
	    ws_16.setColumns(6);
	    ws_17.setColumns(6);
	    ws_18.setColumns(6);
	    ws_19.setColumns(6);
	    ws_1.setEnabled(false);
	    ws_2.setEnabled(false);
	    ws_3.setEnabled(false);
	    ws_4.setEnabled(false);
	    ws_5.setEnabled(false);
	    ws_6.setEnabled(false);
	    ws_7.setEnabled(false);
	    ws_8.setEnabled(false);
	    ws_9.setEnabled(false);
	    ws_10.setEnabled(false);
	    ws_11.setEnabled(false);
	    ws_12.setEnabled(false);
	    ws_13.setEnabled(false);
	    ws_14.setEnabled(false);
	    ws_15.setEnabled(false);
	    ws_16.setEnabled(false);
	    ws_17.setEnabled(false);
	    ws_18.setEnabled(false);
	    ws_19.setEnabled(false);
	    ws_1.setHorizontalAlignment(SwingConstants.RIGHT);
	    ws_2.setHorizontalAlignment(SwingConstants.RIGHT);
	    ws_3.setHorizontalAlignment(SwingConstants.RIGHT);
	    ws_4.setHorizontalAlignment(SwingConstants.RIGHT);
	    ws_5.setHorizontalAlignment(SwingConstants.RIGHT);
	    ws_6.setHorizontalAlignment(SwingConstants.RIGHT);
	    ws_7.setHorizontalAlignment(SwingConstants.RIGHT);
	    ws_8.setHorizontalAlignment(SwingConstants.RIGHT);
	    ws_9.setHorizontalAlignment(SwingConstants.RIGHT);
	    ws_10.setHorizontalAlignment(SwingConstants.RIGHT);
	    ws_11.setHorizontalAlignment(SwingConstants.RIGHT);
	    ws_12.setHorizontalAlignment(SwingConstants.RIGHT);
	    ws_13.setHorizontalAlignment(SwingConstants.RIGHT);
	    ws_14.setHorizontalAlignment(SwingConstants.RIGHT);
	    ws_15.setHorizontalAlignment(SwingConstants.RIGHT);
	    ws_16.setHorizontalAlignment(SwingConstants.RIGHT);
	    ws_17.setHorizontalAlignment(SwingConstants.RIGHT);
	    ws_18.setHorizontalAlignment(SwingConstants.RIGHT);
	    ws_19.setHorizontalAlignment(SwingConstants.RIGHT);
	    
	    // w_total and w_razlika start at 0.0, are disabled and are overwritten by each ctrl_sume
	    // run.
	    w_total        = new JFormattedTextField(f_total);
	    w_total.setValue(new Double(0.0));
	    w_total.setColumns(6);
	    w_total.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_total.setEnabled(false);

	    
	    w_razlika      = new JFormattedTextField(f_total);
	    w_razlika.setValue(new Double(0.0));
	    w_razlika.setColumns(6);
	    w_razlika.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_razlika.setEnabled(false);
	    
	    // Unlike w_total and w_razlika, this field stays enabled, because the user types the
	    // expected amount here.
	    w_kontrolna   = new JFormattedTextField(f_total);
	    w_kontrolna.setValue(new Double(0.0));
	    w_kontrolna.setColumns(6);
	    w_kontrolna.setHorizontalAlignment(SwingConstants.RIGHT);
	    
	    w_brojspec    = new JFormattedTextField(f_brojspec);
	    // Starts from w_spec. If that is 0, the constructor's last steps replace it from the tbroj
	    // counter before any rows are loaded.
	    w_brojspec.setValue(new Integer(w_spec));
	    w_brojspec.setColumns(6);
	    w_brojspec.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_brojspec.setEnabled(false);
	    
	    w_oper        = new JFormattedTextField(f_oper);
	    // The operator passed in args[6] is only the default. citaj_podatke overwrites it from the
	    // first stored row when the specification already exists.
	    w_oper.setValue( new String(w_operater));
	    w_oper.setColumns(12);
	    w_oper.setEnabled(false);
	    
	    w_komentar    = new JFormattedTextField(f_komentar );
	    // Starts empty and is filled from the first stored row, if there is one.
	    w_komentar.setValue( new String(""));
	    w_komentar.setColumns(22);
        
	    /* 
	     * inicijalizacija labela
	     */
	    JLabel l_total   = new JLabel(Fun.Convert("Ukupno"));
	    w_total.setToolTipText(Fun.Convert("Ukupno"));
	    JLabel l_razlika = new JLabel(Fun.Convert("Razlika"));
	    w_razlika.setToolTipText(Fun.Convert("Razlika"));
	    JLabel l_brojspec= new JLabel(Fun.Convert("Specifikacija broj"));
	    w_brojspec.setToolTipText(Fun.Convert("Broj specifikacije"));
	    JLabel l_oper    = new JLabel(Fun.Convert("za operatera"));
	    w_oper.setToolTipText(Fun.Convert("Operater za kojeg radimo"));
	    JLabel l_komentar= new JLabel(Fun.Convert("Komentar"));
	    w_komentar.setToolTipText(Fun.Convert("Komentar"));
	    JLabel l_kontrolna= new JLabel(Fun.Convert("Ukupna iznos"));
	    w_kontrolna.setToolTipText(Fun.Convert("Ukupan iznos za kontrolu"));
	    
	    numericFont = new Font("Helvetica", Font.BOLD, 20);
	    labelFont   = new Font("Helvetica", Font.BOLD, 20);
	    tableFont   = new Font("Helvetica", Font.PLAIN, 20);
	    totalFont   = new Font("Helvetica", Font.BOLD, 50);
	    
	    // Entering or leaving the control amount reruns ctrl_sume, so that w_razlika follows the
	    // new expected total.
	    w_kontrolna.addFocusListener(new FocusAdapter() { 
		   public void focusGained(FocusEvent e) {
		          ctrl_sume();
		       }}); 
	    w_kontrolna.addFocusListener(new FocusAdapter() { 
				   public void focusLost(FocusEvent e) {
					   ctrl_sume();
				       }}); 
	    
	    // Each count field reruns ctrl_sume both on entering and on leaving it, so the row amounts
	    // and totals follow whatever was typed in the field focus came from. ctrl_sume reads the
	    // field text, not the committed value.
	    w_1.addFocusListener(new FocusAdapter() { 
		   public void focusGained(FocusEvent e) {
		       ctrl_sume();
		       }}); 
	    w_1.addFocusListener(new FocusAdapter() { 
		   public void focusLost(FocusEvent e) {
		          ctrl_sume();
		       }}); 
	    w_2.addFocusListener(new FocusAdapter() { 
		   public void focusGained(FocusEvent e) {
		       ctrl_sume();
		       }}); 
	    w_2.addFocusListener(new FocusAdapter() { 
		   public void focusLost(FocusEvent e) {
		      ctrl_sume();
		       }}); 
	    w_3.addFocusListener(new FocusAdapter() { 
		   public void focusGained(FocusEvent e) {
			   ctrl_sume();
		       }}); 
	    w_3.addFocusListener(new FocusAdapter() { 
		   public void focusLost(FocusEvent e) {
		          ctrl_sume();
		       }}); 
	    w_4.addFocusListener(new FocusAdapter() { 
		   public void focusGained(FocusEvent e) {
		          ctrl_sume();
		       }}); 
	    w_4.addFocusListener(new FocusAdapter() { 
		   public void focusLost(FocusEvent e) {
		          ctrl_sume();
		       }}); 
	    w_5.addFocusListener(new FocusAdapter() { 
		   public void focusGained(FocusEvent e) {
			   ctrl_sume();  
		       }}); 
	    w_5.addFocusListener(new FocusAdapter() { 
		   public void focusLost(FocusEvent e) {
			   ctrl_sume();  
		       }}); 
	    w_6.addFocusListener(new FocusAdapter() { 
		   public void focusGained(FocusEvent e) {
		       ctrl_sume(); 
		       }}); 
	    w_6.addFocusListener(new FocusAdapter() { 
		   public void focusLost(FocusEvent e) {
			   ctrl_sume(); 
		       }}); 
	    w_7.addFocusListener(new FocusAdapter() { 
		   public void focusGained(FocusEvent e) {
			   ctrl_sume(); 
		       }}); 
	    w_7.addFocusListener(new FocusAdapter() { 
		   public void focusLost(FocusEvent e) {
			   ctrl_sume(); 
		       }}); 
	    w_8.addFocusListener(new FocusAdapter() { 
		   public void focusGained(FocusEvent e) {
			   ctrl_sume(); 
		       }}); 
	    w_8.addFocusListener(new FocusAdapter() { 
		   public void focusLost(FocusEvent e) {
			   ctrl_sume(); 
		       }}); 
	    w_9.addFocusListener(new FocusAdapter() { 
		   public void focusGained(FocusEvent e) { 
			   ctrl_sume(); 
		       }}); 
	    w_9.addFocusListener(new FocusAdapter() { 
		   public void focusLost(FocusEvent e) { 
			   ctrl_sume(); 
		       }}); 
	    w_10.addFocusListener(new FocusAdapter() { 
		   public void focusGained(FocusEvent e) { 
			   ctrl_sume(); 
		       }}); 
	    w_10.addFocusListener(new FocusAdapter() { 
		   public void focusLost(FocusEvent e) { 
			   ctrl_sume(); 
		       }}); 
	    w_11.addFocusListener(new FocusAdapter() { 
		   public void focusGained(FocusEvent e) { 
			   ctrl_sume(); 
		       }}); 
	    w_11.addFocusListener(new FocusAdapter() { 
		   public void focusLost(FocusEvent e) { 
			   ctrl_sume(); 
		       }}); 
	    w_12.addFocusListener(new FocusAdapter() {
		   public void focusGained(FocusEvent e) {
		          ctrl_sume();
		                                              }});
	    w_12.addFocusListener(new FocusAdapter() { 
		   public void focusLost(FocusEvent e) {
		          ctrl_sume();
		                                              }});
	    w_13.addFocusListener(new FocusAdapter() { 
		   public void focusGained(FocusEvent e) {
			   ctrl_sume();
		                                              }});
	    w_13.addFocusListener(new FocusAdapter() { 
		   public void focusLost(FocusEvent e) {
			   ctrl_sume();
		                                              }});
	    w_14.addFocusListener(new FocusAdapter() { 
		   public void focusGained(FocusEvent e) { 
			   ctrl_sume(); 
		                                              }});
	    w_14.addFocusListener(new FocusAdapter() { 
		   public void focusLost(FocusEvent e) { 
			   ctrl_sume(); 
		                                              }});
	    w_15.addFocusListener(new FocusAdapter() { 
		   public void focusGained(FocusEvent e) { 
			   ctrl_sume(); 
		       }}); 
	    w_15.addFocusListener(new FocusAdapter() { 
		   public void focusLost(FocusEvent e) { 
			   ctrl_sume(); 
		       }}); 
	    w_16.addFocusListener(new FocusAdapter() { 
		   public void focusGained(FocusEvent e) { 
			   ctrl_sume(); 
		       }}); 
	    w_16.addFocusListener(new FocusAdapter() { 
		   public void focusLost(FocusEvent e) { 
			   ctrl_sume(); 
		       }}); 
	    w_17.addFocusListener(new FocusAdapter() { 
		   public void focusGained(FocusEvent e) { 
		       ctrl_sume(); 
		                                              }});
	    w_17.addFocusListener(new FocusAdapter() { 
		   public void focusLost(FocusEvent e) { 
			   ctrl_sume(); 
		                                              }});
	    w_18.addFocusListener(new FocusAdapter() { 
		   public void focusGained(FocusEvent e) { 
		       ctrl_sume(); 
		       }}); 
	    w_18.addFocusListener(new FocusAdapter() { 
		   public void focusLost(FocusEvent e) { 
			   ctrl_sume(); 
		       }}); 
	    // The comment field has only a focus-gained listener, so entering it refreshes the totals
	    // and leaving it does not.
	    w_komentar.addFocusListener(new FocusAdapter() { 
		   public void focusGained(FocusEvent e) { 
			   ctrl_sume(); 
		       }}); 
        // neki drugi centi
	    w_19.addFocusListener(new FocusAdapter() { 
		   // Row 19 is wired like the count fields, but its value goes into the total without a
		   // multiplier.
		   public void focusGained(FocusEvent e) { 
		       ctrl_sume(); 
		                                              }});
	    w_19.addFocusListener(new FocusAdapter() { 
		   public void focusLost(FocusEvent e) { 
			   ctrl_sume(); 
		                                              }});
	    
	    /*
	     *  inicijalizacija tipki za help,ok,stampa,izlaz
	     */
	    JButton JB_help     = new JButton(Fun.Convert("Pomo}"));
	    // Mnemonics give keyboard shortcuts H, O, P and X for help, OK, print and exit.
	    JB_help.setMnemonic(KeyEvent.VK_H); 
	    JButton JB_ok       = new JButton(Fun.Convert("Ok"));
	    JB_ok.setMnemonic(KeyEvent.VK_O); 
	    JButton JB_stampa   = new JButton(Fun.Convert("Štampa"));
	    JB_stampa.setMnemonic(KeyEvent.VK_P); 
	    JButton JB_izlaz    = new JButton(Fun.Convert("Exit"));
	    JB_izlaz.setMnemonic(KeyEvent.VK_X); 

	    /*
	     *  definiranje akcija za pojedine tipke
	     *  za citanje i azuriranje
	     */
	    JB_help.addActionListener(new ActionListener() {
	    	 // Any failure to open the help file is only printed.
	    	 public void actionPerformed(ActionEvent A) {
	              // The path is helpDirectory, a slash, the base name and ".pdf". For example, a
	              // helpDirectory of /h gives /h/Ka17p01_1.pdf, which is handed to Fun.run as a
	              // one-element array.
	              String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
	              try {
	                  Fun.run(ppp);
	              }
	              catch (Exception e) {e.printStackTrace();}
	    	 }
	    });
	    
	    // Hides and disposes this frame; f1 is assigned this in the constructor. Nothing is saved
	    // first, so counts that were not confirmed with OK are lost.
	    JB_izlaz.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent A) {
	            try {
	            	f1.setVisible(false);
	            	f1.dispose();
	            }
	            catch (Exception e) {e.printStackTrace();}
	    	}
	    });
	    
	    // Turns off auto-commit, lets ins_data delete and rewrite the specification, then commits.
	    // Any exception leads to a rollback and an error dialog, including the one raised when
	    // ins_data returns false. Every step uses the connection returned by its own
	    // IniXml.getConnection call, so they share one transaction only as long as that call
	    // returns the same connection.
	    JB_ok.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent e) {
	    	   // Clears the previous status message before the attempt.
	    	   poruka.setText(" ");
	          	   Fun.MyDebug("------insertisem");
		          	 try {
		                  con = IniXml.getConnection();
		                  con.setAutoCommit(false);
		                  // ins_data reports failure by returning false rather than throwing, so
		                  // the false case is turned into an exception here to reach the rollback
		                  // branch.
		                  if(!ins_data()) throw new Exception(" Greska kod dodavanja  !!");
		                  con = IniXml.getConnection();
		                  con.commit();
		                 // The success message is set only after commit returns.
		                 poruka.setText("Podaci dodani");
		            	 
		             } 
		             catch( Exception sqle ) {
		             	// If rollback itself throws, the inner catch prints it. The error dialog
		             	// is still shown, because it sits after the rollback's try.
		             	try {
		                      con = IniXml.getConnection();
		                      con.rollback();
		                      con.setAutoCommit(true);
		                      System.out.println("rollback");
		                   } catch ( Exception e1 ) {
		                	  e1.printStackTrace();
		                } 
		                 // The dialog shows the exception's message. When ins_data returned false,
		                 // that is the text of the exception thrown above.
		                 Fun.ErrDialog( null, sqle.getLocalizedMessage() );
		                 System.out.println("-------izlazima");
		             }
		             // Auto-commit is switched back on after both paths. A failure here is
		             // ignored, and on the error path this repeats the reset done after the
		             // rollback.
		             con = IniXml.getConnection();
		             try {
		               con.setAutoCommit(true);
		             } catch ( Exception ee ) {
		                  }
	    	    }});
	    // Fills a parameter array with the context and checks it with Autorizacija.K_Autorizacija.
	    // Ka17p01_11 is started with the operator and specification number only when the check
	    // succeeds.
	    JB_stampa.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent A) {
	            // Fourteen slots. Slots 0 to 5 receive the context values, slot 6 the program name
	            // and slot 10 the operator; the rest keep their initial values for the
	            // authorisation call.
	            String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "","" };
	            par[10] = w_operater;
                par[0] = w_poduzece;
	            par[1] = w_nivo;
	            par[2] = w_skladiste;
	            par[3] = w_trgovina;
	            par[4] = w_godina;
	            par[5] = w_status;
	            par[6] = "Ka17p01_1";
		            // The try/catch is the single statement of the if, so the else below pairs
		            // with the if. A refused authorisation shows the error dialog, while an
		            // exception from the report is only printed.
		            if (Autorizacija.K_Autorizacija(par)) 
		            try {
		            	// The same array is reused after authorisation: slot 6 changes from the
		            	// program name to the operator and slot 7 gets the specification number
		            	// text. The report therefore sees different values in those slots than the
		            	// check did.
		            	par[6] = w_operater;
		            	par[7] = w_brojspec.getText().trim();
		            	// The report receives the whole array; nothing in it is read back here
		            	// afterwards.
		            	Ka17p01_11.main(par);
		            	poruka.setForeground(Color.red);
		            	poruka.setText(Fun.Convert(""));
		            }
		            catch (Exception ep) {ep.printStackTrace();}
		            else {
		                Fun.ErrDialog(null, "Niste autorizirani!");
		            }
	    	}
	    });
	    /*
	     *  Poruka u donjem dijelu prozora
	     */
	    poruka = new JLabel(" ");
	    // Status line at the bottom of the form, written by the button handlers and citaj_podatke.
	    // It is created before the constructor's final call to citaj_podatke, which may set its
	    // text.
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	    poruka.addFocusListener(new FocusAdapter() { 
	       public void focusGained(FocusEvent e) {
	           System.out.println("----poruka GAINED FOKUS----");
	       }}); 
	    
	    // The label sits in a one-cell GridLayout panel 590 units wide, which the constraints
	    // centre horizontally 50 units above the bottom of the form.
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(590, 20));
		
	    // Separator drawn as a row of underscores. linija1 sits below the control amount and
	    // linija2 below the comment field.
	    linija1 = new JLabel("______________________________________________________________");
	    linija1.setHorizontalAlignment(SwingConstants.CENTER);
	    linija1.setForeground(Color.black.darker());
	    
	    linija2 = new JLabel("______________________________________________________________");
	    linija2.setHorizontalAlignment(SwingConstants.CENTER);
	    linija2.setForeground(Color.black.darker());
	    
	    
	    // Every row gets the same three label texts; only their layout positions differ.
	    l_1_1           = new JLabel("Kom ");
	    l_1_2           = new JLabel("po kn ");
	    l_1_3           = new JLabel("=");

	    l_2_1           = new JLabel("Kom ");
	    l_2_2           = new JLabel("po kn ");
	    l_2_3           = new JLabel("=");

	    l_3_1           = new JLabel("Kom ");
	    l_3_2           = new JLabel("po kn ");
	    l_3_3           = new JLabel("=");

	    l_4_1           = new JLabel("Kom ");
	    l_4_2           = new JLabel("po kn ");
	    l_4_3           = new JLabel("=");

	    l_5_1           = new JLabel("Kom ");
	    l_5_2           = new JLabel("po kn ");
	    l_5_3           = new JLabel("=");

	    l_6_1           = new JLabel("Kom ");
	    l_6_2           = new JLabel("po kn ");
	    l_6_3           = new JLabel("=");

	    l_7_1           = new JLabel("Kom ");
	    l_7_2           = new JLabel("po kn ");
	    l_7_3           = new JLabel("=");

	    l_8_1           = new JLabel("Kom ");
	    l_8_2           = new JLabel("po kn ");
	    l_8_3           = new JLabel("=");

	    l_9_1           = new JLabel("Kom ");
	    l_9_2           = new JLabel("po kn ");
	    l_9_3           = new JLabel("=");

	    l_10_1          = new JLabel("Kom ");
	    l_10_2          = new JLabel("po kn ");
	    l_10_3          = new JLabel("=");

	    l_11_1           = new JLabel("Kom ");
	    l_11_2           = new JLabel("po kn ");
	    l_11_3           = new JLabel("=");

	    l_12_1           = new JLabel("Kom ");
	    l_12_2           = new JLabel("po kn ");
	    l_12_3           = new JLabel("=");

	    l_13_1           = new JLabel("Kom ");
	    l_13_2           = new JLabel("po kn ");
	    l_13_3           = new JLabel("=");

	    l_14_1           = new JLabel("Kom ");
	    l_14_2           = new JLabel("po kn ");
	    l_14_3           = new JLabel("=");

	    l_15_1           = new JLabel("Kom ");
	    l_15_2           = new JLabel("po kn ");
	    l_15_3           = new JLabel("=");

	    l_16_1           = new JLabel("Kom ");
	    l_16_2           = new JLabel("po kn ");
	    l_16_3           = new JLabel("=");

	    l_17_1           = new JLabel("Kom ");
	    l_17_2           = new JLabel("po kn ");
	    l_17_3           = new JLabel("=");

	    l_18_1           = new JLabel("Kom ");
	    l_18_2           = new JLabel("po kn ");
	    l_18_3           = new JLabel("=");

	    l_19_1           = new JLabel("Kom ");
	    l_19_2           = new JLabel("po kn ");
	    l_19_3           = new JLabel("=");

	   
	        	    
		    
        // Every component goes onto this one panel, which becomes the content pane.
        JPanel textControlsPane = new JPanel();

	     
		     
         
        // The names in these strings are the same keys passed to textControlsPane.add below, so
        // renaming a component means changing both. Rows chain downward: the labels of row n sit 5
        // units, and its fields 10 units, below the bottom of the first label of the row above.
        // Columns are fixed offsets from the form's left edge (50, 100, 190, 230, 320, 350), so
        // changing the height of one row shifts every row beneath it.
        String[] constraints = {
		    		
    		"l_brojspec.top=form.top+15",
        	 "l_brojspec.left=form.left+20",
        	
        	"w_brojspec.top=l_brojspec.top",
        	"w_brojspec.left=l_brojspec.right+20",
        	
            "l_oper.top=l_brojspec.top",
        	"l_oper.left=w_brojspec.right+20",
        	
            "w_oper.top=l_brojspec.top",
        	"w_oper.left=l_oper.right+20",
        	
        	"l_kontrolna.top=l_brojspec.bottom+10",
            "l_kontrolna.left=form.left+20",
            
        	"w_kontrolna.top=l_kontrolna.top",
        	"w_kontrolna.left=w_brojspec.left",
        	
        	
        	"linija1.top=l_kontrolna.bottom",
        	"linija1.left=form.left+20",
        	
        	
        	"l_1_1.top=linija1.bottom+5",
        	"l_1_1.left=form.left+50",
        	"w_1.top=linija1.bottom+10",
        	"w_1.left=form.left+100",
        	
        	"l_1_2.top=linija1.bottom+10",
        	"l_1_2.left=form.left+190",
        	"w_l1.top=linija1.bottom+10",
        	"w_l1.left=form.left+230",
        	
        	"l_1_3.top=linija1.bottom+10",
        	"l_1_3.left=form.left+320",
        	"ws_1.top=linija1.bottom+10",
        	"ws_1.left=form.left+350",
        	
        	
        	
        	"l_2_1.top=l_1_1.bottom+5",
        	"l_2_1.left=form.left+50",
        	"w_2.top=l_1_1.bottom+10",
        	"w_2.left=form.left+100",
        	
        	"l_2_2.top=l_1_1.bottom+10",
        	"l_2_2.left=form.left+190",
        	"w_l2.top=l_1_1.bottom+10",
        	"w_l2.left=form.left+230",
        	
        	"l_2_3.top=l_1_1.bottom+10",
        	"l_2_3.left=form.left+320",
        	"ws_2.top=l_1_1.bottom+10",
        	"ws_2.left=form.left+350",
        	
        	
        	
        	"l_3_1.top=l_2_1.bottom+5",
        	"l_3_1.left=form.left+50",
        	"w_3.top=l_2_1.bottom+10",
        	"w_3.left=form.left+100",
        	
        	"l_3_2.top=l_2_1.bottom+10",
        	"l_3_2.left=form.left+190",
        	"w_l3.top=l_2_1.bottom+10",
        	"w_l3.left=form.left+230",
        	
        	"l_3_3.top=l_2_1.bottom+10",
        	"l_3_3.left=form.left+320",
        	"ws_3.top=l_2_1.bottom+10",
        	"ws_3.left=form.left+350",
        	
        	"l_4_1.top=l_3_1.bottom+5",
        	"l_4_1.left=form.left+50",
        	"w_4.top=l_3_1.bottom+10",
        	"w_4.left=form.left+100",
        	
        	"l_4_2.top=l_3_1.bottom+10",
        	"l_4_2.left=form.left+190",
        	"w_l4.top=l_3_1.bottom+10",
        	"w_l4.left=form.left+230",
        	
        	"l_4_3.top=l_3_1.bottom+10",
        	"l_4_3.left=form.left+320",
        	"ws_4.top=l_3_1.bottom+10",
        	"ws_4.left=form.left+350",
        	
        	
        	"l_5_1.top=l_4_1.bottom+5",
        	"l_5_1.left=form.left+50",
        	"w_5.top=l_4_1.bottom+10",
        	"w_5.left=form.left+100",
        	
        	"l_5_2.top=l_4_1.bottom+10",
        	"l_5_2.left=form.left+190",
        	"w_l5.top=l_4_1.bottom+10",
        	"w_l5.left=form.left+230",
        	
        	"l_5_3.top=l_4_1.bottom+10",
        	"l_5_3.left=form.left+320",
        	"ws_5.top=l_4_1.bottom+10",
        	"ws_5.left=form.left+350",
        	
        	"l_6_1.top=l_5_1.bottom+5",
        	"l_6_1.left=form.left+50",
        	"w_6.top=l_5_1.bottom+10",
        	"w_6.left=form.left+100",
  
        	"l_6_2.top=l_5_1.bottom+10",
        	"l_6_2.left=form.left+190",
        	"w_l6.top=l_5_1.bottom+10",
        	"w_l6.left=form.left+230",
        	
        	"l_6_3.top=l_5_1.bottom+10",
        	"l_6_3.left=form.left+320",
        	"ws_6.top=l_5_1.bottom+10",
        	"ws_6.left=form.left+350",
        	
        	"l_7_1.top=l_6_1.bottom+5",
        	"l_7_1.left=form.left+50",
        	"w_7.top=l_6_1.bottom+10",
        	"w_7.left=form.left+100",
        	
        	"l_7_2.top=l_6_1.bottom+10",
        	"l_7_2.left=form.left+190",
        	"w_l7.top=l_6_1.bottom+10",
        	"w_l7.left=form.left+230",
        	
        	"l_7_3.top=l_6_1.bottom+10",
        	"l_7_3.left=form.left+320",
        	"ws_7.top=l_6_1.bottom+10",
        	"ws_7.left=form.left+350",
        	
        	
        	"l_8_1.top=l_7_1.bottom+5",
        	"l_8_1.left=form.left+50",
        	"w_8.top=l_7_1.bottom+10",
        	"w_8.left=form.left+100",
        	
        	"l_8_2.top=l_7_1.bottom+10",
        	"l_8_2.left=form.left+190",
        	"w_l8.top=l_7_1.bottom+10",
        	"w_l8.left=form.left+230",
        	
        	"l_8_3.top=l_7_1.bottom+10",
        	"l_8_3.left=form.left+320",
        	"ws_8.top=l_7_1.bottom+10",
        	"ws_8.left=form.left+350",
        	
        	"l_9_1.top=l_8_1.bottom+5",
        	"l_9_1.left=form.left+50",
        	"w_9.top=l_8_1.bottom+10",
        	"w_9.left=form.left+100",
        	
        	"l_9_2.top=l_8_1.bottom+10",
        	"l_9_2.left=form.left+190",
        	"w_l9.top=l_8_1.bottom+10",
        	"w_l9.left=form.left+230",
        	
        	"l_9_3.top=l_8_1.bottom+10",
        	"l_9_3.left=form.left+320",
        	"ws_9.top=l_8_1.bottom+10",
        	"ws_9.left=form.left+350",
        	
        	
        	"l_10_1.top=l_9_1.bottom+5",
        	"l_10_1.left=form.left+50",
        	"w_10.top=l_9_1.bottom+10",
        	"w_10.left=form.left+100",
        	
        	"l_10_2.top=l_9_1.bottom+10",
        	"l_10_2.left=form.left+190",
        	"w_l10.top=l_9_1.bottom+10",
        	"w_l10.left=form.left+230",
        	
        	"l_10_3.top=l_9_1.bottom+10",
        	"l_10_3.left=form.left+320",
        	"ws_10.top=l_9_1.bottom+10",
        	"ws_10.left=form.left+350",
        	
        	
        	"l_11_1.top=l_10_1.bottom+5",
        	"l_11_1.left=form.left+50",
        	"w_11.top=l_10_1.bottom+10",
        	"w_11.left=form.left+100",
        	
        	"l_11_2.top=l_10_1.bottom+10",
        	"l_11_2.left=form.left+190",
        	"w_l11.top=l_10_1.bottom+10",
        	"w_l11.left=form.left+230",
        	
        	"l_11_3.top=l_10_1.bottom+10",
        	"l_11_3.left=form.left+320",
        	"ws_11.top=l_10_1.bottom+10",
        	"ws_11.left=form.left+350",
        	
        	
        	"l_12_1.top=l_11_1.bottom+5",
        	"l_12_1.left=form.left+50",
        	"w_12.top=l_11_1.bottom+10",
        	"w_12.left=form.left+100",
        	
        	"l_12_2.top=l_11_1.bottom+10",
        	"l_12_2.left=form.left+190",
        	"w_l12.top=l_11_1.bottom+10",
        	"w_l12.left=form.left+230",
        	
        	"l_12_3.top=l_11_1.bottom+10",
        	"l_12_3.left=form.left+320",
        	"ws_12.top=l_11_1.bottom+10",
        	"ws_12.left=form.left+350",
        	
        	"l_13_1.top=l_12_1.bottom+5",
        	"l_13_1.left=form.left+50",
        	"w_13.top=l_12_1.bottom+10",
        	"w_13.left=form.left+100",
        	
        	"l_13_2.top=l_12_1.bottom+10",
        	"l_13_2.left=form.left+190",
        	"w_l13.top=l_12_1.bottom+10",
        	"w_l13.left=form.left+230",
        	
        	"l_13_3.top=l_12_1.bottom+10",
        	"l_13_3.left=form.left+320",
        	"ws_13.top=l_12_1.bottom+10",
        	"ws_13.left=form.left+350",
        	
        	
        	"l_14_1.top=l_13_1.bottom+5",
        	"l_14_1.left=form.left+50",
        	"w_14.top=l_13_1.bottom+10",
        	"w_14.left=form.left+100",
        	
        	"l_14_2.top=l_13_1.bottom+10",
        	"l_14_2.left=form.left+190",
        	"w_l14.top=l_13_1.bottom+10",
        	"w_l14.left=form.left+230",
        	
        	"l_14_3.top=l_13_1.bottom+10",
        	"l_14_3.left=form.left+320",
        	"ws_14.top=l_13_1.bottom+10",
        	"ws_14.left=form.left+350",
        	
        	
        	"l_15_1.top=l_14_1.bottom+5",
        	"l_15_1.left=form.left+50",
        	"w_15.top=l_14_1.bottom+10",
        	"w_15.left=form.left+100",
        	
        	"l_15_2.top=l_14_1.bottom+10",
        	"l_15_2.left=form.left+190",
        	"w_l15.top=l_14_1.bottom+10",
        	"w_l15.left=form.left+230",
        	
        	"l_15_3.top=l_14_1.bottom+10",
        	"l_15_3.left=form.left+320",
        	"ws_15.top=l_14_1.bottom+10",
        	"ws_15.left=form.left+350",
        	
        	"l_16_1.top=l_15_1.bottom+5",
        	"l_16_1.left=form.left+50",
        	"w_16.top=l_15_1.bottom+10",
        	"w_16.left=form.left+100",
        	
        	"l_16_2.top=l_15_1.bottom+10",
        	"l_16_2.left=form.left+190",
        	"w_l16.top=l_15_1.bottom+10",
        	"w_l16.left=form.left+230",
        	
        	"l_16_3.top=l_15_1.bottom+10",
        	"l_16_3.left=form.left+320",
        	"ws_16.top=l_15_1.bottom+10",
        	"ws_16.left=form.left+350",
        	
        	
        	"l_17_1.top=l_16_1.bottom+5",
        	"l_17_1.left=form.left+50",
        	"w_17.top=l_16_1.bottom+10",
        	"w_17.left=form.left+100",
        	
        	"l_17_2.top=l_16_1.bottom+10",
        	"l_17_2.left=form.left+190",
        	"w_l17.top=l_16_1.bottom+10",
        	"w_l17.left=form.left+230",
        	
        	"l_17_3.top=l_16_1.bottom+10",
        	"l_17_3.left=form.left+320",
        	"ws_17.top=l_16_1.bottom+10",
        	"ws_17.left=form.left+350",
        	
            "l_18_1.top=l_17_1.bottom+5",
        	"l_18_1.left=form.left+50",
            "w_18.top=l_17_1.bottom+10",
            "w_18.left=form.left+100",
        	
        	"l_18_2.top=l_17_1.bottom+10",
        	"l_18_2.left=form.left+190",
        	"w_l18.top=l_17_1.bottom+10",
        	"w_l18.left=form.left+230",
        	
        	"l_18_3.top=l_17_1.bottom+10",
        	"l_18_3.left=form.left+320",
        	"ws_18.top=l_17_1.bottom+10",
        	"ws_18.left=form.left+350",
        	
        	"w_komentar.top=w_18.bottom+5",
            "w_komentar.left=form.left+50",
            "w_komentar.right=w_l18.right",
            
        	
           	"l_19_3.top=l_18_1.bottom+10",
        	"l_19_3.left=form.left+320",
        	
            "w_19.top=l_18_1.bottom+10",
            "w_19.left=form.left+350",
        	
            
	     	"linija2.top=w_komentar.bottom",
	    	"linija2.left=form.left+20",
	    	
	    	
	    	"l_total.top=linija2.bottom+5",
	    	"l_total.right=w_komentar.right",

            "w_total.top=l_total.top",
            "w_total.right=w_19.right",

            "l_razlika.top=l_total.bottom+10",
            "l_razlika.right=w_komentar.right",

            "w_razlika.top=l_razlika.top",
            "w_razlika.right=w_19.right",


	    	
	     	"por.bottom=form.bottom-50",
	    	"por.hcenter=form.hcenter",
	     	
	     	"JB_ok.bottom=form.bottom-8",
	    	"JB_ok.left=form.left+90",
	    	
	     	"JB_help.bottom=form.bottom-8",
	    	"JB_help.left=JB_ok.right+20",
	    	
	    	"JB_stampa.bottom=form.bottom-8",
	 	 	"JB_stampa.left=JB_help.right+20",

	    	"JB_izlaz.bottom=form.bottom-8",
	 	 	"JB_izlaz.left=JB_stampa.right+20",
	    	
	};
		    
		    
      
        // The layout is built from the constraint strings, with its debug output turned off.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        // Header row: the specification number and the operator side by side, with the control
        // amount and linija1 beneath them.
        textControlsPane.add("l_brojspec",l_brojspec);
        textControlsPane.add("w_brojspec",w_brojspec);
        textControlsPane.add("l_oper",l_oper);
        textControlsPane.add("w_oper",w_oper);
        textControlsPane.add("l_kontrolna",l_kontrolna);
        textControlsPane.add("w_kontrolna",w_kontrolna);
        textControlsPane.add("linija1",linija1);
        
    	// Row 1: count, unit value and row amount with their labels. Rows 2 to 18 repeat this
    	// pattern.
    	textControlsPane.add("l_1_1",l_1_1);
    	textControlsPane.add("w_1",w_1);
    	textControlsPane.add("l_1_2",l_1_2);
    	textControlsPane.add("w_l1",w_l1);
    	textControlsPane.add("l_1_3",l_1_3);
    	textControlsPane.add("ws_1",ws_1);
    	
    	
    	textControlsPane.add("l_2_1",l_2_1);
    	textControlsPane.add("w_2",w_2);
    	textControlsPane.add("l_2_2",l_2_2);
    	textControlsPane.add("w_l2",w_l2);
    	textControlsPane.add("l_2_3",l_2_3);
    	textControlsPane.add("ws_2",ws_2);
    	
    	textControlsPane.add("l_3_1",l_3_1);
    	textControlsPane.add("w_3",w_3);
    	textControlsPane.add("l_3_2",l_3_2);
    	textControlsPane.add("w_l3",w_l3);
    	textControlsPane.add("l_3_3",l_3_3);
    	textControlsPane.add("ws_3",ws_3);
    	
    	textControlsPane.add("l_4_1",l_4_1);
    	textControlsPane.add("w_4",w_4);
    	textControlsPane.add("l_4_2",l_4_2);
    	textControlsPane.add("w_l4",w_l4);
    	textControlsPane.add("l_4_3",l_4_3);
    	textControlsPane.add("ws_4",ws_4);
    	
    	
    	textControlsPane.add("l_5_1",l_5_1);
    	textControlsPane.add("w_5",w_5);
    	textControlsPane.add("l_5_2",l_5_2);
    	textControlsPane.add("w_l5",w_l5);
    	textControlsPane.add("l_5_3",l_5_3);
    	textControlsPane.add("ws_5",ws_5);
    	
    	
    	textControlsPane.add("l_6_1",l_6_1);
    	textControlsPane.add("w_6",w_6);
    	textControlsPane.add("l_6_2",l_6_2);
    	textControlsPane.add("w_l6",w_l6);
    	textControlsPane.add("l_6_3",l_6_3);
    	textControlsPane.add("ws_6",ws_6);
    	
    	
    	textControlsPane.add("l_7_1",l_7_1);
    	textControlsPane.add("w_7",w_7);
    	textControlsPane.add("l_7_2",l_7_2);
    	textControlsPane.add("w_l7",w_l7);
    	textControlsPane.add("l_7_3",l_7_3);
    	textControlsPane.add("ws_7",ws_7);
    	
    	
    	textControlsPane.add("l_8_1",l_8_1);
    	textControlsPane.add("w_8",w_8);
    	textControlsPane.add("l_8_2",l_8_2);
    	textControlsPane.add("w_l8",w_l8);
    	textControlsPane.add("l_8_3",l_8_3);
    	textControlsPane.add("ws_8",ws_8);
    	
    	
    	textControlsPane.add("l_9_1",l_9_1);
    	textControlsPane.add("w_9",w_9);
    	textControlsPane.add("l_9_2",l_9_2);
    	textControlsPane.add("w_l9",w_l9);
    	textControlsPane.add("l_9_3",l_9_3);
    	textControlsPane.add("ws_9",ws_9);

    	
    	textControlsPane.add("l_10_1",l_10_1);
    	textControlsPane.add("w_10",w_10);
    	textControlsPane.add("l_10_2",l_10_2);
    	textControlsPane.add("w_l10",w_l10);
    	textControlsPane.add("l_10_3",l_10_3);
    	textControlsPane.add("ws_10",ws_10);
    	
    	
    	textControlsPane.add("l_11_1",l_11_1);
    	textControlsPane.add("w_11",w_11);
    	textControlsPane.add("l_11_2",l_11_2);
    	textControlsPane.add("w_l11",w_l11);
    	textControlsPane.add("l_11_3",l_11_3);
    	textControlsPane.add("ws_11",ws_11);
    	

    	textControlsPane.add("l_12_1",l_12_1);
    	textControlsPane.add("w_12",w_12);
    	textControlsPane.add("l_12_2",l_12_2);
    	textControlsPane.add("w_l12",w_l12);
    	textControlsPane.add("l_12_3",l_12_3);
    	textControlsPane.add("ws_12",ws_12);
    	
    	textControlsPane.add("l_13_1",l_13_1);
    	textControlsPane.add("w_13",w_13);
    	textControlsPane.add("l_13_2",l_13_2);
    	textControlsPane.add("w_l13",w_l13);
    	textControlsPane.add("l_13_3",l_13_3);
    	textControlsPane.add("ws_13",ws_13);
    	
    	
    	textControlsPane.add("l_14_1",l_14_1);
    	textControlsPane.add("w_14",w_14);
    	textControlsPane.add("l_14_2",l_14_2);
    	textControlsPane.add("w_l14",w_l14);
    	textControlsPane.add("l_14_3",l_14_3);
    	textControlsPane.add("ws_14",ws_14);
    	
    	
    	
    	
    	textControlsPane.add("l_15_1",l_15_1);
    	textControlsPane.add("w_15",w_15);
    	textControlsPane.add("l_15_2",l_15_2);
    	textControlsPane.add("w_l15",w_l15);
    	textControlsPane.add("l_15_3",l_15_3);
    	textControlsPane.add("ws_15",ws_15);
    	
    	
    	textControlsPane.add("l_16_1",l_16_1);
    	textControlsPane.add("w_16",w_16);
    	textControlsPane.add("l_16_2",l_16_2);
    	textControlsPane.add("w_l16",w_l16);
    	textControlsPane.add("l_16_3",l_16_3);
    	textControlsPane.add("ws_16",ws_16);
    	
    	
    	textControlsPane.add("l_17_1",l_17_1);
    	textControlsPane.add("w_17",w_17);
    	textControlsPane.add("l_17_2",l_17_2);
    	textControlsPane.add("w_l17",w_l17);
    	textControlsPane.add("l_17_3",l_17_3);
    	textControlsPane.add("ws_17",ws_17);
    	
    	
    	textControlsPane.add("l_18_1",l_18_1);
    	textControlsPane.add("w_18",w_18);
    	textControlsPane.add("l_18_2",l_18_2);
    	textControlsPane.add("w_l18",w_l18);
    	textControlsPane.add("l_18_3",l_18_3);
    	textControlsPane.add("ws_18",ws_18);
    	
    	// The comment field spans from the count column to the right edge of the unit column, at
    	// about the height of row 19, whose amount has only its '=' label.
    	textControlsPane.add("w_komentar",w_komentar);
    	
    	textControlsPane.add("l_19_3",l_19_3);
    	textControlsPane.add("w_19",w_19);
    	
   
    	textControlsPane.add("linija2",linija2);
    	
    	
    	
    	// Total and difference are right-aligned, the labels to the comment field's right edge and
    	// the values to the right edge of w_19.
    	textControlsPane.add("l_total",l_total);
    	textControlsPane.add("w_total",w_total);
    	textControlsPane.add("l_razlika",l_razlika);
    	textControlsPane.add("w_razlika",w_razlika);
    	
        // Message panel plus the four buttons along the bottom edge: OK first, then help, print
        // and exit, 20 units apart.
        textControlsPane.add("por", por);
        textControlsPane.add("JB_help",JB_help);
        textControlsPane.add("JB_ok",JB_ok);
        textControlsPane.add("JB_stampa",JB_stampa);
        textControlsPane.add("JB_izlaz",JB_izlaz);
        
  
	    setContentPane(textControlsPane);
	   
	    // The order matters. The number must be settled before citaj_podatke uses it as a key, and
	    // the totals are computed last from the loaded counts. If citaj_broj_spec fails, the field
	    // stays 0 and the rows of specification 0 are loaded.
	    if ( Integer.parseInt(w_brojspec.getText()) == 0 ) this.citaj_broj_spec();
	    this.citaj_podatke();
	    this.ctrl_sume();
	                                
	 }  	
                  
	
	// end ctor
	    
	    private static void zatvori(ResultSet rs, PreparedStatement st) {
	    	// Closes the result set and then the statement. Each step tolerates null and swallows
	    	// errors, so a failure while closing never replaces the caller's return value; closing
	    	// an already closed JDBC object has no effect.
	    	try { if (rs != null) rs.close(); } catch (Exception e) { }
	    	try { if (st != null) st.close(); } catch (Exception e) { }
	    }

	    /**
	     * Returns a new JTextPane with default settings.
	     */
	    private JTextPane createTextPane() {
	    	      JTextPane textPane = new JTextPane();
	    
	    	      return textPane;
	    	  }
	    

	     /**
	      * Recomputes every row amount, the total and the difference from the field texts. All
	      * parsing happens before any field is written, so bad text in any field leaves every
	      * displayed amount unchanged and returns false after printing the error. Callers here
	      * ignore the result. Example: 3 in w_1, 4 in w_9 and 12.50 in w_19 give 3 × 1000 = 3000
	      * and 4 × 25 = 100, a total of 3112.50, and with 3100 typed in w_kontrolna a difference
	      * of 12.50.
	      */
	     private boolean  ctrl_sume() {
	    	  int     p_1=0,p_2=0,p_3=0,p_4=0,p_5=0,p_6=0,p_7=0,p_8=0,p_9=0,p_10=0,
	    	          p_11=0,p_12=0,p_13=0,p_14=0,p_15=0,p_16=0,p_17=0,p_18=0;
	    	  double  p_19=0;
	    	  double  ps_1=0,ps_2=0,ps_3=0,ps_4=0,ps_5=0,ps_6=0,ps_7=0,ps_8=0,ps_9=0,ps_10=0,
		    	      ps_11=0,ps_12=0,ps_13=0,ps_14=0,ps_15=0,ps_16=0,ps_17=0,ps_18=0,
		    	      ps_19=0;
	    	  double  pl_1=0,pl_2=0,pl_3=0,pl_4=0,pl_5=0,pl_6=0,pl_7=0,pl_8=0,pl_9=0,pl_10=0,
	    	          pl_11=0,pl_12=0,pl_13=0,pl_14=0,pl_15=0,pl_16=0,pl_17=0,pl_18=0,
	    	          pl_19=0;
	    	  try {
				    	// izracunamo totale
	    		   double p_kontrolna = MyDouble.parseDouble(w_kontrolna.getText().trim());
	    		   double p_total     = MyDouble.parseDouble(w_total.getText().trim());
	    		   double p_razlika   = MyDouble.parseDouble(w_razlika.getText().trim());
	    		   // Counts are parsed as int, so text with a decimal point or a value beyond the
	    		   // int range throws and ends the calculation.
	    		   p_1  = Integer.parseInt(w_1.getText().trim());
	    		   p_2  = Integer.parseInt(w_2.getText().trim());
	    		   p_3  = Integer.parseInt(w_3.getText().trim());
	    		   p_4  = Integer.parseInt(w_4.getText().trim());
	    		   p_5  = Integer.parseInt(w_5.getText().trim());
	    		   p_6  = Integer.parseInt(w_6.getText().trim());
	    		   p_7  = Integer.parseInt(w_7.getText().trim());
	    		   p_8  = Integer.parseInt(w_8.getText().trim());
	    		   p_9  = Integer.parseInt(w_9.getText().trim());
	    		   p_10 = Integer.parseInt(w_10.getText().trim());
	    		   p_11 = Integer.parseInt(w_11.getText().trim());
	    		   p_12 = Integer.parseInt(w_12.getText().trim());
	    		   p_13 = Integer.parseInt(w_13.getText().trim());
	    		   p_14 = Integer.parseInt(w_14.getText().trim());
	    		   p_15 = Integer.parseInt(w_15.getText().trim());
	    		   p_16 = Integer.parseInt(w_16.getText().trim());
	    		   p_17 = Integer.parseInt(w_17.getText().trim());
	    		   p_18 = Integer.parseInt(w_18.getText().trim());
	    		   // Row 19 is read as a double and is never multiplied.
	    		   p_19 = MyDouble.parseDouble(w_19.getText().trim());
	    		   
	    		   // The multipliers come from the displayed unit fields, so they are parsed back
	    		   // from formatted text such as 1000 or 0.50.
	    		   pl_1  = MyDouble.parseDouble(w_l1.getText().trim());
	    		   pl_2  = MyDouble.parseDouble(w_l2.getText().trim());
	    		   pl_3  = MyDouble.parseDouble(w_l3.getText().trim());
	    		   pl_4  = MyDouble.parseDouble(w_l4.getText().trim());
	    		   pl_5  = MyDouble.parseDouble(w_l5.getText().trim());
	    		   pl_6  = MyDouble.parseDouble(w_l6.getText().trim());
	    		   pl_7  = MyDouble.parseDouble(w_l7.getText().trim());
	    		   pl_8  = MyDouble.parseDouble(w_l8.getText().trim());
	    		   pl_9  = MyDouble.parseDouble(w_l9.getText().trim());
	    		   pl_10 = MyDouble.parseDouble(w_l10.getText().trim());
	    		   pl_11 = MyDouble.parseDouble(w_l11.getText().trim());
	    		   pl_12 = MyDouble.parseDouble(w_l12.getText().trim());
	    		   pl_13 = MyDouble.parseDouble(w_l13.getText().trim());
	    		   pl_14 = MyDouble.parseDouble(w_l14.getText().trim());
	    		   pl_15 = MyDouble.parseDouble(w_l15.getText().trim());
	    		   pl_16 = MyDouble.parseDouble(w_l16.getText().trim());
	    		   pl_17 = MyDouble.parseDouble(w_l17.getText().trim());
	    		   pl_18 = MyDouble.parseDouble(w_l18.getText().trim());
	    		   
	    		   
	    		   
	    		   // Each int count is widened to double before the multiplication, so a large
	    		   // count cannot overflow int here. For example 7 × 0.20 gives 1.4, shown as
	    		   // 1.40.
	    		   ps_1  = p_1  * pl_1;
	    		   ps_2  = p_2  * pl_2;
	    		   ps_3  = p_3  * pl_3;
	    		   ps_4  = p_4  * pl_4;
	    		   ps_5  = p_5  * pl_5;
	    		   ps_6  = p_6  * pl_6;
	    		   ps_7  = p_7  * pl_7;
	    		   ps_8  = p_8  * pl_8;
	    		   ps_9  = p_9  * pl_9;
	    		   ps_10 = p_10 * pl_10;
	    		   ps_11 = p_11 * pl_11;
	    		   ps_12 = p_12 * pl_12;
	    		   ps_13 = p_13 * pl_13;
	    		   ps_14 = p_14 * pl_14;
	    		   ps_15 = p_15 * pl_15;
	    		   ps_16 = p_16 * pl_16;
	    		   ps_17 = p_17 * pl_17;
	    		   ps_18 = p_18 * pl_18;
	    		   
	   		       // The row 19 amount is added directly, alongside the eighteen products.
	   		       p_total = ps_1+ps_2+ps_3+ps_4+ps_5+ps_6+ps_7+ps_8+ps_9+ps_10+ps_11+ps_12+ps_13+ps_14+ps_15+
	   		    		     ps_16+ps_17+ps_18+p_19;
	   		       // Positive when the counted total exceeds the expected amount and negative when
	   		       // it falls short: 95 counted against 100 typed gives -5.00.
	   		       p_razlika = p_total - p_kontrolna;
	   		       
	   		    w_total.setValue(new Double(p_total));
	   		    w_razlika.setValue(new Double(p_razlika));
	   		    
	   		    ws_1.setValue(new Double(ps_1));
	   		    ws_2.setValue(new Double(ps_2));
	   		    ws_3.setValue(new Double(ps_3));
	   		    ws_4.setValue(new Double(ps_4));
	   		    ws_5.setValue(new Double(ps_5));
	   		    ws_6.setValue(new Double(ps_6));
	   		    ws_7.setValue(new Double(ps_7));
	   		    ws_8.setValue(new Double(ps_8));
	   		    ws_9.setValue(new Double(ps_9));
	   		    ws_10.setValue(new Double(ps_10));
	   		    ws_11.setValue(new Double(ps_11));
	   		    ws_12.setValue(new Double(ps_12));
	   		    ws_13.setValue(new Double(ps_13));
	   		    ws_14.setValue(new Double(ps_14));
	   		    ws_15.setValue(new Double(ps_15));
	   		    ws_16.setValue(new Double(ps_16));
	   		    ws_17.setValue(new Double(ps_17));
	   		    ws_18.setValue(new Double(ps_18));
	   		    
	   		    return true;
				 }
				 catch (Exception sqle) {
					  // Any parse failure ends here; the fields keep their previous values and the
					  // result is false.
					  sqle.printStackTrace();
				      System.out.println(sqle.getMessage());
				      return false;
				 }  
	     }

	     /**
	      * Reads broj from the tbroj row with sifdok 582 for this context and shows that value
	      * minus one as the specification number. Returns false and leaves w_brojspec unchanged
	      * when no row matches or anything throws.
	      */
	     private boolean citaj_broj_spec() {
			   		   PreparedStatement stmt_read = null;
			   		   ResultSet rs = null;
			   		   try {	
			                  int w_brojac_x = 0 ; 	
				              con = IniXml.getConnection();
							  // sifdok is fixed in the query text; only the three context values
							  // are parameters.
							  String sql = "select broj         " +
								" from tbroj       "         +
								" where poduzece  = ?"        +
								"   and godina    = ?"        +
								"   and oj        = ?"        +
								"   and sifdok    =  582 "  ;
							  Fun.MyDebug(sql);
						      stmt_read = con.prepareStatement(sql);
						      // The placeholders are bound in order: poduzece gets w_poduzece,
						      // godina gets w_trgovina and oj gets w_skladiste.
						      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
						      stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
						      stmt_read.setInt(3, Integer.parseInt(w_skladiste.trim()));
						      rs =stmt_read.executeQuery();
						      // Only the first matching row is used.
						      if (rs.next()) {
						    	      // broj is read as text, parsed and then decremented, so a
						    	      // stored 42 shows as specification 41. Text that is not an
						    	      // integer throws, and the method returns false.
						    	      w_brojac_x = Integer.parseInt(rs.getString(1)) ;
						    	      w_brojac_x--;
						    	      w_brojspec.setValue(new Integer(w_brojac_x));
						    	     return true;
						      }
						      else {
						    	  // With no counter row, the SQL is logged and the number keeps
						    	  // its current value.
						    	  System.out.println("Broj 582 misteriozno nestao :)) ");
						    	  System.out.println(sql);
						    	  return false;
						      }  
					}
					catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						return false;
					}  
					finally {
						// Closing runs on every exit path, including the returns inside the try.
						zatvori(rs, stmt_read);
					}
	    }
	    	/**
	    	 * Loads a stored specification into the form. Rows are ordered by sifkov and assigned
	    	 * by position: the first to w_1, the second to w_2 and so on up to w_19, so sifkov
	    	 * must follow the same order that ins_all writes (1 to 19). Returns true whether or
	    	 * not rows were found, and false only when the query or a read throws.
	    	 */
	    	private boolean citaj_podatke() {
		   		   PreparedStatement stmt_read = null;
		   		   ResultSet rs = null;
		   		   try {	
			              con = IniXml.getConnection();
						  // The order by sifkov decides which field each row fills. komentar and
						  // oper are selected with every row because ins_all repeats them on each
						  // one.
						  String sql = "select   sifkov    ,   komada    ,   oper      ,   komentar    "  
						    + "  from k_tspec where         poduzece  =  ?" + 
						      "  and   siftrg    =  ?" +
						      "  and   sifkasa   = ?" +
						      "  and   brojspec  =  ?"
						      + " order by sifkov " ;

					Fun.MyDebug("mujo=" + sql);
				    stmt_read = con.prepareStatement(sql);
				    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				    stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
				    stmt_read.setInt(3, Integer.parseInt(w_skladiste.trim()));
				    // The specification number comes from the field, so when it started at 0 the
				    // counter has already been read by the time this runs.
				    stmt_read.setInt(4, Integer.parseInt(w_brojspec.getText().trim()));
				    rs =stmt_read.executeQuery();
				    // Comment and operator are taken from the first row only; ins_all writes the
				    // same values to all nineteen rows.
				    if (rs.next()) {
				    	w_1.setValue(new Integer(Fun.myGetInt(rs,"komada"))) ; 	
				        w_komentar.setValue(Fun.myGetString(rs,"komentar")) ; 
				    	w_oper.setValue(Fun.myGetString(rs,"oper")) ; 
				    }
				    else  {
				      // No rows means a new specification: the form keeps its starting zeros and
				      // no message is shown.
				      stmt_read.close();
				      return true;
				    }
				    // Each further row is required. A shorter result stops at the first missing
				    // row with a message naming it; for example, five rows fill w_1 to w_5, show
				    // "Greška kod spec - 6 " and leave the later fields at 0.
				    if (rs.next()) {
				    	w_2.setValue(new Integer(Fun.myGetInt(rs,"komada"))) ;
				    }	
				    else  {
					      poruka.setText("Greška kod spec - 2 ");
					      stmt_read.close();
					      return true;
					}
				    if (rs.next()) {
				    	w_3.setValue(new Integer(Fun.myGetInt(rs,"komada"))) ;
				    }	
				    else  {
					      poruka.setText("Greška kod spec - 3 ");
					      stmt_read.close();
					      return true;
					}
				    
				    if (rs.next()) {
				    	w_4.setValue(new Integer(Fun.myGetInt(rs,"komada"))) ;
				    }	
				    else  {
					      poruka.setText("Greška kod spec - 4 ");
					      stmt_read.close();
					      return true;
					}
				    
				    if (rs.next()) {
				    	w_5.setValue(new Integer(Fun.myGetInt(rs,"komada"))) ;
				    }	
				    else  {
					      poruka.setText("Greška kod spec - 5 ");
					      stmt_read.close();
					      return true;
					}

				    if (rs.next()) {
				    	w_6.setValue(new Integer(Fun.myGetInt(rs,"komada"))) ;
				    }	
				    else  {
					      poruka.setText("Greška kod spec - 6 ");
					      stmt_read.close();
					      return true;
					}

				    if (rs.next()) {
				    	w_7.setValue(new Integer(Fun.myGetInt(rs,"komada"))) ;
				    }	
				    else  {
					      poruka.setText("Greška kod spec - 7 ");
					      stmt_read.close();
					      return true;
					}

				    if (rs.next()) {
				    	w_8.setValue(new Integer(Fun.myGetInt(rs,"komada"))) ;
				    }	
				    else  {
					      poruka.setText("Greška kod spec - 8 ");
					      stmt_read.close();
					      return true;
					}

				    if (rs.next()) {
				    	w_9.setValue(new Integer(Fun.myGetInt(rs,"komada"))) ;
				    }	
				    else  {
					      poruka.setText("Greška kod spec - 9 ");
					      stmt_read.close();
					      return true;
					}
				    if (rs.next()) {
				    	w_10.setValue(new Integer(Fun.myGetInt(rs,"komada"))) ;
				    }	
				    else  {
					      poruka.setText("Greška kod spec - 10 ");
					      stmt_read.close();
					      return true;
					}
				    
				    if (rs.next()) {
				    	w_11.setValue(new Integer(Fun.myGetInt(rs,"komada"))) ;
				    }	
				    else  {
					      poruka.setText("Greška kod spec - 11 ");
					      stmt_read.close();
					      return true;
					}

				    if (rs.next()) {
				    	w_12.setValue(new Integer(Fun.myGetInt(rs,"komada"))) ;
				    }	
				    else  {
					      poruka.setText("Greška kod spec - 12 ");
					      stmt_read.close();
					      return true;
					}

				    
				    if (rs.next()) {
				    	w_13.setValue(new Integer(Fun.myGetInt(rs,"komada"))) ;
				    }	
				    else  {
					      poruka.setText("Greška kod spec - 13 ");
					      stmt_read.close();
					      return true;
					}
				    if (rs.next()) {
				    	w_14.setValue(new Integer(Fun.myGetInt(rs,"komada"))) ;
				    }	
				    else  {
					      poruka.setText("Greška kod spec - 14 ");
					      stmt_read.close();
					      return true;
					}
				    
				    if (rs.next()) {
				    	w_15.setValue(new Integer(Fun.myGetInt(rs,"komada"))) ;
				    }	
				    else  {
					      poruka.setText("Greška kod spec - 15 ");
					      stmt_read.close();
					      return true;
					}
				    
				    if (rs.next()) {
				    	w_16.setValue(new Integer(Fun.myGetInt(rs,"komada"))) ;
				    }	
				    else  {
					      poruka.setText("Greška kod spec - 16 ");
					      stmt_read.close();
					      return true;
					}


				    if (rs.next()) {
				    	w_17.setValue(new Integer(Fun.myGetInt(rs,"komada"))) ;
				    }	
				    else  {
					      poruka.setText("Greška kod spec - 17 ");
					      stmt_read.close();
					      return true;
					}

				    if (rs.next()) {
				    	w_18.setValue(new Integer(Fun.myGetInt(rs,"komada"))) ;
				    }	
				    else  {
					      poruka.setText("Greška kod spec - 18 ");
					      stmt_read.close();
					      return true;
					}
				    
				    
				    // The nineteenth row is read as a double and ends the loading; any rows after
				    // it are not read.
				    if (rs.next()) {
				    	w_19.setValue(new Double(Fun.myGetDouble(rs,"komada"))) ;
			      	    stmt_read.close();
					    return true;
				    }	
				    else  {
					      poruka.setText("Greška kod spec - 19 ");
					      stmt_read.close();
					      return true;
					}
				    
				    
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
				finally {
					// rs and stmt_read may already be closed by the early returns above; closing
					// them again has no effect.
					zatvori(rs, stmt_read);
				}
	    	}
	    	/**
	    	 * Checks whether the specification already has rows and, if it does, deletes them
	    	 * before inserting the full set, so saving twice replaces rows instead of duplicating
	    	 * them. Runs inside the caller's transaction and signals any failure by returning
	    	 * false, which the OK handler turns into a rollback.
	    	 */
	    	private boolean ins_data() {
		   		   PreparedStatement stmt_read = null;
		   		   ResultSet rs = null;
		   		   try {	
			              con = IniXml.getConnection();
						  // Only the existence of a row matters; the oper value in the result is
						  // not read.
						  String sql = "select oper from k_tspec where         poduzece  =  ?" + 
						      "  and   siftrg    =  ?" +
						      "  and   sifkasa   =  ?" +
						      "  and   brojspec  =  ?";
					Fun.MyDebug("mujo=" + sql);
				    stmt_read = con.prepareStatement(sql);
				    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				    stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
				    stmt_read.setInt(3, Integer.parseInt(w_skladiste.trim()));
				    stmt_read.setInt(4, Integer.parseInt(w_brojspec.getText().trim()));
				    rs =stmt_read.executeQuery();
				    if (rs.next()) {
				        // A failed delete stops the save before any insert.
				        if(!delete_spec()) return false;
				    }
				    // Inserting runs whether or not a delete happened; a failure here also returns
				    // false.
				    if(!ins_all()) return false;
				    System.out.println("zavrsavam insert");
					return true;
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
				finally {
					zatvori(rs, stmt_read);
				}
	    	}
	    	
	    	/**
	    	 * Inserts the nineteen rows of the specification with one reused prepared statement
	    	 * and one executeUpdate per row. Every row gets the same four key values, operator and
	    	 * comment. sifkov runs from 1 to 19, komada is the parsed text of w_1 to w_19, and
	    	 * vrikov is a fixed unit value per row. If an insert throws, the rows before it stay
	    	 * in the open transaction and the method returns false so that the caller rolls them
	    	 * back.
	    	 */
	    	private boolean ins_all() {
		   		   PreparedStatement stmt = null;
		   		   try {	
			              con = IniXml.getConnection();
						  stmt = con.prepareStatement(
								"insert into k_tspec ( poduzece ,  siftrg   ,  "  +
								"sifkasa  ,  brojspec ,  sifkov   ,  komada   ,  "  +
								"oper     ,  komentar ,  vrikov     ) "  +
								"values (?,?,?,?,?,?,?,?,?)") ;
						  	// All nine parameters are set again before each executeUpdate,
						  	// although only sifkov, komada and vrikov change from one row to the
						  	// next.
						  	stmt.setInt(1,Integer.parseInt(w_poduzece.trim()) );
					    	stmt.setInt(2,Integer.parseInt(w_trgovina.trim())) ;
					    	stmt.setInt(3,Integer.parseInt(w_skladiste.trim())) ;
					    	stmt.setInt(4,Integer.parseInt(w_brojspec.getText().trim())) ;
					    	// Row 1: sifkov 1, komada from w_1 parsed as a double (text "3"
					    	// becomes 3.0), and vrikov 1000, the same as the initial value of
					    	// w_l1.
					    	stmt.setDouble(5,1d) ;
					    	stmt.setDouble(6,MyDouble.parseDouble(w_1.getText().trim()) ) ;
					    	stmt.setString(7,w_oper.getText().trim()) ;
					    	stmt.setString(8,w_komentar.getText().trim()) ;
					    	stmt.setDouble(9,1000d) ;
					    	stmt.executeUpdate() ;
					    	stmt.setInt(1,Integer.parseInt(w_poduzece.trim()) );
					    	stmt.setInt(2,Integer.parseInt(w_trgovina.trim())) ;
					    	stmt.setInt(3,Integer.parseInt(w_skladiste.trim())) ;
					    	stmt.setInt(4,Integer.parseInt(w_brojspec.getText().trim())) ;
					    	stmt.setDouble(5,2d) ;
					    	stmt.setDouble(6,MyDouble.parseDouble(w_2.getText().trim()) ) ;
					    	stmt.setString(7,w_oper.getText().trim()) ;
					    	stmt.setString(8,w_komentar.getText().trim()) ;
					    	stmt.setDouble(9,500d) ;
					    	stmt.executeUpdate() ;
					    	stmt.setInt(1,Integer.parseInt(w_poduzece.trim()) );
					    	stmt.setInt(2,Integer.parseInt(w_trgovina.trim())) ;
					    	stmt.setInt(3,Integer.parseInt(w_skladiste.trim())) ;
					    	stmt.setInt(4,Integer.parseInt(w_brojspec.getText().trim())) ;
					    	stmt.setDouble(5,3d) ;
					    	stmt.setDouble(6,MyDouble.parseDouble(w_3.getText().trim()) ) ;
					    	stmt.setString(7,w_oper.getText().trim()) ;
					    	stmt.setString(8,w_komentar.getText().trim()) ;
					    	stmt.setDouble(9,200d) ;
					    	stmt.executeUpdate() ;
					    	stmt.setInt(1,Integer.parseInt(w_poduzece.trim()) );
					    	stmt.setInt(2,Integer.parseInt(w_trgovina.trim())) ;
					    	stmt.setInt(3,Integer.parseInt(w_skladiste.trim())) ;
					    	stmt.setInt(4,Integer.parseInt(w_brojspec.getText().trim())) ;
					    	stmt.setDouble(5,4d) ;
					    	stmt.setDouble(6,MyDouble.parseDouble(w_4.getText().trim())) ;
					    	stmt.setString(7,w_oper.getText().trim()) ;
					    	stmt.setString(8,w_komentar.getText().trim()) ;
					    	stmt.setDouble(9,100d) ;
					    	stmt.executeUpdate() ;
					    	stmt.setInt(1,Integer.parseInt(w_poduzece.trim()) );
					    	stmt.setInt(2,Integer.parseInt(w_trgovina.trim())) ;
					    	stmt.setInt(3,Integer.parseInt(w_skladiste.trim())) ;
					    	stmt.setInt(4,Integer.parseInt(w_brojspec.getText().trim())) ;
					    	stmt.setDouble(5,5d) ;
					    	stmt.setDouble(6,MyDouble.parseDouble(w_5.getText().trim()) ) ;
					    	stmt.setString(7,w_oper.getText().trim()) ;
					    	stmt.setString(8,w_komentar.getText().trim()) ;
					    	stmt.setDouble(9,50d) ;
					    	stmt.executeUpdate() ;
					    	stmt.setInt(1,Integer.parseInt(w_poduzece.trim()) );
					    	stmt.setInt(2,Integer.parseInt(w_trgovina.trim())) ;
					    	stmt.setInt(3,Integer.parseInt(w_skladiste.trim())) ;
					    	stmt.setInt(4,Integer.parseInt(w_brojspec.getText().trim())) ;
					    	stmt.setDouble(5,6d) ;
					    	stmt.setDouble(6,MyDouble.parseDouble(w_6.getText().trim()) ) ;
					    	stmt.setString(7,w_oper.getText().trim()) ;
					    	stmt.setString(8,w_komentar.getText().trim()) ;
					    	stmt.setDouble(9,20d) ;
					    	stmt.executeUpdate() ;
					    	stmt.setInt(1,Integer.parseInt(w_poduzece.trim()) );
					    	stmt.setInt(2,Integer.parseInt(w_trgovina.trim())) ;
					    	stmt.setInt(3,Integer.parseInt(w_skladiste.trim())) ;
					    	stmt.setInt(4,Integer.parseInt(w_brojspec.getText().trim())) ;
					    	stmt.setDouble(5,7d) ;
					    	stmt.setDouble(6,MyDouble.parseDouble(w_7.getText().trim()) ) ;
					    	stmt.setString(7,w_oper.getText().trim()) ;
					    	stmt.setString(8,w_komentar.getText().trim()) ;
					    	stmt.setDouble(9,10d) ;
					    	stmt.executeUpdate() ;
					    	stmt.setInt(1,Integer.parseInt(w_poduzece.trim()) );
					    	stmt.setInt(2,Integer.parseInt(w_trgovina.trim())) ;
					    	stmt.setInt(3,Integer.parseInt(w_skladiste.trim())) ;
					    	stmt.setInt(4,Integer.parseInt(w_brojspec.getText().trim())) ;
					    	stmt.setDouble(5,8d) ;
					    	stmt.setDouble(6,MyDouble.parseDouble(w_8.getText().trim()) ) ;
					    	stmt.setString(7,w_oper.getText().trim()) ;
					    	stmt.setString(8,w_komentar.getText().trim()) ;
					    	stmt.setDouble(9,5d) ;
					    	stmt.executeUpdate() ;
					    	stmt.setInt(1,Integer.parseInt(w_poduzece.trim()) );
					    	stmt.setInt(2,Integer.parseInt(w_trgovina.trim())) ;
					    	stmt.setInt(3,Integer.parseInt(w_skladiste.trim())) ;
					    	stmt.setInt(4,Integer.parseInt(w_brojspec.getText().trim())) ;
					    	stmt.setDouble(5,9d) ;
					    	stmt.setDouble(6,MyDouble.parseDouble(w_9.getText().trim())) ;
					    	stmt.setString(7,w_oper.getText().trim()) ;
					    	stmt.setString(8,w_komentar.getText().trim()) ;
					    	stmt.setDouble(9,25d) ;
					    	stmt.executeUpdate() ;
					    	stmt.setInt(1,Integer.parseInt(w_poduzece.trim()) );
					    	stmt.setInt(2,Integer.parseInt(w_trgovina.trim())) ;
					    	stmt.setInt(3,Integer.parseInt(w_skladiste.trim())) ;
					    	stmt.setInt(4,Integer.parseInt(w_brojspec.getText().trim())) ;
					    	stmt.setDouble(5,10d) ;
					    	stmt.setDouble(6,MyDouble.parseDouble(w_10.getText().trim()) ) ;
					    	stmt.setString(7,w_oper.getText().trim()) ;
					    	stmt.setString(8,w_komentar.getText().trim()) ;
					    	stmt.setDouble(9,5d) ;
					    	stmt.executeUpdate() ;
					    	stmt.setInt(1,Integer.parseInt(w_poduzece.trim()) );
					    	stmt.setInt(2,Integer.parseInt(w_trgovina.trim())) ;
					    	stmt.setInt(3,Integer.parseInt(w_skladiste.trim())) ;
					    	stmt.setInt(4,Integer.parseInt(w_brojspec.getText().trim())) ;
					    	stmt.setDouble(5,11d) ;
					    	stmt.setDouble(6,MyDouble.parseDouble(w_11.getText().trim()) ) ;
					    	stmt.setString(7,w_oper.getText().trim()) ;
					    	stmt.setString(8,w_komentar.getText().trim()) ;
					    	stmt.setDouble(9,2d) ;
					    	stmt.executeUpdate() ;
					    	stmt.setInt(1,Integer.parseInt(w_poduzece.trim()) );
					    	stmt.setInt(2,Integer.parseInt(w_trgovina.trim())) ;
					    	stmt.setInt(3,Integer.parseInt(w_skladiste.trim())) ;
					    	stmt.setInt(4,Integer.parseInt(w_brojspec.getText().trim())) ;
					    	stmt.setDouble(5,12d) ;
					    	stmt.setDouble(6,MyDouble.parseDouble(w_12.getText().trim()) ) ;
					    	stmt.setString(7,w_oper.getText().trim()) ;
					    	stmt.setString(8,w_komentar.getText().trim()) ;
					    	stmt.setDouble(9,1d) ;
					    	stmt.executeUpdate() ;
					    	stmt.setInt(1,Integer.parseInt(w_poduzece.trim()) );
					    	stmt.setInt(2,Integer.parseInt(w_trgovina.trim())) ;
					    	stmt.setInt(3,Integer.parseInt(w_skladiste.trim())) ;
					    	stmt.setInt(4,Integer.parseInt(w_brojspec.getText().trim())) ;
					    	stmt.setDouble(5,13d) ;
					    	stmt.setDouble(6,MyDouble.parseDouble(w_13.getText().trim()) ) ;
					    	stmt.setString(7,w_oper.getText().trim()) ;
					    	stmt.setString(8,w_komentar.getText().trim()) ;
					    	// From row 13 on, vrikov is fractional, matching the Double values
					    	// given to w_l13 to w_l18.
					    	stmt.setDouble(9,0.5d) ;
					    	stmt.executeUpdate() ;
					    	stmt.setInt(1,Integer.parseInt(w_poduzece.trim()) );
					    	stmt.setInt(2,Integer.parseInt(w_trgovina.trim())) ;
					    	stmt.setInt(3,Integer.parseInt(w_skladiste.trim())) ;
					    	stmt.setInt(4,Integer.parseInt(w_brojspec.getText().trim())) ;
					    	stmt.setDouble(5,14d) ;
					    	stmt.setDouble(6,MyDouble.parseDouble(w_14.getText().trim()) ) ;
					    	stmt.setString(7,w_oper.getText().trim()) ;
					    	stmt.setString(8,w_komentar.getText().trim()) ;
					    	stmt.setDouble(9,0.20d) ;
					    	stmt.executeUpdate() ;
					    	stmt.setInt(1,Integer.parseInt(w_poduzece.trim()) );
					    	stmt.setInt(2,Integer.parseInt(w_trgovina.trim())) ;
					    	stmt.setInt(3,Integer.parseInt(w_skladiste.trim())) ;
					    	stmt.setInt(4,Integer.parseInt(w_brojspec.getText().trim())) ;
					    	stmt.setDouble(5,15d) ;
					    	stmt.setDouble(6,MyDouble.parseDouble(w_15.getText().trim()) ) ;
					    	stmt.setString(7,w_oper.getText().trim()) ;
					    	stmt.setString(8,w_komentar.getText().trim()) ;
					    	stmt.setDouble(9,0.10d) ;
					    	stmt.executeUpdate() ;
					    	stmt.setInt(1,Integer.parseInt(w_poduzece.trim()) );
					    	stmt.setInt(2,Integer.parseInt(w_trgovina.trim())) ;
					    	stmt.setInt(3,Integer.parseInt(w_skladiste.trim())) ;
					    	stmt.setInt(4,Integer.parseInt(w_brojspec.getText().trim())) ;
					    	stmt.setDouble(5,16d) ;
					    	stmt.setDouble(6,MyDouble.parseDouble(w_16.getText().trim()) ) ;
					    	stmt.setString(7,w_oper.getText().trim()) ;
					    	stmt.setString(8,w_komentar.getText().trim()) ;
					    	stmt.setDouble(9,0.05d) ;
					    	stmt.executeUpdate() ;
					    	stmt.setInt(1,Integer.parseInt(w_poduzece.trim()) );
					    	stmt.setInt(2,Integer.parseInt(w_trgovina.trim())) ;
					    	stmt.setInt(3,Integer.parseInt(w_skladiste.trim())) ;
					    	stmt.setInt(4,Integer.parseInt(w_brojspec.getText().trim())) ;
					    	stmt.setDouble(5,17d) ;
					    	stmt.setDouble(6,MyDouble.parseDouble(w_17.getText().trim()) ) ;
					    	stmt.setString(7,w_oper.getText().trim()) ;
					    	stmt.setString(8,w_komentar.getText().trim()) ;
					    	stmt.setDouble(9,0.02d) ;
					    	stmt.executeUpdate() ;
					    	stmt.setInt(1,Integer.parseInt(w_poduzece.trim()) );
					    	stmt.setInt(2,Integer.parseInt(w_trgovina.trim())) ;
					    	stmt.setInt(3,Integer.parseInt(w_skladiste.trim())) ;
					    	stmt.setInt(4,Integer.parseInt(w_brojspec.getText().trim())) ;
					    	stmt.setDouble(5,18d) ;
					    	stmt.setDouble(6,MyDouble.parseDouble(w_18.getText().trim()) ) ;
					    	stmt.setString(7,w_oper.getText().trim()) ;
					    	stmt.setString(8,w_komentar.getText().trim()) ;
					    	stmt.setDouble(9,0.01d) ;
					    	stmt.executeUpdate() ;
					    	// Row 19 stores the w_19 amount in komada with a vrikov of 1.
					    	stmt.setInt(1,Integer.parseInt(w_poduzece.trim()) );
					    	stmt.setInt(2,Integer.parseInt(w_trgovina.trim())) ;
					    	stmt.setInt(3,Integer.parseInt(w_skladiste.trim())) ;
					    	stmt.setInt(4,Integer.parseInt(w_brojspec.getText().trim())) ;
					    	stmt.setDouble(5,19d) ;
					    	stmt.setDouble(6,MyDouble.parseDouble(w_19.getText().trim()) ) ;
					    	stmt.setString(7,w_oper.getText().trim()) ;
					    	stmt.setString(8,w_komentar.getText().trim()) ;
					    	stmt.setDouble(9,1d) ;
					    	stmt.executeUpdate() ;
							// Reaching this point means all nineteen inserts ran without an
							// exception; the commit is left to the OK handler.
							return true;
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
				finally {
					// Only the statement needs closing, because no result set is opened here.
					zatvori(null, stmt);
				}
	    	}
	    	/**
	    	 * Deletes every k_tspec row for this specification key inside the caller's
	    	 * transaction. Returns false on any exception, so that ins_data stops before
	    	 * inserting.
	    	 */
	    	private boolean delete_spec() {
		   		   try {	
		   			  con = IniXml.getConnection();
		   			  String  ss = "delete from k_tspec " +
		   			               " where             poduzece  =  ?" + 
		   			               "  and   siftrg    =  ?" +
		   			               "  and   sifkasa    =  ?" +
		   			               "  and   brojspec  =  ?" ;
		   			   PreparedStatement st = con.prepareStatement(ss);
		   			   st.setInt(1, Integer.parseInt(w_poduzece.trim()));
		   			   st.setInt(2, Integer.parseInt(w_trgovina.trim()));
		   			   st.setInt(3, Integer.parseInt(w_skladiste.trim()));
		   			   st.setInt(4, Integer.parseInt(w_brojspec.getText().trim()));
		   			   // The number of deleted rows is not checked; ins_data calls this only after
		   			   // finding at least one row.
		   			   st.executeUpdate();
		   			   st.close();
		   			   return true;
				
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
	    	}
	    	
	    	
	/**
	 * Entry point: builds the frame from the command-line arguments and shows it. A failure thrown
	 * out of the constructor, such as too few arguments or a failure loading options, is printed
	 * and no window appears.
	 */
	public static void main(String[] args) { 
	    try {
		   // The constructor has already loaded the data and computed the totals, so the window
		   // appears filled.
		   Ka17p01_1 tf = new Ka17p01_1(args);
		   tf.setVisible(true);
	       }
	    catch (Exception e) {
	    	e.printStackTrace();
	    	System.out.println("Error in main");
	       }
	}  
}
