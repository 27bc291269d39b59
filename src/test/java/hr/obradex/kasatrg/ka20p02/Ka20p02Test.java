package hr.obradex.kasatrg.ka20p02;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.IniXml;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * #59 Radno vrijeme radnika na kasi (Izvještaji-arhiva): Ka20p02 started as KasaIzvA_menu starts
 * it, ranges filled, Štampa pressed, the printer file read. Rows of operators H8TA and H8TB on
 * 20.02.2002, closed in Z 882001 (k_tz2) and still open (k_tpluret, Z 0); no other test uses them.
 */
public class Ka20p02Test {

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
    Connection con = IniXml.getConnection();
    con.createStatement().executeUpdate("delete from k_tz2 where oper in ('H8TA', 'H8TB')");
    con.createStatement().executeUpdate("delete from k_tpluret where oper in ('H8TA', 'H8TB')");
    red(con, "k_tz2", 882001, 8201, "H8TA", "2002-02-20", "80512");
    red(con, "k_tz2", 882001, 8203, "H8TB", "2002-02-20", "91500");
    red(con, "k_tpluret", 0, 8204, "H8TA", "2002-02-20", "160001");
    // outside the ranges: the next day, and a later Z
    red(con, "k_tz2", 882001, 8202, "H8TA", "2002-02-21", "60000");
    red(con, "k_tz2", 882002, 8205, "H8TA", "2002-02-20", "70000");
  }

  /** One receipt: an item row and its closing (28) row, both at the given time. */
  static void red(Connection con, String tab, int z, int brrac, String oper, String datum, String vrijeme)
      throws Exception {
    for (int funkcija : new int[] { 0, 28 }) {
      PreparedStatement ps = con.prepareStatement("insert into " + tab + " (poduzece, siftrg, godina, sifkasa, brrac,"
          + " redbr, funkcija, plu, kolicina, vrijednost, datz, z, oper, sysdat, vrijeme) values (1, 1, 2002, 1, ?, ?, ?,"
          + " '1', 1, 1.50, ?, ?, ?, ?, ?)");
      ps.setInt(1, brrac);
      ps.setInt(2, funkcija == 0 ? 1 : 2);
      ps.setInt(3, funkcija);
      ps.setString(4, datum);
      ps.setInt(5, z);
      ps.setString(6, oper);
      ps.setString(7, datum);
      ps.setString(8, vrijeme);
      ps.executeUpdate();
    }
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void prviIZadnjiRacun() throws Exception {
    File prt = new File("out/printer.txt");
    prt.delete();
    String[] wparm = new String[17];
    Arrays.fill(wparm, "");
    System.arraycopy(TestRun.ARGS, 0, wparm, 0, 7);
    Ka20p02.main(wparm);
    Ka20p02 m = (Ka20p02) TestGui.window("Radno vrijeme radnika na kasi", 10000);
    TestGui.setText(m.w_datumod, "20/02/2002");
    TestGui.setText(m.w_datumdo, "20/02/2002");
    TestGui.setText(m.w_zdo, "882001");
    TestGui.click(TestGui.button(m, "tampa"));
    SwingUtilities.invokeAndWait(() -> { });
    String t = new String(Files.readAllBytes(prt.toPath()), Charset.defaultCharset())
        .replace("\r", "").replaceAll(" +", " ").replaceAll("(?m)^ | $", "");
    assertTrue(t, t.contains("20.02.2002 H8TA\nPRVI 8201 08:05:12\nZADNJI 8204 16:00:01\n"));
    assertTrue(t, t.contains("20.02.2002 H8TB\nPRVI 8203 09:15:00\nZADNJI 8203 09:15:00\n"));
    assertFalse(t, t.contains("8202"));
    assertFalse(t, t.contains("8205"));
  }
}
