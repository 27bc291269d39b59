/*
 * Builds a Swing window whose menus list cash-register reports and, when an item is chosen, starts
 * the matching report program by calling its static main with an array of the current session
 * values. The constructor reads paths from IniXml, sets the look and feel, paints a logo and calls
 * createMenuBar, which fills the session fields and adds only the items that Autorizacija allows.
 * actionPerformed later takes fresh session values from KasaMenu's static fields and picks the
 * program by the clicked item's label. When the window closes, the log file is mailed if
 * debugMailTo is configured, and then the JVM exits.
 */
package hr.obradex.kasatrg.kasa;

import hr.obradex.kasatrg.ka15p01.Ka15p01_1;
import hr.obradex.kasatrg.ka15p02.Ka15p02;
import hr.obradex.kasatrg.ka16p01.Ka16p01;
import hr.obradex.kasatrg.ka16p02.Ka16p02;
import hr.obradex.kasatrg.ka16p03.Ka16p03;
import hr.obradex.kasatrg.ka16p04.Ka16p04;
import hr.obradex.kasatrg.ka16p06.Ka16p06;
import hr.obradex.kasatrg.ka20p02.Ka20p02;
import hr.obradex.kasatrg.ka99p02.Ka99p02_1;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
 * The frame is its own ActionListener for every menu item, so one actionPerformed handles all of
 * them. itemStateChanged is implemented with an empty body.
 */
public class KasaIzvA_menu extends MyJFrame implements ActionListener, ItemListener {

	private static final long serialVersionUID = 1L;
	/**
	 * The w_ session fields start as "0", or empty for the operator, and are overwritten both in
	 * the constructor and again in createMenuBar from the same parm array.
	 */
	public String              w_prghelp = "Menu";
    public String              w_poduzece = "0";
    public String              w_nivo = "0";
    public String              w_skladiste = "0";
    public String              w_trgovina = "0";
    public String              w_godina = "0";
    public String              w_status = "0";
    public String              w_operater = "";

    public String              helpDirectory = "";
    public String              databaseDirectory = "";
    public String              sNameOfPdf = "", acrobatpath = "", logopath = "";
    public String              pdfDirectory = "";
  
    public String              dbDriver = "";
    public String              dbUrl = "";   
    public String              dbUser = "";    
    public String              dbPassword = ""; 
    
    /**
     * Declared but not assigned anywhere in this class.
     */
    public Connection          con;
    public int                 wbrojac = 0;
    protected JLabel           poruka;

    /**
     * Holds a reference to this frame so that the anonymous dialog code in Greska can use it as
     * the owner and anchor.
     */
    KasaIzvA_menu         f1;
    KasaMenu        parent;

    /**
     * Thirteen slots: indexes 0 to 5 hold session values, index 6 holds the program code being
     * checked, and index 10 holds the operator.
     */
    public String par[]      = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
    public Autorizacija     aprg;

    /**
     * Seventeen slots passed to the report programs. Indexes 0 to 6 hold the session values, and
     * index 11 is used as a flag by actionPerformed.
     */
    public String               wparm[]  = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * The list returned by Autorizacija.initAutorizacija, which each K_Autorizacija call checks
     * against.
     */
    public Vector               v_programi = null;

    JTextArea output;
    JScrollPane scrollPane;
    String newline = "\n";
    private Font labelFont;

  /**
   * parm must have at least seven entries (company, level, warehouse, shop, year, status,
   * operator), or the copies below throw ArrayIndexOutOfBoundsException. prnt is stored but only
   * the static fields of KasaMenu are read later.
   */
  public KasaIzvA_menu(String parm[], KasaMenu prnt) 
  {
    super.setTitle("Northwind Retail Solutions");

    super.setSize(800,600);

    f1 = this;
    parent     = prnt;
    
    w_poduzece = parm[0];
    w_nivo     = parm[1];
    w_skladiste= parm[2];
    w_trgovina = parm[3];
    w_godina   = parm[4];
    w_status   = parm[5];
    w_operater = parm[6];

    labelFont   = new Font("Helvetica", Font.BOLD, 20);
 
    try {
        // If this class is not on the classpath, the exception is printed and the default look and
        // feel stays in place.
        UIManager.setLookAndFeel("org.compiere.plaf.CompiereLookAndFeel");
    } catch(Exception e) {
        e.printStackTrace();
    }
    
    try {
        // The settings are loaded before any IniXml.opcije.get call. A failure is only printed, so
        // the reads below still run and return their fallback values.
        IniXml.IniXml();
      } catch (Exception ep) {
        ep.printStackTrace();
      }
    
    helpDirectory =
        IniXml.opcije.get("helpDirectory", "mujo");

    databaseDirectory =
        IniXml.opcije.get("databaseDirectory", "mujo");

    pdfDirectory =
        IniXml.opcije.get("pdfDirectory", "mujo");

    acrobatpath =
      IniXml.opcije.get("acrobatpath", "mujo");
    
    logopath =
        IniXml.opcije.get("logoFileMaticni", "mujo");
  
    final ImageIcon logo = new ImageIcon(logopath);
    
    JFrame.setDefaultLookAndFeelDecorated(true);

    // JPanel je vrsta container-a koji je transparentan -
    // prebaci sliku na taj container
    JPanel panel = new JPanel()
    {
      public void paintComponent(Graphics g)
      {
        // The logo is drawn at a fixed position (300, 400) on a light cream background colour,
        // which is the same colour that is later set on the content pane.
        g.drawImage(logo.getImage(), 300, 400, new Color(255, 255, 234) , null);
        // The panel is made non-opaque before super.paintComponent runs, so the superclass does
        // not fill the background over the logo that was just drawn.
        setOpaque(false);
        super.paintComponent(g);
      }
    };
     
    // With EXIT_ON_CLOSE, registered window listeners are notified of windowClosing before the JVM
    // exits, so the mailing code below still gets a chance to run.
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
    	  
          String debugMailTo =
              IniXml.opcije.get("debugMailTo", "");

          // Mailing happens only when debugMailTo is set to a non-empty string.
          if(debugMailTo.compareTo("") != 0) { // saljem sve na debugMailTo

            String lfn = "";
            try {
              String smtpMailSrv =
                  IniXml.opcije.get("smtpMailSrv", "mail.example");
              lfn = LogStdStreams.getLogFileName();
              // The log stream is closed before the mail is sent so that the file is complete. The
              // file is then rotated so that logging starts fresh. Any exception is swallowed so
              // that closing goes ahead.
              LogStdStreams.getLogStream().close();
              KasaMenu.sendMail(smtpMailSrv, debugMailTo, lfn);
              LogStdStreams.rotate(lfn, 0);
            } catch (Exception ey) {

            }
          }

      }
      });

    // The menu bar must be built first, because it fills par, wparm and v_programi.
    setJMenuBar(createMenuBar(parm));
    setContentPane(createContentPane());
    // The logo panel is added without a constraint, so BorderLayout puts it in the CENTER region
    // that the scroll pane was given in createContentPane.
    getContentPane().add(panel);
    getContentPane().setBackground(new Color(255, 255, 234));

    // Centering runs last, after the size and content are set.
    Fun.center(this);
  }

  
  /**
   * This method also acts as session setup: it copies parm into the w_ fields, into par and into
   * wparm, and loads v_programi. The order matters because par[6] is overwritten with each program
   * code just before that item's K_Autorizacija check. If par[6] were not reassigned, an item
   * would be checked against the previous item's program.
   */
  public JMenuBar createMenuBar(String parm[]) {
	  
	    w_poduzece = parm[0];
	    w_nivo     = parm[1];
	    w_skladiste= parm[2];
	    w_trgovina = parm[3];
	    w_godina   = parm[4];
	    w_status   = parm[5];
	    w_operater = parm[6];

	    par[0] = parm[0];
	    par[1] = parm[1];
	    par[2] = parm[2];
	    par[3] = parm[3];
	    par[4] = parm[4];
	    par[5] = parm[5];
	    par[10]= w_operater;
	    

	    wparm[0] = parm[0];
	    wparm[1] = parm[1];
	    wparm[2] = parm[2];
	    wparm[3] = parm[3];
	    wparm[4] = parm[4];
	    wparm[5] = parm[5];
	    wparm[6] = parm[6];

	    aprg = new Autorizacija();

	    // The permission list is loaded once here, and each item below checks against it.
	    v_programi = Autorizacija.initAutorizacija(par);

	  
    //Create the menu bar.
    JMenuBar menuBar      = new JMenuBar();
    menuBar.setFont(labelFont);

    //Build the first menu.
    JMenu menu            = new JMenu("Izvještaji");
    menu.setMnemonic(KeyEvent.VK_M);
    menu.setFont(labelFont);

    menuBar.add(menu);

    JMenuItem menuItem    = new JMenuItem("X - obračun");

    menuItem.setMnemonic(KeyEvent.VK_P);
    menuItem.addActionListener(this);
    menuItem.setFont(labelFont);

    // Example: when the check for "Ka16p01" fails, the "X - obračun" item is created but never
    // added to the menu.
    par[6] = "Ka16p01";
    if(Autorizacija.K_Autorizacija(par, v_programi)) {
      menu.add(menuItem);
    }

    menuItem    = new JMenuItem("X - obračun za aktivnog operatera");

    menuItem.setMnemonic(KeyEvent.VK_P);
    menuItem.addActionListener(this);
    menuItem.setFont(labelFont);

    par[6] = "Ka16p02";
    if(Autorizacija.K_Autorizacija(par, v_programi)) {
      menu.add(menuItem);
    }

    menuItem    = new JMenuItem("X - obračun za sve operatere");
    menuItem.setMnemonic(KeyEvent.VK_P);
    menuItem.addActionListener(this);
    menuItem.setFont(labelFont);

    par[6] = "Ka16p03";
    if(Autorizacija.K_Autorizacija(par, v_programi)) {
      menu.add(menuItem);
    }

    menuItem    = new JMenuItem("X - obračun po artiklima");
    menuItem.setMnemonic(KeyEvent.VK_P);
    menuItem.addActionListener(this);
    menuItem.setFont(labelFont);

    par[6] = "Ka16p04";
    if(Autorizacija.K_Autorizacija(par, v_programi)) {
      menu.add(menuItem);
    }

    menuItem    = new JMenuItem("X - obračun po artiklima po datumu računa");
    menuItem.setMnemonic(KeyEvent.VK_P);
    menuItem.addActionListener(this);
    menuItem.setFont(labelFont);

    // This item uses the same code, Ka16p04, as the item before it, so the two items appear
    // together or not at all. actionPerformed tells them apart by the flag in wparm[11].
    par[6] = "Ka16p04";
    if(Autorizacija.K_Autorizacija(par, v_programi)) {
      menu.add(menuItem);
    }

    menuItem    = new JMenuItem("Radno vrijeme radnika na kasi (info)");
    menuItem.setMnemonic(KeyEvent.VK_P);
    menuItem.addActionListener(this);
    menuItem.setFont(labelFont);

    par[6] = "Ka20p02";

    if(Autorizacija.K_Autorizacija(par, v_programi)) {
      menu.add(menuItem);
    }

    menuItem    = new JMenuItem("Rekapitulacija prometa po vremenskim intervalima");
    menuItem.setMnemonic(KeyEvent.VK_P);
    menuItem.addActionListener(this);
    menuItem.setFont(labelFont);

    par[6] = "Ka16p06";
    if(Autorizacija.K_Autorizacija(par, v_programi)) {
      menu.add(menuItem);
    }

    // A menu left with no authorized items is removed, so an empty menu never shows in the bar.
    if(menu.getMenuComponentCount() == 0) {
      menuBar.remove(menu);
    }
    
    //Build the second menu.
    menu = new JMenu("Kontrolne trake");
    menu.setMnemonic(KeyEvent.VK_M);
    menu.getAccessibleContext().setAccessibleDescription(
                                 "Kontrolne trake");
    menu.setFont(labelFont);
    menuBar.add(menu);


    menuItem = new JMenuItem("Arhiva Z-ova");
    menuItem.setMnemonic(KeyEvent.VK_Z);
    menuItem.addActionListener(this);
    menuItem.setFont(labelFont);

    par[6] = "Ka15p01_1";
    if(Autorizacija.K_Autorizacija(par, v_programi)) {
      menu.add(menuItem);
    }
    
    menuItem = new JMenuItem("Rekapitulacija računa PDF");
    menuItem.setMnemonic(KeyEvent.VK_Z);
    menuItem.addActionListener(this);
    menuItem.setFont(labelFont);

    par[6] = "Ka15p02";
    if(Autorizacija.K_Autorizacija(par, v_programi)) {
      menu.add(menuItem);
    }
    
    menuItem = new JMenuItem("Nestanak struje");
    menuItem.setMnemonic(KeyEvent.VK_Z);
    menuItem.addActionListener(this);
    menuItem.setFont(labelFont);

    par[6] = "Ka99p02_1";
    if(Autorizacija.K_Autorizacija(par, v_programi)) {
    menu.add(menuItem);
    }

    // The same pruning is applied to the second menu.
    if(menu.getMenuComponentCount() == 0) {
      menuBar.remove(menu);
    }


    return menuBar;
  }

  /**
   * Builds a BorderLayout panel with a read-only five-row, thirty-column text area inside a scroll
   * pane. The output field keeps a reference to the text area.
   */
  public Container createContentPane() {

      //Create a scrolled text area.
      JPanel          contentPane = new JPanel(new BorderLayout());

      contentPane.setOpaque(true);

      output = new JTextArea(5, 30);
      output.setEditable(false);
      scrollPane = new JScrollPane(output);

      //Add the text area to the content pane.
      contentPane.add(scrollPane, BorderLayout.CENTER);

      return contentPane;
    }

  public void actionPerformed(ActionEvent e)
  {

    JMenuItem source               = (JMenuItem)(e.getSource());
    // These local arrays shadow the fields of the same names and are rebuilt on every click. A
    // flag set in wparm[11] for one item therefore never carries over to the next click.
    String[]  par                  = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
    String[]  wparm                = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};


    // Session values are re-read from KasaMenu's static fields instead of being taken from the
    // constructor's parm. This way each launch uses whatever KasaMenu currently holds.
    w_poduzece = KasaMenu.w_poduzece;
    w_nivo     = KasaMenu.w_nivo;
    w_skladiste= KasaMenu.w_skladiste;
    w_trgovina = KasaMenu.w_trgovina;
    w_godina   = KasaMenu.w_godina;
    w_status   = KasaMenu.w_status;
    w_operater = KasaMenu.w_operater;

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

    aprg = new Autorizacija();

    // Each branch compares labels by reference. The labels in createMenuBar and the tests here are
    // identical string literals in the same class, which Java interns, so each clicked item
    // matches its own branch.
    if(source.getText() == "Izlaz") {

      try {
        try {
          IniXml.IniXml();
        } catch (Exception ep) {
          ep.printStackTrace();
        }

        // These four settings are stored in fields and are not used again in the method.
        dbDriver =
          IniXml.opcije.get("dbDriver", "mujo");

        dbUrl =
          IniXml.opcije.get("dbUrl", "mujo");

        dbUser =
          IniXml.opcije.get("dbUser", "mujo");

        dbPassword =
          IniXml.opcije.get("dbPassword", "mujo");

        }
        catch(Exception ie) {
        }

        
      String debugMailTo =
          IniXml.opcije.get("debugMailTo", "");

        // This repeats the window-closing sequence: mail the log, rotate it, and ignore errors
        // before exiting.
        if(debugMailTo.compareTo("") != 0) { // saljem sve na debugMailTo

          String lfn = "";
          try {
            String smtpMailSrv =
                IniXml.opcije.get("smtpMailSrv", "mail.example");
            lfn = LogStdStreams.getLogFileName();
            LogStdStreams.getLogStream().close();
            KasaMenu.sendMail(smtpMailSrv, debugMailTo, lfn);
            LogStdStreams.rotate(lfn, 0);
          } catch (Exception ey) {

          }
        }

      // The exit is unconditional for this label, whether or not the mailing succeeded.
      System.exit(0);
    }

    if(source.getText() == "X - obračun") {

      try {
        // Each report runs through its static main with wparm. Any exception is printed, so the
        // menu window stays open.
        Ka16p01.main(wparm);
      } catch (Exception ep) {
        ep.printStackTrace();
      }
    }

    if(source.getText() == "X - obračun za aktivnog operatera") {

      try {
        Ka16p02.main(wparm);
      } catch (Exception ep) {
        ep.printStackTrace();
      }
    }

    if(source.getText() == "X - obračun za sve operatere") {

      try {
        Ka16p03.main(wparm);
      } catch (Exception ep) {
        ep.printStackTrace();
      }
    }


    if(source.getText() == "X - obračun po artiklima") {

      try {
        Ka16p04.main(wparm);
      } catch (Exception ep) {
        ep.printStackTrace();
      }
    }

    if(source.getText() == "X - obračun po artiklima po datumu računa") {

      try {
        // A "1" in wparm[11] marks the by-invoice-date variant of Ka16p04. The plain item at 482
        // leaves that slot as the empty string.
        wparm[11] = "1";
        Ka16p04.main(wparm);
      } catch (Exception ep) {
        ep.printStackTrace();
      }
    }

    if(source.getText() == "Radno vrijeme radnika na kasi (info)") {

        try {
          Ka20p02.main(wparm);
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    
    if(source.getText() == "Rekapitulacija prometa po vremenskim intervalima") {

      try {
        // Ka16p06 is also given "1" in wparm[11].
        wparm[11] = "1";
        Ka16p06.main(wparm);
      } catch (Exception ep) {
        ep.printStackTrace();
      }
    }

    if(source.getText() == "Arhiva Z-ova") {
      try {
        Ka15p01_1.main(wparm);
      } catch (Exception ep) {
        ep.printStackTrace();
      }
    }

    if(source.getText() == "Rekapitulacija računa PDF") {
      try {
        Ka15p02.main(wparm);
      } catch (Exception ep) {
        ep.printStackTrace();
      }
    }
    
    if(source.getText() == "Nestanak struje") {
      try {
        Ka99p02_1.main(wparm);
      } catch (Exception ep) {
        ep.printStackTrace();
      }
    }

    return;
  }

  public void itemStateChanged(ItemEvent e) {
  }

  /**
   * E.g. "hr.obradex.kasatrg.kasa.KasaIzvA_menu" gives "KasaIzvA_menu". A name without a dot
   * comes back whole, because lastIndexOf returns -1 and the substring starts at 0.
   */
  protected String getClassName(Object o) {
    String classString = o.getClass().getName();
    int dotIndex = classString.lastIndexOf(".");
    return classString.substring(dotIndex+1);
  }


  /**
   * Shows a modal warning with an icon loaded from resources/STOP.gif. The title text is passed
   * through Fun.Convert. setVisible(true) blocks until the dialog is hidden.
   */
  private void Greska() 
  {
    JOptionPane optionPane = new JOptionPane(
    "Nista autorizirani da \n"+
    "pristupite programu!\n",
    JOptionPane.WARNING_MESSAGE,
    JOptionPane.DEFAULT_OPTION);

    JDialog.setDefaultLookAndFeelDecorated(true);

    optionPane.setIcon(new ImageIcon("resources/STOP.gif"));

    final JDialog dialog = new JDialog(f1,
                                       Fun.Convert("Gre{ka!!!"),
                                       true);

    // The dialog is hidden only when this option pane's VALUE_PROPERTY changes, which happens when
    // the user presses its button.
    optionPane.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();

        if (dialog.isVisible()
         && (e.getSource() == optionPane)
         && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
          dialog.setVisible(false);
        }
      }
    });
    dialog.setContentPane(optionPane);
    // DO_NOTHING_ON_CLOSE means the title-bar close button does not dismiss the dialog, so the
    // option pane's button is the only way out.
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.pack();
    dialog.setLocationRelativeTo(f1);
    dialog.setVisible(true);    
  }
  
  /**
   * This is not a standard JVM entry point because of the extra KasaMenu argument. The caller must
   * pass parm with at least seven entries.
   */
  public static void main(String[] parm, KasaMenu prnt)
  {
      KasaIzvA_menu     fr = new KasaIzvA_menu(parm, prnt);

      fr.setVisible(true);
  }

}
