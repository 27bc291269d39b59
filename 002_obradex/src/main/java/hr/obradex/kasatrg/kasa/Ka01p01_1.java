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

/**
 * Cash register screen: static configuration, shared state, text fields,
 * buttons and option flags.
 */
public class Ka01p01_1 extends MyJFrame implements ActionListener {	

	/**
	 * Kept fixed so the serialized form of the frame stays compatible while the class changes.
	 */
	private static final long serialVersionUID = 1L;

	// ---------------- polja sa definicijama --------------------------
	private NumberFormat cijeli_brojevi;
	
	public static String w_prghelp = "Ka01p01_1";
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
	 * This is a java.text pattern with a two-digit day, a two-digit month and a four-digit year.
	 * Uppercase MM means month; lowercase mm would read minutes.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * Static initializers run once, when the class is first loaded, so every instance of this
	 * screen shares these two connections. If either IniXml call throws, class loading fails with
	 * ExceptionInInitializerError and no screen can open.
	 */
	public static Connection con = IniXml.getConnection();
	public static Connection conM = IniXml.getConnectionM();
	public static int w_sport = 0;
	/**
	 * The session values below are static strings that start as "0". Every screen reading them
	 * sees the same value until something assigns a new one.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public static int czs_transform = 0;
	public static MyJLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_plu;
	public JFormattedTextField w_plu_clear;
	public JFormattedTextField w_opis;
	public JFormattedTextField w_naziv;
	public JFormattedTextField w_komada;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_ostalo;
	public JFormattedTextField w_iznos;
	public JFormattedTextField w_popust;
	public JFormattedTextField w_total;
	public JFormattedTextField w_totalz;
	public JFormattedTextField w_datum;
	public JFormattedTextField w_pet;
	public JFormattedTextField w_sifplac;
	public JFormattedTextField w_oper;
	/**
	 * This field is static, unlike the other text fields. A second instance of the frame replaces
	 * the field the first one points to.
	 */
	public static JFormattedTextField w_brrac;
	public double d_komada = 0;
	public double d_cijena = 0;
	public double d_iznos = 0;
	public double d_total = 0;
	public boolean w_zakljucak_racuna = false;
	public boolean w_pusti_unos = false;
	public static final Color selTabColor = Color.red;
	/**
	 * Both icons use a relative path, which resolves against the process working directory. A
	 * missing file does not throw; the icon just has no image.
	 */
	final ImageIcon logo = new ImageIcon("resources/back.gif");
	public static ImageIcon logo1 = new ImageIcon("resources/back.gif");
	public static Kasa_tplu_Combo Cplu;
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
	public int d_kartica = 0;
	public int d_sifplac3 = 0;
	public String d_nazplac3 = " ";
	Ka01p01_1 f1;
	Ka01p01_2 f_tvrplac;
	JButton wok;
	JButton B_izlaz;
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
	 * This flag is static, while most flags beside it belong to one instance, so it is shared by
	 * all screens.
	 */
	public static int w_dali_800 = 0;
	// Koristi se display (on) / ili ne (off)
	public int w_dali_display = 0;
	// Prikazuj na displayu u zadnjem redu total
	public int w_dali_display_total = 0;
	// Barkode koji su oznaceni kao blokirani se ne mogu koristiti
	public int w_dali_blokada_barcode = 0;
	public int w_dali_blokada_artikal = 0;
	// Popunjava zadnje cijene kod unosa sa swabarkoda-a
	public int w_dali_zadnji_iznos = 0;
	// Koliko ce brojeva iz barkoda ostati nevidljivo (na displayu se ne vide)
	// npr. (on) / ili ne (off)
	public int w_dali_nevidljive = 0;
	// Koristi se program za akciju (on) / ili ne (off)
	public static int w_dali_akcija = 0;
	public int w_akcija_artikal = 0;
	// Nema ispisivanja imena kupca na ESC printeru
	public int w_dali_blokada_pet = 0;
	// ispis izgovora na telefon
	public static int w_dali_govori = 0;
	JButton B_goto_plu;
	public double w_uplaceno = 0;
	/**
	 * The array has a fixed length of 13, so only indexes 0 to 12 are valid. Any other index
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public String[] cplu_args = { "", "", "", "", "", "", "", "", "", "", "",
			"", "" };
	/**
	 * Five slots, indexes 0 to 4.
	 */
	public String[] t_display = { "", "", "", "", "" };
	public int i_brojac = 0;
	// ****************************************************************************
	// P R I J E M K T I K E T E
	// buttoni za plu
	JButton B_art_001;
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
	public int w_y_size = 768;
	public int broj_brzih_tipaka = 0;
	// jezik
	public static JRadioButton w_jezik1;
	public static JRadioButton w_jezik2;
	public static JRadioButton w_jezik3;
	public static JRadioButton w_jezik4;
	public static ButtonGroup g_jezik;
	// tijeli fiskalizacije
	public static int f_fiskalizacija = 1;// sa = 1 (rad sa fiskalnim servisom)
											// bez = 0 (bez fiskalnog servisa)
	public static String f_fisservice = "";
	public static int f_dali_ping = 0;
	public static int f_internet_down = 0;
	public static int f_ping_timeout = 0;
	ResultSet f_rs = null;
	// corisne kartice
	public static int kartica_kupca = 0;
	public static int kartica_tip = 0;
	public static int kartica_bon = 0;
	public static int kartica_od = 0;
	public static int kartica_do = 0;
	public JLabel l_plu;

	/**
	 * These stay null until assigned, so code using them has to handle null.
	 */
	Color cplu_selection_color = null;
	Color cplu_background_color = null;

	public String s_povecaj_zadnju_liniju = "";
	public static int run_tiket = 0;// POVRAT ROBE
   // ---------------- kraj polja sa definicijama --------------------------

}
