/*
 * Decorator for a single highlighted day shared between shouldDecorate and setDate; setDate only
 * changes the stored day, which takes effect when the calendar next applies its decorators.
 */
package br.com.fenlerel.feetobistro.presentation.agenda.adapter;

import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

/**
 * Shows the selected day in bold and larger; today until a day is picked.
 */
public class OneDayDecorator implements DayViewDecorator {

    private CalendarDay mDate;

    public OneDayDecorator() {
        mDate = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // CalendarDay compares year, month and day only, so the time part of the Date given to
        // setDate does not matter.
        return mDate != null && day.equals(mDate);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        // Text drawn at 1.4 times its normal size.
        view.addSpan(new RelativeSizeSpan(1.4f));
    }

    public void setDate(Date date) {
        mDate = CalendarDay.from(date);
    }
}
