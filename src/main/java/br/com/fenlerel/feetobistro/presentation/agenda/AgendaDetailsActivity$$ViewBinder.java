/*
 * Binds the eight view fields of an AgendaDetailsActivity by resource id and connects the
 * subscribe button to onSubscribeEventClick. bind finds and casts each view onto the target, sets
 * a click listener on the button and keeps that button view in the returned unbinder. unbind nulls
 * every field and removes the listener; after the first call the unbinder drops its target, so a
 * second call throws IllegalStateException.
 */
package br.com.fenlerel.feetobistro.presentation.agenda;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AgendaDetailsActivity$$ViewBinder<T extends AgendaDetailsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.agenda_details_image, "field 'mDetailsImage'");
    target.mDetailsImage = finder.castView(view, R.id.agenda_details_image, "field 'mDetailsImage'");
    view = finder.findRequiredView(source, R.id.agenda_details_desc, "field 'mDetailsDesc'");
    target.mDetailsDesc = finder.castView(view, R.id.agenda_details_desc, "field 'mDetailsDesc'");
    view = finder.findRequiredView(source, R.id.agenda_details_price, "field 'mDetailsPrice'");
    target.mDetailsPrice = finder.castView(view, R.id.agenda_details_price, "field 'mDetailsPrice'");
    view = finder.findRequiredView(source, R.id.agenda_details_date, "field 'mDetailsDate'");
    target.mDetailsDate = finder.castView(view, R.id.agenda_details_date, "field 'mDetailsDate'");
    view = finder.findRequiredView(source, R.id.agenda_details_title, "field 'mDetailsTitle'");
    target.mDetailsTitle = finder.castView(view, R.id.agenda_details_title, "field 'mDetailsTitle'");
    view = finder.findRequiredView(source, R.id.agenda_details_subtitle, "field 'mDetailsSubtitle'");
    target.mDetailsSubtitle = finder.castView(view, R.id.agenda_details_subtitle, "field 'mDetailsSubtitle'");
    // The description names both the field and the click method, since this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.subscribe_button, "field 'mSubscribeButton' and method 'onSubscribeEventClick'");
    target.mSubscribeButton = finder.castView(view, R.id.subscribe_button, "field 'mSubscribeButton'");
    // Kept in the unbinder so the click listener can be removed on unbind.
    unbinder.subscribeButtonView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before the first has been
    // handled, so a quick double tap calls onSubscribeEventClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubscribeEventClick();
      }
    });
    view = finder.findRequiredView(source, R.id.agenda_progress_container, "field 'mProgressContainer'");
    target.mProgressContainer = finder.castView(view, R.id.agenda_progress_container, "field 'mProgressContainer'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AgendaDetailsActivity> implements Unbinder {
    private T target;

    /**
     * Held only so that unbind can clear the button's click listener.
     */
    View subscribeButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Called by unbind() while the target is still set; overriding it lets a subclass clear more
     * fields.
     */
    protected void unbind(T target) {
      target.mDetailsImage = null;
      target.mDetailsDesc = null;
      target.mDetailsPrice = null;
      target.mDetailsDate = null;
      target.mDetailsTitle = null;
      target.mDetailsSubtitle = null;
      // Removing the listener drops the anonymous listener's reference to the target along with
      // the field.
      subscribeButtonView.setOnClickListener(null);
      target.mSubscribeButton = null;
      target.mProgressContainer = null;
    }
  }
}
