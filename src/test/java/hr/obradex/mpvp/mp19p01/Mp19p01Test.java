/*
 * Changes the key logoX of part Ka01p01_50 through the X configuration screen and checks where the
 * new value ends up. The properties file bytes and the part's tprop rows are saved first, and a
 * logoX row is added if the part has none. The list is opened for the part, the row is selected
 * and Ispravak opens the edit form, where 123 is saved. The test then checks the tprop disk
 * column, the properties file, two other keys of the file and the refreshed list. The finally
 * block restores the file bytes and the saved rows.
 */
package hr.obradex.mpvp.mp19p01;

import static org.junit.Assert.assertEquals;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.IniXml;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * Konfiguracija X-a (Mp19p01 with part Ka01p01_50): a key of the part changed through Mp19p03_1 is
 * stored in tprop and written to IniXml.properties, which keeps its other keys. The file and the
 * part's tprop rows are put back afterwards, since other tests read them.
 */
public class Mp19p01Test {

  @BeforeClass
  public static void prepare() throws Exception {
    TestRun.prepare();
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void changesKeyOfPartInTpropAndFile() throws Exception {
    Path ini = Paths.get("IniXml.properties");
    byte[] datoteka = Files.readAllBytes(ini);
    Statement st = IniXml.getConnection().createStatement();
    // A snapshot table of the part's rows, which the finally block copies back.
    st.executeUpdate("create table h7t_tprop as select * from tprop where trim(filename) = 'Ka01p01_50'");
    try {
      // The not exists condition adds logoX only when it is missing, so the test runs whether the
      // key exists or not.
      st.executeUpdate("insert into tprop (filename, kljuc, value, komentar, tip, sort, korisnik, disk)"
          + " select 'Ka01p01_50', 'logoX', '100', 'Sirina loga', 'broj', 1, 0, ''"
          + " where not exists (select 1 from tprop where trim(filename) = 'Ka01p01_50' and kljuc = 'logoX')");
      String[] args = TestRun.ARGS.clone();
      args[1] = "0"; // ADMIN's level, as the menu passes it after login
      // args[7] names the part, and args[8] " X - a" reappears in the window title looked up
      // below.
      args[7] = "Ka01p01_50";
      args[8] = " X - a";
      SwingUtilities.invokeLater(() -> Mp19p01.main(args));
      Mp19p01 m = (Mp19p01) TestGui.window("Konfiguracija X - a", 10000);
      // The table is changed on the event thread, since it is a Swing component.
      SwingUtilities.invokeAndWait(() -> {
        for (int i = 0; i < m.jt.getRowCount(); i++)
          if ("logoX".equals(m.jt.getValueAt(i, 0))) m.jt.setRowSelectionInterval(i, i);
      });
      TestGui.click(TestGui.button(m, "Ispravak"));
      Mp19p03_1 f = (Mp19p03_1) TestGui.window("Ka01p01_50 - logoX", 10000);
      // The form must open with the value IniXml.opcije holds for logoX, or "?" if it holds none.
      assertEquals(IniXml.opcije.get("logoX", "?"), f.w_sifra.getText().trim());
      TestGui.setText(f.w_sifra, "123");
      TestGui.click(TestGui.button(f, "Ok"));
      TestGui.answer("Poruka", "OK", 10000);
      SwingUtilities.invokeAndWait(() -> { });

      ResultSet rs = st.executeQuery("select disk from tprop where trim(filename) = 'Ka01p01_50' and kljuc = 'logoX'");
      rs.next();
      // The new value is read from the disk column, not from value.
      assertEquals("123", rs.getString(1).trim());
      Properties p = new Properties();
      try (FileInputStream in = new FileInputStream(ini.toFile())) {
        p.load(in);
      }
      assertEquals("123", p.getProperty("logoX"));
      // These two keys were not edited, so they must be unchanged in the rewritten file.
      assertEquals(TestRun.DB_URL, p.getProperty("dbUrl"));
      assertEquals(IniXml.opcije.get("pdfDirectory", "?"), p.getProperty("pdfDirectory"));

      // Osviježi reloads the list, whose column 1 must then show the new value.
      TestGui.click(TestGui.button(m, "Osviježi"));
      SwingUtilities.invokeAndWait(() -> { });
      String lista = "";
      for (int i = 0; i < m.jt.getRowCount(); i++)
        if ("logoX".equals(m.jt.getValueAt(i, 0))) lista = m.jt.getValueAt(i, 1).toString();
      assertEquals("123", lista);
    } finally {
      Files.write(ini, datoteka);
      // Deleting all of the part's rows before the copy also removes a logoX row this test may
      // have added.
      st.executeUpdate("delete from tprop where trim(filename) = 'Ka01p01_50'");
      st.executeUpdate("insert into tprop select * from h7t_tprop");
      st.executeUpdate("drop table h7t_tprop");
      st.close();
    }
  }
}
