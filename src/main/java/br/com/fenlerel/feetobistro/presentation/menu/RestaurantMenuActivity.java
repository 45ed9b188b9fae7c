/*
 * Shows the restaurant menu categories as a list, optionally narrowed to one menu type passed in
 * the starting intent. onCreate binds the views and sets up the toolbar and list. It then starts a
 * LoaderMenu, whose callbacks onMenuSuccess or onMenuFailed hide the progress view and either fill
 * the list or show an error toast. onResume shows the cart button, with a count from the local
 * Realm store, only when the current store takes orders. Tapping a category that has items opens
 * the sub-menu screen; the cart button opens the order preview.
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
import android.widget.Toast;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.controller.menu.LoaderMenu;
import br.com.fenlerel.feetobistro.controller.menu.LoaderMenuListener;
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

public class RestaurantMenuActivity extends BaseActivity implements LoaderMenuListener {
    /**
     * Intent extra key used both to receive the optional menu filter and to pass the tapped
     * category on to RestaurantSubMenuActivity.
     */
    public static final String KEY_MENU = "menu";
    public static final String TAG = RestaurantMenuActivity.class.getSimpleName();

    @BindView(R.id.restaurant_menu_progress_container)
    protected LinearLayout mProgressView;

    @BindView(R.id.restaurant_menu_list)
    protected ListView mListView;

    @BindView(R.id.restaurant_menu_toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.button_cart)
    protected FloatingActionButton mButtonCart;

    @BindView(R.id.button_cart_badge)
    protected TextView mButtonCartBadge;

    private RestaurantMenuAdapter mRestaurantMenuAdapter;
    /**
     * Null when no menu extra was supplied; in that case onMenuSuccess shows every menu
     * unfiltered.
     */
    private WsMenu mMenuType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_restaurant_menu);
        // Must run before the helpers below, which all read the bound fields.
        ButterKnife.bind(this);

        initializeActionBar();

        initializeListView();

        // initializeListView runs before this so that the adapter already exists when the loader
        // calls back.
        loadMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // hasOrder is a Boolean that may be null; a null store, or a null or false flag, hides
        // both cart views.
        WsStore store = getCurrentStore();

        if (store != null && (store.getHasOrder() != null && store.getHasOrder())) {
            mButtonCart.setVisibility(View.VISIBLE);
            mButtonCartBadge.setVisibility(View.VISIBLE);

            loadCart();
        } else {
            mButtonCart.setVisibility(View.GONE);
            mButtonCartBadge.setVisibility(View.GONE);
        }
    }

    private void loadCart() {
        RealmConfiguration realmConfig = new RealmConfiguration.Builder(this).deleteRealmIfMigrationNeeded().build();
        Realm realm = Realm.getInstance(realmConfig);

        // Every stored WsSubMenu row is counted as a cart entry.
        RealmResults<WsSubMenu> realmResults = realm.where(WsSubMenu.class).findAll();

        // Copied into a plain list before the Realm is closed, and the badge shows the size of the
        // copy; for example, 3 stored rows show 3.
        ArrayList<WsSubMenu> cartList = new ArrayList(realmResults);
        realm.close();
        mButtonCartBadge.setText(String.valueOf(cartList.size()));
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
            // The up arrow enabled here is handled in onOptionsItemSelected; getSupportActionBar
            // returns the toolbar installed on the previous line.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initializeListView() {
        if (getIntent().hasExtra(KEY_MENU)) {
            mMenuType = (WsMenu) getIntent().getSerializableExtra(KEY_MENU);
        }

        mRestaurantMenuAdapter = new RestaurantMenuAdapter(this);
        mListView.setAdapter(mRestaurantMenuAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                WsMenu wsMenu = mRestaurantMenuAdapter.getItem(position);
                // A tap on a category whose item list is null or empty is ignored and opens no
                // screen.
                if (wsMenu.getCategoryMenuItemList() != null && !wsMenu.getCategoryMenuItemList().isEmpty()) {
                    Intent intent = new Intent(RestaurantMenuActivity.this, RestaurantSubMenuActivity.class);
                    intent.putExtra(KEY_MENU, wsMenu);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes this screen instead of navigating to a parent; super is
                // still called afterward.
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadMenu() {
        mProgressView.setVisibility(View.VISIBLE);
        LoaderMenu loaderMenu = new LoaderMenu(this);
        loaderMenu.loadMenu();
    }

    @Override
    public void onMenuSuccess(List<WsMenu> menuList) {
        List<WsMenu> filteredList = new ArrayList<>();

        if (mMenuType != null) {
            for (WsMenu menu : menuList) {
                // A menu is kept when it has no type or when its type equals the filter's. For
                // filter type A, a menu typed A is kept, one typed B is skipped and one with a
                // null type is kept.
                if (menu.getMenuType() != null && !menu.getMenuType().equals(mMenuType.getMenuType())) {
                    continue;
                } else {
                    filteredList.add(menu);
                }
            }
        } else {
            // The loader's list is passed on as is; updateList copies its items, so the adapter
            // keeps no reference to it.
            filteredList = menuList;
        }

        mProgressView.setVisibility(View.GONE);
        mRestaurantMenuAdapter.updateList(filteredList);
    }

    @Override
    public void onMenuFailed(BusinessException.BusinessErrorCode errorCode) {
        mProgressView.setVisibility(View.GONE);
        // The toast reuses the promotions error string for any error code.
        Toast.makeText(RestaurantMenuActivity.this, R.string.home_promotions_error, Toast.LENGTH_SHORT).show();
    }
}
