/*
 * java.util.logging formatter giving one line per record: time, level, logger and message, and
 * an attached exception on the same line.
 */
package hr.obradex.util.logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class LoggingSimpleFormatter extends Formatter
{
  private final SimpleDateFormat f_vrijeme = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  public LoggingSimpleFormatter()
  {
  }

  public synchronized String format(LogRecord record)
  {
    String red = f_vrijeme.format(new Date(record.getMillis())) + " "
               + record.getLevel() + " "
               + record.getLoggerName() + ": "
               + formatMessage(record);
    if (record.getThrown() != null) red += " " + record.getThrown();
    return red + System.lineSeparator();
  }
}
