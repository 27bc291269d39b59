/*
 * Reads the update description into the shared static opcije. Update001 first downloads it from
 * fileAddress + "KUpdateXml.xml" to UpdateXml.xml in the working directory and then calls
 * UpdateXml(), which imports that file the way IniXml.xml and PosXml.xml are read: a preferences
 * export (java.util.prefs) whose node hr/obradex/util holds the keys. Keys read by Update001:
 * u_datum, u_verzija, u_critical, u_zadnja_critical, u_automatika_da, u_komentar1..3.
 */
package hr.obradex.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.prefs.Preferences;

public class UpdateXml
{
  static public Preferences opcije = null;

  /**
   * Unlike IniXml, the file is read again on every call, because Update001 downloads a fresh
   * copy before each call. A file that cannot be read is only printed; callers get their
   * defaults for the keys the node does not hold.
   */
  static public synchronized void UpdateXml()
  {
    opcije = Preferences.userNodeForPackage(UpdateXml.class);
    for (String k : new String[] {"u_datum", "u_verzija", "u_critical", "u_zadnja_critical",
        "u_automatika_da", "u_komentar1", "u_komentar2", "u_komentar3"})
      opcije.remove(k);
    InputStream in = null;
    try
    {
      in = new BufferedInputStream(new FileInputStream("./UpdateXml.xml"));
      Preferences.importPreferences(in);
    }
    catch (Exception e)
    {
      System.out.println("UpdateXml: ./UpdateXml.xml se ne moze procitati");
      e.printStackTrace();
    }
    finally
    {
      try { if (in != null) in.close(); } catch (Exception e) {}
    }
  }
}
