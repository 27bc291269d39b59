/*
 * Fixed-width text for printed lines: padding, cutting and repeating strings.
 */
package hr.obradex.util;

public class RFormat
{
  /**
   * s padded with spaces to width: align 0 puts the spaces in front (right-justified), any other
   * align puts them behind (left-justified). A longer s is cut to its first width characters.
   */
  public static String RFormat(String s, int align, int width)
  {
    if (s == null) s = "";
    if (s.length() >= width) return s.substring(0, Math.max(width, 0));
    if (align == 0) return Repeat(" ", width - s.length()) + s;
    return s + Repeat(" ", width - s.length());
  }

  public static String RFormat(int n, int align, int width)
  {
    return RFormat(String.valueOf(n), align, width);
  }

  /**
   * s repeated n times; "" when n is 0 or less.
   */
  public static String Repeat(String s, int n)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < n; i++) sb.append(s);
    return sb.toString();
  }

  /**
   * s right-justified in n characters; a longer s keeps its last n characters.
   */
  public static String StrRight(String s, int n)
  {
    if (s == null) s = "";
    if (s.length() >= n) return s.substring(s.length() - Math.max(n, 0));
    return Repeat(" ", n - s.length()) + s;
  }
}
