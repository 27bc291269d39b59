/*
 * Writes a two-line receipt to PDF_PRINTER, runs Ekran_prt, presses its PDF button and checks that
 * both lines are in the Prikaz PDF it produces. The file's previous bytes are kept in staro and
 * written back afterwards; if the file did not exist before, it is deleted.
 */
package hr.obradex.util;

import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.kasatrg.ka03p01.Ka03p01Test;

/**
 * #108 Ekran_prt ("Prikaz liste"): shows the file PDF_PRINTER, the receipt when printing goes to
 * PDF, and turns it into a PDF in out/pdf (Prikaz*.pdf).
 */
public class Ekran_prtTest {
  static final File PDF_PRINTER = new File("PDF_PRINTER");
  /**
   * Null means PDF_PRINTER did not exist when the class started.
   */
  static byte[] staro;

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
    staro = PDF_PRINTER.exists() ? Files.readAllBytes(PDF_PRINTER.toPath()) : null;
  }

  @AfterClass
  public static void end() throws Exception {
    TestGui.closeAll();
    if (staro == null) PDF_PRINTER.delete();
    else Files.write(PDF_PRINTER.toPath(), staro);
  }

  @Test
  public void prikazIPdf() throws Exception {
    // The first line doubles as the window title that the lookup below waits for.
    Files.write(PDF_PRINTER.toPath(), "EKRAN H14T 14108\n  2.000 KAVA 1.50 3.00\n".getBytes(StandardCharsets.UTF_8));
    Ekran_prt.main(new String[0]);
    Window w = TestGui.window("EKRAN H14T 14108", 10000);
    // Taken before the click and passed to pdfText, so that only a PDF from this click is
    // accepted.
    long t = System.currentTimeMillis();
    TestGui.click(TestGui.button(w, "Pretvori u PDF dokument"));
    String pdf = Ka03p01Test.pdfText("Prikaz", t);
    assertTrue(pdf, pdf.contains("EKRAN H14T 14108") && pdf.contains("2.000 KAVA 1.50 3.00"));
  }
}
