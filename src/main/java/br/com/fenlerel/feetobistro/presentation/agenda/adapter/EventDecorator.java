/*
 * Calendar decorator that the calendar view queries per day: shouldDecorate picks the days and
 * decorate styles them. Dates are copied into a HashSet at construction, so lookups are constant
 * time and later changes to the caller's collection do not show.
 */
package br.com.fenlerel.feetobistro.presentation.agenda.adapter;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

/**
 * Puts a dot of the given color under every day that has an event.
 */
public class EventDecorator implements DayViewDecorator {

    private final int mColor;
    private final HashSet<CalendarDay> mDates;

    public EventDecorator(int color, Collection<CalendarDay> dates) {
        mColor = color;
        mDates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return mDates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // A dot of radius 5 in the given color.
        view.addSpan(new DotSpan(5, mColor));
    }
}
