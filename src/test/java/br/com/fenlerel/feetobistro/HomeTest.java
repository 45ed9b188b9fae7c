/*
 * Exercises Home and the screens opened from it against the server: promotions in the pager,
 * including the copy kept for offline use, the drawer header and entries, and the store Wi-Fi from
 * scan to notification to joining. It also covers the location permission paths that gate the
 * scan, dialing the store, the email chooser, and the About, Store and store selector screens.
 * Scans and permissions are arranged on Robolectric shadows before the screens start, and
 * server-side effects are read back from the events the server recorded per user. Map pins are
 * read from the map object the map fragment hands out.
 */
package br.com.fenlerel.feetobistro;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.ListView;

import br.com.fenlerel.feetobistro.business.wifi.WifiBO;
import br.com.fenlerel.feetobistro.data.model.WsUser;
import br.com.fenlerel.feetobistro.mechanism.network.WifiController;
import br.com.fenlerel.feetobistro.mechanism.network.WifiNetworkManager;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceConstants;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceManager;
import br.com.fenlerel.feetobistro.presentation.about.AboutActivity;
import br.com.fenlerel.feetobistro.presentation.home.HomeActivity;
import br.com.fenlerel.feetobistro.presentation.store.StoreActivity;
import br.com.fenlerel.feetobistro.presentation.store.StoreSelectorActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.afollestad.materialdialogs.R.id.md_content;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home: promotions, the drawer and its entries, the store's Wi-Fi, calling the store, place and
 * store information, and choosing a store.
 */
public class HomeTest extends AppTestSupport {

    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * The name the shadow scan reports; the joined network is expected to carry it in quotes.
     */
    private static final String SSID = "GardenBistro-Guests";

    @Test
    public void homeShowsServerPromotionsAndTheVisitorOrTheUserInTheDrawer() throws Exception {
        // Flags are read before any screen makes a web call so they can be compared after one.
        int appFlags = app().getApplicationInfo().flags;
        HomeActivity visitor = launch(HomeActivity.class);
        // Three promotions is what the server returns for the store Home uses when none was
        // chosen; the first is the one shown.
        waitUntil(() -> pager(visitor).getAdapter().getCount() == 3);
        // The web calls' debug check leaves the application's flags as they were.
        assertEquals(appFlags, app().getApplicationInfo().flags);
        assertEquals("Lunch combo", text(visitor, R.id.promotion_title));
        // With no signed-up user, the drawer header shows the visitor name and an empty email.
        assertEquals("Visitor", text(visitor, R.id.menu_profile_username));
        assertEquals("", text(visitor, R.id.menu_profile_email));

        WsUser user = signUp("Hana");
        // A fresh launch after signUp shows the new current user in the header.
        HomeActivity home = launch(HomeActivity.class);
        assertEquals("Hana", text(home, R.id.menu_profile_username));
        assertEquals(user.getEmail(), text(home, R.id.menu_profile_email));
    }

    @Test
    public void offlineHomeShowsThePromotionsCachedEarlier() throws Exception {
        HomeActivity online = launch(HomeActivity.class);
        waitUntil(() -> pager(online).getAdapter().getCount() == 3);

        // The first launch, online, keeps the promotions; after going offline a new Home still
        // shows the same three.
        goOffline();
        HomeActivity offline = launch(HomeActivity.class);
        waitUntil(() -> pager(offline).getAdapter().getCount() == 3);
        assertEquals("Lunch combo", text(offline, R.id.promotion_title));
    }

    @Test
    public void storeWifiFoundByTheScanIsNotifiedAndConnected() throws Exception {
        // The permission is granted up front so Home does not need to ask for it before scanning.
        shadowOf(app()).grantPermissions(LOCATION);
        scanFinds(SSID);
        // Home matches the networks already scanned when its Wi-Fi answer comes, so the scan goes first.
        WifiController.startWifiScan(app());
        // The scan's results reach WifiNetworkManager asynchronously, so the test waits for the
        // list before launching Home.
        waitUntil(() -> WifiNetworkManager.getInstance().getWifiNetworkItemList() != null);
        assertEquals(SSID, WifiNetworkManager.getInstance().getWifiNetworkItemList().get(0).getSsid());
        WsUser user = signUp("Ivo");
        HomeActivity home = launch(HomeActivity.class);
        // touch is recorded by the server for this user once Home matched the store network, and a
        // notification with the Wi-Fi title has been posted.
        waitUntil(() -> wifiEvents(user).contains("touch"));
        List<Notification> notifications = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(home.getString(R.string.wifi_notification_title), notifications.get(0).extras.getString(Notification.EXTRA_TITLE));

        click(home, R.id.home_wifi);
        MaterialDialog dialog = (MaterialDialog) waitForDialog();
        assertEquals(home.getString(R.string.wifi_message), dialogText(dialog, md_content));
        // Accepting the dialog records a connect event on the server and adds and enables a
        // network on the Wi-Fi manager.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> wifiEvents(user).contains("connect"));
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        // getLastEnabledNetwork gives a pair whose first value is the network id, used to fetch
        // the configuration the app added. Its SSID and key are wrapped in double quotes, as
        // WifiConfiguration expects for text values.
        WifiConfiguration joined = shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first);
        assertEquals("\"" + SSID + "\"", joined.SSID);
        assertEquals("\"oldtown2024\"", joined.preSharedKey);
    }

    @Test
    public void deniedLocationShowsTheToastAndTheWifiIsNotFound() throws Exception {
        scanFinds(SSID);
        WsUser user = signUp("Jade");
        HomeActivity home = launch(HomeActivity.class);
        assertEquals(LOCATION, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // The user's denial is delivered by calling the callback directly; the toast is shown at
        // once, so no wait is needed.
        home.onRequestPermissionsResult(0, new String[]{LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(home.getString(R.string.location_permission_rationale_denied), ShadowToast.getTextOfLatestToast());

        // The store's Wi-Fi data still arrives from the server. Yet with no scan the list stays
        // null, the dialog shows the error and the server records no events for this user.
        waitUntil(() -> new WifiBO().getWifi() != null);
        click(home, R.id.home_wifi);
        assertEquals(home.getString(R.string.wifi_error), dialogText(waitForDialog(), md_content));
        assertNull(WifiNetworkManager.getInstance().getWifiNetworkItemList());
        assertTrue(wifiEvents(user).isEmpty());
    }

    @Test
    public void locationRationaleAllowAsksThePermissionAndGrantedStartsTheScan() throws Exception {
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION, true);
        scanFinds(SSID);
        HomeActivity home = launch(HomeActivity.class);
        // When a rationale should be shown, Home shows this dialog first and requests nothing
        // until it is accepted.
        AlertDialog rationale = (AlertDialog) waitForDialog();
        assertEquals(home.getString(R.string.location_permission_rationale_title), shadowOf(rationale).getTitle().toString());
        assertNull(shadowOf(home).getLastRequestedPermission());

        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled so whatever the button's handler queued has run before the request
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LOCATION, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is set on the application before the callback, so the permission state matches
        // the granted result the callback reports; the scan then starts and fills the list.
        shadowOf(app()).grantPermissions(LOCATION);
        home.onRequestPermissionsResult(0, new String[]{LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> WifiNetworkManager.getInstance().getWifiNetworkItemList() != null);
        assertEquals(SSID, WifiNetworkManager.getInstance().getWifiNetworkItemList().get(0).getSsid());
    }

    @Test
    public void callButtonDialsTheStoresFirstPhone() throws Exception {
        HomeActivity home = launch(HomeActivity.class);
        // Waits until Home holds the store's phone, which arrives with the server data, before
        // pressing call.
        waitUntil(() -> home.getMainPhoneNumber() != null);
        click(home, R.id.button_call);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer without placing the call, and the number is passed as
        // formatted, punctuation included.
        assertEquals("tel:(11) 5550-0101", dial.getDataString());
    }

    @Test
    public void talkWithUsOpensAnEmailChooserToTheAppAddress() throws Exception {
        HomeActivity home = launch(HomeActivity.class);
        // Drawer item 100 opens a chooser wrapping a SENDTO intent whose mailto address is the
        // app_email string.
        Intent chooser = drawer(home, 100);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals(home.getString(R.string.app_email), email.getData().getSchemeSpecificPart());
    }

    @Test
    public void singleStoreDrawerListsThePlacesAndAboutShowsTheChosenOneWithPinAndRoute() throws Exception {
        // With the multiple-store flag off, the drawer lists the places by index, item 0 first,
        // and has no store-info item 800.
        PreferenceManager.getInstance().saveFlag(PreferenceConstants.KEY_MULTIPLE_STORE, false);
        HomeActivity home = launch(HomeActivity.class);
        Menu menu = ((NavigationView) home.findViewById(R.id.navigation)).getMenu();
        assertEquals("Bistro Downtown", menu.findItem(0).getTitle().toString());
        assertNull(menu.findItem(800));

        // Item 1 is the second place; About shows that place's name, address, a single phone row
        // and its pin.
        AboutActivity about = launch(AboutActivity.class, screen(drawer(home, 1), AboutActivity.class));
        assertEquals("Bistro Riverside", text(about, R.id.about_store_name));
        assertEquals("450 River Road, Riverside", text(about, R.id.about_store_address));
        assertEquals(1, ((LinearLayout) about.findViewById(R.id.about_phone_container)).getChildCount());
        assertEquals("555-0200", text(about, R.id.about_message_phone));
        LatLng pin = pin(about);
        assertEquals(-23.5614, pin.latitude, 1e-9);
        assertEquals(-46.6559, pin.longitude, 1e-9);

        // Before the maps package is installed, neither the route button here nor the route text
        // on an About opened without a place starts an activity.
        click(about, R.id.about_route_button);
        assertNull(shadowOf(about).getNextStartedActivity());
        AboutActivity withoutPlace = launch(AboutActivity.class);
        click(withoutPlace, R.id.about_route_text);
        assertNull(shadowOf(withoutPlace).getNextStartedActivity());
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // Registering the maps package lets the route open its Maps activity.
        shadowOf(app().getPackageManager()).installPackage(maps);
        click(about, R.id.about_route_text);
        Intent route = shadowOf(about).getNextStartedActivity();
        assertEquals("com.google.android.maps.MapsActivity", route.getComponent().getClassName());
        // The destination is the pin formatted to six decimals, -23.5614 becoming -23.561400,
        // followed by the app name in parentheses.
        assertEquals("http://maps.google.com/maps?daddr=-23.561400,-46.655900 (" + about.getString(R.string.app_name) + ")",
                route.getDataString());
    }

    @Test
    public void chosenStoreBecomesTheHomeStoreAndStoreInfoShowsIt() throws Exception {
        HomeActivity home = launch(HomeActivity.class);
        // Item 900 opens the store selector, which lists two stores once the server answers.
        StoreSelectorActivity selector = launch(StoreSelectorActivity.class, screen(drawer(home, 900), StoreSelectorActivity.class));
        ListView list = (ListView) selector.findViewById(R.id.store_selection_list);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Picking row 1 saves store id 2 and restarts Home, which then shows that store's single
        // promotion.
        shadowOf(list).performItemClick(1);

        HomeActivity riverside = launch(HomeActivity.class, nextScreen(selector, HomeActivity.class));
        assertEquals(2, PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID, 0));
        waitUntil(() -> pager(riverside).getAdapter().getCount() == 1);
        assertEquals("Weekend brunch", text(riverside, R.id.promotion_title));

        // Item 800 opens store info for the chosen store, with its name, phone and pin.
        StoreActivity store = launch(StoreActivity.class, screen(drawer(riverside, 800), StoreActivity.class));
        assertEquals("Garden Bistro Riverside", text(store, R.id.about_store_name));
        assertEquals("(11) 5550-0201", text(store, R.id.about_message_phone));
        assertEquals(-23.561, pin(store).latitude, 1e-9);
    }

    @Test
    public void storeInfoBeforeAnyStoreIsChosenShowsTheAppsOwnStore() throws Exception {
        // Before the store list has arrived there is no store: the pin stays at 0,0 and no route opens.
        StoreActivity noStore = launch(StoreActivity.class);
        assertEquals(0, pin(noStore).latitude, 0);
        click(noStore, R.id.about_route_button);
        assertNull(shadowOf(noStore).getNextStartedActivity());

        // Once Home has its phone number the store data is loaded, and store info shows the app's
        // own store.
        HomeActivity home = launch(HomeActivity.class);
        waitUntil(() -> home.getMainPhoneNumber() != null);
        StoreActivity store = launch(StoreActivity.class, screen(drawer(home, 800), StoreActivity.class));
        assertEquals("Garden Bistro Old Town", text(store, R.id.about_store_name));
        assertEquals(-23.5489, pin(store).latitude, 1e-9);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ViewPager pager(HomeActivity home) {
        return (ViewPager) home.findViewById(R.id.home_promotion_pager);
    }

    private static void scanFinds(String ssid) {
        // One scan result carrying the SSID and a WPA2-PSK capability string; the shadow Wi-Fi
        // manager returns it as its scan results.
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = "00:11:22:33:44:55";
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(result));
    }

    /** The Wi-Fi events ("touch", "connect") the server recorded for this user. */
    private static List<String> wifiEvents(WsUser user) {
        List<String> events = new ArrayList<>();
        for (JsonElement event : server.getWifiEvents()) {
            // The server records events from every test's users, so they are filtered by the
            // UserId field.
            if (event.getAsJsonObject().get("UserId").getAsLong() == user.getUserId()) {
                events.add(event.getAsJsonObject().get("Event").getAsString());
            }
        }
        return events;
    }

    /** Where the screen's map fragment put its pin (the Maps stand-in keeps its markers). */
    @SuppressWarnings("unchecked")
    private static LatLng pin(AppCompatActivity screen) throws Exception {
        SupportMapFragment fragment = (SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.about_map_fragment);
        Object[] map = new Object[1];
        // The cast picks the OnMapReadyCallback overload for the lambda; the wait covers a
        // callback that is not delivered at once.
        fragment.getMapAsync((OnMapReadyCallback) googleMap -> map[0] = googleMap);
        waitUntil(() -> map[0] != null);
        // The markers are read through reflection from the map's field of that name; exactly one
        // pin is expected.
        Field markers = map[0].getClass().getDeclaredField("markers");
        markers.setAccessible(true);
        List<Marker> list = (List<Marker>) markers.get(map[0]);
        assertEquals(1, list.size());
        return list.get(0).getPosition();
    }
}
