package hr.obradex.kasatrg.kasa;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Kasa_tplu_Combo;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cash register entry frame. The connection, company, shop, register and operator codes, receipt
 * number field, PLU combo and card state are static, so every instance of this frame shares them.
 */
public class Ka01p01_1 extends MyJFrame implements ActionListener {

  public static Connection con = IniXml.getConnection();  // new connection to database
  public static String p_poduzece = "0";       // poduzece
  public static String p_skladiste = "0";      // sif magacina
  public static String p_trgovina = "0";      // sif trgovine
  public static String p_operater = "";      // operater
  public static MyJLabel poruka;


  public JFormattedTextField w_plu;
  public JFormattedTextField w_plu_clear;
  public JFormattedTextField w_opis;
  public JFormattedTextField w_komada;
  public JFormattedTextField w_cijena;
  public JFormattedTextField w_ostalo;
  public JFormattedTextField w_iznos;
  public JFormattedTextField w_popust;
  public JFormattedTextField w_total;
  public JFormattedTextField w_totalz;
  public JFormattedTextField w_pet;

  public JFormattedTextField w_oper;
  public static JFormattedTextField w_brrac;
  public boolean w_zakljucak_racuna = false;
  public boolean w_pusti_unos = false;
  public static Kasa_tplu_Combo Cplu;    //compobox za plu

  private JTable jt;
  public int wbrojac = 999;
  public int insert_brrac = 0;
  public int insert_redbr = 0;

  public int w_sort_naziv = 0;
  public int w_trazi_pocetak = 0;
  public int w_ignoriraj_popust = 0;
  public int w_ignoriraj_kolicinu = 0;
  public int w_ignoriraj_cjenu = 0;
  public int w_dali_pauza = 0;
  public int w_dali_LOG = 0;
  public int w_brze_tipke = 0;
  public int w_dali_talon = 0;
  public int w_dali_kolicina = 0;

  public int w_dali_crte = 0;
  public int w_dali_velikaslova = 0;
  public int w_dali_skrati_art = 0;
  public int w_dali_redni = 0;
  public int w_skinuti_vodece = 0;
  public int w_dali_selektirani = 0;
  public static int w_dali_800 = 0;
  public int w_dali_display = 0;
  public int w_dali_display_total = 0;
  public int w_dali_blokada_barcode = 0;
  public int w_dali_blokada_artikal = 0;
  public int w_dali_zadnji_iznos = 0;
  public static int w_dali_akcija = 0;
  public int w_akcija_artikal=0;
  public int w_dali_blokada_pet=0;
  public double w_uplaceno = 0;

  public int i_brojac = 0;


  public static JRadioButton w_jezik1;
  public static JRadioButton w_jezik2;
  public static JRadioButton w_jezik3;
  public static JRadioButton w_jezik4;

  public static int kartica_kupca = 0;
  public static int kartica_tip   = 0;
  public static int kartica_bon   = 0;
  Color cplu_selection_color    = null;
  Color cplu_background_color    = null;


  public void actionPerformed(ActionEvent e) {
  } //end ActionPerformed

  /**
   * Pre-increments, so the first call returns 1.
   */
  public int inc_brojac() {
    i_brojac++;
    return (i_brojac);
  }

  /**
   * Checks the current receipt before it is closed. Returns false only when no receipt number
   * exists yet or the query throws; otherwise it returns true, including after the mismatch
   * message is shown.
   */
  private boolean ctrl_rac() {

    try {

      if (insert_brrac == 0) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("A da prvo nešto unesemo ???? "));
        Fun.ErrSound();
        Cplu.getComponent(0).requestFocus();
        w_ostalo.setValue(new String(""));
        w_zakljucak_racuna = false;


        return (false);
      }    // end if

      con = IniXml.getConnection();

      // For each row of the receipt, ukupno sums the funkcija 0 lines, total sums the funkcija 28
      // rows, and pet sums the funkcija 0 lines. Coalesce turns an empty sum into 0. The codes are
      // concatenated into the SQL, so they must hold plain numbers.
      String sql1 = "select "
          + "  ( select  "
          + "   coalesce(sum(t2.vrijednost), 0 ) "
          + "  from k_tpluret t2 "
          + "           where t2.poduzece      = t1.poduzece "
          + " and   t2.siftrg      = t1.siftrg "
          + " and   t2.sifkasa     = t1.sifkasa   "
          + " and   t2.brrac       = t1.brrac "
          + " and   t2.funkcija    = 0 "
          + " ) as ukupno, "
          + " ( select "
          + "  coalesce(sum (t3.vrijednost), 0 )  "
          + " from k_tpluret t3 "
          + "           where t3.poduzece      = t1.poduzece "
          + " and   t3.siftrg      = t1.siftrg "
          + " and   t3.sifkasa     = t1.sifkasa "
          + " and   t3.brrac       = t1.brrac "
          + " and   t3.funkcija    = 28"
          + " ) as total "
          + " , ( select "
          + "  coalesce(sum (t4.pet), 0 )  "
          + " from k_tpluret t4 "
          + "           where t4.poduzece       = t1.poduzece "
          + " and   t4.siftrg      = t1.siftrg "
          + " and   t4.sifkasa     = t1.sifkasa  "
          + " and   t4.brrac       = t1.brrac "
          + " and   t4.funkcija    = 0 "
          + " ) as pet "
          + " from k_tpluret t1 "
          + "   where t1.poduzece    = " + p_poduzece.trim()
          + " and   t1.siftrg      = " + p_trgovina.trim()
          + " and   t1.sifkasa     = " + p_skladiste
          + " and   t1.brrac       = " + insert_brrac;


      // A row comes back only when the line sum differs from the stored total. For example, lines
      // of 12.50 and 7.50 against a total of 20.00 return nothing, so no message is shown.
      String sql = "select  t5.ukupno as vrijednost, t5.total, t5.pet from ( " + sql1 + " ) t5 "
          + "   where  (t5.ukupno - t5.total) <> 0";
      System.out.println("ctrl_zad_rac=" + sql);
      double w_fun0 = 0,w_fun28 = 0;
      Statement stmt = con.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      if (rs.next()) {

        w_fun0 = Fun.myGetDouble(rs, "vrijednost");
        // This compares the database line sum with the total shown on screen, not with the stored
        // funkcija 28 value, and the doubles must match exactly.
        w_fun28 = MyDouble.parseDouble(w_total.getText().trim());

        if (w_fun0 != w_fun28) {
          poruka.setText("Total ne odgovara sumi stavaka - ispravljeno - ponovi zaključak");
          rs.close();
          stmt.close();
        } // end if

        rs.close();
        stmt.close();
      } // en if
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return (false);
    } // end catch
    Fun.MyDebug("ctrl_rac - frue ");

    return (true);
  } // end ctrl_rac


  /**
   * Clears only the current line fields. The receipt number, total and table rows are kept.
   */
  public boolean clear_data() {
// CLEAR ALL
    w_plu.setValue(new String(""));
    w_plu_clear.setValue(new String(""));
    w_opis.setValue(new String(""));
    w_komada.setValue(new Double(0));
    w_cijena.setValue(new Double(0));
    w_iznos.setValue(new Double(0));
    w_popust.setValue(new Double(0));
    w_ostalo.setValue(new String(""));
    w_pet.setValue(new Double(0));

    w_oper.setValue(new String(p_operater));
    w_brrac.setValue(new Integer(insert_brrac));
    // All line fields are locked first and then reopened by the flags, so this order decides which
    // fields stay editable.
    w_komada.setEditable(false);
    w_cijena.setEditable(false);
    if (w_ignoriraj_cjenu == 1) w_cijena.setEnabled(false);
    w_iznos.setEditable(false);
    w_popust.setEditable(false);
    if (w_ignoriraj_popust == 1) w_popust.setEnabled(false);

    if (w_dali_kolicina == 1) w_komada.setEditable(true);
    w_pusti_unos = false;


    // The combo's editor component is assumed to be a JFormattedTextField, and focus returns there
    // for the next PLU.
    Cplu.getComponent(0).requestFocus();
    ((JFormattedTextField) Cplu.getComponent(0)).setValue("");

    return (true);
  } // end clear_data


  /**
   * Starts a new receipt: the receipt and line numbers go to 0, and the table, totals, language
   * and card state are reset.
   */
  public boolean clear_data_all() {

    insert_brrac = 0;
    insert_redbr = 0;
    int i = 0;
    // Rewrites rows 0 to wbrojac-1, so the table must have at least wbrojac rows. Column 0 is
    // renumbered 1..wbrojac.
    for (i = 0; i < wbrojac; i++) {
      jt.setValueAt(i + 1 + "", i, 0);
      jt.setValueAt("", i, 1);
      jt.setValueAt("", i, 2);
      jt.setValueAt("", i, 3);
      jt.setValueAt("", i, 4);
      jt.setValueAt("", i, 5);
      jt.setValueAt("", i, 6);
    }
// CLEAR ALL
    w_plu.setValue(new String(""));
    w_plu_clear.setValue(new String(""));
    w_opis.setValue(new String(""));
    w_komada.setValue(new Double(0));
    w_cijena.setValue(new Double(0));
    w_iznos.setValue(new Double(0));
    w_popust.setValue(new Double(0));

    // The finished total is copied to w_totalz before w_total is zeroed, so the last receipt's
    // total stays visible.
    double cccc = MyDouble.parseDouble(w_total.getText().trim());
    w_totalz.setValue(new Double(cccc));
    w_total.setValue(new Double(0));
    w_ostalo.setValue(new String(""));
    w_pet.setValue(new Double(0));

    w_oper.setValue(new String(p_operater));
    w_brrac.setValue(new Integer(insert_brrac));
    w_ostalo.setValue(new String(""));
    w_zakljucak_racuna = false;

    w_komada.setEditable(false);
    w_cijena.setEditable(false);
    if (w_ignoriraj_cjenu == 1) w_cijena.setEnabled(false);
    w_iznos.setEditable(false);
    w_popust.setEditable(false);
    if (w_ignoriraj_popust == 1) w_popust.setEnabled(false);
    w_jezik1.setSelected(true);
    w_jezik2.setSelected(false);
    w_jezik3.setSelected(false);
    w_jezik4.setSelected(false);


    if (w_dali_kolicina == 1) w_komada.setEditable(true);

    w_pusti_unos = false;
    w_uplaceno = 0;


    Cplu.getComponent(0).requestFocus();
    ((JFormattedTextField) Cplu.getComponent(0)).setValue("");
    ((JFormattedTextField) Cplu.getComponent(0)).setSelectionColor(cplu_selection_color);
    ((JFormattedTextField) Cplu.getComponent(0)).setBackground(cplu_background_color);

    // Card state is cleared so card discounts do not carry over to the next receipt.
    kartica_kupca =0;
    kartica_tip   =0;
    kartica_bon   =0 ;

    if (w_dali_display_total == 1) pisi_display_t();

    return (true);
  } // end clear_data - All ...

  /**
   * Reads the tchk settings for this program by position, ordered by the first three columns,
   * always taking column 5. Inserting or removing a row shifts every later flag. A missing row
   * leaves the default 0. A non-numeric value throws, and the rows after it are not read. Always
   * returns true.
   */
  private boolean read_chk() {
    con = IniXml.getConnection(); // new connection to database
    try {
      String sql = "select * from tchk where "
          + " poduzece     = " + p_poduzece
          + " and program  = 'Ka01p01_1' "
          + " order by 1,2,3 ";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      rs.next();
      rs.next();
      // Row 3 is the first one used; rows 1 and 2 are skipped.
      if (rs.next()) w_sort_naziv = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_trazi_pocetak = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_ignoriraj_popust = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_pauza = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_LOG = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_ignoriraj_kolicinu = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_brze_tipke = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_talon = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_kolicina = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_crte = Integer.parseInt(rs.getString(5));

      if (rs.next()) w_dali_velikaslova = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_skrati_art = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_redni = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_skinuti_vodece = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_selektirani = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_800 = Integer.parseInt(rs.getString(5));
      if (rs.next()) w_dali_display = Integer.parseInt(rs.getString(5));


      // Rows 20 and 21 are skipped, then 22 holds the barcode block, 24 the last amount, 26 akcija
      // and 28 the pet block. Rows 23, 25 and 27 are skipped.
      rs.next();
      rs.next();
      if (rs.next()) w_dali_blokada_barcode = Integer.parseInt(rs.getString(5));
      rs.next();
      if (rs.next()) w_dali_zadnji_iznos = Integer.parseInt(rs.getString(5));

      rs.next();
      if (rs.next()) w_dali_akcija = Integer.parseInt(rs.getString(5));

      rs.next();
      if (rs.next()) {
        w_dali_blokada_pet = Integer.parseInt(rs.getString(5));
        Fun.MyDebug("w_dali_blokada_pet="+w_dali_blokada_pet);
      }
      rs.close();
      stmt_read.close();

      try {
        // This value comes through Fun.GetChk, not from the positional walk, and falls back to 0
        // if the call throws.
        w_ignoriraj_cjenu = Fun.GetChk(con, p_poduzece, "Ka01p01_1", 34);
      } catch (Exception sqle) {
        w_ignoriraj_cjenu = 0;
      } // end catch
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } // end catch
    return (true);
  } // end read_chk


  // ################ O K I D   F O R M A T A    T A B L I C E  #########################3
  class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;

    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public void setValue(Object value) {
      try {

        setText((value == null || value.toString().trim().compareTo("") == 0) ? "" : formatter.format(((Double) value).doubleValue()));
      } catch (Exception sqle) {
        Fun.MyDebug(" exeption");
      }
    } // end setValue
  } // end DecimalRenderer


  // ############# DATA MODEL ###########################33333333
  /**
   * Returns the table's initial data values.
   *
   * @return two dimensional array of empty numbered rows
   */
  public Object[][] getFileStats() {

    Object[][] results;
    results = new Object[wbrojac][8];

    int i = 0;
    double a = 0.0;
    String pom = "";
    for (i = 0; i < wbrojac; i++) {
      results[i][0] = (i + 1) + "";
      results[i][1] = "";
      results[i][2] = "";
      results[i][3] = "";
      results[i][4] = "";
      results[i][5] = "";
      results[i][6] = "";
    } // end for i

    return results;
  } // end getFileStats


  /**
   * Looks up the PLU case-insensitively on the trimmed text, fills price, description and
   * discount, and computes the line amount. Returns false when the article is not found, the
   * akcija price is negative, the quantity check fails, or any exception occurs.
   */
  private boolean ctrl_plu() {
    try {
      con = IniXml.getConnection();
      String sql = "select "
          + "       t1.opis      , "
          + "       t1.cijena    , "
          + "       t1.cijena2   , "
          + "       t1.sifodj    , "
          + "       t1.sifpor    , "
          + "       t1.ambalaza  , "
          + "       t1.pet       , "
          + "       t1.sifart    , "
          + "       t2.rabat     , "
          + "       t2.rabat1    , "
          + "        t2.rabat2    , "
          + "        t2.rabat3    , "
          + "        t2.rabat4    , "
          + "        t2.rabat5 "
          + "        from k_tplu t1 "
          + "  left join trobgrup t2 on  t1.poduzece = t2.poduzece and t1.sifodj=t2.sifrogr"
          + " where t1.poduzece = " + p_poduzece
          + "   and t1.siftrg   = " + p_trgovina
          + "   and upper(trim(t1.plu))= ? ";

      System.out.println("--" + w_plu_clear.getText() + "--" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_plu_clear.getText().toUpperCase().trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {

        w_cijena.setValue(new Double(Fun.myGetDouble(rs, "cijena")));
        w_opis.setValue(new String(Fun.myGetString(rs, "opis")));
        double popust = 0, cijena = 0, kolicina = 0;
        double pet    = Fun.myGetDouble(rs, "pet");
        double result = 0, vpet=0;
        double cijena_akcija = 0;
// promjena cijene ako je akcija
        kolicina = MyDouble.parseDouble(w_komada.getText());
        cijena = MyDouble.parseDouble(w_cijena.getText());


        Fun.MyDebug("da li akcija ==" + w_dali_akcija);
        w_akcija_artikal= Fun.myGetInt(rs, "sifart");
        // A positive akcija price replaces the list price, zero keeps the list price, and a
        // negative value rejects the article.
        if (w_dali_akcija == 1) {
          cijena_akcija = get_akcija(Fun.myGetInt(rs, "sifart"));
          Fun.MyDebug("cijena_akcija =" + cijena_akcija);
          if (cijena_akcija > 0) {
            Fun.MyDebug("promjena cijene cijena_akcija =" + cijena_akcija);
            cijena = cijena_akcija;
          }
          if (cijena_akcija < 0) {
            return (false);
          }
        }


        w_cijena.setValue(new Double(cijena));
        // A zero price means an open price: quantity, and price and discount unless their ignore
        // flags are set, become editable.
        if (cijena == 0) {
          w_pusti_unos = true;
          w_komada.setEditable(true);
          w_cijena.setEditable(true);
          if (w_ignoriraj_cjenu == 0) {
            w_cijena.setEditable(true);
            w_cijena.setEnabled(true);
          } else {
            w_cijena.setEditable(false);
            w_cijena.setEnabled(false);
          }

          if (w_ignoriraj_popust == 0) {
            w_popust.setEditable(true);
            w_popust.setEnabled(true);
          } else {
            w_popust.setEditable(false);
            w_popust.setEnabled(false);
          }

        } //end if
        else {
          w_komada.setEditable(false);
          w_cijena.setEditable(false);
          w_popust.setEditable(false);
          w_popust.setEditable(false);
          w_popust.setEnabled(false);
          w_pusti_unos = false;
          if (w_dali_kolicina == 1) { //jump do količine
            w_komada.setEditable(true);
            w_pusti_unos = true;
            w_komada.requestFocus();
          } // end if w_dali_kolicine
        } //end else


        // za kartice kupaca
        if (kartica_kupca > 0 && kartica_bon == 0) {
          String pom_dodatak = "";
          if (kartica_tip > 0) pom_dodatak = kartica_tip + "";
          popust = MyDouble.parseDouble(w_popust.getText());
          if (popust == 0) {
            w_popust.setValue(Fun.myGetDouble(rs, "rabat" + pom_dodatak));
          } // end if popust ==0
        } // end if karttice_kupaca


//  izracunaj iznos s popustom
        popust = MyDouble.parseDouble(w_popust.getText());
        double total = MyDouble.parseDouble(w_total.getText());
        // Discount is rounded to cents before it is subtracted. For example, 3 × 2.50 with 10%
        // gives 7.50 - 0.75 = 6.75.
        result = kolicina * cijena - Fun.round((kolicina * cijena) * popust / 100, 2);
        total += Fun.round(result, 2);
        // Deposit per line, for example 3 × 0.50 = 1.50.
        vpet   = Fun.round((kolicina * pet ),2);

        w_iznos.setValue(new Double(result));

        // If the quantity check fails, the total, pet and display are left as they were.
        if (!ctrl_koli_u_minus()) return (false);
        w_total.setValue(new Double(total()));
        w_pet.setValue(new Double(vpet ));
        pisi_display_t();

        stmt_read.close();
        rs.close();
        return (true);
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Artikal ne postoji - ctrl_plu !!!! "));
        if (w_dali_blokada_barcode == 1) {
          Fun.ErrSound();
          // Codes longer than 6 characters are treated as barcodes. Shorter codes fall through to
          // the article block below.
          if (w_plu_clear.getText().trim().length() > 6) {
            String poruka = "Barcod " + w_plu_clear.getText().trim() + " ne postoji !! (ALT+D za izlaz!!)";
            Fun.DaNeBigDialog(null, poruka);
            w_komada.setEditable(false);
            w_cijena.setEditable(false);
            w_popust.setEditable(false);
            w_popust.setEnabled(false);
            w_plu_clear.setText("");
            Cplu.getComponent(0).requestFocus();
            w_pusti_unos = false;
            return (false);
          } // end if
        } // end if w_dali_barcode==1

        // Blank input skips the dialog and takes the plain not-found path.
        if (w_dali_blokada_artikal == 1 && w_plu_clear.getText().trim().length() > 0) {
          Fun.ErrSound();
          String poruka = "Artikal " + w_plu_clear.getText().trim() + " ne postoji !! (ALT+D za izlaz!!)";
          Fun.DaNeBigDialog(null, poruka);
          w_komada.setEditable(false);
          w_cijena.setEditable(false);
          w_popust.setEditable(false);
          w_popust.setEnabled(false);
          w_plu_clear.setText("");
          Cplu.getComponent(0).requestFocus();
          w_pusti_unos = false;
          return (false);
        } // end if



        w_komada.setEditable(false);
        w_cijena.setEditable(false);
        w_popust.setEditable(false);
        w_popust.setEnabled(false);
        w_pusti_unos = false;
        Fun.ErrSound();
        stmt_read.close();
        rs.close();
        Cplu.getComponent(0).requestFocus();
        return (false);
      }

    } catch (Exception sqle) {
      // The price is reset so a failed lookup does not leave the previous article's price in the
      // field.
      w_cijena.setValue(new Double(0));
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return (false);
    } //catch
  }// en ctrl_plu


} // END class Ka01p01_1
