/*
 * Binds StoreSelectorActivity's progress container, store list, empty-list text and toolbar from
 * source by id into the activity's fields. No click listeners are set here, so the returned
 * InnerUnbinder only has to null those four fields, and it throws if unbind is called a second
 * time.
 */
package br.com.fenlerel.feetobistro.presentation.store;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class StoreSelectorActivity$$ViewBinder<T extends StoreSelectorActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T>unbinder = createUnbinder(target);
    View view;
    // Each lookup throws when its id is missing from source, naming the field in the error;
    // castView then casts to the field's type.
    view = finder.findRequiredView(source, R.id.store_selection_progress_container, "field 'mProgressView'");
    target.mProgressView = finder.castView(view, R.id.store_selection_progress_container, "field 'mProgressView'");
    view = finder.findRequiredView(source, R.id.store_selection_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.store_selection_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.store_selection_list_empty, "field 'mTextEmpty'");
    target.mTextEmpty = finder.castView(view, R.id.store_selection_list_empty, "field 'mTextEmpty'");
    view = finder.findRequiredView(source, R.id.store_selection_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.store_selection_toolbar, "field 'mToolbar'");
    return unbinder;
  }

  /**
   * Kept separate and overridable so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StoreSelectorActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, and that is what marks the bindings as already
      // cleared.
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
