/*
 * Shows the tprop keys whose filename equals args[7], one part of the till setup, and lets an
 * authorized operator open Mp19p03_1 on the selected key. The constructor copies args[0..7] into
 * the w_* fields, loads settings and the connection through IniXml, and builds the table and
 * buttons. It then fills the table with pomrefresh, which puts the rows from getFileStats into
 * _model under the names in vnames. The list is read only at start and on Osvježi, so a change
 * made in Mp19p03_1 appears after the user refreshes.
 */
package hr.obradex.mpvp.mp19p01;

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
import javax.swing.table.DefaultTableModel;

/**
 * Konfiguracija dijela kase: args[7] je dio kase (Ka01p01_10, Ka01p01_1, Ka01p01_50, ...) i ujedno
 * filename redova u tprop, args[8] tekst naslova. Lista kljuceve tog dijela; Ispravak otvara
 * Mp19p03_1 za odabrani kljuc, koji ga sprema u tprop i IniXml.properties.
 */
public class Mp19p01 extends MyJFrame
  {
  private static final long serialVersionUID = 1L;
  /**
   * Base name of the help PDF that the help button opens from helpDirectory.
   */
  public String             w_prghelp = "Mp19p01";
  public String             helpDirectory   = "";
  /**
   * Set from IniXml in the constructor and fetched again on each getFileStats call.
   */
  public Connection con= null;

  /**
   * Status line under the table for errors and hints; it must exist before the first pomrefresh,
   * which writes to it.
   */
  protected JLabel poruka;

  /**
   * Defaults are replaced in the constructor from args and passed on as par[0..5] and par[10] to
   * the authorization check and to Mp19p03_1.
   */
  public String              w_poduzece = "0";
  public String              w_nivo = "0";
  public String              w_skladiste = "0";
  public String              w_trgovina = "0";
  public String              w_godina = "0";
  public String              w_status = "0";
  public String              w_operater = "";
  /**
   * Trimmed args[7]; it is matched against trim(filename) in tprop and handed to Mp19p03_1 as
   * par[7].
   */
  public String              w_filename = "";

  JTable                     jt;
  /**
   * Column headers, one per value in each row that getFileStats builds: key, value, comment.
   */
  Vector vnames;
  DefaultTableModel _model = new DefaultTableModel();

  public Mp19p01(String[] args)
    {
      // args[8] is appended right after the word with no space added, so any separator must come
      // with the argument.
      setTitle(Fun.Convert("Konfiguracija" + args[8]));
      setSize(800,530);

      w_poduzece     = args[0].trim();
      w_nivo         = args[1];
      w_skladiste    = args[2];
      w_trgovina     = args[3];
      w_godina       = args[4];
      w_status       = args[5];
      w_operater     = args[6];
      w_filename     = args[7].trim();

      // A failing IniXml load is only printed, so construction still reads options and the
      // connection from IniXml.
      try {
          IniXml.IniXml();
      } catch (Exception ep) { ep.printStackTrace(); }
      // Default used when the settings have no helpDirectory key.
      helpDirectory   = IniXml.opcije.get("helpDirectory", "mujo");
      con = IniXml.getConnection();

      vnames = new Vector();
      vnames.add(Fun.Convert("Klju~"));
      vnames.add(Fun.Convert("Vrijednost"));
      vnames.add(Fun.Convert("Opis"));

      jt = new JTable(_model);
      // With auto-resize off, the widths set in pomrefresh are kept and a wider table scrolls
      // sideways.
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setColumnSelectionAllowed(false);
      jt.getTableHeader().setFont(new Font ("Dialog", Font.BOLD, 15));
      JScrollPane jsp = new JScrollPane( jt );

      JButton     JB_ispravak = new JButton("Ispravak");
                  JB_ispravak.setMnemonic(KeyEvent.VK_I);
      JButton     JB_refres = new JButton(Fun.Convert("Osvije`i"));
                  JB_refres.setMnemonic(KeyEvent.VK_O);
      JButton     JB_help = new JButton(Fun.Convert("Pomo}"));
                  JB_help.setMnemonic(KeyEvent.VK_H);

      JB_ispravak.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          int yk = jt.getSelectedRow();
          // Fourteen slots; par[6] first names the program being authorized, then is reused for
          // the operator before Mp19p03_1 gets the array.
          String [] par  = {"","","","","","","","","","","","","",""};
          par[0]  = w_poduzece;
          par[1]  = w_nivo;
          par[2]  = w_skladiste;
          par[3]  = w_trgovina;
          par[4]  = w_godina;
          par[5]  = w_status;
          par[6]  = "Mp19p03_1";
          par[10] = w_operater;
          // Authorization is checked before the selection, so an unauthorized operator gets the
          // error dialog even with no row selected.
          if( Autorizacija.K_Autorizacija( par ) == true )
            try   {
                if( yk > -1) {
                    par[6] = w_operater;
                    par[7] = w_filename;                       // filename u tprop
                    // Column 0 holds the trimmed kljuc, the key that Mp19p03_1 edits.
                    par[8] = jt.getValueAt(yk,0).toString();   // kljuc
                    Mp19p03_1.main(par);
                    poruka.setText(" ");
                    }
                else {
                    poruka.setForeground( Color.red );
                    poruka.setText(Fun.Convert( "Selektiraj klju~ za ispravak" ));
                    }
                }
            catch  (Exception ep) {  ep.printStackTrace(); }
          else Fun.ErrDialog(null, "Niste autorizirani!");
          } });

      JB_refres.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          pomrefresh();
          } });

      JB_help.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          // For example, helpDirectory "help" gives "help/Mp19p01.pdf"; Fun.run opens it on a
          // daemon thread and does not throw.
          String [] ppp  = { helpDirectory+"/"+w_prghelp+".pdf" };
          try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
          } });

      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment( SwingConstants.CENTER );
      poruka.setForeground( Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      JPanel  p1 =  new JPanel();
              p1.add(poruka);
      JPanel  p =  new JPanel();
              p.add(JB_ispravak);
              p.add(JB_refres);
              p.add(JB_help);

      Container contentPane = getContentPane();
              // Table at the top, status line in the middle and buttons at the bottom of the
              // 800x530 frame.
              contentPane.add(jsp   ,BorderLayout.NORTH);
              contentPane.add(p1    ,BorderLayout.CENTER);
              contentPane.add(p     ,BorderLayout.SOUTH);

      // Runs after poruka is created, because both getFileStats and pomrefresh write to it.
      pomrefresh();
      // Centering uses the size set above, so it must come after setSize.
      Fun.center(this);
    }

   /**
    * Kljucevi ovog dijela kase: redovi tprop s tim filename, sort > 0 i korisnik <> 99, po sort.
    * Redove sa sort 0 dodaje Mp19p03_1 sam (kopija svih kljuceva IniXml.properties prije
    * prepisivanja datoteke), pa nisu kljucevi tog dijela. Vrijednost je disk kad nije prazan,
    * inace value, kao kod pisanja datoteke.
    */
   public Vector getFileStats()
    {
      Vector results = new Vector();
      PreparedStatement stmt_read = null;
      try {
          con = IniXml.getConnection();
          // Rows with sort 0 or korisnik 99 are left out, and rows with the same sort are ordered
          // by kljuc.
          stmt_read = con.prepareStatement(
                 "select kljuc, value, disk, komentar from tprop "+
                 " where trim(filename) = ? and sort > 0 and korisnik <> 99 order by sort, kljuc");
          stmt_read.setString(1, w_filename);
          ResultSet rs = stmt_read.executeQuery();
          while (rs.next())
            {
              Vector red = new Vector();
              String disk = Fun.myGetString(rs, "disk").trim();
              red.add(Fun.myGetString(rs, "kljuc").trim());
              // For example, disk "5" with value "3" shows 5, while a blank or null disk
              // (myGetString gives "") shows 3.
              red.add(disk.length() > 0 ? disk : Fun.myGetString(rs, "value").trim());
              red.add(Fun.myGetString(rs, "komentar").trim());
              results.add(red);
            }
          rs.close();
      } catch (Exception sqle) {
          sqle.printStackTrace();
          poruka.setForeground( Color.red );
          poruka.setText(sqle.getMessage());
      } finally {
          if (stmt_read != null) try { stmt_read.close(); } catch (Exception e) { }
      }
      return results;
    }

   public void pomrefresh()
    {
      // setDataVector rebuilds the table columns and drops earlier widths, so the widths are set
      // again after each load; 200+250+330 fit the 800-pixel frame.
      _model.setDataVector(getFileStats(), vnames);
      jt.getColumnModel().getColumn(0).setPreferredWidth( 200);
      jt.getColumnModel().getColumn(1).setPreferredWidth( 250);
      jt.getColumnModel().getColumn(2).setPreferredWidth( 330);
      poruka.setText(" ");
    }

   public static void main(String args[])
    {
      try {
          // The constructor does the loading and the first read, so main only shows the frame.
          Mp19p01 tf = new Mp19p01(args);
          tf.setVisible(true);
      } catch(Exception e){  e.printStackTrace(); System.out.println( "Error in main" );  }
    }
  }
