/*
 * Checks that a partner saved from the add form reaches tpartner and the list, and that a save
 * without a name is refused. The list is started on the event thread, and its Dodavanje button
 * opens the add form. The form is filled twice: first without a name, which must leave tpartner
 * unchanged, then with a name and OIB, which must write the row. The list window is then read for
 * the new code and its place.
 */
package hr.obradex.mpvp.mp08p01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.IniXml;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * Partneri (Mp08p01): a partner added through Mp08p01_1 lands in tpartner and shows in the list with
 * its place; without a name nothing is written.
 */
public class Mp08p01Test {

  @BeforeClass
  public static void prepare() throws Exception {
    TestRun.prepare();
  }

  @After
  public void close() {
    // Runs after every test, even a failed one, so no window is left open for the next test.
    TestGui.closeAll();
  }

  @Test
  public void addsPartnerButNotWithoutName() throws Exception {
    String[] args = TestRun.ARGS.clone();
    args[1] = "0"; // ADMIN's level, as the menu passes it after login
    // main is queued on the event thread so that this thread stays free to wait for the window.
    SwingUtilities.invokeLater(() -> Mp08p01.main(args));
    Window w = TestGui.window("Održavanje partnera", 10000);
    TestGui.click(TestGui.button(w, "Dodavanje"));
    Mp08p01_1 f = (Mp08p01_1) TestGui.window("Dodavanje partnera", 10000);

    // The first save has a code and a place but no name.
    TestGui.setText(f.w_sifpart, "7708");
    TestGui.setText(f.w_sifmje, "21000");
    TestGui.click(f.wok);
    // The empty task runs only after the event thread has handled what was queued before it, such
    // as the OK action, so the checks below see its result.
    SwingUtilities.invokeAndWait(() -> { });
    assertTrue(TestGui.texts(f).contains("Naziv partnera obavezan"));
    Statement st = IniXml.getConnection().createStatement();
    assertFalse(st.executeQuery("select 1 from tpartner where poduzece = 1 and sifpart = 7708").next());

    // The code and place typed before are still in the form, so only the name and OIB are added.
    TestGui.setText(f.w_nazpart1, "H7T PARTNER");
    TestGui.setText(f.w_oib, "12345678903");
    TestGui.click(f.wok);
    SwingUtilities.invokeAndWait(() -> { });
    ResultSet rs = st.executeQuery("select nazpart1, sifmje, oib, vlapart from tpartner where poduzece = 1 and sifpart = 7708");
    assertTrue(rs.next());
    assertEquals("H7T PARTNER", rs.getString(1).trim());
    assertEquals(21000, rs.getInt(2));
    assertEquals("12345678903", rs.getString(3).trim());
    // vlapart was never typed, yet it must equal the partner's own code, 7708.
    assertEquals(7708, rs.getInt(4));
    st.close();

    Mp08p01 m = (Mp08p01) w;
    boolean naListi = false;
    // Column 0 holds the code as a String and column 5 the place, so the place code 21000 must
    // show as SPLIT.
    for (int i = 0; i < m.jt.getRowCount(); i++)
      if ("7708".equals(m.jt.getValueAt(i, 0)) && "SPLIT".equals(m.jt.getValueAt(i, 5).toString().trim())) naListi = true;
    assertTrue(naListi);
  }
}
