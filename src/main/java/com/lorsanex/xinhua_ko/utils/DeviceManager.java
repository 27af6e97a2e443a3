package com.lorsanex.xinhua_ko.utils;

import com.lorsanex.xinhua_ko.MyApplication;

import java.util.UUID;

/**
 * The device token sent with every request: a random id made on first use and kept on the device.
 */
public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    private static final String KEY_DEVICE_TOKEN = "device_token";

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getDeviceToken() {
        SharedPrefs prefs = SharedPrefs.getInstance(MyApplication.getAppContext());
        String token = prefs.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.putString(KEY_DEVICE_TOKEN, token);
        }
        return token;
    }
}
