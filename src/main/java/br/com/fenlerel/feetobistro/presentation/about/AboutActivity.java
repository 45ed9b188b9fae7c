/*
 * Shows one Place passed in the starting intent: text details, a list of tappable phone numbers, a
 * fixed map pin and two controls that open directions. onCreate binds the views and fills them
 * from the Place, onPostCreate asks the map fragment for its map, and onMapReady adds the pin and
 * locks the map. mPlace is read once in onCreate and then shared by the map callback and the route
 * handlers. A phone tap opens the dialer, and a route tap opens the Maps app only when it is
 * installed and enabled.
 */
package br.com.fenlerel.feetobistro.presentation.about;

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
import br.com.fenlerel.feetobistro.data.model.Place;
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

import java.util.Locale;

public class AboutActivity extends BaseActivity implements OnMapReadyCallback {

    public final static String TAG = AboutActivity.class.getSimpleName();
    private final static String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";
    private final static String GOOGLE_MAPS_ACTIVITY = "com.google.android.maps.MapsActivity";
    /**
     * Filled as destination latitude, longitude and a label shown in parentheses.
     */
    private static final String GOOGLE_MAPS_URL = "http://maps.google.com/maps?daddr=%f,%f (%s)";

    protected
    @BindView(R.id.about_toolbar)
    Toolbar mToolbar;

    protected
    @BindView(R.id.about_store_name)
    TextView mStoreName;

    protected
    @BindView(R.id.about_store_address)
    TextView mStoreAddress;

    protected
    @BindView(R.id.about_phone_container)
    LinearLayout mPhoneContainer;

    protected
    @BindView(R.id.about_message_hour)
    TextView mStoreHour;

    protected
    @BindView(R.id.about_message_payment)
    TextView mStorePayment;

    protected
    @BindView(R.id.about_message_desc)
    TextView mStoreDescription;

    private Place mPlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, since binding looks up these ids in the inflated layout.
        ButterKnife.bind(this);
        // Null when the extra is absent; the text views then keep their layout defaults, the map
        // shows no pin and the route taps do nothing.
        mPlace = (Place) getIntent().getSerializableExtra("place");

        if (mPlace != null) {
            mStoreName.setText(mPlace.getName());
            mStoreAddress.setText(mPlace.getStreet());
            mStoreHour.setText(mPlace.getWorktime());
            mStorePayment.setText(mPlace.getPayments());
            mStoreDescription.setText(mPlace.getDescription());

            // Clears whatever children the layout put in the container, so it holds only the phone
            // rows added below.
            mPhoneContainer.removeAllViews();
            if (mPlace.getPhoneNumbers() != null && !mPlace.getPhoneNumbers().isEmpty()) {
                for (String phone : mPlace.getPhoneNumbers()) {
                    View rootView = LayoutInflater.from(this).inflate(R.layout.view_item_phone, null);
                    TextView phoneText = (TextView) rootView.findViewById(R.id.about_message_phone);
                    // The number travels in the view's tag, and the click handler reads it back
                    // from the clicked view.
                    phoneText.setTag(phone);
                    phoneText.setText(phone);
                    phoneText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String phone = (String) view.getTag();
                            callToPlace(phone);
                        }
                    });

                    mPhoneContainer.addView(rootView);
                }
            }
        }

        // Runs with or without a place, so the toolbar and up arrow are always set.
        initializeActionBar();
    }

    protected void initializeActionBar() {
        if (mToolbar != null) {
            mToolbar.setTitle(R.string.about_title);
            setSupportActionBar(mToolbar);

            // Right after setSupportActionBar the support action bar is the toolbar, so this call
            // has a non-null bar to act on.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            // The up arrow just finishes this activity and returns to whatever screen is below it.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Done in onPostCreate so the fragment declared in the layout is attached; getMapAsync
        // later calls onMapReady on the main thread.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.about_map_fragment);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Without a place there is no pin to show.
        if (mPlace == null) {
            return;
        }
        map.getUiSettings().setScrollGesturesEnabled(false);

        MarkerOptions marker = new MarkerOptions();
        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin));
        marker.position(new LatLng(mPlace.getLatitude(), mPlace.getLongitude()));
        map.addMarker(marker);

        // Returning true consumes marker taps, which stops the map's default handling such as
        // opening an info window or re-centering.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });

        // Move the camera instantly to just north of the marker with a zoom of 16.
        CameraUpdate cameraUpdate = CameraUpdateFactory.
                newLatLngZoom(new LatLng(marker.getPosition().latitude + .0016d,
                        marker.getPosition().longitude), 16);
        // 0.0016 degrees of latitude is about 178 m (roughly 111 km per degree), so with the
        // camera centred there the pin sits below the middle of the view.
        map.moveCamera(cameraUpdate);

        map.getUiSettings().setZoomControlsEnabled(false);
        // Disables every gesture, including zoom, so the map stays fixed on the view set above.
        map.getUiSettings().setAllGesturesEnabled(false);
    }

    @OnClick(R.id.about_route_text)
    protected void onRouteTextClickListener() {
        if (mPlace != null) {
            // The label passed is the app name, not the place name; both route handlers build the
            // same request.
            routeToPlace(new LatLng(mPlace.getLatitude(), mPlace.getLongitude()), getString(R.string.app_name));
        }
    }

    @OnClick(R.id.about_route_button)
    protected void onRouteButtonClickListener() {
        if (mPlace != null) {
            routeToPlace(new LatLng(mPlace.getLatitude(), mPlace.getLongitude()), getString(R.string.app_name));
        }
    }

    public void callToPlace(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves the call to the user,
        // so no call permission is needed.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phone));
        startActivity(callIntent);
    }

    public void routeToPlace(LatLng latlng, String name) {
        // When the Maps app is missing or disabled, the tap does nothing and shows nothing.
        if (isGoogleMapsInstalled()) {
            // Locale.ENGLISH keeps a dot as the decimal separator; e.g. -23.5, -46.6 and "Bistro"
            // give "...daddr=-23.500000,-46.600000 (Bistro)", since %f prints six decimals.
            String uri = String.format(Locale.ENGLISH, GOOGLE_MAPS_URL, latlng.latitude, latlng.longitude, name);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            // Naming the package and activity sends the intent straight to the Maps app instead of
            // offering a chooser.
            intent.setClassName(GOOGLE_MAPS_PACKAGE, GOOGLE_MAPS_ACTIVITY);
            startActivity(intent);
        }
    }

    private boolean isGoogleMapsInstalled() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(GOOGLE_MAPS_PACKAGE, 0);
            // An installed but disabled app counts as not installed, so routeToPlace does nothing
            // in that case too.
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
