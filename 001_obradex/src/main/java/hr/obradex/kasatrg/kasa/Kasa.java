/*
 * Shows the login window of a point-of-sale program and, after a successful login, opens KasaMenu
 * with the session values. The static block loads settings through IniXml and sends the error
 * stream to a log file. main shows the StartInfo splash, makes Enter move focus forward, runs the
 * database upgrade, builds the frame, clears old PDFs and then swaps the splash for the login
 * frame. The constructor reads the company from args[0] and the status from args[5]. It calls
 * read_chk to decide whether a text field or a K_Tauthor_Combo takes the user-name cell, then lays
 * out the form. The OK handler looks up k_tauthor by trimmed name, password and company, copies
 * columns 5–7 into the session fields and hands seven values to KasaMenu.
 */
package hr.obradex.kasatrg.kasa;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tauthor_Combo;
import hr.obradex.util.SelectingKeyboardFocusManager;
import hr.obradex.util.logging.LogStdStreams;
import hr.obradex.util.logging.LoggingSimpleFormatter;
import hr.obradex.util.logging.RobustFormatter;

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
import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.text.MaskFormatter;

public class Kasa extends JFrame implements ActionListener 
{ 
   /**
    * Assigned once in the static block, after the error stream has been redirected.
    */
   static final Logger logger;
   
   /**
    * Integer formatter set up in the constructor with the default locale, which main sets to
    * Croatian first.
    */
   private NumberFormat  cijeli_brojevi;

   public String w_prghelp = "Blue" ;
   /**
    * Company code taken from args[0]; it is parsed with Integer.parseInt in every query, so it
    * must be numeric.
    */
   public String w_poduzece = "0" ;
   /**
    * Set to the current calendar year in the constructor and passed on as wparm[4].
    */
   public String w_godina   = "0" ;
   /**
    * Taken from args[5] and passed on as wparm[5].
    */
   public String w_status   = "0" ;
   /**
    * w_nivo, w_skladiste and w_trgovina are overwritten from columns 5, 6 and 7 of the matching
    * k_tauthor row.
    */
   public String w_nivo     = "0" ;
   public String w_skladiste= "0" ;
   public String w_trgovina = "0" ;
   public String w_operater = "" ;
   public String helpDirectory = "" ;
   public String databaseDirectory = "" ;
   public String sNameOfPdf = "" ;
   public String acrobatpath = "" ;
   public String pdfDirectory = "" ;
   public String dbDriver = "";
   public String dbUrl = "";
   public String dbUser = "";
   public String dbPassword = "";
   /**
    * Reassigned from IniXml.getConnection() by the constructor, by read_chk and by each OK click.
    */
   public Connection con ;
   private JFrame frame;
   /**
    * Red status line under the fields, where validation and login messages appear.
    */
   protected JLabel poruka;
   public String werrmsg = "";
   public JFormattedTextField w_korisnik;
   public JPasswordField w_password;
   public K_Tauthor_Combo Cauthor;
   public int w_mjenjanje = 0;
   /**
    * Zero puts the plain text field in the user-name cell; any other value puts the combo there.
    * read_chk sets it before the layout reads it.
    */
   public int w_cauthor = 0;
  static StartInfo frm;
  private static Kasa tf;
  /**
   * Splash image resource URL; stays null when the resource is not on the classpath.
   */
  public static URL url;

  static {
      // Set before any logger is obtained here, so java.util.logging reads logger.properties from
      // the working directory.
      System.setProperty("java.util.logging.config.file", "logger.properties");        
      
      String logFileName = "BlueIISLog.log";
      try{
        // Settings must be loaded before IniXml.opcije is read; a failure is only printed, and the
        // lookups below then fall back to their defaults.
        IniXml.IniXml();
        } catch(Exception ep){ep.printStackTrace();};
      // Only the exact, case-sensitive string "true" turns on stdout logging, because compareTo
      // must return 0.
      String loggingStdOut = IniXml.opcije.get("loggingStdOut","false");
      //error stream ce sa System.err.print ici u logger-a!
      LogStdStreams.initializeErrorLogging(logFileName
      , "Log File for " + System.getProperty("user.name")+ ", "+ new java.util.Date()
      , loggingStdOut.compareTo("true") == 0, 512 );
      logger = Logger.getLogger("hr.obradex.maticni.Kasa");
  }
   
  /**
   * Requires at least six arguments, since args[0] and args[5] are read unguarded; fewer throw
   * ArrayIndexOutOfBoundsException.
   */
  public Kasa(String[] args) throws java.text.ParseException {       
      super("Acme Soft");

      frame = this;               

      //postojeci ConsoleHandler se podesava, a ako ga nema dodaje se novi
      try {
        // Every ConsoleHandler on the root logger is limited to SEVERE, so routine records do not
        // reach the console.
        Handler[] handlers = Logger.getLogger("").getHandlers();
        boolean foundConsoleHandler = false;
        for (int index = 0; index < handlers.length; index++) {
          if (handlers[index] instanceof ConsoleHandler) {
            handlers[index].setLevel(Level.SEVERE);
            handlers[index].setFormatter(new LoggingSimpleFormatter());
            foundConsoleHandler = true;
          }
        }
        // With no console handler present, one with the same level and formatter is added, so
        // severe errors still reach the console.
        if (!foundConsoleHandler) {
          System.err.println("No consoleHandler found, adding one.");
          ConsoleHandler consoleHandler = new ConsoleHandler();
          consoleHandler.setLevel(Level.SEVERE);
          consoleHandler.setFormatter(new LoggingSimpleFormatter());
          Logger.getLogger("").addHandler(consoleHandler);
        }
        // FINEST lets this logger pass everything, but the console handlers above still drop
        // anything below SEVERE.
        logger.setLevel(Level.FINEST);
        logger.info("Log started");
      } catch (Exception ep) {
        ep.printStackTrace();
        System.err.println("Unexpected Error setting up logging\n" + RobustFormatter.toString(ep));
      }
      
      w_poduzece    = args[0] ;
      Calendar calendar = new GregorianCalendar();
      java.util.Date trialTime = new java.util.Date();
      calendar.setTime(trialTime);
      w_godina      = "" + calendar.get(Calendar.YEAR); 
      w_status      = args[5] ;
      
      //Važno je pozicionirati glavnu formu   
      frame.setSize(500,200);  //da se dobije centriranje
      Fun.center(frame);   //centriranje
      JFrame.setDefaultLookAndFeelDecorated(true);
  

      try{
        IniXml.IniXml();
        } catch(Exception ep){ep.printStackTrace();};
      // Each directory key falls back to the same literal default when it is missing from the
      // settings.
      helpDirectory = IniXml.opcije.get("helpDirectory","mujo");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
      pdfDirectory = IniXml.opcije.get("pdfDirectory","mujo");
      acrobatpath = IniXml.opcije.get("acrobatpath","mujo");

      con = IniXml.getConnection(); 
      
      // Must run before the layout code, because w_cauthor decides at the branch below which
      // component fills the user-name cell.
      read_chk();
      
      // The window's close button does nothing, so only the Exit button ends the program.
      frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      
      cijeli_brojevi = NumberFormat.getIntegerInstance();
      
      //Nemoj grupirati brojeve
      //prilikom prikaza.
      cijeli_brojevi.setGroupingUsed(false); 
      
      //Formatiranje
      
      MaskFormatter mf_naziv = null;
      
      // '*' accepts any character, so the field holds exactly 20 characters and pads with the
      // default space placeholder. For example, "ana" reads back as "ana" plus 17 spaces, which is
      // why every read calls trim().
      mf_naziv = new MaskFormatter("********************");     
      
      w_korisnik = new JFormattedTextField(mf_naziv);
      w_password = new JPasswordField(20);
      
      
      
      // The combo receives the same w_korisnik field, a width of 15 and the company code.
      Cauthor = new K_Tauthor_Combo(w_korisnik,15,w_poduzece);
      
      w_password.setEchoChar('#');

      //Labele za polja korisnika i lozinke.
      JLabel	w_korisnikLabel		= new JLabel(Fun.Convert("Korisni~ko ime : "));
      JLabel	w_passwordLabel		= new JLabel("Lozinka        : ");
      
      //Associate the labels with the fields.
      w_korisnikLabel.setLabelFor(w_korisnik);
      w_passwordLabel.setLabelFor(w_password);

                
      //Add Tool Tips to the text fields.
      w_korisnik.setToolTipText("Unosi se ime korisnika");
      w_password.setToolTipText("Unosi se lozinka");
                
      //Set up the mnemonics for the text fields.
      w_korisnikLabel.setDisplayedMnemonic('O');
      w_passwordLabel.setDisplayedMnemonic('D');
            
                
      w_korisnik.setColumns(20);
      w_password.setColumns(20);
      
      // Starts as a run of spaces so the label reserves width before any message is shown.
      poruka 		= new JLabel(
          "                                      ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER); 
      poruka.setForeground(Color.red); 
      
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
            
      // Create a grid bag layout.  
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
        
      textControlsPane.setLayout(gridbag);
        
        //The label for w_korisnik
      c.anchor = GridBagConstraints.EAST;
      c.fill = GridBagConstraints.NONE;      //reset to default
      c.weightx = 0.0;                       //reset to default
      c.weighty = 0.0;                       //reset to default
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_korisnikLabel, c);
      textControlsPane.add(w_korisnikLabel);
            
        //The label for w_password
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_passwordLabel, c);
      textControlsPane.add(w_passwordLabel);
            
        //The w_korisnik component
      c.anchor = GridBagConstraints.WEST;
      
      // Only one of w_korisnik and Cauthor is placed in cell (1,0).
      if (w_cauthor == 0)
      {
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_korisnik, c);
      textControlsPane.add(w_korisnik);
      }
        else
      {
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Cauthor, c);
      textControlsPane.add(Cauthor);
      } 
      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_password, c);
      textControlsPane.add(w_password);
     
    
      //poruka
      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 4;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);
  
      textControlsPane.setBorder(
              BorderFactory.createCompoundBorder(
                              BorderFactory.createTitledBorder(" Prijava korisnika"),
                              BorderFactory.createEmptyBorder(5,5,5,5))
              );
        
      JPanel leftPane = new JPanel();
      BoxLayout leftBox	= new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      
    	//Lay out the text controls pane.
      leftPane.add(textControlsPane);
      
      JPanel buttonPane = new JPanel(); 
      
    // Declared final so the password focus listener can reference and click it.
    final JButton wok = new JButton("OK") ;
    JButton wcancel = new JButton("Clear") ;
    JButton wexit = new JButton("Exit") ;
    
    wok.setMnemonic(KeyEvent.VK_O);
    wexit.setMnemonic(KeyEvent.VK_X);
    
    // Clears the message, validates the name, queries the user and either opens the menu or
    // reports the failure.
    wok.addActionListener(new ActionListener() {              
    	      public void actionPerformed(ActionEvent e) {
              poruka.setText(" ");
                 if (!ctrl_korisnik()) return;
                 System.out.println("sve je ok");
                 PreparedStatement 	stmt_read  = null;
                 ResultSet 	rs 		   = null;
                 try{

        	        // Fetches a fresh connection for each login attempt.
        	        con = IniXml.getConnection();
                      // Both sides are trimmed of spaces, and a NULL password is compared as ''.
                      // So a user with no stored password matches an empty password field.
                      String sql = "select * from k_tauthor  where trim(' ' from kor_ime)  = " + 
                        " ? and " +
						"       coalesce(trim(' ' from pass), '') = " +
						" ? and " +	
                        "       poduzece = ? " ; 
                    
                    stmt_read  = 
                                con.prepareStatement(sql);	//Create statement
                    stmt_read.setString(1, w_korisnik.getText().trim());
                    stmt_read.setString(2, new String (w_password.getPassword()).trim());
                    // A non-numeric company code throws NumberFormatException, which the catch
                    // below reports in an error dialog.
                    stmt_read.setInt(3, Integer.parseInt(w_poduzece.trim()));
                    rs 		   = 
                                stmt_read.executeQuery();		//Retrieve data
            
                    
                         // Only the first matching row is used, and columns are read by position,
                         // so the result depends on the column order of k_tauthor.
                         if (rs.next())
                             { //password je ok
                               w_nivo     = rs.getString(5) ;
                               w_skladiste= rs.getString(6) ;
                               w_trgovina = rs.getString(7) ;
                               
                 	   try{
                 		   
                		     // Fixed order: company, level, warehouse, shop, year, status, trimmed
                		     // user name.
                		     String[] wparm = {"","","","","","",""};
                			 
              			 
                		 
                		      wparm[0] = w_poduzece;
                		      wparm[1] = w_nivo;
                		      wparm[2] = w_skladiste;
                		      wparm[3] = w_trgovina;
                		      wparm[4] = w_godina;
                		      wparm[5] = w_status;
                		      wparm[6] = w_korisnik.getText().trim();
            		      
                		      // The menu is made visible before the login frame is hidden and
                		      // disposed.
                		      KasaMenu myprg = new KasaMenu(wparm);

                		      myprg.setVisible(true);
                              frame.setVisible(false); //you can't see me!
                              frame.dispose();         //Destroy the JFrame object
                 }catch(Exception ep){ep.printStackTrace();};
                             }  
            		     else
            		      {
                		      // Reached for any mismatch of name, password or company, not only
                		      // for an unknown name.
                		      System.out.println("nema korisnika");
                		      w_korisnik.requestFocus();
                		      poruka.setText(Fun.Convert("Korisnik ne postoji !"));
            		      }  
                  }
                  catch (Exception sqle) 
                  {sqle.printStackTrace();
        	          System.out.println(sqle.getMessage());	
        	          Fun.ErrDialog(null, "Greška kod prijave: " + sqle.getLocalizedMessage());
                  }
                  finally
                  {
                      // The result set and statement are closed whether or not the login
                      // succeeded.
                      try { if (rs != null) rs.close(); } catch (Exception ex) { ; }
                      try { if (stmt_read != null) stmt_read.close(); } catch (Exception ex) { ; }
                  } 
    
           } 
        }); 
        wcancel.addActionListener(new ActionListener() {              
                public void actionPerformed(ActionEvent e){
               } 
         }); 
        wexit.addActionListener(new ActionListener() {              
            public void actionPerformed(ActionEvent e){    
              // The only way out of the program, since closing the window is disabled.
              System.exit(0); 
              }
              });
    

        // Only OK and Exit are added to the button row.
        buttonPane.add(wok);
        buttonPane.add(wexit);
        // The BoxLayout is set after the buttons are added; it takes effect when the frame is laid
        // out.
        BoxLayout leftBox1	= new BoxLayout(buttonPane, BoxLayout.X_AXIS);
      
          buttonPane.setLayout(leftBox1);

              w_password.addFocusListener(new FocusAdapter() {
                  public void focusLost(FocusEvent e) {
                  // The login fires on any focus loss unless focus went to OK by other than
                  // forward traversal. A mouse click on OK therefore does not fire it twice, while
                  // Tab or Enter onto OK does.
                  if (e.getOppositeComponent() != wok || e.getCause() == FocusEvent.Cause.TRAVERSAL_FORWARD) wok.doClick();
                  }
                  }); 
          
              // Treats the combo's first child as its editor. When the editor loses focus, its
              // text is copied into w_korisnik, which is the field the OK handler and
              // ctrl_korisnik read.
              Cauthor.getComponent(0).addFocusListener(new FocusAdapter() {
                  public void focusLost(FocusEvent e) {
                  
                  // A ParseException from commitEdit is ignored, and the editor text is copied
                  // anyway.
                  try {
                      ((JFormattedTextField) Cauthor.getComponent(0)).commitEdit();
                  } catch	(ParseException e1) { ; }
                  System.out.println("fokus lost2--" + ((JFormattedTextField) Cauthor.getComponent(0)).getText() ) ;
                  w_korisnik.setValue(((JFormattedTextField) Cauthor.getComponent(0)).getText());
                  }
                  });
              
        // Create Content Pane 
      JPanel contentPane = new JPanel();
      BoxLayout box	= new BoxLayout(contentPane, BoxLayout.Y_AXIS);
         
    	contentPane.setLayout(box);
    	contentPane.add(leftPane);
    	contentPane.add(buttonPane);
    	
      //Set up the content pane and layout managers.
      setContentPane(contentPane);
        
  } 
   
   public void actionPerformed(ActionEvent e){
   
   }
   
   /**
    * A blank or all-space name, such as an untouched 20-space mask, returns false after focusing
    * the field and showing a message.
    */
   private boolean ctrl_korisnik(){
       if(w_korisnik.getText().trim().length() == 0){
    	   w_korisnik.requestFocus();
           poruka.setText(Fun.Convert("Unos korisnika je obavezan"));
           return false;
       }
       return true;
   }
   
   //citanje postavke Tauthor (moze li F9 kod unosa korisnika)
   private boolean read_chk(){
   	   
   	   con = IniXml.getConnection(); 	   
       try{
             String sql = "select * from tchk where  poduzece     = ? " + 
           		" and program  = 'Tauthor' " +
                " order by 1,2,3 " ; 
           
           PreparedStatement 	stmt_read  = 
                       con.prepareStatement(sql);	//Create statement
           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
           ResultSet 	rs 		   = 
                       stmt_read.executeQuery();		//Retrieve data
   
            if (rs.next()) 
                w_cauthor = Integer.parseInt(rs.getString(5));
            else
            
            { //nema postavke, upisati zadanu
                PreparedStatement stmt = null;
                try{ 
                    stmt = 
                    con.prepareStatement("insert into "
                           + "tchk values "    +
                           "(?,?,?,?,?)");   
                    stmt.setInt(1, Integer.parseInt(w_poduzece));
                    stmt.setString(2, "Tauthor")	;
                 	stmt.setInt(3,1);
                 	stmt.setString(4," Da li može F9 kod unosa korisnika");
                    stmt.setInt(5,1);
                    stmt.executeUpdate();
                    // Keeps the field in step with the value 1 just written.
                    w_cauthor = 1 ;
                } 
                catch (Exception sqle) {sqle.printStackTrace();
        	        System.out.println(sqle.getMessage());
        	        // Closes the query objects here, because the early return skips the normal
        	        // close below.
        	        try { rs.close(); } catch (Exception ex) { ; }
        	        try { stmt_read.close(); } catch (Exception ex) { ; }
        	        return false;}
                finally {
                    try { if (stmt != null) stmt.close(); } catch (Exception ex) { ; }
                }
   
           }
            
        rs.close();
        stmt_read.close();
   }
   catch (Exception sqle) {sqle.printStackTrace();
   System.out.println(sqle.getMessage());	
   };
    
   return true;
}
   
   /**
    * Deletes only direct children whose names end in ".pdf" in any case. For example, "A.PDF" is
    * deleted but "a.pdf.bak" is kept. The count includes only deletions that succeeded.
    */
   public static void CleanPdfDir(String dirname) {
       try {
         File dir = new File(dirname);
         File cld = null;
         int dltd=0;
         
         // A missing path or a plain file is silently ignored.
         if (dir.isDirectory()) {
            String[] children = dir.list();
            // dir.list() can return null on an I/O error; the resulting NullPointerException is a
            // RuntimeException and is swallowed by the catch below.
            for (int i=0; i<children.length; i++) {
         	   if(children[i].toLowerCase().endsWith(".pdf"))
         	   {
         	       cld = new File(dir, children[i]);
         	       if (cld.delete())
         	      dltd++;
         	   }
            }
            
            System.out.println("Deleted "+dltd+" pdf's");
         }
       } catch (RuntimeException e) {}
       
    }

	 public static void main(String[] args) throws java.text.ParseException { 
         try{
                // Settings are loaded first so that the splash, upgrade and frame construction can
                // read them.
                IniXml.IniXml();
         } catch(Exception ep){ep.printStackTrace();};
         
         try {
   	      
	         try
	         {
	            // getResource returns null for a missing image rather than throwing, so the null
	            // check below is what skips the icon.
	            url 	= Kasa.class.getResource("/hr/obradex/kasatrg/kasa/splash.gif");
	            Fun.MyDebug("-----naso url-------");
	         }
	         catch( Exception ep)
	         {Fun.MyDebug("-----nemaaaaaaa url-------");url = null;}
	         
	        
	         ImageIcon splas_image = null ;
	         if (url != null)
	         splas_image =  new ImageIcon(url);
	  	  
	       }catch (Exception ep){Fun.MyDebug("Exeption kod call splash !!");} 
		    
		    
		    

  	 // StartInfo receives thirteen empty strings.
  	 String[] ppp = {"","","","","","","",
			 "","","","","","",};
	 StartInfo frm = new StartInfo(ppp);
			 frm.setVisible(true);
	   
	   
       JFrame.setDefaultLookAndFeelDecorated(true);

       // Set before the frames are built, so locale-sensitive formatting in the constructor
       // follows Croatian rules.
       Locale.setDefault(new Locale("hr"));
       tf = new Kasa(args);
       
       // Installs SelectingKeyboardFocusManager but keeps the previous default traversal policy,
       // so the tab order is unchanged.
       KeyboardFocusManager oldManager = FocusManager.getCurrentKeyboardFocusManager();
       KeyboardFocusManager newManager = new SelectingKeyboardFocusManager();
       newManager.setDefaultFocusTraversalPolicy(oldManager.getDefaultFocusTraversalPolicy());
       KeyboardFocusManager.setCurrentKeyboardFocusManager(newManager);
       
       //Enter prelazi na sljedece polje
       @SuppressWarnings({ "unchecked", "rawtypes" })
	Set set = new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
       // Enter is added to the forward traversal keys. Pressing Enter in the password field
       // therefore moves focus away, and the password focus listener then triggers OK.
       set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
       KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
      
       try {               
           // Runs hr.obradex.util.db.DBUpgrade with the same arguments. A failure is shown in a
           // dialog and startup continues.
           StartInfo.invokeMain("hr.obradex.util.db.DBUpgrade", args);
       } catch (Exception e1) {
           hr.obradex.util.Fun.ErrDialog(null,"greška kod poziva splash window" + e1.getLocalizedMessage());
       }
       
       
       // This instance is built after the upgrade, and its PDF directory is the one cleared.
       Kasa fr = new Kasa(args);
       CleanPdfDir(fr.pdfDirectory);
       
       hr.obradex.util.Fun.center(fr); 
       // Shown on the splash, which then stays up for another second.
       StartInfo.setText("Inicijalizacija zavšena !");                               

			 try {
		          Thread.sleep(1000);                 
		      } catch (InterruptedException e) {
		          e.printStackTrace();
		      }
			 frm.setVisible(false);
	         fr.setVisible(true);
	         // Resets the cursor on the login frame to the default arrow.
	         fr.getRootPane().setCursor(
	                 new Cursor(Cursor.DEFAULT_CURSOR)); 
	         fr.setVisible(true);   
	         
	         
    }

 }
