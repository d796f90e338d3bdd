package nemesis;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.datepicker.CalendarConstraints;

import java.util.Calendar;

public final class NextMonthClickListener implements View.OnClickListener {
    public final DatePickerFragment fragment;
    public final CalendarConstraints adapter;

    public NextMonthClickListener(DatePickerFragment fragment, CalendarConstraints adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        DatePickerFragment fragment = this.fragment;
        int findFirstVisibleItemPosition = ((LinearLayoutManager) fragment.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() + 1;
        if (findFirstVisibleItemPosition < fragment.recyclerView.getAdapter().getItemCount()) {
            Calendar calendar = CalendarUtil.toCalendar(this.adapter.getStartMs());
            calendar.add(Calendar.MONTH, findFirstVisibleItemPosition);
            fragment.setMonth(new MonthChange(calendar));
        }
    }
}
