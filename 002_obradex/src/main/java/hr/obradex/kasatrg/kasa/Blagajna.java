/*
 * Shows a user login window for a cash-register program and, when the name and password match a
 * row in k_tauthor, opens BlagajnaMenu in its place. main sets the look and feel, splash screen,
 * Croatian locale and Enter-as-next-field focus keys, runs a database upgrade, then builds the
 * frame and deletes PDF files from the configured directory. The constructor takes the company and
 * status from the arguments, loads options and a connection through IniXml, and calls read_chk
 * before laying out the form, because w_cauthor from tchk decides whether the user name is typed
 * into a plain field or into K_Tauthor_Combo. The OK button, also fired when focus leaves the
 * password field, validates the name, queries the user and hands seven values to BlagajnaMenu.
 * Closing the window sends SHUTDOWN to an HSQLDB database when that driver is configured, then
 * exits the process.
 */
package hr.obradex.kasatrg.kasa;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tauthor_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.SelectingKeyboardFocusManager;
import hr.obradex.util.SplashWindow;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.text.MaskFormatter;

public class Blagajna extends MyJFrame  /* forma login*/
    implements ActionListener  {

  private NumberFormat cijeli_brojevi;
  public    String w_prghelp = "Blue";  
  public    String w_poduzece = "0";
  public    String w_godina = "0";
  public    String w_status = "0";
  public    String w_nivo = "0";
  public    String w_skladiste = "0";
  public    String w_trgovina = "0";
  public    String w_operater = "";
  public    String helpDirectory = "";
  public    String databaseDirectory = "";
  public    String sNameOfPdf = "";
  public    String acrobatpath = "";
  public    String pdfDirectory = "";
  public    String dbDriver = "";
  public    String dbUrl = "";
  public    String dbUser = "";
  public    String dbPassword = "";

  /**
   * Shared by read_chk, the OK handler and the window-closing handler; read_chk assigns it again
   * from IniXml.getConnection().
   */
  public Connection con;

  private    MyJFrame frame ;

  protected JLabel    poruka;
  public String werrmsg = "";

  public JFormattedTextField w_korisnik;
  public JPasswordField w_password;
  public K_Tauthor_Combo Cauthor;
  public  int w_mjenjanje = 0;
  /**
   * Set by read_chk from tchk column 5; 0 puts the plain w_korisnik field on the form, any other
   * value puts Cauthor there.
   */
  public int w_cauthor= 0;

  public Blagajna(String param[]) throws ParseException {

    super();
    setTitle("Blue Merlin Information Systems Poreč");
    frame = this;

    // param must hold at least three entries: index 0 is the company and index 2 the status, while
    // index 1 is not read here.
    this.w_poduzece = param[0];
    System.setProperty("blueiis.poduzece", w_poduzece);

    Calendar calendar = new GregorianCalendar();
    Date trialTime = new Date();
    calendar.setTime(trialTime);
    // The working year is always the current calendar year, not an argument; it is later passed to
    // the menu as wparm[4].
    this.w_godina = String.valueOf(calendar.get(Calendar.YEAR));
    this.w_status = param[2];

    frame.setSize(500, 200);

    Fun.center(frame);
    JFrame.setDefaultLookAndFeelDecorated(true);

    try{
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    // Of these options, this file itself uses only dbDriver (in the close handler) and
    // pdfDirectory (in main).
    helpDirectory = IniXml.opcije.get("helpDirectory","mujo");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","mujo");
    acrobatpath = IniXml.opcije.get("acrobatpath","mujo");
    dbDriver = IniXml.opcije.get("dbDriver","mujo");
    dbUrl = IniXml.opcije.get("dbUrl","mujo");
    dbUser = IniXml.opcije.get("dbUser","mujo");
    dbPassword = IniXml.opcije.get("dbPassword","mujo");


    con = IniXml.getConnection();
    // Must run before the layout below, since the branch on w_cauthor picks which user-name
    // component is added.
    read_chk();

    addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e){
        System.out.println("Unos lozinke izlazzzz");
        try{
          // indexOf must be greater than 0, so the match cannot start at the first character; a
          // driver name such as "org.hsqldb.jdbc.JDBCDriver" gives 4 and sends the SHUTDOWN
          // statement, whose errors are ignored before exit.
          if ( dbDriver.indexOf("hsqldb") > 0 ) {
            try{
              Statement stmt = con.createStatement();
              stmt.executeQuery("SHUTDOWN SQL");
            }
            catch(Exception e1){
            }
          }
        }
        catch (Exception sqle ) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        } // catch
        System.exit(0);
      }
    });

    this.cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false) ;

    // A mask of twenty '*' characters accepts any character in each of twenty positions, so unused
    // positions are filled with the placeholder; this is why the name is always trimmed before it
    // is checked or queried.
    MaskFormatter mf_naziv  = new MaskFormatter("********************");
    this.w_korisnik  =  new JFormattedTextField(mf_naziv);
    this.w_password  = new JPasswordField( 20);
    this.Cauthor = new K_Tauthor_Combo(w_korisnik, 15, w_poduzece );

    w_password.setEchoChar('#');

    JLabel w_korisnikLabel = new JLabel(Fun.Convert("Korisni~ko ime : "));
    JLabel w_passwordLabel = new JLabel("Lozinka        : ");

    w_korisnikLabel.setLabelFor(w_korisnik);
    w_passwordLabel.setLabelFor(w_password);
    w_korisnik.setToolTipText("Unosi se ime korisnika");
    w_password.setToolTipText("Unosi se lozinka");

    // keyboard alternatives: the mnemonic moves the focus to the labelled field
    w_korisnikLabel.setDisplayedMnemonic('O');
    w_passwordLabel.setDisplayedMnemonic('D');
    w_korisnik.setColumns(20);
    w_password.setColumns(20);

    this.poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.EAST ;
    c.fill = GridBagConstraints.NONE; //reset to default
    c.weightx = 0.0; //reset to default
    c.weighty = 0.0 ;
    c.gridx = 0;
    c.gridy = 0 ;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_korisnikLabel, c);
    textControlsPane.add(w_korisnikLabel);


    c.gridx = 0;
    c.gridy = 1 ;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_passwordLabel, c);
    textControlsPane.add(w_passwordLabel);

    c.anchor = GridBagConstraints.WEST ;

    // read_chk inserts a default row with value 1 when none exists, so on a fresh database the
    // combo is shown.
    if (w_cauthor==0) {
      c.gridx = 1;
      c.gridy = 0 ;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_korisnik, c);
      textControlsPane.add(w_korisnik);
    } else {
      c.gridx = 1;
      c.gridy = 0 ;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Cauthor, c);
      textControlsPane.add(Cauthor);
    }


    c.gridx = 1;
    c.gridy = 1 ;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_password, c);
    textControlsPane.add(w_password);

    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER ;
    c.gridx = 0;
    c.gridy = 4 ;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    // titled border around the login fields
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                 BorderFactory.createTitledBorder(" Prijava korisnika"),
                                 BorderFactory.createEmptyBorder(5,5,5,5)));



    final JPanel leftPane = new JPanel();

    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);


    JPanel p = new JPanel();

    final  JButton wok = new JButton("OK");
    JButton wcancel = new JButton("Clear");
    JButton wexit = new JButton("Exit");

    wok.setMnemonic('O');
    wexit.setMnemonic('X');

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        if ( ctrl_korisnik() )  { System.out.println("sve je ok");  } else { return; } ;

        try{
          String pass = new  String (w_password.getPassword());
          // Both the stored name and the stored password are trimmed, and a NULL password counts
          // as an empty string, so such a user logs in with an empty password field; a wrong
          // password and an unknown name both yield no row.
          String sql = "select * from k_tauthor  where trim(' ' from kor_ime)  = ? and "+
                            "       coalesce(trim(' ' from pass), '') = ? and "+
                            "       poduzece =  "+w_poduzece ;


          PreparedStatement stmt_read = con.prepareStatement(sql);
          try {
          stmt_read.setString(1, w_korisnik.getText().trim());
          stmt_read.setString(2, pass.trim());
          ResultSet rs = stmt_read.executeQuery();
          if (rs.next()) {
            // Columns 5, 6 and 7 are read by position, so the column order of k_tauthor determines
            // the level, warehouse and shop values.
            w_nivo = rs.getString(5);
            w_skladiste = rs.getString(6);
            w_trgovina = rs.getString(7);
            try{
              // BlagajnaMenu receives, in order: company, level, warehouse, shop, year, status and
              // the trimmed user name.
              String[] wparm = {"","","","","","","" };
              wparm[0] = w_poduzece;
              wparm[1] = w_nivo;
              wparm[2] = w_skladiste;
              wparm[3] = w_trgovina;
              wparm[4] = w_godina;
              wparm[5] = w_status;
              wparm[6] = w_korisnik.getText().trim();

              BlagajnaMenu menu = new BlagajnaMenu(wparm);
              menu.setVisible(true);

              // dispose does not raise windowClosing, so the exit handler above does not run and
              // the program continues in the menu.
              frame.setVisible(false) ;
              frame.dispose() ;
            }
            catch (Exception ep) {
              ep.printStackTrace();
            }
          } else {
            System.out.println("nema korisnika");
            w_korisnik.requestFocus();
            poruka.setText(Fun.Convert("Korisnik ne postoji !")) ;
          }
          rs.close();
          } finally {
          // The finally closes the statement even when the query throws; the exception is then
          // printed by the outer catch.
          stmt_read.close();
          }
        } catch (Exception sqle ) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        } // catch
      } // actionPerformed
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });

    wexit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });

    p.add(wok);
    p.add(wexit);
    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    // leaving the password field triggers the login
    w_password.addFocusListener(new FocusAdapter() {
      public void focusLost( FocusEvent e) {
        // Leaving the password field clicks OK unless focus went to OK by a means other than
        // forward traversal; a mouse click on OK fires the button itself, while Tab or Enter into
        // OK still submits through this branch.
        if (e.getOppositeComponent() != wok || e.getCause() == FocusEvent.Cause.TRAVERSAL_FORWARD)
          wok.doClick();
      }
    });

    // The combo's first child is its text field; committing its edit and copying its text into
    // w_korisnik keeps the login query, which reads only w_korisnik, working when the combo is on
    // the form.
    Cauthor.getComponent(0).addFocusListener(new FocusAdapter() {
      public void focusLost( FocusEvent e) {

        try{
          ((JFormattedTextField)Cauthor.getComponent(0)).commitEdit();
        } catch (ParseException e1  ) {  }

        System.out.println("fokus lost2--"+ ((JFormattedTextField)(Cauthor.getComponent(0))).getText());
        w_korisnik.setValue( ( (JFormattedTextField)(Cauthor.getComponent(0))).getText());

      }
    });

    JPanel contentPane = new JPanel();

    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);


    setContentPane(contentPane);
  }

  public void actionPerformed(ActionEvent e) {

  }


  /**
   * Returns false, moves focus back to the name field and shows a message when the name is empty
   * or only spaces; otherwise true.
   */
  private boolean ctrl_korisnik() {
    if ( w_korisnik.getText().trim().length() == 0 ) {
      w_korisnik.requestFocus();
      poruka.setText( Fun.Convert("Unos korisnika je obavezan"));
      return false;
    }
    return true;
  }

  // reads the Tauthor setting from tchk (user selection combo), inserting the default row if missing

  private boolean read_chk( ) {
    con  = IniXml.getConnection();

    try{

      // Rows are ordered by the first three columns and only the first row's column 5 is used; a
      // non-numeric value makes parseInt throw into the outer catch, leaving w_cauthor at 0.
      String sql  = "select * from tchk where  poduzece     = "+   w_poduzece +
                              " and program  = 'Tauthor' "   +
                              " order by 1,2,3 ";

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        this.w_cauthor = Integer.parseInt(rs.getString(5));
      } else {
        try {
          // The new row stores the company number, "Tauthor", 1, a description text and 1 as the
          // value, and w_cauthor becomes 1 to match it.
          PreparedStatement stmt = con.prepareStatement("insert into tchk values (?,?,?,?,?)");
          stmt.setInt   (1, Integer.parseInt(this.w_poduzece));
          stmt.setString(2, "Tauthor");
          stmt.setInt   (3, 1);
          stmt.setString(4, " Da li može F9 kod unosa korisnika");
          stmt.setInt   (5, 1);
          stmt.executeUpdate();
          this.w_cauthor = 1 ;
        }
        catch (Exception sqle ) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          // When the insert fails the method returns false with w_cauthor still 0, so the plain
          // text field is used.
          rs.close();
          stmt_read.close();
          return false;
        } // catch
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle ) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } // catch

    return true;
  }


  /**
   * Deletes every file in dirname whose name ends in ".pdf" in any letter case, for example
   * "R1.PDF"; a path that is not a directory does nothing, and RuntimeExceptions are swallowed.
   */
  public static void CleanPdfDir(String dirname) {
    try{
      File dir = new File(dirname);
      File cld = null;
      int dltd = 0;

      if ( dir.isDirectory() ) {
        String[] children = dir.list();
        for (int i=0; i<children.length; i++) {
          if (children[i].toLowerCase().endsWith(".pdf") ) {
            cld = new File(dir, children[i]);
            cld.delete();
            // Counts files for which deletion was attempted, since the result of delete is not
            // checked.
            dltd++;
          }	
        }
        System.out.println("Deleted " + dltd + " pdf's");
      }
    } catch ( RuntimeException e )  {
    }
  }
  /**
   * Main method.
   */
  public static void main(String[] args) throws ParseException {
    try {
      // If this look and feel cannot be loaded the exception is printed and the default look and
      // feel stays in effect.
      UIManager.setLookAndFeel("org.compiere.plaf.CompiereLookAndFeel");

    } catch (Exception e) {
      e.printStackTrace();
    }

    SplashWindow.splash(Blagajna.class.getResource("/splash.gif"));

    setDefaultLookAndFeelDecorated(true);

    // Sets the default locale to Croatian, which affects locale-sensitive formatting such as the
    // NumberFormat built in the constructor.
    Locale.setDefault(new Locale("hr"));


    KeyboardFocusManager oldManager = FocusManager.getCurrentKeyboardFocusManager();
    KeyboardFocusManager newManager = new SelectingKeyboardFocusManager();
    // The replacement focus manager keeps the previous default traversal policy, so field order is
    // unchanged.
    newManager.setDefaultFocusTraversalPolicy(oldManager.getDefaultFocusTraversalPolicy());
    KeyboardFocusManager.setCurrentKeyboardFocusManager(newManager);
    // The set is copied into a new HashSet because AWT returns the traversal-key set as
    // unmodifiable.
    Set set = new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS) );

    // Enter moves to the next field
    set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0));
    KeyboardFocusManager.getCurrentKeyboardFocusManager().
      setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);

    //update database
    try{
      // The upgrade runs before the login frame exists; a failure is shown in an error dialog and
      // startup continues.
      SplashWindow.invokeMain("hr.obradex.util.db.DBUpgrade",args);
    } catch (Exception e1){
      Fun.ErrDialog( null, e1.getMessage() );
    }

    // The raw program arguments go to the constructor, so at least three must be supplied.
    final Blagajna fr = new Blagajna( args );
    // Uses pdfDirectory as read from the options during construction.
    Blagajna.CleanPdfDir( fr.pdfDirectory );

    Fun.center(fr);
    SplashWindow.disposeSplash();
    fr.setVisible(true);
    fr.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    fr.setVisible(true);
  }

}
