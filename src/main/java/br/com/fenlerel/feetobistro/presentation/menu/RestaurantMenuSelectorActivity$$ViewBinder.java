/*
 * Binds the menu-type selector activity to its layout. It fills the progress container, toolbar,
 * cart button and badge fields of the target, and wires the cart button and the two menu-type
 * views to the target's click methods. The returned InnerUnbinder remembers every clicked view so
 * that unbind can detach their listeners and clear the fields. A second unbind throws.
 */
package br.com.fenlerel.feetobistro.presentation.menu;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RestaurantMenuSelectorActivity$$ViewBinder<T extends RestaurantMenuSelectorActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.restaurant_menu_progress_container, "field 'mProgressView'");
    target.mProgressView = finder.castView(view, R.id.restaurant_menu_progress_container, "field 'mProgressView'");
    view = finder.findRequiredView(source, R.id.restaurant_menu_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.restaurant_menu_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.button_cart, "field 'mButtonCart' and method 'onButtonCart'");
    target.mButtonCart = finder.castView(view, R.id.button_cart, "field 'mButtonCart'");
    unbinder.buttonCartView = view;
    // The debouncing listener ignores quick repeated taps, so the order preview is not opened
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonCart();
      }
    });
    view = finder.findRequiredView(source, R.id.button_cart_badge, "field 'mButtonCartBadge'");
    target.mButtonCartBadge = finder.castView(view, R.id.button_cart_badge, "field 'mButtonCartBadge'");
    // The two menu-type views get only a click method and no field, so the view kept on the
    // unbinder is the only way to reach them at unbind.
    view = finder.findRequiredView(source, R.id.menu_type_1, "method 'onImageType1Click'");
    unbinder.menuType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageType1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_type_2, "method 'onImageType2Click'");
    unbinder.menuType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageType2Click();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RestaurantMenuSelectorActivity> implements Unbinder {
    /**
     * Becomes null after unbind, which is what makes a repeated unbind throw.
     */
    private T target;

    View buttonCartView;
    View menuType1View;
    View menuType2View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mProgressView = null;
      target.mToolbar = null;
      // Each listener is cleared through its stored view before the target is released.
      buttonCartView.setOnClickListener(null);
      target.mButtonCart = null;
      target.mButtonCartBadge = null;
      menuType1View.setOnClickListener(null);
      menuType2View.setOnClickListener(null);
    }
  }
}
