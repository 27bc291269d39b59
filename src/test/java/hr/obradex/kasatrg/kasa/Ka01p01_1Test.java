/*
 * Each test builds a new till panel in a JFrame with args level 0 and the hr locale, then waits
 * until ARTIKAL has focus. It drives the till with unesi, prodaj and pgDn, reads the receipt's
 * rows back with broj and the printed receipt with racun. A focus listener counts each time
 * ARTIKAL gets focus; unesi waits on that count, so one entry is finished before the next starts.
 * All queries go through IniXml's shared connection.
 */
package hr.obradex.kasatrg.kasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static hr.obradex.kasatrg.kasa.TestKasa.cekaj;

import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import hr.obradex.util.IniXml;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * The till (Kasa tab): Ka01p01_1 built as KasaMenu builds it, driven through its ARTIKAL field
 * (Kasa_tplu_Combo) with Enter as the focus key, PgDn/PgUp and its buttons. Register 1, shop 1 of
 * the seed; every test reads back only the receipt it made itself.
 */
public class Ka01p01_1Test {
  /**
   * A GUI wait that hangs fails this test after 180 seconds instead of blocking the run.
   */
  @Rule public Timeout timeout = Timeout.seconds(180);

  /**
   * The default locale before the class runs, put back in tearDownClass.
   */
  static Locale locale;
  Ka01p01_1 k;
  JFormattedTextField artikal;
  /**
   * JUnit makes a new instance for each test, so the count starts at zero in every test.
   */
  final AtomicInteger povrataka = new AtomicInteger();

  @BeforeClass
  public static void setUpClass() throws Exception {
    TestRun.prepare();
    // Kasa.main runs the program in the Croatian locale
    locale = Locale.getDefault();
    Locale.setDefault(new Locale("hr"));
  }

  @AfterClass
  public static void tearDownClass() {
    Locale.setDefault(locale);
  }

  @Before
  public void otvori() throws Exception {
    // ADMIN logs in with k_tauthor.nivo 0, which Kasa passes to KasaMenu as args[1]
    String[] args = TestRun.ARGS.clone();
    args[1] = "0";
    k = new Ka01p01_1();
    JPanel p = k.Ka01p01_1(args, null);
    // Cplu is static and is read only after the panel is built.
    artikal = (JFormattedTextField) Ka01p01_1.Cplu.getComponent(0);
    artikal.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        povrataka.incrementAndGet();
      }
    });
    // The frame is shown on the event thread, and the test waits for it before asking for focus.
    SwingUtilities.invokeAndWait(() -> {
      JFrame f = new JFrame("Kasa test");
      f.setContentPane(p);
      f.setSize(1024, 768);
      f.setVisible(true);
    });
    // requestFocusInWindow can fail while the new frame is not yet active, so it is retried every
    // 100 ms until ARTIKAL owns focus.
    cekaj(() -> {
      SwingUtilities.invokeAndWait(() -> artikal.requestFocusInWindow());
      Thread.sleep(100);
      return artikal.isFocusOwner();
    }, "the ARTIKAL field gets no focus");
  }

  @After
  public void zatvori() {
    TestGui.closeAll();
    k.dispose();
  }

  @Test
  public void prodajaPoPluIGotovinaSPovratom() throws Exception {
    // tchk row 19 is 1 only while the till is rebuilt, then put back; the display assertions below
    // depend on the till built with it.
    String display = tchk(19);
    try {
      postaviTchk(19, "1");
      zatvori();
      otvori();
    } finally {
      postaviTchk(19, display);
    }
    prodaj("1");
    prodaj("2");
    int brrac = k.insert_brrac;
    // 1.50 for PLU 1 plus 1.20 for PLU 2.
    assertEquals(2.70, k.total(), 0.001);
    String d = procitaj("out/display.txt");
    assertTrue(d, d.contains("CAJ") && d.contains("TOT:") && d.contains("2,70"));

    // U10: 10.00 paid in cash; the receipt closes and the change window shows 7.30
    unesi(artikal, "U10");
    Window w = TestGui.window("Za vratiti", 20000);
    JFormattedTextField vratiti = TestGui.find(w, JFormattedTextField.class, f -> f.getText().contains("7,30"));
    JButton izlaz = TestGui.find(w, JButton.class, b -> TestGui.texts(b).contains("IZLAZ"));
    // The change field must stay visible next to the IZLAZ button.
    assertFalse("IZLAZ covers the change", izlaz.getBounds().intersects(vratiti.getBounds()));
    TestGui.click(izlaz);

    cekaj(() -> broj(brrac, "funkcija = 28") == 1, "receipt " + brrac + " is not closed");
    assertEquals(1, broj(brrac, "funkcija = 28 and redbr = 3 and vrijednost = 2.70 and sifplac = 1 and jir = 'NO FIS'"));
    assertEquals(1, broj(brrac, "funkcija = 0 and redbr = 1 and trim(plu) = '1' and kolicina = 1 and vrijednost = 1.50"));
    assertEquals(1, broj(brrac, "funkcija = 0 and redbr = 2 and trim(plu) = '2' and kolicina = 1 and vrijednost = 1.20"));
    String r = racun(brrac);
    assertTrue(r, r.contains("KAVA") && r.contains("CAJ") && r.contains("GOTOVINA") && r.contains("2,70"));
  }

  @Test
  public void povratSNegativnomKolicinom() throws Exception {
    // Quantity -2 of PLU 1 at 1.50 gives -3.00.
    prodaj("-2*1");
    int brrac = k.insert_brrac;
    assertEquals(-3.00, k.total(), 0.001);
    pgDn();
    cekaj(() -> broj(brrac, "funkcija = 28") == 1, "receipt " + brrac + " is not closed");
    assertEquals(1, broj(brrac, "funkcija = 0 and trim(plu) = '1' and kolicina = -2 and vrijednost = -3.00"));
    assertEquals(1, broj(brrac, "funkcija = 28 and vrijednost = -3.00"));
    // the printed amount carries the minus sign "-", as in Java 8's hr format
    String r = racun(brrac);
    assertTrue(r, r.contains("-3,00") && !r.contains("\u2212"));
  }

  @Test
  public void kolicinaPutaPluIBarkod() throws Exception {
    // Removed first, so a rerun's insert does not meet the row a former run left.
    sql("delete from k_tplu where poduzece = 1 and siftrg = 1 and plu = '3859120000017'");
    sql("insert into k_tplu (poduzece, siftrg, plu, opis, cijena, cijena2, sifodj, sifpor, ambalaza, pet, petgru, nazart, sifart)"
        + " values (1, 1, '3859120000017', 'VODA TEST', 0.85, 0.85, 1, 1, 'R', 0, 0, 'VODA TEST', 9120)");
    // 3 x 1.20 = 3.60, then 2 x 0.85 = 1.70 by barcode; the total is 5.30.
    prodaj("3*2");
    prodaj("2*3859120000017");
    int brrac = k.insert_brrac;
    pgDn();
    cekaj(() -> broj(brrac, "funkcija = 28") == 1, "receipt " + brrac + " is not closed");
    assertFalse(Ka01p01_1.poruka.getText(), Ka01p01_1.poruka.getText().contains("unesemo"));
    assertEquals(1, broj(brrac, "redbr = 1 and trim(plu) = '2' and kolicina = 3 and cijena1 = 1.20 and vrijednost = 3.60"));
    assertEquals(1, broj(brrac, "redbr = 2 and trim(plu) = '3859120000017' and kolicina = 2 and vrijednost = 1.70"));
    assertEquals(1, broj(brrac, "funkcija = 28 and vrijednost = 5.30 and sifplac = 1"));
    String r = racun(brrac);
    assertTrue(r, r.contains("VODA TEST") && r.contains("5,30"));
  }

  @Test
  public void totalRazlicitOdStavakaSeIspravlja() throws Exception {
    prodaj("1");
    int brrac = k.insert_brrac;
    // the line changed in the database after the screen showed 1,50
    sql("update k_tpluret set vrijednost = 2.00 where poduzece = 1 and siftrg = 1 and sifkasa = 1 and brrac = " + brrac);
    pgDn();
    // The first PgDn does not close: it sets the total to the 2.00 of the lines and asks for a new
    // close, which the second PgDn does.
    cekaj(() -> k.w_total.getText().contains("2,00"), "the total is not set to the line sum");
    assertTrue(Ka01p01_1.poruka.getText(), Ka01p01_1.poruka.getText().contains("ponovi zaklju"));
    assertEquals(0, broj(brrac, "funkcija = 28"));
    pgDn();
    cekaj(() -> broj(brrac, "funkcija = 28") == 1, "receipt " + brrac + " is not closed");
    assertEquals(1, broj(brrac, "funkcija = 28 and vrijednost = 2.00"));
  }

  @Test
  public void stornoZadnjeIStavkeN() throws Exception {
    prodaj("1");
    prodaj("2");
    prodaj("3");
    int brrac = k.insert_brrac;
    // "-": storno of the last line
    unesi(artikal, "-");
    // The condition "true" counts every row of the receipt.
    cekaj(() -> broj(brrac, "true") == 2, "the last line is not cancelled");
    assertEquals(0, broj(brrac, "trim(plu) = '3'"));
    // "S1": storno of line 1; CAJ moves up to line 1
    unesi(artikal, "S1");
    cekaj(() -> broj(brrac, "true") == 1, "line 1 is not cancelled");
    assertEquals(1, broj(brrac, "redbr = 1 and trim(plu) = '2'"));
    assertEquals(1.20, k.total(), 0.001);
    pgDn();
    cekaj(() -> broj(brrac, "funkcija = 28") == 1, "receipt " + brrac + " is not closed");
    assertEquals(1, broj(brrac, "funkcija = 28 and redbr = 2 and vrijednost = 1.20"));
  }

  @Test
  public void popustNaStavkuINaSve() throws Exception {
    prodaj("2*3");
    int brrac = k.insert_brrac;
    // P: 10 % on the last line, 2 x 2.50 = 5.00 - 0.50
    unesi(artikal, "P");
    cekaj(() -> k.w_popust.isFocusOwner(), "no discount entry");
    unesi(k.w_popust, "10");
    cekaj(() -> broj(brrac, "redbr = 1 and popust = 10 and vrijednost = 4.50") == 1, "no discount on line 1");
    // I1: info on line 1
    unesi(artikal, "I1");
    assertTrue(Ka01p01_1.poruka.getText(), Ka01p01_1.poruka.getText().matches("Stavka=1 3 SOK.* Popust=10.0 Iznos=4.5 "));
    prodaj("1");
    // F: 5 % on all lines, 5.00 - 0.25 = 4.75 and 1.50 - 0.08 (0.075 rounded) = 1.42
    unesi(artikal, "F");
    cekaj(() -> k.w_popust.isFocusOwner(), "no discount entry");
    unesi(k.w_popust, "5");
    cekaj(() -> broj(brrac, "popust = 5") == 2, "the discount is not on all lines");
    assertEquals(1, broj(brrac, "redbr = 1 and vrijednost = 4.75"));
    assertEquals(1, broj(brrac, "redbr = 2 and vrijednost = 1.42"));
    pgDn();
    cekaj(() -> broj(brrac, "funkcija = 28") == 1, "receipt " + brrac + " is not closed");
    // 4.75 + 1.42 = 6.17.
    assertEquals(1, broj(brrac, "funkcija = 28 and vrijednost = 6.17"));
    String r = racun(brrac);
    assertTrue(r, r.contains("POPUST") && r.contains("6,17"));
  }

  @Test
  public void vrstaPlacanjaKrozKa01p01_2() throws Exception {
    prodaj("4");
    int brrac = k.insert_brrac;
    // invokeLater leaves the test thread free to find the window that PgUp opens instead of
    // waiting on the key handler.
    SwingUtilities.invokeLater(() -> artikal.dispatchEvent(new KeyEvent(artikal, KeyEvent.KEY_PRESSED,
        System.currentTimeMillis(), 0, KeyEvent.VK_PAGE_UP, KeyEvent.CHAR_UNDEFINED)));
    Ka01p01_2 v = (Ka01p01_2) TestGui.window("Izaberi vrstu", 20000);
    // a click on the KARTICA row puts its code into the window, then OK
    SwingUtilities.invokeAndWait(() -> {
      // Editing the name cell of the KARTICA row puts its code, 2, into w_sifplac.
      for (int i = 0; i < v.jvrplac.getRowCount(); i++)
        if (v.jvrplac.getValueAt(i, 1).toString().trim().equals("KARTICA")) v.jvrplac.editCellAt(i, 1);
    });
    assertEquals("2", v.w_sifplac.getText().trim());
    TestGui.click(TestGui.button(v, "OK"));
    cekaj(() -> broj(brrac, "funkcija = 28") == 1, "receipt " + brrac + " is not closed");
    assertEquals(1, broj(brrac, "funkcija = 28 and sifplac = 2 and vrijednost = 1.00 and sifpart = 0"));
    String r = racun(brrac);
    assertTrue(r, r.contains("KRUH") && r.contains("KARTICA"));
  }

  @Test
  public void stornoZadnjegRacuna() throws Exception {
    prodaj("5");
    int brrac = k.insert_brrac;
    pgDn();
    cekaj(() -> broj(brrac, "funkcija = 28") == 1, "receipt " + brrac + " is not closed");
    // Waits until the first receipt is printed before the storno starts.
    racun(brrac);
    TestGui.click(k.BF_storno_rac);
    TestGui.answer("stornirati", "Da", 20000);
    cekaj(() -> broj(brrac + 1, "funkcija = 28") == 1, "no storno receipt " + (brrac + 1));
    assertEquals(1, broj(brrac + 1, "funkcija = 0 and trim(plu) = '5' and kolicina = -1 and vrijednost = -3.00"));
    assertEquals(1, broj(brrac + 1, "funkcija = 28 and vrijednost = -3.00"));
    // After the storno receipt brrac + 1, the counter holds the next number, brrac + 2.
    assertEquals(brrac + 2, broj580());
    String r = racun(brrac + 1);
    assertTrue(r, r.contains("SENDVIC"));
  }

  @Test
  public void nepoznatiPluSeOdbija() throws Exception {
    // An unknown PLU must open no receipt: insert_brrac stays 0, the counter and the total stay
    // unchanged.
    int broj = broj580();
    unesi(artikal, "987654");
    cekaj(() -> Ka01p01_1.poruka.getText().contains("ne postoji"), "no message for an unknown PLU");
    assertEquals(0, k.insert_brrac);
    assertEquals(broj, broj580());
    assertEquals(0.0, k.total(), 0.001);
  }

  @Test
  public void f8SpecifikacijaZaOperatera() throws Exception {
    SwingUtilities.invokeLater(() -> artikal.dispatchEvent(new KeyEvent(artikal, KeyEvent.KEY_PRESSED,
        System.currentTimeMillis(), 0, KeyEvent.VK_F8, KeyEvent.CHAR_UNDEFINED)));
    hr.obradex.kasatrg.ka17p01.Ka17p01_1 s = (hr.obradex.kasatrg.ka17p01.Ka17p01_1) TestGui.window("Specifikacija", 20000);
    // The specification opens on the operator who is logged in.
    assertEquals("ADMIN", s.w_oper.getText().trim());
  }

  // ---------------------------------------------------------------------------------------------

  /** Types into the focused field and presses Enter, the focus key of Kasa. */
  void unesi(JTextComponent f, String s) throws Exception {
    cekaj(f::isFocusOwner, "no focus for " + s);
    // transferFocus stands for Enter; P, F and U move focus to the discount field or the change
    // window, so for them no return to ARTIKAL is awaited.
    int n = povrataka.get();
    SwingUtilities.invokeAndWait(() -> {
      f.setText(s);
      f.transferFocus();
    });
    if (f == artikal && !s.equals("P") && !s.equals("F") && !s.startsWith("U")) {
      cekaj(() -> povrataka.get() > n, "the till does not come back to ARTIKAL after " + s);
    }
    // Lets the event thread run what the entry queued before the caller checks its result.
    SwingUtilities.invokeAndWait(() -> {});
  }

  void prodaj(String s) throws Exception {
    // insert_redbr grows by one for each line sold; its value before the entry is the baseline.
    int n = k.insert_redbr;
    unesi(artikal, s);
    cekaj(() -> k.insert_redbr == n + 1, s + " is not sold");
  }

  /** PgDn: close the receipt with cash. */
  void pgDn() throws Exception {
    cekaj(artikal::isFocusOwner, "no focus for PgDn");
    SwingUtilities.invokeAndWait(() -> artikal.dispatchEvent(new KeyEvent(artikal, KeyEvent.KEY_PRESSED,
        System.currentTimeMillis(), 0, KeyEvent.VK_PAGE_DOWN, KeyEvent.CHAR_UNDEFINED)));
  }

  /** The receipt as printed to z_port; it holds the receipt number in its fiscal lines. */
  static String racun(int brrac) throws Exception {
    // Waits for the "RACUN BR: n/" line and returns the whole file, which can also hold receipts
    // printed earlier.
    cekaj(() -> procitaj("out/printer.txt").contains("RACUN BR: " + brrac + "/"), "receipt " + brrac + " is not printed");
    return procitaj("out/printer.txt");
  }

  static String procitaj(String f) throws Exception {
    return Files.exists(Paths.get(f)) ? new String(Files.readAllBytes(Paths.get(f)), StandardCharsets.UTF_8) : "";
  }

  static int broj(int brrac, String uvjet) throws Exception {
    // The year is TestRun.ARGS[4], and uvjet is pasted into the SQL as written.
    return Integer.parseInt(upit("select count(*) from k_tpluret where poduzece = 1 and siftrg = 1 and sifkasa = 1"
        + " and godina = " + TestRun.ARGS[4] + " and brrac = " + brrac + " and " + uvjet));
  }

  static int broj580() throws Exception {
    return Integer.parseInt(upit("select broj from tbroj where poduzece = 1 and godina = 1 and oj = 1 and sifdok = 580"));
  }

  static String tchk(int redni) throws Exception {
    return upit("select status from tchk where poduzece = 1 and program = 'Ka01p01_1' and redni = " + redni);
  }

  static void postaviTchk(int redni, String status) throws Exception {
    // parseInt puts a number into the SQL and throws NumberFormatException when the status is null
    // or not a number.
    sql("update tchk set status = " + Integer.parseInt(status) + " where poduzece = 1 and program = 'Ka01p01_1' and redni = " + redni);
  }

  static String upit(String sql) throws Exception {
    PreparedStatement ps = IniXml.getConnection().prepareStatement(sql);
    ResultSet rs = ps.executeQuery();
    // Only the first column of the first row; null when there is no row.
    String s = rs.next() ? rs.getString(1) : null;
    rs.close();
    ps.close();
    return s;
  }

  static void sql(String sql) throws Exception {
    PreparedStatement ps = IniXml.getConnection().prepareStatement(sql);
    ps.executeUpdate();
    ps.close();
  }
}
