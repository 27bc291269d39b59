/*
 * Tests the control tape window on register 132. Each test first makes its own receipts with
 * TestRacun.racun and opens Ka15p01 with the register's parameter array. It then checks the
 * receipt and line tables, the printer output, a PDF or the k_tpluret rows. Correction tests first
 * type the unlock code into the tape's search field so the hidden buttons show. The class inserts
 * that code into tcheck only when none is stored, and deletes it afterwards only in that case.
 */
package hr.obradex.kasatrg.ka15p01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import hr.obradex.kasatrg.kasa.TestKasa;
import hr.obradex.kasatrg.kasa.TestRacun;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * #45-#50, #52 Control tape of the open period (X / Z ▸ Kontrolna traka): Ka15p01 started as
 * KasaIzv_menu starts it, on receipts of register 132; its reprint (Ka01p01_10), A4 PDF
 * (Ka15p01_31), storno, search by operator (Ka15p01_2), and the buttons unlocked by the code typed
 * into the search field: payment type and R1 (Ka01p01_2R), line edit (Ka15p01_ispravak), line delete.
 */
public class Ka15p01Test {

  static final int KASA = 132;
  static final String KOD = "H13T";
  /**
   * True only when start inserted the tcheck row, so stop deletes only a row this class made.
   */
  static boolean kodDodan;

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
    TestRacun.blagajna(KASA);
    // upit gives null when no row matches, meaning no code is stored yet.
    kodDodan = TestRacun.upit("select sifra from tcheck where poduzece = 1 and program = 'Bl04p01_101' and id = 'TRAY_ID'")
        == null;
    if (kodDodan) TestRacun.sql("insert into tcheck (poduzece, program, id, sifra, naziv) values (1, 'Bl04p01_101',"
        + " 'TRAY_ID', ?, 'test')", KOD);
  }

  @AfterClass
  public static void stop() throws Exception {
    if (kodDodan) TestRacun.sql("delete from tcheck where poduzece = 1 and program = 'Bl04p01_101' and id = 'TRAY_ID'");
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  static Window otvori() throws Exception {
    String[] w = TestRacun.wparm(KASA, "ADMIN");
    SwingUtilities.invokeLater(() -> Ka15p01.main(w));
    Window f = TestGui.window("K O N T R O L N A", 20000);
    // Flushes the event queue after the window appears, so work queued while it opened is done
    // before the tables are read.
    SwingUtilities.invokeAndWait(() -> { });
    return f;
  }

  static JTable tablica(Window f, int i) {
    // Index 0 is the receipt table and 1 the line table, in the order TestGui.all returns them.
    return TestGui.all(f, JTable.class, t -> true).get(i);
  }

  static String stupac(JTable t, int c) {
    StringBuilder sb = new StringBuilder();
    // Values of column c joined by single spaces; an empty table gives "".
    for (int r = 0; r < t.getRowCount(); r++) sb.append(r == 0 ? "" : " ").append(t.getValueAt(r, c));
    return sb.toString();
  }

  /** A click on the receipt's row, which shows its lines on the right. */
  static void odaberi(Window f, int brrac) throws Exception {
    JTable jt = tablica(f, 0);
    SwingUtilities.invokeAndWait(() -> {
      for (int r = 0; r < jt.getRowCount(); r++)
        if (jt.getValueAt(r, 0).toString().equals("" + brrac)) {
          // Selection plus an edit start in column 0 stand in for the user's click on the row.
          jt.setRowSelectionInterval(r, r);
          jt.editCellAt(r, 0);
        }
    });
  }

  /** "Traži", then the code typed into the search field: the correction buttons appear. */
  static void otkljucaj(Window f) throws Exception {
    TestGui.click(TestGui.button(f, "Traži"));
    Window trazi = TestGui.window("Traženje", 10000);
    // The search window is closed unused; the wanted field sits on the tape window, picked as the
    // visible one fifteen columns wide.
    SwingUtilities.invokeAndWait(trazi::dispose);
    JFormattedTextField polje = TestGui.find(f, JFormattedTextField.class, x -> x.isShowing() && x.getColumns() == 15);
    SwingUtilities.invokeAndWait(() -> { f.toFront(); polje.requestFocus(); });
    // The code is typed only once the field owns the focus.
    TestKasa.cekaj(polje::isFocusOwner, "the search field has no focus");
    TestGui.setText(polje, KOD);
    // Focus leaves the field after typing; the next line then waits for the payment-type button to
    // become visible.
    SwingUtilities.invokeAndWait(polje::transferFocus);
    TestKasa.cekaj(() -> TestGui.button(f, "Vrsta plaćanja").isShowing(), "the buttons stay hidden");
  }

  /** The correction buttons carry their text in two labels. */
  static JButton gumb(Window f, String tekst) {
    // Matched on the collected texts of the button and its labels, which hold a line break, e.g.
    // "Ispravi\nstavku".
    return TestGui.find(f, JButton.class, b -> TestGui.texts(b).contains(tekst));
  }

  static String redak(int brrac, String uvjet) throws Exception {
    // Gives one string per receipt: its lines ordered by redbr, each written as
    // redbr:plu:kolicina:vrijednost:sifplac and separated by spaces, e.g. "1:1:-3.000:-4.50:0
    // 2::0.000:-4.50:1". The result is null when no line matches, and uvjet is appended as raw
    // SQL, with "true" taking every line.
    return TestRacun.upit("select string_agg(redbr || ':' || trim(plu) || ':' || kolicina || ':' || vrijednost || ':'"
        + " || sifplac, ' ' order by redbr) from k_tpluret where poduzece = 1 and siftrg = 1 and sifkasa = ? and brrac = ?"
        + " and " + uvjet, KASA, brrac);
  }

  @Test
  public void trakaPrikazujeRacuneIStampaKopiju() throws Exception {
    // Receipt r2 is checked below as one SENDVIC (PLU 5) and three CAJ (PLU 2) paid by card.
    int r1 = TestRacun.racun(KASA, "H13T_ANA", 1, "1", 2, "4", 1);
    int r2 = TestRacun.racun(KASA, "H13T_IVO", 2, "5", 1, "2", 3);
    Window f = otvori();
    JTable jt = tablica(f, 0);
    String racuni = stupac(jt, 0);
    // Padding with spaces makes the numbers match whole and requires r1 and r2 next to each other,
    // in that order.
    assertTrue(racuni, (" " + racuni + " ").contains(" " + r1 + " " + r2 + " "));
    int i = Arrays.asList(racuni.split(" ")).indexOf("" + r2);
    // Total of r2: 3.00 for the SENDVIC plus 3 × 1.20 for the CAJ gives 6.60.
    assertEquals("6.60", jt.getValueAt(i, 1));
    // Compared as an int, so the cell must hold the Integer 2, not text.
    assertEquals(2, jt.getValueAt(i, 3));

    odaberi(f, r2);
    JTable jr = tablica(f, 1);
    assertEquals("SENDVIC CAJ", stupac(jr, 2));
    assertEquals("3.00 3.60", stupac(jr, 6));
    String ekran = TestGui.texts(f);
    assertTrue(ekran, ekran.contains("KARTICA") && ekran.contains("H13T_IVO"));

    // The printer output is cleared first so cekajIspis returns only the reprint.
    TestRacun.obrisiIspis();
    TestGui.click(TestGui.button(f, "Štampa"));
    String t = TestRacun.cekajIspis();
    assertTrue(t, t.contains("\n1.000 SENDVIC 3.00 3.00\n3.000 CAJ 1.20 3.60\n"));
    assertTrue(t, t.contains("\nKARTICA 6.60 EUR\n"));
    assertTrue(t, t.contains("OPER: H13T_IVO RACUN BR: " + r2));
    assertTrue(t, t.contains("K O P I J A"));
  }

  @Test
  public void stampaA4UPdf() throws Exception {
    int r = TestRacun.racun(KASA, "H13T_ANA", 1, "3", 2, "5", 1);
    Window f = otvori();
    odaberi(f, r);
    // Names present before the click, so only a PDF created by this print counts; the loop polls
    // every 300 ms for up to 20 seconds.
    List<String> prije = Arrays.asList(new File("out/pdf").list());
    TestGui.click(TestGui.button(f, "Štampa A4"));
    File pdf = null;
    long kraj = System.currentTimeMillis() + 20000;
    while (pdf == null && System.currentTimeMillis() < kraj) {
      for (File x : new File("out/pdf").listFiles())
        if (x.getName().endsWith(".pdf") && !prije.contains(x.getName()) && x.length() > 0) pdf = x;
      Thread.sleep(300);
    }
    assertTrue("no PDF", pdf != null);
    // A non-empty file may still be in the middle of being written, hence the extra half second
    // before reading it.
    Thread.sleep(500);
    String tekst = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1).replaceAll("[ \t]+", " ");
    assertTrue(tekst, tekst.contains("SOK 0,25") && tekst.contains("SENDVIC"));
    assertTrue(tekst, tekst.contains("Ukupno za platiti: 8.00 EUR"));
    assertTrue(tekst, tekst.contains("Plaćeno sa : GOTOVINA"));
  }

  @Test
  public void stornoRacuna() throws Exception {
    int r = TestRacun.racun(KASA, "H13T_ANA", 1, "1", 3);
    Window f = otvori();
    odaberi(f, r);
    TestRacun.obrisiIspis();
    TestGui.click(TestGui.button(f, "Storno"));
    TestGui.answer("stornirati", "Da", 10000);
    // The storno receipt is expected to take the next number after r.
    int storno = r + 1;
    String t = TestRacun.cekajIspis();
    assertTrue(t, t.contains("-3.000 KAVA 1.50 -4.50"));
    // The storno's KAVA line has -3 pieces and -4.50 (3 × 1.50); its closing line, without PLU,
    // carries the same -4.50 and payment 1.
    assertEquals("1:1:-3.000:-4.50:0 2::0.000:-4.50:1", redak(storno, "true"));
    // The counter of document 580 for this register now points one past the storno receipt.
    assertEquals("" + (storno + 1), TestRacun.upit("select broj from tbroj where poduzece = 1 and godina = 1 and oj = ?"
        + " and sifdok = 580", KASA));
  }

  @Test
  public void trazenjePoOperateru() throws Exception {
    int r1 = TestRacun.racun(KASA, "H13T_ANA", 1, "4", 1);
    int r2 = TestRacun.racun(KASA, "H13T_IVO", 1, "4", 2);
    Window f = otvori();
    TestGui.click(TestGui.button(f, "Traži"));
    Window trazi = TestGui.window("Traženje", 10000);
    // String.valueOf turns a missing tooltip into "null", so fields without one simply fail the
    // match.
    JFormattedTextField oper = TestGui.find(trazi, JFormattedTextField.class, x -> String.valueOf(x.getToolTipText())
        .contains("operatera"));
    TestGui.setText(oper, "H13T_IVO");
    TestGui.click(TestGui.button(trazi, "OK"));
    TestKasa.cekaj(() -> !trazi.isShowing(), "the search window stays open");
    SwingUtilities.invokeAndWait(() -> { });
    String racuni = " " + stupac(tablica(f, 0), 0) + " ";
    assertTrue(racuni, racuni.contains(" " + r2 + " "));
    // Only IVO's receipt may remain after searching by his operator code.
    assertFalse(racuni, racuni.contains(" " + r1 + " "));
  }

  @Test
  public void vrstaPlacanjaNakonKoda() throws Exception {
    int r = TestRacun.racun(KASA, "H13T_ANA", 1, "2", 2);
    Window f = otvori();
    // The correction buttons stay hidden until the code is typed.
    assertFalse(TestGui.button(f, "Vrsta plaćanja").isShowing());
    otkljucaj(f);
    odaberi(f, r);
    TestGui.click(TestGui.button(f, "Vrsta plaćanja"));
    Window w = TestGui.window("vrsu pla", 10000);
    JTable vrste = TestGui.all(w, JTable.class, t -> true).get(0);
    SwingUtilities.invokeAndWait(() -> {
      // Starting an edit on the row whose code is 2 picks that payment type.
      for (int i = 0; i < vrste.getRowCount(); i++)
        if (vrste.getValueAt(i, 0).toString().trim().equals("2")) vrste.editCellAt(i, 0);
    });
    TestGui.click(TestGui.button(w, "OK"));
    TestKasa.cekaj(() -> !w.isShowing(), "the payment window stays open");
    // The article line keeps payment 0; the closing line now carries payment 2.
    assertEquals("1:2:2.000:2.40:0 2::0.000:2.40:2", redak(r, "true"));
  }

  @Test
  public void r1PostojeciPartner() throws Exception {
    int r = TestRacun.racun(KASA, "H13T_ANA", 1, "5", 1);
    Window f = otvori();
    otkljucaj(f);
    odaberi(f, r);
    TestGui.click(TestGui.button(f, "Vrsta plaćanja"));
    Window w = TestGui.window("vrsu pla", 10000);
    JTable vrste = TestGui.all(w, JTable.class, t -> true).get(0);
    SwingUtilities.invokeAndWait(() -> vrste.editCellAt(0, 0));
    TestGui.click(TestGui.button(w, "R1 postojeći partner"));
    JFormattedTextField partner = TestGui.find(w, JFormattedTextField.class, x -> String.valueOf(x.getToolTipText())
        .contains("poslovnog partnera"));
    // The partner field is waited for until the R1 button has made it editable.
    TestKasa.cekaj(partner::isEditable, "the partner field stays closed");
    // a partner that does not exist is refused, the receipt stays as it was
    TestGui.setText(partner, "99999");
    TestGui.click(TestGui.button(w, "OK"));
    TestKasa.cekaj(() -> TestGui.texts(w).contains("Partner ne postoji"), "no message for an unknown partner");
    // Unchanged: one SENDVIC at 3.00, and the closing line is still on payment 1.
    assertEquals("1:5:1.000:3.00:0 2::0.000:3.00:1", redak(r, "true"));
    // partner 2 (TRGOVINA 1): an R1 receipt
    TestGui.setText(partner, "2");
    TestGui.click(TestGui.button(w, "OK"));
    TestKasa.cekaj(() -> !w.isShowing(), "the payment window stays open");
    // The funkcija 28 line, the closing line that redak shows without PLU, now holds payment 2,
    // value 3.00 and partner 2.
    assertEquals("1:3.00:2", TestRacun.upit("select sifplac || ':' || vrijednost || ':' || sifpart from k_tpluret"
        + " where poduzece = 1 and sifkasa = ? and brrac = ? and funkcija = 28", KASA, r));
  }

  @Test
  public void ispravakIBrisanjeStavki() throws Exception {
    // Three lines of one piece each: KAVA (PLU 1), CAJ (PLU 2) and PLU 4.
    int r = TestRacun.racun(KASA, "H13T_ANA", 1, "1", 1, "2", 1, "4", 1);
    Window f = otvori();
    otkljucaj(f);
    odaberi(f, r);
    JTable jr = tablica(f, 1);

    // Ispravi stavku: KAVA from 1 to 4 pieces; the closing line follows
    SwingUtilities.invokeAndWait(() -> jr.setRowSelectionInterval(0, 0));
    TestGui.click(gumb(f, "Ispravi\nstavku"));
    Window w = TestGui.window("Ispravak stavke", 10000);
    // Matched on the tooltip, ignoring case and surrounding spaces.
    JFormattedTextField kolicina = TestGui.find(w, JFormattedTextField.class, x -> "Količina".equalsIgnoreCase(
        String.valueOf(x.getToolTipText()).trim()));
    SwingUtilities.invokeAndWait(kolicina::requestFocusInWindow);
    TestKasa.cekaj(kolicina::isFocusOwner, "the quantity field has no focus");
    TestGui.setText(kolicina, "4");
    // A JFormattedTextField commits its text on focus loss by default, so the focus is moved out
    // before OK.
    SwingUtilities.invokeAndWait(kolicina::transferFocus);
    TestGui.click(TestGui.button(w, "OK"));
    TestKasa.cekaj(() -> !w.isShowing(), "the line window stays open");
    // KAVA is now 4 × 1.50 = 6.00, so the closing total is 6.00 + 1.20 + 1.00 = 8.20.
    assertEquals("1:1:4.000:6.00:0 2:2:1.000:1.20:0 3:4:1.000:1.00:0 4::0.000:8.20:1", redak(r, "true"));

    // Briši stavke: CAJ goes, the lines are renumbered and the closing line follows
    SwingUtilities.invokeAndWait(() -> jr.setRowSelectionInterval(1, 1));
    // Row 1 of the line table, selected just before, is CAJ.
    TestGui.click(gumb(f, "Briši\nstavke"));
    TestKasa.cekaj(() -> redak(r, "plu = '2'") == null, "the line is not deleted");
    // the delete, the renumbering and the closing line are separate statements
    String ocekivano = "1:1:4.000:6.00:0 2:4:1.000:1.00:0 3::0.000:7.00:1";
    for (int i = 0; i < 100 && !ocekivano.equals(redak(r, "true")); i++) Thread.sleep(100);
    assertEquals(ocekivano, redak(r, "true"));
  }
}
