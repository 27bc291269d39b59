package hr.obradex.kasatrg.kasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.fi.FisPriprema;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * #37/#43 Z report (Z - obračun, or **80 in the till): Ka01p01_80 on receipts of register 133. It
 * takes the 581 number, moves the rows to k_tz2, posts the KPR by payment type (trgok) and the IRA
 * (tira) when the settings ask for it, prints the Z through Ka01p01_81, and with fiscalisation on
 * runs Ka20p01 for the receipts still without a JIR.
 */
public class Ka01p01_80Test {

  static final int KASA = 133;
  static final int[] ZASTAVICE = { 1, 7, 15, 16 };

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
    TestRacun.blagajna(KASA);
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  static int brojZ() throws Exception {
    return Integer.parseInt(TestRacun.upit("select broj from tbroj where poduzece = 1 and godina = 1 and oj = ?"
        + " and sifdok = 581", KASA));
  }

  @Test
  public void zObracunPrenosiRacuneKnjiziIStampa() throws Exception {
    int r1 = TestRacun.racun(KASA, "H13T_ANA", 1, "1", 2, "4", 1);   // 3.00 at 25 %, 1.00 at 5 %, cash
    int r2 = TestRacun.racun(KASA, "H13T_IVO", 2, "5", 1, "2", 3);   // 3.00 at 13 %, 3.60 at 25 %, card
    int r3 = TestRacun.racun(KASA, "H13T_ANA", 1, "5", 1);           // 3.00 at 13 %, cash
    String ira = TestRacun.upit("select broj from tbroj where poduzece = 1 and godina = ? and oj = 1 and sifdok = 600",
        TestRacun.GODINA);
    int iraBroj = ira == null ? 1 : Integer.parseInt(ira);
    int prije = brojZ();
    TestRacun.obrisiIspis();
    int[] stari = TestRacun.tchk("Ka01p01_80", 1, ZASTAVICE);
    int z;
    try {
      z = TestRacun.z(KASA);
    } finally {
      TestRacun.vrati("Ka01p01_80", stari, ZASTAVICE);
    }
    assertEquals(prije, z);
    assertEquals(prije + 1, brojZ());
    assertEquals("0", TestRacun.upit("select count(*) from k_tpluret where poduzece = 1 and siftrg = 1 and sifkasa = ?", KASA));
    assertEquals(r1 + "," + r2 + "," + r3 + "/8/13.60", TestRacun.upit("select string_agg(distinct brrac::text, ',') || '/'"
        + " || count(*) || '/' || sum(vrijednost) filter (where funkcija = 28) from k_tz2 where poduzece = 1 and siftrg = 1"
        + " and sifkasa = ? and z = ? and datz = current_date", KASA, z));

    String t = TestRacun.ispis();
    assertTrue(t, t.contains("Z - OBRAČUN\n"));
    assertTrue(t, t.contains("\nPDV 5% 0.95 0.05 1.00\nPDV 13% 5.31 0.69 6.00\nPDV 25% 5.28 1.32 6.60\n"));
    assertTrue(t, t.contains("\nUKUPNO 11.54 2.06 13.60\n"));
    assertTrue(t, t.contains("\n01 GOTOVINA 7.00\n02 KARTICA 6.60\n"));
    assertTrue(t, t.contains("\nDnevni zakljucak blagajne 13.60\nZ1 " + z + "\nUkupno izdano računa 3\n"));

    // KPR by payment type: one trgok row per sifplac, marked with the register and the Z
    assertEquals("1:7.00 2:6.60", TestRacun.upit("select string_agg(bropri || ':' || zobrac, ' ' order by bropri)"
        + " from trgok where poduzece = 1 and dobavljac = ? and kasaz = ?", KASA, z));
    // IRA: the Z's bases and taxes by rate, under the next 600 number of the shop's IRA unit
    assertEquals(iraBroj + ":13.60:5.28:1.32:5.31:0.69:0.95:0.05", TestRacun.upit("select redbri || ':' || iznos || ':'"
        + " || kposnov || ':' || kpporez || ':' || t13osnov || ':' || t13porez || ':' || t5osnov || ':' || t5porez"
        + " from tira where poduzece = 1 and opisfak like ?", "% z = " + z + " kasa = " + KASA));
    assertEquals("" + (iraBroj + 1), TestRacun.upit("select broj from tbroj where poduzece = 1 and godina = ? and oj = 1"
        + " and sifdok = 600", TestRacun.GODINA));
  }

  @Test
  public void zSFiskalizacijomPonavljaFiskalizaciju() throws Exception {
    int prije = brojZ();
    FisPriprema.pripremi();
    try {
      int r = TestRacun.racun(KASA, "ADMIN", 1, "1", 1);
      // closed while the tax service did not answer: no JIR yet
      TestRacun.sql("update k_tpluret set jir = '' where poduzece = 1 and sifkasa = ? and brrac = ? and funkcija = 28", KASA, r);
      assertEquals(prije, TestRacun.z(KASA));
      String w = TestGui.texts(TestGui.window("Ponovljeno fiskaliziranje", 5000));
      assertTrue(w, w.contains("Fiskaliziran račun br. " + r + " - OK"));
      assertTrue(TestRacun.upit("select jir from k_tz2 where poduzece = 1 and sifkasa = ? and brrac = ? and z = ?"
          + " and funkcija = 28", KASA, r, prije).matches("[0-9a-f-]{36}"));
    } finally {
      FisPriprema.vrati();
    }
    assertEquals(prije + 1, brojZ());
  }

  @Test
  public void zPrazneBlagajneSFiskalizacijomNeUzimaBroj() throws Exception {
    TestRacun.sql("delete from k_tpluret where poduzece = 1 and siftrg = 1 and sifkasa = ?", KASA);
    int prije = brojZ();
    FisPriprema.pripremi();
    try {
      String[] w = TestRacun.wparm(KASA, "ADMIN");
      w[7] = " k_tpluret t1 ";
      w[8] = "582";
      AtomicBoolean gotovo = new AtomicBoolean();
      SwingUtilities.invokeLater(() -> {
        Ka01p01_80.main(w);
        gotovo.set(true);
      });
      String poruka = TestGui.answer("Nema podataka za Z-obračun", "OK", 30000);
      assertTrue(poruka, poruka.contains("Greska  kod Z obračuna"));
      TestKasa.cekaj(gotovo::get, "the Z does not end");
    } finally {
      FisPriprema.vrati();
    }
    assertEquals(prije, brojZ());
  }
}
