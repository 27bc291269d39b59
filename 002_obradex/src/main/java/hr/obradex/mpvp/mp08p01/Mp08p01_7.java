/*
 * Renumbers one partner of the company given in args[0] from an old code to a new one, in tpartner
 * and in every table listed in TABLICE. Pressing OK first runs ctrl_data, which parses both codes
 * and uses postoji to require that the old code exists and the new one does not. It then asks for
 * confirmation. After that, promijeni_sifru applies every update through izvrsi on one connection
 * with auto-commit off, so either all updates are committed or a rollback is attempted. The poruka
 * label carries the red error texts and the green success text.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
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
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Promjena sifre partnera: mijenja sifpart jednog partnera u tpartner i u svim redovima koji ga
 * nose (racuni k_tpluret/k_tz2/k_tz3/k_tz4, trgovine ttrgovin, knjiga IRA tira, vlapart u
 * tpartner), sve u jednoj transakciji.
 */
public class Mp08p01_7 extends MyJFrame
{
    private static final long serialVersionUID = 1L;
    public String w_prghelp = "Mp08p01_7";
    public String helpDirectory = "";
    /**
     * Reassigned from IniXml.getConnection() before each lookup and before the transaction.
     * promijeni_sifru turns auto-commit off on it and izvrsi prepares its statements on it, so
     * izvrsi belongs inside that method only.
     */
    public Connection con;
    public String w_poduzece = "0";
    protected JLabel poruka;
    public JFormattedTextField w_stara;
    public JFormattedTextField w_nova;
    public Tpartner_Combo Csifpart;

    // tablice sa stupcem sifpart (uz poduzece) koje nose sifru partnera
    static final String[] TABLICE = { "k_tpluret", "k_tz2", "k_tz3", "k_tz4", "ttrgovin", "tira" };

    public Mp08p01_7(String[] args)
    {
        setTitle(Fun.Convert("Promjena {ifre partnera"));
        setSize(600, 220);
        // args needs at least one entry. The trimmed value is parsed as an int by every query, so
        // it must be a whole number.
        w_poduzece = args[0].trim();

        // IniXml.IniXml() has to run before opcije and getConnection are read below; if it throws,
        // the trace is printed and construction continues.
        try {
            IniXml.IniXml();
        } catch (Exception ep) { ep.printStackTrace(); }
        helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
        con = IniXml.getConnection();

        // The pattern has no grouping, so the field text is plain digits, such as 1234567 rather
        // than 1,234,567, which Integer.parseInt in ctrl_data and promijeni_sifru can read.
        DecimalFormat f_sifra = new DecimalFormat("#######0");
        w_stara = new JFormattedTextField(f_sifra);
        w_nova  = new JFormattedTextField(f_sifra);
        w_stara.setValue(new Integer(0));
        w_nova.setValue(new Integer(0));
        w_stara.setColumns(7);
        w_nova.setColumns(7);
        // The combo is built around the w_stara field and the company, and is placed beside that
        // field in column 2.
        Csifpart = new Tpartner_Combo(w_stara, 25, w_poduzece);

        JLabel l_stara = new JLabel(Fun.Convert("Stara {ifra partnera : "));
        JLabel l_nova  = new JLabel(Fun.Convert("Nova {ifra partnera : "));
        l_stara.setLabelFor(w_stara);
        l_nova.setLabelFor(w_nova);

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);
        // Labels go in column 0 right-aligned and the entry fields in column 1 left-aligned;
        // poruka spans the full third row.
        c.insets.left = 5;
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 0; c.gridy = 0;
        gridbag.setConstraints(l_stara, c);
        textControlsPane.add(l_stara);
        c.gridy = 1;
        gridbag.setConstraints(l_nova, c);
        textControlsPane.add(l_nova);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1; c.gridy = 0;
        gridbag.setConstraints(w_stara, c);
        textControlsPane.add(w_stara);
        c.gridx = 2;
        gridbag.setConstraints(Csifpart, c);
        textControlsPane.add(Csifpart);
        c.gridx = 1; c.gridy = 1;
        gridbag.setConstraints(w_nova, c);
        textControlsPane.add(w_nova);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0; c.gridy = 2;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                   BorderFactory.createTitledBorder(""),
                                   BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel p = new JPanel();
        JButton wok    = new JButton("OK");
        JButton wizlaz = new JButton("Izlaz");
        JButton whelp  = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Resets the message to blank red before each attempt, so an earlier green success
                // or error text does not linger.
                poruka.setForeground(Color.red);
                poruka.setText(" ");
                // The && chain short-circuits: the confirmation appears only after ctrl_data
                // passes, and promijeni_sifru runs only if the dialog call returns true. On
                // failure promijeni_sifru has already written its own red error, so only success
                // is written here.
                if (ctrl_data()
                    && Fun.DaNeDialog(Mp08p01_7.this, Fun.Convert("Promijeniti {ifru partnera "
                           + w_stara.getText().trim() + " u " + w_nova.getText().trim() + " ?"))
                    && promijeni_sifru()) {
                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert("[ifra partnera promijenjena"));
                }
            }
        });
        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Hides and releases the frame; nothing is written on exit.
                setVisible(false);
                dispose();
            }
        });
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Opens helpDirectory/Mp08p01_7.pdf through Fun.run; a failure is only printed.
                String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
                try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
            }
        });
        p.add(wok);
        p.add(wizlaz);
        p.add(whelp);

        JPanel contentPane = new JPanel();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
        contentPane.add(textControlsPane);
        contentPane.add(p);
        setContentPane(contentPane);
        Fun.center(this);
    }

    /**
     * Stara sifra mora postojati, nova mora biti razlicita, veca od 0 i jos ne postojati.
     */
    private boolean ctrl_data()
    {
        // Example: old 15 and new 27, with 15 in tpartner and 27 absent. Parsing passes, 27 is
        // above 0 and differs from 15, postoji(15) is true and postoji(27) is false, so true is
        // returned. Each failing check moves focus to the field concerned.
        int stara, nova;
        try {
            stara = Integer.parseInt(w_stara.getText().trim());
            nova  = Integer.parseInt(w_nova.getText().trim());
        } catch (Exception e) {
            poruka.setText(Fun.Convert("[ifre moraju biti brojevi"));
            return false;
        }
        if (nova <= 0 || nova == stara) {
            w_nova.requestFocus();
            poruka.setText(Fun.Convert("Nova {ifra mora biti ve}a od 0 i razli~ita od stare"));
            return false;
        }
        if (!postoji(stara)) {
            w_stara.requestFocus();
            poruka.setText(Fun.Convert("Partner "+stara+" ne postoji !!"));
            return false;
        }
        if (postoji(nova)) {
            w_nova.requestFocus();
            poruka.setText(Fun.Convert("Partner "+nova+" ve} postoji !!"));
            return false;
        }
        return true;
    }

    /**
     * True only when tpartner has a row with this code for the current company. Any exception,
     * including a failed connection, is printed and returns false. In ctrl_data that shows as a
     * missing old code, or lets a new code pass its check.
     */
    private boolean postoji(int sifpart)
    {
        try {
            con = IniXml.getConnection();
            PreparedStatement stmt_read = con.prepareStatement(
                    "select sifpart from tpartner where poduzece = ? and sifpart = ?");
            try {
                stmt_read.setInt(1, Integer.parseInt(w_poduzece));
                stmt_read.setInt(2, sifpart);
                ResultSet rs = stmt_read.executeQuery();
                boolean ima = rs.next();
                rs.close();
                return ima;
            } finally {
                // Runs on both the found and not-found paths; the result set is already closed
                // before the return.
                stmt_read.close();
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            return false;
        }
    }

    private boolean promijeni_sifru()
    {
        // The same texts were already parsed by ctrl_data earlier in the OK handler.
        int pod   = Integer.parseInt(w_poduzece);
        int stara = Integer.parseInt(w_stara.getText().trim());
        int nova  = Integer.parseInt(w_nova.getText().trim());
        try {
            con = IniXml.getConnection();
            // With auto-commit off, the updates below form one transaction. Auto-commit is
            // restored after commit so later use of the connection is not left inside an open
            // transaction.
            con.setAutoCommit(false);
            // The partner's own row is renumbered first; because the new code was checked not to
            // exist, only that partner is touched. The vlapart update then repoints every tpartner
            // row that referred to the old code, including the renumbered row if it referred to
            // itself.
            izvrsi("update tpartner set sifpart = ? where poduzece = ? and sifpart = ?", nova, pod, stara);
            izvrsi("update tpartner set vlapart = ? where poduzece = ? and vlapart = ?", nova, pod, stara);
            for (int i = 0; i < TABLICE.length; i++)
                izvrsi("update " + TABLICE[i] + " set sifpart = ? where poduzece = ? and sifpart = ?",
                       nova, pod, stara);
            con.commit();
            con.setAutoCommit(true);
            return true;
        } catch (Exception sqle) {
            // The rollback undoes whatever updates already ran, and auto-commit is restored.
            // Errors from the rollback itself are ignored, so the original error is still reported
            // in poruka.
            try { con.rollback(); con.setAutoCommit(true); } catch (Exception e) {}
            sqle.printStackTrace();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Gre{ka, ni{ta nije promijenjeno: ") + sqle.getMessage());
            return false;
        }
    }

    /**
     * Binds the parameters strictly as new code, company, old code. Each SQL passed in must
     * therefore list its placeholders as the set value, then poduzece, then the old value. The
     * statement is closed in finally, and exceptions propagate to promijeni_sifru, which rolls
     * back; the affected row count is not used.
     */
    private void izvrsi(String sql, int nova, int pod, int stara) throws Exception
    {
        PreparedStatement stmt = con.prepareStatement(sql);
        try {
            stmt.setInt(1, nova);
            stmt.setInt(2, pod);
            stmt.setInt(3, stara);
            stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    /**
     * Exceptions from construction are printed together with a fixed console line.
     */
    public static void main(String[] args)
    {
        try {
            Mp08p01_7 tf = new Mp08p01_7(args);
            tf.setVisible(true);
        } catch (Exception e) { e.printStackTrace(); System.out.println("Error in main"); }
    }
}
