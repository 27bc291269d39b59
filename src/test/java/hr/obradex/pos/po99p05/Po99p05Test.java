package hr.obradex.pos.po99p05;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.time.LocalDate;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.fi.FisPriprema;
import hr.obradex.fi.FisTrg001;
import hr.obradex.kasatrg.kasa.TestRacun;
import hr.obradex.util.TestGui;

/**
 * #106 Late fiscalisation ("Usporedba datum kašnjenja fiskalizacije"): Po99p05 started by its
 * main, on a Z of register 138 with two receipts fiscalised today (the stand-in tax service of
 * FisPriprema), one of them dated three days earlier. With the default threshold of 2 days only
 * that one is listed, and a third of that date whose response never came, late until today.
 */
public class Po99p05Test {

  static final int KASA = 138;
  static int z;

  @BeforeClass
  public static void start() throws Exception {
    FisPriprema.pripremi();
    try {
      TestRacun.blagajna(KASA);
      int r1 = TestRacun.racun(KASA, "H13T_ANA", 1, "1", 2);
      int r2 = TestRacun.racun(KASA, "H13T_IVO", 1, "4", 2);
      int r3 = TestRacun.racun(KASA, "H13T_IVO", 1, "4", 1);
      // r2 and r3 were closed three days ago and reach the tax service only now
      TestRacun.sql("update k_tpluret set sysdat = current_date - 3 where poduzece = 1 and sifkasa = ? and brrac in (?, ?)",
          KASA, r2, r3);
      for (int r : new int[] { r1, r2, r3 })
        FisTrg001.do_fiskalizacija_prep(1, TestRacun.GODINA, "ADMIN", KASA, r, 0, false);
      // r3's response never came
      TestRacun.sql("update k_tpluret set odgovor = null where poduzece = 1 and sifkasa = ? and brrac = ?", KASA, r3);
    } finally {
      FisPriprema.vrati();
    }
    z = TestRacun.z(KASA);
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void kasnjenjeFiskalizacije() throws Exception {
    // as the POS menu starts it; the operator is a number there (Po99p05_2 parses args[6])
    String[] w = TestRacun.wparm(KASA, "0");
    SwingUtilities.invokeLater(() -> Po99p05.main(w));
    Window f = TestGui.window("kašnjenja fiskalizacije", 20000);
    TestGui.setText(TestGui.find(f, JFormattedTextField.class, x -> String.valueOf(x.getToolTipText()).startsWith("Od Z-a")),
        "" + z);
    TestGui.setText(TestGui.find(f, JFormattedTextField.class, x -> String.valueOf(x.getToolTipText()).startsWith("Do Z-a")),
        "" + z);
    TestRacun.obrisiIspis();
    TestGui.click(TestGui.button(f, "OK"));
    String t = TestRacun.cekajIspis();
    assertTrue(t, t.contains("DANI KAŠNJENJA FISKALIZACIJE >= 2"));
    String red = " " + LocalDate.now().minusDays(3) + " " + LocalDate.now() + "----3";
    assertEquals(t, 2, t.split(red + "\n", -1).length - 1);
    assertEquals(t, 2, t.split("----\\d+\n", -1).length - 1);
    assertTrue(t, t.contains("-----GOTOVO"));
  }
}
