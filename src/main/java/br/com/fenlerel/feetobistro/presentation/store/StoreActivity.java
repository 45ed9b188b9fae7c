/*
 * Store details screen: onCreate takes the store saved in preferences under KEY_STORE_OBJECT, or
 * else getCurrentStore, fills in the name, address, hours, payment and description, and adds one
 * tappable phone row per number that opens the dialer. onPostCreate asks the map fragment for its
 * map, and onMapReady pins the store's coordinates with every gesture turned off. Both route
 * controls open Google Maps directions when the app is installed and the store has coordinates.
 * mWsStore is the state these steps share, and it stays null when no store is found.
 */
package br.com.fenlerel.feetobistro.presentation.store;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.data.model.WsStore;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceConstants;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceManager;
import br.com.fenlerel.feetobistro.presentation.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class StoreActivity extends BaseActivity implements OnMapReadyCallback {

    public static final String TAG = StoreActivity.class.getSimpleName();

    private static final String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";
    private static final String GOOGLE_MAPS_ACTIVITY = "com.google.android.maps.MapsActivity";
    /**
     * Formatted with Locale.ENGLISH so the decimal separator is always a dot; for example, -23.5,
     * -46.6 and a place name give daddr=-23.500000,-46.600000 (name).
     */
    private static final String GOOGLE_MAPS_URL = "http://maps.google.com/maps?daddr=%f,%f (%s)";

    @BindView(R.id.about_toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.about_store_name)
    protected TextView mStoreName;

    @BindView(R.id.about_store_address)
    protected TextView mStoreAddress;

    @BindView(R.id.about_phone_container)
    protected LinearLayout mPhoneContainer;

    @BindView(R.id.about_message_hour)
    protected TextView mStoreHour;

    @BindView(R.id.about_message_payment)
    protected TextView mStorePayment;

    @BindView(R.id.about_message_desc)
    protected TextView mStoreDescription;

    /**
     * Set only in onCreate when a store is found; onMapReady and both route handlers treat null as
     * having no store.
     */
    private WsStore mWsStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        // This is the store saved by the selector screen, or else the current store from the cache.
        // When neither is there, the views keep their layout defaults and mWsStore stays null.
        WsStore store = PreferenceManager.getInstance().getStore(PreferenceConstants.KEY_STORE_OBJECT);
        if (store == null) {
            store = getCurrentStore();
        }
        if (store != null) {
            this.mWsStore = store;
            String phoneListStr = store.getPhoneList();
            // Hours arrive as one semicolon-separated string, and each part becomes its own line;
            // for example, "Mon-Fri 9-18;Sat 9-13" gives two lines, each ending in a newline.
            // split drops trailing empty parts, so a final ";" adds no blank line.
            String[] worktimeListArray = store.getWorktimeDescList().split(";");
            List<String> worktimeList = new ArrayList<>(Arrays.asList(worktimeListArray));
            StringBuilder worktimeStringBuilder = new StringBuilder();
            for(String worktime : worktimeList) {
                worktimeStringBuilder.append(worktime);
                worktimeStringBuilder.append("\n");
            }

            mStoreName.setText(store.getName());
            mStoreAddress.setText(store.getAddress());
            mStoreHour.setText(worktimeStringBuilder.toString());
            mStorePayment.setText(store.getPaymentTypeDesc());
            mStoreDescription.setText(store.getDescription());

            // Rows already in the container from the layout are removed first, so only this
            // store's phones are shown.
            mPhoneContainer.removeAllViews();
            if (phoneListStr != null && !phoneListStr.isEmpty()) {
                // Each number gets its own row; for example, "1111;2222" produces two rows.
                String phoneListArray[] = phoneListStr.split(";");
                List<String> phoneList = new ArrayList<>(Arrays.asList(phoneListArray));
                for (String phone : phoneList) {
                    View view = LayoutInflater.from(this).inflate(R.layout.view_item_phone, null);
                    TextView phoneText = (TextView) view.findViewById(R.id.about_message_phone);
                    // The number is stored as the view's tag, and the click handler reads it back
                    // from the clicked view.
                    phoneText.setTag(phone);
                    phoneText.setText(phone);
                    phoneText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String phone = (String) v.getTag();
                            callToPlace(phone);
                        }
                    });
                    mPhoneContainer.addView(view);
                }
            }
        }

        // Runs whether or not a store was found, so the toolbar is always set up.
        initializeActionBar();
    }

    /**
     * Does nothing without a toolbar; otherwise it shows the back arrow that onOptionsItemSelected
     * turns into finish.
     */
    protected void initializeActionBar() {
        if (mToolbar != null) {
            mToolbar.setTitle(R.string.about_title);
            setSupportActionBar(mToolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnStatus;
        switch (item.getItemId()) {
            case android.R.id.home: {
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
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // getMapAsync calls onMapReady on this activity once the map is available, which can
        // happen after onCreate has already set mWsStore.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.about_map_fragment);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        map.getUiSettings().setScrollGesturesEnabled(false);
        MarkerOptions marker = new MarkerOptions();
        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin));

        // When there is no store or either coordinate is missing, the marker falls back to 0,0.
        double latitude = 0, longitude = 0;
        if (mWsStore != null && mWsStore.getLatitude() != null && mWsStore.getLongitude() != null) {
            latitude = mWsStore.getLatitude();
            longitude = mWsStore.getLongitude();
        }
        marker.position(new LatLng(latitude, longitude));
        map.addMarker(marker);

        // prevent marker title from popping up
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the click, so the map's default reaction, which centres
                // the camera and opens an info window, does not run.
                return true;
            }
        });

        // The camera centres 0.0016 degrees north of the pin at zoom 16, so the pin sits below the
        // middle of the map; for example, a pin at latitude -23.5 gives a centre of -23.4984.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude + .0016, marker.getPosition().longitude), 16);

        map.moveCamera(cameraUpdate);

        // With zoom buttons and all gestures off, the map stays a fixed preview of the store
        // location.
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setAllGesturesEnabled(false);
    }

    @OnClick(R.id.about_route_text)
    protected void onRouteTextClickListener() {
        // Without a store or its coordinates there is no route to open.
        if (mWsStore != null && mWsStore.getLatitude() != null && mWsStore.getLongitude() != null) {
            // Both route controls send the same coordinates and use the app name as the
            // destination label.
            routeToPlace(new LatLng(mWsStore.getLatitude(), mWsStore.getLongitude()), getString(R.string.app_name));
        }
    }

    @OnClick(R.id.about_route_button)
    protected void onRouteButtonClickListener() {
        // Without a store or its coordinates there is no route to open.
        if (mWsStore != null && mWsStore.getLatitude() != null && mWsStore.getLongitude() != null) {
            routeToPlace(new LatLng(mWsStore.getLatitude(), mWsStore.getLongitude()), getString(R.string.app_name));
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with tel:<phone> filled in; the user still places the
     * call.
     */
    public void callToPlace(String phone) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phone));
        startActivity(callIntent);
    }

    /**
     * Does nothing when Google Maps is missing or disabled; otherwise the intent is aimed straight
     * at its MapsActivity, not left for the system to resolve.
     */
    public void routeToPlace(LatLng latLng, String placeName) {
        if (isGoogleMapsInstalled()) {
            String uri = String.format(Locale.ENGLISH, GOOGLE_MAPS_URL,
                    latLng.latitude, latLng.longitude, placeName);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setClassName(GOOGLE_MAPS_PACKAGE, GOOGLE_MAPS_ACTIVITY);
            startActivity(intent);
        }
    }

    /**
     * Counts as installed only when the package exists and is enabled; NameNotFoundException
     * leaves the result false.
     */
    private boolean isGoogleMapsInstalled() {
        boolean isInstalled = false;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(GOOGLE_MAPS_PACKAGE, 0);
            isInstalled = info.enabled;
        } catch (PackageManager.NameNotFoundException e) { }
        return isInstalled;
    }
}
