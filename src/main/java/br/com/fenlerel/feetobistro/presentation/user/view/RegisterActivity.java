/*
 * Collects a new user's name, email, phone, password, birthday and gender, validates them, and
 * submits a WsUser through AppUserController. onCreate binds the views, then attaches one shared
 * TextWatcher to the four text fields so the enter button is enabled only while all of them are
 * non-empty, and prefills the form from an optional intent extra. The birthday button opens
 * DialogBirthday, whose date callback writes dd/MM/yyyy text into that button; registration later
 * reads the text back. The controller reports to mLoaderRegisterListener, which hides the progress
 * container and then either moves on to the store selector or home screen, or shows an error
 * dialog.
 */
package br.com.fenlerel.feetobistro.presentation.user.view;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.controller.ControllerListener;
import br.com.fenlerel.feetobistro.controller.user.AppUserController;
import br.com.fenlerel.feetobistro.controller.user.UserController;
import br.com.fenlerel.feetobistro.data.model.WsUser;
import br.com.fenlerel.feetobistro.mechanism.Util;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceConstants;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceManager;
import br.com.fenlerel.feetobistro.presentation.base.BaseActivity;
import br.com.fenlerel.feetobistro.presentation.home.HomeActivity;
import br.com.fenlerel.feetobistro.presentation.store.StoreSelectorActivity;
import br.com.fenlerel.feetobistro.presentation.user.DialogBirthday;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RegisterActivity extends BaseActivity {

    private static final String TAG = RegisterActivity.class.getSimpleName();

    /**
     * Intent extra key; loadDataFromIntent reads a serializable WsUser under it to prefill email,
     * name and birthday.
     */
    public static final String KEY_USER = "user";

    @BindView(R.id.register_progress_container)
    protected LinearLayout mProgressContainer;

    @BindView(R.id.register_name)
    protected EditText mRegisterName;

    @BindView(R.id.register_email)
    protected EditText mRegisterEmail;

    @BindView(R.id.register_tel)
    protected EditText mRegisterTel;

    @BindView(R.id.register_birth)
    protected Button mRegisterBirthday;

    @BindView(R.id.register_password)
    protected EditText mRegisterPassword;

    @BindView(R.id.register_enter)
    protected Button mRegisterEnter;

    @BindView(R.id.register_radio_male)
    protected RadioButton mMaleButton;

    @BindView(R.id.register_radio_female)
    protected RadioButton mFemaleButton;

    //region listeners
    private TextWatcher mRegisterTextControl = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String email = mRegisterEmail.getText().toString();
            String password = mRegisterPassword.getText().toString();
            String tel = mRegisterTel.getText().toString();
            String name = mRegisterName.getText().toString();

            // Every edit recomputes from all four fields. For example, clearing only the phone
            // disables the button even when the other three are filled. Birthday and gender are
            // not required here.
            boolean isValid = !email.isEmpty() && !password.isEmpty() && !tel.isEmpty() && !name.isEmpty();
            mRegisterEnter.setEnabled(isValid);
        }
    };

    private DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            DecimalFormat mFormat = new DecimalFormat("00");
            // DatePicker months are zero-based, so one is added. The "00" pattern pads to two
            // digits: day 5, month 2, year 1990 gives "05/03/1990", the same shape
            // loadDataFromIntent writes.
            String date = mFormat.format(day) + "/" + mFormat.format(month + 1) + "/" + year;

            mRegisterBirthday.setText(date);
        }
    };

    private ControllerListener<WsUser> mLoaderRegisterListener = new ControllerListener<WsUser>() {
        @Override
        public void onSuccess(@NonNull WsUser result) {
            mProgressContainer.setVisibility(View.GONE);

            // The flag defaults to false when absent, so without it the user goes straight to
            // home.
            boolean isMultipleStore = PreferenceManager.getInstance().getFlag(PreferenceConstants.KEY_MULTIPLE_STORE, false);
            if (isMultipleStore) {
                Intent storeSelector = new Intent(RegisterActivity.this, StoreSelectorActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to
                // registration after a successful signup.
                storeSelector.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(storeSelector);
                finish();
            } else {
                Intent homeStarter = new Intent(RegisterActivity.this, HomeActivity.class);
                homeStarter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeStarter);
                finish();
            }
        }

        @Override
        public void onError(BusinessException.BusinessErrorCode errorCode) {
            // The progress container is hidden on both outcomes so the form is usable again after
            // a failure.
            mProgressContainer.setVisibility(View.GONE);

            if (BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE.equals(errorCode)) {
                showConnectionError();
            } else {
                showGenericError();
            }
        }
    };
    //endregion


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView, since the views are looked up in the layout just inflated.
        ButterKnife.bind(this);

        //TYPE_FACE
        mRegisterName.setTypeface(Typeface.SANS_SERIF);
        mRegisterEmail.setTypeface(Typeface.SANS_SERIF);
        mRegisterTel.setTypeface(Typeface.SANS_SERIF);
        mRegisterPassword.setTypeface(Typeface.SANS_SERIF);

        // LISTENER
        mRegisterName.addTextChangedListener(mRegisterTextControl);
        mRegisterEmail.addTextChangedListener(mRegisterTextControl);
        mRegisterTel.addTextChangedListener(mRegisterTextControl);
        mRegisterPassword.addTextChangedListener(mRegisterTextControl);

        // Runs after the watchers are attached, so setText on prefilled fields triggers
        // afterTextChanged and the enter button's state matches the prefilled values.
        loadDataFromIntent();
    }

    private void loadDataFromIntent() {
        // The value is null when the activity was started without this extra, and the form then
        // starts empty.
        WsUser user = (WsUser) getIntent().getSerializableExtra(KEY_USER);
        if (user != null) {
            mRegisterEmail.setText(user.getEmail());
            mRegisterName.setText(user.getName());

            Date birthday = user.getDtBirthday();
            if (birthday != null) {
                // Locale.US keeps the output in ASCII digits with the same dd/MM/yyyy layout as
                // the date picker callback.
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                mRegisterBirthday.setText(formatter.format(birthday));
            }
        }
    }


    @OnClick(R.id.register_birth)
    public void birthdayClickListener() {
        // Each click shows a new dialog instance under the "datePicker" tag; the chosen date comes
        // back through mOnDateSetListener.
        DialogBirthday newFragment = new DialogBirthday();
        newFragment.setOnDateSetListener(mOnDateSetListener);
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    @OnClick(R.id.register_enter)
    public void registerClickListener() {
        String name = mRegisterName.getText().toString();
        String phoneNumber = mRegisterTel.getText().toString();
        String email = mRegisterEmail.getText().toString();
        String password = mRegisterPassword.getText().toString();
        // The birthday is taken from the button's text and sent as a string through
        // setDtBirthdayStr, not parsed here.
        String birthday = mRegisterBirthday.getText().toString();
        int genderType = 0; //unchecked type
        if (mMaleButton.isChecked()) {
            genderType = 1; //man
        } else if (mFemaleButton.isChecked()){
            genderType = 2; //woman
        }


        // Checks run in order and stop at the first failure, marking only that field. For example,
        // an empty name together with a bad email shows only the name error.
        if (name.isEmpty()) {
            mRegisterName.setError(getString(R.string.register_name_error));
            return;
        }

        if (phoneNumber.isEmpty()) {
            mRegisterTel.setError(getString(R.string.register_phone_error));
            return;
        }

        if (!Util.isValidEmail(email)) {
            mRegisterEmail.setError(getString(R.string.login_email_error));
            return;
        }

        // The length check comes before the pattern check, so a short password always gets the
        // size message rather than the match message.
        if (password.length() < 6) {
            mRegisterPassword.setError(getString(R.string.login_password_error_size));
            return;
        }

        if (!Util.isValidPassword(password)) {
            mRegisterPassword.setError(getString(R.string.login_password_error_match));
            return;
        }

        // Only this hash is placed on the WsUser; the plain password goes no further than this
        // method.
        String passwordMd5 = Util.md5(password);

        // Shown before the request starts; both callbacks of mLoaderRegisterListener hide it
        // again.
        mProgressContainer.setVisibility(View.VISIBLE);

        //posting to WebService
        WsUser wsUser = new WsUser();
        wsUser.setName(name);
        wsUser.setEmail(email);
        wsUser.setPhone(phoneNumber);
        wsUser.setDtBirthdayStr(birthday);
        wsUser.setPassword(passwordMd5);
        wsUser.setGenderType(genderType);

        // A new controller is created for each submission, and its outcome arrives at
        // mLoaderRegisterListener.
        UserController userController = new AppUserController();
        userController.registerUser(wsUser, mLoaderRegisterListener);
    }



    /**
     * Single-button dialog used for every error code other than a missing internet connection.
     */
    private void showGenericError() {
        new MaterialDialog.Builder(this)
                .title(R.string.register_alert_generic_error_title)
                .content(R.string.register_alert_generic_error_message)
                .positiveText(R.string.register_alert_generic_error_positive)
                .show();
    }

    /**
     * Overrides BaseActivity. The positive button opens the device settings screen so the user can
     * restore connectivity, and the negative button only dismisses.
     */
    @Override
    public void showConnectionError() {
        new MaterialDialog.Builder(this)
                .title(R.string.register_alert_internet_error_title)
                .content(R.string.register_alert_internet_error_message)
                .positiveText(R.string.register_alert_internet_error_positive)
                .negativeText(R.string.register_alert_internet_error_negative)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                materialDialog.dismiss();
            }
        }).show();
    }
}
