/*
 * Opens the group maintenance window and adds group 7701 through its form. It then enters the same
 * code again with another name and expects the duplicate message, while the stored name stays the
 * first one. Fields are found by their tooltips, and every check right after a click relies on
 * unos having drained the event queue.
 */
package hr.obradex.kasatrg.ka07p01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.IniXml;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/** Grupe (Ka07p01, menu "Grupe"): a group added through the form lands in k_tgrupa once. */
public class Ka07p01Test {

  @BeforeClass
  public static void prepare() throws Exception {
    TestRun.prepare();
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void addsGroupAndRefusesTheSameCode() throws Exception {
    // Cloned so that setting the level does not change TestRun.ARGS, which other tests read.
    String[] args = TestRun.ARGS.clone();
    args[1] = "0"; // ADMIN's level, as the menu passes it after login
    // Unlike the other master-data tests, main runs on the event dispatch thread here.
    SwingUtilities.invokeLater(() -> Ka07p01.main(args));
    Window w = TestGui.window("Održavanje grupa", 10000);
    TestGui.click(TestGui.button(w, "Dodavanje"));
    Window f = TestGui.window("Dodavanje (Održavanje grupa)", 10000);
    unos(f, "7701", "H7T GRUPA");
    assertEquals("H7T GRUPA", naziv());
    assertTrue(TestGui.texts(f).contains("Podaci dodani"));

    unos(f, "7701", "DRUGA");
    assertTrue(TestGui.texts(f).contains("Podatak već postoji"));
    // naziv joins every matching row with "|", so a second stored row would read "H7T GRUPA|DRUGA"
    // and fail here.
    assertEquals("H7T GRUPA", naziv());
  }

  private static void unos(Window f, String sifra, String naziv) throws Exception {
    TestGui.setText(polje(f, "Šifra grupe"), sifra);
    TestGui.setText(polje(f, "Naziv grupe"), naziv);
    TestGui.click(TestGui.button(f, "OK"));
    // An empty task queued after the click returns only once the events posted before it are
    // handled; the assertions that follow do not poll, so they depend on this.
    SwingUtilities.invokeAndWait(() -> { });
  }

  private static JFormattedTextField polje(Window f, String naziv) {
    return TestGui.find(f, JFormattedTextField.class, x -> naziv.equals(x.getToolTipText()));
  }

  /** The names of group 7701 of company 1 (one row expected). */
  private static String naziv() throws Exception {
    PreparedStatement ps = IniXml.getConnection().prepareStatement(
        "select nazgr from k_tgrupa where poduzece = 1 and sifgr = 7701");
    ResultSet rs = ps.executeQuery();
    StringBuilder sb = new StringBuilder();
    while (rs.next()) sb.append(sb.length() > 0 ? "|" : "").append(rs.getString(1).trim());
    rs.close();
    ps.close();
    return sb.toString();
  }
}
