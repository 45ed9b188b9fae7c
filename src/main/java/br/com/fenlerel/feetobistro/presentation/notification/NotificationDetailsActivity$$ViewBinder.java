/*
 * Binds the views of a NotificationDetailsActivity. bind looks up three required views by id and
 * casts them into the activity's image, description and title fields. It also puts a debounced
 * click listener on the URL view, which calls onBrowserClickListener. The returned InnerUnbinder
 * holds the target and that URL view, and its unbind clears them once.
 */
package br.com.fenlerel.feetobistro.presentation.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class NotificationDetailsActivity$$ViewBinder<T extends NotificationDetailsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups so it can keep the URL view, which is not stored
    // on the activity itself.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.notification_details_image, "field 'mDetailsImage'");
    target.mDetailsImage = finder.castView(view, R.id.notification_details_image, "field 'mDetailsImage'");
    view = finder.findRequiredView(source, R.id.notification_details_desc, "field 'mDetailsDesc'");
    target.mDetailsDesc = finder.castView(view, R.id.notification_details_desc, "field 'mDetailsDesc'");
    view = finder.findRequiredView(source, R.id.notification_details_title, "field 'mDetailsTitle'");
    target.mDetailsTitle = finder.castView(view, R.id.notification_details_title, "field 'mDetailsTitle'");
    // This view is only a click target and is not assigned to a field. The description string
    // names the handler for the lookup's failure message.
    view = finder.findRequiredView(source, R.id.notification_details_url, "method 'onBrowserClickListener'");
    unbinder.browserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrowserClickListener();
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder may override this to return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NotificationDetailsActivity> implements Unbinder {
    View browserView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks the bindings as already released, so a second unbind throws instead of
      // running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the three view fields and detaches the click listener, so nothing bound here is
     * referenced anymore.
     */
    protected void unbind(T target) {
      target.mDetailsImage = null;
      target.mDetailsDesc = null;
      target.mDetailsTitle = null;

      browserView.setOnClickListener(null);
    }
  }
}
