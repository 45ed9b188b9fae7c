/*
 * Base activity with shared navigation, dialogs and store-cache helpers for subclasses.
 * loadStoreList fetches stores through AppStoreController and the listener saves them into a
 * Realm. getCurrentStore reads that cache and picks the store whose id is saved in preferences,
 * and getMainPhoneNumber builds on it. resetCart clears WsSubMenu objects from the same Realm.
 * Store lookups return null until a successful load has filled the cache.
 */
package br.com.fenlerel.feetobistro.presentation.base;

import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.user.UserBO;
import br.com.fenlerel.feetobistro.controller.ControllerListener;
import br.com.fenlerel.feetobistro.controller.store.AppStoreController;
import br.com.fenlerel.feetobistro.data.model.WsStore;
import br.com.fenlerel.feetobistro.data.model.WsSubMenu;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceConstants;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceManager;
import br.com.fenlerel.feetobistro.presentation.home.HomeActivity;
import br.com.fenlerel.feetobistro.presentation.user.view.LoginActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.List;

public class BaseActivity extends AppCompatActivity {

    /**
     * Writes all received stores in one transaction with insertOrUpdate, so stores missing from a
     * newer list stay in the Realm. On error nothing is written and the earlier cache is kept.
     */
    private ControllerListener<List<WsStore>> mLoadStoreListListener = new ControllerListener<List<WsStore>>() {
        @Override
        public void onSuccess(@NonNull List<WsStore> storeList) {
            // Save on Realm
            RealmConfiguration realmConfig = new RealmConfiguration.Builder(BaseActivity.this).deleteRealmIfMigrationNeeded().build();
            Realm realm = Realm.getInstance(realmConfig);
            realm.beginTransaction();
            realm.insertOrUpdate(storeList);
            realm.commitTransaction();
            realm.close();
        }

        @Override
        public void onError(BusinessException.BusinessErrorCode errorCode) {
            // Do nothing...
        }
    };

    public void showConnectionError() {
        // Cancelable is false, so the user must choose a button. Positive opens the system
        // settings screen; the negative button registers no handler of its own.
        new MaterialDialog.Builder(this)
                .title(R.string.alert_internet_unavailable_title)
                .content(R.string.alert_internet_unavailable_message)
                .positiveText(R.string.alert_internet_unavailable_option_enable)
                .negativeText(R.string.alert_internet_unavailable_option_exit)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                })
                .cancelable(false)
                .show();
    }

    public void showVisitorWarningDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.alert_visitor_title)
                .content(R.string.alert_visitor_message)
                .positiveText(R.string.alert_visitor_positive)
                .negativeText(R.string.alert_visitor_negative)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The current activity is not finished, so going back from login returns
                        // here.
                        Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                })
                .show();
    }

    public void startLoginScreen() {
        Intent newScreenIntent = new Intent(this, LoginActivity.class);
        startActivity(newScreenIntent);
        // Finishing removes this screen from the back stack, so back does not return to it.
        finish();
    }

    public void startHomeScreen() {
        Intent newScreenIntent = new Intent(this, HomeActivity.class);
        startActivity(newScreenIntent);
        finish();
    }

    public void logoutUser() {
        try {
            UserBO userBO = new UserBO();
            userBO.logoutUser();
            // If UserBO.logoutUser throws, none of these steps run, the exception is dropped and
            // the user stays on this screen.
            finish();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        catch (Exception e) {

        }
    }

    public void loadStoreList() {
        // The store id comes from an integer resource and is passed to the controller with the
        // shared listener.
        Integer storeId = getResources().getInteger(R.integer.app_store_id);

        AppStoreController appStoreController = new AppStoreController();
        appStoreController.loadStores(storeId, mLoadStoreListListener);
    }

    public WsStore getCurrentStore() {
        RealmConfiguration realmConfig = new RealmConfiguration.Builder(this).deleteRealmIfMigrationNeeded().build();
        Realm realm = Realm.getInstance(realmConfig);
        List<WsStore> storeList = realm.where(WsStore.class).findAll();

        // Check if store was selected
        Integer selectedStoreId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID, 0);
        if (selectedStoreId > 0 && !storeList.isEmpty()) {
            for (WsStore store : storeList) {
                if (store.getId().equals(selectedStoreId)) {
                    return store;
                }
            }
        }

        return null;
    }

    public void resetCart() {
        RealmConfiguration realmConfig = new RealmConfiguration.Builder(this).deleteRealmIfMigrationNeeded().build();
        Realm realm = Realm.getInstance(realmConfig);
        realm.beginTransaction();
        // Deletes every WsSubMenu object in this Realm, which empties the cart.
        realm.delete(WsSubMenu.class);
        realm.commitTransaction();
        realm.close();
    }

    public String getMainPhoneNumber() {
        WsStore wsStore = getCurrentStore();
        if (wsStore != null) {
            String phoneListStr = wsStore.getPhoneList();
            if (phoneListStr != null && !phoneListStr.isEmpty()) {
                // The first entry is the main number, e.g. "1111;2222" gives "1111". The length
                // check matters because a string such as ";;" splits into an empty array, which
                // leads to null.
                String[] phoneListArray = phoneListStr.split(";");
                if (phoneListArray.length > 0) {
                    return phoneListArray[0];
                }
            }
        }

        return null;
    }

}
