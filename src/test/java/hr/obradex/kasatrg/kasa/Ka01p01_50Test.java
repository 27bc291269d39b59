/*
 * Sets up register 131 with three receipts, switches on flags of the three X report programs in
 * tchk, and checks the text each program prints. start saves the old flag values that tchk
 * returns, and stop gives them back through vrati with the same flag arrays, so each array has to
 * stay paired with its saved values. Each test first clears the printer file with obrisiIspis,
 * then runs a program's main with wparm arguments, then reads the result back with ispis.
 */
package hr.obradex.kasatrg.kasa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.TestRun;

/**
 * #36/#42 X reports of the open period (X / Z ▸ X-obračuni, or **50 / **51 / **52 in the till):
 * Ka01p01_50 (all), Ka01p01_51 (the operator at the till), Ka01p01_52 (all operators), each with
 * its tax and payment-type sections switched on (tchk), on three receipts of register 131.
 */
public class Ka01p01_50Test {

  static final int KASA = 131;
  /**
   * X50 holds the flags for Ka01p01_50 and X5x the flag shared by Ka01p01_51 and Ka01p01_52; vrati
   * gets the same array so every saved value goes back to its own flag.
   */
  static final int[] X50 = { 1, 7 }, X5x = { 3 };
  static int[] stari50, stari51, stari52;

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
    TestRacun.blagajna(KASA);
    TestRacun.racun(KASA, "H13T_ANA", 1, "1", 2, "4", 1);   // 3.00 at 25 %, 1.00 at 5 %, cash
    TestRacun.racun(KASA, "H13T_IVO", 2, "5", 1, "2", 3);   // 3.00 at 13 %, 3.60 at 25 %, card
    TestRacun.racun(KASA, "H13T_ANA", 1, "5", 1);           // 3.00 at 13 %, cash
    stari50 = TestRacun.tchk("Ka01p01_50", 1, X50);
    stari51 = TestRacun.tchk("Ka01p01_51", 1, X5x);
    stari52 = TestRacun.tchk("Ka01p01_52", 1, X5x);
  }

  @AfterClass
  public static void stop() throws Exception {
    TestRacun.vrati("Ka01p01_50", stari50, X50);
    TestRacun.vrati("Ka01p01_51", stari51, X5x);
    TestRacun.vrati("Ka01p01_52", stari52, X5x);
  }

  @Test
  public void xObracunPoPorezimaIVrstamaPlacanja() throws Exception {
    TestRacun.obrisiIspis();
    Ka01p01_50.main(TestRacun.wparm(KASA, "H13T_ANA"));
    String t = TestRacun.ispis();
    // The 13 % line adds receipts 2 and 3 (3.00 + 3.00 = 6.00), and the 25 % line adds receipts 1
    // and 2 (3.00 + 3.60 = 6.60); base plus tax gives the gross, e.g. 5.31 + 0.69 = 6.00.
    assertTrue(t, t.contains("\nPDV 5% 0.95 0.05 1.00\nPDV 13% 5.31 0.69 6.00\nPDV 25% 5.28 1.32 6.60\n"));
    assertTrue(t, t.contains("\nUKUPNO 11.54 2.06 13.60\n"));
    // Cash is receipts 1 and 3 (4.00 + 3.00 = 7.00) and card is receipt 2 alone (6.60).
    assertTrue(t, t.contains("\n01 GOTOVINA 7.00\n02 KARTICA 6.60\n"));
    assertTrue(t, t.contains("\nUKUPNO PO VRSTAMA PLACANJA 13.60\n"));
    assertTrue(t, t.contains("\nDnevni zakljucak blagajne 13.60\n"));
  }

  @Test
  public void xObracunAktivnogOperatera() throws Exception {
    TestRacun.obrisiIspis();
    Ka01p01_51.main(TestRacun.wparm(KASA, "H13T_ANA"));
    String t = TestRacun.ispis();
    assertTrue(t, t.contains("X - OBRAČUN PO OPERATERU"));
    // Only H13T_ANA's receipts count here, 4.00 + 3.00 = 7.00, so H13T_IVO's card receipt leaves
    // no operator or KARTICA line.
    assertTrue(t, t.contains("\nH13T_ANA 7.00\n"));
    assertTrue(t, t.contains("\nUKUPNO 7.00\n"));
    assertTrue(t, t.contains("\n01 GOTOVINA 7.00\n"));
    assertFalse(t, t.contains("H13T_IVO"));
    assertFalse(t, t.contains("KARTICA"));
  }

  @Test
  public void xObracunSvihOperatera() throws Exception {
    TestRacun.obrisiIspis();
    Ka01p01_52.main(TestRacun.wparm(KASA, "H13T_ANA"));
    String t = TestRacun.ispis();
    assertTrue(t, t.contains("X - OBRAČUN ZA SVE OPERATERE"));
    assertTrue(t, t.contains("\nH13T_ANA 7.00\nH13T_IVO 6.60\n"));
    assertTrue(t, t.contains("\nUKUPNO 13.60\n"));
    assertTrue(t, t.contains("\n01 GOTOVINA 7.00\n02 KARTICA 6.60\n"));
  }
}
