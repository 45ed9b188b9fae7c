/*
 * Binds the NotificationActivity layout's progress container, list, empty-state text and toolbar
 * to the activity's fields by resource id, and returns an unbinder that sets those fields back to
 * null. No click listeners are wired here, so unbinding only clears fields.
 */
package br.com.fenlerel.feetobistro.presentation.notification;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class NotificationActivity$$ViewBinder<T extends NotificationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups so bind can hand it back; createUnbinder is protected so a
    // subclass can return its own unbinder.
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.notification_progress_container, "field 'mProgressView'");
    target.mProgressView = finder.castView(view, R.id.notification_progress_container, "field 'mProgressView'");
    view = finder.findRequiredView(source, R.id.notification_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.notification_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.notification_list_empty, "field 'mTextEmpty'");
    target.mTextEmpty = finder.castView(view, R.id.notification_list_empty, "field 'mTextEmpty'");
    // The toolbar is bound here too, so initializeActionBar reads the field instead of finding the
    // view itself.
    view = finder.findRequiredView(source, R.id.notification_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.notification_toolbar, "field 'mToolbar'");
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NotificationActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so a second call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mProgressView = null;
      target.mListView = null;
      target.mTextEmpty = null;
      target.mToolbar = null;
    }
  }
}
