/*
 * Checks that changing a partner's code reaches every row that holds it, and that a code already
 * in use is refused. Setup creates partner 7717, a second partner 7718 whose vlapart is 7717, and
 * shop 77 owned by 7717. The form first tries 7718, which must leave 7717 in place. It then tries
 * 7719 and confirms the question. After that, every reference to 7717 must hold 7719.
 */
package hr.obradex.mpvp.mp08p01;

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
 * Promjena šifre partnera (Mp08p01_7): the code changes in tpartner and in the rows that carry it
 * (vlapart, ttrgovin); a code that is already taken is refused and nothing changes.
 */
public class Mp08p01_7Test {

  @BeforeClass
  public static void prepare() throws Exception {
    TestRun.prepare();
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void changesPartnerCodeEverywhereButNotToATakenOne() throws Exception {
    Statement st = IniXml.getConnection().createStatement();
    // vlapart 7717 makes this partner its own parent.
    st.executeUpdate("insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (1, 7717, 'H7T STARI', 7717)");
    // A second partner that points to 7717 through vlapart, so a change of 7717 must carry over to
    // it.
    st.executeUpdate("insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (1, 7718, 'H7T PODRUZNICA', 7717)");
    // A shop row that holds the partner code, the second place the change must reach.
    st.executeUpdate("insert into ttrgovin (poduzece, siftrg, sifpart, ira) values (1, 77, 7717, 1)");
    SwingUtilities.invokeLater(() -> Mp08p01_7.main(TestRun.ARGS));
    Mp08p01_7 f = (Mp08p01_7) TestGui.window("Promjena šifre partnera", 10000);

    TestGui.setText(f.w_stara, "7717");
    TestGui.setText(f.w_nova, "7718");
    TestGui.click(TestGui.button(f, "OK"));
    SwingUtilities.invokeAndWait(() -> { });
    assertTrue(TestGui.texts(f).contains("Partner 7718 već postoji"));
    // After the refusal the old code is still present exactly once.
    assertEquals(1, broj(st, "select count(*) from tpartner where poduzece = 1 and sifpart = 7717"));

    TestGui.setText(f.w_nova, "7719");
    TestGui.click(TestGui.button(f, "OK"));
    // A valid new code shows a yes/no question, and it is answered with Da.
    TestGui.answer("Promijeniti šifru partnera 7717 u 7719", "Da", 10000);
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(0, broj(st, "select count(*) from tpartner where poduzece = 1 and sifpart = 7717"));
    // The renamed row keeps its name, and its vlapart moves with it from 7717 to 7719.
    assertEquals(1, broj(st, "select count(*) from tpartner where poduzece = 1 and sifpart = 7719 and nazpart1 = 'H7T STARI' and vlapart = 7719"));
    assertEquals(7719, broj(st, "select vlapart from tpartner where poduzece = 1 and sifpart = 7718"));
    assertEquals(7719, broj(st, "select sifpart from ttrgovin where poduzece = 1 and siftrg = 77"));
    st.close();
  }

  /**
   * Reads column 1 of the first row, so each query passed here must return at least one row.
   */
  private static int broj(Statement st, String sql) throws Exception {
    ResultSet rs = st.executeQuery(sql);
    rs.next();
    return rs.getInt(1);
  }
}
