/*
 * Robolectric tests for the agenda screens, run against a test server whose clock the tests set so
 * that event days line up with the device calendar. serverOnTheFirstOfTheMonth pins that clock and
 * loadedList waits for the events to arrive. titles and rowTitle read what the lists hold, while
 * dayCell and has find a calendar day's cell and inspect its spans. Activities are chained by
 * launching the Intent that nextScreen returns, and waitUntil polls for results that load
 * asynchronously.
 */
package br.com.fenlerel.feetobistro;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.business.agenda.AppAgendaBO;
import br.com.fenlerel.feetobistro.data.model.WsAgenda;
import br.com.fenlerel.feetobistro.data.model.WsAgendaEvent;
import br.com.fenlerel.feetobistro.presentation.agenda.AgendaActivity;
import br.com.fenlerel.feetobistro.presentation.agenda.AgendaDetailsActivity;
import br.com.fenlerel.feetobistro.presentation.agenda.AgendaJoinedListActivity;
import br.com.fenlerel.feetobistro.presentation.home.HomeActivity;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Agenda (calendar, month list, details), joining an event, and my events.
 */
public class AgendaTest extends AppTestSupport {

    /** The server's day 1 of this month, so events fall on days 1, 3, 6, 10, 17 and 25 of it. */
    private static final LocalDate FIRST = LocalDate.now().withDayOfMonth(1);

    @Test
    public void agendaShowsTheMonthsEventsWithDotsAndOpensTheDetails() throws Exception {
        // With the server fixed on day 1, its events land on known days of the month the calendar
        // shows.
        serverOnTheFirstOfTheMonth();
        signUp("Eva");
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.home_agenda);
        AgendaActivity agenda = launch(AgendaActivity.class, nextScreen(home, AgendaActivity.class));
        ListView list = loadedList(agenda);
        // Events are listed in date order, on days 1, 3, 6, 10, 17 and 25.
        assertEquals(Arrays.asList("Acoustic evening", "Cooking class: fresh pasta", "Jazz night",
                "Kids' pizza workshop", "Cheese tasting", "Samba afternoon"), titles(list));

        MaterialCalendarView calendar = (MaterialCalendarView) agenda.findViewById(R.id.agenda_calendar);
        // Day 3 has an event and gets a dot; day 4 has none.
        assertTrue(has(dayCell(calendar, 3), DotSpan.class));
        assertFalse(has(dayCell(calendar, 4), DotSpan.class));
        // Today's cell, by the system clock this test reads, is marked with a StyleSpan.
        assertTrue(has(dayCell(calendar, LocalDate.now().getDayOfMonth()), StyleSpan.class));

        // The calendar menu item toggles the calendar: the first click hides it and the second
        // shows it again.
        shadowOf(agenda).clickMenuItem(R.id.menu_item_calendar);
        assertEquals(View.GONE, calendar.getVisibility());
        shadowOf(agenda).clickMenuItem(R.id.menu_item_calendar);
        assertEquals(View.VISIBLE, calendar.getVisibility());

        // Position 2 is the third event, on day 6, which is FIRST plus five days.
        list.performItemClick(null, 2, 0);
        AgendaDetailsActivity details = launch(AgendaDetailsActivity.class, nextScreen(agenda, AgendaDetailsActivity.class));
        assertEquals("Jazz night", text(details, R.id.agenda_details_title));
        assertEquals(FIRST.plusDays(5).format(DateTimeFormatter.ofPattern("dd/MM")) + ", from 21:00 to 23:30",
                text(details, R.id.agenda_details_date));
        assertEquals("25,00", text(details, R.id.agenda_details_price));

        shadowOf(details).clickMenuItem(R.id.menu_item_share);
        // Sharing starts a chooser, and the send Intent it wraps travels in EXTRA_INTENT.
        Intent shared = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Jazz night at Bistro: Standards and new tunes with a piano trio.",
                shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The calendar's listener is the 1.4.0 one, so a tapped day moves the list. */
    @Test
    public void calendarDaysAndMonthsDriveTheList() throws Exception {
        serverOnTheFirstOfTheMonth();
        signUp("Rui");
        AgendaActivity agenda = launch(AgendaActivity.class);
        ListView list = loadedList(agenda);
        MaterialCalendarView calendar = (MaterialCalendarView) agenda.findViewById(R.id.agenda_calendar);
        assertEquals(0, list.getFirstVisiblePosition());

        // Day 10 holds the fourth event, so tapping it should scroll the list to position 3 and
        // mark the tapped day with a StyleSpan.
        TextView tenth = dayCell(calendar, 10);
        tenth.performClick();
        waitUntil(() -> list.getFirstVisiblePosition() == 3);
        assertEquals("Kids' pizza workshop", ((WsAgenda) list.getItemAtPosition(3)).getTitle());
        waitUntil(() -> has(tenth, StyleSpan.class));

        // Moving to the next month replaces the list with that month's two events.
        calendar.goToNext();
        waitUntil(() -> titles(list).size() == 2);
        assertEquals(Arrays.asList("Chef's table", "Harvest fair"), titles(list));
        calendar.goToNext();
        String month = calendar.getCurrentDate().getCalendar().getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        // The month after has no events, so the empty text names that month in the default locale
        // and the list is hidden.
        assertEquals("No events in " + month + ".", text(agenda, R.id.agenda_list_empty));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void joiningAnEventFromItsDetailsSignsTheUserUp() throws Exception {
        signUp("Ivo");
        AgendaActivity agenda = launch(AgendaActivity.class);
        loadedList(agenda).performItemClick(null, 0, 0);
        AgendaDetailsActivity details = launch(AgendaDetailsActivity.class, nextScreen(agenda, AgendaDetailsActivity.class));

        // Joining from the details screen shows a success toast; the joined list then holds just
        // that event.
        click(details, R.id.subscribe_button);
        waitUntil(() -> details.getString(R.string.agenda_enter_success).equals(ShadowToast.getTextOfLatestToast()));
        List<WsAgendaEvent> joined = new AppAgendaBO().getJoinedList();
        assertEquals(1, joined.size());
        assertEquals("Acoustic evening", joined.get(0).getAgendaItem().getTitle());
    }

    @Test
    public void myEventsListsComingEventsBeforePastOnesAndOpensThemWithoutJoin() throws Exception {
        // The default zone is switched to a fixed one so the 21:00 check below runs in a known
        // device zone. It is restored in finally, so later tests in the same JVM are unaffected
        // even if this one fails.
        TimeZone machineZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            myEventsInTheDeviceZone();
        } finally {
            TimeZone.setDefault(machineZone);
        }
    }

    private void myEventsInTheDeviceZone() throws Exception {
        // The server's clock runs three days behind the system clock.
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(-3)));
        signUp("Lia");
        AppAgendaBO agendaBO = new AppAgendaBO();
        for (WsAgenda event : agendaBO.getList()) {
            // "Acoustic evening" was three days ago, "Jazz night" is in two days.
            if (event.getId() == 1 || event.getId() == 3) agendaBO.joinAgenda(event);
        }
        HomeActivity home = launch(HomeActivity.class);
        AgendaJoinedListActivity mine = launch(AgendaJoinedListActivity.class, screen(drawer(home, 990), AgendaJoinedListActivity.class));

        RecyclerView list = (RecyclerView) mine.findViewById(R.id.agenda_list);
        // Two rows are expected: the coming event sorts before the past one.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Jazz night", rowTitle(list, 0));
        assertEquals("Acoustic evening", rowTitle(list, 1));
        // Jazz night starts at 21:00 in the device's zone.
        assertEquals("21:00", ((TextView) list.getChildAt(0).findViewById(R.id.appointment_item_time)).getText().toString());

        list.getChildAt(0).performClick();
        AgendaDetailsActivity details = launch(AgendaDetailsActivity.class, nextScreen(mine, AgendaDetailsActivity.class));
        assertEquals("Jazz night", text(details, R.id.agenda_details_title));
        // Opened from my events, the details screen hides the join button.
        assertEquals(View.GONE, details.findViewById(R.id.subscribe_button).getVisibility());
    }

    @Test
    public void withoutNetworkAgendaJoinAndMyEventsFailVisibly() throws Exception {
        signUp("Noa");
        AgendaActivity online = launch(AgendaActivity.class);
        loadedList(online).performItemClick(null, 0, 0);
        // The details Intent is captured while online, so the details screen can still be opened
        // after going offline.
        Intent toDetails = nextScreen(online, AgendaDetailsActivity.class);
        goOffline();

        AgendaActivity agenda = launch(AgendaActivity.class);
        waitUntil(() -> agenda.getString(R.string.agenda_error).equals(ShadowToast.getTextOfLatestToast()));
        // Offline, the agenda shows the error toast and an empty list.
        assertEquals(0, ((ListView) agenda.findViewById(R.id.agenda_list)).getCount());

        AgendaDetailsActivity details = launch(AgendaDetailsActivity.class, toDetails);
        click(details, R.id.subscribe_button);
        waitUntil(() -> details.getString(R.string.agenda_enter_error).equals(ShadowToast.getTextOfLatestToast()));

        AgendaJoinedListActivity mine = launch(AgendaJoinedListActivity.class);
        // My events shows its empty view and hides the list when it cannot load.
        waitUntil(() -> mine.findViewById(R.id.agenda_list_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.agenda_list).getVisibility());
    }

    /**
     * Fixed at noon in the system zone on FIRST, so the server's date is day 1 in that zone and
     * its clock does not advance during the test.
     */
    private static void serverOnTheFirstOfTheMonth() {
        ZoneId zone = ZoneId.systemDefault();
        server.setClock(Clock.fixed(FIRST.atTime(12, 0).atZone(zone).toInstant(), zone));
    }

    private static ListView loadedList(AgendaActivity agenda) throws Exception {
        ListView list = (ListView) agenda.findViewById(R.id.agenda_list);
        // Blocks through waitUntil until the adapter has at least one row.
        waitUntil(() -> list.getCount() > 0);
        return list;
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Reads every adapter item, not only the rows on screen.
        for (int i = 0; i < list.getCount(); i++) titles.add(((WsAgenda) list.getItemAtPosition(i)).getTitle());
        return titles;
    }

    private static String rowTitle(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.appointment_item_title)).getText().toString();
    }

    /** The calendar's cell of this day in the month shown (the pages beside it are only partly on screen). */
    private static TextView dayCell(View view, int day) {
        // Depth-first search over the view tree for a shown CheckedTextView whose text is the day
        // number.
        if (view instanceof CheckedTextView && view.isShown()
                && String.valueOf(day).equals(((TextView) view).getText().toString())) {
            Rect onScreen = new Rect();
            // Adjacent month pages also hold cells numbered like this one, so a cell only counts
            // when its whole width is visible. For example, day 3 on the next page, partly off
            // screen, fails the width check.
            if (view.getGlobalVisibleRect(onScreen) && onScreen.width() == view.getWidth()) return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView cell = dayCell(((ViewGroup) view).getChildAt(i), day);
                if (cell != null) return cell;
            }
        }
        return null;
    }

    private static boolean has(TextView cell, Class<?> span) {
        CharSequence text = cell.getText();
        // False for plain, unspanned text; otherwise true when any span of the given class
        // overlaps the text.
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), span).length > 0;
    }
}
