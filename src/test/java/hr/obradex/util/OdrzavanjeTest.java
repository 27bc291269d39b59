/*
 * Each test starts one maintenance program through pokreni, which closes earlier windows, runs
 * main on the event thread and waits for its Odrzavanje frame. dodaj then opens the Odrzavanje_1
 * form, fills its editable fields in order and returns the message that ok reads after pressing
 * OK. Setup rows go in through izvrsi, and red reads results back as trimmed columns joined by
 * '|', or null when no row exists. The frame's table, buttons and poruka label are reached only
 * through TestGui lookups, so button texts and field order are what the tests depend on.
 */
package hr.obradex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.kasatrg.ka02p01.Ka02p01;
import hr.obradex.kasatrg.ka04p01.Ka04p01;
import hr.obradex.kasatrg.ka05p01.Ka05p01;
import hr.obradex.kasatrg.ka10p01.Ka10p01;
import hr.obradex.kasatrg.ka11p01.Ka11p01;
import hr.obradex.kasatrg.ka12p01.Ka12p01_1;
import hr.obradex.kasatrg.ka13p01.Ka13p01_1;
import hr.obradex.li.li01p02.Li01p02;
import hr.obradex.mpvp.mp05p01.Mp05p01;
import hr.obradex.mpvp.mp09p01.Mp09p01;
import hr.obradex.mpvp.mp10p01.Mp10p01;
import hr.obradex.mpvp.mp11p01.Mp11p01;
import hr.obradex.mpvp.mp13p01.Mp13p01;
import hr.obradex.mpvp.mp14p01.Mp14p01;
import hr.obradex.mpvp.mp15p01.Mp15p01;
import hr.obradex.mpvp.vp01p01.Vp01p01;
import hr.obradex.mpvp.vp01p02.Vp01p02;

/**
 * #6 Maticni programs on the shared frame Odrzavanje: each is started through main as KasaMat_menu
 * starts it, a row is added through its form and read back; then the frame's edit and delete, its
 * refusals (required field, existing key) and the authorisation of an operator without the right;
 * with a value chosen above the list, the frame's layout and a form that keeps the value it shows.
 */
public class OdrzavanjeTest {

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void programi() throws Exception {
    String[] a = args();
    a[0] = "9999"; // the menu starts Programi with company 9999
    // The three values fill program code, description and level in that order.
    assertEquals("Podaci dodani", dodaj(pokreni(Ka10p01::main, a), "H6T10", "PROGRAM H6T", "1"));
    assertEquals("PROGRAM H6T|1", red("select opis_programa, nivo from k_tprg where poduzece = 9999 and prg = 'H6T10'"));
  }

  @Test
  public void grupePrograma() throws Exception {
    // args() leaves the company as TestRun.ARGS has it, yet the group is expected under company
    // 9999.
    assertEquals("Podaci dodani", dodaj(pokreni(Ka11p01::main, args()), "7611", "GRUPA H6T"));
    assertEquals("GRUPA H6T", red("select nazgr from tprg_grupa where poduzece = 9999 and nivo = 7611"));
  }

  @Test
  public void odrzavanjeGrupaPrograma() throws Exception {
    izvrsi("insert into tprg_grupa (poduzece, nivo, nazgr) values (9999, 7612, 'GRUPA H6T12')");
    izvrsi("insert into k_tprg (poduzece, prg, opis_programa, nivo) values (9999, 'H6T12', 'PRG H6T12', 1)");
    // The group and program are inserted first so that the chooser and the form can offer them.
    Odrzavanje f = pokreni(Ka12p01_1::main, args());
    // izaberi throws an AssertionError when group 7612 is not among the chooser's items.
    izaberi(TestGui.find(f, JComboBox.class, c -> true), "7612");
    // A single value sets only the first editable field.
    assertEquals("Podaci dodani", dodaj(f, "H6T12"));
    assertEquals("H6T12", red("select prg from tprg_stavka where poduzece = 9999 and nivo = 7612"));
  }

  @Test
  public void operateri() throws Exception {
    assertEquals("Podaci dodani",
        dodaj(pokreni(Ka02p01::main, args()), "H6T02", "tajna", "OPERATER H6T", "1", "1", "1", "12345678903"));
    assertEquals("tajna|OPERATER H6T|1|1|1|12345678903", red("select pass, ime, nivo, skladiste, trgovina, oib"
        + " from k_tauthor where poduzece = 1 and trim(kor_ime) = 'H6T02'"));
  }

  @Test
  public void grupeProgramaZaOperatera() throws Exception {
    izvrsi("insert into k_tauthor (poduzece, kor_ime, pass, ime, nivo, skladiste, trgovina, oib)"
        + " values (1, 'H6T13', '', 'OPERATER H6T13', 1, 1, 1, '')");
    izvrsi("insert into tprg_grupa (poduzece, nivo, nazgr) values (9999, 7613, 'GRUPA H6T13')");
    // ADMIN gets group 7613 too, so the delete below can be shown to remove only H6T13's row.
    izvrsi("insert into tauthor_stavka (poduzece, kor_ime, nivo) values (1, 'ADMIN', 7613)");
    Odrzavanje f;
    JFrame.setDefaultLookAndFeelDecorated(true); // as Kasa starts the program
    try {
      f = pokreni(Ka13p01_1::main, args());
    } finally {
      // Resetting in finally keeps frames of later tests undecorated even if the start fails.
      JFrame.setDefaultLookAndFeelDecorated(false);
    }
    // The first combo box in the frame is the operator chooser.
    JComboBox<?> operater = TestGui.find(f, JComboBox.class, c -> true);
    izaberi(operater, "H6T13");
    assertEquals("Podaci dodani", dodaj(f, "7613"));
    assertEquals("7613", red("select nivo from tauthor_stavka where poduzece = 1 and trim(kor_ime) = 'H6T13'"));

    // the list above leaves the message line and whole buttons below it
    Container c = f.getContentPane();
    JScrollPane lista = TestGui.find(f, JScrollPane.class, x -> true);
    // Bounds are converted into content-pane coordinates so that components with different parents
    // can be compared.
    Rectangle l = SwingUtilities.convertRectangle(lista.getParent(), lista.getBounds(), c);
    Rectangle p = SwingUtilities.convertRectangle(f.poruka.getParent(), f.poruka.getBounds(), c);
    AbstractButton izlaz = TestGui.button(f, "Izlaz");
    Rectangle b = SwingUtilities.convertRectangle(izlaz.getParent(), izlaz.getBounds(), c);
    // The list must overlap neither the message nor the Izlaz button, the message must be at least
    // its preferred height, and the button exactly its preferred height and inside the pane.
    assertTrue(l + " " + p + " " + b, !l.intersects(p) && !l.intersects(b) && p.height >= f.poruka.getPreferredSize().height
        && b.height == izlaz.getPreferredSize().height && b.y + b.height <= c.getHeight());

    // the delete form deletes the row it shows, also when the operator above is changed meanwhile
    Odrzavanje_1 brisanje = forma(f, "Brisanje", "7613");
    // The operator changes after the form opened, so the deletion must use the row the form holds,
    // H6T13.
    izaberi(operater, "ADMIN");
    assertEquals("Podaci brisani !", ok(brisanje));
    assertNull(red("select nivo from tauthor_stavka where poduzece = 1 and trim(kor_ime) = 'H6T13'"));
    assertEquals("7613", red("select nivo from tauthor_stavka where poduzece = 1 and trim(kor_ime) = 'ADMIN' and nivo = 7613"));
    // Removes ADMIN's extra row so later runs start from the same rights.
    izvrsi("delete from tauthor_stavka where poduzece = 1 and trim(kor_ime) = 'ADMIN' and nivo = 7613");
  }

  @Test
  public void grupePoreza() throws Exception {
    assertEquals("Podaci dodani", dodaj(pokreni(Ka05p01::main, args()), "7605", "1", "2"));
    // Only porez1 and porez2 were filled; the other two read back as 0.
    assertEquals("1|2|0|0", red("select porez1, porez2, porez3, porez4 from k_tporgru where poduzece = 1 and sifpor = 7605"));
  }

  @Test
  public void porezneStope() throws Exception {
    // "25,5" is typed with a decimal comma and is expected back as 25.50.
    assertEquals("Podaci dodani", dodaj(pokreni(Ka04p01::main, args()), "7604", "0", "25,5", "PDV"));
    // stopa2 was not entered and reads 0.00.
    assertEquals("0|25.50|PDV|0.00", red("select status, stopa1, oznaka1, stopa2 from k_tporstop where poduzece = 1 and sifpor = 7604"));
  }

  @Test
  public void brojeviDokumenata() throws Exception {
    assertEquals("Podaci dodani", dodaj(pokreni(Mp13p01::main, args()), "7613", "1", "2", "42"));
    // The fields are document code, year, org unit and number.
    assertEquals("42", red("select broj from tbroj where poduzece = 1 and sifdok = 7613 and godina = 1 and oj = 2"));
  }

  @Test
  public void trgovine() throws Exception {
    assertEquals("Podaci dodani", dodaj(pokreni(Mp14p01::main, args()), "7614", "2", "3"));
    assertEquals("2|3", red("select sifpart, ira from ttrgovin where poduzece = 1 and siftrg = 7614"));
  }

  @Test
  public void kase() throws Exception {
    assertEquals("Podaci dodani", dodaj(pokreni(Mp15p01::main, args()), "7615", "2", "BLAGAJNA H6T"));
    assertEquals("BLAGAJNA H6T", red("select nazkasa from tkasa where poduzece = 1 and siftrg = 7615 and sifkasa = 2"));
  }

  @Test
  public void poduzeca() throws Exception {
    String[] a = args();
    // The company's own partner row uses the company code as sifpart too, as the query below
    // expects.
    a[0] = "7616"; // a company without its row yet
    // null skips the second field, leaving whatever the form put there.
    assertEquals("Podaci dodani", dodaj(pokreni(Mp05p01::main, a), "PODUZECE H6T", null, "Ilica 7", "10000", "12345678903"));
    assertEquals("PODUZECE H6T|Ilica 7|10000|12345678903",
        red("select nazpart1, ulpart, sifmje, oib from tpartner where poduzece = 7616 and sifpart = 7616"));
  }

  @Test
  public void orgJedinice() throws Exception {
    assertEquals("Podaci dodani", dodaj(pokreni(Li01p02::main, args()), "10", "7617", "OJ H6T"));
    assertEquals("OJ H6T", red("select nazorgj from torgjed where poduzece = 1 and nivoorg = 10 and siforgj = 7617"));
  }

  @Test
  public void zupanijeOpcineMjesta() throws Exception {
    assertEquals("Podaci dodani", dodaj(pokreni(Mp09p01::main, args()), "7609", "ŽUPANIJA H6T"));
    assertEquals("ŽUPANIJA H6T", red("select nazzup from tzupanija where sifzup = 7609"));
    // the lists below are read when the program starts
    assertEquals("Podaci dodani", dodaj(pokreni(Mp10p01::main, args()), "7610", "OPĆINA H6T", "7609"));
    // Município 7610 can be picked only because Mp10p01 was started after county 7609 existed.
    assertEquals("OPĆINA H6T|7609", red("select nazopc, sifzup from topcina where sifopc = 7610"));
    assertEquals("Podaci dodani", dodaj(pokreni(Mp11p01::main, args()), "76110", "MJESTO H6T", "7610"));
    assertEquals("MJESTO H6T|7610", red("select nazmje, sifopc from tmjesto where sifmje = 76110"));
  }

  @Test
  public void valuteITecajnaLista() throws Exception {
    assertEquals("Podaci dodani", dodaj(pokreni(Vp01p01::main, args()), "7622", "H6T", "VALUTA H6T"));
    assertEquals("H6T|VALUTA H6T", red("select oznval, nazval from tvaluta where sifval = 7622"));
    // The date is typed as day.month.year and the rate with a decimal comma; they read back in ISO
    // form and with six decimals.
    assertEquals("Podaci dodani", dodaj(pokreni(Vp01p02::main, args()), "01.02.2024", "7622", "7,5345"));
    assertEquals("2024-02-01|7.534500", red("select datum, tecaj from ttecaj where sifval = 7622"));
  }

  @Test
  public void ispravakIBrisanje() throws Exception {
    izvrsi("insert into tvaluta (sifval, oznval, nazval) values (7630, 'H6I', 'VALUTA H6I')");
    Odrzavanje f = pokreni(Vp01p01::main, args());

    Odrzavanje_1 forma = forma(f, "Ispravak", "7630");
    List<JComponent> polja = polja(forma);
    assertEquals(2, polja.size()); // the key stays as it is
    // The key field is not editable, so index 0 is oznval and index 1 is nazval.
    TestGui.setText((JFormattedTextField) polja.get(1), "VALUTA H6I NOVA");
    assertEquals("Podaci ispravljeni", ok(forma));
    assertEquals("H6I|VALUTA H6I NOVA", red("select oznval, nazval from tvaluta where sifval = 7630"));

    // The same frame is reused; forma selects row 7630 again before Brisanje.
    assertEquals("Podaci brisani !", ok(forma(f, "Brisanje", "7630")));
    assertNull(red("select nazval from tvaluta where sifval = 7630"));
  }

  @Test
  public void dodavanjeOdbijaPraznoObaveznoPoljeIPostojeciKljuc() throws Exception {
    izvrsi("insert into tzupanija (sifzup, nazzup) values (7641, 'ŽUPANIJA H6D')");
    Odrzavanje f = pokreni(Mp09p01::main, args());
    // The refusal comes before any insert, as the null read below shows.
    assertEquals("Unos polja Naziv županije je obavezan", dodaj(f, "7640", ""));
    assertNull(red("select nazzup from tzupanija where sifzup = 7640"));
    // The text must match exactly, including the double "!!" and the trailing space.
    assertEquals("Podatak već postoji !! ", dodaj(f, "7641", "DRUGA H6D"));
    // max and count together show that the old name stayed and that no second row was added.
    assertEquals("ŽUPANIJA H6D|1", red("select max(nazzup), count(*) from tzupanija where sifzup = 7641"));
  }

  @Test
  public void operaterBezPravaJeOdbijen() throws Exception {
    izvrsi("insert into k_tauthor (poduzece, kor_ime, pass, ime, nivo, skladiste, trgovina, oib)"
        + " values (1, 'H6TBEZ', '', 'BEZ PRAVA H6T', 1, 1, 1, '')");
    String[] a = args();
    // Level 1 replaces ADMIN's 0, and slot 6 holds the operator name.
    a[1] = "1";
    a[6] = "H6TBEZ";
    Odrzavanje f = pokreni(Mp09p01::main, a);
    TestGui.click(TestGui.button(f, "Dodavanje"));
    TestGui.answer("Niste autorizirani", "OK", 10000);
    // The pause gives a form time to appear if the refusal let one through, before checking that
    // none is showing.
    Thread.sleep(300);
    for (Window w : Window.getWindows()) assertTrue(!(w instanceof Odrzavanje_1) || !w.isShowing());

    // with a group holding the program's add code, the same operator gets the form
    izvrsi("insert into tprg_grupa (poduzece, nivo, nazgr) values (9999, 7650, 'GRUPA H6TBEZ')");
    izvrsi("insert into tprg_stavka (poduzece, nivo, prg) values (9999, 7650, 'Mp09p01_1')");
    izvrsi("insert into tauthor_stavka (poduzece, kor_ime, nivo) values (1, 'H6TBEZ', 7650)");
    // The frame is not restarted, so the right is evaluated when Dodavanje is pressed, not when
    // the program starts.
    assertEquals("Podaci dodani", dodaj(f, "7650", "ŽUPANIJA H6TBEZ"));
  }

  // ------------------------------------------------------------------ helpers

  /** The menu's wparm: context in 0-6 (ADMIN logs in with level 0), blanks to 17 slots. */
  private static String[] args() {
    // A fresh 17-slot array on each call lets a test change entries without affecting others.
    String[] a = new String[17];
    java.util.Arrays.fill(a, "");
    System.arraycopy(TestRun.ARGS, 0, a, 0, 7);
    a[1] = "0";
    return a;
  }

  /** Starts a program as the menu does (its main, on the event thread) and returns its window. */
  private static Odrzavanje pokreni(Consumer<String[]> main, String[] a) throws Exception {
    // Closing first keeps prozor from returning a frame left by an earlier program.
    TestGui.closeAll();
    SwingUtilities.invokeAndWait(() -> main.accept(a));
    return prozor(Odrzavanje.class);
  }

  private static <T extends Window> T prozor(Class<T> c) throws InterruptedException {
    // Polls 100 times at 100 ms, about ten seconds, and returns the first showing window of the
    // class.
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows()) if (c.isInstance(w) && w.isShowing()) return c.cast(w);
      Thread.sleep(100);
    }
    throw new AssertionError("no " + c.getSimpleName());
  }

  /** Dodavanje: fills the form's fields in column order (null leaves one as it is), presses OK. */
  private static String dodaj(Odrzavanje f, String... v) throws Exception {
    TestGui.click(TestGui.button(f, "Dodavanje"));
    Odrzavanje_1 forma = prozor(Odrzavanje_1.class);
    List<JComponent> polja = polja(forma);
    // v may be shorter than the field list, and then the remaining fields keep their contents;
    // extra values make get throw IndexOutOfBoundsException.
    for (int i = 0; i < v.length; i++) {
      if (v[i] == null) continue;
      // Combo boxes are chosen by code through izaberi; text fields get the value typed.
      if (polja.get(i) instanceof JComboBox) izaberi((JComboBox<?>) polja.get(i), v[i]);
      else TestGui.setText((JFormattedTextField) polja.get(i), v[i]);
    }
    return ok(forma);
  }

  /** Selects the list row with the given first column (or its code) and opens the form of the given button. */
  private static Odrzavanje_1 forma(Odrzavanje f, String gumb, String kljuc) throws Exception {
    JTable t = TestGui.find(f, JTable.class, x -> true);
    SwingUtilities.invokeAndWait(() -> {
      for (int i = 0; i < t.getRowCount(); i++) {
        String s = String.valueOf(t.getValueAt(i, 0));
        // Matches "7630" or "7630 - name" but not "76301"; if several rows match, the last one
        // stays selected.
        if (s.equals(kljuc) || s.startsWith(kljuc + " - ")) t.setRowSelectionInterval(i, i);
      }
    });
    TestGui.click(TestGui.button(f, gumb));
    return prozor(Odrzavanje_1.class);
  }

  /** The editable fields of a form, in column order. */
  private static List<JComponent> polja(Odrzavanje_1 forma) {
    // Non-editable text fields and disabled combos are skipped, so indexes count editable fields
    // only, as the two-field Ispravak form shows.
    return TestGui.all(forma, JComponent.class, x -> (x instanceof JFormattedTextField
        && ((JFormattedTextField) x).isEditable()) || (x instanceof JComboBox && x.isEnabled()));
  }

  /** Presses OK and closes the form; returns the form's message. */
  private static String ok(Odrzavanje_1 forma) throws Exception {
    // doClick runs on the event thread, and invokeAndWait returns after the OK handler, so poruka
    // already holds its message.
    SwingUtilities.invokeAndWait(() -> TestGui.button(forma, "OK").doClick());
    String poruka = forma.poruka.getText();
    // The form is disposed whatever the message, so the next prozor call finds a fresh form.
    SwingUtilities.invokeAndWait(forma::dispose);
    return poruka;
  }

  /** Selects the item whose code (text before " - ") is the given one. */
  private static void izaberi(JComboBox<?> cb, String sifra) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      for (int i = 0; i < cb.getItemCount(); i++) {
        String s = String.valueOf(cb.getItemAt(i));
        // Code 7 matches "7 - x" but not "76 - x", because the text must be the code or start with
        // the code followed by " - ".
        if (s.equals(sifra) || s.startsWith(sifra + " - ")) { cb.setSelectedIndex(i); return; }
      }
      // Reached only when no item matches; the AssertionError is rethrown from invokeAndWait
      // wrapped in an InvocationTargetException.
      throw new AssertionError("no item " + sifra);
    });
  }

  private static void izvrsi(String sql) throws Exception {
    try (PreparedStatement ps = IniXml.getConnection().prepareStatement(sql)) {
      ps.executeUpdate();
    }
  }

  /** The first row of a query, its columns trimmed and joined with |; null when there is none. */
  private static String red(String sql) throws Exception {
    try (PreparedStatement ps = IniXml.getConnection().prepareStatement(sql); ResultSet rs = ps.executeQuery()) {
      if (!rs.next()) return null;
      StringBuilder sb = new StringBuilder();
      for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
        sb.append(i > 1 ? "|" : "").append(String.valueOf(rs.getString(i)).trim());
      return sb.toString();
    }
  }
}
