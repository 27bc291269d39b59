package hr.obradex.kasatrg.kasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/** The till-only start: Blagajna.main (SplashWindow, DBUpgrade, login), then BlagajnaMenu. */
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
  public void prijavaOtvaraBlagajnu() throws Exception {
    Blagajna.main(TestRun.ARGS.clone());
    Blagajna b = KasaTest.prozor(Blagajna.class);
    SwingUtilities.invokeAndWait(() -> {
      b.w_korisnik.setValue("ADMIN");
      b.w_password.setText("admin");
    });
    TestGui.click(TestGui.button(b, "OK"));
    BlagajnaMenu m = KasaTest.prozor(BlagajnaMenu.class);
    String t = TestGui.texts(m);
    assertTrue(t, t.contains("ARTIKAL") && t.contains("TOTAL") && t.contains("Izlaz"));
    assertEquals("ADMIN", BlagajnaMenu.w_operater);
    assertFalse(b.isShowing());
  }
}
