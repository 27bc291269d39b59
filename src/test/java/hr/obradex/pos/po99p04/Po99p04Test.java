package hr.obradex.pos.po99p04;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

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
 * #105 Comparison with the fiscalisation ("Usporedba sa fiskalizacijom"): Po99p04 started by its
 * main, on a Z of register 137 whose receipts were fiscalised when they were closed (the stand-in
 * tax service of FisPriprema); one receipt's total was changed afterwards. Po99p04_2 prints the tax
 * totals of the lines and of the stored requests, and lists the receipt that differs.
 */
public class Po99p04Test {

  static final int KASA = 137;
  /** Another register of the shop, whose Z of the same number and day is not in the totals. */
  static final int DRUGA = 139;
  static int z, r1, r2;

  @BeforeClass
  public static void start() throws Exception {
    FisPriprema.pripremi();
    try {
      TestRacun.blagajna(KASA);
      TestRacun.blagajna(DRUGA);
      r1 = TestRacun.racun(KASA, "H13T_ANA", 1, "1", 2, "5", 1);   // 3.00 at 25 %, 3.00 at 13 %
      r2 = TestRacun.racun(KASA, "H13T_IVO", 2, "4", 2);           // 2.00 at 5 %
      for (int r : new int[] { r1, r2 })
        FisTrg001.do_fiskalizacija_prep(1, TestRacun.GODINA, "ADMIN", KASA, r, 0, false);
      FisTrg001.do_fiskalizacija_prep(1, TestRacun.GODINA, "ADMIN", DRUGA,
          TestRacun.racun(DRUGA, "H13T_ANA", 1, "1", 4), 0, false);
    } finally {
      FisPriprema.vrati();
    }
    // receipt r2 changed after it was fiscalised: 2.00 became 3.00
    TestRacun.sql("update k_tpluret set vrijednost = 3.00 where poduzece = 1 and sifkasa = ? and brrac = ?"
        + " and funkcija = 28", KASA, r2);
    z = TestRacun.z(KASA);
    TestRacun.sql("update tbroj set broj = ? where poduzece = 1 and godina = 1 and oj = ? and sifdok = 581", z, DRUGA);
    TestRacun.z(DRUGA);
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void usporedbaSaFiskalizacijom() throws Exception {
    // as the POS menu starts it; the operator is a number there (Po99p04_2 parses args[6])
    String[] w = TestRacun.wparm(KASA, "0");
    SwingUtilities.invokeLater(() -> Po99p04.main(w));
    Window f = TestGui.window("Usporedba sa fiskalizacijom", 20000);
    TestGui.setText(TestGui.find(f, JFormattedTextField.class, x -> "Od Z-a ".equals(x.getToolTipText())), "" + z);
    TestGui.setText(TestGui.find(f, JFormattedTextField.class, x -> "Do Z-a".equals(x.getToolTipText())), "" + z);
    TestRacun.obrisiIspis();
    TestGui.click(TestGui.button(f, "OK"));
    String t = TestRacun.cekajIspis();
    assertTrue(t, t.contains("\nOd Z-a " + z + " do " + z + "\n"));
    // the lines of the Z by tax rate, then the same from the stored requests
    assertTrue(t, t.contains("\nPDV 25% 2.40 0.60 3.00\nPDV 13% 2.65 0.35 3.00\nPDV 5% 1.90 0.10 2.00\n"));
    assertTrue(t, t.contains("\npdv-25% 2.40 0.60 3.00\npdv-13% 2.65 0.35 3.00\npdv-5% 1.90 0.10 2.00\n"));
    assertTrue(t, t.contains("\nUKUPNI IZNOS FISKALIZIRAN 8.00\n"));
    // the receipt whose stored total differs from what was fiscalised
    assertTrue(t, t.contains("--->" + r2 + "===2.0-3.0=-1.0\n"));
    assertFalse(t, t.contains("--->" + r1 + "==="));
  }
}
