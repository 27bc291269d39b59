/*
 * Properties with a two-argument get, the way the settings (IniXml.opcije, UpdateXml.opcije) are
 * read: opcije.get("kljuc", "default").
 */
package hr.obradex.util;

import java.util.Properties;

public class BProperties extends Properties
{
  /**
   * The value of key, or dflt when the key is not set.
   */
  public String get(String key, String dflt)
  {
    return getProperty(key, dflt);
  }
}
