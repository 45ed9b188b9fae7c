/*
 * Gates the Wi-Fi scan on HomeActivity behind the fine location permission. startWifiScanWithCheck
 * starts the scan at once if the permission is held, hands the activity a request object so it can
 * show a rationale first, or asks the system directly. The system's answer arrives in
 * onRequestPermissionsResult, which the activity must forward with the same request code. Every
 * path ends in either startWifiScan or showDeniedForLocation.
 */
package br.com.fenlerel.feetobistro.presentation.home;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeActivityPermissionsDispatcher {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other code falls through the switch and is ignored.
     */
    private static final int REQUEST_STARTWIFISCAN = 0;

    private static final String[] PERMISSION_STARTWIFISCAN = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    private HomeActivityPermissionsDispatcher() {
    }

    static void startWifiScanWithCheck(HomeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTWIFISCAN)) {
            target.startWifiScan();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTWIFISCAN)) {
            target.showRationaleLocation(new StartWifiScanPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTWIFISCAN, REQUEST_STARTWIFISCAN);
        }
    }

    static void onRequestPermissionsResult(HomeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTWIFISCAN:
                // When the app targets an SDK below 23, the grant results are not trusted: the
                // granted state is read from the context instead, and a missing permission is
                // reported as denied.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTWIFISCAN)) {
                    target.showDeniedForLocation();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startWifiScan();
                } else {
                    target.showDeniedForLocation();
                }
                break;
        }
    }

    private static final class StartWifiScanPermissionRequest implements PermissionRequest {
        /**
         * Weak so that a rationale dialog holding this request does not keep a finished activity
         * alive; once the activity is collected, proceed and cancel do nothing.
         */
        private final WeakReference<HomeActivity> weakTarget;

        private StartWifiScanPermissionRequest(HomeActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            HomeActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, HomeActivityPermissionsDispatcher.PERMISSION_STARTWIFISCAN, REQUEST_STARTWIFISCAN);
            }
        }

        public void cancel() {
            HomeActivity target = this.weakTarget.get();
            if (target != null) {
                target.showDeniedForLocation();
            }
        }
    }
}
