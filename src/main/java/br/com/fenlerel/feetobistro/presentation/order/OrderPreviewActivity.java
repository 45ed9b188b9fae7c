/*
 * Shows the cart, meaning every WsSubMenu row stored in the local Realm database, as inflated item
 * views inside a linear container. It also shows the sum of the item prices. loadCart rebuilds
 * both the views and the total on every resume and after each removal. The done button opens
 * OrderFinishActivity, but only when that total is positive.
 */
package br.com.fenlerel.feetobistro.presentation.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.data.model.WsSubMenu;
import br.com.fenlerel.feetobistro.presentation.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;

public class OrderPreviewActivity extends BaseActivity {

    private static final String TAG = OrderPreviewActivity.class.getSimpleName();

    @BindView(R.id.cart_list)
    protected LinearLayout mListCart;
    @BindView(R.id.cart_total)
    protected TextView mTotal;
    @BindView(R.id.cart_done)
    protected Button mCartDone;

    /**
     * Set by loadCart and read by onContinueClickListener, so its value always matches the last
     * rendering of the cart.
     */
    double total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cart);

        ButterKnife.bind(this);

        initializeActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume picks up cart changes made by other screens while this one was in
        // the background.
        loadCart();
    }

    private void loadCart() {

        // With this config, Realm deletes the stored data instead of migrating it when the schema
        // no longer matches.
        RealmConfiguration config = new RealmConfiguration.Builder(this).deleteRealmIfMigrationNeeded().build();
        Realm realm = Realm.getInstance(config);

        RealmResults<WsSubMenu> realmResults = realm.where(WsSubMenu.class).findAll();
        // Every stored WsSubMenu is part of the cart; no filter is applied.
        ArrayList<WsSubMenu> cartList = new ArrayList<>(realmResults);

        // Both the total and the container are reset first, so repeated calls rebuild the cart
        // from scratch instead of adding to it.
        total = 0;
        mListCart.removeAllViews();

        for(final WsSubMenu cartItem : cartList){
            View viewCartItem = getLayoutInflater().inflate(R.layout.view_item_cart, null);
            ImageView itemImageView = (ImageView) viewCartItem.findViewById(R.id.cart_item_image);
            TextView titleTextView = (TextView) viewCartItem.findViewById(R.id.cart_item_title);
            TextView descTextView = (TextView) viewCartItem.findViewById(R.id.cart_item_desc);
            TextView priceTextView = (TextView) viewCartItem.findViewById(R.id.cart_item_price);
            TextView itemRemove = (TextView) viewCartItem.findViewById(R.id.cart_item_remove);

            titleTextView.setText(cartItem.getTitle());
            descTextView.setText(cartItem.getDescription());
            priceTextView.setText(cartItem.getPrice());

            // A null or empty photo path skips Picasso and shows the placeholder directly.
            if(cartItem.getPhotoPath() != null && !cartItem.getPhotoPath().isEmpty()) {
                Picasso.with(this)
                    .load(cartItem.getPhotoPath())
                    .placeholder(R.drawable.img_placeholder)
                    .into(itemImageView);
            }else{
                itemImageView.setImageResource(R.drawable.img_placeholder);
            }

            // The tag carries the item, so the click listener reads it back from the view it was
            // set on.
            itemRemove.setTag(cartItem);
            itemRemove.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    WsSubMenu wsSubMenu = (WsSubMenu) view.getTag();

                    RealmConfiguration config = new RealmConfiguration.Builder(OrderPreviewActivity.this).deleteRealmIfMigrationNeeded().build();
                    Realm realm = Realm.getInstance(config);

                    realm.beginTransaction();
                    wsSubMenu.deleteFromRealm();
                    realm.commitTransaction();
                    realm.close();

                    // Rebuilding after deletion updates both the list and the total, for example
                    // removing a 7,00 item from 12,50 + 7,00 leaves 12,50.
                    loadCart();
                }
            });

            mListCart.addView(viewCartItem);

            // Create total price
            if(cartItem.getPrice() != null) {
                // Prices are strings with a decimal comma, for example "12,50" becomes "12.50" and
                // parses to 12.5. A null price is skipped, while a string that is not a number
                // throws NumberFormatException.
                double itemPrice = Double.parseDouble(cartItem.getPrice().replace("," ,"."));
                total += itemPrice;
            }
        }

        // String.format uses the default locale, then any dot becomes a comma, for example 19.5
        // gives "19.50" and is shown as "19,50".
        mTotal.setText(String.format("%.2f", total).replace(".", ","));
    }

    @OnClick(R.id.cart_done)
    protected void onContinueClickListener(){
        // An empty cart, or one where every price is null, leaves total at 0, so the tap does
        // nothing.
        if(total > 0) {
            Intent intent = new Intent(this, OrderFinishActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Returning true marks the home press as handled, so the superclass never sees it.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void initializeActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            toolbar.setTitle(R.string.cart_title);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
