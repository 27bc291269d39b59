package hr.obradex.kasatrg.kasa;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tvrplac_Combo;
import hr.obradex.util.Kasa_tplu_Combo;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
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
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

/**
 * Cash-desk frame. The panel is built by Ka01p01_1(String[], KasaMenu), which is an ordinary
 * method with a return type, not a constructor. It has to be called explicitly after the object
 * exists.
 */
public class Ka01p01_1 extends MyJFrame implements ActionListener {

    public static String w_prghelp = "Ka01p01_1";
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    public static String dateFormat = "dd/MM/yyyy";
    /**
     * Initialised when the class loads, before any IniXml.IniXml() call in this class has run. The
     * build method fetches it again.
     */
    public static Connection con = IniXml.getConnection();
    public static int w_sport = 0;
    /**
     * Static, so shared by every instance and overwritten each time a panel is built.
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
    public JFormattedTextField w_plu;
    public JFormattedTextField w_plu_clear;
    public JFormattedTextField w_opis;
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
    public static JFormattedTextField w_brrac;
    /**
     * Raised by the OK handler once closing starts; while it is true, further OK presses are
     * ignored.
     */
    public boolean w_zakljucak_racuna = false;
    /**
     * True in quantity-entry mode while a line is being typed. The focus handlers test it to
     * decide whether to insert a line or dispatch function codes.
     */
    public boolean w_pusti_unos = false;
    public static Kasa_tplu_Combo Cplu;
    public K_Tvrplac_Combo Cvrplac;
    private Font numericFont;
    private Font labelFont;
    private Font tableFont;
    private Font totalFont;
    /**
     * Seven columns. The width and renderer setup address them by index 0 to 6 in this order.
     */
    String[] titles = {"Red.br", "Artikal", "Naziv artikla", "Količina ", "Cijena", "Popust %", "Iznos"};
    private JTable jt;
    public int insert_brrac = 0;
    public int stampaj_brrac = 0;
    /**
     * The same fallback colour the build method uses when a configured component is out of range.
     */
    public int w_RGB_R = 255;
    public int w_RGB_G = 255;
    public int w_RGB_B = 234;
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
    public int w_ok_hiden = 0;
    public int w_ignoriraj_popust = 0;
    public int w_ignoriraj_kolicinu = 0;
    public int w_ignoriraj_cjenu = 0;
    public int w_dali_pauza = 0;
    public int w_brze_tipke = 0;
    public int w_dali_talon = 0;
    public int w_dali_kolicina = 0;
    public int w_dali_crte = 0;
    public int w_dali_velikaslova = 0;
    public int w_dali_skrati_art = 0;
    public static int w_dali_800 = 0;
    public int w_dali_display_total = 0;
    public int w_dali_blokada_artikal = 0;
    public int w_dali_zadnji_iznos = 0;
    public int w_dali_nevidljive = 0;
    public static int w_dali_akcija = 0;
    public static int w_dali_govori = 0;
    JButton B_goto_plu;
    /**
     * A nonzero value makes the OK handler open the change dialog after a "**1" close.
     */
    public double w_uplaceno = 0;
    /**
     * Replaced by the args array itself when the panel is built.
     */
    public String[] cplu_args = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
    public String[] t_display = {"", "", "", "", ""};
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

    /**
     * Builds the cash-desk panel: reads the configuration, creates the input
     * fields, labels, fonts, focus and action listeners, the item table, the
     * quick-key buttons and the form layout constraints.
     */
    public JPanel Ka01p01_1(String[] args, KasaMenu fc1) throws ParseException {
        // f1 lets the anonymous listeners reach this frame. f1_c2 is static, so it holds the menu
        // passed by the most recent build on any instance.
        f1 = this;
        f1_c1 = fc1;
        f1_c2 = fc1;
        // args needs at least seven entries, indexes 0 to 6, or this throws
        // ArrayIndexOutOfBoundsException. p_poduzece must parse as an int, since it goes through
        // Integer.parseInt below.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // The caller's array is kept by reference, not copied.
        cplu_args = args;

        // A failed IniXml initialisation is only printed. The option reads below then get whatever
        // IniXml.opcije holds, or their defaults.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        FunColor.Init_Desktop_Color(Integer.parseInt(p_poduzece));
        // Integer.parseInt throws NumberFormatException on a non-numeric option, and it is not
        // caught here.
        w_RGB_R = Integer.parseInt(IniXml.opcije.get("w_back_R", "255"));
        w_RGB_G = Integer.parseInt(IniXml.opcije.get("w_back_G", "255"));
        w_RGB_B = Integer.parseInt(IniXml.opcije.get("w_back_B", "234"));
        // java.awt.Color rejects components outside 0 to 255. If any one is out of range, all
        // three fall back together, e.g. 300/255/234 becomes 255/255/234.
        if (w_RGB_R > 255 || w_RGB_R < 0 || w_RGB_G > 255 || w_RGB_G < 0 || w_RGB_B > 255 || w_RGB_B < 0) {
            w_RGB_R = 255;
            w_RGB_G = 255;
            w_RGB_B = 234;
        }
        Zakljucaj();

        // This only affects frames created after the call, not this one.
        javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);

        this.addWindowFocusListener(new WindowFocusListener() {

            @Override
            public void windowLostFocus(WindowEvent e) {
            }

            @Override
            public void windowGainedFocus(WindowEvent e) {
                Fun.MyDebug("dobio fokusss main window-");
            }
        });

        // An absent key yields the literal "mujo", not an empty string.
        helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
        acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

        dbDriver = IniXml.opcije.get("dbDriver", "mujo");
        dbUrl = IniXml.opcije.get("dbUrl", "mujo");
        dbUser = IniXml.opcije.get("dbUser", "mujo");
        dbPassword = IniXml.opcije.get("dbPassword", "mujo");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        // These options are parsed without trim, so a stray space throws NumberFormatException.
        // Only RUN_TIKET is trimmed.
        w_x_size = Integer.parseInt(IniXml.opcije.get("w_x_size", "1024"));
        w_y_size = Integer.parseInt(IniXml.opcije.get("w_y_size", "768"));
        w_sport = Integer.parseInt(IniXml.opcije.get("w_sport", "0"));
        run_tiket = Integer.parseInt(IniXml.opcije.get("RUN_TIKET","0").trim());
        Fun.MyDebug("x_size=" + w_x_size);
        Fun.MyDebug("y_size=" + w_y_size);
        // Size is set before centering, so the position is computed from the final size.
        setSize(w_x_size, w_y_size);
        Fun.center(this);

        t_display = Ka01p01_display.Init_display();
        con = IniXml.getConnection();
        // Every test of the w_dali_*, w_brze_tipke and w_ignoriraj_* flags below reads them as
        // they stand after read_chk().
        read_chk();
        Fun.MyDebug("w_brze_tipke=" + w_brze_tipke);
        con = IniXml.getConnection();
        // Each database option is read in its own try, so one missing or non-numeric value falls
        // back to its own default without affecting the rest. GOTOVINA falls back to 1 and KARTICA
        // to -1.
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

        try {
            d_sifplac3 = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Ka01p01_1", "SIFPLAC3").trim());
            // The name is looked up only for a positive code. A code with no tvrplac row, or any
            // error, leaves -1 and a blank name, which hides the third-payment button.
            if (d_sifplac3 > 0) {
                con = IniXml.getConnection();
                // Both values are numbers by now: p_poduzece already passed Integer.parseInt, and
                // d_sifplac3 is an int.
                String sql = "select nazplac from tvrplac where  poduzece = " + p_poduzece + " and sifplac = " + d_sifplac3;
                java.sql.Statement stmt_read = con.createStatement();
                java.sql.ResultSet rs = stmt_read.executeQuery(sql);
                if (rs.next()) {
                    d_nazplac3 = Fun.myGetString(rs, "nazplac");
                } else {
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

        // Fiscalisation falls back to on (1) when the option cannot be read, while the other flags
        // here fall back to 0.
        try {
            f_fiskalizacija = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "FIS", "FISKALIZACIJA").trim());
        } catch (Exception sqle) {
            f_fiskalizacija = 1;
        }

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

        try {
            w_ok_hiden = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Ka01p01_1", "OK_HIDEN").trim());
        } catch (Exception sqle) {
            w_ok_hiden = 0;
        }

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

        // The static flag is only ever set to true, when the check returns 1. Any other result
        // keeps the value it already had, and only an exception forces false. DVA_REDA below
        // follows the same rule.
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

        // The count selects the quick-key arrangement: exactly 20, more than 20, or more than 40.
        broj_brzih_tipaka = get_broj_tipaka();
        wok = Fun_pos.B_Ok();
        // These formatters use the default locale's separators. Under an English locale, 1234.5
        // shows as "1,234.500" in quantity and "1,234.50" in price, amount, discount and total.
        DecimalFormat f_komada = new java.text.DecimalFormat("###,##0.000");
        java.text.DecimalFormat f_cijena = new java.text.DecimalFormat("###,##0.00");
        java.text.DecimalFormat f_iznos = new java.text.DecimalFormat("####,##0.00");
        java.text.DecimalFormat f_popust = new java.text.DecimalFormat("####,##0.00");
        java.text.DecimalFormat f_total = new java.text.DecimalFormat("###,##0.00");
        java.text.DecimalFormat f_pet = new java.text.DecimalFormat("####,##0.00");
        // A "*" mask accepts any character. The item and function-code fields take 30 characters,
        // description and operator take 16. MaskFormatter's constructor throws ParseException,
        // which is why this method declares it.
        javax.swing.text.MaskFormatter f_plu = new javax.swing.text.MaskFormatter("******************************");
        javax.swing.text.MaskFormatter f_ostalo = new javax.swing.text.MaskFormatter("******************************");
        javax.swing.text.MaskFormatter f_opis = new javax.swing.text.MaskFormatter("****************");
        javax.swing.text.MaskFormatter f_oper = new javax.swing.text.MaskFormatter("****************");
        // The receipt number has no grouping, e.g. 12345 shows as "12345".
        java.text.DecimalFormat f_brrac = new java.text.DecimalFormat("#####0");
        java.text.DecimalFormat f_sifplac = new java.text.DecimalFormat("###0");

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

        // dateFormat comes from the options. An invalid pattern makes SimpleDateFormat throw
        // IllegalArgumentException.
        w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datum.setValue(new Date());
        // Every field gets a typed starting value. Mask fields pad to their full length with the
        // placeholder character, a space by default, so their text is trimmed before every
        // comparison.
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
        w_brrac.setValue(new Integer(insert_brrac));

        // Cplu is wired to the item, quantity, price, function-code and cleared-item fields and to
        // the OK button, so it can drive them from the item editor.
        Cplu = new Kasa_tplu_Combo(w_plu, w_komada, w_cijena, w_ostalo, w_plu_clear, 30, p_poduzece, p_trgovina,wok,f_tvrplac, f1);
        Cvrplac = new K_Tvrplac_Combo(w_sifplac, 25, Integer.parseInt(p_poduzece));

        // Language choice. HR is selected at start and the group keeps exactly one selected. The
        // buttons are placed only when w_sport is 1, and the choice is passed on through Get_jezik
        // when the last receipt is opened.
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

            numericFont = Font.createFont(Font.TRUETYPE_FONT, is);
            numericFont = numericFont.deriveFont(30.0f);
        } catch (Exception e) {
        }

        // Base sizes for the standard layout. Quick-key mode shrinks them, and 800 mode is applied
        // afterwards, so it wins when both are on.
        numericFont = new Font("Helvetica", Font.BOLD, 20);
        labelFont = new Font("Helvetica", Font.BOLD, 20);
        tableFont = new Font("Helvetica", Font.PLAIN, 20);
        totalFont = new Font("Helvetica", Font.BOLD, 50);

        if (w_brze_tipke == 1) {
            // In quick-key mode, w_dali_velikaslova keeps the table at 20-point plain; otherwise
            // the table drops to 12-point bold.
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
        // Quantity, price, amount and discount start read-only. The focus handlers make price and
        // discount editable only under their function codes.
        w_total.setEditable(false);
        w_totalz.setEditable(false);
        w_komada.setEditable(false);
        w_cijena.setEditable(false);
        if (w_ignoriraj_cjenu == 1) {
            w_popust.setEnabled(false);
        }
        w_iznos.setEditable(false);
        w_popust.setEditable(false);
        if (w_ignoriraj_popust == 1) {
            w_popust.setEnabled(false);
        }

        // In quantity-entry mode the quantity is typed in, and w_pusti_unos is raised. That flag
        // changes what the price, discount and amount focus handlers do.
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
        w_plu.requestFocus();
        // The last-receipt total is shown only when w_dali_zadnji_iznos is nonzero.
        if (w_dali_zadnji_iznos == 0) {
            w_totalz.setVisible(false);
            l_totalz.setVisible(false);
        }
        if (w_brze_tipke == 1) {
            l_totalz.setText("ZADNJI");
        }

        // poruka is static, so every instance writes to the label created by the latest build. Its
        // colours are replaced again when the message bar is put together.
        poruka = new MyJLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setFont(labelFont);
        poruka.setBackground(new java.awt.Color(w_RGB_R, w_RGB_G, w_RGB_B));
        poruka.setBackground(new java.awt.Color(255, 255, 234));

        // Focus that lands on the item label is passed to the first component of Cplu, the editor
        // used for item entry.
        l_plu.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                Cplu.getComponent(0).requestFocus();
            }
        });

        // Entering the quantity field is the step that accepts the item. An empty w_ostalo means
        // ordinary item entry. Anything else is a function code and is handed to obradi_funkcije.
        w_komada.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                System.out.println("----KOMADA GAINED FOKUS----" + w_ostalo.getText() + "/" + w_pusti_unos + "/" + w_dali_kolicina);
                if (w_ostalo.getText().trim().compareTo("") == 0) {
                    // If ctrl_plu accepts the item and quantity entry is off, the line is inserted
                    // at once, with no stop in the quantity field. With quantity entry on, focus
                    // stays here for typing, unless quantity is set to be ignored; then it moves
                    // on to the price. A rejected item sends focus back to the item editor.
                    if (ctrl_plu()) {
                        if (!w_pusti_unos) {
                            perform_insert_all();
                        } else {
                            if (w_ignoriraj_kolicinu == 1) {
                                w_cijena.requestFocus();
                            }
                        }
                    } else {
                        System.out.println("----komada gained cplu request fokus----" + w_ostalo.getText());
                        Cplu.getComponent(0).requestFocus();

                    }
                } // ako je ostalo uneseno obradi ostala polja
                else {
                    obradi_funkcije();
                }
            }
        });

        // Leaving the quantity field in quantity-entry mode commits the line. w_pusti_unos is
        // cleared before the insert, so the amount field's handler and the code dispatch below
        // treat the line as done and do not insert it again.
        w_komada.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                System.out.println("----KOMADA LOST FOKUS-PRUJE OBRAD2---" + w_ostalo.getText() + "/" + w_dali_kolicina);
                // The first branch handles a nonzero price. The second lets an item with zero
                // price through only when prices are ignored. Both need an empty function code, a
                // non-empty w_plu_clear and a passing ctrl_plu_1 before inserting.
                if (MyDouble.parseDouble(w_cijena.getText().trim()) != 0) {
                    if (w_dali_kolicina == 1 && w_ostalo.getText().trim().compareTo("") == 0) {
                        w_pusti_unos = false;
                        if (w_plu_clear.getText().toUpperCase().trim().compareTo("") != 0) {
                            if (ctrl_plu_1()) {
                                Fun.MyDebug(" insertiram u w_komada lost fokus");
                                perform_insert_all();
                            }
                        }
                    }
                } else {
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

                // Function codes are dispatched on the way out of the quantity field. "**5"
                // applies the new quantity, "**6" moves to the price, and "**7" and "**8" move to
                // the discount. Any other code does nothing here.
                if (!w_pusti_unos) {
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

        // The price can only be edited under code "**6"; any other arrival sends focus back to the
        // item editor. In quantity-entry mode this handler does nothing.
        w_cijena.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                System.out.println("----CIJENA GAINED FOKUS----" + w_ostalo.getText() + "/" + w_pusti_unos);
                if (!w_pusti_unos) {
                    if (w_ostalo.getText().trim().compareTo("**6") != 0) {
                        System.out.println("----cijena cplu request fokus----" + w_ostalo.getText());
                        //  ako pukne cijena, vracam kursor na kartu
                        Cplu.getComponent(0).requestFocus();
                    } else {
                        w_cijena.setEditable(true);
                        w_cijena.setEnabled(true);
                        w_cijena.requestFocus();
                    }
                }
            }
        });


        // Leaving the price field under "**6" applies the change through promjeni_cijenu. In
        // quantity-entry mode nothing happens.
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

        // Only "**7" makes the discount editable, and only when discounts are not ignored. "**8"
        // may keep focus here without being made editable. Every other code is sent back to the
        // item editor.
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
                        if (w_ignoriraj_popust == 0) {
                            w_popust.setEditable(true);
                            w_popust.setEnabled(true);
                            w_popust.requestFocus();
                        }
                    }
                }
            }
        });

        // On leaving, "**7" applies promjeni_popust and "**8" applies promjeni_popust_f. Any other
        // code returns focus to the item editor.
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

        // The amount field is never editable and acts as a commit stop. In quantity-entry mode,
        // reaching it inserts the line once ctrl_plu_1 passes. Focus always goes back to the item
        // editor.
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

        // Rows come from getFileStats() once, at build time, and no cell is editable.
        Object[][] stats = getFileStats();
        jt = new JTable(stats, titles) {

            public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;
            }
        };
        // With auto-resize off, the preferred widths below are used as given. A horizontal
        // scrollbar appears when their sum exceeds the viewport.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        jt.setSelectionBackground(new java.awt.Color(221, 255, 242));
        jt.setColumnSelectionAllowed(false);
        if (w_dali_crte == 1) {
            jt.setGridColor(new java.awt.Color(255, 255, 255));
        }
        jt.getTableHeader().setFont(labelFont);
        jt.setFont(tableFont);

        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        // One header renderer instance is shared by all columns.
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        }

        // The standard widths sum to 60+210+180+110+110+70+120 = 860 pixels, or 730 with the
        // shortened item columns.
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
            if (w_dali_velikaslova == 1) {
                jt.setRowHeight(25);
            } else {
                jt.setRowHeight(15);
            }
            // The quick-key widths sum to 50+100+120+80+80+80+90 = 600 pixels, or 620 with the
            // shortened item columns.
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

        // Column indexes here must follow titles: 0 is the row number, 1 and 2 are text, 3 to 6
        // are numbers. Quantity uses the two-decimal format, so 1.250 shows as "1.25", and 0.125
        // as "0.12" under DecimalFormat's default half-even rounding.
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

        JPanel textControlsPane = new JPanel();
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(1, 1, 1, 1)));

        textControlsPane.setBackground(new java.awt.Color(w_RGB_R, w_RGB_G, w_RGB_B));

        // All 128 quick-key buttons are created in every mode. Which ones reach the panel depends
        // on w_brze_tipke and broj_brzih_tipaka.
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


        // The function buttons are always created, but are added to the panel only in quick-key
        // mode.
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

        JButton woper = BF_woper();
        woper.setMnemonic(KeyEvent.VK_R);
        JButton whelp = Fun_pos.B_Pomoc();
        JButton wzadnji = Fun_pos.B_Zadnji();

        // B_goto_plu has no text, no painted border and the panel's background colour. Its action,
        // reached through the G mnemonic, returns focus to the item editor.
        B_goto_plu = new JButton("");
        B_goto_plu.setMnemonic(KeyEvent.VK_G);
        B_goto_plu.setBackground(new java.awt.Color(w_RGB_R, w_RGB_G, w_RGB_B));
        B_goto_plu.setBorderPainted(false);       
        
        wok.setRolloverEnabled(true);
        Fun.MyDebug("-----da li je priomijenio bojuuuu------" + wok.isBackgroundSet());
        wok.setBackground( new java.awt.Color(221, 255, 242));
        // OK_HIDEN = 1 hides the OK button; its action listener stays attached.
        if (w_ok_hiden == 1) {
            wok.setVisible(false);
        }

        // OK closes the open receipt in one transaction. ctrl_rac must report an open receipt,
        // then the flag is raised, the payment code in w_ostalo is defaulted, and zakljuci_racun
        // runs with autocommit off.
        wok.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                poruka.setText(" ");
                Fun.MyDebug("wok-tipka=" + f1.w_zakljucak_racuna);
                Fun.MyDebug("-----wok boja------" + wok.getBackground());


                boolean b_stampa = false;
                // This listener only ever sets w_zakljucak_racuna to true, never back. Once a
                // close has started, every later OK press is ignored until other code clears the
                // flag.
                if (!f1.w_zakljucak_racuna) {
                    // This is logged before ctrl_rac, so a press on an empty screen is recorded
                    // too.
                    dodaj_log(f1.cplu_args, w_ostalo.getText().trim(), "--pritisnuta tipka OK -----" + f1.w_ostalo.getText() + "-" + w_plu_clear.getText());
                    if (ctrl_rac()) {
                        w_zakljucak_racuna = true;
                        // With kartica_bon equal to 0, an empty code becomes "**1", and only "**1"
                        // leads to a printed receipt. With any other kartica_bon, an empty code
                        // becomes "**2" and nothing is printed here. A code the cashier already
                        // typed is kept as it is.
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
                            // The commit and rollback below fetch the connection again. They only
                            // cover the work of zakljuci_racun if IniXml.getConnection() keeps
                            // returning the Connection on which autocommit was switched off here.
                            con = IniXml.getConnection();
                            con.setAutoCommit(false);
                            // A false result is turned into an exception so the same catch block
                            // rolls back and shows the message.
                            if (!zakljuci_racun(f1)) {
                                throw new Exception(" Greska  kod dodavanja vrste pla{anja (PAGE DOWN) !!");
                            } else {
                                System.out.println("------samo da komitujemmmmm--");
                                con = IniXml.getConnection();
                                con.commit();
                                // Printing comes after the commit, so a printing failure still
                                // leaves the receipt stored. The rollback in the catch then has no
                                // uncommitted work left to undo.
                                if (b_stampa) {
                                    System.out.println("-------odstampaj racun br--" + stampaj_brrac);
                                    odstampaj_racun(stampaj_brrac);
                                }
                                // The change dialog opens only for code "**1", and only when pause
                                // mode is on or a paid amount was recorded. par[7] carries the
                                // paid amount as a double string, e.g. 50.0 becomes "50.0". par[8]
                                // carries the total as displayed, e.g. "1,234.50".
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
                            // Rollback, restoring autocommit and the error dialog share one try,
                            // so an exception from the rollback also skips the dialog.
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
                        // Autocommit is switched back on along every path, after a commit as well
                        // as after a rollback.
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
        // Opening the last receipt needs authorisation for "Zadnji_racun", with the operator in
        // par[10], and is refused while a receipt is open. par[6] is switched to the operator only
        // after authorisation.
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
                            par[7] = zadnji_racun() + "";
                            if (!ctrl_rac()) {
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
                            // Focus returns to the item editor whether or not the receipt window
                            // was opened.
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

        whelp.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent A) {
                // For example, a helpDirectory of "help" gives "help/Ka01p01_1.pdf".
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        B_izlaz = Fun_pos.B_Izlaz();
        // Exit is allowed only when no receipt is open. System.exit ends the whole JVM, not just
        // this window.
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

        // Operator change is refused while a receipt is open. Otherwise the menu is hidden, the
        // screen cleared and Kasa.main restarted with par[10] = "promjena_operatera". The old menu
        // is disposed only after Kasa.main returns.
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
                        // f_internet_down is reset and action flag 26 re-read before the new
                        // session starts.
                        f_internet_down = 0;
                        con = IniXml.getConnection();
                        w_dali_akcija = Fun.GetChk(con, p_poduzece, "Ka01p01_1", 26);

                        try {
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

        B_goto_plu.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent A) {
                Fun.MyDebug("Go to plu");
                Cplu.getComponent(0).requestFocus();
                if (w_dali_govori == 1){
                    poruka.setText("Unesi artikal");
                }
            }
        });        
        
        // The bar's background and the orange-red text colour set here replace the green
        // foreground given to poruka earlier.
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

        // Each constraint reads "name.edge=other.edge+offset". The names must equal the keys given
        // to textControlsPane.add, and "form" stands for the panel itself.
        Vector<String> v_ekran = new Vector<String>();
        // In the standard layout each label and its field share the same left offset (40, 410,
        // 550, 685, 840), so fields line up under their labels.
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

            v_ekran.add("por.bottom=wok.top-20");
            v_ekran.add("por.left=jsp.left");
            v_ekran.add("por.right=l_total.left-10");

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

            v_ekran.add("B_goto_plu.right=form.right+20");
            v_ekran.add("B_goto_plu.bottom=form.bottom-8");
            
        }

        // In the quick-key layout the entry columns sit closer together (320, 400, 480, 580). The
        // table is fixed at 620 pixels wide so the key grid fits to its right, starting 15 or 8
        // pixels past jsp.right.
        if (w_brze_tipke == 1) {

            v_ekran.add("l_plu.top=form.top+15");
            v_ekran.add("l_plu.left=form.left+40");
            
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


            v_ekran.add("B_izlaz.left=form.left+10");
            v_ekran.add("B_izlaz.bottom=form.bottom-150");
            v_ekran.add("woper.bottom=wok.bottom");
            v_ekran.add("woper.left=B_izlaz.right+10");

            v_ekran.add("wok.bottom=B_izlaz.bottom");
            v_ekran.add("wok.left=woper.right+10");
            v_ekran.add("wzadnji.bottom=wok.bottom");
            v_ekran.add("wzadnji.top=wok.top");
            v_ekran.add("wzadnji.left=wok.right+10");

            v_ekran.add("BF_kartica.bottom=wzadnji.bottom");
            v_ekran.add("BF_kartica.top=wzadnji.top");
            v_ekran.add("BF_kartica.left=BF_minus1.right+20");

            v_ekran.add("whelp.bottom=wzadnji.bottom");
            v_ekran.add("whelp.top=wzadnji.top");
            v_ekran.add("whelp.left=wzadnji.right+10");

            v_ekran.add("B_goto_plu.right=form.right+20");
            v_ekran.add("B_goto_plu.bottom=form.bottom-8");

            // Exactly 20 keys are placed two per row in ten rows. Above 20, keys 1 to 40 go four
            // per row in ten rows.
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
            // Above 40, keys 41 to 80 extend each of the ten rows by four more. Each group of four
            // is anchored to the last key of its row (4, 8, ..., 40). Keys 81 to 128 then fill six
            // rows of eight starting under key 37: 6 × 8 = 48 = 128 − 80. All 128 are laid out
            // whatever the exact count above 40.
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

            // The function buttons form a block under B_izlaz, each placed relative to a
            // neighbour.
            v_ekran.add("BF_storno_rac.top=B_izlaz.bottom+10");
            v_ekran.add("BF_storno_rac.left=B_izlaz.left");
            v_ekran.add("BF_prom_vrplac.top=BF_storno_rac.bottom+5");
            v_ekran.add("BF_prom_vrplac.left=BF_storno_rac.left");
            v_ekran.add("BF_storno.top=BF_storno_rac.top");
            v_ekran.add("BF_storno.left=BF_storno_rac.right+20");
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
        // 800 mode discards every constraint built so far and starts a new list. It places no
        // quick keys or function buttons, and stretches the table to 10 pixels from each side.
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

        // The constraints are copied in order into the array XmFormLayout takes.
        String[] constraints = new String[v_ekran.size()];
        int i = 0;
        for (i = 0; i < v_ekran.size(); i++) {
            constraints[i] = (String) v_ekran.get(i);
        }


        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(true);
        textControlsPane.setLayout(mfm);



        // The string keys here are the names used in the constraints above.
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
        
        // Quick keys are added at the same thresholds used for their constraints: keys 1 to 20
        // always, 21 to 40 above 20, and 41 to 128 above 40. Function buttons are added only in
        // quick-key mode.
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
        // A configured card payment (KARTICA above 0) shows the card button and hides help. A
        // value of 0, or -1 after a failed read, hides the card button instead.
        if (d_kartica > 0) {
            whelp.setVisible(false);
        } else {
            BF_kartica.setVisible(false);
        }
        // The button is hidden for 0, for a code with no tvrplac row and for a failed read, since
        // the last two both leave d_sifplac3 at -1.
        if (d_sifplac3 <= 0) {
            BF_sifplac3.setVisible(false);
        }
        setContentPane(textControlsPane);
        // Cplu's first component must be a JFormattedTextField, or this cast throws
        // ClassCastException. Its selection and background colours are kept in fields.
        cplu_selection_color = ((JFormattedTextField) Cplu.getComponent(0)).getSelectionColor();
        cplu_background_color = ((JFormattedTextField) Cplu.getComponent(0)).getBackground();

        if (w_dali_govori == 1){
            poruka.setText("Kasa spremna za rad");
        }

        // This runs last, with the original args, after the panel is already the content pane.
        ctrl_nova_godina(args);
        // The returned panel is the same one already installed as the content pane.
        return textControlsPane;
    }
}
