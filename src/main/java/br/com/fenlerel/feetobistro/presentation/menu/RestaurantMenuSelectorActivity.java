/*
 * Shows two fixed menu types as tappable views and opens the menu list for the chosen one. Each
 * tap builds a WsMenu from string and drawable resources and passes it to RestaurantMenuActivity
 * in the intent. onResume shows a cart button with an item count only when the current store takes
 * orders, reading that count from the local Realm database. The cart button opens the order
 * preview.
 */
package br.com.fenlerel.feetobistro.presentation.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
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
import java.util.List;

/** Lets the user pick one of the restaurant's menu types.
 *
 */
public class RestaurantMenuSelectorActivity extends BaseActivity {
    public static final String TAG = RestaurantMenuSelectorActivity.class.getSimpleName();

    @BindView(R.id.restaurant_menu_progress_container) protected LinearLayout mProgressView;
    @BindView(R.id.restaurant_menu_toolbar) protected Toolbar mToolbar;

    @BindView(R.id.button_cart) protected FloatingActionButton mButtonCart;
    @BindView(R.id.button_cart_badge) protected TextView mButtonCartBadge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_multiple_menu);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it depends on mToolbar already being set.
        initializeActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Check if the current store has any ordering options
        WsStore store = getCurrentStore();
        // The Boolean hasOrder is null-checked before unboxing; unlike the details screen, no
        // per-item condition applies here.
        if (store != null && store.getHasOrder() != null && store.getHasOrder()) {
            mButtonCart.setVisibility(View.VISIBLE);
            mButtonCartBadge.setVisibility(View.VISIBLE);

            // Called on each resume so the badge count includes items saved while another screen
            // was in front.
            loadCart();
        } else {
            mButtonCart.setVisibility(View.GONE);
            mButtonCartBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Counts every WsSubMenu in the same Realm configuration the details screen writes to and
     * shows the number, which is 0 when none are saved.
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
    protected void onButtonCart() {
        Intent intent = new Intent(this, OrderPreviewActivity.class);
        startActivity(intent);
    }

    protected void initializeActionBar() {
        if (mToolbar != null) {
            mToolbar.setTitle(R.string.restaurant_menu_title);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick(R.id.menu_type_1)
    protected void onImageType1Click() {
        // Mount the intent object and start the activity.
        WsMenu wsMenu = new WsMenu();
        wsMenu.setTitle(getString(R.string.app_menu_1));
        // Title and menu type take the same string, so the type sent on is the displayed label.
        wsMenu.setMenuType(getString(R.string.app_menu_1));
        wsMenu.setPhotoResourceId(R.drawable.img_menu_1);

        Intent intent = new Intent(this, RestaurantMenuActivity.class);
        // The WsMenu travels under RestaurantMenuActivity's KEY_MENU key.
        intent.putExtra(RestaurantMenuActivity.KEY_MENU, wsMenu);
        startActivity(intent);
    }

    @OnClick(R.id.menu_type_2)
    protected void onImageType2Click() {
        // Mount the intent object and start the activity.
        WsMenu wsMenu = new WsMenu();
        wsMenu.setTitle(getString(R.string.app_menu_2));
        // Same as the first type, but with the second label and image.
        wsMenu.setMenuType(getString(R.string.app_menu_2));
        wsMenu.setPhotoResourceId(R.drawable.img_menu_2);

        Intent intent = new Intent(this, RestaurantMenuActivity.class);
        intent.putExtra(RestaurantMenuActivity.KEY_MENU, wsMenu);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
        }
        // The up button finishes this screen, and every item, home included, is also passed to the
        // superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }
}
