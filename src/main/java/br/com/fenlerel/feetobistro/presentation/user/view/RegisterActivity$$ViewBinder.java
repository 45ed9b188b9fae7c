/*
 * Binds RegisterActivity's view fields by looking up each required view by id through the Finder,
 * casting it into the matching field of the target, and wiring the birthday and enter views'
 * clicks to the activity's birthdayClickListener and registerClickListener. bind returns an
 * InnerUnbinder that keeps the target and the two clickable views. Calling unbind once nulls every
 * bound field and detaches both listeners; a second call throws. bind has to run after the
 * activity's layout is in place, because every view is looked up from that source.
 */
package br.com.fenlerel.feetobistro.presentation.user.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored on it as soon
    // as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.register_progress_container, "field 'mProgressContainer'");
    target.mProgressContainer = finder.castView(view, R.id.register_progress_container, "field 'mProgressContainer'");
    view = finder.findRequiredView(source, R.id.register_name, "field 'mRegisterName'");
    target.mRegisterName = finder.castView(view, R.id.register_name, "field 'mRegisterName'");
    view = finder.findRequiredView(source, R.id.register_email, "field 'mRegisterEmail'");
    target.mRegisterEmail = finder.castView(view, R.id.register_email, "field 'mRegisterEmail'");
    view = finder.findRequiredView(source, R.id.register_tel, "field 'mRegisterTel'");
    target.mRegisterTel = finder.castView(view, R.id.register_tel, "field 'mRegisterTel'");
    // This view is both a field and a click target, so its description names both bindings; a
    // failed lookup then reports both.
    view = finder.findRequiredView(source, R.id.register_birth, "field 'mRegisterBirthday' and method 'birthdayClickListener'");
    target.mRegisterBirthday = finder.castView(view, R.id.register_birth, "field 'mRegisterBirthday'");
    // Saved on the unbinder because unbind nulls the target's field but still needs this view to
    // detach its listener.
    unbinder.birthdayView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birthdayClickListener();
      }
    });
    view = finder.findRequiredView(source, R.id.register_password, "field 'mRegisterPassword'");
    target.mRegisterPassword = finder.castView(view, R.id.register_password, "field 'mRegisterPassword'");
    view = finder.findRequiredView(source, R.id.register_enter, "field 'mRegisterEnter' and method 'registerClickListener'");
    target.mRegisterEnter = finder.castView(view, R.id.register_enter, "field 'mRegisterEnter'");
    unbinder.enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClickListener();
      }
    });
    view = finder.findRequiredView(source, R.id.register_radio_male, "field 'mMaleButton'");
    target.mMaleButton = finder.castView(view, R.id.register_radio_male, "field 'mMaleButton'");
    view = finder.findRequiredView(source, R.id.register_radio_female, "field 'mFemaleButton'");
    target.mFemaleButton = finder.castView(view, R.id.register_radio_female, "field 'mFemaleButton'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass of this binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target until unbind, plus the two views whose click listeners must be removed.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View birthdayView;

    View enterView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so a repeated unbind fails fast instead of
      // writing to a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listeners are removed through the saved views rather than the target's fields, which
     * this method sets to null.
     */
    protected void unbind(T target) {
      target.mProgressContainer = null;
      target.mRegisterName = null;
      target.mRegisterEmail = null;
      target.mRegisterTel = null;
      birthdayView.setOnClickListener(null);
      target.mRegisterBirthday = null;
      target.mRegisterPassword = null;
      enterView.setOnClickListener(null);
      target.mRegisterEnter = null;
      target.mMaleButton = null;
      target.mFemaleButton = null;
    }
  }
}
