/*
 * Shows a past order that arrives as a serialized WsOrder extra under KEY_ITEM. onCreate binds the
 * views and reads the order into mCurrentOrder, then sets up the toolbar, the header and the item
 * list, which all read that field. The header maps numeric status and payment codes to string
 * resources through OrderStatus and PaymentType, and it formats the total and the date. The
 * reorder click replaces every WsSubMenu row stored in Realm with this order's products, numbered
 * from a fresh key. It then opens OrderPreviewActivity.
 */
package br.com.fenlerel.feetobistro.presentation.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.order.OrderStatus;
import br.com.fenlerel.feetobistro.business.order.PaymentType;
import br.com.fenlerel.feetobistro.data.model.WsOrder;
import br.com.fenlerel.feetobistro.data.model.WsOrderItem;
import br.com.fenlerel.feetobistro.data.model.WsSubMenu;
import br.com.fenlerel.feetobistro.presentation.base.BaseActivity;
import br.com.fenlerel.feetobistro.presentation.order.adapter.OrderItemAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderDetailsActivity extends BaseActivity {
    public static final String TAG = OrderDetailsActivity.class.getSimpleName();

    public static final String KEY_ITEM = "order_item";

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.item_number)
    protected TextView mItemNumber;
    @BindView(R.id.item_date)
    protected TextView mItemDate;
    @BindView(R.id.item_status)
    protected TextView mItemStatus;
    @BindView(R.id.item_payment)
    protected TextView mItemPayment;
    @BindView(R.id.item_total)
    protected TextView mItemTotal;
    @BindView(R.id.order_details_items)
    protected RecyclerView mOrderDetailsItems;

    private OrderItemAdapter mListAdapter;

    private WsOrder mCurrentOrder;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);

        // The order must be read before the initializers below, since initializeHeader and
        // initializeListView dereference mCurrentOrder.
        mCurrentOrder = (WsOrder) getIntent().getSerializableExtra(KEY_ITEM);

        initializeActionBar();
        initializeHeader();
        initializeListView();
    }

    private void initializeHeader() {
        mItemNumber.setText(String.valueOf(mCurrentOrder.getId()));

        Integer orderStatus = mCurrentOrder.getOrderStatus();
        // The stored integer code becomes an OrderStatus value, and its string resource id is what
        // the TextView shows.
        Integer orderStatusRes = OrderStatus.getOrderStatus(orderStatus).getStringRes();
        mItemStatus.setText(orderStatusRes);

        String currency = getString(R.string.app_currency);
        // The currency string is prefixed with no separator. With "$" as the currency and a total
        // whose string form is 25.5, the text is "$25.5".
        String total = currency.concat(String.valueOf(mCurrentOrder.getTotal()));
        mItemTotal.setText(total);

        Integer paymentType = mCurrentOrder.getPaymentType();
        Integer paymentTypeRes = PaymentType.getPaymentType(paymentType).getStringRes();
        String payment = mItemPayment.getContext().getString(paymentTypeRes);
        mItemPayment.setText(payment);

        Date date = mCurrentOrder.getDate();
        // A missing date leaves the date TextView as the layout defines it.
        if (date != null) {
            SimpleDateFormat dateFormatter = new SimpleDateFormat(
                    "dd/MM/yyyy' 'HH:mm", Locale.US);
            String formattedDate = dateFormatter.format(date);
            mItemDate.setText(formattedDate);
        }
    }

    protected void initializeActionBar() {
        if (mToolbar != null) {
            mToolbar.setTitle(R.string.left_menu_myorders);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick(R.id.order_details_order)
    protected void onReOrderClick() {
        // deleteRealmIfMigrationNeeded wipes the local database instead of failing when the stored
        // schema no longer matches the model.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder(this).deleteRealmIfMigrationNeeded().build();
        Realm realm = Realm.getInstance(realmConfig);

        // Every stored WsSubMenu row is removed first, so afterwards the table holds only this
        // order's products.
        realm.beginTransaction();
        realm.delete(WsSubMenu.class);
        realm.commitTransaction();

        long key = 1;

        try {
            // New ids continue after the highest stored databaseId. If the lookup throws, for
            // example when no rows remain, key stays 1 and the items get 1, 2, 3 and so on.
            key = realm.where(WsSubMenu.class).max("databaseId").intValue() + 1;
        } catch (Exception e) {
            // no stored items, keep the initial key
        }

        List<WsSubMenu> wsSubMenuList = new ArrayList<>();

        // Each product object from the order is given the next databaseId in sequence before it is
        // collected for the write.
        for (WsOrderItem wsOrderItem : mCurrentOrder.getOrderItem()) {
            WsSubMenu wsSubMenu = wsOrderItem.getProduct();
            wsSubMenu.setDatabaseId(key++);
            wsSubMenuList.add(wsSubMenu);
        }

        realm.beginTransaction();
        // All products are written in a single transaction, after the delete transaction has been
        // committed.
        realm.copyToRealmOrUpdate(wsSubMenuList);
        realm.commitTransaction();
        // The Realm instance is closed only after both write transactions have committed.
        realm.close();

        Intent intent = new Intent(this, OrderPreviewActivity.class);
        startActivity(intent);
    }

    private void initializeListView() {
        mListAdapter = new OrderItemAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mOrderDetailsItems.setLayoutManager(layoutManager);
        mOrderDetailsItems.setAdapter(mListAdapter);

        // The adapter is filled with the same item list that the reorder action copies into Realm.
        mListAdapter.setList(mCurrentOrder.getOrderItem(), true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Home finishes the activity, and the superclass result is still returned for every item.
        return super.onOptionsItemSelected(item);
    }
}
