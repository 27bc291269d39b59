/*
 * Checked exception for errors the user is shown, such as bad report conditions or no data;
 * callers display its message.
 */
package hr.obradex.util;

public class BMException extends Exception
{
  public BMException(String msg)
  {
    super(msg);
  }
}
