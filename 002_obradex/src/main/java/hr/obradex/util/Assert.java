/*
 * Thread checks for the progress beans: the work runs off the Swing event thread (through
 * spin.Spin.off) and the screen is updated on it.
 */
package hr.obradex.util;

import javax.swing.SwingUtilities;

public class Assert
{
  /**
   * Throws IllegalStateException unless called on the event dispatch thread.
   */
  public static void isEDT()
  {
    if (!SwingUtilities.isEventDispatchThread())
      throw new IllegalStateException("Nije na EDT: " + Thread.currentThread().getName());
  }

  /**
   * Throws IllegalStateException when called on the event dispatch thread.
   */
  public static void isNotEDT()
  {
    if (SwingUtilities.isEventDispatchThread())
      throw new IllegalStateException("Na EDT: " + Thread.currentThread().getName());
  }
}
