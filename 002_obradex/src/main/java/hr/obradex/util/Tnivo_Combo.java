/*
 * Offers a fixed list of organisational levels in a combo box and writes the chosen level code
 * into a given field. The constructor sizes two parallel arrays, one of labels and one of codes,
 * from Citaj_partnere and fills them with Puni_partnere. On each selection it copies the code at
 * the same index into the field.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tnivo_Combo extends JPanel
{
  public String    w_prghelp         = " "
                                                       ;
  public String    helpDirectory     = "";
  public String    databaseDirectory = "";
  public String    sNameOfPdf        = "";
  public String    acrobatpath       = "";
  public String    pdfDirectory      = "";
  public String    dbDriver          = "";
  public String    dbUrl             = "";
  public String    dbUser            = "";
  public String    dbPassword        = "";
  public Connection con;
  /**
   * Holds the entry count; only Citaj_partnere sets it, and the code array is sized from it.
   */
  public int       wbrojac           = 0;
  protected JLabel poruka;

  // prediziraj sa zadanim brojem unosa
  public Tnivo_Combo(final JFormattedTextField sifkalk, int p_brojst)
  {
    // popuni polje sa podacima

    String[] partneri = new String[Citaj_partnere()];
    // wbrojac is set only by the Citaj_partnere call on the line before, so these two statements
    // must stay in this order, or the code array ends up with length 0.
    final String[] spartneri = new String[wbrojac];
    Puni_partnere( partneri, spartneri);
    // setup
    setLayout(new BorderLayout());
    // populiraj combo
    JComboBox partneriCombo = new JComboBox(partneri);
    partneriCombo.setEditable(false);
    
    // p_brojst caps how many rows the drop-down shows before it scrolls.
    partneriCombo.setMaximumRowCount(p_brojst);
    partneriCombo.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();
        // Index 0 is the prompt and has an empty code, so picking it leaves the field's value
        // unchanged; picking index 3 sets 30.
        if (spartneri[pp1].length() > 0)
          sifkalk.setValue(Integer.valueOf(spartneri[pp1]));
        // Focus returns to the code field after every selection.
        sifkalk.requestFocus();

      }
    });
    partneriCombo.setActionCommand("Izaberi nivo");
    add(partneriCombo, BorderLayout.CENTER);

  }

  // ------------------------------------------------------------------------------------
  // simulira čitanje iz baze
  // ------------------------------------------------------------------------------------
  public int Citaj_partnere()
  {
    // Sets the shared count that sizes the code array, and returns the same count, which sizes the
    // label array.
    wbrojac = 6;
    return wbrojac;
  }

  // ------------------------------------------------------------------------------------
  // popuni nivoe fiksnim vrijednostima
  // ------------------------------------------------------------------------------------
  public static void Puni_partnere(String[] partneri, String[] spartneri)
  {

    // Both arrays need at least six slots, and a label and a code at the same index belong
    // together.
    spartneri[0] = ""; partneri[0] = " Izaberi nivo org. jed";
    spartneri[1] = "10"; partneri[1] = "10 - Poduzeće ";
    spartneri[2] = "20"; partneri[2] = "20 - Sektor";
    spartneri[3] = "30"; partneri[3] = "30 - Radna jedinica ";
    spartneri[4] = "40"; partneri[4] = "40 - Obračunska jedinica ";
    spartneri[5] = "50"; partneri[5] = "50 - Mjesto troška";
  }


}
