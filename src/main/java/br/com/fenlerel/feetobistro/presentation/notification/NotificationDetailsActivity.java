/*
 * Shows one Notification that the launching Intent carries as a serializable extra under KEY_ITEM.
 * onCreate inflates the layout, binds the views, sets up the toolbar and fills the image, title
 * and description. The URL click handler and the share action each read the same extra from the
 * Intent again instead of keeping it in a field. Tapping the URL view opens the notification's
 * link in a browser, or the app website when the link is empty. The share menu item sends the
 * title through a chooser.
 */
package br.com.fenlerel.feetobistro.presentation.notification;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.presentation.base.BaseActivity;
import br.com.fenlerel.storage.vo.Notification;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

public class NotificationDetailsActivity extends BaseActivity {
    private static final String TAG = NotificationDetailsActivity.class.getSimpleName();

    /**
     * Intent extra key under which callers must put a serializable Notification.
     */
    public static final String KEY_ITEM = "item";

    @BindView(R.id.notification_details_image)
    protected ImageView mDetailsImage;

    @BindView(R.id.notification_details_desc)
    protected TextView mDetailsDesc;

    @BindView(R.id.notification_details_title)
    protected TextView mDetailsTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);

        // Binding must come after setContentView, because the views are found in the inflated
        // layout. It must also come before the initializers below, which use the bound fields.
        ButterKnife.bind(this);

        initializeActionBar();
        initializeComponents();
    }

    private void initializeComponents() {
        Notification currentNotification = (Notification) getIntent().getSerializableExtra(KEY_ITEM);
        // With no notification in the extras there is nothing to show, so the screen closes
        // itself.
        if (currentNotification != null) {
            String pictureUrl = currentNotification.getPhotoPath();
            // Picasso is asked to load only for a non-empty path. The placeholder drawable shows
            // while the load is in progress.
            if (pictureUrl != null && !pictureUrl.isEmpty()) {
                Picasso.with(this)
                        .load(pictureUrl)
                        .placeholder(R.drawable.img_placeholder)
                        .into(mDetailsImage);
            }

            mDetailsDesc.setText(currentNotification.getContent());
            mDetailsTitle.setText(currentNotification.getTitle());
        } else {
            finish();
        }
    }

    @OnClick(R.id.notification_details_url)
    protected void onBrowserClickListener() {
        Notification currentNotification = (Notification) getIntent().getSerializableExtra(KEY_ITEM);
        if (currentNotification.getUrl() != null && !currentNotification.getUrl().isEmpty()) {
            String url = currentNotification.getUrl();

            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;

            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(myIntent);
        } else {
            // Fallback when the notification has no URL: open the address held in the app_website
            // string resource.
            String url = getString(R.string.app_website);
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(myIntent);
        }
    }

    protected void initializeActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.notification_details_toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.notification_title);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defaults to true so handled items report the event as consumed. Only unknown ids take
        // the superclass result.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_item_share:
                sendIntent();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true after inflating makes this menu visible in the toolbar.
        getMenuInflater().inflate(R.menu.menu_restaurant_item, menu);

        return true;
    }

    private void sendIntent() {
        Notification currentNotification = (Notification) getIntent().getSerializableExtra(KEY_ITEM);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // share_text is formatted with two arguments: the notification title, then the app name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(
                R.string.share_text,
                currentNotification.getTitle(),
                getString(R.string.app_name)));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share_item)));
    }
}
