/*
 * Covers menu browsing, the cart, checkout and order history, each as a user reaches them from
 * screen to screen, including their refusals and error paths. The cart is read straight from Realm
 * through cart(), where every stored WsSubMenu counts as one row. cacheStores fills the store
 * cache that the cart and checkout screens need, and details opens a product found in MenuBO's
 * downloaded menu. checkout chains cacheStores, addToCart and the checkout screen, and order then
 * fills in payment and phone and confirms. Orders the server accepted are read back with
 * AppOrderBO.getList. The prices used throughout: product 101 is 9,90, product 102 is 12,50, and
 * delivery adds 5,00.
 */
package br.com.fenlerel.feetobistro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.business.menu.MenuBO;
import br.com.fenlerel.feetobistro.business.order.AppOrderBO;
import br.com.fenlerel.feetobistro.data.model.WsMenu;
import br.com.fenlerel.feetobistro.data.model.WsOrder;
import br.com.fenlerel.feetobistro.data.model.WsStore;
import br.com.fenlerel.feetobistro.data.model.WsSubMenu;
import br.com.fenlerel.feetobistro.presentation.home.HomeActivity;
import br.com.fenlerel.feetobistro.presentation.menu.RestaurantMenuActivity;
import br.com.fenlerel.feetobistro.presentation.menu.RestaurantMenuDetailsActivity;
import br.com.fenlerel.feetobistro.presentation.menu.RestaurantMenuSelectorActivity;
import br.com.fenlerel.feetobistro.presentation.menu.RestaurantSubMenuActivity;
import br.com.fenlerel.feetobistro.presentation.order.OrderDetailsActivity;
import br.com.fenlerel.feetobistro.presentation.order.OrderFinishActivity;
import br.com.fenlerel.feetobistro.presentation.order.OrderHistoryActivity;
import br.com.fenlerel.feetobistro.presentation.order.OrderPreviewActivity;
import br.com.fenlerel.feetobistro.presentation.user.view.LoginActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing the menu, the cart, checkout and the order history, with their rules and error paths.
 */
public class OrderTest extends AppTestSupport {

    /**
     * Ids of the MaterialDialogs title and content views, used by dialogText to read what a dialog
     * says.
     */
    private static final int TITLE = com.afollestad.materialdialogs.R.id.md_title;
    private static final int CONTENT = com.afollestad.materialdialogs.R.id.md_content;
    private static final int ADD = R.id.restaurant_menu_details_add;
    private static final int DONE = R.id.cart_done;

    @Test
    public void browsingLeadsFromHomeThroughMenuTypeAndCategoryToTheItem() throws Exception {
        HomeActivity home = launch(HomeActivity.class);
        // Home must know its current store before the menu button does anything useful.
        waitUntil(() -> home.getCurrentStore() != null);
        click(home, R.id.home_restaurant_menu);
        RestaurantMenuSelectorActivity selector = launch(RestaurantMenuSelectorActivity.class,
                nextScreen(home, RestaurantMenuSelectorActivity.class));
        click(selector, R.id.menu_type_1);
        RestaurantMenuActivity menu = launch(RestaurantMenuActivity.class, nextScreen(selector, RestaurantMenuActivity.class));
        ListView categories = (ListView) menu.findViewById(R.id.restaurant_menu_list);
        waitUntil(() -> categories.getCount() > 0);
        // rows builds every row through the adapter, so categories off screen are counted too.
        assertEquals(Arrays.asList("Starters", "Main courses", "Desserts"), rows(categories, R.id.restaurant_menu_item_title));

        // Position 0 is "Starters", whose items follow.
        categories.performItemClick(null, 0, 0);
        RestaurantSubMenuActivity starters = launch(RestaurantSubMenuActivity.class, nextScreen(menu, RestaurantSubMenuActivity.class));
        ListView items = (ListView) starters.findViewById(R.id.restaurant_menu_list);
        assertEquals(Arrays.asList("Garlic bread", "Tomato bruschetta", "Soup of the day"),
                rows(items, R.id.restaurant_submenu_item_title));

        items.performItemClick(null, 1, 0);
        RestaurantMenuDetailsActivity details = launch(RestaurantMenuDetailsActivity.class,
                nextScreen(starters, RestaurantMenuDetailsActivity.class));
        assertEquals("Tomato bruschetta", text(details, R.id.restaurant_menu_details_title));
        assertEquals("Grilled bread, tomato, basil and olive oil.", text(details, R.id.restaurant_menu_details_desc));
        // Prices are shown with a decimal comma and no currency sign on this screen.
        assertEquals("12,50", text(details, R.id.restaurant_menu_details_price));
        assertEquals(View.VISIBLE, details.findViewById(ADD).getVisibility());
    }

    @Test
    public void addToCartStoresTheItemWithAToastAndTheBadgeCountsRows() throws Exception {
        signUp("Lia");
        cacheStores();
        RestaurantMenuDetailsActivity details = details(101);
        // The badge starts at "0" on a fresh sign-up's empty cart.
        assertEquals("0", text(details, R.id.button_cart_badge));
        click(details, ADD);
        assertEquals("Garlic bread added to the cart.", ShadowToast.getTextOfLatestToast());
        click(details, ADD);
        // The same product added twice makes two cart rows, not one row with quantity 2, and the
        // badge counts rows.
        assertEquals("2", text(details, R.id.button_cart_badge));
        assertEquals(2, cart().size());
    }

    @Test
    public void addToCartOutsideOpeningHoursShowsTheClosedDialogAndItemsNotTakingOrdersHaveNoButton() throws Exception {
        signUp("Ivo");
        WsStore store = cacheStores();
        // Product 204 takes no orders, so its details screen hides the add button.
        assertEquals(View.GONE, details(204).findViewById(ADD).getVisibility());

        // The cached store is changed inside a Realm transaction; with begin and end both at
        // "00:00" the app treats the store as closed at any time.
        Realm realm = realm();
        realm.beginTransaction();
        store.setWorktimeBegin("00:00");
        store.setWorktimeEnd("00:00");
        realm.commitTransaction();
        RestaurantMenuDetailsActivity details = details(101);
        click(details, ADD);
        Dialog dialog = waitForDialog();
        assertEquals(details.getString(R.string.cart_restaurant_closed_title), dialogText(dialog, TITLE));
        // The closed dialog's text embeds the store's working-hours description.
        assertEquals(details.getString(R.string.cart_restaurant_closed, store.getWorktimeDescList()), dialogText(dialog, CONTENT));
        assertTrue(cart().isEmpty());
    }

    @Test
    public void visitorGetsTheVisitorDialogOnAddToCartAndItsButtonOpensLogin() throws Exception {
        // Stores are cached but nobody signed up, so adding runs as a visitor.
        cacheStores();
        RestaurantMenuDetailsActivity details = details(101);
        click(details, ADD);
        MaterialDialog dialog = (MaterialDialog) waitForDialog();
        assertEquals(details.getString(R.string.alert_visitor_title), dialogText(dialog, TITLE));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        nextScreen(details, LoginActivity.class);
        // The visitor path must not leave a row in the cart.
        assertTrue(cart().isEmpty());
    }

    @Test
    public void cartListsRowsWithTheirTotalRemovesRowsAndGoesOnToCheckoutOnlyWhenNotEmpty() throws Exception {
        signUp("Leo");
        cacheStores();
        // Adds 101 and then 102, and returns the details screen of 102.
        RestaurantMenuDetailsActivity details = addToCart(101, 102);
        click(details, R.id.button_cart);
        OrderPreviewActivity preview = launch(OrderPreviewActivity.class, nextScreen(details, OrderPreviewActivity.class));
        LinearLayout rows = (LinearLayout) preview.findViewById(R.id.cart_list);
        assertEquals(2, rows.getChildCount());
        // 9,90 + 12,50 = 22,40.
        assertEquals("22,40", text(preview, R.id.cart_total));

        // Removing row 0 drops Garlic bread and leaves the bruschetta at 12,50.
        rows.getChildAt(0).findViewById(R.id.cart_item_remove).performClick();
        assertEquals(1, rows.getChildCount());
        assertEquals("Tomato bruschetta", ((TextView) rows.getChildAt(0).findViewById(R.id.cart_item_title)).getText().toString());
        assertEquals("12,50", text(preview, R.id.cart_total));
        // With one row, DONE goes on to checkout; nextScreen takes that intent, so the later null
        // check sees only new starts.
        click(preview, DONE);
        nextScreen(preview, OrderFinishActivity.class);

        rows.getChildAt(0).findViewById(R.id.cart_item_remove).performClick();
        // With the last row removed the total reads "0,00", and DONE starts no screen.
        assertEquals("0,00", text(preview, R.id.cart_total));
        click(preview, DONE);
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void checkoutSendsTheDeliveryOrderEmptiesTheCartAndRemembersTheAddress() throws Exception {
        signUp("Eva");
        OrderFinishActivity checkout = checkout(101);
        // Delivery is the default here, and the total includes it: 9,90 + 5,00 = 14,90, with a "$"
        // sign on this screen.
        assertEquals("$14,90", text(checkout, R.id.cart_total));
        fillAddress(checkout);
        order(checkout);
        Intent home = nextScreen(checkout, HomeActivity.class);
        // Home is told through the "order_finished" extra that it was reached from a finished
        // order.
        assertTrue(home.getBooleanExtra("order_finished", false));
        assertEquals(checkout.getString(R.string.checkout_sending_success), ShadowToast.getTextOfLatestToast());
        assertTrue(cart().isEmpty());

        // Only one order exists, so entry 0 is the one just sent; shipping type 1 means delivery.
        WsOrder sent = new AppOrderBO().getList().get(0);
        assertEquals(Integer.valueOf(1), sent.getShippingType());
        assertEquals(14.9, sent.getTotal(), 0.001);
        // The server gets the address as street, number, city and state joined with ", ".
        assertEquals("Main Street, 10, Springfield, SP", sent.getUserAddress());

        // A new checkout starts pre-filled with the street and phone of the last order.
        OrderFinishActivity next = launch(OrderFinishActivity.class);
        assertEquals("Main Street", text(next, R.id.checkout_address));
        assertEquals("5550199", text(next, R.id.checkout_phone));
    }

    @Test
    public void pickupOrderReachesTheServerAsShippingType2WithoutDeliveryCost() throws Exception {
        signUp("Ana");
        OrderFinishActivity checkout = checkout(101);
        // Choosing pickup hides the address fields and drops the 5,00 delivery cost, leaving 9,90.
        click(checkout, R.id.checkout_no_delivery);
        assertEquals(View.GONE, checkout.findViewById(R.id.checkout_address_container).getVisibility());
        assertEquals("$9,90", text(checkout, R.id.cart_total));
        order(checkout);
        nextScreen(checkout, HomeActivity.class);

        WsOrder sent = new AppOrderBO().getList().get(0);
        // Pickup is sent as shipping type 2 with no shipping cost.
        assertEquals(Integer.valueOf(2), sent.getShippingType());
        assertEquals(0, sent.getShippingTotal(), 0.001);
        assertEquals(9.9, sent.getTotal(), 0.001);
    }

    @Test
    public void checkoutNamesTheFirstMissingFieldUntilAllAreGiven() throws Exception {
        signUp("Noa");
        OrderFinishActivity checkout = checkout(101);
        int[][] fieldAndError = {
                {R.id.checkout_address, R.string.checkout_error_street},
                {R.id.checkout_address_number, R.string.checkout_error_number},
                {R.id.checkout_city, R.string.checkout_error_city},
                {R.id.checkout_state, R.string.checkout_error_state}};
        // Each DONE names only the first empty field, in the order street, number, city, state;
        // filling it with "x" moves on to the next.
        for (int[] step : fieldAndError) {
            click(checkout, DONE);
            assertEquals(checkout.getString(step[1]), ShadowToast.getTextOfLatestToast());
            fill(checkout, step[0], "x");
        }
        // Payment is checked after the address and the phone after the payment; with everything
        // given, DONE opens the confirm dialog instead of a toast.
        click(checkout, DONE);
        assertEquals(checkout.getString(R.string.checkout_error_payment), ShadowToast.getTextOfLatestToast());
        choosePayment(checkout);
        click(checkout, DONE);
        assertEquals(checkout.getString(R.string.checkout_error_phone), ShadowToast.getTextOfLatestToast());
        fill(checkout, R.id.checkout_phone, "5550199");
        click(checkout, DONE);
        assertEquals(checkout.getString(R.string.checkout_confirm_title), dialogText(waitForDialog(), TITLE));
    }

    @Test
    public void orderRefusedAsClosedByTheServerShowsTheClosedMessageAndKeepsTheCart() throws Exception {
        signUp("Ugo");
        OrderFinishActivity checkout = checkout(101);
        ZoneId zone = ZoneId.systemDefault();
        // The server clock is fixed at 23:59:30 today, so the app lets the order through and the
        // server refuses it as closed.
        server.setClock(Clock.fixed(LocalDate.now(zone).atTime(23, 59, 30).atZone(zone).toInstant(), zone));
        fillAddress(checkout);
        order(checkout);
        String closed = checkout.getString(R.string.checkout_sending_error_closed);
        waitUntil(() -> closed.equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal no screen opens, the one cart row stays, and no order is stored.
        assertNull(shadowOf(checkout).getNextStartedActivity());
        assertEquals(1, cart().size());
        assertTrue(new AppOrderBO().getList().isEmpty());
    }

    @Test
    public void historyListsTheOrderWhoseDetailsOrderAgainRefillsTheCart() throws Exception {
        signUp("Rui");
        // Two products and pickup give the history one order with two items.
        OrderFinishActivity checkout = checkout(101, 102);
        click(checkout, R.id.checkout_no_delivery);
        order(checkout);
        HomeActivity home = launch(HomeActivity.class, nextScreen(checkout, HomeActivity.class));
        String number = String.valueOf(new AppOrderBO().getList().get(0).getId());

        OrderHistoryActivity history = launch(OrderHistoryActivity.class, nextScreen(home, OrderHistoryActivity.class));
        RecyclerView list = (RecyclerView) history.findViewById(R.id.order_history_list);
        // The recycler lays out its row in the background, so the test waits for exactly one
        // child.
        waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals(number, ((TextView) row.findViewById(R.id.item_number)).getText().toString());
        // The row's content frame, not the row itself, opens the details.
        row.findViewById(R.id.content_frame).performClick();

        OrderDetailsActivity details = launch(OrderDetailsActivity.class, nextScreen(history, OrderDetailsActivity.class));
        assertEquals(number, text(details, R.id.item_number));
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.order_details_items)).getAdapter().getItemCount());
        // "Order again" fills the cart with the order's items and opens the cart with the same
        // 22,40 total.
        click(details, R.id.order_details_order);
        OrderPreviewActivity preview = launch(OrderPreviewActivity.class, nextScreen(details, OrderPreviewActivity.class));
        assertEquals(2, ((LinearLayout) preview.findViewById(R.id.cart_list)).getChildCount());
        assertEquals("22,40", text(preview, R.id.cart_total));
    }

    /** Fills the app's store cache as Home does, and returns the current store (store 1). */
    private static WsStore cacheStores() throws Exception {
        OrderPreviewActivity any = launch(OrderPreviewActivity.class);
        // The store list is loaded explicitly and then awaited until a current store is set.
        any.loadStoreList();
        waitUntil(() -> any.getCurrentStore() != null);
        return any.getCurrentStore();
    }

    /** The details screen of a product of store 1's menu, as the sub-menu screen opens it. */
    private static RestaurantMenuDetailsActivity details(long productId) throws Exception {
        // Every menu's category items are searched for the id, and the matching WsSubMenu is
        // passed whole as the "submenu" extra.
        for (WsMenu menu : new MenuBO().downloadMenu()) {
            for (WsSubMenu item : menu.getCategoryMenuItemList()) {
                if (item.getId() == productId) {
                    Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestaurantMenuDetailsActivity.class);
                    return launch(RestaurantMenuDetailsActivity.class, intent.putExtra("submenu", item));
                }
            }
        }
        // An unknown id fails the test and names the id.
        throw new AssertionError("no product " + productId);
    }

    /**
     * Each id opens its own details screen and adds once; the last screen is returned, or null
     * when no ids are given.
     */
    private static RestaurantMenuDetailsActivity addToCart(long... productIds) throws Exception {
        RestaurantMenuDetailsActivity details = null;
        for (long id : productIds) {
            details = details(id);
            click(details, ADD);
        }
        return details;
    }

    private static OrderFinishActivity checkout(long... productIds) throws Exception {
        // The store cache comes first, because adding needs the opening hours and checkout needs
        // the store.
        cacheStores();
        addToCart(productIds);
        return launch(OrderFinishActivity.class);
    }

    /**
     * These four values make the address "Main Street, 10, Springfield, SP" that the checkout test
     * expects.
     */
    private static void fillAddress(OrderFinishActivity checkout) {
        fill(checkout, R.id.checkout_address, "Main Street");
        fill(checkout, R.id.checkout_address_number, "10");
        fill(checkout, R.id.checkout_city, "Springfield");
        fill(checkout, R.id.checkout_state, "SP");
    }

    /** Picks the first payment type, gives the phone and confirms the order. */
    private static void order(OrderFinishActivity checkout) throws Exception {
        choosePayment(checkout);
        fill(checkout, R.id.checkout_phone, "5550199");
        click(checkout, DONE);
        // The confirm dialog only opens once every field is valid, and its positive button sends
        // the order.
        MaterialDialog confirm = (MaterialDialog) waitForDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static void choosePayment(OrderFinishActivity checkout) throws Exception {
        // The payment choices load into the dialog's recycler in the background, so the test waits
        // for them before tapping the first one.
        click(checkout, R.id.checkout_payment);
        MaterialDialog dialog = (MaterialDialog) waitForDialog();
        RecyclerView choices = dialog.getRecyclerView();
        waitUntil(() -> choices.getChildCount() > 0);
        choices.getChildAt(0).performClick();
        // The first choice is money, and the payment field then shows its label.
        assertEquals(checkout.getString(R.string.payment_type_money), text(checkout, R.id.checkout_payment));
    }

    private static void fill(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** The texts the list shows in its rows. */
    private static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // getView is called with no view to reuse, so every row is built even when the list
            // has not laid it out.
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static Realm realm() {
        // Each call opens a Realm instance on the app's context; if the schema no longer matches,
        // the file is deleted rather than migrated.
        return Realm.getInstance(new RealmConfiguration.Builder(RuntimeEnvironment.getApplication())
                .deleteRealmIfMigrationNeeded().build());
    }

    private static List<WsSubMenu> cart() {
        // Every stored WsSubMenu is taken as one cart row.
        return realm().where(WsSubMenu.class).findAll();
    }
}
