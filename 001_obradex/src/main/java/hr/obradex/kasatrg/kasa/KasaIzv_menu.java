/*
 * Builds a Swing frame of cash-register report menus and starts the chosen report program. The
 * constructor copies seven context arguments into fields and reads directory and logo settings
 * from IniXml. It then builds a menu bar that holds only the items the authorization check allows.
 * actionPerformed refuses to run reports while the open receipt number in Ka01p01_1 is non-zero.
 * Otherwise it reloads the context from KasaMenu's static fields and calls the main of the program
 * whose label matches the chosen item. Closing the window mails the log file when debugMailTo is
 * set and then rotates the log.
 */
package hr.obradex.kasatrg.kasa;

import hr.obradex.kasatrg.ka14p01.Ka14p01_1;
import hr.obradex.kasatrg.ka15p01.Ka15p01;
import hr.obradex.kasatrg.ka17p01.Ka17p01_1;
import hr.obradex.kasatrg.ka19p01.Ka19p01;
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

   public class KasaIzv_menu extends JFrame
   implements ActionListener, ItemListener {
   /**
    * Context values, each "0" until the constructor and createMenuBar overwrite them from args;
    * actionPerformed reloads them from KasaMenu's static fields.
    */
   public String w_prghelp                  = "Menu";
   public String w_poduzece                 = "0";
   public String w_nivo                     = "0";
   public String w_skladiste                = "0";
   public String w_trgovina                 = "0";
   public String w_godina                   = "0";
   public String w_status                   = "0";
   public String w_operater                 = "";
   
   public String helpDirectory              = "";
   public String databaseDirectory          = "";
   public String sNameOfPdf                 = "";
   public String acrobatpath                = "";
   public String logopath                   = "";
   public String pdfDirectory               = "";
   public String dbDriver                   = "";
   public String dbUrl                      = "";
   public String dbUser                     = "";
   public String dbPassword                 = "";
   public  Connection con;
   public int wbrojac                       = 0;
   protected JLabel poruka;
   /**
    * Set to this frame in the constructor; Greska uses it as the owner of its modal dialog and
    * centres the dialog on it.
    */
   KasaIzv_menu f1;
   KasaMenu parent;
   /**
    * Thirteen slots for the authorization check: slots 0 to 5 hold the context and slot 10 the
    * operator, while slot 6 is overwritten with each program code before K_Autorizacija is called.
    */
   public String par[]={"","","","","","","","","","","","",""};
   public Autorizacija aprg;
   /**
    * Seventeen slots, of which 0 to 6 carry the context and operator; this is the argument array
    * shape the report programs' main methods receive.
    */
   public String wparm[]={"","","","","","","","","","","","","","","","",""};
   /**
    * Program list returned by initAutorizacija; createMenuBar passes it to every K_Autorizacija
    * call.
    */
   public Vector v_programi                  = null;
   JTextArea output;
   JScrollPane scrollPane;
   private Font labelFont;
   /**
    * args must hold at least seven elements, or the reads at indexes 0 to 6 throw
    * ArrayIndexOutOfBoundsException before the frame is built.
    */
   public KasaIzv_menu(String[] args, KasaMenu prnt) {
     super("Acme Software");

     setSize(800,600);
     labelFont = new Font("Helvetica",Font.BOLD,20);

     f1=this;
     parent       = prnt;
     w_poduzece   = args[0];
     w_nivo       = args[1];
     w_skladiste  = args[2];
     w_trgovina   = args[3];
     w_godina     = args[4];
     w_status     = args[5];
     w_operater   = args[6];
     try {
        // If the look and feel cannot be loaded, the stack trace is printed and the current look
        // and feel stays in effect.
        UIManager.setLookAndFeel("org.compiere.plaf.CompiereLookAndFeel");
      } catch (Exception  e) {
        e.printStackTrace();
      }
      try {
        // A failure to load the options is only printed, and the IniXml.opcije reads below still
        // run with their default values.
        IniXml.IniXml();
      } catch (Exception ep) { ep.printStackTrace(); }
      helpDirectory           = IniXml.opcije.get("helpDirectory","mujo");
      databaseDirectory       = IniXml.opcije.get("databaseDirectory","mujo");
      pdfDirectory            = IniXml.opcije.get("pdfDirectory","mujo");
      acrobatpath             = IniXml.opcije.get("acrobatpath","mujo");
      logopath                = IniXml.opcije.get("logoFileMaticni","mujo");
      // Declared final so the anonymous panel below can capture it for painting.
      final ImageIcon logo = new ImageIcon(logopath);

      JFrame.setDefaultLookAndFeelDecorated(true);
      // The logo is drawn at (300, 400) over the cream background colour before
      // super.paintComponent runs. setOpaque(false) stops the super call from filling the
      // background over the image.
      JPanel panel = new JPanel() {
         public void paintComponent(Graphics g) {
            g.drawImage(logo.getImage(),300,400,new Color(255,255,234),null);
            setOpaque(false);
            super.paintComponent(g);
         }
      };

     // JFrame runs the window listeners before applying the default close action, so the log
     // mailing below finishes before the JVM exits.
     setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
     addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            System.out.println("Maticni windowClosing" );
            String debugMailTo =  IniXml.opcije.get("debugMailTo","");
            // With no debugMailTo option the default is the empty string, so nothing is mailed and
            // the window simply closes.
            if (debugMailTo.compareTo("") != 0) {
                  String lfn = "";
                  try{

                  String smtpMailSrv       = IniXml.opcije.get("smtpMailSrv","mail.kasa.example");
                  lfn = LogStdStreams.getLogFileName();
                  // The log stream is closed before sendMail so the mailed file is complete, and
                  // the log is rotated only after sending; any exception is swallowed so that
                  // closing goes on.
                  LogStdStreams.getLogStream().close();
                  KasaMenu.sendMail(smtpMailSrv, debugMailTo, lfn);
                  LogStdStreams.rotate(lfn, 0);
                  }catch(Exception e1){};
            }
        }
      });


     // createMenuBar writes the context fields and the par and wparm arrays again from the same
     // args, and it loads v_programi before any item is checked.
     setJMenuBar(createMenuBar(args));

     setContentPane(createContentPane());
     getContentPane().add(panel);
     getContentPane().setBackground(new Color(255,255,234));
     Fun.center(this);
   }
   /**
    * Each item is added to its menu only when K_Autorizacija accepts the program code placed in
    * par[6]. A menu left with no items is not added to the bar, so an operator with no rights sees
    * an empty bar. Every item reports to this frame, which picks the action by the item's label
    * text.
    */
   public JMenuBar createMenuBar(String[] args) {
     w_poduzece   = args[0];
     w_nivo       = args[1];
     w_skladiste  = args[2];
     w_trgovina   = args[3];
     w_godina     = args[4];
     w_status     = args[5];
     w_operater   = args[6];
     par[0]=args[0];
     par[1]=args[1];
     par[2]=args[2];
     par[3]=args[3];
     par[4]=args[4];
     par[5]=args[5];
     par[10]=w_operater;

     wparm[0]=args[0];
     wparm[1]=args[1];
     wparm[2]=args[2];
     wparm[3]=args[3];
     wparm[4]=args[4];
     wparm[5]=args[5];
     wparm[6]=args[6];
     aprg = new Autorizacija();
     // Called while par[6] is still empty; the per-item codes are written afterwards.
     v_programi=Autorizacija.initAutorizacija(par);
     JMenuBar menuBar=new JMenuBar();
     menuBar.setFont(labelFont);
     JMenu menu;
     JMenuItem menuItem;
   //-------------------------------------------------------------
   //              X-obracuni
   //-------------------------------------------------------------
     menu = new JMenu("X-obračuni");
     menu.setMnemonic(KeyEvent.VK_M);
     menu.getAccessibleContext().setAccessibleDescription(
     "The only menu in this program that has menu items");
     menu.setFont(labelFont);
     // X - obračun
     menuItem = new JMenuItem("X - obračun");
     menuItem.setMnemonic(KeyEvent.VK_P);
     // The label set just above must match, character for character, the string actionPerformed
     // compares against, or the item does nothing.
     menuItem.addActionListener(this);
     menuItem.setFont(labelFont);
     // par is shared by every check, so the code must be written immediately before each
     // K_Autorizacija call; a missing assignment would repeat the previous item's rights.
     par[6]="Ka01p01_50";
     if(aprg.K_Autorizacija(par,v_programi)){
       menu.add(menuItem);
     }
     // X - obračun za aktivnog operatera
     menuItem = new JMenuItem("X - obračun za aktivnig operatera");
     menuItem.setMnemonic(KeyEvent.VK_P);
     menuItem.addActionListener(this);
     menuItem.setFont(labelFont);
     par[6]="Ka01p01_51";
     if(aprg.K_Autorizacija(par,v_programi)){
       menu.add(menuItem);
     }
     // X - obračun za sve operatere
     menuItem = new JMenuItem("X - obračun za sve operatere");
     menuItem.setMnemonic(KeyEvent.VK_P);
     menuItem.addActionListener(this);
     menuItem.setFont(labelFont);
     par[6]="Ka01p01_52";
     if(aprg.K_Autorizacija(par,v_programi)){
       menu.add(menuItem);
     }
     // X - obračun po artiklima
     menuItem = new JMenuItem("X - obračun po artiklima");
     menuItem.setMnemonic(KeyEvent.VK_P);
     menuItem.addActionListener(this);
     menuItem.setFont(labelFont);
     par[6]="Ka14p01";
     if(aprg.K_Autorizacija(par,v_programi)){
       menu.add(menuItem);
     }
     // getMenuComponentCount counts only the items that passed authorization, for example 2 when
     // only Ka01p01_50 and Ka14p01 are allowed.
     if(menu.getMenuComponentCount() > 0) {
         menuBar.add(menu);
     }
     //-------------------------------------------------------------
     //              Z -obracuni
     //-------------------------------------------------------------
     menu = new JMenu("Z - obračun");
     menu.setFont(labelFont);
     menu.setMnemonic(KeyEvent.VK_N);
     menu.getAccessibleContext().setAccessibleDescription(
     "This menu does nothing");
     // Z - obračun
     menuItem = new JMenuItem("Z - obračun");
     menuItem.setMnemonic(KeyEvent.VK_P);
     menuItem.addActionListener(this);
     menuItem.setFont(labelFont);
     par[6]="Ka01p01_80";
     if(aprg.K_Autorizacija(par,v_programi)){
       menu.add(menuItem);
     }
     // The same rule as for the X menu: an empty menu is left off the bar.
     if(menu.getMenuComponentCount() > 0) {
         menuBar.add(menu);
     }
     //-------------------------------------------------------------
     //              Izvjestaji
     //-------------------------------------------------------------
     menu = new JMenu("Kontrolna traka");
     menu.setMnemonic(KeyEvent.VK_K);
     menu.setFont(labelFont);
     menu.getAccessibleContext().setAccessibleDescription(
     "This menu does nothing");
     // Kontrolna traka
     menuItem = new JMenuItem("Kontrolna traka");
     menuItem.setMnemonic(KeyEvent.VK_P);
     menuItem.addActionListener(this);
     menuItem.setFont(labelFont);
     par[6]="Ka15p01";
     if(aprg.K_Autorizacija(par,v_programi)){
       menu.add(menuItem);
     }
     if(menu.getMenuComponentCount() > 0) {
         menuBar.add(menu);
     }
     //-------------------------------------------------------------
     //              Akcije
     //-------------------------------------------------------------
     menu = new JMenu("Akcije");
     menu.setMnemonic(KeyEvent.VK_S);
     menu.setFont(labelFont);
     menu.getAccessibleContext().setAccessibleDescription(
     "This menu does nothing");
     // Akcije
     menuItem = new JMenuItem("Akcije");
     menuItem.setMnemonic(KeyEvent.VK_A);
     menuItem.addActionListener(this);
     menuItem.setFont(labelFont);
     par[6]="Ka19p01";
     if(aprg.K_Autorizacija(par,v_programi)){
       menu.add(menuItem);
     }
     if(menu.getMenuComponentCount() > 0) {
         menuBar.add(menu);
     }
     //-------------------------------------------------------------
     //              Specifikacije
     //-------------------------------------------------------------
     menu = new JMenu("Specifikacije");
     menu.setMnemonic(KeyEvent.VK_S);
     menu.setFont(labelFont);
     menu.getAccessibleContext().setAccessibleDescription(
     "This menu does nothing");
     // Specifikacije
     menuItem = new JMenuItem("Specifikacije");
     menuItem.setMnemonic(KeyEvent.VK_S);
     menuItem.addActionListener(this);
     menuItem.setFont(labelFont);
     par[6]="Ka17p01";
     if(aprg.K_Autorizacija(par,v_programi)){
       menu.add(menuItem);
     }
     if(menu.getMenuComponentCount() > 0) {
         menuBar.add(menu);
     }
     return menuBar;
}

   /**
    * Returns a BorderLayout panel with a read-only text area of 5 rows by 30 columns, scrolled, in
    * its centre; the constructor then adds the logo panel to the same content pane.
    */
   public Container createContentPane() {
     JPanel contentPane = new JPanel(new BorderLayout());
     contentPane.setOpaque(true);
     output = new JTextArea(5,30);
     output.setEditable(false);
     scrollPane = new JScrollPane(output);
     contentPane.add(scrollPane, BorderLayout.CENTER);

     return contentPane;
   }
   /**
    * Picks the action from the clicked item's label. A non-zero receipt number clears the label so
    * that nothing runs. Otherwise the context is rebuilt from KasaMenu and the matching program's
    * main gets wparm, and each call's exceptions are printed rather than passed on.
    */
   public void actionPerformed(ActionEvent e) {
     JMenuItem source = (JMenuItem)(e.getSource());
     String w_source = source.getText();
     // reports are blocked while a receipt is still open
     try{
                  // For example "  12 " trims and parses to 12 and blocks the report, while "0"
                  // lets it run. Blank or non-numeric text throws, the exception is printed, and
                  // the report still runs.
                  if (Integer.parseInt(Ka01p01_1.w_brrac.getText().trim()) != 0) {
                              Fun.MyDebug("Mujo zaključi račun za početak !!!!!");
                              Fun.ErrDialog(null, "Zaključi račun pa tek onda radi izvještaje");
                              // With the label emptied, none of the comparisons below match, so
                              // the click does nothing after the error dialog.
                              w_source = "";
                   }
     }catch(Exception ep){ep.printStackTrace();}
     // These local arrays hide the fields of the same names, so each launched program gets a fresh
     // array built from KasaMenu's current statics rather than the values used when the menus were
     // built.
     String par[]={"","","","","","","","","","","","",""};
     String wparm[]={"","","","","","","","","","","","","","","","",""};

     w_poduzece   = KasaMenu.w_poduzece;
     w_nivo       = KasaMenu.w_nivo;
     w_skladiste  = KasaMenu.w_skladiste;
     w_trgovina   = KasaMenu.w_trgovina;
     w_godina     = KasaMenu.w_godina;
     w_status     = KasaMenu.w_status;
     w_operater   = KasaMenu.w_operater;
     par[0]=w_poduzece;
     par[1]=w_nivo;
     par[2]=w_skladiste;
     par[3]=w_trgovina;
     par[4]=w_godina;
     par[5]=w_status;
     par[10]=w_operater;

     wparm[0]=w_poduzece;
     wparm[1]=w_nivo;
     wparm[2]=w_skladiste;
     wparm[3]=w_trgovina;
     wparm[4]=w_godina;
     wparm[5]=w_status;
     wparm[6]=w_operater;
     aprg = new Autorizacija();
     //-------------------------------------------------------------
     //                   Izlaz
     //-------------------------------------------------------------
     if (w_source == "Izlaz") {
         // Reads the database settings into fields, then mails and rotates the log the same way
         // the window listener does.
         try{
          try {
            IniXml.IniXml();
          } catch (Exception ep) { ep.printStackTrace(); }
          dbDriver = IniXml.opcije.get("dbDriver","mujo");
          dbUrl    = IniXml.opcije.get("dbUrl","mujo");
          dbUser   = IniXml.opcije.get("dbUser","mujo");
          dbPassword=IniXml.opcije.get("dbPassword","mujo");
          }catch(Exception e1){};
          String debugMailTo =  IniXml.opcije.get("debugMailTo","");
          if (debugMailTo.compareTo("") != 0) {
                  String lfn = "";
                  try{

                  String smtpMailSrv       = IniXml.opcije.get("smtpMailSrv","mail.kasa.example");
                  lfn = LogStdStreams.getLogFileName();
                  LogStdStreams.getLogStream().close();
                  KasaMenu.sendMail(smtpMailSrv, debugMailTo, lfn);
                  LogStdStreams.rotate(lfn, 0);
                  }catch(Exception e1){};
        }
        // Runs whether or not the mailing succeeded, since its exceptions were swallowed above.
        System.exit(0);
     }
     //-------------------------------------------------------------
     //                   X-obracuni
     //-------------------------------------------------------------
     if (w_source == "X - obračun") {
          try{
              Ka01p01_50.main(wparm);
          }catch(Exception ep){ep.printStackTrace();}
      }
     if (w_source == "X - obračun za aktivnig operatera") {
          try{
              Ka01p01_51.main(wparm);
          }catch(Exception ep){ep.printStackTrace();}
        }
        if (w_source == "X - obračun za sve operatere")  {
          try{
              Ka01p01_52.main(wparm);
          }catch(Exception ep){ep.printStackTrace();}
        }
        if (w_source == "X - obračun po artiklima")      {
          try{
              Ka14p01_1.main(wparm);
          }catch(Exception ep){ep.printStackTrace();}
        }
     //-------------------------------------------------------------
     //                   Z -obracuni
     //-------------------------------------------------------------
        try{
        if (w_source == "Z - obračun") {
            // The Z closing runs only after the operator confirms in the yes/no dialog; answering
            // no leaves the register untouched.
            if(Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno zaključiti blagajnu  !!!")))    {
                Ka01p01_80.main(wparm);
            }
        }
        }catch(Exception ep){ep.printStackTrace();}
     //-------------------------------------------------------------
     //                   Izvjestaji
     //-------------------------------------------------------------
       if (w_source == "Kontrolna traka") {
          try{
              Ka15p01.main(wparm);
          }catch(Exception ep){ep.printStackTrace();}
        }

     //-------------------------------------------------------------
     //                   Akcije
     //-------------------------------------------------------------
       if (w_source == "Akcije") {
          try{
          Ka19p01.main(wparm);
          }catch(Exception ep){ep.printStackTrace();}
        }
     //-------------------------------------------------------------
     //                   Specifikacije
     //-------------------------------------------------------------
       if (w_source == "Specifikacije") {
          try{
              Ka17p01_1.main(wparm);
          }catch(Exception ep){ep.printStackTrace();}
        }

    }
   /**
    * Left empty; the ItemListener interface requires this method.
    */
   public void itemStateChanged(ItemEvent e) {
   }
   /**
    * Returns the simple class name, for example "hr.obradex.kasatrg.kasa.KasaIzv_menu" gives
    * "KasaIzv_menu"; a name with no dot is returned whole, since lastIndexOf gives -1.
    */
   protected String getClassName(Object o) {
     String classString = o.getClass().getName();
     int dotIndex = classString.lastIndexOf(".");
     return classString.substring(dotIndex+1);
   }
    /**
     * Shows a modal warning with the STOP icon on top of f1. The property listener hides the
     * dialog once the option pane's value is set, that is when its button is pressed.
     * DO_NOTHING_ON_CLOSE keeps the window close button from dismissing it.
     */
    private void Greska() {
    final JOptionPane optionPane = new JOptionPane("Nista autorizirani da \n"
    +                    "pristupite programu!\n",

    JOptionPane.WARNING_MESSAGE,
    JOptionPane.DEFAULT_OPTION);

    JDialog.setDefaultLookAndFeelDecorated(true);

    optionPane.setIcon(new ImageIcon("resources/STOP.gif"));

    final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"), true);
    optionPane.addPropertyChangeListener(new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            String prop = e.getPropertyName();


            // Checking isVisible and the event source makes sure only this pane's value change
            // hides the dialog, and only while the dialog is shown.
            if (dialog.isVisible()
             && (e.getSource() == optionPane)
             && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
                dialog.setVisible(false);
        }
        }
    });

    dialog.setContentPane(optionPane);
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.pack();
    dialog.setLocationRelativeTo(f1);
    // Blocks here, since the dialog is modal, until the listener hides it.
    dialog.setVisible(true);
}
    /**
     * The second parameter makes this a plain helper rather than the JVM entry point; it builds
     * the frame from the seven context arguments and shows it.
     */
    public static void main(String[] args,KasaMenu prnt) {
      KasaIzv_menu fr = new KasaIzv_menu(args,prnt);
      fr.setVisible(true);
    }
}
