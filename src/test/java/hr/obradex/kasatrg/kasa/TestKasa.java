package hr.obradex.kasatrg.kasa;

import java.awt.event.KeyEvent;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import hr.obradex.stub.ZebraPrinterStub;
import hr.obradex.util.IniXml;
import hr.obradex.util.TestRun;

/**
 * Test support for the device jobs of the till: the Kasa screen built as KasaMenu builds it, a
 * sale typed into its article field, and the stand-ins (stubs/) started inside the test JVM.
 */
public final class TestKasa {
  /** The file the Zebra printer stand-in writes its labels to. */
  public static final String ZEBRA_DAT = "out/zebra_labels.txt";
  static boolean zebra = false;

  /** The Zebra printer stand-in on 127.0.0.1:9100, the port FunZebra always uses. */
  public static synchronized void zebra() throws Exception {
    if (zebra) return;
    if (slusa(9100)) throw new AssertionError("port 9100 is taken by another program");
    zebra = true;
    pokreni("ZebraPrinterStub", 9100, () -> {
      try {
        ZebraPrinterStub.main(new String[] { "9100", ZEBRA_DAT });
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
  }

  /** Builds the till panel as KasaMenu.get_p_kasa does and shows it in a frame. */
  public static Ka01p01_1 otvori() throws Exception {
    Ka01p01_1 pom = new Ka01p01_1();
    JPanel p = pom.Ka01p01_1(TestRun.ARGS.clone(), null);
    SwingUtilities.invokeAndWait(() -> {
      JFrame f = new JFrame("Kasa test");
      f.setContentPane(p);
      f.setSize(1024, 768);
      f.setVisible(true);
    });
    return pom;
  }

  /**
   * Types the entry (e.g. "2*5") into the article field and leaves it as Enter does (Enter is a
   * focus key in Kasa), then waits until the line is on the receipt.
   */
  public static void prodaj(Ka01p01_1 k, String unos) throws Exception {
    int prije = broj_stavki();
    JFormattedTextField f = (JFormattedTextField) Ka01p01_1.Cplu.getComponent(0);
    SwingUtilities.invokeAndWait(() -> f.requestFocusInWindow());
    cekaj(() -> f.isFocusOwner(), "article field has no focus");
    SwingUtilities.invokeAndWait(() -> f.setText(unos));
    SwingUtilities.invokeAndWait(() -> f.transferFocus());
    cekaj(() -> broj_stavki() > prije, "the sale of " + unos + " is not on the receipt");
  }

  /** Presses a key in the article field. */
  public static void tipka(int kod) throws Exception {
    JFormattedTextField f = (JFormattedTextField) Ka01p01_1.Cplu.getComponent(0);
    SwingUtilities.invokeLater(() -> f.dispatchEvent(
        new KeyEvent(f, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, kod, KeyEvent.CHAR_UNDEFINED)));
  }

  /** Sale lines of register 1 in all its receipts. */
  static int broj_stavki() throws Exception {
    return broj("funkcija = 0", -1);
  }

  /** Rows of the receipt brrac (register 1, shop 1; -1 all receipts) that match the condition. */
  public static int broj(String uvjet, int brrac) throws Exception {
    Connection con = IniXml.getConnection();
    PreparedStatement ps = con.prepareStatement("select count(*) from k_tpluret where poduzece = 1 and siftrg = 1"
        + " and sifkasa = 1 and godina = ? and (brrac = ? or ? = -1) and " + uvjet);
    ps.setInt(1, Integer.parseInt(TestRun.ARGS[4]));
    ps.setInt(2, brrac);
    ps.setInt(3, brrac);
    ResultSet rs = ps.executeQuery();
    rs.next();
    int n = rs.getInt(1);
    rs.close();
    ps.close();
    return n;
  }

  public static void sql(String sql, Object... v) throws Exception {
    PreparedStatement ps = IniXml.getConnection().prepareStatement(sql);
    for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
    ps.executeUpdate();
    ps.close();
  }

  public static int slobodni_port() throws Exception {
    try (ServerSocket s = new ServerSocket(0)) {
      return s.getLocalPort();
    }
  }

  /** Starts a stand-in's main on a daemon thread and waits until it listens on the port. */
  public static void pokreni(String ime, int port, Runnable main) throws Exception {
    Thread t = new Thread(main, ime);
    t.setDaemon(true);
    t.start();
    cekaj(() -> slusa(port), ime + " does not listen on " + port);
  }

  static boolean slusa(int port) {
    try (Socket s = new Socket()) {
      s.connect(new InetSocketAddress("127.0.0.1", port), 500);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public interface Uvjet {
    boolean ok() throws Exception;
  }

  /**
   * Waits up to 20 s for the condition, read after the event thread has run what was posted before:
   * the program's job, whose transaction is on the connection the tests share, has ended by then.
   */
  public static void cekaj(Uvjet u, String poruka) throws Exception {
    long kraj = System.currentTimeMillis() + 20000;
    while (true) {
      SwingUtilities.invokeAndWait(() -> { });
      if (u.ok()) return;
      if (System.currentTimeMillis() > kraj) throw new AssertionError(poruka);
      Thread.sleep(100);
    }
  }
}
