/*
 * Stack trace of a throwable as text, for log messages; it never throws.
 */
package hr.obradex.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

public class RobustFormatter
{
  public static String toString(Throwable t)
  {
    if (t == null) return "null";
    try
    {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      t.printStackTrace(pw);
      pw.flush();
      return sw.toString();
    }
    catch (Throwable e)
    {
      try { return String.valueOf(t); } catch (Throwable e2) { return t.getClass().getName(); }
    }
  }
}
