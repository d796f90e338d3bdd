/*
 * Stand-in for the design library's calendar (MaterialCalendar, whose list and month
 * setter are not public): a month, by the calendar of its first day.
 */
package nemesis;

import java.util.Calendar;

public final class MonthChange {
    public final Calendar firstOfMonth;

    public MonthChange(Calendar firstOfMonth) {
        this.firstOfMonth = firstOfMonth;
    }
}
