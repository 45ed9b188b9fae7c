/*
 * Drives the order checkout screen. onCreate binds the views, reads the selected store from Realm
 * to set the delivery fee, the delivery choice and the notes, then prefills the address and phone
 * from the last saved order. Each onResume and each delivery toggle rebuilds the order items and
 * the total from the cart records in Realm. The done button checks the address (for delivery), the
 * payment and the phone, asks for confirmation, then builds a WsOrder and sends it through
 * AppOrderController. On success it opens HomeActivity, stores the contact data as the single
 * LastOrderInfo row and calls resetCart. The fields mDeliveryType, mPaymentType, wsOrderItems and
 * mDeliveryTaxValue are shared state: listeners and loaders write them, and sendOrder reads them.
 */
package br.com.fenlerel.feetobistro.presentation.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.order.DeliveryType;
import br.com.fenlerel.feetobistro.business.order.PaymentType;
import br.com.fenlerel.feetobistro.controller.ControllerListener;
import br.com.fenlerel.feetobistro.controller.order.AppOrderController;
import br.com.fenlerel.feetobistro.controller.order.OrderController;
import br.com.fenlerel.feetobistro.data.model.LastOrderInfo;
import br.com.fenlerel.feetobistro.data.model.WsOrder;
import br.com.fenlerel.feetobistro.data.model.WsOrderItem;
import br.com.fenlerel.feetobistro.data.model.WsStore;
import br.com.fenlerel.feetobistro.data.model.WsSubMenu;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceConstants;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceManager;
import br.com.fenlerel.feetobistro.presentation.base.BaseActivity;
import br.com.fenlerel.feetobistro.presentation.home.HomeActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderFinishActivity extends BaseActivity {

    private static final String TAG = OrderFinishActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.cart_total)
    protected TextView cartTotal;

    @BindView(R.id.cart_delivery_tax_container)
    protected LinearLayout mDeliveryTaxContainer;

    @BindView(R.id.cart_delivery_tax)
    protected TextView mDeliveryTax;

    @BindView(R.id.checkout_delivery)
    protected RadioButton checkoutDelivery;

    @BindView(R.id.checkout_no_delivery)
    protected RadioButton checkoutNoDelivery;

    @BindView(R.id.checkout_address_container)
    protected LinearLayout checkoutAddressContainer;

    @BindView(R.id.checkout_address)
    protected EditText checkoutAddress;

    @BindView(R.id.checkout_address_number)
    protected EditText checkoutAddressNumber;

    @BindView(R.id.checkout_address_complement)
    protected EditText checkoutAddressComplement;

    @BindView(R.id.checkout_reference)
    protected EditText checkoutReference;

    @BindView(R.id.checkout_state)
    protected EditText checkoutState;

    @BindView(R.id.checkout_city)
    protected EditText checkoutCity;

    @BindView(R.id.checkout_details_container)
    protected LinearLayout checkoutDetailsContainer;

    @BindView(R.id.checkout_details)
    protected TextView checkoutDetails;

    @BindView(R.id.checkout_payment)
    protected Button checkoutPayment;

    @BindView(R.id.checkout_phone)
    protected EditText checkoutPhone;

    @BindView(R.id.cart_done)
    protected Button cartDone;

    /**
     * Starts as DELIVERY, and onDeliveryCheckedChanged rewrites it from the radio button on every
     * toggle; sendOrder sends its value as the shipping type.
     */
    private DeliveryType mDeliveryType = DeliveryType.DELIVERY;

    /**
     * Stays null until an item is picked in the payment dialog; isValidPayment blocks the confirm
     * dialog while it is null, which is what lets sendOrder call getValue on it.
     */
    private PaymentType mPaymentType;

    /**
     * Cleared and refilled by each loadCart, with one entry per priced cart record, so it always
     * matches the total shown last.
     */
    private List<WsOrderItem> wsOrderItems = new ArrayList<>();

    /**
     * Overwritten with the store's delivery cost, which may be null, so loadCart checks for null
     * before adding it.
     */
    private Double mDeliveryTaxValue = 0D;

    /**
     * Stays null when no store matches, and then the confirm dialog uses the simple message.
     */
    private String mDescriptionBeforeOrder;

    private MaterialDialog mProgressDialog;

    /**
     * Holds the row loaded in onCreate until sendOrder replaces it with a new object built from
     * the current form.
     */
    LastOrderInfo mLastOrderInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before the
        // initializers below, because they all write to bound views.
        setContentView(R.layout.activity_order_checkout);
        ButterKnife.bind(this);

        initializeActionBar();
        initializeDetails();

        loadLatestOrderInfo();
    }

    /**
     * Finds the store whose id equals the saved KEY_STORE_ID preference and copies its delivery
     * area, pre-order notes, fee and delivery availability into the screen. When the id is
     * positive and the list is non-empty but nothing matches, the loop ends without changing the
     * details container.
     */
    private void initializeDetails() {

        RealmConfiguration realmConfig = new RealmConfiguration.Builder(this)
                .deleteRealmIfMigrationNeeded().build();
        Realm realm = Realm.getInstance(realmConfig);
        List<WsStore> storeList = realm.where(WsStore.class).findAll();
        // The default 0 means no store is chosen, because only positive ids are treated as a
        // selection.
        Integer selectedStoreId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID, 0);
        if ((selectedStoreId > 0) && (!storeList.isEmpty())) {
            for (WsStore store : storeList) {
                // Uses equals rather than == because both ids are boxed Integers, and == would
                // compare the objects, not their values.
                if (store.getId().equals(selectedStoreId)) {
                    String deliveryArea = store.getDescriptionDeliveryArea();

                    checkoutDetailsContainer.setVisibility(View.VISIBLE);
                    checkoutDetails.setText(deliveryArea);

                    mDescriptionBeforeOrder = store.getDescriptionBeforeOrder();

                    mDeliveryTaxValue = store.getDeliveryCost();
                    // Formats with two decimals in the device locale, so a cost of 5.0 shows as
                    // 5.00 or 5,00 depending on the locale.
                    mDeliveryTax.setText(String.format(Locale.getDefault(), "%.2f", mDeliveryTaxValue));

                    // A null hasDelivery counts as no delivery; pickup is then checked and both
                    // radio buttons are disabled, so the choice cannot change.
                    if ((store.getHasDelivery() != null) && (store.getHasDelivery())) {
                        checkoutDelivery.setChecked(true);
                        checkoutDelivery.setEnabled(true);
                    } else {
                        checkoutNoDelivery.setChecked(true);
                        checkoutNoDelivery.setEnabled(false);
                        checkoutDelivery.setEnabled(false);
                    }

                    // The early return skips the close at the end of the method, so the instance
                    // is closed here as well.
                    realm.close();
                    return;
                }
            }
        } else {
            checkoutDetailsContainer.setVisibility(View.GONE);
        }
        realm.close();
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadCart();
    }

    /**
     * Sums every cart record that has a price, counting each record once with quantity 1, and
     * rebuilds wsOrderItems to match. Prices are stored with comma decimals, so "12,50" becomes
     * "12.50" and parses to 12.5. Records with a null price are left out of both the total and the
     * order. A price that is still not numeric after the swap throws NumberFormatException.
     */
    private void loadCart() {
        //Recupera carrinho do Realm
        RealmConfiguration realmConfig = new RealmConfiguration.Builder(this)
                .deleteRealmIfMigrationNeeded().build();
        Realm realm = Realm.getInstance(realmConfig);
        RealmResults<WsSubMenu> realmResults = realm.where(WsSubMenu.class).findAll();
        List<WsSubMenu> cartList = new ArrayList<>(realmResults);

        wsOrderItems.clear();

        double totalValue = 0D;
        for (WsSubMenu cartItem : cartList) {
            if (cartItem.getPrice() != null) {
                double itemPrice = Double.parseDouble(cartItem.getPrice().replace(",", "."));
                totalValue += itemPrice;

                WsOrderItem wsOrderItem = new WsOrderItem();
                wsOrderItem.setId(cartItem.getId());
                wsOrderItem.setQuantity(1);
                wsOrderItems.add(wsOrderItem);
            }
        }
        realm.close();

        // The fee is added only while delivery is checked. For example, items 12.5 and 8.0 plus a
        // fee of 5.0 give 25.5, which is formatted as "25.50" and then shown as "25,50" after the
        // currency prefix.
        Double addDeliveryTax = ((checkoutDelivery.isChecked()) && (mDeliveryTaxValue != null)) ? mDeliveryTaxValue : 0D;
        String total = getString(R.string.app_currency)
                + String.format(Locale.getDefault(), "%.2f", addDeliveryTax + totalValue).replace(".", ",");

        cartTotal.setText(total);
    }

    /**
     * Checks street, number, city and state in that order, and the first blank one shows its own
     * toast and makes the result false. Trimming means text made only of spaces counts as blank,
     * while complement and reference are optional.
     */
    private boolean isValidAddress() {

        boolean isValid = false;

        String addressStreet = checkoutAddress.getText().toString();
        String addressNumber = checkoutAddressNumber.getText().toString();
        String addressCity = checkoutCity.getText().toString();
        String addressState = checkoutState.getText().toString();

        if (!addressStreet.trim().isEmpty()) {
            if (!addressNumber.trim().isEmpty()) {
                if (!addressCity.trim().isEmpty()) {
                    if (!addressState.trim().isEmpty()) {
                        isValid = true;
                    } else {
                        Toast.makeText(this, R.string.checkout_error_state, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, R.string.checkout_error_city, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, R.string.checkout_error_number, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.checkout_error_street, Toast.LENGTH_SHORT).show();
        }

        return isValid;
    }

    /**
     * Same trim rule as the address: a phone made only of spaces is rejected with a toast.
     */
    private boolean isValidPhone() {

        boolean isValid = false;

        String phoneNumber = checkoutPhone.getText().toString();

        if (!phoneNumber.trim().isEmpty()) {
            isValid = true;
        } else {
            Toast.makeText(this, R.string.checkout_error_phone, Toast.LENGTH_SHORT).show();
        }

        return isValid;
    }

    private boolean isValidPayment() {

        boolean isValid = false;

        if (mPaymentType != null) {
            isValid = true;
        } else {
            Toast.makeText(this, R.string.checkout_error_payment, Toast.LENGTH_SHORT).show();
        }

        return isValid;
    }

    /**
     * The address is checked only when delivery is selected; the || short-circuits, so pickup
     * skips it. If neither radio button is checked, nothing happens and no message is shown. After
     * that come payment and then phone, each stopping at its own toast, and only then does the
     * confirm dialog appear, with its positive button sending the order.
     */
    @OnClick(R.id.cart_done)
    protected void onContinueClickListener() {
        if (((checkoutDelivery.isChecked()) && (isValidAddress())) || (checkoutNoDelivery.isChecked())) {
            if (isValidPayment()) {
                if (isValidPhone()) {
                    // When the store gave pre-order notes, they are formatted into the confirm
                    // message.
                    String s = (mDescriptionBeforeOrder == null)
                            ? getString(R.string.checkout_confirm_message_simple)
                            : getString(R.string.checkout_confirm_message, mDescriptionBeforeOrder);
                    new MaterialDialog.Builder(this)
                            .title(R.string.checkout_confirm_title)
                            .content(s)
                            .positiveText(R.string.checkout_confirm_positive)
                            .negativeText(R.string.checkout_confirm_negative)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    sendOrder();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        }
    }

    /**
     * Reads the form untrimmed and joins it with ", " separators, leaving out a blank complement
     * or reference together with its comma. For example, street "Main St", number "10", an empty
     * complement, reference "near park", city "Town" and state "ST" give "Main St, 10, near park,
     * Town, ST". The address is built and sent for pickup orders too.
     */
    private void sendOrder() {

        String addressStreet = checkoutAddress.getText().toString();
        String addressNumber = checkoutAddressNumber.getText().toString();
        String addressComplement = checkoutAddressComplement.getText().toString();
        String addressReference = checkoutReference.getText().toString();
        String addressCity = checkoutCity.getText().toString();
        String addressState = checkoutState.getText().toString();
        String phoneNumber = checkoutPhone.getText().toString();

        String fullAddress = addressStreet + ", ";
        fullAddress = fullAddress + addressNumber + ", ";
        fullAddress = fullAddress + ((!addressComplement.isEmpty()) ? addressComplement + ", " : "");
        fullAddress = fullAddress + ((!addressReference.isEmpty()) ? addressReference + ", " : "");
        fullAddress = fullAddress + addressCity + ", ";
        fullAddress = fullAddress + addressState;

        // A fresh object holds the contact data, and it is written to Realm only inside onSuccess,
        // so a failed send keeps the previously saved row.
        mLastOrderInfo = new LastOrderInfo();
        mLastOrderInfo.setAddressStreet(addressStreet);
        mLastOrderInfo.setAddressNumber(addressNumber);
        mLastOrderInfo.setAddressComplement(addressComplement);
        mLastOrderInfo.setAddressReference(addressReference);
        mLastOrderInfo.setAddressCity(addressCity);
        mLastOrderInfo.setAddressState(addressState);
        mLastOrderInfo.setPhoneNumber(phoneNumber);

        WsOrder wsOrder = new WsOrder();
        // mPaymentType cannot be null here, because the confirm dialog that leads here only opens
        // after isValidPayment has passed.
        wsOrder.setPaymentType(mPaymentType.getValue());
        wsOrder.setShippingType(mDeliveryType.getValue());
        wsOrder.setUserAddress(fullAddress);
        wsOrder.setUserPhone(phoneNumber);
        wsOrder.setOrderItems(wsOrderItems);
        wsOrder.setDtCustomerOrder(new Date());

        // The progress dialog is shown before the request, and both callbacks dismiss it first.
        showProgressDialog();

        OrderController orderController = new AppOrderController();
        orderController.add(wsOrder, new ControllerListener<WsOrder>() {
            @Override
            public void onSuccess(@NonNull WsOrder result) {
                dismissDialog();
                Toast.makeText(OrderFinishActivity.this, R.string.checkout_sending_success, Toast.LENGTH_SHORT).show();
                Intent newScreenIntent = new Intent(OrderFinishActivity.this, HomeActivity.class);
                // CLEAR_TOP brings an existing HomeActivity to the top and removes the activities
                // above it, and the extra tells it an order was just placed.
                newScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                newScreenIntent.putExtra("order_finished", true);
                startActivity(newScreenIntent);

                // Saving the contact data and clearing the cart happen only after a successful
                // send, so a failed order can be retried with the same cart.
                saveLatestOrderInfo(mLastOrderInfo);
                resetCart();
            }

            @Override
            public void onError(BusinessException.BusinessErrorCode errorCode) {
                dismissDialog();
                // A closed restaurant gets its own message, and every other error code shows the
                // generic send error.
                switch (errorCode) {
                    case ERROR_ORDER_SEND_RESTAURANT_CLOSED:
                        Toast.makeText(OrderFinishActivity.this, R.string.checkout_sending_error_closed, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(OrderFinishActivity.this, R.string.checkout_sending_error, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

    }

    /**
     * Copies the saved row's fields into the form before the Realm is closed. findFirst returns
     * null when no order was ever saved, and then the fields keep their layout defaults.
     */
    private void loadLatestOrderInfo() {

        RealmConfiguration realmConfig = new RealmConfiguration.Builder(this)
                .deleteRealmIfMigrationNeeded().build();
        Realm realm = Realm.getInstance(realmConfig);
        mLastOrderInfo = realm.where(LastOrderInfo.class).findFirst();
        if (mLastOrderInfo != null) {
            checkoutAddress.setText(mLastOrderInfo.getAddressStreet());
            checkoutAddressNumber.setText(mLastOrderInfo.getAddressNumber());
            checkoutAddressComplement.setText(mLastOrderInfo.getAddressComplement());
            checkoutReference.setText(mLastOrderInfo.getAddressReference());
            checkoutCity.setText(mLastOrderInfo.getAddressCity());
            checkoutState.setText(mLastOrderInfo.getAddressState());
            checkoutPhone.setText(mLastOrderInfo.getPhoneNumber());
        }
        realm.close();
    }

    /**
     * The fixed id 1 makes copyToRealmOrUpdate overwrite the same row on each order, keeping at
     * most one row for findFirst in loadLatestOrderInfo to read.
     */
    private void saveLatestOrderInfo(LastOrderInfo lastOrderInfo) {

        RealmConfiguration realmConfig = new RealmConfiguration.Builder(this)
                .deleteRealmIfMigrationNeeded().build();

        Realm realm = Realm.getInstance(realmConfig);

        realm.beginTransaction();
        lastOrderInfo.setId(1);
        realm.copyToRealmOrUpdate(lastOrderInfo);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Needs the toolbar to be bound first, and it must be set as the support action bar before
     * getSupportActionBar returns it.
     */
    protected void initializeActionBar() {
        toolbar.setTitle(R.string.cart_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The up arrow finishes this activity and returns true to mark the event handled,
            // while other items go to the superclass.
            case android.R.id.home:
                this.finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    /**
     * Bound to the same button as onContinueClickListener and run after it on each click; it does
     * nothing.
     */
    @OnClick(R.id.cart_done)
    public void onClick() {
    }

    /**
     * Runs on click and on every focus change of the payment button. The index the dialog reports
     * is looked up in the same list that was passed to items, so the shown order and the stored
     * type stay matched.
     */
    @OnClick(R.id.checkout_payment)
    @OnFocusChange(R.id.checkout_payment)
    public void onPaymentClickListener() {
        final List<PaymentType> paymentTypeList = PaymentType.getList();
        new MaterialDialog.Builder(this)
                .title(R.string.checkout_payment_select)
                .items(paymentTypeList)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        checkoutPayment.setText(text);
                        mPaymentType = paymentTypeList.get(which);
                    }
                })
                .show();
    }

    /**
     * Runs on both check and uncheck of the delivery button. It shows the address and fee sections
     * only for delivery, then calls loadCart so the fee is added to or removed from the total.
     */
    @OnCheckedChanged(R.id.checkout_delivery)
    public void onDeliveryCheckedChanged() {
        mDeliveryType = checkoutDelivery.isChecked() ? DeliveryType.DELIVERY : DeliveryType.NO_DELIVERY;
        checkoutAddressContainer.setVisibility(checkoutDelivery.isChecked() ? View.VISIBLE : View.GONE);
        mDeliveryTaxContainer.setVisibility(checkoutDelivery.isChecked() ? View.VISIBLE : View.GONE);
        loadCart();
    }

    /**
     * The request callbacks dismiss the field kept here. The progress indicator is indeterminate,
     * and the dialog is cancelable, so the user can close it before a reply arrives.
     */
    private void showProgressDialog() {
        mProgressDialog = new MaterialDialog.Builder(OrderFinishActivity.this)
                .content(R.string.checkout_sending)
                .progress(true, 0)
                .cancelable(true)
                .show();
    }

    /**
     * The null check covers a dismiss call made before any progress dialog was ever shown.
     */
    private void dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
