package hr.obradex.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Test support: the tests run in target/run. This writes the program's settings file there, with
 * the database switched to the test database that .ci/run creates.
 */
public final class TestRun {
  public static final String DB_URL =
      System.getProperty("test.dbUrl", "jdbc:postgresql://localhost:5432/obradex_test");

  private static boolean done = false;

  public static synchronized void prepare() throws Exception {
    if (done) return;
    Properties p = new Properties();
    try (FileInputStream in = new FileInputStream(System.getProperty("basedir", "../..") + "/run/IniXml.properties")) {
      p.load(in);
    }
    p.setProperty("dbUrl", DB_URL);
    try (FileOutputStream out = new FileOutputStream("IniXml.properties")) {
      p.store(out, "tests");
    }
    done = true;
  }
}
