/*
 * Connects RestaurantMenuActivity's annotated fields and its cart click handler to the views in
 * its layout. bind looks up each required view by id, casts it to the field's type and assigns it.
 * It then returns an unbinder that holds the target and the cart button. Calling unbind on that
 * object nulls the fields and removes the click listener; a second call throws.
 */
package br.com.fenlerel.feetobistro.presentation.menu;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RestaurantMenuActivity$$ViewBinder<T extends RestaurantMenuActivity> implements ViewBinder<T> {
  /**
   * Binds the activity's views and the cart button click listener.
   *
   * The Finder finder calls findViewById internally and handles the proper casting.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that the cart view can be recorded on it during binding.
    InnerUnbinder unbinder = createUnbinder(target);
    {
      View view;

      // findRequiredView fails with an error naming the quoted field if the id is absent, so every
      // id bound here must exist in the activity's layout.
      view = finder.findRequiredView(source, R.id.restaurant_menu_progress_container, "field 'mProgressView'");
      target.mProgressView = finder.castView(view, R.id.restaurant_menu_progress_container, "field 'mProgressView'");
    }

    {
      View view;
      view = finder.findRequiredView(source, R.id.restaurant_menu_list, "field 'mListView'");
      target.mListView = finder.castView(view, R.id.restaurant_menu_list, "field 'mListView'");
    }

    {
      View view;
      view = finder.findRequiredView(source, R.id.restaurant_menu_toolbar, "field 'mToolbar'");
      target.mToolbar = finder.castView(view, R.id.restaurant_menu_toolbar, "field 'mToolbar'");
    }

    {
      View view;
      view = finder.findRequiredView(source, R.id.button_cart, "field 'mButtonCart' and method 'onButtonCart'");
      target.mButtonCart = finder.castView(view, R.id.button_cart, "field 'mButtonCart'");
      // Kept so that unbind can later detach the listener from this same view.
      unbinder.buttonCartView = view;
      // The debouncing listener drops a click that follows another in quick succession, so a
      // double tap calls onButtonCart once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onButtonCart();
        }
      });
    }

    {
      View view;
      view = finder.findRequiredView(source, R.id.button_cart_badge, "field 'mButtonCartBadge'");
      target.mButtonCartBadge = finder.castView(view, R.id.button_cart_badge, "field 'mButtonCartBadge'");
    }
    return unbinder;
  }

  /**
   * Holds the bound target and the clickable view so the bindings can be cleared by unbind().
   */
  protected static class InnerUnbinder<T extends RestaurantMenuActivity> implements Unbinder {
    private T target;

    View buttonCartView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled only after its fields are cleared, so a second unbind reaches this
      // check and throws instead of clearing again.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(final T target) {
      target.mProgressView = null;

      target.mListView = null;

      target.mToolbar = null;

      // Removing the listener drops the anonymous listener's reference to the activity.
      buttonCartView.setOnClickListener(null);
      target.mButtonCart = null;

      target.mButtonCartBadge = null;
    }
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }
}
