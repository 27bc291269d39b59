/*
 * Confirms and runs a reset of one company's document types. The constructor copies the caller's
 * context from args, loads configuration and a connection through IniXml, and shows three labels
 * that explain the reset. The OK listener calls reset_dok. In one transaction, reset_dok deletes
 * the company's tvrdokum rows and inserts a copy of each tvrdokum_t row under the company key. The
 * listener then shows the result in poruka and asks Mp12p01 to refresh its list.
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Reset vrsta dokumenata: after OK, replaces the company's tvrdokum rows with the standard list
 * from the template table tvrdokum_t (sifdok, nazdok, oj), in one transaction, and refreshes the
 * Mp12p01 list. An empty or missing template leaves the rows as they were.
 */
public class Mp12p01_9 extends JFrame implements ActionListener {
    /**
     * Base name of the help PDF, opened as helpDirectory + "/" + this name + ".pdf".
     */
    public String w_prghelp    = "Mp12p01_9";            // Naziv programa za help
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf   = ""; 
    public String acrobatpath  = "";
    public String pdfDirectory = "";
    public String dbDriver      = "";
    public String dbUrl         = "";
    public String dbUser        = "";
    public String dbPassword    = "";
    public Connection con;
 
    /**
     * Only w_poduzece is used: it appears in the warning text and keys the delete and every
     * insert.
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
       
    Mp12p01_9   f1;
    JButton  wok  = null; 

     /**
      * args[0..6]: poduzece, nivo, skladiste, trgovina, godina, status, operater.
      */
     public Mp12p01_9(String[] args) {      
        super(Fun.Convert("Reset vrsta dokumenata"));
        f1 = this;
            f1.setSize(550, 200);
            // args needs at least seven entries; a shorter array makes the constructor throw
            // before the window exists.
            w_poduzece = args[0];
            w_nivo     = args[1];
            w_skladiste= args[2];
            w_trgovina = args[3];
            w_godina   = args[4];
            w_status   = args[5];
            w_operater = args[6];
 //--------------------------------   
      try {
          // A failure to load configuration is only printed; the option reads and getConnection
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

      // The warning names the company from args[0] as passed, untrimmed.
      JLabel l_opis1 = new JLabel ( Fun.Convert( "Sve vrste dokumenata poduze}a " + w_poduzece + " bit }e obrisane"));        
      JLabel l_opis2 = new JLabel ( Fun.Convert( "i zamijenjene standardnim popisom (tvrdokum_t)."));        
      JLabel l_opis3 = new JLabel ( Fun.Convert( "Za nastavak pritisni OK."));        

      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
   //----- 
 
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      textControlsPane.setLayout(gridbag);

     // The three lines are centered, one per row 0 to 2.
     c.anchor    = GridBagConstraints.CENTER; // Postavlja pozicioniranje objekta
     c.fill      = GridBagConstraints.NONE;
     c.weightx   = 0.0;  
     c.weighty   = 0.0; 
     c.gridx      = 0;
     c.gridy      = 0;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(l_opis1, c);
     textControlsPane.add(l_opis1);
   
     c.gridx      = 0;
     c.gridy      = 1;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(l_opis2, c);
     textControlsPane.add(l_opis2);

     c.gridx      = 0;
     c.gridy      = 2;
     c.gridwidth  = 1;
     c.gridheight = 1;
     gridbag.setConstraints(l_opis3, c);
     textControlsPane.add(l_opis3);

     c.gridwidth = GridBagConstraints.REMAINDER;  // Zadnja komponenta u redu
     c.anchor = GridBagConstraints.CENTER; // Postavlja pozicioniranje objekta.
     c.gridx      = 0;
     // Row 14 puts the message below the text; GridBagLayout gives the empty rows between no
     // height.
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
     wok             = new JButton("OK");     
     JButton whelp   = new JButton(Fun.Convert("Pomo}")); 
     wok       .setMnemonic(KeyEvent.VK_O); 
     whelp     .setMnemonic(KeyEvent.VK_H); 
     // One reset per window: OK is disabled after a successful run.
     wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             poruka.setText(" ");
                // On failure reset_dok has already rolled back and shown an error dialog; the
                // button stays enabled so the reset can be tried again, and poruka stays blank.
                if (reset_dok()) {
                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert("Reset zavr{en !"));
                    wok.setEnabled(false);  
                }
                // Refresh runs after both outcomes, so the list shows either the new rows or the
                // unchanged old ones.
                Mp12p01.pomrefresh();
         }   
     });
     whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) 
         {
           // Single-element command for Fun.run, e.g. <helpDirectory>/Mp12p01_9.pdf; launch errors
           // are only printed.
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
 }  // kraj konstruktora Mp12p01_9
    
  public void actionPerformed(ActionEvent e) {
    }
    // -----------------------------------------------------------------------
    // RESET U TRANSAKCIJI: delete the company's rows, copy the template rows in; commit only if
    // at least one template row was copied, otherwise roll back.
    private boolean reset_dok()    
    {
        try {
            con = IniXml.getConnection();
            // With autocommit off the delete and all inserts form one unit, so the deleted rows
            // can still be restored by rollback until commit.
            con.setAutoCommit(false);
            PreparedStatement stmt = con.prepareStatement(
                                         "delete from tvrdokum where poduzece = ?");
            // A non-numeric w_poduzece throws here, and the catch rolls back before anything is
            // committed.
            stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt.executeUpdate();   
            stmt.close();     

            PreparedStatement stmt_read = con.prepareStatement(
                                         "select sifdok, nazdok, oj from tvrdokum_t order by sifdok");
            PreparedStatement stmt_ins = null;
            int broj = 0;
            // The finally closes both statements whether the copy loop ends or throws; stmt_ins is
            // null-checked because prepareStatement can fail before it is set.
            try {
            stmt_ins = con.prepareStatement(
                                         "insert into tvrdokum ( poduzece, sifdok, nazdok, oj ) values (?,?,?,?)");
            ResultSet rs = stmt_read.executeQuery();
            while (rs.next()) {
                // Each template row gets this company's key, e.g. template row (5, name, 1) for
                // company 3 is inserted as (3, 5, name, 1); a failing insert throws and rolls back
                // the whole reset, delete included.
                stmt_ins.setInt(1, Integer.parseInt(w_poduzece.trim()));
                stmt_ins.setInt(2, Fun.myGetInt(rs, "sifdok"));
                stmt_ins.setString(3, Fun.myGetString(rs, "nazdok").trim());
                stmt_ins.setInt(4, Fun.myGetInt(rs, "oj"));
                stmt_ins.executeUpdate();
                // broj counts copied rows and is checked after the loop.
                broj++;
            }
            rs.close();
            } finally {
            stmt_read.close();
            if (stmt_ins != null) stmt_ins.close();
            }
            // Throwing sends an empty template through the same rollback path as an SQL error, so
            // the delete above is undone.
            if (broj == 0) throw new Exception(Fun.Convert("Nema standardnih vrsta dokumenata (tvrdokum_t) !"));
            con.commit();
            // Autocommit is switched back on after the commit, so later statements on this
            // connection commit on their own.
            con.setAutoCommit(true);
            return true;
        }
        catch (Exception sqle) {   
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            try {
                // Errors during rollback or the dialog are swallowed, so the method still returns
                // false.
                con = IniXml.getConnection();
                con.rollback();
                con.setAutoCommit(true);
                System.out.println("rollback");
                // The dialog shows the exception text, e.g. the empty-template message raised
                // above.
                Fun.ErrDialog( null, sqle.getLocalizedMessage() );
            } catch ( Exception e1 ) {
            }
            return false;
        } 
    }    
    /**
     * Called from the Reset button of Mp12p01 with the context in args[0..6].
     */
    public static void main(String[] args) {
        Mp12p01_9 tf = new Mp12p01_9(args);
        tf.setVisible(true);
    }
} // Mp12p01_9
