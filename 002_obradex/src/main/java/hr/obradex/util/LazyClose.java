/*
 * Closes a combo's database connection once its field is gone: the thread waits until the field
 * has been shown and its window is then closed (the field is no longer displayable), and closes
 * the connection. Used by Tpartner_Combo.
 */
package hr.obradex.util;

import java.sql.Connection;

import javax.swing.JFormattedTextField;

public class LazyClose extends Thread
{
  private JFormattedTextField f;
  private Connection con;

  public LazyClose(JFormattedTextField f, Connection con)
  {
    this.f = f;
    this.con = con;
    // It must not keep the program alive.
    setDaemon(true);
  }

  public void run()
  {
    try
    {
      while (!f.isDisplayable()) Thread.sleep(1000);
      while (f.isDisplayable()) Thread.sleep(1000);
      if (con != null) con.close();
    }
    catch (Exception e) {}
  }
}
