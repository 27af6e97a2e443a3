package com.lorsanex.xinhua_ko.networks.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorsanex.xinhua_ko.MyApplication;

/**
 * Whether the device has a connected network; isConnected and isNetworkAvailable are one check.
 */
public class NetworkChecker {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }
}
