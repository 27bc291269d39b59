/*
 * Shows a business partner's name next to a code field and lets the user find the partners of one
 * company by part of their name or OIB. A listener on the code field's value looks the name up in
 * tpartner. F9 or a double click in the name field runs a LIKE search, shows the matches in a
 * ListDialog and sets the picked code on the code field, which in turn fires that listener. Every
 * query is limited to the poduzece passed to the constructor and uses the connection from
 * IniXml.getConnectionS. A LazyClose thread is started with the name field and the connection once
 * the listeners are attached.
 */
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Tpartner_Combo extends JPanel
{
  String    w_prghelp         = "Tpartner_Combo"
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
  Connection con;
  int       wbrojac           = 0;
  JLabel    poruka;
  /**
   * Name field shown in the panel; getText reads it.
   */
  JFormattedTextField     w_nazpart;
  // prediziraj sa zadanim brojem unosa
  public Tpartner_Combo(final JFormattedTextField sifpart, int p_brojst,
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
    

    con = IniXml.getConnectionS();

    setLayout(new BorderLayout());

    // Fires when the code field's value changes, including after a pick in dlg_part, and refreshes
    // the shown name.
    sifpart.addPropertyChangeListener("value", new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent e)
      {
        Object tf = e.getSource();
        // commitEdit first turns typed text into the value; a parse failure is ignored.
        try
        {
          ((JFormattedTextField) tf).commitEdit();
        }
        catch (ParseException e1)
        {}
        try
        {
          // A null value throws and is swallowed, which leaves the old name in place.
          String tv = ((JFormattedTextField) tf).getValue().toString();
          w_nazpart.setValue(GetNaziv(poduzece, tv));
        }
        catch (Exception e1)
        {}
      }
    });

    MaskFormatter f_naziv25 = null;
    try
    {
      f_naziv25 = new MaskFormatter("*************************");
    }
    catch (ParseException e1)
    {
      e1.printStackTrace();
    }
    w_nazpart = new JFormattedTextField(f_naziv25);
    w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
    w_nazpart.setColumns(20);
    w_nazpart.setBackground(new Color(0xff, 0xff, 0xcc));
    w_nazpart.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        // Only a double click opens the lookup; a single click does nothing here.
        if (e.getClickCount() > 1)
        {
          Integer sifra = dlg_part(poduzece, w_nazpart);
          if (sifra != null)
          {
            // The name is not set directly but only through the value listener, so picking the
            // code that is already held leaves the typed text in place.
            sifpart.setValue(sifra);
          }
          e.consume();
        }
      }
    });

    w_nazpart.addKeyListener(new KeyListener()
    {
       public void keyPressed(KeyEvent e)
      {
        // Only a plain F9, with no Alt, Ctrl or Meta held, opens the same lookup as the double
        // click.
        if (w_nazpart.isEditable()
            && ! isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)
            && e.getKeyCode() == KeyEvent.VK_F9)
        {
          Integer sifra = dlg_part(poduzece, w_nazpart);
          if (sifra != null)
          {
            sifpart.setValue(sifra);
          }
          // Consumed so that F9 reaches no further listeners.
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


    // Started once the name field and the connection both exist, since both are passed in.
    LazyClose l = new LazyClose(w_nazpart, con);
    l.start();
    

     try
      {
      add(w_nazpart, BorderLayout.CENTER);
    }
    catch (Exception e)
    {
      System.out.println(e.getMessage());
    }

  }

  /** dijalog za odabir partnera prema dijelu naziva ili OIB-a
  */
  private Integer  dlg_part(String poduzece, final JFormattedTextField trazi)
  {
    // Returns the code parsed from the chosen row. It returns null when nothing is chosen, when
    // the choice doesn't parse or when the query fails.
    String[] lista = new String[0];
    Vector popak = new Vector();
    Integer  selection = null;
 
    
    try
    {
      // pripremi kursor

      DecimalFormat f_sifra6 = new DecimalFormat("000000");

      con = IniXml.getConnectionS();

      String sql = "";

      // The term is matched against nazpart1, nazpart2 and oib joined with no separator, so a term
      // can also match across a join, such as the end of nazpart1 followed by the start of
      // nazpart2.
      sql =

          "select sifpart  ,        nazpart1 ,       nazpart2 ,        oib      ,        zirorac"

              + "     from tpartner " + " where poduzece = ?"

              + "   and upper(nazpart1) ||  upper(nazpart2) ||  upper(oib) "

              
              + "  like ?"
              
              + " order by sifpart";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      try {
      // Both parameters are bound as strings, the company first.
      stmt_read.setString(1, poduzece);
      // Uppercased, trimmed and wrapped in %, so an empty field lists every partner of the
      // company.
      stmt_read.setString(2, "%" + trazi.getText().toUpperCase().trim() + "%");
      ResultSet rs = stmt_read.executeQuery();

      while (rs.next())
      {

        long sifpart = Fun.myGetLong(rs, "sifpart");
        String nazpart1  = Fun.myGetString(rs, "nazpart1").trim()        ;
        String nazpart2  = Fun.myGetString(rs, "nazpart2").trim()        ;
        String oib       = Fun.myGetString(rs, "oib").trim()        ;
        String zirorac   = Fun.myGetString(rs, "zirorac").trim()        ;

        // The code is zero-padded to six digits, so 42 becomes 000042. The rest of the row is
        // padded with 66 spaces and cut to exactly 66 characters, which gives every row the same
        // width.
        String srow =
            f_sifra6.format(sifpart) +" "
            +
            (     nazpart1   + " " +
                  nazpart2   + " " +
                  oib        + " "  +
                  zirorac    + RFormat.Repeat(" ", 66)).substring(0,66);
          

        popak.add(srow);

      }
      rs.close();
      } finally {
      // The statement is closed even if the query fails; the error then reaches the outer catch.
      stmt_read.close();
      }

      lista = (String[]) popak.toArray(lista);

      ListDialog.initialize(trazi, lista, "Odaberi partnera",
          "Popis partnera za dani uvjet:", 540);

      // The first row is preselected; when there are no matches, an empty string is passed
      // instead.
      String selectedName = ListDialog.showDialog(trazi,lista.length > 0 ? lista[0] : "");
      
      try
      {
      
      // The first six characters hold the padded code, so 000042 parses to 42. A null or short
      // choice, or a code beyond the Integer range, throws and leaves null.
      selection = new Integer( selectedName.substring(0,6).trim());
      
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


  /**
   * Returns nazpart1 and nazpart2 joined by a space for the given company and code. It returns an
   * empty string when no row matches or the query fails.
   */
  public String GetNaziv(String poduzece, String sifpart)
  {
    String nazpart1    = ""          ;
    String nazpart2    = ""          ;
    String result = "";
    
    try
    {
      // pripremi kursor

      con = IniXml.getConnectionS();

      String sql = "";

      sql =

          "select        nazpart1,       nazpart2   "

        + "  from tpartner "
        + " where poduzece = ?"
        + "   and sifpart  = ?"
        ;


      PreparedStatement stmt_read = con.prepareStatement(sql);
      try {
      stmt_read.setString(1, poduzece);
      // The code is bound as a string, and a blank code is not checked for, so it still runs the
      // query.
      stmt_read.setString(2, sifpart);
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next())
      {
        nazpart1         = Fun.myGetString(rs,"nazpart1").trim()          ;
        nazpart2         = Fun.myGetString(rs,"nazpart2").trim()          ;
         result =  nazpart1 + " " + nazpart2;
        
      }
      rs.close();
      } finally {
      stmt_read.close();
      }

    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return result;
  }

  public String getText()
  {
    // Returns the name field's text, not the code.
    return w_nazpart.getText();
  }

  
  protected void finalize()
  {
  }


  public void requestFocus()
  {
    // The focus request is queued on the event dispatch thread, so it runs after the events
    // already pending there.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        w_nazpart.requestFocus();
      }
    });
  }

}
