/*
 * Reads the update description into the shared static opcije. Update001 first downloads it from
 * the web (fileAddress + "KUpdateXml.xml") to UpdateXml.xml in the working directory and then
 * calls UpdateXml(), which loads that file (Properties XML format) into opcije. Keys read by
 * Update001: u_datum, u_verzija, u_critical, u_zadnja_critical, u_automatika_da, u_komentar1..3.
 */
package hr.obradex.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class UpdateXml
{
  /**
   * Never null after UpdateXml() has run; empty when the file could not be read, so callers get
   * their defaults.
   */
  static public BProperties opcije = null;

  /**
   * Unlike IniXml, the file is read again on every call, because Update001 downloads a fresh
   * copy before each call.
   */
  static public synchronized void UpdateXml()
  {
    opcije = new BProperties();
    InputStream in = null;
    try
    {
      in = new BufferedInputStream(new FileInputStream("./UpdateXml.xml"));
      opcije.loadFromXML(in);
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
