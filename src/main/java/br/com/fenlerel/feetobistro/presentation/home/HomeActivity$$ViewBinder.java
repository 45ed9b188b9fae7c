/*
 * Connects a HomeActivity instance to its layout. bind looks up each required view by id in source
 * and casts it into the matching target field. For the six home tiles, the call button and the
 * cart button it attaches a debouncing click listener that calls the target's handler method. Each
 * listener view is also stored on an InnerUnbinder, which bind returns. Calling unbind on that
 * object once removes the listeners and nulls the target's view fields, and a second call throws.
 */
package br.com.fenlerel.feetobistro.presentation.home;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * T is bounded by HomeActivity so the binder can write the activity's protected view fields and
 * call its protected click handlers directly.
 */
public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so each view that gets a listener can be
        // recorded on it as it is bound.
        InnerUnbinder<T> unbinder = createUnbinder(target);
View view;
    // findRequiredView fails with the quoted description if source has no view with this id, so
    // every id here must exist in the layout bound to HomeActivity.
    view = finder.findRequiredView(source, R.id.home_promotion_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.home_promotion_pager, "field 'mViewPager'");

    view = finder.findRequiredView(source, R.id.home_promotion_pager_indicator, "field 'mCirclePageIndicator'");
    target.mCirclePageIndicator = finder.castView(view, R.id.home_promotion_pager_indicator, "field 'mCirclePageIndicator'");

    view = finder.findRequiredView(source, R.id.home_promotion_progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.home_promotion_progress, "field 'mProgressBar'");

    // The description names both the field and the handler because a missing view would break both
    // the field assignment and the click binding.
    view = finder.findRequiredView(source, R.id.home_restaurant_menu, "field 'mRestaurantMenuButton' and method 'onRestaurantMenuClickListener'");
    target.mRestaurantMenuButton = finder.castView(view, R.id.home_restaurant_menu, "field 'mRestaurantMenuButton'");
    // Kept so unbind can later detach the listener from this exact view, even after the target's
    // field has been set to null.
    unbinder.restaurantMenuView = view;
    // The debouncing listener ignores a repeated tap that arrives before the previous click has
    // been handled, so a quick double tap on a tile opens one screen and not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestaurantMenuClickListener();
      }
    });

    view = finder.findRequiredView(source, R.id.home_agenda, "field 'mAgendaButton' and method 'onAgendaClickListener'");
    target.mAgendaButton = finder.castView(view, R.id.home_agenda, "field 'mAgendaButton'");
    unbinder.agendaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgendaClickListener();
      }
    });

    view = finder.findRequiredView(source, R.id.home_notifications, "field 'mNotificationButton' and method 'onNotificationsClickListener'");
    target.mNotificationButton = finder.castView(view, R.id.home_notifications, "field 'mNotificationButton'");
    unbinder.notificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationsClickListener();
      }
    });

    view = finder.findRequiredView(source, R.id.home_wifi, "field 'mWifiButton' and method 'onWifiClickListener'");
    target.mWifiButton = finder.castView(view, R.id.home_wifi, "field 'mWifiButton'");
    unbinder.wifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWifiClickListener();
      }
    });

    view = finder.findRequiredView(source, R.id.home_evaluation, "field 'mEvaluationButton' and method 'onEvaluationClickListener'");
    target.mEvaluationButton = finder.castView(view, R.id.home_evaluation, "field 'mEvaluationButton'");
    unbinder.evaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvaluationClickListener();
      }
    });

    view = finder.findRequiredView(source, R.id.home_fidelity, "field 'mFidelityButton' and method 'onFidelityClickListener'");
    target.mFidelityButton = finder.castView(view, R.id.home_fidelity, "field 'mFidelityButton'");
    unbinder.fidelityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFidelityClickListener();
      }
    });

    view = finder.findRequiredView(source, R.id.button_call, "field 'mButtonCall' and method 'onButtonCall'");
    target.mButtonCall = finder.castView(view, R.id.button_call, "field 'mButtonCall'");
    unbinder.callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonCall();
      }
    });

    // The cart button has only a click binding and no field, so only the view is looked up and
    // nothing is cast or stored on target.
    view = finder.findRequiredView(source, R.id.button_cart, "method 'onButtonCart'");
    unbinder.cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonCart();
      }
    });

    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can return its own InnerUnbinder subclass, for example one
   * that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /** Clears the fields and click listeners set up by bind. */
  protected static class InnerUnbinder<T extends HomeActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is how a second unbind call is detected.
     */
    private T target;
      /**
       * Each of these views holds the listener attached in bind, and each is set whenever bind
       * returns normally, so unbind can call them without null checks.
       */
      View restaurantMenuView;
      View agendaView;
      View notificationsView;
      View wifiView;
      View evaluationView;
      View fidelityView;
      View callView;
      View cartView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

      @Override
      public final void unbind() {
          // Unbinding twice is rejected with an exception rather than silently ignored.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
  unbind(target);
    // Cleared after the subclass hook runs so the hook still receives a non-null target.
    target = null;
  }

    /**
     * For each clickable view the listener is removed before the field is nulled. The cart view
     * has no matching field, so only its listener is cleared.
     */
    protected void unbind(T target) {
      target.mViewPager = null;
      target.mCirclePageIndicator = null;
      target.mProgressBar = null;
      restaurantMenuView.setOnClickListener(null);
      target.mRestaurantMenuButton = null;
      agendaView.setOnClickListener(null);
      target.mAgendaButton = null;
      notificationsView.setOnClickListener(null);
      target.mNotificationButton = null;
      wifiView.setOnClickListener(null);
      target.mWifiButton = null;
      evaluationView.setOnClickListener(null);
      target.mEvaluationButton = null;
      fidelityView.setOnClickListener(null);
      target.mFidelityButton = null;
      callView.setOnClickListener(null);
      target.mButtonCall = null;
      cartView.setOnClickListener(null);
    }
}
}
