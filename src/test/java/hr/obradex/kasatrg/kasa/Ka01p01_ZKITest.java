package hr.obradex.kasatrg.kasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.fi.FisPriprema;
import hr.obradex.fi.FisTrg001;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * The ZKI check screen (Ka01p01_ZKI, opened from Ka15p01 on a receipt) recomputes the ZKI of a
 * fiscalised receipt from its date, time and amount, and finds it equal to the stored one.
 */
public class Ka01p01_ZKITest {

  @BeforeClass
  public static void setUp() throws Exception {
    FisPriprema.pripremi();
  }

  @AfterClass
  public static void tearDown() throws Exception {
    TestGui.closeAll();
    FisPriprema.vrati();
  }

  @Test
  public void ponovoRacunaIstiZki() throws Exception {
    String vrijeme = FisPriprema.racun(97301);
    assertTrue(FisTrg001.do_fiskalizacija_prep(1, Integer.parseInt(TestRun.ARGS[4]), "ADMIN", FisPriprema.KASA, 97301, 0, false));
    String zki = FisPriprema.polje(97301, "zki");

    // as Ka15p01's "ZKI" button: receipt, z date, z number
    String[] par = { "1", "1", "1", "1", TestRun.ARGS[4], "0", "ADMIN", "97301",
        new SimpleDateFormat("dd.MM.yyyy").format(new Date()), "0", "", "", "" };
    SwingUtilities.invokeLater(() -> Ka01p01_ZKI.main(par));
    Window w = TestGui.window("ZKI: " + zki, 20000);

    TestGui.setText(Ka01p01_ZKI.w_vrijeme, FisPriprema.sat(vrijeme));
    TestGui.setText(Ka01p01_ZKI.w_iznos, "6.00");
    TestGui.click(TestGui.button(w, "Izračunaj ZKI"));
    long kraj = System.currentTimeMillis() + 20000;
    while (Ka01p01_ZKI.w_zki.getText().trim().isEmpty() && System.currentTimeMillis() < kraj) Thread.sleep(100);
    SwingUtilities.invokeAndWait(() -> {});

    assertEquals(zki, Ka01p01_ZKI.w_zki.getText().trim());
    assertEquals(Color.WHITE, Ka01p01_ZKI.w_zki.getBackground());
  }

  @Test
  public void racunIzZOtvorenBezZ() throws Exception {
    FisPriprema.racun(97302);
    assertTrue(FisTrg001.do_fiskalizacija_prep(1, Integer.parseInt(TestRun.ARGS[4]), "ADMIN", FisPriprema.KASA, 97302, 0, false));
    String zki = FisPriprema.polje(97302, "zki");
    // the receipt is in Z 7 (k_tz2); the screen is started by its main without a z
    TestKasa.sql("delete from k_tz2 where poduzece = 1 and brrac = 97302");
    TestKasa.sql("insert into k_tz2 select * from k_tpluret where poduzece = 1 and sifkasa = ? and brrac = 97302", FisPriprema.KASA);
    TestKasa.sql("update k_tz2 set z = 7 where poduzece = 1 and brrac = 97302");
    TestKasa.sql("delete from k_tpluret where poduzece = 1 and sifkasa = ? and brrac = 97302", FisPriprema.KASA);
    String[] par = { "1", "1", "1", "1", TestRun.ARGS[4], "0", "ADMIN", "97302",
        new SimpleDateFormat("dd.MM.yyyy").format(new Date()), "", "", "", "" };
    try {
      SwingUtilities.invokeLater(() -> Ka01p01_ZKI.main(par));
      TestGui.window("ZKI: " + zki, 20000);
    } finally {
      TestGui.closeAll();
    }
  }
}
