/*
 * Wires the five view fields of an AgendaActivity to views looked up by resource id, and clears
 * them again on unbind. bind finds each view with findRequiredView, casts it to the field's type
 * with castView, stores it on the target, and returns an InnerUnbinder holding that target.
 * Calling unbind on that object nulls the same five fields and drops its target reference, so a
 * second call throws IllegalStateException.
 */
package br.com.fenlerel.feetobistro.presentation.agenda;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class AgendaActivity$$ViewBinder<T extends AgendaActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup passes a description naming the target field, which Finder can use when
    // reporting a missing view or a view of the wrong type.
    view = finder.findRequiredView(source, R.id.agenda_progress_container, "field 'mProgressView'");
    target.mProgressView = finder.castView(view, R.id.agenda_progress_container, "field 'mProgressView'");
    view = finder.findRequiredView(source, R.id.agenda_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.agenda_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.agenda_list_empty, "field 'mTextEmpty'");
    target.mTextEmpty = finder.castView(view, R.id.agenda_list_empty, "field 'mTextEmpty'");
    view = finder.findRequiredView(source, R.id.agenda_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.agenda_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.agenda_calendar, "field 'mCalendarView'");
    target.mCalendarView = finder.castView(view, R.id.agenda_calendar, "field 'mCalendarView'");
    return unbinder;
  }

  /**
   * Overriding this lets a subclass supply an InnerUnbinder subclass whose unbind(T) clears
   * further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AgendaActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only check always runs; nulling target after clearing makes any later call
     * fail instead of touching a released activity.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mProgressView = null;
      target.mListView = null;
      target.mTextEmpty = null;
      target.mToolbar = null;
      target.mCalendarView = null;
    }
  }
}
