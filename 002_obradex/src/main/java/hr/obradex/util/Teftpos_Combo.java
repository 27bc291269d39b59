/*
 * Builds a panel around a DBSN_Combo that is tied to the given code field and filled from table
 * teftpos for one company. Each entry pairs sifpos with a "name - IP address - port" text. The
 * constructor loads the IniXml options and connection into static fields and then builds the
 * combo. If building fails, the panel shows the error text instead.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Teftpos_Combo extends JPanel
{
  /**
   * Every field here is static, so each new panel overwrites the values that all instances see.
   */
  public static String    w_prghelp         = "Teftpos_Combo"
                                                       ;
  public static String    helpDirectory     = "";
  public static String    databaseDirectory = "";
  public static String    sNameOfPdf        = "";
  public static String    acrobatpath       = "";
  public static String    pdfDirectory      = "";
  public static String    dbDriver          = "";
  public static String    dbUrl             = "";
  public static String    dbUser            = "";
  public static String    dbPassword        = "";
  public static Connection con;
  /**
   * Set from p_brojst on each construction.
   */
  public static int       wbrojac           = 0;
  protected JLabel        poruka;

  // prediziraj sa zadanim brojem unosa
  public Teftpos_Combo(JFormattedTextField w_sifpos, int p_brojst,
      int p_poduzece)
  {
    // read desktop
    try
    {
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }
    wbrojac = p_brojst;
    helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath = IniXml.opcije.get("acrobatpath", "undef");

    dbDriver = IniXml.opcije.get("dbDriver", "undef");
    dbUrl = IniXml.opcije.get("dbUrl", "undef");
    dbUser = IniXml.opcije.get("dbUser", "undef");
    dbPassword = IniXml.opcije.get("dbPassword", "undef");

    con = IniXml.getConnection();

    setLayout(new BorderLayout());
    
    // populiraj combo
    try
    {
      DBSN_Combo  nazposCombo = new DBSN_Combo(con, w_sifpos,
          "select        sifpos,"

        + "       coalesce(trim(' ' from nazpos),'') "
        + " || ' - ' ||"
        + " coalesce(trim(' ' from ipadresa),'')"
        + " || ' - ' ||"
        + " coalesce(trim(' ' from port),'') "

        + " from teftpos "
        + " where poduzece = " + p_poduzece
        , 60
        );
      nazposCombo.setEditable(false);
      nazposCombo.setActionCommand("Izaberi EftPOS uređaj");
      add(nazposCombo, BorderLayout.CENTER);
    }
    catch (Exception e)
    {
      // If building the combo fails, the panel shows the error message in place of the combo.
      System.out.println(e.getMessage());
      // String.valueOf turns a null message into the text "null", so the label is never built from
      // null.
      poruka = new JLabel(String.valueOf(e.getMessage()));
      add(poruka, BorderLayout.CENTER);
    }

  }

  protected void finalize()
  {
  }

}
