/*
 * Shows the signed-in user's past orders in a vertical list. onCreate inflates the layout, binds
 * the annotated views, sets up the toolbar and list, then starts loading. loadOrders shows a
 * progress container while AppOrderController fetches the orders asynchronously. Both controller
 * callbacks hide the progress container: success hands the list to the adapter, and error shows a
 * toast. Tapping an order opens OrderDetailsActivity with that order as an extra.
 */
package br.com.fenlerel.feetobistro.presentation.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.controller.ControllerListener;
import br.com.fenlerel.feetobistro.controller.order.AppOrderController;
import br.com.fenlerel.feetobistro.data.model.WsOrder;
import br.com.fenlerel.feetobistro.presentation.base.BaseActivity;
import br.com.fenlerel.feetobistro.presentation.order.adapter.OrderAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class OrderHistoryActivity extends BaseActivity {

    public static final String TAG = OrderHistoryActivity.class.getSimpleName();

    @BindView(R.id.order_history_list)
    protected RecyclerView mOrderHistoryList;
    @BindView(R.id.order_history_progress_container)
    protected LinearLayout mProgressContainer;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    /**
     * Created in initializeListView, which onCreate runs before loadOrders, so the success
     * callback always finds it set.
     */
    private OrderAdapter mOrderListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);

        // Must run after setContentView and before the initialize calls, because those read the
        // bound fields mToolbar, mOrderHistoryList and mProgressContainer.
        ButterKnife.bind(this);

        initializeActionBar();
        initializeListView();
        loadOrders();
    }

    protected void initializeActionBar() {
        // The toolbar becomes the action bar only when the layout has one; otherwise the screen
        // keeps its default bar.
        if (mToolbar != null) {
            mToolbar.setTitle(R.string.left_menu_myorders);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initializeListView() {
        /* Initialize order list adapter */
        mOrderListAdapter = new OrderAdapter();
        /* Load list layout manager */
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mOrderHistoryList.setLayoutManager(layoutManager);
        mOrderHistoryList.setAdapter(mOrderListAdapter);
        // The tapped order goes into the intent as an extra, so WsOrder must be a type putExtra
        // accepts, such as Serializable or Parcelable.
        mOrderListAdapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull WsOrder order) {
                Intent intent = new Intent(OrderHistoryActivity.this, OrderDetailsActivity.class);
                intent.putExtra(OrderDetailsActivity.KEY_ITEM, order);

                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // After finish() the home case still falls through to the superclass, and its result
        // becomes the return value.
        return super.onOptionsItemSelected(item);
    }

    private void loadOrders() {
        // The progress container is shown before the request starts, and each callback below hides
        // it again whatever the outcome.
        mProgressContainer.setVisibility(View.VISIBLE);

        /* Start load controller */
        AppOrderController appOrderController = new AppOrderController();
        // On error the adapter is never filled, so the list stays empty behind the toast.
        appOrderController.getList(new ControllerListener<List<WsOrder>>() {
            @Override
            public void onSuccess(@NonNull List<WsOrder> result) {
                /* Hide progress indicator */
                mProgressContainer.setVisibility(View.GONE);
                /* Insert new orders on list */
                mOrderListAdapter.setList(result);
            }

            @Override
            public void onError(BusinessException.BusinessErrorCode errorCode) {
                /* Hide progress indicator */
                mProgressContainer.setVisibility(View.GONE);
                /* Show error message on toast */
                Toast.makeText(OrderHistoryActivity.this, R.string.order_error_getting, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
