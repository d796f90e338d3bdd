/*
 * Stand-in for the design library's calendar (MaterialCalendar, whose list and month
 * setter are not public): the list of months and the month
 * shown.
 */
package nemesis;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

public class DatePickerFragment extends Fragment {
    public RecyclerView recyclerView;
    public MonthChange month;

    public final void setMonth(MonthChange month) {
        this.month = month;
    }
}
