package hr.obradex.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.zebra.sdk.comm.ConnectionException;

import hr.obradex.kasatrg.kasa.TestKasa;
import hr.obradex.kasatrg.zebra.ZTest;

/**
 * The Zebra printer test screen (ZTest): "Get Printer Status" asks the printer's status through
 * FunZebra (ZPL ~HS) and, when it is ready, prints a test label; the printer is the
 * ZebraPrinterStub on 127.0.0.1:9100 (PosXml zebra_printer).
 */
public class FunZebraTest {

  @BeforeClass
  public static void setUp() throws Exception {
    TestRun.prepare();
    TestKasa.zebra();
  }

  @AfterClass
  public static void tearDown() throws Exception {
    TestGui.closeAll();
  }

  @Test
  public void spremanPrinterDobivaNaljepnicu() throws Exception {
    File zebra = new File(TestKasa.ZEBRA_DAT);
    long prije = zebra.length();
    PosXml.PosXml();
    try {
      PosXml.opcije.put("zebra_printer", "127.0.0.1");
      SwingUtilities.invokeAndWait(() -> ZTest.main(TestRun.ARGS));
    } finally {
      PosXml.opcije.remove("zebra_printer");
    }
    Window w = TestGui.window("Get Printer Status", 20000);
    TestGui.click(TestGui.button(w, "Get Printer Status"));
    TestKasa.cekaj(() -> zebra.length() > prije, "no label on the Zebra printer");
    TestKasa.cekaj(() -> novo(zebra, prije).contains("^XZ"), "the label is not complete");
    String naljepnica = novo(zebra, prije);
    assertTrue(naljepnica, naljepnica.startsWith("^XA") && naljepnica.contains("^FDRed broj 101^FS"));
  }

  @Test
  public void ugasenPrinterNijeSpreman() throws Exception {
    // nothing listens on 127.0.0.2:9100 (the stand-in is on 127.0.0.1 only)
    assertFalse(FunZebra.getPrinterStatus("127.0.0.2"));
    try {
      FunZebra.getPisiRedZebra("127.0.0.2", "1", "KAVA");
      fail("a label for a printer that is off counts as printed");
    } catch (ConnectionException e) {
      // the caller learns that nothing was printed
    }
  }

  static String novo(File f, long od) throws Exception {
    byte[] b = Files.readAllBytes(f.toPath());
    return new String(b, (int) od, (int) (b.length - od), StandardCharsets.ISO_8859_1);
  }
}
