/*
 * Lists the quick keys stored in tbrze_tipke for the company args[0] and shop args[3] in a
 * seven-column table. It opens child windows to add or edit a key (Ka18p01_1) or to move it
 * (Ka18p01_2). Each child is opened only after Autorizacija.K_Autorizacija approves the context
 * array with the program name. The child then gets the same array with the operator and the key
 * number in place. The frame passes itself to the children, which can call pomrefres to reload the
 * table through getFileStats.
 */
package hr.obradex.kasatrg.ka18p01;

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
 * Konfiguracija brzih tipaka: lista tbrze_tipke za poduzece i trgovinu iz args, s dodavanjem i
 * ispravkom tipke (Ka18p01_1) i premjestanjem tipke na drugo mjesto (Ka18p01_2).
 */
public class Ka18p01 extends MyJFrame
  {
  private static final long serialVersionUID = 1L;
  public String             w_prghelp = "Ka18p01";
  public String             helpDirectory   = "";
  public Connection con= null;

  protected JLabel poruka;

  public String              w_poduzece = "0";
  public String              w_nivo = "0";
  public String              w_skladiste = "0";
  public String              w_trgovina = "0";
  public String              w_godina = "0";
  public String              w_status = "0";
  public String              w_operater = "";

  /**
   * Reference to this frame, handed to the child windows; inside the anonymous listeners, this
   * would mean the listener instead.
   */
  Ka18p01                    f1;
  JTable                     jt;
  Vector vnames;
  /**
   * Model behind jt; pomrefres replaces its whole data vector on every reload.
   */
  DefaultTableModel _model = new DefaultTableModel();

  public Ka18p01(String[] args)
    {
      setTitle(Fun.Convert("Konfiguracija brzih tipaka"));
      f1 = this;
      setSize(800,530);

      // Company and shop are trimmed here because getFileStats parses them with Integer.parseInt
      // without trimming.
      w_poduzece     = args[0].trim();
      w_nivo         = args[1];
      w_skladiste    = args[2];
      w_trgovina     = args[3].trim();
      w_godina       = args[4];
      w_status       = args[5];
      w_operater     = args[6];

      try {
          IniXml.IniXml();
      } catch (Exception ep) { ep.printStackTrace(); }
      helpDirectory   = IniXml.opcije.get("helpDirectory", "mujo");
      con = IniXml.getConnection();

      vnames = new Vector();
      vnames.add(Fun.Convert("Tipka"));
      vnames.add(Fun.Convert("PLU"));
      vnames.add(Fun.Convert("Tekst 1"));
      vnames.add(Fun.Convert("Tekst 2"));
      vnames.add(Fun.Convert("Cijena"));
      vnames.add(Fun.Convert("Koli~ina"));
      vnames.add(Fun.Convert("Vidljiva"));

      jt = new JTable(_model);
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setColumnSelectionAllowed(false);
      jt.getTableHeader().setFont(new Font ("Dialog", Font.BOLD, 15));
      JScrollPane jsp = new JScrollPane( jt );

      JButton     JB_dodavanje = new JButton("Dodavanje");
                  JB_dodavanje.setMnemonic(KeyEvent.VK_D);
      JButton     JB_ispravak = new JButton("Ispravak");
                  JB_ispravak.setMnemonic(KeyEvent.VK_I);
      JButton     JB_move = new JButton("Promjena tipke");
                  JB_move.setMnemonic(KeyEvent.VK_M);
      JButton     JB_refres = new JButton(Fun.Convert("Osvije`i"));
                  JB_refres.setMnemonic(KeyEvent.VK_O);
      JButton     JB_help = new JButton(Fun.Convert("Pomo}"));
                  JB_help.setMnemonic(KeyEvent.VK_H);

      JB_dodavanje.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          // par[6] holds the program name for the authorization check and is overwritten with the
          // operator before the child is opened.
          String [] par = napuni_par("Ka18p01_1");
          if( Autorizacija.K_Autorizacija( par ) == true )
            try   {
                par[6] = w_operater;
                par[7] = "0";          // tipka 0 = nova tipka
                Ka18p01_1.main(par,f1);
                poruka.setText(" ");
                }
            catch  (Exception ep) {  ep.printStackTrace(); }
          else Fun.ErrDialog(null, "Niste autorizirani!");
          } });

      JB_ispravak.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          otvori("Ka18p01_1");
          } });

      JB_move.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          otvori("Ka18p01_2");
          } });

      JB_refres.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          pomrefres();
          } });

      JB_help.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          String [] ppp  = { helpDirectory+"/"+w_prghelp+".pdf" };
          try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
          } });

      // Created before the pomrefres call below, because pomrefres writes to it.
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment( SwingConstants.CENTER );
      poruka.setForeground( Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      JPanel  p1 =  new JPanel();
              p1.add(poruka);
      JPanel  p =  new JPanel();
              p.add(JB_dodavanje);
              p.add(JB_ispravak);
              p.add(JB_move);
              p.add(JB_refres);
              p.add(JB_help);

      Container contentPane = getContentPane();
              contentPane.add(jsp   ,BorderLayout.NORTH);
              contentPane.add(p1    ,BorderLayout.CENTER);
              contentPane.add(p     ,BorderLayout.SOUTH);

      // Runs after the table and poruka exist, because pomrefres fills the one and clears the
      // other.
      pomrefres();
      Fun.center(this);
    }

   private String[] napuni_par(String program)
    {
      // Fourteen slots, where only 0-6 and 10 are set here and the rest stay empty strings;
      // callers replace 6 and set 7 once authorization passes.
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
    * Ispravak (Ka18p01_1) ili premjestanje (Ka18p01_2) tipke iz odabranog reda.
    */
   private void otvori(String program)
    {
      // A row index of -1 means no selection. Authorization is asked for before the selection is
      // checked, so a click with nothing selected still goes through K_Autorizacija.
      int yk = jt.getSelectedRow();
      String [] par = napuni_par(program);
      if( Autorizacija.K_Autorizacija( par ) == true )
        try   {
            if( yk > -1) {
                par[6] = w_operater;
                // Column 0 holds tipka as read by getFileStats, and its text becomes par[7], the
                // key the child opens.
                par[7] = jt.getValueAt(yk,0).toString();
                if (program.equals("Ka18p01_1")) Ka18p01_1.main(par,f1);
                else                             Ka18p01_2.main(par,f1);
                poruka.setText(" ");
                }
            else {
                poruka.setForeground( Color.red );
                poruka.setText(Fun.Convert( "Selektiraj tipku" ));
                }
            }
        catch  (Exception ep) {  ep.printStackTrace(); }
      else Fun.ErrDialog(null, "Niste autorizirani!");
    }

   public Vector getFileStats()
    {
      // Returns one Vector per key in tipka order, holding values in the same order as vnames. On
      // a failure the rows read so far are returned and the message goes into poruka.
      Vector results = new Vector();
      try {
          con = IniXml.getConnection();
          PreparedStatement stmt_read = con.prepareStatement(
                 "select tipka, plu, opis1, opis2, cijena, kolicina, vidljiv from tbrze_tipke "+
                 " where poduzece = ? and siftrg = ? order by tipka");
          stmt_read.setInt(1, Integer.parseInt(w_poduzece));
          stmt_read.setInt(2, Integer.parseInt(w_trgovina));
          ResultSet rs = stmt_read.executeQuery();
          while (rs.next())
            {
              Vector red = new Vector();
              red.add(Fun.myGetString(rs, "tipka"));
              red.add(Fun.myGetString(rs, "plu").trim());
              red.add(Fun.myGetString(rs, "opis1").trim());
              red.add(Fun.myGetString(rs, "opis2").trim());
              red.add(Fun.myGetString(rs, "cijena"));
              red.add(Fun.myGetString(rs, "kolicina"));
              // A vidljiv of 0 shows as Ne, and any other value shows as Da.
              red.add(Fun.myGetInt(rs, "vidljiv") == 0 ? "Ne" : "Da");
              results.add(red);
            }
          rs.close();
          stmt_read.close();
      } catch (Exception sqle) {
          sqle.printStackTrace();
          poruka.setForeground( Color.red );
          poruka.setText(sqle.getMessage());
      }
      return results;
    }

   /**
    * Ponovo cita listu; poziva ga i Ka18p01_1 nakon spremanja tipke.
    */
   public void pomrefres()
    {
      // setDataVector rebuilds the columns from vnames and drops earlier widths and renderers, so
      // both are set again on each reload. sirine holds one width per name in vnames, in the same
      // order.
      _model.setDataVector(getFileStats(), vnames);
      int[] sirine = { 60, 120, 180, 180, 90, 80, 70 };
      for (int i = 0; i < sirine.length; i++)
          jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
      // Right-aligns the numeric columns: Tipka (0), Cijena (4) and Količina (5).
      jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
      jt.getColumnModel().getColumn(4).setCellRenderer(renderer_right);
      jt.getColumnModel().getColumn(5).setCellRenderer(renderer_right);
      poruka.setText(" ");
    }

   public static void main(String args[])
    {
      // The constructor builds the table, loads the data and centres the frame; main only makes it
      // visible.
      try {
          Ka18p01 tf = new Ka18p01(args);
          tf.setVisible(true);
      } catch(Exception e){  e.printStackTrace(); System.out.println( "Error in main" );  }
    }
  }
