package hr.obradex.kasatrg.kasa;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.TestRun;

/**
 * #99 Ka01p01_display's main: prints the receipt args[7] through Ka01p01_10 to the printer file.
 * The receipt is on register 141, which no other test uses.
 */
public class Ka01p01_displayTest {
  static final int KASA = 141;

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
    TestRacun.blagajna(KASA);
  }

  @Test
  public void racunIzNaredbeneLinije() throws Exception {
    int brrac = TestRacun.racun(KASA, "H14T_ANA", 1, "1", 2, "5", 1);
    TestRacun.obrisiIspis();
    String[] args = TestRun.ARGS.clone();
    args[2] = "" + KASA;
    args[7] = "" + brrac;
    Ka01p01_display.main(args);
    String ispis = TestRacun.ispis();
    assertTrue(ispis, ispis.contains("RACUN BR: " + brrac + "/"));
    assertTrue(ispis, ispis.contains("OPER: H14T_ANA"));
    assertTrue(ispis, ispis.contains("2.000 KAVA 1.50 3.00"));
    assertTrue(ispis, ispis.contains("1.000 SENDVIC 3.00 3.00"));
    assertTrue(ispis, ispis.contains("GOTOVINA 6.00"));
  }
}
