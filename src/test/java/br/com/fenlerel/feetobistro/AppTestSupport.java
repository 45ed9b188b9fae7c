/*
 * Shared base for the Robolectric tests. Before each test it makes sure one server is running for
 * the whole JVM and routes the app's HTTP traffic to it through the proxy properties. After each
 * test it clears the static state that would otherwise outlive the fresh application Robolectric
 * builds for every test. Subclasses sign users up through the app's business layer, launch
 * screens, and poll with waitUntil, which pumps the main looper so background work and server
 * answers are delivered; nextScreen, drawer and waitForDialog all wait through it.
 */
package br.com.fenlerel.feetobistro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.user.UserBO;
import br.com.fenlerel.feetobistro.data.model.WsUser;
import br.com.fenlerel.feetobistro.mechanism.Util;
import br.com.fenlerel.feetobistro.mechanism.network.WifiNetworkManager;
import br.com.fenlerel.feetobistro.presentation.home.HomeActivity;
import br.com.fenlerel.storage.persistence.dao.DaoManager;

import com.facebook.FacebookAccount;
import com.facebook.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalTime;
import java.util.UUID;
import java.util.concurrent.Callable;

import server.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the web service stand-in, started once and reached
 * through the JVM proxy settings as the app's endpoint host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected static final String PASSWORD = "secret1";

    /**
     * Static so the server, and everything it records, outlives each test and each test class in
     * the JVM; it is started lazily and never stopped here.
     */
    protected static RestaurantServer server;

    @Before
    public void startServer() throws Exception {
        // The null check makes the start and the proxy settings happen once; the proxy properties
        // send the app's plain HTTP requests to the local server's port, whatever host they name.
        if (server == null) {
            server = RestaurantServer.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }
        // Reset every test because a test may shift the server's clock, as the expired token test
        // does by 25 hours; without this the shift would carry into later tests.
        server.setClock(Clock.systemDefaultZone());
        // Store 1 opens "00:00" to "23:59", both ends excluded by the app and the server.
        while (LocalTime.now().isBefore(LocalTime.of(0, 1)) || !LocalTime.now().isBefore(LocalTime.of(23, 59))) {
            Thread.sleep(1000);
        }
    }

    /** Robolectric keeps static fields between tests, while each test has a new application. */
    @After
    public void reset() throws Exception {
        // Runs whatever is still queued on the main looper before the static state those tasks
        // might use is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        clearStatic(DaoManager.class, "mInstance");
        clearStatic(WifiNetworkManager.class, "mInstance");
        FacebookAccount.setCurrent(null);
        Session.setActiveSession(null);
    }

    /**
     * Writes null through reflection, so the receiver argument is null; getDeclaredField throws if
     * the field is renamed, which fails the test in reset.
     */
    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Registers a new user through the app's own UserBO, which also keeps it as the current user. */
    protected WsUser signUp(String name) throws BusinessException {
        WsUser user = new WsUser();
        user.setName(name);
        // A random address keeps every sign-up distinct, since the server and its users are shared
        // by all tests in the JVM.
        user.setEmail(UUID.randomUUID() + "@example.com");
        user.setPhone("5550100");
        user.setPassword(Util.md5(PASSWORD));
        user.setGenderType(1);
        return new UserBO().registerUser(user);
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper, letting the app's background tasks and server calls finish, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The 20 second deadline is real time. Each round advances the main looper's clock by 50
        // ms and then sleeps 20 ms so background threads and the server can progress, so one wait
        // runs at most about 1000 rounds, or 50 s of looper time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Waits for the next screen the activity starts and checks which one it is. */
    protected static Intent nextScreen(final Activity activity, Class<? extends Activity> expected) throws Exception {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the assignment inside the
        // condition keeps the one found; the one-element array is what lets the lambda write it.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return screen(next[0], expected);
    }

    /** Selects Home's drawer item and returns the screen it starts (past Home's location permission request). */
    protected static Intent drawer(HomeActivity home, int itemId) throws Exception {
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.navigation)).getMenu().findItem(itemId));
        final Intent[] next = new Intent[1];
        // Home's location permission request is also recorded as a started activity. Each poll
        // consumes one intent, so that request is dropped here and polling goes on to the screen
        // the item starts.
        waitUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction()));
        return next[0];
    }

    protected static Intent screen(Intent intent, Class<? extends Activity> expected) {
        // Only explicit intents pass; an intent without a component throws here.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected static Dialog waitForDialog() throws Exception {
        // The latest dialog may be an earlier one already dismissed, so it must also be showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the dialog's view with this id (material-dialogs' title and content ids). */
    protected static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Clicks the view, then runs the main looper (ButterKnife takes one click a frame). */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
