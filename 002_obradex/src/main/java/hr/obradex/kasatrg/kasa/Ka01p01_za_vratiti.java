/*
 * Shows a modal cash-payment dialog with the bill amount, the amount paid and their difference,
 * and returns once the operator dismisses it. ZaVrataitiDialog copies positional string parameters
 * into static fields, turns a negative paid amount into a converted positive one, computes the
 * difference and builds three formatted fields with matching labels. These are placed by
 * XmFormLayout constraint strings, and the call blocks in setVisible(true) until a listener hides
 * and disposes the dialog. All state is static, so each call overwrites the values and components
 * left by the previous call. B_Izlaz supplies the exit button that the dialog wires up.
 */
package hr.obradex.kasatrg.kasa;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Title:        KA/KA01p01_za_vratiti
 * Description:  Zaslon za prikaz iznosa za vratiti - uplatiti
 * sa prikazom poruke za kasira
 */

public class Ka01p01_za_vratiti{
    /**
     * Set to true by either closing listener; ZaVrataitiDialog returns it after the modal dialog
     * is hidden, and nothing in the shown code sets it back to false.
     */
    static boolean return_value=false;
  //******************************************************************
  //******************* PROGRAM COMMON SEGMENT ***********************
  //******************************************************************
  // parametri programa
  public static String w_prghelp="Ka01p01_vratiti";
  public static String helpDirectory="";
  public static String databaseDirectory="";

  // naziv PDF dokumentacije koja se otvara za ovaj program
  public static String sNameOfPdf="";
  public static String acrobatpath ="";
  
  public static String pdfDirectory="";

  public static String dbDriver="";
  public static String dbUrl="";
  public static String dbUser="";
  public static String dbPassword="";
  public static String dateFormat="dd/MM/yyyy";

  // konekcija na bazu  
  public static java.sql.Connection con;

  // parametri trenutnog rada
  public static String radno_mjesto;
  public static String p_poduzece="0";
  public static String p_nivo="0";
  public static String p_skladiste="0";
  public static String p_trgovina="0";
  public static String p_godina="0";
  public static String p_status="0";
  public static String p_operater="";
  public static String p_program="";
  public static int    p_racun=0;
  public static int    p_redbr=0;
  public static int    p_z=0;

  // message area 
  public static javax.swing.JLabel poruka;
  // operater
  public static javax.swing.JLabel w_oper;
  // over-riding segment ------------------------
  public String werrmsg="";
  //-------------------------------------------------
  // deklaracija zajednickih elemenata
  // komponenti forme za pristup iz razlicith metoda
  public static javax.swing.JFormattedTextField w_iznos;
  public static javax.swing.JFormattedTextField w_uplaceno;
  public static javax.swing.JFormattedTextField w_zavratiti;
  /**
   * Paid minus bill, so a negative value means money is still owed and a positive or zero value
   * means change to hand back.
   */
  public static double d_iznos;
  public static double d_uplaceno;
  public static double d_zavratiti;
  // colors
  public final static Color selTabColor = Color.red;
  // font definition for all components
  public static Font numericFont;
  public static Font labelFont;
  public static Font tableFont;
  public static Font totalFont;
  public static Font BIGFont;


  // auto-program segment ------------------------
  
  // boja 
  public static int    w_RGB_R=255;
  public static int    w_RGB_G=255;
  public static int    w_RGB_B=234;
  public static int    w_poruka_RGB_R=221;
  public static int    w_poruka_RGB_G=255;
  public static int    w_poruka_RGB_B=242;
  public static int    w_poruka1_RGB_R=255;
  public static int    w_poruka1_RGB_G=89;
  public static int    w_poruka1_RGB_B=8;
  
  // tipka Izlaz
  public  static JButton B_izlaz;
  // auto-program segment -----------------------------------------------------
  
  public static double tartikli_pet=0;
  
  public static int dali_unos_kolicine=0;
  
  /**
   * Thirteen empty strings, indexed by position.
   */
  public static String [] par={"","","","","","","","","","","","",""};
  public static java.util.Vector v_programi=null;
  public static Autorizacija aprg;

  Ka01p01_1 parent;
  public static int s_valuta=0;

  /**
  * modalni dialog s iznosom racuna, uplacenim iznosom i iznosom za vratiti - uplatiti
  */
  public static boolean ZaVrataitiDialog(javax.swing.JFrame frame,String [] parametri){  
    
    // parametri
    p_poduzece=parametri[0] ;
    p_nivo=parametri[1] ;
    p_skladiste=parametri[2] ;
    p_trgovina=parametri[3] ;
    p_godina=parametri[4] ;
    p_status=parametri[5] ;
    p_operater=parametri[6] ;
    d_uplaceno=Double.parseDouble(parametri[7]);
    // Reset on every call, so an orange background from an earlier converted payment does not
    // carry over.
    s_valuta=0;
    if(d_uplaceno<0) {
    	// negativni iznos - preracunaj tecajem 7.5345
    	d_uplaceno=d_uplaceno*-1;
    	// A negative input is a flag for conversion, not a refund: "-75.345" becomes 75.345, then
    	// 75.345 / 7.5345 = 10.0 before rounding, and s_valuta is set to 1.
    	d_uplaceno=d_uplaceno/7.5345;
    	d_uplaceno=Fun.round(d_uplaceno,2);
    	    	
    	s_valuta=1;
    }
	 d_iznos=MyDouble.parseDouble(parametri[8]);
    // Worked example: paid 100.00 and bill 87.50 give 12.50, shown green as change; paid 50.00
    // gives -37.50, shown red as still to pay; exactly 0 falls into the change branch.
    d_zavratiti=d_uplaceno-d_iznos;
   
    Fun.MyDebug("za vratiti="+parametri[7]+"/"+parametri[8]+"/"+d_zavratiti);
    
   
    int w_font_size=25;
    int w_font_table_size=14;
    int w_font_size_BIG=40;
    numericFont = new Font("Helvetica", Font.BOLD, w_font_size);
    labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
    tableFont = new Font("Helvetica", Font.BOLD, w_font_table_size);
    totalFont = new Font("Helvetica", Font.BOLD, w_font_size);
    BIGFont   = new Font("Helvetica", Font.BOLD, w_font_size_BIG);

  

	 // iznos
    java.text.DecimalFormat f_iznos =new java.text.DecimalFormat("####,##0.00");
    w_iznos = new javax.swing.JFormattedTextField(f_iznos);
    w_iznos.setValue(new Double(d_iznos));
    w_iznos.setToolTipText(Fun.Convert("Iznos računa "));
    w_iznos.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
    w_iznos.setColumns(6);
    w_iznos.setFont(numericFont);	 
    // uplaceno
    java.text.DecimalFormat f_uplaceno =new java.text.DecimalFormat("####,##0.00");
    w_uplaceno = new javax.swing.JFormattedTextField(f_uplaceno);
    w_uplaceno.setValue(new Double(d_uplaceno));
    w_uplaceno.setToolTipText(Fun.Convert("Uplaćeno"));
    w_uplaceno.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
    w_uplaceno.setColumns(6);
    
    w_uplaceno.setFont(numericFont);
    // s_valuta is reset to 0 on each call and set to 1 only inside the negative-amount branch above.
    if(s_valuta==1){
    	// Orange marks a paid amount that went through the rate conversion above.
    	w_uplaceno.setBackground(Color.ORANGE);
    }
          // zavratiti
    java.text.DecimalFormat f_zavratiti =new java.text.DecimalFormat("####,##0.00");
    w_zavratiti = new javax.swing.JFormattedTextField(f_zavratiti);
    w_zavratiti.setValue(new Double(d_zavratiti));
    // The field and its label further down use the same sign test, so both always show the same
    // wording and color.
    if(d_zavratiti<0){
    	w_zavratiti.setForeground(Color.red);
    	w_zavratiti.setToolTipText(Fun.Convert("Za platiti"));
    } else {
    	w_zavratiti.setToolTipText(Fun.Convert("Za vratiti"));
    	w_zavratiti.setForeground(Color.GREEN.darker());
    }
    
    w_zavratiti.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
    w_zavratiti.setColumns(6);
    w_zavratiti.setFont(numericFont);

	 // oznake
    JLabel l_iznos   = new JLabel(Fun.Convert("Iznos računa "));
    JLabel l_uplaceno   = new JLabel(Fun.Convert("Uplaćeno "));
    JLabel l_zavratiti=null;
    if(d_zavratiti<0){
    	l_zavratiti = new JLabel(Fun.Convert("Za platiti"));
    	l_zavratiti.setForeground(Color.red);
    } else {
    	l_zavratiti = new JLabel(Fun.Convert("Za vratiti"));
    	l_zavratiti.setForeground(Color.GREEN.darker());
    }
    
    
    // parametri textField-a i nastavljanje
    l_iznos.setFont(labelFont);
    l_uplaceno.setFont(labelFont);
    l_zavratiti.setFont(labelFont);

   
    
    
	 // The fields are editable, but only the values set above are shown; edits are not read back
	 // before the method returns.
	 w_iznos.setEditable(true);
	 w_uplaceno.setEditable(true);
    w_zavratiti.setEditable(true);
   

    // oznake za poruke na ekranu
    poruka = new JLabel("Pritisni tipku za nastavak");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(new Color(w_poruka1_RGB_R,w_poruka1_RGB_G,w_poruka1_RGB_B));
    poruka.setBorder(
    BorderFactory.createCompoundBorder (
  		BorderFactory.createTitledBorder(""),
  		BorderFactory.createEmptyBorder(1,1,1,1)
    )
    );
    // font - size
    poruka.setFont(labelFont);

    // panel
    JPanel textControlsPane = new JPanel();
    // border
    textControlsPane.setBorder(
    BorderFactory.createCompoundBorder (
  		BorderFactory.createTitledBorder(""),
  		BorderFactory.createEmptyBorder(1,1,1,1)
    )
    );
    textControlsPane.setBackground(
    new Color(w_RGB_R,w_RGB_G,w_RGB_B)
    );
    // Fixed 1000 by 160 size; the centering math below and the IZLAZ anchoring both depend on it.
    textControlsPane.setSize(1000,160);
    // pack() below keeps this size, so IZLAZ (anchored right and bottom) does not cover the amounts
    textControlsPane.setPreferredSize(textControlsPane.getSize());

    //---------------------------------------------------------------
    // centriranje forme
    //---------------------------------------------------------------

    frame.getContentPane().getY();
    frame.getContentPane().getX();
    java.awt.Dimension pom_dim=frame.getContentPane().getSize();
    int pom1_x=pom_dim.width;
    int pom1_y=pom_dim.height;

    // Centers the pane on the screen, then moves it 240 pixels higher.
    java.awt.GraphicsEnvironment ge=GraphicsEnvironment.getLocalGraphicsEnvironment();
    Point center=ge.getCenterPoint();
    Rectangle bounds = ge.getMaximumWindowBounds();
    int autoexpand=0;
    // Example: screen center (960, 540) and pane 1000 by 160 give x = 960 - 500 = 460 and y = 540
    // - 80 - 240 = 220; the width and height are capped at the usable screen bounds.
    int w = Math.min( textControlsPane.getWidth() + autoexpand, bounds.width );
    int h = Math.min( textControlsPane.getHeight() + autoexpand, bounds.height );
    int x = center.x - w/2;
    int y = center.y - h/2-240;
    textControlsPane.setLocation(x,y);
   

    
    // *******************************************************
    // tipke
    // *******************************************************
    
    B_izlaz=B_Izlaz();

    
    JPanel por=new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setBackground(new Color(w_poruka_RGB_R,w_poruka_RGB_G,w_poruka_RGB_B));

    
    //Lay out the text controls and the labels.
    String[] constraints={
    "l_iznos.top=form.top+10",
    "l_iznos.left=form.left+10",
    "l_uplaceno.top=l_iznos.top",
    "l_uplaceno.left=form.left+200",
    "l_zavratiti.top=l_iznos.top",
    "l_zavratiti.left=form.left+400",
    "w_iznos.top=l_iznos.bottom+10",
    "w_iznos.left=form.left+10",
    "w_uplaceno.top=l_iznos.bottom+10",
    "w_uplaceno.left=form.left+200",
    "w_zavratiti.top=l_iznos.bottom+10",
    "w_zavratiti.left=form.left+400",
    
    "B_izlaz.right=form.right-10",
    "B_izlaz.bottom=form.bottom-8"
    };
    XmFormLayout mfm=new  XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);

    textControlsPane.add("l_iznos",l_iznos);
    textControlsPane.add("w_iznos",w_iznos);

    textControlsPane.add("l_uplaceno",l_uplaceno);
    textControlsPane.add("w_uplaceno",w_uplaceno);

    textControlsPane.add("l_zavratiti",l_zavratiti);
    textControlsPane.add("w_zavratiti",w_zavratiti);
  
    textControlsPane.add("B_izlaz",B_izlaz);

    javax.swing.JPanel contentPane = new javax.swing.JPanel();
    javax.swing.BoxLayout box=new javax.swing.BoxLayout (contentPane, javax.swing.BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(textControlsPane);

    // The third argument makes the dialog modal, so setVisible(true) further down blocks the
    // caller until the dialog is hidden.
    final JDialog dialog = new JDialog(frame,"Unos gotovine - ostaje za vratitit - uplatiti - TIPKA ZA NASTAVAK !!", true);
    
    dialog.setContentPane(textControlsPane);

    // With closing ignored, only IZLAZ or leaving the bill field can end the dialog, so the caller
    // always gets true back.
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE); 
    dialog.addWindowListener(new WindowAdapter(){
		  public void windowClosing(WindowEvent we) { 
    	// zatvaranje prozora se ignorira
    	}
    });
   

    	 B_izlaz.addActionListener(
    	 new ActionListener(){
			 public void actionPerformed(ActionEvent e){
 				dialog.setVisible(false);
			   dialog.dispose();
			   return_value=true;
			}
		});
    	
    	// Moving focus away from the bill field also closes the dialog, so Tab or a click
    	// elsewhere acts as a continue key.
    	w_iznos.addFocusListener( 
    		 new java.awt.event.FocusAdapter() {
    		 public void focusLost(java.awt.event.FocusEvent e){				  
		     dialog.setVisible(false);
		     dialog.dispose();		      
		     return_value=true;
			 }}
		);
    	
    
    // centriranje dialoga
    dialog.pack();
    dialog.setLocation(x,y);
    dialog.setAlwaysOnTop(true);
    // Blocks here until a listener calls setVisible(false); only then is return_value read.
    dialog.setVisible(true);
    
    return return_value; 
        
  }



  /**
   * Builds a stand-alone exit button; the caller attaches the action listener that closes the
   * dialog.
   */
  public static JButton B_Izlaz() {
    // tipka za izlaz
    JButton tipka = new JButton();
    int w_font_size=30;
    Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
    int w_stol_full_RGB_R=255;
    int w_stol_full_RGB_G=89;
    int w_stol_full_RGB_B=8;

    // BorderLayout lets the button hold a larger bold label in its North area instead of plain
    // button text.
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

    // Uses the same color values as w_poruka1_RGB, held in local variables here.
    tipka.setBackground(new Color(w_stol_full_RGB_R,w_stol_full_RGB_G,w_stol_full_RGB_B));
    return tipka;
  }

}
