/*
 * Sets up register 134 with two receipts and a Z, then has each test open the Z archive the way
 * the menu does, through arhiva(), which selects that Z's row. Each test then drives one button:
 * the Z reprint, the control tape with its receipt copies, or the recap of Zs. Printed text is
 * captured by calling obrisiIspis before each print and cekajIspis after it, then checked by
 * substring. The receipt and Z numbers are static and set once for all tests. KasaMenu.DVA_REDA is
 * global state, so close resets it after every test.
 */
package hr.obradex.kasatrg.ka15p01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.kasatrg.kasa.KasaMenu;
import hr.obradex.kasatrg.kasa.TestRacun;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * #61 Archive of Z reports (Kontrolne trake ▸ Arhiva Z-ova): Ka15p01_1 started as KasaIzvA_menu
 * starts it, after a Z of register 134; the Z reprint (Ka01p01_81), the tape of the Z (Ka15p01)
 * with the reprint of an archived receipt (Ka01p01_11, and Ka01p01_11_2 for two-line printers),
 * and the recap (Ka16p05 → Ka16p05_1). Another company's price list holds the same article.
 */
public class Ka15p01_1Test {

  static final int KASA = 134;
  /**
   * Filled once in start and read by every test; z is compared as text with the archive table's
   * first column and with the printed Z lines.
   */
  static int z, r1, r2;

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
    TestRacun.blagajna(KASA);
    r1 = TestRacun.racun(KASA, "H13T_ANA", 1, "1", 2, "4", 1);
    r2 = TestRacun.racun(KASA, "H13T_IVO", 2, "5", 1, "2", 3);
    // The Z closes both receipts: 4.00 cash plus 6.60 card gives the 10.60 that arhiva() expects
    // in column 2.
    z = TestRacun.z(KASA);
    // KAVA also in the price list of another company: the Z total must not count it twice
    TestRacun.sql("insert into k_tplu (poduzece, siftrg, plu, opis, cijena, cijena2, sifodj, sifpor, ambalaza, pet, petgru,"
        + " nazart, sifart) values (1341, 1, '1', 'KAVA', 1.50, 1.50, 1, 1, 'R', 0, 0, 'KAVA', 1)");
  }

  @AfterClass
  public static void stop() throws Exception {
    // Removes only the company 1341 row inserted in start, so the shared price list is left as it
    // was.
    TestRacun.sql("delete from k_tplu where poduzece = 1341");
  }

  @After
  public void close() {
    // DVA_REDA is static, so a test that switches to two-line printing would otherwise carry it
    // into the next test.
    KasaMenu.DVA_REDA = false;
    TestGui.closeAll();
  }

  /**
   * Opens the archive window as ADMIN and selects the row of this class's Z. It returns the window
   * so that the caller can press its buttons.
   */
  static Window arhiva() throws Exception {
    String[] w = TestRacun.wparm(KASA, "ADMIN");
    // main builds Swing components, so it is queued on the event thread; TestGui.window then waits
    // up to 20 s for the title.
    SwingUtilities.invokeLater(() -> Ka15p01_1.main(w));
    Window a = TestGui.window("Rekapitulacija", 20000);
    JTable jt = TestGui.all(a, JTable.class, t -> true).get(0);
    // The rows are searched and selected on the event thread. With no match nothing is selected
    // and the checks below do not pass.
    SwingUtilities.invokeAndWait(() -> {
      for (int r = 0; r < jt.getRowCount(); r++)
        if (jt.getValueAt(r, 0).toString().equals("" + z)) {
          jt.setRowSelectionInterval(r, r);
          jt.editCellAt(r, 0);
        }
    });
    // getValueAt returns Object, so these checks need the table to hold the values as strings,
    // e.g. "10.60" rather than a number.
    assertEquals("" + z, jt.getValueAt(jt.getSelectedRow(), 0));
    assertEquals("10.60", jt.getValueAt(jt.getSelectedRow(), 2));
    return a;
  }

  @Test
  public void stampaZa() throws Exception {
    Window a = arhiva();
    // The array tchk returns is handed back to vrati in finally, so the setting is restored even
    // when an assertion fails.
    int[] stari = TestRacun.tchk("Ka01p01_80", 1, 1, 7);
    try {
      TestRacun.obrisiIspis();
      TestGui.click(TestGui.button(a, "Štampa Z-a"));
      String t = TestRacun.cekajIspis();
      assertTrue(t, t.contains("Z - OBRAČUN\n"));
      // Each tax line is base, tax and gross: 0.95+0.05=1.00, 2.65+0.35=3.00, and 5.28+1.32=6.60,
      // which is 3.00+3.60 at 25 %.
      assertTrue(t, t.contains("\nPDV 5% 0.95 0.05 1.00\nPDV 13% 2.65 0.35 3.00\nPDV 25% 5.28 1.32 6.60\n"));
      assertTrue(t, t.contains("\n01 GOTOVINA 4.00\n02 KARTICA 6.60\n"));
      // The count of 2 is r1 and r2, both closed by this Z.
      assertTrue(t, t.contains("\nDnevni zakljucak blagajne 10.60\nZ1 " + z + "\nUkupno izdano računa 2\n"));
    } finally {
      TestRacun.vrati("Ka01p01_80", stari, 1, 7);
    }
  }

  @Test
  public void trakaZaIKopijaRacuna() throws Exception {
    Window a = arhiva();
    TestGui.click(TestGui.button(a, "Kontrolna"));
    Window kt = TestGui.window("K O N T R O L N A", 20000);
    JTable jt = TestGui.all(kt, JTable.class, t -> true).get(0);
    // An empty invokeAndWait returns only after the events queued before it have run, so the
    // tape's rows are loaded before they are counted.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(2, jt.getRowCount());
    SwingUtilities.invokeAndWait(() -> {
      // Row 1 is the second receipt, r2, whose copy is printed next.
      jt.setRowSelectionInterval(1, 1);
      jt.editCellAt(1, 0);
    });
    assertEquals("" + r2, jt.getValueAt(1, 0));

    TestRacun.obrisiIspis();
    TestGui.click(TestGui.button(kt, "Štampa"));
    String t = TestRacun.cekajIspis();
    // With one line per item, each line holds quantity, name, price and value.
    assertTrue(t, t.contains("\n1.000 SENDVIC 3.00 3.00\n3.000 CAJ 1.20 3.60\n"));
    assertTrue(t, t.contains("\nKARTICA 6.60 EUR\n"));
    assertTrue(t, t.contains("RACUN BR: " + r2) && t.contains("\nZ BROJ: " + z + "\n"));

    KasaMenu.DVA_REDA = true;
    TestRacun.obrisiIspis();
    TestGui.click(TestGui.button(kt, "Štampa"));
    t = TestRacun.cekajIspis();
    // With DVA_REDA the name gets its own line and the numbers follow on the next one.
    assertTrue(t, t.contains("\n1.000 SENDVIC\n3.00 3.00 3.00\n3.000 CAJ\n1.20 3.60 3.60\n"));
    assertTrue(t, t.contains("RACUN BR: " + r2) && t.contains("\nZ BROJ: " + z + "\n"));

    // the fiscal QR code (tcheck Ka01p01_1 DALI_QR_CODE, QR_PRINTER) goes on the copy too; it is sent
    // after the text through a new writer, which on a file printer leaves only the code
    boolean qr = TestRacun.upit("select sifra from tcheck where poduzece = 1 and program = 'Ka01p01_1'"
        + " and id = 'DALI_QR_CODE'") == null;
    if (qr) {
      TestRacun.sql("insert into tcheck (poduzece, program, id, sifra, naziv) values (1, 'Ka01p01_1', 'DALI_QR_CODE', '1',"
          + " 'test'), (1, 'Ka01p01_1', 'QR_PRINTER', 'ESC', 'test')");
    }
    try {
      for (boolean dvaReda : new boolean[] { false, true }) {
        KasaMenu.DVA_REDA = dvaReda;
        TestRacun.obrisiIspis();
        TestGui.click(TestGui.button(kt, "Štampa"));
        t = TestRacun.cekajIspis();
        // The amount in the code is 6,60, r2's total, written with a decimal comma.
        if (qr) assertTrue(t, t.contains("https://porezna.gov.hr/rn?zki=&datv=") && t.contains("&izn=6,60"));
      }
    } finally {
      // Deletes only what this test inserted.
      if (qr) TestRacun.sql("delete from tcheck where poduzece = 1 and program = 'Ka01p01_1' and id in ('DALI_QR_CODE',"
          + " 'QR_PRINTER')");
    }
  }

  @Test
  public void rekapitulacijaZova() throws Exception {
    Window a = arhiva();
    TestGui.click(TestGui.button(a, "Rekapitulacija"));
    Window r = TestGui.window("Rekapitulacija Z-ova", 20000);
    TestRacun.obrisiIspis();
    TestGui.click(TestGui.button(r, "tampa"));
    String t = TestRacun.cekajIspis();
    // The Z was taken in this run, so its date is today, in the dd.MM.yyyy form the recap prints.
    String danas = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
    assertTrue(t, t.contains("Rekapitulacija Z-ova\n"));
    // The recap has one row for this Z with its 10.60, and the total equals it.
    assertTrue(t, t.contains("\n" + z + " " + danas + " 10.60\n"));
    assertTrue(t, t.contains("\nUKUPNO 10.60\n"));
  }
}
