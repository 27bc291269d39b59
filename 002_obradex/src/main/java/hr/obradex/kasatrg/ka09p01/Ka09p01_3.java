/*
 * Shows one cash-register PLU record of the company and store given on the command line and
 * deletes it from k_tplu after the operator confirms. main copies the arguments into the static p_
 * fields and loads settings through IniXml before building the frame, because the constructor
 * parses p_poduzece and looks the record up by p_plu. The constructor reads the row into formatted
 * fields and then makes every field read-only, whether the row was found or not. Pressing OK runs
 * ctrl_all, which checks PLU, department, packaging type and tax code in that order, then ins_data
 * deletes the row inside a transaction and Ka09p01.pomrefresh is called.
 */
package hr.obradex.kasatrg.ka09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_RobAmb_Combo;
import hr.obradex.util.K_Tporgru_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The frame registers itself as ActionListener, but every button gets its own anonymous listener,
 * so the class-level actionPerformed receives no events from this form.
 */
public class Ka09p01_3 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;

	// deklaracije
	private NumberFormat cijeli_brojevi;

  
 /**
  * Base name of the help PDF; the Pomo} button opens helpDirectory/Ka09p01_3.pdf.
  */
 public  static  String w_prghelp     = "Ka09p01_3";
 public  static  String helpDirectory  = "";
 public  static  String databaseDirectory  = "";
 public  static  String sNameOfPdf  = "";
 public  static  String acrobatpath  = "";
 public  static  String pdfDirectory  = "";
 public  static  String dbDriver  = "";
 public  static  String dbUrl  = "";
 public  static  String dbUser  = "";
 public  static  String dbPassword  = "";
 /**
  * Shared connection, reassigned from IniXml.getConnection() by the constructor, every validation
  * method, ins_data and the OK handler.
  */
 public  static  Connection  con;
 /**
  * The p_ fields must be set before the constructor runs; p_poduzece and p_trgovina are
  * concatenated into the SQL text, and p_poduzece must also parse as an int for the three combos.
  */
 public static String p_poduzece = "0";
 public static String p_nivo = "0";
 public static String p_skladiste = "0";
 public static String p_trgovina = "0";
 public static String p_godina = "0";
 public static String p_status = "0";
 public static String p_operater = "";
 public static String p_plu   = "";
 /**
  * Status line under the form; green for success, turned red by failed lookups, and it keeps that
  * colour until ins_data sets green again.
  */
 JLabel poruka;
 public String werrmsg = "";

 
 
 public JFormattedTextField w_plu;
 public JFormattedTextField w_opis;
 public JFormattedTextField w_cijena;
 public JFormattedTextField w_cijena2;
 public JFormattedTextField w_sifodj;
 public JFormattedTextField w_sifpor;
 public JFormattedTextField w_ambalaza;
 public JFormattedTextField w_pet;

 
 

 public Ka09p01_3()   throws ParseException {

  
   setTitle(
	    Fun.Convert("Brisanje PLU_ova (artikli na blagajni)")  );
  setSize(600,400);
  
  // centriraj ovaj prozor
		Fun.center(this);
  
  
   // Integer format without grouping, so 12345 prints as 12345 rather than 12,345.
   cijeli_brojevi = NumberFormat.getIntegerInstance();
   cijeli_brojevi.setGroupingUsed(false);

   // The 30-position mask pads shorter values with placeholder spaces, which is why every read of
   // w_plu's text is trimmed.
   MaskFormatter f_plu = new MaskFormatter( "******************************" );
   MaskFormatter f_opis = new MaskFormatter( "***************" );
   // Two decimals with grouping, so 1234.5 shows as 1,234.50 under a locale using comma grouping
   // and dot decimals.
   DecimalFormat f_cijena = new DecimalFormat( "##,###,##0.00" );
   DecimalFormat f_cijena2 = new DecimalFormat( "##,###,##0.00" );
   DecimalFormat f_sifodj = new DecimalFormat( "###0" );
   DecimalFormat f_sifpor = new DecimalFormat( "###0" );
   // A one-character mask, so packaging holds a single letter that ctrl_ambalaza later restricts
   // to R, U, N or A.
   MaskFormatter f_ambalaza = new MaskFormatter( "*" );
   DecimalFormat f_pet = new DecimalFormat( "##,###,##0.00" );




   this.w_plu = new JFormattedTextField(f_plu);
   this.w_opis = new JFormattedTextField(f_opis);
   this.w_cijena = new JFormattedTextField(f_cijena);
   this.w_cijena2 = new JFormattedTextField(f_cijena2);
   this.w_sifodj = new JFormattedTextField(f_sifodj);
   this.w_sifpor = new JFormattedTextField(f_sifpor);
   this.w_ambalaza = new JFormattedTextField(f_ambalaza);
   this.w_pet = new JFormattedTextField(f_pet);


   // Every field gets a starting value of the type its formatter expects, so getText() never
   // returns null before the database lookup fills them.
   this.w_plu.setValue(  new String("")   );
   this.w_opis.setValue(  new String("")   );
   this.w_cijena.setValue(  new Double(0)   );
   this.w_cijena2.setValue(  new Double(0)   );
   this.w_sifodj.setValue(  new Integer(0)   );
   this.w_sifpor.setValue(  new Integer(0)   );
   this.w_ambalaza.setValue(  new String("")   );
   this.w_pet.setValue(  new Double(0)   );



   // Integer.parseInt throws NumberFormatException here if p_poduzece is not an integer, before
   // any window appears.
   K_Tporgru_Combo Csifpor =  new K_Tporgru_Combo(w_sifpor,25,Integer.parseInt(p_poduzece)  );
   Trobgrup_Combo Csifodj =  new Trobgrup_Combo(w_sifodj,25,Integer.parseInt(p_poduzece)  );
   K_RobAmb_Combo Crobamb =  new K_RobAmb_Combo(w_ambalaza,25,Integer.parseInt(p_poduzece)  );


JLabel l_plu = new JLabel( Fun.Convert("PLU") );
JLabel l_opis = new JLabel( Fun.Convert("Opis") );
JLabel l_cijena = new JLabel( Fun.Convert("Cijena") );
JLabel l_cijena2 = new JLabel( Fun.Convert("Cijena2") );
JLabel l_sifodj = new JLabel( Fun.Convert("Odjel") );
JLabel l_sifpor = new JLabel( Fun.Convert("Porez") );
JLabel l_ambalaza = new JLabel( Fun.Convert("Ambalaža") );
JLabel l_pet = new JLabel( Fun.Convert("Pet") );
l_plu.setLabelFor(w_plu);
l_opis.setLabelFor(w_opis);
l_cijena.setLabelFor(w_cijena);
l_cijena2.setLabelFor(w_cijena2);
l_sifodj.setLabelFor(w_sifodj);
l_sifpor.setLabelFor(w_sifpor);
l_ambalaza.setLabelFor(w_ambalaza);
l_pet.setLabelFor(w_pet);



this.w_plu.setToolTipText( Fun.Convert("PLU")  ); 
this.w_opis.setToolTipText( Fun.Convert("Naziv artikla")  ); 
this.w_cijena.setToolTipText( Fun.Convert("Cijena")  ); 
this.w_cijena2.setToolTipText( Fun.Convert("Cijena 2")  ); 
this.w_sifodj.setToolTipText( Fun.Convert("Odjel na kasi")  ); 
this.w_sifpor.setToolTipText( Fun.Convert("Šifra poreza")  ); 
this.w_ambalaza.setToolTipText( Fun.Convert("R-roba, A-ambalaža, U-usluge, N-povratna naknada")  ); 
this.w_pet.setToolTipText( Fun.Convert("iznos povratne naknade")  ); 



// Replaces the empty starting value with the PLU passed as args[7]; the lookup below reads it back
// from the field text.
w_plu.setValue( new String( p_plu )    );


  

// probaj otvoriti zadanu bazu
try {

	 con =IniXml.getConnection();


	 // The PLU is bound as a parameter while company and store come from the static fields; the
	 // key is company, store and PLU together.
	 String sql = "select * from k_tplu where      poduzece = " + p_poduzece + 
	                          " and siftrg   = " + p_trgovina + 
	                          " and plu  = ?";
	 System.out.println(sql);
	
         PreparedStatement stmt_read = con.prepareStatement(sql);
         // trim removes the mask padding, so a PLU of 123 is sent as "123", not "123" followed by
         // 27 spaces.
         stmt_read.setString(1, w_plu.getText().trim());

         ResultSet rs = stmt_read.executeQuery();
                  if (rs.next()) {
                      
	 // Only the first matching row is used.
	 w_opis.setValue( new String( rs.getString("opis") )   );
 w_cijena.setValue( new Double( rs.getDouble("cijena")  )   );
 w_cijena2.setValue( new Double( rs.getDouble("cijena")  )   );
 w_sifodj.setValue( new Integer( rs.getInt("sifodj")  )   );
 w_sifpor.setValue( new Integer( rs.getInt("sifpor")  )   );
 w_ambalaza.setValue( new String( rs.getString("ambalaza") )   );
 w_pet.setValue( new Double( rs.getDouble("pet")  )   );




      // protect_all runs on every outcome (found, not found, exception), so this form only
      // displays data and the operator can only confirm or cancel the delete.
      protect_all();


       }
		                  else {
						           System.out.println("mujo!! plu ne postoji !!");
						         protect_all();
			                }
       stmt_read.close();

}
catch(Exception sqle){
	 sqle.printStackTrace();
	 System.out.println (sqle.getMessage());
 protect_all();



}



// Column counts set preferred widths only; the mask and formats decide what text is accepted.
w_plu.setColumns(20);
w_opis.setColumns(12);
w_cijena.setColumns(6);
w_cijena2.setColumns(6);
w_sifodj.setColumns(3);
w_sifpor.setColumns(3);
w_ambalaza.setColumns(1);
w_pet.setColumns(6);
w_opis.requestFocus();

// read_chk returns true in every case, because it catches and prints its own exceptions.
read_chk();
poruka  = new JLabel( " ");
poruka.setHorizontalAlignment ( JLabel.CENTER);
poruka.setForeground( Color.green.darker()  );

 // Focus arriving on w_plu jumps straight to w_opis, so after clear_data requests focus for w_plu
 // it ends up on the description.
 w_plu.addFocusListener( new FocusAdapter() {
 public void focusGained( FocusEvent e ) {
	    w_opis.requestFocus();
     }
      } );


JPanel textControlsPane = new JPanel();
final  JButton wok = new JButton( "OK" );
JButton wcancel = new JButton( Fun.Convert("Clear") );
JButton whelp = new JButton( Fun.Convert("Pomo}") );

//mnemonics (ALT key shortcuts)
wok.setMnemonic( KeyEvent.VK_O );
wcancel.setMnemonic( KeyEvent.VK_C );
whelp.setMnemonic( KeyEvent.VK_H);


  wok.addActionListener( new ActionListener() {
        public void actionPerformed( ActionEvent e ) 
{
 
 // The previous message is cleared before validation, so only the latest failure or result is
 // shown.
 poruka.setText( " ");	
if ( ctrl_all())  
	{

 try {
        
        // Auto-commit is switched off before ins_data, so the delete and the commit form one unit
        // and a thrown exception can be rolled back.
        con = IniXml.getConnection();
         con.setAutoCommit(false);
// ins_data reports failure by throwing a RuntimeException, which reaches the catch below; its
// false return for a missing PLU still leads to commit.
ins_data();
con.commit();
// After a commit the OK button stays disabled, so deleting another PLU needs a new window.
wok.setEnabled( false);
}
catch (Exception sqle)
{
	try 
	{con.rollback();
	 
	  // Auto-commit is restored here and again after the catch, so the validation queries on the
	  // next press run in auto-commit mode whichever way this one ended.
	  con.setAutoCommit(true);
	    System.out.println("rollback");
	    Fun.ErrDialog(null,sqle.getLocalizedMessage());
	}
	catch (Exception e1) {}
	
	System.out.println("--------------------izlazima");
}
      try {  con.setAutoCommit(true);}
     catch (Exception e1) {}
      // Called after every attempt that passed validation, successful or rolled back.
      Ka09p01.pomrefresh();
}	
    }
    
} );




wcancel.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
     	// After clearing, PLU is empty and every field is still read-only, so the next OK stops at
     	// "Unos PLU-a je obavezan".
     	clear_data();

     }
} );


 whelp.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent event ) {


      
     // The path is passed as a one-element array to Fun.run; a failure there is only printed.
     String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
						try {
		 Fun.run(ppp);
						}
						catch(Exception e) {e.printStackTrace();}

     }
} );



 JPanel por  = new JPanel();
	por.setLayout(new GridLayout());
	por.add (poruka);
	
 // A fixed height of 20 keeps the status row visible even when poruka holds a single space.
 por.setPreferredSize( new Dimension( 590,20 ) );
	


 // Each constraint refers to components by the names given to textControlsPane.add below, so a
 // renamed component needs both places changed. Every field column is anchored to w_ambalaza.left,
 // which sits 20 pixels right of l_ambalaza, so all the fields line up in one column.
 String[] constraints = {
      "l_plu.top=form.top+30",
      "l_plu.left=form.left+40",
      "w_plu.top=l_plu.top",
      "w_plu.left=w_ambalaza.left",
  	 
  	 "l_opis.top=l_plu.bottom+15",
	 "l_opis.left=form.left+40",
      "w_opis.top=l_opis.top",
      "w_opis.left=w_ambalaza.left",
  	 
  	 "l_cijena.top=l_opis.bottom+15",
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


     
 	"por.bottom=wcancel.top-4",
    "por.hcenter=form.hcenter",

    "wok.bottom=form.bottom-8",
    "wok.right=form.hcenter-20",
    "wcancel.bottom=wok.bottom",
    "wcancel.top=wok.top",
    "wcancel.left=wok.right+4",
    "whelp.bottom=wcancel.bottom",
    "whelp.top=wcancel.top",
    "whelp.left=wcancel.right+4"
};

// Debug output is switched off; the layout works only from the constraint strings.
XmFormLayout mfm = new XmFormLayout( constraints );
mfm.setDebug( false );

textControlsPane.setLayout ( mfm );

// postavi dimenziju contenpane-a
textControlsPane.setPreferredSize(new Dimension(300,300));

    // The first argument of each add is the name the constraints use; a component added without a
    // matching constraint name has no position rules.
    textControlsPane.add( "l_plu", l_plu );
     textControlsPane.add( "w_plu", w_plu );
    textControlsPane.add( "l_opis", l_opis );
     textControlsPane.add( "w_opis", w_opis );
    textControlsPane.add( "l_cijena", l_cijena );
     textControlsPane.add( "w_cijena", w_cijena );
    textControlsPane.add( "l_cijena2", l_cijena2 );
     textControlsPane.add( "w_cijena2", w_cijena2 );
    textControlsPane.add( "l_sifodj", l_sifodj );
     textControlsPane.add( "w_sifodj", w_sifodj );
     textControlsPane.add( "Csifodj", Csifodj );
    textControlsPane.add( "l_sifpor", l_sifpor );
     textControlsPane.add( "w_sifpor", w_sifpor );
     textControlsPane.add( "Csifpor", Csifpor );
    textControlsPane.add( "l_ambalaza", l_ambalaza );
     textControlsPane.add( "w_ambalaza", w_ambalaza );
       textControlsPane.add( "Crobamb", Crobamb );
    textControlsPane.add( "l_pet", l_pet );
     textControlsPane.add( "w_pet", w_pet );

    textControlsPane.add( "por", por );
    textControlsPane.add( "wcancel", wcancel );
     textControlsPane.add( "whelp", whelp );
   textControlsPane.add( "wok", wok );


this.setContentPane(textControlsPane);



  }






  // implementacija metode iz ActionListener
  public void actionPerformed( ActionEvent e ) {  
  } 



 

  
 // postavi vrijednosti polja na nulu
  private  boolean clear_data() {
  
    // Resets every field to the same typed values the constructor started with.
    w_plu.setValue( new String(""));
    w_opis.setValue( new String(""));
    w_cijena.setValue( new Double(0.00));
    w_cijena2.setValue( new Double(0.00));
    w_sifodj.setValue( new Integer(0));
    w_sifpor.setValue( new Integer(0));
    w_ambalaza.setValue( new String(""));
    w_pet.setValue( new Double(0.00));

    w_plu.requestFocus();
 
    return true;
  }





  
 // zabrani uredjivanje svih polja
  private  boolean protect_all() {
  
    // Editability is never switched back on anywhere in this form, so the values shown are the
    // ones read from the database or the cleared defaults.
    w_plu.setEditable(false);
    w_opis.setEditable(false);
    w_cijena.setEditable(false);
    w_cijena2.setEditable(false);
    w_sifodj.setEditable(false);
    w_sifpor.setEditable(false);
    w_ambalaza.setEditable(false);
    w_pet.setEditable(false);
 
    return true;
  }

  

// kontrola ispravnosti podataka
  private  boolean ctrl_all() {
		// The checks run in a fixed order and stop at the first failure, which gets focus and a
		// message in poruka.
		if(  w_plu.getText().trim().length() == 0 )  {
		   w_plu.requestFocus();
						poruka.setText(
						Fun.Convert("Unos PLU-a je obavezan ! "));

            return false;
		}
		

      
		// Department is checked before packaging and tax, so with both department and tax invalid
		// only the department message appears.
		if(  ! ctrl_sifodj()  ) {
			return false;
		}

		if(  ! ctrl_ambalaza()  ) {
			return false;
		}

		if(  ! ctrl_sifpor()  ) {
			return false;
		}



	return true;
 }



// kontroliraj sifru odjela
  private  boolean ctrl_sifodj() {
		// The "###0" format shows zero as "0", which the next check rejects as a department code
		// of zero.
		if(  this.w_sifodj.getText().trim().length() == 0 )  {
		   this.w_sifodj.requestFocus();
						poruka.setText(
						Fun.Convert("Unos robne grupe je obavezan"));

            return false;
		}
		
		
				if(  this.w_sifodj.getText().trim().compareTo( "0" ) ==  0 )  {
		   this.w_sifodj.requestFocus();
						poruka.setText(
						Fun.Convert("[ifra robne grupe ne mo`e biti 0 !"));

            return false;
		}

		
		// More than four characters is refused before the lookup, so 12345 never reaches
		// Integer.parseInt or the database.
		if(  this.w_sifodj.getText().trim().length() > 4 )  {
		   this.w_sifodj.requestFocus();
						poruka.setText(
						Fun.Convert("[ifra robne grupe smije imati najvi{e 4 znamenke"));

            return false;
		}


     try{
             con = IniXml.getConnection();
             String sql = 	"select * from trobgrup where      poduzece  = " + p_poduzece +
	                          " and sifrogr   = ?"   ;

         PreparedStatement stmt_read = con.prepareStatement(sql);
         // Integer.parseInt throws on non-numeric text; the catch below then returns false with
         // nothing written to poruka.
         stmt_read.setInt(1, Integer.parseInt(this.w_sifodj.getText().trim()));

         ResultSet rs = stmt_read.executeQuery();
                  // Only the existence of a matching trobgrup row for this company matters; its
                  // columns are not read.
                  if (rs.next()) {
       }
		                  else {
						// The red colour stays for later messages until ins_data sets green.
						poruka.setForeground(Color.red   );
						       poruka.setText(
						Fun.Convert("[ifra robne grupe ne postoji !! "));
        stmt_read.close();
							            return false;
		                }

       stmt_read.close();
    }
    catch(Exception sqle){
	  		 sqle.printStackTrace();
						        System.out.println (sqle.getMessage());
   return false;
    }
	return true;
 }






// kontroliraj ambalazu
  private  boolean ctrl_ambalaza() {
		
         // izvrsi prebacivanje u upper caps i musi se ponovo setvalue u formattedtextfiled
      this.w_ambalaza.setValue( this.w_ambalaza.getText().trim().toUpperCase()  );       
		  
            
		// ctrl_ambalaza has just written the uppercased text back, so r is accepted as R; an empty
		// field fails all four comparisons.
		if(  (this.w_ambalaza.getText().trim().compareTo( "R" ) !=  0)&&
		     (this.w_ambalaza.getText().trim().compareTo( "U" ) !=  0)&&
		     (this.w_ambalaza.getText().trim().compareTo( "N" ) !=  0)&&
          (this.w_ambalaza.getText().trim().compareTo( "A" ) !=  0))
		{
		   this.w_ambalaza.requestFocus();
						poruka.setText(
						Fun.Convert("[ifra robne grupe mo`e biti samo R, U , A, N !"));

            return false;
		}

return true;
}


// kontroliraj sifru poreza
  private  boolean ctrl_sifpor() {
		// Same rules as ctrl_sifodj, checked against k_tporgru instead: required, not 0, at most
		// four characters, and a row must exist for this company.
		if(  this.w_sifpor.getText().trim().length() == 0 )  {
		   this.w_sifpor.requestFocus();
						poruka.setText(
						Fun.Convert("Unos poreza je obavezan"));

            return false;
		}
		
		
				if(  this.w_sifpor.getText().trim().compareTo( "0" ) ==  0 )  {
		   this.w_sifpor.requestFocus();
						poruka.setText(
						Fun.Convert("[ifra poreza ne mo`e biti 0 !"));

            return false;
		}

		
		if(  this.w_sifpor.getText().trim().length() > 4 )  {
		   this.w_sifpor.requestFocus();
						poruka.setText(
						Fun.Convert("[ifra poreza smije imati najvi{e 4 znamenke"));

            return false;
		}


     try{
             con = IniXml.getConnection();
             String sql = 	"select * from k_tporgru where      poduzece  = " + p_poduzece +
	                          " and sifpor    = ?"   ;

         PreparedStatement stmt_read = con.prepareStatement(sql);
         // Non-numeric text throws NumberFormatException, which the catch turns into a false
         // result without a message.
         stmt_read.setInt(1, Integer.parseInt(this.w_sifpor.getText().trim()));

         ResultSet rs = stmt_read.executeQuery();
                  if (rs.next()) {
       }
		                  else {
						poruka.setForeground(Color.red   );
						       poruka.setText(
						Fun.Convert("[ifra poreza ne postoji !! "));
		// A missing tax code moves focus to the tax field, the same as the format failures above.
		this.w_sifpor.requestFocus();
        stmt_read.close();
							            return false;
		                }

       stmt_read.close();
    }
    catch(Exception sqle){
	  		 sqle.printStackTrace();
						        System.out.println (sqle.getMessage());
   return false;
    }
	return true;
 }


// obrisi PLU iz baze

private   boolean ins_data() 
{
 // Kept outside the try so the finally block can close it whatever happens.
 PreparedStatement stmt = null;


  try {
        
        con = IniXml.getConnection();
 
 // The delete is prepared first but runs only after the select below confirms the row exists.
 stmt = con.prepareStatement(
       "delete from  k_tplu  where      poduzece = " + p_poduzece +                
                               " and siftrg   = " + p_trgovina +
                               " and plu  = ?");
 stmt.setString(1, w_plu.getText().trim());
                           
                           
                           
                           
                           String sql = "select * from k_tplu where      poduzece = " + p_poduzece +                
                               " and siftrg   = " + p_trgovina +
                               " and plu  = ?";

       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_plu.getText().trim());

         ResultSet rs = stmt_read.executeQuery();
                  // If the row is missing, the method returns false with a red message and the
                  // delete statement is closed in finally without running.
                  if (rs.next()) {
       }
		                  else {
						poruka.setForeground(Color.red   );
						       poruka.setText(
						Fun.Convert("PLU ne postoji !! "));
						                       stmt_read.close();
	return false;
		                }


// Nothing is committed here; the OK handler commits or rolls back.
stmt.executeUpdate();
      poruka.setForeground( Color.green.darker()  );
      poruka.setText("Podaci brisani");
stmt_read.close();



}
catch(Exception sqle){
	 sqle.printStackTrace();
	 System.out.println (sqle.getMessage());
   // Rethrowing as RuntimeException lets the OK handler's catch see the failure and roll back.
   throw new RuntimeException(sqle);
}
finally {
 try { if (stmt != null) stmt.close(); } catch (Exception e) {}
}
// Reached only after a successful delete.
return true;
}



// procitaj cekove za formu
private boolean read_chk() {

 // The connection is fetched outside the try, so an exception from getConnection is not caught
 // here.
 con =IniXml.getConnection();
 try{


    // Reads the tchk rows for this company and program Ka09p01, sorted by the first three columns.
    String sql = "select * from tchk where  poduzece     = " + p_poduzece +
    " and program  = 'Ka09p01' "+
    " order by 1,2,3 ";


         Statement stmt_read = con.createStatement();
         ResultSet rs = stmt_read.executeQuery(sql);
         // Only the cursor is advanced; no column is read, and none of the query's data reaches
         // the form.
         rs.next();
rs.close();
stmt_read.close();
 }  
catch(Exception sqle){
	 sqle.printStackTrace();
	 System.out.println (sqle.getMessage());
}
return true;

}



/**
 * Expects eight arguments in order: company, level, warehouse, store, year, status, operator, PLU.
 * Fewer throw ArrayIndexOutOfBoundsException before anything is shown.
 */
public static void main (String[] args ) throws ParseException {
   // ucitaj parametre

p_poduzece = args[0];
p_nivo = args[1];
p_skladiste = args[2];
p_trgovina = args[3];
p_godina = args[4];
p_status = args[5];
p_operater = args[6];
p_plu   = args[7];


// Must come before the frame is created, because it only affects frames created after the call.
JFrame.setDefaultLookAndFeelDecorated( true );


try {
// IniXml must be initialised before opcije is read and before getConnection is called; a failure
// here is printed and start-up continues.
IniXml.IniXml();
	}
catch (Exception ep) {ep.printStackTrace();}


  
  // Each setting falls back to the string "mujo" when it is not configured.
  helpDirectory = IniXml.opcije.get("helpDirectory","mujo");
  databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
  pdfDirectory = IniXml.opcije.get("pdfDirectory","mujo");
  acrobatpath = IniXml.opcije.get("acrobatpath","mujo");
  con = IniXml.getConnection();

  

  
  // The constructor runs the lookup and builds the layout, so the frame is shown fully filled.
  JFrame frame = new Ka09p01_3();

  frame.addWindowListener( new WindowAdapter() {
      public void windowClosing( WindowEvent e ) {
      }
   } );



    frame.setVisible( true  );

}


}
