/*
 * Shows one payment-type row from table tvrplac read-only and deletes it when the user confirms
 * with OK. The constructor copies the context from args, loads settings through IniXml, and
 * selects the row by the code in args[7] and the company in w_poduzece. It then fills four locked
 * fields and lays out labels, fields, message line and buttons. OK calls del_sifplac, refreshes
 * the parent and reports the result in poruka; Clear calls clear_data; Help opens a PDF. The
 * fields, the poruka label and the OK button are the state the listeners and helpers share.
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
 * Brisanje vrste plaćanja na blagajni.
 */
public class Ka06p01_3 extends JFrame implements ActionListener {
    private NumberFormat cijeli_brojevi;
 
    public String w_prghelp    = "Ka06p01_3";            // Naziv programa za help
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf   = ""; 
    public String acrobatpath  = "";
    public String pdfDirectory = "";
    public String dbDriver      = "";
    public String dbUrl         = "";
    public String dbUser        = "";
    public String dbPassword    = "";
    /**
     * Fetched again from IniXml.getConnection() before the read and before the delete.
     */
    public Connection con;
 
    /**
     * Context values come from args[0] to args[6]; w_poduzece limits both the select and the
     * delete to one company.
     */
    public  String w_poduzece = "0";
    public  String w_nivo     = "0";
    public  String w_skladiste= "0";
    public  String w_trgovina = "0";
    public  String w_godina   = "0";
    public  String w_status   = "0";
    public  String w_operater = "";

    protected JLabel poruka;
    public String werrmsg   = "";
    public JFormattedTextField w_sifplac;
    public JFormattedTextField w_nazplac;
    public JFormattedTextField w_uluprom;
    public JFormattedTextField w_vp;
       
    Ka06p01_3   f1;
    /**
     * List frame that opened this one; it may be null, in which case OK skips the refresh.
     */
    Ka06p01   parent   =   null ;

     /**
      * Expects at least eight arguments: indexes 0 to 6 are context and index 7 is the payment
      * code. Fewer elements throw ArrayIndexOutOfBoundsException.
      */
     public Ka06p01_3(String[] args, Ka06p01 prnt) {      
        super(Fun.Convert("Brisanje vrste plaćanja na blagajni"));
        parent  = prnt;
        f1 = this;
            f1.setSize(550, 240);
            w_poduzece = args[0];
            w_nivo     = args[1];
            w_skladiste= args[2];
            w_trgovina = args[3];
            w_godina   = args[4];
            w_status   = args[5];
            w_operater = args[6];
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

      Fun.center(f1);

 //--------------------------------   
      cijeli_brojevi = NumberFormat.getIntegerInstance();
      // Grouping is off so a code such as 1234 shows as "1234", and the delete statement gets the
      // digits exactly as shown.
      cijeli_brojevi.setGroupingUsed(false);
      w_sifplac         = new JFormattedTextField(cijeli_brojevi);          
      w_nazplac         = new JFormattedTextField();   
      w_uluprom         = new JFormattedTextField(cijeli_brojevi);   
      w_vp              = new JFormattedTextField(cijeli_brojevi);   
      w_sifplac.setValue  (new Integer(0));
      w_nazplac.setValue  (new String (""));
      w_uluprom.setValue  (new Integer(0));
      w_vp.setValue     (new Integer(0));  
   
      //Create the labels  
      JLabel l_sifplac = new JLabel ( Fun.Convert( "[ifra pla}anja : "));        
      JLabel l_nazplac = new JLabel ( Fun.Convert( "Naziv pla}anja : "));        
      JLabel l_uluprom = new JLabel ( Fun.Convert( "Ulazi u promet " ));        
      JLabel l_vp      = new JLabel ( Fun.Convert( "Vp: "));        
      l_sifplac.setLabelFor(w_sifplac);
      l_nazplac.setLabelFor(w_nazplac);
      w_sifplac.setToolTipText(Fun.Convert("[ifra pla}anja")); 
      w_nazplac.setToolTipText(Fun.Convert("Naziv pla}anja")); 
      l_uluprom.setLabelFor(w_uluprom);
      l_vp.setLabelFor(w_vp);
   
      // args[7] is parsed outside any try block, so a non-numeric code throws
      // NumberFormatException from the constructor and no frame is shown.
      w_sifplac.setValue(  new Integer(   Integer.parseInt(args[7])  ));    

      poruka = new JLabel(" ");
      try 
         {
          con = IniXml.getConnection();          
          String sql =  new StringBuilder()
                       .append("select * from tvrplac ")  
                       .append(" where sifplac = ").append(args[7])
                       .append("   and poduzece= ").append(w_poduzece)
                       .toString();
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);
          // If no row matches, the fields keep their defaults and OK stays enabled; a delete would
          // then target the args[7] code and remove nothing.
          if (rs.next() )  
            {   w_nazplac.setValue(( rs.getString("nazplac"))   );
                w_uluprom.setValue(( new Integer(rs.getInt("ulupr"))) ); 
                w_vp.setValue     ( ( new Integer(rs.getInt("vp"))) );
            }     
          else   
             {   
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Vrsta pla}anja misteriozno nestala postoji !! "));   
             }  
          rs.close();
          stmt_read.close();
        }
        catch (Exception sqle) 
        {   
          // On a read failure the fields keep the args[7] code and empty defaults, and OK still
          // deletes by that code.
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }   
      // All four fields are locked, so the frame only shows the row and the delete always uses the
      // code that was loaded.
      w_sifplac.setEditable(false);
      w_nazplac.setEditable(false);
      w_uluprom.setEditable(false);
      w_vp.setEditable(false);
      w_sifplac .setColumns(5);  
      w_nazplac .setColumns(35);  
      w_uluprom .setColumns(1);    
      w_vp      .setColumns(1);

      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      // Red is the default colour; the OK listener switches it to green only after a successful
      // delete.
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
   //----- 
 
    // .... Create a panel that uses GridBagLayout next.
      JPanel textControlsPane = new JPanel();
    //   GridBagLayout =  Mrežasto postavljanje
    // Kreira se  fleksibilni raspored (layout) manager , upravljač, koji postavlja komponente u redove i stupce.
    // E to je moj raspored (layout, upravljač) koji ću ja koristiti .
     GridBagLayout gridbag = new GridBagLayout();
      // setConstraints copies c, so reusing and changing the same object below does not move
      // components placed earlier.
      GridBagConstraints c = new GridBagConstraints();
      textControlsPane.setLayout(gridbag);

     // Column 0 holds the labels, right-aligned toward column 1, where the fields are
     // left-aligned; rows 0 to 3 pair each label with its field.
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

     c.gridwidth = GridBagConstraints.REMAINDER;  // Zadnja komponenta u redu
     c.anchor = GridBagConstraints.CENTER; // Postavlja pozicioniranje objekta.
     c.gridx      = 0;
     // Rows 4 to 13 hold nothing and take no height, so the message sits directly under the last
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
     // A local variable that the OK listener captures so it can disable the button after a delete.
     JButton wok       = new JButton("OK");     
     JButton wcancel = new JButton(Fun.Convert("Clear")); 
     JButton whelp   = new JButton(Fun.Convert("Pomo}")); 
     wok       .setMnemonic(KeyEvent.VK_O); 
     wcancel   .setMnemonic(KeyEvent.VK_C);           
     whelp     .setMnemonic(KeyEvent.VK_H); 
     // The success message and the disabled OK follow only a successful delete. This allows one
     // delete per frame.
     wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             poruka.setText(" ");
                // The delete runs as soon as OK is pressed. A failure leaves OK enabled, so the
                // delete can be tried again.
                if (!del_sifplac()) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Podaci nisu brisani !"));
                    return;
                }
                if(parent != null)   { parent.pomrefresh();   }
                // The darker green sets the success text apart from the red error texts.
                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert("Podaci brisani !"));
                wok.setEnabled(false);  
         }   
     });
     // Clear sets the code to 0 and disables OK, so no delete runs where sifplac = 0.
     wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             clear_data();
             wok.setEnabled(false);
         }
     });
     whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) 
         {
           // With helpDirectory set to "help", the command is the single element
           // "help/Ka06p01_3.pdf"; a failure to run it is only printed.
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
 }  // kraj konstruktora Ka06p01_3
    
  public void actionPerformed(ActionEvent e) {
    }
    // -----------------------------------------------------------------------------
    private boolean clear_data()   
    {   w_sifplac.setValue  (new Integer(0));
        w_nazplac.setValue  (new String (""));
        return true;
    }       
    // -----------------------------------------------------------------------
    private boolean del_sifplac()    
    {
        PreparedStatement stmt = null;
        try {
            con = IniXml.getConnection();
            stmt = con.prepareStatement(new StringBuilder()
                                         .append("delete from tvrplac  ")
                                         .append("  where            ")
                                         .append("    sifplac =  ")
                                         .append(w_sifplac.getText().trim())
                                         .append("   and poduzece= ").append(w_poduzece)
                                         .toString());
            // Any SQL error is caught below and returns false; the caller then shows an error.
            stmt.executeUpdate();   
            return true;
        }
        catch (Exception sqle) {   
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        } 
        finally {
            // Runs on both the success and the failure path; an error while closing is ignored, so
            // the value already being returned stands.
            if (stmt != null) {
                try { stmt.close(); } catch (Exception e) { }
            }
        }
    }    
    /**
     * This is not a JVM entry point, since it takes a second parameter; it builds the frame for
     * the given parent and shows it.
     */
    public static void main(String[] args, Ka06p01 prnt) {
        Ka06p01_3 tf = new Ka06p01_3(args, prnt);
        tf.setVisible(true);
    }
} // Ka06p01_3
