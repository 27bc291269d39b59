/*
 * Runs Ka01p01_prostor for company 14 against a local tax-service stub and checks the rows it
 * writes to tprostor. start starts the stub on a free port, then writes the FIS settings into
 * tcheck, a MASTER flag into tchk and the eight address values into tkomentar. obrisi runs both
 * before setup and after the tests, so rows left by an earlier run cannot change the counts. The
 * single test calls prostor three times in a fixed order: a first send, the same address again,
 * then a changed house number.
 */
package hr.obradex.kasatrg.kasa;

import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.fi.FisPriprema;
import hr.obradex.stub.FiskalizacijaStub;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * #103 Ka01p01_prostor: the business premises of the master register (tkomentar
 * FisServer.prostor) go to the tax service (FiskalizacijaStub) and into tprostor, only when the
 * address differs from the last row. Company 14, used by no other test, has its own FIS settings.
 */
public class Ka01p01_prostorTest {
  static Endpoint stub;
  static final String[] ARGS = { "14", "1", "1", "1", TestRun.ARGS[4], "0", "ADMIN" };
  /**
   * Shared tail of every tprostor query, limited to company 14 and premises H14T as set by
   * FISPROSTOR.
   */
  static final String TPROSTOR = "from tprostor where poduzece = 14 and oznaka_pp = 'H14T'";

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
    int port = FisPriprema.slobodniPort();
    stub = FiskalizacijaStub.pokreni(port);
    obrisi();
    // FISSERVICE points at the stub's port, so requests go to the stub started above.
    String[][] fis = { { "FISKALIZACIJA", "1" }, { "FISSERVICE", "http://localhost:" + port + "/FiskalizacijaService" },
        { "FISCERTIFIKAT", FisPriprema.certifikat("fis_test") }, { "FISPASSWORD", FisPriprema.LOZINKA },
        { "FISOIBPRO", "12345678903" }, { "FISPROSTOR", "H14T" } };
    for (String[] r : fis) {
      TestKasa.sql("insert into tcheck (poduzece, program, id, sifra, naziv) values (14, 'FIS', ?, ?, 'test')", r[0], r[1]);
    }
    TestKasa.sql("insert into tchk (poduzece, program, redni, opis, status) values (14, 'MASTER', 1, 'test', 1)");
    String[] adresa = { "Ilica", "14", "", "10000", "Zagreb", "Zagreb", "", "08-20" };
    for (int i = 0; i < adresa.length; i++) {
      // Each value is stored under redni i + 1, so "14" at index 1 is redni 2, the row the test
      // later changes to 14A.
      TestKasa.sql("insert into tkomentar (poduzece, program, redni, opis, brredova, vrijednost)"
          + " values (14, 'FisServer.prostor', ?, 'test', 1, ?)", i + 1, adresa[i]);
    }
  }

  @AfterClass
  public static void end() throws Exception {
    TestGui.closeAll();
    obrisi();
    stub.stop();
  }

  static void obrisi() throws Exception {
    TestKasa.sql("delete from tcheck where poduzece = 14 and program = 'FIS'");
    TestKasa.sql("delete from tchk where poduzece = 14 and program = 'MASTER'");
    TestKasa.sql("delete from tkomentar where poduzece = 14 and program = 'FisServer.prostor'");
    TestKasa.sql("delete from tprostor where poduzece = 14");
  }

  @Test
  public void saljeSeSamoPromijenjenaAdresa() throws Exception {
    prostor();
    assertEquals("1", value("select count(*) " + TPROSTOR));
    // spec_nam is expected to carry the FISOIBPRO value 12345678903 from the settings.
    assertEquals("Ilica 14 10000 Zagreb 08-20 12345678903",
        value("select ulica || ' ' || kbr || ' ' || posta || ' ' || naselje || ' ' || radnovr || ' ' || spec_nam " + TPROSTOR));
    // The stored request has to contain SignatureValue, so it was signed with the certificate set
    // in FISCERTIFIKAT.
    assertTrue(value("select zahtjev " + TPROSTOR).contains("SignatureValue"));

    prostor();
    // The address is unchanged since the first call, so the row count has to stay at 1.
    assertEquals("the same address is not sent again", "1", value("select count(*) " + TPROSTOR));

    TestKasa.sql("update tkomentar set vrijednost = '14A' where poduzece = 14 and program = 'FisServer.prostor' and redni = 2");
    prostor();
    assertEquals("2", value("select count(*) " + TPROSTOR));
    // With two rows, the newest by datum_primjene must hold the changed house number.
    assertEquals("14A", value("select kbr " + TPROSTOR + " order by datum_primjene desc limit 1"));
  }

  /**
   * Ka01p01_prostor's main for company 14; the company property it sets is put back.
   */
  static void prostor() throws Exception {
    // Saved because Ka01p01_prostor's main sets this property for company 14; finally puts it back
    // even if main throws.
    String poduzece = System.getProperty("blueiis.poduzece");
    try {
      Ka01p01_prostor.main(ARGS.clone());
    } finally {
      System.setProperty("blueiis.poduzece", poduzece);
    }
  }
}
