/*
 * After TestRun.prepare, checks that IniXml returns an open connection and holds the PostgreSQL
 * driver and TestRun.DB_URL settings. It also checks that the connected database's name is the
 * URL's last path segment.
 */
package hr.obradex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.sql.Connection;
import java.sql.ResultSet;
import org.junit.Test;

public class IniXmlTest {

  @Test
  public void readsSettingsAndConnects() throws Exception {
    TestRun.prepare();
    Connection con = IniXml.getConnection();
    assertNotNull(con);
    assertEquals("org.postgresql.Driver", IniXml.opcije.get("dbDriver", ""));
    assertEquals(TestRun.DB_URL, IniXml.opcije.get("dbUrl"));
    ResultSet rs = con.createStatement().executeQuery("select current_database()");
    rs.next();
    assertEquals(TestRun.DB_URL.replaceAll(".*/([^/?]+).*", "$1"), rs.getString(1));
    assertFalse(con.isClosed());
  }
}
