package nemesis;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Calendar;

public final class NextMonthClickListener implements View.OnClickListener {
    public final DatePickerFragment fragment;
    public final com.google.android.material.datepicker.c adapter;

    public NextMonthClickListener(DatePickerFragment fragment, com.google.android.material.datepicker.c adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        DatePickerFragment fragment = this.fragment;
        int findFirstVisibleItemPosition = ((LinearLayoutManager) fragment.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() + 1;
        if (findFirstVisibleItemPosition < fragment.recyclerView.getAdapter().getItemCount()) {
            Calendar calendar = CalendarUtil.toCalendar(this.adapter.r.r.r.r);
            calendar.add(Calendar.MONTH, findFirstVisibleItemPosition);
            fragment.setMonth(new MonthChange(calendar));
        }
    }
}
