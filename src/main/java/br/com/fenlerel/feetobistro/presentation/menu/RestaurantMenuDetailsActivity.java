/*
 * Shows one menu item passed in the launching intent and lets a signed-up user add it to a cart
 * kept in a local Realm database. onCreate reads the item, decides visitor mode from the current
 * user, then fills the toolbar and the views. onResume shows the cart controls only when both the
 * store and the item allow ordering, and refreshes the badge with the count of saved items. Adding
 * checks the store's opening hours first, then either saves the item under a new database id or
 * shows a closed dialog, while visitors get a warning instead. The cart button opens the order
 * preview, and the toolbar menu offers up navigation and sharing.
 */
package br.com.fenlerel.feetobistro.presentation.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.user.UserBO;
import br.com.fenlerel.feetobistro.data.model.WsStore;
import br.com.fenlerel.feetobistro.data.model.WsSubMenu;
import br.com.fenlerel.feetobistro.presentation.base.BaseActivity;
import br.com.fenlerel.feetobistro.presentation.order.OrderPreviewActivity;
import br.com.fenlerel.storage.vo.User;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** {@link android.app.Activity} that holds detail of a restaurant menu.
 *
 */
public class RestaurantMenuDetailsActivity extends BaseActivity {
    private static final String TAG = RestaurantMenuDetailsActivity.class.getSimpleName();
    /**
     * Intent extra key under which callers pass the WsSubMenu to show; it is read in onCreate and
     * again when sharing.
     */
    public static final String KEY_SUBMENU = "submenu";

    @BindView(R.id.restaurant_menu_details_image) protected ImageView mDetailsImage;
    @BindView(R.id.restaurant_menu_details_desc) protected TextView mDetailsDesc;
    @BindView(R.id.restaurant_menu_details_price) protected TextView mDetailsPrice;
    @BindView(R.id.restaurant_menu_details_title) protected TextView mDetailsTitle;

    @BindView(R.id.restaurant_menu_details_add) protected Button mAddToCart;
    @BindView(R.id.button_cart) protected FloatingActionButton mButtonCart;
    @BindView(R.id.button_cart_badge) protected TextView mButtonCartBadge;

    /**
     * The item on screen, set once in onCreate; initializeComponents, onResume and
     * onBuyClickListener all dereference it, so the extra must be present.
     */
    private WsSubMenu mWsSubMenu;
    /**
     * Decided once in onCreate; when true, add-to-cart taps go to the visitor warning instead of
     * the cart.
     */
    boolean mIsVisitorMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since binding looks up every annotated view and
        // fails if one is absent.
        setContentView(R.layout.activity_restaurant_menu_details);
        ButterKnife.bind(this);

        // Read before initializeComponents, which uses its photo path, description, price and
        // title.
        mWsSubMenu = (WsSubMenu) getIntent().getSerializableExtra(KEY_SUBMENU);

        checkForVisitorMode();
        initializeActionBar();
        initializeComponents();
    }

    /**
     * Asks UserBO for the current user; if that throws, user stays null and the screen falls back
     * to visitor mode, as it also does for a user with an empty email.
     */
    private void checkForVisitorMode() {
        User user = null;
        try {
            UserBO userBO = new UserBO();
            user = userBO.getCurrentUser();
        } catch (BusinessException be) {
            // Should not happen, but just in case...
            Log.e(TAG, "Error getting current user");
        }

        // User is on visitor mode when user has not signed up yet
        mIsVisitorMode = user == null || user.getEmail().isEmpty();
    }

    @OnClick(R.id.restaurant_menu_details_add)
    protected void onBuyClickListener() {
        if (!mIsVisitorMode) {
            // Any exception from here on, such as an unparseable work-time string or a failed
            // write, ends the tap silently with no dialog or toast.
            try {
                WsStore store = getCurrentStore();
                // Without a store or both work-time strings there is nothing to compare, so the
                // tap does nothing.
                if (store == null || store.getWorktimeBegin() == null || store.getWorktimeEnd() == null)
                    return;

                String startTimeStr = store.getWorktimeBegin();
                String endTimeStr = store.getWorktimeEnd();

                // Formatting now as HH:mm and parsing it back drops the date, so now, start and
                // end all fall on the same day and compare by time of day only.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String nowDateStr = simpleDateFormat.format(new Date());
                Date now = simpleDateFormat.parse(nowDateStr);
                Date startTime = simpleDateFormat.parse(startTimeStr);
                Date endTime = simpleDateFormat.parse(endTimeStr);

                // Both checks are strict: with start 11:00 and end 15:00, a tap at 14:30 saves the
                // item, while one at exactly 11:00 or 15:00 shows the closed dialog.
                if (now.after(startTime) && now.before(endTime)) {
                    // Save the subMenu to database.
                    RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(this).deleteRealmIfMigrationNeeded().build();
                    // Get a reference to the realm.
                    Realm realm = Realm.getInstance(realmConfiguration);
                    // Calculates a new ID to the submenu before save.
                    long key = 1;
                    try {
                        // The new id is one above the largest stored databaseId; for example,
                        // stored ids 1, 2 and 5 give 6. If this lookup throws, key stays 1.
                        key = realm.where(WsSubMenu.class).max("databaseId").intValue() + 1;
                    } catch(Exception e) {
                        // :P Quiet...
                    }

                    // Save the submenuitem
                    mWsSubMenu.setDatabaseId(key);
                    // The write is wrapped in a begin and commit pair, and the realm is closed
                    // right after because this method opened it.
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(mWsSubMenu);
                    realm.commitTransaction();
                    realm.close();
                    // The toast follows the write, so it shows only for a saved item.
                    Toast.makeText(this, getString(R.string.cart_item_added, mWsSubMenu.getTitle()), Toast.LENGTH_SHORT).show();

                    // Refresh the cart badge
                    loadCart();
                } else {
                    // Restaurant must still be closed...
                    new MaterialDialog.Builder(this)
                            .title(R.string.cart_restaurant_closed_title)
                            .content(getString(R.string.cart_restaurant_closed, store.getWorktimeDescList()))
                            .positiveText(android.R.string.ok)
                            .show();
                }
            } catch (Exception e) {
                // Swallow exception
            }
        } else {
            // Visitors get a warning rather than a save.
            showVisitorWarningDialog();
        }
    }

    private void initializeComponents() {
        // Picasso shows the placeholder until the photo at getPhotoPath loads into the image view.
        Picasso.with(this)
                .load(mWsSubMenu.getPhotoPath())
                .placeholder(R.drawable.img_placeholder)
                .into(mDetailsImage);

        mDetailsDesc.setText(mWsSubMenu.getDescription());
        mDetailsPrice.setText(mWsSubMenu.getPrice());
        mDetailsTitle.setText(mWsSubMenu.getTitle());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Check if the current store has any ordering options
        WsStore store = getCurrentStore();
        // getHasOrder is a Boolean and is null-checked before unboxing; the item's own hasOrder
        // must also be true for the cart controls to show.
        if (store != null && store.getHasOrder() != null && store.getHasOrder() && mWsSubMenu.hasOrder()) {
            mAddToCart.setVisibility(View.VISIBLE);
            mButtonCart.setVisibility(View.VISIBLE);
            mButtonCartBadge.setVisibility(View.VISIBLE);

            // Runs on every resume so the badge reflects items saved while another screen was in
            // front.
            loadCart();
        } else {
            mAddToCart.setVisibility(View.GONE);
            mButtonCart.setVisibility(View.GONE);
            mButtonCartBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the same Realm configuration used for saving, counts every stored WsSubMenu and writes
     * that count to the badge, which reads 0 when nothing is saved. The count comes from a list
     * built before the realm is closed.
     */
    private void loadCart() {
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(this).deleteRealmIfMigrationNeeded().build();
        // Get a reference to the realm.
        Realm realm = Realm.getInstance(realmConfiguration);
        RealmResults<WsSubMenu> realmResults = realm.where(WsSubMenu.class).findAll();
        List<WsSubMenu> list = new ArrayList<WsSubMenu>(realmResults);
        realm.close();
        mButtonCartBadge.setText(String.valueOf(list.size()));
    }

    @OnClick(R.id.button_cart)
    protected void onCartClickedListener() {
        Intent intent = new Intent(this, OrderPreviewActivity.class);
        startActivity(intent);
    }

    protected void initializeActionBar() {
        // The toolbar is looked up directly and only configured if the layout has it.
        Toolbar toolbar = (Toolbar) findViewById(R.id.restaurant_menu_toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.restaurant_menu_title);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for home and share to report them as handled; other items take the superclass
        // result.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            case R.id.menu_item_share: {
                sendIntent();
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
                break;
            }
        }
        return result;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the inflated menu that holds the share item.
        getMenuInflater().inflate(R.menu.menu_restaurant_item, menu);

        return true;
    }

    private void sendIntent() {
        // Reads the item from the intent again rather than from mWsSubMenu.
        WsSubMenu wsSubMenu = (WsSubMenu) getIntent().getSerializableExtra(KEY_SUBMENU);

        /* Set the product description inside the intent and send it. */
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The share text is built from the item title and the app name through the share_text
        // format string.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, wsSubMenu.getTitle(), getString(R.string.app_name)));
        sendIntent.setType("text/plain");

        // A chooser lets the user pick which app receives the plain text.
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share_item)));
    }
}
