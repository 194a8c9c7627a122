/*
 * A static connectivity check on the ConnectivityManager it is given.
 */
package com.ixtavik.gold.rate.india.helper;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(ConnectivityManager cm) {
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network the result is null, and that counts as unavailable.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
