/*
 * Shows a month calendar above a list of agenda events, loading all events once and then filtering
 * them by the month the calendar shows. onCreate binds the views, titles the toolbar with the
 * current month, attaches the list adapter, sets the calendar to the current month and year, and
 * then starts loadAgenda. On success the whole result is kept and updateList marks event days on
 * the calendar and fills the list with that month's events; swiping to another month updates the
 * selected month and year and runs updateList again. Tapping a day scrolls the list to that day's
 * first event, and tapping an item opens AgendaDetailsActivity.
 */
package br.com.fenlerel.feetobistro.presentation.agenda;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.controller.ControllerListener;
import br.com.fenlerel.feetobistro.controller.agenda.AppAgendaController;
import br.com.fenlerel.feetobistro.data.model.WsAgenda;
import br.com.fenlerel.feetobistro.presentation.agenda.adapter.AgendaAdapter;
import br.com.fenlerel.feetobistro.presentation.agenda.adapter.EventDecorator;
import br.com.fenlerel.feetobistro.presentation.agenda.adapter.OneDayDecorator;
import br.com.fenlerel.feetobistro.presentation.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AgendaActivity extends BaseActivity {

    public static final String TAG = AgendaActivity.class.getSimpleName();

    @BindView(R.id.agenda_calendar)
    protected MaterialCalendarView mCalendarView;
    @BindView(R.id.agenda_list)
    protected ListView mListView;
    @BindView(R.id.agenda_progress_container)
    protected LinearLayout mProgressView;
    @BindView(R.id.agenda_list_empty)
    protected TextView mTextEmpty;
    @BindView(R.id.agenda_toolbar)
    protected Toolbar mToolbar;

    private AgendaAdapter mAgendaAdapter;
    /**
     * Every event from the last successful load; stays null until loadAgenda succeeds, so
     * updateList does nothing before that.
     */
    private List<WsAgenda> mFullAgendaList;
    /**
     * Events of the selected month as handed to the adapter; the day-tap handler uses an index in
     * this list as a list position. Null when the month has no events, so day taps then scroll
     * nothing.
     */
    private List<WsAgenda> mCurrentDisplayAgendaList;
    /**
     * Zero-based month from Calendar.MONTH, so January is 0; together with mSelectedYear it
     * filters events and is set in initializeCalendar and on every month change.
     */
    private int mSelectedMonth;
    private int mSelectedYear;

    /**
     * One decorator instance whose date is changed on each tap, so only one day is highlighted at
     * a time.
     */
    private OneDayDecorator mSelectedDayDecorator = new OneDayDecorator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda);
        // Binding has to come before the initialize calls below, which all use the bound views.
        ButterKnife.bind(this);

        initializeActionBar();

        initializeListView();

        initializeCalendar();

        // Runs last because the loaded result is filtered by the month and year that
        // initializeCalendar has just set.
        loadAgenda();
    }

    protected void initializeActionBar() {
        if (mToolbar != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // Full month name in the device locale, inserted into the agenda_title_param string;
            // onMonthChanged replaces it later.
            String selectedMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            mToolbar.setTitle(getString(R.string.agenda_title_param, selectedMonth));
            setSupportActionBar(mToolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initializeListView() {
        mAgendaAdapter = new AgendaAdapter(this);
        mListView.setAdapter(mAgendaAdapter);
        // A tapped row's WsAgenda goes to the details screen as an extra under KEY_ITEM.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int itemPosition, long itemId) {
                WsAgenda agendaItem = mAgendaAdapter.getItem(itemPosition);
                Intent goToAgendaDetails = new Intent(AgendaActivity.this, AgendaDetailsActivity.class);
                // Sent as a Serializable extra; AgendaDetailsActivity reads it back with
                // getSerializableExtra.
                goToAgendaDetails.putExtra(AgendaDetailsActivity.KEY_ITEM, agendaItem);
                startActivity(goToAgendaDetails);
            }
        });
    }

    private void initializeCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        mSelectedMonth = calendar.get(Calendar.MONTH);
        mSelectedYear = calendar.get(Calendar.YEAR);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        // Tile size is one eighth of the screen width in pixels, so the seven weekday columns take
        // seven eighths of it; a 1080-pixel-wide screen gives 135-pixel tiles.
        mCalendarView.setTileSize(width / 8);
        mCalendarView.addDecorator(mSelectedDayDecorator);
        // The month name appears in the toolbar title instead, kept current by onMonthChanged.
        mCalendarView.setTopbarVisible(false);
        mCalendarView.setSelectionColor(getResources().getColor(R.color.agenda_selection));
        mCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView materialCalendarView, CalendarDay calendarDay, boolean selected) {
                // Moves the highlight to the tapped day; invalidateDecorators redraws so the
                // change shows.
                mSelectedDayDecorator.setDate(calendarDay.getDate());
                mCalendarView.invalidateDecorators();

                Calendar calendar = calendarDay.getCalendar();
                // Only the day of month is compared, which is enough because
                // mCurrentDisplayAgendaList holds only the selected month's events.
                int selectedDay = calendar.get(Calendar.DAY_OF_MONTH);

                if (mCurrentDisplayAgendaList != null && !mCurrentDisplayAgendaList.isEmpty()) {
                    // Stops at the first match: tapping the 12th with events on the 3rd, 12th and
                    // 12th, in that list order, scrolls to position 1.
                    for (int position = 0; position < mCurrentDisplayAgendaList.size(); position++) {
                        WsAgenda item = mCurrentDisplayAgendaList.get(position);
                        Date date = item.getDtBegin();
                        if (date != null) {
                            Calendar itemCalendar = Calendar.getInstance();
                            itemCalendar.setTime(date);
                            int eventDay = itemCalendar.get(Calendar.DAY_OF_MONTH);
                            if (eventDay == selectedDay) {
                                // Offset 0 puts the matching item at the top edge of the list.
                                mListView.smoothScrollToPositionFromTop(position, 0);
                                break;
                            }
                        }
                    }
                }
            }
        });

        mCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView materialCalendarView, CalendarDay calendarDay) {
                // A swipe refreshes the title, then the filter month and year, then rebuilds the
                // list; updateList must run after both fields are set.
                String selectedMonth = calendarDay.getCalendar().getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
                mToolbar.setTitle(getString(R.string.agenda_title_param, selectedMonth));
                mSelectedMonth = calendarDay.getCalendar().get(Calendar.MONTH);
                mSelectedYear = calendarDay.getCalendar().get(Calendar.YEAR);
                updateList();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;

            case R.id.menu_item_calendar:
                // Toggles the calendar between VISIBLE and GONE; GONE also gives its space in the
                // layout to the list.
                int visibility = mCalendarView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;

                mCalendarView.setVisibility(visibility);

                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_agenda, menu);
        return true;
    }

    /**
     * Shows the progress container and asks AppAgendaController for every event; both callbacks
     * hide it again. On error only a toast appears and the lists keep their previous state.
     */
    private void loadAgenda() {

        mProgressView.setVisibility(View.VISIBLE);

        AppAgendaController controller = new AppAgendaController();
        controller.getList(new ControllerListener<List<WsAgenda>>() {
            @Override
            public void onSuccess(@NonNull List<WsAgenda> result) {

                mProgressView.setVisibility(View.GONE);

                // Stored before updateList, which reads mFullAgendaList.
                mFullAgendaList = result;
                updateList();
            }

            @Override
            public void onError(BusinessException.BusinessErrorCode errorCode) {
                mProgressView.setVisibility(View.GONE);
                Toast.makeText(AgendaActivity.this, R.string.agenda_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds calendar marks and list contents for mSelectedMonth and mSelectedYear from
     * mFullAgendaList. When that list is null or empty nothing changes, so the list and empty text
     * keep their prior state.
     */
    private void updateList() {
        if (mFullAgendaList !=null && !mFullAgendaList.isEmpty()) {

            List<CalendarDay> eventDays = new ArrayList<>();
            List<WsAgenda> eventsOfTheMonth = new ArrayList<>();

            // Every dated event gets a calendar mark whatever its month, while only those in the
            // selected month and year go into the list; events with a null begin date are skipped
            // for both.
            for (WsAgenda agenda:mFullAgendaList) {
                Date date = agenda.getDtBegin();
                if (date != null) {

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    CalendarDay eventBubble = CalendarDay.from(calendar);

                    eventDays.add(eventBubble);

                    int eventMonth = calendar.get(Calendar.MONTH);
                    int eventYear = calendar.get(Calendar.YEAR);
                    // An event in March has eventMonth 2 and is listed only while the calendar
                    // shows March of the same year.
                    if (mSelectedMonth == eventMonth && mSelectedYear == eventYear) {
                        eventsOfTheMonth.add(agenda);
                    }
                }
            }

            if (!eventDays.isEmpty()) {
                int color = ContextCompat.getColor(this, R.color.agenda_bubble_color);
                // A new EventDecorator carrying every collected event day, drawn in the
                // agenda_bubble_color colour.
                mCalendarView.addDecorator(new EventDecorator(color, eventDays));
            }

            if (!eventsOfTheMonth.isEmpty()) {
                // Keeping this list lets later day taps map a day to a list position.
                mCurrentDisplayAgendaList = eventsOfTheMonth;
                mTextEmpty.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mAgendaAdapter.updateList(eventsOfTheMonth);
            } else {
                // Null makes day taps skip scrolling while the empty text names the selected
                // month.
                mCurrentDisplayAgendaList = null;
                Calendar calendar = Calendar.getInstance();
                // Day 1 keeps the month from rolling over on days the selected month lacks
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, mSelectedMonth);
                calendar.set(Calendar.YEAR, mSelectedYear);

                String selectedMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
                mTextEmpty.setVisibility(View.VISIBLE);
                mTextEmpty.setText(getString(R.string.agenda_list_empty_param, selectedMonth));
                mListView.setVisibility(View.GONE);
            }
        }
    }
}
