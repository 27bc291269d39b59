/*
 * Runs against the test database that TestRun.prepare has already upgraded. It checks the seeded
 * operator's login, that Autorizacija registers an unknown program and refuses an unknown
 * operator, and that DBUpgrade changes nothing on a second run but rebuilds a dropped column and
 * table.
 */
package hr.obradex.util.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.IniXml;
import hr.obradex.util.TestRun;

public class DBUpgradeTest {
  /**
   * One connection shared by every test, opened after prepare so that it reaches the test database
   * named in the settings.
   */
  static Connection con;

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare(); // runs DBUpgrade on the fresh test database, as the start does
    con = IniXml.getConnection();
  }

  /** Kasa's login query, on the seeded operator: level, register and shop by position. */
  @Test
  public void loginQueryFindsSeededOperator() throws Exception {
    // trim and coalesce make padded names and a null password compare like their trimmed or empty
    // forms.
    PreparedStatement ps = con.prepareStatement("select * from k_tauthor"
        + "  where trim(' ' from kor_ime)  = ? and "
        + "       coalesce(trim(' ' from pass), '') = ? and " + "       poduzece =  1");
    ps.setString(1, "ADMIN");
    ps.setString(2, "admin");
    ResultSet rs = ps.executeQuery();
    assertTrue(rs.next());
    assertEquals("0", rs.getString(5));
    assertEquals("1", rs.getString(6));
    assertEquals("1", rs.getString(7));
  }

  @Test
  public void autorizacijaAnswersForAProgram() throws Exception {
    // Clones keep TestRun.ARGS unchanged, since later DBUpgrade.main calls reuse it.
    String[] admin = TestRun.ARGS.clone();
    admin[1] = "0";
    admin[6] = "DbUpgT01";
    assertTrue(Autorizacija.K_Autorizacija(admin));
    // The unknown program is expected under company 9999, not under the company in the arguments.
    ResultSet rs = con.createStatement().executeQuery("select nivo from k_tprg where poduzece = 9999 and prg = 'DbUpgT01'");
    assertTrue("an unknown program is registered", rs.next());
    String[] user = admin.clone();
    user[1] = "1";
    user[10] = "NOBODY";
    assertFalse(Autorizacija.K_Autorizacija(user));
  }

  @Test
  public void secondRunChangesNothingAndMendsWhatIsMissing() throws Exception {
    String before = snapshot();
    DBUpgrade.main(TestRun.ARGS);
    assertEquals(before, snapshot());

    // Damages the schema. The next run must restore both the column and tdb, including tdb's row
    // count, for the snapshots to match.
    con.createStatement().execute("alter table tupdate drop column komentar");
    con.createStatement().execute("drop table tdb");
    DBUpgrade.main(TestRun.ARGS);
    assertEquals(before, snapshot());
  }

  /**
   * Sorted by table and column so that two snapshots compare as plain strings.
   */
  private static String snapshot() throws Exception {
    StringBuilder sb = new StringBuilder();
    ResultSet rs = con.createStatement().executeQuery("select table_name, column_name, data_type"
        + " from information_schema.columns where table_schema = 'public' order by 1, 2");
    while (rs.next()) sb.append(rs.getString(1)).append('.').append(rs.getString(2)).append(' ').append(rs.getString(3)).append('\n');
    rs = con.createStatement().executeQuery("select count(*) from tdb");
    rs.next();
    return sb.append("tdb ").append(rs.getInt(1)).toString();
  }
}
