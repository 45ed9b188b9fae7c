/*
 * Static connectivity check through the system ConnectivityManager; the private constructor keeps
 * it from being instantiated.
 */
package br.com.fenlerel.feetobistro.mechanism.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, read as unavailable; a network that is still connecting
        // also counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }
}
