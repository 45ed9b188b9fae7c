/*
 * Turns Wi-Fi scan results into WifiNetworkItem objects and hands the list to the
 * WifiNetworkManager singleton. startWifiScan only requests a scan. The results arrive later as a
 * broadcast that onReceive handles, so the receiver must be registered for the scan-results action
 * for the list to update.
 */
package br.com.fenlerel.feetobistro.mechanism.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WifiController extends BroadcastReceiver
{
    private static final String TAG = WifiController.class.getSimpleName();

    public static void startWifiScan(final Context context)
    {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.startScan();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            // Other actions are ignored. A null action throws, lands in the catch and leaves the
            // stored list untouched.
            if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
            {
                Log.d(TAG, "Receive Wifi Update");

                WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                List<ScanResult> scanResultList = wifiManager.getScanResults();
                // Stays null when the scan returns nothing, so the manager receives null rather
                // than an empty list.
                List<WifiNetworkItem> wifiNetworkItems = null;

                if(scanResultList != null && !scanResultList.isEmpty())
                {
                    wifiNetworkItems = new ArrayList<>();
                    for (ScanResult scanResult : scanResultList)
                    {
                        WifiNetworkItem wifiNetworkItem = new WifiNetworkItem();
                        wifiNetworkItem.setBssid(scanResult.BSSID);
                        wifiNetworkItem.setSsid(scanResult.SSID);
                        wifiNetworkItem.setCapabilities(scanResult.capabilities);
                        // Frequency and signal level are stored as their decimal strings.
                        wifiNetworkItem.setFrequency(String.valueOf(scanResult.frequency));
                        wifiNetworkItem.setLevel(String.valueOf(scanResult.level));
                        wifiNetworkItems.add(wifiNetworkItem);
                    }
                }

                WifiNetworkManager.getInstance().setWifiNetworkList(wifiNetworkItems);
            }
        }
        catch(Exception ex)
        {
            Log.e(TAG, "Wifi error", ex);
        }
    }
}
