/*
 * Drives MainActivity under Robolectric against the server that TestSupport.backend starts,
 * covering the home feed, channel switching, the guide menu, back-to-exit, connectivity loss and
 * recovery, and the version-update prompt. Each test launches through launch(), which keeps the
 * controller so tearDown can destroy the activity. Waits go through TestSupport.idleUntil, which
 * runs the main looper until a condition holds. Connectivity is simulated by setting the shadow
 * ConnectivityManager's active network. Recovery also needs a CONNECTIVITY_ACTION broadcast, so
 * the activity hears of it.
 */
package com.lorsanex.xinhua_ko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.library.MySmartRefreshLayout;
import com.library.PrivacyPolicyDialogs;
import com.lorsanex.xinhua_ko.bean.ChannelIdBean;
import com.lorsanex.xinhua_ko.bean.VersionUpdateBean;
import com.lorsanex.xinhua_ko.ui.home.guide.GuideDialog;
import com.lorsanex.xinhua_ko.ui.personalcenter.FavoritosActivity;
import com.lorsanex.xinhua_ko.utils.AppConstants;
import com.lorsanex.xinhua_ko.utils.SharedPrefs;
import com.lorsanex.xinhua_ko.utils.UpdateDialogs;
import com.mob.MobSDK;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Holds only the latest launch: the first test destroys its first activity itself before
     * launching again, so tearDown has just the second one left to destroy.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        TestSupport.backend();
        // Runs after backend so every test begins from NewsServer's reset state before its first
        // request.
        NewsServer.reset();
    }

    @After
    public void tearDown() {
        // Null when a test failed before it could launch anything.
        if (controller != null) {
            controller.destroy();
        }
    }

    private MainActivity launch() {
        // setup() runs create, start and resume, so the launch requests are already under way when
        // this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * The adapter stays null until the first feed arrives, which is why the waits test for null
     * before counting.
     */
    private static RecyclerView.Adapter<?> feed(MainActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.home_recyclerView)).getAdapter();
    }

    /**
     * Waits in two stages: first for the exact item count, then for the refresh layout to settle
     * back to None. The next load-more or tap is then not made while a refresh is still finishing.
     * For example, after autoLoadMore the count goes from 21 to 26, and only then does the state
     * check pass.
     */
    private static void idleUntilFeed(MainActivity activity, int count) {
        TestSupport.idleUntil(() -> feed(activity) != null && feed(activity).getItemCount() == count);
        MySmartRefreshLayout refresh = activity.findViewById(R.id.srefresh);
        TestSupport.idleUntil(() -> refresh.getState() == RefreshState.None);
    }

    /** Waits until this many channel requests have failed, their retries included, before the test goes online. */
    private static void idleUntilChannelFailures(int count) {
        // The match is exact and is checked once per loop, so a count that is passed between two
        // checks is never seen and the wait fails at its 10 s limit.
        TestSupport.idleUntil(() -> ShadowLog.getLogsForTag("获取channelId失败").size() == count);
    }

    /**
     * Returns the first attached fragment of that type, or null, so it serves both to fetch a
     * dialog and to assert that none is showing.
     */
    private static <T> T dialog(MainActivity activity, Class<T> type) {
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static void setOnline(boolean online) {
        // Online means a connected Wi-Fi network. Offline means no active network at all, which is
        // what the offline tests expect the activity to treat as no connection.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void launchShowsFeedChannelsAndPrivacyOnce() {
        MainActivity activity = launch();
        // On a first launch the privacy dialog is already attached when setup returns, before the
        // feed has loaded.
        PrivacyPolicyDialogs privacy = dialog(activity, PrivacyPolicyDialogs.class);
        assertNotNull(privacy);
        idleUntilFeed(activity, 21);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_im_xi).getVisibility());

        // Agreeing must persist isFirst and grant the MobSDK policy; the relaunch at the end
        // relies on that stored flag.
        privacy.getView().findViewById(R.id.btn_agree).performClick();
        assertTrue(SharedPrefs.getInstance(activity).getBoolean("isFirst", false));
        assertTrue(MobSDK.getPolicyGranted());

        ((MySmartRefreshLayout) activity.findViewById(R.id.srefresh)).autoLoadMore();
        idleUntilFeed(activity, 26);

        activity.findViewById(R.id.badge_view_img).performClick();
        // Idling commits the dialog's fragment transaction; without it the lookup below finds
        // nothing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GuideDialog guide = dialog(activity, GuideDialog.class);
        guide.getView().findViewById(R.id.guide_item2).performClick();
        // Choosing the second guide item replaces the feed with that channel's four items and
        // changes the header title.
        idleUntilFeed(activity, 4);
        assertEquals(AppConstants.channelName2, ((TextView) activity.findViewById(R.id.htext)).getText().toString());

        activity.findViewById(R.id.badge_view_img).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Lets 600 ms pass on the clock between opening the dialog and tapping its item, as is
        // done again below.
        SystemClock.sleep(600);
        dialog(activity, GuideDialog.class).getView().findViewById(R.id.guide_item7).performClick();
        // The seventh guide item starts FavoritosActivity.
        assertEquals(FavoritosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.badge_view_img).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SystemClock.sleep(600);
        // The ninth guide item closes the dialog without starting anything.
        dialog(activity, GuideDialog.class).getView().findViewById(R.id.guide_item9).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(dialog(activity, GuideDialog.class));

        // The first back press must leave the activity open; only a second press finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        // The relaunch reads the stored isFirst flag, so no privacy dialog may appear.
        controller.destroy();
        MainActivity second = launch();
        idleUntilFeed(second, 21);
        assertNull(dialog(second, PrivacyPolicyDialogs.class));
    }

    @Test
    public void offlineLaunchShowsNoNetAndConnectivityRetriesChannels() {
        setOnline(false);
        MainActivity activity = launch();
        // The no-network view is already showing when setup returns, before any request has
        // failed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_net_error).getVisibility());
        idleUntilChannelFailures(1);

        // Five empty channel entries are delivered by hand while offline; the feed adapter must
        // stay null.
        ChannelIdBean five = new Gson().fromJson("{\"data\":[{},{},{},{},{}]}", ChannelIdBean.class);
        activity.onChannelsLoaded(five);
        assertNull(feed(activity));

        setOnline(true);
        // Without this broadcast the activity would not learn that the network is back, and the
        // wait below would time out.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntilFeed(activity, 21);
        assertEquals(View.GONE, activity.findViewById(R.id.no_net_error).getVisibility());
    }

    @Test
    public void retryWhileOfflineStillLoadsChannelsOnceOnline() {
        setOnline(false);
        MainActivity activity = launch();
        // Tapping refresh while offline adds a second failed channel request, hence the count of 2
        // below.
        activity.findViewById(R.id.btn_error_view_refresh).performClick();
        idleUntilChannelFailures(2);
        setOnline(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntilFeed(activity, 21);
    }

    @Test
    public void emptyChannelAndFailingPage() {
        MainActivity activity = launch();
        idleUntilFeed(activity, 21);
        // This channel id has no articles, so the page shows the no-article view and the feed
        // holds a single item.
        AppConstants.channelId3 = "none";
        activity.onItemSelected(3);
        TestSupport.idleUntil(() -> activity.findViewById(R.id.ll_no_artical).getVisibility() == View.VISIBLE);
        idleUntilFeed(activity, 1);

        setOnline(false);
        // Selecting channel 4 while offline must produce a retry button in the page.
        activity.onItemSelected(4);
        TestSupport.idleUntil(() -> activity.findViewById(R.id.btn_error_retry) != null);
        setOnline(true);
        MySmartRefreshLayout refresh = activity.findViewById(R.id.srefresh);
        // Waits for the refresh to settle so the retry tap is not swallowed by a refresh still in
        // progress.
        TestSupport.idleUntil(() -> refresh.getState() == RefreshState.None);
        activity.findViewById(R.id.btn_error_retry).performClick();
        idleUntilFeed(activity, 3);
    }

    @Test
    public void versionRulePromptsOnNewerCodeOrOtherName() {
        // Set before launch so the privacy dialog does not stack with the update dialogs checked
        // here.
        SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).putBoolean("isFirst", true);
        MainActivity activity = launch();
        idleUntilFeed(activity, 21);
        String[] answers = {"{\"versionCode\":2,\"versionName\":\"1.0.0\"}", "{\"versionCode\":1,\"versionName\":\"1.0.1\"}",
                "{\"versionCode\":1,\"versionName\":\"1.0.0\"}"};
        // Parallel to answers. A higher versionCode prompts, and a different versionName with the
        // same code prompts. Code 1 named 1.0.0 must not prompt.
        boolean[] prompts = {true, true, false};
        for (int i = 0; i < answers.length; i++) {
            UpdateDialogs shown = dialog(activity, UpdateDialogs.class);
            if (shown != null) {
                // Any dialog from the previous answer is dismissed first, so each assertion judges
                // only the answer just delivered.
                shown.dismissAllowingStateLoss();
            }
            activity.onVersionLoaded(new Gson().fromJson("{\"data\":" + answers[i] + "}", VersionUpdateBean.class));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(answers[i], prompts[i], dialog(activity, UpdateDialogs.class) != null);
        }
    }
}
