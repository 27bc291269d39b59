/*
 * Opens a window to add, correct or delete one row of the table described by the parent
 * Odrzavanje's Opis, in mode 1, 2 or 3. The constructor builds one labelled input per described
 * column, a combo box for columns with choices and a formatted text field otherwise. These inputs
 * sit in komponente at the same index as in opis.polja, and every other method depends on that
 * order. Modes 2 and 3 read the row back through the parent's uvjet and postavi_uvjet, using the
 * parent value nad and the key kljuc. OK validates where needed, runs SQL built from the
 * description, reports in poruka and on success calls parent.pomrefresh.
 */
package hr.obradex.util;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Forma zajednickog odrzavanja (Odrzavanje): dodavanje (nacin 1), ispravak (2) i brisanje (3)
 * jednog reda tablice iz opisa, kao Ka06p01_1/_2/_3. Nakon promjene osvjezava listu roditelja.
 */
public class Odrzavanje_1 extends JFrame
  {
  private static final long serialVersionUID = 1L;
  /**
   * Integer format used by BROJ text fields, with grouping turned off so that a value such as 1234
   * shows and parses without a thousands separator.
   */
  private NumberFormat cijeli_brojevi;
  /**
   * Base name of the help PDF, the description's program plus "_" plus the mode; for a program P
   * in edit mode it is P_2, and Help opens helpDirectory/P_2.pdf.
   */
  public String w_prghelp = "";
  public String helpDirectory = "";
  /**
   * Fetched again from IniXml.getConnection() at the start of each database method, so every
   * operation uses whatever connection that call gives at the time.
   */
  public Connection con;

  protected JLabel poruka;
  JButton wok = null;

  Odrzavanje_1 f1;
  Odrzavanje parent = null;
  Odrzavanje.Opis opis;
  /**
   * Mode 1 adds, 2 corrects, 3 deletes; it picks the title, which inputs are locked, whether the
   * row is read, whether Clear is shown and what OK does.
   */
  int nacin;
  /** Vrijednost nadredenog stupca kad je forma otvorena; forma pise s njom. */
  String nad;
  /** Kljuc reda koji se ispravlja ili brise (null kod dodavanja). */
  Vector kljuc;
  /** Po jedno polje za unos (JFormattedTextField ili JComboBox) za svaki stupac opisa. */
  Vector komponente = new Vector();

  public Odrzavanje_1(String[] args, Odrzavanje prnt, int p_nacin, Vector p_kljuc)
    {
      // Any mode other than 1 or 2 gets the delete title.
      super(Fun.Convert((p_nacin == 1 ? "Dodavanje" : p_nacin == 2 ? "Ispravak" : "Brisanje")
                        + " (" + prnt.opis.naslov + ")"));
      parent = prnt;
      opis = prnt.opis;
      nacin = p_nacin;
      kljuc = p_kljuc;
      f1 = this;
      nad = prnt.w_nad;
      w_prghelp = opis.program + "_" + nacin;
      // A failure to load the settings is only printed; construction goes on with whatever IniXml
      // holds.
      try {
          IniXml.IniXml();
      } catch (Exception ep) { ep.printStackTrace(); }
      helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
      con = IniXml.getConnection();

      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);

      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      textControlsPane.setLayout(gridbag);
      c.fill = GridBagConstraints.NONE;
      c.gridwidth = 1;
      c.gridheight = 1;
      // Counts grid rows as they are added; the message label goes on the row after the last
      // input, and the window height is derived from this count.
      int red = 0;

      // nadredeni stupac se samo prikazuje: vrijednost je izabrana iznad liste
      if (opis.nadredeni != null) {
          JFormattedTextField w_nad = new JFormattedTextField();
          // Shows the label of the parent choice, not its code, and the field is read-only because
          // the value was fixed when the form opened.
          w_nad.setValue(Odrzavanje.tekst_izbora(opis.nadredeni.izbori, nad));
          w_nad.setColumns(30);
          w_nad.setEditable(false);
          dodaj_red(textControlsPane, gridbag, c, red++, opis.nadredeni.naziv, w_nad);
      }

      // One component per described column, appended in column order, so komponente.get(i) always
      // belongs to opis.polja.get(i).
      for (int i = 0; i < opis.polja.size(); i++) {
          Odrzavanje.Polje p = (Odrzavanje.Polje) opis.polja.get(i);
          JComponent k;
          if (p.izbori != null) {
              // For an optional column an empty first item shifts every choice down by one;
              // vrijednost subtracts and postavi_vrijednost adds that offset.
              JComboBox cb = new JComboBox();
              // stupac koji nije obavezan moze ostati prazan
              if (!p.obavezno) cb.addItem("");
              for (int j = 0; j < p.izbori.size(); j++)
                  cb.addItem(Odrzavanje.tekst_izbora((String[]) p.izbori.get(j)));
              k = cb;
          }
          else {
              JFormattedTextField tf = (p.tip == Odrzavanje.BROJ) ? new JFormattedTextField(cijeli_brojevi)
                                                                  : new JFormattedTextField();
              // Column width is sirina / 8, clamped to 3..40, and 20 when sirina is 0; sirina 100
              // gives 12, 400 gives 50 and is cut to 40, 16 gives 2 and is raised to 3.
              int stupaca = (p.sirina == 0) ? 20 : p.sirina / 8;
              tf.setColumns(Math.max(3, Math.min(40, stupaca)));
              k = tf;
          }
          k.setToolTipText(Fun.Convert(p.naziv));
          // kljuc se kod ispravka ne mijenja; kod brisanja se nista ne mijenja
          if ((nacin == 2 && p.kljuc) || nacin == 3) {
              // A combo box's selection cannot be locked with setEditable, which only governs
              // typing, so it is disabled instead.
              if (k instanceof JComboBox) k.setEnabled(false);
              else ((JFormattedTextField) k).setEditable(false);
          }
          komponente.add(k);
          dodaj_red(textControlsPane, gridbag, c, red++, p.naziv, k);
      }
      // Fills starting values for every mode; in modes 2 and 3 citaj_red overwrites them with the
      // stored row.
      clear_data();

      // From here the constraints span the rest of the row, so the message label stretches across
      // both columns.
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = red;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);
      textControlsPane.setBorder(
                    BorderFactory.createCompoundBorder(
                                    BorderFactory.createTitledBorder(""),
                                    BorderFactory.createEmptyBorder(5,5,5,5)));

      // Reading must come after all inputs exist, because postavi_vrijednost looks each one up in
      // komponente.
      if (nacin != 1) citaj_red();

      JPanel leftPane = new JPanel();
      leftPane.setLayout(new BoxLayout(leftPane, BoxLayout.Y_AXIS));
      leftPane.add(textControlsPane);

      JPanel p = new JPanel();
      wok = new JButton("OK");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      whelp.setMnemonic(KeyEvent.VK_H);

      wok.addActionListener( new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              poruka.setForeground(Color.red);
              poruka.setText(" ");
              // Add clears the fields after success so another row can be entered at once; correct
              // and delete disable OK instead, so the same change is not sent twice. Delete does
              // no field validation.
              if (nacin == 1) {
                  if (ctrl_all() && ins_red()) {
                      clear_data();
                      parent.pomrefresh();
                  }
              }
              if (nacin == 2) {
                  if (ctrl_all() && upd_red()) {
                      wok.setEnabled(false);
                      parent.pomrefresh();
                  }
              }
              if (nacin == 3) {
                  if (del_red()) {
                      wok.setEnabled(false);
                      parent.pomrefresh();
                  }
              }
          }
      });
      wcancel.addActionListener( new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              clear_data();
          }
      });
      whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
              String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
              try {
                  Fun.run(ppp);
              } catch(Exception e) { e.printStackTrace(); }
          }
      });

      p.add(wok);
      // Clear only makes sense when adding; in the other modes the inputs hold the stored row.
      if (nacin == 1) p.add(wcancel);
      p.add(whelp);
      p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));

      JPanel contentPane = new JPanel();
      contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);
      // Height grows 28 pixels per grid row; four rows give 150 + 112 = 262.
      setSize(600, 150 + 28 * red);
      Fun.center(this);
    }

  /** Oznaka u stupcu 0, polje u stupcu 1 (GridBag kao Ka06p01_1). */
  private void dodaj_red(JPanel pane, GridBagLayout gridbag, GridBagConstraints c, int red, String naziv, JComponent k)
    {
      // The constraints object c is shared by every call, so anchor, gridx and gridy are set
      // afresh each time, while gridwidth stays 1 from the constructor.
      JLabel l = new JLabel(Fun.Convert(naziv) + " : ");
      l.setLabelFor(k);
      c.anchor = GridBagConstraints.EAST;
      c.gridx = 0;
      c.gridy = red;
      gridbag.setConstraints(l, c);
      pane.add(l);
      c.anchor = GridBagConstraints.WEST;
      c.gridx = 1;
      gridbag.setConstraints(k, c);
      pane.add(k);
    }

  /** Pocetne vrijednosti: broj 0, iznos 0, datum danas, tekst prazan, izbor prvi. */
  private boolean clear_data()
    {
      // Loops over komponente, whose indexes match opis.polja; a combo box goes to index 0, the
      // empty item for an optional column or the first choice for a mandatory one.
      for (int i = 0; i < komponente.size(); i++) {
          Odrzavanje.Polje p = (Odrzavanje.Polje) opis.polja.get(i);
          Object k = komponente.get(i);
          if (k instanceof JComboBox) {
              if (((JComboBox) k).getItemCount() > 0) ((JComboBox) k).setSelectedIndex(0);
          }
          else if (p.tip == Odrzavanje.BROJ) ((JFormattedTextField) k).setValue(Integer.valueOf(0));
          else if (p.tip == Odrzavanje.IZNOS) ((JFormattedTextField) k).setValue("0");
          else if (p.tip == Odrzavanje.DATUM) ((JFormattedTextField) k).setValue(Fun.FormatDate(new java.util.Date(), "dd.MM.yyyy"));
          else ((JFormattedTextField) k).setValue("");
      }
      return true;
    }

  /** Tekst i-tog polja; kod izbora sifra izabrane stavke. */
  private String vrijednost(int i)
    {
      Odrzavanje.Polje p = (Odrzavanje.Polje) opis.polja.get(i);
      Object k = komponente.get(i);
      if (k instanceof JComboBox) {
          // Turns the selected position into an index into p.izbori; for an optional column,
          // position 0 gives -1 and so "", and position 3 gives the code of the third choice. With
          // no selection in a mandatory combo, -1 also yields "".
          int j = ((JComboBox) k).getSelectedIndex() - (p.obavezno ? 0 : 1);
          return (j > -1) ? ((String[]) p.izbori.get(j))[0] : "";
      }
      return ((JFormattedTextField) k).getText().trim();
    }

  private void postavi_vrijednost(int i, String v)
    {
      Odrzavanje.Polje p = (Odrzavanje.Polje) opis.polja.get(i);
      Object k = komponente.get(i);
      if (k instanceof JComboBox) {
          // Resetting to index 0 first means a code that matches no choice leaves the empty or
          // first item, not the previous selection.
          if (((JComboBox) k).getItemCount() > 0) ((JComboBox) k).setSelectedIndex(0);
          for (int j = 0; j < p.izbori.size(); j++)
              if (((String[]) p.izbori.get(j))[0].compareTo(v) == 0)
                  ((JComboBox) k).setSelectedIndex(j + (p.obavezno ? 0 : 1));
      }
      else if (p.tip == Odrzavanje.BROJ && v.length() > 0) ((JFormattedTextField) k).setValue(Integer.valueOf(v));
      else ((JFormattedTextField) k).setValue(v);
    }

  /** Kljuc iz polja forme, redom kljucnih stupaca. */
  private Vector kljuc_forme()
    {
      // Builds the key from the current inputs in the same shape as kljuc, so postavi_uvjet can
      // bind it in the duplicate check in ins_red.
      Vector v = new Vector();
      for (int i = 0; i < opis.polja.size(); i++)
          if (((Odrzavanje.Polje) opis.polja.get(i)).kljuc) v.add(vrijednost(i));
      return v;
    }

  /** Cita red za ispravak ili brisanje. */
  private void citaj_red()
    {
      try {
          con = IniXml.getConnection();
          // Selects the columns in description order, so result column i + 1 feeds input i.
          StringBuilder sql = new StringBuilder("select ");
          for (int i = 0; i < opis.polja.size(); i++)
              sql.append(i > 0 ? ", " : "").append(((Odrzavanje.Polje) opis.polja.get(i)).ime);
          sql.append(" from ").append(opis.tablica).append(parent.uvjet(true));
          PreparedStatement stmt_read = con.prepareStatement(sql.toString());
          // Binds the condition from parameter 1 with the parent value and the key the form was
          // opened with.
          parent.postavi_uvjet(stmt_read, 1, nad, kljuc);
          ResultSet rs = stmt_read.executeQuery();
          // Only the first matching row is shown; with none, the inputs keep their cleared values
          // and a message says the row is gone.
          if (rs.next()) {
              for (int i = 0; i < opis.polja.size(); i++)
                  postavi_vrijednost(i, Odrzavanje.procitaj(rs, i + 1, ((Odrzavanje.Polje) opis.polja.get(i)).tip));
          }
          else {
              poruka.setText(Fun.Convert("Podatak misteriozno nestao !! "));
          }
          rs.close();
          stmt_read.close();
      } catch (Exception sqle) {
          sqle.printStackTrace();
          poruka.setText(sqle.getMessage());
      }
    }

  /** Obavezna polja, brojevi, iznosi i datumi; staje na prvoj gresci s fokusom na tom polju. */
  private boolean ctrl_all()
    {
      // Checks columns in description order and stops at the first failure, putting focus on that
      // input.
      for (int i = 0; i < opis.polja.size(); i++) {
          Odrzavanje.Polje p = (Odrzavanje.Polje) opis.polja.get(i);
          JComponent k = (JComponent) komponente.get(i);
          String v = vrijednost(i);
          String greska = null;
          // An empty optional value passes with no type check.
          if (v.length() == 0) {
              if (p.obavezno) greska = "Unos polja " + p.naziv + " je obavezan";
          }
          else try {
              // Zero is refused only for a mandatory number; text that is not an integer throws,
              // and the catch reports it as not a number.
              if (p.tip == Odrzavanje.BROJ && Integer.parseInt(v) == 0 && p.obavezno)
                  greska = p.naziv + " ne mo`e biti 0 !";
              // Accepts a comma as the decimal mark, so "12,50" parses as 12.50; the parsed value
              // is only a check and is not kept.
              if (p.tip == Odrzavanje.IZNOS) new BigDecimal(v.replace(',', '.'));
              if (p.tip == Odrzavanje.DATUM) Odrzavanje.datum(v);
          } catch (Exception e) {
              // Every failure except a date's is reported as not a number.
              greska = p.naziv + (p.tip == Odrzavanje.DATUM ? " nije datum (dd.mm.gggg)" : " nije broj");
          }
          if (greska != null) {
              k.requestFocus();
              poruka.setText(Fun.Convert(greska));
              return false;
          }
      }
      return true;
    }

  private boolean ins_red()
    {
      try {
          con = IniXml.getConnection();
          // Refuses a row whose parent value and key already match an existing row, counted with
          // the same condition as citaj_red.
          Vector novi_kljuc = kljuc_forme();
          PreparedStatement stmt_read = con.prepareStatement("select count(*) from " + opis.tablica + parent.uvjet(true));
          parent.postavi_uvjet(stmt_read, 1, nad, novi_kljuc);
          ResultSet rs = stmt_read.executeQuery();
          // A count query returns one row, so next() is not tested.
          rs.next();
          int ima = rs.getInt(1);
          rs.close();
          stmt_read.close();
          if (ima > 0) {
              poruka.setText(Fun.Convert("Podatak ve} postoji !! "));
              return false;
          }

          // Columns and placeholders are listed as company columns, then the parent column, then
          // every described column; one company column, a parent and three fields give five
          // placeholders.
          StringBuilder stupci = new StringBuilder();
          StringBuilder upitnici = new StringBuilder();
          for (int i = 0; i < opis.stupci_poduzeca.size(); i++) {
              stupci.append(stupci.length() > 0 ? ", " : "").append((String) opis.stupci_poduzeca.get(i));
              upitnici.append(upitnici.length() > 0 ? ", ?" : "?");
          }
          if (opis.nadredeni != null) {
              stupci.append(stupci.length() > 0 ? ", " : "").append(opis.nadredeni.ime);
              upitnici.append(upitnici.length() > 0 ? ", ?" : "?");
          }
          for (int i = 0; i < opis.polja.size(); i++) {
              stupci.append(stupci.length() > 0 ? ", " : "").append(((Odrzavanje.Polje) opis.polja.get(i)).ime);
              upitnici.append(upitnici.length() > 0 ? ", ?" : "?");
          }
          PreparedStatement stmt = con.prepareStatement("insert into " + opis.tablica
                                    + " (" + stupci + ") values (" + upitnici + ")");
          try {
          // poduzece i nadredeni istim redom kao u uvjetu, zatim stupci opisa
          int idx = parent.postavi_uvjet(stmt, 1, nad, null);
          for (int i = 0; i < opis.polja.size(); i++)
              Odrzavanje.postavi(stmt, idx++, ((Odrzavanje.Polje) opis.polja.get(i)).tip, vrijednost(i));
          stmt.executeUpdate();
          } finally { stmt.close(); }
          poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci dodani");
          return true;
      } catch (Exception sqle) {
          sqle.printStackTrace();
          poruka.setForeground(Color.red);
          poruka.setText(sqle.getMessage());
          return false;
      }
    }

  private boolean upd_red()
    {
      try {
          con = IniXml.getConnection();
          StringBuilder sql = new StringBuilder("update " + opis.tablica + " set ");
          int n = 0;
          // Keys are left out of the SET list because they are locked in this mode and identify
          // the row in the condition; with fields a (key), b and c the statement is update T set b
          // = ?, c = ? followed by the condition.
          for (int i = 0; i < opis.polja.size(); i++) {
              Odrzavanje.Polje p = (Odrzavanje.Polje) opis.polja.get(i);
              if (p.kljuc) continue;
              sql.append(n++ > 0 ? ", " : "").append(p.ime).append(" = ?");
          }
          sql.append(parent.uvjet(true));
          PreparedStatement stmt = con.prepareStatement(sql.toString());
          try {
          int idx = 1;
          for (int i = 0; i < opis.polja.size(); i++) {
              Odrzavanje.Polje p = (Odrzavanje.Polje) opis.polja.get(i);
              if (!p.kljuc) Odrzavanje.postavi(stmt, idx++, p.tip, vrijednost(i));
          }
          // Condition parameters follow the SET values and use the key the form was opened with,
          // not values from the inputs.
          parent.postavi_uvjet(stmt, idx, nad, kljuc);
          stmt.executeUpdate();
          } finally { stmt.close(); }
          poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci ispravljeni");
          return true;
      } catch (Exception sqle) {
          sqle.printStackTrace();
          poruka.setForeground(Color.red);
          poruka.setText(sqle.getMessage());
          return false;
      }
    }

  private boolean del_red()
    {
      try {
          String uvjet = parent.uvjet(true);
          // bez uvjeta bi se obrisala cijela tablica
          if (uvjet.length() == 0) return false;
          con = IniXml.getConnection();
          // The row is chosen by the original key and parent value; nothing in the inputs is read.
          PreparedStatement stmt = con.prepareStatement("delete from " + opis.tablica + uvjet);
          parent.postavi_uvjet(stmt, 1, nad, kljuc);
          stmt.executeUpdate();
          stmt.close();
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert("Podaci brisani !"));
          return true;
      } catch (Exception sqle) {
          sqle.printStackTrace();
          poruka.setForeground(Color.red);
          poruka.setText(sqle.getMessage());
          return false;
      }
    }

  /** Otvara formu; nacin 1 dodavanje, 2 ispravak, 3 brisanje reda s kljucem p_kljuc. */
  public static void main(String [] args, Odrzavanje prnt, int p_nacin, Vector p_kljuc)
    {
      // Despite its name this is not a program entry point, since its parameter list differs from
      // main(String[]); it builds the form and shows it.
      Odrzavanje_1 tf = new Odrzavanje_1(args, prnt, p_nacin, p_kljuc);
      tf.setVisible(true);
    }
  }
