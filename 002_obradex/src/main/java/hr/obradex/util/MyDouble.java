/*
 * Reads amounts typed in or shown by the screens. Both "1234.50" and the Croatian "1.234,50" are
 * accepted, with dot, comma or space as grouping; empty text is 0. Text that is not a number
 * throws NumberFormatException, which the callers catch.
 */
package hr.obradex.util;

public class MyDouble
{
  public static double parseDouble(String s)
  {
    if (s == null) throw new NumberFormatException("null");
    // grouping may come as a space or a no-break space
    String t = s.trim().replace(" ", "").replace("\u00a0", "");
    if (t.length() == 0) return 0;

    int zarez = t.lastIndexOf(',');
    int tocka = t.lastIndexOf('.');
    if (zarez >= 0 && tocka >= 0)
    {
      // Both present: the one that comes last is the decimal separator.
      if (zarez > tocka) t = t.replace(".", "").replace(',', '.');
      else               t = t.replace(",", "");
    }
    else if (zarez >= 0)
    {
      // One comma is the decimal separator, several are grouping.
      if (t.indexOf(',') == zarez) t = t.replace(',', '.');
      else                         t = t.replace(",", "");
    }
    else if (tocka >= 0 && t.indexOf('.') != tocka)
    {
      // Several dots are grouping.
      t = t.replace(".", "");
    }
    return Double.parseDouble(t);
  }
}
