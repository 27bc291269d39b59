/*
 * Runs FisTrg001.do_fiskalizacija_prep on receipts written straight into k_tpluret and checks what
 * it stores on the closing line. Class setup starts the local service and the FIS settings through
 * FisPriprema, and teardown restores them. Within a test, a changed certificate or address is put
 * back in a finally block, so the other test sees the normal settings. Receipt numbers 97101 to
 * 97103 keep each case's rows apart.
 */
package hr.obradex.fi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.Fun_pos;
import hr.obradex.util.TestRun;

/**
 * Fiscalisation of a closed receipt (FisTrg001.do_fiskalizacija_prep, as Ka01p01_1.zakljuci_gotovinu
 * calls it) against the stand-in tax service.
 */
public class FisTrg001Test {
  /**
   * Must match the godina that FisPriprema.racun writes, since both read TestRun.ARGS[4].
   */
  static final int GODINA = Integer.parseInt(TestRun.ARGS[4]);

  @BeforeClass
  public static void setUp() throws Exception {
    FisPriprema.pripremi();
  }

  @AfterClass
  public static void tearDown() throws Exception {
    FisPriprema.vrati();
  }

  @Test
  public void zakljuceniRacunDobivaZkiIJir() throws Exception {
    String vrijeme = FisPriprema.racun(97101);

    assertTrue(FisTrg001.do_fiskalizacija_prep(1, GODINA, "ADMIN", FisPriprema.KASA, 97101, 0, false));

    // Rebuilds the ZKI input: a fixed eleven-digit prefix, today's date, T, the receipt's stored
    // time as HH:mm:ss, the receipt number, the premises, the register and the total; e.g. a
    // stored time of 93005 gives 09:30:05.
    String ulaz = "12345678903" + new SimpleDateFormat("dd.MM.yyyy").format(new Date()) + "T"
        + FisPriprema.sat(vrijeme) + "97101" + FisPriprema.PROSTOR + FisPriprema.BLAGAJNA + "6.00";
    assertEquals(FisPriprema.zki(ulaz), FisPriprema.polje(97101, "zki"));
    // The jir is also passed as the failure message so that a mismatch shows the stored value; the
    // pattern accepts 36 hex digits and dashes.
    assertTrue(FisPriprema.polje(97101, "jir"), FisPriprema.polje(97101, "jir").matches("[0-9a-f-]{36}"));
    assertTrue(FisPriprema.polje(97101, "odgovor").contains(FisPriprema.polje(97101, "jir")));
    assertTrue(FisPriprema.polje(97101, "zahtjev").contains("SignatureValue"));
    // A first attempt that succeeds leaves retry_num at 1.
    assertEquals("1", FisPriprema.polje(97101, "retry_num"));
  }

  @Test
  public void losPotpisIliServisIzvanFunkcijeOstavljaRacunNefiskaliziran() throws Exception {
    // Counts unfiscalised receipts beforehand, so each failure case can be checked as an increase
    // of exactly one.
    int prije = Fun_pos.pisi_nefiskal("1", "" + FisPriprema.KASA);
    try {
      // the key of one certificate, the certificate of another: the service refuses the signature
      FisPriprema.postavi("FISCERTIFIKAT", FisPriprema.krivi_certifikat());
      FisPriprema.racun(97102);
      FisTrg001.do_fiskalizacija_prep(1, GODINA, "ADMIN", FisPriprema.KASA, 97102, 0, false);
      assertEquals("", FisPriprema.polje(97102, "jir").trim());
      assertTrue(FisPriprema.polje(97102, "greska"), FisPriprema.polje(97102, "greska").contains("s004"));
      assertEquals(prije + 1, Fun_pos.pisi_nefiskal("1", "" + FisPriprema.KASA));
    } finally {
      FisPriprema.postavi("FISCERTIFIKAT", FisPriprema.certifikat("fis_test"));
    }
    try {
      FisPriprema.postavi("FISSERVICE", "http://localhost:" + FisPriprema.slobodniPort() + "/FiskalizacijaService");
      FisPriprema.racun(97103);
      // At a fresh free port nothing answers, so the call returns false and the receipt keeps an
      // empty jir, a non-empty error and retry_num 1.
      assertFalse(FisTrg001.do_fiskalizacija_prep(1, GODINA, "ADMIN", FisPriprema.KASA, 97103, 0, false));
      assertEquals("", FisPriprema.polje(97103, "jir").trim());
      assertFalse(FisPriprema.polje(97103, "greska").trim().isEmpty());
      assertEquals("1", FisPriprema.polje(97103, "retry_num"));
      assertEquals(prije + 2, Fun_pos.pisi_nefiskal("1", "" + FisPriprema.KASA));
    } finally {
      FisPriprema.postavi("FISSERVICE", FisPriprema.adresa());
    }
  }
}
