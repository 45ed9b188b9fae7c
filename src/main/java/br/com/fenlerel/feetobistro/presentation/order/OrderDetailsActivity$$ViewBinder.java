/*
 * Binds the views of an OrderDetailsActivity. bind finds seven required views by id and casts them
 * into the toolbar field, the header text fields and the item RecyclerView field. It also attaches
 * a debounced click listener on the reorder view, which calls onReOrderClick. The returned
 * InnerUnbinder keeps the target and the reorder view. Its unbind clears the seven fields and the
 * listener, and it works only once.
 */
package br.com.fenlerel.feetobistro.presentation.order;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups so the reorder view can be stored on it for later
    // listener removal.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.item_number, "field 'mItemNumber'");
    target.mItemNumber = finder.castView(view, R.id.item_number, "field 'mItemNumber'");
    view = finder.findRequiredView(source, R.id.item_date, "field 'mItemDate'");
    target.mItemDate = finder.castView(view, R.id.item_date, "field 'mItemDate'");
    view = finder.findRequiredView(source, R.id.item_status, "field 'mItemStatus'");
    target.mItemStatus = finder.castView(view, R.id.item_status, "field 'mItemStatus'");
    view = finder.findRequiredView(source, R.id.item_payment, "field 'mItemPayment'");
    target.mItemPayment = finder.castView(view, R.id.item_payment, "field 'mItemPayment'");
    view = finder.findRequiredView(source, R.id.item_total, "field 'mItemTotal'");
    target.mItemTotal = finder.castView(view, R.id.item_total, "field 'mItemTotal'");
    view = finder.findRequiredView(source, R.id.order_details_items, "field 'mOrderDetailsItems'");
    target.mOrderDetailsItems = finder.castView(view, R.id.order_details_items, "field 'mOrderDetailsItems'");
    // Only the unbinder keeps this view. The description names the handler method for the lookup's
    // failure message.
    view = finder.findRequiredView(source, R.id.order_details_order, "method 'onReOrderClick'");
    unbinder.reOrderView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onReOrderClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReOrderClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderDetailsActivity> implements Unbinder {
    View reOrderView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the already-unbound flag, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clearing the fields and the listener leaves the binder holding no reference to the
     * activity's views.
     */
    protected void unbind(T target) {
      target.mToolbar = null;
      target.mItemNumber = null;
      target.mItemDate = null;
      target.mItemStatus = null;
      target.mItemPayment = null;
      target.mItemTotal = null;
      target.mOrderDetailsItems = null;

      reOrderView.setOnClickListener(null);
    }
  }
}
