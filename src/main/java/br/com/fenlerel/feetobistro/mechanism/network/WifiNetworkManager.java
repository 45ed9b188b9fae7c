/*
 * Process-wide holder of the last scan list, stored as the same list reference it is given, plus a
 * helper that turns one scanned network and a password into a saved configuration and switches to
 * it. The helper uses the application context, so callers never pass one.
 */
package br.com.fenlerel.feetobistro.mechanism.network;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import br.com.fenlerel.feetobistro.DefaultApplication;

import java.util.List;

/**
 * Keeps the networks of the last Wi-Fi scan and joins one of them.
 */
public class WifiNetworkManager {

    private static WifiNetworkManager mInstance;

    private List<WifiNetworkItem> mWifiNetworkItemList;

    private WifiNetworkManager() {
    }

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized WifiNetworkManager getInstance() {
        if (mInstance == null) {
            mInstance = new WifiNetworkManager();
        }
        return mInstance;
    }

    /**
     * Null until setWifiNetworkList is first called.
     */
    public List<WifiNetworkItem> getWifiNetworkItemList() {
        return mWifiNetworkItemList;
    }

    public void setWifiNetworkList(List<WifiNetworkItem> wifiNetworkItemList) {
        mWifiNetworkItemList = wifiNetworkItemList;
    }

    /**
     * Adds the network with the security its scan capabilities show, then enables it and
     * reconnects.
     */
    public void connectToWifi(WifiNetworkItem wifiNetworkItem, String password) {
        WifiConfiguration configuration = new WifiConfiguration();
        // The platform expects a named SSID wrapped in double quotes; e.g. ssid Cafe becomes
        // "Cafe" with the quotes included.
        configuration.SSID = "\"" + wifiNetworkItem.getSsid() + "\"";

        // Null capabilities count as an open network. The WPA test comes first, so a string naming
        // both WPA and WEP takes the WPA path.
        String capabilities = wifiNetworkItem.getCapabilities() == null ? "" : wifiNetworkItem.getCapabilities();
        if (capabilities.contains("WPA")) {
            configuration.preSharedKey = "\"" + password + "\"";
        } else if (capabilities.contains("WEP")) {
            configuration.wepKeys[0] = "\"" + password + "\"";
            configuration.wepTxKeyIndex = 0;
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        } else {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        WifiManager wifiManager = (WifiManager) DefaultApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
        // addNetwork returns the new network id, or -1 when the platform refuses the
        // configuration.
        int networkId = wifiManager.addNetwork(configuration);
        // Disconnecting first, then enabling with disableOthers true, makes the reconnect pick the
        // new network over the current one.
        wifiManager.disconnect();
        wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
    }
}
