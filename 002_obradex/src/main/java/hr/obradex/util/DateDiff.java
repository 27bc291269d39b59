/*
 * Number of calendar days from one date to another (local time zone); negative when to is
 * before from.
 */
package hr.obradex.util;

import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

public class DateDiff
{
  private long dana;

  public DateDiff(Date from, Date to)
  {
    ZoneId zona = ZoneId.systemDefault();
    dana = ChronoUnit.DAYS.between(from.toInstant().atZone(zona).toLocalDate(),
                                   to.toInstant().atZone(zona).toLocalDate());
  }

  public long getDaysBetween()
  {
    return dana;
  }
}
