package hr.obradex.kasatrg.ka20p01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeListener;
import java.sql.PreparedStatement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.fi.FisPriprema;
import hr.obradex.fi.FisTrg001;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.TestRun;

/**
 * Repeated fiscalisation of a receipt that the tax service did not take when it was closed: the
 * worker Ka20p01_1 run as the window Ka20p01 runs it (Spin aside) and its listener fed.
 */
public class Ka20p01Test {

  @BeforeClass
  public static void setUp() throws Exception {
    FisPriprema.pripremi();
  }

  @AfterClass
  public static void tearDown() throws Exception {
    FisPriprema.vrati();
  }

  @Test
  public void fiskaliziraRacunKojiServisNijePrimio() throws Exception {
    FisPriprema.racun(97201);
    // a receipt of shop 2 on the same register, not yet fiscalised: not this shop's run
    FisPriprema.racun(97200);
    PreparedStatement drugaTrgovina = IniXml.getConnection().prepareStatement(
        "update k_tpluret set siftrg = 2 where poduzece = 1 and sifkasa = ? and brrac = 97200");
    drugaTrgovina.setInt(1, FisPriprema.KASA);
    drugaTrgovina.executeUpdate();
    drugaTrgovina.close();
    try {
      FisPriprema.postavi("FISSERVICE", "http://localhost:" + FisPriprema.slobodniPort() + "/FiskalizacijaService");
      FisTrg001.do_fiskalizacija_prep(1, Integer.parseInt(TestRun.ARGS[4]), "ADMIN", FisPriprema.KASA, 97201, 0, false);
    } finally {
      FisPriprema.postavi("FISSERVICE", FisPriprema.adresa());
    }
    assertEquals("", FisPriprema.polje(97201, "jir").trim());
    int nefiskal = Fun_pos.pisi_nefiskal("1", "" + FisPriprema.KASA);

    // as Ka20p01's "Fiskaliziraj": args[7] 0 = k_tpluret (receipts not yet in a Z)
    String[] args = TestRun.ARGS.clone();
    args[7] = "0";
    Ka20p01_1 posao = new Ka20p01_1(args);
    StringBuffer ispis = new StringBuffer();
    PropertyChangeListener l = e -> { if ("list".equals(e.getPropertyName())) ispis.append(e.getNewValue()); };
    posao.addPropertyChangeListener(l);
    String[] par = { "1", "1", "1", "1", args[4], "0", "Ka10p01_1", "0", "", "", "", "", "", "", "", "", "" };
    Thread t = new Thread(() -> posao.start(par));
    t.start();
    long kraj = System.currentTimeMillis() + 60000;
    while (!ispis.toString().contains("br. 97201 - ") && System.currentTimeMillis() < kraj) Thread.sleep(100);
    posao.cancel();
    t.join(60000);

    assertTrue(ispis.toString(), ispis.toString().contains("Fiskaliziran račun br. 97201 - OK"));
    assertFalse(ispis.toString(), ispis.toString().contains("br. 97200"));
    assertEquals("", FisPriprema.polje(97200, "jir").trim());

    assertTrue(FisPriprema.polje(97201, "jir").matches("[0-9a-f-]{36}"));
    assertTrue(FisPriprema.polje(97201, "zahtjev").contains("<tns:NakDost>true</tns:NakDost>"));
    assertEquals(nefiskal - 1, Fun_pos.pisi_nefiskal("1", "" + FisPriprema.KASA));
  }
}
