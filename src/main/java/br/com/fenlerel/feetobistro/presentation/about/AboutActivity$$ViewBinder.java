/*
 * Binds AboutActivity's view fields and its two route click handlers to the views of a layout, and
 * returns an Unbinder that undoes the binding. bind finds each id in source through the Finder,
 * casts it into the matching field, and sets debounced click listeners on the two route views that
 * call the activity's handlers. The unbinder keeps those two views so it can detach their
 * listeners, and it can be used once: a second unbind throws.
 */
package br.com.fenlerel.feetobistro.presentation.about;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field or method when the id is
    // missing from source, so a layout lacking any of these views stops binding at that point.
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

    view = finder.findRequiredView(source, R.id.about_route_text, "method 'onRouteTextClickListener'");
    // Kept on the unbinder because the activity has no field for this view, and unbind needs it to
    // remove the listener.
    unbinder.routeTextView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has finished
    // dispatching, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRouteTextClickListener();
      }
    });
    view = finder.findRequiredView(source, R.id.about_route_button, "method 'onRouteButtonClickListener'");
    unbinder.routeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRouteButtonClickListener();
      }
    });
    return unbinder;
  }

  /**
   * Subclass binders can override this to return an unbinder that also clears their own bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AboutActivity> implements Unbinder {
    private T target;

    View routeTextView;

    View routeButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "still bound" flag, so calling unbind twice throws instead of
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference stops the unbinder from keeping the activity alive after unbinding.
      target = null;
    }

    protected void unbind(T target) {
      target.mToolbar = null;
      target.mStoreName = null;
      target.mStoreAddress = null;
      target.mPhoneContainer = null;
      target.mStoreHour = null;
      target.mStorePayment = null;
      target.mStoreDescription = null;

      // Removing the listeners breaks the link from these views back to the activity through the
      // anonymous listeners.
      routeTextView.setOnClickListener(null);
      routeButtonView.setOnClickListener(null);
    }
  }
}
