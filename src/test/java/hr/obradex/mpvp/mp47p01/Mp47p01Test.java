package hr.obradex.mpvp.mp47p01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * Konfiguracija logo-va (Mp47p01): a logo row added through Mp47p01_1 for an org unit (a partner
 * code) lands in tlogo and shows in the list with the partner's name.
 */
public class Mp47p01Test {

  @BeforeClass
  public static void prepare() throws Exception {
    TestRun.prepare();
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void addsLogoRow() throws Exception {
    Statement st = IniXml.getConnection().createStatement();
    st.executeUpdate("insert into tpartner (poduzece, sifpart, nazpart1) values (1, 7747, 'H7T OJ')");
    String[] args = TestRun.ARGS.clone();
    args[1] = "0"; // ADMIN's level, as the menu passes it after login
    SwingUtilities.invokeLater(() -> Mp47p01.main(args));
    Mp47p01 m = (Mp47p01) TestGui.window("Konfiguracija logo-va", 10000);
    TestGui.click(TestGui.button(m, "Dodavanje"));
    Mp47p01_1 f = (Mp47p01_1) TestGui.window("Konfiguracija log-a", 10000);
    TestGui.setText(f.w_oj, "7747");
    TestGui.setText(f.w_logoxl, "120");
    TestGui.setText(f.w_filelong, "h7t.jpg");
    TestGui.click(TestGui.button(f, "Ok"));
    SwingUtilities.invokeAndWait(() -> { });

    ResultSet rs = st.executeQuery("select logoxl, filelong from tlogo where poduzece = 1 and oj = 7747");
    assertTrue(rs.next());
    assertEquals(120, rs.getInt(1));
    assertEquals("h7t.jpg", rs.getString(2).trim());
    st.close();
    boolean naListi = false;
    for (int i = 0; i < Mp47p01.jt.getRowCount(); i++)
      if ("7747".equals(Mp47p01.jt.getValueAt(i, 0)) && "H7T OJ".equals(Mp47p01.jt.getValueAt(i, 1))) naListi = true;
    assertTrue(naListi);
  }
}
