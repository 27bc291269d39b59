/*
 * Shows a country's name next to a separate code field and lets the user search countries by name.
 * A listener on the code field's value looks the name up in table tdrzava and writes it into the
 * name field this panel holds. Pressing F9 in the name field runs a LIKE search on the typed text,
 * shows the matches in a ListDialog and writes the picked code back into the code field. The
 * constructor calls IniXml.IniXml() before it reads the options and the connection, and each
 * lookup fetches the connection from IniXml again.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.text.MaskFormatter;

/**
 * Predefined country selection text field with lookup for selecting country from database.
 */

public class Tdrzava_Combo extends JPanel
{
  String    w_prghelp         = "Tdrzava_Combo"
                                                       ;
  String    helpDirectory     = "";
  String    databaseDirectory = "";
  String    sNameOfPdf        = "";
  String    acrobatpath       = "";
  String    pdfDirectory      = "";
  String    dbDriver          = "";
  String    dbUrl             = "";
  String    dbUser            = "";
  String    dbPassword        = "";
  Connection               con;
  JLabel    poruka;
  /**
   * Name field shown in the panel; both the code field's value listener and the F9 handler write
   * into it.
   */
  JFormattedTextField      w_nazdrz;

  public Tdrzava_Combo(final JFormattedTextField sifdrz)
  {
    // read desktop
    try
    {
      // A failure here is only printed, and the option reads below still run.
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
    acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
    

    con = IniXml.getConnection();

    setLayout(new BorderLayout());

    // Runs whenever the code field's value changes, including when the F9 handler sets it, and
    // refreshes the shown name.
    sifdrz.addPropertyChangeListener("value", new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent e)
      {
        Object tf = e.getSource();
        // commitEdit first turns any typed text into the value; text that doesn't parse is
        // ignored, and the previous value is used.
        try
        {
          ((JFormattedTextField) tf).commitEdit();
        }
        catch (ParseException e1)
        {}
        try
        {
          // A null value throws here and the exception is swallowed, so the name field keeps its
          // old text.
          String tv = ((JFormattedTextField) tf).getValue().toString();
          w_nazdrz.setValue(GetNaziv(tv));
        }
        catch (Exception e1)
        {}
      }
    });

    MaskFormatter f_naziv25 = null;
    try
    {
      // Each asterisk in the mask accepts any single character, so the name field holds a fixed
      // number of characters of free text.
      f_naziv25 = new MaskFormatter("***********************************");
    }
    catch (ParseException e1)
    {
      e1.printStackTrace();
    }
    w_nazdrz = new JFormattedTextField(f_naziv25);
    w_nazdrz.setToolTipText("Ukucaj državu i pritisni F9");
    w_nazdrz.setColumns(20);

    w_nazdrz.addKeyListener(new KeyListener()
    {
      @Override
      public void keyPressed(KeyEvent e)
      {
        // Only a plain F9, with no Alt, Ctrl or Meta held, opens the lookup; every other key
        // passes through untouched.
        if (w_nazdrz.isEditable()
            && ! isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)
            && e.getKeyCode() == KeyEvent.VK_F9)
        {
          // dlg_drz yields null when nothing is picked, nothing parses or the query fails, and the
          // code is then left as it was.
          Integer sifra = dlg_drz(w_nazdrz);
          if (sifra != null)
          {
            // The text is reset to a blank only once a code is picked, so the search uses what was typed.
            w_nazdrz.setValue(new String(" "));
            // Setting the code fires the value listener, but only when the new value differs from
            // the old one.
            sifdrz.setValue(sifra);
            // The name is also set directly, which covers picking the code the field already
            // holds.
            w_nazdrz.setValue(GetNaziv(sifra.toString()));
          }
          // Consuming the event keeps F9 from reaching the field's other listeners.
          e.consume();
        }
      }
      
      @Override
      public void keyTyped(KeyEvent e) {  }         
      
      @Override
      public void keyReleased(KeyEvent e) { }
      
    // True when none of Alt, Ctrl or Meta is held.
    boolean isTypeAheadKey(KeyEvent e) {
        if (!e.isAltDown() && !e.isControlDown() && !e.isMetaDown()) {
            return true;
        }
        return false;
    }

    // The up and down arrows, on both the main keys and the keypad, count as navigation.
    protected boolean isNavigationKey(int keyCode) {

        return
        keyCode == KeyEvent.VK_UP       ||
        keyCode == KeyEvent.VK_DOWN     ||
        keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() ||
        keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode();
    }
      
    });
    w_nazdrz.setBackground(new Color(0xff, 0xff, 0xcc));
    try
    {
      add(w_nazdrz, BorderLayout.CENTER);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println(e.getMessage());
    }

  }

  
  /**
   * Searches tdrzava for names that contain the field's text and lets the user pick one row in a
   * ListDialog. It returns the code read from the first three characters of that row.
   */
  private Integer dlg_drz(final JFormattedTextField trazi)
  {
    
    String[] lista = new String[0];
    Vector popak = new Vector();
    Integer  selection = null;
    
    int sifdrz = 0;
    String nazdrz = "";
    String kod2 = "";
    String kod3 = "";
    PreparedStatement stmt_read = null;
    ResultSet rs = null;
   
    
    try
    {
      // pripremi kursor

      con = IniXml.getConnection();

      String sql = "";

      sql = 

      "select sifdrz,        kod2  ,        kod3  ,        nazdrz    "

     +"  from tdrzava "

     +" where upper(nazdrz)    like ?"

     +" order by sifdrz";
      
      stmt_read = con.prepareStatement(sql);
      // The term is uppercased, trimmed and wrapped in %, so it matches anywhere in the uppercased
      // name; an empty field matches every country.
      stmt_read.setString(1, "%" + trazi.getText().toUpperCase().trim() + "%");
      rs = stmt_read.executeQuery();

      while (rs.next()) 
      { 

        sifdrz         = Fun.myGetInt(rs,"sifdrz");
        nazdrz         = Fun.myGetString(rs,"nazdrz").trim();
        kod2           = Fun.myGetString(rs,"kod2").trim();
        kod3           = Fun.myGetString(rs,"kod3").trim();

        // The code comes first in each row because the selection is parsed back from the row's
        // first three characters.
        String srow =
          RFormat.RFormat(sifdrz,0,3) +" "
        + RFormat.RFormat(kod2,1,2) +" "
        + RFormat.RFormat(kod3,1,2) +" "
        + RFormat.RFormat(nazdrz,1,50);

        popak.add(srow);

      }

      lista = (String[]) popak.toArray(lista);

      ListDialog.initialize(trazi, lista, "Odaberi državu",
          "Popis država za dani uvjet:", 540, 300);

      // The first row is preselected; when there are no matches, an empty string is passed
      // instead.
      String selectedName = ListDialog.showDialog(trazi,lista.length > 0 ? lista[0] : "");

      try
      {
        // A null or short selection throws here and leaves selection null.
        selection = new Integer(selectedName.substring(0,3).trim());
      }
      catch (Exception e){}
      
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage());
    }
    finally
    {
      // Only the result set and the statement are closed here; the connection is not closed.
      try { if (rs != null) rs.close(); } catch (Exception e) {}
      try { if (stmt_read != null) stmt_read.close(); } catch (Exception e) {}
    }
    return selection;
  }


  /**
   * Returns the trimmed name for the given code followed by one space. It returns an empty string
   * when the code is blank, when no row matches or when the query fails.
   */
  private String GetNaziv(String sifdrz)
  {

    String nazdrz = "";
    String result = "";
    PreparedStatement stmt_read = null;
    ResultSet rs = null;
    
    // A blank code skips the query entirely.
    if (sifdrz.trim().compareTo("") == 0) return "";

    try
    {
      // pripremi kursor

      con = IniXml.getConnection();

      String sql = "";

      sql = 

          "select        nazdrz    "

         +"  from tdrzava "

         +" where sifdrz = ?"
         ;
      
      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, sifdrz);
      rs = stmt_read.executeQuery();

      // Only the first matching row is read.
      if (rs.next()) 
      { 

        nazdrz         = Fun.myGetString(rs,"nazdrz").trim(); 
        result = nazdrz + " ";
      }

    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage());
    }
    finally
    {
      try { if (rs != null) rs.close(); } catch (Exception e) {}
      try { if (stmt_read != null) stmt_read.close(); } catch (Exception e) {}
    }
    return result;

  }

}
