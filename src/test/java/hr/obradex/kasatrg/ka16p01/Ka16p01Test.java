/*
 * Takes three receipts and a Z on register 135, then switches on three tchk settings for the X
 * reports, keeping their old values so that stop can restore them. Each test opens one of the
 * three archive X-report forms through stampa, which can set a date range, prints, and checks the
 * captured text. Cash is 4.00+3.00=7.00 and card is 6.60, for 13.60 in all.
 */
package hr.obradex.kasatrg.ka16p01;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.kasatrg.ka16p02.Ka16p02;
import hr.obradex.kasatrg.ka16p03.Ka16p03;
import hr.obradex.kasatrg.kasa.TestRacun;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * #55-#57 X reports from the archive (Izvještaji ▸ X - obračun / za aktivnog operatera / za sve
 * operatere): Ka16p01, Ka16p02, Ka16p03 started as KasaIzvA_menu starts them, on the Z of register
 * 135 (today), with the tax and payment-type sections of the X reports switched on (tchk); and a
 * date range that holds no receipts.
 */
public class Ka16p01Test {

  static final int KASA = 135;
  /**
   * These hold what tchk returned in start, and stop passes each back to vrati.
   */
  static int[] stari50, stari51, stari52;

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
    TestRacun.blagajna(KASA);
    TestRacun.racun(KASA, "H13T_ANA", 1, "1", 2, "4", 1);   // 3.00 at 25 %, 1.00 at 5 %, cash
    TestRacun.racun(KASA, "H13T_IVO", 2, "5", 1, "2", 3);   // 3.00 at 13 %, 3.60 at 25 %, card
    TestRacun.racun(KASA, "H13T_ANA", 1, "5", 1);           // 3.00 at 13 %, cash
    // The Z comes after all three receipts, so the archive forms see all of them.
    TestRacun.z(KASA);
    stari50 = TestRacun.tchk("Ka01p01_50", 1, 1, 7);
    stari51 = TestRacun.tchk("Ka01p01_51", 1, 3);
    stari52 = TestRacun.tchk("Ka01p01_52", 1, 3);
  }

  @AfterClass
  public static void stop() throws Exception {
    TestRacun.vrati("Ka01p01_50", stari50, 1, 7);
    TestRacun.vrati("Ka01p01_51", stari51, 3);
    TestRacun.vrati("Ka01p01_52", stari52, 3);
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  /** Opens the form as the menu does for operator H13T_ANA, sets the date range if given, prints. */
  static String stampa(Consumer<String[]> main, String naslov, String od, String doo) throws Exception {
    // The form runs as the first operator, which limits what the per-operator form lists.
    String[] w = TestRacun.wparm(KASA, "H13T_ANA");
    SwingUtilities.invokeLater(() -> main.accept(w));
    Window f = TestGui.window(naslov, 20000);
    // A null od keeps the form's own range. The date fields are found by their exact tooltips,
    // trailing space included.
    if (od != null) {
      TestGui.setText(TestGui.find(f, JFormattedTextField.class, x -> "Datum računa od kojeg se lista ".equals(x.getToolTipText())), od);
      TestGui.setText(TestGui.find(f, JFormattedTextField.class, x -> "Datum računa do kojeg se lista ".equals(x.getToolTipText())), doo);
    }
    TestRacun.obrisiIspis();
    TestGui.click(TestGui.button(f, "tampa"));
    return TestRacun.cekajIspis();
  }

  @Test
  public void xObracunIzArhive() throws Exception {
    String t = stampa(Ka16p01::main, "X - obračun (iz arhive)", null, null);
    // Both receipts at 13 % give 3.00+3.00=6.00, which is 5.31 base plus 0.69 tax. The sums are
    // 11.54 base and 2.06 tax, for 13.60.
    assertTrue(t, t.contains("\nPDV 5% 0.95 0.05 1.00\nPDV 13% 5.31 0.69 6.00\nPDV 25% 5.28 1.32 6.60\n"));
    assertTrue(t, t.contains("\nUKUPNO 11.54 2.06 13.60\n"));
    assertTrue(t, t.contains("\n01 GOTOVINA 7.00\n02 KARTICA 6.60\n"));
    assertTrue(t, t.contains("\nDnevni zakljucak blagajne 13.60\n"));
  }

  @Test
  public void xObracunIzArhiveZaOperatera() throws Exception {
    String t = stampa(Ka16p02::main, "X - obračun po operateru (iz arhive)", null, null);
    // Only the first operator's 7.00 is listed; the card receipt belongs to the other operator, so
    // neither it nor KARTICA may appear.
    assertTrue(t, t.contains("\nH13T_ANA 7.00\n"));
    assertTrue(t, t.contains("\nUKUPNO 7.00\n"));
    assertTrue(t, t.contains("\n01 GOTOVINA 7.00\n"));
    assertFalse(t, t.contains("H13T_IVO") || t.contains("KARTICA"));
  }

  @Test
  public void xObracunIzArhiveZaSveOperatere() throws Exception {
    String t = stampa(Ka16p03::main, "X - obračun za sve operatere (iz arhive)", null, null);
    // Each operator gets its own line, 7.00 and 6.60, adding up to 13.60.
    assertTrue(t, t.contains("\nH13T_ANA 7.00\nH13T_IVO 6.60\n"));
    assertTrue(t, t.contains("\nUKUPNO 13.60\n"));
    assertTrue(t, t.contains("\n01 GOTOVINA 7.00\n02 KARTICA 6.60\n"));
  }

  @Test
  public void rasponBezRacuna() throws Exception {
    // No receipts fall in 2001, so the day close prints 0.00 with no tax or payment lines.
    String t = stampa(Ka16p01::main, "X - obračun (iz arhive)", "01/01/2001", "31/12/2001");
    assertTrue(t, t.contains("Od datuma 01.01.2001 do 31.12.2001"));
    assertTrue(t, t.contains("\nDnevni zakljucak blagajne 0.00\n"));
    assertFalse(t, t.contains("GOTOVINA") || t.contains("PDV 25%"));
  }
}
