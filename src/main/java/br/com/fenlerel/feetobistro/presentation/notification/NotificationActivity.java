/*
 * Shows notifications fetched through LoaderNotification. onCreate binds the views, sets up the
 * toolbar and list, shows a progress view and starts the load with this activity as the listener.
 * The success callback stores the returned list and then either fills the adapter or shows the
 * empty-state text. The failure callback hides the progress view and shows a short error toast.
 * Tapping a row opens NotificationDetailsActivity with that notification.
 */
package br.com.fenlerel.feetobistro.presentation.notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.controller.notification.LoaderNotification;
import br.com.fenlerel.feetobistro.controller.notification.LoaderNotificationListener;
import br.com.fenlerel.feetobistro.presentation.base.BaseActivity;
import br.com.fenlerel.storage.vo.Notification;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class NotificationActivity extends BaseActivity implements LoaderNotificationListener {

    // Debug Tag.
    public static final String TAG = NotificationActivity.class.getSimpleName();

    // View binding
    @BindView(R.id.notification_toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.notification_progress_container)
    protected LinearLayout mProgressView;

    @BindView(R.id.notification_list)
    protected ListView mListView;

    @BindView(R.id.notification_list_empty)
    protected TextView mTextEmpty;

    // Adapter.
    private NotificationAdapter mNotificationAdapter;

    private List<Notification> mNotificationList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);

        // Binding must happen before initializeActionBar and initializeListView, which both read
        // bound fields.
        ButterKnife.bind(this);

        // Initialize components.
        initializeActionBar();
        // The adapter is created and attached before the load starts, so the callbacks find an
        // adapter to fill.
        initializeListView();

        // Call API.
        loadNotification();
    }


    /**
     * Set-up the toolbar.
     */
    protected void initializeActionBar() {

        // Skipped when no toolbar is bound; otherwise the toolbar becomes the support action bar
        // with an up arrow.
        if (mToolbar != null) {

            // Set resource to toolbar title.
            mToolbar.setTitle(R.string.notification_title);

            // Set support action bar to toolbar.
            setSupportActionBar(mToolbar);

            // Set default back button.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }


    /**
     * Set-up the list of notifications.
     */
    private void initializeListView() {

        // Adapter for the list of notifications.
        mNotificationAdapter = new NotificationAdapter(this);
        mListView.setAdapter(mNotificationAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped notification is passed under KEY_ITEM, so Notification must be a type
                // putExtra accepts.
                Notification notification = mNotificationAdapter.getItem(position);

                Intent notificationIntent = new Intent(NotificationActivity.this, NotificationDetailsActivity.class);
                notificationIntent.putExtra(NotificationDetailsActivity.KEY_ITEM, notification);
                startActivity(notificationIntent);
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button is handled here and reported as consumed. Any other item is left to the
        // superclass, and its result is returned.
        boolean isMenuItemSelected = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                isMenuItemSelected = true;
                // Go to last activity on stack.
                finish();
                break;

            default:
                isMenuItemSelected = super.onOptionsItemSelected(item);
        }

        return isMenuItemSelected;
    }


    private void loadNotification() {

        // Show loading progress from server call.
        mProgressView.setVisibility(View.VISIBLE);

        // Call server to retrieve notifications.
        LoaderNotification loaderNotification = new LoaderNotification(this);
        loaderNotification.loadNotifications();
    }


    private void updateList() {

        // A null or empty result shows the empty-state text and hides the list. The adapter is not
        // updated in that case, so it keeps whatever it held before.
        if (mNotificationList != null && !mNotificationList.isEmpty()) {
            mTextEmpty.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mNotificationAdapter.updateList(mNotificationList);
        } else {
            mTextEmpty.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onNotificationSuccess(List<Notification> pNotificationList) {

        mProgressView.setVisibility(View.GONE);

        // The list is kept in a field so updateList can choose between showing the list and
        // showing the empty-state text.
        mNotificationList = pNotificationList;
        updateList();
    }


    @Override
    public void onNotificationFailed(BusinessException.BusinessErrorCode pErrorCode) {

        // On failure the list and empty text keep their current visibility. The user sees only a
        // short toast, and the error code is not used.
        mProgressView.setVisibility(View.GONE);

        Toast.makeText(this, R.string.notification_error, Toast.LENGTH_SHORT).show();

    }
}
