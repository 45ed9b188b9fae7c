/*
 * Binds the cart screen's item container, total label and done button to the activity, and wires a
 * click on the done button to onContinueClickListener. The returned unbinder keeps the button view
 * so it can remove that click listener before it nulls the fields.
 */
package br.com.fenlerel.feetobistro.presentation.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class OrderPreviewActivity$$ViewBinder<T extends OrderPreviewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.cart_list, "field 'mListCart'");
    target.mListCart = finder.castView(view, R.id.cart_list, "field 'mListCart'");
    view = finder.findRequiredView(source, R.id.cart_total, "field 'mTotal'");
    target.mTotal = finder.castView(view, R.id.cart_total, "field 'mTotal'");
    // The same view fills a field and also receives a listener, so the error text names both.
    view = finder.findRequiredView(source, R.id.cart_done, "field 'mCartDone' and method 'onContinueClickListener'");
    target.mCartDone = finder.castView(view, R.id.cart_done, "field 'mCartDone'");
    // Kept on the unbinder so unbind can detach the listener from this exact view.
    unbinder.view2131558660 = view;
    // DebouncingOnClickListener comes from ButterKnife and filters rapid repeated clicks, so quick
    // double taps do not call onContinueClickListener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onContinueClickListener();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrderPreviewActivity> implements Unbinder {
    private T target;

    /**
     * Holds the done button that carries the click listener; it is set in bind and read in unbind.
     */
    View view2131558660;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListCart = null;
      target.mTotal = null;
      // The listener is cleared on the stored view, so this works even though the field is set to
      // null on the next line.
      view2131558660.setOnClickListener(null);
      target.mCartDone = null;
    }
  }
}
