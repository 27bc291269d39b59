/*
 * Provides a Swing window that enters one cash-register PLU record at a time into table k_tplu.
 * main fills the static p_* session fields from the command line before it builds the frame,
 * because the constructor, the lookup checks and the insert all read p_poduzece, and the insert
 * also reads p_trgovina. Pressing OK runs ctrl_all, which checks the fields in a fixed order,
 * several of them against lookup tables. Only if every check passes does the handler open a
 * transaction around ins_data, which rejects a PLU already stored for the same company and store
 * and otherwise inserts the row and clears the form. Every database step takes its connection from
 * IniXml.getConnection and stores it in the shared static con.
 */
package hr.obradex.kasatrg.ka09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_RobAmb_Combo;
import hr.obradex.util.K_Tporgru_Combo;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpetgru_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ka09p01_1 extends MyJFrame implements ActionListener {
	private static final long serialVersionUID = 1L;

      private NumberFormat cijeli_brojevi;
      public static String w_prghelp = "Ka09p01_1";

       /**
        * Filled by main from the IniXml options; the Help button reads helpDirectory to build the
        * path of the help PDF.
        */
       public static String helpDirectory  = "";
       public static String databaseDirectory   = "";
       public static String sNameOfPdf     = "";
       public static String acrobatpath    = "";
       public static String pdfDirectory    = "";
       public static String    dbDriver   = "";
       public static String    dbUrl      = "";
       public static String    dbUser     = "";
       public static String    dbPassword = "";
       /**
        * Shared by every check, by the insert and by the OK handler. Each of them reassigns it
        * from IniXml.getConnection before use, and the handler commits or rolls back on whatever
        * con holds when ins_data returns.
        */
       public static Connection con       ;

       /**
        * Session context that main copies from args[0] to args[6] in declaration order; these
        * defaults apply only when the frame is built without main. p_poduzece must parse as an int
        * because the constructor and the insert pass it to Integer.parseInt, and p_trgovina must
        * parse as an int for the insert.
        */
       public static String     p_poduzece = "0";
       public static String     p_nivo     = "0";
       public static String     p_skladiste= "0";
       public static String     p_trgovina = "0";
       public static String     p_godina   = "0";
       public static String     p_status   = "0";
       public static String     p_operater = "";

       /**
        * Status line under the form: the checks write their errors here, and ins_data writes red
        * errors or a green success message.
        */
       JLabel poruka  ;
       public String werrmsg = "";

       public JFormattedTextField w_plu;
       public JFormattedTextField w_opis;
       public JFormattedTextField w_cijena;
       public JFormattedTextField w_cijena2;
       public JFormattedTextField w_sifodj;
       public JFormattedTextField w_sifpor;
       public JFormattedTextField w_ambalaza;
       public JFormattedTextField w_pet;
       public JFormattedTextField w_petgru;
       public JFormattedTextField w_nazart;
       public JFormattedTextField w_sifart;

 /**
  * Builds the fields, lookup combos, buttons and form layout, and expects p_poduzece to be set
  * already. The ParseException can come only from a mask pattern that MaskFormatter rejects.
  */
 public Ka09p01_1() throws ParseException {
	 setTitle(Fun.Convert("Unos PLU_ova (artikli na blagajni)"));
     setSize(600,500);  //ovo z width, heigth u pixelima
     Fun.center(this);

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

   	// Each '*' in a MaskFormatter mask accepts any one character, so the mask length caps the
   	// input: 30 characters for the PLU, 15 for the short description and 1 for the goods-type
   	// letter.
   	MaskFormatter f_plu= new MaskFormatter("******************************");
   	MaskFormatter f_opis= new MaskFormatter("***************");
   	// Prices and the PET amount show grouping and exactly two decimals; for example, 1234.5 shows
   	// as 1,234.50 under a locale with comma grouping. The code fields use plain integer patterns
   	// without grouping.
   	DecimalFormat f_cijena= new DecimalFormat("##,###,##0.00");
   	DecimalFormat f_cijena2= new DecimalFormat("##,###,##0.00");
   	DecimalFormat f_sifodj= new DecimalFormat("###0");
   	DecimalFormat f_sifpor= new DecimalFormat("###0");
   	MaskFormatter f_ambalaza= new MaskFormatter("*");
   	DecimalFormat f_pet= new DecimalFormat("##,###,##0.00");
   	DecimalFormat f_petgru= new DecimalFormat("#0");

   	w_plu = new JFormattedTextField(f_plu);
   	w_opis = new JFormattedTextField(f_opis);
   	w_cijena = new JFormattedTextField(f_cijena);
   	w_cijena2 = new JFormattedTextField(f_cijena2);
   	w_sifodj = new JFormattedTextField(f_sifodj);
   	w_sifpor = new JFormattedTextField(f_sifpor);
   	w_ambalaza = new JFormattedTextField(f_ambalaza);
   	w_pet = new JFormattedTextField(f_pet);
   	w_petgru = new JFormattedTextField(f_petgru);

   	// These start values set the value class each field edits (String, Double or Integer), and
   	// clear_data restores the same values.
   	w_plu.setValue(     new String (""));
   	w_opis.setValue(    new String (""));
   	w_cijena.setValue(  new Double(0));
   	w_cijena2.setValue( new Double(0));
   	w_sifodj.setValue(  new Integer(0));
   	w_sifpor.setValue(  new Integer(0));
   	w_ambalaza.setValue(new String (""));
   	w_pet.setValue(     new Double(0));
   	w_petgru.setValue(  new Integer(0));

   	// Each combo gets the text field it is tied to and the company number parsed from p_poduzece,
   	// so a non-numeric p_poduzece stops construction with NumberFormatException.
   	K_Tporgru_Combo Csifpor    = new K_Tporgru_Combo(w_sifpor ,25,Integer.parseInt(p_poduzece));
   	Trobgrup_Combo  Csifodj    = new Trobgrup_Combo (w_sifodj ,25,Integer.parseInt(p_poduzece));
   	K_RobAmb_Combo  Crobamb    = new K_RobAmb_Combo (w_ambalaza,25,Integer.parseInt(p_poduzece));
   	Tpetgru_Combo   Cpetgru    = new Tpetgru_Combo(w_petgru     ,25,Integer.parseInt(p_poduzece));


   	JLabel      l_plu = new JLabel   (Fun.Convert("PLU"      ));
   	JLabel      l_opis = new JLabel  (Fun.Convert("Opis"     ));
   	JLabel      l_cijena = new JLabel(Fun.Convert("Cijena"     ));
   	JLabel      l_cijena2 = new JLabel(Fun.Convert("Cijena2"     ));
   	JLabel      l_sifodj = new JLabel(Fun.Convert("Odjel"     ));
   	JLabel      l_sifpor = new JLabel(Fun.Convert("Porez"     ));
   	JLabel      l_ambalaza = new JLabel(Fun.Convert("Ambalaža"     ));
   	JLabel      l_pet = new JLabel(Fun.Convert("Pet"     ));
   	JLabel      l_petgru = new JLabel(Fun.Convert("PET grupa"     ));

   	l_plu.setLabelFor(w_plu);
   	l_opis.setLabelFor(w_opis);
   	l_cijena.setLabelFor(w_cijena);
   	l_cijena2.setLabelFor(w_cijena2);
   	l_sifodj.setLabelFor(w_sifodj);
   	l_sifpor.setLabelFor(w_sifpor);
   	l_ambalaza.setLabelFor(w_ambalaza);
   	l_pet.setLabelFor(w_pet);
   	l_petgru.setLabelFor(w_petgru);

   	w_plu.setToolTipText(Fun.Convert("PLU"));
   	w_opis.setToolTipText(Fun.Convert("Naziv artikla"));
   	w_cijena.setToolTipText(Fun.Convert("Cijena"));
   	w_cijena2.setToolTipText(Fun.Convert("Cijena 2"));
   	w_sifodj.setToolTipText(Fun.Convert("Odjel na kasi"));
   	w_sifpor.setToolTipText(Fun.Convert("Šifra poreza"));
   	// The four letters in this tooltip are exactly the values ctrl_ambalaza accepts.
   	w_ambalaza.setToolTipText(Fun.Convert("R-roba, A-ambalaža, U-usluge, N-povratna naknada"));
   	     w_pet.setToolTipText(Fun.Convert("iznos povratne naknade"));
        w_petgru.setToolTipText(Fun.Convert("Grupa za PET"));

        // setColumns only sets the preferred width in character columns; the mask or number format
        // still decides what may be typed.
        w_plu.setColumns(20);
        w_opis.setColumns(12);
        w_cijena.setColumns(6);
        w_cijena2.setColumns(6);
        w_sifodj.setColumns(3);
        w_sifpor.setColumns(3);
        w_ambalaza.setColumns(1);
        w_pet.setColumns(6);
        w_petgru.setColumns(2);

        // dug naziv   w_nazart
     	String hh1 = "******************************************************************************************************************************************************";
     	// The long name uses the same any-character mask, one '*' for each allowed character.
     	MaskFormatter f_nazart= new MaskFormatter(hh1);
    	w_nazart = new JFormattedTextField(f_nazart);
    	w_nazart.setValue(  new String (""));
    	JLabel      l_nazart = new JLabel(Fun.Convert("Dugi naziv"     ));
    	w_nazart.setToolTipText(Fun.Convert("Dugi naziv artikla"));

    	// sifra artikla w_sifart
    	DecimalFormat f_sifart= new DecimalFormat("########0");
    	// The text of this field goes through Integer.parseInt in ins_data, so a value beyond int
    	// range makes the insert fail, and that error shows in the status line.
    	w_sifart = new JFormattedTextField(f_sifart);
    	w_sifart.setValue(  new Integer(0));
    	JLabel      l_sifart = new JLabel(Fun.Convert("Šifra artikla"     ));

        w_sifart.setToolTipText(Fun.Convert("Šifra artikla - unique!! "));
        w_sifart.setColumns(6);

        w_plu.requestFocus();
        read_chk();
	       	poruka = new JLabel(" ");
	       	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	       	// Dark green is the normal colour. Lookup misses and insert errors switch the label to
	       	// red, and only a successful insert sets it back to green.
	       	poruka.setForeground (Color.green.darker());
        JPanel textControlsPane = new JPanel();

        JButton wok    = new JButton("OK"    );
	    JButton wcancel= new JButton(Fun.Convert("Clear"));
	    JButton whelp=   new JButton(Fun.Convert("Pomo}"));

	    // These mnemonics make Alt+O, Alt+C and Alt+H press OK, Clear and Help.
	    wok   .setMnemonic(KeyEvent.VK_O);
	    wcancel  .setMnemonic(KeyEvent.VK_C);
	    whelp.setMnemonic(KeyEvent.VK_H);

      /**
       *    <B>Dogaða se kada se pritisne ok button</B>
       */
        wok.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
       		// Blanks the previous message first, so a stale error does not stay on screen once
       		// validation passes.
       		poruka.setText(" ");
       		// Validation runs before the transaction starts. Only when every check passes is
       		// autocommit turned off and the insert attempted.
       		if (ctrl_all()) {
       	   		try{
       				Ka09p01_1.con =IniXml.getConnection();

       				// With autocommit off, the insert is kept only on commit. A false return from
       				// ins_data, meaning a duplicate PLU or a caught SQL error, rolls it back.
       				Ka09p01_1.con.setAutoCommit(false);
       	       		if (ins_data())
       					Ka09p01_1.con.commit();
       				else
       					Ka09p01_1.con.rollback();
       			} catch(Exception sqle)   {
       				// ins_data catches its own errors, so this branch handles failures of
       				// getConnection, setAutoCommit, commit or rollback, and any error raised
       				// inside it is swallowed.
       				try{
       				Ka09p01_1.con.rollback();
       				Ka09p01_1.con.setAutoCommit(true);
       				System.out.println("rollback");
       				Fun.ErrDialog(null, sqle.getLocalizedMessage());
       				} catch(Exception ignored)  {
       				}
       		      	System.out.println("--------------------izlazima");

       			}
       			try{
       				// Restores autocommit on every path through the handler, so the checks on the
       				// next OK press run in the default mode.
       				Ka09p01_1.con.setAutoCommit(true);
       			} catch(Exception ignored) {
       			}
       			// Called after every OK press that passes validation, whether or not the insert
       			// succeeded.
       			Ka09p01.pomrefresh();
       		}

       	}
       });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	clear_data();
            }
         });

        whelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Builds a one-element argument array; with helpDirectory "/h" the path is
                    // "/h/Ka09p01_1.pdf". Failures from Fun.run are only printed.
                    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                    try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
        });

        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        // Gives the message row a fixed 590-pixel width inside the 600-pixel-wide frame.
        por.setPreferredSize(new Dimension(590, 20));


        // Each string ties an edge of a named component to an edge of another component or of the
        // form, with a pixel offset. Rows stack 15 px below the previous label, and labels sit 40
        // px from the left. Every text field aligns to w_ambalaza.left, which is
        // l_ambalaza.right+20, so the width of the goods-type label sets the field column. Csifodj
        // is 250 px wide and the other combos reuse its right edge. OK ends 20 px left of the
        // centre, and Clear and Help follow it with 4 px gaps.
        String[] constraints = {
        		"l_plu.top=form.top+30",
        		"l_plu.left=form.left+40",
        		"w_plu.top=l_plu.top",
        		"w_plu.left=w_ambalaza.left",

        		"l_opis.top=l_plu.bottom+15",
        		"l_opis.left=form.left+40",
        		"w_opis.top=l_opis.top",
        		"w_opis.left=w_ambalaza.left",

        		"l_nazart.top=l_opis.bottom+15",
        		"l_nazart.left=form.left+40",
        		"w_nazart.top=l_nazart.top",
        		"w_nazart.left=w_ambalaza.left",


        		"l_cijena.top=l_nazart.bottom+15",
           		"l_cijena.left=form.left+40",
        		"w_cijena.top=l_cijena.top",
        		"w_cijena.left=w_ambalaza.left",

        		"l_cijena2.top=l_cijena.bottom+15",
           		"l_cijena2.left=form.left+40",
        		"w_cijena2.top=l_cijena2.top",
        		"w_cijena2.left=w_ambalaza.left",

           		"l_sifodj.top=l_cijena2.bottom+15",
           		"l_sifodj.left=form.left+40",
           		"w_sifodj.top=l_sifodj.top",
           		"w_sifodj.left=w_ambalaza.left",
           		"Csifodj.top=l_sifodj.top",
   	     		"Csifodj.left=w_sifodj.right+20",
       			 "Csifodj.right=Csifodj.left+250",

	           	"l_sifpor.top=l_sifodj.bottom+15",
           		"l_sifpor.left=form.left+40",
           		"w_sifpor.top=l_sifpor.top",
           		"w_sifpor.left=w_ambalaza.left",
           		"Csifpor.top=l_sifpor.top",
   	     		"Csifpor.left=w_sifpor.right+20",
       			 "Csifpor.right=Csifodj.right",

           		"l_ambalaza.top=l_sifpor.bottom+15",
           		"l_ambalaza.left=form.left+40",

           		"w_ambalaza.top=l_ambalaza.top",
           		"w_ambalaza.left=l_ambalaza.right+20",

           		"Crobamb.top=l_ambalaza.top",
           		"Crobamb.left=Csifpor.left",
       			 "Crobamb.right=Csifodj.right",

           		"l_pet.top=l_ambalaza.bottom+15",
           		"l_pet.left=form.left+40",
           		"w_pet.top=l_pet.top",
           		"w_pet.left=w_ambalaza.left",

          		"l_petgru.top=l_pet.bottom+15",
           		"l_petgru.left=form.left+40",
           		"w_petgru.top=l_petgru.top",
           		"w_petgru.left=w_ambalaza.left",
           		"Cpetgru.top=l_petgru.top",
   	     		"Cpetgru.left=Csifpor.left",
       			 "Cpetgru.right=Csifodj.right",

           		"l_sifart.top=l_petgru.bottom+15",
           		"l_sifart.left=form.left+40",
           		"w_sifart.top=l_sifart.top",
           		"w_sifart.left=w_ambalaza.left",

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
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug( false );
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        // The string key must match the name used for this component in the constraints above.
        textControlsPane.add("l_plu"        ,l_plu );
        textControlsPane.add("w_plu"        ,w_plu );

        textControlsPane.add("l_opis"        ,l_opis );
        textControlsPane.add("w_opis"        ,w_opis );

        textControlsPane.add("l_nazart"        ,l_nazart );
        textControlsPane.add("w_nazart"        ,w_nazart );

        textControlsPane.add("l_cijena"        ,l_cijena );
        textControlsPane.add("w_cijena"        ,w_cijena );

        textControlsPane.add("l_cijena2"        ,l_cijena2 );
        textControlsPane.add("w_cijena2"        ,w_cijena2 );

        textControlsPane.add("l_sifodj"        ,l_sifodj );
        textControlsPane.add("w_sifodj"        ,w_sifodj );
        textControlsPane.add("Csifodj"        ,Csifodj  );

        textControlsPane.add("l_sifpor"        ,l_sifpor );
        textControlsPane.add("w_sifpor"        ,w_sifpor );
        textControlsPane.add("Csifpor"        ,Csifpor  );

        textControlsPane.add("l_ambalaza"        ,l_ambalaza );
        textControlsPane.add("w_ambalaza"        ,w_ambalaza );
        textControlsPane.add("Crobamb"        ,Crobamb  );

        textControlsPane.add("l_pet"        ,l_pet );
        textControlsPane.add("w_pet"        ,w_pet );

        textControlsPane.add("l_petgru"        ,l_petgru );
        textControlsPane.add("w_petgru"        ,w_petgru );
        textControlsPane.add("Cpetgru"        ,Cpetgru  );


        textControlsPane.add("l_sifart"        ,l_sifart );
        textControlsPane.add("w_sifart"        ,w_sifart );

        textControlsPane.add("por",por );

        textControlsPane.add("wcancel",wcancel);
        textControlsPane.add("whelp",whelp);
        textControlsPane.add("wok",wok);
        setContentPane(textControlsPane);
      }

	public void actionPerformed(ActionEvent e) {
    }
 	/**
 	 * Resets all eleven fields to the start values, including the long name and article code, and
 	 * returns focus to the PLU field; it always returns true.
 	 */
 	private boolean clear_data()
 	{
   	w_plu.setValue(     new String (""));
   	w_opis.setValue(    new String (""));
   	w_cijena.setValue(  new Double(0.00));
   	w_cijena2.setValue( new Double(0.00));
   	w_sifodj.setValue(  new Integer(0));
   	w_sifpor.setValue(  new Integer(0));
   	w_ambalaza.setValue(new String (""));
   	w_pet.setValue(     new Double(0.00));
   	w_petgru.setValue(  new Integer(0));
   	w_nazart.setValue(  new String (""));
   	w_sifart.setValue(  new Integer(0));
   	w_plu.requestFocus();
  	return true;
 	}


	/**
	 * Runs the checks in the order PLU, department, goods type, tax and PET group, and stops at
	 * the first failure, which leaves that check's message and focus in place.
	 */
	private boolean ctrl_all() {

	  	// Only non-blank text is required here; uniqueness of the PLU is checked in ins_data
	  	// inside the transaction.
	  	if (w_plu.getText().trim().length()==0)
    	{
    		w_plu.requestFocus();
    		poruka.setText(Fun.Convert("Unos PLU-a je obavezan ! "));
    		return false;
    	}

	  	if (ctrl_sifodj()==false)
	  	{
	  		return false;
	  	}

	  	if (ctrl_ambalaza()==false)
	  	{
	  		return false;
	  	}
	  	if (ctrl_sifpor()==false)
	  	{
	  		return false;
	  	}
	  	if (ctrl_petgru()==false)
	  	{
	  		return false;
	  	}
	  	return true;

	}

/**
 * Requires non-blank text of at most two characters that matches a tpetgru row for the current
 * company; for example, "123" is rejected before any query. Non-numeric text makes parseInt throw,
 * which returns false with only console output.
 */
private boolean  ctrl_petgru()
{


	if (w_petgru.getText().trim().length()==0)
	{
		w_petgru.requestFocus();
		poruka.setText(Fun.Convert("Unos pet grupe je obavezan"));
		return false;
	}

	if (w_petgru.getText().trim().length()>2)
	{
		w_petgru.requestFocus();
		poruka.setText(Fun.Convert("[ifra pet grupe smije imati najvi{e 4 znamenke"));
		return false;
	}

	try{
		con =IniXml.getConnection();

		String sql = "select * from tpetgru "
			   + "where      poduzece  = "   + p_poduzece  + " and "
			   + "petgru   = ?";

		PreparedStatement  stmt_read =con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_petgru.getText().trim()));
		ResultSet rs = stmt_read.executeQuery () ;

		// Only the existence of a row matters; no column is read.
		if(rs.next() == false){
			w_petgru.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra PET grupe ne postoji !! "));
			stmt_read.close();
			return false;
		}
        stmt_read.close();
	} catch(Exception sqle)   {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false   ;
	}
	return true;

}



	/**
	 * Requires non-blank text that is not "0", at most four characters long, and a trobgrup row
	 * whose sifrogr equals it for the current company.
	 */
	private boolean ctrl_sifodj() {


	  	if (w_sifodj.getText().trim().length()==0)
    	{
    		w_sifodj.requestFocus();
    		poruka.setText(Fun.Convert("Unos robne grupe je obavezan"));
    		return false;
    	}


	  	// Compares the text rather than the number, so the "0" shown after construction or Clear
	  	// is caught here before any query runs.
	  	if (w_sifodj.getText().trim().compareTo("0")==0)
	    	{
	    		w_sifodj.requestFocus();
	    		poruka.setText(Fun.Convert("[ifra robne grupe ne mo`e biti 0 !"));
	    		return false;
	    	}

    	// For example, "12345" is rejected here without touching the database.
    	if (w_sifodj.getText().trim().length()>4)
    	{
    		w_sifodj.requestFocus();
    		poruka.setText(Fun.Convert("[ifra robne grupe smije imati najvi{e 4 znamenke"));
    		return false;
    	}

    	try
    	{
    		con = IniXml.getConnection();

			String sql = "select * from trobgrup "
				   + "where      poduzece  = "   + p_poduzece  + " and "
				   + "sifrogr   = ?";

			PreparedStatement  stmt_read =con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifodj.getText().trim()));
			ResultSet rs = stmt_read.executeQuery () ;

			// A missing row sets the error but leaves focus where it was.
			if(rs.next() == false)
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
				stmt_read.close();
				return false;
			}
	        stmt_read.close();
    	}
		catch(Exception sqle)   {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false   ;
		}
		return true;

	}

	/**
	 * Uppercases the field in place before comparing, so "r" becomes "R" and is accepted, and the
	 * uppercase letter is what ins_data stores. Empty text matches none of the four letters and
	 * fails.
	 */
	private boolean ctrl_ambalaza() {


		w_ambalaza.setValue(w_ambalaza.getText().trim().toUpperCase());

		if    ( (w_ambalaza.getText().trim().compareTo("R")!=0)
				&& (w_ambalaza.getText().trim().compareTo("U")!=0)
				&& (w_ambalaza.getText().trim().compareTo("N")!=0)
				&& (w_ambalaza.getText().trim().compareTo("A")!=0)   	)
		{
    		w_ambalaza.requestFocus();
    		poruka.setText(Fun.Convert("[ifra robne grupe mo`e biti samo R, U , A, N !"));
    		return false;
		}

		return true;
	}

	/**
	 * Follows the same steps as ctrl_sifodj against k_tporgru and its sifpor column, and also
	 * moves focus to the field when the code is not found.
	 */
	private boolean ctrl_sifpor() {


	  	if (w_sifpor.getText().trim().length()==0)
    	{
    		w_sifpor.requestFocus();
    		poruka.setText(Fun.Convert("Unos poreza je obavezan"));
    		return false;
    	}


	  	if (w_sifpor.getText().trim().compareTo("0")==0)
	    	{
	    		w_sifpor.requestFocus();
	    		poruka.setText(Fun.Convert("[ifra poreza ne mo`e biti 0 !"));
	    		return false;
	    	}

    	if (w_sifpor.getText().trim().length()>4)
    	{
    		w_sifpor.requestFocus();
    		poruka.setText(Fun.Convert("[ifra poreza smije imati najvi{e 4 znamenke"));
    		return false;
    	}

    	try
    	{
    		con = IniXml.getConnection();

			String sql = "select * from k_tporgru "
				   + "where      poduzece  = "   + p_poduzece  + " and "
				   + "sifpor    = ?";

			PreparedStatement  stmt_read =con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpor.getText().trim()));
			ResultSet rs = stmt_read.executeQuery () ;

			if(rs.next() == false)
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra poreza ne postoji !! "));
				w_sifpor.requestFocus();
				stmt_read.close();
				return false;
			}
	        stmt_read.close();
    	}
		catch(Exception sqle)   {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false   ;
		}
		return true;

	}

	/**
	 * Returns true only when the row was inserted. The OK handler relies on this result to choose
	 * between commit and rollback.
	 */
	private boolean ins_data() {


   		try
   		{

   			con = IniXml.getConnection();
   			// The insert statement is prepared before the duplicate check, so both the duplicate
   			// path and the success path close it.
   			PreparedStatement stmt = con.prepareStatement(
   	        		"INSERT INTO k_tplu "
   		            +"   ( poduzece  ,      siftrg    ,      plu       ," +
   		            		"      opis      ,      cijena    ,      cijena2   ,      sifodj    ," +
   		            		"      sifpor    ,      ambalaza  ,      pet       ,      petgru    ," +
   		            		"      nazart    ,      sifart             \t\t ) "+

   		            "VALUES             ( ?,?,?,?,?,      " +
   		            		"?,?,?,?,?,      ?,?,?  ) ");

			// PLU is free text, so it is bound as a parameter
			String sql = "select * from k_tplu "
				   + "where      poduzece = "   + p_poduzece  + " and "
				   + "siftrg   = "   + p_trgovina  + " and "
				   + "plu  = ?";

			PreparedStatement  stmt_read =con.prepareStatement(sql);
			stmt_read.setString(1, w_plu.getText().trim());
			ResultSet rs = stmt_read.executeQuery () ;

			// The match is scoped to company, store and PLU, so the same PLU may already exist for
			// another store and still be accepted.
			if(rs.next() == true)
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("PLU ve} postoji !! "));
				stmt_read.close();
				stmt.close();
				return false;
			}

   			// Parameters follow the column list order: company and store from the session, then
   			// the eleven form fields.
   			stmt.setInt     ( 1, Integer.parseInt(p_poduzece));
   			stmt.setInt     ( 2, Integer.parseInt(p_trgovina));
   			stmt.setString  ( 3, w_plu.getText());
   			stmt.setString  ( 4, w_opis.getText());
   			// The money fields are parsed from their displayed text, as the formatters render it.
   			stmt.setDouble  ( 5, MyDouble.parseDouble(w_cijena.getText().trim()));
   			stmt.setDouble  ( 6, MyDouble.parseDouble(w_cijena2.getText().trim()));
   			stmt.setInt     ( 7, Integer.parseInt(w_sifodj.getText()));
   			stmt.setInt     ( 8, Integer.parseInt(w_sifpor.getText()));
   			stmt.setString  ( 9, w_ambalaza.getText().toUpperCase());

   			stmt.setDouble  (   10, MyDouble.parseDouble(w_pet.getText().trim()));
   			stmt.setInt     (   11, Integer.parseInt(w_petgru.getText()));
   			stmt.setString  (   12, w_nazart.getText());
   			stmt.setInt     (   13, Integer.parseInt(w_sifart.getText()));

   			// Reached only when no PLU matched. A duplicate returns false before this point, and
   			// the caller rolls back.
   			stmt.executeUpdate();
   			stmt.close();
   			poruka.setForeground(Color.green.darker());
   			poruka.setText("Podaci dodani");
   			stmt_read.close();
   	   		// The form is cleared only after a successful insert, so the entered data stays on
   	   		// screen when the PLU is a duplicate or the insert fails.
   	   		clear_data();
   		}
		catch(Exception sqle)   {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Shows the driver's message in red; the false return makes the OK handler roll back.
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getLocalizedMessage());
			return false   ;
		}
		return true;



	}



	/**
	 * Queries the tchk rows for this company and program 'Ka09p01', moves to the first row and
	 * discards it. Errors are only printed, and the method always returns true.
	 */
	private boolean read_chk() {

		con =IniXml.getConnection();

		try{
			String sql = "select * from tchk "
				   + "where  poduzece     = "   + p_poduzece
				   + " and program  = 'Ka09p01' "
				   + " order by 1,2,3 ";

			Statement  stmt_read =con.createStatement();
			ResultSet rs = stmt_read.executeQuery ( sql) ;

			rs.next();
		    rs.close();
			stmt_read.close();
		}
		catch(Exception sqle)   {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

    /**
     * Expects at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before any
     * window appears.
     */
    public static void main(String[] args) throws ParseException {

      p_poduzece  = args[0];
      p_nivo      = args[1];
      p_skladiste = args[2];
      p_trgovina  = args[3];
      p_godina    = args[4];
      p_status    = args[5];
      p_operater  = args[6];

      // Must run before the frame is created to affect its decorations.
      JFrame.setDefaultLookAndFeelDecorated(true);

      try
      {
 		// A failure here is only printed, and the option reads and the frame below still run.
 		IniXml.IniXml();
      }
    catch(Exception ep) {
    	ep.printStackTrace();
    }

      // Each option lookup passes the same fallback string for a missing key.
      helpDirectory     = IniXml.opcije   .get("helpDirectory", "mujo");
      databaseDirectory = IniXml.opcije   .get("databaseDirectory", "mujo");
      pdfDirectory      = IniXml.opcije   .get("pdfDirectory", "mujo");
      acrobatpath       = IniXml.opcije   .get("acrobatpath", "mujo");

          con=IniXml.getConnection();

          // The arguments are copied first because the constructor reads p_poduzece.
          JFrame frame = new Ka09p01_1();
          frame.addWindowListener(new WindowAdapter(){
         	  public void windowClosing(WindowEvent e){

         	  }});

          frame.setVisible(true);
    }
    }
