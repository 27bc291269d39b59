/*
 * Inserts partner 7748 and finds it in Mp48p01 by a lowercase name fragment. It moves the single
 * hit from the search table jt_svi to the print list Mp48p01.jt, prints through the Štampa
 * naljepnica dialog, then reads page 1 of the resulting Naljepnice_ PDF in out/pdf with iText.
 * Each step depends on the one before it, so the assertions check the two table sizes before
 * printing.
 */
package hr.obradex.mpvp.mp48p01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Statement;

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
 * Štampa adresa (Mp48p01): a partner found by name and chosen for print is on the label PDF that
 * Mp48p01_4 and Mp48p01_5 write to pdfDirectory.
 */
public class Mp48p01Test {

  @BeforeClass
  public static void prepare() throws Exception {
    TestRun.prepare();
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void printsLabelOfChosenPartner() throws Exception {
    Statement st = IniXml.getConnection().createStatement();
    st.executeUpdate("insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, sifmje)"
        + " values (1, 7748, 'H7T NALJEPNICA', 'Odjel nabave', 'Ilica 77', 10000)");
    st.close();
    String[] args = TestRun.ARGS.clone();
    args[1] = "0"; // ADMIN's level, as the menu passes it after login
    SwingUtilities.invokeLater(() -> Mp48p01.main(args));
    Mp48p01 m = (Mp48p01) TestGui.window("Štampa adresa", 10000);
    // The stored name is upper case while the filter is lower case, so the one-row assertion below
    // needs the search to ignore case.
    TestGui.setText(m.w_filter, "h7t nalj");
    TestGui.click(TestGui.button(m, "Traži"));
    SwingUtilities.invokeAndWait(() -> { });
    // Any other partner matching the fragment makes this count fail.
    assertEquals(1, m.jt_svi.getRowCount());
    SwingUtilities.invokeAndWait(() -> m.jt_svi.setRowSelectionInterval(0, 0));
    TestGui.click(TestGui.button(m, "Dodaj odabrane"));
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(1, Mp48p01.jt.getRowCount());

    // Subtracting one second keeps a PDF written just after the click from being missed when the
    // file system stores coarse modification times.
    long prije = System.currentTimeMillis() - 1000;
    TestGui.click(TestGui.button(m, "Štampa"));
    TestGui.click(TestGui.button(TestGui.window("Štampa naljepnica", 10000), "Ok"));
    SwingUtilities.invokeAndWait(() -> { });

    File pdf = null;
    for (File x : new File("out/pdf").listFiles())
      if (x.getName().startsWith("Naljepnice_") && x.lastModified() >= prije) pdf = x;
    assertTrue("no Naljepnice_*.pdf", pdf != null);
    PdfReader r = new PdfReader(pdf.getPath());
    String tekst = PdfTextExtractor.getTextFromPage(r, 1);
    r.close();
    assertTrue(tekst, tekst.contains("H7T NALJEPNICA"));
    assertTrue(tekst, tekst.contains("Ilica 77"));
    // The inserted row carries only sifmje 10000, so the place name on the label must come from
    // the place row with that code already in the database.
    assertTrue(tekst, tekst.contains("10000 ZAGREB"));
  }
}
