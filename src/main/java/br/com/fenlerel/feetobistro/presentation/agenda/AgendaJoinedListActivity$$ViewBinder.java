/*
 * Binds the agenda activity's four view fields by looking up each required view by id and casting
 * it into the field. It then returns an unbinder that clears those same four fields. The unbinder
 * holds the target until unbind runs, so a second unbind call fails because the target reference
 * is already null.
 */
package br.com.fenlerel.feetobistro.presentation.agenda;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AgendaJoinedListActivity$$ViewBinder<T extends AgendaJoinedListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder captures the target before any lookup. Because createUnbinder is protected, a
    // subclass can override it to supply a different unbinder.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each view is required, and the quoted field description is the text used in the error
    // reported when the id is missing from the source.
    view = finder.findRequiredView(source, R.id.agenda_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.agenda_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.agenda_list, "field 'mJoinedList'");
    target.mJoinedList = finder.castView(view, R.id.agenda_list, "field 'mJoinedList'");
    view = finder.findRequiredView(source, R.id.agenda_list_empty, "field 'mEmptyState'");
    target.mEmptyState = finder.castView(view, R.id.agenda_list_empty, "field 'mEmptyState'");
    view = finder.findRequiredView(source, R.id.agenda_progress_container, "field 'mProgressView'");
    target.mProgressView = finder.castView(view, R.id.agenda_progress_container, "field 'mProgressView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends br.com.fenlerel.feetobistro.presentation.agenda.AgendaJoinedListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // This null check makes unbind one-shot: the first call drops the target, so a repeat call
      // throws instead of silently clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same four fields that bind set. Any field added to bind needs a matching null
     * here, or the activity keeps that view reference after unbinding.
     */
    protected void unbind(T target) {
      target.mToolbar = null;
      target.mJoinedList = null;
      target.mEmptyState = null;
      target.mProgressView = null;
    }
  }
}
