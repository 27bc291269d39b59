package hr.obradex.kasatrg.ka15p02;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import hr.obradex.util.IniXml;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * #62 Rekapitulacija računa PDF (Kontrolne trake): Ka15p02 started as KasaIzvA_menu starts it,
 * ranges filled, Štampa pressed, the PDF that Ka15p02_2 writes read back. Receipts of Z 881501 on
 * 15.02.2015 with partners 1 and 2 (seed) on their closing rows; no other test uses them.
 */
public class Ka15p02Test {

  static final DecimalFormat F = new DecimalFormat("###,##0.00");

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
    Connection con = IniXml.getConnection();
    con.createStatement().executeUpdate("delete from k_tz2 where z = 881501");
    racun(con, 1501, 1, 7.00, 3.00);
    racun(con, 1502, 1, 5.25, 0);
    racun(con, 1503, 2, 3.00, 0);
    racun(con, 1504, 0, 99.00, 0); // no partner: not in the recap
  }

  /** A receipt of one or two items and its closing (28) row, which carries the partner. */
  static void racun(Connection con, int brrac, int sifpart, double vri1, double vri2) throws Exception {
    double[][] redovi = { { 1, 0, vri1 }, { 2, 0, vri2 }, { 3, 28, vri1 + vri2 } };
    for (double[] r : redovi) {
      if (r[2] == 0) continue;
      PreparedStatement ps = con.prepareStatement("insert into k_tz2 (poduzece, siftrg, godina, sifkasa, brrac, redbr,"
          + " funkcija, plu, kolicina, vrijednost, datz, z, oper, sysdat, sifpart) values (1, 1, 2015, 1, ?, ?, ?, '1', 1,"
          + " ?, '2015-02-15', 881501, 'ADMIN', '2015-02-15', ?)");
      ps.setInt(1, brrac);
      ps.setInt(2, (int) r[0]);
      ps.setInt(3, (int) r[1]);
      ps.setDouble(4, r[2]);
      ps.setInt(5, sifpart);
      ps.executeUpdate();
    }
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void rekapitulacijaPoPartneru() throws Exception {
    String[] wparm = new String[17];
    Arrays.fill(wparm, "");
    System.arraycopy(TestRun.ARGS, 0, wparm, 0, 7);
    Ka15p02.main(wparm);
    Ka15p02 m = (Ka15p02) TestGui.window("Rekapitulacija računa PDF", 10000);
    TestGui.setText(m.w_datumod, "15/02/2015");
    TestGui.setText(m.w_datumdo, "15/02/2015");
    TestGui.setText(m.w_zod, "881501");
    TestGui.setText(m.w_zdo, "881501");
    File[] prije = new File("out/pdf").listFiles();
    TestGui.click(TestGui.button(m, "tampa"));
    SwingUtilities.invokeAndWait(() -> { });
    String pdf = pdfText(Arrays.asList(prije)).replaceAll(" +", " ");
    assertTrue(pdf, pdf.contains("881501 15.02.2015 1501 15.02.2015 " + F.format(10) + " 1 "));
    assertTrue(pdf, pdf.contains("Ukupno za partnera = 1 : " + F.format(15.25)));
    assertTrue(pdf, pdf.contains("Ukupno za partnera = 2 : " + F.format(3)));
    assertTrue(pdf, pdf.contains("UKUPNO " + F.format(18.25)));
    assertFalse(pdf, pdf.contains("1504"));
  }

  /** The text of the new Rek_racunR1_ PDF in out/pdf (Ka15p02_2 names it as a temporary file). */
  static String pdfText(java.util.List<File> prije) throws Exception {
    for (int i = 0; i < 100; i++) {
      for (File x : new File("out/pdf").listFiles((d, n) -> n.startsWith("Rek_racunR1_"))) {
        if (prije.contains(x)) continue;
        try {
          PdfReader r = new PdfReader(x.getPath());
          StringBuilder sb = new StringBuilder();
          for (int p = 1; p <= r.getNumberOfPages(); p++) sb.append(PdfTextExtractor.getTextFromPage(r, p)).append('\n');
          return sb.toString();
        } catch (Exception notYetWritten) {
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no PDF Rek_racunR1_");
  }
}
