/*
 * Edits one existing tvrdokum row, the one with the company in args[0] and the code in args[7].
 * The constructor reads that row once to fill the name and oj fields and leaves the code field
 * read-only. OK runs ctrl_dok on the name, then upd_dok writes name and oj back under the same
 * code and company. After a successful update the Mp12p01 list is refreshed through its static
 * pomrefresh, and this window sends no further updates. Errors appear in poruka and are printed to
 * the console.
 */
package hr.obradex.mpvp.mp12p01;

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
 * Mijenjanje vrste dokumenta: changes name and oj of one tvrdokum row (company args[0],
 * code args[7]) and then refreshes the Mp12p01 list.
 */
public class Mp12p01_2 extends JFrame implements ActionListener {
    private NumberFormat cijeli_brojevi;
    public String w_prghelp   = "Mp12p01_2";            // Naziv programa za help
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
     * Reassigned from IniXml.getConnection() in the constructor before the initial read, and again
     * in upd_dok.
     */
    public Connection con;
    /**
     * Of these context values, the queries use w_poduzece, trimming it and parsing it as an int.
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
    public JFormattedTextField w_sifdok;
    public JFormattedTextField w_nazdok;
    public JFormattedTextField w_oj;
    Mp12p01_2   f1;
    /**
     * Kept as a field so the OK listener can disable its own button after a successful update.
     */
    JButton  wok  = null; 
    /**
     * Expects args[0..6] in the order copied below and the document type code in args[7].
     */
    public Mp12p01_2(String[] args) {      
        // args needs at least eight entries; fewer throw ArrayIndexOutOfBoundsException before the
        // window exists.
        super(Fun.Convert("Mijenjanje vrste dokumenta"));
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
          // Must run before opcije and getConnection below; a failure is printed and construction
          // continues.
          IniXml.IniXml(); 
          }
          catch (Exception ep) 
          { ep.printStackTrace(); 
          }   
      helpDirectory       = IniXml.opcije.get("helpDirectory"      , "pero");
      databaseDirectory   = IniXml.opcije.get("databaseDirectory"  , "pero");  
      pdfDirectory        = IniXml.opcije.get("pdfDirectory"       , "pero");  
      acrobatpath         = IniXml.opcije.get("acrobatpath"        , "pero");  
      con = IniXml.getConnection();
//--------------------------------
      f1.addWindowListener(new WindowAdapter() {
      // Empty handler, so closing keeps the JFrame default of hiding the window.
      public void windowClosing (WindowEvent e)
      { 
      }   
      });
//--------------------------------   
      cijeli_brojevi = NumberFormat.getIntegerInstance();
      // Grouping is off, so the code and oj texts are plain digits that upd_dok can parse with
      // Integer.parseInt.
      cijeli_brojevi.setGroupingUsed(false);
      w_sifdok         = new JFormattedTextField(cijeli_brojevi);          
      w_nazdok         = new JFormattedTextField();   
      w_oj           = new JFormattedTextField(cijeli_brojevi);   
      w_sifdok.setValue  (new Integer(0));
      w_nazdok.setValue  (new String (""));
      w_oj.setValue    (new Integer(0));
   
      //Create the labels  
        JLabel l_sifdok = new JLabel ( Fun.Convert( "[ifra dokumenta : "));        
        JLabel l_nazdok = new JLabel ( Fun.Convert( "Naziv dokumenta : "));        
        JLabel l_oj   = new JLabel ( Fun.Convert( "Oj : " ));        
        
    //  Associate the labels with the components. 
      l_sifdok  .setLabelFor(w_sifdok);
      l_nazdok  .setLabelFor(w_nazdok);
      l_oj    .setLabelFor(w_oj);
      w_sifdok  .setToolTipText(Fun.Convert("[ifra dokumenta")); 
      w_nazdok  .setToolTipText(Fun.Convert("Naziv dokumenta")); 
      w_oj    .setToolTipText(Fun.Convert("1 - broja~ se vodi po trgovini, 0 - zajedni~ki broja~")); 
      // args[7] is parsed here, outside the try below, so a non-numeric code makes the constructor
      // throw, and main does not catch it.
      w_sifdok.setValue (  new Integer(   Integer.parseInt(args[7].trim())  ));

      // Created before its styling because the read below may already write an error into it.
      poruka = new JLabel(" ");
 
      PreparedStatement stmt_read = null;
      try {

          con = IniXml.getConnection();
          stmt_read = con.prepareStatement(
                       "select * from tvrdokum where sifdok = ? and poduzece = ?");
          stmt_read.setInt(1, Integer.parseInt(args[7].trim()));
          stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
          ResultSet rs = stmt_read.executeQuery();
          // When the row is found, its trimmed name and its oj fill the fields. When it is not
          // found, the fields keep an empty name and 0, and only a red message is shown.
          if (rs.next() )  {
             w_nazdok.setValue( Fun.myGetString(rs, "nazdok").trim() );
             w_oj.setValue  ( new Integer(Fun.myGetInt(rs, "oj")) ); 
          }     
          else   
          {   
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Vrsta dokumenta misteriozno nestala !! "));   
          }  
          rs.close();
      }
      catch (Exception sqle) {   
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          poruka.setText(Fun.Convert("Gre{ka kod ~itanja vrste dokumenta: ") + sqle.getMessage());
          // On a read error the name and oj fields are disabled. The name stays empty, so OK then
          // stops at ctrl_dok's required-name check and no update is sent.
          w_nazdok.setEnabled(false);
          w_oj.setEnabled(false);
          }
      finally {
          // Closing errors are ignored; on the normal path the result set was already closed
          // inside the try.
          try { if (stmt_read != null) stmt_read.close(); } catch (Exception ec) { }
      }
      // The code is the key of the row being updated, so it is shown but not editable.
      w_sifdok.setEditable(false);
      w_sifdok .setColumns(5);  
      w_nazdok .setColumns(35);  
      w_oj   .setColumns(5);       

      // Any text the read wrote stays; only alignment, colour and border are applied here.
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
   //----- 
 
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      textControlsPane.setLayout(gridbag);

     c.anchor    = GridBagConstraints.EAST; // Postavlja pozicioniranje objekta
     c.fill      = GridBagConstraints.NONE;
     c.weightx   = 0.0;  
     c.weighty   = 0.0; 
     c.gridx      = 0;
     c.gridy      = 0;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(l_sifdok, c);
     textControlsPane.add(l_sifdok);
   
     c.gridx      = 0;
     c.gridy      = 1;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(l_nazdok, c);
     textControlsPane.add(l_nazdok);
  
     c.gridx      = 0;
     c.gridy      = 2;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(l_oj, c);
     textControlsPane.add(l_oj); 

     //   Postavljanje podataka u prozor
          c.anchor    = GridBagConstraints.WEST;// Postavlja pozicioniranje objekta    
     c.gridx      = 1;
     c.gridy      = 0;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifdok, c);
     textControlsPane.add(w_sifdok);        

     c.gridx      = 1;
     c.gridy      = 1;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_nazdok, c);
     textControlsPane.add(w_nazdok);   

     c.gridx      = 1;
     c.gridy      = 2;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_oj, c);
     textControlsPane.add(w_oj); 

     c.gridwidth = GridBagConstraints.REMAINDER;  // Zadnja komponenta u redu
     c.anchor = GridBagConstraints.CENTER; // Postavlja pozicioniranje objekta.
     c.gridx      = 0;
     // Row 14 leaves rows 3 to 13 empty. GridBagLayout gives empty rows no height, so the message
     // sits right below the oj row.
     c.gridy      = 14;

     gridbag.setConstraints(poruka, c);
     textControlsPane.add(poruka);  // poruka
     textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));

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
     // OK: check, update, refresh the list, then lock the name and OK so the same edit is not
     // sent twice.
     wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             // Clears the previous message before this attempt.
             poruka.setText(" ");
             if (  ctrl_dok() )
            {   
                // upd_dok returns false only on an exception. A generic red message is then shown,
                // and the detail goes only to the console.
                if (upd_dok()) {
                    poruka.setForeground(Color.green.darker());
                    poruka.setText("Podaci promijenjeni");
                    Mp12p01.pomrefresh();
                    // OK is the only control here that sends an update, so after this a new edit
                    // needs a new window opened from Mp12p01.
                    w_nazdok.setEnabled(false);
                    wok.setEnabled(false);  
                } else {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Gre{ka kod promjene podataka"));
                }
            }  
         }   
     });
     // Clear empties the name only; the code stays, because it is the row being changed.
     wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             // Empties only the name; the code stays because it is the key of the row.
             clear_data();
         }
     });
     whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) 
         {
           // Opens helpDirectory/Mp12p01_2.pdf through Fun.run; a failure is only printed.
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
  }  // kraj konstruktora Mp12p01_2
    
  /**
   * Required by the ActionListener interface the frame implements; the buttons use their own
   * anonymous listeners.
   */
  public void actionPerformed(ActionEvent e) {
    }
    // -----------------------------------------------------------------------------
    private boolean clear_data()   
    {   w_nazdok.setValue  (new String (""));
        return true;
    }       
    // -----------------------------------------------------------------------------
    private boolean ctrl_dok()   
    {   
        // The name is required, up to 40 characters.
        if ( w_nazdok.getText().trim().length() == 0 )
        {   w_nazdok.requestFocus();
            // Only the name is validated. oj is not checked here, so non-numeric oj text is caught
            // only when upd_dok parses it.
            poruka.setText( Fun.Convert("Naziv dokumenta je obavezan"));
            return false;  
        }
        if ( w_nazdok.getText().trim().length() > 40 )
        {   w_nazdok.requestFocus();
            poruka.setText( Fun.Convert("Naziv dokumenta smije biti dug najvi{e 40 znakova"));
            return false;  
        }
        return true;
    }    
    // -----------------------------------------------------------------------
    private boolean upd_dok()    
    {
        try {
            con = IniXml.getConnection();
            // The WHERE clause uses the same code and company the constructor read, so the row
            // loaded at start is the one changed; nazdok and oj are the only columns written.
            PreparedStatement stmt = con.prepareStatement(new StringBuilder()
                                         .append("update tvrdokum ")
                                         .append(" set nazdok =  ?, ")
                                         .append("      oj     =  ?  ")
                                         .append("  where sifdok = ? ")
                                         .append("    and poduzece = ? ")
                                         .toString());
            // Parameters follow the placeholder order: name, oj, code, company. Example: oj text
            // 1, code 12 and company 3 write the trimmed name and 1 into the row with sifdok 12
            // and poduzece 3.
            stmt.setString( 1,  w_nazdok.getText().trim()               );
            stmt.setInt   ( 2,  Integer.parseInt(  w_oj.getText().trim() ));
            stmt.setInt   ( 3,  Integer.parseInt(  w_sifdok.getText().trim())  );
            stmt.setInt   ( 4,  Integer.parseInt(  w_poduzece.trim())  );
            // The affected row count is not checked, so true means the statement ran, even when no
            // row matched, as after a read that found none.
            stmt.executeUpdate();   
            stmt.close();     
            return true;
        }
        catch (Exception sqle) {   
            // Any exception, including one from a non-numeric oj, is printed and turned into
            // false; the OK listener then shows its generic error.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        } 
    }    
    /**
     * Called from Mp12p01 with the selected code in args[7].
     */
    public static void main(String[] args) {
        // Not wrapped in try, so a constructor failure, such as a missing or non-numeric args[7],
        // propagates out of main.
        Mp12p01_2 tf = new Mp12p01_2(args);
        tf.setVisible(true);
    }
} // Mp12p01_2
