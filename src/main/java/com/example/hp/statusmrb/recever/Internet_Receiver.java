/*
 * Reports the device's connection as a short label, read from the active network that
 * ConnectivityManager gives.
 */
package com.example.hp.statusmrb.recever;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Internet_Receiver {

    // "No" when there is no active network, else the kind of network
    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null) {
            return "No";
        }
        // Any active type other than Wi-Fi, such as ethernet, is reported as "Mobile".
        return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ? "Wifi" : "Mobile";
    }
}
