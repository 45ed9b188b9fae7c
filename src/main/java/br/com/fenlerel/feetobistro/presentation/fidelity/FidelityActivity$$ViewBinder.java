/*
 * Connects FidelityActivity's view fields to the views of its layout and returns an object that
 * later undoes that link. bind looks up each required view by resource id in the source, casts it
 * to the field's type and stores it on the target, and wires the photo view's click to the
 * activity. The returned InnerUnbinder keeps the target and that clicked view, so unbind can
 * detach the listener and null every bound field. Each bind allows one unbind: a second call finds
 * the target already cleared and throws.
 */
package br.com.fenlerel.feetobistro.presentation.fidelity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds exactly the seventeen view fields that unbind later clears, and the two lists have to stay
 * in step when a field is added or removed.
 */
public class FidelityActivity$$ViewBinder<T extends FidelityActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the method, so a lookup failure reports which
    // binding needed this id; the one view serves the mImage field and the click handler.
    view = finder.findRequiredView(source, R.id.fidelity_image, "field 'mImage' and method 'onFidelityImageClickListener'");
    target.mImage = finder.castView(view, R.id.fidelity_image, "field 'mImage'");
    // Kept on the unbinder so unbind can remove the click listener from the same view it was set
    // on, apart from the target's own field.
    unbinder.fidelityImageView = view;
    // The debouncing listener drops repeat clicks that arrive too close together, so a quick
    // double tap opens the photo screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFidelityImageClickListener();
      }
    });
    view = finder.findRequiredView(source, R.id.fidelity_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.fidelity_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.fidelity_desc, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.fidelity_desc, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.fidelity_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.fidelity_count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.fidelity_coupon_container, "field 'mCouponContainer'");
    target.mCouponContainer = finder.castView(view, R.id.fidelity_coupon_container, "field 'mCouponContainer'");
    view = finder.findRequiredView(source, R.id.fidelity_progress_container, "field 'mProgressView'");
    target.mProgressView = finder.castView(view, R.id.fidelity_progress_container, "field 'mProgressView'");
    view = finder.findRequiredView(source, R.id.fidelity_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.fidelity_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.fidelity_star01, "field 'mStar01'");
    target.mStar01 = finder.castView(view, R.id.fidelity_star01, "field 'mStar01'");
    view = finder.findRequiredView(source, R.id.fidelity_star02, "field 'mStar02'");
    target.mStar02 = finder.castView(view, R.id.fidelity_star02, "field 'mStar02'");
    view = finder.findRequiredView(source, R.id.fidelity_star03, "field 'mStar03'");
    target.mStar03 = finder.castView(view, R.id.fidelity_star03, "field 'mStar03'");
    view = finder.findRequiredView(source, R.id.fidelity_star04, "field 'mStar04'");
    target.mStar04 = finder.castView(view, R.id.fidelity_star04, "field 'mStar04'");
    view = finder.findRequiredView(source, R.id.fidelity_star05, "field 'mStar05'");
    target.mStar05 = finder.castView(view, R.id.fidelity_star05, "field 'mStar05'");
    view = finder.findRequiredView(source, R.id.fidelity_star06, "field 'mStar06'");
    target.mStar06 = finder.castView(view, R.id.fidelity_star06, "field 'mStar06'");
    view = finder.findRequiredView(source, R.id.fidelity_star07, "field 'mStar07'");
    target.mStar07 = finder.castView(view, R.id.fidelity_star07, "field 'mStar07'");
    view = finder.findRequiredView(source, R.id.fidelity_star08, "field 'mStar08'");
    target.mStar08 = finder.castView(view, R.id.fidelity_star08, "field 'mStar08'");
    view = finder.findRequiredView(source, R.id.fidelity_star09, "field 'mStar09'");
    target.mStar09 = finder.castView(view, R.id.fidelity_star09, "field 'mStar09'");
    view = finder.findRequiredView(source, R.id.fidelity_diamond, "field 'mDiamond'");
    target.mDiamond = finder.castView(view, R.id.fidelity_diamond, "field 'mDiamond'");
    // The caller holds this unbinder; calling unbind on it releases the view references stored on
    // the target.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subtype that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FidelityActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null then marks the bindings as cleared.
     */
    private T target;

    View fidelityImageView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind fails here instead of running the clearing steps again on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the fields are nulled, so an exception while clearing leaves the
      // unbinder able to retry.
      target = null;
    }

    protected void unbind(T target) {
      // Removes the listener that captured the target, so the view no longer calls into the
      // activity after unbinding.
      fidelityImageView.setOnClickListener(null);
      target.mImage = null;
      target.mTitle = null;
      target.mDescription = null;
      target.mCount = null;
      target.mCouponContainer = null;
      target.mProgressView = null;
      target.mToolbar = null;
      target.mStar01 = null;
      target.mStar02 = null;
      target.mStar03 = null;
      target.mStar04 = null;
      target.mStar05 = null;
      target.mStar06 = null;
      target.mStar07 = null;
      target.mStar08 = null;
      target.mStar09 = null;
      target.mDiamond = null;
    }
  }
}
