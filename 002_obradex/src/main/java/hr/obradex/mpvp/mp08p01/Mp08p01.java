/*
 * Shows all partners of one company in a table and sends adding, editing and deleting through
 * Autorizacija checks. The constructor copies the context from args, loads IniXml settings and a
 * connection, builds the buttons and calls pomrefresh, which fills _model from getFileStats. Add
 * and edit open Mp08p01_1 with this frame as parent; par[7] is empty for a new partner or holds
 * the selected code, and that window calls pomrefresh after saving. Delete asks for confirmation,
 * runs del_partner and refreshes only if it succeeds. Database errors are shown in the poruka
 * label.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Partneri: lista partnera iz tpartner (s nazivom mjesta iz tmjesto) za poduzece iz args[0], s
 * dodavanjem i ispravkom (Mp08p01_1) i brisanjem.
 */
public class Mp08p01 extends MyJFrame
  {
  private static final long serialVersionUID = 1L;
  public String             w_prghelp = "Mp08p01";
  public String             helpDirectory   = "";
  /**
   * Every query first reassigns con from IniXml.getConnection, so this field only holds the latest
   * connection.
   */
  public Connection con= null;

  protected JLabel poruka;

  /**
   * These are copied from args 0 to 6 and go into every napuni_par array. w_poduzece must parse as
   * an integer, because getFileStats and del_partner both call parseInt on it.
   */
  public String              w_poduzece = "0";
  public String              w_nivo = "0";
  public String              w_skladiste = "0";
  public String              w_trgovina = "0";
  public String              w_godina = "0";
  public String              w_status = "0";
  public String              w_operater = "";

  /**
   * Lets the anonymous listeners reach this frame, as the parent for Mp08p01_1 and as the owner of
   * the confirmation dialog.
   */
  Mp08p01                    f1;
  JTable                     jt;
  /**
   * Column headers, in the same order as the row vectors built in getFileStats; setDataVector
   * pairs them by position.
   */
  Vector vnames;
  DefaultTableModel _model = new DefaultTableModel();

  public Mp08p01(String[] args)
    {
      setTitle(Fun.Convert("Odr`avanje partnera"));
      f1 = this;
      setSize(900,530);

      // args must have at least seven elements. Only the company is trimmed, since it is the only
      // one parsed as a number here.
      w_poduzece     = args[0].trim();
      w_nivo         = args[1];
      w_skladiste    = args[2];
      w_trgovina     = args[3];
      w_godina       = args[4];
      w_status       = args[5];
      w_operater     = args[6];

      try {
          IniXml.IniXml();
      } catch (Exception ep) { ep.printStackTrace(); }
      helpDirectory   = IniXml.opcije.get("helpDirectory", "mujo");
      con = IniXml.getConnection();

      vnames = new Vector();
      vnames.add(Fun.Convert("[ifra"));
      vnames.add(Fun.Convert("Naziv 1"));
      vnames.add(Fun.Convert("Naziv 2"));
      vnames.add(Fun.Convert("Ulica"));
      vnames.add(Fun.Convert("Mj."));
      vnames.add(Fun.Convert("Mjesto"));
      vnames.add(Fun.Convert("OIB"));
      vnames.add(Fun.Convert("Telefon"));

      jt = new JTable(_model);
      // With auto-resize off, the widths set in pomrefresh are kept and the scroll pane scrolls
      // sideways instead of squeezing the columns.
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setColumnSelectionAllowed(false);
      jt.getTableHeader().setFont(new Font ("Dialog", Font.BOLD, 15));
      JScrollPane jsp = new JScrollPane( jt );

      JButton     JB_dodavanje = new JButton("Dodavanje");
                  JB_dodavanje.setMnemonic(KeyEvent.VK_D);
      JButton     JB_ispravak = new JButton("Ispravak");
                  JB_ispravak.setMnemonic(KeyEvent.VK_I);
      JButton     JB_brisi = new JButton("Brisanje");
                  JB_brisi.setMnemonic(KeyEvent.VK_B);
      JButton     JB_refres = new JButton(Fun.Convert("Osvije`i"));
                  JB_refres.setMnemonic(KeyEvent.VK_O);
      JButton     JB_help = new JButton(Fun.Convert("Pomo}"));
                  JB_help.setMnemonic(KeyEvent.VK_H);

      JB_dodavanje.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          // Each action asks Autorizacija about its own program name (Mp08p01_1 add, Mp08p01_2
          // edit, Mp08p01_3 delete), although add and edit both open Mp08p01_1.
          String [] par = napuni_par("Mp08p01_1");
          if( Autorizacija.K_Autorizacija( par ) == true )
            try   {
                // After the check, slot 6 is changed from the program name to the operator, and
                // slot 7 gets the partner code. Mp08p01_1 reads the operator from index 6 and
                // takes an empty index 7 to mean a new partner.
                par[6] = w_operater;
                par[7] = "";          // prazna sifra = novi partner
                Mp08p01_1.main(par,f1);
                poruka.setText(" ");
                }
            catch  (Exception ep) {  ep.printStackTrace(); }
          else Fun.ErrDialog(null, "Niste autorizirani!");
          } });

      JB_ispravak.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          // getSelectedRow gives -1 when nothing is selected. That case is turned into a red
          // message instead of opening the form.
          int yk = jt.getSelectedRow();
          String [] par = napuni_par("Mp08p01_2");
          if( Autorizacija.K_Autorizacija( par ) == true )
            try   {
                if( yk > -1) {
                    par[6] = w_operater;
                    // Column 0 holds sifpart as read in getFileStats, so it is the key Mp08p01_1
                    // loads.
                    par[7] = jt.getValueAt(yk,0).toString();
                    Mp08p01_1.main(par,f1);
                    poruka.setText(" ");
                    }
                else {
                    poruka.setForeground( Color.red );
                    poruka.setText(Fun.Convert( "Selektiraj partnera za ispravak" ));
                    }
                }
            catch  (Exception ep) {  ep.printStackTrace(); }
          else Fun.ErrDialog(null, "Niste autorizirani!");
          } });

      JB_brisi.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          int yk = jt.getSelectedRow();
          String [] par = napuni_par("Mp08p01_3");
          if( Autorizacija.K_Autorizacija( par ) == true )
            {
            if( yk > -1) {
                // The code is trimmed because del_partner parses it with Integer.parseInt.
                String w_sifpart = jt.getValueAt(yk,0).toString().trim();
                if (Fun.DaNeDialog(f1, Fun.Convert("Obrisati partnera "+w_sifpart+" "+jt.getValueAt(yk,1)+" ?")))
                  {
                  // The list is refreshed only on success. pomrefresh clears poruka, so skipping
                  // it on failure keeps the SQL error message visible.
                  if (del_partner(w_sifpart)) pomrefresh();
                  }
                }
            else {
                poruka.setForeground( Color.red );
                poruka.setText(Fun.Convert( "Selektiraj partnera za brisanje" ));
                }
            }
          else Fun.ErrDialog(null, "Niste autorizirani!");
          } });

      JB_refres.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          pomrefresh();
          } });

      JB_help.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          // Help opens helpDirectory/Mp08p01.pdf through Fun.run.
          String [] ppp  = { helpDirectory+"/"+w_prghelp+".pdf" };
          try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
          } });

      // poruka is created before the first pomrefresh, because pomrefresh and getFileStats write
      // to it; the listeners above use it only later, when clicked.
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment( SwingConstants.CENTER );
      poruka.setForeground( Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      JPanel  p1 =  new JPanel();
              p1.add(poruka);
      JPanel  p =  new JPanel();
              p.add(JB_dodavanje);
              p.add(JB_ispravak);
              p.add(JB_brisi);
              p.add(JB_refres);
              p.add(JB_help);

      Container contentPane = getContentPane();
              contentPane.add(jsp   ,BorderLayout.NORTH);
              contentPane.add(p1    ,BorderLayout.CENTER);
              contentPane.add(p     ,BorderLayout.SOUTH);

      // Loads the table once poruka and the table exist.
      pomrefresh();
      Fun.center(this);
    }

   /**
    * Parametri za Autorizacija: 0-5 kontekst, 6 ime programa, 10 operater.
    */
   private String[] napuni_par(String program)
    {
      // Fourteen empty slots. Only the context, the program name and the operator are filled here,
      // and callers may set slot 7 later.
      String [] par  = {"","","","","","","","","","","","","",""};
      par[0]  = w_poduzece;
      par[1]  = w_nivo;
      par[2]  = w_skladiste;
      par[3]  = w_trgovina;
      par[4]  = w_godina;
      par[5]  = w_status;
      par[6]  = program;
      par[10] = w_operater;
      return par;
    }

   /**
    * Svi partneri poduzeca po sifri; naziv mjesta je drugi stupac tmjesto (cita se po poziciji).
    */
   public Vector getFileStats()
    {
      Vector results = new Vector();
      PreparedStatement stmt_read = null;
      try {
          con = IniXml.getConnection();
          // The left join keeps partners whose sifmje has no row in tmjesto; for them the t2
          // columns are null. t2.* follows the seven named columns, so result column 5 is
          // t1.sifmje and column 9 is the second column of tmjesto.
          String sql = "select t1.sifpart, t1.nazpart1, t1.nazpart2, t1.ulpart, t1.sifmje, t1.oib, t1.telefon, t2.* "+
                       "  from tpartner t1 left join tmjesto t2 on t2.sifmje = t1.sifmje "+
                       " where t1.poduzece = ? order by t1.sifpart";
          stmt_read = con.prepareStatement(sql);
          // A company value that is not a number throws here and is reported through the catch
          // below, giving an empty list.
          stmt_read.setInt(1, Integer.parseInt(w_poduzece));
          ResultSet rs = stmt_read.executeQuery();
          while (rs.next())
            {
              Vector red = new Vector();
              red.add(Fun.myGetString(rs, "sifpart"));
              red.add(Fun.myGetString(rs, "nazpart1"));
              red.add(Fun.myGetString(rs, "nazpart2"));
              red.add(Fun.myGetString(rs, "ulpart"));
              // Positions 5 and 9 are read by index, not by name. If the column order of tmjesto
              // changes, a different column appears under Mjesto.
              red.add(Fun.myGetString(rs, 5));
              red.add(Fun.myGetString(rs, 9));
              red.add(Fun.myGetString(rs, "oib"));
              red.add(Fun.myGetString(rs, "telefon"));
              results.add(red);
            }
          rs.close();
      } catch (Exception sqle) {
          sqle.printStackTrace();
          poruka.setForeground( Color.red );
          poruka.setText(sqle.getMessage());
      } finally {
          try { if (stmt_read != null) stmt_read.close(); } catch (Exception e) { }
      }
      return results;
    }

   /**
    * Ponovo cita listu; poziva ga i Mp08p01_1 nakon spremanja.
    */
   public void pomrefresh()
    {
      poruka.setText(" ");
      // setDataVector also replaces the columns, which drops earlier widths and renderers. That is
      // why they are set again after every load.
      _model.setDataVector(getFileStats(), vnames);
      // There are eight widths, one per vnames column; the loop uses sirine.length, so the two
      // must stay the same length.
      int[] sirine = { 60, 200, 130, 160, 50, 110, 100, 70 };
      for (int i = 0; i < sirine.length; i++)
          jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
      // Columns 0 (code) and 4 (place code) hold numbers and are right-aligned.
      jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
      jt.getColumnModel().getColumn(4).setCellRenderer(renderer_right);
    }

   /**
    * Deletes by company and code. It returns true whenever the statement runs, whatever the number
    * of rows deleted, and false after an error shown in poruka.
    */
   private boolean del_partner(String w_sifpart)
    {
      PreparedStatement stmt = null;
      try {
          con = IniXml.getConnection();
          stmt = con.prepareStatement("delete from tpartner where poduzece = ? and sifpart = ?");
          stmt.setInt(1, Integer.parseInt(w_poduzece));
          stmt.setInt(2, Integer.parseInt(w_sifpart));
          stmt.executeUpdate();
          return true;
      } catch (Exception sqle) {
          sqle.printStackTrace();
          poruka.setForeground( Color.red );
          poruka.setText(sqle.getMessage());
          return false;
      } finally {
          try { if (stmt != null) stmt.close(); } catch (Exception e) { }
      }
    }

   /**
    * Builds and shows the frame; errors from the constructor, such as args that are too short, are
    * only printed.
    */
   public static void main(String args[])
    {
      try {
          Mp08p01 tf = new Mp08p01(args);
          tf.setVisible(true);
      } catch(Exception e){  e.printStackTrace(); System.out.println( "Error in main" );  }
    }
  }
