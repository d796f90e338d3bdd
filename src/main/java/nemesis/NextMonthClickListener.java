/*
 * Click handler that moves a month-list picker to the month after the first visible one, if that
 * month exists.
 */
package nemesis;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.datepicker.CalendarConstraints;

import java.util.Calendar;

public final class NextMonthClickListener implements View.OnClickListener {
    public final DatePickerFragment fragment;
    public final CalendarConstraints constraints;

    public NextMonthClickListener(DatePickerFragment fragment, CalendarConstraints constraints) {
        this.fragment = fragment;
        this.constraints = constraints;
    }

    @Override
    public final void onClick(View view) {
        DatePickerFragment fragment = this.fragment;
        int nextPosition = ((LinearLayoutManager) fragment.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() + 1;
        // At the last item there is no next month, so the click does nothing.
        if (nextPosition < fragment.recyclerView.getAdapter().getItemCount()) {
            Calendar calendar = CalendarUtil.toCalendar(this.constraints.getStartMs());
            // Position p maps to p months after the start; for example, start January and first
            // visible 2 give position 3, which is April.
            calendar.add(Calendar.MONTH, nextPosition);
            fragment.setMonth(new MonthChange(calendar));
        }
    }
}
