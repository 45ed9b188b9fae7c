/*
 * Binds StoreActivity's views for ButterKnife: bind looks up each required view in source by id,
 * casts it into the matching activity field, and gives the route text and route button debounced
 * click listeners that call the activity's route handlers. The returned InnerUnbinder keeps those
 * two clickable views so that unbind can detach their listeners after nulling all seven view
 * fields. A second unbind call throws instead of running again.
 */
package br.com.fenlerel.feetobistro.presentation.store;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class StoreActivity$$ViewBinder<T extends StoreActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so the two clickable views can be stored on it as they are found.
    InnerUnbinder<T>unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is not in source, and the quoted text names the field in
    // that error; castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.about_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.about_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.about_store_name, "field 'mStoreName'");
    target.mStoreName = finder.castView(view, R.id.about_store_name, "field 'mStoreName'");
    view = finder.findRequiredView(source, R.id.about_store_address, "field 'mStoreAddress'");
    target.mStoreAddress = finder.castView(view, R.id.about_store_address, "field 'mStoreAddress'");
    view = finder.findRequiredView(source, R.id.about_phone_container, "field 'mPhoneContainer'");
    target.mPhoneContainer = finder.castView(view, R.id.about_phone_container, "field 'mPhoneContainer'");
    view = finder.findRequiredView(source, R.id.about_message_hour, "field 'mStoreHour'");
    target.mStoreHour = finder.castView(view, R.id.about_message_hour, "field 'mStoreHour'");
    view = finder.findRequiredView(source, R.id.about_message_payment, "field 'mStorePayment'");
    target.mStorePayment = finder.castView(view, R.id.about_message_payment, "field 'mStorePayment'");
    view = finder.findRequiredView(source, R.id.about_message_desc, "field 'mStoreDescription'");
    target.mStoreDescription = finder.castView(view, R.id.about_message_desc, "field 'mStoreDescription'");
    // The activity has no field for this view, so it is kept on the unbinder, where unbind later
    // needs it to remove the listener.
    unbinder.routeTextView = view = finder.findRequiredView(source, R.id.about_route_text, "method 'onRouteTextClickListener'");
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap starts the route only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRouteTextClickListener();
      }
    });
    unbinder.routeButtonView = view = finder.findRequiredView(source, R.id.about_route_button, "method 'onRouteButtonClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRouteButtonClickListener();
      }
    });
    return unbinder;
  }

  /**
   * Kept separate and overridable so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StoreActivity> implements Unbinder {
    private T target;

    View routeTextView;

    View routeButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call fails here instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the seven fields set in bind and clears the listeners on the two views that only the
     * unbinder holds.
     */
    protected void unbind(T target) {
      target.mToolbar = null;
      target.mStoreName = null;
      target.mStoreAddress = null;
      target.mPhoneContainer = null;
      target.mStoreHour = null;
      target.mStorePayment = null;
      target.mStoreDescription = null;

      routeTextView.setOnClickListener(null);
      routeButtonView.setOnClickListener(null);
    }
  }
}
