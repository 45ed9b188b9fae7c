/*
 * Binds the views of RestaurantSubMenuActivity's layout to its fields and wires the cart button
 * click, then returns an unbinder that undoes both. bind looks up each view by resource id in the
 * given source, casts it to the field's type and stores it on the target. The cart button view is
 * also kept on the unbinder so that its click listener can be detached later. Calling unbind
 * clears every field and the listener, then drops the target reference.
 */
package br.com.fenlerel.feetobistro.presentation.menu;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RestaurantSubMenuActivity$$ViewBinder<T extends RestaurantSubMenuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the cart button view can be recorded on it during binding;
    // createUnbinder is protected so a subclass can supply its own unbinder type.
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.restaurant_menu_progress_container, "field 'mProgressView'");
    target.mProgressView = finder.castView(view, R.id.restaurant_menu_progress_container, "field 'mProgressView'");
    view = finder.findRequiredView(source, R.id.restaurant_menu_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.restaurant_menu_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.button_cart, "field 'mButtonCart' and method 'onCartClickedListener'");
    target.mButtonCart = finder.castView(view, R.id.button_cart, "field 'mButtonCart'");
    // Kept on the unbinder because unbind needs this exact view to remove its click listener, even
    // after the target's own field is cleared.
    viewBinding.buttonCartView = view;
    // Clicks go through ButterKnife's DebouncingOnClickListener, which calls doClick, and doClick
    // forwards to the activity's onCartClickedListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCartClickedListener();
      }
    });
    view = finder.findRequiredView(source, R.id.button_cart_badge, "field 'mButtonCartBadge'");
    target.mButtonCartBadge = finder.castView(view, R.id.button_cart_badge, "field 'mButtonCartBadge'");
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RestaurantSubMenuActivity> implements Unbinder {
    private T target;

    View buttonCartView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mProgressView = null;
      target.mListView = null;
      buttonCartView.setOnClickListener(null);
      target.mButtonCart = null;
      target.mButtonCartBadge = null;
    }
  }
}
