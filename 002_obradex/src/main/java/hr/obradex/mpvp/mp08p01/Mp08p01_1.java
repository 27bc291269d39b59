/*
 * Edits a single tpartner row in a form of sixteen fields; the place is entered as a code field
 * paired with a Tmjesto_Combo. The mode is fixed when the window is built: an empty args[7] means
 * insert, otherwise that code is loaded with read_data and locked. OK runs ctrl_data and then
 * spremi; after a successful save the parent list is refreshed. In add mode the form is then
 * cleared for the next partner, and in edit mode OK is disabled. Values travel between the form
 * and SQL as text that is parsed when the record is saved.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Tmjesto_Combo;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Dodavanje (args[7] prazan) ili ispravak (args[7] = sifra) jednog partnera u tpartner; mjesto se
 * bira s Tmjesto_Combo. Nakon spremanja osvjezava listu Mp08p01.
 */
public class Mp08p01_1 extends JFrame {
    private static final long serialVersionUID = 1L;
    public String w_prghelp   = "Mp08p01_1";
    public String helpDirectory = "";
    public Connection con;
    public  String w_poduzece  = "0";
    public  String w_operater  = "";
    protected JLabel poruka;
    /**
     * Set once in the constructor. It chooses the title, whether read_data runs, whether ctrl_data
     * checks for duplicates, insert or update in spremi, and what happens after a save.
     */
    boolean novi = true;

    public JFormattedTextField w_sifpart, w_nazpart1, w_nazpart2, w_ulpart, w_sifmje, w_zirorac,
            w_kontakt, w_telefon, w_fax, w_email, w_url, w_pdvbroj, w_oib, w_tipira, w_tippart,
            w_napomena;
    Tmjesto_Combo Cmje;
    /**
     * May be null; the OK handler checks it before calling pomrefresh.
     */
    Mp08p01   parent;
    JButton  wok;

    public Mp08p01_1(String[] args, Mp08p01 prnt) {
        // The title is chosen inside the super call from the trimmed args[7], so a code made only
        // of spaces also counts as a new partner.
        super(Fun.Convert(args[7].trim().length() == 0 ? "Dodavanje partnera" : "Ispravak partnera"));
        parent  = prnt;
        setSize(600, 480);
        w_poduzece  = args[0].trim();
        w_operater  = args[6];
        novi        = args[7].trim().length() == 0;

        try {
            IniXml.IniXml();
        } catch (Exception ep) { ep.printStackTrace(); }
        helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
        con = IniXml.getConnection();

        // The pattern "#######0" has no grouping or decimals, so 1234 is shown as "1234" and
        // getText stays parseable by Integer.parseInt in ctrl_data and spremi.
        DecimalFormat f_broj = new DecimalFormat("#######0");
        w_sifpart  = new JFormattedTextField(f_broj);
        w_sifmje   = new JFormattedTextField(f_broj);
        w_tipira   = new JFormattedTextField(f_broj);
        w_nazpart1 = new JFormattedTextField();
        w_nazpart2 = new JFormattedTextField();
        w_ulpart   = new JFormattedTextField();
        w_zirorac  = new JFormattedTextField();
        w_kontakt  = new JFormattedTextField();
        w_telefon  = new JFormattedTextField();
        w_fax      = new JFormattedTextField();
        w_email    = new JFormattedTextField();
        w_url      = new JFormattedTextField();
        w_pdvbroj  = new JFormattedTextField();
        w_oib      = new JFormattedTextField();
        w_tippart  = new JFormattedTextField();
        w_napomena = new JFormattedTextField();
        // Sets the start values: zero in the three number fields and empty text in the rest, so
        // every getText has something to parse.
        clear_data();

        Cmje = new Tmjesto_Combo(w_sifmje, 25);
        JPanel p_mjesto = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        p_mjesto.add(w_sifmje);
        p_mjesto.add(Cmje);

        w_sifpart.setColumns(7);
        w_sifmje.setColumns(5);
        w_tipira.setColumns(2);
        w_tippart.setColumns(5);
        w_oib.setColumns(13);
        w_pdvbroj.setColumns(20);
        JFormattedTextField[] siroka = { w_nazpart1, w_nazpart2, w_ulpart, w_zirorac, w_kontakt,
                w_telefon, w_fax, w_email, w_url, w_napomena };
        for (int i = 0; i < siroka.length; i++) siroka[i].setColumns(35);
        w_tipira.setToolTipText(Fun.Convert("1, 2 - u sustavu PDV-a, 3 - gra|anin"));

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        // labele and polja are parallel arrays of sixteen entries; row i pairs labele[i] with
        // polja[i], and p_mjesto sits in position 4. Adding a field means adding to both arrays.
        String[] labele = { "[ifra partnera", "Naziv 1", "Naziv 2", "Ulica i broj", "Mjesto",
                "@iro ra~un", "Kontakt", "Telefon", "Fax", "E-mail", "URL", "PDV broj", "OIB",
                "Tip IRA", "Tip partnera", "Napomena" };
        JComponent[] polja = { w_sifpart, w_nazpart1, w_nazpart2, w_ulpart, p_mjesto, w_zirorac,
                w_kontakt, w_telefon, w_fax, w_email, w_url, w_pdvbroj, w_oib, w_tipira, w_tippart,
                w_napomena };

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);
        c.fill = GridBagConstraints.NONE;
        c.insets.left = 5;
        for (int i = 0; i < labele.length; i++) {
            JLabel l = new JLabel(Fun.Convert(labele[i] + " : "));
            c.anchor = GridBagConstraints.EAST;
            c.gridx = 0;
            c.gridy = i;
            gridbag.setConstraints(l, c);
            textControlsPane.add(l);
            c.anchor = GridBagConstraints.WEST;
            c.gridx = 1;
            gridbag.setConstraints(polja[i], c);
            textControlsPane.add(polja[i]);
        }
        // The message label spans both columns, in row labele.length (16), just below the last
        // field.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = labele.length;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                   BorderFactory.createTitledBorder(""),
                                   BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel p = new JPanel();
        wok = new JButton("OK");
        JButton wizlaz = new JButton("Izlaz");
        JButton whelp  = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                poruka.setForeground(Color.red);
                // ctrl_data comes first and && stops at the first failure, so spremi runs only on
                // checked data. The label is reset to red first, so errors are red and only
                // success turns it green.
                if (ctrl_data() && spremi()) {
                    if (parent != null) parent.pomrefresh();
                    poruka.setForeground(Color.green.darker());
                    if (novi) {
                        poruka.setText("Podaci dodani");
                        // In add mode the form is cleared and focus goes back to the code, ready
                        // for the next partner.
                        clear_data();
                        w_sifpart.requestFocus();
                    } else {
                        poruka.setText("Podaci promijenjeni");
                        // In edit mode one save disables OK; the window is left with Izlaz.
                        wok.setEnabled(false);
                    }
                }
            }
        });
        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Izlaz closes the window without saving.
                setVisible(false);
                dispose();
            }
        });
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String[] command = { helpDirectory+"/"+w_prghelp+".pdf" };
                try { Fun.run(command); } catch (Exception e) { e.printStackTrace(); }
            }
        });
        p.add(wok);
        p.add(wizlaz);
        p.add(whelp);

        // In edit mode the code is set and locked, so the update's WHERE matches the loaded row.
        // This runs after wok is created, because read_data may disable it.
        if (!novi) {
            // A non-numeric args[7] throws here, so the window is not built.
            w_sifpart.setValue(new Integer(Integer.parseInt(args[7].trim())));
            w_sifpart.setEditable(false);
            read_data();
        }

        JPanel contentPane = new JPanel();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
        contentPane.add(textControlsPane);
        contentPane.add(p);
        setContentPane(contentPane);
        Fun.center(this);
    }

    private void clear_data() {
        // The code starts at 0, so ctrl_data rejects the form until a positive code is typed.
        w_sifpart.setValue(new Integer(0));
        w_sifmje.setValue(new Integer(0));
        w_tipira.setValue(new Integer(0));
        JFormattedTextField[] tekst = { w_nazpart1, w_nazpart2, w_ulpart, w_zirorac, w_kontakt,
                w_telefon, w_fax, w_email, w_url, w_pdvbroj, w_oib, w_tippart, w_napomena };
        for (int i = 0; i < tekst.length; i++) tekst[i].setValue("");
    }

    /**
     * Loads by company and the code in w_sifpart, trimming each text. When no row exists it shows
     * a message, disables OK and still returns true; it returns false only after an exception,
     * which is printed.
     */
    private boolean read_data() {
        PreparedStatement stmt_read = null;
        try {
            con = IniXml.getConnection();
            stmt_read = con.prepareStatement(
                    "select * from tpartner where poduzece = ? and sifpart = ?");
            stmt_read.setInt(1, Integer.parseInt(w_poduzece));
            stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                w_nazpart1.setValue(Fun.myGetString(rs, "nazpart1").trim());
                w_nazpart2.setValue(Fun.myGetString(rs, "nazpart2").trim());
                w_ulpart.setValue(Fun.myGetString(rs, "ulpart").trim());
                w_sifmje.setValue(new Integer(Fun.myGetInt(rs, "sifmje")));
                w_zirorac.setValue(Fun.myGetString(rs, "zirorac").trim());
                w_kontakt.setValue(Fun.myGetString(rs, "kontakt").trim());
                w_telefon.setValue(Fun.myGetString(rs, "telefon").trim());
                w_fax.setValue(Fun.myGetString(rs, "fax").trim());
                w_email.setValue(Fun.myGetString(rs, "email").trim());
                w_url.setValue(Fun.myGetString(rs, "url").trim());
                w_pdvbroj.setValue(Fun.myGetString(rs, "pdvbroj").trim());
                w_oib.setValue(Fun.myGetString(rs, "oib").trim());
                w_tipira.setValue(new Integer(Fun.myGetInt(rs, "tipira")));
                w_tippart.setValue(Fun.myGetString(rs, "tippart").trim());
                w_napomena.setValue(Fun.myGetString(rs, "napomena").trim());
            } else {
                poruka.setText(Fun.Convert("Partner ne postoji !!"));
                wok.setEnabled(false);
            }
            rs.close();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            return false;
        } finally {
            try { if (stmt_read != null) stmt_read.close(); } catch (Exception e) {}
        }
    }

    /**
     * Checks run in order and stop at the first failure: all three number fields must parse, the
     * code must be above 0, Naziv 1 must not be empty, and in add mode the code must be free. For
     * example, code "abc" gives the number message, and code 0 gives the "required" message.
     */
    private boolean ctrl_data() {
        int sifra;
        try {
            sifra = Integer.parseInt(w_sifpart.getText().trim());
            Integer.parseInt(w_sifmje.getText().trim());
            Integer.parseInt(w_tipira.getText().trim());
        } catch (Exception e) {
            poruka.setText(Fun.Convert("[ifra, mjesto i tip IRA moraju biti brojevi"));
            return false;
        }
        if (sifra <= 0) {
            w_sifpart.requestFocus();
            poruka.setText(Fun.Convert("[ifra partnera obavezna"));
            return false;
        }
        if (w_nazpart1.getText().trim().length() == 0) {
            w_nazpart1.requestFocus();
            poruka.setText(Fun.Convert("Naziv partnera obavezan"));
            return false;
        }
        // The duplicate check runs only in add mode; in edit mode the code is locked to the
        // existing row.
        if (novi) {
            PreparedStatement stmt_read = null;
            try {
                con = IniXml.getConnection();
                stmt_read = con.prepareStatement(
                        "select sifpart from tpartner where poduzece = ? and sifpart = ?");
                stmt_read.setInt(1, Integer.parseInt(w_poduzece));
                stmt_read.setInt(2, sifra);
                ResultSet rs = stmt_read.executeQuery();
                // Any row for this company and code means the code is taken.
                boolean postoji = rs.next();
                rs.close();
                if (postoji) {
                    w_sifpart.requestFocus();
                    poruka.setText(Fun.Convert("Partner "+sifra+" ve} postoji !!"));
                    return false;
                }
            } catch (Exception sqle) {
                sqle.printStackTrace();
                poruka.setText(sqle.getMessage());
                return false;
            } finally {
                try { if (stmt_read != null) stmt_read.close(); } catch (Exception e) {}
            }
        }
        return true;
    }

    /**
     * insert za novog partnera (vlapart = sifpart, kao na kasi), inace update svih polja osim kljuca.
     */
    private boolean spremi() {
        PreparedStatement stmt = null;
        try {
            con = IniXml.getConnection();
            if (novi) {
                stmt = con.prepareStatement("insert into tpartner (nazpart1, nazpart2, ulpart, sifmje, "+
                        " zirorac, kontakt, telefon, fax, email, url, pdvbroj, oib, tipira, tippart, napomena, "+
                        " poduzece, sifpart, vlapart) values (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?)");
                // Setting position 18 before the shared positions is fine, because JDBC parameters
                // are bound by index.
                stmt.setInt(18, Integer.parseInt(w_sifpart.getText().trim()));
            } else {
                stmt = con.prepareStatement("update tpartner set nazpart1 = ?, nazpart2 = ?, ulpart = ?, "+
                        " sifmje = ?, zirorac = ?, kontakt = ?, telefon = ?, fax = ?, email = ?, url = ?, "+
                        " pdvbroj = ?, oib = ?, tipira = ?, tippart = ?, napomena = ? "+
                        " where poduzece = ? and sifpart = ?");
            }
            Fun.safeSetString(stmt, 1, w_nazpart1.getText().trim(), 50);
            Fun.safeSetString(stmt, 2, w_nazpart2.getText().trim(), 50);
            Fun.safeSetString(stmt, 3, w_ulpart.getText().trim(), 50);
            // The numbers are parsed again from the field text; ctrl_data has already checked that
            // they parse.
            stmt.setInt(4, Integer.parseInt(w_sifmje.getText().trim()));
            Fun.safeSetString(stmt, 5, w_zirorac.getText().trim(), 40);
            Fun.safeSetString(stmt, 6, w_kontakt.getText().trim(), 40);
            Fun.safeSetString(stmt, 7, w_telefon.getText().trim(), 30);
            Fun.safeSetString(stmt, 8, w_fax.getText().trim(), 30);
            Fun.safeSetString(stmt, 9, w_email.getText().trim(), 60);
            Fun.safeSetString(stmt, 10, w_url.getText().trim(), 60);
            Fun.safeSetString(stmt, 11, w_pdvbroj.getText().trim(), 20);
            Fun.safeSetString(stmt, 12, w_oib.getText().trim(), 13);
            stmt.setInt(13, Integer.parseInt(w_tipira.getText().trim()));
            Fun.safeSetString(stmt, 14, w_tippart.getText().trim(), 5);
            Fun.safeSetString(stmt, 15, w_napomena.getText().trim(), 100);
            stmt.setInt(16, Integer.parseInt(w_poduzece));
            stmt.setInt(17, Integer.parseInt(w_sifpart.getText().trim()));
            stmt.executeUpdate();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            poruka.setForeground(Color.red);
            poruka.setText(sqle.getMessage());
            return false;
        } finally {
            try { if (stmt != null) stmt.close(); } catch (Exception e) {}
        }
    }

    /**
     * Each call builds and shows a new window that keeps prnt for refreshing.
     */
    public static void main(String[] args, Mp08p01 prnt) {
        Mp08p01_1 tf = new Mp08p01_1(args, prnt);
        tf.setVisible(true);
    }
}
