/*
 * A panel holding a read-only combo box of four fixed entries, kept in step with a formatted text
 * field in both directions. Choosing an entry writes its code letter into the field, and a new
 * value in the field selects the matching entry. The constructor also loads settings through
 * IniXml and opens the shared main connection, though the list itself is fixed.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.text.ParseException;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class K_RobAmb_Combo extends JPanel
{
  public static String w_prghelp          = "RobAmb_Combo";
  public static String helpDirectory      = "";
  public static String databaseDirectory  = "";
  public static String sNameOfPdf         = "";
  public static String acrobatpath        = "";
  public static String pdfDirectory       = "";
  public static String dbDriver           = "";
  public static String dbUrl              = "";
  public static String dbUser             = "";
  public static String dbPassword         = "";
  public static Connection con;

  /**
   * Entry count set by Citaj_naziv; it sizes the sifra array, so Citaj_naziv must run before that
   * array is created.
   */
  public static int wbrojac = 0;
  protected JLabel  poruka;
  K_RobAmb_Combo  self;
  JFormattedTextField fld;

  public K_RobAmb_Combo(final JFormattedTextField w_sifdok, int p_brojst, final int p_poduzece)
  {
    // Citaj_naziv runs first here, so wbrojac is already 4 when the next line sizes sifra.
    String[] naziv = new String[Citaj_naziv(p_poduzece)];
    final String[] sifra = new String[wbrojac];
    try {
      IniXml.IniXml();
    } catch(Exception ep) { ep.printStackTrace(); }
    // Missing keys default to mujo.
    helpDirectory     = IniXml.opcije.get("helpDirectory",  "mujo");
    databaseDirectory = IniXml.opcije.get("databaseDirectory",  "mujo");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory",  "mujo");
    acrobatpath       = IniXml.opcije.get("acrobatpath",  "mujo");


    // May be null if the connection fails; in that case IniXml shows the error dialog.
    con = IniXml.getConnection();

    Puni_naziv(naziv, sifra, p_poduzece);

    setLayout(new BorderLayout());
    final JComboBox nazivCombo = new JComboBox(naziv);
    nazivCombo.setEditable(false);
    // p_brojst sets how many rows show before the list scrolls.
    nazivCombo.setMaximumRowCount(p_brojst);
    nazivCombo.addActionListener(new ActionListener () {
        public void actionPerformed(ActionEvent e) {
          // The selected index picks the code from sifra; for example, index 2 writes U into the
          // field.
          int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
          w_sifdok.setValue(sifra[pp1]);
        }
      });
    nazivCombo.setActionCommand("Izaberi Robu/Ambalažu");
    add(nazivCombo, BorderLayout.CENTER);
    fld = w_sifdok;

    self = this;
    // Listens only to the value property, so it reacts after the field holds a new value,
    // including one set by the combo.
    fld.addPropertyChangeListener("value", new PropertyChangeListener()
        {
          public void propertyChange(PropertyChangeEvent e)
          {
            Object tf = e.getSource();
            try {
              ((JFormattedTextField)tf).commitEdit();
            } catch (ParseException e1) {}
            try {
              // Maps R to 1, A to 2, N to 4 and anything else, U included, to 3, then selects that
              // number minus one; for example, a typed n selects the fourth entry.
              String tv =  ((JFormattedTextField)tf).getValue().toString().toUpperCase();
              if (tv.trim().compareTo("R") == 0)
                tv = "1";
              else if (tv.trim().compareTo("A") == 0)
                tv = "2";
              else if (tv.trim().compareTo("N") == 0)
                tv = "4";
              else
                tv = "3";
              // This selection fires the combo's listener, which writes the code back, so unknown
              // text such as X becomes U. The round trip stops once an equal value raises no
              // further change, and a null value or other failure is ignored.
              nazivCombo.setSelectedIndex(Integer.parseInt(tv)-1);
            }
            catch (Exception e1) {}
          }
        });
  }

  /**
   * Always reports four entries and ignores p_poduzece.
   */
  public static int Citaj_naziv(int p_poduzece)
  {
    wbrojac = 4;
    return wbrojac;
  }

  /**
   * Both arrays must hold at least four items; the index order pairs each code with its label and
   * matches the index arithmetic in the field listener.
   */
  public static void Puni_naziv(String[] naziv, String[] sifra, int p_poduzece)
  {
    sifra[0] = "R";
    sifra[1] = "A";
    sifra[2] = "U";
    sifra[3] = "N";
    naziv[0] = "R - Roba         ";
    naziv[1] = "A - Ambalaža";
    naziv[2] = "U - Usluge";
    naziv[3] = "N - Povratna naknada";
  }

}
