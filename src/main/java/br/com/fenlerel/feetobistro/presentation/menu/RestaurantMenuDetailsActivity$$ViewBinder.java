/*
 * Connects the menu item details activity to its layout. bind looks up each required view by id in
 * the source, casts it into the matching field of the target, and hooks the add-to-cart and cart
 * buttons to the target's click methods. It returns an InnerUnbinder that keeps the two clickable
 * views, so that unbind can later detach their listeners and null every field. Calls must go bind
 * first and then unbind once, because a second unbind throws.
 */
package br.com.fenlerel.feetobistro.presentation.menu;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RestaurantMenuDetailsActivity$$ViewBinder<T extends RestaurantMenuDetailsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the failure raised when the id is not in the layout, so a
    // missing view fails here rather than as a later null.
    view = finder.findRequiredView(source, R.id.restaurant_menu_details_image, "field 'mDetailsImage'");
    target.mDetailsImage = finder.castView(view, R.id.restaurant_menu_details_image, "field 'mDetailsImage'");
    view = finder.findRequiredView(source, R.id.restaurant_menu_details_desc, "field 'mDetailsDesc'");
    target.mDetailsDesc = finder.castView(view, R.id.restaurant_menu_details_desc, "field 'mDetailsDesc'");
    view = finder.findRequiredView(source, R.id.restaurant_menu_details_price, "field 'mDetailsPrice'");
    target.mDetailsPrice = finder.castView(view, R.id.restaurant_menu_details_price, "field 'mDetailsPrice'");
    view = finder.findRequiredView(source, R.id.restaurant_menu_details_title, "field 'mDetailsTitle'");
    target.mDetailsTitle = finder.castView(view, R.id.restaurant_menu_details_title, "field 'mDetailsTitle'");
    view = finder.findRequiredView(source, R.id.restaurant_menu_details_add, "field 'mAddToCart' and method 'onBuyClickListener'");
    target.mAddToCart = finder.castView(view, R.id.restaurant_menu_details_add, "field 'mAddToCart'");
    // Kept on the unbinder because unbind needs the raw view to remove this listener.
    unbinder.addToCartView = view;
    // The debouncing listener ignores taps in quick succession, so a fast double tap does not call
    // onBuyClickListener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBuyClickListener();
      }
    });
    view = finder.findRequiredView(source, R.id.button_cart, "field 'mButtonCart' and method 'onCartClickedListener'");
    target.mButtonCart = finder.castView(view, R.id.button_cart, "field 'mButtonCart'");
    unbinder.buttonCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCartClickedListener();
      }
    });
    view = finder.findRequiredView(source, R.id.button_cart_badge, "field 'mButtonCartBadge'");
    target.mButtonCartBadge = finder.castView(view, R.id.button_cart_badge, "field 'mButtonCartBadge'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, and a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends RestaurantMenuDetailsActivity> implements Unbinder {
    private T target;

    View addToCartView;
    View buttonCartView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target makes any further unbind call throw instead of touching a torn-down
      // activity.
      target = null;
    }

    protected void unbind(T target) {
      target.mDetailsImage = null;
      target.mDetailsDesc = null;
      target.mDetailsPrice = null;
      target.mDetailsTitle = null;
      // Each listener is removed before its field is nulled, so the view no longer calls back into
      // the activity.
      addToCartView.setOnClickListener(null);
      target.mAddToCart = null;
      buttonCartView.setOnClickListener(null);
      target.mButtonCart = null;
      target.mButtonCartBadge = null;
    }
  }
}
