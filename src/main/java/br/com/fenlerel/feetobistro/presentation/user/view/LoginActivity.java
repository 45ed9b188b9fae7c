/*
 * Runs the login screen. Users can sign in by email and password or through Facebook, enter as a
 * visitor, register, or ask for password recovery. Each click handler validates its input, shows a
 * progress view or dialog, and calls AppUserController with one of the ControllerListener fields.
 * Those listeners hide the progress view and then open the next screen or show an error. Shared
 * state ties the steps together: mFacebookUser is set when Facebook connects and read later if the
 * backend login fails. mProgressDialog and mRecoveryDialog are created by the recovery flow and
 * dismissed by its listener. A TextWatcher keeps the enter button enabled only while both fields
 * contain text.
 */
package br.com.fenlerel.feetobistro.presentation.user.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.controller.ControllerListener;
import br.com.fenlerel.feetobistro.controller.user.AppUserController;
import br.com.fenlerel.feetobistro.controller.user.UserController;
import br.com.fenlerel.feetobistro.data.model.WsUser;
import br.com.fenlerel.feetobistro.mechanism.Util;
import br.com.fenlerel.feetobistro.mechanism.facebook.FacebookListener;
import br.com.fenlerel.feetobistro.mechanism.facebook.FacebookManager;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceConstants;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceManager;
import br.com.fenlerel.feetobistro.presentation.base.BaseActivity;
import br.com.fenlerel.feetobistro.presentation.home.HomeActivity;
import br.com.fenlerel.feetobistro.presentation.store.StoreSelectorActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.Session;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LoginActivity extends BaseActivity {

    /**
     * Log tag for the Facebook connection error.
     */
    private final static String TAG = LoginActivity.class.getSimpleName();

    /*
     * ************************
     * ** Data members ** **************************
     */
    private WsUser mFacebookUser;

    /*
     * *****************
     * ** View members ** ********************
     */
    @BindView(R.id.login_progress_container)
    protected LinearLayout mProgressContainer;
    /**
     * These bound fields are not private because LoginActivity$$ViewBinder writes and clears them
     * directly from the same package.
     */
    @BindView(R.id.login_email)
    protected EditText mLoginField;
    @BindView(R.id.login_password)
    protected EditText mPasswordField;
    @BindView(R.id.login_enter)
    protected Button mLoginEnter;
    @BindView(R.id.login_register)
    protected TextView mLoginRegister;
    @BindView(R.id.login_forgot)
    protected TextView mForgotLogin;


    /*
     * *****************************
     * ** Internal logic members ** *******************************
     */
    /**
     * Dialog to show recovery
     */
    private MaterialDialog mRecoveryDialog;

    /**
     * Dialog to show progress
     */
    private MaterialDialog mProgressDialog;

    /*
     * **********************************************
     * ** Listeners attachment Activity overrides ** **********************************************
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Binding must come after setContentView so the views exist. It must also come before the
        // next lines, which dereference the bound fields.
        ButterKnife.bind(this);

        this.mLoginField.setTypeface(Typeface.SANS_SERIF);
        this.mPasswordField.setTypeface(Typeface.SANS_SERIF);

        // Both fields share one watcher. It reads both fields on every change, so editing either
        // one re-evaluates the enter button.
        this.mLoginField.addTextChangedListener(mLoginTextControl);
        this.mPasswordField.addTextChangedListener(mLoginTextControl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The result is handed to the Facebook session so it can finish the login that
        // FacebookManager.connect started. When no session is active, only the superclass handling
        // runs.
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /*
     * ******************************
     * ** Listeners implementation ** ******************************
     */
    /**
     * Click listener for the user login.
     */
    @OnClick(R.id.login_facebook)
    public void facebookClickListener() {

        // Activate progress view
        this.mProgressContainer.setVisibility(View.VISIBLE);

        // Connect with the facebook
        final LoginActivity context = this;
        // The progress container stays visible until one of the callbacks below, or a later
        // controller listener, hides it.
        FacebookManager.getInstance().connect(this, new FacebookListener() {
            @Override
            public void onConnectionSuccess(WsUser facebookUser) {

                // The user is stored because mLoaderFacebookLoginListener.onError later registers
                // this same object when the backend login fails.
                mFacebookUser = facebookUser;

                // Controller authenticate after facebook confirmation.
                if ((facebookUser.getEmail() != null) && (!facebookUser.getEmail().isEmpty())) {
                    // The backend login with email and Facebook id is tried only when Facebook
                    // supplied a non-empty email. Its result goes to mLoaderFacebookLoginListener.
                    UserController userController = new AppUserController();
                    userController.authenticateFacebook(mFacebookUser.getEmail(),
                            mFacebookUser.getFacebookId(), mLoaderFacebookLoginListener);
                } else {
                    // Without an email the backend login is skipped. Instead, RegisterActivity
                    // opens with the Facebook user under KEY_USER, and this screen stays on the
                    // back stack.
                    mProgressContainer.setVisibility(View.GONE);
                    Intent register = new Intent(context, RegisterActivity.class);
                    register.putExtra(RegisterActivity.KEY_USER, facebookUser);
                    startActivity(register);
                }

            }

            @Override
            public void onConnectionError() {
                // A failed or cancelled connection only shows a toast, logs, and hides the
                // progress view. Nothing else changes.
                Toast.makeText(context, R.string.error_login__authentication_canceled,
                        Toast.LENGTH_SHORT).show();
                Log.e(TAG, "Facebook connection error");

                // Desactivate progress view
                mProgressContainer.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Click listener for the user enter.
     */
    @OnClick(R.id.login_enter)
    public void enterClickListener() {
        // The checks run in order: email format, then password length of at least 6, then
        // Util.isValidPassword. Only the first failure sets an error, on its field. For example, a
        // valid email with password "abc" gets the size error, and the match check never runs.
        String email = this.mLoginField.getText().toString();
        String password = this.mPasswordField.getText().toString();

        // Validates fields
        if (Util.isValidEmail(email)) {
            if (password.length() >= 6) {
                if (Util.isValidPassword(password)) {

                    // The controller receives the Util.md5 digest of the password, never the typed
                    // text.
                    String passwordMd5 = Util.md5(password);

                    // Activate progress view
                    this.mProgressContainer.setVisibility(View.VISIBLE);

                    // Controller authenticate
                    UserController userController = new AppUserController();
                    // The result comes back through mLoaderLoginListener, which hides the progress
                    // view again.
                    userController.authenticate(email, passwordMd5, mLoaderLoginListener);
                } else {
                    this.mPasswordField.setError(getString(R.string.login_password_error_match));
                }

            } else {
                this.mPasswordField.setError(getString(R.string.login_password_error_size));

            }

        } else {
            this.mLoginField.setError(getString(R.string.login_email_error));
        }
    }

    /**
     * Click listener for the register.
     */
    @OnClick(R.id.login_register)
    public void registerClickListener() {

        // RegisterActivity opens with no extras and this activity stays beneath it, so Back
        // returns to login.
        Intent registerStarter = new Intent(this, RegisterActivity.class);
        startActivity(registerStarter);
    }

    /**
     * Click listener for the visitor.
     */
    @OnClick(R.id.login_visitor)
    public void visitorClickListener() {
        // finish only marks this activity to close. The home screen still starts, and login is
        // gone from the back stack.
        finish();
        Intent homeStarter = new Intent(this, HomeActivity.class);
        startActivity(homeStarter);
    }

    /**
     * Click listener for the recovery password.
     */
    @OnClick(R.id.login_forgot)
    public void forgotClickListener() {
        // autoDismiss(false) keeps the dialog open after the positive button runs the input
        // callback. The dialog then closes only on the negative button, on cancel, or when
        // mLoaderRecoverPasswordListener succeeds. The dialog is kept in mRecoveryDialog so that
        // listener can check and dismiss it.
        this.mRecoveryDialog = new MaterialDialog.Builder(this)
                .title(R.string.login_alert_recovery_dialog_title)
                .content(R.string.login_alert_recovery_dialog_message)
                .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .input(R.string.login_alert_recovery_dialog_hint, 0,
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog materialDialog,
                                    CharSequence charSequence) {
                                // The email is read from the dialog's own input field. The same
                                // field is checked later when recovery fails.
                                EditText input = materialDialog.getInputEditText();
                                String recoveryEmail = input.getText().toString();

                                // An invalid email only shows a toast and leaves the dialog open
                                // for another try. No request is sent.
                                if (Util.isValidEmail(recoveryEmail)) {
                                    showProgressDialog();

                                    // Controller
                                    UserController userController = new AppUserController();
                                    // mLoaderRecoverPasswordListener dismisses the progress dialog
                                    // that showProgressDialog just opened.
                                    userController.recoveryPassword(recoveryEmail,
                                            mLoaderRecoverPasswordListener);

                                } else {
                                    Toast.makeText(LoginActivity.this, R.string.login_email_error,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                .positiveText(R.string.login_alert_recovery_dialog_positive)
                .negativeText(R.string.login_alert_recovery_dialog_negative).autoDismiss(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        // With autoDismiss turned off, the negative button must close the dialog
                        // explicitly.
                        dialog.dismiss();
                    }
                })
                .cancelable(true).show();
    }

    /*
     * ******************************** ** Internal logic implementation ** *********************************
     */

    /**
     * Show wait progress dialog to user.
     */
    private void showProgressDialog() {
        // An indeterminate spinner is used. It is kept in mProgressDialog so the recovery listener
        // can dismiss it, and each call replaces the previous reference.
        this.mProgressDialog = new MaterialDialog.Builder(this)
                .content(R.string.login_alert_recovery_progress).progress(true, 0).cancelable(true)
                .show();
    }

    /**
     * Show invalid password error.
     */
    private void showInvalidPasswordError() {
        // Shown when the backend reports USER_LOGIN_INVALID for an email and password login.
        new MaterialDialog.Builder(this).title(R.string.login_alert_invalid_password_title)
                .content(R.string.login_alert_invalid_password_message)
                .positiveText(R.string.login_alert_invalid_password_positive).show();
    }

    /**
     * Show generic error.
     */
    private void showGenericError() {
        // Used for any other login error code.
        new MaterialDialog.Builder(this).title(R.string.login_alert_generic_error_title)
                .content(R.string.login_alert_generic_error_message)
                .positiveText(R.string.login_alert_generic_error_positive).show();
    }

    @Override
    public void showConnectionError() {
        // The positive button opens the system settings screen so the user can turn on a
        // connection. The negative button only closes the dialog.
        new MaterialDialog.Builder(this).title(R.string.login_alert_internet_error_title)
                .content(R.string.login_alert_internet_error_message)
                .positiveText(R.string.login_alert_internet_error_positive)
                .negativeText(R.string.login_alert_internet_error_negative)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        Intent openSettings = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(openSettings);
                    }
                }).show();
    }

    /**
     * Handles email and password login. On success it opens home and closes login. On error it
     * hides the progress view and picks a dialog based on the error code.
     */
    private ControllerListener<WsUser> mLoaderLoginListener =
                                            new ControllerListener<WsUser>() {
                                                @Override
                                                public void onSuccess(@NonNull WsUser result) {
                                                    // Desactivate progress view
                                                    mProgressContainer.setVisibility(View.GONE);

                                                    // Start home
                                                    Intent home = new Intent(LoginActivity.this,
                                                            HomeActivity.class);
                                                    startActivity(home);
                                                    finish();
                                                }

                                                @Override
                                                public void onError(
                                                        BusinessException.BusinessErrorCode errorCode) {
                                                    // Desactivate progress view
                                                    mProgressContainer.setVisibility(View.GONE);

                                                    // The constant is compared against errorCode, so a
                                                    // null code does not throw and falls through to the
                                                    // generic error.
                                                    if (BusinessException.BusinessErrorCode.USER_LOGIN_INVALID
                                                                    .equals(errorCode)) {
                                                        showInvalidPasswordError();
                                                    } else if (BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE
                                                                    .equals(errorCode)) {
                                                        showConnectionError();
                                                    } else {
                                                        showGenericError();
                                                    }
                                                }
                                            };

    /**
     * Handles the backend login after a successful Facebook connection. On success the next screen
     * depends on the KEY_MULTIPLE_STORE flag, which defaults to false when unset.
     */
    private ControllerListener<WsUser> mLoaderFacebookLoginListener =
                                            new ControllerListener<WsUser>() {
                                                @Override
                                                public void onSuccess(@NonNull WsUser result) {
                                                    mProgressContainer.setVisibility(View.GONE);

                                                    boolean isMultipleStore =
                                                            PreferenceManager.getInstance().getFlag(
                                                                    PreferenceConstants.KEY_MULTIPLE_STORE,
                                                                    false);

                                                    if (isMultipleStore) {
                                                        Intent storeSelectorIntent =
                                                                new Intent(LoginActivity.this,
                                                                        StoreSelectorActivity.class);
                                                        // NEW_TASK together with CLEAR_TASK empties the
                                                        // whole back stack, so neither login nor any earlier
                                                        // screen can be reached with Back.
                                                        storeSelectorIntent
                                                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(storeSelectorIntent);
                                                        finish();
                                                    } else {
                                                        // Start next
                                                        Intent homeIntent =
                                                                new Intent(LoginActivity.this,
                                                                        HomeActivity.class);
                                                        homeIntent
                                                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(homeIntent);
                                                        finish();
                                                    }
                                                }

                                                @Override
                                                public void onError(
                                                        BusinessException.BusinessErrorCode errorCode) {
                                                    // Only a missing connection ends the Facebook flow
                                                    // here, by hiding the progress view and showing the
                                                    // connection dialog.
                                                    if (BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE
                                                                    .equals(errorCode)) {
                                                        mProgressContainer.setVisibility(View.GONE);
                                                        showConnectionError();
                                                        return;
                                                    }

                                                    // Create user with facebook information.
                                                    if (mFacebookUser.getDtBirthday() != null) {
                                                        SimpleDateFormat formatter =
                                                                new SimpleDateFormat("dd/MM/yyyy",
                                                                        Locale.getDefault());
                                                        String dateString =
                                                                formatter.format(mFacebookUser
                                                                        .getDtBirthday());
                                                    }

                                                    // Controller register
                                                    UserController userController =
                                                            new AppUserController();
                                                    // Every other error is treated as an unknown
                                                    // account, and the stored Facebook user is
                                                    // registered. The progress view stays visible until
                                                    // mLoaderFacebookRegisterListener answers.
                                                    userController.registerUser(mFacebookUser,
                                                            mLoaderFacebookRegisterListener);
                                                }
                                            };

    /**
     * Finishes the Facebook flow after registration. Success opens home without the clear-task
     * flags used in the login listener. Failure shows a toast with the error code's text inserted
     * into the message.
     */
    private ControllerListener<WsUser> mLoaderFacebookRegisterListener =
            new ControllerListener<WsUser>() {
                @Override
                public void onSuccess(@NonNull WsUser result) {
                    mProgressContainer.setVisibility(View.GONE);

                    // Start home
                    Intent home = new Intent(LoginActivity.this, HomeActivity.class);
                    startActivity(home);
                    finish();
                }

                @Override
                public void onError(BusinessException.BusinessErrorCode errorCode) {
                    mProgressContainer.setVisibility(View.GONE);

                    // Toast
                    Toast.makeText(
                            LoginActivity.this,
                            getString(R.string.error_login__authentication_failed,
                                    errorCode.toString()), Toast.LENGTH_SHORT).show();
                }
            };

    /**
     * Closes the recovery flow. The progress dialog is dismissed in every case, and the recovery
     * dialog only on success.
     */
    private ControllerListener<Boolean> mLoaderRecoverPasswordListener =
            new ControllerListener<Boolean>() {
                @Override
                public void onSuccess(@NonNull Boolean result) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    // Recovery
                    if (mRecoveryDialog.isShowing()) {
                        // The success toast appears only while the recovery dialog is still open.
                        // If the user cancelled it meanwhile, success passes silently.
                        mRecoveryDialog.dismiss();

                        // Toast
                        Toast.makeText(LoginActivity.this, R.string.login_alert_recovery_success,
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(BusinessException.BusinessErrorCode errorCode) {
                    // On error the recovery dialog stays open, so the user can correct the email
                    // and submit again.
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    // Errors are reported only while the recovery dialog is open.
                    // USER_RECOVERY_INVALID gets the not-found message, and every other code gets
                    // the general failure message.
                    if (mRecoveryDialog.isShowing()) {
                        // Toast
                        if (errorCode
                                .equals(BusinessException.BusinessErrorCode.USER_RECOVERY_INVALID)) {

                            // The toast is shown only when the dialog still has its input field.
                            EditText input = mRecoveryDialog.getInputEditText();
                            if (input != null) {
                                Toast.makeText(LoginActivity.this,
                                        R.string.login_alert_recovery_error_not_found,
                                        Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            // Same field check as the not-found branch, for every other error
                            // code.
                            EditText input = mRecoveryDialog.getInputEditText();
                            if (input != null) {
                                Toast.makeText(LoginActivity.this,
                                        R.string.login_alert_recovery_error_fail,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            };

    /**
     * Text listener to validate field to enable button.
     */
    private TextWatcher mLoginTextControl = new TextWatcher() {

        // Only afterTextChanged matters. The other two methods exist because TextWatcher requires
        // them.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable editable) {
            // Both fields are read directly instead of using the editable argument, because the
            // same watcher serves both fields.
            String email = LoginActivity.this.mLoginField.getText().toString();
            String password = LoginActivity.this.mPasswordField.getText().toString();
            boolean enabled;

            // Defines button state
            if ((email.isEmpty() == false) && (password.isEmpty() == false)) {
                enabled = true;
            } else {
                enabled = false;
            }

            // Only emptiness is checked here; format and length are checked on click. For example,
            // email "a" with password "x" enables the button, and tapping it shows the email
            // error.
            LoginActivity.this.mLoginEnter.setEnabled(enabled);
        }
    };
}
