/*
 * Stand-in for the design library's UTC date helper: the UTC calendar of a day.
 */
package nemesis;

import java.util.Calendar;
import java.util.TimeZone;

public final class CalendarUtil {
    private CalendarUtil() {
    }

    /** The UTC calendar of the day that the time falls on, at its start. */
    public static Calendar toCalendar(long timeMs) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(timeMs);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
