/*
 * Shows a Swing window for checking one fiscalized receipt. It loads the issuer OIB and two fiscal
 * settings from the database, lets the user find a receipt by number, by ZKI or by JIR, and can
 * recompute a ZKI from the entered fields. Each search writes the receipt number it finds into
 * w_broj_racuna and into args[7] and args[8]. It then passes that same args array, which all
 * listeners share, to Ka01p01_ZKIRac and shows the returned text in w_info. citaj_racun needs
 * citaj_min_danas to set w_z first, which picks between the k_tpluret and k_tz2 tables. It then
 * colours each entry field red where it differs from the stored row and caches the stored request
 * and response XML for the view and save buttons. The constructor needs at least seven arguments,
 * and an argument 7 above zero starts a lookup as soon as the window is built.
 */
package hr.obradex.kasatrg.kasa;

import hr.obradex.button.file.file_button;
import hr.obradex.button.folder.folder_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.kalkulator.kalkulator_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.button.xml.xml_button;
import hr.obradex.fi.FisRacun;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;
import hr.obradex.xml.racun.RacunOdgovor;
import hr.obradex.xml.racun.RacunZahtjev;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

/**
 * Every button gets its own anonymous listener, so the class-level actionPerformed does nothing;
 * the frame itself is not registered as a listener anywhere in this class.
 */
public class Ka01p01_ZKI  extends MyJFrame implements ActionListener {
  private static final long serialVersionUID = 1L;
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public String w_prghelp             = "Ka01p01_ZKI";
  public String helpDirectory         = "";
  public String databaseDirectory     = "";
  public String sNameOfPdf            = "";
  public String acrobatpath           = "";
  public String pdfDirectory          = "";
  public String dbDriver              = "";
  public String dbUrl                 = "";
  public String dbUser               = "";
  public String dbPassword           = "";
  public Connection con;
  public String naziv_cjenika         = "Porezne_stope";
  
  /**
   * Pattern for w_datum, replaced in the constructor by the dateFormat setting (default
   * dd/MM/yyyy). Every piece of code that slices w_datum's text expects a two-digit day at 0–2,
   * the month at 3–5 and the year from index 6, so a configured pattern must keep that layout.
   */
  String dateFormat                   ="dd.MM.yyyy";
  public int     instalirana_tastatura = 0; 
  /**
   * Self reference so the exit button's anonymous listener can hide and dispose the window.
   */
  public Ka01p01_ZKI frame;
  /**
   * Start-up arguments 0–6, kept as strings; p_poduzece is placed unquoted into SQL text and
   * parsed as an int for the OIB lookup, so it has to be numeric.
   */
  public String p_poduzece    = "0";
  public String p_nivo        = "0";
  public String p_skladiste   = "0";
  public String p_trgovina    = "0";
  public String p_godina      = "0";
  public String p_status      = "0";
  public String p_operater    = "";
  /**
   * Receipt number from argument 7, 0 when missing or not an integer; a value above zero makes the
   * constructor run the search by number once the form is built.
   */
  public int p_racun          = 0;
  public int p_z              = 0;
  public String w_filter      = "";
  /**
   * Red, green and blue parts of the message strip's background.
   */
  public static int w_poruka_RGB_R = 221;
  public static int w_poruka_RGB_G = 255;
  public static int w_poruka_RGB_B = 242;
  public static int w_poruka1_RGB_R = 255;
  public static int w_poruka1_RGB_G = 89;
  public static int w_poruka1_RGB_B = 8;
  protected JLabel poruka;
  protected JLabel poruka1;
  public  String werrmsg = "";

  public static Font  tekstFont;

  /**
   * The entry fields are static, so they belong to the class, not to one window; building a second
   * frame in the same JVM reassigns them, and every open frame's listeners then read and write the
   * newest set.
   */
  public static JFormattedTextField  w_poduzece_oib; 
  public static JFormattedTextField  w_datum; 
  public static JFormattedTextField  w_vrijeme; 
  public static JFormattedTextField  w_broj_racuna; 
  public static JFormattedTextField  w_ozn_pp; 
  public static JFormattedTextField  w_napl_ur; 
  public static JFormattedTextField  w_iznos; 
  public static JFormattedTextField  w_zki; 
  public static JFormattedTextField  w_jir; 
  /**
   * Read-only area where search results, the receipt text and the formatted XML are shown; the
   * print button turns whatever it currently holds into a PDF.
   */
  JTextArea w_info;
  // --- deklaracija gumbova ------------
  JButton B_izlaz; 
  JButton wok; 
  JButton whelp; 
  JButton w_trazi;
  JButton w_trazi1;
  JButton w_trazi2;
  JButton w_izracun; 
  JButton w_save1; 
  JButton w_save2; 
  JButton w_save3; 
  JButton w_xml1; 
  JButton w_xml2; 
  JButton w_xml3; 
  JLabel  l_xml1; 
  JLabel  l_xml2; 
  JLabel  l_xml3; 
  JLabel  l_okvir1; 
  JLabel  l_okvir2; 
  /**
   * Pretty-printed request and response XML of the last receipt read by citaj_racun, shown by the
   * two XML buttons; a single space until the first successful read.
   */
  String zahtjev_string=" ";
  String odgovor_string=" ";
  /**
   * Raw request and response XML exactly as stored in the row, written unchanged to disk by the
   * two save buttons.
   */
  String zahtjev_strings=" ";
  String odgovor_strings=" ";
  /**
   * Receipt text plus transmission details built by citaj_racun, shown again by the receipt
   * button.
   */
  String racun_string=" ";
  /**
   * Z of the current receipt as set by citaj_min_danas: 0 when it is in k_tpluret or was not
   * found, above 0 for a k_tz2 row. citaj_racun uses it both to pick the table and in its WHERE
   * clause.
   */
  int w_z=0;
  // --- deklaracija CSV varijable -------
  boolean bcsv =false;
  /**
   * Full path chosen in the save dialog, directory plus file name.
   */
  String outFile = "";
  /**
   * Stream opened afresh by toFile on every save.
   */
  java.io.DataOutputStream outstream;


  /**
   * Builds the whole window. args[0]–args[6] are required, and a shorter array throws before any
   * component exists; args[7], args[8] and args[9] are optional and fall back to 0 or to today's
   * date. The search listeners capture this args array and overwrite it, so slots 7 and 8 later
   * hold the receipt number and z, not the values passed in.
   */
  public Ka01p01_ZKI(String[] args) {
    super();
    this.setTitle(Fun.Convert("Izračun ZKI"));  
    this.setSize(750, 800);
    Fun.center(this);
    // --------------------
    frame               =  this;
    p_poduzece          =  args[0];
    p_nivo              =  args[1];
    p_skladiste         =  args[2];
    p_trgovina          =  args[3];
    p_godina            =  args[4];
    p_status            =  args[5];
    p_operater          =  args[6];
    // A missing or non-numeric receipt number becomes 0, which suppresses the automatic lookup at
    // the end of the constructor.
    try {
      p_racun       = Integer.parseInt(args[7]);
    } catch (Exception ep) {
      p_racun       = 0;
    }
    //------------------------------------------------------
    try {
      p_z       = Integer.parseInt(args[9]);
    } catch (Exception ep) {
      p_z       = 0;
    }
    // Configuration is loaded before any option is read because the reads below depend on it; a
    // failure is only printed and construction goes on.
    try {IniXml.IniXml();
    } catch (Exception ep) { ep.printStackTrace();}    
    // Each option has a fallback: "nema" for directories and connection settings, dd/MM/yyyy for
    // the date pattern read further down.
    helpDirectory        =  IniXml.opcije.get("helpDirectory",    "nema");
    databaseDirectory    =  IniXml.opcije.get("databaseDirectory","nema");
    pdfDirectory         =  IniXml.opcije.get("pdfDirectory",     "nema");
    acrobatpath          =  IniXml.opcije.get("acrobatpath",      "nema");
    dbDriver             =  IniXml.opcije.get("dbDriver",         "nema");
    dbUrl                =  IniXml.opcije.get("dbUrl",            "nema");
    dbUser               =  IniXml.opcije.get("dbUser",           "nema");
    dbPassword           =  IniXml.opcije.get("dbPassword",       "nema");
    sNameOfPdf           =  pdfDirectory + naziv_cjenika+".pdf";
    dateFormat           =  IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    // -------------------------------------
    con = IniXml.getConnection();
    addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) {
    }
    });
    MaskFormatter f_poduzece_oib ;
    MaskFormatter f_sat ;
    MaskFormatter f_ozn_pp ;
    MaskFormatter f_napl_ur ;
    MaskFormatter f_zki ;
    MaskFormatter f_jir ;
    // In MaskFormatter an asterisk accepts any character, so these masks fix only length and the
    // literal separators: colons in the time and dashes in the JIR, grouped 8-4-4-4-12. If any
    // mask cannot be built, all six become null and the fields are created without a formatter.
    try {
         f_poduzece_oib = new MaskFormatter("***********");
         f_sat          = new MaskFormatter("**:**:**");
         f_ozn_pp       = new MaskFormatter("***********");
         f_napl_ur      = new MaskFormatter("***********");
         f_zki          = new MaskFormatter("**************************************************");
         f_jir          = new MaskFormatter("********-****-****-****-************");
      } catch (Exception sqle) {  
         f_poduzece_oib = null;
         f_sat          = null;
         f_ozn_pp       = null;
         f_napl_ur      = null;
         f_zki          = null;
         f_jir          = null;
        }
    
    // The issuer OIB comes from the tpartner row whose sifpart and poduzece both equal the company
    // code; a non-numeric p_poduzece throws here and aborts construction.
    String p_poduzece_oib  = get_poduzece_oib(Integer.parseInt(p_poduzece.trim())) ;
         w_poduzece_oib = new JFormattedTextField(f_poduzece_oib);
         w_poduzece_oib.setValue(new String(p_poduzece_oib));
    JLabel l_poduzece_oib = new JLabel(Fun.Convert("OIB izdavatelja"));
         w_poduzece_oib.setToolTipText(Fun.Convert("Vaš OIB"));
         w_poduzece_oib.setColumns(9);
         w_poduzece_oib.setEditable(false);
         w_poduzece_oib.setHorizontalAlignment(JFormattedTextField.LEFT);
    //* datum------------------------------------------------------------------
         w_datum = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
         w_datum.setValue(new java.util.Date());
    JLabel l_datum = new JLabel(Fun.Convert("Datum i sat") );
         w_datum.setColumns(7);
    // args[8] is read as two-digit day, one separator, two-digit month, one separator, then the
    // year; if it is missing, too short or not numeric, the exception is swallowed and today's
    // date stays in the field.
    try {
//---------------------datum iz parametara------------------------------------------------------
         Fun.MyDebug("------"+args[8]);
         String a_ddd    = args[8];
         String a_dday   = a_ddd.substring(0,2);
         String a_dmonth = a_ddd.substring(3,5);
         String a_dyear  = a_ddd.substring(6);
         String a_novi_datum =a_dyear+"-"+a_dmonth+"-"+a_dday; 
    //--------------------------------------------------------------
         java.util.GregorianCalendar dod = new java.util.GregorianCalendar();
         dod.setTime((java.util.Date)w_datum.getValue());
         // Calendar months are zero-based, hence the minus one: month text 03 sets MONTH to 2.
         dod.set(java.util.Calendar.DATE,   Integer.parseInt(a_dday));
         dod.set(java.util.Calendar.MONTH,  Integer.parseInt(a_dmonth)-1);
         dod.set(java.util.Calendar.YEAR,   Integer.parseInt(a_dyear));
         java.util.Date odset = new java.util.Date();
         odset.setTime(dod.getTimeInMillis());
         w_datum.setValue(odset);
    } catch (Exception e) { }
//    ---- sat------------------------------------------------------------------
         w_vrijeme        = new JFormattedTextField(f_sat);
         w_vrijeme.setValue(new String("00:00:00"));
         w_vrijeme.setColumns(6);
    // The pattern has no grouping separator, so the field's text stays plain digits that
    // Integer.parseInt in the listeners can read.
    DecimalFormat      f_racun   = new DecimalFormat("#####0");
         w_broj_racuna    = new JFormattedTextField(f_racun);
         w_broj_racuna.setValue(new Integer(0));
    JLabel l_broj_racuna  = new JLabel(Fun.Convert("Broj računa"));
         w_broj_racuna.setToolTipText(Fun.Convert("Broj računa"));
         w_broj_racuna.setColumns(5);
         w_broj_racuna.setHorizontalAlignment(JFormattedTextField.RIGHT);
         // -------------- citaj parametre fiskalizacije --------------------------
          String p_ozn_pp  = Fun.GetCheck(con,""+p_poduzece, "FIS", "FISPROSTOR");
          w_ozn_pp        = new JFormattedTextField(f_ozn_pp);
          w_ozn_pp.setValue(new String(p_ozn_pp));
          w_ozn_pp.setColumns(5);
    JLabel l_ozn_pp      = new JLabel(Fun.Convert("/"));
         w_ozn_pp.setEditable(false);
          String p_napl_ur  = Fun.GetCheck(con,""+p_poduzece, "FIS", "FISBROJBLAGAJNE ");
          w_napl_ur        = new JFormattedTextField(f_napl_ur);
          w_napl_ur.setValue(new String(p_napl_ur));
          w_napl_ur.setColumns(5);
    JLabel l_napl_ur      = new JLabel(Fun.Convert("/"));
          w_napl_ur.setEditable(false);
    // The amount is shown with two decimals using the default locale's symbols; the listeners read
    // its text back through MyDouble.parseDouble.
    DecimalFormat      f_iznos   = new DecimalFormat("#####0.00");
          w_iznos    = new JFormattedTextField(f_iznos);
          w_iznos.setValue(new Double(0));
    JLabel l_iznos  = new JLabel(Fun.Convert("Iznos računa"));
          w_iznos.setToolTipText(Fun.Convert("Iznos računa"));
          w_iznos.setColumns(7);
          w_iznos.setHorizontalAlignment(JFormattedTextField.RIGHT);
    // -------------------------------------------------------------------------- 
          w_zki        = new JFormattedTextField(f_zki);
          w_zki.setValue(new String(""));
          w_zki.setColumns(25);
    JLabel l_zki         = new JLabel(Fun.Convert("ZKI"));
          w_zki.setToolTipText(Fun.Convert("Zaštitni Kod Izdavatelja"));
    // --------------------------------------------------------------------------
          w_jir        = new JFormattedTextField(f_jir);
          w_jir.setValue(new String(""));
          w_jir.setColumns(25);
    JLabel l_jir         = new JLabel(Fun.Convert("JIR"));
          w_jir.setToolTipText(Fun.Convert("Jedinstveni Identifikator Računa"));
    // --------------------------------------------------------------------------
    int w_tekst_size = 16;
    // A monospaced font keeps the columns of the receipt text and the indented XML aligned in
    // w_info.
    tekstFont            = new Font("Monospaced", Font.BOLD, w_tekst_size  );
    w_info               = new JTextArea(10, 100);
    w_info.setLineWrap(false);
    w_info.setFont(tekstFont);
    w_info.setText("");
    w_info.select(0, 0);
    w_info.setEditable(false);
    JScrollPane info_pane= new JScrollPane(w_info);
    // -------- poruka ---------------
    poruka    = new JLabel  ("                                   ");          
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);   
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); 
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setBackground(new Color(  w_poruka_RGB_R,  w_poruka_RGB_G, w_poruka_RGB_B)); 
    // ---------------------------
    l_okvir1 = new JLabel (" ");
    l_okvir1.setBorder( BorderFactory.createLoweredBevelBorder());  
    l_okvir2 = new JLabel (" ");
    l_okvir2.setBorder( BorderFactory.createLoweredBevelBorder()); 
    // ---------------------------
    w_trazi2 = new trazi2_button();
    w_trazi2.setBorderPainted(false);
    w_trazi2.setToolTipText("Traži po JIR-u");   
    w_trazi2.setFocusPainted(true);
    // -----------------------------
    w_trazi1 = new trazi2_button();
    w_trazi1.setBorderPainted(false);
    w_trazi1.setToolTipText("Traži po broju računa");
    w_trazi1.setFocusPainted(true);
    // -----------------------------
    w_trazi = new trazi2_button();
    w_trazi.setBorderPainted(false);
    w_trazi.setToolTipText("Traži ZKI ");
    w_trazi.setFocusPainted(true);
    // -----------------------------
    w_izracun = new kalkulator_button();
    w_izracun.setBorderPainted(false);
    w_izracun.setToolTipText("Izračunaj ZKI za unesene podatke !!");
    w_izracun.setFocusPainted(true);
    // -----------------------------
    wok = new ok_button();
    wok.setBorderPainted(false);
    wok.setMnemonic(KeyEvent.VK_O);
    wok.setToolTipText("Ok - izračunaj ZKI ");
    wok.setVisible(false);
    // --------------------------------------------------------------------------
    whelp = new help_button();
    whelp.setBorderPainted(false);
    whelp.setMnemonic(KeyEvent.VK_H);
    whelp.setToolTipText("Pomoć");
    // --------------------------------------------------------------------------
    w_xml1 = new xml_button();
    w_xml1.setBorderPainted(false);
    w_xml1.setToolTipText("Prikaži XML zahtijev računa");
    w_xml1.setFocusPainted(true);
    // -----------
    w_xml2 = new xml_button();
    w_xml2.setBorderPainted(false);
    w_xml2.setToolTipText("Prikaži XML odgovor");
    w_xml2.setFocusPainted(true);
    // ---------------------------------------------------------------------------------------------------------------
    w_xml3 = new file_button();
    w_xml3.setBorderPainted(false);
    w_xml3.setToolTipText("Prikaži Račun");
    w_xml3.setFocusPainted(true);
    // ---------------------------------------------------------------------------------------------------------------
    l_xml1  = new JLabel("Zahtjev ");
    l_xml2  = new JLabel("Odgovor ");
    l_xml3  = new JLabel("Račun ");
    // ---------------------------
    w_save1 = new folder_button();
    w_save1.setBorderPainted(false);
    w_save1.setToolTipText("Snimi zahtijev");
    w_save1.setFocusPainted(true);
    // --------------------------------------------------------------------------
    w_save2 = new folder_button();
    w_save2.setBorderPainted(false);
    w_save2.setToolTipText("Snimi odgovor");
    w_save2.setFocusPainted(true);
    //  * stampa button-------------------------------------------------------------
    JButton wstampa = new stampa_button();
    wstampa.setBorderPainted(false);
    wstampa.setToolTipText("Štampa ektana s porukama "); 
    // Turns the current w_info text into a PDF through FunPDF.string_to_pdf and passes the result
    // to Fun.run as its only argument.
    wstampa.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
         String    par[] = {"","","","","","","","","","",""};
              try {
                poruka.setForeground(Color.green.darker());
                poruka.setText(" ");
                      String[] ppp = { FunPDF.string_to_pdf(w_info.getText()) };
                      Fun.run(ppp);
                } catch (Exception ex) {ex.printStackTrace();}  
       }
    } );
    // -----------------------------------------------------------------------------
    w_xml1.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
            try {
                w_info.setText(zahtjev_string);
            } catch(Exception sqle) { sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
       }
    } );
    w_xml2.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
            try {  
                w_info.setText(odgovor_string);
            } catch(Exception sqle) { sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
       }
    } );
    w_xml3.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
            try {  
                w_info.setText(racun_string);
            } catch(Exception sqle) { sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
       }
    } );
    // Search by receipt number: the number must be above zero, then citaj_racun reads the receipt
    // and compares it with the fields.
    w_trazi1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
               // Integer.parseInt throws on empty or non-numeric text; the catch below prints the
               // error and the screen stays as it was.
               int pom_brrac = Integer.parseInt(w_broj_racuna.getText().trim());
               if(pom_brrac>0)  {
                  Ka01p01_ZKI.this.citaj_racun(args);
               } else {
                  w_broj_racuna.requestFocus();
                  poruka.setText("Broj računa ne može biti 0 !!! ");
               }
              } catch(Exception sqle) { sqle.printStackTrace();
              System.out.println(sqle.getMessage());
        }
      }
    } );
    // Search by a ZKI fragment; an empty field only moves focus there and shows a hint.
    w_trazi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
             if(w_zki.getText().trim().length() > 0) {
                Ka01p01_ZKI.this.trazi_zki(args);
             } else {
                w_zki.requestFocus();
                poruka.setText("Unsi ZKI ako misliš tažiti po njemu !!! ");
             }
            } catch(Exception sqle) { sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
      }
    } );
    // Search by a JIR fragment; an empty field only moves focus there and shows a hint.
    w_trazi2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
             if(w_jir.getText().trim().length() > 0) {
                Ka01p01_ZKI.this.trazi_jir(args);
             } else {
                w_jir.requestFocus();
                poruka.setText("Unsi JIR ako misliš tažiti po njemu !!! ");
             }
            } catch(Exception sqle) { sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
      }
    } );
    // Recomputes the ZKI from the entered fields, puts it into w_zki and then runs citaj_racun, so
    // the new value is compared at once with the one stored for the receipt number on screen.
    w_izracun.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
            try {
                 // The ZKI input is the plain concatenation, in this order, of the OIB, the date
                 // as dd.MM.yyyy, the letter T, the time, the receipt number, the two fiscal
                 // settings and the amount with two decimals. With OIB text O, time 09:30:05,
                 // receipt 15, settings P and N and amount 12.5 it reads O + dd.MM.yyyy +
                 // "T09:30:05" + "15" + "P" + "N" + "12.50".
                 String zki_parametar = w_poduzece_oib.getText();
                 String ddd = w_datum.getText();
                 String dday   = ddd.substring(0,2);
                 String dmonth = ddd.substring(3,5);
                 String dyear  = ddd.substring(6);
                 String novi_datum =dday+"."+dmonth+"."+dyear; 
                 zki_parametar = zki_parametar+novi_datum+"T"+w_vrijeme.getText();
                 zki_parametar = zki_parametar+w_broj_racuna.getText().trim();
                 zki_parametar = zki_parametar+w_ozn_pp.getText().trim();
                 zki_parametar = zki_parametar+w_napl_ur.getText().trim();
                 // new BigDecimal(double) keeps the exact binary value before rounding half down
                 // to two places: 12.5 gives 12.50, and 0.125, which is exact in binary, gives
                 // 0.12.
                 zki_parametar = zki_parametar+ (new java.math.BigDecimal( MyDouble.parseDouble(w_iznos.getText())).setScale(2, java.math.BigDecimal.ROUND_HALF_DOWN));
                 Fun.MyDebug("--->"+zki_parametar);
                 // FisRacun.donesi_zki turns the input string into the ZKI; if it throws, w_zki
                 // keeps its old value and citaj_racun is skipped.
                 String izracunati_zki = FisRacun.donesi_zki(zki_parametar);
                 w_zki.setValue(new String(izracunati_zki));
                 citaj_racun(args);
            } catch(Exception sqle) { sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
       }
    } );
    // ---------------------------------------------------------------------------------------------------------------
    whelp.addActionListener(new ActionListener() {
     // Opens helpDirectory/Ka01p01_ZKI.pdf through Fun.run.
     public void actionPerformed(ActionEvent A ) {
       String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
         try { Fun.run(ppp);
             } catch(Exception e) { e.printStackTrace(); }
     }
    } );
    // ---------------------------------------------------------------------------------------------------------------
    w_save1.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
            try { 
                 String ppp = "zahtijev"+w_broj_racuna.getText().trim()+".csv";
                 if ( select_CSV(ppp) ) {
                     // Writes the raw string, which is a single space if no receipt has been read
                     // yet, then resets the flag and clears the message line.
                     if(bcsv) {
                    toFile(outFile,zahtjev_strings);
                     }
                     bcsv = false;
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert(" "));
                 }
            } catch(Exception sqle) { sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
       }
    } );
    // Same as the request save, for the raw response XML, with the suggested name
    // odgovor<number>.csv.xml.
    w_save2.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
            try {
                 String ppp = "odgovor"+w_broj_racuna.getText().trim()+".csv";
                 if ( select_CSV(ppp) ) {
                     if(bcsv) {
                    toFile(outFile,odgovor_strings);
                     }
                     bcsv = false;
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert(" "));
                 }
            } catch(Exception sqle) { sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
       }
    } );
    //  * izlaz button-----------------------------------------------------
    B_izlaz = new izlaz_button();
    B_izlaz.setBorderPainted(false);
    B_izlaz.setMnemonic(KeyEvent.VK_P);
    B_izlaz.setToolTipText("Izlaz");
    // Hides and then disposes the window through the frame field.
    B_izlaz.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
         poruka.setText(" ");
            try {
                frame.setVisible(false);
                    frame.dispose();
            } catch(Exception ep) { ep.printStackTrace(); }
       }
    } );
    // ==========================================================================
    JPanel textControlsPane = new JPanel();
    // ---------------------
    String   constraints[] = {
         "l_okvir1.top=form.top+10",
         "l_okvir1.left=form.left+10",
         "l_okvir1.right=w_napl_ur.right+10",
         "l_okvir1.bottom=w_iznos.bottom+10",
         "w_trazi1.top=form.top+10",
         "w_trazi1.left=l_okvir1.right+20",
         "w_izracun.top=w_trazi1.bottom+15",
         "w_izracun.left=l_okvir1.right+20",
         "w_save1.top=form.top+10",
         "w_save1.right=form.right-5",
         "w_xml1.top=form.top+10",
         "w_xml1.right=w_save1.left",
         "l_xml1.vcenter=w_xml1.vcenter",
         "l_xml1.left=w_xml1.left-60",
         "w_save2.top=w_xml1.bottom+10",
         "w_save2.right=form.right-5",
         "w_xml2.top=w_xml1.bottom+10",
         "w_xml2.right=w_save2.left",
         "l_xml2.vcenter=w_xml2.vcenter",
         "l_xml2.left=w_xml2.left-60",
         "w_xml3.top=w_xml2.bottom+10",
         "w_xml3.right=w_xml2.right",
         "l_xml3.vcenter=w_xml3.vcenter",
         "l_xml3.left=w_xml3.left-60",
         //---
         "l_poduzece_oib.top=form.top+20",
         "l_poduzece_oib.left=form.left+20",
         //---
         "w_poduzece_oib.top=l_poduzece_oib.top",
         "w_poduzece_oib.left=l_poduzece_oib.right+30",
         //----
         "l_datum.top=l_poduzece_oib.bottom+15",
         "l_datum.left=form.left+20",
         "w_datum.top=l_datum.top",
         "w_datum.left=w_poduzece_oib.left",
         "w_vrijeme.top=l_datum.top",
         "w_vrijeme.left=w_datum.right+30",
         //----
         "l_broj_racuna.top=l_datum.bottom+15",
         "l_broj_racuna.left=form.left+20",
         "w_broj_racuna.top=l_broj_racuna.top",
         "w_broj_racuna.left=w_poduzece_oib.left",
         "l_ozn_pp.top=l_broj_racuna.top",
         "l_ozn_pp.left=w_broj_racuna.right+20",
         "w_ozn_pp.top=l_broj_racuna.top",
         "w_ozn_pp.left=l_ozn_pp.right+20",
         "l_napl_ur.top=l_broj_racuna.top",
         "l_napl_ur.left=w_ozn_pp.right+20",
         "w_napl_ur.top=l_broj_racuna.top",
         "w_napl_ur.left=l_napl_ur.right+20",
         //----
         "l_iznos.top=l_broj_racuna.bottom+15",
         "l_iznos.left=form.left+20",
         "w_iznos.top=l_iznos.top",
         "w_iznos.left=w_poduzece_oib.left",
         //----
         "l_zki.top=l_iznos.bottom+30",
         "l_zki.left=form.left+20",
         "w_zki.top=l_zki.top",
         "w_zki.left=w_poduzece_oib.left",
         "w_trazi.vcenter=l_zki.vcenter",
         "w_trazi.left=w_zki.right+20",
         //---
         "l_jir.top=l_zki.bottom+20",
         "l_jir.left=form.left+20",
         "w_jir.top=l_jir.top",
         "w_jir.left=w_poduzece_oib.left",
         "w_trazi2.vcenter=l_jir.vcenter",
         "w_trazi2.left=w_jir.right+20",
         //---------------------------------
         "l_okvir2.top=w_jir.bottom+20",
         "l_okvir2.left=form.left+10",
         "l_okvir2.right=form.right-10",
         "l_okvir2.bottom=por.top-10",
         "info_pane.top=l_okvir2.top",
         "info_pane.left=l_okvir2.left",
         "info_pane.right=l_okvir2.right",
         "info_pane.bottom=l_okvir2.bottom",
         "por.bottom=wok.top-8",
         "por.left=form.left+20",
         "por.right=B_izlaz.left-20"  ,
         "wstampa.bottom=wok.bottom"     , 
         "wstampa.top=wok.top"           , 
         "wstampa.left=form.left+20"      ,
         "wok.bottom=form.bottom-8"     , 
         "wok.right=form.hcenter-20"     , 
         "whelp.bottom=wok.bottom"       , 
         "whelp.top=wok.top"             , 
         "whelp.left=wok.right+4"        , 
         "B_izlaz.bottom=form.bottom-8"  ,
         "B_izlaz.right=form.right-10"    };
    // XmFormLayout places each component by the name-based rules above. Every component is added
    // under the same name the rules use, and the rules refer to form edges or to other named
    // components, so renaming a component means changing both its rules and its add call.
    XmFormLayout      mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    textControlsPane.add("l_okvir1",      l_okvir1   );
    textControlsPane.add("w_izracun",      w_izracun   );
    textControlsPane.add("w_trazi1",      w_trazi1   );
    textControlsPane.add("w_save1",       w_save1   );
    textControlsPane.add("w_xml1",        w_xml1    );
    textControlsPane.add("l_xml1",        l_xml1    );
    textControlsPane.add("w_save2",       w_save2   );
    textControlsPane.add("w_xml2",        w_xml2    );
    textControlsPane.add("l_xml2",        l_xml2    );
    textControlsPane.add("w_xml3",        w_xml3     );
    textControlsPane.add("l_xml3",        l_xml3     );
    textControlsPane.add("l_poduzece_oib",l_poduzece_oib   );
    textControlsPane.add("w_poduzece_oib",w_poduzece_oib   );
    textControlsPane.add("l_datum",      l_datum   );
    textControlsPane.add("w_datum",      w_datum   );
    textControlsPane.add("w_vrijeme",    w_vrijeme   );
    textControlsPane.add("l_broj_racuna",l_broj_racuna   );
    textControlsPane.add("w_broj_racuna",w_broj_racuna   );
    textControlsPane.add("l_ozn_pp",     l_ozn_pp   );
    textControlsPane.add("w_ozn_pp",     w_ozn_pp   );
    textControlsPane.add("l_napl_ur",    l_napl_ur   );
    textControlsPane.add("w_napl_ur",    w_napl_ur   );
    textControlsPane.add("l_iznos",      l_iznos   );
    textControlsPane.add("w_iznos",      w_iznos   );
    textControlsPane.add("l_zki",        l_zki   );
    textControlsPane.add("w_zki",        w_zki   );
    textControlsPane.add("w_trazi",      w_trazi   );
    textControlsPane.add("l_jir",        l_jir   );
    textControlsPane.add("w_jir",        w_jir   );
    textControlsPane.add("w_trazi2",     w_trazi2   );
    textControlsPane.add("l_okvir2",     l_okvir2    );
    textControlsPane.add("info_pane",    info_pane    );
    textControlsPane.add("por",          por         );
    textControlsPane.add("whelp",        whelp       );
    textControlsPane.add("wok",          wok         );
    textControlsPane.add("B_izlaz",      B_izlaz     );
    textControlsPane.add("wstampa",      wstampa     );
    setContentPane(textControlsPane);
    // With a receipt number from args[7], the window opens with that receipt loaded: doClick runs
    // the same listener as pressing the search-by-number button.
    if(p_racun>0){
                  w_broj_racuna.setValue(new Integer(p_racun));
                  w_trazi1.doClick();
             }
  } // ---- krajc konstruktora --------------------------------------------------------
  
  // ---------------------------------------------------------------------------
  public void actionPerformed(ActionEvent e) { }
  
  
  

  /**
   * Finds the receipt whose stored ZKI contains the typed text, ignoring case, for this company
   * and function code 28. k_tpluret is searched first, passing z as 0; k_tz2 is searched only if
   * nothing matched there, passing that row's z. The receipt number goes into w_broj_racuna and
   * args[7], args[8] gets the z, and the text from Ka01p01_ZKIRac is shown. A second matching row
   * in one table shows an error and returns false. No match in either table leaves the number at 0
   * and shows a message, still returning true. Field colours and cached XML are not refreshed
   * here.
   */
  private boolean trazi_zki(String[] args) {
    String sql = "";
    boolean nadjen = false;
    // Clearing the number first lets the final check tell whether either table matched.
    w_broj_racuna.setValue(new Integer(0));
    w_info.setText("");
    try {
        con  = IniXml.getConnection();
          sql  = "select   t1.brrac  "+
               "from k_tpluret t1  "+
               "where       t1.poduzece = "+p_poduzece+" and "+
               " t1.funkcija = "+28+" "+
               "   and upper(t1.zki) like ?";
        PreparedStatement  stmt_read = con.prepareStatement(sql);
        // The text is wrapped in % so any stored ZKI containing it matches; a % or _ typed by the
        // user also acts as a LIKE wildcard.
        stmt_read.setString(1, "%"+w_zki.getText().trim().toUpperCase()+"%");
        ResultSet               rs   = stmt_read.executeQuery();
        // ---------------------------
        if( rs.next()) {
           w_broj_racuna.setValue(new Integer(Fun.myGetInt(rs,"brrac")));
           args[7] = ""+Fun.myGetInt(rs,"brrac");
           args[8] = "0";
           // Ka01p01_ZKIRac receives the shared args array with slot 7 as the receipt number and
           // slot 8 as the z, and its returned string is what w_info shows.
           Ka01p01_ZKIRac m = new Ka01p01_ZKIRac(); 
           String s_racun = m.Ka01p01_ZKIRac(args); 
           w_info.setText(s_racun);
           nadjen = true;
        }
        // A second row is read only after a first one was found; the error then names both receipt
        // numbers, the first from the field and the second from the current row.
        if(nadjen && rs.next()) {
           String err = "Postoji više računa s tim ZKI u k_tpluret - FATAL ERROR !!! ("+w_broj_racuna.getText().trim()+" , "+Fun.myGetInt(rs, "brrac")+")";
           poruka.setText(err);
           stmt_read.close();
           rs.close();
           return false;
        }
      stmt_read.close();
      rs.close();
      // A match in k_tpluret ends the search here, so k_tz2 is not consulted.
      if(nadjen) return true;
    } catch(Exception sqle) {  sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
    }
    // --------------------------------
    try {
        // Same filter against k_tz2, reached only when k_tpluret had no match.
        con  = IniXml.getConnection();
          sql  = "select   t1.brrac, t1.sysdat, t1.z   "+
               "from k_tz2 t1  "+
               "where       t1.poduzece = "+p_poduzece+"  and "+
               "t1.funkcija = "+28+" "+
               "       and upper(t1.zki) like ?";
        PreparedStatement  stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, "%"+w_zki.getText().trim().toUpperCase()+"%");
        ResultSet               rs   = stmt_read.executeQuery();
        // ---------------------------
        if( rs.next()) {
           w_broj_racuna.setValue(new Integer(Fun.myGetInt(rs,"brrac")));
           args[7] = ""+Fun.myGetInt(rs,"brrac");
           // k_tz2 rows carry their own z, which is passed on, while k_tpluret hits always pass 0.
           args[8] = ""+Fun.myGetInt(rs,"z");
           Ka01p01_ZKIRac m = new Ka01p01_ZKIRac(); 
           String s_racun = m.Ka01p01_ZKIRac(args); 
           w_info.setText(s_racun);
           nadjen = true;
        }
        if(nadjen && rs.next()) {
           String err = "Postoji više računa s tim ZKI u TZ2 - FATAL ERROR !!! ("+w_broj_racuna.getText().trim()+" , "+Fun.myGetInt(rs, "brrac")+")";
           poruka.setText(err);
           Fun.MyDebug(err);
           stmt_read.close();
           rs.close();
           return false;
        }
      stmt_read.close();
      rs.close();
      if(nadjen) return true;
    } catch(Exception sqle) {  sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
    }
    // --------------------------------
    int pom_brrac = Integer.parseInt(w_broj_racuna.getText().trim());
    if(pom_brrac==0) { 
                       Fun.MyDebug("ZKI ne postoji !!! FATALL ERROR ");
                       poruka.setText("ZKI ne postoji !!! FATALL ERROR ");
                     }
    //  ------------------------------ 
    return true;
  }
  // ===============================================================================================================
  private boolean trazi_jir(String[] args) {
    // Finds a receipt by a fragment of its JIR, in k_tpluret and then in k_tz2, using the same
    // company, function code 28 and case-insensitive LIKE as trazi_zki. Unlike trazi_zki, a
    // k_tpluret match does not stop the search. k_tz2 is queried afterwards anyway, and a match
    // there replaces the receipt number, args[7], args[8] and the w_info text. A second matching
    // row within one table shows an error and returns false, and no match leaves the number at 0
    // with a message.
    String sql = "";
    w_broj_racuna.setValue(new Integer(0));
    w_info.setText("");
    try {
        con  = IniXml.getConnection();
          sql  = "select   t1.brrac  "+
               "from k_tpluret t1  "+
               "where       t1.poduzece = "+p_poduzece+"   and t1.funkcija = "+28+" "+
               "   and upper(t1.jir) like ?";
        PreparedStatement  stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, "%"+w_jir.getText().trim().toUpperCase()+"%");
        ResultSet               rs   = stmt_read.executeQuery();
       // Logs the statement text with its ? placeholder, not the bound JIR fragment.
       Fun.MyDebug(sql);
        // ---------------------------
        if( rs.next()) {
           w_broj_racuna.setValue(new Integer(Fun.myGetInt(rs,"brrac")));
           args[7] = ""+Fun.myGetInt(rs,"brrac");
           args[8] = "0";
           Ka01p01_ZKIRac m = new Ka01p01_ZKIRac(); 
           String s_racun = m.Ka01p01_ZKIRac(args); 
           w_info.setText(s_racun);
        } 
        if(rs.next()) {
           String err = "Postoji više računa s tim JIR-om u k_tpluret - FATAL ERROR !!! ("+w_broj_racuna.getText().trim()+" , "+Fun.myGetInt(rs, "brrac")+")";
           poruka.setText(err);
           stmt_read.close();
           rs.close();
           return false;
        }
      stmt_read.close();
      rs.close();
    } catch(Exception sqle) {  sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
    }
    // --------------------------------
    try {
        // k_tz2 pass; it runs even after a k_tpluret match and overwrites that result if this
        // table matches too.
        con  = IniXml.getConnection();
          sql  = "select   t1.brrac, t1.sysdat, t1.z  "+
               "from k_tz2 t1  "+
               "where       t1.poduzece = "+this.p_poduzece+"  and "+
               "t1.funkcija = "+28+" "+
               "       and upper(t1.jir) like ?";
        PreparedStatement  stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, "%"+w_jir.getText().trim().toUpperCase()+"%");
        ResultSet               rs   = stmt_read.executeQuery();
        // ---------------------------
        
        if( rs.next()) {
           w_broj_racuna.setValue(new Integer(Fun.myGetInt(rs,"brrac")));
           Fun.MyDebug("citam iz tz2-Po01p01_6");
           args[7] = ""+Fun.myGetInt(rs,"brrac");
           args[8] = ""+Fun.myGetInt(rs,"z");
           Ka01p01_ZKIRac m = new Ka01p01_ZKIRac(); 
           String s_racun = m.Ka01p01_ZKIRac(args); 
           w_info.setText(s_racun);
        }
        if(rs.next()) {
           String err = "Postoji više računa s tim JIR-om u TZ2 - FATAL ERROR !!! ("+w_broj_racuna.getText().trim()+" , "+Fun.myGetInt(rs, "brrac")+")";
           poruka.setText(err);
           stmt_read.close();
           rs.close();
           return false;
        }
      stmt_read.close();
      rs.close();
    } catch(Exception sqle) {  sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
    }
    // --------------------------------
    int pom_brrac = Integer.parseInt(w_broj_racuna.getText().trim());
    if(pom_brrac==0) { 
                       Fun.MyDebug("JIR ne postoji !!! FATALL ERROR ");
                       poruka.setText("JIR ne postoji !!! FATALL ERROR ");
                     }
    //  ------------------------------ 
    return true;
  }

  /**
   * Reads the receipt whose number is in w_broj_racuna and checks the entry fields against it.
   * citaj_min_danas first picks the table and sets w_z. The text from Ka01p01_ZKIRac is then
   * extended with transmission details from the stored row, and the date, time, amount, ZKI and
   * JIR fields turn red where they differ and white where they match. The pretty-printed and raw
   * request and response XML are cached for the view and save buttons. Returns true on every path;
   * errors are only printed.
   */
  private boolean citaj_racun(String[] args) {
    String sql = "";
    String s_racun = "";
    Statement          stmt_read = null;
    ResultSet               rs   = null;
    try {
        // Non-numeric receipt text throws here and the whole read is skipped.
        int pom_broj_racuna   = Integer.parseInt(w_broj_racuna.getText().trim());
        // 1 means a k_tpluret hit, 0 a k_tz2 hit in the year of w_datum, -1 no hit; w_z is set as
        // a side effect.
        int min_racun_danas = citaj_min_danas();
        int broj_joba       = 0;
        
        // Both branches below pass the same arguments; with -1 neither runs and the receipt text
        // starts empty.
        Fun.MyDebug("min_racun_danas ="+min_racun_danas);
        //--------------------------------------------------
        if(min_racun_danas==0) {
          Fun.MyDebug(("citam iz tz2-Po01p01_6"));
          // Slot 8 carries w_z into Ka01p01_ZKIRac, replacing the date string that slot held at
          // start-up.
          args[7] = ""+pom_broj_racuna;
          args[8] = ""+this.w_z;
          Ka01p01_ZKIRac m = new Ka01p01_ZKIRac(); 
          s_racun = m.Ka01p01_ZKIRac(args); 
        }
        if(min_racun_danas> 0) {
          Fun.MyDebug(("citam iz k_tpluret-Po01p01_5 "));
          args[7] = ""+pom_broj_racuna;
          args[8] = ""+this.w_z;
          Ka01p01_ZKIRac m = new Ka01p01_ZKIRac(); 
          s_racun = m.Ka01p01_ZKIRac(args); 
        }
        //--------------------------------------------------
        String w_tekst = s_racun;
        //--------------------------------------------------------------------------------
        String w_table = "k_tpluret";
        // The table and the z filter below follow w_z, the z in which citaj_min_danas found the
        // receipt (0 in k_tpluret).
        if(w_z>0){w_table = "k_tz2";}
        // * pocetak kljuca podataka obracuna *-----------------------------------------
        con      = IniXml.getConnection();
        // The join with tvrplac needs a payment row with the same company and sifplac; the code
        // below reads only t1 columns from the result.
        sql  = " select      t1.poduzece "+
                      ",     t1.siftrg  "+
                      ",     t1.godina  "+
                      ",     t1.sifkasa  "+
                      ",     t1.brrac  "+
                      ",     t1.redbr  "+
                      ",     t1.funkcija "+
                      ",     t1.plu  "+
                      ",     t1.sifart  "+
                      ",     t1.kolicina  "+
                      ",     t1.cijena1  "+
                      ",     t1.cijena2  "+
                      ",     t1.popust  "+
                      ",     t1.vrijednost  "+
                      ",     t1.datz  "+
                      ",     t1.z  "+
                      ",     t1.oper  "+
                      ",     t1.sifplac  "+
                      ",     t1.sysdat  "+
                      ",     t1.status  "+
                      ",     t1.trgok  "+
                      ",     t1.sifpart  "+
                      ",     t1.pet  "+
                      ",     t1.vrijeme  "+
                      ",     t1.zki  "+
                      ",     t1.jir  "+
                      ",     t1.retry_num  "+
                      ",     t1.greska  "+
                      ",     t1.paragon  "+
                      ",     t1.zahtjev  "+
                      ",     t1.odgovor  "+
                      ",     t1.fistime  "+
                      ",     t2.nazplac "+
                      ",    t2.ulupr   "+
                      ",    t2.vp      "+
                      ",    t2.oznfis  "+
                      "  from " + w_table + " t1 , tvrplac t2 where " +
                      "      t1.poduzece = "  + p_poduzece + 
                      " and  t1.brrac    = "  + pom_broj_racuna + 
                      " and   t1.z           = " + w_z +
                      " and  t1.funkcija = "+28+" "+
                      "  and t1.poduzece = t2.poduzece " +
                      "  and t1.sifplac  = t2.sifplac ";
        // Logs the full statement with every value inlined, which shows the table and z that were
        // chosen.
        Fun.MyDebug("Ka01p01_zki="+sql);
        stmt_read = con.createStatement();
        rs   = stmt_read.executeQuery(sql);
        // ---------------------------
        if(!rs.next()) {
            // No row under the full filter: this fallback drops function code 28 and the payment
            // join. No row here either means the receipt does not exist; a row here is reported as
            // a receipt without closing and is read in place of the first result.
            String sql1  = " select *  from " + w_table + " t1  where " +
                           "      t1.poduzece = " + p_poduzece + " and  t1.brrac    = " + pom_broj_racuna +
                           " and   t1.z           = " + w_z ;
            Fun.MyDebug("Ka01p01_zki_1="+sql1);
            Statement          stmt_read1 = con.createStatement();
            ResultSet               rs1   = stmt_read1.executeQuery(sql1);
            if(!rs1.next()) {
               poruka.setText("Račun " + pom_broj_racuna+" ne postoji !!");
               stmt_read1.close();
               rs1.close();
               // Returns before the cached strings, the field colours and w_info change, so they
               // keep the previous receipt's state.
               return true;
            } else {
               poruka.setText("NESTANAK STRUJE - nema zaključka računa !! ");
               rs.close();
               stmt_read.close();
               // Swapping the variables lets the rest of the method read the fallback row
               // unchanged and lets the finally block close the fallback statement and result set,
               // after the originals were closed just above.
               rs = rs1;
               stmt_read = stmt_read1;
            }
        }
        // * kraj kljuca podataka obracuna *--------------------------------------- 
         w_tekst  = w_tekst + "    \n";
         w_tekst  = w_tekst + "======================================================================\n";
        // ----------------------------------------------------------------------
         w_tekst  = w_tekst + "    \n";
         // Transmission details from the row are appended after a separator line beneath the
         // receipt text.
         w_tekst  = w_tekst + "Broj pokušaja slanja : "+Fun.myGetInt(rs,"retry_num")   + " \n";
         w_tekst  = w_tekst + "    \n";
         w_tekst  = w_tekst + "Zadnja greška : "+Fun.myGetString(rs,"greska")   + " \n";
         w_tekst  = w_tekst + "    \n";
         w_tekst  = w_tekst + "Paragon blok  : "+Fun.myGetString(rs,"paragon")  + " \n";
         w_tekst  = w_tekst + "    \n";
         // fistime is divided by 1000 for the seconds label, so 2500 is shown as 2.5.
         w_tekst  = w_tekst + "Trajanje prijenosa (s) : "+(Fun.myGetDouble(rs,"fistime")/1000)  + " \n";
         w_tekst  = w_tekst + "    \n";
        // --------------------------------------------------------------------------
         String ddd = w_datum.getText();
         String dday   = ddd.substring(0,2);
         String dmonth = ddd.substring(3,5);
         String dyear  = ddd.substring(6);
         String novi_datum =dday+"."+dmonth+"."+dyear; 
        // -------------------------------------------------------------------------
         String pom_datum =rs.getString("sysdat");
         String pom_dyear = pom_datum.substring(0,4);
         String pom_dmonth= pom_datum.substring(5,7);
         String pom_dday  = pom_datum.substring(8);
         String  p_datum  = pom_dday+"."+pom_dmonth+"."+pom_dyear;
        // A mismatch paints the field red and a match paints it white; the same rule covers time,
        // amount, ZKI and JIR below, where ZKI and JIR are trimmed on both sides first so padding
        // from the mask or column is not counted.
        if(p_datum.compareTo(novi_datum)!=0) {
          w_datum.setBackground(Color.RED);
        } else {
          w_datum.setBackground(Color.WHITE);
        }
        // -----------------------------------------------------------------------
         String p_time = rs.getString("vrijeme");
         if(p_time.length()==1) p_time = "00000"+p_time;
         if(p_time.length()==2) p_time = "0000"+p_time;
         if(p_time.length()==3) p_time = "000"+p_time;
         if(p_time.length()==4) p_time = "00"+p_time;
         if(p_time.length()==5) p_time = "0"+p_time;
          p_time  = p_time.substring(0,2)+":"+p_time.substring(2,4)+":"+p_time.substring(4);
          if(p_time.compareTo(w_vrijeme.getText().trim())!=0) {
            w_vrijeme.setBackground(Color.RED);
          } else {
            w_vrijeme.setBackground(Color.WHITE);
          }
          //--------------------------------------------------------------------------------------
          double izn1 = Fun.myGetDouble(rs,"vrijednost");
          double izn2 = MyDouble.parseDouble(w_iznos.getText().trim());
          if(izn1!=izn2) {
            w_iznos.setBackground(Color.RED);
          } else {
            w_iznos.setBackground(Color.WHITE);
          }
          //--------------------------------------------------------------------------------------
          if(w_zki.getText().trim().compareTo(Fun.myGetString(rs,"zki").trim())!=0) {
            w_zki.setBackground(Color.RED);
          } else {
            w_zki.setBackground(Color.WHITE);
          }
          //--------------------------------------------------------------------------------------
          if(w_jir.getText().trim().compareTo(Fun.myGetString(rs,"jir").trim())!=0) {
            w_jir.setBackground(Color.RED);
          } else {
            w_jir.setBackground(Color.WHITE);
          }
        // --------------------------------------------------------------------------------------- 
         racun_string  = w_tekst;
         // citaj_xml and citaj_xml_odgovor give an empty string when the stored XML is empty or
         // cannot be parsed.
         zahtjev_string = citaj_xml(Fun.myGetString(rs,"zahtjev"));
         zahtjev_strings  = Fun.myGetString(rs,"zahtjev");
         odgovor_string = citaj_xml_odgovor(Fun.myGetString(rs,"odgovor"));
         odgovor_strings = Fun.myGetString(rs,"odgovor");
         w_info.setText(w_tekst);  
        } catch(Exception sqle) {  sqle.printStackTrace();
                                   System.out.println(sqle.getMessage());
                               } finally {
                                   try { if(rs != null) rs.close(); } catch(Exception ep) { }
                                   try { if(stmt_read != null) stmt_read.close(); } catch(Exception ep) { }
                               }
    return  true;    
  }
  // ---------------------------------------------------------------------  
    private int citaj_min_danas() {
    // Decides where receipt number w_broj_racuna is stored and sets w_z. A count above zero in
    // k_tpluret (company, function code 28) returns 1 with w_z 0. Otherwise k_tz2 is searched
    // within the calendar year of w_datum, and a row there returns 0 and sets w_z. A second row
    // there also shows a duplicate warning. With no row in either table it returns -1. An
    // exception in the first query is printed and the k_tz2 query still runs.
    String sql = "";
    int result = -1;
    // Reset first so a z left over from an earlier receipt cannot carry into this lookup.
    w_z = 0;
    try {
        // Non-numeric receipt text throws here; the catch prints it, the second query throws the
        // same way, and the method returns -1.
        int pom_broj_racuna = Integer.parseInt(w_broj_racuna.getText().trim());
          sql  = "select count(*) as ukupno  from k_tpluret "+
                 " where poduzece  = "+this.p_poduzece.trim()+" and "+
                 " funkcija = "+28+"  "+
                 " and  brrac  = "+pom_broj_racuna; 
        Statement     stmt_read = con.createStatement();
        ResultSet          rs   = stmt_read.executeQuery(sql);
       Fun.MyDebug("---opx1-citaj min--"+sql);
        // count(*) returns one row, so the branch depends only on the count being above zero.
        if (rs.next()) {
                      if(Fun.myGetInt(rs,"ukupno")>0) {
                                                         result = 1;
                                                         w_z     = 0;
                                                         rs.close();
                                                         stmt_read.close();
                                                         return  result;
                      } 
        } 
        rs.close();
        stmt_read.close();
    } catch(Exception sqle) {  sqle.printStackTrace();
                               System.out.println(sqle.getMessage());
                           }    
    //--------------------------------------------------------------------
    try {
        int pom_broj_racuna = Integer.parseInt(w_broj_racuna.getText().trim());
         String ddd = w_datum.getText();
         String dday   = ddd.substring(0,2);
         String dmonth = ddd.substring(3,5);
         String dyear  = ddd.substring(6);
         String novi_datum =dday+"."+dmonth+"."+dyear; 
        // The range uses the year of w_datum, so a k_tz2 receipt from another year is found only
        // after the date field is moved to that year.
        sql  = "select  z  from k_tz2  where poduzece  = "+p_poduzece.trim()+" and "+
               " brrac  = "+pom_broj_racuna+" and  funkcija = "+28+" "+" and "+
               " sysdat between '"+dyear+"/01/01' and '"+dyear+"/12/31' ";
        Fun.MyDebug("------"+sql);
        Statement     stmt_read = con.createStatement();
        ResultSet          rs   = stmt_read.executeQuery(sql);
        // w_z is set only while it is still 0, so it keeps the first z found for this receipt.
        if (rs.next()) {    if(w_z==0) w_z = Fun.myGetInt(rs,"z");
                            result = 0;     
                       Fun.MyDebug("--w_z----"+w_z);
                   }
        // A second row means the number repeats within the year; only the warning is added and the
        // result stays 0.
        if (rs.next()) {    if(w_z==0) w_z = Fun.myGetInt(rs,"z");
                            poruka.setText("POSTOJI VIŠE RAČUNA S OVIM BROJEM U OVOJ GODINI!!!!" );
                       Fun.MyDebug("--w_z----"+w_z);
                   }
            rs.close();
        stmt_read.close();
    } catch(Exception sqle) {  sqle.printStackTrace();
                               System.out.println(sqle.getMessage());
                           }    
    return  result;
  }
  //=====================================================================
   String get_poduzece_oib(int w_poduzece) {
      // Returns the trimmed OIB of the tpartner row whose sifpart and poduzece both equal the
      // company code, "Nema poduzeca" when no such row exists, and an empty string when the query
      // fails. The shared connection field is fetched again from IniXml as a side effect.
      String sql   = "";
      String result ="";
      try {
          con = IniXml.getConnection();
          sql  = "select        "+
                 "t1.oib    "+
                 ",        t1.tipira     "+
                 "from tpartner t1    "+
                 "where        "+
                 "t1.sifpart  = "+w_poduzece+""+
                 "  and t1.poduzece = "+w_poduzece;           
          Fun.MyDebug("oib"+sql);
          Statement               stmt_read = con.createStatement();
          ResultSet               rs   = stmt_read.executeQuery(sql);
          if (rs.next()) {  result     = Fun.myGetString(rs,"oib").trim();
          } else {          result     = "Nema poduzeca";
          }      
         rs.close();
         stmt_read.close();
      } catch(Exception sqle)         {
                                 sqle.printStackTrace();
                                 System.out.println(sqle.getMessage());
      }
      return(result);
   }
  //========================================================================
  public String citaj_xml(String data) {
    //=================================================================
    String result = "";
    // Re-indents a stored request: the text is parsed as a RacunZahtjev through a JAXB context for
    // package hr.obradex.xml.racun and marshalled back with formatted output. Empty input returns
    // an empty string at once; malformed XML, a different root type or any JAXB error is printed
    // and also gives an empty string.
    if(data.length()==0 )  return result;
     try {
         //= Parse XML-----------------------------------
          java.io.ByteArrayInputStream input = new java.io.ByteArrayInputStream(data.getBytes());
          // parser bez DTD-a i vanjskih entiteta
          XMLInputFactory xif = XMLInputFactory.newInstance();
          xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
          xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
          //----- kreiraj object od ulaznog XML
              JAXBContext     jcu = JAXBContext.newInstance("hr.obradex.xml.racun" );
              Unmarshaller    u   = jcu.createUnmarshaller();
              // The cast throws ClassCastException, caught below, when the stored root element
              // maps to another class of the package.
              RacunZahtjev    o   = (RacunZahtjev)u.unmarshal(xif.createXMLStreamReader(input));
              Marshaller      m   = null;
              m = jcu.createMarshaller();
              // Formatted output makes the marshaller indent nested elements on separate lines for
              // display in w_info.
              m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
              // --- marshall xml----
              StringWriter st = new StringWriter();
              m.marshal(o,st);
              String string_xml = st.toString();
              result = string_xml;
              } catch(Exception ep) { ep.printStackTrace();}
              return result;
  }
  //========================================================================
  public String citaj_xml_odgovor(String data) {
    //=================================================================
    String result = "";
    // Same round trip as citaj_xml for a stored response, unmarshalled as RacunOdgovor; empty or
    // unparsable input gives an empty string.
    if(data.length()==0 )  return result;
     try {
         //= Parse XML-----------------------------------
          java.io.ByteArrayInputStream input = new java.io.ByteArrayInputStream(data.getBytes());
          // parser bez DTD-a i vanjskih entiteta
          XMLInputFactory xif = XMLInputFactory.newInstance();
          xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
          xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
          //----- kreiraj object od ulaznog XML
              JAXBContext     jcu = JAXBContext.newInstance("hr.obradex.xml.racun" );
              Unmarshaller    u   = jcu.createUnmarshaller();
              RacunOdgovor    o   = (RacunOdgovor)u.unmarshal(xif.createXMLStreamReader(input));
              Marshaller      m   = null;
              m = jcu.createMarshaller();
              m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
              // --- marshall xml----
              StringWriter st = new StringWriter();
              m.marshal(o,st);
              String string_xml = st.toString();
              result = string_xml;
              } catch(Exception ep) { ep.printStackTrace();}
              return result;
  }
  //========================================================================
    private     boolean       select_CSV(String par) {
       // Opens an AWT save dialog with no owner frame, starting in c:\ with a suggested file name.
       // Cancelling returns false with bcsv false. Confirming stores directory plus file name in
       // outFile, sets bcsv and returns true.
       try { 
             bcsv         = false;
             java.awt.FileDialog saveFile = new java.awt.FileDialog((Frame)null,Fun.Convert("Export u CSV"),FileDialog.SAVE);
             saveFile.setDirectory("c:\\");
             // ".xml" is appended to the given name, so names built by the save buttons end in
             // .csv.xml.
             saveFile.setFile(par.trim()+".xml");
             saveFile.setVisible(true);
             // getFile is null when the dialog is cancelled; bcsv then stays false from the reset
             // above.
             if(saveFile.getFile()==null)              return false;
             outFile = saveFile.getDirectory()+saveFile.getFile();
             bcsv = true;
             return  true;
            } catch(Exception sqle) { sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
            }
    }
  //=========================================================================================
  private boolean toFile( String file, String w_tekst ){
       // Writes the string's bytes, encoded with the platform default charset, to the file,
       // replacing any existing content, and returns true; an I/O error is printed and gives
       // false.
       try {        outstream = new DataOutputStream( new FileOutputStream(file));
                  String rec = w_tekst; 
                        outstream.write(rec.getBytes());     
                    outstream.close();
                return true;
            } catch(Exception sqle) { sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }  
  }
  //==================================================Main=====================================================

  public static void main(String [] args) {
      // Passes the command-line arguments to the constructor and shows the window; a failure
      // during construction, such as fewer than seven arguments, is printed with "Error in main".
      try {                     
        Ka01p01_ZKI  m = new Ka01p01_ZKI(args);
                            m.setVisible(true);
      } catch(Exception e) { e.printStackTrace();
         System.out.println("Error in main");
      }
  }
}
