/*
 * Exercises the video channel of MainActivity under Robolectric. setUp opens the main screen,
 * switches to channel index 6, and waits until adapter position 1 holds a SampleCoverVideo; the
 * tests then click the player controls and read GSYVideoManager's singleton state. Playback runs
 * on Robolectric's ShadowMediaPlayer, which reports every source as 60000 ms long with no
 * preparation delay. The autoplay test moves the list with a tiny smooth scroll so that its
 * end-of-scroll handling runs. The failed-favorite test swaps the RxJava IO scheduler for a
 * TestScheduler to control when the request executes.
 */
package com.lorsanex.xinhua_ko.ui.home.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsanex.xinhua_ko.MainActivity;
import com.lorsanex.xinhua_ko.MyApplication;
import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.TestSupport;
import com.lorsanex.xinhua_ko.ui.home.home_details.HomeDetailsActivity;
import com.lorsanex.xinhua_ko.utils.PrefsManager;
import com.lorsanex.xinhua_ko.utils.SharedPrefs;
import com.lorsanex.xinhua_ko.utils.TimeUtils;
import com.lorsanex.xinhua_ko.videosubscribe.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import stubserver.NewsServer;

/** Video rows in MainActivity's video channel against the backend stand-in, and the autoplay rule. */
@RunWith(RobolectricTestRunner.class)
public class VideoRowsTest {
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.backend();
        // Put back to its starting state before each test, since the favorite checks expect a row
        // that has not yet been collected.
        NewsServer.reset();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Written before MainActivity is built, so its start-up already sees the flag.
        SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).putBoolean("isFirst", true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.home_recyclerView);
        // Waits for the first feed to fill the list before selecting another channel.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // Switches to the channel at index 6, then waits for a video player to be bound at adapter
        // position 1.
        activity.onItemSelected(6);
        TestSupport.idleUntil(() -> player(1) != null);
    }

    /**
     * Returns null when no view holder is bound at that position, for example after scrolling it
     * out of the laid-out range, so callers poll on it.
     */
    private SampleCoverVideo player(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(R.id.home_video_play);
    }

    /**
     * Clicks the custom play control, then waits for GSYVideoView's playing state.
     */
    private void play(SampleCoverVideo video) {
        video.getVideo_custom_play().performClick();
        TestSupport.idleUntil(() -> video.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
    }

    @Test
    public void rowPlaysMutesGoesFullscreenFavoritesOpensAndIsReleasedOutOfView() {
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        SampleCoverVideo video = player(1);
        TextView title = row.findViewById(R.id.tv_title);
        assertEquals("영상으로 보는 봄꽃 축제", title.getText().toString());
        // The expected text comes from the same TimeUtils.formatTime the row uses, so the check
        // does not depend on the time zone.
        assertEquals(TimeUtils.formatTime(1717999000000L), ((TextView) row.findViewById(R.id.tvTime)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.sample_cover).getVisibility());

        play(video);
        // The manager records which adapter position and tag own the single player.
        assertEquals(1, GSYVideoManager.instance().getPlayPosition());
        assertEquals("VideoItemProvider", GSYVideoManager.instance().getPlayTag());
        // The title is hidden while the row plays.
        assertEquals(View.GONE, title.getVisibility());
        // The first tap on the volume control turns sound on in MyApplication and sets the
        // player's left volume to 1f; a second tap brings it back to 0f.
        video.getVideoControl().performClick();
        assertTrue(MyApplication.getInstance().isVoiceOn());
        assertEquals(1f, shadowOf(GSYVideoManager.instance().getPlayer()).getLeftVolume(), 0);
        video.getVideoControl().performClick();
        assertEquals(0f, shadowOf(GSYVideoManager.instance().getPlayer()).getLeftVolume(), 0);

        // After going full screen and back, the player must sit inside its row again, two parents
        // up, rather than stay in the full-screen container.
        video.getFullscreenButton().performClick();
        assertTrue(GSYVideoManager.isFullState(activity));
        video.getBackButton().performClick();
        assertFalse(GSYVideoManager.isFullState(activity));
        assertEquals(row, video.getParent().getParent());

        CheckBox collect = row.findViewById(R.id.home_item_im_collect);
        collect.performClick();
        // The favorite request is asynchronous; the success toast marks its completion, after
        // which the box is checked.
        TestSupport.idleUntil(() -> activity.getString(R.string.successful_collection).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collect.isChecked());
        // Tapping the title opens the detail page with the row's uuid.
        title.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("v01", next.getStringExtra("uuid"));

        // Starting row 2 returns row 1 to CURRENT_STATE_NORMAL and moves the play position to 2.
        play(player(2));
        assertEquals(GSYVideoView.CURRENT_STATE_NORMAL, video.getCurrentState());
        assertEquals(2, GSYVideoManager.instance().getPlayPosition());
        // Row 3 is brought into view and played; scrolling back to the top takes it out of view,
        // which releases it and drops the play position to -1.
        list.scrollToPosition(3);
        TestSupport.idleUntil(() -> player(3) != null);
        play(player(3));
        list.scrollToPosition(0);
        TestSupport.idleUntil(() -> GSYVideoManager.instance().getPlayPosition() == -1);
    }

    @Test
    public void autoplayStartsFirstFullyShownRowOnlyWithSettingOnAndWifi() {
        // With the default connectivity nothing starts.
        settle();
        assertEquals(GSYVideoView.CURRENT_STATE_NORMAL, player(1).getCurrentState());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network with autoplay off still starts nothing; only with both
        // conditions does row 1 start playing.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PrefsManager.getInstance().setVideoAutoPlay(false);
        settle();
        assertEquals(GSYVideoView.CURRENT_STATE_NORMAL, player(1).getCurrentState());

        PrefsManager.getInstance().setVideoAutoPlay(true);
        settle();
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player(1).getCurrentState());
        assertEquals(1, GSYVideoManager.instance().getPlayPosition());
    }

    @Test
    public void failedFavoriteSetsRowBackAndCanBeTappedAgain() {
        CheckBox collect = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.home_item_im_collect);
        // Replacing the IO scheduler keeps the favorite request queued until triggerActions, so
        // the network can be cut between the click and the request.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        collect.performClick();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Going offline after the click but before the request runs makes it fail with the no_net
        // toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The first trigger runs the queued IO work, the looper idle delivers what it posted to
        // the main thread, and the second trigger runs any IO work queued in return; reset
        // restores the real scheduler before the retry.
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        io.triggerActions();
        RxJavaPlugins.reset();
        TestSupport.idleUntil(() -> activity.getString(R.string.no_net).equals(ShadowToast.getTextOfLatestToast()));
        // The click ticked the box and the failure sets it back; with the network restored, a
        // second tap succeeds.
        assertFalse(collect.isChecked());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        collect.performClick();
        TestSupport.idleUntil(() -> activity.getString(R.string.successful_collection).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collect.isChecked());
    }

    /** A scroll against the top of the list that ends at rest. */
    private void settle() {
        // Scrolling up 10 px at the top moves nothing but still passes through a scroll and back
        // to rest; one second of looper time lets the smooth scroll finish.
        list.smoothScrollBy(0, -10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
