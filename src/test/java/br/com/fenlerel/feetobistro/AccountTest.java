/*
 * Robolectric tests that drive the account screens end to end through AppTestSupport helpers. An
 * activity is launched, views are clicked, and nextScreen captures the Intent the activity started
 * so the next screen can be launched from it. State is then checked through UserBO and FriendBO.
 * waitUntil polls for results that arrive asynchronously, such as toasts and saved friends.
 * E-mails and Facebook ids are built from random UUIDs, so every run creates accounts the server
 * has not seen.
 */
package br.com.fenlerel.feetobistro;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;

import br.com.fenlerel.feetobistro.business.user.FriendBO;
import br.com.fenlerel.feetobistro.business.user.UserBO;
import br.com.fenlerel.feetobistro.data.model.WsUser;
import br.com.fenlerel.feetobistro.presentation.home.HomeActivity;
import br.com.fenlerel.feetobistro.presentation.store.StoreSelectorActivity;
import br.com.fenlerel.feetobistro.presentation.user.view.LoginActivity;
import br.com.fenlerel.feetobistro.presentation.user.view.RegisterActivity;
import br.com.fenlerel.storage.vo.FacebookFriend;
import br.com.fenlerel.storage.vo.User;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.FacebookAccount;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

import static br.com.fenlerel.feetobistro.R.id.*;
import static com.afollestad.materialdialogs.R.id.md_title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register, password recovery, Facebook login, visitor mode and log out.
 */
public class AccountTest extends AppTestSupport {

    @Test
    public void registerSendsTheFormAndOpensTheStoreSelector() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, login_register);
        RegisterActivity register = launch(RegisterActivity.class, nextScreen(login, RegisterActivity.class));
        String email = UUID.randomUUID() + "@example.com";
        fill(register, "Dora", email, "5550101", PASSWORD);
        click(register, register_birth);
        // Clicking the birth field opens a DatePickerDialog, which is set and confirmed here.
        DatePickerDialog picker = (DatePickerDialog) waitForDialog();
        // DatePickerDialog months are zero-based, so 4 is May; the check below expects 20/05/1990.
        picker.updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(register, register_radio_female);
        click(register, register_enter);

        nextScreen(register, StoreSelectorActivity.class);
        User user = new UserBO().getCurrentUser();
        assertEquals(email, user.getEmail());
        // Picking the female radio button is expected to store gender type 2.
        assertEquals(Integer.valueOf(2), user.getGenderType());
        assertEquals("20/05/1990", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(user.getBirthday()));
        // the new account signs in again
        new UserBO().removeCurrentUser();
        // The password goes to authenticate in its MD5 form; getting the same token back shows
        // that the stored account is the one just registered.
        assertEquals(user.getToken(), new UserBO().authenticate(email, br.com.fenlerel.feetobistro.mechanism.Util.md5(PASSWORD)).getToken());
    }

    /**
     * Each submission fixes the fault of the one before, so the checks surface in order. First
     * comes a malformed e-mail, then a three-character password that is too short. Last comes a
     * password of acceptable length containing a space, which fails the character check.
     */
    @Test
    public void registerValidatesEmailThenPasswordSizeThenCharacters() {
        RegisterActivity register = launch(RegisterActivity.class);
        fill(register, "Eva", "eva-at-example", "5550102", PASSWORD);
        click(register, register_enter);
        assertEquals(register.getString(R.string.login_email_error), error(register, register_email));

        fill(register, "Eva", "eva@example.com", "5550102", "abc");
        click(register, register_enter);
        assertEquals(register.getString(R.string.login_password_error_size), error(register, register_password));

        fill(register, "Eva", "eva@example.com", "5550102", "abc 1234");
        click(register, register_enter);
        assertEquals(register.getString(R.string.login_password_error_match), error(register, register_password));
        // No screen was started, so none of the three attempts went through.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void passwordRecoveryTellsAKnownFromAnUnknownEmailAndCancelCloses() throws Exception {
        WsUser user = signUp("Fabio");
        LoginActivity login = launch(LoginActivity.class);

        // A malformed address gets the e-mail error toast; the dialog still on screen is then
        // closed by its negative button.
        recover(login, "fabio-at-example");
        assertEquals(login.getString(R.string.login_email_error), ShadowToast.getTextOfLatestToast());
        MaterialDialog dialog = (MaterialDialog) waitForDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());

        recover(login, user.getEmail());
        // Known and unknown addresses get different toasts, which only appear after the reply,
        // hence waitUntil.
        waitUntil(() -> login.getString(R.string.login_alert_recovery_success).equals(ShadowToast.getTextOfLatestToast()));

        recover(login, "nobody-" + UUID.randomUUID() + "@example.com");
        waitUntil(() -> login.getString(R.string.login_alert_recovery_error_not_found).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void facebookLoginRegistersTheAccountAndKeepsItsFriends() throws Exception {
        // A Facebook login that fails ends the progress and says so; a second try goes on.
        LoginActivity login = launch(LoginActivity.class);
        click(login, login_facebook);
        // The progress container going GONE marks the end of the failed attempt.
        waitUntil(() -> login.findViewById(login_progress_container).getVisibility() == View.GONE);
        assertEquals(login.getString(R.string.error_login__authentication_canceled), ShadowToast.getTextOfLatestToast());

        String id = UUID.randomUUID().toString();
        // Makes this the current Facebook account, with one friend that should end up saved
        // locally.
        FacebookAccount.setCurrent(new FacebookAccount(id, "Gil Souza", id + "@example.com", "male", "Recife", "http://img.example/gil.png")
                .addFriend("f1", "Hana", "http://img.example/hana.png"));
        click(login, login_facebook);

        nextScreen(login, HomeActivity.class);
        User user = new UserBO().getCurrentUser();
        assertEquals(id, user.getFacebookId());
        assertEquals("Gil Souza", user.getName());
        // Friends are saved asynchronously, so the count is polled until the one friend appears.
        waitUntil(() -> new FriendBO().getFriends().size() == 1);
        FacebookFriend friend = new FriendBO().getFriends().get(0);
        assertEquals("Hana", friend.getName());

        // the saved Facebook user is signed in again by the token restore
        new UserBO().restoreToken();
        assertEquals(id, new UserBO().getCurrentUser().getFacebookId());

        // with the session still open, a profile request that Facebook refuses ends the same way
        FacebookAccount.setCurrent(null);
        // Resetting the toast record keeps the next check from passing on the earlier toast, which
        // has the same text.
        ShadowToast.reset();
        LoginActivity again = launch(LoginActivity.class);
        click(again, login_facebook);
        waitUntil(() -> again.findViewById(login_progress_container).getVisibility() == View.GONE);
        assertEquals(login.getString(R.string.error_login__authentication_canceled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookAccountWithoutEmailOpensRegisterPrefilled() throws Exception {
        FacebookAccount.setCurrent(new FacebookAccount("fb-" + UUID.randomUUID(), "Ines Prado", null, "female", null, "http://img.example/ines.png"));
        LoginActivity login = launch(LoginActivity.class);
        click(login, login_facebook);

        RegisterActivity register = launch(RegisterActivity.class, nextScreen(login, RegisterActivity.class));
        assertEquals("Ines Prado", text(register, register_name));
        // A null Facebook e-mail leaves the e-mail field empty for the user to fill in.
        assertEquals("", text(register, register_email));
    }

    @Test
    public void visitorIsAskedToSignInForTheFidelityCard() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        // A visitor has no account, so the fidelity card opens a sign-in prompt whose positive
        // action returns to login.
        click(login, login_visitor);
        HomeActivity home = launch(HomeActivity.class, nextScreen(login, HomeActivity.class));

        click(home, home_fidelity);
        MaterialDialog dialog = (MaterialDialog) waitForDialog();
        assertEquals(home.getString(R.string.alert_visitor_title), dialogText(dialog, md_title));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        nextScreen(home, LoginActivity.class);
    }

    @Test
    public void logOutClearsTheLocalDataAndOpensLogin() throws Exception {
        signUp("Joao");
        HomeActivity home = launch(HomeActivity.class);
        NavigationView drawer = (NavigationView) home.findViewById(navigation);
        // Selects drawer item 200 by calling the activity's listener directly, rather than tapping
        // the menu view.
        home.onNavigationItemSelected(drawer.getMenu().findItem(200));
        MaterialDialog dialog = (MaterialDialog) waitForDialog();
        assertEquals(home.getString(R.string.alert_exit_title), dialogText(dialog, md_title));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        nextScreen(home, LoginActivity.class);
        // Logging out must remove both the stored user and the saved Facebook friends.
        assertNull(new UserBO().getCurrentUser());
        assertTrue(new FriendBO().getFriends().isEmpty());
    }

    @Test
    public void withoutNetworkLoginShowsTheConnectionDialog() throws Exception {
        WsUser user = signUp("Katia");
        // The freshly signed-up user is removed first, so a null user at the end shows that the
        // offline login stored nothing.
        new UserBO().removeCurrentUser();
        goOffline();
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(login_email)).setText(user.getEmail());
        ((EditText) login.findViewById(login_password)).setText(PASSWORD);
        click(login, login_enter);

        Dialog dialog = waitForDialog();
        assertEquals(login.getString(R.string.login_alert_internet_error_title), dialogText(dialog, md_title));
        assertNull(new UserBO().getCurrentUser());
    }

    /**
     * Sets all four fields on every call, replacing any earlier text, so one form can be
     * resubmitted with a single value changed.
     */
    private static void fill(RegisterActivity register, String name, String email, String phone, String password) {
        ((EditText) register.findViewById(register_name)).setText(name);
        ((EditText) register.findViewById(register_email)).setText(email);
        ((EditText) register.findViewById(register_tel)).setText(phone);
        ((EditText) register.findViewById(register_password)).setText(password);
    }

    /**
     * Returns the EditText's error as a String, or null when none is set, so assertEquals can
     * compare it with a resource string.
     */
    private static String error(RegisterActivity register, int id) {
        CharSequence error = ((EditText) register.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Opens the recovery dialog, types the e-mail and confirms. */
    private static void recover(LoginActivity login, String email) throws Exception {
        click(login, login_forgot);
        MaterialDialog dialog = (MaterialDialog) waitForDialog();
        dialog.getInputEditText().setText(email);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
