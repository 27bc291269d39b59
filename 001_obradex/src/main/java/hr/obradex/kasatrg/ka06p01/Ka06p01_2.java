/*
 * Shows one payment-type row from table tvrplac in a Swing frame, lets the user edit its name,
 * uluprom, vp and TK code, and writes the changes back. The constructor copies the context from
 * args, loads settings through IniXml, and selects the row by the code in args[7] and the company
 * in w_poduzece. It then fills the fields and lays out labels, fields, message line and buttons.
 * OK calls ctrl_plac and then upd_sifplac and refreshes the parent; Clear calls clear_data; Help
 * opens a PDF. The text fields and the poruka label are the state the listeners and helpers share.
 */
package hr.obradex.kasatrg.ka06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Mijenjanje vrste plaćanja na blagajni.
 */
public class Ka06p01_2 extends JFrame implements ActionListener {
    private NumberFormat cijeli_brojevi;
    public String w_prghelp   = "Ka06p01_2";            // Naziv programa za help
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf     = ""; 
    public String acrobatpath   = "";
    public String pdfDirectory  = "";
    public String dbDriver      = "";
    public String dbUrl         = "";
    public String dbUser        = "";
    public String dbPassword    = "";
    /**
     * Connection reference; it is fetched again from IniXml.getConnection() before the read and
     * before each update, not kept from the constructor's first fetch.
     */
    public Connection con;
    /**
     * Context values come from args[0] to args[6]; w_poduzece limits both the select and the
     * update to one company.
     */
    public  String w_poduzece  = "0";
    public  String w_nivo      = "0";
    public  String w_skladiste = "0";
    public  String w_trgovina  = "0";
    public  String w_godina    = "0";
    public  String w_status    = "0";
    public  String w_operater  = "";
    protected JLabel poruka;
    public String werrmsg   = "";
    public JFormattedTextField w_sifplac;
    public JFormattedTextField w_nazplac;
    public JFormattedTextField w_uluprom;
    public JFormattedTextField w_vp;
    public JFormattedTextField w_sifplac2;
    Ka06p01_2   f1;
    /**
     * List frame that opened this one; it may be null, in which case OK skips the refresh.
     */
    Ka06p01   parent   =   null ;
    /**
     * Kept as a field so the OK listener can disable its own button after a save.
     */
    JButton  wok  = null; 
    /**
     * Expects at least eight arguments: indexes 0 to 6 are context and index 7 is the payment
     * code. Fewer elements throw ArrayIndexOutOfBoundsException before the frame is built.
     */
    public Ka06p01_2(String[] args, Ka06p01 prnt) {      
        super(Fun.Convert("Mijenjanje vrste plaćanja na blagajni"));
        parent  = prnt;
        f1 = this;
            f1.setSize(550, 240);
            w_poduzece  = args[0];
            w_nivo      = args[1];
            w_skladiste = args[2];
            w_trgovina  = args[3];
            w_godina    = args[4];
            w_status    = args[5];
            w_operater  = args[6];
 //--------------------------------   
      try {
          // A failure to load the configuration is only printed; the lookups below then return
          // their second argument.
          IniXml.IniXml(); 
          }
          catch (Exception ep) 
          { ep.printStackTrace(); 
          }   
      helpDirectory       = IniXml.opcije.get("helpDirectory"      , "pero");
      databaseDirectory   = IniXml.opcije.get("databaseDirectory"  , "pero");  
      pdfDirectory        = IniXml.opcije.get("pdfDirectory"       , "pero");  
      acrobatpath         = IniXml.opcije.get("acrobatpath"        , "pero");  
      con = IniXml.getConnection();;
//--------------------------------
      f1.addWindowListener(new WindowAdapter() {
      public void windowClosing (WindowEvent e)
      { 
      }   
      });
//--------------------------------   
      cijeli_brojevi = NumberFormat.getIntegerInstance();
      // Grouping is off so that, for example, 1234 is shown as "1234" with no separator, which
      // keeps the later Integer.parseInt calls on the field text from failing.
      cijeli_brojevi.setGroupingUsed(false);
      w_sifplac         = new JFormattedTextField(cijeli_brojevi);          
      w_nazplac         = new JFormattedTextField();   
      w_uluprom         = new JFormattedTextField(cijeli_brojevi);   
      w_vp              = new JFormattedTextField(cijeli_brojevi);      
      w_sifplac2        = new JFormattedTextField(cijeli_brojevi);   
      w_sifplac.setValue  (new Integer(0));
      w_nazplac.setValue  (new String (""));
      w_uluprom.setValue  (new Integer(0));
      w_vp.setValue     (new Integer(0));  
      w_sifplac2.setValue (new Integer(0));  
   
      //Create the labels  
        JLabel l_sifplac = new JLabel ( Fun.Convert( "[ifra pla}anja : "));        
        JLabel l_nazplac = new JLabel ( Fun.Convert( "Naziv pla}anja : "));        
        JLabel l_uluprom = new JLabel ( Fun.Convert( "Ulazi u promet " ));        
        JLabel l_vp      = new JLabel ( Fun.Convert( "Vp: "));        
        JLabel l_sifplac2 = new JLabel ( Fun.Convert( "[ifra pla}anja TK "));        
        
    //  Associate the labels with the components. 
      l_sifplac  .setLabelFor(w_sifplac);
      l_nazplac  .setLabelFor(w_nazplac);
      l_uluprom  .setLabelFor(w_uluprom);
      l_vp       .setLabelFor(w_vp);
      w_sifplac  .setToolTipText(Fun.Convert("[ifra pla}anja")); 
      w_nazplac  .setToolTipText(Fun.Convert("Naziv pla}anja")); 
      w_uluprom  .setToolTipText(Fun.Convert("Da li promet ulazi u zaključak blagajne ")); 
      w_vp       .setToolTipText(Fun.Convert("0-maloprodaja,1-veleprodaja")); 
      w_sifplac2 .setToolTipText(Fun.Convert("[ifra pla}anja za knjiženje u u TK")); 
      // args[7] is parsed outside any try block, so a non-numeric code such as "A1" throws
      // NumberFormatException from the constructor and no frame is shown.
      w_sifplac.setValue (  new Integer(   Integer.parseInt(args[7])  ));

      // Created before the read so the not-found and error branches below can write to it.
      poruka = new JLabel(" ");
 
      try {

          con = IniXml.getConnection();
          String sql =  new StringBuilder()
                       .append("select * from tvrplac ")  
                       .append("        where sifplac = ").append(args[7]) 
                       .append("        and poduzece  = ").append(w_poduzece)
                       .toString();
          // Try-with-resources closes the result set and the statement whether or not the read
          // throws.
          try (Statement stmt_read = con.createStatement();
               ResultSet rs = stmt_read.executeQuery(sql)) {
          // Only the first matching row is used. If none matches, the fields keep their defaults
          // (empty name, zeros), a red message is shown and OK stays enabled.
          if (rs.next() )  {
             w_nazplac.setValue( ( rs.getString("nazplac")) );
             w_uluprom.setValue( ( new Integer(rs.getInt("ulupr"))) ); 
             w_vp.setValue     ( ( new Integer(rs.getInt("vp"))) );
             w_sifplac2.setValue ( ( new Integer(rs.getInt("sifplac2"))) );

          }     
          else   
          {   
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Vrsta pla}anja misteriozno nestala postoji !! "));   
          }  
          }
      }
      catch (Exception sqle) {   
          // On a read failure the name is blanked and locked, so ctrl_plac rejects every OK press
          // and no update can run from this frame.
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          poruka.setText(Fun.Convert("Gre{ka kod ~itanja vrste pla}anja"));
          w_nazplac.setValue(new String(""));
          w_nazplac.setEditable(false);
          }
      // The code field is locked, so the update's WHERE clause always names the row loaded from
      // args[7].
      w_sifplac.setEditable(false);
      w_sifplac .setColumns(5);  
      w_nazplac .setColumns(35);  
      w_uluprom .setColumns(1);       
      w_vp      .setColumns(1);      
      w_sifplac2 .setColumns(5); 

      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      // Red is set here for every later message, including the validation text and the
      // save-failure text.
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
   //----- 
 
    // .... Create a panel that uses GridBagLayout next.
      JPanel textControlsPane = new JPanel();
    //   GridBagLayout =  Mrežasto postavljanje
    // Kreira se  fleksibilni raspored (layout) manager , upravljač, koji postavlja komponente u redove i stupce.
    // E to je moj raspored (layout, upravljač) koji ću ja koristiti .
     GridBagLayout gridbag = new GridBagLayout();
      // setConstraints copies c, so reusing and changing the same object for each component below
      // does not move components placed earlier.
      GridBagConstraints c = new GridBagConstraints();
      textControlsPane.setLayout(gridbag);

     // Column 0 holds the labels, right-aligned toward column 1, where the fields are
     // left-aligned; rows 0 to 4 pair each label with its field.
     c.anchor    = GridBagConstraints.EAST; // Postavlja pozicioniranje objekta
     c.fill      = GridBagConstraints.NONE;
     c.weightx   = 0.0;  
     c.weighty   = 0.0; 
     c.gridx      = 0;
     c.gridy      = 0;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(l_sifplac, c);
     textControlsPane.add(l_sifplac);
   
     c.gridx      = 0;
     c.gridy      = 1;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(l_nazplac, c);
     textControlsPane.add(l_nazplac);
  
     c.gridx      = 0;
     c.gridy      = 2;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(l_uluprom, c);
     textControlsPane.add(l_uluprom); 

     c.gridx      = 0;
     c.gridy      = 3;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(l_vp, c);
     textControlsPane.add(l_vp);  
   
     c.gridx      = 0;
     c.gridy      = 4;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(l_sifplac2, c);
     textControlsPane.add(l_sifplac2);
    
     //   Postavljanje podataka u prozor
          c.anchor    = GridBagConstraints.WEST;// Postavlja pozicioniranje objekta    
     c.gridx      = 1;
     c.gridy      = 0;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifplac, c);
     textControlsPane.add(w_sifplac);        

     c.gridx      = 1;
     c.gridy      = 1;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_nazplac, c);
     textControlsPane.add(w_nazplac);   

     c.gridx      = 1;
     c.gridy      = 2;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_uluprom, c);
     textControlsPane.add(w_uluprom); 

     c.gridx      = 1;
     c.gridy      = 3;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_vp, c);
     textControlsPane.add(w_vp); 

     c.gridx      = 1;
     c.gridy      = 4;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifplac2, c);
     textControlsPane.add(w_sifplac2); 

     c.gridwidth = GridBagConstraints.REMAINDER;  // Zadnja komponenta u redu
     c.anchor = GridBagConstraints.CENTER; // Postavlja pozicioniranje objekta.
     c.gridx      = 0;
     // Rows 5 to 13 hold nothing and take no height, so the message sits directly under the last
     // field and spans both columns.
     c.gridy      = 14;

     gridbag.setConstraints(poruka, c);
     textControlsPane.add(poruka);  // poruka
     textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));

   //  Par linija kojima se definira tzv. velika ili glavna površina 
     JPanel leftPane = new JPanel();
     BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS) ; 
     leftPane.setLayout(leftBox);
     leftPane.add(textControlsPane);
  //  Red za botune
     JPanel p = new JPanel();  
     wok       = new JButton("OK");     
     JButton wcancel = new JButton(Fun.Convert("Clear")); 
     JButton whelp   = new JButton(Fun.Convert("Pomo}")); 
     wok       .setMnemonic(KeyEvent.VK_O); 
     wcancel   .setMnemonic(KeyEvent.VK_C);           
     whelp     .setMnemonic(KeyEvent.VK_H); 
     // OK order: clear the message, check the name, update, refresh the parent list, then lock the
     // name and OK so the same edit is not sent twice. If the update fails, a message is shown
     // and these steps are skipped.
     wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             poruka.setText(" ");
             if (  ctrl_plac() )
            {   
                if ( !upd_sifplac() )
                {   poruka.setText(Fun.Convert("Promjena nije spremljena"));
                    return;
                }
                if(parent != null)   { parent.pomrefresh();   }
                w_nazplac.setEnabled(false);
                wok.setEnabled(false);  
            }  
         }   
     });
     // Clear resets the name and TK code; the code, uluprom and vp keep their values, so OK
     // still targets the loaded code.
     wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             clear_data();
         }
     });
     whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) 
         {
           // With helpDirectory set to "help", the command is the single element
           // "help/Ka06p01_2.pdf"; a failure to run it is only printed.
           String[] command   = {helpDirectory+"/"+w_prghelp+".pdf"}; 
           try { 
                 Fun.run(command); 
               }   
           catch (Exception e) { 
                 e.printStackTrace(); 
               }
         }
     }); 
     p.add(wok);
     p.add(wcancel);
     p.add(whelp);              // botun za pomoć
     BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
     p.setLayout(leftBox1);
   // Glavna linija ili glavna površina 
     JPanel contentPane = new JPanel();               // osnovna panela 
     BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS) ; 
     contentPane.setLayout(box);
     contentPane.add(leftPane); // leftpane sadrži text
     contentPane.add(p);// botoni
     setContentPane(contentPane);

     //Center the window
     Fun.center(this);
  }  // kraj konstruktora Ka06p01_2
    
  public void actionPerformed(ActionEvent e) {
    }
    // -----------------------------------------------------------------------------
    private boolean clear_data()   
    {   w_nazplac.setValue  (new String (""));
        // Always returns true; the Clear listener ignores the result.
        w_sifplac2.setValue (new Integer(0));
        return true;
    }       
    // -----------------------------------------------------------------------------
    private boolean ctrl_plac()   
    {   
        // Whitespace counts as empty: a name of "   " trims to length 0, moves focus to the name
        // field and shows the required-name message. The name saved later is the untrimmed text.
        if ( w_nazplac.getText().trim().length() == 0 )
        {   w_nazplac.requestFocus();
            poruka.setText( Fun.Convert("Naziv pla}anja obavezan"));
            return false;  
        }
        return true;
    }    
    // -----------------------------------------------------------------------
    private boolean upd_sifplac()    
    {
        // The code and company are written into the statement text, while name, uluprom, vp and TK
        // code are bound as parameters 1 to 4.
        try {
            con = IniXml.getConnection();
            try (PreparedStatement stmt = con.prepareStatement(new StringBuilder()
                                         .append("update tvrplac ")
                                         .append(" set nazplac =  ?, ")
                                         .append("       ulupr   =  ? , ")
                                         .append("      vp      =  ? , ")
                                         .append("      sifplac2 =  ?  ")
                                         .append("  where            ")
                                         .append("             sifplac =  ")
                                         .append(w_sifplac.getText().trim())
                                         .append("    and  poduzece = ").append(w_poduzece)
                                         .toString())) {
            stmt.setString( 1,  w_nazplac.getText()               );
            // An empty or non-numeric entry in any of these three fields throws
            // NumberFormatException, which the catch below turns into false, so OK shows the
            // save-failure message.
            stmt.setInt   ( 2,  Integer.parseInt(  w_uluprom.getText() ));
            stmt.setInt   ( 3,  Integer.parseInt(  w_vp.getText())      );
            stmt.setInt   ( 4,  Integer.parseInt(  w_sifplac2.getText())  );
            // The row count is not checked, so true is returned even when no row matched the code
            // and company.
            stmt.executeUpdate();   
            return true;
            }
        }
        catch (Exception sqle) {   
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        } 
    }    
    /**
     * This is not a JVM entry point, since it takes a second parameter; it builds the frame for
     * the given parent and shows it.
     */
    public static void main(String[] args, Ka06p01 prnt) {
        Ka06p01_2 tf = new Ka06p01_2(args, prnt);
        tf.setVisible(true);
    }
} // Ka06p01_2
