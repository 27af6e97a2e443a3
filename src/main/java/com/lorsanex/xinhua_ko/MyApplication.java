/*
 * Sets up process-wide state: keeps itself as a static instance for getInstance and getAppContext,
 * adds the Android log adapter to Logger, and listens for connectivity broadcasts. It also holds
 * two in-memory flags, for voice and for blocked autoplay. Both start false and are lost when the
 * process ends.
 */
package com.lorsanex.xinhua_ko;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.lorsanex.xinhua_ko.bean.NetWorkMessage;
import com.lorsanex.xinhua_ko.networks.http.NetworkChecker;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * The app: sets up logging and tells the screens when the network comes back.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private boolean voiceOn;
    private boolean autoPlayBlocked;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code run below can already reach getInstance; before onCreate, both
        // static getters return null.
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a connected state posts an event; losing the network posts nothing.
                if (NetworkChecker.isConnected()) {
                    EventBus.getDefault().post(new NetWorkMessage(NetWorkMessage.NetWortkSatus.CONNECTIVITY));
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public boolean isVoiceOn() {
        return voiceOn;
    }

    public void setVoiceOn(boolean voiceOn) {
        this.voiceOn = voiceOn;
    }

    public boolean isAutoPlayBlocked() {
        return autoPlayBlocked;
    }

    public void setAutoPlayBlocked(boolean autoPlayBlocked) {
        this.autoPlayBlocked = autoPlayBlocked;
    }
}
