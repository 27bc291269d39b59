/*
 * Shows the rows of the tvrplac table for one poduzece value in a five-column JTable, with buttons
 * that pass the caller's context on to other programs. The constructor copies seven context
 * strings from args, loads settings through IniXml, fills the table through getFileStats and wires
 * the buttons. The add, edit and delete buttons first ask Autorizacija.K_Autorizacija with a
 * 14-slot array whose slot 6 names the target program, then put the operator into slot 6 before
 * the call. The refresh button and pomrefresh rerun getFileStats and load the rows into the shared
 * model.
 */
package hr.obradex.kasatrg.ka06p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ka06p01 extends JFrame {
  /**
   * Base name of the help file: the help button builds helpDirectory + "/" + w_prghelp + ".pdf",
   * so helpDirectory "/h" gives "/h/Ka06p01.pdf".
   */
  public String w_prghelp = "Ka06p01";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Replaced with IniXml.getConnection() by the constructor and again by every getFileStats call.
   */
  public Connection con;
  /**
   * Row count from the count query in getFileStats; it caps how many rows that method copies.
   */
  int wbrojac = 0;
  /*Gui Properties*/
  protected JLabel poruka;
  /*Sql parts*/
  public String sql_where = "";
  /* used when accessing Db */
  public String w_poduzece = "0";
  /**
   * These and w_poduzece start as "0" (the operator as empty) and are overwritten from args[0] to
   * args[6] in the constructor.
   */
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  /**
   * Holds this frame so the anonymous listeners, where this means the listener, can pass the
   * window to the programs they start.
   */
  Ka06p01 frame;
  JTable jt;
  /**
   * Column headers, kept so that a refresh can call setDataVector without losing the header row.
   */
  Vector vnames;
  /**
   * Shared model; the first table is built straight from the rows, and the table switches to this
   * model only on the first refresh.
   */
  DefaultTableModel model = new DefaultTableModel();
  
  /**
   * Needs at least seven entries in args, because args[6] is read before anything else can fail;
   * fewer throw ArrayIndexOutOfBoundsException.
   */
  public Ka06p01(String[] args) {

    super(Fun.Convert("Odr`avanje vrsta pla}anja na blagajni"));
    frame = this;
    setLocation(110, 100);
    setSize(800, 530);
    /*Extracting parameters from superior*/
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    try {
      //Loading settings and opening the database connection
      try {
        // A failure to load settings is only printed, and the option reads below still run.
        IniXml.IniXml();
      } catch (Exception ep) {
        ep.printStackTrace();
      }

      helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
      acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
      con = IniXml.getConnection();

      frame.addWindowListener(
        new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
          }
        }
      );

    } catch (Exception e) {
      // Any failure while reading options or connecting is printed and construction goes on;
      // getFileStats later asks IniXml for a connection of its own.
      e.printStackTrace();
      System.out.println("Error in main");
    }
    // Re-read and trimmed after the settings block, so the query parameter carries no outer
    // blanks, for example " 12 " becomes "12".
    w_poduzece = args[0].trim();

    // data is passed into the list
    Vector stats = getFileStats();

    // create the table itself
    vnames = new Vector();
    // Header order matches the order in which getFileStats adds sifplac, nazplac, ulupr, vp and
    // sifplac2 to each row.
    vnames.add(Fun.Convert("[ifra pl."));
    vnames.add(Fun.Convert("Naziv vrste pla}anja "));
    vnames.add(Fun.Convert("Ul.u pr."));
    vnames.add(Fun.Convert("Vp"));
    vnames.add(Fun.Convert("[ifra pl.TK"));
    //Create JTable
    jt = new JTable(stats, vnames);
    // disable auto resizable columns
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // don't allow the user to select columns
    jt.setColumnSelectionAllowed(false);
    // Create the scroll pane and add the table to it.
    JScrollPane jsp = new JScrollPane(jt);
    // Add the scroll pane to this panel.
    getContentPane().add(jsp, java.awt.BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800);
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    // With auto resize off, these widths (80+465+80+80+80 = 785) fit inside the 800-pixel-wide
    // frame.
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(465);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);

    // define a custom renderer to right justify text
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    // Only column 0 gets the right-aligned renderer; the others keep the default.
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    /*Creating buttons*/
    JButton JB_dodavanje = new JButton("Dodavanje");
    // Each mnemonic makes the button usable with Alt plus its letter.
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JButton JB_brisi = new JButton("Brisanje");
    JB_brisi.setMnemonic(KeyEvent.VK_B);
    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    /*Adding listeners*/
    JB_dodavanje.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Slots 0 to 5 carry the context, slot 6 the program name checked by authorization, and
        // slot 10 the operator; the remaining slots stay empty.
        String[] par = {
          "", "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        par[10] = w_operater;
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Ka06p01_1";

        // The action runs only when authorization returns true; otherwise an error dialog is
        // shown.
        if (Autorizacija.K_Autorizacija(par)) {
          try {

            /*Here we pass the parameters*/
            par[6] = w_operater;
            // Slot 6 now holds the operator instead of the program name, and the frame is passed
            // along with the array.
            Ka06p01_1.main(par, frame);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));


          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else
          Fun.ErrDialog(null, "Niste autorizirani!");
      }
    });
    JB_ispravak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // getSelectedRow returns -1 when no row is selected, which the check below uses to refuse
        // the edit.
        int yk = jt.getSelectedRow();
        String[] par = {
          "", "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        par[10] = w_operater;
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Ka06p01_2";

        if (Autorizacija.K_Autorizacija(par)) {
          try {

            if (yk > -1) {
              /*Here we pass the parameters*/
              par[6] = w_operater;
              // Slot 7 receives the code from column 0 of the selected row; a null cell makes
              // toString throw, and the catch below prints that exception.
              par[7] = jt.getValueAt(yk, 0).toString();
              Ka06p01_2.main(par, frame);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));

            } else {
              // With no selection, the status label shows a prompt and no program is opened.
              poruka.setForeground(Color.red);
              poruka.setText(
                Fun.Convert("Selektiraj vrstu pla}anja za ispravak")
              );
            }

          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else
          Fun.ErrDialog(null, "Niste autorizirani!");
      }
    });
    JB_brisi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Same selection check as the edit button, with Ka06p01_3 in place of Ka06p01_2.
        int yk = jt.getSelectedRow();
        String[] par = {
          "", "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        par[10] = w_operater;
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Ka06p01_3";

        if (Autorizacija.K_Autorizacija(par)) {
          try {

            if (yk > -1) {
              /*Here we pass the parameters*/
              par[6] = w_operater;
              par[7] = jt.getValueAt(yk, 0).toString();
              Ka06p01_3.main(par, frame);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));

            } else {
              poruka.setForeground(Color.red);
              poruka.setText(
                Fun.Convert("Selektiraj vrstu pla}anja za brisanje")
              );
            }
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else
          Fun.ErrDialog(null, "Niste autorizirani!");
      }
    });
    JB_stampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        String[] par = {
          "", "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        par[10] = w_operater;
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Ka06p01_5";

        if (Autorizacija.K_Autorizacija(par)) {
          try {
            // Printing needs no selection, and slot 6 still holds "Ka06p01_5" when par is handed
            // on.
            Ka06p01_5 myprg = new Ka06p01_5();
            myprg.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));

          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else
          Fun.ErrDialog(null, "Niste autorizirani!");
      }
    });
    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        String[] par = {
          "", "", "", "", "", "", ""
        };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;
        // setModel rebuilds the table's columns from the model, which is why the widths and the
        // column 0 renderer are applied again below.
        Vector pom = getFileStats();
        model.setDataVector(pom, vnames);
        jt.setModel(model);

        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(465);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(80);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);

        // define a custom renderer to right justify text
        DefaultTableCellRenderer renderer_right =
          new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
      }
    });
    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Passes a one-element array holding the help PDF path to Fun.run; any exception is
        // printed.
        String[] ppp =
          new String[] {
            helpDirectory + "/" + w_prghelp + ".pdf",
          };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    /*Gui initializing*/

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); //top ,left , bottom right

    /*Creating panels*/
    JPanel panelPoruka = new JPanel();
    // JPanel uses FlowLayout by default, which ignores the BorderLayout constraint, so components
    // simply line up in the order they are added.
    panelPoruka.add(poruka, BorderLayout.CENTER);

    JPanel panelButtons = new JPanel();
    panelButtons.add(JB_dodavanje, BorderLayout.CENTER);
    panelButtons.add(JB_ispravak, BorderLayout.CENTER);
    panelButtons.add(JB_brisi, BorderLayout.CENTER);
    panelButtons.add(JB_stampa, BorderLayout.CENTER);
    panelButtons.add(JB_refres, BorderLayout.CENTER);
    panelButtons.add(JB_help, BorderLayout.CENTER);

    Container contentPane = this.getContentPane();
    // jsp was already added at CENTER; adding it again to the same container moves it to NORTH,
    // leaving CENTER for the message panel.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(panelPoruka, BorderLayout.CENTER);
    contentPane.add(panelButtons, BorderLayout.SOUTH);
    Fun.center(this);
  }
  /* reads the company's payment types from the database */

  public Vector getFileStats() {
    // Runs a select and a count query for w_poduzece and copies each row into a five-element
    // Vector whose order follows the table headers.
    PreparedStatement stmt_read = null;
    ResultSet rs = null;
    PreparedStatement stmt_count = null;
    ResultSet rs1 = null;
    try {
      // Replaces the shared con with whatever IniXml.getConnection() returns on this call.
      con = IniXml.getConnection();

      // Rows are sorted by the first and then the second column of tvrplac.
      String sql =
        "select * from tvrplac where  poduzece = ?"
          + " order by 1,2";
      String sql_count =
        "select count(*) from tvrplac where  poduzece = ?";

      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      rs = stmt_read.executeQuery();

      stmt_count = con.prepareStatement(sql_count);
      stmt_count.setString(1, w_poduzece);
      rs1 = stmt_count.executeQuery();
      // The loop stops at the count or when the result set runs out, whichever comes first; a
      // count of 3 yields at most 3 rows.
      rs1.next();
      wbrojac = rs1.getInt(1);

      Vector results = new Vector();
      Vector red = null;

      int i = 0;
      System.out.println(wbrojac);
      for (i = 0; i < wbrojac && rs.next(); i++) {

        red = new Vector();

        red.add(rs.getString("sifplac"));
        red.add(rs.getString("nazplac"));
        red.add(rs.getString("ulupr"));
        red.add(rs.getString("vp"));
        red.add(rs.getString("sifplac2"));
        results.add(red);
      }

      return results;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } finally {
      // Closes result sets and statements one by one, each in its own try so that one failed close
      // doesn't skip the rest; con stays open.
      try { if (rs1 != null) rs1.close(); } catch (Exception e) { }
      try { if (stmt_count != null) stmt_count.close(); } catch (Exception e) { }
      try { if (rs != null) rs.close(); } catch (Exception e) { }
      try { if (stmt_read != null) stmt_read.close(); } catch (Exception e) { }
    }
    return null;
  }

  /**
   * Reloads the rows the same way the refresh button does, but sets widths only on the first four
   * columns, giving column 1 a width of 545.
   */
  public void pomrefresh() {

    String[] par = {
      "", "", "", "", "", "", ""
    };
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;
    Vector pom = getFileStats();
    model.setDataVector(pom, vnames);
    jt.setModel(model);

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(545);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);

    // define a custom renderer to right justify text
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
  }

  /**
   * Builds the window from the command-line context and shows it; exceptions from the constructor
   * are printed.
   */
  public static void main(String[] args) {
    try {
      Ka06p01 tf = new Ka06p01(args);

      tf.setVisible(true);

    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
