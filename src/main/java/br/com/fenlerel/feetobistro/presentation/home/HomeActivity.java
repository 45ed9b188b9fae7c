/*
 * Runs the app's home screen. On creation it binds views, decides visitor mode from the stored
 * user, builds the navigation drawer and starts loading promotions into a pager. It also asks for
 * location permission before starting a Wi-Fi scan and loads the venue's Wi-Fi record.
 * LoaderPromotion and LoaderWifi report back through the listener callbacks. The Wi-Fi record is
 * matched by SSID against WifiNetworkManager's network list and kept in mCurrentWifi and
 * mMatchWifi, which the Wi-Fi tile's dialog later uses to connect. Tiles that need an account show
 * a visitor warning while mIsVisitorMode is true, and drawer items are routed by numeric id in
 * navigate.
 */
package br.com.fenlerel.feetobistro.presentation.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.feetobistro.DefaultApplication;
import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.user.UserBO;
import br.com.fenlerel.feetobistro.controller.promotion.LoaderPromotion;
import br.com.fenlerel.feetobistro.controller.promotion.LoaderPromotionListener;
import br.com.fenlerel.feetobistro.controller.wifi.LoaderWifi;
import br.com.fenlerel.feetobistro.controller.wifi.LoaderWifiListener;
import br.com.fenlerel.feetobistro.data.model.Place;
import br.com.fenlerel.feetobistro.mechanism.network.WifiController;
import br.com.fenlerel.feetobistro.mechanism.network.WifiNetworkItem;
import br.com.fenlerel.feetobistro.mechanism.network.WifiNetworkManager;
import br.com.fenlerel.feetobistro.mechanism.notification.NotificationHandler;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceConstants;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceManager;
import br.com.fenlerel.feetobistro.presentation.about.AboutActivity;
import br.com.fenlerel.feetobistro.presentation.agenda.AgendaActivity;
import br.com.fenlerel.feetobistro.presentation.agenda.AgendaJoinedListActivity;
import br.com.fenlerel.feetobistro.presentation.base.BaseActivity;
import br.com.fenlerel.feetobistro.presentation.fidelity.FidelityActivity;
import br.com.fenlerel.feetobistro.presentation.menu.RestaurantMenuActivity;
import br.com.fenlerel.feetobistro.presentation.menu.RestaurantMenuSelectorActivity;
import br.com.fenlerel.feetobistro.presentation.notification.NotificationActivity;
import br.com.fenlerel.feetobistro.presentation.order.OrderHistoryActivity;
import br.com.fenlerel.feetobistro.presentation.order.OrderPreviewActivity;
import br.com.fenlerel.feetobistro.presentation.question.QuestionActivity;
import br.com.fenlerel.feetobistro.presentation.store.StoreActivity;
import br.com.fenlerel.feetobistro.presentation.store.StoreSelectorActivity;
import br.com.fenlerel.feetobistro.presentation.user.view.LoginActivity;
import br.com.fenlerel.storage.vo.Promotion;
import br.com.fenlerel.storage.vo.User;
import br.com.fenlerel.storage.vo.Wifi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permissions annotation pairs with HomeActivityPermissionsDispatcher, whose
 * startWifiScanWithCheck and onRequestPermissionsResult drive the three permission-annotated
 * methods below.
 */
@RuntimePermissions
public class HomeActivity extends BaseActivity
    implements NavigationView.OnNavigationItemSelectedListener, LoaderPromotionListener, LoaderWifiListener {

  public static final String TAG = HomeActivity.class.getSimpleName();

  /**
   * Delay between starting to close the drawer and acting on the chosen item, so the close
   * animation has begun before a dialog or new screen appears.
   */
  private static final long DRAWER_CLOSE_DELAY_MS = 250;

  /**
   * Created with the activity on the main thread, so its posted runnables run on the main thread
   * and can touch views.
   */
  private final Handler mDrawerActionHandler = new Handler();

  @BindView(R.id.home_promotion_pager) protected ViewPager mViewPager;
  @BindView(R.id.home_promotion_pager_indicator) protected CirclePageIndicator mCirclePageIndicator;
  @BindView(R.id.home_promotion_progress) protected ProgressBar mProgressBar;

  @BindView(R.id.home_restaurant_menu) protected LinearLayout mRestaurantMenuButton;
  @BindView(R.id.home_agenda) protected LinearLayout mAgendaButton;
  @BindView(R.id.home_notifications) protected LinearLayout mNotificationButton;
  @BindView(R.id.home_wifi) protected LinearLayout mWifiButton;
  @BindView(R.id.home_evaluation) protected LinearLayout mEvaluationButton;
  @BindView(R.id.home_fidelity) protected LinearLayout mFidelityButton;

  @BindView(R.id.button_call) protected FloatingActionButton mButtonCall;

  private DrawerLayout mDrawerLayout;
  private ActionBarDrawerToggle mDrawerToggle;

  // navigation
  protected TextView mProfileUsername;
  protected TextView mProfileEmail;

  private PromotionsAdapter mPromotionsAdapter;

  /**
   * Wi-Fi record from LoaderWifi; it supplies the password when the user agrees to connect.
   */
  private Wifi mCurrentWifi;
  /**
   * Network from WifiNetworkManager whose SSID matched mCurrentWifi. It stays null until a match
   * is found, and while null the Wi-Fi tile shows only an error dialog.
   */
  private WifiNetworkItem mMatchWifi;

  /**
   * Built once in initializeNavigation; each place's order (its array index) doubles as its drawer
   * menu item id.
   */
  private List<Place> mPlaceList;


  /**
   * Starts as true so the account-only tiles stay locked until checkForVisitorMode has confirmed a
   * user.
   */
  private boolean mIsVisitorMode = true;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be set before ButterKnife.bind, because binding looks the views up in it.
    setContentView(R.layout.activity_home);

    ButterKnife.bind(this);

    // Runs before any tile can be tapped, so the click handlers always see the final visitor flag.
    checkForVisitorMode();

    initializeNavigation();
    // The adapter must exist before loadPromotions, because onPromotionSuccess writes into
    // mPromotionsAdapter.
    initializePromotions();

    loadPromotions();
    loadStoreList();

    // Starts the scan at once if ACCESS_FINE_LOCATION is already granted. Otherwise the dispatcher
    // shows the rationale or requests the permission and calls startWifiScan later.
    HomeActivityPermissionsDispatcher.startWifiScanWithCheck(this);

    loadWifi();

    // A caller can pass order_finished=true to open the order history on top of home right after
    // an order.
    if (getIntent().hasExtra("order_finished") && getIntent().getBooleanExtra("order_finished", false)) {
      Intent intent = new Intent(this, OrderHistoryActivity.class);
      startActivity(intent);
    }
  }

  @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
  protected void startWifiScan() {
    WifiController.startWifiScan(this);
  }

  @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
  void showRationaleLocation(final PermissionRequest request) {
    new AlertDialog.Builder(this).setTitle(R.string.location_permission_rationale_title)
        .setMessage(R.string.location_permission_rationale_message)
        .setPositiveButton(R.string.location_permission_rationale_activate, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            request.proceed();
          }
        })
        .setNegativeButton(R.string.location_permission_rationale_cancel, null)
        .show();
  }

  @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
  void showDeniedForLocation() {
    Toast.makeText(this, R.string.location_permission_rationale_denied, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Forwards the result so the dispatcher can call startWifiScan when the permission is granted,
    // or showDeniedForLocation when it is refused.
    HomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  /**
   * Visitor mode is on when no user is stored, when reading the user throws BusinessException
   * (user stays null), or when the stored user has an empty email.
   */
  private void checkForVisitorMode() {
    User user = null;
    try {
      UserBO userBO = new UserBO();
      user = userBO.getCurrentUser();
    } catch (BusinessException e) {
      Log.e(TAG, "Error getting current user");
    }
    mIsVisitorMode = (user == null || user.getEmail().isEmpty());
  }

  /**
   * Builds places from parallel string arrays indexed together, so every array must be at least as
   * long as address_name. With location "-23.5;-46.6" the place gets latitude -23.5 and longitude
   * -46.6. With phones "111;222" it gets a two-element phone list.
   */
  private List<Place> getPlaceList() {
    List<Place> placeList = new ArrayList<>();
    String address_name[] = getResources().getStringArray(R.array.address_name);
    String address_desc[] = getResources().getStringArray(R.array.address_desc_array);
    String address_phone[] = getResources().getStringArray(R.array.address_phone_array);
    String address_street[] = getResources().getStringArray(R.array.address_street_array);
    String address_hour[] = getResources().getStringArray(R.array.address_hour_array);
    String address_payment[] = getResources().getStringArray(R.array.address_payment_array);
    String address_location[] = getResources().getStringArray(R.array.address_location_array);

    for (int i = 0; i < address_name.length; i++) {
      String name = address_name[i];
      String desc = address_desc[i];
      String street = address_street[i];
      String hour = address_hour[i];
      String payment = address_payment[i];

      String locationStr = address_location[i];
      String[] locationArray = locationStr.split(";");
      // Only the first two ';'-separated parts are read; a location entry without a ';' makes
      // index 1 out of range.
      double latitude = Double.parseDouble(locationArray[0]);
      double longitude = Double.parseDouble(locationArray[1]);

      String phoneListStr = address_phone[i];
      String[] phoneListArray = phoneListStr.split(";");
      List<String> phoneList = new ArrayList<>(Arrays.asList(phoneListArray));

      Place place = new Place();
      // The index is stored as the place's order and is reused later as its menu item id and menu
      // position.
      place.setOrder(i);
      place.setName(name);
      place.setDescription(desc);
      place.setStreet(street);
      place.setWorktime(hour);
      place.setPayments(payment);
      place.setLatitude(latitude);
      place.setLongitude(longitude);
      place.setPhoneNumbers(phoneList);

      placeList.add(place);
    }

    return placeList;
  }

  private void initializeNavigation() {
    mDrawerLayout = ((DrawerLayout) findViewById(R.id.drawer_layout));
    Toolbar toolbar = (Toolbar) findViewById(R.id.home_toolbar);
    setSupportActionBar(toolbar);

    mPlaceList = getPlaceList();

    NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);
    navigationView.setNavigationItemSelectedListener(this);

    View header = navigationView.inflateHeaderView(R.layout.view_menu_profile_info);
    mProfileUsername = (TextView) header.findViewById(R.id.menu_profile_username);
    mProfileEmail = (TextView) header.findViewById(R.id.menu_profile_email);

    Menu mainMenu = navigationView.getMenu();
    // Item ids are the routing keys used in navigate: 100 opens e-mail, 200 exit, 800 about, 900
    // store selector, 990 joined events, 991 order history. The remaining ids are place indexes.
    mainMenu.add(1, 100, Menu.NONE, getString(R.string.left_menu_talk_with_us));


    // In multi-store mode the drawer shows generic about and store entries; otherwise it lists one
    // entry per named place, positioned by place order + 1 so places keep their array order.
    boolean isMultipleStore =
        PreferenceManager.getInstance().getFlag(PreferenceConstants.KEY_MULTIPLE_STORE, false);

    if (isMultipleStore) {
    mainMenu.add(1, 800, 98, getString(R.string.left_menu_about));

    mainMenu.add(1, 900, 98, getString(R.string.left_menu_store));
    } else {
      for (Place place : mPlaceList) {
        // Places with a null or blank name get no menu entry, so they can never be opened from the
        // drawer.
        if (place.getName() != null && !place.getName().trim().isEmpty()) {
          mainMenu.add(1, place.getOrder(), place.getOrder() + 1, place.getName());
        }
      }
    }

    boolean featureJoinEvent = getResources().getBoolean(R.bool.feature_join_events);
    if (featureJoinEvent) {
      mainMenu.add(1, 990, 98, getString(R.string.left_menu_myevents));
    }

    boolean featureOnlineOrdering = getResources().getBoolean(R.bool.feature_online_ordering);
    if (featureOnlineOrdering) {
      mainMenu.add(1, 991, 98, getString(R.string.left_menu_myorders));
    }

    // Order 99 is the highest order used in this method, so exit sits at the end of the drawer.
    mainMenu.add(1, 200, 99, getString(R.string.left_menu_exit)).setIcon(R.drawable.ic_exit);

    mDrawerToggle =
        new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.left_menu_open, R.string.left_menu_close);
    // The toggle listens to the drawer and, after syncState, shows the hamburger icon matching the
    // drawer's current open state.
    mDrawerLayout.setDrawerListener(mDrawerToggle);
    mDrawerToggle.syncState();

    // The header shows the stored user's name and email, or the visitor label with an empty email
    // when there is no user or reading it fails.
    try {
      UserBO userBO = new UserBO();
      User currentUser = userBO.getCurrentUser();
      if (currentUser != null) {
        mProfileUsername.setText(currentUser.getName());
        mProfileEmail.setText(currentUser.getEmail());
      } else {
        mProfileUsername.setText(R.string.home_visitor_profile);
        mProfileEmail.setText("");
      }
    } catch (Exception e) {
      mProfileUsername.setText(R.string.home_visitor_profile);
      mProfileEmail.setText("");
    }

    setSupportActionBar(toolbar);
  }

  private void initializePromotions() {
    mPromotionsAdapter = new PromotionsAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(mPromotionsAdapter);
    mCirclePageIndicator.setViewPager(mViewPager);
  }

  /**
   * The feature_multiple_menu resource flag picks between a menu selector screen and the single
   * menu screen.
   */
  @OnClick(R.id.home_restaurant_menu) protected void onRestaurantMenuClickListener() {
    boolean featureMultipleMenu = getResources().getBoolean(R.bool.feature_multiple_menu);

    if (featureMultipleMenu) {
      Intent intent = new Intent(this, RestaurantMenuSelectorActivity.class);
      startActivity(intent);
    } else {
      Intent intent = new Intent(this, RestaurantMenuActivity.class);
      startActivity(intent);
    }
  }

  /**
   * Agenda, notifications, evaluation and fidelity all follow this pattern: they open only when
   * not in visitor mode, and visitors get the warning dialog.
   */
  @OnClick(R.id.home_agenda) protected void onAgendaClickListener() {
    if (!mIsVisitorMode) {
      Intent intent = new Intent(this, AgendaActivity.class);
      startActivity(intent);
    } else {
      showVisitorWarningDialog();
    }
  }

  @OnClick(R.id.home_notifications) protected void onNotificationsClickListener() {
    if (!mIsVisitorMode) {
      Intent intent = new Intent(this, NotificationActivity.class);
      startActivity(intent);
    } else {
      showVisitorWarningDialog();
    }
  }



  /**
   * Available to visitors too; whether it offers to connect depends on whether onWifiSuccess has
   * matched a network.
   */
  @OnClick(R.id.home_wifi) protected void onWifiClickListener() {
    showWifiDialog();
  }

  @OnClick(R.id.home_evaluation) protected void onEvaluationClickListener() {
    if (!mIsVisitorMode) {
      Intent intent = new Intent(this, QuestionActivity.class);
      startActivity(intent);
    } else {
      showVisitorWarningDialog();
    }
  }

  @OnClick(R.id.home_fidelity) protected void onFidelityClickListener() {
    if (!mIsVisitorMode) {
      Intent intent = new Intent(this, FidelityActivity.class);
      startActivity(intent);
    } else {
      showVisitorWarningDialog();
    }
  }


  @OnClick(R.id.button_cart) protected void onButtonCart() {
    Intent intent = new Intent(this, OrderPreviewActivity.class);
    startActivity(intent);
  }

  /**
   * The call button is shown only when getMainPhoneNumber returns a non-empty string, and is
   * hidden with GONE otherwise.
   */
  private void updateButtonCall() {

    String mainPhone = getMainPhoneNumber();
    mButtonCall.setVisibility(((mainPhone != null) && (!mainPhone.isEmpty())) ? View.VISIBLE : View.GONE);
  }


  /**
   * The button's visibility is refreshed on each tap, and ACTION_DIAL only opens the dialer with
   * the number filled in, so nothing is dialed until the user confirms there.
   */
  @OnClick(R.id.button_call) protected void onButtonCall() {
    updateButtonCall();

    String mainPhone = getMainPhoneNumber();
    if ((mainPhone != null) && (!mainPhone.isEmpty())) {
      Intent callIntent = new Intent(Intent.ACTION_DIAL);
      callIntent.setData(Uri.parse("tel:" + mainPhone));
      startActivity(callIntent);
    }
  }




  /**
   * With a matched network the positive button connects through WifiNetworkManager using
   * mCurrentWifi's password, then calls connectWifi on a listener-less LoaderWifi. Without a match
   * a one-button error dialog is shown.
   */
  private void showWifiDialog() {
    if (mMatchWifi != null) {
      new MaterialDialog.Builder(this).title(R.string.wifi_title)
          .content(R.string.wifi_message)
          .positiveText(R.string.wifi_positive)
          .negativeText(R.string.wifi_negative)
          .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
              String networkPass = mCurrentWifi.getPassword();
              WifiNetworkManager.getInstance().connectToWifi(mMatchWifi, networkPass);

              LoaderWifi loaderWifi = new LoaderWifi(null);
              loaderWifi.connectWifi();
            }
          })
          .show();
    } else {
      new MaterialDialog.Builder(this).title(R.string.wifi_title)
          .content(R.string.wifi_error)
          .positiveText(R.string.wifi_negative)
          .show();
    }
  }

  private void showLogoutDialog() {
    new MaterialDialog.Builder(this).title(R.string.alert_exit_title)
        .content(R.string.alert_exit_message)
        .positiveText(R.string.alert_exit_positive)
        .negativeText(R.string.alert_exit_negative)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            logoutUser();
          }
        })
        .show();
  }

  /**
   * Fixed ids are tested before place ids, so a place whose index equals one of them would be
   * routed as that fixed item.
   */
  private void navigate(int itemId) {
    if (itemId == 100) {
      Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.app_email), null));
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.talk_to_us_subject, getString(R.string.app_name)));
      startActivity(Intent.createChooser(emailIntent, getString(R.string.talk_to_us_send)));
    } else if (itemId == 200) {
      // Signed-in users confirm logout first. A visitor has nothing to log out of, so home closes
      // and the login screen opens.
      if (!mIsVisitorMode) {
        showLogoutDialog();
      } else {
        finish();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
      }
    } else if (itemId == 900) {
      Intent intent = new Intent(this, StoreSelectorActivity.class);
      startActivity(intent);
    } else if (itemId == 800) {
      Intent intent = new Intent(this, StoreActivity.class);
      startActivity(intent);
    } else if (itemId == 990) {
      Intent intent = new Intent(this, AgendaJoinedListActivity.class);
      startActivity(intent);
    } else if (itemId == 991) {
      Intent intent = new Intent(this, OrderHistoryActivity.class);
      startActivity(intent);
    } else if (hasItemOnList(itemId)) {
      Place place = getPlaceById(itemId);

      Intent intent = new Intent(this, AboutActivity.class);
      intent.putExtra("place", place);
      startActivity(intent);
    }
  }

  /**
   * Linear scan of mPlaceList; returns true as soon as any place's order equals itemId.
   */
  private boolean hasItemOnList(int itemId) {
    boolean flag = false;
    for (Place place : mPlaceList) {
      if (place.getOrder() == itemId) {
        flag = true;
        break;
      }
    }
    return flag;
  }

  /**
   * Returns the first place whose order equals itemId, or null; navigate calls it only after
   * hasItemOnList returned true.
   */
  private Place getPlaceById(int itemId) {
    Place finalPlace = null;
    for (Place place : mPlaceList) {
      if (place.getOrder() == itemId) {
        finalPlace = place;
        break;
      }
    }
    return finalPlace;
  }

  /**
   * The drawer starts closing at once and navigation runs on the handler 250 ms later. Returning
   * true marks the item as handled.
   */
  @Override public boolean onNavigationItemSelected(final MenuItem menuItem) {
    mDrawerLayout.closeDrawer(GravityCompat.START);
    mDrawerActionHandler.postDelayed(new Runnable() {
      @Override public void run() {
        navigate(menuItem.getItemId());
      }
    }, DRAWER_CLOSE_DELAY_MS);
    return true;
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Lets the toggle refresh its icon and state for the new configuration.
    mDrawerToggle.onConfigurationChanged(newConfig);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Only the toggle's result is returned, so a selection not handled by the toggle reports
    // false.
    return mDrawerToggle.onOptionsItemSelected(item);
  }

  @Override public void onBackPressed() {
    // Back closes an open drawer first; only with the drawer closed does it leave the screen.
    if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
      mDrawerLayout.closeDrawer(GravityCompat.START);
    } else {
      super.onBackPressed();
    }
  }

  private void loadWifi() {
    // Passing this makes the loader report back through onWifiSuccess or onWifiFailed.
    LoaderWifi loaderWifi = new LoaderWifi(this);
    loaderWifi.loadWifi();
  }

  /**
   * A null record is ignored. Each network whose SSID equals the record's SSID sends a
   * notification and a touchWifi call. The loop does not stop at a match, so mMatchWifi ends as
   * the last matching network.
   */
  @Override public void onWifiSuccess(Wifi wifi) {
    if (wifi != null) {
      mCurrentWifi = wifi;
      List<WifiNetworkItem> wifiNetworkItems = WifiNetworkManager.getInstance().getWifiNetworkItemList();
      if (wifiNetworkItems != null) {
        for (WifiNetworkItem wifiNetworkItem : wifiNetworkItems) {
          String foundSsid = wifiNetworkItem.getSsid();
          if (foundSsid.equals(wifi.getSsid())) {
            Context context = DefaultApplication.getAppContext();
            NotificationHandler.sendNotification(context, getString(R.string.wifi_notification_title),
                getString(R.string.wifi_notification_message));

            LoaderWifi loaderWifi = new LoaderWifi(null);
            loaderWifi.touchWifi();

            mMatchWifi = wifiNetworkItem;
          }
        }
      }
    }
  }

  /**
   * A failure leaves mCurrentWifi and mMatchWifi as they were.
   */
  @Override public void onWifiFailed(BusinessException.BusinessErrorCode errorCode) {

  }

  private void loadPromotions() {
    // Shown here and hidden by either promotion callback, so it disappears whether loading
    // succeeds or fails.
    mProgressBar.setVisibility(View.VISIBLE);
    LoaderPromotion loaderPromotion = new LoaderPromotion(this);
    loaderPromotion.loadPromotions();
  }

  @Override public void onPromotionSuccess(List<Promotion> promotionList) {
    mProgressBar.setVisibility(View.GONE);
    // The adapter receives the loaded promotions; the pager and its indicator were attached to it
    // in initializePromotions.
    mPromotionsAdapter.updateItens(promotionList);
  }

  @Override public void onPromotionFailed(BusinessException.BusinessErrorCode errorCode) {
    mProgressBar.setVisibility(View.GONE);
  }
}
