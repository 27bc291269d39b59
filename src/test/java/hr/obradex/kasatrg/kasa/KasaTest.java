package hr.obradex.kasatrg.kasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JMenuBar;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * The start of the till as its users start it: Kasa.main with the README's arguments, the login
 * ("Prijava korisnika") and KasaMenu.
 */
public class KasaTest {

  @BeforeClass
  public static void priprema() throws Exception {
    TestRun.prepare();
  }

  static Locale jezik;
  static KeyboardFocusManager fokus;
  static PrintStream out, err;

  /**
   * The start sets the locale (hr), the focus manager (Enter moves on) and the log streams, which
   * are put back afterwards.
   */
  @Before
  public void spremi() {
    jezik = Locale.getDefault();
    fokus = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    out = System.out;
    err = System.err;
  }

  /** Closes the windows and frees RUN_PORT, which Kasa.main keeps bound as its single-start lock. */
  @After
  public void zatvori() throws Exception {
    TestGui.closeAll();
    Locale.setDefault(jezik);
    KeyboardFocusManager.setCurrentKeyboardFocusManager(fokus);
    System.setOut(out);
    System.setErr(err);
    Field f = Kasa.class.getDeclaredField("ss");
    f.setAccessible(true);
    ServerSocket ss = (ServerSocket) f.get(null);
    if (ss != null) ss.close();
  }

  @Test
  public void prijavaOtvaraKasaMenuSCetiriKartice() throws Exception {
    Kasa k = prijava(TestRun.ARGS.clone(), "ADMIN", "admin", false);
    KasaMenu m = prozor(KasaMenu.class);
    JTabbedPane t = TestGui.find(m, JTabbedPane.class, x -> true);
    assertEquals(Arrays.asList("Kasa", "X / Z", "Izvještaji-arhiva", "Matični"), kartice(t));
    // nivo 0: Autorizacija lets every menu of the Matični tab through
    JMenuBar mb = TestGui.find((java.awt.Container) t.getComponentAt(3), JMenuBar.class, x -> true);
    List<String> izbornici = new ArrayList<>();
    for (int i = 0; i < mb.getMenuCount(); i++) izbornici.add(mb.getMenu(i).getText());
    assertEquals(Arrays.asList("Matični", "Partneri", "Artikli", "Poduzeća", "Županije,općine,...",
        "Konfiguracija kase", "Servis"), izbornici);
    SwingUtilities.invokeAndWait(() -> {}); // the OK click's handler hides the login after showing the menu
    assertFalse(k.isShowing());
    assertEquals("one main window for one click on OK", 1, otvoreni(KasaMenu.class));
  }

  @Test
  public void krivaLozinkaOstajeNaPrijavi() throws Exception {
    Kasa k = prijava(TestRun.ARGS.clone(), "ADMIN", "kriva", false);
    Window w = TestGui.window("Korisnik ne postoji !", 20000);
    assertTrue(w == k && k.isShowing());
  }

  @Test
  public void servisniNivo99NemaKarticeKasa() throws Exception {
    String[] a = TestRun.ARGS.clone();
    a[1] = "99";
    prijava(a, "ADMIN", "admin", true);
    KasaMenu m = prozor(KasaMenu.class);
    assertEquals(Arrays.asList("X / Z", "Izvještaji-arhiva", "Matični"),
        kartice(TestGui.find(m, JTabbedPane.class, x -> true)));
    assertEquals("one main window for Enter in the password field", 1, otvoreni(KasaMenu.class));
  }

  /**
   * Starts Kasa.main on the event thread, as the till's change of operator starts it (the splash
   * text is then written on the event thread only), answers the "NOVA GODINA" question of
   * Ka01p01_ctrl (no receipt of this year yet) with ADMIN's password, and logs in by Enter in the
   * password field or by a mouse click on OK.
   */
  static Kasa prijava(String[] args, String oper, String lozinka, boolean enter) throws Exception {
    SwingUtilities.invokeLater(() -> {
      try {
        Kasa.main(args);
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
    Kasa k = null;
    for (long kraj = System.currentTimeMillis() + 60000; k == null && System.currentTimeMillis() < kraj;) {
      for (Window w : Window.getWindows()) {
        if (!w.isShowing()) continue;
        if (w instanceof Kasa) k = (Kasa) w;
        else if (TestGui.texts(w).contains("NOVA GODINA")) {
          TestGui.setText(TestGui.find(w, JPasswordField.class, x -> true), "admin");
          TestGui.click(TestGui.button(w, "Da"));
          Thread.sleep(1000);
        }
      }
      Thread.sleep(100);
    }
    if (k == null) throw new AssertionError("no login window");
    final Kasa f = k;
    SwingUtilities.invokeAndWait(() -> {
      f.w_korisnik.setValue(oper);
      f.w_password.setText(lozinka);
    });
    if (!enter) {
      klikniOk(k, k.w_password);
      return k;
    }
    SwingUtilities.invokeAndWait(k.w_password::requestFocusInWindow);
    TestKasa.cekaj(k.w_password::isFocusOwner, "the password field has no focus");
    Robot r = new Robot();
    r.keyPress(KeyEvent.VK_ENTER);
    r.keyRelease(KeyEvent.VK_ENTER);
    return k;
  }

  /**
   * A mouse click on OK with the focus in the password field: the click first takes the focus
   * from the field, then presses OK.
   */
  static void klikniOk(Window w, JPasswordField lozinka) throws Exception {
    SwingUtilities.invokeAndWait(lozinka::requestFocusInWindow);
    TestKasa.cekaj(lozinka::isFocusOwner, "the password field has no focus");
    AbstractButton ok = TestGui.button(w, "OK");
    Point p = ok.getLocationOnScreen();
    Robot r = new Robot();
    r.mouseMove(p.x + ok.getWidth() / 2, p.y + ok.getHeight() / 2);
    r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
  }

  /** Showing windows of the class, once the events queued so far are handled. */
  static int otvoreni(Class<? extends Window> c) throws Exception {
    Thread.sleep(1000);
    SwingUtilities.invokeAndWait(() -> {});
    int n = 0;
    for (Window w : Window.getWindows()) if (c.isInstance(w) && w.isShowing()) n++;
    return n;
  }

  /** Waits for a showing window of the given class. */
  static <T extends Window> T prozor(Class<T> c) throws InterruptedException {
    for (long kraj = System.currentTimeMillis() + 60000; System.currentTimeMillis() < kraj; Thread.sleep(100)) {
      for (Window w : Window.getWindows()) {
        if (c.isInstance(w) && w.isShowing()) return c.cast(w);
      }
    }
    throw new AssertionError("no " + c.getSimpleName());
  }

  static List<String> kartice(JTabbedPane t) {
    List<String> l = new ArrayList<>();
    for (int i = 0; i < t.getTabCount(); i++) l.add(t.getTitleAt(i));
    return l;
  }
}
