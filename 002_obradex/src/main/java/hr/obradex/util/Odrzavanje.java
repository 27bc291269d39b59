/*
 * Builds a maintenance window for one database table described by an Opis, where the Opis supplies
 * the table name, title, columns, key columns, company columns, an optional parent column and an
 * optional print action. The constructor reads the choice lists, then the rows through
 * getFileStats, and shows them with buttons that check authorization and open Odrzavanje_1 in mode
 * 1 (add), 2 (edit) or 3 (delete), passing this window and, for 2 and 3, the key values of the
 * selected row. Column names go into the SQL text, while every value is bound as a parameter
 * through uvjet and postavi_uvjet, which must list the conditions in the same order. The kljucevi
 * vector is kept parallel to the table rows, and w_nad, set from the parent selector, limits both
 * the list and new rows.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Zajednicki prozor za odrzavanje jedne tablice: lista redova tablice za poduzece, te dodavanje,
 * ispravak i brisanje kroz formu Odrzavanje_1 (kao Ka06p01 s Ka06p01_1/_2/_3). Sto se odrzava
 * zadaje Opis: tablica, naslov, stupci i stupci poduzeca. Imena tablica i stupaca dolaze samo iz
 * opisa u kodu programa; vrijednosti idu u SQL kao parametri.
 */
public class Odrzavanje extends MyJFrame
  {
  private static final long serialVersionUID = 1L;

  /** Vrste stupaca. */
  public static final int BROJ  = 1;   // int
  public static final int TEKST = 2;   // varchar / char
  public static final int IZNOS = 3;   // numeric
  public static final int DATUM = 4;   // date, na ekranu dd.MM.yyyy

  /** Stampa liste; program ju zadaje uz svoju sifru za autorizaciju. */
  public interface Stampa
    {
    /**
     * Receives the array built by parametri, with stampa_prg in slot 6.
     */
    void stampaj(String[] par);
    }

  /** Jedan stupac tablice. sirina 0 znaci da se stupac ne vidi u listi, samo u formi. */
  public static class Polje
    {
    /**
     * Put verbatim into the select list, the order by and the where conditions.
     */
    public String  ime;
    public String  naziv;
    /**
     * One of BROJ, TEKST, IZNOS or DATUM; it decides how postavi binds the value, how procitaj
     * reads it, and whether the list aligns it right.
     */
    public int     tip;
    public int     sirina;
    /**
     * Key columns make up the order by, the key vector of each row, and the extra conditions of
     * uvjet(true), in their order within polja.
     */
    public boolean kljuc;
    public boolean obavezno;
    /** select sifra [, naziv] ... za izbor iz liste; svaki ? je poduzece. */
    public String  izbor = null;
    /**
     * Filled by the constructor from izbor; once set, the list shows "code - name" instead of the
     * bare code, and the column stays left-aligned.
     */
    public Vector  izbori = null;
    }

  /** Opis tablice koju program odrzava. */
  public static class Opis
    {
    public String program;
    public String tablica;
    public String naslov;
    /** Stupci koji su jednaki poduzecu (prazno: tablica nema poduzeca). */
    public Vector stupci_poduzeca = new Vector();
    /** Fiksno poduzece (npr. "9999"); null: poduzece iz args[0]. */
    public String poduzece = null;
    /** Stupac cija se vrijednost bira iznad liste i ne mijenja u formi. */
    public Polje  nadredeni = null;
    /**
     * Their order is the order of the select list, of the table columns and of the result set
     * indexes (field i is column i + 1).
     */
    public Vector polja = new Vector();
    public String stampa_prg = null;
    public Stampa stampa = null;

    public Opis(String p_program, String p_tablica, String p_naslov)
      {
      program = p_program;
      tablica = p_tablica;
      naslov  = p_naslov;
      }

    /**
     * Each call adds one "column = ?" condition, bound to w_pod as an int.
     */
    public Opis poduzece(String stupac)
      {
      stupci_poduzeca.add(stupac);
      return this;
      }

    /**
     * The fixed value replaces args[0] for every company condition and for every ? in the choice
     * queries.
     */
    public Opis poduzece(String stupac, String fiksno)
      {
      stupci_poduzeca.add(stupac);
      poduzece = fiksno;
      return this;
      }

    /**
     * Returns the Polje so the caller can set more on it; the order of calls fixes the column
     * order.
     */
    public Polje polje(String ime, String naziv, int tip, int sirina, boolean kljuc, boolean obavezno)
      {
      Polje p = new Polje();
      p.ime = ime; p.naziv = naziv; p.tip = tip; p.sirina = sirina;
      p.kljuc = kljuc; p.obavezno = obavezno;
      polja.add(p);
      return p;
      }

    public Polje polje(String ime, String naziv, int tip, int sirina, boolean kljuc, boolean obavezno, String izbor)
      {
      Polje p = polje(ime, naziv, tip, sirina, kljuc, obavezno);
      p.izbor = izbor;
      return p;
      }

    /**
     * The parent column is not added to polja, so it is never a list column; it is always a key
     * and mandatory, and its value comes from the selector above the list.
     */
    public Polje nadredeni(String ime, String naziv, int tip, String izbor)
      {
      nadredeni = new Polje();
      nadredeni.ime = ime; nadredeni.naziv = naziv; nadredeni.tip = tip;
      nadredeni.kljuc = true; nadredeni.obavezno = true; nadredeni.izbor = izbor;
      return nadredeni;
      }

    public Opis stampa(String prg, Stampa s)
      {
      stampa_prg = prg;
      stampa = s;
      return this;
      }
    }

  public String             w_prghelp = "";
  public String             helpDirectory   = "";
  public Connection con = null;

  protected JLabel poruka;

  public String              w_poduzece = "0";
  public String              w_nivo = "0";
  public String              w_skladiste = "0";
  public String              w_trgovina = "0";
  public String              w_godina = "0";
  public String              w_status = "0";
  public String              w_operater = "";
  /** Poduzece u SQL-u: fiksno iz opisa ili iz args[0]. */
  public String              w_pod = "0";
  /** Izabrana vrijednost nadredenog stupca ("" kad nista nije izabrano). */
  public String              w_nad = "";

  public Opis                opis;
  Odrzavanje                 f1;
  JTable                     jt;
  JComboBox                  c_nad = null;
  Vector vnames;
  /** Kljucevi redova liste, istim redom kao redovi (Vector tekstova kljucnih stupaca). */
  Vector kljucevi = new Vector();
  /**
   * The first table is built straight from the vectors; pomrefresh later moves the data into this
   * model.
   */
  DefaultTableModel _model = new DefaultTableModel();

  /**
   * The choice lists are read before getFileStats and sirine, because both use izbori to turn
   * codes into display text and to pick the alignment.
   */
  public Odrzavanje(String[] args, Opis p_opis)
    {
      opis = p_opis;
      w_prghelp = opis.program;
      setTitle(Fun.Convert(opis.naslov));

      f1 = this;
      setLocation( 110, 100 );
      setSize(800,530);

      // args: poduzece, nivo, skladiste, trgovina, godina, status, operater (kao kod Ka06p01)
      w_poduzece     = args[0].trim();
      w_nivo         = args[1];
      w_skladiste    = args[2];
      w_trgovina     = args[3];
      w_godina       = args[4];
      w_status       = args[5];
      w_operater     = args[6];
      // Every company value bound in SQL comes from w_pod, not from w_poduzece.
      w_pod = (opis.poduzece != null) ? opis.poduzece : w_poduzece;

      try {
          IniXml.IniXml();
      } catch (Exception ep) { ep.printStackTrace(); }
      helpDirectory     = IniXml.opcije.get("helpDirectory", "mujo");
      con = IniXml.getConnection();

      // liste za izbor (stupci s izborom i nadredeni stupac)
      for (int i = 0; i < opis.polja.size(); i++) {
          Polje p = (Polje) opis.polja.get(i);
          // Fields without izbor keep izbori null, so their raw values are shown.
          if (p.izbor != null) p.izbori = citaj_izbor(p.izbor);
      }
      JPanel p_nad = null;
      if (opis.nadredeni != null) {
          opis.nadredeni.izbori = citaj_izbor(opis.nadredeni.izbor);
          c_nad = new JComboBox();
          for (int i = 0; i < opis.nadredeni.izbori.size(); i++)
              c_nad.addItem(tekst_izbora((String[]) opis.nadredeni.izbori.get(i)));
          // The first choice is taken as w_nad before the listener exists, so filling the selector
          // triggers no pomrefresh while the table is still null.
          if (opis.nadredeni.izbori.size() > 0) w_nad = ((String[]) opis.nadredeni.izbori.get(0))[0];
          c_nad.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
              int i = c_nad.getSelectedIndex();
              // With no selection w_nad is "", and getFileStats then returns an empty list.
              w_nad = (i > -1) ? ((String[]) opis.nadredeni.izbori.get(i))[0] : "";
              pomrefresh();
          } });
          JLabel l_nad = new JLabel(Fun.Convert(opis.nadredeni.naziv) + " : ");
          l_nad.setFont(new Font ("Dialog", Font.BOLD, 15));
          p_nad = new JPanel();
          p_nad.add(l_nad);
          p_nad.add(c_nad);
      }

      vnames = new Vector();
      for (int i = 0; i < opis.polja.size(); i++)
          vnames.add(Fun.Convert(((Polje) opis.polja.get(i)).naziv));

      // Also fills kljucevi, so row i of the table and kljucevi.get(i) describe the same row.
      Vector stats = getFileStats();

      jt = new JTable(stats, vnames);
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setColumnSelectionAllowed(false);
      JScrollPane jsp = new JScrollPane( jt );
      Font pomfont = new Font ("Dialog", Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont);
      // Hidden columns are removed only from the view; the model still holds them, which keeps
      // model indexes equal to polja indexes.
      sirine();

      JButton     JB_dodavanje = new JButton("Dodavanje");
                  JB_dodavanje.setMnemonic(KeyEvent.VK_D);
      JButton     JB_ispravak = new JButton("Ispravak");
                  JB_ispravak.setMnemonic(KeyEvent.VK_I);
      JButton     JB_brisi = new JButton("Brisanje");
                  JB_brisi.setMnemonic(KeyEvent.VK_B);
      JButton     JB_stampa = new JButton(Fun.Convert("[tampa"));
                  JB_stampa.setMnemonic(KeyEvent.VK_P);
      JButton     JB_refres = new JButton(Fun.Convert("Osvije`i"));
                  JB_refres.setMnemonic(KeyEvent.VK_O);
      JButton     JB_help = new JButton(Fun.Convert("Pomo}"));
                  JB_help.setMnemonic(KeyEvent.VK_H);
      JButton     JB_izlaz = new JButton("Izlaz");
                  JB_izlaz.setMnemonic(KeyEvent.VK_Z);

      JB_dodavanje.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          // Authorization is asked for the program code with the suffix "_1", as the edit and
          // delete modes use "_2" and "_3".
          String [] par = parametri(opis.program + "_1");
          if (Autorizacija.K_Autorizacija(par) == true)
            try {
                // With a parent column, nothing can be added until a parent value is chosen.
                if (opis.nadredeni != null && w_nad.length() == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Izaberi " + opis.nadredeni.naziv));
                    return;
                }
                // After authorization slot 6 no longer holds the program code but the operator,
                // which is what Odrzavanje_1 receives.
                par[6] = w_operater;
                // Mode 1 passes no key, since the new row has none yet.
                Odrzavanje_1.main(par, f1, 1, null);
                poruka.setText(" ");
            } catch (Exception ep) { ep.printStackTrace(); }
          else Fun.ErrDialog(null, "Niste autorizirani!");
      } });

      JB_ispravak.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          otvori_formu(2, "ispravak");
      } });

      JB_brisi.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          otvori_formu(3, "brisanje");
      } });

      JB_stampa.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          // Authorization here uses the print program code, not the table program code.
          String [] par = parametri(opis.stampa_prg);
          if (Autorizacija.K_Autorizacija(par) == true)
            try {
                opis.stampa.stampaj(par);
                poruka.setText(" ");
            } catch (Exception ep) { ep.printStackTrace(); }
          else Fun.ErrDialog(null, "Niste autorizirani!");
      } });

      JB_refres.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          pomrefresh();
      } });

      JB_help.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          // The help file is the PDF named after the program code in the help directory.
          String [] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
          try {
              Fun.run(ppp);
          } catch (Exception e) { e.printStackTrace(); }
      } });

      JB_izlaz.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
          f1.setVisible(false);
          f1.dispose();
      } });

      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment( SwingConstants.CENTER );
      poruka.setForeground( Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      JPanel  p1 =  new JPanel();
              p1.add(poruka);

      JPanel  p =  new JPanel();
              p.add(JB_dodavanje);
              // tablica samo s kljucnim stupcima nema sto ispraviti
              if (ima_ostalih()) p.add(JB_ispravak);
              p.add(JB_brisi);
              if (opis.stampa != null) p.add(JB_stampa);
              p.add(JB_refres);
              p.add(JB_help);
              p.add(JB_izlaz);

      Container contentPane = getContentPane();
      contentPane.setLayout(new BorderLayout());
      if (p_nad != null) {
          JPanel gornji = new JPanel(new BorderLayout());
          gornji.add(p_nad, BorderLayout.NORTH);
          gornji.add(jsp, BorderLayout.CENTER);
          contentPane.add(gornji, BorderLayout.NORTH);
          // lista je niza za izbor iznad nje, da poruka i gumbi ostanu vidljivi
          Dimension d = jt.getPreferredScrollableViewportSize();
          // The list gives up the height of the parent selector so that the message and buttons
          // below still fit; with a preferred height of 400 and a selector 30 high, the list asks
          // for 370.
          jt.setPreferredScrollableViewportSize(new Dimension(d.width, d.height - p_nad.getPreferredSize().height));
      }
      else contentPane.add(jsp, BorderLayout.NORTH);
      contentPane.add(p1, BorderLayout.CENTER);
      contentPane.add(p, BorderLayout.SOUTH);

      Fun.center(this);
    }

  /** par kao kod Ka06p01: 0-5 kontekst, 6 sifra programa za autorizaciju, 10 operater. */
  String[] parametri(String prg)
    {
      // Fourteen slots; those not set here stay "".
      String [] par  = {"","","","","","","","","","","","","",""};
      par[10] = w_operater;
      par[0]  = w_poduzece;
      par[1]  = w_nivo;
      par[2]  = w_skladiste;
      par[3]  = w_trgovina;
      par[4]  = w_godina;
      par[5]  = w_status;
      par[6]  = prg;
      return par;
    }

  /** Ispravak (2) i brisanje (3) selektiranog reda. */
  void otvori_formu(int nacin, String sto)
    {
      // No sorter is installed, so the view row equals the model row and the index into kljucevi.
      int yk = jt.getSelectedRow();
      String [] par = parametri(opis.program + "_" + nacin);
      if (Autorizacija.K_Autorizacija(par) == true)
        try {
            if (yk > -1) {
                par[6] = w_operater;
                // Modes 2 and 3 get the key values of the selected row in key-field order, as
                // stored by getFileStats.
                Odrzavanje_1.main(par, f1, nacin, (Vector) kljucevi.get(yk));
                poruka.setText(" ");
            }
            else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Selektiraj red za " + sto));
            }
        } catch (Exception ep) { ep.printStackTrace(); }
      else Fun.ErrDialog(null, "Niste autorizirani!");
    }

  /**
   * True when at least one field is not a key; the edit button is shown only then.
   */
  boolean ima_ostalih()
    {
      for (int i = 0; i < opis.polja.size(); i++)
          if (!((Polje) opis.polja.get(i)).kljuc) return true;
      return false;
    }

  /** Sirine stupaca; stupci sa sirinom 0 se ne vide; brojevi i iznosi desno. */
  void sirine()
    {
      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
      Vector skrij = new Vector();
      for (int i = 0; i < opis.polja.size(); i++) {
          Polje p = (Polje) opis.polja.get(i);
          TableColumn col = jt.getColumnModel().getColumn(i);
          // Columns to hide are collected and removed after the loop, because removing one inside
          // it would shift the indexes that getColumn(i) depends on.
          if (p.sirina == 0) { skrij.add(col); continue; }
          col.setPreferredWidth(p.sirina);
          // Fields with a choice list show text, so only plain numbers and amounts are
          // right-aligned.
          if ((p.tip == BROJ || p.tip == IZNOS) && p.izbori == null) col.setCellRenderer(renderer_right);
      }
      for (int i = 0; i < skrij.size(); i++) jt.removeColumn((TableColumn) skrij.get(i));
    }

  /** Redovi tablice za poduzece (i izabrani nadredeni stupac), poredani po kljucu. */
  public Vector getFileStats()
    {
    Vector results = new Vector();
    // Rebuilt together with the rows so the two stay the same length, even when reading stops at
    // an error.
    kljucevi = new Vector();
    // Without a chosen parent value no query runs.
    if (opis.nadredeni != null && w_nad.length() == 0) return results;
    try {
        con = IniXml.getConnection();
        StringBuilder sql = new StringBuilder("select ");
        StringBuilder red_po = new StringBuilder();
        for (int i = 0; i < opis.polja.size(); i++) {
            Polje p = (Polje) opis.polja.get(i);
            if (i > 0) sql.append(", ");
            sql.append(p.ime);
            // The order by lists the key columns in field order; with no key columns the query
            // sorts by its first column.
            if (p.kljuc) red_po.append(red_po.length() > 0 ? ", " : "").append(p.ime);
        }
        // The key conditions are left out, so the where clause holds only the company and parent
        // conditions.
        sql.append(" from ").append(opis.tablica).append(uvjet(false));
        sql.append(" order by ").append(red_po.length() > 0 ? red_po.toString() : "1");
        System.out.println(sql);
        PreparedStatement stmt_read = con.prepareStatement(sql.toString());
        // A null key binds only the company values and then w_nad, matching uvjet(false).
        postavi_uvjet(stmt_read, 1, w_nad, null);
        ResultSet rs = stmt_read.executeQuery();
        while (rs.next()) {
            Vector red = new Vector();
            Vector kljuc = new Vector();
            for (int i = 0; i < opis.polja.size(); i++) {
                Polje p = (Polje) opis.polja.get(i);
                // Values are read as text by field type, using the 1-based result set index.
                String v = procitaj(rs, i + 1, p.tip);
                // The list shows the choice text, while the key keeps the raw value needed for the
                // SQL of the form.
                red.add(p.izbori != null ? tekst_izbora(p.izbori, v) : v);
                if (p.kljuc) kljuc.add(v);
            }
            results.add(red);
            kljucevi.add(kljuc);
        }
        rs.close();
        stmt_read.close();
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        Fun.ErrDialog(null, Fun.Convert("Gre{ka kod ~itanja tablice: ") + sqle.getMessage());
    }
    return results;
    }

  /** Ponovno cita listu (kao pomrefresh kod Ka06p01). */
  public void pomrefresh()
    {
      Vector pom = getFileStats();
      // setDataVector recreates the table columns, so hidden columns come back and sirine has to
      // run again.
      _model.setDataVector(pom, vnames);
      jt.setModel(_model);
      sirine();
      poruka.setForeground( Color.red );
      poruka.setText(" ");
    }

  // ------------------------------------------------------------------ SQL iz opisa

  /** Stupac u uvjetu; tekst se usporeduje trimano (char stupci i maske s razmacima). */
  static String stupac(Polje p)
    {
      // Comparing text trimmed lets a char column padded with spaces match a trimmed value from
      // the form.
      return (p.tip == TEKST) ? "trim(" + p.ime + ")" : p.ime;
    }

  /**
   * " where poduzece = ? and <nadredeni> = ?", s kljucnim stupcima kad je s_kljucem. Vrijednosti
   * postavlja postavi_uvjet istim redom.
   */
  public String uvjet(boolean s_kljucem)
    {
      // For company column poduzece, a TEKST parent sifskl and a BROJ key sifra, uvjet(true) gives
      // " where poduzece = ? and trim(sifskl) = ? and sifra = ?"; with no conditions it gives "".
      StringBuilder sb = new StringBuilder();
      String veza = " where ";
      for (int i = 0; i < opis.stupci_poduzeca.size(); i++) {
          sb.append(veza).append((String) opis.stupci_poduzeca.get(i)).append(" = ?");
          veza = " and ";
      }
      if (opis.nadredeni != null) {
          sb.append(veza).append(stupac(opis.nadredeni)).append(" = ?");
          veza = " and ";
      }
      if (s_kljucem)
          for (int i = 0; i < opis.polja.size(); i++) {
              Polje p = (Polje) opis.polja.get(i);
              if (!p.kljuc) continue;
              sb.append(veza).append(stupac(p)).append(" = ?");
              veza = " and ";
          }
      return sb.toString();
    }

  /** Postavlja vrijednosti uvjeta od indeksa idx, s vrijednoscu nad nadredenog stupca; vraca sljedeci slobodni indeks. */
  public int postavi_uvjet(PreparedStatement ps, int idx, String nad, Vector kljuc) throws Exception
    {
      // Every company column is bound to the same w_pod as an int; text that is not a number
      // throws NumberFormatException.
      for (int i = 0; i < opis.stupci_poduzeca.size(); i++)
          ps.setInt(idx++, Integer.parseInt(w_pod.trim()));
      if (opis.nadredeni != null)
          postavi(ps, idx++, opis.nadredeni.tip, nad);
      if (kljuc != null)
          for (int i = 0; i < kljuc.size(); i++) {
              // The i-th key value goes with the i-th key field, the order in which getFileStats
              // stored the keys.
              Polje p = kljucno_polje(i);
              postavi(ps, idx++, p.tip, (String) kljuc.get(i));
          }
      // The returned index lets the caller bind further parameters after the condition.
      return idx;
    }

  /** i-ti kljucni stupac opisa. */
  Polje kljucno_polje(int i)
    {
      int n = 0;
      for (int j = 0; j < opis.polja.size(); j++) {
          Polje p = (Polje) opis.polja.get(j);
          if (p.kljuc) { if (n == i) return p; n++; }
      }
      // Null when the Opis has fewer than i + 1 key columns.
      return null;
    }

  /** Vrijednost iz teksta forme po vrsti stupca; prazno je null (tekst je ""). */
  public static void postavi(PreparedStatement ps, int idx, int tip, String tekst) throws Exception
    {
      // Text is always bound as a string, so an empty text field becomes "" rather than SQL NULL.
      String t = (tekst == null) ? "" : tekst.trim();
      if (tip == TEKST) { ps.setString(idx, t); return; }
      if (t.length() == 0) {
          ps.setNull(idx, tip == BROJ ? Types.INTEGER : tip == IZNOS ? Types.NUMERIC : Types.DATE);
          return;
      }
      if (tip == BROJ)  ps.setInt(idx, Integer.parseInt(t));
      // A comma decimal is accepted, so "12,50" is bound as 12.50; grouping separators are not
      // removed, so "1.234,50" fails.
      if (tip == IZNOS) ps.setBigDecimal(idx, new BigDecimal(t.replace(',', '.')));
      if (tip == DATUM) ps.setDate(idx, new java.sql.Date(datum(t).getTime()));
    }

  /** Datum dd.MM.yyyy; baca iznimku kad tekst nije datum. */
  public static java.util.Date datum(String t) throws Exception
    {
      SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy");
      // Non-lenient parsing rejects a day or month out of range instead of rolling it into the
      // next month.
      f.setLenient(false);
      return f.parse(t.trim());
    }

  /** Vrijednost stupca kao tekst za listu i formu. */
  public static String procitaj(ResultSet rs, int col, int tip) throws Exception
    {
      if (tip == DATUM) return Fun.FormatDate(rs.getDate(col), "dd.MM.yyyy");
      if (tip == IZNOS) {
          BigDecimal b = rs.getBigDecimal(col);
          // toPlainString avoids exponent notation, so 1E+3 shows as "1000".
          return (b == null) ? "" : b.toPlainString();
      }
      String s = rs.getString(col);
      return (s == null) ? "" : s.trim();
    }

  /** Parovi {sifra, naziv} iz upita za izbor; svaki ? u upitu je poduzece. */
  Vector citaj_izbor(String sql)
    {
      Vector v = new Vector();
      try {
          con = IniXml.getConnection();
          PreparedStatement ps = con.prepareStatement(sql);
          // Counts the ? marks as the difference in length once they are removed; for a query with
          // two ? both are bound to w_pod.
          int n = sql.length() - sql.replace("?", "").length();
          for (int i = 1; i <= n; i++) ps.setInt(i, Integer.parseInt(w_pod.trim()));
          ResultSet rs = ps.executeQuery();
          // With one column only, every choice gets an empty name and shows as the bare code.
          int stupaca = rs.getMetaData().getColumnCount();
          while (rs.next()) {
              String [] s = { Fun.myGetString(rs, 1).trim(), stupaca > 1 ? Fun.myGetString(rs, 2).trim() : "" };
              v.add(s);
          }
          rs.close();
          ps.close();
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
      return v;
    }

  static String tekst_izbora(String[] s)
    {
      // {"5", "KASA"} gives "5 - KASA", while {"5", ""} gives "5".
      return (s[1].length() > 0) ? s[0] + " - " + s[1] : s[0];
    }

  static String tekst_izbora(Vector izbori, String sifra)
    {
      for (int i = 0; i < izbori.size(); i++) {
          String[] s = (String[]) izbori.get(i);
          // Codes must match exactly, as both sides are trimmed when read.
          if (s[0].compareTo(sifra) == 0) return tekst_izbora(s);
      }
      // A code with no matching choice is shown as it is.
      return sifra;
    }

  /** Otvara prozor za opis; args kao kod ostalih programa (poduzece, nivo, ..., operater). */
  public static void main(String args[], Opis p_opis)
    {
         try
         {
       // Any exception from building the window is printed here and not passed on to the caller.
       Odrzavanje tf = new Odrzavanje(args, p_opis);
       tf.setVisible(true);

         } catch(Exception e){  e.printStackTrace(); System.out.println( "Error in main" );  }
     }
  }
