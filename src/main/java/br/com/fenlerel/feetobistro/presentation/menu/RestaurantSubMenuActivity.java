/*
 * Shows the items of one menu category in a list and lets the user open an item's details or go to
 * the cart. onCreate binds the views, sets up the toolbar and fills the list from the serialized
 * menu passed in the starting intent under KEY_MENU. On each resume, the cart button and badge are
 * shown only when the current store reports an order. In that case the badge is set to the number
 * of sub-menu items stored in Realm. Tapping an item starts the details screen with that item, and
 * tapping the cart starts the order preview.
 */
package br.com.fenlerel.feetobistro.presentation.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.data.model.WsMenu;
import br.com.fenlerel.feetobistro.data.model.WsStore;
import br.com.fenlerel.feetobistro.data.model.WsSubMenu;
import br.com.fenlerel.feetobistro.presentation.base.BaseActivity;
import br.com.fenlerel.feetobistro.presentation.order.OrderPreviewActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;

public class RestaurantSubMenuActivity extends BaseActivity {

    // Debug Tag.
    private static final String TAG = RestaurantSubMenuActivity.class.getSimpleName();

    // Constants
    public static final String KEY_MENU = "menu";

    // Views
    @BindView(R.id.restaurant_menu_progress_container)
    protected LinearLayout mProgressView;

    @BindView(R.id.restaurant_menu_list)
    protected ListView mListView;

    @BindView(R.id.button_cart)
    protected FloatingActionButton mButtonCart;

    @BindView(R.id.button_cart_badge)
    protected TextView mButtonCartBadge;

    // Adapter for the menu list view.
    private RestaurantSubMenuAdapter mRestaurantSubMenuAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_restaurant_menu);
        // Views must be bound after setContentView and before initializeListView, which uses
        // mListView.
        ButterKnife.bind(this);

        initializeActionBar();
        initializeListView();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Get current store.
        WsStore wsStore = getCurrentStore();
        // getHasOrder returns a boxed Boolean, so null is checked before it is unboxed; a null
        // store, a null flag or a false flag all hide the cart.
        if (wsStore != null && wsStore.getHasOrder() != null && wsStore.getHasOrder()) {
            mButtonCart.setVisibility(View.VISIBLE);
            mButtonCartBadge.setVisibility(View.VISIBLE);
            // Runs on every resume, so the count is read again each time the activity returns to
            // the foreground.
            loadCart();
        } else {
            mButtonCart.setVisibility(View.GONE);
            mButtonCartBadge.setVisibility(View.GONE);
        }
    }


    private void loadCart() {

        // Realm config.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder(this)
                .deleteRealmIfMigrationNeeded()
                .build();

        // Get cart items from Realm.
        Realm realm = Realm.getInstance(realmConfig);
        RealmResults<WsSubMenu> cartItems = realm.where(WsSubMenu.class).findAll();
        // The results are copied into an ArrayList before the Realm is closed, and only the copy's
        // size is used below; for example, three stored items give the badge text "3".
        ArrayList<WsSubMenu> cartItemList = new ArrayList<>(cartItems);
        realm.close();

        // Update badge number.
        // TODO: Есть ли смысл выбирать и создавать массив из всего, если этого не нужно?
        mButtonCartBadge.setText(String.valueOf(cartItemList.size()));
    }


    /**
     * Also wired by the view binder, which calls this method from its own click listener on the
     * cart button.
     */
    @OnClick(R.id.button_cart)
    protected void onCartClickedListener() {
        Intent orderIntent = new Intent(this, OrderPreviewActivity.class);
        startActivity(orderIntent);
    }


    /**
     * Set-up the list of items on the menu.
     */
    private void initializeListView() {

        // Get extras.
        WsMenu wsMenu = (WsMenu) getIntent().getSerializableExtra(KEY_MENU);

        // Adapter for the list of menu items.
        mRestaurantSubMenuAdapter = new RestaurantSubMenuAdapter(this);
        mListView.setAdapter(mRestaurantSubMenuAdapter);

        // The adapter copies the category's items into its own list and notifies the ListView to
        // redraw.
        mRestaurantSubMenuAdapter.updateList(wsMenu.getCategoryMenuItemList());

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tapped item is passed to the details screen under KEY_SUBMENU, so WsSubMenu
                // must be a type putExtra accepts.
                WsSubMenu wsSubMenu = mRestaurantSubMenuAdapter.getItem(position);
                Intent menuDetailIntent = new Intent(RestaurantSubMenuActivity.this, RestaurantMenuDetailsActivity.class);
                menuDetailIntent.putExtra(RestaurantMenuDetailsActivity.KEY_SUBMENU, wsSubMenu);
                startActivity(menuDetailIntent);
            }
        });
    }


    /**
     * Set-up the toolbar.
     */
    protected void initializeActionBar() {

        // Get toolbar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.restaurant_menu_toolbar);
        // The toolbar is looked up directly rather than bound. Setup is skipped if the layout has
        // no view with that id.
        if (toolbar != null) {

            // Set resource to toolbar title.
            toolbar.setTitle(R.string.restaurant_menu_title);

            // Set support action bar to toolbar.
            setSupportActionBar(toolbar);

            // Set default back button.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home (up) button closes this activity, returning to the previous one on the stack;
        // the superclass result is still returned for every item.
        switch (item.getItemId()) {
            case android.R.id.home:

                // Go to last activity on stack.
                finish();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
