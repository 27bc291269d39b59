/*
 * Opens a window over one register's receipts. A left table lists each receipt with its summed
 * item value, its partner or time, its payment code and its jir. Clicking a receipt loads its item
 * lines into a right table and fills the header fields and the receipt total. When the z argument
 * is 0 rows come from k_tpluret; otherwise they come from k_tz2 filtered on that z. The loaders
 * leave their table choice in the shared s_table and s_where fields, and pomrefresh and
 * pomrefreshR rebuild the table models from them. Buttons pass a parameter array built from the
 * launch arguments to other program classes, most after an Autorizacija check. Hidden correction
 * buttons, shown only after a matching code is typed into w_trazi, delete receipts or lines
 * through k_tz3, renumber lines and rewrite the closing row's total.
 */
package hr.obradex.kasatrg.ka15p01;

import hr.obradex.fi.FisTrg001;
import hr.obradex.kasatrg.kasa.Ka01p01_10;
import hr.obradex.kasatrg.kasa.Ka01p01_11;
import hr.obradex.kasatrg.kasa.Ka01p01_2R;
import hr.obradex.kasatrg.kasa.Ka01p01_ZKI;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame whose fields hold all shared state: the anonymous listeners, the loaders and the delete
 * and renumber helpers all read and write the same w_ fields and tables, so their call order
 * decides what each of them sees.
 */
public class Ka15p01 extends MyJFrame {
  
  private static final long serialVersionUID = 1L;
  /**
   * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String             w_prghelp        = "Ka15p01";
  /**
   * Filled from IniXml.opcije in the constructor, with "mujo" as the fallback for a missing key;
   * helpDirectory feeds the help button and dateFormat is the pattern DateRenderer uses.
   */
  public String             helpDirectory    = "";
  public String             databaseDirectory= "";
  public String             sNameOfPdf       = "";
  public String             acrobatpath      = "";
  public String             pdfDirectory     = "";
  public String             dbDriver         = "";
  public String             dbUrl            = "";
  public String             dbUser           = "";
  public String             dbPassword       = "";
  public String             dateFormat       = "";
  /**
   * Reassigned from IniXml.getConnection() (IniXml.getConnectionS() in ctrl_all) right before each
   * database step; the delete and renumber methods switch autocommit off on it for their
   * transaction and back on afterwards.
   */
  public Connection         con;
  /**
   * Exclusive upper bound for the control-strip loop: set to the row count plus one, so 3 rows
   * give 4 and the loop runs i = 1..3, reading rows 0..2.
   */
  public int                wbrojac          = 999;

  protected JLabel          poruka;                  // za upozorenja...

  /**
   * Appended as-is to both loader queries after the fixed conditions; a single space adds nothing,
   * so any condition placed here must begin with " and ".
   */
  public String             sql_where        = " ";

  /**
   * Launch arguments 0 to 6, stored as strings; w_poduzece, w_trgovina and w_skladiste are trimmed
   * and parsed to int for every query, where they bind poduzece, siftrg and sifkasa.
   */
  public String             w_poduzece       = "0";
  public String             w_nivo           = "0";
  public String             w_skladiste      = "0";
  public String             w_trgovina       = "0";
  public String             w_godina         = "0";
  public String             w_status         = "0";
  public String             w_operater       = "";
  /**
   * 0 makes every query use k_tpluret; any other value switches to k_tz2 restricted to t1.z = w_z,
   * and makes printing call Ka01p01_11 instead of Ka01p01_10.
   */
  public int                w_z              = 0;
  /**
   * Passed on to the ZKI check and to the control-strip print when w_z is nonzero.
   */
  public String             w_datum_z        = "";

  
  /**
   * Same object as this, kept so the anonymous listeners can hand the frame to Ka01p01_2R,
   * Ka15p01_2 and Ka15p01_ispravak.
   */
  Ka15p01                f1;
  /**
   * Left table of receipts; handlers and the renderer read column 0 as the receipt number and
   * column 4 as the jir.
   */
  JTable                    jt;

  /**
   * Display-only fields filled by the loaders and ctrl_all: the two totals, payment and partner
   * codes with their names, operator, receipt number and time.
   */
  public JFormattedTextField	w_total         ;
  public JFormattedTextField	w_totalR        ;
  public JFormattedTextField	w_sifplac       ;
  public JFormattedTextField	w_nazplac       ;
  public JFormattedTextField	w_sifpart       ;
  public JFormattedTextField	w_nazpart       ;
  public JFormattedTextField	w_oper          ;
  public JFormattedTextField	w_trazi         ;
  public JFormattedTextField	w_brrac         ;
  public JFormattedTextField	w_sat           ;
  public JLabel               l_trazi         ;
  
  /**
   * Column titles of the left table; pomrefresh passes them again to _model.setDataVector, so
   * their order must match the row layout built in getFileStats.
   */
  Vector                    vnames  ;
  /**
   * Models swapped into the tables on refresh; the tables first get their own models from the
   * Vector constructors, and only the first pomrefresh or pomrefreshR call installs these.
   */
  DefaultTableModel _model = new DefaultTableModel();
  DefaultTableModel _rmodel = new DefaultTableModel();
  /**
   * Column titles of the right table, in the same order as the rows getRFileStats builds for item
   * lines.
   */
  Vector                          Rtitles            ;

  private JTable            jracun;
  /**
   * Receipt number currently loaded into the right table, 0 when none; print, A4 print, storno and
   * every line correction act on this number rather than on the left table's selection.
   */
  public int			w_prikazan_racun     = 0;  
  /**
   * Row index of the left table whose receipt was last loaded.
   */
  public int			w_y     = 0;  

  private Font           numericFont, labelFont, tableFont, totalFont;
  
  /**
   * Written by getFileStats and getRFileStats: s_table holds a whole " from <table> t1 " clause
   * and s_where the optional z condition; storno_rac appends s_table to its select, so it relies
   * on the value left by the last loader call.
   */
  String s_table ="";
  String s_where ="";

  /**
   * Setting read through Fun.GetChk in the constructor; 0 hides the time field w_sat.
   */
  int w_dali_sat = 0;

  /**
   * Correction buttons, hidden at start and made visible by the w_trazi focus handler when the
   * typed code matches; nothing in this class hides them again afterwards.
   */
  JButton B_brisi      = null;
  JButton B_ispravi_sta = null;
  JButton B_ispravi_sta1 = null;
  JButton B_ispravi_sta2 = null;
  
  /**
   * Selection colour for the left table's selected row, static so every instance shares it; the
   * constructor overwrites it from settings or restores these defaults.
   */
  public static int w_selection_RGB_R =  221;
  public static int w_selection_RGB_G =  255;
  public static int w_selection_RGB_B =  242;
  JButton JB_refres;  
  /**************************************************************************
  *  konstruktor
  **************************************************************************/
  public Ka15p01(String[] args) throws ParseException {

    //*****************************************************************
    /* setup panela */
    setTitle(Fun.Convert("K O N T R O L N A     T R A K A****"));

    // Kept in f1 because the anonymous listeners below pass the frame to other windows, and this
    // inside them would refer to the listener.
    f1 = this;
    f1.setSize(1024,768);
    Fun.center(f1);

    /* Parametri */
    w_poduzece = args[0];
    w_nivo     = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];
    
    // A missing or non-numeric eighth argument leaves w_z at 0, so the window falls back to the
    // live table k_tpluret.
    try {
      w_z     = Integer.parseInt(args[7].trim());
    } catch (Exception  ep) {
      w_z = 0;
    }
    // A missing ninth argument gives a blank date of the slash-separated pattern shown.
    try {
      w_datum_z     = args[8].trim();
    } catch (Exception  ep) {
      w_datum_z = "  /  /    ";
    }
    
    /* helpDirectory */
    try {
        IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
  }
  helpDirectory      = IniXml.opcije.get("helpDirectory",        "mujo");
  databaseDirectory  = IniXml.opcije.get("databaseDirectory",    "mujo");
  pdfDirectory       = IniXml.opcije.get("pdfDirectory",         "mujo");
  acrobatpath        = IniXml.opcije.get("acrobatpath",          "mujo");
  dateFormat         = IniXml.opcije.get("dateFormat",          "mujo");

  // One try covers all three lookups, so any exception, whether from the lookup or from parseInt,
  // resets all three components to the defaults, even ones already read.
  try {
    w_selection_RGB_R = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Po01p01_Tplu","R_RGB_SELECT").trim());
    w_selection_RGB_G = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Po01p01_Tplu","G_RGB_SELECT").trim());
    w_selection_RGB_B = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Po01p01_Tplu","B_RGB_SELECT").trim());
  } catch (Exception sqle) {
    w_selection_RGB_R =  221;
    w_selection_RGB_G =  255;
    w_selection_RGB_B =  242;
  }

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {

      }
    });

    // Connection needed by the first loader calls below and by Fun.GetChk.
    con = IniXml.getConnection();
    w_dali_sat = Fun.GetChk(con, w_poduzece, "Ka01p01_10", 4);
    Fun.MyDebug("sat====" + w_dali_sat);
		//***************************************************************************
    DecimalFormat  f_total  = new DecimalFormat ("####,##0.00");
    DecimalFormat  f_sifplac  = new DecimalFormat ("###0");
    DecimalFormat  f_sifpart  = new DecimalFormat ("#####0");
    
    // Each '*' in a MaskFormatter accepts any character, so these fields take text up to 30 or 20
    // characters; ctrl_all pads the payment name to exactly 30 to fill its mask.
    MaskFormatter f_nazplac   = new MaskFormatter ("******************************");
    MaskFormatter f_nazpart   = new MaskFormatter ("******************************");
    MaskFormatter f_oper      = new MaskFormatter ("********************");
    MaskFormatter f_trazi     = new MaskFormatter ("********************");

    DecimalFormat  f_brrac  = new DecimalFormat ("#####0");
    MaskFormatter f_sat       = new MaskFormatter ("********************");
    
    /* ukupan iznos  */
    w_total   = new JFormattedTextField (f_total);
    // Formatted fields are given an initial value of the type their formatter expects: Double for
    // the decimal formats, String for the masks.
    w_total.setValue(new Double(0));

    /* string trazi  */
    w_trazi   = new JFormattedTextField (f_trazi);
    w_trazi.setValue(new String(""));
    
    /* ukupan iznos  */
    w_totalR   = new JFormattedTextField (f_total);
    w_totalR.setValue(new Double(0));
    // The code formats have no grouping or decimals, so getText() yields plain digits such as "3";
    // ctrl_all, brisi_racun and the line-deletion methods depend on this because they call
    // Integer.parseInt on that text.
    w_sifplac   = new JFormattedTextField (f_sifplac);
    w_sifplac.setValue(new Double(0));
    w_sifpart   = new JFormattedTextField (f_sifpart);
    w_sifpart.setValue(new Double(0));
    w_sifpart   = new JFormattedTextField (f_sifpart);
    w_sifpart.setValue(new Double(0));
    w_nazpart   = new JFormattedTextField (f_nazpart);
    w_nazpart.setValue(new String(""));
    w_nazplac   = new JFormattedTextField (f_nazplac);
    w_nazplac.setValue(new String(""));
    w_oper   = new JFormattedTextField (f_oper);
    w_oper.setValue(new String(""));
    w_sat   = new JFormattedTextField (f_sat);
    w_sat.setValue(new String(""));
    w_brrac   = new JFormattedTextField (f_brrac);
    w_brrac.setValue(new Double(0));

    /* operater  */
    JLabel l_oper  = new JLabel (Fun.Convert("OPER"));
    w_oper.setToolTipText(Fun.Convert("Operater koji je izdo racun"));

    /* trazi  */
    l_trazi  = new JLabel (Fun.Convert("Tra\u017Ei"));
    w_trazi.setToolTipText(Fun.Convert("Tra\u017Ei"));

    /* ukupan iznos  */
    JLabel l_total  = new JLabel (Fun.Convert("TOTAL"));
    w_total.setToolTipText(Fun.Convert("Ukupan iznos"));
    JLabel l_totalR  = new JLabel (Fun.Convert("TOTAL"));
    w_totalR.setToolTipText(Fun.Convert("Ukupan iznos ra\u010Duna"));
   
    JLabel l_brrac  = new JLabel (Fun.Convert("RA\u010CUN"));
    w_brrac.setToolTipText(Fun.Convert("Prikazan ra\u010Dun"));
    
    
    // None of these fields accept input; all of them are written only by code.
    w_total.setEditable (false);
    w_total.setHorizontalAlignment(JTextField.RIGHT);
    w_total.setColumns(7);
    
    w_totalR.setEditable (false);
    w_totalR.setHorizontalAlignment(JTextField.RIGHT);
    w_totalR.setColumns(7);
    
    
    w_sifplac.setEditable (false);
    w_sifplac.setHorizontalAlignment(JTextField.RIGHT);

    w_nazplac.setEditable (false);
    w_sifpart.setEditable (false);
    w_sifpart.setHorizontalAlignment(JTextField.RIGHT);

    w_nazpart.setEditable (false);

    w_oper.setEditable (false);
    w_oper.setHorizontalAlignment(JTextField.RIGHT);
    w_oper.setColumns(7);
    
    w_brrac.setEditable (false);
    w_brrac.setHorizontalAlignment(JTextField.RIGHT);

    w_sat.setEditable (false);
    w_sat.setHorizontalAlignment(JTextField.RIGHT);
    // The clock field is shown only when the w_dali_sat setting is nonzero.
    if (w_dali_sat == 0) w_sat.setVisible(false);
    

    numericFont = new Font("Helvetica", Font.BOLD,  20);
    labelFont   = new Font("Helvetica", Font.BOLD,  20);
    tableFont   = new Font("Helvetica", Font.PLAIN, 20);
    totalFont   = new Font("Helvetica", Font.BOLD,  50);

    
    l_total.setFont(labelFont);
    w_total.setFont(labelFont);

    l_totalR.setFont(labelFont);
    w_totalR.setFont(labelFont);

    w_sifplac.setFont(labelFont);
    w_nazplac.setFont(labelFont);
    w_sifpart.setFont(labelFont);
    w_nazpart.setFont(labelFont);
    l_oper.setFont(labelFont);
    w_oper.setFont(labelFont);
    w_sat.setFont(labelFont);
    
    w_brrac.setFont(labelFont);
    l_brrac.setFont(labelFont);
    w_total.setColumns(6);
    w_totalR.setColumns(6);
    w_brrac.setColumns(6);
    w_sifplac.setColumns(2);
    w_nazplac.setColumns(20);

    w_sifpart.setColumns(5);
    w_nazpart.setColumns(20);

    w_trazi.setColumns(15);
    
    //*************************************************************************
    // matrica redaka
    Vector stats = getFileStats();

    // tiltes kolone arhiva
    vnames = new Vector();
    // Title order must match getFileStats rows: receipt, value, partner code or time, payment
    // code, jir.
    vnames.add(Fun.Convert("Rac."));
    vnames.add(Fun.Convert("Iznos"));
    vnames.add(Fun.Convert("Partner"));
    vnames.add(Fun.Convert("Vr.pl."));
    vnames.add(Fun.Convert("jir"));

    // JTable calls isCellEditable before every edit attempt, including a mouse press on a cell,
    // and this override uses that as its click hook. It parses column 0 and, when the number is
    // nonzero and differs from the one shown, records the row and loads that receipt through
    // pomrefreshR. For example, clicking receipt 15 while 12 is shown sets w_prikazan_racun to 15.
    // Clicking the shown receipt only clears the message. It returns false, so cells never open
    // for editing.
    jt = new JTable(stats, vnames) {
      // odabir retka prikazuje stavke racuna, celije se ne mogu mijenjati
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        int pom_racun = 0;
        pom_racun = Integer.parseInt(jt.getValueAt(rowIndex, 0).toString());
        if (pom_racun != 0 && pom_racun != w_prikazan_racun) {
          w_y = rowIndex;
          w_prikazan_racun = Integer.parseInt(jt.getValueAt(w_y, 0).toString());
         
          pomrefreshR(w_prikazan_racun);
          Fun.MyDebug("---11111111");
        }
        Fun.MyDebug("---122222");
        String werrmsg = "   ";
        poruka.setText(werrmsg);
        poruka.setForeground(Color.green.darker());

        return false;
      }

    };

    // With auto-resize off the preferred widths below take effect unchanged, and the scroll pane
    // scrolls horizontally when columns exceed its width.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);


    jt.setColumnSelectionAllowed(false);
    
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    // jsp is later added to textControlsPane, which moves it, because a Swing component has only
    // one parent, and setContentPane then replaces this pane; the bounds set here therefore do not
    // govern the final layout.
    getContentPane().setBounds(75, 95, 800, 800);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth(50);
    jt.getColumnModel().getColumn(1).setPreferredWidth(82);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(40);
    jt.getColumnModel().getColumn(4).setPreferredWidth(200);
   
    // Every column of the left table gets a ColorCellRenderer, so the jir-based background colours
    // whole rows; numeric columns are right-aligned.
    ColorCellRenderer renderer_right = new ColorCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    ColorCellRenderer renderer_left = new ColorCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.RIGHT);
    ColorCellRenderer renderer_center = new ColorCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
      
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_left);

    ///**************************************************************************************
    ///**************************************************************************************
					///**************************************************************************************
    Rtitles = new Vector();
    Rtitles.add(Fun.Convert("Redn."));
    Rtitles.add(Fun.Convert("Artikal"));
    Rtitles.add(Fun.Convert("Naziv artikla"));
    Rtitles.add(Fun.Convert("Koli\u010Dina "));
    Rtitles.add(Fun.Convert("Cijena"));
    Rtitles.add(Fun.Convert("Popust %"));
    Rtitles.add(Fun.Convert("Iznos"));


    ///**************************************************************************************
    Vector Rstats = getRFileStats(0);
    jracun = new JTable(Rstats, Rtitles) {
        public boolean isCellEditable(int rowIndex, int mColIndex) {
          return false;
        }
    };
    jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    // Fixed selection colour for the right table, equal to the default RGB values of the left
    // table's selected row.
    jracun.setSelectionBackground(new Color(221, 255, 242)); 
    jracun.setColumnSelectionAllowed(false);
    jracun.getTableHeader().setFont(pomfont);


    // MultiLineHeaderRenderer is set as the header renderer of each column; pomrefreshR repeats
    // this because reloading the model rebuilds the columns.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // za svaki title kolone se aktivira
    for (Enumeration enum1 = jracun.getColumnModel().getColumns(); enum1.hasMoreElements() ; )
        ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

        
    jracun.getColumnModel().getColumn(0).setPreferredWidth(50);
    jracun.getColumnModel().getColumn(1).setPreferredWidth(198);
    jracun.getColumnModel().getColumn(2).setPreferredWidth(160);
    jracun.getColumnModel().getColumn(3).setPreferredWidth(80);
    jracun.getColumnModel().getColumn(4).setPreferredWidth(80);
    jracun.getColumnModel().getColumn(5).setPreferredWidth(80);
    jracun.getColumnModel().getColumn(6).setPreferredWidth(80);
    
    DecimalFormat p_form = new DecimalFormat ("######0.00");


    // Columns 0 and 3 to 6 (line number, quantity, price, discount, value) are right-aligned;
    // article and name keep the default renderer.
    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
    right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
    centar.setHorizontalAlignment(SwingConstants.CENTER);
      
    // right
    TableColumn c0 = jracun.getColumnModel().getColumn(0);
    c0.setCellRenderer(right);
    TableColumn c3 = jracun.getColumnModel().getColumn(3);
    c3.setCellRenderer(right);
    TableColumn c4 = jracun.getColumnModel().getColumn(4);
    c4.setCellRenderer(right);
    TableColumn c5 = jracun.getColumnModel().getColumn(5);
    c5.setCellRenderer(right);
    TableColumn c6 = jracun.getColumnModel().getColumn(6);
    c6.setCellRenderer(right);
///**************************************************************************************
///**************************************************************************************
///**************************************************************************************
    //
    // pododaj scroler pane
    JScrollPane jspr = new JScrollPane(jracun);

    JButton JB_zki= new JButton("Kontrola ZKI");
    JB_zki.setMnemonic('Z');

    JButton JB_dodavanje  = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);

    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic('I');
    
    JButton JB_brisi = new JButton("Brisanje");
    JB_brisi.setMnemonic('B');

    JButton JB_stampa  = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic('P');
    
    JButton JB_trazi  = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic('T');

    JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic('O');

    JButton JB_help  = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic('H');

    JButton JB_kontrolna  = new JButton(Fun.Convert("[t. kontrolne"));
    JB_kontrolna.setMnemonic('H');
                 
    JButton JB_storno  = new JButton(Fun.Convert("Storno ra\u010D."));
                 
    JButton JB_stampaA4 = new JButton(Fun.Convert("[tampa A4"));
    JB_stampaA4.setMnemonic('4');

    // Two-line captions are built as a BorderLayout holding a North and a South label, since a
    // JButton's plain text shows on a single line.
    B_brisi  = new JButton();
    B_ispravi_sta = new JButton();
    B_ispravi_sta1 = new JButton();
    B_ispravi_sta2 = new JButton();

    B_brisi.setLayout(new BorderLayout());
    JLabel label31  = new JLabel("Bri\u0161i ");
    label31.setHorizontalAlignment(SwingConstants.CENTER);
    JLabel label32  = new JLabel("ra\u010Dun");
    label32.setHorizontalAlignment(SwingConstants.CENTER);
    B_brisi.add("North", label31);
    B_brisi.add("South", label32);
    B_brisi.setMnemonic(KeyEvent.VK_B);

    B_ispravi_sta.setLayout(new BorderLayout());
    JLabel label11  = new JLabel("Bri\u0161i");
    label11.setHorizontalAlignment(SwingConstants.CENTER);
    JLabel label22  = new JLabel("stavke");
    label22.setHorizontalAlignment(SwingConstants.CENTER);
    B_ispravi_sta.add("North", label11);
    B_ispravi_sta.add("South", label22);

    B_ispravi_sta.setMnemonic(KeyEvent.VK_B);

    B_ispravi_sta1.setLayout(new BorderLayout());
    JLabel label41  = new JLabel("Ispravi");
    label41.setHorizontalAlignment(SwingConstants.CENTER);
    JLabel label42  = new JLabel("stavku");
    label42.setHorizontalAlignment(SwingConstants.CENTER);
    B_ispravi_sta1.add("North", label41);
    B_ispravi_sta1.add("South", label42);
    B_ispravi_sta1.setMnemonic(KeyEvent.VK_I);

    B_ispravi_sta2.setLayout(new BorderLayout());
    JLabel label51  = new JLabel("Ostavi");
    label51.setHorizontalAlignment(SwingConstants.CENTER);
    JLabel label52  = new JLabel("stavke");
    label52.setHorizontalAlignment(SwingConstants.CENTER);
    B_ispravi_sta2.add("North", label51);
    B_ispravi_sta2.add("South", label52);
    
    /* zakljucak po vrstama placanja */
    JButton JB_zakljuci = new JButton(Fun.Convert("Vrsta pla\u0107anja"));
    // Hidden until the correct code is entered in w_trazi; the focus handler reveals it together
    // with the correction buttons.
    JB_zakljuci.setVisible(false);
   
    // Authorization is checked with the key "**storno" in par[6], after which par[6] is reused for
    // the operator. Some row of the left table must be selected, but the receipt reversed is
    // w_prikazan_racun, the one last loaded into the right table; the user confirms with that
    // number first.
    JB_storno.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) {
         String[] par  = new String[]{"","","","","","","","","","","",""};

         par[0] = w_poduzece;
         par[1] = w_nivo;
         par[2] = w_skladiste;
         par[3] = w_trgovina;
         par[4] = w_godina;
         par[5] = w_status;
         par[6] = "**storno";
         par[10] = w_operater;
         Fun.MyDebug("storno pritisnutttt");
         if (Autorizacija.K_Autorizacija(par)){
          try {
            try {
              par[6] = w_operater;
              par[7] = "" + w_prikazan_racun;
              int yk = jt.getSelectedRow();
              if (yk > -1){
                  if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno stornirati  ra\u010Dun  broj " + w_prikazan_racun + " !!!"))){
                   storno_rac(w_prikazan_racun);
                  }
              }else{
                  poruka.setText("Selektiraj ra\u010Dun za storno !!!! ");
                   Fun.MsgSound();
              }
              
            } catch (Exception ep) {
              ep.printStackTrace();
            }
          } catch(Exception ep) {
            ep.printStackTrace();
          }
        } else {
               Fun.ErrDialog(null, "Niste autorizirani!");
        }
        }

     }); 

    
    
    
    // Passes the selected left-table receipt in par[8], the z number in par[9] and "0" in par[7]
    // to Ka01p01_2R together with this frame; there is no authorization check on this path.
    JB_zakljuci.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) {
              int yk = jt.getSelectedRow();
              String[] par  = new String[]{"","","","","","","","","",""};

              par[0] = w_poduzece;
              par[1] = w_nivo;
              par[2] = w_skladiste;
              par[3] = w_trgovina;
              par[4] = w_godina;
              par[5] = w_status;
              par[6] = "";
              par[7] = "0";
              try {
                if (yk > -1){
                           par[8] = jt.getValueAt(yk, 0).toString().trim();
                           par[9] = "" + w_z;
                           try {
                             Ka01p01_2R.main(par,f1);
                           } catch (Exception ep) {
                             ep.printStackTrace();
                           } // cat
                          
                } else {
                      poruka.setText("Selektiraj ra\u010Dun za promjenu vrste pla\u0107anja  ! !! ");
                       Fun.MsgSound();
                }
              
              } catch(Exception ep) {
                ep.printStackTrace();
              }
             
         }
                 
       }); 

    // Needs a selected line in the right table. After authorization par[0], which held the
    // company, is overwritten with that line's column 0 value, and the partner code text goes into
    // par[7].
    JB_dodavanje.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "",""  };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Ka15p01_1";
        par[10] = w_operater;

        if (Autorizacija.K_Autorizacija(par)) {
          int yk = jracun.getSelectedRow();
          try {
            if (yk > -1) {
              par[6] = w_operater;
              par[7] = w_sifpart.getText();
              par[0] = jracun.getValueAt(yk, 0).toString();
              Ka01p01_2R.main(par,f1);
            } else {
              poruka.setText("Selektiraj stavku za mjenjanje  ! !! ");
              Fun.MsgSound();
            }
          } catch (Exception ep) {
            ep.printStackTrace();
          } // cat
        } else {
          Fun.ErrDialog(null,"Niste autorizirani!");
        } //else
      }
    });
  
   
    // Sends the selected left-table receipt, the z date and the z number to Ka01p01_ZKI, with the
    // operator in par[6] once authorization with key "Ka15p01_1" succeeds.
    JB_zki.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) {
           String[] par  = new String[]{"","","","","","","","","","","","",""};
           par[0] = w_poduzece;
           par[1] = w_nivo;
           par[2] = w_skladiste;
           par[3] = w_trgovina;
           par[4] = w_godina;
           par[5] = w_status;
           par[6] = "Ka15p01_1";
           par[10] = w_operater;
      
           if (Autorizacija.K_Autorizacija(par)){         
              int yk = jt.getSelectedRow();
              try {
                if (yk > -1){

                   par[6] = w_operater;
                   par[7] = jt.getValueAt(yk, 0).toString();
                   par[8] = w_datum_z;
                   par[9] = w_z + "";
                   Ka01p01_ZKI.main(par);
                          
                }else {
                      poruka.setText("Selektiraj stavku za mjenjanje  ! !! ");
                      Fun.MsgSound();
                }
              
              } catch(Exception ep) {
                ep.printStackTrace();
              }
              } else {
               Fun.ErrDialog(null, "Niste autorizirani!");
              }

            }
                 
       }); 

    // Authorizes with key "Ka15p01_2"; with a row selected it fills par[6] and par[7] from the
    // operator and the receipt and clears the message, otherwise it asks for a selection.
    JB_ispravak.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) {
                 
        int yk = jt.getSelectedRow();
        

        String[] par  = new String[]{"","","","","","","","","","","",""};
         par[0] = w_poduzece;
         par[1] = w_nivo;
         par[2] = w_skladiste;
         par[3] = w_trgovina;
         par[4] = w_godina;
         par[5] = w_status;
         par[6] = "Ka15p01_2";
         par[10] = w_operater;
         if (Autorizacija.K_Autorizacija(par)){
            try {
              if (yk > -1){
              par[6] = w_operater;
              par[7] = jt.getValueAt(yk, 0).toString();
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
              }else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Selektiraj  za ispravak"));
              }
              
            } catch(Exception ep) {
              ep.printStackTrace();
            }
          } else {
               Fun.ErrDialog(null, "Niste autorizirani!");
          }

        }
                 
       }); 
  
     // Prints w_prikazan_racun in par[7] with par[8] "0" and par[11] "1": with w_z of 0 through
     // Ka01p01_10 and par[9] "0", otherwise through Ka01p01_11 with par[9] set to the z number.
     // There is no check that a receipt is loaded, so receipt 0 can be passed.
     JB_stampa.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) {
          String[] par  = new String[]{"","","","","","","","","","","","","","","",""};
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Ka15p01_1";
          par[10] = w_operater;
          if (Autorizacija.K_Autorizacija(par)){
          try {
            try {
              par[6] = w_operater;
              par[7] = "" + w_prikazan_racun;
              if (w_z == 0){
                         par[8] = "0";
                         par[9] = "0";
                         par[11] = "1";
                          Ka01p01_10.main(par);
              } else {
                         par[8] = "0";
                         par[9] = "" + w_z;
                         par[11] = "1";
                         Ka01p01_11.main(par);
              }
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));
            } catch(Exception ep) {
              ep.printStackTrace();
            }

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
          } catch(Exception ep) {
            ep.printStackTrace();
          }
        } else {
               Fun.ErrDialog(null, "Niste autorizirani!");
        }

           }
                 
       }); 

    // Fills the same print parameters as the print button but calls Ka15p01_31, and only when a
    // receipt is loaded; with w_prikazan_racun at 0 it asks the user to choose one instead.
    JB_stampaA4.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) {
         String[] par  = new String[]{"","","","","","","","","","","",""};
         par[0] = w_poduzece;
         par[1] = w_nivo;
         par[2] = w_skladiste;
         par[3] = w_trgovina;
         par[4] = w_godina;
         par[5] = w_status;
         par[6] = "Ka15p01_1";
         par[10] = w_operater;
         if (Autorizacija.K_Autorizacija(par)){
          try {
            try {
              par[6] = w_operater;
              par[7] = "" + w_prikazan_racun;
              if (w_z == 0){
                         par[8] = "0";
                         par[9] = "0";
                         par[11] = "1";
              } else {
                         par[8] = "0";
                         par[9] = "" + w_z;
                         par[11] = "1";
              }
              if (w_prikazan_racun == 0){
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Odaberi ra\u010Dun za \u0161tampu !! "));
              } else {
                      Ka15p01_31.main(par);
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert(" "));
              }
            } catch(Exception ep) {
              ep.printStackTrace();
            }

          } catch(Exception ep) {
            ep.printStackTrace();
          }
          } else {
               Fun.ErrDialog(null, "Niste autorizirani!");
          }
                 
              }
                 
       }); 

    // After authorization and a confirmation dialog, prints every left-table receipt in row order,
    // one call per receipt, with par[8] "1". The live table goes through Ka01p01_10; with a z
    // number set, par[9] and par[11] carry the z number and date to Ka01p01_11.
    JB_kontrolna.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) {
              String[] par  = new String[]{"","","","","","","","","","","","","","","","","",""};
                 par[0] = w_poduzece;
                 par[1] = w_nivo;
                 par[2] = w_skladiste;
                 par[3] = w_trgovina;
                 par[4] = w_godina;
                 par[5] = w_status;
                 par[6] = "Ka15p01";
                 par[10] = w_operater;
                 if (Autorizacija.K_Autorizacija(par)){
                   try {
                    try {
                      par[6] = w_operater;
                              int i = 0;
                              wbrojac = jt.getRowCount() + 1;
                              if (Fun.DaNeDialog(null, Fun.Convert("Jeste li ba\u0161 sigurni da vam treba kontrolna traka !!!!!!"))){
                     	          	for (i = 1; i < wbrojac; i++){
               	              	       // Column 0 is trimmed and parsed; a non-numeric cell
               	              	       // throws, which ends the loop and is printed by the inner
               	              	       // catch, leaving the remaining receipts unprinted.
               	              	       int pom_brrac = Integer.parseInt(jt.getValueAt(i - 1, 0).toString().trim());
                                       par[7] = "" + pom_brrac;
                                       par[8] = "1";
                                       if (w_z == 0){
                                        par[8] = "1";
                                        par[9] = "0";
                                        Ka01p01_10.main(par);
                                       } else {
                                        par[8] = "1";
                                        par[9] = "" + w_z;
                                        par[11] = w_datum_z;
                                        Ka01p01_11.main(par);
                                       }
               	                    }
                	            }
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(" "));
                           } catch(Exception ep) {
                           ep.printStackTrace();
                           }

                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert(""));
                   } catch(Exception ep) {
                      ep.printStackTrace();
                   }
                 } else {
                   Fun.ErrDialog(null, "Niste autorizirani!");
                 }
                 
          }
                 
       }); 
  

    // Opens Ka15p01_2 with this frame after authorization with key "Ka15p01_6", then shows the
    // code field and its label.
    JB_trazi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) {
              
              String[] par  = new String[]{"","","","","","","","","","","","",""};
              par[0] = w_poduzece;
              par[1] = w_nivo;
              par[2] = w_skladiste;
              par[3] = w_trgovina;
              par[4] = w_godina;
              par[5] = w_status;
              par[6] = "Ka15p01_6";
              par[10] = w_operater;
              if (Autorizacija.K_Autorizacija(par)){
                  try {
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert(""));
                     Ka15p01_2.main(par, f1);
                     // as in 001: the code typed into w_trazi unlocks the correction buttons
                     w_trazi.setVisible(true);
                     l_trazi.setVisible(true);
                   } catch(Exception ep) {
                      ep.printStackTrace();
                   }
                 } else {
                   Fun.ErrDialog(null, "Niste autorizirani!");
                 }

          }
                 
       }); 
  

    // Reloads only the left table and its grand total; the right table keeps whatever receipt it
    // shows.
    JB_refres.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) {

               pomrefresh();

          }
                 
       }); 
  
  
    // The path is helpDirectory + "/Ka15p01.pdf", handed to Fun.run as a one-element array.
    JB_help.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) {
                    String [] ppp={(helpDirectory+"/"+w_prghelp+".pdf")};
                 try {
                              Fun.run(ppp);
                 } catch (Exception e) {e.printStackTrace();}

          }
                 
       }); 

    // Deletes each selected right-table line, one call per line, then renumbers the receipt and
    // reloads both tables. Each call rejects the receipt's last remaining item line, so selecting
    // all three lines of a three-line receipt deletes two and refuses the third. The non-cash
    // confirmation is asked again for every line.
    B_ispravi_sta.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] wparm_op = { "", "", "", "", "", "", "", "", "", "", "", "","", "" };
        wparm_op[0] = w_poduzece;
        wparm_op[1] = w_nivo;
        wparm_op[2] = w_skladiste;
        wparm_op[3] = w_trgovina;
        wparm_op[4] = w_godina;
        wparm_op[5] = w_status;
        wparm_op[6] = w_operater;

        // Row indexes are taken before any deletion, and the table is reloaded only after the
        // loop, so getValueAt keeps reading the original line numbers while rows are deleted in
        // the database.
        int[] p_selektirani = jracun.getSelectedRows();
        int i=0;
        int i_end=p_selektirani.length;

        Fun.MyDebug(new StringBuilder().append("----end=").append(i_end).append("/").append(p_selektirani.toString()).toString());

        if (i_end != 0) {
          for(i=0;i<i_end;i++) {
            Fun.MyDebug(new StringBuilder().append("i=").append(i).toString());
            int yk = p_selektirani[i];
            Fun.MyDebug(new StringBuilder().append("yk=").append(yk).toString());
            brisi_racun_stavka(String.valueOf(w_prikazan_racun),jracun.getValueAt(yk, 0).toString().trim());
          }
          renum_racun(String.valueOf(w_prikazan_racun));
          pomrefreshR(w_prikazan_racun);
          pomrefresh();
        } else {
          poruka.setText("Jedna stavka mora ostati na ra\u010Dunau !! ");
          Fun.MsgSound();
        }
      }
    });

    // Keeps the selected lines and deletes every other item line of the shown receipt, then
    // renumbers and reloads. The selected line numbers are joined with commas, so rows holding 1
    // and 3 give "1,3", which ostavi_stavke places inside a "not in (...)" clause.
    B_ispravi_sta2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] wparm_op = { "", "", "", "", "", "", "", "", "", "", "", "","", "" };
        wparm_op[0] = w_poduzece;
        wparm_op[1] = w_nivo;
        wparm_op[2] = w_skladiste;
        wparm_op[3] = w_trgovina;
        wparm_op[4] = w_godina;
        wparm_op[5] = w_status;
        wparm_op[6] = w_operater;

        int[] p_selektirani = jracun.getSelectedRows();
        int i=0;
        int i_end=p_selektirani.length;

        Fun.MyDebug(new StringBuilder().append("----end=").append(i_end).append("/").append(p_selektirani.toString()).toString());

        String stavke = "";
        if (i_end != 0) {
          for(i=0;i<i_end;i++) {
            Fun.MyDebug(new StringBuilder().append("i=").append(i).toString());
            int yk = p_selektirani[i];
            if (i == 0) {
              stavke = new StringBuilder().append(stavke).append(jracun.getValueAt(yk, 0).toString().trim()).toString();
            } else {
              stavke = new StringBuilder().append(stavke).append(",").append(jracun.getValueAt(yk, 0).toString().trim()).toString();
            }
          }
          // Stops without touching data when the joined list is empty or blank.
          if (stavke.trim().compareTo("") == 0) {
            poruka.setText("Ne\u0161to mora ostati !! ");
            Fun.MsgSound();
            return;
          }

          // Renumbering and reloading happen only when ostavi_stavke reports success; a refused
          // confirmation or a database error leaves the receipt as it was.
          if (!ostavi_stavke(String.valueOf(w_prikazan_racun),stavke)) return;
          renum_racun(String.valueOf(w_prikazan_racun));
          pomrefreshR(w_prikazan_racun);
          pomrefresh();
        } else {
          poruka.setText("Jedna stavka mora ostati na ra\u010Dunau !! ");
          Fun.MsgSound();
        }
      }
    });

    // Opens Ka15p01_ispravak with this frame for the selected line of the loaded receipt, passing
    // the receipt number, that line's column 0 value and the z number in indexes 7 to 9.
    B_ispravi_sta1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] wparm_op = { "", "", "", "", "", "", "", "", "", "", "", "","", "" };
        wparm_op[0] = w_poduzece;
        wparm_op[1] = w_nivo;
        wparm_op[2] = w_skladiste;
        wparm_op[3] = w_trgovina;
        wparm_op[4] = w_godina;
        wparm_op[5] = w_status;
        wparm_op[6] = w_operater;

        int yk = jracun.getSelectedRow();
        try {
          // Both a selected line and a loaded receipt (number above 0) are required before the
          // dialog opens.
          if (yk > -1 && w_prikazan_racun > 0) {
            wparm_op[7] = String.valueOf(w_prikazan_racun);
            wparm_op[8] = jracun.getValueAt(yk, 0).toString().trim();
            wparm_op[9]  = String.valueOf(w_z);
            Ka15p01_ispravak.main(wparm_op,f1);
          } // then
          else {
            poruka.setText("Selektiraj stavku za mjenjanje  ! !! ");
            Fun.MsgSound();
          } // else
        } catch (Exception ep) {
          ep.printStackTrace();
        } // cat
      }
    });

    // Deletes the receipt selected in the left table; brisi_racun allows only the highest receipt
    // number, and the tables are reloaded only when it reports success.
    B_brisi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        int yk = jt.getSelectedRow();
        String[] par = { "", "", "", "", "", "", "", "", "", "", "",""  };

        par[0]  = w_poduzece;
        par[1]  = w_nivo;
        par[2]  = w_skladiste;
        par[3]  = w_trgovina;
        par[4]  = w_godina;
        par[5]  = w_status;
        par[6]  = "Po90p03_2_3";

        if (yk < 0) {
          poruka.setText("Selektiraj ra\u010Dun ");
          Fun.MsgSound();
        } // then
        else {
          try {
            if (brisi_racun(jt.getValueAt(yk, 0).toString().trim())) {
              pomrefreshR(w_prikazan_racun);
              pomrefresh();
            }
          } catch (Exception ep) {
            ep.printStackTrace();
          } // cat
        }
      }
    });

    w_trazi.addFocusListener(new FocusAdapter() {
      // the entered code unlocks the correction buttons
      public void focusLost(FocusEvent e) {
        String pom    = w_trazi.getText().trim();
        String pom1    = "";

        try {
          // The expected code comes from Fun.GetCheck; an exception from the lookup makes it an
          // empty string.
          pom1 = Fun.GetCheck(con, w_poduzece,"Bl04p01_101","TRAY_ID").trim();
        } catch (Exception sqle) {
          pom1 = "";
        }
        // Both outcomes hide the field and label and reset the text, so each new attempt starts
        // with the search button; only an exact trimmed match shows the four correction buttons
        // and the payment-type button.
        if (pom.compareTo(pom1) == 0) {
          B_brisi.setVisible(true);
          B_ispravi_sta.setVisible(true);
          B_ispravi_sta1.setVisible(true);
          B_ispravi_sta2.setVisible(true);
          JB_zakljuci.setVisible(true);
          w_trazi.setVisible(false);
          l_trazi.setVisible(false);

          w_trazi.setValue(new String());
        } // then
        else {
          w_trazi.setVisible(false);
          l_trazi.setVisible(false);

          w_trazi.setValue(new String());
        }
      }
    });

           //**************************************************************************************
           /* poruka*/
           poruka =  new JLabel("  ");
           poruka.setHorizontalAlignment(SwingConstants.CENTER);
           poruka.setForeground(Color.red);
           poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
           JPanel por = new JPanel();
           por.setLayout(new GridLayout());
           por.add(poruka);
           por.setPreferredSize(new Dimension(590,20));
           
           //************************************************************************************
           //************************************************************************************
           JPanel textControlsPane = new JPanel();
           // Each constraint names components by the same key passed to textControlsPane.add
           // below, so renaming a key in one place requires renaming it in the other. The left
           // table spans from 10 to 265 pixels from the form's left edge, and the right table
           // fills the rest down to 280 pixels above the bottom.
           String[] constraints = {
           //***************************************************************************************
           /* tabela arhiva */
           "jsp.top=form.top+30",    "jsp.left=form.left+10",   "jsp.right=form.left+265",  "jsp.bottom=form.bottom-150",
           //***************************************************************************************
           /* total arhiva */
           "l_total.top=jsp.bottom+10", "l_total.left=form.left+10",  "w_total.right=jsp.right",     "w_total.top=l_total.top",
           //***************************************************************************************
           /* tabela racuna */
           "jspr.top=form.top+30",    "jspr.left=jsp.right+10",   "jspr.right=form.right-10",  "jspr.bottom=form.bottom-280",
           //***************************************************************************************
           /* total racuna */
           "l_totalR.top=jspr.bottom+10", "l_totalR.right=w_oper.right",  "w_totalR.right=jspr.right",     "w_totalR.left=w_oper.left",  "w_totalR.top=l_totalR.top",
           "l_oper.top=l_totalR.bottom+10", "l_oper.right=w_oper.left-10",  "w_oper.right=jspr.right",     "w_oper.top=l_oper.top",
           "w_sat.right=w_oper.right",  "w_sat.left=w_oper.left",   "w_sat.top=l_oper.bottom+5", 
           //***************************************************************************************
           /* plac i part */
           "w_sifplac.top=l_totalR.bottom+10",    "w_sifplac.left=jsp.right+10",      "w_nazplac.left=w_nazpart.left",  "w_nazplac.top=w_sifplac.top",
           "w_sifpart.bottom=jsp.bottom",    "w_sifpart.left=w_sifplac.left",      "w_nazpart.left=w_sifpart.right+20",  "w_nazpart.top=w_sifpart.top",
          
            "l_brrac.top=w_sifpart.top",    "l_brrac.right=l_oper.right",    "w_brrac.top=w_sifpart.top",  "w_brrac.right=w_oper.right",  "w_brrac.left=w_oper.left",
          //***************************************************************************************
          /* skriveni btn i trazi */
          "B_brisi.top=l_total.top",      "B_brisi.left=w_sifpart.left",      "B_ispravi_sta.top=l_total.top",      "B_ispravi_sta.left=B_brisi.right+20",      
          "B_ispravi_sta1.top=l_total.top",      "B_ispravi_sta1.left=B_ispravi_sta.right+20",      
          "B_ispravi_sta2.top=l_total.top",      "B_ispravi_sta2.left=B_ispravi_sta1.right+20",      
          "w_trazi.bottom=B_brisi.bottom",      "w_trazi.right=w_nazpart.right",      
          "l_trazi.bottom=B_brisi.bottom",      "l_trazi.right=w_trazi.left-20",      

          //***************************************************************************************
          /* poruka */
          "por.bottom=form.bottom-50",              "por.hcenter=form.hcenter",
          // /**************************************************************************************
          /* btn 1 red  */
          "JB_zki.bottom=form.bottom-8",            "JB_zki.left=form.left+10",
          "JB_stampa.bottom=form.bottom-8",         "JB_stampa.right=form.hcenter-280",
          "JB_trazi.bottom=JB_stampa.bottom",       "JB_trazi.top=JB_stampa.top",        "JB_trazi.left=JB_stampa.right+4",
          "JB_help.bottom=JB_trazi.bottom",         "JB_help.top=JB_trazi.top",          "JB_help.left=JB_trazi.right+4",
           "JB_refres.bottom=JB_help.bottom",         "JB_refres.top=JB_help.top",          "JB_refres.left=JB_help.right+4",
           "JB_kontrolna.bottom=JB_refres.bottom",    "JB_kontrolna.top=JB_refres.top",     "JB_kontrolna.left=JB_refres.right+4",   
           "JB_zakljuci.bottom=JB_kontrolna.bottom",    "JB_zakljuci.top=JB_kontrolna.top",     "JB_zakljuci.left=JB_kontrolna.right+4",   
           "JB_storno.bottom=JB_kontrolna.bottom",    "JB_storno.top=JB_kontrolna.top",     "JB_storno.left=JB_zakljuci.right+4",   
           "JB_stampaA4.bottom=JB_storno.bottom",    "JB_stampaA4.top=JB_kontrolna.top",     "JB_stampaA4.left=JB_storno.right+4"
           };

        // XmFormLayout receives the whole constraint list up front; components are then added by
        // key.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
       /* tabele */
        textControlsPane.add("jsp",          jsp          );
        textControlsPane.add("w_total",      w_total      );
        textControlsPane.add("l_total",      l_total      );
        
        textControlsPane.add("jspr",          jspr          );
        textControlsPane.add("w_totalR",     w_totalR      );
        textControlsPane.add("l_totalR",      l_totalR     );
        
        textControlsPane.add("w_sifplac",      w_sifplac);
        textControlsPane.add("w_nazplac",      w_nazplac);
        textControlsPane.add("w_sifpart",      w_sifpart);
        textControlsPane.add("w_nazpart",      w_nazpart);
        
        textControlsPane.add("l_oper",      l_oper);
        textControlsPane.add("w_oper",      w_oper);

        textControlsPane.add("l_brrac",      l_brrac);
        textControlsPane.add("w_brrac",      w_brrac);
        textControlsPane.add("w_sat",      w_sat);

        textControlsPane.add("B_brisi",        B_brisi);
        textControlsPane.add("B_ispravi_sta",        B_ispravi_sta);
        textControlsPane.add("B_ispravi_sta1",        B_ispravi_sta1);
        textControlsPane.add("B_ispravi_sta2",        B_ispravi_sta2);
        textControlsPane.add("l_trazi",      l_trazi);
        textControlsPane.add("w_trazi",      w_trazi);

        textControlsPane.add("por",        por);
        /* Buttoni */
        textControlsPane.add("JB_zki",           JB_zki);
        
        textControlsPane.add("JB_stampa",        JB_stampa);
        textControlsPane.add("JB_trazi",         JB_trazi);
        textControlsPane.add("JB_help",          JB_help);
        textControlsPane.add("JB_refres",        JB_refres);
        textControlsPane.add("JB_kontrolna",        JB_kontrolna);
        textControlsPane.add("JB_zakljuci",        JB_zakljuci);
        textControlsPane.add("JB_storno",        JB_storno);
        textControlsPane.add("JB_stampaA4",        JB_stampaA4);
        // Replaces the content pane that jsp was first added to, so the form panel, not the
        // default BorderLayout pane, is what shows.
        setContentPane(textControlsPane);
        
     // The correction controls start hidden; the Traži button shows the code field, and a matching
     // code shows the buttons.
     B_brisi.setVisible(false);
     B_ispravi_sta.setVisible(false);
     B_ispravi_sta1.setVisible(false);
     B_ispravi_sta2.setVisible(false);
     
     w_trazi.setVisible(false);     
     l_trazi.setVisible(false);     


    }
  /**************************************************************************
  * konec konstruktora
  **************************************************************************/

  private JTextPane createTextPane() {
          JTextPane textPane = new JTextPane();
          return textPane;
  }



  //---------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------
  class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter;
    public DateRenderer() {
      formatter = new SimpleDateFormat(dateFormat);
    }
    public void setValue(Object value) {
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }
  
  
  /**
   * Formats Double cell values with the given DecimalFormat, so pattern "0.00" shows 3.5 as 3.50;
   * a non-null value of another type throws ClassCastException in setValue.
   */
  class DecimalRenderer extends DefaultTableCellRenderer {
      DecimalFormat formatter;
      DecimalRenderer (String pattern) { this(new DecimalFormat(pattern)); }

      DecimalRenderer(DecimalFormat formatter) {
        this.formatter = formatter;
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      public void setValue(Object value) {
        setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
      }
  }
  

  /**
   * Loads the rows of receipt p_racun for the right table and fills the header fields as a side
   * effect. Rows with funkcija 0 become table rows; the row with funkcija 28 and sifart 1 supplies
   * the payment, partner, operator, receipt number and time, then triggers ctrl_all. On any
   * exception it prints the error and returns null, which setDataVector turns into an empty table.
   */
  public Vector getRFileStats(int p_racun) {
    try {
        // The table and z condition are written into the shared fields, so later storno_rac calls
        // see the clause chosen here.
        if (w_z == 0){
            s_table = " from k_tpluret t1   ";
            s_where = "";
        }else{
            s_table = " from k_tz2 t1   ";
            s_where = " and t1.z = " + w_z +" ";
            
        }
        
        con = IniXml.getConnection();
        // The left join keeps lines that have no k_tplu match for their plu, leaving opis null;
        // p_racun is concatenated into the text while company, shop and register are bound as
        // parameters 1 to 3.
        String sql =
            "select    t1.poduzece    "+
            " ,  t1.siftrg      "+
            " ,  t1.godina      "+
            " ,  t1.sifkasa     "+
            " ,  t1.brrac       "+
            " ,  t1.redbr       "+
            " ,  t1.funkcija    "+
            " ,  t1.plu         "+
            " ,  t1.sifart      "+
            " ,  t1.kolicina    "+
            " ,  t1.cijena1     "+
            " ,  t1.cijena2     "+
            " ,  t1.popust      "+
            " ,  t1.vrijednost  "+
            " ,  t1.datz        "+
            " ,  t1.z           "+
            " ,  t1.oper        "+
            " ,  t1.sifplac     "+
            " ,  t1.sysdat      "+
            " ,  t1.status      "+
            " ,  t1.trgok       "+
            " ,  t1.sifpart     "+
            " ,  t1.pet         "+
            " ,  t1.vrijeme     "+
            " ,  t2.opis          "+
            s_table +
            "     left join k_tplu t2  on "+
            "          t1.poduzece    = t2.poduzece "+
            "     and  t1.siftrg      = t2.siftrg   "+
            "     and  t1.plu         = t2.plu      "+
                              " where t1.poduzece    = ? " +
            " and   t1.siftrg      = ? " +
            " and   t1.sifkasa     = ? " +
            " and   brrac = " + p_racun +
            s_where +
            sql_where +
            " order by  t1.brrac, t1.redbr";

        Fun.MyDebug("Rgetfilestats" + sql);
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt((w_poduzece).trim()));
        stmt_read.setInt(2, Integer.parseInt((w_trgovina).trim()));
        stmt_read.setInt(3, Integer.parseInt(w_skladiste.trim()));
        ResultSet rs = stmt_read.executeQuery();
        DecimalFormat p_form = new DecimalFormat ("######0.00");
        Vector results = new Vector();
        Vector red = null;
        int i = 0;
        double d_total = 0;
        while (rs.next()) {
          red = new Vector();
          
          // The values added here follow Rtitles order: line, plu, name, quantity, price,
          // discount, value; the four numbers are formatted with two decimals, so 2 shows as 2.00.
          if (Fun.myGetInt(rs,"funkcija") == 0 ){
              red.add(rs.getString("redbr").trim());
              red.add(rs.getString("plu").trim());
              String opis = rs.getString("opis");
              red.add(opis == null ? "" : opis.trim());
              
              red.add((p_form.format(Fun.myGetDouble(rs,"kolicina"))));
              red.add((p_form.format(Fun.myGetDouble(rs,"cijena1"))));
              red.add((p_form.format(Fun.myGetDouble(rs,"popust"))));
              red.add((p_form.format(Fun.myGetDouble(rs,"vrijednost"))));
              d_total  = d_total + Fun.myGetDouble(rs,"vrijednost");
              results.add(red);
          } else if (Fun.myGetInt(rs,"funkcija") == 28 &&  Fun.myGetInt(rs,"sifart") == 1 ){
              w_sifplac.setValue(new Integer(Fun.myGetInt(rs,"sifplac")));
              w_sifpart.setValue(new Integer(Fun.myGetInt(rs,"sifpart")));
              w_oper.setValue(new String(Fun.myGetString(rs,"oper")));
              w_brrac.setValue(new Integer(p_racun));
              String sat = Fun.myGetString(rs,"vrijeme").trim();
              // Left-pads to six digits, so a five-digit time like 93015 becomes 093015 and
              // then 09:30:15.
              while (sat.length() < 6)  sat = "0" + sat;
              
              String ccc = sat.substring(0, 2) + ":" + sat.substring(2, 4) + ":" + sat.substring(4);
              w_sat.setValue(new String(ccc));
              // Called for each matching row, so a receipt with several funkcija 28, sifart 1 rows
              // repeats the lookups and the last one wins.
              ctrl_all();
          }
          
        }
        
        // Sum of the item values only, set even when no rows matched; lines of 10.00 and 5.50 give
        // 15.50.
        w_totalR.setValue(new Double(d_total));

        rs.close();
        stmt_read.close();
        return results;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }
  }
  
  
  /**
   * Builds one row per receipt for the left table and sets the grand total w_total. Values are
   * summed only over funkcija 0 rows, while jir, payment, operator, partner and time take each
   * receipt's maximum. On any exception it prints the error and returns null.
   */
  public Vector getFileStats() {
    try {
        if (w_z == 0){
            s_table = " from k_tpluret t1   ";
            s_where = "";
        }else{
            s_table = " from k_tz2 t1   ";
            s_where = " and t1.z = " + w_z +" ";
            
        }
        
        con = IniXml.getConnection();
        // Grouping by brrac gives one output row per receipt number; company, shop and register
        // are bound as parameters, and the z condition and sql_where are concatenated.
        String sql =     
            "select    sum(case when (t1.funkcija = 0) then t1.vrijednost else 0 end) as vrijednost  , "+
            "  max(t1.jir) as jir  , "+
            "  t1.brrac         , " +
            " max(t1.sifplac) as sifplac , "+
            " max(t1.oper) as oper , "+
            " max(t1.sifpart) as sifpart,"+

            " max(t1.vrijeme) as vrijeme "+
            s_table +
            " where t1.poduzece    = ? " +
            " and   t1.siftrg      = ? " +
            " and   t1.sifkasa     = ? " +
            s_where +
            sql_where +
            " group by  t1.brrac" +
            " order by  t1.brrac";

        Fun.MyDebug("getfilestats" + sql);
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt((w_poduzece).trim()));
        stmt_read.setInt(2, Integer.parseInt((w_trgovina).trim()));
        stmt_read.setInt(3, Integer.parseInt(w_skladiste.trim()));
        ResultSet rs = stmt_read.executeQuery();
        DecimalFormat p_form = new DecimalFormat ("######0.00");
        Vector results = new Vector();
        Vector red = null;
        int i = 0;
        double d_total = 0;
        while (rs.next()) {
          red = new Vector();

          red.add(rs.getString("brrac").trim());
          red.add((p_form.format(Fun.myGetDouble(rs,"vrijednost"))));
          // Column 2 holds an Integer partner code when one is set, otherwise the receipt time as
          // a String, so values of different types share one column.
          if (Fun.myGetInt(rs,"sifpart")!= 0){
            red.add(new Integer(Fun.myGetInt(rs,"sifpart")));
          } else{
            // Zero-pads the stored time to six digits before adding colons: 93015 becomes 093015
            // and then 09:30:15.
            String p_time = Fun.myGetString(rs,"vrijeme").trim();
            if (p_time.length() == 1) p_time = "00000" + p_time;
            if (p_time.length() == 2) p_time = "0000" + p_time;
            if (p_time.length() == 3) p_time = "000" + p_time;
            if (p_time.length() == 4) p_time = "00" + p_time;
            if (p_time.length() == 5) p_time = "0" + p_time;
            p_time = p_time.substring(0, 2) + ":" + p_time.substring(2, 4) + ":" + p_time.substring(4);
            red.add(p_time);
          }
          red.add(new Integer(Fun.myGetInt(rs,"sifplac")));
          red.add(Fun.myGetString(rs,"jir").trim());
          d_total  = d_total + Fun.myGetDouble(rs,"vrijednost");
          results.add(red);
        }
        // Sum of every listed receipt's item value; with receipts of 10.00 and 5.50 it shows
        // 15.50.
        w_total.setValue(new Double(d_total));

        rs.close();
        stmt_read.close();
        return results;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }
  }

/**
 * Reloads the left table from getFileStats. setDataVector fires a structure change, which makes
 * the table rebuild its columns, so widths and renderers are set again afterwards. Columns 0 to 3
 * get plain DefaultTableCellRenderer instances here, so after a refresh they no longer use
 * ColorCellRenderer, and column 4 keeps the table's default renderer and width.
 */
public void pomrefresh(){ 
      
             String[] par  = new String[]{"","","","","","",""};
             par[0] = w_poduzece;
             par[1] = w_nivo;
             par[2] = w_skladiste;
             par[3] = w_trgovina;
             par[4] = w_godina;
             par[5] = w_status;
             par[6] = w_operater;
 
                  Vector pom = getFileStats();
                  // A null from getFileStats becomes an empty data vector in DefaultTableModel,
                  // leaving an empty table instead of an exception.
                  _model.setDataVector(pom, vnames);
                  jt.setModel(_model);

                  Font pomfont = new Font("Dialog", Font.BOLD, 15);
                  jt.getTableHeader().setFont(pomfont);
                  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
                  // za svaki title kolone se aktivira
                  for (Enumeration enum1 = jt.getColumnModel().getColumns(); enum1.hasMoreElements() ; ) {
                      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
                  }         

                  jt.getColumnModel().getColumn(0).setPreferredWidth(50);
                  jt.getColumnModel().getColumn(1).setPreferredWidth(82);
                  jt.getColumnModel().getColumn(2).setPreferredWidth(80);
                  jt.getColumnModel().getColumn(3).setPreferredWidth(40);
                  
                  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		              renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		              DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		              renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		              
					TableColumn namecol0 = jt.getColumnModel().getColumn(0);
					namecol0.setCellRenderer(renderer_right);
					TableColumn namecol1 = jt.getColumnModel().getColumn(1);
					namecol1.setCellRenderer(renderer_right);
					TableColumn namecol2 = jt.getColumnModel().getColumn(2);
					namecol2.setCellRenderer(renderer_right);
					TableColumn namecol3 = jt.getColumnModel().getColumn(3);
					namecol3.setCellRenderer(renderer_right);
         

      
  }

  /**
   * Reloads the right table with the lines of p_racun; getRFileStats also refreshes the header
   * fields and w_totalR. Widths, header renderers and right alignment are reapplied because the
   * model reload rebuilds the columns.
   */
  public void pomrefreshR(int p_racun){ 
       String[] par  = new String[]{"","","","","","",""};
             par[0] = w_poduzece;
             par[1] = w_nivo;
             par[2] = w_skladiste;
             par[3] = w_trgovina;
             par[4] = w_godina;
             par[5] = w_status;
             par[6] = w_operater;
 
      Vector pom = getRFileStats(p_racun);
      _rmodel.setDataVector(pom, Rtitles);
      jracun.setModel(_rmodel);
      Font pomfont = new Font("Dialog", Font.BOLD, 15);
      jracun.getTableHeader().setFont(pomfont);
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      // za svaki title kolone se aktivira
      for (Enumeration enum1 = jracun.getColumnModel().getColumns(); enum1.hasMoreElements() ; ) {
          ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
      }

      jracun.getColumnModel().getColumn(0).setPreferredWidth(50);
       jracun.getColumnModel().getColumn(1).setPreferredWidth(198);
       jracun.getColumnModel().getColumn(2).setPreferredWidth(160);
       jracun.getColumnModel().getColumn(3).setPreferredWidth(80);
       jracun.getColumnModel().getColumn(4).setPreferredWidth(80);
       jracun.getColumnModel().getColumn(5).setPreferredWidth(80);
       jracun.getColumnModel().getColumn(6).setPreferredWidth(80);
    
       DecimalFormat p_form = new DecimalFormat ("######0.00");

       DefaultTableCellRenderer right = new DefaultTableCellRenderer();
       right.setHorizontalAlignment(SwingConstants.RIGHT);
       DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
       centar.setHorizontalAlignment(SwingConstants.CENTER);
     
       // right
       TableColumn c0 = jracun.getColumnModel().getColumn(0);
       c0.setCellRenderer(right);
       TableColumn c3 = jracun.getColumnModel().getColumn(3);
       c3.setCellRenderer(right);
       TableColumn c4 = jracun.getColumnModel().getColumn(4);
       c4.setCellRenderer(right);
       TableColumn c5 = jracun.getColumnModel().getColumn(5);
       c5.setCellRenderer(right);
       TableColumn c6 = jracun.getColumnModel().getColumn(6);
       c6.setCellRenderer(right);
     
      
      
  }
  
  //---------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------
  private boolean ctrl_all(){
              
              
              int pom = 0;
     
              pom = Integer.parseInt(w_sifpart.getText());
              w_nazpart.setValue(new String(""));
              if (pom != 0){
              try{
               // The partner lookup uses IniXml.getConnectionS(), while the payment lookup uses
               // IniXml.getConnection().
               con = IniXml.getConnectionS();
               String sql = " select * from tpartner  where sifpart  = ? " +
                           "   and poduzece = ?";

               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setInt(1, pom);
               stmt_read.setInt(2, Integer.parseInt((w_poduzece).trim()));
               ResultSet rs = stmt_read.executeQuery();

               if (rs.next()){
                       w_nazpart.setValue(rs.getString("nazpart1"));
               } else {
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Partner ne postoji ! "));
               }

               rs.close();
               stmt_read.close();
               } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               
               }
                   
              }

               pom = Integer.parseInt(w_sifplac.getText());

             if (pom != 0){
              try{
                con = IniXml.getConnection();
                String sql = "select * from tvrplac where " +
                     "     poduzece = ? " +
                     " and  sifplac = ?";

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                stmt_read.setInt(2, pom);
                ResultSet rs = stmt_read.executeQuery();

                if (rs.next()){
                      // The name is padded with 30 spaces and cut to 30 characters, so a short
                      // name fills the 30-character mask exactly and a longer one is truncated.
                      String ccc =  Fun.myGetString(rs,"nazplac") + "                              ";
                      ccc = ccc.substring(0, 30);

                      w_nazplac.setValue(new String(ccc));
                } else {
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("Vrsta pla\u0107anja ne postoji !)) "));
                }
                rs.close();
                stmt_read.close();
              } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());

              }
            }
    return true;
  }
  //---------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------
  private boolean brisi_racun(String brrac) {
    try {
      double             result = 0;
      String             s_table = "";
      if (w_z == 0) {
        s_table = "k_tpluret";
      } else {
        s_table = "k_tz2";
      } // else

      // The local variable shadows the field, so these statements use the brrac argument and leave
      // the displayed receipt number untouched.
      int w_prikazan_racun = Integer.parseInt(brrac);
      con = IniXml.getConnection();

      // Counts distinct receipt numbers above this one; with receipts 10, 11 and 12, deleting 11
      // counts 1 and is refused, while deleting 12 counts 0 and proceeds.
      String sql = new StringBuilder().append("select count(distinct brrac) as ukupno  from ").append(s_table).append(" t1 where " +
          "      t1.poduzece = ").append(w_poduzece).append(" and  t1.siftrg   = ").append(w_trgovina).append(
          " and  t1.sifkasa  = ").append(w_skladiste).append(" and  t1.godina   = ").append(w_godina).append(
          " and  t1.brrac    > ").append(w_prikazan_racun).append(" and  t1.z        = ").append(w_z).toString();
      Fun.MyDebug(new StringBuilder().append("countttt").append(sql).toString());

      Statement stmt_read  = con.createStatement();
      ResultSet rs         = stmt_read.executeQuery(sql);
      double ukupno_racuna = 0;
      if (rs.next()) {
        ukupno_racuna = Fun.myGetInt(rs,"ukupno");
      } // then

      stmt_read.close();
      rs.close();

      Fun.MyDebug(new StringBuilder().append("======").append(ukupno_racuna).append("==").append(w_prikazan_racun).append("==").toString());
      if ( ukupno_racuna > 0 ) {
        poruka.setText("Mo\u017Eete brisati samo zadnji ra\u010Dun !! ");
        Fun.MsgSound();
        return false;
      } // then
      int sifplac_gotovina = 1;
      // The payment code is read from w_sifplac, the field filled by the last getRFileStats call;
      // any code other than 1 requires an extra confirmation, and declining returns false with
      // nothing changed.
      int pom = Integer.parseInt(w_sifplac.getText());
      if ( pom != sifplac_gotovina  ) {
        if (!(Fun.DaNeDialog(null,"\u017Delite li stvarno brisati ra\u010Dun koji nije pla\u0107en gotovinom !!!"))) return false;
      } // then

      // For the live table the tbroj row is read with "for update" so that it is locked before the
      // decrement below.
      if(w_z == 0) {
        con = IniXml.getConnection();
        sql = new StringBuilder().append("select *  from tbroj   where poduzece  = ").append(w_poduzece).append(
            "   and godina    = ").append(w_godina).append(
            "   and sifdok    =  580  for update ").toString();
        Fun.MyDebug(new StringBuilder().append("countttt").append(sql).toString());

        stmt_read  = con.createStatement();
        rs         = stmt_read.executeQuery(sql);
        rs.next();
      }

      con = IniXml.getConnection();
      // Autocommit is turned off so that the copy to k_tz3, the delete and the counter update
      // commit together or roll back together.
      con.setAutoCommit(false);
      // The rows are copied to k_tz3 before they are deleted, so the removed receipt stays
      // available in k_tz3.
      PreparedStatement stmtd = con.prepareStatement((new StringBuilder().append("insert into k_tz3  select * from  ").append(s_table).append(" where  " + "      poduzece = ").append(w_poduzece).append(
          "   and  godina   = ").append(w_godina).append(" and  siftrg   = ").append(w_trgovina).append(
          " and  sifkasa  = ").append(w_skladiste).append("   and  brrac    = ").append(w_prikazan_racun).append("   and  z        = ").append(w_z).toString()));

      Fun.MyDebug(stmtd.toString());
      result = stmtd.executeUpdate();

      stmtd.close();

      PreparedStatement stmt = con.prepareStatement((new StringBuilder().append("delete from  ").append(s_table).append(" where  " + "      poduzece = ").append(w_poduzece).append(
          "   and  godina   = ").append(w_godina).append(" and  siftrg   = ").append(w_trgovina).append(
          " and  sifkasa  = ").append(w_skladiste).append("   and  brrac    = ").append(w_prikazan_racun).append("   and  z        = ").append(w_z).toString()));

      Fun.MyDebug(stmt.toString());
      result = stmt.executeUpdate();

      stmt.close();

      if(w_z == 0) {
        con = IniXml.getConnection();
        stmt = con.prepareStatement(new StringBuilder().append("update tbroj         set broj = broj - 1      where poduzece  = ").append(w_poduzece).append(
            "   and godina    = ").append(w_trgovina).append("   and oj        = ").append(w_skladiste).append(
            "   and sifdok    =  580 ").toString());
        Fun.MyDebug(stmt.toString());
        result = stmt.executeUpdate();

        stmt_read.close();
        rs.close();
      } // z

      // Commits all steps; autocommit is restored afterwards on the success path and inside the
      // catch on failure.
      con.commit();
    } catch (Exception sqle) {
      try{
        con.rollback();
        con.setAutoCommit(true);
        System.out.println("rollback");
        Fun.ErrDialog(null, sqle.getLocalizedMessage());
      }catch(Exception e){
      }
      System.out.println("--------------------izlazima");
      return false;
    }
    try{
      con.setAutoCommit(true);
    }catch(Exception e){
    }

    poruka.setText(Fun.Convert("Podaci obrisani ! "));
    Fun.ErrSound();
    return true;
  } // end delete
  //---------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------
  private boolean brisi_racun_stavka(String brrac,String redbr) {
    try {
      double             result = 0;
      String             s_table = "";
      if (w_z == 0) {
        s_table = "k_tpluret";
      } else {
        s_table = "k_tz2";
      } // else

      int w_prikazan_racun = Integer.parseInt(brrac);
      int w_stavka_racuna = Integer.parseInt(redbr);
      con = IniXml.getConnection();

      // Counts the receipt's item lines only; the closing row (funkcija 28) is not counted, so a
      // receipt with one item and one closing row counts 1 and is protected.
      String sql = new StringBuilder().append("select count(*) as brojst   from ").append(s_table).append(" t1 where " +
          "      t1.poduzece = ").append(w_poduzece).append(" and  t1.siftrg   = ").append(w_trgovina).append(
          " and  t1.sifkasa  = ").append(w_skladiste).append(" and  t1.godina   = ").append(w_godina).append(
          " and  t1.brrac    = ").append(w_prikazan_racun).append(" and  t1.funkcija =  0").append(" and  t1.z        = ").append(w_z).toString();

      Statement stmt_read  = con.createStatement();
      ResultSet rs         = stmt_read.executeQuery(sql);
      int pom_brojst = 0;
      if (rs.next()) {
        pom_brojst = Fun.myGetInt(rs,"brojst");
      } // then

      stmt_read.close();
      rs.close();

      if ( pom_brojst == 1 ) {
        Fun.MyDebug("Ne mo\u017Eete brisati zadnju stavku na ra\u010Dunu ");
        poruka.setText("Ne mo\u017Eete brisati zadnju stavku na ra\u010Dunu !! ");
        Fun.MsgSound();
        return false;
      } // then

      con = IniXml.getConnection();
      sql = new StringBuilder().append("select *   from ").append(s_table).append(" t1 where " +
          "      t1.poduzece = ").append(w_poduzece).append(" and  t1.siftrg   = ").append(w_trgovina).append(
          " and  t1.sifkasa  = ").append(w_skladiste).append(" and  t1.godina   = ").append(w_godina).append(
          " and  t1.brrac    = ").append(w_prikazan_racun).append(" and  t1.redbr    = ").append(w_stavka_racuna).append(" and  t1.z        = ").append(w_z).toString();
      stmt_read  = con.createStatement();
      rs         = stmt_read.executeQuery(sql);
      double iznos_stavke = 0;
      if (rs.next()) {
        iznos_stavke = Fun.myGetDouble(rs,"vrijednost");
      } // then

      stmt_read.close();
      rs.close();

      // Asked once per call, so a multi-line deletion from the button repeats the question for
      // every line.
      int sifplac_gotovina = 1;
      int pom = Integer.parseInt(w_sifplac.getText());
      if ( pom != sifplac_gotovina  ) {
        if (!(Fun.DaNeDialog(null,"\u017Delite li stvarno dirati ra\u010Dun koji nije pla\u0107en gotovinom !!!"))) return false;
      } // then

      con = IniXml.getConnection();
      con.setAutoCommit(false);
      // Copy and delete match on receipt and redbr, so every row sharing that line number is
      // archived and removed together.
      PreparedStatement stmtd = con.prepareStatement((new StringBuilder().append("insert into k_tz3  select * from  ").append(s_table).append(" where  " + "      poduzece = ").append(w_poduzece).append(
          " and  siftrg   = ").append(w_trgovina).append(" and  sifkasa  = ").append(w_skladiste).append(
          " and  godina   = ").append(w_godina).append(" and  brrac    = ").append(w_prikazan_racun).append(" and  redbr    = ").append(w_stavka_racuna).append(" and  z        = ").append(w_z).toString()));

      Fun.MyDebug(stmtd.toString());
      result = stmtd.executeUpdate();

      stmtd.close();

      con = IniXml.getConnection();
      con.setAutoCommit(false);
      PreparedStatement stmt = con.prepareStatement((new StringBuilder().append("delete from  ").append(s_table).append(" where  " + "      poduzece = ").append(w_poduzece).append(" and  siftrg   = ").append(w_trgovina).append(
          " and  sifkasa  = ").append(w_skladiste).append(" and  godina   = ").append(w_godina).append(
          " and  brrac    = ").append(w_prikazan_racun).append(" and  redbr    = ").append(w_stavka_racuna).append(" and  z        = ").append(w_z).toString()));

      Fun.MyDebug(stmt.toString());
      result = stmt.executeUpdate();

      stmt.close();

      con.commit();
    } catch (Exception sqle) {
      try{
        con.rollback();
        con.setAutoCommit(true);
        System.out.println("rollback");
        Fun.ErrDialog(null, sqle.getLocalizedMessage());
      }catch(Exception e){
      }
      System.out.println("--------------------izlazima");
      return false;
    }
    try{
      con.setAutoCommit(true);
    }catch(Exception e){
    }

    poruka.setText(Fun.Convert("Podaci obrisani ! "));
    Fun.ErrSound();
    return true;
  } // end delete
  //---------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------
  private boolean ostavi_stavke(String brrac,String stavke) {
    try {
      String             s_table = "";
      if (w_z == 0) {
        s_table = "k_tpluret";
      } else {
        s_table = "k_tz2";
      } // else

      int w_prikazan_racun = Integer.parseInt(brrac);
      con = IniXml.getConnection();

      // stavke is inserted verbatim inside "not in ( )", so it must be a non-empty comma-separated
      // list of numbers; the caller guarantees it is non-empty.
      String sql = new StringBuilder().append("select *   from ").append(s_table).append(" t1 where " +
          "      t1.poduzece = ").append(w_poduzece).append(" and  t1.siftrg   = ").append(w_trgovina).append(
          " and  t1.sifkasa  = ").append(w_skladiste).append(" and  t1.godina   = ").append(w_godina).append(
          " and  t1.brrac    = ").append(w_prikazan_racun).append(" and t1.redbr not in ( ").append(stavke).append(") ").append(" and  t1.z        = ").append(w_z).toString();
      Fun.MyDebug(sql);
      Statement stmt_read  = con.createStatement();
      ResultSet rs         = stmt_read.executeQuery(sql);
      double iznos_stavke = 0;
      if (rs.next()) {
        iznos_stavke = Fun.myGetDouble(rs,"vrijednost");
      } // then

      stmt_read.close();
      rs.close();

      int sifplac_gotovina = 1;
      int pom = Integer.parseInt(w_sifplac.getText());
      if ( pom != sifplac_gotovina  ) {
        if (!(Fun.DaNeDialog(null,"\u017Delite li stvarno dirati ra\u010Dun koji nije pla\u0107en gotovinom !!!"))) return false;
      } // then

      con = IniXml.getConnection();
      con.setAutoCommit(false);
      // The funkcija = 0 filter on both the copy and the delete keeps the closing row out of the
      // removal.
      PreparedStatement stmtd = con.prepareStatement((new StringBuilder().append("insert into k_tz3  select * from  ").append(s_table).append(" where  " + "      poduzece = ").append(w_poduzece).append(
          " and  siftrg   = ").append(w_trgovina).append(" and  sifkasa  = ").append(w_skladiste).append(
          " and  godina   = ").append(w_godina).append(" and  brrac    = ").append(w_prikazan_racun).append(" and  funkcija = 0 ").append(" and redbr not in ( ").append(stavke).append(") ").append(" and  z        = ").append(w_z).toString()));

      Fun.MyDebug(stmtd.toString());

      stmtd.executeUpdate();

      stmtd.close();

      con = IniXml.getConnection();
      con.setAutoCommit(false);
      PreparedStatement stmt = con.prepareStatement((new StringBuilder().append("delete from  ").append(s_table).append(" where  " + "      poduzece = ").append(w_poduzece).append(" and  siftrg   = ").append(w_trgovina).append(
          " and  sifkasa  = ").append(w_skladiste).append(" and  godina   = ").append(w_godina).append(
          " and  brrac    = ").append(w_prikazan_racun).append(" and  funkcija = 0 ").append(" and  redbr not in ( ").append(stavke).append(") ").append(" and  z        = ").append(w_z).toString()));

      Fun.MyDebug(stmt.toString());
      stmt.executeUpdate();

      stmt.close();

      con.commit();
    } catch (Exception sqle) {
      try{
        con.rollback();
        con.setAutoCommit(true);
        System.out.println("rollback xx");
        Fun.ErrDialog(null, sqle.getLocalizedMessage());
      }catch(Exception e){
      }
      System.out.println("--------------------izlazima");
      return false;
    }
    try{
      con.setAutoCommit(true);
    }catch(Exception e){
    }

    poruka.setText(Fun.Convert("Podaci obrisani ! "));
    Fun.ErrSound();
    return true;
  } // end delete
  //---------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------
  private boolean renum_racun(String brrac) {
    try {
      double             result = 0;
      String             s_table = "";
      if (w_z == 0) {
        s_table = "k_tpluret";
      } else {
        s_table = "k_tz2";
      } // else

      int w_prikazan_racun = Integer.parseInt(brrac);
      con = IniXml.getConnection();

      String sql = new StringBuilder().append("select *   from ").append(s_table).append(" t1 where " +
          "      t1.poduzece = ").append(w_poduzece).append(" and  t1.siftrg   = ").append(w_trgovina).append(
          " and  t1.sifkasa  = ").append(w_skladiste).append(" and  t1.godina   = ").append(w_godina).append(
          " and  t1.brrac    = ").append(w_prikazan_racun).append(" and  t1.z        = ").append(w_z).append(" and  t1.funkcija =  0 ").append(" order by t1.redbr").toString();

      Statement stmt_read = con.createStatement();
      ResultSet rs         = stmt_read.executeQuery(sql);
      con = IniXml.getConnection();
      con.setAutoCommit(false);
      int i = 0;
      int stavka = 0;
      double iznos_stavke = 0;
      // Rows are read in ascending redbr, so the n-th row's number is at least n; renaming it to n
      // can never collide with a row not yet visited, because those all carry larger numbers.
      while (rs.next()) {
        iznos_stavke = iznos_stavke + Fun.myGetDouble(rs,"vrijednost");
        stavka = Fun.myGetInt(rs,"redbr");
        i++;
        // Each update targets the old redbr captured from the row, and the new number comes from
        // the counter i.
        PreparedStatement stmt = con.prepareStatement((new StringBuilder().append("update  ").append(s_table).append(" set redbr = ").append(i).append(" where  " + "      poduzece = ").append(w_poduzece).append(
            " and  siftrg   = ").append(w_trgovina).append(" and  sifkasa  = ").append(w_skladiste).append(
            " and  godina   = ").append(w_godina).append(" and  brrac    = ").append(w_prikazan_racun).append(" and  redbr    = ").append(stavka).append(" and  z        = ").append(w_z).toString()));

        result = stmt.executeUpdate();

        stmt.close();
      } // end while

      // After the loop i equals the item count, so the increment gives the closing row the number
      // right after the last item.
      i++;

      con = IniXml.getConnection();
      con.setAutoCommit(false);
      // The summed value is concatenated into the statement, so it is written with Java's
      // double-to-text form, for example 17.5.
      PreparedStatement stmt = con.prepareStatement((new StringBuilder().append("update  ").append(s_table).append(" set vrijednost = ").append(iznos_stavke).append(", " + "     redbr = ").append(i).append(" where  " + "      poduzece = ").append(w_poduzece).append(" and  siftrg   = ").append(w_trgovina).append(
          " and  sifkasa  = ").append(w_skladiste).append(" and  godina   = ").append(w_godina).append(
          " and  brrac    = ").append(w_prikazan_racun).append(" and  funkcija = 28 ").append(" and  z        = ").append(w_z).toString()));
      result = stmt.executeUpdate();

      stmt.close();

      stmt_read.close();
      rs.close();

      con.commit();
    } catch (Exception sqle) {
      try{
        con.rollback();
        con.setAutoCommit(true);
        System.out.println("rollback");
        Fun.ErrDialog(null, sqle.getLocalizedMessage());
      }catch(Exception e){
      }
      System.out.println("--------------------izlazima");
    }
    try{
      con.setAutoCommit(true);
    }catch(Exception e){
    }

    return true;
  } // end renum_racun
  //---------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------
  public boolean storno_rac(int p_brrac){
       try {
        if ( p_brrac < 1) {
          poruka.setForeground(Color.red);
          poruka.setText("Sta da promijenim ??");
          return false;
        } 
        
        System.out.println("storno racun=" + p_brrac);

        String ddd = "";
        String dday = "";
        String dmonth = "";
        String dyear = "";

        String novi_datum =  "    -  -  ";
        // A throwaway field formats today's date as dd.MM.yyyy; its text is cut at fixed offsets
        // and reassembled as yyyy-MM-dd for the insert.
        JFormattedTextField w_datum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
        w_datum.setValue(new Date());
        try {
            ddd = w_datum.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3, 5);
            dyear = ddd.substring(6);
            novi_datum =  dyear + "-" + dmonth + "-" + dday;
        } catch (Exception sqlf) {
            System.out.println("datum=" + ddd + "/" + sqlf);
            return false;
        }

        int w_vrijeme = Fun.MyTime();
        
        // The new receipt number is tbroj's broj as read now, before the increment below; broj 41
        // makes the storno receipt 41 and leaves broj at 42. A missing tbroj row or a read error
        // gives 0.
        int novi_rac =  citaj_broj_zad_rac();

        con = IniXml.getConnection();
          // The source rows come from s_table as left by the last loader call, matched on company,
          // shop, year, register and p_brrac; the z column of the copy is always 0.
          PreparedStatement stmt =
             con.prepareStatement(" insert into k_tpluret  " +
                " select        poduzece  ,      " +
                "     siftrg    ,      " +
                "     godina    ,      " +
                "     sifkasa   ,  " + novi_rac + ", " +
                "     redbr     , " +
                "     funkcija  , " +
                "     plu       , " +
                "     sifart    , " +
                "     kolicina * -1  , " +
                "     cijena1   , " +
                "     cijena2   , " +
                "     popust    , " +
                "     vrijednost * -1  , " +
                "     '" + novi_datum + "'    , " +
                "     0         , " +
                "     oper      , " +
                "     sifplac   , " +
                "     '" + novi_datum + "'    , " +
                "     status    , " +
                "     trgok     , " +
                "     sifpart   , " +
                "     pet       , " +
                "   " + w_vrijeme + " " +
                s_table +
                " where  " +
                "      poduzece  = " +
                     Integer.parseInt(w_poduzece) +
                " and siftrg    = " +
                      Integer.parseInt(w_trgovina) +
                " and godina    = " +
                      Integer.parseInt(w_godina) +
                " and sifkasa   = " +
                      Integer.parseInt(w_skladiste) +
                " and brrac     = " +
                      p_brrac + "   ");
      System.out.println(stmt.toString());
      stmt.executeUpdate();
      stmt.close();


      // upis novog broja dokumenta
          con = IniXml.getConnection();
          // Raises the counter by one after the insert, so the next citaj_broj_zad_rac call
          // returns the following number.
          stmt =
             con.prepareStatement(" update tbroj         " +
                " set broj = broj + 1      where poduzece  = ? " +
                " and godina    = ? " +
                " and oj        = ? " +
                " and sifdok    =  580 ");
          stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
          stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
          stmt.setInt(3, Integer.parseInt(w_skladiste.trim()));
          Fun.MyDebug(stmt.toString());
          stmt.executeUpdate();
          stmt.close();

          
           // The Boolean produced from the preparation result is discarded, so a false result does
           // not stop the print or the success message.
           Boolean.valueOf(FisTrg001.do_fiskalizacija_prep(Integer.parseInt(
                  w_poduzece), Integer.parseInt(w_godina),
                  w_operater, Integer.parseInt(w_skladiste), novi_rac, 0, false));

            String[] par  = new String[]{"","","","","","","","","","","",""};
             par[0] = w_poduzece;
             par[1] = w_nivo;
             par[2] = w_skladiste;
             par[3] = w_trgovina;
             par[4] = w_godina;
             par[5] = w_status;
             par[6] = "Zadnji_racun";
         
             par[10] = w_operater;
             
              try {
                
                   par[6] = w_operater;
                   // Prints the new storno receipt, not the original: par[7] carries novi_rac, and
                   // indexes 8, 9 and 11 are "0".
                   par[7] = "" + novi_rac;
                   par[8] = "0";
                   par[9] = "0";
                   par[11] = "0";
                  Ka01p01_10.main(par);
                
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));
            } catch(Exception ep) {
              ep.printStackTrace();
            }
            
          poruka.setForeground(Color.green.darker());
          poruka.setText(" Ra\u010Dun storniran !");
          // The left table is reloaded to show the new receipt, and the right table reloads the
          // original p_brrac.
          pomrefresh();
          pomrefreshR(p_brrac);
          return true;
        
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          poruka.setText(" Greska kod storniranja !");
          return false;

     }
   }
     /**
      * Returns the broj value of the tbroj row matching the company, the shop code bound as
      * godina, the register bound as oj, and sifdok 580; 0 when no row matches or any error
      * occurs.
      */
     public int citaj_broj_zad_rac(){
          int zadrac = 0;
          try{

          con = IniXml.getConnection();
          String sql = "select broj          from tbroj        where poduzece  = ? " +
                 " and godina    = ? " +
                " and oj        = ? " +
                " and sifdok    =  580 ";
          Fun.MyDebug(sql);
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
          stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
          stmt_read.setInt(3, Integer.parseInt(w_skladiste.trim()));
          ResultSet rs = stmt_read.executeQuery();

          if (rs.next()){
                zadrac = Integer.parseInt(rs.getString(1));
          }
          rs.close();
          stmt_read.close();
        return zadrac;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return 0;
    }
  }
  //**********************************************************************************************
  //----------------------------------------------------------------------------------------------
   //***************************************************************************************************************
   class ColorCellRenderer extends DefaultTableCellRenderer {
     
     public ColorCellRenderer() {
         super();
     }   
     public Component getTableCellRendererComponent(JTable table,
                                     Object value,
                                     boolean isSelected,
                                     boolean hasFocus,
                                     int row,
                                     int column)
     {
        Component pt  = super.getTableCellRendererComponent(table,
                                             value,
                                             isSelected, 
                                             hasFocus,
                                             row,
                                             column);
        double dug = 0;	
        double pot = 0;			
        int brrac = 0;		
        try{
          // The receipt number may be an Integer or a String; the fallback parses the String.
          // convertColumnIndexToView maps the model column to its view position, so the lookup
          // still finds it if columns are reordered.
          brrac = ((Integer) table.getValueAt(row, table.convertColumnIndexToView(0))).intValue();
        } catch (Exception ep) {
          brrac = Integer.parseInt((String)table.getValueAt(row, table.convertColumnIndexToView(0)));
        }
        
        // boja retka ovisi o tome ima li racun JIR od 36 znakova
        String ccc = ((String) table.getValueAt(row, table.convertColumnIndexToView(4))).toString();
        if (ccc.length() == 36){
            super.setBackground(new Color(224, 240, 224));
        } else {
            super.setBackground(new Color(240, 224, 224));
        } 
        
       

       // The row selected in jt, rather than the table passed in, gets the configured selection
       // colour over the jir colour.
       if( jt.getSelectedRow() == row ) {
           super.setBackground(new Color(w_selection_RGB_R, w_selection_RGB_G, w_selection_RGB_B));
       }
       return pt;
     } 
        
 } 
 
  //***************************************************************************************************************
   class ColorDecimalRenderer extends ColorCellRenderer {
    DecimalFormat formatter;

    ColorDecimalRenderer (String pattern) { this(new DecimalFormat(pattern)); }

    ColorDecimalRenderer(DecimalFormat formatter) {
        super();
    	this.formatter = formatter;
     	setHorizontalAlignment(SwingConstants.RIGHT);
    }
    public void setValue(Object value) {
     	if(value == null) setText("");
     	else if(value instanceof Double) {
     		String s = formatter.format(((Double)value).doubleValue());
     		setText(s);
     	} else setText(value.toString());
    }    
   }


  //***************************************************************************************************************
     private double citaj_arhivu(String brrac){
      
      try{
          String s_table = " ";
          String s_where = " ";
            if (w_z == 0){
            s_table = " from k_tpluret t1   ";
            s_where = "";
        }else{
            s_table = " from k_tz2 t1  ";
            s_where = " and t1.z = " + w_z +" ";
            
        }
        con = IniXml.getConnection();
        // The query is filtered on company, year, receipt and z; shop and register are not part of
        // the match.
        String sql =   "select jir  " +
            s_table +
          "  where " +
          "      t1.poduzece = ? " +
          " and  t1.godina   = ? " +
          " and  t1.brrac    = ? " +
          " and  t1.funkcija  = 28 " +
          " and  t1.z        = " + w_z +
          "";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
        stmt_read.setInt(3, Integer.parseInt(brrac.trim()));
        ResultSet rs = stmt_read.executeQuery();
        double ukupno = 0;
        if (rs.next()){
          
          ukupno = (Fun.myGetString(rs, "jir").trim()).length();
        }

        stmt_read.close();
        rs.close();
        return ukupno;
      } catch(Exception sqle) {
        Fun.ErrDialog(null, sqle.getLocalizedMessage());
        return 0;
      }
    
     }
     //***************************************************************************************************************
  /**************************************************************************
  *** main
  **************************************************************************/
  public static void main(String[] args) {
    try {
      Ka15p01 tf = new Ka15p01(args);
      tf.setVisible(true);
    } catch(Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }

}
/***************************************************************************
*
*                                  K  R  A  J
***************************************************************************/
