/*
 * Opens the quick-key configuration as ADMIN and adds key 717 for PLU 1 through its add form. It
 * then checks that the key is in tbrze_tipke for company 1 and shop 1 and that the list shows it.
 */
package hr.obradex.kasatrg.ka18p01;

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
 * Konfiguracija brzih tipaka (Ka18p01): a key added through Ka18p01_1 lands in tbrze_tipke of the
 * shop and shows in the list. Key 717 is outside the till's 1..128.
 */
public class Ka18p01Test {

  @BeforeClass
  public static void prepare() throws Exception {
    TestRun.prepare();
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void addsQuickKey() throws Exception {
    // Works on a clone so that the shared TestRun.ARGS stays unchanged for other tests.
    String[] args = TestRun.ARGS.clone();
    args[1] = "0"; // ADMIN's level, as the menu passes it after login
    args[7] = "Ka18p01";
    SwingUtilities.invokeLater(() -> Ka18p01.main(args));
    Ka18p01 m = (Ka18p01) TestGui.window("Konfiguracija brzih tipaka", 10000);
    TestGui.click(TestGui.button(m, "Dodavanje"));
    Ka18p01_1 f = (Ka18p01_1) TestGui.window("Brze tipke", 10000);
    TestGui.setText(f.w_tipka, "717");
    TestGui.setText(f.w_plu, "1");
    TestGui.setText(f.w_opis1, "H7T");
    TestGui.setText(f.w_opis2, "TIPKA");
    TestGui.click(f.wok);
    // Lets the insert and the list refresh queued on the event thread finish before reading them.
    SwingUtilities.invokeAndWait(() -> { });

    Statement st = IniXml.getConnection().createStatement();
    ResultSet rs = st.executeQuery("select plu, opis1, opis2, vidljiv from tbrze_tipke where poduzece = 1 and siftrg = 1 and tipka = 717");
    assertTrue(rs.next());
    // The values are trimmed, so padding returned by the columns does not matter.
    assertEquals("1", rs.getString(1).trim());
    assertEquals("H7T", rs.getString(2).trim());
    assertEquals("TIPKA", rs.getString(3).trim());
    st.close();
    boolean naListi = false;
    for (int i = 0; i < m.jt.getRowCount(); i++)
      if ("717".equals(m.jt.getValueAt(i, 0))) naListi = true;
    assertTrue(naListi);
  }
}
