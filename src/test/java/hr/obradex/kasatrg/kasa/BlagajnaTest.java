package hr.obradex.kasatrg.kasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.fi.FisPriprema;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * The till-only start: Blagajna.main (SplashWindow, DBUpgrade, login), then BlagajnaMenu, whose
 * till fiscalises the receipts it closes as under Kasa (FisPriprema's stand-in tax service).
 */
public class BlagajnaTest {

  @BeforeClass
  public static void priprema() throws Exception {
    TestRun.prepare();
  }

  private final KasaTest k = new KasaTest();

  @Before
  public void spremi() {
    k.spremi();
  }

  @After
  public void zatvori() throws Exception {
    k.zatvori();
  }

  @Test
  public void prijavaOtvaraBlagajnuKojaFiskalizira() throws Exception {
    System.clearProperty("blueiis.poduzece"); // set by Kasa when it ran before in this JVM
    FisPriprema.pripremi();
    try {
      Blagajna.main(TestRun.ARGS.clone());
      Blagajna b = KasaTest.prozor(Blagajna.class);
      SwingUtilities.invokeAndWait(() -> {
        b.w_korisnik.setValue("ADMIN");
        b.w_password.setText("admin");
      });
      KasaTest.klikniOk(b, b.w_password);
      BlagajnaMenu m = KasaTest.prozor(BlagajnaMenu.class);
      String t = TestGui.texts(m);
      assertTrue(t, t.contains("ARTIKAL") && t.contains("TOTAL") && t.contains("Izlaz"));
      assertEquals("ADMIN", BlagajnaMenu.w_operater);
      SwingUtilities.invokeAndWait(() -> {}); // the OK click's handler hides the login after showing the till
      assertFalse(b.isShowing());
      assertEquals("one till for one click on OK", 1, KasaTest.otvoreni(BlagajnaMenu.class));

      TestKasa.prodaj(null, "1");
      int brrac = Integer.parseInt(TestRacun.upit("select max(brrac) from k_tpluret where poduzece = 1 and siftrg = 1"
          + " and sifkasa = 1 and godina = ?", TestRacun.GODINA));
      TestKasa.cekaj(Ka01p01_1.Cplu.getComponent(0)::isFocusOwner, "no focus for PgDn");
      TestKasa.tipka(KeyEvent.VK_PAGE_DOWN); // close with cash
      TestKasa.cekaj(() -> TestKasa.broj("funkcija = 28", brrac) == 1, "receipt " + brrac + " is not closed");
      TestKasa.cekaj(() -> TestKasa.broj("funkcija = 28 and jir ~ '^[0-9a-f-]{36}$' and zki <> ''", brrac) == 1,
          "receipt " + brrac + " has no JIR");
    } finally {
      FisPriprema.vrati();
    }
  }
}
