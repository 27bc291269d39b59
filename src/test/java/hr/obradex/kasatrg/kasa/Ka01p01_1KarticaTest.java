package hr.obradex.kasatrg.kasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.stub.EftPosStub;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * Closing a receipt by card (PgUp, "Izaberi vrstu plaćanja"): the payment type's tvrplac.sifpos
 * names a teftpos terminal, here the EftPosStub on a free local port, which approves up to 5.00
 * and declines above.
 */
public class Ka01p01_1KarticaTest {
  static final int SIFPLAC = 71;

  @BeforeClass
  public static void setUp() throws Exception {
    TestRun.prepare();
    int port = TestKasa.slobodni_port();
    TestKasa.pokreni("EftPosStub", port, () -> {
      try {
        EftPosStub.main(new String[] { "" + port, "500" });
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    TestKasa.sql("insert into teftpos (poduzece, sifpos, nazpos, ipadresa, port) values (1, ?, 'EFT test', '127.0.0.1', ?)",
        SIFPLAC, "" + port);
    TestKasa.sql("insert into tvrplac (poduzece, sifplac, nazplac, ulupr, vp, sifplac2, status, sifpos, oznfis)"
        + " values (1, ?, 'KARTICA EFT', 1, 0, ?, 0, ?, 'K')", SIFPLAC, SIFPLAC, SIFPLAC);
  }

  @After
  public void zatvori() {
    TestGui.closeAll();
  }

  @AfterClass
  public static void tearDown() throws Exception {
    TestKasa.sql("delete from tvrplac where poduzece = 1 and sifplac = ?", SIFPLAC);
    TestKasa.sql("delete from teftpos where poduzece = 1 and sifpos = ?", SIFPLAC);
  }

  @Test
  public void terminalOdobrava() throws Exception {
    Ka01p01_1 k = TestKasa.otvori();
    TestKasa.prodaj(k, "1");
    int brrac = k.insert_brrac;
    plati(k);
    TestKasa.cekaj(() -> TestKasa.broj("funkcija = 28", brrac) > 0, "receipt " + brrac + " is not closed");
    assertEquals(1, TestKasa.broj("funkcija = 28 and sifplac = " + SIFPLAC + " and vrijednost = 1.50", brrac));
  }

  @Test
  public void odbijenuKarticuKupacPlacaGotovinom() throws Exception {
    Ka01p01_1 k = TestKasa.otvori();
    // 6.00 is above the terminal's limit
    TestKasa.prodaj(k, "2*5");
    int brrac = k.insert_brrac;
    try {
      plati(k);
      String poruka = TestGui.answer("EftPOS", "OK", 20000);
      assertTrue(poruka, poruka.contains("51") && poruka.contains("Nedovoljno sredstava"));
      TestGui.answer("PAGE UP", "OK", 20000);
      assertEquals(0, TestKasa.broj("funkcija = 28", brrac));
      assertEquals(brrac, k.insert_brrac);

      // the receipt is still open and is paid in cash
      TestGui.click(k.wok);
      TestKasa.cekaj(() -> TestKasa.broj("funkcija = 28", brrac) > 0, "receipt " + brrac + " is not closed by OK");
    } finally {
      if (TestKasa.broj("funkcija = 28", brrac) == 0) {
        // leaves no open receipt for other tests
        k.w_zakljucak_racuna = false;
        k.w_ostalo.setValue("");
        TestGui.click(k.wok);
        TestKasa.cekaj(() -> TestKasa.broj("funkcija = 28", brrac) > 0, "receipt " + brrac + " is not closed");
      }
    }
  }

  /** PgUp in the article field, then the payment type in "Izaberi vrstu plaćanja" and its OK. */
  static void plati(Ka01p01_1 k) throws Exception {
    TestKasa.tipka(KeyEvent.VK_PAGE_UP);
    Window w = TestGui.window("Izaberi vrstu", 20000);
    SwingUtilities.invokeAndWait(() -> k.f_tvrplac.w_sifplac.setValue(SIFPLAC));
    TestGui.click(TestGui.button(w, "OK"));
  }
}
