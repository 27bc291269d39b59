/*
 * Sends System.out and System.err to a log file (appending), and also to the console when asked.
 * Kasa sets it up in its static initialiser; on exit the menus close the stream, mail the file
 * and then rotate(file, 0) to start it anew.
 */
package hr.obradex.util.logging;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public class LogStdStreams
{
  private static String      logFileName = null;
  private static PrintStream logStream   = null;

  /**
   * Opens file for appending (buffer of size bytes), writes header as the first line and points
   * System.out and System.err at it. With alsoStdOut the output also goes to the original
   * console. A file that cannot be opened leaves the streams as they were.
   */
  public static synchronized void initializeErrorLogging(String file, String header,
      boolean alsoStdOut, int size)
  {
    try
    {
      final PrintStream log = new PrintStream(
          new BufferedOutputStream(new FileOutputStream(file, true), Math.max(size, 1)), true);
      logFileName = file;
      logStream   = log;
      log.println(header);

      if (alsoStdOut)
      {
        System.setOut(new PrintStream(new Oba(System.out, log), true));
        System.setErr(new PrintStream(new Oba(System.err, log), true));
      }
      else
      {
        System.setOut(log);
        System.setErr(log);
      }
    }
    catch (IOException e)
    {
      System.err.println("LogStdStreams: " + file + " se ne moze otvoriti\n" + e.getMessage());
    }
  }

  public static String getLogFileName()
  {
    return logFileName;
  }

  public static PrintStream getLogStream()
  {
    return logStream;
  }

  /**
   * Keeps n old copies: file.(n-1) becomes file.n, ..., file becomes file.1. With n = 0 no copy
   * is kept and the file is simply deleted, so the next log starts anew.
   */
  public static synchronized void rotate(String file, int n)
  {
    for (int i = n; i > 1; i--)
    {
      File stari = new File(file + "." + (i - 1));
      File novi  = new File(file + "." + i);
      if (stari.exists())
      {
        novi.delete();
        stari.renameTo(novi);
      }
    }
    File f = new File(file);
    if (n > 0)
    {
      File novi = new File(file + ".1");
      novi.delete();
      f.renameTo(novi);
    }
    else
    {
      f.delete();
    }
  }

  /**
   * Writes to the console and to the log; a closed log does not stop the console.
   */
  private static class Oba extends OutputStream
  {
    private PrintStream konzola;
    private PrintStream log;

    Oba(PrintStream konzola, PrintStream log)
    {
      this.konzola = konzola;
      this.log     = log;
    }

    public void write(int b)
    {
      konzola.write(b);
      log.write(b);
    }

    public void write(byte[] b, int off, int len)
    {
      konzola.write(b, off, len);
      log.write(b, off, len);
    }

    public void flush()
    {
      konzola.flush();
      log.flush();
    }
  }
}
