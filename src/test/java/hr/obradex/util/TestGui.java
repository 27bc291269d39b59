package hr.obradex.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test support for the screens, which run under Xvfb: find windows and components, press buttons
 * as a user would, and answer the modal dialogs the program opens.
 */
public final class TestGui {

  /** Waits until a visible window whose title, or whose text, contains the given text. */
  public static Window window(String text, long timeoutMs) throws InterruptedException {
    long end = System.currentTimeMillis() + timeoutMs;
    while (System.currentTimeMillis() < end) {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && (title(w).contains(text) || texts(w).contains(text))) return w;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no window with \"" + text + "\"");
  }

  public static String title(Window w) {
    if (w instanceof Frame) return String.valueOf(((Frame) w).getTitle());
    if (w instanceof Dialog) return String.valueOf(((Dialog) w).getTitle());
    return "";
  }

  /** All label, button and text-field texts in a container, and the messages of option panes. */
  public static String texts(Container c) {
    StringBuilder sb = new StringBuilder();
    for (Component x : all(c, Component.class, k -> true)) {
      if (x instanceof JLabel) sb.append(((JLabel) x).getText()).append('\n');
      else if (x instanceof AbstractButton) sb.append(((AbstractButton) x).getText()).append('\n');
      else if (x instanceof JTextComponent) sb.append(((JTextComponent) x).getText()).append('\n');
      else if (x instanceof JOptionPane) sb.append(((JOptionPane) x).getMessage()).append('\n');
    }
    return sb.toString();
  }

  public static <T extends Component> List<T> all(Container c, Class<T> type, Predicate<T> p) {
    List<T> out = new ArrayList<>();
    for (Component x : c.getComponents()) {
      if (type.isInstance(x) && p.test(type.cast(x))) out.add(type.cast(x));
      if (x instanceof Container) out.addAll(all((Container) x, type, p));
    }
    return out;
  }

  public static <T extends Component> T find(Container c, Class<T> type, Predicate<T> p) {
    List<T> l = all(c, type, p);
    if (l.isEmpty()) throw new AssertionError("no " + type.getSimpleName() + " in " + c.getName());
    return l.get(0);
  }

  /** The button whose text or tooltip contains the given text. */
  public static AbstractButton button(Container c, String text) {
    return find(c, AbstractButton.class, b -> String.valueOf(b.getText()).contains(text)
        || String.valueOf(b.getToolTipText()).contains(text));
  }

  /** Presses a button on the event thread without waiting, since it may open a modal dialog. */
  public static void click(AbstractButton b) {
    SwingUtilities.invokeLater(b::doClick);
  }

  /** Waits for a dialog holding the given text and presses its button with the given text. */
  public static String answer(String text, String buttonText, long timeoutMs) throws InterruptedException {
    Window w = window(text, timeoutMs);
    String all = texts(w);
    click(button(w, buttonText));
    return all;
  }

  public static void setText(JTextComponent f, String s) throws Exception {
    SwingUtilities.invokeAndWait(() -> f.setText(s));
  }

  /**
   * Closes every window the test opened. A dispose waits for the event thread, which a Spin
   * progress window can leave stuck, so the wait is bounded.
   */
  public static void closeAll() {
    Thread t = new Thread(() -> {
      for (Window w : Window.getWindows()) w.dispose();
    });
    t.setDaemon(true);
    t.start();
    try {
      t.join(10000);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
