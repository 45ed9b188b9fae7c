/*
 * Drives the splash and login screens through AppTestSupport's helpers. Tests that need an account
 * first take a WsUser from signUp, and call removeCurrentUser when the login form, not a stored
 * user, must supply the current user. Each test then launches an activity and fills and submits
 * the form through login. Finally it checks which screen follows, which field error or dialog
 * title appears, and what UserBO reports as the current user.
 */
package br.com.fenlerel.feetobistro;

import android.app.Dialog;
import android.widget.EditText;

import br.com.fenlerel.feetobistro.business.user.UserBO;
import br.com.fenlerel.feetobistro.data.model.WsUser;
import br.com.fenlerel.feetobistro.presentation.home.HomeActivity;
import br.com.fenlerel.feetobistro.presentation.splash.SplashActivity;
import br.com.fenlerel.feetobistro.presentation.user.view.LoginActivity;

import com.afollestad.materialdialogs.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Start with automatic login, and logging in with e-mail and password.
 */
public class UserTest extends AppTestSupport {

    /**
     * Resource ids of the login form's views. The app's R is written out in full because the
     * imported R is material-dialogs', which supplies the dialog title id used below.
     */
    private static final int EMAIL = br.com.fenlerel.feetobistro.R.id.login_email;
    private static final int PASSWORD_FIELD = br.com.fenlerel.feetobistro.R.id.login_password;
    private static final int ENTER = br.com.fenlerel.feetobistro.R.id.login_enter;

    @Test
    public void splashRestoresTheSavedUserAndOpensHome() throws Exception {
        WsUser user = signUp("Ana");
        SplashActivity splash = launch(SplashActivity.class);
        nextScreen(splash, HomeActivity.class);
        // Comparing tokens checks that the current user after the splash is the same one signUp
        // returned.
        assertEquals(user.getToken(), new UserBO().getCurrentUser().getToken());
    }

    @Test
    public void splashWithoutUserOpensLogin() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        nextScreen(splash, LoginActivity.class);
    }

    @Test
    public void loginWithEmailAndPasswordOpensHome() throws Exception {
        WsUser user = signUp("Bia");
        // Clearing the user signUp left as current means the current user checked at the end can
        // only come from this login.
        new UserBO().removeCurrentUser();
        LoginActivity login = launch(LoginActivity.class);
        // PASSWORD is AppTestSupport's constant, not this class's PASSWORD_FIELD view id.
        login(login, user.getEmail(), PASSWORD);
        nextScreen(login, HomeActivity.class);
        assertEquals(user.getEmail(), new UserBO().getCurrentUser().getEmail());
    }

    @Test
    public void loginButtonNeedsBothFieldsAndFieldsAreValidated() {
        LoginActivity login = launch(LoginActivity.class);
        // The button starts disabled and stays so with only the e-mail filled, even though that
        // text is not a valid address; it is validated only on the click below.
        assertFalse(login.findViewById(ENTER).isEnabled());
        ((EditText) login.findViewById(EMAIL)).setText("not-an-email");
        assertFalse(login.findViewById(ENTER).isEnabled());

        // The login helper asserts the button is enabled before clicking, so each case also checks
        // that two filled fields enable it whatever their content.
        login(login, "not-an-email", PASSWORD);
        assertEquals(login.getString(br.com.fenlerel.feetobistro.R.string.login_email_error), error(login, EMAIL));

        // "abc" is expected to fail on length; "abc-123!", which is longer, is expected to fail on
        // the password pattern instead.
        login(login, "ana@example.com", "abc");
        assertEquals(login.getString(br.com.fenlerel.feetobistro.R.string.login_password_error_size), error(login, PASSWORD_FIELD));

        login(login, "ana@example.com", "abc-123!");
        assertEquals(login.getString(br.com.fenlerel.feetobistro.R.string.login_password_error_match), error(login, PASSWORD_FIELD));
    }

    @Test
    public void wrongPasswordShowsTheInvalidPasswordDialog() throws Exception {
        WsUser user = signUp("Caio");
        new UserBO().removeCurrentUser();
        LoginActivity login = launch(LoginActivity.class);
        login(login, user.getEmail(), "wrong99");
        Dialog dialog = waitForDialog();
        assertEquals(login.getString(br.com.fenlerel.feetobistro.R.string.login_alert_invalid_password_title), dialogText(dialog, R.id.md_title));
        // A rejected login must not store a user; removeCurrentUser above ensures any non-null
        // value here could only come from this attempt.
        assertNull(new UserBO().getCurrentUser());
    }

    /**
     * Fills both fields, asserts that this enables the enter button, then clicks it. Callers
     * launch the activity first and read the outcome afterwards.
     */
    private static void login(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(EMAIL)).setText(email);
        ((EditText) login.findViewById(PASSWORD_FIELD)).setText(password);
        assertTrue(login.findViewById(ENTER).isEnabled());
        click(login, ENTER);
    }

    /**
     * Null when the field shows no error, so an assertEquals against a resource string fails
     * rather than throwing when validation did not run.
     */
    private static String error(LoginActivity login, int id) {
        CharSequence error = ((EditText) login.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
