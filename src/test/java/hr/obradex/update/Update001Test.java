package hr.obradex.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.IniXml;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * "Nova verzija programa" (Update001 with Update002) against a local update folder: fileAddress
 * (file:./out/update/) holds KUpdateXml.xml, the description, and kasafi8.jar, the new program with
 * its Changelog.txt; the new jar replaces kasafi8.jar in destinationDir (.), the old one is kept
 * as kasafi8.old, and tupdate gets the new version.
 */
public class Update001Test {
  static final File MAPA = new File("out/update");

  @BeforeClass
  public static void setUp() throws Exception {
    TestRun.prepare();
    // The program starts the update from its menu window, which stays open. Without any window
    // AWT may end the event thread while Spin waits on it, and the test would hang.
    SwingUtilities.invokeAndWait(() -> new JFrame("Matični").pack());
  }

  @AfterClass
  public static void tearDown() throws Exception {
    TestGui.closeAll();
    new File("kasafi8.jar").delete();
    new File("kasafi8.old").delete();
    IniXml.getConnection().createStatement().execute("delete from tupdate where verzija in (9101)");
  }

  @Test
  public void novaVerzijaIzLokalneMape() throws Exception {
    MAPA.mkdirs();
    Files.write(new File(MAPA, "KUpdateXml.xml").toPath(), opis("20991231", "9101").getBytes(StandardCharsets.UTF_8));
    byte[] novi = jar("Verzija 9101: probna promjena\n");
    Files.write(new File(MAPA, "kasafi8.jar").toPath(), novi);
    Files.write(new File("kasafi8.jar").toPath(), "stari".getBytes());

    // as Matični ▸ Servis ▸ Nova verzija programa
    String[] wparm = { "1", "1", "1", "1", TestRun.ARGS[4], "0", "ADMIN", "", "", "", "", "", "", "", "", "", "" };
    SwingUtilities.invokeLater(() -> Update001.main(wparm));
    Window w = TestGui.window("Web update", 20000);
    TestGui.window("probna promjena", 20000);
    assertTrue(TestGui.texts(w).contains("Verzija : 9101"));

    TestGui.click(TestGui.button(w, "Obradi"));
    long kraj = System.currentTimeMillis() + 20000;
    while (verzija() != 9101 && System.currentTimeMillis() < kraj) Thread.sleep(100);
    // after the download the screen waits 10 s on the event thread; the next test waits for that
    Thread.sleep(1000);
    SwingUtilities.invokeAndWait(() -> {});

    assertEquals(9101, verzija());
    assertArrayEquals(novi, Files.readAllBytes(new File("kasafi8.jar").toPath()));
    assertArrayEquals("stari".getBytes(), Files.readAllBytes(new File("kasafi8.old").toPath()));
    assertFalse(new File("kasafi8.jar.new").exists());
    assertTrue(TestGui.texts(w), TestGui.texts(w).contains("Proces je završen"));
    w.dispose();
  }

  @Test
  public void bezOpisaNemaNoveVerzije() throws Exception {
    String adresa = IniXml.opcije.get("fileAddress", "");
    int prije = verzija();
    try {
      IniXml.opcije.put("fileAddress", "file:./out/update_nema/");
      String[] wparm = { "1", "1", "1", "1", TestRun.ARGS[4], "0", "ADMIN", "", "", "" };
      SwingUtilities.invokeLater(() -> Update001.main(wparm));
      String poruka = TestGui.answer("KUpdateXml.xml", "OK", 20000);
      assertTrue(poruka, poruka.contains("ne postoji"));
    } finally {
      IniXml.opcije.put("fileAddress", adresa);
    }
    SwingUtilities.invokeAndWait(() -> {});
    assertEquals(prije, verzija());
    for (Window x : Window.getWindows()) assertFalse(x.isShowing() && TestGui.title(x).contains("Web update"));
  }

  static int verzija() throws Exception {
    ResultSet rs = IniXml.getConnection().createStatement().executeQuery(
        "select verzija from tupdate where redbr = (select max(redbr) from tupdate)");
    int v = rs.next() ? rs.getInt(1) : 0;
    rs.close();
    return v;
  }

  /** The update description as the vendor publishes it: a preferences export like IniXml.xml. */
  static String opis(String datum, String verzija) {
    return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
        + "<!DOCTYPE preferences SYSTEM \"http://java.sun.com/dtd/preferences.dtd\">\n"
        + "<preferences EXTERNAL_XML_VERSION=\"1.0\">\n"
        + "  <root type=\"user\"><map/>\n"
        + "    <node name=\"hr\"><map/><node name=\"obradex\"><map/><node name=\"util\"><map>\n"
        + "      <entry key=\"u_datum\" value=\"" + datum + "\"/>\n"
        + "      <entry key=\"u_verzija\" value=\"" + verzija + "\"/>\n"
        + "      <entry key=\"u_critical\" value=\"0\"/>\n"
        + "      <entry key=\"u_zadnja_critical\" value=\"0\"/>\n"
        + "      <entry key=\"u_automatika_da\" value=\"0\"/>\n"
        + "      <entry key=\"u_komentar1\" value=\"Probna verzija\"/>\n"
        + "      <entry key=\"u_komentar2\" value=\"\"/>\n"
        + "      <entry key=\"u_komentar3\" value=\"\"/>\n"
        + "    </map></node></node></node>\n"
        + "  </root>\n"
        + "</preferences>\n";
  }

  static byte[] jar(String changelog) throws Exception {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    try (ZipOutputStream z = new ZipOutputStream(b)) {
      z.putNextEntry(new ZipEntry("hr/obradex/doc/Changelog.txt"));
      z.write(changelog.getBytes(StandardCharsets.UTF_8));
      z.closeEntry();
    }
    return b.toByteArray();
  }
}
