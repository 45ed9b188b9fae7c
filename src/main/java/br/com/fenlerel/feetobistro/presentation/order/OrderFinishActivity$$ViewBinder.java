/*
 * Binds the checkout screen's views to fields on an OrderFinishActivity and forwards view events
 * to its handler methods, following ButterKnife's ViewBinder interface. bind looks up each id in
 * the source, casts it into the matching target field, and registers listeners on the delivery
 * radio button, the payment button and the done button. Those three views are kept in an
 * InnerUnbinder so unbind can detach their listeners before nulling every field. Each bind call
 * returns its own unbinder, and that unbinder may be used once only.
 */
package br.com.fenlerel.feetobistro.presentation.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * The type bound T lets the same binder serve subclasses of OrderFinishActivity, since every field
 * it writes is declared protected there.
 */
public class OrderFinishActivity$$ViewBinder<T extends OrderFinishActivity> implements ViewBinder<T> {
  /**
   * Views are bound in a fixed order, and the listeners are attached as their views are bound, so
   * each handler can only run once bind has returned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // view listed here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.cart_total, "field 'cartTotal'");
    target.cartTotal = finder.castView(view, R.id.cart_total, "field 'cartTotal'");
    view = finder.findRequiredView(source, R.id.cart_delivery_tax_container, "field 'mDeliveryTaxContainer'");
    target.mDeliveryTaxContainer = finder.castView(view, R.id.cart_delivery_tax_container, "field 'mDeliveryTaxContainer'");
    view = finder.findRequiredView(source, R.id.cart_delivery_tax, "field 'mDeliveryTax'");
    target.mDeliveryTax = finder.castView(view, R.id.cart_delivery_tax, "field 'mDeliveryTax'");
    // The listener fires on both checking and unchecking, and it ignores the new state;
    // onDeliveryCheckedChanged reads isChecked itself to decide which way to go.
    view = finder.findRequiredView(source, R.id.checkout_delivery, "field 'checkoutDelivery' and method 'onDeliveryCheckedChanged'");
    target.checkoutDelivery = finder.castView(view, R.id.checkout_delivery, "field 'checkoutDelivery'");
    // The raw view is stored so unbind can remove the listener even after target.checkoutDelivery
    // has been set to null.
    unbinder.checkoutDeliveryView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onDeliveryCheckedChanged();
        }
      });
    view = finder.findRequiredView(source, R.id.checkout_no_delivery, "field 'checkoutNoDelivery'");
    target.checkoutNoDelivery = finder.castView(view, R.id.checkout_no_delivery, "field 'checkoutNoDelivery'");
    view = finder.findRequiredView(source, R.id.checkout_address_container, "field 'checkoutAddressContainer'");
    target.checkoutAddressContainer = finder.castView(view, R.id.checkout_address_container, "field 'checkoutAddressContainer'");
    view = finder.findRequiredView(source, R.id.checkout_address, "field 'checkoutAddress'");
    target.checkoutAddress = finder.castView(view, R.id.checkout_address, "field 'checkoutAddress'");
    view = finder.findRequiredView(source, R.id.checkout_address_number, "field 'checkoutAddressNumber'");
    target.checkoutAddressNumber = finder.castView(view, R.id.checkout_address_number, "field 'checkoutAddressNumber'");
    view = finder.findRequiredView(source, R.id.checkout_address_complement, "field 'checkoutAddressComplement'");
    target.checkoutAddressComplement = finder.castView(view, R.id.checkout_address_complement, "field 'checkoutAddressComplement'");
    view = finder.findRequiredView(source, R.id.checkout_reference, "field 'checkoutReference'");
    target.checkoutReference = finder.castView(view, R.id.checkout_reference, "field 'checkoutReference'");
    view = finder.findRequiredView(source, R.id.checkout_state, "field 'checkoutState'");
    target.checkoutState = finder.castView(view, R.id.checkout_state, "field 'checkoutState'");
    view = finder.findRequiredView(source, R.id.checkout_city, "field 'checkoutCity'");
    target.checkoutCity = finder.castView(view, R.id.checkout_city, "field 'checkoutCity'");
    view = finder.findRequiredView(source, R.id.checkout_details_container, "field 'checkoutDetailsContainer'");
    target.checkoutDetailsContainer = finder.castView(view, R.id.checkout_details_container, "field 'checkoutDetailsContainer'");
    view = finder.findRequiredView(source, R.id.checkout_details, "field 'checkoutDetails'");
    target.checkoutDetails = finder.castView(view, R.id.checkout_details, "field 'checkoutDetails'");
    view = finder.findRequiredView(source, R.id.checkout_payment, "field 'checkoutPayment', method 'onPaymentClickListener', and method 'onPaymentClickListener'");
    target.checkoutPayment = finder.castView(view, R.id.checkout_payment, "field 'checkoutPayment'");
    unbinder.checkoutPaymentView = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap opens the payment
    // dialog once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onPaymentClickListener();
        }
      });
    // The focus flag is ignored, so onPaymentClickListener runs both when the button gains focus
    // and when it loses it.
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View p0, boolean p1) {
          target.onPaymentClickListener();
        }
      });
    view = finder.findRequiredView(source, R.id.checkout_phone, "field 'checkoutPhone'");
    target.checkoutPhone = finder.castView(view, R.id.checkout_phone, "field 'checkoutPhone'");
    view = finder.findRequiredView(source, R.id.cart_done, "field 'cartDone', method 'onContinueClickListener', and method 'onClick'");
    target.cartDone = finder.castView(view, R.id.cart_done, "field 'cartDone'");
    unbinder.cartDoneView = view;
    // Both methods bound to cart_done run on each click, in this order: first the validation and
    // confirm flow, then the empty onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onContinueClickListener();
          target.onClick();
        }
      });
    return unbinder;
  }

  /**
   * Hook that lets a subclass binder return an unbinder of its own, one that also clears its extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the three views that carry listeners, so that unbinding can reverse
   * exactly what bind attached.
   */
  protected static class InnerUnbinder<T extends OrderFinishActivity> implements Unbinder {
    private T target;

    View checkoutDeliveryView;

    View checkoutPaymentView;

    View cartDoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws here and does not
      // touch the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views before the matching fields are nulled, so no
     * handler can run on a target whose views are already gone.
     */
    protected void unbind(T target) {
      target.toolbar = null;
      target.cartTotal = null;
      target.mDeliveryTaxContainer = null;
      target.mDeliveryTax = null;
      ((CompoundButton) checkoutDeliveryView).setOnCheckedChangeListener(null);
      target.checkoutDelivery = null;
      target.checkoutNoDelivery = null;
      target.checkoutAddressContainer = null;
      target.checkoutAddress = null;
      target.checkoutAddressNumber = null;
      target.checkoutAddressComplement = null;
      target.checkoutReference = null;
      target.checkoutState = null;
      target.checkoutCity = null;
      target.checkoutDetailsContainer = null;
      target.checkoutDetails = null;
      checkoutPaymentView.setOnClickListener(null);
      checkoutPaymentView.setOnFocusChangeListener(null);
      target.checkoutPayment = null;
      target.checkoutPhone = null;
      cartDoneView.setOnClickListener(null);
      target.cartDone = null;
    }
  }
}
