/*
 * Shows one agenda event passed in the launching intent and lets the user share it or join it.
 * onCreate binds views, sets up the toolbar and fills the screen from the WsAgenda under KEY_ITEM,
 * finishing at once when that extra is missing. The subscribe button shows only when the
 * feature_join_events resource flag is true and the intent has no KEY_FROM_MY_EVENTS extra;
 * tapping it sends the item to AppAgendaController.joinAgenda. The share action and the subscribe
 * tap each read the item from the intent again rather than from a field.
 */
package br.com.fenlerel.feetobistro.presentation.agenda;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.controller.ControllerListener;
import br.com.fenlerel.feetobistro.controller.agenda.AgendaController;
import br.com.fenlerel.feetobistro.controller.agenda.AppAgendaController;
import br.com.fenlerel.feetobistro.data.model.WsAgenda;
import br.com.fenlerel.feetobistro.presentation.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AgendaDetailsActivity extends BaseActivity {

    private static final String TAG = AgendaDetailsActivity.class.getSimpleName();

    /**
     * Intent extra key under which the caller puts the Serializable WsAgenda to display.
     */
    public static final String KEY_ITEM = "agenda_item";
    /**
     * Only the presence of this extra is checked, never its value; any value hides the subscribe
     * button.
     */
    public static final String KEY_FROM_MY_EVENTS = "from_my_events";

    @BindView(R.id.agenda_details_image) protected ImageView mDetailsImage;
    @BindView(R.id.agenda_details_desc) protected TextView mDetailsDesc;
    @BindView(R.id.agenda_details_price) protected TextView mDetailsPrice;
    @BindView(R.id.agenda_details_date) protected TextView mDetailsDate;
    @BindView(R.id.agenda_details_title) protected TextView mDetailsTitle;
    @BindView(R.id.agenda_details_subtitle) protected TextView mDetailsSubtitle;
    @BindView(R.id.subscribe_button) protected Button mSubscribeButton;
    @BindView(R.id.agenda_progress_container) protected LinearLayout mProgressContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda_details);

        ButterKnife.bind(this);

        initializeActionBar();

        initializeComponents();

    }

    private void initializeComponents() {
        boolean featureEnabled = getResources().getBoolean(R.bool.feature_join_events);
        boolean fromMyEvents = getIntent().hasExtra(KEY_FROM_MY_EVENTS);
        // Both conditions must hold for VISIBLE; a disabled feature flag hides the button even
        // outside the my-events flow.
        mSubscribeButton.setVisibility((featureEnabled && !fromMyEvents) ? View.VISIBLE : View.GONE);

        WsAgenda item = (WsAgenda) getIntent().getSerializableExtra(KEY_ITEM);

        if (item != null) {

            String path = item.getPhotoPath();
            // A null or empty path requests no image, so mDetailsImage keeps whatever the layout
            // gives it.
            if (path != null && !path.isEmpty()) {
                // Picasso shows img_placeholder while the remote image loads, then replaces it.
                Picasso.with(this).load(path)
                        .placeholder(R.drawable.img_placeholder)
                        .into(mDetailsImage);

            }

            mDetailsDesc.setText(item.getDescription());
            mDetailsPrice.setText(item.getPrice());
            mDetailsTitle.setText(item.getTitle());
            mDetailsSubtitle.setText(item.getSubTitle());
            Date date1 = item.getDtBegin();
            Date date2 = item.getDtEnd();

            // The time range needs both ends; if either date is null the error text is shown
            // instead.
            if (date1 != null && date2 != null) {
                // HH:mm gives 24-hour time and dd/MM gives day and month without year, for example
                // 20:00 and 05/03.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM", Locale.getDefault());
                String hour1 = sdf.format(date1);
                String day1 = sdf2.format(date1);
                String hour2 = sdf.format(date2);
                String day2 = sdf2.format(date2);

                Calendar start = Calendar.getInstance();
                start.setTime(date1);
                int startDay = start.get(Calendar.DAY_OF_MONTH);
                Calendar end = Calendar.getInstance();
                end.setTime(date2);
                int endDay = end.get(Calendar.DAY_OF_MONTH);
                // Compares the day, month and year. For example, 10:00 and 18:00 on 05/03 use the
                // single-day string with day1, hour1 and hour2.
                if (startDay != endDay || start.get(Calendar.MONTH) != end.get(Calendar.MONTH)
                        || start.get(Calendar.YEAR) != end.get(Calendar.YEAR)) {
                    // For an event from 05/03 20:00 to 06/03 02:00, the days differ, so both days
                    // and both hours are passed.
                    mDetailsDate.setText(getString(R.string.agenda_details_date_mult_day, day1, hour1, day2, hour2));
                } else {
                    mDetailsDate.setText(getString(R.string.agenda_details_date_only_day, day1, hour1, hour2));
                }


            } else {
                mDetailsDate.setText(R.string.agenda_details_date_error);
            }

        } else {
            // Without an item there is nothing to show, so the screen closes at once.
            finish();
        }
    }

    protected void initializeActionBar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.agenda_details_toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.agenda_title);
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true so the home and share cases report the event as handled; only the default
        // case asks the superclass.
        boolean handled = true;
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;

            case R.id.menu_item_share:
                sendIntent();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_agenda_details, menu);
        return true;
    }

    /**
     * Reached through the debounced click listener that the view binder attaches to the subscribe
     * button.
     */
    @OnClick(R.id.subscribe_button)
    protected void onSubscribeEventClick() {
        WsAgenda item = (WsAgenda) getIntent().getSerializableExtra(KEY_ITEM);
        if (item != null) {
            // Stays visible until one of the two callbacks hides it.
            mProgressContainer.setVisibility(View.VISIBLE);
            // Declared through the AgendaController type and built as AppAgendaController.
            AgendaController controller = new AppAgendaController();
            controller.joinAgenda(item, new ControllerListener<Boolean>() {
                @Override
                public void onSuccess(@NonNull Boolean result) {
                    mProgressContainer.setVisibility(View.GONE);
                    Toast.makeText(AgendaDetailsActivity.this, R.string.agenda_enter_success, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(BusinessException.BusinessErrorCode errorCode) {
                    mProgressContainer.setVisibility(View.GONE);
                    Toast.makeText(AgendaDetailsActivity.this, R.string.agenda_enter_error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Shares the event's title, the app name and its description as plain text through the system
     * chooser, whose title is the share_item text.
     */
    private void sendIntent() {
        WsAgenda item = (WsAgenda) getIntent().getSerializableExtra(KEY_ITEM);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.agenda_share_text, item.getTitle(), getString(R.string.app_name), item.getDescription()));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share_item)));
    }
}
