package com.lorsanex.xinhua_ko.networks.http;

import com.lorsanex.xinhua_ko.MyApplication;
import com.lorsanex.xinhua_ko.utils.NetworkUtils;

/**
 * Whether the device has a connected network; isConnected and isNetworkAvailable are one check.
 */
public class NetworkChecker {

    public static boolean isConnected() {
        return NetworkUtils.getNetworkType(MyApplication.getAppContext()) != 0;
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }
}
