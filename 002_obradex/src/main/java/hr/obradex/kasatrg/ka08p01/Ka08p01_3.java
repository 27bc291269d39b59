/*
 * Shows one trobgrup row, picked by company and goods group code, in a window that cannot be
 * edited, and deletes that row when OK is pressed. The constructor copies the launch arguments
 * into the w_ fields and reads the settings through IniXml. It then selects the row and fills four
 * formatted fields, or shows a red message when no row matches. The OK listener calls del_rogr,
 * which gets a connection again and deletes by the code read back from w_sifrogr and the company
 * in w_poduzece. Only after a real delete does it refresh the Ka08p01 list through the static
 * pomrefresh and disable OK, while the help button hands a PDF path to Fun.run.
 */
package hr.obradex.kasatrg.ka08p01;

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
import java.text.DecimalFormat;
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
 * Brisanje robne grupe: shows one trobgrup row (company args[0], code args[7]) read-only, deletes
 * it on OK and refreshes the Ka08p01 list.
 */
public class Ka08p01_3 extends JFrame implements ActionListener {
    /**
     * Integer format without grouping separators, shared by the code and group fields, so getText
     * returns plain digits that Integer.parseInt in del_rogr can read back; with grouping on, a
     * code such as 1234 could be shown with a separator and fail to parse.
     */
    private NumberFormat cijeli_brojevi;
    /**
     * Shows the discount with two decimals, so a stored 7.5 appears as 7.50, with the decimal
     * separator of the default locale.
     */
    private DecimalFormat f_rabat;
 
    /**
     * Joined with helpDirectory and ".pdf" to make the file the help button opens.
     */
    public String w_prghelp    = "Ka08p01_3";            // Naziv programa za help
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
     * Reassigned from IniXml.getConnection before each query, here and in every del_rogr call, so
     * each use takes whatever connection that call returns.
     */
    public Connection con;
 
    /**
     * Filled from args[0] to args[6]; w_poduzece is the company key that both the select and the
     * delete parse to int.
     */
    public  String w_poduzece = "0";
    public  String w_nivo     = "0";
    public  String w_skladiste= "0";
    public  String w_trgovina = "0";
    public  String w_godina   = "0";
    public  String w_status   = "0";
    public  String w_operater = "";

    /**
     * Status line under the form: red when the row is missing or a delete fails, dark green after
     * a successful delete; a single space keeps its height while it is empty.
     */
    protected JLabel poruka;
    public String werrmsg   = "";
    /**
     * w_sifrogr holds the code that del_rogr deletes by, read back through getText; the other
     * three fields are for display only.
     */
    public JFormattedTextField w_sifrogr;
    public JFormattedTextField w_nazrogr;
    public JFormattedTextField w_sifgr;
    public JFormattedTextField w_rabat;
       
    Ka08p01_3   f1;
    /**
     * Kept in a field so the OK listener can disable the button after a delete.
     */
    JButton  wok  = null; 

     /**
      * Same argument layout as the edit frame: args[0..6] are copied into the w_ fields and
      * args[7] is the goods group code to delete.
      */
     public Ka08p01_3(String[] args) {      
        // args needs at least eight elements; a shorter array throws
        // ArrayIndexOutOfBoundsException here in the constructor, before any window is shown.
        super(Fun.Convert("Brisanje robne grupe na blagajni"));
        f1 = this;
            f1.setSize(600, 240);
            w_poduzece = args[0];
            w_nivo     = args[1];
            w_skladiste= args[2];
            w_trgovina = args[3];
            w_godina   = args[4];
            w_status   = args[5];
            w_operater = args[6];
 //--------------------------------   
      try {
          // A failure to load the settings is only printed, and the option reads and getConnection
          // below still run.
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
      public void windowClosing (WindowEvent e)
      { 
      }  
      });

 //--------------------------------   
      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);
      f_rabat = new DecimalFormat("##0.00");
      w_sifrogr         = new JFormattedTextField(cijeli_brojevi);          
      w_nazrogr         = new JFormattedTextField();   
      w_sifgr           = new JFormattedTextField(cijeli_brojevi);   
      w_rabat           = new JFormattedTextField(f_rabat);   
      // Starting values give each formatter a value of the type it works with before the row is
      // loaded.
      w_sifrogr.setValue  (new Integer(0));
      w_nazrogr.setValue  (new String (""));
      w_sifgr.setValue    (new Integer(0));
      w_rabat.setValue    (new Double(0));  
   
      //Create the labels  
      JLabel l_sifrogr = new JLabel ( Fun.Convert( "[ifra robne grupe : "));        
      JLabel l_nazrogr = new JLabel ( Fun.Convert( "Naziv robne grupe : "));        
      JLabel l_sifgr   = new JLabel ( Fun.Convert( "Grupa : " ));        
      JLabel l_rabat   = new JLabel ( Fun.Convert( "Rabat % : "));        
      l_sifrogr.setLabelFor(w_sifrogr);
      l_nazrogr.setLabelFor(w_nazrogr);
      l_sifgr.setLabelFor(w_sifgr);
      l_rabat.setLabelFor(w_rabat);
      w_sifrogr.setToolTipText(Fun.Convert("[ifra robne grupe")); 
      w_nazrogr.setToolTipText(Fun.Convert("Naziv robne grupe")); 
   
      // Parsed outside any try, so a blank or non-numeric args[7] throws NumberFormatException
      // from the constructor and no window appears; surrounding spaces are allowed because of
      // trim.
      w_sifrogr.setValue(  new Integer(   Integer.parseInt(args[7].trim())  ));    

      poruka = new JLabel(" ");
      try 
         {
          // A parse failure or SQL error in this block is only printed, leaving the defaults
          // (empty name, group 0, rabat 0.00) beside the code that was passed in.
          con = IniXml.getConnection();          
          // Loads the row only for display; the delete uses the same code and company key.
          PreparedStatement stmt_read = con.prepareStatement(
                       "select * from trobgrup where sifrogr = ? and poduzece = ?");
          stmt_read.setInt(1, Integer.parseInt(args[7].trim()));
          stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
          ResultSet rs = stmt_read.executeQuery();
          // Only the first matching row is read. With none, the red message appears but OK stays
          // enabled, and pressing it gives the same message because del_rogr deletes zero rows.
          if (rs.next() )  
            {   w_nazrogr.setValue( Fun.myGetString(rs, "nazrogr").trim() );
                w_sifgr.setValue  ( new Integer(Fun.myGetInt(rs, "sifgr")) ); 
                w_rabat.setValue  ( new Double(Fun.myGetDouble(rs, "rabat")) );
            }     
          else   
             {   
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Robna grupa misteriozno nestala !! "));   
             }  
          rs.close();
          stmt_read.close();
        }
        catch (Exception sqle) 
        {   
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }   
      // The whole form is read-only; it only shows which row will be deleted.
      w_sifrogr.setEditable(false);
      w_nazrogr.setEditable(false);
      w_sifgr.setEditable(false);
      w_rabat.setEditable(false);
      // Preferred widths in characters: 5 for the codes, 35 for the name, 6 for the rate.
      w_sifrogr .setColumns(5);  
      w_nazrogr .setColumns(35);  
      w_sifgr   .setColumns(5);    
      w_rabat   .setColumns(6);

      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      // Red is the default colour; the OK listener switches to dark green only after a successful
      // delete.
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
   //----- 
 
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      textControlsPane.setLayout(gridbag);

     // Labels go in column 0, right-aligned, and fields in column 1, left-aligned, in rows 0 to 3
     // in matching order; c is reused, so each block sets only the values that change.
     c.anchor    = GridBagConstraints.EAST; // Postavlja pozicioniranje objekta
     c.fill      = GridBagConstraints.NONE;
     c.weightx   = 0.0;  
     c.weighty   = 0.0; 
     c.gridx      = 0;
     c.gridy      = 0;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(l_sifrogr, c);
     textControlsPane.add(l_sifrogr);
   
     c.gridx      = 0;
     c.gridy      = 1;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(l_nazrogr, c);
     textControlsPane.add(l_nazrogr);
  
     c.gridx      = 0;
     c.gridy      = 2;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(l_sifgr, c);
     textControlsPane.add(l_sifgr); 

     c.gridx      = 0;
     c.gridy      = 3;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(l_rabat, c);
     textControlsPane.add(l_rabat);  
   
     //   Postavljanje podataka u prozor
     c.anchor    = GridBagConstraints.WEST;// Postavlja pozicioniranje objekta    
     c.gridx      = 1;
     c.gridy      = 0;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifrogr, c);
     textControlsPane.add(w_sifrogr);        

     c.gridx      = 1;
     c.gridy      = 1;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_nazrogr, c);
     textControlsPane.add(w_nazrogr);   

     c.gridx      = 1;
     c.gridy      = 2;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifgr, c);
     textControlsPane.add(w_sifgr); 

     c.gridx      = 1;
     c.gridy      = 3;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_rabat, c);
     textControlsPane.add(w_rabat); 

     // gridy 14 only places the message below the four rows: empty grid rows take no height, so it
     // sits right under the rabat row and spans both columns through REMAINDER.
     c.gridwidth = GridBagConstraints.REMAINDER;  // Zadnja komponenta u redu
     c.anchor = GridBagConstraints.CENTER; // Postavlja pozicioniranje objekta.
     c.gridx      = 0;
     c.gridy      = 14;

     gridbag.setConstraints(poruka, c);
     textControlsPane.add(poruka);  // poruka
     textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));

     // Stacks the form panel vertically inside the window.
     JPanel leftPane = new JPanel();
     BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS) ; 
     leftPane.setLayout(leftBox);
     leftPane.add(textControlsPane);
  //  Red za botune
     JPanel p = new JPanel();  
     wok             = new JButton("OK");     
     JButton whelp   = new JButton(Fun.Convert("Pomo}")); 
     wok       .setMnemonic(KeyEvent.VK_O); 
     whelp     .setMnemonic(KeyEvent.VK_H); 
     // One delete per window: OK is disabled after a successful delete.
     wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             // Cleared before each attempt, so any failure text comes from this attempt alone.
             poruka.setText(" ");
                if (del_rogr()) {
                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert("Podaci brisani !"));
                    // Runs only after a real delete, so the list is reloaded only when it has
                    // changed.
                    Ka08p01.pomrefresh();
                    wok.setEnabled(false);  
                }
         }   
     });
     whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) 
         {
           // The path is helpDirectory + "/" + w_prghelp + ".pdf"; a helpDirectory of /help gives
           // /help/Ka08p01_3.pdf, passed to Fun.run as a one-element command array.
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
     p.add(whelp);              // botun za pomoć
     // Lays out OK and help side by side, left to right.
     BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
     p.setLayout(leftBox1);
   // Glavna linija ili glavna površina 
     JPanel contentPane = new JPanel();               // osnovna panela 
     // Puts the form above the button row.
     BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS) ; 
     contentPane.setLayout(box);
     contentPane.add(leftPane); // leftpane sadrži text
     contentPane.add(p);// botoni
     setContentPane(contentPane);

     //Center the window
     Fun.center(this);
 }  // kraj konstruktora Ka08p01_3
    
  public void actionPerformed(ActionEvent e) {
    }
    // -----------------------------------------------------------------------
    private boolean del_rogr()    
    {
        // Returns true only when executeUpdate reports at least one deleted row. Zero rows
        // (already gone) and any exception both set a red message and return false, so the caller
        // refreshes the list and disables OK only after a real delete.
        PreparedStatement stmt = null;
        try {
            con = IniXml.getConnection();
            stmt = con.prepareStatement(
                                         "delete from trobgrup where sifrogr = ? and poduzece = ?");
            // The code comes back from the displayed text, which the grouping-free integer format
            // keeps as plain digits, for example 42.
            stmt.setInt(1, Integer.parseInt(w_sifrogr.getText().trim()));
            stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
            int brisano = stmt.executeUpdate();   
            if (brisano == 0) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Robna grupa misteriozno nestala !! "));
                return false;
            }
            return true;
        }
        catch (Exception sqle) {   
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            // String.valueOf turns a null exception message into the text null instead of passing
            // null to the label.
            poruka.setText(String.valueOf(sqle.getMessage()));
            return false;
        } 
        finally {
            // Runs on every path, including the early return false; a failure to close is ignored
            // so it cannot change the result.
            try { if (stmt != null) stmt.close(); } catch (Exception ce) { }
        }
    }    
    /**
     * Called from Ka08p01 with the selected code in args[7].
     */
    public static void main(String[] args) {
        // Builds and shows the window; a short or invalid args array fails in the constructor
        // before setVisible.
        Ka08p01_3 tf = new Ka08p01_3(args);
        tf.setVisible(true);
    }
} // Ka08p01_3
