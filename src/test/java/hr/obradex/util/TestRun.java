package hr.obradex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import hr.obradex.util.db.DBUpgrade;

/**
 * Test support: the tests run in target/run. This writes the program's settings files there, with
 * the database switched to the test database that .ci/run creates, and brings that database up to
 * the schema through DBUpgrade, as the start does.
 */
public final class TestRun {
  public static final String DB_URL =
      System.getProperty("test.dbUrl", "jdbc:postgresql://localhost:5432/obradex_test?stringtype=unspecified");
  public static final String[] ARGS = { "1", "1", "1", "1", "" + java.time.Year.now().getValue(), "0", "ADMIN",
      " ", " ", " ", " ", " " };

  /** The status of a System.exit the program tried during the tests; null when none did. */
  public static volatile Integer exitStatus = null;

  private static boolean done = false;

  public static synchronized void prepare() throws Exception {
    if (done) return;
    String run = System.getProperty("basedir", "../..") + "/run/";
    Properties p = new Properties();
    try (FileInputStream in = new FileInputStream(run + "IniXml.properties")) {
      p.load(in);
    }
    p.setProperty("dbUrl", DB_URL);
    try (FileOutputStream out = new FileOutputStream("IniXml.properties")) {
      p.store(out, "tests");
    }
    Files.copy(new File(run + "PosXml.xml").toPath(), new File("PosXml.xml").toPath(),
        StandardCopyOption.REPLACE_EXISTING);
    new File("out/pdf").mkdirs();
    System.setProperty("blueiis.poduzece", ARGS[0]);
    // The program ends with System.exit in places; in the tests that would end the test run.
    System.setSecurityManager(new SecurityManager() {
      @Override public void checkPermission(java.security.Permission p) {}
      @Override public void checkExit(int status) {
        // surefire ends its own JVM with System.exit; only the program's calls are stopped
        if (StackWalker.getInstance().walk(f -> f.noneMatch(x -> x.getClassName().startsWith("hr.obradex.")
            && !x.getClassName().startsWith(TestRun.class.getName())))) return;
        // JFrame.setDefaultCloseOperation(EXIT_ON_CLOSE) only asks whether an exit is allowed
        if (StackWalker.getInstance().walk(f -> f.anyMatch(x -> x.getMethodName().equals("setDefaultCloseOperation")))) return;
        exitStatus = status;
        throw new SecurityException("System.exit(" + status + ")");
      }
    });
    DBUpgrade.main(ARGS);
    done = true;
  }
}
