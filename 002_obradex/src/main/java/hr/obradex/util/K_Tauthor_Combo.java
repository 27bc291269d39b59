package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.text.MaskFormatter;

/**
 * Operator (k_tauthor.kor_ime) entry field with a lookup: the operator name is typed into the inner
 * field, or F9 (or a double click) lists the operators of the company whose name contains the
 * typed text. The chosen name is written into the inner field and into the field passed in.
 * Callers use the inner field as getComponent(0).
 */
public class K_Tauthor_Combo extends JPanel
{
  String    w_prghelp         = "K_Tauthor_Combo"
                                                       ;
  String    helpDirectory     = "";
  String    databaseDirectory = "";
  String    sNameOfPdf        = "";
  String    acrobatpath       = "";
  String    pdfDirectory      = "";
  Connection con;
  int       wbrojac           = 0;
  JLabel    poruka;
  JFormattedTextField     w_kor_ime;
  // prediziraj sa zadanim brojem unosa
  public K_Tauthor_Combo(final JFormattedTextField korisnik, int p_brojst,
      final String poduzece)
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
    helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
    acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

    con = IniXml.getConnection();

    setLayout(new BorderLayout());

    // Same 20-position mask as the login field, so the text copies across unchanged.
    MaskFormatter f_naziv20 = null;
    try
    {
      f_naziv20 = new MaskFormatter("********************");
    }
    catch (ParseException e1)
    {
      e1.printStackTrace();
    }
    w_kor_ime = new JFormattedTextField(f_naziv20);
    w_kor_ime.setToolTipText(Fun.Convert("Ukucaj korisni~ko ime ili dio imena i pritisni F9"));
    w_kor_ime.setColumns(20);
    w_kor_ime.setBackground(new Color(0xff, 0xff, 0xcc));

    // A new value in the field passed in is shown here as well. Errors and a null value are
    // swallowed.
    korisnik.addPropertyChangeListener("value", new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent e)
      {
        try
        {
          w_kor_ime.setValue(korisnik.getValue().toString());
        }
        catch (Exception e1)
        {}
      }
    });

    w_kor_ime.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() > 1)
        {
          String kor_ime = dlg_oper(poduzece, w_kor_ime);
          if (kor_ime != null)
          {
            w_kor_ime.setValue(kor_ime);
            korisnik.setValue(kor_ime);
          }
          e.consume();
        }
      }
    });

    w_kor_ime.addKeyListener(new KeyListener()
    {
       public void keyPressed(KeyEvent e)
      {
        if (w_kor_ime.isEditable()
            && ! isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)
            && e.getKeyCode() == KeyEvent.VK_F9)
        {
          String kor_ime = dlg_oper(poduzece, w_kor_ime);
          if (kor_ime != null)
          {
            w_kor_ime.setValue(kor_ime);
            korisnik.setValue(kor_ime);
          }
          e.consume();
        }
      }

      @Override
      public void keyTyped(KeyEvent e) { }

      @Override
      public void keyReleased(KeyEvent e) { }

      boolean isTypeAheadKey(KeyEvent e) {
         if (!e.isAltDown() && !e.isControlDown() && !e.isMetaDown()) {
             return true;
         }
         return false;
     }

     protected boolean isNavigationKey(int keyCode) {

         return
         keyCode == KeyEvent.VK_UP       ||
         keyCode == KeyEvent.VK_DOWN     ||
         keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() ||
         keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode();
     }

    });

    add(w_kor_ime, BorderLayout.CENTER);

  }

  /** dijalog za odabir operatera prema dijelu korisnickog imena
  */
  private String dlg_oper(String poduzece, final JFormattedTextField trazi)
  {
    String[] lista = new String[0];
    Vector popak = new Vector();
    String selection = null;

    try
    {
      // k_tauthor is read with select * by position, as the login does: column 2 is kor_ime and
      // column 4 the operator's full name.
      con = IniXml.getConnection();

      String sql =

          "select * from k_tauthor "
              + " where poduzece = ?"
              + "   and upper(trim(' ' from kor_ime)) like ?"
              + " order by kor_ime";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
      stmt_read.setString(2, "%" + trazi.getText().toUpperCase().trim() + "%");
      ResultSet rs = stmt_read.executeQuery();

      while (rs.next())
      {
        // kor_ime padded or cut to 20 characters, a space, then the name. The selection takes the
        // name back from the first 20 characters.
        String srow =
            (Fun.myGetString(rs, 2).trim() + RFormat.Repeat(" ", 20)).substring(0, 20)
            + " " + Fun.myGetString(rs, 4).trim();

        popak.add(srow);
      }
      stmt_read.close();
      rs.close();

      lista = (String[]) popak.toArray(lista);

      ListDialog.initialize(trazi, lista, "Odaberi operatera",
          "Popis operatera za dani uvjet:", 400);

      String selectedName = ListDialog.showDialog(trazi, lista.length > 0 ? lista[0] : "");

      try
      {
        // If nothing was chosen, selection stays null.
        selection = selectedName.substring(0, 20).trim();
      }
      catch (Exception e)
      {
      }

    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return selection;
  }

  protected void finalize()
  {
  }

}
