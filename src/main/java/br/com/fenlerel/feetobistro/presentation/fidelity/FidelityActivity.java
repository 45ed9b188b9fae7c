/*
 * Shows the user's fidelity card: a photo, title and description, a row of nine stars and a
 * diamond, and the list of used coupons, all drawn from a WsFidelity delivered by LoaderFidelity.
 * onCreate binds the views, gives every star the same click listener and starts a load, and the
 * loader reports back through the LoaderFidelityListener callbacks, which hide the progress views
 * and either redraw the card or show a toast. Tapping a star opens a dialog to enter a coupon code
 * or, once a full card has been reached and a code entered since the last exchange, a prize
 * dialog. Two PreferenceManager flags carry that state between the card redraw, coupon input and
 * prize exchange, and a successful code entry triggers a fresh load.
 */
package br.com.fenlerel.feetobistro.presentation.fidelity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.controller.fidelity.LoaderFidelity;
import br.com.fenlerel.feetobistro.controller.fidelity.LoaderFidelityListener;
import br.com.fenlerel.feetobistro.data.model.WsCoupon;
import br.com.fenlerel.feetobistro.data.model.WsFidelity;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceConstants;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceManager;
import br.com.fenlerel.feetobistro.presentation.base.BaseActivity;
import br.com.fenlerel.feetobistro.presentation.photo.PhotoActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each load or code entry creates a new LoaderFidelity with this activity as its listener, so
 * every result arrives through the callback methods below.
 */
public class FidelityActivity extends BaseActivity implements LoaderFidelityListener {

    @SuppressWarnings("unused")
    public static final String TAG = FidelityActivity.class.getSimpleName();

    @BindView(R.id.fidelity_image)
    protected ImageView mImage;
    @BindView(R.id.fidelity_title)
    protected TextView mTitle;
    @BindView(R.id.fidelity_desc)
    protected TextView mDescription;
    @BindView(R.id.fidelity_count)
    protected TextView mCount;
    @BindView(R.id.fidelity_coupon_container)
    protected LinearLayout mCouponContainer;
    @BindView(R.id.fidelity_progress_container)
    protected LinearLayout mProgressView;
    @BindView(R.id.fidelity_toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.fidelity_star01)
    protected ImageView mStar01;
    @BindView(R.id.fidelity_star02)
    protected ImageView mStar02;
    @BindView(R.id.fidelity_star03)
    protected ImageView mStar03;
    @BindView(R.id.fidelity_star04)
    protected ImageView mStar04;
    @BindView(R.id.fidelity_star05)
    protected ImageView mStar05;
    @BindView(R.id.fidelity_star06)
    protected ImageView mStar06;
    @BindView(R.id.fidelity_star07)
    protected ImageView mStar07;
    @BindView(R.id.fidelity_star08)
    protected ImageView mStar08;
    @BindView(R.id.fidelity_star09)
    protected ImageView mStar09;
    @BindView(R.id.fidelity_diamond)
    protected ImageView mDiamond;

    /**
     * The card from the last successful load; it stays null until then, which the photo click
     * checks before opening the photo screen.
     */
    private WsFidelity mWsFidelity;
    private MaterialDialog mProgressDialog;
    private MaterialDialog mChangeDialog;
    private MaterialDialog mInputCouponDialog;
    /**
     * Ten views in display order, indexes 0 to 8 the stars and index 9 the diamond; updateFidelity
     * relies on this order to fill the first size%10 entries and to use the diamond images at
     * index 9.
     */
    protected List<ImageView> mStarList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fidelity);
        // Must run before initializeActionBar and initializeStars, which read the bound fields.
        ButterKnife.bind(this);
        initializeActionBar();
        initializeStars();
        // Starts the first fetch only after mStarList exists, since updateFidelity indexes into
        // it.
        loadFidelity();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.fidelity_image)
    protected void onFidelityImageClickListener(){
        // Opens the full photo only when a loaded fidelity has a non-empty path, passed under the
        // PhotoActivity.EXTRA_URL extra.
        if(mWsFidelity != null && mWsFidelity.getPhotoPath() != null && !mWsFidelity.getPhotoPath().isEmpty()){
            Intent photoScreen = new Intent(this, PhotoActivity.class);
            photoScreen.putExtra(PhotoActivity.EXTRA_URL, mWsFidelity.getPhotoPath());
            startActivity(photoScreen);
        }
    }

    private View.OnClickListener mOnStarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With nothing yet stored, the maximum flag reads false and the changed flag reads
            // true, so a fresh install always gets the coupon input dialog.
            boolean isAtMaximum = PreferenceManager.getInstance().getFlag(PreferenceConstants.KEY_REACH_MAXIMUM, false);
            boolean isAlreadyChanged = PreferenceManager.getInstance().getFlag(PreferenceConstants.KEY_COUPOM_CHANGED, true);

            // For example, after ten coupons updateFidelity has stored the maximum flag as true
            // and onInputSuccess has stored the changed flag as false, so the prize dialog opens
            // instead of the input dialog.
            if(isAtMaximum && !isAlreadyChanged){
                showChangeDialog();
            }
            else{
                showInputCoupon();
            }
        }
    };

    private void initializeStars(){
        mStar01.setOnClickListener(mOnStarClickListener);
        mStar02.setOnClickListener(mOnStarClickListener);
        mStar03.setOnClickListener(mOnStarClickListener);
        mStar04.setOnClickListener(mOnStarClickListener);
        mStar05.setOnClickListener(mOnStarClickListener);
        mStar06.setOnClickListener(mOnStarClickListener);
        mStar07.setOnClickListener(mOnStarClickListener);
        mStar08.setOnClickListener(mOnStarClickListener);
        mStar09.setOnClickListener(mOnStarClickListener);
        mDiamond.setOnClickListener(mOnStarClickListener);

        mStarList = new ArrayList<>();
        mStarList.add(mStar01);
        mStarList.add(mStar02);
        mStarList.add(mStar03);
        mStarList.add(mStar04);
        mStarList.add(mStar05);
        mStarList.add(mStar06);
        mStarList.add(mStar07);
        mStarList.add(mStar08);
        mStarList.add(mStar09);
        mStarList.add(mDiamond);
    }

    /**
     * Stored so onInputSuccess and onInputFailed can dismiss it; each call replaces the previous
     * reference.
     */
    private void showProgressDialog(){
        mProgressDialog = new MaterialDialog.Builder(this)
                .content(R.string.fidelity_input_sending)
                .progress(true, 0)
                .cancelable(true)
                .show();
    }

    /**
     * Skips all toolbar setup when the toolbar is absent; otherwise the up arrow enabled here
     * arrives as android.R.id.home in onOptionsItemSelected.
     */
    protected void initializeActionBar(){
        if(mToolbar != null) {
            mToolbar.setTitle(R.string.fidelity_title);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled;

        // The up arrow closes this screen; every other item goes to the parent implementation.
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                isHandled = true;
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
        }

        return isHandled;
    }

    private void loadFidelity(){
        // Shown here and hidden again by each of onLoadSuccess, onLoadFailed, onInputSuccess and
        // onInputFailed.
        mProgressView.setVisibility(View.VISIBLE);
        LoaderFidelity loader = new LoaderFidelity(this);
        loader.load();
    }

    /**
     * Shows no progress itself; the input callback opens the progress dialog just before calling
     * this.
     */
    private void sendFidelityCode(String code){
        LoaderFidelity loader = new LoaderFidelity(this);
        loader.inputCoupon(code);
    }

    @Override
    public void onLoadSuccess(Object data) {
        // Hidden even when data is null or not a WsFidelity, in which case the card keeps what it
        // showed before.
        mProgressView.setVisibility(View.GONE);

        if(data != null){
            if(data instanceof WsFidelity){
                WsFidelity fidelity = (WsFidelity)data;
                updateFidelity(fidelity);
            }
        }
    }

    private void updateFidelity(WsFidelity fidelity){
        mWsFidelity = fidelity;

        // A null coupon list counts as zero coupons.
        int couponCount = fidelity.getWsCouponList() != null ? fidelity.getWsCouponList().size() : 0;
        // Only the current card's coupons are counted: 23 coupons show "3", and exactly 20 show
        // "0" even though all stars below are then drawn filled.
        mCount.setText(String.valueOf(couponCount % 10));
        mDescription.setText(fidelity.getDescription());
        mTitle.setText(fidelity.getTitle());

        // With no photo path the placeholder is set directly, and a tap on the image then does
        // nothing.
        if(fidelity.getPhotoPath() != null &&  !fidelity.getPhotoPath().isEmpty()){
            Picasso.with(this).load(fidelity.getPhotoPath()).placeholder(R.drawable.img_placeholder).into(mImage);
        }
        else{
            mImage.setImageResource(R.drawable.img_placeholder);
        }

        // With a null or empty list nothing below runs, so the stars, the coupon rows and the
        // maximum flag keep what the previous draw left.
        if(fidelity.getWsCouponList() != null && !fidelity.getWsCouponList().isEmpty()){
            List<WsCoupon> couponList = fidelity.getWsCouponList();

            // Resets all ten views to the empty look first, since this draw may fill fewer stars
            // than the one before.
            for(int i=0; i< mStarList.size(); i++) {
                ImageView imageStar = mStarList.get(i);
                imageStar.setBackgroundResource(android.R.color.transparent);
                imageStar.setImageResource(R.drawable.ic_star_normal);
                if (i % 10 == 9) {
                    imageStar.setImageResource(R.drawable.ic_diamond_big);
                }
            }

            // Fills the first size%10 views in order: 23 coupons fill indexes 0 to 2 and leave the
            // rest empty.
            for(int i=0;i<couponList.size()%10; i++){
                ImageView imageStar = mStarList.get(i);
                imageStar.setBackgroundResource(R.color.fidelity_star_background);
                imageStar.setImageResource(R.drawable.ic_start_selected);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imageStar.setElevation(0.0F);
                }
                if(i % 10 == 9){
                    imageStar.setImageResource(R.drawable.ic_diamond_big_selected);
                }
            }

            // A positive multiple of ten is a full card: all ten views, diamond included, are
            // drawn filled and the maximum flag is stored as true; any other count, for example
            // 23, stores it as false.
            if (couponList.size() > 0 && couponList.size() % 10 == 0) {
                PreferenceManager.getInstance().saveFlag(PreferenceConstants.KEY_REACH_MAXIMUM, true);

                for (int i = 0; i < mStarList.size(); i++) {
                    ImageView imageStar = mStarList.get(i);
                    imageStar.setBackgroundResource(R.color.fidelity_star_background);
                    imageStar.setImageResource(R.drawable.ic_start_selected);
                    if (i % 10 == 9) {
                        imageStar.setImageResource(R.drawable.ic_diamond_big_selected);
                    }
                }
            } else {
                PreferenceManager.getInstance().saveFlag(PreferenceConstants.KEY_REACH_MAXIMUM, false);
            }

            // Cleared before adding rows so a reload does not repeat the coupons of the previous
            // draw.
            mCouponContainer.removeAllViews();

            // Rows follow the list order; with 23 coupons, indexes 0 to 2 are bold as the current
            // card and 3 to 22 are struck through, while with 20 every row is struck through.
            for(int i=0; i<couponList.size(); i++){
                WsCoupon coupon = couponList.get(i);
                View item = LayoutInflater.from(this).inflate(R.layout.view_item_fidelity_card, null);
                TextView code = (TextView)item.findViewById(R.id.item_fidelity_card);
                TextView date = (TextView)item.findViewById(R.id.item_fidelity_date);

                // Formats the coupon's use time as day/month and hour:minute in parentheses, using
                // the device locale.
                SimpleDateFormat format = new SimpleDateFormat("(dd/MM - HH:mm)", Locale.getDefault());
                code.setText(coupon.getCode());
                date.setText(format.format(coupon.getDtUsed()));

                // Coupons already counted in a completed card are struck through
                if(i>= couponList.size()%10){
                    code.setPaintFlags(code.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    code.setTypeface(null, Typeface.ITALIC);
                    date.setPaintFlags(code.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    date.setTypeface(null, Typeface.ITALIC);
                }
                else{
                    code.setTypeface(null, Typeface.BOLD);
                    date.setTypeface(null, Typeface.BOLD);
                }

                mCouponContainer.addView(item);
            }
        }
    }

    /**
     * Clearing the changed flag lets the next star tap offer the prize dialog if the reloaded card
     * turns out to be full.
     */
    @Override
    public void onInputSuccess() {
        PreferenceManager.getInstance().saveFlag(PreferenceConstants.KEY_COUPOM_CHANGED, false);

        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
        if(mInputCouponDialog != null){
            mInputCouponDialog.dismiss();
        }

        mProgressView.setVisibility(View.GONE);
        Toast.makeText(this, R.string.fidelity_input_success, Toast.LENGTH_SHORT).show();

        // Reloads so the count, stars and coupon rows include the code just accepted; this shows
        // the progress view again.
        loadFidelity();
    }

    /**
     * Leaves the card with its previous content; the error code is not used, and every failure
     * shows the same message.
     */
    @Override
    public void onLoadFailed(BusinessException.BusinessErrorCode errorCode) {
        mProgressView.setVisibility(View.GONE);
        Toast.makeText(this, R.string.fidelity_download_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInputFailed(BusinessException.BusinessErrorCode errorCode) {
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
        mProgressView.setVisibility(View.GONE);

        // A ticket error gets its own message; every other code shows the general input error.
        if(errorCode.equals(BusinessException.BusinessErrorCode.FIDELITY_TICKET_ERROR)){
            Toast.makeText(this, R.string.fidelity_input_ticket_error, Toast.LENGTH_SHORT).show();
        }
        else{
            Toast.makeText(this, R.string.fidelity_input_error, Toast.LENGTH_SHORT).show();
        }
    }

    public void showInputCoupon(){
        // autoDismiss(false) keeps the dialog open after the positive button. It closes on
        // negative or on onInputSuccess through mInputCouponDialog, and stays open on failure so
        // the code can be entered again.
        mInputCouponDialog = new MaterialDialog.Builder(this)
                .title(R.string.fidelity_input_dialog_title)
                .content(R.string.fidelity_input_dialog_message)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(R.string.fidelity_input_dialog_hint_code, 0, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Sends the field's text exactly as typed, with no trimming or check for
                        // an empty code.
                        EditText editText = dialog.getInputEditText();
                        String couponCode = editText.getText().toString();
                        // The progress dialog opens on top of the input dialog, and the loader's
                        // callback closes it.
                        showProgressDialog();
                        sendFidelityCode(couponCode);
                    }
                })
                .positiveText(R.string.fidelity_input_dialog_positive)
                .negativeText(R.string.fidelity_input_dialog_negative)
                .autoDismiss(false)
                .cancelable(true)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Offers to exchange a full card for the prize; with autoDismiss off, each button callback
     * dismisses the dialog itself.
     */
    public void showChangeDialog(){
        mChangeDialog = new MaterialDialog.Builder(this)
                .title(R.string.fidelity_prize_dialog_title)
                .content(R.string.fidelity_prize_dialog_message)
                .positiveText(R.string.fidelity_prize_dialog_positive)
                .negativeText(R.string.fidelity_prize_dialog_negative)
                .autoDismiss(false)
                .cancelable(true)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Marking the card as exchanged makes star taps open the input dialog
                        // again until onInputSuccess clears the flag; no loader call is made here.
                        PreferenceManager.getInstance().saveFlag(PreferenceConstants.KEY_COUPOM_CHANGED, true);
                        Toast.makeText(FidelityActivity.this, R.string.fidelity_prize_dialog_success, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }).show();
    }
}
