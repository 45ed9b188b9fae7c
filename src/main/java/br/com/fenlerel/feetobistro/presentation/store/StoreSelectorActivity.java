/*
 * Store picker: onCreate binds the views, sets up the toolbar and an empty adapter, then loads the
 * stores for the app's master store id while a progress view is shown. Tapping a row saves that
 * store's id and object in preferences and opens HomeActivity in a fresh task. Leaving with up or
 * back instead saves the first loaded store, when there is one. mStoreList is the state that the
 * load result, the list and both exit paths share.
 */
package br.com.fenlerel.feetobistro.presentation.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.controller.ControllerListener;
import br.com.fenlerel.feetobistro.controller.store.AppStoreController;
import br.com.fenlerel.feetobistro.data.model.WsStore;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceConstants;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceManager;
import br.com.fenlerel.feetobistro.presentation.base.BaseActivity;
import br.com.fenlerel.feetobistro.presentation.home.HomeActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class StoreSelectorActivity extends BaseActivity {

    public static final String TAG = StoreSelectorActivity.class.getSimpleName();

    @BindView(R.id.store_selection_progress_container)
    protected LinearLayout mProgressView;

    @BindView(R.id.store_selection_list)
    protected ListView mListView;

    @BindView(R.id.store_selection_list_empty)
    protected TextView mTextEmpty;

    @BindView(R.id.store_selection_toolbar)
    protected Toolbar mToolbar;

    private StoreAdapter mStoreAdapter;

    /**
     * Holds the last successful loadStores result; it stays null until then and is read by the up
     * and back handlers.
     */
    private List<WsStore> mStoreList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_selection);

        ButterKnife.bind(this);

        initializeActionBar();
        // The adapter has to exist before loadStores, whose success callback fills it.
        initializeListView();

        loadStores();
    }

    protected void initializeActionBar() {
        if (mToolbar != null) {
            mToolbar.setTitle(R.string.store_selection);
            setSupportActionBar(mToolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initializeListView() {
        mStoreAdapter = new StoreAdapter(this);
        mListView.setAdapter(mStoreAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Save selected store in preferences
                WsStore store = mStoreAdapter.getItem(position);
                // Both the id and the whole store object are saved; StoreActivity reads the object
                // back under KEY_STORE_OBJECT.
                PreferenceManager.getInstance().saveInteger(PreferenceConstants.KEY_STORE_ID, store.getId());
                PreferenceManager.getInstance().saveStore(PreferenceConstants.KEY_STORE_OBJECT, store);

                // Start home activity
                Intent homeStarter = new Intent(StoreSelectorActivity.this, HomeActivity.class);
                // NEW_TASK together with CLEAR_TASK removes this selector and everything under it,
                // so back from home does not return here.
                homeStarter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeStarter);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnStatus;
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Falls back to the first loaded store; for example, stores [A, B] save A, and
                // with no stores loaded nothing is saved.
                if (mStoreList != null && !mStoreList.isEmpty()) {
                    WsStore store = mStoreList.get(0);
                    PreferenceManager.getInstance().saveInteger(PreferenceConstants.KEY_STORE_ID, store.getId());
                    PreferenceManager.getInstance().saveStore(PreferenceConstants.KEY_STORE_OBJECT, store);
                }
                finish();
                returnStatus = true;
                break;
            }
            default:
                returnStatus = super.onOptionsItemSelected(item);
                break;
        }

        return returnStatus;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, but the save below still runs during this
        // same call.
        super.onBackPressed();

        if (mStoreList != null && !mStoreList.isEmpty()) {
            WsStore store = mStoreList.get(0);
            PreferenceManager.getInstance().saveInteger(PreferenceConstants.KEY_STORE_ID, store.getId());
            PreferenceManager.getInstance().saveStore(PreferenceConstants.KEY_STORE_OBJECT, store);
        }
    }

    private void loadStores() {
        mProgressView.setVisibility(View.VISIBLE);
        AppStoreController appStoreController = new AppStoreController();
        // The master store id comes from an integer resource, and both callbacks hide the progress
        // view before doing anything else.
        appStoreController.loadStores(getResources().getInteger(R.integer.app_store_master), new ControllerListener<List<WsStore>>() {
            @Override
            public void onSuccess(@NonNull List<WsStore> storeList) {
                mProgressView.setVisibility(View.GONE);
                mStoreList = storeList;
                updateList();
            }

            @Override
            public void onError(BusinessException.BusinessErrorCode errorCode) {
                mProgressView.setVisibility(View.GONE);
                Toast.makeText(StoreSelectorActivity.this, R.string.store_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A null or empty result shows the empty text and hides the list, while the adapter keeps
     * whatever rows it already had.
     */
    private void updateList() {
        if (mStoreList != null && !mStoreList.isEmpty()) {
            mTextEmpty.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mStoreAdapter.updateList(mStoreList);

        } else {
            mTextEmpty.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }
}
