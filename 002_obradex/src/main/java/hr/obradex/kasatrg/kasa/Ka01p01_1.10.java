package hr.obradex.kasatrg.kasa;

import hr.obradex.fi.FisTrg001;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.Kasa_tplu_Combo;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cash-register screen with buttons for payment type, operator change, cancelling the last receipt
 * and changing its payment type. Shared settings, connections and the message label are static, so
 * every instance of this window uses the same ones.
 */
public class Ka01p01_1 extends MyJFrame implements ActionListener {

    /**
     * Filled when the class loads. The methods below fetch a connection again before each use
     * instead of relying on these values.
     */
    public static Connection con = IniXml.getConnection();
    public static Connection conM = IniXml.getConnectionM();

    public static String p_poduzece = "0";
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";

    public static MyJLabel poruka;
    public JFormattedTextField w_ostalo;
    public JFormattedTextField w_datum;

    public boolean w_zakljucak_racuna = false;
    public static Kasa_tplu_Combo Cplu;
    public String ddd, dday, dmonth, dyear, novi_datum;
    public int insert_brrac = 0;
    public int w_dali_talon = 0;
    public int w_dali_redni = 0;
    public static int w_dali_akcija = 0;
    JButton BF_vrplac, BF_storno_rac, BF_prom_vrplac;
    public static JRadioButton w_jezik1, w_jezik2, w_jezik3, w_jezik4;

    /**
     * Builds the payment-type button. It only moves on to payment once at least one item has been
     * entered on the receipt.
     */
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
        // This background replaces the one set at the start, so the earlier colour never shows.
        tipka.setBackground(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G, w_stol_full_RGB_B));
        tipka.setPreferredSize(velicina_tipke);

        tipka.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                    // Zero means nothing has been entered yet. The cashier is warned, focus goes
                    // back to the PLU combo, and the close-receipt flag is cleared.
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

    /**
     * No listener is attached here, so pressing this button does nothing until a caller adds one.
     */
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

    /**
     * Cancels the last issued receipt. The operator must pass authorisation with the "**storno"
     * action, no receipt may be open, and the cashier must confirm.
     */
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
                            // If no receipt has been issued yet, or the read fails, this is 0, and
                            // storno_rac rejects it.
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

    /**
     * Button for changing the payment type of the last receipt.
     */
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
                // The parameters are filled only when a receipt exists, and the payment value
                // depends on w_dali_talon.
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

        // Created disabled and hidden, so its listener cannot fire unless both are switched back
        // on.
        tipka.setEnabled(false);
        tipka.setVisible(false);
        return tipka;
    }

    /**
     * Returns the number of the last issued receipt. The tbroj row for document type 580 holds the
     * next free number, so a stored 125 gives 124. No row, or any error, gives 0.
     */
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

    /**
     * Hides cell text by painting it white, or light green when the row is selected, instead of
     * black.
     */
    class ColorCellRenderer extends DefaultTableCellRenderer {

        public ColorCellRenderer() {
            super();
        }

// This method implements the TableCellRenderer interface
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // Model column 1 is converted to its view position, so the test follows that column
            // even after the user reorders columns.
            String pom = table.getValueAt(row, table.convertColumnIndexToView(1)).toString().trim();
            Color MyForeground = new Color(255, 255, 255);
            if (isSelected) {
                MyForeground = new Color(221, 255, 242);
            }

            // Rows with an empty column 1 are shown with hidden text in every column.
            if (pom.trim().compareTo("") == 0) {
                super.setForeground(MyForeground);
            } else {
                super.setForeground(new Color(0, 0, 0));
            }
            // The row-number column is hidden unless w_dali_redni is set.
            if (column == 0 && w_dali_redni == 0) {
                super.setForeground(MyForeground);
            }

            if (column == 5) {
                String pom1 = table.getValueAt(row, table.convertColumnIndexToView(5)).toString().trim();
                double pop = 0;
                // Text that cannot be parsed leaves pop at 0, so such cells are hidden just like
                // zero values.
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

    /**
     * Right-aligned renderer that formats only Double values with the pattern. Other values are
     * shown with toString, and null becomes empty text.
     */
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
    }

    /**
     * Cancels receipt p_brrac by writing a copy with negated quantities and amounts under number
     * p_brrac + 1. It then advances the counter, fiscalises and prints the new receipt. Returns
     * false for numbers below 1 and on any database error.
     */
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
            // Today is formatted as dd.MM.yyyy and reordered by position into yyyy-MM-dd. Day is
            // characters 0-2, month 3-5, year from 6.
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

            // Runs after the insert, so the number just used by the cancellation copy is taken and
            // the next receipt gets the one after it.
            stmt = con.prepareStatement("update tbroj "
                  + "        set broj = broj + 1 "
                  + "     where poduzece  = " + p_poduzece
                  + "   and godina    = " + p_trgovina
                  + "   and oj        = " + p_skladiste
                  + "   and sifdok    =  580 ");

            Fun.MyDebug(stmt.toString());
            stmt.executeUpdate();
            stmt.close();

            // Fiscalisation is done for the cancellation receipt, not for the original.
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

                // The operator replaces the earlier value in par[6]. par[7] carries the number of
                // the cancellation receipt to print.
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

    /**
     * Always succeeds.
     */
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

    /**
     * Reduces the promotion stock of the article behind p_plu by p_kolicina. A negative quantity
     * adds stock back. Nothing is done, and true is returned, when promotions are off. False means
     * the PLU was not found or a database error occurred.
     */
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
            // The PLU is matched trimmed and case-insensitively on both sides.
            stmt_read.setString(1, p_plu.toUpperCase().trim());

            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                sifart = Fun.myGetInt(rs, "sifart");
            } else {
                return false;
            }

            conM = IniXml.getConnectionM();
            PreparedStatement stmt;

            // Written through the second connection. If no promotion row exists for the article,
            // no row is changed and the method still returns true.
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
}
