/*
 * Builds the main window of a point-of-sale maintenance application. The window shows a menu bar
 * whose items depend on what the logged-in operator may run, over a background logo. The
 * constructor loads options through IniXml and copies seven session values from its arguments.
 * createMenuBar asks Autorizacija for the allowed programs and adds each menu item only if it
 * passes the check. Selecting an item reaches actionPerformed, which rebuilds the session values
 * from KasaMenu's static fields and passes them to the chosen program's static main. Exiting, by
 * menu or window close, can first mail the standard-stream log file.
 */
package hr.obradex.kasatrg.kasa;

import hr.obradex.kasatrg.ka02p01.Ka02p01;
import hr.obradex.kasatrg.ka03p01.Ka03p01;
import hr.obradex.kasatrg.ka04p01.Ka04p01;
import hr.obradex.kasatrg.ka05p01.Ka05p01;
import hr.obradex.kasatrg.ka06p01.Ka06p01;
import hr.obradex.kasatrg.ka07p01.Ka07p01;
import hr.obradex.kasatrg.ka08p01.Ka08p01;
import hr.obradex.kasatrg.ka09p01.Ka09p01;
import hr.obradex.kasatrg.ka10p01.Ka10p01;
import hr.obradex.kasatrg.ka11p01.Ka11p01;
import hr.obradex.kasatrg.ka12p01.Ka12p01_1;
import hr.obradex.kasatrg.ka13p01.Ka13p01_1;
import hr.obradex.kasatrg.ka18p01.Ka18p01;
import hr.obradex.kasatrg.ka99p01.Ka99p01_1;
import hr.obradex.kasatrg.kasa.about.About;
import hr.obradex.li.li01p02.Li01p02;
import hr.obradex.mpvp.mp05p01.Mp05p01;
import hr.obradex.mpvp.mp08p01.Mp08p01;
import hr.obradex.mpvp.mp08p01.Mp08p01_7;
import hr.obradex.mpvp.mp09p01.Mp09p01;
import hr.obradex.mpvp.mp10p01.Mp10p01;
import hr.obradex.mpvp.mp11p01.Mp11p01;
import hr.obradex.mpvp.mp12p01.Mp12p01;
import hr.obradex.mpvp.mp13p01.Mp13p01;
import hr.obradex.mpvp.mp14p01.Mp14p01;
import hr.obradex.mpvp.mp15p01.Mp15p01;
import hr.obradex.mpvp.mp19p01.Mp19p01;
import hr.obradex.mpvp.mp20p01.Mp20p01;
import hr.obradex.mpvp.mp40p01.Mp40p01;
import hr.obradex.mpvp.mp47p01.Mp47p01;
import hr.obradex.mpvp.mp48p01.Mp48p01;
import hr.obradex.mpvp.mp51p01.Mp51p01;
import hr.obradex.mpvp.vp01p01.Vp01p01;
import hr.obradex.mpvp.vp01p02.Vp01p02;
import hr.obradex.update.Update001;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.logging.LogStdStreams;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Acts as the frame and as the single ActionListener for every menu item, so each item's text
 * decides which program runs.
 */
public class KasaMat_menu extends javax.swing.JFrame implements ActionListener, ItemListener{
  
  /**
   * Session context fields start as "0" and are overwritten from the constructor arguments, then
   * again in actionPerformed from KasaMenu's static fields.
   */
  public String w_prghelp  = "Menu";
  public String w_poduzece = "0";
  public String w_nivo     = "0";
  public String w_skladiste= "0";
  public String w_trgovina = "0";
  public String w_godina   = "0";
  public String w_status   = "0";
  public String w_operater = "";
  
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf     = "";
  public String acrobatpath    = "";
  public String logopath       = "";
  public String pdfDirectory   = "";

  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Only declared here; nothing in this class opens or assigns it.
   */
  public Connection con;
  
  public int wbrojac = 0;
  protected JLabel poruka;
  /**
   * Holds this instance so anonymous inner code, such as the error dialog, can use it as the owner
   * window.
   */
  KasaMat_menu f1;
  KasaMenu parent;
  
  /**
   * Thirteen slots used for the authorization check: 0 to 5 hold the session context, 6 holds the
   * program code being checked and 10 holds the operator.
   */
  public String par [] = {"","","","","","","","","","","","",""};
  public Autorizacija aprg;
  /**
   * List of programs returned by Autorizacija for this session, built once in createMenuBar and
   * reused for every item check.
   */
  public Vector v_programi = null;
  /**
   * Seventeen slots passed to each launched program: 0 to 6 hold the session context, and 7 and 8
   * are filled per call by some menu items.
   */
  public String wparm[] = {"","","","","","","","","","","","","","","","",""};
  
  JTextArea output;
  JScrollPane scrollPane;
  private Font labelFont;

  /**
   * Needs args with at least seven entries, indexes 0 to 6, or the copies below throw
   * ArrayIndexOutOfBoundsException. prnt is kept but not used elsewhere in this class.
   */
  public KasaMat_menu(String args[], KasaMenu prnt) {
    super("Sample Information Systems");
    setSize(800, 600);
    f1 = this;
    
    parent = prnt;

    labelFont = new Font("Helvetica", Font.BOLD, 20);
 
    w_poduzece  =  args[0];
    w_nivo      =  args[1];
    w_skladiste =  args[2];
    w_trgovina  =  args[3];
    w_godina    =  args[4];
    w_status    =  args[5];
    w_operater  =  args[6];
 
    try {
        // A failure to load the look and feel is only printed, so the window still opens with the
        // default look.
        UIManager.setLookAndFeel("org.compiere.plaf.CompiereLookAndFeel");
     } catch (Exception e) {
         e.printStackTrace();
     }
      
    try {
      // Loads the options that the lookups below read. If loading throws, the trace is printed and
      // the lookups still run, so they depend on whatever IniXml.opcije then holds.
      IniXml.IniXml();
    } catch (Exception ep) { ep.printStackTrace(); }
                              
     // Each lookup returns its second argument when the key is missing, so these paths are never
     // null.
     helpDirectory =  IniXml.opcije.get("helpDirectory","mujo");
     databaseDirectory =  IniXml.opcije.get("databaseDirectory","mujo");
     pdfDirectory  = IniXml.opcije.get("pdfDirectory","mujo");
     acrobatpath   = IniXml.opcije.get("acrobatpath","mujo");
     logopath      = IniXml.opcije.get("logoFileMaticni","mujo");
     
      JFrame.setDefaultLookAndFeelDecorated(true);
      // Declared final so the anonymous panel below can reference it when painting.
      final ImageIcon logo = new ImageIcon(logopath);
      JPanel panel = new JPanel()
      {
        @Override
        public void paintComponent(Graphics g)
          {
          // Draws the logo first at a fixed offset of 300,400 over a light background colour.
          // setOpaque(false) then stops super.paintComponent from filling the background, so the
          // image is not painted over.
          g.drawImage(logo.getImage(), 300, 400, new Color(255,255,234), null);
          setOpaque(false);
          super.paintComponent(g);
        }
      };
      
    // EXIT_ON_CLOSE ends the JVM after the window-closing listeners run, so the mail step below
    // happens before exit.
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.out.println("Maticni windowClosing");
          // The log is mailed only when debugMailTo is set to a non-empty value; an empty or
          // missing key skips the whole block.
          String debugMailTo = IniXml.opcije.get("debugMailTo","");
          if (debugMailTo.compareTo("") != 0) {
            String lfn = ""; 
            try {
              String smtpMailSrv = IniXml.opcije.get("smtpMailSrv","mail.example"); 
              // Order matters: the file name is read and the log stream is closed before mailing,
              // so the sent file is complete, and it is rotated only after the send. Any exception
              // stops the remaining steps silently.
              lfn = LogStdStreams.getLogFileName();
              LogStdStreams.getLogStream().close();
              KasaMenu.sendMail(smtpMailSrv, debugMailTo, lfn);
              LogStdStreams.rotate(lfn, 0);
            } catch (Exception e1) {}
          } 
      }
    });
        
        // The menu bar is built first, which also sets up the authorization state. The content
        // pane is then replaced and the logo panel is added to it.
        setJMenuBar(createMenuBar(args));
        setContentPane(createContentPane());
        getContentPane().add(panel);
        getContentPane().setBackground(new Color(255,255,234));
        // Centers the frame on screen after its size and contents are set.
        Fun.center(this);

  }

  /**
   * Also runs the authorization setup, so it must be called before any item check. Each item
   * follows the same steps: create it, register this as listener, set par[6] to a program code and
   * add the item only if K_Autorizacija accepts par. A submenu or top-level menu is attached only
   * when at least one item was added to it.
   */
  public JMenuBar createMenuBar( String args[]) {
    
    // Repeats the constructor's copy so the method also works when called on its own with a fresh
    // args array; args needs seven entries here too.
    w_poduzece  =  args[0];
    w_nivo      =  args[1];
    w_skladiste =  args[2];
    w_trgovina  =  args[3];
    w_godina    =  args[4];
    w_status    =  args[5];
    w_operater  =  args[6];
    
    par[0] = args[0];
    par[1] = args[1];
    par[2] = args[2];
    par[3] = args[3];
    par[4] = args[4];
    par[5] = args[5];
    // Operator goes into slot 10, not 6, because slot 6 is overwritten for each menu item below.
    par[10] = w_operater;
    
    wparm[0] = args[0];
    wparm[1] = args[1];
    wparm[2] = args[2];
    wparm[3] = args[3];
    wparm[4] = args[4];
    wparm[5] = args[5];
    wparm[6] = args[6];
      
    // initAutorizacija runs before any par[6] is set, so on this call slot 6 is still empty. The
    // returned list is then checked by K_Autorizacija once per item.
    this.aprg = new Autorizacija();
    v_programi =  aprg.initAutorizacija(par);
      
    JMenuBar menuBar = new JMenuBar(); 
    menuBar.setFont(labelFont);
      
// Matični
    JMenu menu = new JMenu("Matični");
    menu.setMnemonic(KeyEvent.VK_M);
    menu.getAccessibleContext().
      setAccessibleDescription("The only menu in this program that has menu items");
    menu.setFont(labelFont);
    menuBar.add(menu);
    
// Programi    
    // par[6] carries the program code checked for authorization before each item is added
    JMenu submenu = new JMenu("Programi");
      submenu.setMnemonic(KeyEvent.VK_P);
      submenu.setFont(labelFont);
      JMenuItem menuItem = new JMenuItem("Programi");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Ka10p01";
      if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      
      menuItem = new JMenuItem("Grupe programa");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Ka11p01";
      if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      
      menuItem = new JMenuItem("Održavanje grupa programa");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Ka12p01_1";
      if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      
      // For example, an operator allowed only Ka11p01 sees a Programi submenu with just "Grupe
      // programa". With none of the three codes allowed, the submenu is left out entirely.
      if (submenu.getMenuComponentCount() > 0) menu.add(submenu);

// Operateri
    submenu = new JMenu("Operateri");
      submenu.setMnemonic(KeyEvent.VK_P);
      submenu.setFont(labelFont);
      menuItem = new JMenuItem("Operateri");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Ka02p01";
      if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      
      menuItem = new JMenuItem("Održavanje grupa programa za operatera");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Ka13p01_1";
      if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      
      if (submenu.getMenuComponentCount() > 0) menu.add(submenu);

// Porezi
    submenu = new JMenu("Porezi");
      submenu.setMnemonic(KeyEvent.VK_S);
      submenu.setFont(labelFont);
      menuItem = new JMenuItem("Grupe poreza");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Ka05p01";
      if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      
      menuItem = new JMenuItem("Porezi");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Ka03p01";
      if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      
      menuItem = new JMenuItem("Porezne stope");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Ka04p01";
      if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);

      if (submenu.getMenuComponentCount() > 0) menu.add(submenu);
 
    // This item goes straight into the Matični menu rather than a submenu, so it needs no
    // emptiness check.
    menuItem = new JMenuItem("Vrste plaćanja");
    menuItem.setMnemonic(KeyEvent.VK_L);
    menuItem.addActionListener(this);
    menuItem.setFont(labelFont);
    par[6] = "Ka06p01";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);

    
// Brojevi dokumenata    
    submenu = new JMenu("Brojevi dokumenata");
    submenu.setFont(labelFont);
      menuItem = new JMenuItem("Brojevi dokumenata");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Mp13p01";
      if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      
      menuItem = new JMenuItem("Vrste dokumenta");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Mp12p01";
      if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      
      if (submenu.getMenuComponentCount() > 0) menu.add(submenu);

// Trgovine      
    menuItem = new JMenuItem("Trgovine");
    menuItem.addActionListener(this);
    menuItem.setFont(labelFont);
    par[6] = "Mp14p01";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);

// Kase      
    menuItem = new JMenuItem("Kase");
    menuItem.addActionListener(this);
    menuItem.setFont(labelFont);
    par[6] = "Mp15p01";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);

// Konfiguracija
    submenu = new JMenu("Konfiguracija");
      submenu.setMnemonic(KeyEvent.VK_S);
      submenu.setFont(labelFont);
      menuItem = new JMenuItem("Unos CHK-ova");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Mp20p01";
      if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      
      menuItem = new JMenuItem("Unos CHECK-ova");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Mp40p01";
      if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      
      menuItem = new JMenuItem("Promjena šifre partnera");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Mp08p01_7";
      if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      
      menuItem = new JMenuItem("Konfiguracija logo-va");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Mp47p01";
      if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      
      menuItem = new JMenuItem("Reset prometa");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Ka99p01";
      if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);

      if (submenu.getMenuComponentCount() > 0) menu.add(submenu);

// Valute      
    menuItem = new JMenuItem("Valute");
    menuItem.addActionListener(this);
    menuItem.setFont(labelFont);
    par[6] = "Vp01p01";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    
// Tečajna lista      
    menuItem = new JMenuItem("Tečajna lista");
    menuItem.addActionListener(this);
    menuItem.setFont(labelFont);
    par[6] = "Vp01p02";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    
    // Izlaz is added with no authorization check, so the Matični menu always has at least this
    // item and the separator.
    menu.addSeparator();
    menu.setFont(labelFont);
    menuItem = new JMenuItem("Izlaz");
    menuItem.setMnemonic(KeyEvent.VK_I);
    menuItem.addActionListener(this);
    menu.add(menuItem);
    menuItem.setFont(labelFont);
    
// Partneri
    menu = new JMenu("Partneri");
    menu.setMnemonic(KeyEvent.VK_N);
    menu.setFont(labelFont);
    menu.getAccessibleContext().
      setAccessibleDescription("This menu does nothing");
      menuItem = new JMenuItem("Partneri");
      menuItem.setMnemonic(KeyEvent.VK_P);
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Mp08p01";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      
      menuItem = new JMenuItem("Štampa adresa");
      menuItem.setMnemonic(KeyEvent.VK_A);
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Mp48p01";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      
      // Partneri and the later top-level menus reach the bar only if at least one of their items
      // passed the check.
      if (menu.getMenuComponentCount() > 0) menuBar.add(menu);

// Artikli
    menu = new JMenu("Artikli");
    menu.setMnemonic(KeyEvent.VK_A);
    menu.setFont(labelFont);
    menu.getAccessibleContext().
      setAccessibleDescription("This menu does nothing");
      menuItem = new JMenuItem("Artikli");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Ka09p01";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      
      menuItem = new JMenuItem("Robne grupe");
      menuItem.setMnemonic(KeyEvent.VK_R);
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Ka08p01";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      
      menuItem = new JMenuItem("Grupe");
      menuItem.setMnemonic(KeyEvent.VK_G);
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Ka07p01";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      
      menuItem = new JMenuItem("Grupe za povratnu naknadu");
      menuItem.setMnemonic(KeyEvent.VK_N);
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Mp51p01";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      
      if (menu.getMenuComponentCount() > 0) menuBar.add(menu);

// Poduzeća
    menu = new JMenu("Poduzeća");
    menu.setMnemonic(KeyEvent.VK_A);
    menu.getAccessibleContext().
      setAccessibleDescription("This menu does nothing");
    menu.setFont(labelFont);
      menuItem = new JMenuItem("Poduzeća");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Mp05p01";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      
      menuItem = new JMenuItem("Org. jedinice");
      menuItem.setFont(labelFont);
      menuItem.addActionListener(this);
      par[6] = "Li01p02";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      
      
      if (menu.getMenuComponentCount() > 0) menuBar.add(menu);
      

// Županije
    menu = new JMenu("Županije,općine,...");
    menu.setMnemonic(KeyEvent.VK_A);
    menu.setFont(labelFont);
    menu.getAccessibleContext().setAccessibleDescription("This menu does nothing");
      menuItem = new JMenuItem("Županije");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Mp09p01";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      
      menuItem = new JMenuItem("Općine");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Mp10p01";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      
      menuItem = new JMenuItem("Mjesta");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Mp11p01";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      
      if (menu.getMenuComponentCount() > 0) menuBar.add(menu);

// Konfiguracija kase
    menu = new JMenu("Konfiguracija kase");
    menu.setMnemonic(KeyEvent.VK_A);
    menu.setFont(labelFont);
    menu.getAccessibleContext().setAccessibleDescription("This menu does nothing");
      menuItem = new JMenuItem("Konfiguracija računa");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      // All seven kasa configuration items share code Mp19p01, so they are shown or hidden
      // together. They are told apart only later, by the values actionPerformed puts in wparm[7]
      // and wparm[8].
      par[6] = "Mp19p01";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    
      menuItem = new JMenuItem("Hrvatski znakovi");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Mp19p01";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    
      menuItem = new JMenuItem("Konfiguracija X -a");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Mp19p01";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    
      menuItem = new JMenuItem("Konfiguracija Z -a");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Mp19p01";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    
      menuItem = new JMenuItem("Konfiguracija X-a za operatera");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Mp19p01";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    
      menuItem = new JMenuItem("Konfiguracija X-a za sve operatere");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Mp19p01";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    
      menuItem = new JMenuItem("Konfiguracija X-a po artiklima");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Mp19p01";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      
      menuItem = new JMenuItem("Konfiguracija brzih tipaka");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      // The check uses code Po18p01, while the handler for this item in actionPerformed launches
      // Ka18p01.
      par[6] = "Po18p01";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      
      if (menu.getMenuComponentCount() > 0) menuBar.add(menu);

// Servis
    menu = new JMenu("Servis");
    menu.setMnemonic(KeyEvent.VK_A);
    menu.setFont(labelFont);
    menu.getAccessibleContext().setAccessibleDescription("Servisni programi");
    
      menuItem = new JMenuItem("Nova verzija programa");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      par[6] = "Update001";
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      
      // O programu is added with no check, so the Servis menu is never empty and the test below
      // always adds it.
      menuItem = new JMenuItem("O programu");
      menuItem.addActionListener(this);
      menuItem.setFont(labelFont);
      menu.add(menuItem);
      
      if (menu.getMenuComponentCount() > 0) menuBar.add(menu);

    // par keeps the last code set, Update001, in slot 6 after this method returns.
    return menuBar;
    }

  /**
   * Builds a BorderLayout panel with a read-only five-row, thirty-column text area inside a scroll
   * pane. It also stores both in fields.
   */
  public Container createContentPane() {
	//Create the content-pane-to-be.
      JPanel contentPane = new JPanel(new BorderLayout());
      contentPane.setOpaque(true);
  
      //Create a scrolled text area.
      output = new JTextArea(5, 30);
      output.setEditable(false);
      scrollPane = new JScrollPane(output);
  
      //Add the text area to the content pane.
      contentPane.add(scrollPane, BorderLayout.CENTER);
  
      return contentPane;
  }

  /**
   * Dispatches on the clicked item's text and runs the matching program's static main with wparm.
   * Every launch has its own try block that only prints exceptions, so a failing program leaves
   * the menu window open. The texts checked here must stay identical to the labels in
   * createMenuBar or the click does nothing.
   */
  public void actionPerformed(ActionEvent e) {
    // Safe to cast because this listener is registered only on JMenuItem instances in
    // createMenuBar.
    JMenuItem source = (JMenuItem)(e.getSource());

    // These locals hide the fields of the same name, so each click starts from fresh arrays.
    // Values set for one launch, such as wparm[7], do not carry over to the next.
    String par [] = {"","","","","","","","","","","","",""};
    String wparm[] = {"","","","","","","","","","","","","","","","",""};
    // Session values come from KasaMenu's static fields rather than the constructor arguments, so
    // a context change made there after this window opened applies to the next launch.
    w_poduzece =  KasaMenu.w_poduzece;
    w_nivo     =  KasaMenu.w_nivo;
    w_skladiste=  KasaMenu.w_skladiste;
    w_trgovina =  KasaMenu.w_trgovina;
    w_godina   =  KasaMenu.w_godina;
    w_status   =  KasaMenu.w_status;
    w_operater =  KasaMenu.w_operater;
    
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[10] = w_operater;
    
    wparm[0] = w_poduzece;
    wparm[1] = w_nivo;
    wparm[2] = w_skladiste;
    wparm[3] = w_trgovina;
    wparm[4] = w_godina;
    wparm[5] = w_status;
    wparm[6] = w_operater;

    // Creates a new Autorizacija in the field on every click; the checks done while building the
    // menu are not repeated here.
    aprg = new Autorizacija();
    
    if (source.getText() == "Izlaz"){
          
      try {
          try {
              IniXml.IniXml();
          } catch (Exception ep) {
              ep.printStackTrace();
          }
                      
          // Database settings are read into the fields just before exit; any failure is swallowed
          // by the surrounding catch.
          dbDriver =  IniXml.opcije.get("dbDriver","mujo");
          dbUrl =  IniXml.opcije.get("dbUrl","mujo");
          dbUser =  IniXml.opcije.get("dbUser","mujo");
          dbPassword =  IniXml.opcije.get("dbPassword","mujo");
      }  catch (Exception e1) { 
      }
          
          // Same mail-and-rotate sequence as the window-closing handler, so leaving by the menu
          // also sends the log when debugMailTo is set.
          String debugMailTo = IniXml.opcije.get("debugMailTo","");
          if (debugMailTo.compareTo("") != 0) {
            String lfn = ""; 
            try {
              String smtpMailSrv = IniXml.opcije.get("smtpMailSrv","mail.example"); 
              lfn = LogStdStreams.getLogFileName();
              LogStdStreams.getLogStream().close();
              KasaMenu.sendMail(smtpMailSrv, debugMailTo, lfn);
              LogStdStreams.rotate(lfn, 0);
            } catch (Exception e1) {}
          } 
          
          // Exits the JVM directly, so the checks below are not reached for Izlaz.
          System.exit(0);
      }

    if (source.getText() == "Artikli"){
            
      try {
        // Slots 7 and 8 pass a program code and a text fragment to the launched program; only some
        // items fill them.
        wparm[7] = "Ka09p01";
        wparm[8] = "unosa artikala ";
        Ka09p01.main(wparm);
        
      } catch (Exception ep) { 
          ep.printStackTrace();
          }  
      }
    
    if (source.getText() == "Robne grupe"){
            
      try {
        Ka08p01.main(wparm);
      } catch (Exception ep) { 
          ep.printStackTrace();
          }  
      }

    if (source.getText() == "Programi"){
      
    try {
        // Overrides the company slot with "9999" for this launch only, since wparm is local to
        // this call.
        wparm[0] ="9999";
        Ka10p01.main(wparm);
        
    	} catch (Exception ep) { 
        ep.printStackTrace();
        }  
    } 
    
    if (source.getText() == "Grupe programa"){

         try {
           Ka11p01.main(wparm);
        
          } catch (Exception ep) { 
              ep.printStackTrace();
              }  
          }
        
    if (source.getText() == "Održavanje grupa programa"){
            
          try {
            Ka12p01_1.main(wparm);
        
          } catch (Exception ep) { 
              ep.printStackTrace();
                  }  
          } 
    
    if (source.getText() == "Operateri"){
            
      try {
        Ka02p01.main(wparm);
            
      } catch (Exception ep) { 
          ep.printStackTrace();
              }  
      }

    if (source.getText() == "Održavanje grupa programa za operatera"){
            
      try {
        Ka13p01_1.main(wparm);
            
      } catch (Exception ep) { 
          ep.printStackTrace();
          }  
      }
    
    if (source.getText() == "Poduzeća"){
            
      try {
        Mp05p01.main(wparm);
            
      } catch (Exception ep) { 
          ep.printStackTrace();
          }  
      }

    if (source.getText() == "Org. jedinice"){
            
      try {
        Li01p02.main(wparm);
            
      } catch (Exception ep) { 
          ep.printStackTrace();
          }  
      }
      
      if (source.getText() == "Grupe poreza"){
        try {
          Ka05p01.main(wparm);
        } catch (Exception ep) { 
            ep.printStackTrace();
            }  
        }

      if (source.getText() == "Porezi"){
        try {
          Ka03p01.main(wparm);
        } catch (Exception ep) { 
            ep.printStackTrace();
            }  
        }
      
      if (source.getText() == "Porezne stope"){
        try {
          Ka04p01.main(wparm);
        } catch (Exception ep) { 
            ep.printStackTrace();
            }
      }
    
      if (source.getText() == "Vrste plaćanja"){
            
        try {
          Ka06p01.main(wparm);
            
        } catch (Exception ep) { 
            ep.printStackTrace();
            }  
        }
    
      if (source.getText() == "Županije"){
            
        try {
            Mp09p01.main(wparm);
            
        } catch (Exception ep) { 
            ep.printStackTrace();
            }  
        }
    
    if (source.getText() == "Općine"){
            
      try {
          Mp10p01.main(wparm);
            
      } catch (Exception ep) { 
          ep.printStackTrace();
          }  
      }
    
    if (source.getText() == "Mjesta"){
            
      try {
          Mp11p01.main(wparm);
            
      } catch (Exception ep) { 
          ep.printStackTrace();
      }  
      }
      
    if (source.getText() == "Partneri"){
            
      try {
          Mp08p01.main(wparm);
            
      } catch (Exception ep) { 
          ep.printStackTrace();
          }  
      }
    

    if (source.getText() == "Štampa adresa"){
        
      try {
          Mp48p01.main(wparm);
        
      } catch (Exception ep) { 
          ep.printStackTrace();
          }    
      }     
                
    if (source.getText() == "Vrste dokumenta"){
        
      try {
          Mp12p01.main(wparm);
        
      } catch (Exception ep) { 
          ep.printStackTrace();
          }    
      }    
    
    if (source.getText() == "Brojevi dokumenata"){
        
      try {
          Mp13p01.main(wparm);
        
      } catch (Exception ep) { 
          ep.printStackTrace();
      }    
      }
    
    if (source.getText() == "Trgovine"){
        
      try {
          Mp14p01.main(wparm);
        
      } catch (Exception ep) { 
          ep.printStackTrace();
      }    
      }
    
    if (source.getText() == "Kase"){
        
      try {
          Mp15p01.main(wparm);
        
      } catch (Exception ep) { 
          ep.printStackTrace();
      }    
      }
    
    if (source.getText() == "Grupe"){
            
      try {
          Ka07p01.main(wparm);
        
      } catch (Exception ep) { 
          ep.printStackTrace();
      }    
      }
    
    if (source.getText() == "Grupe za povratnu naknadu"){
            
      try {
          Mp51p01.main(wparm);
        
      } catch (Exception ep) { 
          ep.printStackTrace();
          }  
      }
      
      if (source.getText() == "Valute"){
          
      try {
    	  
          Vp01p01.main(wparm); 
        
      } catch (Exception ep) { 
          ep.printStackTrace();
          }      
      }
    
      if (source.getText() == "Tečajna lista"){
          
          try {
        	  
              Vp01p02.main(wparm); 
            
          } catch (Exception ep) { 
              ep.printStackTrace();
              }      
          }
      if (source.getText() == "Konfiguracija računa"){
          
          try {
           // Every Mp19p01 item follows the same pattern: slot 7 picks a code and slot 8 a text
           // fragment. For example, "Konfiguracija Z -a" sends Ka01p01_80 and " Z - a", and
           // "Konfiguracija X -a" sends Ka01p01_50.
           wparm[7] = "Ka01p01_10";
           wparm[8] = " Racuna";
           Mp19p01.main(wparm); 
            
       } catch (Exception ep) { 
              ep.printStackTrace();
          }    
      }
      
      if (source.getText() == "Hrvatski znakovi"){
          
          try {
          wparm[7] = "Ka01p01_1";
          wparm[8] = " naši znakovi";
          Mp19p01.main(wparm); 
          
        } catch (Exception ep) { 
               ep.printStackTrace();
               }    
          }
      if (source.getText() == "Konfiguracija X -a"){
          
          try {
          wparm[7] = "Ka01p01_50";
          wparm[8] = " X - a";
          Mp19p01.main(wparm); 
          
        } catch (Exception ep) { 
               ep.printStackTrace();
               }    
          }
      
      if (source.getText() == "Konfiguracija Z -a"){
          
          try {
          wparm[7] = "Ka01p01_80";
          wparm[8] = " Z - a";  
          Mp19p01.main(wparm); 
          
        } catch (Exception ep) { 
               ep.printStackTrace();
               }    
          }

      if (source.getText() == "Konfiguracija X-a za operatera"){
          
          try {
        	  wparm[7] = "Ka01p01_51";
        	  wparm[8] = " X-a za operatera";  
              Mp19p01.main(wparm); 
          
        } catch (Exception ep) { 
               ep.printStackTrace();
               }    
          }

      if (source.getText() == "Konfiguracija X-a za sve operatere"){
          
          try {
        	  wparm[7] = "Ka01p01_52";
        	  wparm[8] = " X-a za sve operatere";  
              Mp19p01.main(wparm); 
          
        } catch (Exception ep) { 
               ep.printStackTrace();
               }    
          }
      
      if (source.getText() == "Konfiguracija X-a po artiklima"){
          
          try {
        	  wparm[7] = "Ka01p01_53";
        	  wparm[8] = " X-a po artiklima";  
              Mp19p01.main(wparm); 
          
        } catch (Exception ep) { 
               ep.printStackTrace();
               }    
          } 
      
      if (source.getText() == "Konfiguracija brzih tipaka"){
          
          try {
          // Sets only slot 7; slot 8 stays the empty string from the fresh array.
          wparm[7] = "Ka18p01";
          Ka18p01.main(wparm); 
          
        } catch (Exception ep) { 
               ep.printStackTrace();
               }    
          }
      
      if (source.getText() == "Unos CHK-ova"){
          
          try {
          Mp20p01.main(wparm); 
          
        } catch (Exception ep) { 
               ep.printStackTrace();
               }    
          }
      
      if (source.getText() == "Unos CHECK-ova"){
          
          try {
          Mp40p01.main(wparm); 
          
        } catch (Exception ep) { 
               ep.printStackTrace();
               }    
          }
      
      if (source.getText() == "Promjena šifre partnera"){
      
        try {
          Mp08p01_7.main(wparm);   
      
      } catch (Exception ep) { 
          ep.printStackTrace();
          }    
    }
      
      if (source.getText() == "Konfiguracija logo-va"){
          
          try {
          Mp47p01.main(wparm); 
          
        } catch (Exception ep) { 
               ep.printStackTrace();
               }    
          }
      
      if (source.getText() == "Reset prometa"){
          
          try {
          Ka99p01_1.main(wparm); 
          
        } catch (Exception ep) { 
               ep.printStackTrace();
               }    
          }
      
      if (source.getText() == "O programu"){
          
          try {
            // About is launched without any authorization check, matching its unconditional menu
            // entry.
            About.main(wparm); 
          
        } catch (Exception ep) { 
               ep.printStackTrace();
               }    
          }
      
      if (source.getText() == "Nova verzija programa"){
          
          try {
          Update001.main(wparm); 
          
        } catch (Exception ep) { 
               ep.printStackTrace();
               }    
          }
      
  }
  
  public void itemStateChanged(ItemEvent e) {
    }
   
  // Returns just the class name -- no package info. 
  protected String getClassName(Object o) {
    // Returns everything after the last dot. For example,
    // "hr.obradex.kasatrg.kasa.KasaMat_menu" gives "KasaMat_menu", and "a.B$C" gives "B$C". A
    // name with no dot has lastIndexOf -1, so substring(0) returns it whole.
    String classString = o.getClass().getName();
    int dotIndex = classString.lastIndexOf(".");
    return classString.substring(dotIndex+1);
    }
  
  /**
   * Shows a modal warning that the user may not open the program, with a stop icon loaded from a
   * relative resources path.
   */
  private void Greska() {
      final JOptionPane optionPane = new JOptionPane(
          "Nista autorizirani da \npristupite programu!\n",
          JOptionPane.WARNING_MESSAGE
          , JOptionPane.DEFAULT_OPTION);
                    JDialog.setDefaultLookAndFeelDecorated( true );
                    optionPane.setIcon(new ImageIcon("resources/STOP.gif"));

                    // Modal and owned by this frame, so input to the frame is blocked until the
                    // dialog is hidden.
                    final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);
                    // Hides the dialog once the option pane's value property changes, which
                    // happens when the user presses its button.
                    optionPane.addPropertyChangeListener(new PropertyChangeListener() {
                        public void propertyChange(PropertyChangeEvent e) {
                            String prop = e.getPropertyName();
                            // The isVisible and source checks ignore events that arrive after
                            // hiding or that come from another component.
                            if (dialog.isVisible() 
                             && (e.getSource() == optionPane)
                             
                             && "value".equals(prop)) {
                                
                                dialog.setVisible(false);
                            }
                        }
                    });
                  
                    dialog.setContentPane(optionPane);
                    // With DO_NOTHING_ON_CLOSE the title-bar close button does nothing, so the
                    // pane's button is the only way to dismiss the dialog.
                    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                    dialog.pack();
                    dialog.setLocationRelativeTo(f1);
                    // Blocks here until the listener above hides the dialog, because the dialog is
                    // modal.
                    dialog.setVisible(true);

  }
  
  /**
   * This two-argument main is not a JVM entry point; callers invoke it directly. It builds the
   * frame, which needs at least seven args, and shows it.
   */
  public static void main(String args[], KasaMenu prnt) {
      
      KasaMat_menu fr = new KasaMat_menu(args, prnt);
      fr.setVisible(true);
      
  }
  
}
