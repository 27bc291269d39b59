package hr.obradex.kasatrg.ka03p01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/** #70 Porezi (Matični ▸ Porezi): add, edit, print and delete a k_tporez row through Ka03p01. */
public class Ka03p01Test {

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void taxAddEditPrintDelete() throws Exception {
    Ka03p01.main(menuArgs());
    Window list = TestGui.window("avanje poreza", 10000);

    TestGui.click(TestGui.button(list, "Dodavanje"));
    Ka03p01_1 add = (Ka03p01_1) TestGui.window("Dodavanje novog poreza", 10000);
    TestGui.setText(add.w_sifpor, "703");
    TestGui.setText(add.w_tarifa, "T703");
    TestGui.click(TestGui.button(add, "OK"));
    shows(add, "Naziv poreza je obavezan"); // the name is required
    assertNull(value("select nazpor from k_tporez where poduzece = 1 and sifpor = 703"));
    TestGui.setText(add.w_nazpor, "POREZ SEDAMSTOTRI");
    TestGui.setText(add.w_sifpor, "00"); // code 0 written with two digits
    TestGui.click(TestGui.button(add, "OK"));
    shows(add, "poreza ne mo");
    assertNull(value("select nazpor from k_tporez where poduzece = 1 and sifpor = 0"));
    TestGui.setText(add.w_sifpor, "703");
    TestGui.setText(add.w_nazpor, "POREZ SEDAMSTOTRI S NAZIVOM PREDUGIM ZA STUPAC");
    TestGui.click(TestGui.button(add, "OK"));
    shows(add, "Podaci nisu dodani"); // longer than nazpor's 40 characters
    TestGui.setText(add.w_nazpor, "POREZ SEDAMSTOTRI");
    TestGui.click(TestGui.button(add, "OK"));
    shows(add, "Podaci dodani");
    assertEquals("T703 POREZ SEDAMSTOTRI",
        value("select tarifa || ' ' || nazpor from k_tporez where poduzece = 1 and sifpor = 703"));

    select(list, "703");
    TestGui.click(TestGui.button(list, "Ispravak"));
    Ka03p01_2 edit = (Ka03p01_2) TestGui.window("Ispravak poreza", 10000);
    assertEquals("POREZ SEDAMSTOTRI", edit.w_nazpor.getText());
    TestGui.setText(edit.w_nazpor, "POREZ 703 NOVI");
    TestGui.click(TestGui.button(edit, "OK"));
    shows(edit, "Podaci promijenjeni");
    assertEquals("POREZ 703 NOVI", value("select nazpor from k_tporez where poduzece = 1 and sifpor = 703"));

    // a list longer than a page: every page holds rows, none only the heading
    try (Connection c = DriverManager.getConnection(TestRun.DB_URL, "postgres", "");
        PreparedStatement ps = c.prepareStatement("insert into k_tporez values (1, ?, 'T', 'PORSTR')")) {
      for (int i = 800; i < 950; i++) {
        ps.setInt(1, i);
        ps.executeUpdate();
      }
    }
    long t = System.currentTimeMillis() - 2000;
    TestGui.click(TestGui.button(list, "tampa"));
    String pdf = pdfText("Porezi_", t);
    assertTrue(pdf.contains("POREZ 703 NOVI"));
    for (String page : pdf.split("\f")) assertTrue(page, page.contains("PORSTR"));
    try (Connection c = DriverManager.getConnection(TestRun.DB_URL, "postgres", "")) {
      c.createStatement().executeUpdate("delete from k_tporez where poduzece = 1 and nazpor = 'PORSTR'");
    }

    select(list, "703");
    TestGui.click(TestGui.button(list, "Brisanje"));
    Ka03p01_3 del = (Ka03p01_3) TestGui.window("Brisanje poreza", 10000);
    TestGui.click(TestGui.button(del, "OK"));
    shows(del, "Podaci brisani");
    assertNull(value("select nazpor from k_tporez where poduzece = 1 and sifpor = 703"));
  }

  // Used by the other master-data tests too.

  /** The parameter array the Matični menu passes: context in 0-6 (ADMIN has level 0), rest blank. */
  public static String[] menuArgs() {
    String[] w = new String[17];
    java.util.Arrays.fill(w, "");
    System.arraycopy(TestRun.ARGS, 0, w, 0, 7);
    w[1] = "0";
    return w;
  }

  public static String value(String sql) throws Exception {
    try (Connection c = DriverManager.getConnection(TestRun.DB_URL, "postgres", "");
        PreparedStatement ps = c.prepareStatement(sql); ResultSet rs = ps.executeQuery()) {
      return rs.next() ? rs.getString(1) : null;
    }
  }

  /** Waits up to five seconds for the query to give the expected value (null: no row). */
  public static void expect(String expected, String sql) throws Exception {
    String v = value(sql);
    for (int i = 0; i < 50 && !java.util.Objects.equals(expected, v); i++) {
      Thread.sleep(100);
      v = value(sql);
    }
    assertEquals(expected, v);
  }

  /** Waits up to five seconds for the window to show the text (its message line). */
  public static void shows(Window w, String text) throws Exception {
    for (int i = 0; i < 50 && !TestGui.texts(w).contains(text); i++) Thread.sleep(100);
    assertTrue("\"" + text + "\" in " + TestGui.texts(w), TestGui.texts(w).contains(text));
  }

  /** Selects the table row whose first column holds the code, as a user clicks it. */
  public static void select(Window w, String code) throws Exception {
    JTable jt = TestGui.find(w, JTable.class, x -> true);
    SwingUtilities.invokeAndWait(() -> {
      for (int i = 0; i < jt.getRowCount(); i++) {
        if (code.equals(String.valueOf(jt.getValueAt(i, 0)).trim())) jt.setRowSelectionInterval(i, i);
      }
    });
    assertTrue("row " + code + " in the list", jt.getSelectedRow() >= 0);
  }

  /** The text (pages ended by a form feed) of the newest PDF in out/pdf whose name starts with prefix, written after time t. */
  public static String pdfText(String prefix, long t) throws Exception {
    for (int i = 0; i < 100; i++) {
      File[] f = new File("out/pdf").listFiles((d, n) -> n.startsWith(prefix) && n.endsWith(".pdf"));
      for (File x : f) {
        if (x.lastModified() >= t && x.length() > 0) {
          try {
            PdfReader r = new PdfReader(x.getPath());
            StringBuilder sb = new StringBuilder();
            for (int p = 1; p <= r.getNumberOfPages(); p++) sb.append(PdfTextExtractor.getTextFromPage(r, p)).append('\f');
            return sb.toString();
          } catch (Exception notYetWritten) {
          }
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no PDF " + prefix);
  }
}
