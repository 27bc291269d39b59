/*
 * Checks Iznosi, which turns an amount and a date into the amount in the other currency and in
 * words, and Fun_pos, which writes a centred receipt head and a printer-converted line to a file
 * that is read back.
 */
package hr.obradex.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import org.junit.BeforeClass;
import org.junit.Test;

/** The first commit's classes that rest on the core library: amounts on receipts, receipt text. */
public class UtilJobsTest {

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
  }

  @Test
  public void amountInWordsAndOtherCurrency() throws Exception {
    SimpleDateFormat d = new SimpleDateFormat("dd.MM.yyyy");
    // A date in the euro period gives euro words and a kuna figure: 12.50 × 7.5345 = 94.18125.
    Iznosi eur = new Iznosi(12.50, d.parse("10.01.2024"));
    assertEquals(94.18, eur.iznos_izracunani, 0.001);
    assertEquals("dvanaest eura i pedeset centi", eur.slovima);
    // Before the euro the direction flips: 75.35 / 7.5345 ≈ 10.0007, so the euro figure is 10.0.
    Iznosi kn = new Iznosi(75.35, d.parse("31.12.2022"));
    assertEquals(10.0, kn.iznos_izracunani, 0.001);
    assertEquals("sedamdesetpet kuna i tridesetpet lipa", kn.slovima);
  }

  @Test
  public void receiptHeadIsCentredAndConvertedForThePrinter() throws Exception {
    File f = new File("out/glava_test.txt");
    String[] glava = { Fun.Convert("Trgovina ^akovec"), "", "", "", "", "", "", "", "", "" };
    try (FileWriter out = new FileWriter(f)) {
      Fun_pos.GlavaRacuna(glava, out, 1);
      Fun_pos.Pisi_red(new String(Fun.ToCROASCI("Čokolada".getBytes("ISO-8859-2")), "ISO-8859-2"), out);
    }
    String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    // Each line ends in CRLF; the head shows Č, and the converted line shows ^.
    assertEquals("            Trgovina Čakovec\r\n^okolada\r\n", text);
  }
}
