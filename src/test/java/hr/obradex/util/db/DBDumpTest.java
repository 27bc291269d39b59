package hr.obradex.util.db;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.kasatrg.ka03p01.Ka03p01Test;
import hr.obradex.util.IniXml;
import hr.obradex.util.TestRun;

/**
 * #97 DBDump: writes the schema of the reference database, which the setting dbUrlReferentna
 * names (here the test database), as 001_obradex/src/main/java/hr/obradex/util/db/DBStructure.java
 * under the working directory (the project root), after raising tdb.version by one.
 */
public class DBDumpTest {

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
  }

  @Test
  public void shemaBazeIzPostavke() throws Exception {
    File f = new File("001_obradex/src/main/java/hr/obradex/util/db/DBStructure.java");
    f.getParentFile().mkdirs();
    f.delete();
    long verzija = Long.parseLong(Ka03p01Test.value("select version from tdb"));
    IniXml.IniXml();
    String stari = IniXml.opcije.getProperty("dbUrlReferentna");
    try {
      IniXml.opcije.setProperty("dbUrlReferentna", TestRun.DB_URL);
      DBDump.main(new String[0]);
    } finally {
      if (stari == null) IniXml.opcije.remove("dbUrlReferentna");
      else IniXml.opcije.setProperty("dbUrlReferentna", stari);
    }
    assertTrue("no " + f, f.exists());
    String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    assertTrue(s.contains("    return " + (verzija + 1) + ";"));
    assertTrue(s.contains("// .TABLES.TPROSTOR.COLUMNS.OZNAKA_PP"));
    assertTrue(s.contains("// .TABLES.K_TPLURET.COLUMNS.BRRAC"));
  }
}
