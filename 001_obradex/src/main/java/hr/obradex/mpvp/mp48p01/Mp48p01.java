/*
 * Shows a window for picking a company's business partners and sending them to printing. The
 * constructor takes seven startup arguments, loads settings and a database connection, and builds
 * two read-only tables that share one six-column list. getFileStats fills the upper table from a
 * partner query filtered by name. Dodaj copies selected rows down, skipping codes already present,
 * and Makni removes rows. Stampa checks authorization, then passes the context arguments to
 * Mp48p01_4.main. The lower table is held in the static field jt, so it is shared by all
 * instances.
 */
package hr.obradex.mpvp.mp48p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Stampa adresa: gore su svi partneri poduzeca (s filterom po nazivu), dolje odabrani partneri u
 * statickoj tablici jt. Stampa otvara Mp48p01_4, koji s Mp48p01_5 stampa naljepnice za sve redove
 * tablice jt (stupci 0-5: sifra, naziv 1, naziv 2, ulica, sifra mjesta, naziv mjesta).
 */
public class Mp48p01 extends MyJFrame
{
    private static final long serialVersionUID = 1L;
    public String w_prghelp = "Mp48p01";
    public String helpDirectory = "";
    public Connection con;
    protected JLabel poruka;

    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";

    JTable jt_svi;
    /**
     * Each new Mp48p01 replaces this static table, so code reading it statically sees the most
     * recently built window's selection.
     */
    static JTable jt;
    Vector vnames;
    DefaultTableModel m_svi;
    DefaultTableModel m_odabrani;
    JTextField w_filter;

    public Mp48p01(String[] args)
    {
        setTitle(Fun.Convert("[tampa adresa"));
        setSize(900, 600);

        // args must have at least seven entries, otherwise an ArrayIndexOutOfBoundsException
        // reaches main. Only the company code is trimmed, because getFileStats parses it as an
        // int.
        w_poduzece  = args[0].trim();
        w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6];

        // A settings failure is only printed, and the help directory and connection are still
        // requested afterwards.
        try {
            IniXml.IniXml();
        } catch (Exception ep) { ep.printStackTrace(); }
        helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
        con = IniXml.getConnection();

        // Both models use this one column list, so every row vector must hold six values in this
        // order.
        vnames = new Vector();
        vnames.add(Fun.Convert("[ifra"));
        vnames.add(Fun.Convert("Naziv 1"));
        vnames.add(Fun.Convert("Naziv 2"));
        vnames.add(Fun.Convert("Ulica"));
        vnames.add(Fun.Convert("Mj."));
        vnames.add(Fun.Convert("Mjesto"));

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        m_svi = new DefaultTableModel(new Vector(), vnames) {
            public boolean isCellEditable(int r, int c) { return false; }
        };
        m_odabrani = new DefaultTableModel(new Vector(), vnames) {
            public boolean isCellEditable(int r, int c) { return false; }
        };
        jt_svi = new JTable(m_svi);
        jt     = new JTable(m_odabrani);
        JTable[] tablice = { jt_svi, jt };
        // Widths are set here and again after every setDataVector. Replacing the data together
        // with the column identifiers rebuilds the table's columns and drops their preferred
        // widths.
        for (int t = 0; t < tablice.length; t++) {
            tablice[t].setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            tablice[t].getTableHeader().setReorderingAllowed(false);
            tablice[t].getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
            postavi_sirine(tablice[t]);
        }

        w_filter = new JTextField(20);
        w_filter.setToolTipText(Fun.Convert("Dio naziva partnera"));
        JButton JB_trazi  = new JButton(Fun.Convert("Tra`i"));
        JB_trazi.setMnemonic(KeyEvent.VK_T);
        JButton JB_dodaj  = new JButton(Fun.Convert("Dodaj odabrane"));
        JB_dodaj.setMnemonic(KeyEvent.VK_D);
        JButton JB_makni  = new JButton(Fun.Convert("Makni"));
        JB_makni.setMnemonic(KeyEvent.VK_M);
        JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
        JButton JB_help   = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);

        // One listener serves both the button and Enter in the filter field, so both reload the
        // upper table the same way.
        ActionListener trazi = new ActionListener() { public void actionPerformed(ActionEvent evt) {
            m_svi.setDataVector(getFileStats(), vnames);
            postavi_sirine(jt_svi);
        } };
        JB_trazi.addActionListener(trazi);
        w_filter.addActionListener(trazi);

        JB_dodaj.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent evt) {
            int[] redovi = jt_svi.getSelectedRows();
            if (redovi.length == 0) {
                poruka.setText(Fun.Convert("Selektiraj partnere u gornjoj listi"));
                return;
            }
            // Duplicates are detected by the code in column 0. For example, with code 12 already
            // listed, selecting 12 and 15 adds only 15.
            for (int i = 0; i < redovi.length; i++) {
                Object sifra = m_svi.getValueAt(redovi[i], 0);
                boolean ima = false;
                for (int j = 0; j < m_odabrani.getRowCount(); j++)
                    if (m_odabrani.getValueAt(j, 0).equals(sifra)) ima = true;
                // The row is cloned so the lower table keeps its own Vector after the upper
                // model's data is replaced by a later search.
                if (!ima) m_odabrani.addRow((Vector) m_svi.getDataVector().get(redovi[i]).clone());
            }
            poruka.setText(" ");
        } });

        JB_makni.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent evt) {
            int[] redovi = jt.getSelectedRows();
            // Rows are removed from the highest index down. For selection {1,3}, removing row 1
            // first would shift row 3 to index 2 and remove the wrong row.
            for (int i = redovi.length - 1; i >= 0; i--) m_odabrani.removeRow(redovi[i]);
        } });

        JB_stampa.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent evt) {
            // Authorization receives the program name in slot 6 and the operator in slot 10. After
            // it passes, slot 6 becomes the operator and slot 7 "0" for Mp48p01_4. Authorization
            // runs before the empty-list check.
            String[] par = {"","","","","","","","","","","","","",""};
            par[0]  = w_poduzece;
            par[1]  = w_nivo;
            par[2]  = w_skladiste;
            par[3]  = w_trgovina;
            par[4]  = w_godina;
            par[5]  = w_status;
            par[6]  = "Mp48p01_4";
            par[10] = w_operater;
            if (!Autorizacija.K_Autorizacija(par)) {
                Fun.ErrDialog(null, "Niste autorizirani!");
                return;
            }
            if (m_odabrani.getRowCount() == 0) {
                poruka.setText(Fun.Convert("Nema odabranih partnera"));
                return;
            }
            try {
                par[6] = w_operater;
                par[7] = "0";
                Mp48p01_4.main(par);
                poruka.setText(" ");
            } catch (Exception ep) { ep.printStackTrace(); }
        } });

        JB_help.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent evt) {
            // The help file path is the configured directory plus the program name with a .pdf
            // extension.
            String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
            try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
        } });

        JPanel p_filter = new JPanel();
        p_filter.add(new JLabel(Fun.Convert("Naziv : ")));
        p_filter.add(w_filter);
        p_filter.add(JB_trazi);
        p_filter.add(JB_dodaj);

        JPanel p_svi = new JPanel(new BorderLayout());
        p_svi.setBorder(BorderFactory.createTitledBorder(Fun.Convert("Partneri")));
        p_svi.add(p_filter, BorderLayout.NORTH);
        p_svi.add(new JScrollPane(jt_svi), BorderLayout.CENTER);

        JPanel p_odabrani = new JPanel(new BorderLayout());
        p_odabrani.setBorder(BorderFactory.createTitledBorder(Fun.Convert("Odabrani za {tampu")));
        p_odabrani.add(new JScrollPane(jt), BorderLayout.CENTER);

        // A 2x1 grid gives the partner list and the selection list equal height.
        JPanel p_liste = new JPanel(new GridLayout(2, 1));
        p_liste.add(p_svi);
        p_liste.add(p_odabrani);

        JPanel p = new JPanel();
        p.add(JB_makni);
        p.add(JB_stampa);
        p.add(JB_help);

        JPanel p_dolje = new JPanel(new BorderLayout());
        poruka.setPreferredSize(new Dimension(880, 20));
        p_dolje.add(poruka, BorderLayout.NORTH);
        p_dolje.add(p, BorderLayout.SOUTH);

        getContentPane().add(p_liste, BorderLayout.CENTER);
        getContentPane().add(p_dolje, BorderLayout.SOUTH);

        // At startup the filter is empty, so the pattern is "%%" and every partner of the company
        // with a non-null first name is loaded.
        m_svi.setDataVector(getFileStats(), vnames);
        postavi_sirine(jt_svi);
        Fun.center(this);
    }

    private void postavi_sirine(JTable t)
    {
        // Six widths for the six columns, in column order; a table with fewer columns would make
        // getColumn throw.
        int[] sirine = { 70, 230, 180, 200, 50, 140 };
        for (int i = 0; i < sirine.length; i++)
            t.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
    }

    /**
     * Partneri poduzeca kojima naziv sadrzi tekst filtera; naziv mjesta je drugi stupac tmjesto.
     */
    public Vector getFileStats()
    {
        Vector results = new Vector();
        try {
            // A connection is fetched again on every call and replaces con.
            con = IniXml.getConnection();
            // The left join keeps partners whose place code has no row in tmjesto. Columns 1 to 5
            // come from tpartner and column 6 onward from tmjesto.
            String sql = "select t1.sifpart, t1.nazpart1, t1.nazpart2, t1.ulpart, t1.sifmje, t2.* "+
                         "  from tpartner t1 left join tmjesto t2 on t2.sifmje = t1.sifmje "+
                         " where t1.poduzece = ? and upper(t1.nazpart1) like ? order by t1.nazpart1";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // A non-numeric company code throws NumberFormatException here. The catch below shows
            // the message and an empty vector is returned.
            stmt_read.setInt(1, Integer.parseInt(w_poduzece));
            // The filter is trimmed and uppercased and compared with upper(nazpart1), so the match
            // ignores case; "abc " becomes "%ABC%".
            stmt_read.setString(2, "%" + w_filter.getText().trim().toUpperCase() + "%");
            ResultSet rs = stmt_read.executeQuery();
            while (rs.next()) {
                Vector red = new Vector();
                red.add(Fun.myGetString(rs, 1).trim());
                red.add(Fun.myGetString(rs, 2).trim());
                red.add(Fun.myGetString(rs, 3).trim());
                red.add(Fun.myGetString(rs, 4).trim());
                red.add(Fun.myGetString(rs, 5).trim());
                red.add(Fun.myGetString(rs, 7).trim());
                results.add(red);
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            poruka.setText(sqle.getMessage());
        }
        return results;
    }

    /**
     * Any exception from building the window is printed and the window is not shown.
     */
    public static void main(String[] args)
    {
        try {
            Mp48p01 tf = new Mp48p01(args);
            tf.setVisible(true);
        } catch (Exception e) { e.printStackTrace(); System.out.println("Error in main"); }
    }
}
