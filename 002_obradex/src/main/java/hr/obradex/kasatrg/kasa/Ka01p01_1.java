/*
 * Runs a point-of-sale receipt screen that writes each sold line to k_tpluret as soon as it is
 * entered. When w_komada gains focus, its listener either prices and inserts the article in
 * w_plu_clear (ctrl_plu, perform_insert_all, insert_all, ins_k_tpluret) or passes the "**" code in
 * w_ostalo to obradi_funkcije. Quick keys and function buttons fill those fields and then move
 * focus to w_komada. The open receipt is tracked in insert_brrac and insert_redbr; its number
 * comes from the tbroj row with sifdok 580 when the first line is written. Closing checks the
 * receipt with ctrl_rac, inserts a funkcija 28 line in a transaction, may fiscalise and print, and
 * then clear_data_all resets the screen.
 */
package hr.obradex.kasatrg.kasa;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tvrplac_Combo;
import hr.obradex.util.Kasa_tplu_Combo;
import hr.obradex.util.MyJFrame;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.NumberFormat;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.XmFormLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.Statement;
import javax.swing.table.DefaultTableCellRenderer;
import java.util.Calendar;
import java.util.GregorianCalendar;
import hr.obradex.kasatrg.ka14p01.Ka14p01_1;
import hr.obradex.fi.FisTrg001;
import hr.obradex.util.eftpos.EftMessage;
import hr.obradex.util.eftpos.EftPos;
import java.awt.event.WindowAdapter;
import javax.swing.JFrame;
import hr.obradex.kasatrg.ka18p01.Ka18p01_1;
import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.Component;
import hr.obradex.util.FunDialog;

/**
 * Cash register screen: static configuration, shared state, text fields,
 * buttons and option flags.
 */
public class Ka01p01_1 extends MyJFrame implements ActionListener {
	

	private static final long serialVersionUID = 1L;

	// ---------------- polja sa definicijama --------------------------
	private NumberFormat cijeli_brojevi;
	
	/**
	 * Base name of the help PDF opened by whelp, built as helpDirectory + "/" + w_prghelp +
	 * ".pdf". It is also the program name passed to Fun.progLog when the action stock of an
	 * article runs out in get_akcija.
	 */
	public static String w_prghelp = "Ka01p01_1";
	/**
	 * These paths and database settings are overwritten from IniXml.opcije, both in the screen
	 * builder and in main. A key missing from the configuration yields the literal default "mujo",
	 * which then becomes part of paths such as the help file name.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Pattern for w_datum. ins_k_tpluret, zakljuci_gotovinu and both zakljuci_vrplac overloads cut
	 * the formatted date at fixed positions: characters 0-1 for the day, 3-4 for the month and 6
	 * onward for the year. A configured pattern must keep two-digit day and month, in that order,
	 * each followed by one separator character. Otherwise java.sql.Date.valueOf rejects the
	 * rebuilt string and the line is not written.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * Shared static connections. Almost every method reassigns con from IniXml.getConnection()
	 * before it queries, and conM from IniXml.getConnectionM() before it reads or changes
	 * k_akcija. The closing listeners turn auto-commit off on con and commit or roll back on
	 * whatever IniXml.getConnection() returns afterwards.
	 */
	public static Connection con = IniXml.getConnection();
	public static Connection conM = IniXml.getConnectionM();
	/**
	 * When 1, and only in the quick-key layout, the four language radio buttons are positioned
	 * next to the article label and added to the panel.
	 */
	public static int w_sport = 0;
	/**
	 * Static copies of args[0] to args[6], set by main and again by the builder. p_poduzece,
	 * p_trgovina, p_skladiste and p_godina are concatenated into SQL and passed to
	 * Integer.parseInt, so they must hold integer text. p_operater is written as the oper column
	 * of every stored line.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	/**
	 * Read from the CZS_TRANSFORM check in the builder. It stays 0 when the check is missing or is
	 * not a number.
	 */
	public static int czs_transform = 0;
	/**
	 * Status line shared through the class; other code writes Ka01p01_1.poruka directly. It is
	 * null until the builder creates it, and a new label is made on every build.
	 */
	public static MyJLabel poruka;
	public String werrmsg = "";
	/**
	 * Formatted field handed to the Cplu combo. Quick keys put their article code here, and
	 * function buttons put a "-" or "+" marker here. Lookups read w_plu_clear, not this field.
	 */
	public JFormattedTextField w_plu;
	/**
	 * The article code that every lookup uses: ctrl_plu, ctrl_plu_1, ins_k_tpluret and
	 * ctrl_koli_u_minus query k_tplu with its upper-cased, trimmed text. For some function codes
	 * it carries an argument instead: the amount tendered for **10, the quantity step for **4 and
	 * the line number for **9.
	 */
	public JFormattedTextField w_plu_clear;
	public JFormattedTextField w_opis;
	public JFormattedTextField w_naziv;
	public JFormattedTextField w_komada;
	public JFormattedTextField w_cijena;
	/**
	 * Holds the pending "**" function code. An empty value means a normal article entry. The
	 * w_komada, w_cijena and w_popust focus listeners branch on its exact text; for example "**6"
	 * makes w_cijena editable, and "**8" sends a typed discount to every line.
	 */
	public JFormattedTextField w_ostalo;
	public JFormattedTextField w_iznos;
	public JFormattedTextField w_popust;
	public JFormattedTextField w_total;
	public JFormattedTextField w_totalz;
	public JFormattedTextField w_datum;
	public JFormattedTextField w_pet;
	/**
	 * Payment type code shown in and filled by the Ka01p01_2 dialog. select_vrplac passes its
	 * current text as par[7].
	 */
	public JFormattedTextField w_sifplac;
	public JFormattedTextField w_oper;
	/**
	 * Displays insert_brrac. clear_data and clear_data_all refresh it, so it shows 0 between
	 * receipts.
	 */
	public static JFormattedTextField w_brrac;
	public double d_komada = 0;
	public double d_cijena = 0;
	public double d_iznos = 0;
	public double d_total = 0;
	/**
	 * True from the moment a close starts until clear_data_all or a failed close resets it. The
	 * wok listener and BF_gotovina test it before closing; BF_kartica and BF_sifplac3 do not.
	 */
	public boolean w_zakljucak_racuna = false;
	/**
	 * True while the operator still has to type the quantity or price for the current article.
	 * While it is true, the w_komada focus-gained handler does not insert. The insert happens
	 * later, from the w_komada focus-lost handler or the w_iznos focus-gained handler. Most focus
	 * handlers ignore function codes while it is true.
	 */
	public boolean w_pusti_unos = false;
	public static final Color selTabColor = Color.red;
	final ImageIcon logo = new ImageIcon("resources/back.gif");
	public static ImageIcon logo1 = new ImageIcon("resources/back.gif");
	/**
	 * Article entry combo. The code casts its first child to JFormattedTextField, and focus is
	 * sent back there after every insert, change or rejected entry.
	 */
	public static Kasa_tplu_Combo Cplu;
	/**
	 * Payment type combo bound to w_sifplac.
	 */
	public K_Tvrplac_Combo Cvrplac;
	public Autorizacija aprg;
	private Font numericFont;
	private Font labelFont;
	private Font tableFont;
	private Font totalFont;

	// table header
	String[] titles = { "Red.br", "Artikal", "Naziv artikla",
			"Količina ", "Cijena", "Popust %", "Iznos" };
	// table data
	private JTable jt;
	// brojac pauza
	public int wbrojac = 999;
	// date
	public String ddd;
	/**
	 * Scratch strings for turning the w_datum text into yyyy-MM-dd for java.sql.Date.valueOf. Each
	 * date-writing method overwrites them before use.
	 */
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	// broj racuna
	public int insert_brrac = 0;
	// zaktivirani broj racuna za stampu
	public int stampaj_brrac = 0;
	// broj reda
	public int insert_redbr = 0;
	// RGB total
	public int w_RGB_R = 255;
	public int w_RGB_G = 255;
	public int w_RGB_B = 234;
	// def oznake koje se kokaju placanja
	public int d_gotovina = 1;
	/**
	 * d_gotovina, d_kartica and d_sifplac3 are the sifplac codes written on the closing line for
	 * cash, card and the third payment button. The builder loads them from the GOTOVINA, KARTICA
	 * and SIFPLAC3 checks. Their fallbacks are 1, -1 and -1 when a check is missing or malformed.
	 */
	public int d_kartica = 0;
	public int d_sifplac3 = 0;
	public String d_nazplac3 = " ";
	/**
	 * Reference to this instance. Anonymous listeners use it, and it is passed to Cplu, Ka01p01_2
	 * and the change dialog.
	 */
	Ka01p01_1 f1;
	/**
	 * Payment type dialog created by select_vrplac. It is still null when Cplu receives it in the
	 * builder.
	 */
	Ka01p01_2 f_tvrplac;
	/**
	 * OK button that closes the receipt. obradi_funkcije fires it with doClick for **1 and **10,
	 * which works even when OK_HIDEN makes it invisible.
	 */
	JButton wok;
	JButton B_izlaz;
	/**
	 * Menu frame that opened this screen. The woper listener hides and then disposes it when the
	 * operator changes. f1_c2 keeps the same reference in a static field.
	 */
	KasaMenu f1_c1;
	public static KasaMenu f1_c2;

	// defaultni flegovi za rad programa
	// 1 = aktivno 0 = neaktivno
	// unos sifre operatera prije prijave na program
	public int w_ok_hiden = 0;
	// Sortiraj po nazivu (on) / sifri (off)
	public int w_sort_naziv = 0;
	// rpocetnaq po trazenom stringu
	public int w_trazi_pocetak = 0;
	// Ignoriraj popust ili ne mozemo dati popust (on) / mozemo dati popust
	// (off)
	public int w_ignoriraj_popust = 0;
	// Ignoriraj kolicinu ili ne mozemo unesti kolicinu (on) / mozemo unesti
	// kolicinu (off)
	public int w_ignoriraj_kolicinu = 0;
	// Ignoriraj cjenu ili ne mozemo unesti cjenu (on) / mozemo unesti cjenu
	// (off)
	public int w_ignoriraj_cjenu = 0;
	// Ako je jedan, za stampanje racuna mora uslijedidi klik na Pauzu
	public int w_dali_pauza = 0;
	// Zapisuj poruke u LOG-file (on) ili ne zapisuj (off)
	public int w_dali_LOG = 0;
	// Koriste se brze tipke (on) / ili ne (off)
	public int w_brze_tipke = 0;
	// Ignoriraj akciju na artiklima koji su selektirani sa slobodnom prodajom
	public int w_dali_talon = 0;
	// Ignoriraj akciju na artiklima koji su oznaceni za pakovanje
	public int w_dali_kolicina = 0;
	// Broj crta povrde na racunu
	public int w_dali_crte = 0;
	// Stampa malih slova za naziv artikla u trdji racunu
	public int w_dali_velikaslova = 0;
	// Skrati naziv artikla u tiketu
	public int w_dali_skrati_art = 0;
	// Umjesto racuna stampaj redni broj
	public int w_dali_redni = 0;
	// Skini nule s lijeve strane Plu-a
	public int w_skinuti_vodece = 0;
	// Svi artikli podjecaju u slobodnu prodaju a ne samo oni koji se trguju -
	// maksi super market (ne oni za vagu)
	public int w_dali_selektirani = 0;
	/**
	 * Set by read_chk. When 1, the builder switches to small fonts and replaces the whole layout
	 * vector with a compact one that positions no quick-key, function or language buttons.
	 */
	public static int w_dali_800 = 0;
	// Koristi se display (on) / ili ne (off)
	public int w_dali_display = 0;
	// Prikazuj na displayu u zadnjem redu total
	public int w_dali_display_total = 0;
	// Barkode koji su oznaceni kao blokirani se ne mogu koristiti
	public int w_dali_blokada_barcode = 0;
	/**
	 * When 1, ctrl_plu rejects any unknown non-empty article code with a blocking dialog. It is
	 * loaded from check 32 in the builder, after read_chk.
	 */
	public int w_dali_blokada_artikal = 0;
	// Popunjava zadnje cijene kod unosa sa swabarkoda-a
	public int w_dali_zadnji_iznos = 0;
	// Koliko ce brojeva iz barkoda ostati nevidljivo (na displayu se ne vide)
	// npr. (on) / ili ne (off)
	public int w_dali_nevidljive = 0;
	// Koristi se program za akciju (on) / ili ne (off)
	public static int w_dali_akcija = 0;
	/**
	 * sifart of the article last looked up by ctrl_plu or ctrl_plu_1. update_akcija lowers the
	 * action stock of exactly this article, so the lookup must run before insert_all.
	 */
	public int w_akcija_artikal = 0;
	// Nema ispisivanja imena kupca na ESC printeru
	public int w_dali_blokada_pet = 0;
	// ispis izgovora na telefon
	public static int w_dali_govori = 0;
	/**
	 * Borderless button whose only job is the Alt+G mnemonic, which returns focus to article
	 * entry.
	 */
	JButton B_goto_plu;
	/**
	 * Amount tendered, parsed from w_plu_clear by the **10 function. A nonzero value makes a cash
	 * close open the change dialog. clear_data_all resets it to 0.
	 */
	public double w_uplaceno = 0;
	/**
	 * Holds the builder's args array. BF_gotovina, BF_kartica, BF_sifplac3 and the wok listener
	 * pass it to dodaj_log as the log context.
	 */
	public String[] cplu_args = { "", "", "", "", "", "", "", "", "", "", "",
			"", "" };
	/**
	 * Customer display settings returned by Ka01p01_display.Init_display. pisi_display and
	 * pisi_display_t parse element 4 as an integer and skip the display write when that fails.
	 */
	public String[] t_display = { "", "", "", "", "" };
	public int i_brojac = 0;
	// ****************************************************************************
	// P R I J E M K T I K E T E
	// buttoni za plu
	JButton B_art_001;
	/**
	 * B_art_001 to B_art_128 are built by B_artikal(n) from the tbrze_tipke row with tipka = n.
	 * All 128 are created on every build. They are added to the panel only in the quick-key
	 * layout, and only as many as broj_brzih_tipaka allows.
	 */
	JButton B_art_002;
	JButton B_art_003;
	JButton B_art_004;
	JButton B_art_005;
	JButton B_art_006;
	JButton B_art_007;
	JButton B_art_008;
	JButton B_art_009;
	JButton B_art_010;
	JButton B_art_011;
	JButton B_art_012;
	JButton B_art_013;
	JButton B_art_014;
	JButton B_art_015;
	JButton B_art_016;
	JButton B_art_017;
	JButton B_art_018;
	JButton B_art_019;
	JButton B_art_020;
	JButton B_art_021;
	JButton B_art_022;
	JButton B_art_023;
	JButton B_art_024;
	JButton B_art_025;
	JButton B_art_026;
	JButton B_art_027;
	JButton B_art_028;
	JButton B_art_029;
	JButton B_art_030;
	JButton B_art_031;
	JButton B_art_032;
	JButton B_art_033;
	JButton B_art_034;
	JButton B_art_035;
	JButton B_art_036;
	JButton B_art_037;
	JButton B_art_038;
	JButton B_art_039;
	JButton B_art_040;
	JButton B_art_041;
	JButton B_art_042;
	JButton B_art_043;
	JButton B_art_044;
	JButton B_art_045;
	JButton B_art_046;
	JButton B_art_047;
	JButton B_art_048;
	JButton B_art_049;
	JButton B_art_050;
	JButton B_art_051;
	JButton B_art_052;
	JButton B_art_053;
	JButton B_art_054;
	JButton B_art_055;
	JButton B_art_056;
	JButton B_art_057;
	JButton B_art_058;
	JButton B_art_059;
	JButton B_art_060;
	JButton B_art_061;
	JButton B_art_062;
	JButton B_art_063;
	JButton B_art_064;
	JButton B_art_065;
	JButton B_art_066;
	JButton B_art_067;
	JButton B_art_068;
	JButton B_art_069;
	JButton B_art_070;
	JButton B_art_071;
	JButton B_art_072;
	JButton B_art_073;
	JButton B_art_074;
	JButton B_art_075;
	JButton B_art_076;
	JButton B_art_077;
	JButton B_art_078;
	JButton B_art_079;
	JButton B_art_080;
	JButton B_art_081;
	JButton B_art_082;
	JButton B_art_083;
	JButton B_art_084;
	JButton B_art_085;
	JButton B_art_086;
	JButton B_art_087;
	JButton B_art_088;
	JButton B_art_089;
	JButton B_art_090;
	JButton B_art_091;
	JButton B_art_092;
	JButton B_art_093;
	JButton B_art_094;
	JButton B_art_095;
	JButton B_art_096;
	JButton B_art_097;
	JButton B_art_098;
	JButton B_art_099;
	JButton B_art_100;
	JButton B_art_101;
	JButton B_art_102;
	JButton B_art_103;
	JButton B_art_104;
	JButton B_art_105;
	JButton B_art_106;
	JButton B_art_107;
	JButton B_art_108;
	JButton B_art_109;
	JButton B_art_110;
	JButton B_art_111;
	JButton B_art_112;
	JButton B_art_113;
	JButton B_art_114;
	JButton B_art_115;
	JButton B_art_116;
	JButton B_art_117;
	JButton B_art_118;
	JButton B_art_119;
	JButton B_art_120;
	JButton B_art_121;
	JButton B_art_122;
	JButton B_art_123;
	JButton B_art_124;
	JButton B_art_125;
	JButton B_art_126;
	JButton B_art_127;
	JButton B_art_128;
	// buttoni za ostalo
	JButton BF_storno;
	/**
	 * Function buttons for the quick-key layout. Most of them put a code into w_ostalo and move
	 * focus into w_komada, whose focus handler then runs obradi_funkcije.
	 */
	JButton BF_stornoS;
	JButton BF_plus1;
	JButton BF_plus10;
	JButton BF_minus1;
	JButton BF_minus10;
	JButton BF_gotovina;
	JButton BF_kartica;
	JButton BF_sifplac3;
	JButton BF_vrplac;
	JButton BF_storno_rac;
	JButton BF_prom_vrplac;
	// koordinate screena
	public int w_x_size = 1024;
	/**
	 * Frame size from the w_x_size and w_y_size options. The builder calls setSize with these
	 * values before centering the frame.
	 */
	public int w_y_size = 768;
	/**
	 * Row count of tbrze_tipke as returned by get_broj_tipaka. In the quick-key layout keys 1-20
	 * are always shown, keys 21-40 above 20, and keys 41-128 above 40.
	 */
	public int broj_brzih_tipaka = 0;
	// jezik
	public static JRadioButton w_jezik1;
	/**
	 * Language choice that Get_jezik maps to 1-4 for printing. clear_data_all selects HR again
	 * after each receipt.
	 */
	public static JRadioButton w_jezik2;
	public static JRadioButton w_jezik3;
	public static JRadioButton w_jezik4;
	public static ButtonGroup g_jezik;
	// tijeli fiskalizacije
	public static int f_fiskalizacija = 1;// sa = 1 (rad sa fiskalnim servisom)
											// bez = 0 (bez fiskalnog servisa)
	public static String f_fisservice = "";
	/**
	 * f_dali_ping, f_ping_timeout and f_internet_down hold ping settings read from the PING
	 * checks, with 0 when a check is missing. The woper listener resets f_internet_down to 0
	 * before switching operator.
	 */
	public static int f_dali_ping = 0;
	public static int f_internet_down = 0;
	public static int f_ping_timeout = 0;
	ResultSet f_rs = null;
	// corisne kartice
	public static int kartica_kupca = 0;
	/**
	 * Customer card state. kartica_kupca is written as sifpart on a cash closing line, and
	 * kartica_tip picks which rabat column ctrl_plu reads. A nonzero kartica_bon turns an empty
	 * close code into **2 instead of **1. clear_data_all resets these three; kartica_od and
	 * kartica_do come from checks.
	 */
	public static int kartica_tip = 0;
	public static int kartica_bon = 0;
	public static int kartica_od = 0;
	public static int kartica_do = 0;
	/**
	 * Article label. Focus that reaches it is forwarded to the Cplu editor.
	 */
	public JLabel l_plu;

	/**
	 * Colors of the Cplu editor, saved right after the panel is built so that clear_data_all can
	 * restore them.
	 */
	Color cplu_selection_color = null;
	Color cplu_background_color = null;

	/**
	 * Text produced by the last povecaj_zadnju_liniju call. obradi_funkcije appends it to the **4
	 * log entry, and every call clears it first.
	 */
	public String s_povecaj_zadnju_liniju = "";
	/**
	 * RUN_TIKET option, trimmed before parsing.
	 */
	public static int run_tiket = 0;

    /**
     * Builds the cash-desk panel: reads the configuration, creates the input
     * fields, labels, fonts, focus and action listeners, the item table, the
     * quick-key buttons and the form layout constraints.
     */
    public JPanel Ka01p01_1(String[] args, KasaMenu fc1) throws ParseException {
        // The frame itself serves as f1. args must hold at least seven elements, or the index
        // reads below throw before anything is built.
        f1 = this;
        f1_c1 = fc1;
        f1_c2 = fc1;
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // Keeps the whole argument array for the log calls made by the close buttons.
        cplu_args = args;

        try {
            // Loads the XML configuration. A failure is printed and the build continues, so every
            // option read below falls back to its default.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // p_poduzece goes through Integer.parseInt here and in many queries, so a non-numeric
        // company code stops the build with a NumberFormatException.
        FunColor.Init_Desktop_Color(Integer.parseInt(p_poduzece));
        // Background color for fields and panels. If any component is outside 0-255, all three
        // reset to 255, 255, 234. For example, R=300, G=10, B=10 gives the default color, not a
        // clamped (255, 10, 10).
        w_RGB_R = Integer.parseInt(IniXml.opcije.get("w_back_R", "255"));
        w_RGB_G = Integer.parseInt(IniXml.opcije.get("w_back_G", "255"));
        w_RGB_B = Integer.parseInt(IniXml.opcije.get("w_back_B", "234"));
        if (w_RGB_R > 255 || w_RGB_R < 0 || w_RGB_G > 255 || w_RGB_G < 0 || w_RGB_B > 255 || w_RGB_B < 0) {
            w_RGB_R = 255;
            w_RGB_G = 255;
            w_RGB_B = 234;
        }
        Zakljucaj();

        // Affects JFrames created after this call, such as the dialogs opened later; this frame
        // already exists.
        javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);

        // Only logs when the window gains focus; no state changes.
        this.addWindowFocusListener(new WindowFocusListener() {

            @Override
            public void windowLostFocus(WindowEvent e) {
            }

            @Override
            public void windowGainedFocus(WindowEvent e) {
                Fun.MyDebug("dobio fokusss main window-");
            }
        });

        // Paths read for help, PDFs and the database directory. A missing key gives "mujo".
        helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
        acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

        dbDriver = IniXml.opcije.get("dbDriver", "mujo");
        dbUrl = IniXml.opcije.get("dbUrl", "mujo");
        dbUser = IniXml.opcije.get("dbUser", "mujo");
        dbPassword = IniXml.opcije.get("dbPassword", "mujo");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        // w_x_size, w_y_size and w_sport are parsed untrimmed, so a value with surrounding spaces
        // throws out of the builder. RUN_TIKET is trimmed first.
        w_x_size = Integer.parseInt(IniXml.opcije.get("w_x_size", "1024"));
        w_y_size = Integer.parseInt(IniXml.opcije.get("w_y_size", "768"));
        w_sport = Integer.parseInt(IniXml.opcije.get("w_sport", "0"));
        run_tiket = Integer.parseInt(IniXml.opcije.get("RUN_TIKET","0").trim());
        Fun.MyDebug("x_size=" + w_x_size);
        Fun.MyDebug("y_size=" + w_y_size);
        setSize(w_x_size, w_y_size);
        Fun.center(this);

        // Must run before any pisi_display or pisi_display_t call, because those read
        // t_display[4].
        t_display = Ka01p01_display.Init_display();
        con = IniXml.getConnection();
        // read_chk has to run before the fonts, field states and layout below, which all branch on
        // flags it sets, such as w_brze_tipke, w_dali_kolicina, w_dali_velikaslova and w_dali_800.
        read_chk();
        Fun.MyDebug("w_brze_tipke=" + w_brze_tipke);
        con = IniXml.getConnection();
        // Each check below is read in its own try, so one missing or malformed value only resets
        // that setting. Cash falls back to 1 and card to -1; a card code that is not positive
        // later hides BF_kartica.
        try {
            d_gotovina = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Ka01p01_1", "GOTOVINA").trim());
        } catch (java.lang.Exception ep) {
            d_gotovina = 1;
        }
        try {
            d_kartica = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Ka01p01_1", "KARTICA").trim());
        } catch (java.lang.Exception ep) {
            d_kartica = -1;
        }

        // A positive third payment code is looked up in tvrplac for its name. A missing row or any
        // error sets d_sifplac3 to -1 and a blank name, which later hides BF_sifplac3.
        try {
            d_sifplac3 = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Ka01p01_1", "SIFPLAC3").trim());
            if (d_sifplac3 > 0) {
                con = IniXml.getConnection();
                String sql = "select nazplac from tvrplac where  poduzece = " + p_poduzece + " and sifplac = " + d_sifplac3;
                java.sql.Statement stmt_read = con.createStatement();
                java.sql.ResultSet rs = stmt_read.executeQuery(sql);
                if (rs.next()) {
                    d_nazplac3 = Fun.myGetString(rs, "nazplac");
                } else {
                    // Payment type 3 is configured but has no tvrplac row for this company.
                    Fun.MyDebug("------------>NE POSTOJI VRSTA PLAĆANJA 3 = " + d_sifplac3);
                    d_sifplac3 = -1;
                    d_nazplac3 = " ";

                }
                rs.close();
                stmt_read.close();

            }
        } catch (java.lang.Exception ep) {
            d_sifplac3 = -1;
            d_nazplac3 = " ";
        }

        // Ping settings fall back to 0 on any failure.
        try {
            f_dali_ping = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "PING", "DALI_PING").trim());
        } catch (Exception sqle) {
            f_dali_ping = 0;
        }

        try {
            f_ping_timeout = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "PING", "PING_TIMEOUT").trim());
        } catch (Exception sqle) {
            f_ping_timeout = 0;
        }

        // Fiscalisation stays on (1) unless the FIS check says otherwise. With 0, closing lines
        // get jir "NO FIS" and FisTrg001 is not called by the close methods.
        try {
            f_fiskalizacija = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "FIS", "FISKALIZACIJA").trim());
        } catch (Exception sqle) {
            f_fiskalizacija = 1;
        }

        // The fiscal service setting is trimmed and falls back to an empty string.
        try {
            f_fisservice = Fun.GetCheck(con, p_poduzece, "FIS", "FISSERVICE").trim();
        } catch (Exception sqle) {
            f_fisservice = "";
        }

        try {
            czs_transform = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Ka01p01_1", "CZS_TRANSFORM").trim());
        } catch (Exception sqle) {
            czs_transform = 0;
        }
        // Card number range limits, 0 when missing.
        try {
            kartica_od = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Ka01p01_1", "KARTICA_OD").trim());
        } catch (Exception sqle) {
            kartica_od = 0;
        }
        try {
            kartica_do = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Ka01p01_1", "KARTICA_DO").trim());
        } catch (Exception sqle) {
            kartica_do = 0;
        }

        // When 1, the OK button is hidden further down. doClick from obradi_funkcije still fires
        // it.
        try {
            w_ok_hiden = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Ka01p01_1", "OK_HIDEN").trim());
        } catch (Exception sqle) {
            w_ok_hiden = 0;
        }

        // Numbered checks read through Fun.GetChk. Each falls back to 0 when its read throws.
        try {
            w_dali_blokada_artikal = Fun.GetChk(con, p_poduzece, "Ka01p01_1", 32);
        } catch (Exception sqle) {
            w_dali_blokada_artikal = 0;
        }

        try {
            w_dali_nevidljive = Fun.GetChk(con, p_poduzece, "Ka01p01_1", 36);
        } catch (Exception sqle) {
            w_dali_nevidljive = 0;
        }

        try {
            w_dali_display_total = Fun.GetChk(con, p_poduzece, "Ka01p01_1", 35);
        } catch (Exception sqle) {
            w_dali_display_total = 0;
        }

        try {
            w_dali_govori = Fun.GetChk(con, p_poduzece, "Ka01p01_1", 33);
        } catch (Exception sqle) {
            w_dali_govori = 0;
        }

        // These two KasaMenu flags are only set to true here, when the check is 1. A check of 0
        // leaves the KasaMenu value as it was, and only an exception forces false.
        try {
            if (Fun.GetChk(con, p_poduzece, "Ka01p01_1", 29) == 1) {
                KasaMenu.PDF_PRINTER = true;
            }
        } catch (Exception sqle) {
            KasaMenu.PDF_PRINTER = false;
        }

        try {
            if (Fun.GetChk(con, p_poduzece, "Ka01p01_10", 5) == 1) {
                KasaMenu.DVA_REDA = true;
            }
        } catch (Exception sqle) {
            KasaMenu.DVA_REDA = false;
        }

        // Must run before the B_artikal calls. When fewer than 128 key rows exist, it first
        // creates the missing ones for this shop, so each button then finds its row.
        broj_brzih_tipaka = get_broj_tipaka();
        // Created before the fields because the Cplu constructor below receives it.
        wok = Fun_pos.B_Ok();
        // Display formats for the numeric fields. MyDouble.parseDouble later reads their formatted
        // text back, so every value goes through these patterns.
        DecimalFormat f_komada = new java.text.DecimalFormat("###,##0.000");
        java.text.DecimalFormat f_cijena = new java.text.DecimalFormat("###,##0.00");
        java.text.DecimalFormat f_iznos = new java.text.DecimalFormat("####,##0.00");
        java.text.DecimalFormat f_popust = new java.text.DecimalFormat("####,##0.00");
        java.text.DecimalFormat f_total = new java.text.DecimalFormat("###,##0.00");
        java.text.DecimalFormat f_pet = new java.text.DecimalFormat("####,##0.00");
        // A mask of 30 asterisks accepts up to 30 characters of any kind. MaskFormatter can throw
        // ParseException, which this builder declares.
        javax.swing.text.MaskFormatter f_plu = new javax.swing.text.MaskFormatter("******************************");
        javax.swing.text.MaskFormatter f_ostalo = new javax.swing.text.MaskFormatter("******************************");
        javax.swing.text.MaskFormatter f_opis = new javax.swing.text.MaskFormatter("****************");
        javax.swing.text.MaskFormatter f_oper = new javax.swing.text.MaskFormatter("****************");
        java.text.DecimalFormat f_brrac = new java.text.DecimalFormat("#####0");
        java.text.DecimalFormat f_sifplac = new java.text.DecimalFormat("###0");

        // Fields are created fresh on every build, so Cplu and all listeners have to be wired
        // after this point.
        w_plu = new JFormattedTextField(f_plu);
        w_plu_clear = new JFormattedTextField(f_plu);
        w_opis = new JFormattedTextField(f_opis);
        w_komada = new JFormattedTextField(f_komada);
        w_cijena = new JFormattedTextField(f_cijena);
        w_iznos = new JFormattedTextField(f_iznos);
        w_popust = new JFormattedTextField(f_popust);
        w_total = new JFormattedTextField(f_total);
        w_totalz = new JFormattedTextField(f_total);
        w_ostalo = new JFormattedTextField(f_ostalo);
        w_pet = new JFormattedTextField(f_pet);
        w_oper = new JFormattedTextField(f_oper);
        w_brrac = new JFormattedTextField(f_brrac);
        w_sifplac = new JFormattedTextField(f_sifplac);

        w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datum.setValue(new Date());
        w_plu.setValue(new String(""));
        w_plu_clear.setValue(new String(""));
        w_opis.setValue(new String(""));
        w_komada.setValue(new Double(0));
        w_cijena.setValue(new Double(0));
        w_iznos.setValue(new Double(0));
        w_popust.setValue(new Double(0));
        w_total.setValue(new Double(0));
        w_totalz.setValue(new Double(0));
        w_ostalo.setValue(new String(""));
        w_pet.setValue(new Double(0));
        w_sifplac.setValue(new Integer(0));
        w_oper.setValue(new String(p_operater));
        // Shows 0 at start, because no receipt number is taken until the first line is inserted.
        w_brrac.setValue(new Integer(insert_brrac));

        // Cplu receives the entry fields it fills, the OK button and this frame. f_tvrplac is
        // still null here, because select_vrplac creates it later.
        Cplu = new Kasa_tplu_Combo(w_plu, w_komada, w_cijena, w_ostalo, w_plu_clear, 30, p_poduzece, p_trgovina,wok,f_tvrplac, f1);
        // The payment type combo is bound to w_sifplac for the company.
        Cvrplac = new K_Tvrplac_Combo(w_sifplac, 25, Integer.parseInt(p_poduzece));

        // Four radio buttons in one group, so exactly one stays selected. HR is selected first,
        // and Get_jezik maps the buttons to 1-4.
        w_jezik1 = new javax.swing.JRadioButton("HR");
        w_jezik2 = new javax.swing.JRadioButton("D");
        w_jezik3 = new javax.swing.JRadioButton("GB");
        w_jezik4 = new javax.swing.JRadioButton("I");
        w_jezik1.setSelected(true);
        w_jezik2.setSelected(false);
        w_jezik3.setSelected(false);
        w_jezik4.setSelected(false);
        g_jezik = new javax.swing.ButtonGroup();
        g_jezik.add(w_jezik1);
        g_jezik.add(w_jezik2);
        g_jezik.add(w_jezik3);
        g_jezik.add(w_jezik4);

        // Labels pass through Fun.Convert before display, as do most messages in this class.
        l_plu = new JLabel(Fun.Convert("ARTIKAL"));
        JLabel l_komada = new JLabel(Fun.Convert("KOLIČINA"));
        JLabel l_cijena = new JLabel(Fun.Convert("CIJENA"));
        JLabel l_iznos = new JLabel(Fun.Convert("IZNOS"));
        JLabel l_total = new JLabel(Fun.Convert("TOTAL"));
        JLabel l_totalz = new JLabel(Fun.Convert("ZADNJI RAČUN "));
        JLabel l_popust = new JLabel(Fun.Convert("POPUST"));
        JLabel l_oper = new JLabel(Fun.Convert("BLAGAJNIK"));
        JLabel l_brrac = new JLabel(Fun.Convert("RAČUN BR. "));

        try {
            InputStream is = new FileInputStream("c:\\winnt\\fonts\\Ds-digi.ttf");

            try {
                numericFont = Font.createFont(Font.TRUETYPE_FONT, is);
            } finally {
                is.close();
            }
            numericFont = numericFont.deriveFont(30.0f);
        } catch (Exception e) {
        }

        // Default fonts. The quick-key and 800 modes shrink them; the 800 check comes last, so it
        // decides the sizes when both flags are 1.
        numericFont = new Font("Helvetica", Font.BOLD, 20);
        labelFont = new Font("Helvetica", Font.BOLD, 20);
        tableFont = new Font("Helvetica", Font.PLAIN, 20);
        totalFont = new Font("Helvetica", Font.BOLD, 50);

        // In quick-key mode w_dali_velikaslova keeps the 20-point plain table font; otherwise the
        // table also drops to 12-point bold.
        if (w_brze_tipke == 1) {
            if (w_dali_velikaslova == 1) {
                tableFont = new Font("Helvetica", Font.PLAIN, 20);
                numericFont = new Font("Helvetica", Font.BOLD, 12);
                labelFont = new Font("Helvetica", Font.BOLD, 12);
                totalFont = new Font("Helvetica", Font.BOLD, 25);
            } else {
                numericFont = new Font("Helvetica", Font.BOLD, 12);
                labelFont = new Font("Helvetica", Font.BOLD, 12);
                tableFont = new Font("Helvetica", Font.BOLD, 12);
                totalFont = new Font("Helvetica", Font.BOLD, 25);
            }
        }

        if (w_dali_800 == 1) {
            tableFont = new Font("Helvetica", Font.PLAIN, 20);
            numericFont = new Font("Helvetica", Font.BOLD, 12);
            labelFont = new Font("Helvetica", Font.BOLD, 12);
            totalFont = new Font("Helvetica", Font.BOLD, 25);
        }
        l_plu.setFont(labelFont);
        l_komada.setFont(labelFont);
        l_cijena.setFont(labelFont);
        l_iznos.setFont(labelFont);
        l_popust.setFont(labelFont);
        w_komada.setFont(numericFont);
        w_cijena.setFont(numericFont);
        w_iznos.setFont(numericFont);
        w_popust.setFont(numericFont);
        l_total.setFont(totalFont);
        l_totalz.setFont(labelFont);
        w_total.setFont(totalFont);
        w_totalz.setFont(totalFont);
        l_oper.setFont(labelFont);
        l_brrac.setFont(labelFont);
        w_oper.setFont(labelFont);
        w_brrac.setFont(labelFont);
        w_plu.setToolTipText(Fun.Convert("Artikal"));
        w_komada.setToolTipText(Fun.Convert("Količina"));
        w_cijena.setToolTipText(Fun.Convert("Cijena po jedinici mjere"));
        w_iznos.setToolTipText(Fun.Convert("Iznos"));
        w_totalz.setToolTipText(Fun.Convert("Iznos zadnjeg računa"));
        w_popust.setToolTipText(Fun.Convert("Popust"));
        w_oper.setToolTipText(Fun.Convert("Operater koji trenutno radi na blagajni"));
        w_brrac.setToolTipText(Fun.Convert("Tekući broj računa kojeg unosimo"));
        // All computed fields start read-only. Editing is switched on only by ctrl_plu for
        // zero-price articles or by the function codes **5 to **8.
        w_total.setEditable(false);
        w_totalz.setEditable(false);
        w_komada.setEditable(false);
        w_cijena.setEditable(false);
        // With the ignore-price flag, the price field is also disabled, so it cannot take focus
        // for typing.
        if (w_ignoriraj_cjenu == 1) {
            w_cijena.setEnabled(false);
        }
        w_iznos.setEditable(false);
        w_popust.setEditable(false);
        if (w_ignoriraj_popust == 1) {
            w_popust.setEnabled(false);
        }

        // With w_dali_kolicina set, the quantity is always typed. w_pusti_unos starts true, so the
        // first focus on w_komada does not insert before a quantity has been entered.
        if (w_dali_kolicina == 1) {
            w_komada.setEditable(true);
            w_pusti_unos = true;
        }
        w_oper.setEditable(false);
        w_brrac.setEditable(false);
        w_total.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        w_totalz.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        w_komada.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        w_cijena.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        w_iznos.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        w_popust.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        w_oper.setHorizontalAlignment(javax.swing.JFormattedTextField.LEFT);
        w_brrac.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        w_total.setBackground(new java.awt.Color(w_RGB_R, w_RGB_G, w_RGB_B));
        w_totalz.setBackground(new java.awt.Color(w_RGB_R, w_RGB_G, w_RGB_B));
        w_komada.setBackground(new java.awt.Color(w_RGB_R, w_RGB_G, w_RGB_B));
        w_cijena.setBackground(new java.awt.Color(w_RGB_R, w_RGB_G, w_RGB_B));
        w_iznos.setBackground(new java.awt.Color(w_RGB_R, w_RGB_G, w_RGB_B));
        w_popust.setBackground(new java.awt.Color(w_RGB_R, w_RGB_G, w_RGB_B));
        w_oper.setBackground(new java.awt.Color(w_RGB_R, w_RGB_G, w_RGB_B));
        w_brrac.setBackground(new java.awt.Color(w_RGB_R, w_RGB_G, w_RGB_B));
        w_plu.setColumns(20);
        w_komada.setColumns(6);
        w_cijena.setColumns(6);
        w_iznos.setColumns(7);
        w_popust.setColumns(6);
        w_total.setColumns(6);
        w_totalz.setColumns(6);
        w_oper.setColumns(10);
        w_brrac.setColumns(10);
        // Requested before the panel is visible. clear_data and clear_data_all later request focus
        // on the Cplu editor again.
        w_plu.requestFocus();
        // When last-receipt totals are off, both the field and its label are hidden;
        // clear_data_all still fills w_totalz.
        if (w_dali_zadnji_iznos == 0) {
            w_totalz.setVisible(false);
            l_totalz.setVisible(false);
        }
        // Shorter caption for the narrower quick-key layout.
        if (w_brze_tipke == 1) {
            l_totalz.setText("ZADNJI");
        }

        // Rebuilt on every build. Its foreground is set again when the message panel is created
        // further down.
        poruka = new MyJLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setFont(labelFont);
        poruka.setBackground(new java.awt.Color(w_RGB_R, w_RGB_G, w_RGB_B));
        poruka.setBackground(new java.awt.Color(255, 255, 234));

        // Forwards focus from the label to the Cplu editor.
        l_plu.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                Cplu.getComponent(0).requestFocus();
            }
        });

        // Main entry trigger. Focus arrives in w_komada after a button or the entry code has
        // filled the article code. This handler either prices and inserts the article or runs the
        // function code held in w_ostalo.
        w_komada.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                System.out.println("----KOMADA GAINED FOKUS----" + w_ostalo.getText() + "/" + w_pusti_unos + "/" + w_dali_kolicina);
                // An empty w_ostalo means an article entry rather than a function.
                if (w_ostalo.getText().trim().compareTo("") == 0) {
                    // ctrl_plu fills the price, description and amount, and may switch to manual
                    // entry by setting w_pusti_unos.
                    if (ctrl_plu()) {
                        // Fixed-price articles are inserted at once. Otherwise the operator types
                        // the missing values, and the insert waits for a later focus change.
                        if (!w_pusti_unos) {
                            perform_insert_all();
                        } else {
                            // When quantity entry is ignored, the caret skips straight to the
                            // price.
                            if (w_ignoriraj_kolicinu == 1) {
                                w_cijena.requestFocus();
                            }
                        }
                    } else {
                        // Unknown or rejected article: focus goes back to article entry.
                        System.out.println("----komada gained cplu request fokus----" + w_ostalo.getText());
                        Cplu.getComponent(0).requestFocus();

                    }
                } // ako je ostalo uneseno obradi ostala polja
                else {
                    // A non-empty w_ostalo runs the function code.
                    obradi_funkcije();
                }
            }
        });

        // Completes manual entry. When the operator leaves w_komada after typing, ctrl_plu_1
        // re-prices the article from the typed values and the line is inserted. Afterwards the
        // codes **5 to **8 decide which change runs or where focus goes.
        w_komada.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                System.out.println("----KOMADA LOST FOKUS-PRUJE OBRAD2---" + w_ostalo.getText() + "/" + w_dali_kolicina);
                // A nonzero price means the article had a catalogue price and only the quantity
                // was typed; this path requires w_dali_kolicina.
                if (MyDouble.parseDouble(w_cijena.getText().trim()) != 0) {
                    if (w_dali_kolicina == 1 && w_ostalo.getText().trim().compareTo("") == 0) {
                        w_pusti_unos = false;
                        // Nothing is inserted when the article code is empty, for example after
                        // clear_data has run.
                        if (w_plu_clear.getText().toUpperCase().trim().compareTo("") != 0) {
                            if (ctrl_plu_1()) {
                                Fun.MyDebug(" insertiram u w_komada lost fokus");
                                perform_insert_all();
                            }
                        }
                    }
                } else {
                    // A zero price with price entry ignored also inserts from here, since the
                    // price field cannot take focus.
                    if (w_ignoriraj_cjenu == 1 && w_ostalo.getText().trim().compareTo("") == 0) {
                        w_pusti_unos = false;
                        if (w_plu_clear.getText().toUpperCase().trim().compareTo("") != 0) {
                            if (ctrl_plu_1()) {
                                Fun.MyDebug(" insertiram u w_komada lost fokus");
                                perform_insert_all();
                            }
                        }
                    }
                }

                // The routing below runs only when manual entry is finished. w_pusti_unos is false
                // right after an insert above.
                if (!w_pusti_unos) {
                    // **5: the typed quantity replaces the quantity of the last line.
                    if (w_ostalo.getText().trim().compareTo("**5") == 0) {
                        System.out.println("----KOMADA LOST FOKUS-OBRADA---" + w_ostalo.getText());
                        promjeni_kolicinu();
                    } else if (w_ostalo.getText().trim().compareTo("**6") == 0) {
                        System.out.println("----KOMADA LOST FOKUS-cijena---" + w_ostalo.getText());
                        w_cijena.requestFocus();
                    } else if (w_ostalo.getText().trim().compareTo("**7") == 0) {
                        System.out.println("----KOMADA LOST FOKUS-ostalo---" + w_ostalo.getText());
                        w_popust.requestFocus();
                    } else if (w_ostalo.getText().trim().compareTo("**8") == 0) {
                        System.out.println("----KOMADA LOST FOKUS-ostalo---" + w_ostalo.getText());
                        w_popust.requestFocus();
                    } else {
                        System.out.println("----KOMADA LOST FOKUS-error bar za sada---" + w_ostalo.getText());
                    }
                }
            }
        });

        // Guards the price field. Outside manual entry it only accepts focus for **6 and sends any
        // other arrival back to article entry.
        w_cijena.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                System.out.println("----CIJENA GAINED FOKUS----" + w_ostalo.getText() + "/" + w_pusti_unos);
                if (!w_pusti_unos) {
                    if (w_ostalo.getText().trim().compareTo("**6") != 0) {
                        System.out.println("----cijena cplu request fokus----" + w_ostalo.getText());
                        //  ako pukne cijena, vracam kursor na kartu
                        Cplu.getComponent(0).requestFocus();
                    } else {
                        // Enabled here as well, because the ignore-price flag may have disabled
                        // it.
                        w_cijena.setEditable(true);
                        w_cijena.setEnabled(true);
                        w_cijena.requestFocus();
                    }
                }
            }
        });


        // Leaving the price field with **6 applies the typed price to the last line through
        // promjeni_cijenu.
        w_cijena.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                System.out.println("----CIJENA LOST FOKUS----" + w_ostalo.getText());
                if (!w_pusti_unos) {
                    if (w_ostalo.getText().trim().compareTo("**6") != 0) {
                        System.out.println("----cijena lost cplu request fokus----" + w_ostalo.getText());
                        //  ako pukne cijena, vracam kursor na kartu
                        Cplu.getComponent(0).requestFocus();
                    } else {
                        promjeni_cijenu();
                    }
                }
            }
        });

        // The discount field accepts focus for **7 (last line) and **8 (all lines). Any other
        // arrival outside manual entry goes back to article entry.
        w_popust.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                System.out.println("----popust GAINED FOKUS----" + w_ostalo.getText());

                if (!w_pusti_unos) {
                    if (w_ostalo.getText().trim().compareTo("**7") != 0) {
                        if (w_ostalo.getText().trim().compareTo("**8") != 0) {
                            System.out.println("******* ovdije nebi trebo doci popust--" + w_ostalo.getText());
                            //  ako pukne popust, vracam kursor na kartu
                            Cplu.getComponent(0).requestFocus();
                        }
                    } else {
                        System.out.println("popust bi trebo boto enebliran i imati fokus--" + w_ostalo.getText());
                        // With discounts ignored, **7 does not enable the field.
                        if (w_ignoriraj_popust == 0) {
                            w_popust.setEditable(true);
                            w_popust.setEnabled(true);
                            w_popust.requestFocus();
                        }
                    }
                }
            }
        });

        // Leaving the discount field applies the typed percentage. **8 goes through
        // promjeni_popust_f to every line of the receipt; **7 goes through promjeni_popust to the
        // last line.
        w_popust.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                if (!w_pusti_unos) {
                    if (w_ostalo.getText().trim().compareTo("**7") != 0) {
                        if (w_ostalo.getText().trim().compareTo("**8") != 0) {
                            Cplu.getComponent(0).requestFocus();
                        } else {
                            promjeni_popust_f();
                        }
                    } else {
                        promjeni_popust();
                    }
                }
            }
        });

        // Tabbing past price and discount into the read-only amount field finishes manual entry:
        // ctrl_plu_1 prices the typed values and the line is inserted. Focus then returns to
        // article entry in every case.
        w_iznos.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {

                System.out.println("----iznos----" + w_pusti_unos);
                if (w_pusti_unos) {
                    Fun.MyDebug("----01----");
                    if (ctrl_plu_1()) {
                        Fun.MyDebug("----02----");
                        perform_insert_all();
                    }
                }
                Cplu.getComponent(0).requestFocus();
            }
        });

        // The table model is filled once with wbrojac (999) numbered empty rows. Lines are written
        // into row insert_redbr - 1, so rows are reused rather than added.
        Object[][] stats = getFileStats();
        jt = new JTable(stats, titles) {

            public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;
            }
        };
        // Cells are read-only through the isCellEditable override above, and column sizes are set
        // by hand below.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        jt.setSelectionBackground(new java.awt.Color(221, 255, 242));
        jt.setColumnSelectionAllowed(false);
        if (w_dali_crte == 1) {
            jt.setGridColor(new java.awt.Color(255, 255, 255));
        }
        jt.getTableHeader().setFont(labelFont);
        jt.setFont(tableFont);

        // One shared multi-line renderer serves every header.
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        }

        // Column widths for the full layout. w_dali_skrati_art narrows the article code column and
        // widens the name column.
        if (w_brze_tipke == 0) {
            jt.setRowHeight(25);
            jt.getColumnModel().getColumn(0).setPreferredWidth(60);  //Redni broj
            jt.getColumnModel().getColumn(1).setPreferredWidth(210); //Artikal
            jt.getColumnModel().getColumn(2).setPreferredWidth(180); //Naziv artikla
            jt.getColumnModel().getColumn(3).setPreferredWidth(110);  //Količina
            jt.getColumnModel().getColumn(4).setPreferredWidth(110);  //Jedinična cijena
            jt.getColumnModel().getColumn(5).setPreferredWidth(70);  //Popust
            jt.getColumnModel().getColumn(6).setPreferredWidth(120);  //Iznos
            if (w_dali_skrati_art == 1){
                jt.getColumnModel().getColumn(1).setPreferredWidth(100); 
                jt.getColumnModel().getColumn(2).setPreferredWidth(160);                
            }


        } else {
            // In the quick-key layout rows are 15 pixels high. When w_dali_velikaslova keeps the
            // 20-point table font, they are 25.
            if (w_dali_velikaslova == 1) {
                jt.setRowHeight(25);
            } else {
                jt.setRowHeight(15);
            }
            jt.getColumnModel().getColumn(0).setPreferredWidth(50);  //Redni broj
            jt.getColumnModel().getColumn(1).setPreferredWidth(100); //Artikal
            jt.getColumnModel().getColumn(2).setPreferredWidth(120);  //Naziv artikla
            jt.getColumnModel().getColumn(3).setPreferredWidth(80);   //Količina
            jt.getColumnModel().getColumn(4).setPreferredWidth(80);   //Jedinična cijena
            jt.getColumnModel().getColumn(5).setPreferredWidth(80);   //Popust
            jt.getColumnModel().getColumn(6).setPreferredWidth(90);   //Iznos
            if (w_dali_skrati_art == 1){
                jt.getColumnModel().getColumn(1).setPreferredWidth(60); 
                jt.getColumnModel().getColumn(2).setPreferredWidth(160);                
            }            
            
        }

        // Renderers: column 0 uses the "##0" format, columns 3 to 6 the money format, and columns
        // 1 and 2 plain text. ColorDecimalRenderer formats only Double values, so the row numbers,
        // stored as strings, are shown unformatted.
        java.text.DecimalFormat kune = new java.text.DecimalFormat("##,###,##0.00");
        java.text.DecimalFormat f_redbr = new java.text.DecimalFormat("##0");
        ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
        decimal_right.setHorizontalAlignment(JTextField.RIGHT);
        ColorDecimalRenderer decimal_right1 = new ColorDecimalRenderer(f_redbr);
        decimal_right1.setHorizontalAlignment(JTextField.RIGHT);
        ColorCellRenderer renderer_right = new ColorCellRenderer();
        renderer_right.setHorizontalAlignment(JTextField.RIGHT);
        ColorCellRenderer renderer_left = new ColorCellRenderer();
        renderer_left.setHorizontalAlignment(JTextField.LEFT);
        // Columns are addressed by model position, so these assignments depend on the order of
        // titles.
        TableColumn c0 = jt.getColumnModel().getColumn(0);
        c0.setCellRenderer(decimal_right1);        
        TableColumn c1 = jt.getColumnModel().getColumn(1);
        c1.setCellRenderer(renderer_left);
        TableColumn c2 = jt.getColumnModel().getColumn(2);
        c2.setCellRenderer(renderer_left);
        TableColumn c3 = jt.getColumnModel().getColumn(3);
        c3.setCellRenderer(decimal_right);
        TableColumn c4 = jt.getColumnModel().getColumn(4);
        c4.setCellRenderer(decimal_right);
        TableColumn c5 = jt.getColumnModel().getColumn(5);
        c5.setCellRenderer(decimal_right);
        TableColumn c6 = jt.getColumnModel().getColumn(6);
        c6.setCellRenderer(decimal_right);

        final JScrollPane jsp = new JScrollPane(jt);

        // Main panel. XmFormLayout positions each child by the name it was added with.
        JPanel textControlsPane = new JPanel();
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(1, 1, 1, 1)));

        textControlsPane.setBackground(new java.awt.Color(w_RGB_R, w_RGB_G, w_RGB_B));

        // Each call runs one query on tbrze_tipke, so every build issues 128 of them, regardless
        // of layout.
        B_art_001 = B_artikal(1);
        B_art_002 = B_artikal(2);
        B_art_003 = B_artikal(3);
        B_art_004 = B_artikal(4);
        B_art_005 = B_artikal(5);
        B_art_006 = B_artikal(6);
        B_art_007 = B_artikal(7);
        B_art_008 = B_artikal(8);
        B_art_009 = B_artikal(9);
        B_art_010 = B_artikal(10);
        B_art_011 = B_artikal(11);
        B_art_012 = B_artikal(12);
        B_art_013 = B_artikal(13);
        B_art_014 = B_artikal(14);
        B_art_015 = B_artikal(15);
        B_art_016 = B_artikal(16);
        B_art_017 = B_artikal(17);
        B_art_018 = B_artikal(18);
        B_art_019 = B_artikal(19);
        B_art_020 = B_artikal(20);
        B_art_021 = B_artikal(21);
        B_art_022 = B_artikal(22);
        B_art_023 = B_artikal(23);
        B_art_024 = B_artikal(24);
        B_art_025 = B_artikal(25);
        B_art_026 = B_artikal(26);
        B_art_027 = B_artikal(27);
        B_art_028 = B_artikal(28);
        B_art_029 = B_artikal(29);
        B_art_030 = B_artikal(30);
        B_art_031 = B_artikal(31);
        B_art_032 = B_artikal(32);
        B_art_033 = B_artikal(33);
        B_art_034 = B_artikal(34);
        B_art_035 = B_artikal(35);
        B_art_036 = B_artikal(36);
        B_art_037 = B_artikal(37);
        B_art_038 = B_artikal(38);
        B_art_039 = B_artikal(39);
        B_art_040 = B_artikal(40);

        B_art_041 = B_artikal(41);
        B_art_042 = B_artikal(42);
        B_art_043 = B_artikal(43);
        B_art_044 = B_artikal(44);
        B_art_045 = B_artikal(45);
        B_art_046 = B_artikal(46);
        B_art_047 = B_artikal(47);
        B_art_048 = B_artikal(48);
        B_art_049 = B_artikal(49);
        B_art_050 = B_artikal(50);
        B_art_051 = B_artikal(51);
        B_art_052 = B_artikal(52);
        B_art_053 = B_artikal(53);
        B_art_054 = B_artikal(54);
        B_art_055 = B_artikal(55);
        B_art_056 = B_artikal(56);
        B_art_057 = B_artikal(57);
        B_art_058 = B_artikal(58);
        B_art_059 = B_artikal(59);
        B_art_060 = B_artikal(60);
        B_art_061 = B_artikal(61);
        B_art_062 = B_artikal(62);
        B_art_063 = B_artikal(63);
        B_art_064 = B_artikal(64);
        B_art_065 = B_artikal(65);
        B_art_066 = B_artikal(66);
        B_art_067 = B_artikal(67);
        B_art_068 = B_artikal(68);
        B_art_069 = B_artikal(69);
        B_art_070 = B_artikal(70);
        B_art_071 = B_artikal(71);
        B_art_072 = B_artikal(72);
        B_art_073 = B_artikal(73);
        B_art_074 = B_artikal(74);
        B_art_075 = B_artikal(75);
        B_art_076 = B_artikal(76);
        B_art_077 = B_artikal(77);
        B_art_078 = B_artikal(78);
        B_art_079 = B_artikal(79);
        B_art_080 = B_artikal(80);
        B_art_081 = B_artikal(81);
        B_art_082 = B_artikal(82);
        B_art_083 = B_artikal(83);
        B_art_084 = B_artikal(84);
        B_art_085 = B_artikal(85);
        B_art_086 = B_artikal(86);
        B_art_087 = B_artikal(87);
        B_art_088 = B_artikal(88);
        B_art_089 = B_artikal(89);
        B_art_090 = B_artikal(90);
        B_art_091 = B_artikal(91);
        B_art_092 = B_artikal(92);
        B_art_093 = B_artikal(93);
        B_art_094 = B_artikal(94);
        B_art_095 = B_artikal(95);
        B_art_096 = B_artikal(96);
        B_art_097 = B_artikal(97);
        B_art_098 = B_artikal(98);
        B_art_099 = B_artikal(99);
        B_art_100 = B_artikal(100);
        B_art_101 = B_artikal(101);
        B_art_102 = B_artikal(102);
        B_art_103 = B_artikal(103);
        B_art_104 = B_artikal(104);
        B_art_105 = B_artikal(105);
        B_art_106 = B_artikal(106);
        B_art_107 = B_artikal(107);
        B_art_108 = B_artikal(108);
        B_art_109 = B_artikal(109);
        B_art_110 = B_artikal(110);
        B_art_111 = B_artikal(111);
        B_art_112 = B_artikal(112);
        B_art_113 = B_artikal(113);
        B_art_114 = B_artikal(114);
        B_art_115 = B_artikal(115);
        B_art_116 = B_artikal(116);
        B_art_117 = B_artikal(117);
        B_art_118 = B_artikal(118);
        B_art_119 = B_artikal(119);
        B_art_120 = B_artikal(120);
        B_art_121 = B_artikal(121);
        B_art_122 = B_artikal(122);
        B_art_123 = B_artikal(123);
        B_art_124 = B_artikal(124);
        B_art_125 = B_artikal(125);
        B_art_126 = B_artikal(126);
        B_art_127 = B_artikal(127);
        B_art_128 = B_artikal(128);


        // Function buttons are created in every layout but only added to the panel in the
        // quick-key layout.
        BF_storno = BF_storno();
        BF_stornoS = BF_stornoS();
        BF_plus1 = BF_plus1();
        BF_plus10 = BF_plus10();
        BF_minus1 = BF_minus1();
        BF_minus10 = BF_minus10();
        BF_gotovina = BF_gotovina();
        BF_kartica = BF_kartica();
        BF_sifplac3 = BF_sifplac3();
        BF_vrplac = BF_vrplac();
        BF_storno_rac = BF_storno_rac();
        BF_prom_vrplac = BF_prom_vrplac();

        JButton wbrisi = new JButton(Fun.Convert("Bri{i"));
        wbrisi.setMnemonic(KeyEvent.VK_B);

        // BF_woper is static and attaches no listener; the listener is added below. The mnemonic
        // set here replaces the 'J' chosen inside BF_woper.
        JButton woper = BF_woper();
        woper.setMnemonic(KeyEvent.VK_R);
        // The help and last-receipt buttons come from Fun_pos; their actions are attached below.
        JButton whelp = Fun_pos.B_Pomoc();
        JButton wzadnji = Fun_pos.B_Zadnji();

        B_goto_plu = new JButton("");
        B_goto_plu.setMnemonic(KeyEvent.VK_G);
        B_goto_plu.setBackground(new java.awt.Color(w_RGB_R, w_RGB_G, w_RGB_B));
        B_goto_plu.setBorderPainted(false);       
        
        wok.setRolloverEnabled(true);
        Fun.MyDebug("-----da li je priomijenio bojuuuu------" + wok.isBackgroundSet());
        wok.setBackground( new java.awt.Color(221, 255, 242));
        // A hidden OK button still fires through doClick from obradi_funkcije.
        if (w_ok_hiden == 1) {
            wok.setVisible(false);
        }

        // Closes the open receipt. It resolves the close code in w_ostalo, inserts the closing
        // line inside a transaction through zakljuci_racun, and commits. For cash it prints and
        // ends the receipt, opening the change dialog first when a pause or a tendered amount is
        // set.
        wok.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Clears any leftover message before validating.
                poruka.setText(" ");
                Fun.MyDebug("wok-tipka=" + f1.w_zakljucak_racuna);
                Fun.MyDebug("-----wok boja------" + wok.getBackground());


                boolean b_stampa = false;
                // This listener sets w_zakljucak_racuna to true and clears it only when the close
                // fails and is rolled back. Otherwise every later OK press is ignored until other
                // code clears the flag.
                if (!f1.w_zakljucak_racuna) {
                    // Logged before validation, so refused attempts appear in the log too.
                    dodaj_log(f1.cplu_args, w_ostalo.getText().trim(), "--pritisnuta tipka OK -----" + f1.w_ostalo.getText() + "-" + w_plu_clear.getText());
                    // ctrl_rac refuses an empty receipt and corrects a w_total that disagrees with
                    // the stored lines; in both cases nothing is written.
                    if (ctrl_rac()) {
                        w_zakljucak_racuna = true;
                        // Without a voucher card, an empty code means a cash close (**1), which is
                        // printed below. With a voucher it becomes **2, which opens the payment
                        // type dialog instead.
                        if (kartica_bon == 0) {
                            if (f1.w_ostalo.getText().trim().compareTo("") == 0) {
                                f1.w_ostalo.setValue(new String("**1"));
                            }
                            if (f1.w_ostalo.getText().trim().compareTo("**1") == 0) {
                                b_stampa = true;
                            }
                        } else {
                            if (f1.w_ostalo.getText().trim().compareTo("") == 0) {
                                f1.w_ostalo.setValue(new String("**2"));
                            }
                        }
                        try {
                            con = IniXml.getConnection();
                            // Auto-commit is switched off for the close. zakljuci_gotovinu commits
                            // by itself, while the dialog path leaves its work to the commit
                            // below.
                            con.setAutoCommit(false);
                            // zakljuci_racun returns false only when the cash insert fails; for
                            // **2 it opens the dialog and returns true at once.
                            if (!zakljuci_racun(f1)) {
                                throw new Exception(" Greska  kod dodavanja vrste pla{anja (PAGE DOWN) !!");
                            } else {
                                System.out.println("------samo da komitujemmmmm--");
                                con = IniXml.getConnection();
                                // Commits whatever is still pending on the connection after
                                // zakljuci_racun.
                                con.commit();
                                // b_stampa is true only for **1, so a **2 close is not printed by
                                // this listener.
                                if (b_stampa) {
                                    System.out.println("-------odstampaj racun br--" + stampaj_brrac);
                                    odstampaj_racun(stampaj_brrac);
                                }
                                // A cash close opens the change dialog when a pause is configured
                                // or an amount was tendered with **10. The dialog gets the
                                // tendered amount and the total, and the screen is cleared after
                                // it returns.
                                if (f1.w_ostalo.getText().trim().compareTo("**1") == 0 && (w_dali_pauza == 1 || f1.w_uplaceno != 0)) {
                                    String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
                                    par[0] = p_poduzece;
                                    par[1] = p_nivo;
                                    par[2] = p_skladiste;
                                    par[3] = p_trgovina;
                                    par[4] = p_godina;
                                    par[5] = p_status;
                                    par[6] = p_operater;
                                    par[7] = f1.w_uplaceno + "";
                                    par[8] = f1.w_total.getText().trim() + "";
                                    System.out.println("-------poziv za vratiti--");

                                    Ka01p01_za_vratiti.ZaVrataitiDialog(f1, par);
                                    clear_data_all();
                                } else if (f1.w_ostalo.getText().trim().compareTo("**1") == 0) {
                                    clear_data_all();

                                }


                            }
                        } catch (Exception sqle) {
                            // Rollback path: the failure message is shown, and the closing flag is
                            // released so OK can be pressed again.
                            w_zakljucak_racuna = false;
                            try {
                                con = IniXml.getConnection();
                                con.rollback();
                                con.setAutoCommit(true);
                                System.out.println("rollback");
                                Fun.ErrDialog(null, sqle.getLocalizedMessage());
                            } catch (Exception e1) {
                            }
                            System.out.println("--------------------izlaz exeption K10p101_1");
                        }
                        // Auto-commit is restored whether the close succeeded or failed.
                        con = IniXml.getConnection();
                        try {
                            con.setAutoCommit(true);
                        } catch (Exception e1) {
                        }
                    }
                }

            }
        });

        wbrisi.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
            }
        });
        // Reprints the last issued receipt. Authorization is checked for "Zadnji_racun", and the
        // reprint is only allowed when ctrl_rac reports no open receipt.
        wzadnji.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent A) {
                String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Zadnji_racun";
                par[10] = p_operater;
                if (Autorizacija.K_Autorizacija(par)) {
                    try {
                        try {
                            par[6] = p_operater;
                            // zadnji_racun returns the counter minus one, which is the receipt
                            // issued last.
                            par[7] = zadnji_racun() + "";
                            // ctrl_rac returning false stands for no open receipt here. The
                            // message it shows is overwritten after printing.
                            if (!ctrl_rac()) {
                                // Print parameters as odstampaj_racun builds them, except par[11],
                                // which is "1" here and "0" there.
                                par[8] = "0";
                                par[9] = w_dali_talon + "";
                                par[11] = "1";
                                par[12] = "" + Get_jezik();
                                Ka01p01_10.main(par);

                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(" "));
                            } else {
                                poruka.setText("Imate otvoren račun - operacija nije dozvoljena  ! !! ");
                                Fun.MsgSound();
                            }
                            Cplu.getComponent(0).requestFocus();
                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }
                    } catch (Exception ep) {
                        ep.printStackTrace();

                    }
                } else {
                    Fun.ErrDialog(null, "Niste autorizirani!");
                }
               
            }
        });

        // Opens the PDF help file through Fun.run; errors are printed only.
        whelp.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent A) {
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Exits the application, but only when no receipt is open; with an open receipt it asks
        // for the close first.
        B_izlaz = Fun_pos.B_Izlaz();
        B_izlaz.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                String[] wparm_op = {"", "", "", "", "", "", "", ""};
                poruka.setText(" ");
                try {
                    if (!ctrl_rac()) {
                        try {
                            con.close();
                        } catch (Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                        }
                        // System.exit ends the JVM, so nothing after this line runs.
                        System.exit(0);
                    } else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("A da prvo zaključimo račun ?? "));
                        Fun.ErrSound();
                        Cplu.getComponent(0).requestFocus();
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();

                }
            }
        });

        // Changes the operator. This is refused while a receipt is open. Otherwise it reloads the
        // action flag, hides the menu frame, clears the screen and starts Kasa.main with
        // "promjena_operatera" in par[10].
        woper.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent A) {
                try {
                    String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    par[6] = p_operater;
                    par[10] = "promjena_operatera";
                    System.out.println("Prije promjene op - 001");
                    if (!ctrl_rac()) {
                        f_internet_down = 0;
                        con = IniXml.getConnection();
                        // Re-reads check 26, so actions that were switched off after a
                        // master-connection failure can come back on.
                        w_dali_akcija = Fun.GetChk(con, p_poduzece, "Ka01p01_1", 26);

                        try {
                            // The menu frame is hidden first and disposed only after Kasa.main
                            // returns normally. On an exception this frame is shown again instead.
                            f1_c1.setVisible(false);
                            System.out.println("Prije promjene op");
                            clear_data_all();
                            Kasa.main(par);
                            f1_c1.dispose();
                            System.out.println("poslije promjene op");
                        } catch (Exception ep) {
                            ep.printStackTrace();
                            f1.setVisible(true);
                        }

                    } else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("A da prvo zaključimo račun ?? "));
                        Fun.ErrSound();
                        Cplu.getComponent(0).requestFocus();
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();

                }
            }
        });

        // Returns focus to article entry; with spoken messages enabled it also shows a prompt.
        B_goto_plu.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent A) {
                Fun.MyDebug("Go to plu");
                Cplu.getComponent(0).requestFocus();
                if (w_dali_govori == 1){
                    poruka.setText("Unesi artikal");
                }
            }
        });        
        
        // Message panel colors: a pale background with orange text, which replaces the green set
        // on poruka earlier.
        int w_poruka_RGB_R = 221;
        int w_poruka_RGB_G = 255;
        int w_poruka_RGB_B = 242;

        int w_poruka1_RGB_R = 255;
        int w_poruka1_RGB_G = 89;
        int w_poruka1_RGB_B = 8;

        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(new java.awt.Color(w_poruka1_RGB_R, w_poruka1_RGB_G, w_poruka1_RGB_B));
        por.setBackground(new java.awt.Color(w_poruka_RGB_R, w_poruka_RGB_G, w_poruka_RGB_B));

        // Layout rules for XmFormLayout, one string per edge, in the form
        // "name.edge=other.edge+offset". The names must match those passed to textControlsPane.add
        // below. There are three variants: the full layout, the quick-key layout, and the 800
        // layout, which replaces either of them.
        Vector<String> v_ekran = new Vector<String>();
        if (w_brze_tipke == 0) {

            v_ekran.add("l_plu.top=form.top+30");
            v_ekran.add("l_plu.left=form.left+40");
            v_ekran.add("l_komada.top=l_plu.top");
            v_ekran.add("l_komada.left=form.left+410");
            v_ekran.add("l_cijena.top=l_plu.top");
            v_ekran.add("l_cijena.left=form.left+550");
            v_ekran.add("l_popust.top=l_plu.top");
            v_ekran.add("l_popust.left=form.left+685");
            v_ekran.add("l_iznos.top=l_plu.top");
            v_ekran.add("l_iznos.left=form.left+840");
            // Cplu stretches from the left margin to 30 pixels before the quantity field.
            v_ekran.add("Cplu.top=l_plu.bottom+15");
            v_ekran.add("Cplu.left=form.left+40");
            v_ekran.add("Cplu.right=w_komada.left-30");
            v_ekran.add("w_komada.top=Cplu.top");
            v_ekran.add("w_komada.left=form.left+410");
            v_ekran.add("w_cijena.top=w_komada.top");
            v_ekran.add("w_cijena.left=form.left+550");
            v_ekran.add("w_popust.top=w_komada.top");
            v_ekran.add("w_popust.left=form.left+685");
            v_ekran.add("w_iznos.top=w_komada.top");
            v_ekran.add("w_iznos.left=form.left+840");
            // The table fills the space between the entry row and a point 100 pixels above the
            // message line.
            v_ekran.add("jsp.top=w_komada.bottom+20");
            v_ekran.add("jsp.left=form.left+40");
            v_ekran.add("jsp.right=form.right-34");
            v_ekran.add("jsp.bottom=por.top-100");
            v_ekran.add("l_oper.top=jsp.bottom");
            v_ekran.add("l_oper.left=form.left+40");
            v_ekran.add("w_oper.top=jsp.bottom");
            v_ekran.add("w_oper.left=form.left+200");
            v_ekran.add("l_brrac.top=w_oper.bottom+5");
            v_ekran.add("l_brrac.left=form.left+40");
            v_ekran.add("w_brrac.top=l_brrac.top");
            v_ekran.add("w_brrac.left=form.left+200");
            v_ekran.add("l_total.top=jsp.bottom");
            v_ekran.add("l_total.left=form.left+400");
            v_ekran.add("w_total.top=l_total.top");
            v_ekran.add("w_total.right=jsp.right");
            v_ekran.add("l_totalz.top=l_total.bottom+5");
            v_ekran.add("l_totalz.left=form.left+400");
            v_ekran.add("w_totalz.top=l_totalz.top");
            v_ekran.add("w_totalz.right=jsp.right");

            // The message line sits 20 pixels above the OK button and ends 10 pixels before the
            // total label.
            v_ekran.add("por.bottom=wok.top-20");
            v_ekran.add("por.left=jsp.left");
            v_ekran.add("por.right=l_total.left-10");

            // Bottom row of buttons, 8 pixels above the frame edge.
            v_ekran.add("woper.bottom=form.bottom-8");
            v_ekran.add("woper.left=form.left+30");

            v_ekran.add("wok.bottom=form.bottom-8");
            v_ekran.add("wok.left=form.left+240");
            v_ekran.add("wzadnji.bottom=wok.bottom");
            v_ekran.add("wzadnji.top=wok.top");
            v_ekran.add("wzadnji.left=wok.right+10");

            v_ekran.add("whelp.bottom=wzadnji.bottom");
            v_ekran.add("whelp.top=wzadnji.top");
            v_ekran.add("whelp.left=wzadnji.right+10");

            v_ekran.add("B_izlaz.right=form.right-8");
            v_ekran.add("B_izlaz.bottom=form.bottom-8");

            // B_goto_plu is placed with its right edge 20 pixels beyond the right edge of the
            // form.
            v_ekran.add("B_goto_plu.right=form.right+20");
            v_ekran.add("B_goto_plu.bottom=form.bottom-8");
            
        }

        // Quick-key layout: a 620-pixel table on the left, the key grid to its right, and the
        // function buttons under the exit button.
        if (w_brze_tipke == 1) {

            v_ekran.add("l_plu.top=form.top+15");
            v_ekran.add("l_plu.left=form.left+40");
            
            // Language buttons are placed only for w_sport.
            if(w_sport==1){
                v_ekran.add("w_jezik1.bottom=l_plu.bottom");
                v_ekran.add("w_jezik1.left=l_plu.right+20");
                v_ekran.add("w_jezik2.bottom=w_jezik1.bottom");
                v_ekran.add("w_jezik2.left=w_jezik1.right+10");
                v_ekran.add("w_jezik3.bottom=w_jezik1.bottom");
                v_ekran.add("w_jezik3.left=w_jezik2.right+10");
                v_ekran.add("w_jezik4.bottom=w_jezik1.bottom");
                v_ekran.add("w_jezik4.left=w_jezik3.right+10");
            }
            
            v_ekran.add("l_komada.top=l_plu.top");
            v_ekran.add("l_komada.left=form.left+320");
            v_ekran.add("l_cijena.top=l_plu.top");
            v_ekran.add("l_cijena.left=form.left+400");
            v_ekran.add("l_popust.top=l_plu.top");
            v_ekran.add("l_popust.left=form.left+480");
            v_ekran.add("l_iznos.top=l_plu.top");
            v_ekran.add("l_iznos.left=form.left+580");
            v_ekran.add("Cplu.top=l_plu.bottom+15");
            v_ekran.add("Cplu.left=form.left+40");
            v_ekran.add("Cplu.right=w_komada.left-30");
            v_ekran.add("w_komada.top=Cplu.top");
            v_ekran.add("w_komada.left=l_komada.left");
            v_ekran.add("w_cijena.top=w_komada.top");
            v_ekran.add("w_cijena.left=l_cijena.left");
            v_ekran.add("w_popust.top=w_komada.top");
            v_ekran.add("w_popust.left=l_popust.left");
            v_ekran.add("w_iznos.top=w_komada.top");
            v_ekran.add("w_iznos.left=l_iznos.left");
            v_ekran.add("jsp.top=w_komada.bottom+20");
            v_ekran.add("jsp.left=form.left+40");
            v_ekran.add("jsp.right=jsp.left+620");
            
            v_ekran.add("jsp.bottom=por.top-50");
            v_ekran.add("jsp.top=w_komada.bottom+20");
            v_ekran.add("jsp.left=form.left+40");
            v_ekran.add("jsp.right=jsp.left+620");
            v_ekran.add("jsp.bottom=por.top-50");
            v_ekran.add("l_oper.top=jsp.bottom");
            v_ekran.add("l_oper.left=form.left+40");
            v_ekran.add("w_oper.top=jsp.bottom");
            v_ekran.add("w_oper.left=form.left+200");
            v_ekran.add("l_brrac.top=w_oper.bottom+5");
            v_ekran.add("l_brrac.left=form.left+40");
            v_ekran.add("w_brrac.top=l_brrac.top");
            v_ekran.add("w_brrac.left=form.left+200");
            v_ekran.add("l_total.top=jsp.bottom");
            v_ekran.add("l_total.left=form.left+400");
            v_ekran.add("w_total.top=l_total.top");
            v_ekran.add("w_total.right=jsp.right");
            v_ekran.add("l_totalz.top=l_total.bottom+5");
            v_ekran.add("l_totalz.left=form.left+400");
            v_ekran.add("w_totalz.top=l_totalz.top");
            v_ekran.add("w_totalz.right=jsp.right");

            v_ekran.add("por.bottom=wok.top-20");
            v_ekran.add("por.left=jsp.left");
            v_ekran.add("por.right=l_total.left-10");


            // The button row sits 150 pixels above the bottom to leave room for the function rows
            // below it.
            v_ekran.add("B_izlaz.left=form.left+10");
            v_ekran.add("B_izlaz.bottom=form.bottom-150");
            v_ekran.add("woper.bottom=wok.bottom");
            v_ekran.add("woper.left=B_izlaz.right+10");

            v_ekran.add("wok.bottom=B_izlaz.bottom");
            v_ekran.add("wok.left=woper.right+10");
            v_ekran.add("wzadnji.bottom=wok.bottom");
            v_ekran.add("wzadnji.top=wok.top");
            v_ekran.add("wzadnji.left=wok.right+10");

            // BF_kartica is placed to the right of BF_minus1, so its position depends on the
            // function rows below.
            v_ekran.add("BF_kartica.bottom=wzadnji.bottom");
            v_ekran.add("BF_kartica.top=wzadnji.top");
            v_ekran.add("BF_kartica.left=BF_minus1.right+20");

            v_ekran.add("whelp.bottom=wzadnji.bottom");
            v_ekran.add("whelp.top=wzadnji.top");
            v_ekran.add("whelp.left=wzadnji.right+10");

            v_ekran.add("B_goto_plu.right=form.right+20");
            v_ekran.add("B_goto_plu.bottom=form.bottom-8");

            // With exactly twenty keys, they form two columns of ten rows next to the table, 15
            // pixels apart.
            if (broj_brzih_tipaka == 20) {
                v_ekran.add("B_art_001.top=form.top+5");
                v_ekran.add("B_art_001.left=jsp.right+15");
                v_ekran.add("B_art_002.top=B_art_001.top");
                v_ekran.add("B_art_002.left=B_art_001.right+15");
                v_ekran.add("B_art_003.top=B_art_001.bottom+5");
                v_ekran.add("B_art_003.left=jsp.right+15");
                v_ekran.add("B_art_004.top=B_art_003.top");
                v_ekran.add("B_art_004.left=B_art_003.right+15");
                v_ekran.add("B_art_005.top=B_art_003.bottom+5");
                v_ekran.add("B_art_005.left=jsp.right+15");
                v_ekran.add("B_art_006.top=B_art_005.top");
                v_ekran.add("B_art_006.left=B_art_005.right+15");
                v_ekran.add("B_art_007.top=B_art_005.bottom+5");
                v_ekran.add("B_art_007.left=jsp.right+15");
                v_ekran.add("B_art_008.top=B_art_007.top");
                v_ekran.add("B_art_008.left=B_art_007.right+15");
                v_ekran.add("B_art_009.top=B_art_007.bottom+5");
                v_ekran.add("B_art_009.left=jsp.right+15");
                v_ekran.add("B_art_010.top=B_art_009.top");
                v_ekran.add("B_art_010.left=B_art_009.right+15");
                v_ekran.add("B_art_011.top=B_art_009.bottom+5");
                v_ekran.add("B_art_011.left=jsp.right+15");
                v_ekran.add("B_art_012.top=B_art_011.top");
                v_ekran.add("B_art_012.left=B_art_011.right+15");
                v_ekran.add("B_art_013.top=B_art_011.bottom+5");
                v_ekran.add("B_art_013.left=jsp.right+15");
                v_ekran.add("B_art_014.top=B_art_013.top");
                v_ekran.add("B_art_014.left=B_art_013.right+15");
                v_ekran.add("B_art_015.top=B_art_013.bottom+5");
                v_ekran.add("B_art_015.left=jsp.right+15");
                v_ekran.add("B_art_016.top=B_art_015.top");
                v_ekran.add("B_art_016.left=B_art_015.right+15");
                v_ekran.add("B_art_017.top=B_art_015.bottom+5");
                v_ekran.add("B_art_017.left=jsp.right+15");
                v_ekran.add("B_art_018.top=B_art_017.top");
                v_ekran.add("B_art_018.left=B_art_017.right+15");
                v_ekran.add("B_art_019.top=B_art_017.bottom+5");
                v_ekran.add("B_art_019.left=jsp.right+15");
                v_ekran.add("B_art_020.top=B_art_019.top");
                v_ekran.add("B_art_020.left=B_art_019.right+15");
            }
            // With more than 20 keys, they form ten rows of four, 8 pixels apart, starting right
            // of the table. Keys 1-4 make row one, 5-8 row two, and so on up to 37-40.
            if (broj_brzih_tipaka > 20) {

                v_ekran.add("B_art_001.top=form.top+5");
                v_ekran.add("B_art_001.left=jsp.right+8");

                v_ekran.add("B_art_002.top=B_art_001.top");
                v_ekran.add("B_art_002.left=B_art_001.right+8");

                v_ekran.add("B_art_003.top=B_art_002.top");
                v_ekran.add("B_art_003.left=B_art_002.right+8");

                v_ekran.add("B_art_004.top=B_art_003.top");
                v_ekran.add("B_art_004.left=B_art_003.right+8");

                v_ekran.add("B_art_005.top=B_art_001.bottom+5");
                v_ekran.add("B_art_005.left=jsp.right+8");

                v_ekran.add("B_art_006.top=B_art_005.top");
                v_ekran.add("B_art_006.left=B_art_005.right+8");

                v_ekran.add("B_art_007.top=B_art_006.top");
                v_ekran.add("B_art_007.left=B_art_006.right+8");

                v_ekran.add("B_art_008.top=B_art_007.top");
                v_ekran.add("B_art_008.left=B_art_007.right+8");

                v_ekran.add("B_art_009.top=B_art_005.bottom+5");
                v_ekran.add("B_art_009.left=jsp.right+8");

                v_ekran.add("B_art_010.top=B_art_009.top");
                v_ekran.add("B_art_010.left=B_art_009.right+8");

                v_ekran.add("B_art_011.top=B_art_010.top");
                v_ekran.add("B_art_011.left=B_art_010.right+8");

                v_ekran.add("B_art_012.top=B_art_011.top");
                v_ekran.add("B_art_012.left=B_art_011.right+8");

                v_ekran.add("B_art_013.top=B_art_009.bottom+5");
                v_ekran.add("B_art_013.left=jsp.right+8");

                v_ekran.add("B_art_014.top=B_art_013.top");
                v_ekran.add("B_art_014.left=B_art_013.right+8");

                v_ekran.add("B_art_015.top=B_art_014.top");
                v_ekran.add("B_art_015.left=B_art_014.right+8");

                v_ekran.add("B_art_016.top=B_art_015.top");
                v_ekran.add("B_art_016.left=B_art_015.right+8");

                v_ekran.add("B_art_017.top=B_art_013.bottom+5");
                v_ekran.add("B_art_017.left=jsp.right+8");

                v_ekran.add("B_art_018.top=B_art_017.top");
                v_ekran.add("B_art_018.left=B_art_017.right+8");

                v_ekran.add("B_art_019.top=B_art_018.top");
                v_ekran.add("B_art_019.left=B_art_018.right+8");

                v_ekran.add("B_art_020.top=B_art_019.top");
                v_ekran.add("B_art_020.left=B_art_019.right+8");

                v_ekran.add("B_art_021.top=B_art_017.bottom+5");
                v_ekran.add("B_art_021.left=jsp.right+8");

                v_ekran.add("B_art_022.top=B_art_021.top");
                v_ekran.add("B_art_022.left=B_art_021.right+8");

                v_ekran.add("B_art_023.top=B_art_022.top");
                v_ekran.add("B_art_023.left=B_art_022.right+8");

                v_ekran.add("B_art_024.top=B_art_023.top");
                v_ekran.add("B_art_024.left=B_art_023.right+8");

                v_ekran.add("B_art_025.top=B_art_021.bottom+5");
                v_ekran.add("B_art_025.left=jsp.right+8");

                v_ekran.add("B_art_026.top=B_art_025.top");
                v_ekran.add("B_art_026.left=B_art_025.right+8");

                v_ekran.add("B_art_027.top=B_art_026.top");
                v_ekran.add("B_art_027.left=B_art_026.right+8");

                v_ekran.add("B_art_028.top=B_art_027.top");
                v_ekran.add("B_art_028.left=B_art_027.right+8");

                v_ekran.add("B_art_029.top=B_art_025.bottom+5");
                v_ekran.add("B_art_029.left=jsp.right+8");

                v_ekran.add("B_art_030.top=B_art_029.top");
                v_ekran.add("B_art_030.left=B_art_029.right+8");

                v_ekran.add("B_art_031.top=B_art_030.top");
                v_ekran.add("B_art_031.left=B_art_030.right+8");

                v_ekran.add("B_art_032.top=B_art_031.top");
                v_ekran.add("B_art_032.left=B_art_031.right+8");

                v_ekran.add("B_art_033.top=B_art_029.bottom+5");
                v_ekran.add("B_art_033.left=jsp.right+8");

                v_ekran.add("B_art_034.top=B_art_033.top");
                v_ekran.add("B_art_034.left=B_art_033.right+8");

                v_ekran.add("B_art_035.top=B_art_034.top");
                v_ekran.add("B_art_035.left=B_art_034.right+8");

                v_ekran.add("B_art_036.top=B_art_035.top");
                v_ekran.add("B_art_036.left=B_art_035.right+8");

                v_ekran.add("B_art_037.top=B_art_033.bottom+5");
                v_ekran.add("B_art_037.left=jsp.right+8");

                v_ekran.add("B_art_038.top=B_art_037.top");
                v_ekran.add("B_art_038.left=B_art_037.right+8");

                v_ekran.add("B_art_039.top=B_art_038.top");
                v_ekran.add("B_art_039.left=B_art_038.right+8");

                v_ekran.add("B_art_040.top=B_art_039.top");
                v_ekran.add("B_art_040.left=B_art_039.right+8");

            }
            // With more than 40 keys, keys 41-80 add four more to each row, to the right of keys
            // 4, 8, ..., 40. Keys 81-128 form six rows of eight under row ten.
            if (broj_brzih_tipaka > 40) {
                v_ekran.add("B_art_041.top=B_art_004.top");
                v_ekran.add("B_art_041.left=B_art_004.right+8");

                v_ekran.add("B_art_042.top=B_art_041.top");
                v_ekran.add("B_art_042.left=B_art_041.right+8");

                v_ekran.add("B_art_043.top=B_art_042.top");
                v_ekran.add("B_art_043.left=B_art_042.right+8");

                v_ekran.add("B_art_044.top=B_art_043.top");
                v_ekran.add("B_art_044.left=B_art_043.right+8");

                v_ekran.add("B_art_045.top=B_art_008.top");
                v_ekran.add("B_art_045.left=B_art_008.right+8");

                v_ekran.add("B_art_046.top=B_art_045.top");
                v_ekran.add("B_art_046.left=B_art_045.right+8");

                v_ekran.add("B_art_047.top=B_art_046.top");
                v_ekran.add("B_art_047.left=B_art_046.right+8");

                v_ekran.add("B_art_048.top=B_art_047.top");
                v_ekran.add("B_art_048.left=B_art_047.right+8");

                v_ekran.add("B_art_049.top=B_art_012.top");
                v_ekran.add("B_art_049.left=B_art_012.right+8");

                v_ekran.add("B_art_050.top=B_art_049.top");
                v_ekran.add("B_art_050.left=B_art_049.right+8");

                v_ekran.add("B_art_051.top=B_art_050.top");
                v_ekran.add("B_art_051.left=B_art_050.right+8");

                v_ekran.add("B_art_052.top=B_art_051.top");
                v_ekran.add("B_art_052.left=B_art_051.right+8");

                v_ekran.add("B_art_053.top=B_art_016.top");
                v_ekran.add("B_art_053.left=B_art_016.right+8");

                v_ekran.add("B_art_054.top=B_art_053.top");
                v_ekran.add("B_art_054.left=B_art_053.right+8");

                v_ekran.add("B_art_055.top=B_art_054.top");
                v_ekran.add("B_art_055.left=B_art_054.right+8");

                v_ekran.add("B_art_056.top=B_art_055.top");
                v_ekran.add("B_art_056.left=B_art_055.right+8");

                v_ekran.add("B_art_057.top=B_art_020.top");
                v_ekran.add("B_art_057.left=B_art_020.right+8");

                v_ekran.add("B_art_058.top=B_art_057.top");
                v_ekran.add("B_art_058.left=B_art_057.right+8");

                v_ekran.add("B_art_059.top=B_art_058.top");
                v_ekran.add("B_art_059.left=B_art_058.right+8");

                v_ekran.add("B_art_060.top=B_art_059.top");
                v_ekran.add("B_art_060.left=B_art_059.right+8");

                v_ekran.add("B_art_061.top=B_art_024.top");
                v_ekran.add("B_art_061.left=B_art_024.right+8");

                v_ekran.add("B_art_062.top=B_art_061.top");
                v_ekran.add("B_art_062.left=B_art_061.right+8");

                v_ekran.add("B_art_063.top=B_art_062.top");
                v_ekran.add("B_art_063.left=B_art_062.right+8");

                v_ekran.add("B_art_064.top=B_art_063.top");
                v_ekran.add("B_art_064.left=B_art_063.right+8");

                v_ekran.add("B_art_065.top=B_art_028.top");
                v_ekran.add("B_art_065.left=B_art_028.right+8");

                v_ekran.add("B_art_066.top=B_art_065.top");
                v_ekran.add("B_art_066.left=B_art_065.right+8");

                v_ekran.add("B_art_067.top=B_art_066.top");
                v_ekran.add("B_art_067.left=B_art_066.right+8");

                v_ekran.add("B_art_068.top=B_art_067.top");
                v_ekran.add("B_art_068.left=B_art_067.right+8");

                v_ekran.add("B_art_069.top=B_art_032.top");
                v_ekran.add("B_art_069.left=B_art_032.right+8");

                v_ekran.add("B_art_070.top=B_art_069.top");
                v_ekran.add("B_art_070.left=B_art_069.right+8");

                v_ekran.add("B_art_071.top=B_art_070.top");
                v_ekran.add("B_art_071.left=B_art_070.right+8");

                v_ekran.add("B_art_072.top=B_art_071.top");
                v_ekran.add("B_art_072.left=B_art_071.right+8");

                v_ekran.add("B_art_073.top=B_art_036.top");
                v_ekran.add("B_art_073.left=B_art_036.right+8");

                v_ekran.add("B_art_074.top=B_art_073.top");
                v_ekran.add("B_art_074.left=B_art_073.right+8");

                v_ekran.add("B_art_075.top=B_art_074.top");
                v_ekran.add("B_art_075.left=B_art_074.right+8");

                v_ekran.add("B_art_076.top=B_art_075.top");
                v_ekran.add("B_art_076.left=B_art_075.right+8");

                v_ekran.add("B_art_077.top=B_art_040.top");
                v_ekran.add("B_art_077.left=B_art_040.right+8");

                v_ekran.add("B_art_078.top=B_art_077.top");
                v_ekran.add("B_art_078.left=B_art_077.right+8");

                v_ekran.add("B_art_079.top=B_art_078.top");
                v_ekran.add("B_art_079.left=B_art_078.right+8");

                v_ekran.add("B_art_080.top=B_art_079.top");
                v_ekran.add("B_art_080.left=B_art_079.right+8");

                // Row eleven starts under key 37, and each following row starts under the first
                // key of the row above.
                v_ekran.add("B_art_081.top=B_art_037.bottom+5");
                v_ekran.add("B_art_081.left=B_art_037.left");

                v_ekran.add("B_art_082.top=B_art_081.top");
                v_ekran.add("B_art_082.left=B_art_081.right+8");

                v_ekran.add("B_art_083.top=B_art_082.top");
                v_ekran.add("B_art_083.left=B_art_082.right+8");

                v_ekran.add("B_art_084.top=B_art_083.top");
                v_ekran.add("B_art_084.left=B_art_083.right+8");

                v_ekran.add("B_art_085.top=B_art_084.top");
                v_ekran.add("B_art_085.left=B_art_084.right+8");

                v_ekran.add("B_art_086.top=B_art_085.top");
                v_ekran.add("B_art_086.left=B_art_085.right+8");

                v_ekran.add("B_art_087.top=B_art_086.top");
                v_ekran.add("B_art_087.left=B_art_086.right+8");

                v_ekran.add("B_art_088.top=B_art_087.top");
                v_ekran.add("B_art_088.left=B_art_087.right+8");

                v_ekran.add("B_art_089.top=B_art_081.bottom+5");
                v_ekran.add("B_art_089.left=B_art_081.left");

                v_ekran.add("B_art_090.top=B_art_089.top");
                v_ekran.add("B_art_090.left=B_art_089.right+8");

                v_ekran.add("B_art_091.top=B_art_090.top");
                v_ekran.add("B_art_091.left=B_art_090.right+8");

                v_ekran.add("B_art_092.top=B_art_091.top");
                v_ekran.add("B_art_092.left=B_art_091.right+8");

                v_ekran.add("B_art_093.top=B_art_092.top");
                v_ekran.add("B_art_093.left=B_art_092.right+8");

                v_ekran.add("B_art_094.top=B_art_093.top");
                v_ekran.add("B_art_094.left=B_art_093.right+8");

                v_ekran.add("B_art_095.top=B_art_094.top");
                v_ekran.add("B_art_095.left=B_art_094.right+8");

                v_ekran.add("B_art_096.top=B_art_095.top");
                v_ekran.add("B_art_096.left=B_art_095.right+8");

                v_ekran.add("B_art_097.top=B_art_089.bottom+5");
                v_ekran.add("B_art_097.left=B_art_089.left");

                v_ekran.add("B_art_098.top=B_art_097.top");
                v_ekran.add("B_art_098.left=B_art_097.right+8");

                v_ekran.add("B_art_099.top=B_art_098.top");
                v_ekran.add("B_art_099.left=B_art_098.right+8");

                v_ekran.add("B_art_100.top=B_art_099.top");
                v_ekran.add("B_art_100.left=B_art_099.right+8");

                v_ekran.add("B_art_101.top=B_art_100.top");
                v_ekran.add("B_art_101.left=B_art_100.right+8");

                v_ekran.add("B_art_102.top=B_art_101.top");
                v_ekran.add("B_art_102.left=B_art_101.right+8");

                v_ekran.add("B_art_103.top=B_art_102.top");
                v_ekran.add("B_art_103.left=B_art_102.right+8");

                v_ekran.add("B_art_104.top=B_art_103.top");
                v_ekran.add("B_art_104.left=B_art_103.right+8");

                v_ekran.add("B_art_105.top=B_art_097.bottom+5");
                v_ekran.add("B_art_105.left=B_art_097.left");

                v_ekran.add("B_art_106.top=B_art_105.top");
                v_ekran.add("B_art_106.left=B_art_105.right+8");

                v_ekran.add("B_art_107.top=B_art_106.top");
                v_ekran.add("B_art_107.left=B_art_106.right+8");

                v_ekran.add("B_art_108.top=B_art_107.top");
                v_ekran.add("B_art_108.left=B_art_107.right+8");

                v_ekran.add("B_art_109.top=B_art_108.top");
                v_ekran.add("B_art_109.left=B_art_108.right+8");

                v_ekran.add("B_art_110.top=B_art_109.top");
                v_ekran.add("B_art_110.left=B_art_109.right+8");

                v_ekran.add("B_art_111.top=B_art_110.top");
                v_ekran.add("B_art_111.left=B_art_110.right+8");

                v_ekran.add("B_art_112.top=B_art_111.top");
                v_ekran.add("B_art_112.left=B_art_111.right+8");

                v_ekran.add("B_art_113.top=B_art_105.bottom+5");
                v_ekran.add("B_art_113.left=B_art_105.left");

                v_ekran.add("B_art_114.top=B_art_113.top");
                v_ekran.add("B_art_114.left=B_art_113.right+8");

                v_ekran.add("B_art_115.top=B_art_114.top");
                v_ekran.add("B_art_115.left=B_art_114.right+8");

                v_ekran.add("B_art_116.top=B_art_115.top");
                v_ekran.add("B_art_116.left=B_art_115.right+8");

                v_ekran.add("B_art_117.top=B_art_116.top");
                v_ekran.add("B_art_117.left=B_art_116.right+8");

                v_ekran.add("B_art_118.top=B_art_117.top");
                v_ekran.add("B_art_118.left=B_art_117.right+8");

                v_ekran.add("B_art_119.top=B_art_118.top");
                v_ekran.add("B_art_119.left=B_art_118.right+8");

                v_ekran.add("B_art_120.top=B_art_119.top");
                v_ekran.add("B_art_120.left=B_art_119.right+8");

                v_ekran.add("B_art_121.top=B_art_113.bottom+5");
                v_ekran.add("B_art_121.left=B_art_113.left");

                v_ekran.add("B_art_122.top=B_art_121.top");
                v_ekran.add("B_art_122.left=B_art_121.right+8");

                v_ekran.add("B_art_123.top=B_art_122.top");
                v_ekran.add("B_art_123.left=B_art_122.right+8");

                v_ekran.add("B_art_124.top=B_art_123.top");
                v_ekran.add("B_art_124.left=B_art_123.right+8");

                v_ekran.add("B_art_125.top=B_art_124.top");
                v_ekran.add("B_art_125.left=B_art_124.right+8");

                v_ekran.add("B_art_126.top=B_art_125.top");
                v_ekran.add("B_art_126.left=B_art_125.right+8");

                v_ekran.add("B_art_127.top=B_art_126.top");
                v_ekran.add("B_art_127.left=B_art_126.right+8");

                v_ekran.add("B_art_128.top=B_art_127.top");
                v_ekran.add("B_art_128.left=B_art_127.right+8");

            }

            // Function buttons in rows under the exit button: void receipt, void last line, plus
            // and minus steps, cash and payment type.
            v_ekran.add("BF_storno_rac.top=B_izlaz.bottom+10");
            v_ekran.add("BF_storno_rac.left=B_izlaz.left");
            v_ekran.add("BF_prom_vrplac.top=BF_storno_rac.bottom+5");
            v_ekran.add("BF_prom_vrplac.left=BF_storno_rac.left");
            v_ekran.add("BF_storno.top=BF_storno_rac.top");
            v_ekran.add("BF_storno.left=BF_storno_rac.right+20");
            // BF_sifplac3 shares its position with BF_prom_vrplac, which is created hidden.
            v_ekran.add("BF_sifplac3.top=BF_storno_rac.bottom+5");
            v_ekran.add("BF_sifplac3.left=BF_storno_rac.left");
            v_ekran.add("BF_stornoS.top=BF_prom_vrplac.top");
            v_ekran.add("BF_stornoS.left=BF_prom_vrplac.right+20");
            v_ekran.add("BF_plus1.top=BF_storno.top");
            v_ekran.add("BF_plus1.left=BF_storno.right+20");
            v_ekran.add("BF_minus1.top=BF_plus1.top");
            v_ekran.add("BF_minus1.left=BF_plus1.right+20");
            v_ekran.add("BF_plus10.top=BF_plus1.bottom+5");
            v_ekran.add("BF_plus10.left=BF_plus1.left");
            v_ekran.add("BF_minus10.top=BF_plus10.top");
            v_ekran.add("BF_minus10.left=BF_plus10.right+20");
            v_ekran.add("BF_gotovina.top=BF_plus1.top");
            v_ekran.add("BF_gotovina.left=BF_minus1.right+20");
            v_ekran.add("BF_vrplac.top=BF_plus10.top");
            v_ekran.add("BF_vrplac.left=BF_gotovina.left");

        }
        // 800x600 mode discards every rule above and uses a compact layout that places no quick
        // keys, function buttons or language buttons.
        if (w_dali_800 == 1) {
            Fun.MyDebug("  ektan 800 x 600 ====================");
            v_ekran = new Vector<String>();
            v_ekran.add("l_plu.top=form.top+15");
            v_ekran.add("l_plu.left=form.left+40");
            v_ekran.add("l_komada.top=l_plu.top");
            v_ekran.add("l_komada.left=form.left+320");

            v_ekran.add("l_cijena.top=l_plu.top");
            v_ekran.add("l_cijena.left=form.left+400");
            v_ekran.add("l_popust.top=l_plu.top");
            v_ekran.add("l_popust.left=form.left+480");
            v_ekran.add("l_iznos.top=l_plu.top");
            v_ekran.add("l_iznos.left=form.left+580");
            v_ekran.add("Cplu.top=l_plu.bottom+15");
            v_ekran.add("Cplu.left=form.left+40");
            v_ekran.add("Cplu.right=w_komada.left-30");
            v_ekran.add("w_komada.top=Cplu.top");
            v_ekran.add("w_komada.left=l_komada.left");

            v_ekran.add("w_cijena.top=w_komada.top");
            v_ekran.add("w_cijena.left=l_cijena.left");
            v_ekran.add("w_popust.top=w_komada.top");
            v_ekran.add("w_popust.left=l_popust.left");
            v_ekran.add("w_iznos.top=w_komada.top");
            v_ekran.add("w_iznos.left=l_iznos.left");
            v_ekran.add("jsp.top=w_komada.bottom+20");
            v_ekran.add("jsp.left=form.left+10");
            v_ekran.add("jsp.right=form.right-10");
            v_ekran.add("jsp.bottom=por.top-50");
            v_ekran.add("l_oper.top=jsp.bottom");
            v_ekran.add("l_oper.left=form.left+40");
            v_ekran.add("w_oper.top=jsp.bottom");
            v_ekran.add("w_oper.left=form.left+200");
            v_ekran.add("l_brrac.top=w_oper.bottom+5");
            v_ekran.add("l_brrac.left=form.left+40");
            v_ekran.add("w_brrac.top=l_brrac.top");
            v_ekran.add("w_brrac.left=form.left+200");
            v_ekran.add("l_total.top=jsp.bottom");
            v_ekran.add("l_total.left=form.left+400");
            v_ekran.add("w_total.top=l_total.top");
            v_ekran.add("w_total.right=jsp.right");
            v_ekran.add("l_totalz.top=l_total.bottom+5");
            v_ekran.add("l_totalz.left=form.left+400");
            v_ekran.add("w_totalz.top=l_totalz.top");
            v_ekran.add("w_totalz.right=jsp.right");
            v_ekran.add("por.bottom=wok.top-20");
            v_ekran.add("por.left=jsp.left");
            v_ekran.add("por.right=l_total.left-10");

            v_ekran.add("B_izlaz.left=form.left+10");
            v_ekran.add("B_izlaz.bottom=form.bottom-10");

            v_ekran.add("B_izlaz.left=form.left+10");
            v_ekran.add("B_izlaz.bottom=form.bottom-10");
            v_ekran.add("woper.bottom=wok.bottom");
            v_ekran.add("woper.left=B_izlaz.right+10");
            v_ekran.add("wok.bottom=B_izlaz.bottom");
            v_ekran.add("wok.left=woper.right+10");
            v_ekran.add("wzadnji.bottom=wok.bottom");
            v_ekran.add("wzadnji.top=wok.top");
            v_ekran.add("wzadnji.left=wok.right+10");

            v_ekran.add("whelp.bottom=wzadnji.bottom");
            v_ekran.add("whelp.top=wzadnji.top");
            v_ekran.add("whelp.left=wzadnji.right+10");
        }

        // XmFormLayout takes a plain String array, so the vector is copied in order.
        String[] constraints = new String[v_ekran.size()];
        int i = 0;
        for (i = 0; i < v_ekran.size(); i++) {
            constraints[i] = v_ekran.get(i);
        }


        // Layout debug output is switched on.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(true);
        textControlsPane.setLayout(mfm);



        // Component names here are the ones the rules above refer to.
        textControlsPane.add("l_plu", l_plu);
        textControlsPane.add("l_komada", l_komada);
        textControlsPane.add("l_cijena", l_cijena);
        textControlsPane.add("l_popust", l_popust);
        textControlsPane.add("l_iznos", l_iznos);
        textControlsPane.add("w_komada", w_komada);
        textControlsPane.add("Cplu", Cplu);

        textControlsPane.add("w_cijena", w_cijena);
        textControlsPane.add("w_popust", w_popust);
        textControlsPane.add("w_iznos", w_iznos);
        textControlsPane.add("jsp", jsp);
        
        // Must match the w_sport check in the quick-key rules.
        if(w_sport==1){
            textControlsPane.add("w_jezik1", w_jezik1);
            textControlsPane.add("w_jezik2", w_jezik2);
            textControlsPane.add("w_jezik3", w_jezik3);
            textControlsPane.add("w_jezik4", w_jezik4);
        }
        
        textControlsPane.add("l_oper", l_oper);
        textControlsPane.add("w_oper", w_oper);
        textControlsPane.add("l_brrac", l_brrac);
        textControlsPane.add("w_brrac", w_brrac);
        textControlsPane.add("l_total", l_total);
        textControlsPane.add("w_total", w_total);
        textControlsPane.add("l_totalz", l_totalz);
        textControlsPane.add("w_totalz", w_totalz);
        textControlsPane.add("por", por);
        textControlsPane.add("woper", woper);
        textControlsPane.add("wzadnji", wzadnji);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
        textControlsPane.add("B_izlaz", B_izlaz);
        textControlsPane.add("B_goto_plu", B_goto_plu);
        
        // Keys are added in blocks of 20, 20 and 88 to match broj_brzih_tipaka, then the function
        // buttons.
        if (w_brze_tipke == 1) {
            textControlsPane.add("B_art_001", B_art_001);
            textControlsPane.add("B_art_002", B_art_002);
            textControlsPane.add("B_art_003", B_art_003);
            textControlsPane.add("B_art_004", B_art_004);
            textControlsPane.add("B_art_005", B_art_005);
            textControlsPane.add("B_art_006", B_art_006);
            textControlsPane.add("B_art_007", B_art_007);
            textControlsPane.add("B_art_008", B_art_008);
            textControlsPane.add("B_art_009", B_art_009);

            textControlsPane.add("B_art_010", B_art_010);
            textControlsPane.add("B_art_011", B_art_011);
            textControlsPane.add("B_art_012", B_art_012);
            textControlsPane.add("B_art_013", B_art_013);
            textControlsPane.add("B_art_014", B_art_014);
            textControlsPane.add("B_art_015", B_art_015);
            textControlsPane.add("B_art_016", B_art_016);
            textControlsPane.add("B_art_017", B_art_017);
            textControlsPane.add("B_art_018", B_art_018);
            textControlsPane.add("B_art_019", B_art_019);
            textControlsPane.add("B_art_020", B_art_020);

            if (broj_brzih_tipaka > 20) {

                textControlsPane.add("B_art_021", B_art_021);
                textControlsPane.add("B_art_022", B_art_022);
                textControlsPane.add("B_art_023", B_art_023);
                textControlsPane.add("B_art_024", B_art_024);
                textControlsPane.add("B_art_025", B_art_025);
                textControlsPane.add("B_art_026", B_art_026);
                textControlsPane.add("B_art_027", B_art_027);
                textControlsPane.add("B_art_028", B_art_028);
                textControlsPane.add("B_art_029", B_art_029);
                textControlsPane.add("B_art_030", B_art_030);
                textControlsPane.add("B_art_031", B_art_031);
                textControlsPane.add("B_art_032", B_art_032);
                textControlsPane.add("B_art_033", B_art_033);
                textControlsPane.add("B_art_034", B_art_034);
                textControlsPane.add("B_art_035", B_art_035);
                textControlsPane.add("B_art_036", B_art_036);
                textControlsPane.add("B_art_037", B_art_037);
                textControlsPane.add("B_art_038", B_art_038);
                textControlsPane.add("B_art_039", B_art_039);
                textControlsPane.add("B_art_040", B_art_040);

            }
            if (broj_brzih_tipaka > 40) {
                textControlsPane.add("B_art_041", B_art_041);
                textControlsPane.add("B_art_042", B_art_042);
                textControlsPane.add("B_art_043", B_art_043);
                textControlsPane.add("B_art_044", B_art_044);
                textControlsPane.add("B_art_045", B_art_045);
                textControlsPane.add("B_art_046", B_art_046);
                textControlsPane.add("B_art_047", B_art_047);
                textControlsPane.add("B_art_048", B_art_048);
                textControlsPane.add("B_art_049", B_art_049);
                textControlsPane.add("B_art_050", B_art_050);
                textControlsPane.add("B_art_051", B_art_051);
                textControlsPane.add("B_art_052", B_art_052);
                textControlsPane.add("B_art_053", B_art_053);
                textControlsPane.add("B_art_054", B_art_054);
                textControlsPane.add("B_art_055", B_art_055);
                textControlsPane.add("B_art_056", B_art_056);
                textControlsPane.add("B_art_057", B_art_057);
                textControlsPane.add("B_art_058", B_art_058);
                textControlsPane.add("B_art_059", B_art_059);
                textControlsPane.add("B_art_060", B_art_060);

                textControlsPane.add("B_art_061", B_art_061);
                textControlsPane.add("B_art_062", B_art_062);
                textControlsPane.add("B_art_063", B_art_063);
                textControlsPane.add("B_art_064", B_art_064);
                textControlsPane.add("B_art_065", B_art_065);
                textControlsPane.add("B_art_066", B_art_066);
                textControlsPane.add("B_art_067", B_art_067);
                textControlsPane.add("B_art_068", B_art_068);
                textControlsPane.add("B_art_069", B_art_069);
                textControlsPane.add("B_art_070", B_art_070);

                textControlsPane.add("B_art_071", B_art_071);
                textControlsPane.add("B_art_072", B_art_072);
                textControlsPane.add("B_art_073", B_art_073);
                textControlsPane.add("B_art_074", B_art_074);
                textControlsPane.add("B_art_075", B_art_075);
                textControlsPane.add("B_art_076", B_art_076);
                textControlsPane.add("B_art_077", B_art_077);
                textControlsPane.add("B_art_078", B_art_078);
                textControlsPane.add("B_art_079", B_art_079);
                textControlsPane.add("B_art_080", B_art_080);

                textControlsPane.add("B_art_081", B_art_081);
                textControlsPane.add("B_art_082", B_art_082);
                textControlsPane.add("B_art_083", B_art_083);
                textControlsPane.add("B_art_084", B_art_084);
                textControlsPane.add("B_art_085", B_art_085);
                textControlsPane.add("B_art_086", B_art_086);
                textControlsPane.add("B_art_087", B_art_087);
                textControlsPane.add("B_art_088", B_art_088);
                textControlsPane.add("B_art_089", B_art_089);
                textControlsPane.add("B_art_090", B_art_090);

                textControlsPane.add("B_art_091", B_art_091);
                textControlsPane.add("B_art_092", B_art_092);
                textControlsPane.add("B_art_093", B_art_093);
                textControlsPane.add("B_art_094", B_art_094);
                textControlsPane.add("B_art_095", B_art_095);
                textControlsPane.add("B_art_096", B_art_096);
                textControlsPane.add("B_art_097", B_art_097);
                textControlsPane.add("B_art_098", B_art_098);
                textControlsPane.add("B_art_099", B_art_099);
                textControlsPane.add("B_art_100", B_art_100);

                textControlsPane.add("B_art_101", B_art_101);
                textControlsPane.add("B_art_102", B_art_102);
                textControlsPane.add("B_art_103", B_art_103);
                textControlsPane.add("B_art_104", B_art_104);
                textControlsPane.add("B_art_105", B_art_105);
                textControlsPane.add("B_art_106", B_art_106);
                textControlsPane.add("B_art_107", B_art_107);
                textControlsPane.add("B_art_108", B_art_108);
                textControlsPane.add("B_art_109", B_art_109);
                textControlsPane.add("B_art_110", B_art_110);

                textControlsPane.add("B_art_111", B_art_111);
                textControlsPane.add("B_art_112", B_art_112);
                textControlsPane.add("B_art_113", B_art_113);
                textControlsPane.add("B_art_114", B_art_114);
                textControlsPane.add("B_art_115", B_art_115);
                textControlsPane.add("B_art_116", B_art_116);
                textControlsPane.add("B_art_117", B_art_117);
                textControlsPane.add("B_art_118", B_art_118);
                textControlsPane.add("B_art_119", B_art_119);
                textControlsPane.add("B_art_120", B_art_120);

                textControlsPane.add("B_art_121", B_art_121);
                textControlsPane.add("B_art_122", B_art_122);
                textControlsPane.add("B_art_123", B_art_123);
                textControlsPane.add("B_art_124", B_art_124);
                textControlsPane.add("B_art_125", B_art_125);
                textControlsPane.add("B_art_126", B_art_126);
                textControlsPane.add("B_art_127", B_art_127);
                textControlsPane.add("B_art_128", B_art_128);
            }

            textControlsPane.add("BF_storno", BF_storno);
            textControlsPane.add("BF_stornoS", BF_stornoS);
            textControlsPane.add("BF_plus1", BF_plus1);
            textControlsPane.add("BF_plus10", BF_plus10);
            textControlsPane.add("BF_minus1", BF_minus1);
            textControlsPane.add("BF_minus10", BF_minus10);
            textControlsPane.add("BF_kartica", BF_kartica);
            textControlsPane.add("BF_sifplac3", BF_sifplac3);
            textControlsPane.add("BF_gotovina", BF_gotovina);

            textControlsPane.add("BF_vrplac", BF_vrplac);
            textControlsPane.add("BF_storno_rac", BF_storno_rac);
            textControlsPane.add("BF_prom_vrplac", BF_prom_vrplac);
        }
        // With a card payment configured, the card button shows and the help button is hidden;
        // otherwise the card button is hidden.
        if (d_kartica > 0) {
            whelp.setVisible(false);
        } else {
            BF_kartica.setVisible(false);
        }
        // The third payment button stays hidden unless SIFPLAC3 resolved to an existing payment
        // type.
        if (d_sifplac3 <= 0) {
            BF_sifplac3.setVisible(false);
        }
        setContentPane(textControlsPane);
        // Saved so clear_data_all can restore the editor after other code recolors it.
        cplu_selection_color = ((JFormattedTextField) Cplu.getComponent(0)).getSelectionColor();
        cplu_background_color = ((JFormattedTextField) Cplu.getComponent(0)).getBackground();

        // With spoken messages on, a ready prompt is shown.
        if (w_dali_govori == 1){
            poruka.setText("Kasa spremna za rad");
        }

        // Last step. It may stop the program with a dialog when the receipt counter does not
        // follow the highest stored receipt of this year.
        ctrl_nova_godina(args);
        // The same panel is also the content pane of this frame.
        return textControlsPane;
    }


  public void actionPerformed(ActionEvent e) {
  } //end ActionPerformed

  /**
   * Increments and returns i_brojac; the first call returns 1.
   */
  public int inc_brojac() {
    i_brojac++;
    return (i_brojac);
  }

  /**
   * Checks the current receipt before it is closed. Returns false when no receipt number exists
   * yet, when the query throws, or when the shown total differs from the line sum; the total is
   * then set to the line sum and the close is repeated. Otherwise it returns true.
   */
  private boolean ctrl_rac() {

    try {

      // No receipt number yet means nothing was inserted since the last clear. The code and the
      // closing flag are reset so a later OK press starts over.
      if (insert_brrac == 0) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("A da prvo nešto unesemo ???? "));
        Fun.ErrSound();
        Cplu.getComponent(0).requestFocus();
        w_ostalo.setValue(new String(""));
        w_zakljucak_racuna = false;


        return (false);
      }    // end if

      con = IniXml.getConnection();

      // One row per stored line of the receipt, each carrying the same three sub-sums: ukupno, the
      // vrijednost of funkcija 0 lines; total, the vrijednost of funkcija 28 lines; and pet, the
      // pet of funkcija 0 lines.
      String sql1 = "select "
          + "  ( select  "
          + "   coalesce(sum(t2.vrijednost), 0 ) "
          + "  from k_tpluret t2 "
          + "           where t2.poduzece      = t1.poduzece "
          + " and   t2.siftrg      = t1.siftrg "
          + " and   t2.sifkasa     = t1.sifkasa   "
          + " and   t2.brrac       = t1.brrac "
          + " and   t2.funkcija    = 0 "
          + " ) as ukupno, "
          + " ( select "
          + "  coalesce(sum (t3.vrijednost), 0 )  "
          + " from k_tpluret t3 "
          + "           where t3.poduzece      = t1.poduzece "
          + " and   t3.siftrg      = t1.siftrg "
          + " and   t3.sifkasa     = t1.sifkasa "
          + " and   t3.brrac       = t1.brrac "
          + " and   t3.funkcija    = 28"
          + " ) as total "
          + " , ( select "
          + "  coalesce(sum (t4.pet), 0 )  "
          + " from k_tpluret t4 "
          + "           where t4.poduzece       = t1.poduzece "
          + " and   t4.siftrg      = t1.siftrg "
          + " and   t4.sifkasa     = t1.sifkasa  "
          + " and   t4.brrac       = t1.brrac "
          + " and   t4.funkcija    = 0 "
          + " ) as pet "
          + " from k_tpluret t1 "
          + "   where t1.poduzece    = " + p_poduzece.trim()
          + " and   t1.siftrg      = " + p_trgovina.trim()
          + " and   t1.sifkasa     = " + p_skladiste
          + " and   t1.brrac       = " + insert_brrac;


      // Keeps only rows where item lines and closing lines differ. While a receipt is open there
      // is no funkcija 28 line, so any nonzero item sum yields rows. A zero item sum yields none,
      // and ctrl_rac returns true.
      String sql = "select  t5.ukupno as vrijednost, t5.total, t5.pet from ( " + sql1 + " ) t5 "
          + "   where  (t5.ukupno - t5.total) <> 0";
      System.out.println("ctrl_zad_rac=" + sql);
      double w_fun0 = 0,w_fun28 = 0;
      Statement stmt = con.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      if (rs.next()) {

        w_fun0 = Fun.myGetDouble(rs, "vrijednost");
        // The comparison is exact on doubles. For stored lines of 10.00 and 5.50 with w_total
        // showing 15.50, it passes. If w_total shows 15.00, it is reset to 15.50 and false is
        // returned, so the operator repeats the close.
        w_fun28 = MyDouble.parseDouble(w_total.getText().trim());

        if (w_fun0 != w_fun28) {
          poruka.setText("Total ne odgovara sumi stavaka - ispravljeno - ponovi zaključak");
          w_total.setValue(new Double(w_fun0));
          rs.close();
          stmt.close();
          return (false);
        } // end if

      } // en if
      rs.close();
      stmt.close();
    } catch (Exception sqle) {
      // Any query error also refuses the close.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return (false);
    } // end catch
    Fun.MyDebug("ctrl_rac - frue ");

    // Reached when the stored lines match w_total or the query returned no row.
    return (true);
  } // end ctrl_rac


  /**
   * Resets the entry fields for the next line while keeping the open receipt: insert_brrac,
   * insert_redbr, the table and w_total stay as they are. Runs after every insert, change and
   * rejected entry.
   */
  public boolean clear_data() {
// CLEAR ALL
    w_plu.setValue(new String(""));
    w_plu_clear.setValue(new String(""));
    w_opis.setValue(new String(""));
    w_komada.setValue(new Double(0));
    w_cijena.setValue(new Double(0));
    w_iznos.setValue(new Double(0));
    w_popust.setValue(new Double(0));
    w_ostalo.setValue(new String(""));
    w_pet.setValue(new Double(0));

    w_oper.setValue(new String(p_operater));
    w_brrac.setValue(new Integer(insert_brrac));
    // Returns the fields to read-only; the ignore flags also disable price and discount.
    w_komada.setEditable(false);
    w_cijena.setEditable(false);
    if (w_ignoriraj_cjenu == 1) w_cijena.setEnabled(false);
    w_iznos.setEditable(false);
    w_popust.setEditable(false);
    if (w_ignoriraj_popust == 1) w_popust.setEnabled(false);

    // Quantity stays editable with w_dali_kolicina, but unlike in the builder, w_pusti_unos is
    // reset to false here.
    if (w_dali_kolicina == 1) w_komada.setEditable(true);
    w_pusti_unos = false;


    // Focus is requested first, then the Cplu editor text is emptied.
    Cplu.getComponent(0).requestFocus();
    ((JFormattedTextField) Cplu.getComponent(0)).setValue("");

    return (true);
  } // end clear_data


  /**
   * Ends the current receipt on screen. The receipt and line counters go to 0, all 999 table rows
   * are blanked and renumbered, and the total moves to w_totalz. Card, tender, language and
   * closing state are reset.
   */
  public boolean clear_data_all() {

    // With insert_redbr back at 0, the next insert takes a new receipt number through citaj_broj.
    insert_brrac = 0;
    insert_redbr = 0;
    int i = 0;
    // Rewrites every row, even after a one-line receipt; column 0 gets the row number as a string.
    for (i = 0; i < wbrojac; i++) {
      jt.setValueAt(i + 1 + "", i, 0);
      jt.setValueAt("", i, 1);
      jt.setValueAt("", i, 2);
      jt.setValueAt("", i, 3);
      jt.setValueAt("", i, 4);
      jt.setValueAt("", i, 5);
      jt.setValueAt("", i, 6);
    }
// CLEAR ALL
    w_plu.setValue(new String(""));
    w_plu_clear.setValue(new String(""));
    w_opis.setValue(new String(""));
    w_komada.setValue(new Double(0));
    w_cijena.setValue(new Double(0));
    w_iznos.setValue(new Double(0));
    w_popust.setValue(new Double(0));

    // Read before zeroing, so w_totalz shows the total of the receipt just closed.
    double cccc = MyDouble.parseDouble(w_total.getText().trim());
    w_totalz.setValue(new Double(cccc));
    w_total.setValue(new Double(0));
    w_ostalo.setValue(new String(""));
    w_pet.setValue(new Double(0));

    w_oper.setValue(new String(p_operater));
    w_brrac.setValue(new Integer(insert_brrac));
    w_ostalo.setValue(new String(""));
    // Releases the flag that wok and BF_gotovina test.
    w_zakljucak_racuna = false;

    w_komada.setEditable(false);
    w_cijena.setEditable(false);
    if (w_ignoriraj_cjenu == 1) w_cijena.setEnabled(false);
    w_iznos.setEditable(false);
    w_popust.setEditable(false);
    if (w_ignoriraj_popust == 1) w_popust.setEnabled(false);
    // Language goes back to the first choice for the next receipt.
    w_jezik1.setSelected(true);
    w_jezik2.setSelected(false);
    w_jezik3.setSelected(false);
    w_jezik4.setSelected(false);


    if (w_dali_kolicina == 1) w_komada.setEditable(true);

    w_pusti_unos = false;
    w_uplaceno = 0;


    // The Cplu editor is emptied and its saved colors restored.
    Cplu.getComponent(0).requestFocus();
    ((JFormattedTextField) Cplu.getComponent(0)).setValue("");
    ((JFormattedTextField) Cplu.getComponent(0)).setSelectionColor(cplu_selection_color);
    ((JFormattedTextField) Cplu.getComponent(0)).setBackground(cplu_background_color);

    // Customer card state lasts for one receipt only.
    kartica_kupca =0;
    kartica_tip   =0;
    kartica_bon   =0 ;

    // In display-total mode the display shows the zeroed total for the new receipt.
    if (w_dali_display_total == 1) pisi_display_t();

    return (true);
  } // end clear_data - All ...

  /**
   * Loads program flags from tchk by row position rather than by key. Rows for program Ka01p01_1
   * are sorted by their first three columns, and column 5 of each row is parsed as an int. Adding
   * or removing a row moves every flag after it.
   */
  private boolean read_chk() {
    con = IniXml.getConnection(); // new connection to database
    try {
      // p_poduzece is concatenated into the query, so it must be numeric text.
      String sql = "select * from tchk where "
          + " poduzece     = " + p_poduzece
          + " and program  = 'Ka01p01_1' "
          + " order by 1,2,3 ";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      // Rows 1 and 2 are skipped.
      rs.next();
      rs.next();
      // Rows 3 to 19 map, in order, to w_sort_naziv, w_trazi_pocetak, w_ignoriraj_popust,
      // w_dali_pauza, w_dali_LOG, w_ignoriraj_kolicinu, w_brze_tipke, w_dali_talon,
      // w_dali_kolicina, w_dali_crte, w_dali_velikaslova, w_dali_skrati_art, w_dali_redni,
      // w_skinuti_vodece, w_dali_selektirani, w_dali_800 and w_dali_display. Flags beyond the last
      // row keep their defaults.
      if (rs.next()) w_sort_naziv = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_trazi_pocetak = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_ignoriraj_popust = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_pauza = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_LOG = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_ignoriraj_kolicinu = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_brze_tipke = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_talon = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_kolicina = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_crte = Integer.parseInt(rs.getString(5));

      if (rs.next()) w_dali_velikaslova = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_skrati_art = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_redni = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_skinuti_vodece = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_selektirani = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_800 = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_display = Integer.parseInt(rs.getString(5));


      // Rows 20, 21, 23, 25 and 27 are skipped. Row 22 sets barcode blocking, row 24 the
      // last-amount display, row 26 actions and row 28 the pet blocking.
      rs.next();
      rs.next();
      if (rs.next()) w_dali_blokada_barcode = Integer.parseInt(rs.getString(5));
      rs.next();
      if (rs.next()) w_dali_zadnji_iznos = Integer.parseInt(rs.getString(5));

      rs.next();
      // The woper listener later re-reads w_dali_akcija through GetChk with number 26.
      if (rs.next()) w_dali_akcija = Integer.parseInt(rs.getString(5));

      rs.next();
      if (rs.next()) {
        w_dali_blokada_pet = Integer.parseInt(rs.getString(5));
        Fun.MyDebug("w_dali_blokada_pet="+w_dali_blokada_pet);
      }
      rs.close();
      stmt_read.close();

      // The price-ignore flag is read by number. It sits inside the outer try, so a malformed
      // earlier row also leaves it at 0.
      try {
        w_ignoriraj_cjenu = Fun.GetChk(con, p_poduzece, "Ka01p01_1", 34);
      } catch (Exception sqle) {
        w_ignoriraj_cjenu = 0;
      } // end catch
    } catch (Exception sqle) {
      // A non-numeric value stops reading at that row. Flags already read keep their values, and
      // the rest keep their defaults.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } // end catch
    return (true);
  } // end DecimalRenderer


  // ############# DATA MODEL ###########################33333333
  /**
   * Returns the table's initial data values.
   *
   * @return two dimensional array of empty numbered rows
   */
  public Object[][] getFileStats() {

    Object[][] results;
    // Each row has eight slots, although the table shows only the seven titled columns;
    // DefaultTableModel trims rows to the column count taken from titles.
    results = new Object[wbrojac][8];

    int i = 0;
    double a = 0.0;
    String pom = "";
    for (i = 0; i < wbrojac; i++) {
      // Row numbers are stored as the strings "1" to "999".
      results[i][0] = (i + 1) + "";
      results[i][1] = "";
      results[i][2] = "";
      results[i][3] = "";
      results[i][4] = "";
      results[i][5] = "";
      results[i][6] = "";
    } // end for i

    return results;
  } // end getFileStats


  /**
   * Prices the article in w_plu_clear before insertion. It reads k_tplu with the discount group
   * from trobgrup, applies any action price, chooses between fixed-price and manual entry, and
   * applies a customer card discount. It then sets w_iznos and refreshes w_total and the display.
   * Returns false for unknown articles, exhausted actions, rejected values and errors.
   */
  private boolean ctrl_plu() {
    try {
      con = IniXml.getConnection();
      // The left join keeps articles without a discount group; their rabat columns are then null.
      String sql = "select "
          + "       t1.opis      , "
          + "       t1.cijena    , "
          + "       t1.cijena2   , "
          + "       t1.sifodj    , "
          + "       t1.sifpor    , "
          + "       t1.ambalaza  , "
          + "       t1.pet       , "
          + "       t1.sifart    , "
          + "       t2.rabat     , "
          + "       t2.rabat1    , "
          + "        t2.rabat2    , "
          + "        t2.rabat3    , "
          + "        t2.rabat4    , "
          + "        t2.rabat5 "
          + "        from k_tplu t1 "
          + "  left join trobgrup t2 on  t1.poduzece = t2.poduzece and t1.sifodj=t2.sifrogr"
          + " where t1.poduzece = " + p_poduzece
          + "   and t1.siftrg   = " + p_trgovina
          + "   and upper(trim(t1.plu))= ? ";

      System.out.println("--" + w_plu_clear.getText() + "--" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // The code is bound as a parameter, upper-cased and trimmed, to match upper(trim(plu)).
      stmt_read.setString(1, w_plu_clear.getText().toUpperCase().trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {

        // The catalogue price is shown first and then read back through the field text, so the
        // value used is the formatted one.
        w_cijena.setValue(new Double(Fun.myGetDouble(rs, "cijena")));
        w_opis.setValue(new String(Fun.myGetString(rs, "opis")));
        double popust = 0, cijena = 0, kolicina = 0;
        double pet    = Fun.myGetDouble(rs, "pet");
        double result = 0, vpet=0;
        double cijena_akcija = 0;
// promjena cijene ako je akcija
        kolicina = MyDouble.parseDouble(w_komada.getText());
        cijena = MyDouble.parseDouble(w_cijena.getText());


        Fun.MyDebug("da li akcija ==" + w_dali_akcija);
        // Stored before the action check, so update_akcija later lowers the action stock of this
        // article.
        w_akcija_artikal= Fun.myGetInt(rs, "sifart");
        // Action price: a positive value replaces the catalogue price, 0 keeps it, and a negative
        // value (more requested than the action has left) rejects the article.
        if (w_dali_akcija == 1) {
          cijena_akcija = get_akcija(Fun.myGetInt(rs, "sifart"));
          Fun.MyDebug("cijena_akcija =" + cijena_akcija);
          if (cijena_akcija > 0) {
            Fun.MyDebug("promjena cijene cijena_akcija =" + cijena_akcija);
            cijena = cijena_akcija;
          }
          if (cijena_akcija < 0) {
            return (false);
          }
        }


        // The chosen price goes back into the field, which ins_k_tpluret reads when it writes the
        // line.
        w_cijena.setValue(new Double(cijena));
        // A zero price means manual entry. w_pusti_unos is set so the w_komada focus handler does
        // not insert, and price and discount become editable unless their ignore flags are set.
        if (cijena == 0) {
          w_pusti_unos = true;
          w_komada.setEditable(true);
          w_cijena.setEditable(true);
          if (w_ignoriraj_cjenu == 0) {
            w_cijena.setEditable(true);
            w_cijena.setEnabled(true);
          } else {
            w_cijena.setEditable(false);
            w_cijena.setEnabled(false);
          }

          if (w_ignoriraj_popust == 0) {
            w_popust.setEditable(true);
            w_popust.setEnabled(true);
          } else {
            w_popust.setEditable(false);
            w_popust.setEnabled(false);
          }

        } //end if
        else {
          // Fixed price: the fields are locked and the article is inserted at once, unless
          // w_dali_kolicina asks for a typed quantity first.
          w_komada.setEditable(false);
          w_cijena.setEditable(false);
          w_popust.setEditable(false);
          w_popust.setEditable(false);
          w_popust.setEnabled(false);
          w_pusti_unos = false;
          if (w_dali_kolicina == 1) { //jump do količine
            w_komada.setEditable(true);
            w_pusti_unos = true;
            w_komada.requestFocus();
          } // end if w_dali_kolicine
        } //end else


        // za kartice kupaca
        if (kartica_kupca > 0 && kartica_bon == 0) {
          // The customer card discount applies only to a card without a voucher, and only when no
          // discount was typed. The column is rabat followed by kartica_tip, so type 3 reads
          // rabat3 and type 0 reads rabat.
          String pom_dodatak = "";
          if (kartica_tip > 0) pom_dodatak = kartica_tip + "";
          popust = MyDouble.parseDouble(w_popust.getText());
          if (popust == 0) {
            w_popust.setValue(Fun.myGetDouble(rs, "rabat" + pom_dodatak));
          } // end if popust ==0
        } // end if karttice_kupaca


//  izracunaj iznos s popustom
        popust = MyDouble.parseDouble(w_popust.getText());
        double total = MyDouble.parseDouble(w_total.getText());
        // Line amount: quantity times price, minus the discount rounded to two decimals. Example:
        // 3 x 2.49 at 10% gives 7.47 - 0.75 = 6.72.
        result = kolicina * cijena - Fun.round((kolicina * cijena) * popust / 100, 2);
        total += Fun.round(result, 2);
        // pet amount for the line: quantity times the article's pet, rounded to two decimals.
        // ins_k_tpluret writes it from w_pet into the pet column.
        vpet   = Fun.round((kolicina * pet ),2);

        w_iznos.setValue(new Double(result));

        // The limit checks run before w_total is touched, so a rejected article leaves the total
        // unchanged.
        if (!ctrl_koli_u_minus()) return (false);
        // w_total is recomputed from the stored lines by total(). It does not yet include this
        // article, which perform_insert_all has not written.
        w_total.setValue(new Double(total()));
        w_pet.setValue(new Double(vpet ));
        // The customer display shows only the running total at this stage.
        pisi_display_t();

        stmt_read.close();
        rs.close();
        return (true);
      } else {
        // Unknown article. Which path follows depends on the blocking flags; every path returns
        // false with focus back on article entry.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Artikal ne postoji - ctrl_plu !!!! "));
        // Barcode blocking applies only to codes longer than six characters. Shorter codes fall
        // through to the article check below.
        if (w_dali_blokada_barcode == 1) {
          Fun.ErrSound();
          if (w_plu_clear.getText().trim().length() > 6) {
            String poruka = "Barcod " + w_plu_clear.getText().trim() + " ne postoji !! (ALT+D za izlaz!!)";
            Fun.DaNeBigDialog(null, poruka);
            w_komada.setEditable(false);
            w_cijena.setEditable(false);
            w_popust.setEditable(false);
            w_popust.setEnabled(false);
            w_plu_clear.setText("");
            Cplu.getComponent(0).requestFocus();
            w_pusti_unos = false;
            return (false);
          } // end if
        } // end if w_dali_barcode==1

        // Article blocking applies to any non-empty code.
        if (w_dali_blokada_artikal == 1 && w_plu_clear.getText().trim().length() > 0) {
          Fun.ErrSound();
          String poruka = "Artikal " + w_plu_clear.getText().trim() + " ne postoji !! (ALT+D za izlaz!!)";
          Fun.DaNeBigDialog(null, poruka);
          w_komada.setEditable(false);
          w_cijena.setEditable(false);
          w_popust.setEditable(false);
          w_popust.setEnabled(false);
          w_plu_clear.setText("");
          Cplu.getComponent(0).requestFocus();
          w_pusti_unos = false;
          return (false);
        } // end if



        // Without blocking, the fields are locked and the operator only hears the error sound.
        w_komada.setEditable(false);
        w_cijena.setEditable(false);
        w_popust.setEditable(false);
        w_popust.setEnabled(false);
        w_pusti_unos = false;
        Fun.ErrSound();
        stmt_read.close();
        rs.close();
        Cplu.getComponent(0).requestFocus();
        return (false);
      }

    } catch (Exception sqle) {
      // On an error the price is reset to 0 before returning false.
      w_cijena.setValue(new Double(0));
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return (false);
    } //catch
  }// en ctrl_plu

	/**
	 * Re-prices an article after the operator has typed quantity, price or discount. Unlike
	 * ctrl_plu, it keeps the typed price in w_cijena and does not switch entry modes. Each field
	 * that fails to parse sets a message and returns false.
	 */
	private boolean ctrl_plu_1() {
//		koristi se kao control na pluu i iscupavanje iz baze usput

		try {

			con = IniXml.getConnection();
			String sql = "select "+
			"        t1.opis      "+
			",        t1.cijena    "+
			",        t1.cijena2   "+
			",        t1.sifodj    "+
			",        t1.sifpor    "+
			",        t1.ambalaza  "+
			",        t1.pet       "+
			",        t1.sifart    "+
			",        t2.rabat         "+
			" from k_tplu t1   "+
			"left join trobgrup t2 on  t1.poduzece = t2.poduzece and t1.sifodj=t2.sifrogr "+
			"where t1.poduzece = "+p_poduzece+
			"   and t1.siftrg   = "+p_trgovina+
			"   and upper(trim(t1.plu))= ? ";

			System.out.println("-ctrl_plu_1-"+w_plu_clear.getText()+"--");
			PreparedStatement stmt_read = con.prepareStatement(sql); 
			stmt_read.setString(1, w_plu_clear.getText().toUpperCase().trim());
			ResultSet rs = stmt_read.executeQuery ();

			// No matching article shows a message and falls through to the final return false.
			if ( rs.next() ) {

				double pet = Fun.myGetDouble(rs,"pet");

				double kolicina =0;
				double cijena  =0;
				try {kolicina =  MyDouble.parseDouble(w_komada.getText())  ;}
				catch (Exception sqlf) {
					poruka.setText(" Nešto čundno unešeno je u količinu!!");
					Fun.MyDebug("============ 1 ================");
					return false;}
				
				try {cijena =  MyDouble.parseDouble(w_cijena.getText())  ;}
				catch (Exception sqlf) {
					poruka.setText(" Nešto čundno unešeno je u cijenu!!");
					Fun.MyDebug("============ 2 ================");
					return false;}

				// Actions are handled as in ctrl_plu: a positive action price replaces the typed
				// price for the amount, and a negative result rejects the entry.
				w_akcija_artikal = Fun.myGetInt(rs,"sifart");           //akcija
				if (w_dali_akcija == 1) {                               //akcija
					double cijena_akcija = get_akcija(Fun.myGetInt(rs,"sifart"));                 //akcija
					if (cijena_akcija > 0 ) cijena = cijena_akcija;     //akcija
					if (cijena_akcija <0)return false;                  //akcija
				}
                
				double popust = 0;
				try {popust =  MyDouble.parseDouble(w_popust.getText())  ;}
				catch (Exception sqlf) {
					poruka.setText(" Nešto čundno unešeno je u popust!!");
					return false;}

				double total=0;
				try {total =  MyDouble.parseDouble(w_total.getText())  ;}
				catch (Exception sqlf) {
					poruka.setText(" Nešto čundno je u totalu!!");
					return false;}

				double iznos=0;
				try {iznos =  MyDouble.parseDouble(w_iznos.getText())  ;}
				catch (Exception sqlf) {
					poruka.setText(" Nešto čundno unešeno je u  iznosu !!");
					return false;}

				double result      =0;
				double vpet        =0;
				// Same amount formula as ctrl_plu: 2 x 4.00 at 5% gives 8.00 - 0.40 = 7.60.
				result = (kolicina*cijena)- Fun.round((kolicina*cijena*popust/100),2) ;
				total  = (total +Fun.round(result,2))-iznos   ;
				vpet = Fun.round(kolicina*pet,2);

				w_iznos.setValue(new Double(result));

				// Limit checks run before the total and display are refreshed.
				if ( !ctrl_koli_u_minus() )return false;



//				updejt glave i display
				w_total.setValue(new Double(total()));
				// pet amount for the typed quantity, which ins_k_tpluret stores.
				w_pet.setValue(new Double(vpet));
				pisi_display_t();

				stmt_read.close();
				rs.close();

				return true;
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikal ne postoji ctrl_plu1 !!!! "));
				Fun.ErrSound();
				stmt_read.close();
				rs.close();
				Cplu.getComponent(0).requestFocus();

			}
		}
		catch (Exception sqle) {
			w_cijena.setValue(new Double(0));
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return false;
	}   // end CTRL_PLU_1()

	/**
	 * Rejects non-positive and, optionally, fractional entries, unless the operator is authorised
	 * for the code "**<0". Authorised operators skip every check, and the method returns true.
	 */
	private boolean ctrl_koli_u_minus() {
//		1= ukljuceno- 0= iskljuceno
		double d_dali_minus = 0;
		String[] par  =new String[15];
		for ( int i=0;i<15;i++) par[i]="";

		par[0]= p_poduzece;
		par[1]= p_nivo;
		par[2]= p_skladiste;
		par[3]= p_trgovina;
		par[4]= p_godina;
		par[5]= p_status;

		// par[6] carries the code being authorised and par[10] the operator, the same layout as
		// other K_Autorizacija calls in this class.
		par[6]= "**<0";
		par[10]= p_operater;
		if ( !Autorizacija.K_Autorizacija(par)){
			d_dali_minus = 0;

			// Values used when the k_tplu read finds nothing or fails: ambalaza "R" keeps the
			// value checks on, and pet 0 skips the whole-number check.
			String pom_ambalaza ="R";
			double pom_pet      =0;

			try {
				con = IniXml.getConnection();
				String sql = "select "+
				"        ambalaza  "+
				",        pet           "+
				" from k_tplu  "+
				"where poduzece = "+p_poduzece+
				"   and siftrg   = "+p_trgovina+
				"   and upper(trim(plu))= ? ";

				System.out.println("-ctrl_koli_u_minus-"+w_plu_clear.getText()+"--");
				PreparedStatement stmt_read = con.prepareStatement(sql); 
				stmt_read.setString(1, w_plu_clear.getText().toUpperCase().trim());
				ResultSet rs = stmt_read.executeQuery ();

				if ( rs.next() ) {
					pom_ambalaza = Fun. myGetString(rs,"ambalaza");
					pom_pet      = Fun. myGetDouble (rs,"pet");
				}

				rs.close();
			}
			catch (Exception e){
				
			}

			// With pet blocking, an article that has a pet amount must be sold in whole units. 1.5
			// differs from Math.rint(1.5) = 2.0 and is rejected; 2.0 passes.
			if ( w_dali_blokada_pet == 1 ){
				double p1 = MyDouble.parseDouble(w_komada.getText());
				double p2 = Math.rint(p1);
				if ( pom_pet > 0.00  &&  p1 != p2  ) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Količina mora biti cijeli broj !!! - povratna naknada "));

					w_komada.setEditable(false);
					w_cijena.setEditable(false);
					w_popust.setEditable(false);
					w_popust.setEnabled(false);
					w_plu_clear.setText("");
					Cplu.getComponent(0).requestFocus();
					w_pusti_unos = false;
					String por = Fun.Convert("Količina mora biti cijeli broj kod artikala s povratnom naknadom ");
					Fun. DaNeBigDialog(null, por);

					return false;
				}
			}


			// Articles whose ambalaza is "N" skip the checks below. All others need quantity,
			// price and amount above 0, so 0 is rejected too.
			if (pom_ambalaza.compareTo("N") != 0)  {
				double pppp =  MyDouble.parseDouble(w_komada.getText());
				if ( pppp <=0 && d_dali_minus == 0 ) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Količina ne može biti manja od 0 "));
					return false;
				}

				pppp =  MyDouble.parseDouble(w_cijena.getText());
				if ( pppp <=0 && d_dali_minus == 0 ) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Cijena ne može biti manja od 0 "));
					return false;
				}      
				pppp =  MyDouble.parseDouble(w_iznos.getText());
				if ( pppp <=0 && d_dali_minus == 0 ) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Iznos ne može biti manji od 0 "));
					return false;
				}      
			}
		}
		else{
			d_dali_minus = 1;
		};

		return true;
	}   // end ctrl_koli_u_minus()

	/**
	 * Returns the action price for sifart from k_akcija on the master connection. It returns the
	 * price when the requested quantity fits in the remaining action stock, and -10 when it does
	 * not. It returns 0 when there is no action, sifart is 0, an error occurs, or the stock has
	 * run out; in the last case the action row is deleted.
	 */
	private double get_akcija(int sifart) {
// vraca cijenu akcije, 0 ako nema promjene cijene, -10 ako na akciji nema dovoljno komada
		double result = 0.00;
		Fun.MyDebug("ušo u akciju--"+sifart);
		if (sifart ==0) return result;
		
		try {
			
			// Reads through conM, so a master-connection failure reaches the catch below.
			conM = IniXml.getConnectionM();
			
			Fun.MyDebug("___upit akcija--"+conM);

			String sql = "";
			sql = "select "+
			"        cijena "+
			",        kolicina   "+
			" from k_akcija  "+
			"where poduzece = "+p_poduzece+
			"   and siftrg   = "+p_trgovina+
			"   and sifart= "+sifart +
			"";
			Fun.MyDebug("-akcija-"+sql);
			ResultSet rs = null;

			Statement stmt_read = null;
			stmt_read =   conM.createStatement();
			
			rs = stmt_read.executeQuery (sql);


			// No action row leaves the result at 0, and the normal price stays.
			if ( rs.next() ) {
				double cijena   =Fun. myGetDouble(rs,"cijena");
				double kolicina =Fun. myGetDouble(rs,"kolicina");                  
				double komada   = MyDouble.parseDouble(w_komada.getText().trim());
				Fun.MyDebug("----akcija----="+cijena+"/"+kolicina);
				if (kolicina >0 ) {
					// Requesting exactly the remaining stock still succeeds, but it warns and
					// logs. Example: with 5 remaining, w_komada 5 gives the dialog and the action
					// price, and 6 gives -10.
					if (komada == kolicina){
						String poruka =  "OVO SU ZADNJI ARTIKLI NA AKCIJI !! (ALT+D za izlaz!!)";
						Fun. DaNeBigDialog(null, poruka);

						Fun.progLog(con,p_poduzece,p_nivo,
								p_skladiste,p_trgovina,p_godina,p_status,p_operater,
								w_prghelp,System.getProperty("user.name") 		    
								+ "  Zadnji artikla na akciji >"+w_plu_clear.getText().trim()+"<  ");
					}
					if (komada <= kolicina){
						if (kolicina >0 ) {
							result = cijena;
						}
						else result = 0;
					}
					else{
						// The message shows the remaining stock, and the caller rejects the
						// article.
						Ka01p01_1.poruka.setText("Imate samo "+kolicina+" na akciji !! ");
						result = -10.00;
					}
				}
				else{
					// Remaining stock of 0 or less: the action row is deleted on the master
					// connection, and the article sells at the normal price.
					conM = IniXml.getConnectionM();
					PreparedStatement  stmt= conM.prepareStatement (
							"delete from k_akcija  "+  
							"     where poduzece  = "+p_poduzece+""+
							"   and siftrg    = "+p_trgovina+""+
							"   and sifart    = "+sifart      );
					stmt.executeUpdate();
					Fun.progLog(con,p_poduzece,p_nivo,
							p_skladiste,p_trgovina,p_godina,p_status,p_operater,
							w_prghelp,System.getProperty("user.name") 		    
							+ "  Brišem akciju za >"+w_plu_clear.getText().trim()+"<  "+stmt.toString());
					
					String poruka =  "NEMA VIŠE ARTIKLA NA AKCIJI !! (ALT+D za izlaz!!)";
					Fun. DaNeBigDialog(null, poruka);
					result = 0.00;
				}
			}
			rs.close();
		}

		catch (Exception sqle) {
			String poruka =  "Master kasa nije dostupna \n"
				+" AKCIJE SU ISKLJUČENE - NAKON ŠTO SE SITUACIJA S MASTER KASOM "+
				"\nRIJEŠI RESTARTAJTE KASU DA AKTIVIRATE AKCIJE  \n (ALT+D za izlaz!!)";
			Fun. DaNeBigDialogT(null, poruka);
			// Actions are switched off until the woper listener re-reads the flag. The returned 0
			// lets the article sell at the normal price.
			w_dali_akcija = 0;
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.MyDebug("exeption-akcija-");
			return 0;
		}
		return  result;
	}   // end get_akcija()
	
	private ResultSet citaj_rs_akcije(Connection conM,Statement stmt_read,String sql) {
		try {
			return  stmt_read.executeQuery (sql);
		}
		catch (Exception sqle) {
			return null;
		}
	}

	/**
	 * Variant of get_akcija for a given quantity, used by povecaj_zadnju_liniju. It returns -100
	 * instead of deleting when the stock is 0 or less, and shows no last-items warning.
	 */
	private double get_akcija_komada(int sifart,int komada) {

		double result = 0.00;
		if (sifart ==0) return result;
		try {
			
			conM = IniXml.getConnectionM();

			String sql = "";
			sql = "select "+
			"        cijena "+
			",        kolicina   "+
			" from k_akcija  "+
			"where poduzece = "+p_poduzece+
			"   and siftrg   = "+p_trgovina+
			"   and sifart= "+sifart +
			"";
			Fun.MyDebug("-akcija-"+sql);

			Statement stmt_read = conM.createStatement(); 
			ResultSet rs = stmt_read.executeQuery (sql);

			if ( rs.next() ) {
				double cijena   =Fun. myGetDouble(rs,"cijena");
				double kolicina =Fun. myGetDouble(rs,"kolicina");                  
				Fun.MyDebug("----akcija_komada----="+cijena+"/"+kolicina);
				if (kolicina >0 ) {
					if (komada <= kolicina){
						if (kolicina >0 ) {
							result = cijena;
						}
						else result = 0;
					}
					else{
						Ka01p01_1.poruka.setText("Imate samo "+kolicina+" na akciji !! ");
						result = -10.00;
					}
				}
				else{
					// Both -10 and -100 are negative, which is all the caller tests.
					result = -100.00;
				}
			}
			rs.close();
		}
		catch (Exception sqle) {
			// Errors switch actions off and leave the result at 0.
			w_dali_akcija = 0;
			String poruka =  "Master kasa nije dostupna \n"
				+" AKCIJE SU ISKLJUČENE - NAKON ŠTO SE SITUACIJA S MASTER KASOM "+
				"\nRIJEŠI RESTARTAJTE KASU DA AKTIVIRATE AKCIJE  \n (ALT+D za izlaz!!)";
			Fun. DaNeBigDialogT(null, poruka);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.MyDebug("exeption-akcija-");
			
		}
		
		return  result;
	}   // end get_akcija_komada()

	/**
	 * Writes the current article as a line of the receipt inside a transaction on con. On failure
	 * it rolls back, shows the error and clears the entry fields. It returns true on every path,
	 * so failures are visible only through the dialog.
	 */
	private boolean perform_insert_all() {

		try {
			// Repeats the limit check immediately before writing.
			if ( !ctrl_koli_u_minus() )return false;

			// Auto-commit stays off until insert_all has returned true and the commit has run.
			con.setAutoCommit(false); 
			if ( !insert_all() ) throw new Exception(" Greska  kod dodavanja sloga računa !!" );
			con.commit();
		}
		catch (Exception sqle) {
			// The rollback branch also restores auto-commit, and the line after the catch does so
			// again in every case.
			try {con.rollback();con.setAutoCommit(true);
			System.out.println("rollback work - greska kod dodavanja racuna !!");
			Fun.ErrDialog(null, sqle.getLocalizedMessage()); 
			clear_data();
			}
			catch (Exception sqlef){}
			System.out.println("--------------------izlazima");
		}
		try {con.setAutoCommit(true); }catch (Exception sqlef){}

		return true;
	}   // end perform_insert_all()

	/**
	 * Stores one line. For the first line of a receipt it first takes the number from tbroj. It
	 * then inserts the line, lowers action stock, refreshes the total and display, fills the table
	 * row and clears the entry fields. Any failure throws, so perform_insert_all rolls back.
	 */
	private boolean insert_all() throws Exception {
		// insert_redbr 0 means this is the first line of the receipt. Example: if the counter
		// holds 120, the receipt becomes 120 and the counter is set to 121.
		if ( insert_redbr == 0 ) { 
			if ( !citaj_broj() )        throw new Exception(" Greska citaj_broj !!" );            // glava racuna
			if ( !update_broj() )       throw new Exception(" Greska update_broj !!" );           // glava racuna
		}
		// ins_k_tpluret raises insert_redbr, so afterwards table row insert_redbr - 1 belongs to
		// this line (row 0 for the first line).
		if ( !ins_k_tpluret() )     throw new Exception(" Greska kod dodavanja stavke racuna !!" ); // stavka racuna
		// update_akcija uses w_akcija_artikal from the preceding lookup; its result is not
		// checked.
		if ( w_dali_akcija == 1 ){
			update_akcija();
		}
		try {
			// Total from the stored lines, now including this one.
			w_total.setValue(new Double(total()));
			pisi_display();

			// Table values are read from the fields before clear_data empties them at the end.
			jt.setValueAt(       w_plu_clear.getText().trim()                ,insert_redbr-1,1);
			jt.setValueAt(       w_opis.getText().trim()                     ,insert_redbr-1,2);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_komada.getText()  ))   ,insert_redbr-1,3);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_cijena.getText()  ))   ,insert_redbr-1,4);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_popust.getText()  ))   ,insert_redbr-1,5);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_iznos.getText()   ))   ,insert_redbr-1,6);

			// Selects the whole new row, from column 0 extended to column 6.
			jt.clearSelection();
			jt.changeSelection(insert_redbr-1, 0, false, false);                    //pozicionira
			jt.changeSelection(insert_redbr-1, 6, false, true);


			// On the first line, the previous receipt's total is cleared from w_totalz.
			if ( insert_redbr == 1 ) {
				w_totalz.setValue(new Double(0));
			}

			clear_data(); 
		}
		catch (Exception ee){ throw new Exception(" Greska kod dodavanja stavke rauna na ekran !!" ); }
		return true;
	}   // end insert_all()

	/**
	 * Writes the last line and the running total to the customer display as two 20-character rows.
	 * It does nothing when w_dali_display is 0 and returns false on any error.
	 */
	private boolean pisi_display(){
		try {
			if (w_dali_display == 0) return true;

			String[] par  =new String[12];
			for ( int i=0;i<12;i++) par[i]="";

			par[0]= p_poduzece;
			par[1]= p_nivo;
			par[2]= p_skladiste;
			par[3]= p_trgovina;
			par[4]= p_godina;
			par[5]= p_status;

			par[6]= "Zadnji_racun";
			par[10]= p_operater;

			// t_display[4] must parse as an integer; otherwise the catch skips the display write.
			int redovi =  Integer.parseInt(t_display[4].trim());
			String pom1 ="";
			int pp   =0;
			int j    =0;

			DecimalFormat f_kolicina  = new DecimalFormat("###0.00");
			DecimalFormat f_vrijednost= new DecimalFormat("###0.00");
			DecimalFormat f_total     = new DecimalFormat("####0.00");
			String red1 ="";

			// The description is padded with 30 spaces and cut to 12 characters, so short names
			// are padded and long ones truncated.
			red1 = w_opis.getText().trim()+
			"                              ";

			red1 = red1.substring(0,12);
			red1 = red1+" ";

			// Quantity is left-padded to 7 characters, so 2 becomes "   2.00", giving 12 + 1 + 7 =
			// 20 characters.
			pom1 = f_kolicina.format(MyDouble.parseDouble(w_komada.getText()));
			pp = pom1.length();
			for (  j=pp;j<7;j++ )pom1 = " "+pom1; 

			red1 = red1+pom1;

			// In display-total mode the first row is blank and the amount is replaced by spaces.
			if (w_dali_display_total == 1) red1 = "                    ";

			String red2 ="";
			// The line amount is padded to 7, followed by " TOT:" and the total padded to 8,
			// giving 20 characters. Example: amount 6.72 and total 15.5 give "   6.72 TOT:
			// 15.50".
			pom1 = f_vrijednost.format(MyDouble.parseDouble(w_iznos.getText()));
			pp = pom1.length();
			for (  j=pp;j<7;j++ )pom1 = " "+pom1; 
			if (w_dali_display_total == 1) red2 = red2+"       "+" TOT:";
			else                           red2 = red2+pom1+" TOT:";

			pom1 = f_total.format(MyDouble.parseDouble(w_total.getText()));
			pp = pom1.length();
			for (  j=pp;j<8;j++ )pom1 = " "+pom1; 
			red2 = red2+pom1;


			Ka01p01_display.pisi_display(par,t_display,red1,red2);
			return true;

		}
		catch (Exception sqle) {
			return false;
		}
	}

	/**
	 * Shows only the total on the customer display: a blank first row, and "        TOT:" followed
	 * by the total padded to 8 characters.
	 */
	private boolean pisi_display_t(){
		try {
			if (w_dali_display == 0) return true;

			String[] par  =new String[12];
			for ( int i=0;i<12;i++) par[i]="";

			par[0]= p_poduzece;
			par[1]= p_nivo;
			par[2]= p_skladiste;
			par[3]= p_trgovina;
			par[4]= p_godina;
			par[5]= p_status;

			par[6]= "Zadnji_racun";
			par[10]= p_operater;

			int redovi =  Integer.parseInt(t_display[4].trim());
			String pom1 ="";
			int pp   =0;
			int j    =0;

			DecimalFormat f_kolicina  = new DecimalFormat("###0.00");
			DecimalFormat f_vrijednost= new DecimalFormat("###0.00");
			DecimalFormat f_total     = new DecimalFormat("####0.00");
			String red1 ="";
			red1 =  "                    ";


			String red2 ="";
			// Twelve characters come before the amount, so with the 8-character total the row is
			// 20 long.
			red2 = red2+"        TOT:";

			pom1 = f_total.format(MyDouble.parseDouble(w_total.getText()));
			pp = pom1.length();
			for (  j=pp;j<8;j++ )pom1 = " "+pom1; 
			red2 = red2+pom1;


			Ka01p01_display.pisi_display(par,t_display,red1,red2);
			return true;

		}
		catch (Exception sqle) {
			return false;
		}
	}





	
	/**
	 * Reads the next receipt number from the tbroj row with sifdok 580 for this company, matching
	 * godina against p_trgovina and oj against p_skladiste. The FOR UPDATE lock holds until the
	 * transaction commits or rolls back.
	 */
	private boolean citaj_broj() {

		try {
			con = IniXml.getConnection();
			String sql = "select broj  "+ 
			"        from tbroj   "+
			"       where poduzece  = "+p_poduzece    +
			"   and godina    = "+p_trgovina    +
			"   and oj        = "+p_skladiste   +
			"   and sifdok    =  580 for update  ";

			Fun.MyDebug( sql);
			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery (sql);
			// A found row sets insert_brrac and restarts line numbering at 0.
			if ( rs.next() ) {                //ako postoji broj
				insert_brrac = Integer.parseInt(rs.getString(1)); 
				insert_redbr = 0;

				Calendar calendar = new GregorianCalendar();
				Date trialTime = new Date();
				calendar.setTime(trialTime);
				int pom_godina = calendar.get(Calendar.YEAR);
				
				// When p_godina is older than the calendar year, p_godina moves to the current
				// year and the receipt number restarts at 1; update_broj then stores 2.
				if (Integer.parseInt(p_godina.trim())<pom_godina) {
					p_godina = String.valueOf(pom_godina);
					p_godina = String.valueOf(pom_godina);
					insert_brrac = 1;
					System.out.println("broj = "+insert_brrac);

					String[] wparm  =new String[17];
					for ( int i=0;i<17;i++) wparm[i]="";                     
					wparm[0] = p_poduzece  ;
					wparm[1] = p_nivo    ;
					wparm[2] = p_skladiste ;
					wparm[3] = p_trgovina ;
					wparm[4] = p_godina  ;
					wparm[5] = p_status  ;
					wparm[6] = p_operater;
					dodaj_log(wparm," "," Nova godina !! "+pom_godina);
				}
				rs.close();
				stmt_read.close();
			}
			else { 
				// No counter row: the insert fails, and perform_insert_all rolls back.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 580 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}   // end citaj_broj()

	/**
	 * Advances the counter to insert_brrac + 1, so the next receipt takes the following number.
	 */
	private boolean update_broj() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"update tbroj        " + " set broj = ?      " + " where poduzece  = " + p_poduzece
							+ "   and godina    = " + p_trgovina + "   and oj        = " + p_skladiste
							+ "   and sifdok    =  580 ");

			stmt.setInt(1, insert_brrac + 1);
			Fun.MyDebug(stmt.toString());

			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Gives back the number of a receipt whose only line was voided. The counter goes down by one
	 * and insert_brrac returns to 0, so the next first line takes the same number again.
	 */
	private boolean update_broj_1() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"update tbroj        " + " set broj = broj - 1      " + " where poduzece  = " + p_poduzece
							+ "   and godina    = " + p_trgovina + "   and oj        = " + p_skladiste
							+ "   and sifdok    =  580 ");
			Fun.MyDebug(stmt.toString());

			stmt.executeUpdate();
			stmt.close();
			insert_brrac = 0;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * dodaje rekord u tablicu k_tpluret
	 */
	private boolean ins_k_tpluret() {
		// A line must never be written without a receipt number; the program ends instead.
		if (insert_brrac == 0) {
			Fun.MyDebug("FATAL ERROR BROJ RAČUNA = 0 !!!!");
			System.exit(0);
		}

		// Inserts one funkcija 0 line for the article in w_plu_clear using the quantity, price and
		// discount fields, and raises insert_redbr. Returns false when a field does not parse or
		// the article is unknown.
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement(
							"INSERT INTO k_tpluret    " + "( poduzece  "
									+ ",      siftrg    "
									+ ",      godina    "
									+ ",      sifkasa   "
									+ ",      brrac     "
									+ ",      redbr     "
									+ ",      funkcija  "
									+ ",      plu       "
									+ ",      sifart    "
									+ ",      kolicina  "
									+ ",      cijena1   "
									+ ",      cijena2   "
									+ ",      popust    "
									+ ",      vrijednost"
									+ ",      datz      "
									+ ",      z         "
									+ ",      oper      "
									+ ",      sifplac   "
									+ ",      sysdat    "
									+ ",      status    "
									+ ",      trgok     "
									+ ",      sifpart   "
									+ ",      pet       " + ",     vrijeme           " +

									"		 ) VALUES            " + "( ?,?,?,?,?," + "      ?,?,?,?,?," + "      ?,?,?,?,?,"
									+ "      ?,?,?,?,?," + "      ?,?,?,?         " +

									") ");
			// Each parse failure returns false before anything is written.
			double kolicina = 0.0;
			double cijena = 0.0;
			double popust = 0.0;
			try {
				kolicina = MyDouble.parseDouble(w_komada.getText().trim());
			} catch (Exception sqlf) {
				return false;
			}

			try {
				cijena = MyDouble.parseDouble(w_cijena.getText().trim());
			} catch (Exception sqlf) {
				return false;
			}

			try {
				popust = MyDouble.parseDouble(w_popust.getText());
			} catch (Exception sqlf) {
				return false;
			}

			ResultSet rs = null;
			PreparedStatement stmt_read = null;
			try {
				con = IniXml.getConnection();

				String sql = "select " + "        opis      "
						+ ",        cijena    "
						+ ",        cijena2   "
						+ ",        sifodj    "
						+ ",        sifpor    "
						+ ",        ambalaza  "
						+ ",        pet       "
						+ ",        sifart    "
						+ "	from k_tplu " + " where poduzece = " + p_poduzece + "   and siftrg   = " + p_trgovina
						+ "   and upper(trim(plu))= ? ";

				stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_plu_clear.getText().toUpperCase().trim());
				rs = stmt_read.executeQuery();
				// An unknown PLU returns false before the line number changes or any row is
				// inserted. On a match the result set stays open because the status line reads
				// opis from it afterwards.
				if (!rs.next()) {
					rs.close();
					stmt_read.close();
					return false;
				}
			} catch (Exception sqlf) {
				Fun.MyDebug("Plu_clear_nije_broj--->" + w_plu_clear.getText().trim() + "<");
				return false;
			}

			double result = 0;
			// Stored amount, rounded to two decimals after the discount; 3 x 2.49 at 10% gives
			// 6.72. The field is updated so the table shows the same value.
			result = Fun.round(kolicina * cijena - Fun.round(kolicina * cijena * popust / 100, 2), 2);
			w_iznos.setValue(new Double(result));

			// Context columns are parsed from the static codes, so they must be integer text.
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, Integer.parseInt(p_skladiste));
			stmt.setInt(5, insert_brrac);
			
			// Line numbers start at 1 for each receipt. The catch below takes the increment back
			// if the insert fails.
			insert_redbr++;
			stmt.setInt(6, insert_redbr);
			// funkcija 0 marks an item line; ctrl_rac sums these against the closing line.
			stmt.setInt(7, 0); // funkcija
			stmt.setString(8, w_plu_clear.getText().trim());
			// sifart is written as 0 on item lines.
			stmt.setInt(9, 0); // sifart
			stmt.setDouble(10, kolicina);
			// cijena1 and cijena2 both get the price as entered; promjeni_cijenu later puts the
			// catalogue price into cijena2.
			stmt.setDouble(11, cijena);
			stmt.setDouble(12, cijena);
			stmt.setDouble(13, popust);
			stmt.setDouble(14, result);
			// Converts the w_datum text to yyyy-MM-dd by position, which assumes the configured
			// pattern puts day, month and year in that order. datz and sysdat get the same date.
			try {
				w_datum.setValue(new Date());
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = "" + dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
				stmt.setDate(19, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}
			// z and sifplac are 0 on item lines, as are status, trgok and sifpart below.
			stmt.setInt(16, 0); // z
			stmt.setString(17, p_operater);
			stmt.setInt(18, 0); // sifplac
			// Indexes 20 to 22 are written as 2 + 18 to 4 + 18.
			stmt.setInt(2 + 18, 0); // status
			stmt.setInt(3 + 18, 0); // trgok
			stmt.setInt(4 + 18, 0); // sifpart
			// pet amount prepared by ctrl_plu or ctrl_plu_1.
			stmt.setDouble(5 + 18, MyDouble.parseDouble(w_pet.getText().trim()));
			// Time of day from Fun.MyTime, stored as text.
			stmt.setString(6 + 18, "" + Fun.MyTime());

			stmt.executeUpdate();
			stmt.close();

			// ispis u statusnu liniju
			poruka.setForeground(Color.green.darker());
			// With w_dali_govori the status line shows the code and description instead of a fixed
			// confirmation.
			if (w_dali_govori == 0) {
				poruka.setText("Podaci dodani ");
			} else {
				poruka.setText(w_plu_clear.getText().trim() + "-" + Fun.myGetString(rs, "opis").trim());
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			// The line number is taken back, so a retried insert reuses it.
			insert_redbr--; // u sljedecem prolazu ispravno upise

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * umanjuje kolicinu artikla na akciji
	 */
	private boolean update_akcija() {

		// Lowers the remaining action stock of w_akcija_artikal by the sold quantity, on the
		// master connection. Returns false on a parse or database error.
		try {
			double kolicina = 0.0;
			try {
				kolicina = MyDouble.parseDouble(w_komada.getText().trim());
			} catch (Exception sqlf) {
				return false;
			}
			conM = IniXml.getConnectionM();
			// prilikom prodaje smanjujemo kolicinu
			PreparedStatement stmt = conM.prepareStatement("update k_akcija       " + " set kolicina = kolicina - ?      "
					+ " where poduzece  = " + p_poduzece + "   and siftrg    = " + p_trgovina + "   and sifart    = "
					+ w_akcija_artikal);
			// Example: a stock of 10 and a quantity of 3 leave 7.
			stmt.setDouble(1, kolicina);
			stmt.executeUpdate();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * obradjuje funkcije
	 * 003 - storno zadnje linije
	 * 004 - povecaj zadnju liniju
	 * 005 - menjaj kolicinu
	 * 006 - menjaj cijenu
	 * 007 - popust
	 */
	private boolean obradi_funkcije() {

		// Runs the "**" function code in w_ostalo after checking that the operator may use it.
		// Each recognised code logs itself through dodaj_log. Any exception, such as a table read
		// at row -1 when no line exists, clears the fields and returns true.
		try {
			// parametri koje prenosimo u meni
			String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
			String[] wparm = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

			// core parameters
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[10] = p_operater;

			wparm[0] = p_poduzece;
			wparm[1] = p_nivo;
			wparm[2] = p_skladiste;
			wparm[3] = p_trgovina;
			wparm[4] = p_godina;
			wparm[5] = p_status;
			wparm[6] = p_operater;
			wparm[7] = ""; // opcionalno
			wparm[8] = ""; // opcionalno

			aprg = new Autorizacija();
			par[6] = w_ostalo.getText().trim();
			// The authorization key is the code itself in par[6], for example "**3".
			if (!Autorizacija.K_Autorizacija(par)) {
				poruka.setForeground(Color.red);
				poruka.setText("Nedozvoljena funkcija " + w_ostalo.getText().trim());
				clear_data();
				return false;
			}

			// **1 closes through the OK button. This branch does not return, so afterwards control
			// continues into the checks below with whatever w_ostalo holds after the close.
			if (w_ostalo.getText().trim().compareTo("**1") == 0) {
				System.out.println("-----zakljucak racuna <<<<<<<<-------" + w_ostalo.getText() + "-" + w_plu_clear.getText());
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----zakljucak racuna <<<<<<<<-------" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());

				wok.doClick();
			}

			// **10: the article field carries the amount tendered, so 50 typed before the code
			// gives w_uplaceno 50.0. The code then becomes **1, and the OK button closes and opens
			// the change dialog.
			if (w_ostalo.getText().trim().compareTo("**10") == 0) {
				System.out.println("-----uplata + zakljucak racuna----------------" + 
					w_ostalo.getText().trim() + "-" + w_plu_clear.getText());

				try {
					w_uplaceno = MyDouble.parseDouble(w_plu_clear.getText().trim());
				} catch (Exception sqlf) {
					w_uplaceno = 0.0;
				}
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----uplata + zakljucak racuna----------------" + 
					w_ostalo.getText().trim() + "-" + w_plu_clear.getText());

				w_ostalo.setValue(new String("**1"));
				wok.doClick();

				return true;
			}

			// **3 voids the last line. The log text reads table row insert_redbr - 1, so with no
			// lines the read at row -1 throws, and the catch clears the fields instead of calling
			// storno_zadnje_linije.
			if (w_ostalo.getText().trim().compareTo("**3") == 0) {
				System.out.println("-----storno zadnje linije 003----------------" + w_ostalo.getText());
				String poruka = " Račun broj = " + insert_brrac
						+ "\n" + " Redni broj = " + insert_redbr
						+ "\n" + " Artikal    = " + jt.getValueAt(insert_redbr - 1, 2).toString().trim()
						+ "\n" + " Količina   = " + jt.getValueAt(insert_redbr - 1, 3).toString().trim() + "\n";

				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----storno zadnje linije 003----------------" + w_ostalo.getText().trim() + "\n" + poruka);
				storno_zadnje_linije();
				return true;
			}

			// **4 adds a quantity to the last or selected line. The article field carries the
			// step, which is 1 when it does not parse; a negative step such as -10 lowers the
			// quantity.
			if (w_ostalo.getText().trim().compareTo("**4") == 0) {
				String poruka = " Račun broj = " + insert_brrac
						+ "\n" + " Redni broj = " + insert_redbr
						+ "\n" + " Artikal    = " + jt.getValueAt(insert_redbr - 1, 2).toString().trim()
						+ "\n" + " Količina   = " + jt.getValueAt(insert_redbr - 1, 3).toString().trim() + "\n";

				double pom_kol = 0;
				try {
					pom_kol = Double.parseDouble(w_plu_clear.getText().trim());
				} catch (Exception sqle) {
					pom_kol = 1;
				}
				// The sign of the step only changes the log wording.
				if (pom_kol > 0) {
					poruka += " Količina uvećana za " + pom_kol + "\n";
				} else {
					poruka += " Količina UMANJENA za " + pom_kol + "\n";
				}

				System.out.println("-----povecaj zadnje linije 004----------------" + w_ostalo.getText().trim());

				// s_povecaj_zadnju_liniju is read after the call, so it holds the new quantity for
				// the log.
				povecaj_zadnju_liniju();
				poruka += s_povecaj_zadnju_liniju;
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----povecaj zadnje linije 004----------------" + w_ostalo.getText().trim() + "\n" + poruka);
				return true;
			}

			// **5 only opens the quantity field; promjeni_kolicinu applies the change when focus
			// leaves w_komada.
			if (w_ostalo.getText().trim().compareTo("**5") == 0) {
				String poruka = " Račun broj = " + insert_brrac
						+ "\n" + " Redni broj = " + insert_redbr
						+ "\n" + " Artikal    = " + jt.getValueAt(insert_redbr - 1, 2).toString().trim()
						+ "\n" + " Količina   = " + jt.getValueAt(insert_redbr - 1, 3).toString().trim() + "\n";

				System.out.println("-----menjaj kolicinu 005----------------" + w_ostalo.getText().trim() + "\n" + poruka);

				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----menjaj kolicinu 005----------------" + w_ostalo.getText().trim() + "\n" + poruka);

				w_komada.setEditable(true);
				w_komada.requestFocus(true);
				return true;
			}
			// **6 opens the price field; promjeni_cijenu runs from its focus-lost handler.
			if (w_ostalo.getText().trim().compareTo("**6") == 0) {
				String poruka = " Račun broj = " + insert_brrac
						+ "\n" + " Redni broj = " + insert_redbr
						+ "\n" + " Artikal    = " + jt.getValueAt(insert_redbr - 1, 2).toString().trim()
						+ "\n" + " Količina   = " + jt.getValueAt(insert_redbr - 1, 3).toString().trim() + "\n";

				System.out.println("-----menjaj cijenu 006----------------" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());

				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----menjaj cijenu 006----------------" + w_ostalo.getText().trim() + "\n" + poruka);

				w_cijena.setEditable(true);
				w_cijena.requestFocus(true);
				return true;
			}

			// **7 opens the discount field for the last line; promjeni_popust runs when it loses
			// focus.
			if (w_ostalo.getText().trim().compareTo("**7") == 0) {
				String poruka = " Račun broj = " + insert_brrac
						+ "\n" + " Redni broj = " + insert_redbr
						+ "\n" + " Artikal    = " + jt.getValueAt(insert_redbr - 1, 2).toString().trim()
						+ "\n" + " Količina   = " + jt.getValueAt(insert_redbr - 1, 3).toString().trim() + "\n";

				System.out.println("-----popust 1 artikal 007----------------" + w_ostalo.getText());
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----popust 1 artikal 007----------------" + w_ostalo.getText().trim() + "\n" + poruka);

				w_popust.setEditable(true);
				w_popust.setEnabled(true);
				w_popust.requestFocus(true);
				return true;
			}

			// **8 opens the discount field for every line; promjeni_popust_f runs when it loses
			// focus.
			if (w_ostalo.getText().trim().compareTo("**8") == 0) {
				String poruka = " Račun broj = " + insert_brrac
						+ "\n" + " Redni broj = " + insert_redbr
						+ "\n" + " Artikal    = " + (jt.getValueAt(insert_redbr - 1, 2).toString().trim())
						+ "\n" + " Količina   = " + (jt.getValueAt(insert_redbr - 1, 3).toString().trim())
						+ "\n";

				System.out.println("-----popust svi artikli 008----------------" + w_ostalo.getText());
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----popust svi artikli 008----------------" + w_ostalo.getText().trim() + "\n" + poruka);

				w_popust.setEditable(true);
				w_popust.requestFocus(true);
				w_popust.setEnabled(true);
				return true;
			}

			// **9 voids the line whose number is in the article field. A non-numeric value becomes
			// -99, and the table read then throws into the catch.
			if (w_ostalo.getText().trim().compareTo("**9") == 0) {
				int pom_redbr = 0;
				try {
					pom_redbr = Integer.parseInt(w_plu_clear.getText().trim());
				} catch (Exception sqle) {
					pom_redbr = -99;
				}
				String poruka = " Račun broj = " + insert_brrac
						+ "\n" + " Redni broj = " + pom_redbr
						+ "\n" + " Artikal    = " + (jt.getValueAt(pom_redbr - 1, 2).toString().trim())
						+ "\n" + " Količina   = " + (jt.getValueAt(pom_redbr - 1, 3).toString().trim())
						+ "\n";

				System.out.println("-----storno jedne stavke 009----------------" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----storno jedne stavke 009----------------" + w_ostalo.getText().trim() + "\n" + poruka);

				storniraj_stavku_broj();
				return true;
			}

			// **50 to **53 and **80 clear the fields and open report screens; wparm[7] and
			// wparm[8] carry a table alias and a document code for **50 and **80.
			if (w_ostalo.getText().trim().compareTo("**50") == 0) {
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----obracun x1---" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());
				wparm[7] = " k_tpluret t1 ";
				wparm[8] = "582";
				System.out.println("-----obracun x1---" + w_ostalo.getText() + "-" + w_plu_clear.getText());
				clear_data();

				// pozove meni koji daje izvjestaj x1
				Ka01p01_50.main(wparm);
				return true;
			}
			if (w_ostalo.getText().trim().compareTo("**51") == 0) {
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----obracun x1 op---" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());
				wparm[7] = "";
				wparm[8] = "";
				System.out.println("-----obracun x1 op---" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());
				clear_data();

				// pozove meni koji daje izvjestaj x1
				Ka01p01_51.main(wparm);
				return true;
			}
			if (w_ostalo.getText().trim().compareTo("**52") == 0) {
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----obracun x1 op svi---" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());
				wparm[7] = "";
				wparm[8] = "";
				System.out.println("-----obracun x1 op svi---" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());
				clear_data();

				// pozove meni koji daje izvjestaj x1
				Ka01p01_52.main(wparm);
				return true;
			}
			if (w_ostalo.getText().trim().compareTo("**53") == 0) {
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----obracun x1 artikli---" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());
				wparm[7] = "";
				wparm[8] = "";
				System.out.println("-----obracun x1 artikli---" + w_ostalo.getText() + "-" + w_plu_clear.getText());
				clear_data();

				// pozove meni koji daje izvjestaj x1
				Ka14p01_1.main(wparm);
				return true;
			}
			if (w_ostalo.getText().trim().compareTo("**80") == 0) {
				dodaj_log(wparm, w_ostalo.getText().trim(),
						"-----obracun z1 artikli---" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());
				wparm[7] = " k_tpluret t1 ";
				wparm[8] = "582";
				System.out.println("-----obracun z1---" + w_ostalo.getText().trim() + "-" + w_plu_clear.getText());
				clear_data();

				// pozove meni koji daje izvjestaj z1
				String odgovor = Fun.Convert("@elite li stvarno zaključiti blagajnu !!!");
				// **80 runs only after the operator confirms in the dialog.
				if (Fun.DaNeBigDialog(null, odgovor))
					Ka01p01_80.main(wparm);
				return true;
			}

			// **0x - ispis informacija
			if (w_ostalo.getText().trim().substring(0, 3).compareTo("**0") == 0) {
				// Any other code starting with **0 shows information from Get_info; codes shorter
				// than three characters throw into the catch.
				poruka.setText(Get_info(w_ostalo.getText().trim()));
				clear_data();
				return true;
			}
			// nepoznata funkcija - ispis u log
			poruka.setForeground(Color.red);
			// Unknown code: message, log entry, cleared fields and false.
			poruka.setText("Nepostojeća funkcija " + w_ostalo.getText().trim());
			dodaj_log(wparm, w_ostalo.getText().trim(),
					"Nepostojeća funkcija " + w_ostalo.getText() + "-" + w_plu_clear.getText());

			clear_data();
			return false;

		} catch (Exception e) { // jednostavno clear_data
			clear_data();
			return true;
		}
	}


	/*
	** ZAKLJUCIVANJE CIJELOG RACUNA
	*/
	private boolean zakljuci_racun(JFrame f1) {
		// Chooses the closing path from w_ostalo. **1 writes the cash closing line and returns its
		// result, and **2 opens the payment type dialog and returns true at once. Any other code
		// returns true without writing; exceptions are printed and also give true.
		System.out.println("------------zakljucujem racun----------------" + w_ostalo.getText() + "--");
		try {

			// zakljucak gotovinski
			if (w_ostalo.getText().trim().compareTo("**1") == 0) {
				System.out.println("------------zakljucujem 001----------------" + w_ostalo.getText());
				return zakljuci_gotovinu();
			} else if (w_ostalo.getText().trim().compareTo("**2") == 0) {
				System.out.println("------------zakljucujem 002----------------" + w_ostalo.getText());
				select_vrplac();
			}
		} catch (Exception sqle) {
			System.out.println("------------exeption zakljucujem racun----------------");
			sqle.printStackTrace();
		}
		return true;
	}

	/**
	 * Prints a receipt by calling Ka01p01_10.main. par[0] to par[5] carry the context, followed by
	 * the operator, the receipt number, the w_dali_talon flag and the language from Get_jezik.
	 * Errors are printed only.
	 */
	public void odstampaj_racun(int broj_racuna){
		String par[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Ka01p01_10";
		try 	{
			// par[6] is overwritten with the operator before the call.
			par[6] = p_operater; 		//p_operater
			par[7] = String.valueOf(broj_racuna);
			par[8] = "0";
			par[9] = String.valueOf(w_dali_talon); 		//stampuj/ne1
			par[11] = "0";
			par[12] = String.valueOf(Get_jezik()); //jezik
			Ka01p01_10.main(par);
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));

		} catch (Exception ep) {ep.printStackTrace();}
	}

	/*
	*
	* SELECT vrsta placanja
	*
	*/
	private void select_vrplac() {
		// Opens the Ka01p01_2 payment type dialog for the open receipt. The current w_sifplac text
		// goes in par[7], and the dialog is kept in f_tvrplac.
		String par[] = {"", "", "", "", "", "", "", "", ""};
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Ka01p01_2";

		try 	{
			par[6] = p_operater;
			par[7] = w_sifplac.getText().trim();
			f_tvrplac = new Ka01p01_2(par, w_sifplac, f1);
			f_tvrplac.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				}
			});
			f_tvrplac.setVisible(true);
			f_tvrplac.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));

		} catch (Exception ep) {ep.printStackTrace();}
	}




	/*
	** ZAKLJUCIVANJE CIJELOG RACUNA
	*/
	private boolean zakljuci_gotovinu() {

		// Writes the cash closing line: funkcija 28, sifart 1, zero quantity and prices,
		// vrijednost equal to w_total and sifplac d_gotovina. It commits on its own, then starts
		// fiscalisation when that is enabled.
		try {
			System.out.println("zakljuicak gotovina");
			con = IniXml.getConnection();
			PreparedStatement stmt =
			con.prepareStatement(
				"INSERT INTO k_tpluret    ( poduzece  ,      siftrg    ,      godina    ,      sifkasa   ,      brrac     ,      redbr     ,      funkcija  ,      plu       ,      sifart    ,      kolicina  ,      cijena1   ,      cijena2   ,      popust    ,      vrijednost,      datz      ,      z         ,      oper      ,      sifplac   ,      sysdat    ,      status    ,      trgok     ,      sifpart   ,      pet       ,      vrijeme   ,      jir                \t\t ) VALUES             ( ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?         ) "
			);

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, Integer.parseInt(p_skladiste));
			stmt.setInt(5, insert_brrac);
			insert_redbr++;
			stmt.setInt(6, insert_redbr);
			stampaj_brrac = insert_brrac;

			// ln funkcija
			stmt.setInt(7, 28);

			// plu
			stmt.setString(8, "");

			stmt.setInt(9, 1);

			// kolicina
			stmt.setDouble(10, 0);

			// cijena1
			stmt.setDouble(11, 0);

			// cijena2
			stmt.setDouble(12, 0);

			// popust
			stmt.setDouble(13, 0);


			// The closing amount is the displayed total, which ctrl_rac has just checked against
			// the item lines. A total of 15.50 then appears in both of ctrl_rac's sums.
			stmt.setDouble(14, MyDouble.parseDouble(w_total.getText().trim()));


			// datz i sysdat
			try {
				w_datum.setValue(new Date());
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
				stmt.setDate(19, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}

			stmt.setInt(16, 0);
			stmt.setString(17, p_operater);
			// sifpart carries the customer card number, or 0 without a card.
			stmt.setInt(18, d_gotovina);
			stmt.setInt(20, 0);
			stmt.setInt(21, 0);
			if (kartica_kupca != 0) {
				stmt.setInt(22, kartica_kupca);
			} else {
				stmt.setInt(22, 0);
			}
			stmt.setDouble(23, MyDouble.parseDouble(w_pet.getText().trim()));
			stmt.setString(24, Fun.MyTime() + "");
			// jir is left empty when fiscalisation is on and set to "NO FIS" when it is off.
			if (f_fiskalizacija == 1) {
				stmt.setString(25, "");
			} else {
				stmt.setString(25, "NO FIS");
			}
			System.out.println(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			// Commits here, before fiscalisation, so the closing line stays stored even if the
			// FisTrg001 call throws.
			con.commit();
			if (f_fiskalizacija == 1) {
				FisTrg001.do_fiskalizacija_prep(Integer.parseInt(p_poduzece),
				                                Integer.parseInt(p_godina),
				                                p_operater,
				                                Integer.parseInt(p_skladiste),
				                                insert_brrac, 0, false);
			}

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			return true;
		} catch (Exception sqle) {
			// The line number is taken back on failure.
			insert_redbr--;
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}


	/**
	 * Closes the receipt with a chosen payment type, partner and amount. When the payment type has
	 * a sifpos, the amount is first charged on the EFT terminal; a declined charge shows the
	 * terminal status and returns false without writing. Then the funkcija 28 line is inserted and
	 * fiscalisation started; the caller commits.
	 */
	public boolean zakljuci_vrplac(int d_sifplac, int d_sifpart, double iznos) {

		try {
			System.out.println("zakljuicak po vrsti palcanjaaaaaaa" + d_sifplac);

			// Prvo testiramo vrstu placanja

			con = IniXml.getConnection();
			int sifpos = 0;
			// Only payment types with vp below 9 are considered. No row leaves sifpos at 0 and
			// skips the terminal.
			String sql = "select sifpos from tvrplac where  poduzece = ? " +
			             " and vp < 9 " +
			             " and sifplac = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, d_sifplac);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				sifpos = Fun.myGetInt(rs, 1);
			}

			// Ako ima pos plati sa karticom
			if (sifpos > 0 && iznos > 0.009) {
				// Charged only for amounts above 0.009, so a zero total never reaches the
				// terminal. The charge happens before the insert, and the callers' rollback covers
				// only database work.
				EftPos trm = new EftPos(p_poduzece, sifpos, 1);
				EftMessage mh = trm.purchase(iznos);
				// Any non-zero status code counts as a failure. The dialog shows the code, its
				// text, the error and the "1"/"b" field when present.
				if (mh.getStatusCode() != 0) {
					Object err = mh.getField("1", "b");
					String errtext = "";
					if (err != null) errtext = err.toString();
					Fun.ErrDialog(null, "EftPOS greška " +
					              mh.getStatusCode() + "\n" +
					              trm.getStatusText(mh.getStatusCode()) + "\n" +
					              mh.getStatusError() + "\n" +
					              errtext);
					return false;
				}
			}

			rs.close();
			stmt_read.close();


			/*
			** UBACUJEM U K_TPLURET
			*/
			con = IniXml.getConnection();
			PreparedStatement stmt =
			con.prepareStatement(
				"INSERT INTO k_tpluret    ( poduzece  ,      siftrg    ,      godina    ,      sifkasa   ,      brrac     ,      redbr     ,      funkcija  ,      plu       ,      sifart    ,      kolicina  ,      cijena1   ,      cijena2   ,      popust    ,      vrijednost,      datz      ,      z         ,      oper      ,      sifplac   ,      sysdat    ,      status    ,      trgok     ,      sifpart   ,      pet       ,      vrijeme   ,      jir                \t\t ) VALUES             ( ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?       ) "
			);

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, Integer.parseInt(p_skladiste));
			stmt.setInt(5, insert_brrac);
			// stampaj_brrac is set so the caller can print this receipt after the insert.
			stampaj_brrac = insert_brrac;
			insert_redbr++;
			stmt.setInt(6, insert_redbr);

			// ln funkcija
			stmt.setInt(7, 28);

			// plu
			stmt.setString(8, "");

			stmt.setInt(9, 1);

			// kolicina
			stmt.setDouble(10, 0);

			// cijena1
			stmt.setDouble(11, 0);

			// cijena2
			stmt.setDouble(12, 0);

			// popust
			stmt.setDouble(13, 0);


			// The closing amount is the one passed in, which may differ from w_total.
			stmt.setDouble(14, iznos);


			// datz i sysdat
			try {
				w_datum.setValue(new Date());
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
				stmt.setDate(19, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}

			stmt.setInt(16, 0);
			stmt.setString(17, p_operater);
			stmt.setInt(18, d_sifplac);
			stmt.setInt(20, 0);
			stmt.setInt(21, 0);
			stmt.setInt(22, d_sifpart);
			stmt.setDouble(23, MyDouble.parseDouble(w_pet.getText().trim()));
			stmt.setString(24, Fun.MyTime() + "");
			if (f_fiskalizacija == 1) {
				stmt.setString(25, "");
			} else {
				stmt.setString(25, "NO FIS");
			}
			System.out.println("vrplac---" + stmt.toString());
			// Without a receipt number nothing is inserted; the attempt is logged with the
			// prepared statement text, and false is returned.
			if (insert_brrac == 0) {
				String w_parm[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
				w_parm[0] = p_poduzece;
				w_parm[1] = p_nivo;
				w_parm[2] = p_skladiste;
				w_parm[3] = p_trgovina;
				w_parm[4] = p_godina;
				w_parm[5] = p_status;
				w_parm[6] = p_operater; 		//p_operater
				w_parm[7] = "";
				w_parm[8] = "";
				dodaj_log(w_parm, w_ostalo.getText().trim(), "RAČUN BROJ 0  zakljuci_vrplac !!! - " + stmt.toString() + "-" + w_plu_clear.getText());
				poruka.setForeground(Color.green.darker());
				poruka.setText("račun broj 0");
				return false;
			}
			stmt.executeUpdate();
			stmt.close();

			System.out.println("vrplac-dodano--");

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			// Fiscalisation runs after the insert but before the caller's commit.
			if (f_fiskalizacija == 1) {
				FisTrg001.do_fiskalizacija_prep(Integer.parseInt(p_poduzece),
				                                Integer.parseInt(p_godina),
				                                p_operater,
				                                Integer.parseInt(p_skladiste),
				                                insert_brrac, 0, false);
			}

			return true;
		} catch (Exception sqle) {
			// The line number is taken back on failure.
			insert_redbr--;
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}


	/**
	 * Writes the same closing line without the terminal step and with d_paragon in the paragon
	 * column.
	 */
	public boolean zakljuci_vrplac(int d_sifplac, int d_sifpart, double iznos, String d_paragon) {

		try {
			System.out.println("zakljuicak po vrsti palcanjaaaaaaa" + d_sifplac);
			/*
			** UBACUJEM U K_TPLURET
			*/
			con = IniXml.getConnection();
			PreparedStatement stmt =
			con.prepareStatement(
				"INSERT INTO k_tpluret    ( poduzece  ,      siftrg    ,      godina    ,      sifkasa   ,      brrac     ,      redbr     ,      funkcija  ,      plu       ,      sifart    ,      kolicina  ,      cijena1   ,      cijena2   ,      popust    ,      vrijednost,      datz      ,      z         ,      oper      ,      sifplac   ,      sysdat    ,      status    ,      trgok     ,      sifpart   ,      pet       ,      vrijeme   ,      jir       ,      paragon                   ) VALUES             ( ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?,       ?) "
			);

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, Integer.parseInt(p_skladiste));
			stmt.setInt(5, insert_brrac);
			stampaj_brrac = insert_brrac;
			insert_redbr++;
			stmt.setInt(6, insert_redbr);

			// ln funkcija
			stmt.setInt(7, 28);

			// plu
			stmt.setString(8, "");

			stmt.setInt(9, 1);

			// kolicina
			stmt.setDouble(10, 0);

			// cijena1
			stmt.setDouble(11, 0);

			// cijena2
			stmt.setDouble(12, 0);

			// popust
			stmt.setDouble(13, 0);


			stmt.setDouble(14, iznos);


			// datz i sysdat
			try {
				w_datum.setValue(new Date());
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
				stmt.setDate(19, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}

			stmt.setInt(16, 0);
			stmt.setString(17, p_operater);
			stmt.setInt(18, d_sifplac);
			stmt.setInt(20, 0);
			stmt.setInt(21, 0);
			stmt.setInt(22, d_sifpart);
			stmt.setDouble(23, MyDouble.parseDouble(w_pet.getText().trim()));
			stmt.setString(24, Fun.MyTime() + "");
			if (f_fiskalizacija == 1) {
				stmt.setString(25, "");
			} else {
				stmt.setString(25, "NO FIS");
			}
			// paragon is the 26th parameter, after jir.
			stmt.setString(26, d_paragon);
			System.out.println("vrplac---" + stmt.toString());
			if (insert_brrac == 0) {
				String w_parm[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
				w_parm[0] = p_poduzece;
				w_parm[1] = p_nivo;
				w_parm[2] = p_skladiste;
				w_parm[3] = p_trgovina;
				w_parm[4] = p_godina;
				w_parm[5] = p_status;
				w_parm[6] = p_operater; 		//p_operater
				w_parm[7] = "";
				w_parm[8] = "";
				dodaj_log(w_parm, w_ostalo.getText().trim(), "RAČUN BROJ 0  zakljuci_vrplac !!! - " + stmt.toString() + "-" + w_plu_clear.getText());
				poruka.setForeground(Color.green.darker());
				poruka.setText("račun broj 0");
				return false;
			}
			stmt.executeUpdate();
			stmt.close();

			System.out.println("vrplac-dodano--");

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			if (f_fiskalizacija == 1) {
				FisTrg001.do_fiskalizacija_prep(Integer.parseInt(p_poduzece),
				                                Integer.parseInt(p_godina),
				                                p_operater,
				                                Integer.parseInt(p_skladiste),
				                                insert_brrac, 0, false);
			}

			return true;
		} catch (Exception sqle) {
			insert_redbr--;
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}



	/**
	 * Voids the last line. It deletes the line from k_tpluret, returns its quantity to action
	 * stock, blanks the table row, refreshes the total and lowers insert_redbr. When that was the
	 * only line, the receipt number is given back and the screen cleared. Runs without an explicit
	 * transaction.
	 */
	public boolean storno_zadnje_linije() {
		try {
			// No line to void: the screen is reset.
			if (insert_redbr == 0) {
				poruka.setForeground(Color.red);
				poruka.setText("Sta da brisem ??");
				clear_data_all();

				return false;
			}
			// The amount is read from the table before the row is blanked.
			double result = Double.parseDouble(jt.getValueAt(insert_redbr - 1, 6).toString());
			System.out.println("storno zadnje linije=" + insert_redbr);
			con = IniXml.getConnection();
			PreparedStatement stmt =
			con.prepareStatement(
				" delete from k_tpluret where      poduzece  = ?   "
				+ "and siftrg    = ?   and godina    = ?   and sifkasa   = ?   and brrac     = ?   and redbr     = ?     "
			);

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, Integer.parseInt(p_skladiste));
			stmt.setInt(5, insert_brrac);
			stmt.setInt(6, insert_redbr);
			System.out.println(stmt.toString());
			stmt.executeUpdate();
			stmt.close();

			// A negative quantity passed to azuriraj_akciju adds stock back, so voiding 3 units
			// raises the action stock by 3.
			double pom_pom = Double.parseDouble(jt.getValueAt(insert_redbr - 1, 3).toString());
			azuriraj_akciju(jt.getValueAt(insert_redbr - 1, 1).toString(), pom_pom * -1);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Zadnja stavka brisana !");
			// Vracam polja nula
			jt.setValueAt("", insert_redbr - 1, 1);
			// The blank article text hides the zeros through ColorCellRenderer.
			jt.setValueAt("", insert_redbr - 1, 2);
			jt.setValueAt(new Double(0), insert_redbr - 1, 3);
			jt.setValueAt(new Double(0), insert_redbr - 1, 4);
			jt.setValueAt(new Double(0), insert_redbr - 1, 5);
			jt.setValueAt(new Double(0), insert_redbr - 1, 6);
			double total = MyDouble.parseDouble(w_total.getText());
			total = total - Fun.round(result, 2);
			// total() reads the remaining stored lines.
			w_total.setValue(new Double(total()));
			pisi_display_t();
			clear_data();

			insert_redbr--;
			if (insert_redbr != 0) {
				return true;
			}



			System.out.println("vracam brojac za 1 = " + insert_redbr);

			// The only line is gone: the counter goes back by one and the receipt ends, so its
			// number is reused.
			if (update_broj_1()) {
				clear_data_all();
				return true;
			} else {
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			clear_data();
			return false;
		}
	}


/**
 * Adds a quantity step to a line of the open receipt: the last line, or the selected table row
 * when w_dali_selektirani is 1. The step comes from w_plu_clear and is 1 when it does not parse.
 * The line's amount and pet are recalculated, action stock is adjusted by the change, and the
 * table and total are refreshed.
 */
public boolean povecaj_zadnju_liniju(){
	s_povecaj_zadnju_liniju="";
		int pom_broj_stavke=0;

	try{
		if(insert_redbr==0){
			poruka.setForeground(Color.red);
			poruka.setText("Sta da povecam ??");
			clear_data_all();
			return false;
		}
		pom_broj_stavke=insert_redbr;
if(w_dali_selektirani==1)
pom_broj_stavke=jt.getSelectedRow()+1;

		con=IniXml.getConnection();
		String sql=						
					"select " +
					"                     poduzece  "+
					",      siftrg    "+
					",      godina    "+
					",      sifkasa   "+
					",      brrac     "+
					",      redbr     "+
					",      funkcija  "+
					",      plu       "+
					",      sifart    "+
					",      kolicina  "+
					",      cijena1   "+
					",      cijena2   "+
					",      popust    "+
					",      vrijednost"+
					",      datz      "+
					",      z         "+
					",      oper      "+
					",      sifplac   "+
					",      sysdat    "+
					",      status    "+
					",      trgok     "+
					",      sifpart   "+
					",      pet       "+
					"    from k_tpluret    "+
					"    where           "+
					"      poduzece  = "+Integer.parseInt(p_poduzece)+
					" and siftrg    = "+Integer.parseInt(p_trgovina)+
					" and godina    = "+Integer.parseInt(p_godina)+
					" and sifkasa   = "+Integer.parseInt(p_skladiste)+
					" and brrac     = "+insert_brrac+
					" and redbr     = "+pom_broj_stavke;

		System.out.println("povecaj zadnju liniju selektiran="+jt.getSelectedRow()+1);
		System.out.println("povecaj zadnju liniju="+sql);
		Statement stmt_read=con.createStatement();
		ResultSet rs=        stmt_read	.executeQuery(sql);

		double t_kolicina=0;
		double old_kolicina=0;
		double t_cijena1=0;
		double t_popust=0;
		double t_pet=0;
		double t_vrijednost=0;
		double t_old_vrijednost=0;
		String t_plu="";		
		
		// Missing line: message and cleared fields.
		if(!rs.next()){
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Racun misteriozno nestao :)) "));
			Fun.MyDebug("nesto racun-"+sql);
			rs.close();
			stmt_read.close();
			clear_data();
			return false;
		}
		t_kolicina=rs.getDouble("kolicina");
		old_kolicina=rs.getDouble("kolicina");
		t_cijena1=rs.getDouble("cijena1");
		t_popust=rs.getDouble("popust");
		t_pet=rs.getDouble("pet");
		t_vrijednost=rs.getDouble("vrijednost");
		t_old_vrijednost=rs.getDouble("vrijednost");
		t_plu=Fun.myGetString(rs,"plu");
		String akcija_plu=Fun.myGetString(rs,"plu");
		rs.close();
		stmt_read.close();

		//////Akcijska cijena

		
		double t_pet1=0;
		// With actions on, one more unit must still be available; a negative answer from
		// get_akcija_komada stops the change. In both branches the per-unit pet comes from k_tplu.
		if(w_dali_akcija==1){
			con=IniXml.getConnection();
			sql="select "+
	        "        opis      "+
	        ",        cijena    "+
	        ",        cijena2   "+
	        ",        sifodj    "+
	        ",        sifpor    "+
	        ",        ambalaza  "+
	        ",        pet       "+
	        ",        sifart    "+
			
			"        from k_tplu "+
	        " where poduzece = "+p_poduzece+
	        "   and siftrg   = "+p_trgovina+
	        "   and upper(trim(plu))= ? ";
			
			
			System.out.println("--"+akcija_plu+"--"+sql);
			PreparedStatement stmt_plu=con.prepareStatement(sql);
			stmt_plu.setString(1,akcija_plu.trim());
			stmt_read=stmt_plu;
			rs=        stmt_plu	.executeQuery();
			
			double cijena_akcija=0;
			if(rs.next()){
				t_pet1=Fun.myGetDouble(rs,"pet");
				cijena_akcija=get_akcija_komada(Fun.myGetInt(rs, "sifart"),1);
				Fun.MyDebug("get_akcija_komada"+cijena_akcija);
				if(cijena_akcija<0){
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Nema više artikla na akciji-kucaj novu stavku :)) "));
					clear_data();	
					this.getComponent(0).requestFocus();
					return false;
				}
			}
			else{
				Fun.MyDebug("nije rs.next");
			}
		}
		else{
			
			con=IniXml.getConnection();
			sql="select "+
	        "        opis      "+
	        ",        cijena    "+
	        ",        cijena2   "+
	        ",        sifodj    "+
	        ",        sifpor    "+
	        ",        ambalaza  "+
	        ",        pet       "+
	        ",        sifart    "+
			
			"        from k_tplu "+
	        " where poduzece = "+p_poduzece+
	        "   and siftrg   = "+p_trgovina+
	        "   and upper(trim(plu))= ? ";
			
			
			System.out.println("--"+akcija_plu+"--"+sql);
			PreparedStatement stmt_plu=con.prepareStatement(sql);
			stmt_plu.setString(1,akcija_plu.trim());
			stmt_read=stmt_plu;
			rs=        stmt_plu	.executeQuery();
			
			double cijena_akcija=0;
			if(rs.next()){
				t_pet1=Fun.myGetDouble(rs,"pet");
				Fun.MyDebug("get_akcija_komada"+cijena_akcija);
			}
			else{
				t_pet1=0;
				Fun.MyDebug("nije rs.next");
			}
		}
		
		
		rs.close();
		stmt_read.close();

		double pom_kol=0;
		
		try{
			pom_kol=Double.parseDouble(w_plu_clear.getText().trim());
		}catch(Exception sqle){
			pom_kol=1;
		}
	// New quantity and amount: a line of 2 x 1.99 with no discount plus 1 becomes 3 x 1.99 = 5.97.
	t_kolicina+=pom_kol;
	t_vrijednost=Fun.round(t_kolicina*t_cijena1,2)-Fun.round(t_kolicina*t_cijena1*t_popust/100,2);

	// pet for the new quantity, from the article's per-unit value.
	t_pet1=Fun.round(t_pet1*t_kolicina,2);
	
	// Kept for the **4 log entry in obradi_funkcije.
	s_povecaj_zadnju_liniju="Nova količina="+t_kolicina+"\n";
	
	System.out.println("povecaj zadnju liniju="+pom_broj_stavke);
		con=IniXml.getConnection();
		PreparedStatement stmt=con.prepareStatement(		
				" update k_tpluret set "+
				"       kolicina  = ? "+
				",      vrijednost= ? "+
				",      pet       = ? "+
				"    where           "+
				"      poduzece  = ? "+
				" and siftrg    = ? "+
				" and godina    = ? "+
				" and sifkasa   = ? "+
				" and brrac     = ? "+
				" and redbr     = ?   "+
				"   ");
				stmt.setDouble(1,t_kolicina);
				stmt.setDouble(2,t_vrijednost);
				stmt.setDouble(3,t_pet1);
				stmt.setInt(4,Integer.parseInt(p_poduzece));
				stmt.setInt(5,Integer.parseInt(p_trgovina));
				stmt.setInt(6,Integer.parseInt(p_godina));
				stmt.setInt(7,Integer.parseInt(p_skladiste));
				stmt.setInt(8,insert_brrac);
				stmt.setInt(9,pom_broj_stavke);

		System.out.println(stmt.toString());			
		stmt.executeUpdate();
		stmt.close();
		
		azuriraj_akciju(t_plu, t_kolicina-old_kolicina);
		
		poruka.setForeground(Color.green.darker());
		poruka.setText(" + 1 komad !");		
		jt.setValueAt(new Double(t_kolicina), pom_broj_stavke-1, 3);
		jt.setValueAt(new Double(t_vrijednost), pom_broj_stavke-1, 6);
		double total=MyDouble.parseDouble(w_total.getText());
		total=total-t_old_vrijednost+t_vrijednost;
		w_total.setValue(new Double(total()));
		pisi_display_t();
		clear_data();	
		return true;
	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		clear_data();	
		return false;
		
	}	
}


public boolean promjeni_kolicinu(){
	try{
		if(insert_redbr==0){
			poruka.setForeground(Color.red);
			poruka.setText("Sta da povecam ??");
			clear_data_all();
			return false;
		}
		
		con=IniXml.getConnection();
		String sql=						
			"select " +
				"                     poduzece  "+
				",      siftrg    "+
				",      godina    "+
				",      sifkasa   "+
				",      brrac     "+
				",      redbr     "+
				",      funkcija  "+
				",      plu       "+
				",      sifart    "+
				",      kolicina  "+
				",      cijena1   "+
				",      cijena2   "+
				",      popust    "+
				",      vrijednost"+
				",      datz      "+
				",      z         "+
				",      oper      "+
				",      sifplac   "+
				",      sysdat    "+
				",      status    "+
				",      trgok     "+
				",      sifpart   "+
				",      pet       "+
				"    from k_tpluret    "+
				"    where           "+
				"      poduzece  = "+Integer.parseInt(p_poduzece)+
				" and siftrg    = "+Integer.parseInt(p_trgovina)+
				" and godina    = "+Integer.parseInt(p_godina)+
				" and sifkasa   = "+Integer.parseInt(p_skladiste)+
				" and brrac     = "+insert_brrac+
				" and redbr     = "+insert_redbr;


		System.out.println("povecaj zadnju liniju="+sql);
		Statement stmt_read=con.createStatement();
		ResultSet rs=        stmt_read	.executeQuery(sql);
	
		double t_kolicina=0;
		double old_kolicina=0;
		double t_cijena1=0;
		double t_popust=0;
		double t_vrijednost=0;
		double t_old_vrijednost=0;
		double t_pet=0;
		String t_plu="";
        
		if(!rs.next()){
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Racun misteriozno nestao :)) "));
			Fun.MyDebug("nesto racun-"+sql);
			rs.close();
			stmt_read.close();
			return false;
		}
		t_kolicina          =rs.getDouble("kolicina");
		old_kolicina          =rs.getDouble("kolicina");
		t_cijena1           =rs.getDouble("cijena1");
		t_popust            =rs.getDouble("popust");
		t_vrijednost=rs.getDouble("vrijednost");
		t_old_vrijednost=rs.getDouble("vrijednost");
		t_pet=rs.getDouble("pet");
		t_plu=Fun.myGetString(rs,"plu");
		rs.close();
		stmt_read.close();
		
		double t_pet1=0;
		if(t_kolicina!=0)	
		t_pet1=Fun.round((t_pet/t_kolicina),2);
		else
		t_pet1=0;
		
		t_kolicina=MyDouble.parseDouble(w_komada.getText().trim());
		t_vrijednost=Fun.round(t_kolicina*t_cijena1,2)-Fun.round(t_kolicina*t_cijena1*t_popust/100,2);
		t_pet1=Fun.round(t_pet1*t_kolicina,2);
		
		System.out.println("promijeni kolicinu="+insert_redbr);
		con=IniXml.getConnection();
		PreparedStatement stmt=con.prepareStatement(		
				" update k_tpluret set "+
				"       kolicina  = ? "+
				",      vrijednost= ? "+
				",      pet       = ? "+
				"    where           "+
				"      poduzece  = ? "+
				" and siftrg    = ? "+
				" and godina    = ? "+
				" and sifkasa   = ? "+
				" and brrac     = ? "+
				" and redbr     = ?   "+
				"   ");
				stmt.setDouble(1,t_kolicina);
				stmt.setDouble(2,t_vrijednost);
				stmt.setDouble(3,t_pet1);
				stmt.setInt(4,Integer.parseInt(p_poduzece));
				stmt.setInt(5,Integer.parseInt(p_trgovina));
				stmt.setInt(6,Integer.parseInt(p_godina));
				stmt.setInt(7,Integer.parseInt(p_skladiste));
				stmt.setInt(8,insert_brrac);
				stmt.setInt(9,insert_redbr);

		System.out.println(stmt.toString());			
		stmt.executeUpdate();
		stmt.close();

		poruka.setForeground(Color.green.darker());
		poruka.setText(" Količina promjenjena !");		

		Double kolicina=Double.parseDouble(jt.getValueAt(insert_redbr-1,3).toString());
		azuriraj_akciju(jt.getValueAt(insert_redbr-1,1).toString(), t_kolicina-old_kolicina);		
		jt.setValueAt(new Double(t_kolicina), insert_redbr-1, 3);
		jt.setValueAt(new Double(t_vrijednost), insert_redbr-1, 6);
		double total=MyDouble.parseDouble(w_total.getText());
		
		total=total-t_old_vrijednost+t_vrijednost;
		w_total.setValue(new Double(total()));
		
		pisi_display_t();
		clear_data();	
		return true;
	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		
		clear_data();	
		return false;
	}	
}


public boolean promjeni_cijenu(){
	try{
		if(insert_redbr==0){
			poruka.setForeground(Color.red);
			poruka.setText("Sta da promijenim ??");
			clear_data_all();
			return false;
		}		
		con=IniXml.getConnection();
		String sql=
			"select " +
				"                     poduzece  "+
				",      siftrg    "+
				",      godina    "+
				",      sifkasa   "+
				",      brrac     "+
				",      redbr     "+
				",      funkcija  "+
				",      plu       "+
				",      sifart    "+
				",      kolicina  "+
				",      cijena1   "+
				",      cijena2   "+
				",      popust    "+
				",      vrijednost"+
				",      datz      "+
				",      z         "+
				",      oper      "+
				",      sifplac   "+
				",      sysdat    "+
				",      status    "+
				",      trgok     "+
				",      sifpart   "+
				",      pet       "+
				"    from k_tpluret    "+
				"    where           "+
				"      poduzece  = "+Integer.parseInt(p_poduzece)+
				" and siftrg    = "+Integer.parseInt(p_trgovina)+
				" and godina    = "+Integer.parseInt(p_godina)+
				" and sifkasa   = "+Integer.parseInt(p_skladiste)+
				" and brrac     = "+insert_brrac+
				" and redbr     = "+insert_redbr;


		System.out.println("promijeni cijenu liniju="+sql);
		Statement stmt_read=con.createStatement();
		ResultSet rs=        stmt_read	.executeQuery(sql);
	
		String t_plu = "";
		double t_kolicina=0;
        double t_cijena1 = 0;
        double t_popust = 0;
        double t_vrijednost = 0;
        double t_old_vrijednost = 0;
        double t_cijena_old = 0;
        
		if(!rs.next()){
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Racun misteriozno nestao :)) "));
			Fun.MyDebug("nesto racun-"+sql);
			rs.close();
			stmt_read.close();
			return false;
		}
		t_kolicina          =rs.getDouble("kolicina");
		t_cijena1           =rs.getDouble("cijena1");
		t_popust            =rs.getDouble("popust");
		t_vrijednost            =rs.getDouble("vrijednost");
		t_old_vrijednost            =rs.getDouble("vrijednost");
		t_plu            	=rs.getString("plu");
		rs.close();
		stmt_read.close();

		String sql1="select "+
        "        opis      "+
        ",        cijena    "+
        ",        cijena2   "+
        ",        sifodj    "+
        ",        sifpor    "+
        ",        ambalaza  "+
        ",        pet       "+
        "        from k_tplu "+
        " where poduzece = "+p_poduzece+
        "   and siftrg   = "+p_trgovina+
        "   and upper(trim(plu))= ? ";
        
		System.out.println("-------+++++-"+w_plu_clear.getText()+"/");
		PreparedStatement stmt_read1=con.prepareStatement(sql1);
		stmt_read1.setString(1,t_plu.toUpperCase().trim());
		ResultSet rs1=        stmt_read1	.executeQuery();
		
		// the catalogue price is kept as cijena2 next to the changed price
		if(rs1.next()){
			 t_cijena_old=Fun.myGetDouble(rs1, "cijena");
		}
		rs1.close();
		stmt_read1.close();
		        
		t_cijena1=MyDouble.parseDouble(w_cijena.getText().trim());
		t_vrijednost=Fun.round(t_kolicina*t_cijena1,2)-Fun.round(t_kolicina*t_cijena1*t_popust/100,2);

		System.out.println("promijeni cijenu="+insert_redbr);
		con=IniXml.getConnection();
		PreparedStatement stmt=con.prepareStatement(		
				" update k_tpluret set "+
				"       kolicina  = ? "+
				",      vrijednost= ? "+
				",      cijena1   = ? "+
				",      cijena2   = ? "+
				"    where           "+
				"      poduzece  = ? "+
				" and siftrg    = ? "+
				" and godina    = ? "+
				" and sifkasa   = ? "+
				" and brrac     = ? "+
				" and redbr     = ?   "+
				"   ");
				stmt.setDouble(1,t_kolicina);
				stmt.setDouble(2,t_vrijednost);
				stmt.setDouble(3,t_cijena1);
				stmt.setDouble(4,t_cijena_old);
				stmt.setInt(5,Integer.parseInt(p_poduzece));
				stmt.setInt(6,Integer.parseInt(p_trgovina));
				stmt.setInt(7,Integer.parseInt(p_godina));
				stmt.setInt(8,Integer.parseInt(p_skladiste));
				stmt.setInt(9,insert_brrac);
				stmt.setInt(10,insert_redbr);

		System.out.println(stmt.toString());			
		stmt.executeUpdate();
		stmt.close();

		poruka.setForeground(Color.green.darker());
		poruka.setText(" Cijena promijenjena !");		
		jt.setValueAt(new Double(t_kolicina), insert_redbr-1, 3);
		jt.setValueAt(new Double(t_cijena1), insert_redbr-1, 4);
		jt.setValueAt(new Double(t_vrijednost), insert_redbr-1, 6);
		double total=MyDouble.parseDouble(w_total.getText());
		total=total-t_old_vrijednost+t_vrijednost;
		w_total.setValue(new Double(total()));
		pisi_display_t();
		clear_data();	
		return true;
	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		clear_data();	
		return false;
	}	
}

public boolean promjeni_popust(){

	try{
		if(insert_redbr==0){
			poruka.setForeground(Color.red);
			poruka.setText("Sta da promijenim ??");
			clear_data_all();
			return false;
		}
		con=IniXml.getConnection();
		String sql=
			"select " +
				"                     poduzece  "+
				",      siftrg    "+
				",      godina    "+
				",      sifkasa   "+
				",      brrac     "+
				",      redbr     "+
				",      funkcija  "+
				",      plu       "+
				",      sifart    "+
				",      kolicina  "+
				",      cijena1   "+
				",      cijena2   "+
				",      popust    "+
				",      vrijednost"+
				",      datz      "+
				",      z         "+
				",      oper      "+
				",      sifplac   "+
				",      sysdat    "+
				",      status    "+
				",      trgok     "+
				",      sifpart   "+
				",      pet       "+
				"    from k_tpluret    "+
				"    where           "+
				"      poduzece  = "+Integer.parseInt(p_poduzece)+
				" and siftrg    = "+Integer.parseInt(p_trgovina)+
				" and godina    = "+Integer.parseInt(p_godina)+
				" and sifkasa   = "+Integer.parseInt(p_skladiste)+
				" and brrac     = "+insert_brrac+
				" and redbr     = "+insert_redbr;


		Statement stmt_read=con.createStatement();
		ResultSet rs=        stmt_read	.executeQuery(sql);
	
		double t_kolicina=0;
        double t_cijena1 = 0;
        double t_popust = 0;
        double t_vrijednost = 0;
        double t_old_vrijednost = 0;
 
		if(!rs.next()){
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Racun misteriozno nestao :)) "));
			Fun.MyDebug("nesto racun-"+sql);
			rs.close();
			stmt_read.close();
			return false;
		}
		t_kolicina          =rs.getDouble("kolicina");
		t_cijena1           =rs.getDouble("cijena1");
		t_popust            =rs.getDouble("popust");
		t_vrijednost=rs.getDouble("vrijednost");
		t_old_vrijednost=rs.getDouble("vrijednost");
		rs.close();
		stmt_read.close();

		        
		try{
		   t_popust=MyDouble.parseDouble(w_popust.getText().trim());
		}catch (Exception ep)
		{
			t_popust=0;
		}
			
		t_vrijednost=Fun.round(t_kolicina*t_cijena1,2)-Fun.round(t_kolicina*t_cijena1*t_popust/100,2);

		System.out.println("promijeni popust="+insert_redbr);
		con=IniXml.getConnection();
		PreparedStatement stmt=con.prepareStatement(		
				" update k_tpluret set "+
				"       kolicina  = ? "+
				",      vrijednost= ? "+
				",      popust    = ? "+
				"    where           "+
				"      poduzece  = ? "+
				" and siftrg    = ? "+
				" and godina    = ? "+
				" and sifkasa   = ? "+
				" and brrac     = ? "+
				" and redbr     = ?   "+
				"   ");
				stmt.setDouble(1,t_kolicina);
				stmt.setDouble(2,t_vrijednost);
				stmt.setDouble(3,t_popust);
				stmt.setInt(4,Integer.parseInt(p_poduzece));
				stmt.setInt(5,Integer.parseInt(p_trgovina));
				stmt.setInt(6,Integer.parseInt(p_godina));
				stmt.setInt(7,Integer.parseInt(p_skladiste));
				stmt.setInt(8,insert_brrac);
				stmt.setInt(9,insert_redbr);

		System.out.println(stmt.toString());			
		stmt.executeUpdate();
		stmt.close();

		poruka.setForeground(Color.green.darker());
		poruka.setText(" Popust promijenjen !");		
		jt.setValueAt(new Double(t_kolicina), insert_redbr-1, 3);
		jt.setValueAt(new Double(t_popust), insert_redbr-1, 5);
		jt.setValueAt(new Double(t_vrijednost), insert_redbr-1, 6);
		double total=MyDouble.parseDouble(w_total.getText());
		total=total-t_old_vrijednost+t_vrijednost;
        w_total.setValue(new Double(total()));
		pisi_display_t();
		clear_data();	
		return true;
	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		clear_data();	
		return false;
	}	
}

	// ------------------------------------------
	public boolean promjeni_popust_f() {
		Fun.MyDebug("--------------------menjam popust fffff-----------------");
		try {
			if (insert_redbr == 0) {
				poruka.setForeground(Color.red);
				poruka.setText("Sta da promijenim ??");
				clear_data_all();
				return false;
			}
			con = IniXml.getConnection();
			String sql = "" + "select                     poduzece  "
					+ ",      siftrg    "
					+ ",      godina    "
					+ ",      sifkasa   "
					+ ",      brrac     "
					+ ",      redbr     "
					+ ",      funkcija  "
					+ ",      plu       "
					+ ",      sifart    "
					+ ",      kolicina  "
					+ ",      cijena1   "
					+ ",      cijena2   "
					+ ",      popust    "
					+ ",      vrijednost"
					+ ",      datz      "
					+ ",      z         "
					+ ",      oper      "
					+ ",      sifplac   "
					+ ",      sysdat    "
					+ ",      status    "
					+ ",      trgok     "
					+ ",      sifpart   "
					+ ",      pet           from k_tpluret        where        poduzece  = "
					+ Integer.parseInt(p_poduzece)
					+ " and siftrg    = "
					+ Integer.parseInt(p_trgovina)
					+ " and godina    = " + Integer.parseInt(p_godina)
					+ " and sifkasa   = " + Integer.parseInt(p_skladiste)
					+ " and brrac     = " + insert_brrac;

			System.out.println("promijeni popust f=" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			int pom_redbr = 0;
			while (rs.next()) {
				pom_redbr = rs.getInt("redbr");

				promjeni_popust_f1(pom_redbr,rs);
			}
			rs.close();
			stmt_read.close();
			clear_data();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			clear_data(); // cisti data et na pocetak
			return false;
		}
	}
	public boolean promjeni_popust_f1(int insert_redbr, ResultSet rs) {
		try {
			if (insert_redbr == 0) {
				poruka.setForeground(Color.red);
				poruka.setText("Sta da promijenim ??");
				clear_data_all();
				return false;
			}

			double t_kolicina = 0;
			double t_cijena1 = 0;
			double t_popust = 0;
			double t_vrijednost = 0;
			double t_old_vrijednost = 0;

			t_kolicina = rs.getDouble("kolicina");
			t_cijena1 = rs.getDouble("cijena1");
			t_popust = rs.getDouble("popust");
			t_vrijednost = rs.getDouble("vrijednost");
			t_old_vrijednost = rs.getDouble("vrijednost");

			// vazno:ovo je novi popust
			try {
				t_popust = MyDouble.parseDouble(w_popust.getText().trim());
			} catch (Exception ep) {
				t_popust = 0;
			}

			t_vrijednost = Fun.round(t_kolicina * t_cijena1, 2)
					- Fun.round(t_kolicina * t_cijena1 * t_popust / 100d, 2);

			System.out.println("promijeni popust=" + insert_redbr);
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement(" update k_tpluret set       kolicina  = ? ,      vrijednost= ? ,      popust    = ?    where      poduzece  = ?   and siftrg    = ?   and godina    = ?   and sifkasa   = ?   and brrac     = ?   and redbr     = ?     ");
			stmt.setDouble(1, t_kolicina);
			stmt.setDouble(2, t_vrijednost);
			stmt.setDouble(3, t_popust);
			stmt.setInt(4, Integer.parseInt(p_poduzece));
			stmt.setInt(5, Integer.parseInt(p_trgovina));
			stmt.setInt(6, Integer.parseInt(p_godina));
			stmt.setInt(7, Integer.parseInt(p_skladiste));
			stmt.setInt(8, insert_brrac);
			stmt.setInt(9, insert_redbr);
			System.out.println(stmt.toString());

			stmt.executeUpdate();
			stmt.close();

			poruka.setForeground(Color.green.darker());
			poruka.setText(" Popust promijenjen !");

			// a i u poslovni jtable
			jt.setValueAt(new Double(t_kolicina), insert_redbr - 1, 3);
			jt.setValueAt(new Double(t_popust), insert_redbr - 1, 5);
			jt.setValueAt(new Double(t_vrijednost), insert_redbr - 1, 6);

			// azuriraj total
			double total = MyDouble.parseDouble(w_total.getText());
			total = total - t_old_vrijednost + t_vrijednost;
			w_total.setValue(new Double(total()));
			pisi_display_t();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			clear_data(); // cisti data et na pocetak
			return false;
		}
	}

	// **********************************************************
	public boolean storniraj_stavku_broj() {
		// w_plu_clear = broj stavke
		try {
			if (insert_redbr == 0) {
				poruka.setForeground(Color.red);
				poruka.setText("Sta da promijenim ??");
				clear_data_all();
				return false;
			}
			con = IniXml.getConnection();
			int pom_redbr = 0;
			try {
				pom_redbr = Integer.parseInt(w_plu_clear.getText().trim());
			} catch (Exception ep) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("Sntaksa je S<broj> gdje je <broj> broj stavke za brisanje !");
				clear_data();
				return false;
			}
			if (pom_redbr == 1 && insert_redbr == 1) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("Stavku broj 1 brisi sa stornom zadnje linije  -<ENTER> !!!");
				clear_data();
				return false;
			}

			String sql = "" + "select                     poduzece  "
					+ ",      siftrg    "
					+ ",      godina    "
					+ ",      sifkasa   "
					+ ",      brrac     "
					+ ",      redbr     "
					+ ",      funkcija  "
					+ ",      plu       "
					+ ",      sifart    "
					+ ",      kolicina  "
					+ ",      cijena1   "
					+ ",      cijena2   "
					+ ",      popust    "
					+ ",      vrijednost"
					+ ",      datz      "
					+ ",      z         "
					+ ",      oper      "
					+ ",      sifplac   "
					+ ",      sysdat    "
					+ ",      status    "
					+ ",      trgok     "
					+ ",      sifpart   "
					+ ",      pet           from k_tpluret        where        poduzece  = "
					+ Integer.parseInt(p_poduzece)
					+ " and siftrg    = "
					+ Integer.parseInt(p_trgovina)
					+ " and godina    = " + Integer.parseInt(p_godina)
					+ " and sifkasa   = " + Integer.parseInt(p_skladiste)
					+ " and brrac     = " + insert_brrac + " and redbr     = "
					+ pom_redbr;

			System.out.println("brisi stavku broj=" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			String t_plu = "";

			double t_kolicina = 0;
			double t_cijena1 = 0;
			double t_popust = 0;
			double t_vrijednost = 0;
			double t_old_vrijednost = 0;
			double t_cijena_old = 0;

			if (rs.next()) {

				t_kolicina = rs.getDouble("kolicina");
				t_cijena1 = rs.getDouble("cijena1");
				t_popust = rs.getDouble("popust");
				t_vrijednost = rs.getDouble("vrijednost");
				t_old_vrijednost = rs.getDouble("vrijednost");
				t_plu = rs.getString("plu");

				rs.close();
				stmt_read.close();

				// maknut ovu stavku sa doticnu kolicinu akcije
				this.azuriraj_akciju(t_plu, t_kolicina * (-1));

				System.out.println("brisi stavku broj=" + w_plu_clear.getText());
				con = IniXml.getConnection();
				// ****delete iz k_tpluret *********************************************
				PreparedStatement stmt = con
						.prepareStatement(" delete from k_tpluret    where      poduzece  = ?   and siftrg    = ?   and godina    = ?   and sifkasa   = ?   and brrac     = ?   and redbr     = ?     ");
				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, Integer.parseInt(p_trgovina));
				stmt.setInt(3, Integer.parseInt(p_godina));
				stmt.setInt(4, Integer.parseInt(p_skladiste));
				stmt.setInt(5, insert_brrac);
				stmt.setInt(6, Integer.parseInt(w_plu_clear.getText().trim()));
				System.out.println(stmt.toString());

				stmt.executeUpdate();
				stmt.close();
				poruka.setForeground(Color.green.darker());
				poruka.setText(" Stavka stornirana !");

				// ****UPDATE k_tpluret *********************************************
				con = IniXml.getConnection();
				// stavke iza obrisane privremeno pomakni za 300
				stmt = con
						.prepareStatement(" update k_tpluret set         redbr  = redbr + 300  where      poduzece  = ?   and siftrg    = ?   and godina    = ?   and sifkasa   = ?   and brrac     = ?   and redbr     > ?     ");
				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, Integer.parseInt(p_trgovina));
				stmt.setInt(3, Integer.parseInt(p_godina));
				stmt.setInt(4, Integer.parseInt(p_skladiste));
				stmt.setInt(5, insert_brrac);
				stmt.setInt(6, Integer.parseInt(w_plu_clear.getText().trim()));
				System.out.println(stmt.toString());

				stmt.executeUpdate();
				stmt.close();

				// ****UPDATE k_tpluret *********************************************
				con = IniXml.getConnection();
				// vrati ih natrag, jedno mjesto ranije
				stmt = con
						.prepareStatement(" update k_tpluret set         redbr  = redbr - 301   where      poduzece  = ?   and siftrg    = ?   and godina    = ?   and sifkasa   = ?   and brrac     = ?   and redbr     > ?     ");
				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, Integer.parseInt(p_trgovina));
				stmt.setInt(3, Integer.parseInt(p_godina));
				stmt.setInt(4, Integer.parseInt(p_skladiste));
				stmt.setInt(5, insert_brrac);
				stmt.setInt(6, Integer.parseInt(w_plu_clear.getText().trim()));
				System.out.println(stmt.toString());

				stmt.executeUpdate();
				stmt.close();

				poruka.setForeground(Color.green.darker());
				poruka.setText(" Stavka " + w_plu_clear.getText().trim()
						+ " brisana ! " + insert_redbr);

				// pomak sa arraya
				int pom = Integer.parseInt(w_plu_clear.getText().trim());
				int i = 0;

				for (i = pom - 1; i < insert_redbr; i++) {
					try {
						String a1 = jt.getValueAt(i + 1, 1).toString();
						String a2 = jt.getValueAt(i + 1, 2).toString();
						double a3 = Double.parseDouble(jt.getValueAt(i + 1, 3)
								.toString());
						double a4 = Double.parseDouble(jt.getValueAt(i + 1, 4)
								.toString());
						double a5 = Double.parseDouble(jt.getValueAt(i + 1, 5)
								.toString());
						double a6 = Double.parseDouble(jt.getValueAt(i + 1, 6)
								.toString());
						jt.setValueAt(new String(a1), i, 1);
						jt.setValueAt(new String(a2), i, 2);
						jt.setValueAt(new Double(a3), i, 3);
						jt.setValueAt(new Double(a4), i, 4);
						jt.setValueAt(new Double(a5), i, 5);
						jt.setValueAt(new Double(a6), i, 6);
					} catch (Exception sqle) {
						// uzeo prazne vrijednosti za stringove
						jt.setValueAt(new String(" "), i, 1);
						jt.setValueAt(new String(" "), i, 2);
						jt.setValueAt(new String(" "), i, 3);
						jt.setValueAt(new String(" "), i, 4);
						jt.setValueAt(new String(" "), i, 5);
						jt.setValueAt(new String(" "), i, 6);
					}
					System.out.println("i =" + i);
				}

				if (insert_redbr > 1) {
					insert_redbr--;
				}

				// ****UPDATE total *********************************************

				double total = MyDouble.parseDouble(w_total.getText());
				total -= t_old_vrijednost;
				w_total.setValue(new Double(total()));
				// pisi na display total
				pisi_display_t();

				clear_data();
				return true;
			}
			poruka.setForeground(Color.green.darker());
			poruka.setText("Stavka broj " + w_plu_clear.getText().trim()
					+ " ne postoji !");
			clear_data();
			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			clear_data(); // cisti data et na pocetak
			return false;
		}
	}

	// --------------------------------------------------
	private int zadnji_racun() {
		int result = 0;
		try {
			con = IniXml.getConnection();
			String sql = "" + "select broj          from tbroj        where poduzece  = " + p_poduzece
					+ "   and godina    = " + p_trgovina
					+ "   and oj        = " + p_skladiste
					+ "   and sifdok    =  580 ";

			Fun.MyDebug(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				result = Integer.parseInt(rs.getString(1));
				result--; // onaj sa 580 je aktualni a ja zeli zadnji kojeg se
							// racuna
				System.out.println("broj = " + result);
			}
			rs.close();
			stmt_read.close();
			return result;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return result;
		}

	}

	private int get_broj_tipaka() {
		int result = 0;
		try {
			con = IniXml.getConnection();
			String sql = "" + "select count(*)         from tbrze_tipke       where poduzece  = " + p_poduzece;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				result = Integer.parseInt(rs.getString(1));
			}
			rs.close();
			stmt_read.close();
			if (result < 128) {// nedostaju tipke, dodaj prazne
				insert_prazne_tipke();
				result = 128;
			}
			return result;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return result;
		}

	}

	private boolean insert_prazne_tipke() {
		try {
			String a_fun_par[] = { "", "", "", "", "", "", "", "", "", "", "",
					"", "", "" };
			int i;
			a_fun_par[10] = p_operater;
			a_fun_par[0] = p_poduzece; // pos parametri
			a_fun_par[1] = p_nivo;
			a_fun_par[2] = p_skladiste;
			a_fun_par[3] = p_trgovina;
			a_fun_par[4] = p_godina; // int
			a_fun_par[5] = p_status; // int
			a_fun_par[6] = p_operater;
			a_fun_par[7] = "0"; // int
			Ka18p01_1 ppp = new Ka18p01_1(a_fun_par, null);
			ppp.setVisible(false);

			for (i = 1; i < 129; i++) { // za svaku tipku 1..128 provjeri
										// postoji li zapis, ako ne dodaj praznu
				con = IniXml.getConnection();
				String sql = "" + "select opis1         from tbrze_tipke       where poduzece  = " + p_poduzece
						+ "  and  siftrg  = " + p_trgovina + " and tipka = " + i;

				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
				if (rs.next()) {
					// ima record
				} else {
					try {
						ppp.w_tipka.setValue(new Integer(i));
						ppp.w_plu.setValue(new String("1"));
						ppp.b_vidljiv.setSelected(false);
						ppp.wok.doClick();
					} catch (Exception ep) {
						ep.printStackTrace();
					}
					Fun.MyDebug("dodajem tipku-" + i);
				}
				ppp.dispose();
				rs.close();
				stmt_read.close();
			} // od i loop
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// **********

	public void dodaj_log(String[] a_par, String pom_stavka, String pom_poruka) {
		try {
			if (w_dali_LOG == 0) {
				return;
			} // ako zadano da ne upisuje

			con = IniXml.getConnection();

			Fun.progLog(con, a_par[0], // p_poduzece,
					a_par[1], // p_nivo,
					a_par[2], // oj-oj
					a_par[3], // p_trgovina,
					a_par[4], // p_godina,
					a_par[5], // p_status,
					a_par[6], // p_operater,
					"KASATRG"
					, pom_poruka);
			return;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}
	}

//---------------------------------------------
	public JButton BF_storno() {
		JButton tipka = new JButton();
		tipka.setBackground(new Color(255, 89, 8));
		Dimension velicina_tipke = new Dimension(120, 60);
		int w_font_size = 20;
		Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		int w_stol_full_RGB_R = 163;
		int w_stol_full_RGB_G = 249;
		int w_stol_full_RGB_B = 146;
		JLabel label3;

		tipka.setLayout(new BorderLayout());

		JLabel label1 = new JLabel("Storno"); // red 1
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(SwingConstants.CENTER);
		label1.setBackground(new Color(255, 89, 8));

		JLabel label2 = new JLabel("zadnje l."); // red 2
		label2.setFont(labelFont);
		label2.setHorizontalAlignment(SwingConstants.CENTER);
		label2.setBackground(new Color(255, 89, 8));

		label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(SwingConstants.CENTER);

		tipka.add("North", label1);
		tipka.add("South", label2);

		tipka.setMnemonic(KeyEvent.VK_Z);
		tipka.setBackground(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G,
				w_stol_full_RGB_B));

		tipka.setPreferredSize(velicina_tipke);

		tipka.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {
				try {
					w_plu.setValue(new String("-"));
					w_ostalo.setValue(new String("**3"));
					w_komada.requestFocus();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}); // zatvorio add action listener
		return tipka;
	}
//---------------------------------------------
	public JButton BF_stornoS() {
		JButton tipka = new JButton();
		tipka.setBackground(new Color(255, 89, 8));
		Dimension velicina_tipke = new Dimension(120, 60);
		int w_font_size = 20;
		Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		int w_stol_full_RGB_R = 163;
		int w_stol_full_RGB_G = 249;
		int w_stol_full_RGB_B = 146;
		JLabel label3;

		tipka.setLayout(new BorderLayout());

		JLabel label1 = new JLabel("Storno"); // red 1
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(SwingConstants.CENTER);
		label1.setBackground(new Color(255, 89, 8));

		JLabel label2 = new JLabel("stavke"); // red 2
		label2.setFont(labelFont);
		label2.setHorizontalAlignment(SwingConstants.CENTER);
		label2.setBackground(new Color(255, 89, 8));

		label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(SwingConstants.CENTER);

		tipka.add("North", label1);
		tipka.add("South", label2);

		tipka.setMnemonic(KeyEvent.VK_Z);
		tipka.setBackground(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G,
				w_stol_full_RGB_B));

		tipka.setPreferredSize(velicina_tipke);

		tipka.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {
			    int yk = jt.getSelectedRow();

				if (yk > -1) {
					w_plu.setValue(new String("-"));
					w_ostalo.setValue(new String("**9"));
					// broj stavke iz prvog stupca selektiranog reda
					w_plu_clear.setValue(new String(jt.getValueAt(yk,0).toString()));
					w_komada.requestFocus();
					Ka01p01_1.poruka.setForeground(Color.red);
					Ka01p01_1.poruka
							.setText(Fun.Convert(""));
				} else {
					Ka01p01_1.poruka.setForeground(Color.red);
					Ka01p01_1.poruka.setText(Fun
							.Convert("Selektiraj stavku za storno !!"));
				}

			}
		}); // zatvorio add action listener
		return tipka;
	}

//---------------------------------------------
	public JButton BF_plus1() {
		JButton tipka = new JButton();
		tipka.setBackground(new Color(255, 89, 8));
		Dimension velicina_tipke = new Dimension(100, 60);
		int w_font_size = 30;
		Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		int w_stol_full_RGB_R = 163;
		int w_stol_full_RGB_G = 249;
		int w_stol_full_RGB_B = 146;
		JLabel label3;

		tipka.setLayout(new BorderLayout());

		JLabel label1 = new JLabel("+ 1"); // red 1
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(SwingConstants.CENTER);

		JLabel label2 = new JLabel("zadnje l."); // red 2
		label2.setFont(labelFont);
		label2.setHorizontalAlignment(SwingConstants.CENTER);
		label2.setBackground(new Color(255, 89, 8));

		label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(SwingConstants.CENTER);

		tipka.add("North", label1);

		tipka.setMnemonic(KeyEvent.VK_Z);
		tipka.setBackground(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G,
				w_stol_full_RGB_B));

		tipka.setPreferredSize(velicina_tipke);

		tipka.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {
				try {
					w_plu.setValue(new String("+"));
					w_ostalo.setValue(new String("**4"));
					w_plu_clear.setValue(new String("1"));

					w_komada.requestFocus();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}); // zatvorio add action listener
		return tipka;
	}

	public JButton BF_plus10() {
		JButton tipka = new JButton();
		tipka.setBackground(new Color(255, 89, 8));
		Dimension velicina_tipke = new Dimension(100, 60);
		int w_font_size = 30;
		Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		int w_stol_full_RGB_R = 163, w_stol_full_RGB_G = 249,
				w_stol_full_RGB_B = 146;
		tipka.setLayout(new BorderLayout());
		JLabel label1 = new JLabel("+ 10");
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel label2 = new JLabel("zadnje l.");
		label2.setFont(labelFont);
		label2.setHorizontalAlignment(SwingConstants.CENTER);
		label2.setBackground(new Color(255, 89, 8));
		JLabel label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(SwingConstants.CENTER);
		tipka.add("North", label1);
		// Alt+Z triggers this button. BF_minus1, BF_minus10 and BF_gotovina use the same
		// mnemonic.
		tipka.setMnemonic(KeyEvent.VK_Z);
		tipka.setBackground(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G,
				w_stol_full_RGB_B));
		tipka.setPreferredSize(velicina_tipke);
		tipka.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					w_plu.setValue(new String("+"));
					w_ostalo.setValue(new String("**4"));
					w_plu_clear
							.setValue(new String("10"));
					w_komada.requestFocus();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		});
		return tipka;
	}

	public JButton BF_minus1() {
		JButton tipka = new JButton();
		tipka.setBackground(new Color(255, 89, 8));
		Dimension velicina_tipke = new Dimension(100, 60);
		int w_font_size = 30;
		Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		int w_stol_full_RGB_R = 163, w_stol_full_RGB_G = 249,
				w_stol_full_RGB_B = 146;
		tipka.setLayout(new BorderLayout());
		JLabel label1 = new JLabel("- 1");
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel label2 = new JLabel("zadnje l.");
		label2.setFont(labelFont);
		label2.setHorizontalAlignment(SwingConstants.CENTER);
		label2.setBackground(new Color(255, 89, 8));
		JLabel label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(SwingConstants.CENTER);
		tipka.add("North", label1);
		tipka.setMnemonic(KeyEvent.VK_Z);
		tipka.setBackground(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G,
				w_stol_full_RGB_B));
		tipka.setPreferredSize(velicina_tipke);
		tipka.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					w_plu.setValue(new String("+"));
					w_ostalo.setValue(new String("**4"));
					w_plu_clear.setValue(new String("-1"));
					w_komada.requestFocus();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		});
		return tipka;
	}

	public JButton BF_minus10() {
		JButton tipka = new JButton();
		tipka.setBackground(new Color(255, 89, 8));
		Dimension velicina_tipke = new Dimension(100, 60);
		int w_font_size = 30;
		Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		int w_stol_full_RGB_R = 163, w_stol_full_RGB_G = 249,
				w_stol_full_RGB_B = 146;
		tipka.setLayout(new BorderLayout());
		JLabel label1 = new JLabel("- 10");
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel label2 = new JLabel("zadnje l.");
		label2.setFont(labelFont);
		label2.setHorizontalAlignment(SwingConstants.CENTER);
		label2.setBackground(new Color(255, 89, 8));
		JLabel label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(SwingConstants.CENTER);
		tipka.add("North", label1);
		tipka.setMnemonic(KeyEvent.VK_Z);
		tipka.setBackground(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G,
				w_stol_full_RGB_B));
		tipka.setPreferredSize(velicina_tipke);
		tipka.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					w_plu.setValue(new String("+"));
					w_ostalo.setValue(new String("**4"));
					w_plu_clear.setValue(new String("-10"));
					w_komada.requestFocus();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		});
		return tipka;
	}

	public JButton B_artikal(int w_tipka) {
		JButton tipka = new JButton();
		String w_plu1 = "", w_opis1 = "", w_opis2 = "", w_tipka1 = "";
		double w_cijena1 = 0.0D, w_kolicina1 = 1.0D;
		int w_size_x = 150, w_size_y = 60, w_boja_r = 221, w_boja_g = 255,
				w_boja_b = 242, w_f_size = 20, w_vidljiv = 0;
		try {
			con = hr.obradex.util.IniXml.getConnection();
			String sql = " select  *  from tbrze_tipke  where poduzece = "
					+ p_poduzece + "  and  siftrg   = " + p_trgovina
					+ "  and  tipka    = " + w_tipka;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_tipka1 = Fun.myGetString(rs, "tipka");
				w_plu1 = Fun.myGetString(rs, "plu");
				w_opis1 = Fun.myGetString(rs, "opis1");
				w_opis2 = Fun.myGetString(rs, "opis2");
				w_cijena1 = Fun.myGetDouble(rs, "cijena");
				w_kolicina1 = Fun.myGetDouble(rs, "kolicina");
				w_size_x = Fun.myGetInt(rs, "size_x");
				w_size_y = Fun.myGetInt(rs, "size_y");
				w_boja_r = Fun.myGetInt(rs, "boja_r");
				w_boja_g = Fun.myGetInt(rs, "boja_g");
				w_boja_b = Fun.myGetInt(rs, "boja_b");
				w_vidljiv = Fun.myGetInt(rs, "vidljiv");
				w_f_size = Fun.myGetInt(rs, "font_size");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		final String w_plu2 = w_plu1;
		final String w_plu_2 = w_tipka1;
		final String w_opis1_2 = w_opis1;
		final double w_kolicina2 = w_kolicina1;
		Dimension velicina_tipke = new Dimension(w_size_x, w_size_y);
		int w_font_size = w_f_size;
		Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		int w_stol_full_RGB_R = w_boja_r, w_stol_full_RGB_G = w_boja_g,
				w_stol_full_RGB_B = w_boja_b;
		JLabel label1 = new JLabel(w_opis1.trim());
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel label2 = new JLabel(w_opis2.trim());
		label2.setFont(labelFont);
		label2.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(SwingConstants.CENTER);
		if ((w_boja_r == 0) && (w_boja_g == 0) && (w_boja_b == 0)) {
			tipka.setPreferredSize(velicina_tipke);
			String[] constraints = { "label1.top=form.top+5",
					"label1.hcenter=form.hcenter",
					"label2.hcenter=form.hcenter",
					"label2.bottom=form.bottom-5" };

			XmFormLayout mfm = new XmFormLayout(constraints);
			mfm.setDebug(false);
			tipka.setLayout(mfm);
			tipka.add("label1", label1);
			tipka.add("label2", label2);
			tipka.setBackground
			
			(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G, w_stol_full_RGB_B));
		} else {
			JPanel p_panel = new JPanel();
			String[] constraints = { "label1.top=form.top+5",
					"label1.hcenter=form.hcenter",
					"label2.hcenter=form.hcenter",
					"label2.bottom=form.bottom-5" };

			XmFormLayout mfm = new XmFormLayout(constraints);
			p_panel.setLayout(mfm);
			p_panel.add("label1", label1);
			p_panel.add("label2", label2);
			p_panel.setBackground(new Color(w_boja_r, w_boja_g, w_boja_b));

			String[] constraints1 = { "p_panel.left=form.left-14",
					"p_panel.top=form.top-2", "p_panel.bottom=form.bottom+2",
					"p_panel.right=form.right+14" };

			XmFormLayout mfm1 = new XmFormLayout(constraints1);
			tipka.setLayout(mfm1);

			tipka.setPreferredSize(velicina_tipke);
			if (w_vidljiv == 1)
				tipka.add("p_panel", p_panel);
		}
		tipka.setToolTipText("Tipka-red.br:" + w_tipka + "- artikal ="
				+ w_plu1);
		if (w_vidljiv == 1)
			tipka.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					try {
						double pom_kol = 0.0D;
						try {
							pom_kol = MyDouble.parseDouble(
									w_komada.getText()
									.trim());
						} catch (Exception ee) {
							pom_kol = 0.0D;
						}
						Fun.MyDebug("---cplu--kolicina=" + pom_kol + "//");
						w_plu.setValue(new String(w_plu2));
						if (pom_kol != 0.0D) {
							w_komada
							.setValue(new Double(w_kolicina2
									* pom_kol));
							Fun.MyDebug("-----kolicina="
									+ (w_kolicina2 * pom_kol));
						} else {
							w_komada
							.setValue(new Double(w_kolicina2));
							Fun.MyDebug("-----222kolicina="
									+ w_kolicina2);
						}
						w_plu_clear.setValue(new String(
								w_plu2));
						w_komada.requestFocus();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			});
		tipka.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() > MouseEvent.BUTTON1) {
					Fun.MyDebug("DESNAAAA TIPKAAAAAA");
					String[] par = { "", "", "", "", "", "", "", "", "", "",
							"", "", "", "" };
					par[10] = Ka01p01_1.p_operater;
					par[0] = Ka01p01_1.p_poduzece;
					par[1] = Ka01p01_1.p_nivo;
					par[2] = Ka01p01_1.p_skladiste;
					par[3] = Ka01p01_1.p_trgovina;
					par[4] = Ka01p01_1.p_godina;
					par[5] = Ka01p01_1.p_status;
					par[6] = "Ka18p01_2";
					if (Autorizacija.K_Autorizacija(par))
						try {
							par[6] = Ka01p01_1.p_operater;
							par[7] = String.valueOf(w_tipka);
							par[8] = w_opis1_2;
							hr.obradex.kasatrg.ka18p01.Ka18p01_1
							.main(par, null);
							Ka01p01_1.poruka
							.setForeground(Color.red);
							Ka01p01_1.poruka.setText(Fun
									.Convert(""));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					else
						Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});
		
		if (w_vidljiv == 0) {
			if (w_dali_nevidljive == 0)
				tipka.setVisible(false); 
			else
				tipka.setVisible(true); 
				
		}
		
		return tipka;
	}

	public static JButton B_akcija(String w_title, int c_r, int c_g, int c_b) {
		JButton tipka = new JButton();
		int w_font_size = 20;
		Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		JLabel label1 = new JLabel(w_title);
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel p_panel = new JPanel();
		String[] constraints = { "label1.left=form.left","label1.top=form.top",
				"label1.bottom=form.bottom", "label1.right=form.right" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		p_panel.setLayout(mfm);
		p_panel.add("label1", label1);
		p_panel.setBackground(new Color(c_r, c_g, c_b));

		String[] constraints1 = { "p_panel.left=form.left-14",
				"p_panel.top=form.top-2", "p_panel.bottom=form.bottom+2",
				"p_panel.right=form.right+14" };

		XmFormLayout mfm1 = new XmFormLayout(constraints1);
		tipka.setLayout(mfm1);
		tipka.setPreferredSize(new Dimension(440, 40));

		tipka.add("p_panel", p_panel);

		return tipka;
	}

	public JButton BF_gotovina() {
		JButton tipka = new JButton();
		tipka.setOpaque(true);
		tipka.setBackground(new Color(153, 204, 255));
		Dimension velicina_tipke = new Dimension(120, 60);
		int w_font_size = 20;
		final Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		final Font labelFont1 = new Font("Helvetica", Font.BOLD, 15);
		int w_stol_full_RGB_R = 163, w_stol_full_RGB_G = 249,
				w_stol_full_RGB_B = 146;
		tipka.setLayout(new BorderLayout());
		JLabel label1 = new JLabel("Račun");
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel label2 = new JLabel("GOTOVINA");
		label2.setFont(labelFont1);
		label2.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(SwingConstants.CENTER);
		tipka.add("North", label1);
		tipka.add("South", label2);
		tipka.setMnemonic(KeyEvent.VK_Z);
		tipka.setPreferredSize(velicina_tipke);
		tipka.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Ka01p01_1.poruka.setText(" ");
				Fun.MyDebug("tipka-tipka=" + w_zakljucak_racuna);
				Fun.MyDebug("-----tipka boja------"
						+ wok.getBackground());
				boolean b_stampa = false;
				if (!w_zakljucak_racuna) {
					dodaj_log(cplu_args,
							w_ostalo.getText().trim(),
							"--pritisnuta tipka racun gotovina --"
									+ insert_brrac + "---"
									+ w_ostalo.getText() + "-"
									+ w_plu_clear.getText());
					if (ctrl_rac()) {
						w_zakljucak_racuna = true;
						if (kartica_bon == 0) {
							if (w_ostalo.getText().trim().compareTo("") == 0)
								w_ostalo.setValue(new String("**1"));
							if (w_ostalo.getText().trim().compareTo("**1") == 0)
								b_stampa = true; 
						} else {
							if (w_ostalo.getText().trim().compareTo("") == 0)
								w_ostalo.setValue(new String("**2"));
						}
						try {
							con = hr.obradex.util.IniXml.getConnection();
							con.setAutoCommit(false);
							if (!zakljuci_racun(f1))
								throw new Exception(
										" Greska  kod dodavanja vrste pla{anja (PAGE DOWN) !!");
							System.out.println("------samo da komitujemmmmm--");
							con = hr.obradex.util.IniXml.getConnection();
							con.commit();
							System.out.println("-------odstampaj racun br--"
									+ stampaj_brrac);
							if (b_stampa)
								odstampaj_racun(stampaj_brrac);
							Fun.MyDebug("==>>>>" + w_uplaceno
									+ "<<<<<=====" + w_ostalo.getText()
									+ "-");
							if ((w_ostalo.getText().trim()
									.compareTo("**1") == 0)
									&& ((w_dali_pauza == 1) || (w_uplaceno != 0.0D))) {
								String[] par = { "", "", "", "", "", "", "",
										"", "", "", "", "", "" };
								par[0] = Ka01p01_1.p_poduzece;
								par[1] = Ka01p01_1.p_nivo;
								par[2] = Ka01p01_1.p_skladiste;
								par[3] = Ka01p01_1.p_trgovina;
								par[4] = Ka01p01_1.p_godina;
								par[5] = Ka01p01_1.p_status;
								par[6] = Ka01p01_1.p_operater;
								par[7] = new StringBuilder(String
										.valueOf(w_uplaceno)).toString();
								par[8] = new StringBuilder(String
										.valueOf(w_total.getText().trim()))
										.toString();
								System.out.println("-------poziv za vratiti--");
								Ka01p01_za_vratiti
								.ZaVrataitiDialog(f1,par);
								clear_data_all();
							} else if (w_ostalo.getText().trim()
									.compareTo("**1") == 0) {
								clear_data_all();
							}
						} catch (Exception sqle) {
							try {
								con = hr.obradex.util.IniXml
										.getConnection();
								con.rollback();
								con.setAutoCommit(true);
								System.out.println("rollback");
								w_zakljucak_racuna = false;
								Fun.ErrDialog(null, sqle.getLocalizedMessage());
							} catch (Exception e1) {
							}
							System.out
							.println("--------------------izlaz exeption K10p101_1");
						}
						con = hr.obradex.util.IniXml.getConnection();
						try {
							con.setAutoCommit(true);
						} catch (Exception e1) {
						}
					}
				}
			}
		});
		return tipka;
	}

    public JButton BF_vrplac() {
        // tipka za odabir vrste placanja

        JButton tipka = new JButton();
        tipka.setBackground(new Color(FunColor.C_desk_a_3.getRed(), FunColor.C_desk_a_3.getGreen(), FunColor.C_desk_a_3.getBlue()));
        final Dimension velicina_tipke = new Dimension(120, 60);
        final int w_font_size = 20;
        final Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
        final Font labelFont1 = new Font("Helvetica", Font.BOLD, 15);
        int w_stol_full_RGB_R = 163;
        int w_stol_full_RGB_G = 249;
        int w_stol_full_RGB_B = 146;
        tipka.setLayout(new BorderLayout());
        JLabel label1 = new JLabel("VRSTA");
        label1.setFont(labelFont);
        label1.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel label2 = new JLabel("PLAĆANJA");
        label2.setFont(labelFont1);
        label2.setHorizontalAlignment(SwingConstants.CENTER);
        label2.setBackground(new Color(255, 89, 8));
        JLabel label3 = new JLabel("");
        label3.setFont(labelFont);
        label3.setHorizontalAlignment(SwingConstants.CENTER);

        tipka.add(BorderLayout.NORTH, label1);
        tipka.add(BorderLayout.SOUTH, label2);

        tipka.setMnemonic('Z'); // keyboard mnemonic
        tipka.setBackground(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G, w_stol_full_RGB_B));
        tipka.setPreferredSize(velicina_tipke);

        tipka.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                    if (insert_brrac == 0) {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("A da prvo nešto unesemo ???? "));
                        Fun.ErrSound();
                        Cplu.getComponent(0).requestFocus();
                        w_ostalo.setValue(new String(""));
                        w_zakljucak_racuna = false;

                    } else {
                        select_vrplac();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        return tipka;
    }

    public static JButton BF_woper() {
        // tipka za promjenu operatera

        JButton tipka = new JButton();
        final Dimension velicina_tipke = new Dimension(120, 60);
        final int w_font_size = 15;
        final Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
        int w_stol_full_RGB_R = 255;
        int w_stol_full_RGB_G = 89;
        int w_stol_full_RGB_B = 8;
        tipka.setLayout(new BorderLayout());
        JLabel label1 = new JLabel("Promjena");
        label1.setFont(labelFont);
        label1.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel label2 = new JLabel("Operatera");
        label2.setFont(labelFont);
        label2.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel label3 = new JLabel("");
        label3.setFont(labelFont);
        label3.setHorizontalAlignment(SwingConstants.CENTER);

        tipka.add(BorderLayout.NORTH, label1);
        tipka.add(BorderLayout.SOUTH, label2);

        tipka.setMnemonic('J'); // keyboard mnemonic
        tipka.setPreferredSize(velicina_tipke);

        return tipka;
    }

    public JButton BF_storno_rac() {
        // tipka za storno zadnjeg racuna

        JButton tipka = new JButton();
        tipka.setBackground(new Color(255, 89, 8));
        final Dimension velicina_tipke = new Dimension(120, 60);
        final int w_font_size = 20;
        final Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
        int w_stol_full_RGB_R = 163;
        int w_stol_full_RGB_G = 249;
        int w_stol_full_RGB_B = 146;
        tipka.setLayout(new BorderLayout());
        JLabel label1 = new JLabel("Storno");
        label1.setFont(labelFont);
        label1.setHorizontalAlignment(SwingConstants.CENTER);
        label1.setBackground(new Color(255, 89, 8));
        JLabel label2 = new JLabel("računa");
        label2.setFont(labelFont);
        label2.setHorizontalAlignment(SwingConstants.CENTER);
        label2.setBackground(new Color(255, 89, 8));
        JLabel label3 = new JLabel("");
        label3.setFont(labelFont);
        label3.setHorizontalAlignment(SwingConstants.CENTER);

        tipka.add(BorderLayout.NORTH, label1);
        tipka.add(BorderLayout.SOUTH, label2);

        tipka.setMnemonic('Z'); // keyboard mnemonic
        tipka.setBackground(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G, w_stol_full_RGB_B));
        tipka.setPreferredSize(velicina_tipke);

        tipka.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "**storno";
                par[10] = p_operater;

                try {

                    Fun.MyDebug("storno pritisnutttt");
                    if (Autorizacija.K_Autorizacija(par)) {
                        if (!ctrl_rac()) {
                            int zadrac = citaj_broj_zad_rac();
                            String stM = "@elite li stvarno stornirati  račun  broj " + zadrac + " !!!";
                            String st1 = Fun.Convert(stM);
                            if (Fun.DaNeDialog(null, st1)) {
                                storno_rac(zadrac);
                            }
                        } else {
                            poruka.setText("Imate otvoren račun - operacija nije dozvoljena  ! !! ");
                            Fun.MsgSound();
                        }
                    } else {
                        poruka.setText("Niste autorizirani za storno računa");
                        Fun.MsgSound();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return tipka;
    }

    public JButton BF_prom_vrplac() {
        // tipka za promjenu vrste placanja zadnjeg racuna

        JButton tipka = new JButton();
        tipka.setBackground(new Color(255, 89, 8));
        final Dimension velicina_tipke = new Dimension(120, 60);
        final int w_font_size = 20;
        final Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
        int w_stol_full_RGB_R = 163;
        int w_stol_full_RGB_G = 249;
        int w_stol_full_RGB_B = 146;
        tipka.setLayout(new BorderLayout());
        JLabel label1 = new JLabel("Promijeni");
        label1.setFont(labelFont);
        label1.setHorizontalAlignment(SwingConstants.CENTER);
        label1.setBackground(new Color(255, 89, 8));
        JLabel label2 = new JLabel("Vr.plac.");
        label2.setFont(labelFont);
        label2.setHorizontalAlignment(SwingConstants.CENTER);
        label2.setBackground(new Color(255, 89, 8));
        JLabel label3 = new JLabel("");
        label3.setFont(labelFont);
        label3.setHorizontalAlignment(SwingConstants.CENTER);

        tipka.add(BorderLayout.NORTH, label1);
        tipka.add(BorderLayout.SOUTH, label2);

        tipka.setBackground(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G, w_stol_full_RGB_B));
        tipka.setPreferredSize(velicina_tipke);

        tipka.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                int yk = citaj_broj_zad_rac();
                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "";
                par[7] = "0";
                try {
                    if (yk > 0) {
                        par[8] = Integer.toString(yk);
                        par[9] = "0";
                        if (w_dali_talon == 1) {
                            par[10] = "2";
                        } else {
                            par[10] = "1";
                        }
                    } else {
                        poruka.setText("Niste još izdali niti jedan račun  ! !! ");
                        Fun.MsgSound();
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        tipka.setEnabled(false);
        tipka.setVisible(false);
        return tipka;
    }

    public int citaj_broj_zad_rac() {
        int zadrac = 0;

        try {
            con = IniXml.getConnection();
            String sql ="select broj "
                  + "         from tbroj "
                  + "       where poduzece  = " + p_poduzece
                  + "   and godina    = " + p_trgovina
                  + "   and oj        = " + p_skladiste
                  + "   and sifdok    =  580 ";

            Fun.MyDebug(sql);

            Statement stmt_read = con.createStatement();

            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                zadrac = Integer.parseInt(rs.getString(1)) - 1;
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

    public boolean storno_rac(int p_brrac) {

        try {
            if (p_brrac < 1) {
                poruka.setForeground(Color.red);
                poruka.setText("Sta da promijenim ??");
                return false;
            }
            String ddd = "";
            String dday = "";
            String dmonth = "";
            String dyear = "";
            String novi_datum = "    -  -  ";
            JFormattedTextField w_datum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
            w_datum.setValue(new Date());
            try {

                ddd = w_datum.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
            } catch (Exception sqlf) {
                System.out.println("datum=" + ddd + "/" + sqlf);
                return false;
            }
            int w_vrijeme = Fun.MyTime();

            PreparedStatement stmt;

            System.out.println("storno racun===" + p_brrac);

            con = IniXml.getConnection();

            // kopija stavki racuna s negativnim kolicinama pod sljedecim brojem
            stmt = con.prepareStatement(" insert into k_tpluret "
                  + " select        poduzece  , "
                  + "     siftrg    , "
                  + "     godina    , "
                  + "     sifkasa   , "
                  + "     brrac + 1 , "
                  + "     redbr     , "
                  + "     funkcija  , "
                  + "     plu       , "
                  + "     sifart    , "
                  + "     kolicina * -1  , "
                  + "     cijena1   , "
                  + "     cijena2   , "
                  + "     popust    , "
                  + "     vrijednost * -1  , "
                  + "     '" + novi_datum + "'    , "
                  + "     z         , "
                  + "     oper      , "
                  + "     sifplac   , "
                  + "     '" + novi_datum + "'    , "
                  + "     status    , "
                  + "     trgok     , "
                  + "     sifpart   , "
                  + "     pet       , "
                  + "   " + w_vrijeme + " "
                  + "  from k_tpluret       "
                  + " where  "
                  + "      poduzece  = " + Integer.parseInt(p_poduzece)
                  + " and siftrg    = " + Integer.parseInt(p_trgovina)
                  + " and godina    = " + Integer.parseInt(p_godina)
                  + " and sifkasa   = " + Integer.parseInt(p_skladiste)
                  + " and brrac     = " + p_brrac + "   ");

            System.out.println(stmt.toString());
            stmt.executeUpdate();
            stmt.close();

            con = IniXml.getConnection();

            stmt = con.prepareStatement("update tbroj "
                  + "        set broj = broj + 1 "
                  + "     where poduzece  = " + p_poduzece
                  + "   and godina    = " + p_trgovina
                  + "   and oj        = " + p_skladiste
                  + "   and sifdok    =  580 ");

            Fun.MyDebug(stmt.toString());
            stmt.executeUpdate();
            stmt.close();

            FisTrg001.do_fiskalizacija_prep(Integer.parseInt(p_poduzece),
                  Integer.parseInt(p_godina),
                  p_operater, Integer.parseInt(p_skladiste),
                  p_brrac + 1, 0, false);

            String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Zadnji_racun";
            par[10] = p_operater;
            try {

                par[6] = p_operater;
                par[7] = Integer.toString(p_brrac + 1);
                par[8] = "0";
                par[9] = Integer.toString(w_dali_talon);
                par[11] = "0";
                par[12] = Get_jezik() + "";
                Ka01p01_10.main(par);

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));

            } catch (Exception ep) {
                ep.printStackTrace();
            }



            poruka.setForeground(Color.green.darker());
            poruka.setText(" Račun storniran !");

            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    private boolean Zakljucaj() {
        return true;
    }

    // odabrani jezik (1-4)
    private int Get_jezik() {
        int result = 1;
        if (w_jezik1.isSelected()) {
            result = 1;
        }
        if (w_jezik2.isSelected()) {
            result = 2;
        }
        if (w_jezik3.isSelected()) {
            result = 3;
        }
        if (w_jezik4.isSelected()) {
            result = 4;
        }
        return result;
    }

    private boolean azuriraj_akciju(String p_plu, double p_kolicina) {


    Fun.MyDebug("---------------------------="+p_kolicina);
        int sifart = 0;
        if (w_dali_akcija == 0) {
            return true;
        }
        try {

            con = IniXml.getConnection();
            String sql = "select        sifart        from k_tplu  where poduzece = " + p_poduzece
                  + "   and siftrg   = " + p_trgovina
                  + "   and upper(trim(plu))= ? ";
            PreparedStatement stmt_read;
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_plu.toUpperCase().trim());

            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                sifart = Fun.myGetInt(rs, "sifart");
            } else {
                return false;
            }

            conM = IniXml.getConnectionM();
            PreparedStatement stmt;

            stmt = conM.prepareStatement("update k_akcija "
                  + "       set kolicina = kolicina - ? "
                  + "     where poduzece  = " + p_poduzece
                  + "   and siftrg    = " + p_trgovina
                  + "   and sifart    = " + sifart + "");
            stmt.setDouble(1, p_kolicina);

            stmt.executeUpdate();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }
	
	

	public JButton BF_kartica() {

		JButton tipka = new JButton();
		tipka.setOpaque(true);

		tipka.setBackground(new Color(153, 255, 153));

		Dimension velicina_tipke = new Dimension(120, 60);

		int w_font_size = 20;
		Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		Font labelFont1 = new Font("Helvetica", Font.BOLD, 15);
		int w_stol_full_RGB_R = 0xa3;
		int w_stol_full_RGB_G = 0xf9;
		int w_stol_full_RGB_B = 0x92;

		tipka.setLayout(new BorderLayout());
		JLabel label1 = new JLabel("Račun");
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(SwingConstants.CENTER);

		JLabel label2 = new JLabel("KARTICA");
		label2.setFont(labelFont1);
		label2.setHorizontalAlignment(SwingConstants.CENTER);

		JLabel label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(SwingConstants.CENTER);

		tipka.add("North", label1);
		tipka.add("South", label2);

		tipka.setMnemonic(KeyEvent.VK_Z);

		tipka.setPreferredSize(velicina_tipke);
		tipka.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				Fun.MyDebug("tipka-tipka=" + w_zakljucak_racuna);
				Fun.MyDebug("-----tipka boja------" + wok.getBackground());
				boolean b_stampa = false;
				dodaj_log(cplu_args, w_ostalo.getText()
						.trim(),
						"--pritisnuta tipka racun kartica --" + insert_brrac
								+ "---" + w_ostalo.getText() + "-"
								+ w_plu_clear.getText());

				if (ctrl_rac()) {

					try {
						con = IniXml.getConnection();
						con.setAutoCommit(false);
						double ppp_iznos = MyDouble.parseDouble(w_total
								.getText().trim());

						if (zakljuci_vrplac(d_kartica, 0, ppp_iznos) == false) {
							throw new Exception(
									" Greska  kod dodavanja vrste pla{anja (PAGE UP) !!");
						}

						System.out
								.println("------samo da komitujemmmmm--");
						con = IniXml.getConnection();
						con.commit();

						System.out.println("-------odstampaj racun br--"
								+ stampaj_brrac);
						Ka01p01_1.this
								.odstampaj_racun(stampaj_brrac);
						clear_data_all();

					} catch (Exception sqle) {
						try {
							con = IniXml.getConnection();
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");

							w_zakljucak_racuna = false;

							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
						System.out
								.println("--------------------izlaz exeption K10p101_1");

					}

					con = IniXml.getConnection();
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
				}

			}
		});

		return tipka;

	}

	
	public JButton BF_sifplac3() {

		JButton tipka = new JButton();
		tipka.setOpaque(true);

		tipka.setBackground(new Color(255, 255, 153));

		Dimension velicina_tipke = new Dimension(120, 60);

		int w_font_size = 20;
		Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		Font labelFont1 = new Font("Helvetica", Font.BOLD, 15);
		int w_stol_full_RGB_R = 0xa3;
		int w_stol_full_RGB_G = 0xf9;
		int w_stol_full_RGB_B = 0x92;

		tipka.setLayout(new BorderLayout());
		JLabel label1 = new JLabel("Račun");
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(SwingConstants.CENTER);

		JLabel label2 = new JLabel(d_nazplac3 + "                            ".substring(0, 10));
		label2.setFont(labelFont1);
		label2.setHorizontalAlignment(SwingConstants.CENTER);

		JLabel label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(SwingConstants.CENTER);

		tipka.add("North", label1);
		tipka.add("South", label2);

		tipka.setMnemonic(KeyEvent.VK_Z);

		tipka.setPreferredSize(velicina_tipke);
		tipka.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				Fun.MyDebug("tipka-tipka=" + w_zakljucak_racuna);
				Fun.MyDebug("-----tipka boja------" + wok.getBackground());
				boolean b_stampa = false;
				dodaj_log(cplu_args, w_ostalo.getText()
						.trim(),
						"--pritisnuta tipka racun sifplac3--" + insert_brrac
								+ "---" + w_ostalo.getText() + "-"
								+ w_plu_clear.getText());

				if (ctrl_rac()) {

					try {
						con = IniXml.getConnection();
						con.setAutoCommit(false);
						double ppp_iznos = MyDouble.parseDouble(w_total
								.getText().trim());

						if (zakljuci_vrplac(d_sifplac3, 0, ppp_iznos) == false) {
							throw new Exception(
									" Greska  kod dodavanja vrste pla{anja (PAGE UP) !!");
						}

						System.out
								.println("------samo da komitujemmmmm--");
						con = IniXml.getConnection();
						con.commit();

						System.out.println("-------odstampaj racun br--"
								+ stampaj_brrac);
						Ka01p01_1.this
								.odstampaj_racun(stampaj_brrac);
						clear_data_all();

					} catch (Exception sqle) {
						try {
							con = IniXml.getConnection();
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");

							w_zakljucak_racuna = false;

							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
						System.out
								.println("--------------------izlaz exeption K10p101_1");

					}

					con = IniXml.getConnection();
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
				}

			}
		});

		return tipka;

	}


	
	
	public double total() {
		double result = 0;
		try {
			con = IniXml.getConnection();
			String sql = "select "
					+ "                    sum(vrijednost) as iznos "
					+ "  from k_tpluret       "
					+ "  where                "
					+ "       poduzece    = "
					+ Integer.parseInt(p_poduzece) + " "
					+ " and siftrg    = " + Integer.parseInt(p_trgovina) + " "
					+ " and godina    = " + Integer.parseInt(p_godina) + " "
					+ " and sifkasa   = " + Integer.parseInt(p_skladiste)
					+ " " + " and brrac     = " + insert_brrac + " ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			while (rs.next()) {
				result = rs.getDouble("iznos");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			this.clear_data();
			return 0;
		}

		return result;
	}

	private String Get_info(String w_ostalo) {
		String result = "info";
		// provjeri da li je broj 
		String w_funkcija = w_ostalo.substring(3);
		if (w_funkcija.trim().length() == 0) {
			int i = 0;
			for (i = 0; jt.getValueAt(i, 1).toString().trim().compareTo("") != 0; i++) {
			}
			;
			result = "Ukupno stavaka = " + i + " Total "
					+ this.w_total.getText();
			return result;
		}

		if (w_funkcija.trim().length() == 1
				&& w_funkcija.trim().toUpperCase().compareTo("T") == 0) {

			result = "Total " + this.w_total.getText();
			return result;
		}

		try {
			int pom = Integer.parseInt(w_funkcija);
			if (w_funkcija.trim()
					.compareTo(String.valueOf(pom)) == 0) {
				result = "Stavka="
						+ jt.getValueAt(pom - 1, 0).toString()
						+ " "
						+ jt.getValueAt(pom - 1, 1).toString()
						+ " "
						+ jt.getValueAt(pom - 1, 2).toString()
						+ " "
						+ "Količina="
						+ Double.parseDouble(jt.getValueAt(pom - 1, 3)
								.toString()) + " " + "Cijena="
						+ Double.parseDouble(jt.getValueAt(pom - 1, 4)
								.toString()) + " " + "Popust="
						+ Double.parseDouble(jt.getValueAt(pom - 1, 5)
								.toString()) + " " + "Iznos="
						+ Double.parseDouble(jt.getValueAt(pom - 1, 6)
								.toString()) + " ";

				return result;

			}
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		result = w_funkcija;
		return result;
	}

	/*
	 * kontrolira da li je zadnji broj dokumenta i zaključka isti
	 */
	
	private boolean ctrl_nova_godina(String[] args) {
		con = IniXml.getConnection();
		try {
			Calendar calendar = new GregorianCalendar();
			Date trialTime = new Date();
			calendar.setTime(trialTime);

			int pom_godina = calendar.get(Calendar.YEAR);

			con = IniXml.getConnection();

			String sql = 
				"select max(brrac) as brrac "
					+ "  from k_tpluret t1  "
					+ "  where t1.poduzece    = " + p_poduzece.trim()
					+ " and   t1.siftrg      = " + p_trgovina.trim()
					+ " and   t1.sifkasa     = "
					+ p_skladiste
					+ " and   t1.sysdat >= '"
					+ pom_godina
					+ "-01-01'"
					+ " and   t1.sysdat <= '"
					+ pom_godina + "-12-31'";
			    System.out.println("ctrl_nova_godina=" + sql);	
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			int pom_max_brrac = 0;
			while (rs.next()) {
				pom_max_brrac = Fun.myGetInt(rs, "brrac");
			}
			;
			rs.close();
			stmt.close();

			if (pom_max_brrac == 0) {

				con = IniXml.getConnection();
				sql = "select max(brrac) as brrac "
						+ "  from k_tz2 t1  " + "  where t1.poduzece    = "
						+ p_poduzece.trim() + " and   t1.siftrg      = "
						+ p_trgovina.trim() + " and   t1.sifkasa     = "
						+ p_skladiste + " and   t1.sysdat >= '"
						+ pom_godina + "-01-01'" + " and   t1.sysdat <= '"
						+ pom_godina + "-12-31'";
			    System.out.println("ctrl_nova_godina=" + sql);	
				stmt = con.createStatement();
				rs = stmt.executeQuery(sql);
				while (rs.next()) {
					pom_max_brrac = Fun.myGetInt(rs, "brrac");
				}
				;
				rs.close();
				stmt.close();
			}
			StartInfo.setText("Nova godina !");
			con = IniXml.getConnection();
			sql = "select broj from tbroj   where poduzece  = "
					+ p_poduzece + "   and godina    = " + p_trgovina
					+ "   and oj        = " + p_skladiste
					+ "   and sifdok    =  580 ";
			System.out.println("ctrl_nova_godina=" + sql);
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			int pom_broj_brrac = 0;
			while (rs.next()) {
				pom_broj_brrac = Fun.myGetInt(rs, "broj");
				rs.close();
				stmt.close();

				if (pom_max_brrac != pom_broj_brrac - 1) {

					String poruka = "Zadnji uneseni račun je = "
							+ pom_max_brrac + "!! \n"
							+ "Broj slijedećeg računa  = " + pom_broj_brrac
							+ "!! \n" + "a trebao bi biti        = "
							+ (pom_max_brrac + 1) + "!! \n"
							+ "-------------FATAL ERROR ------------------- \n"
							+ "IZLAZIM IZ PROGRAMA  \n"
							+ "NAZOVI ACME SOFT - 555 0100 ILI 555 0101  \n";

					FunDialog.DaNe_Kontrola_DialogS(null, poruka, con, args);
					System.exit(0);
				}

				return true;

			}
			;
			Fun.MyDebug("nema brojeva dokumenata idemo dalje kod nove godine je ok ");
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	public static void main(String[] args, KasaMenu fc1) throws ParseException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// uctaj ini file
		javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {

			ep.printStackTrace();

		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

		con = IniXml.getConnection();

		Ka01p01_1 pom = new Ka01p01_1();

		JPanel p_kasa = null;
		try {
			p_kasa = pom.Ka01p01_1(args, fc1);
			pom.setVisible(true);

		} catch (Exception ep) {

			ep.printStackTrace();

		}
	} // end read_chk


  // ################ O K I D   F O R M A T A    T A B L I C E  #########################3
  class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;

    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public void setValue(Object value) {
      try {

        setText((value == null || value.toString().trim().compareTo("") == 0) ? "" : formatter.format(((Double) value).doubleValue()));
      } catch (Exception sqle) {
        Fun.MyDebug(" exeption");
      }
    } // end setValue
  }

    class ColorCellRenderer extends DefaultTableCellRenderer {

        public ColorCellRenderer() {
            super();
        }

// This method implements the TableCellRenderer interface
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            String pom = table.getValueAt(row, table.convertColumnIndexToView(1)).toString().trim();
            Color MyForeground = new Color(255, 255, 255);
            if (isSelected) {
                MyForeground = new Color(221, 255, 242);
            }

            if (pom.trim().compareTo("") == 0) {
                super.setForeground(MyForeground);
            } else {
                super.setForeground(new Color(0, 0, 0));
            }
            if (column == 0 && w_dali_redni == 0) {
                super.setForeground(MyForeground);
            }

            if (column == 5) {
                String pom1 = table.getValueAt(row, table.convertColumnIndexToView(5)).toString().trim();
                double pop = 0;
                try {
                    pop = MyDouble.parseDouble(pom1);
                } catch (Exception e) {
                }
                if (pop == 0) {
                    super.setForeground(MyForeground);
                }
            }

            return pt;

        }
    }

    class ColorDecimalRenderer extends ColorCellRenderer {

        DecimalFormat formatter;

        ColorDecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        ColorDecimalRenderer(DecimalFormat formatter) {
            super();
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        @Override
        public void setValue(Object value) {
            if (value == null) {
                setText("");
            } else if (value instanceof Double) {
                setText(formatter.format(((Double)value).doubleValue()));
            } else {
                setText(value.toString());
            }
        }
    }// POVRAT ROBE
   // ---------------- kraj polja sa definicijama --------------------------

}
