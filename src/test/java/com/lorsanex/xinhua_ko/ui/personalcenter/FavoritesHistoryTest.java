/*
 * Drives the favorites and browse-history screens using data put on the server through HomeApi
 * itself. call issues each request in turn and blocks until its ResultCallback fires, leaving the
 * reply in answer. Lists are read with the row and listed helpers from SearchListActivityTest, and
 * server state is checked afterwards by calling the list APIs again. Feed listens on the default
 * EventBus for the message the favorites screen posts after a removal.
 */
package com.lorsanex.xinhua_ko.ui.personalcenter;

import static com.lorsanex.xinhua_ko.ui.home.search.SearchListActivityTest.listed;
import static com.lorsanex.xinhua_ko.ui.home.search.SearchListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.MySmartRefreshLayout;
import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.TestSupport;
import com.lorsanex.xinhua_ko.bean.EventBusMessage;
import com.lorsanex.xinhua_ko.home.HomeApi;
import com.lorsanex.xinhua_ko.networks.http.CallbackSubscriber;
import com.lorsanex.xinhua_ko.networks.http.ResultCallback;
import com.lorsanex.xinhua_ko.push.LinkPushActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.function.BiConsumer;

import stubserver.NewsServer;

/** Favorites and browse history screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesHistoryTest {
    /**
     * Written from the callbacks: the success data or the fault message, so callers check its
     * content, not just that it is set.
     */
    private String answer;

    @Before
    public void setUp() {
        TestSupport.backend();
        NewsServer.reset();
    }

    /** Calls the API once per uuid, one after the other, and keeps the last answer. */
    private void call(BiConsumer<String, CallbackSubscriber> api, String... uuids) {
        for (String uuid : uuids) {
            // Reset before each request so the wait cannot be met by the previous answer; running
            // the requests strictly one after another keeps their order on the server.
            answer = null;
            api.accept(uuid, new CallbackSubscriber(new ResultCallback() {
                public void onSuccess(String data) {
                    answer = data;
                }

                public void onFault(String errorMsg) {
                    answer = errorMsg;
                }
            }));
            TestSupport.idleUntil(() -> answer != null);
        }
    }

    public static class Feed {
        int refreshes;

        @Subscribe
        public void onEvent(EventBusMessage message) {
            refreshes += message.getType() == 268 ? 1 : 0;
        }
    }

    @Test
    public void favoritesListRemovesAnEntryOnTheServerAndTellsTheFeed() {
        // Adds n01 then n02; the list shows the newest first, so row 0 is n02.
        call(HomeApi::addCollect, "n01", "n02");
        FavoritosActivity screen = Robolectric.buildActivity(FavoritosActivity.class).setup().get();
        RecyclerView list = listed(screen.findViewById(R.id.rv_list), 2);
        assertEquals("새 도서관, 24시간 문 연다", ((TextView) row(list, 0).findViewById(R.id.tv_row_title)).getText().toString());
        Feed feed = new Feed();
        EventBus.getDefault().register(feed);
        // Removing row 0 deletes n02 on the server, posts exactly one counted event and shrinks
        // the list to one row.
        row(list, 0).findViewById(R.id.tv_row_remove).performClick();
        listed(list, 1);
        // Unregistered before asserting, so a failing check does not leave the subscriber on the
        // global EventBus.
        EventBus.getDefault().unregister(feed);
        assertEquals(1, feed.refreshes);
        // Page "1" is the first page; the reply must contain n01 and no longer n02.
        call((page, callback) -> HomeApi.getMyFavoriteList(page, callback), "1");
        assertTrue(answer.contains("n01") && !answer.contains("n02"));
        row(list, 0).performClick();
        assertEquals("n01", shadowOf(screen).getNextStartedActivity().getStringExtra("uuid"));
    }

    @Test
    public void browseHistoryListsOpenedArticlesAndClearsThemOnTheServer() {
        // Browsed in order n01, n02, n03; row 0 is the newest, n03, and it opens LinkPushActivity
        // with the article's page URL.
        call(HomeApi::addBrowseHistory, "n01", "n02", "n03");
        BrowseHistoryActivity screen = Robolectric.buildActivity(BrowseHistoryActivity.class).setup().get();
        RecyclerView list = listed(screen.findViewById(R.id.rv_list), 3);
        row(list, 0).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(LinkPushActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("n03", link.getStringExtra("uuid"));
        assertTrue(link.getStringExtra("content").endsWith("pages/n03.html"));
        // Clearing empties the list, shows tv_empty and leaves an empty data array on the server.
        screen.findViewById(R.id.tv_clear).performClick();
        listed(list, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_empty).getVisibility());
        call((page, callback) -> HomeApi.getBrowseHistory2(page, callback), "1");
        assertTrue(answer.contains("\"data\":[]"));
    }

    @Test
    public void aShortPageEndsLoadMoreInBothLists() {
        // 22 uuids fill pages of 10, 10 and 2; after 20 and 22 rows the short page makes
        // autoLoadMore return false.
        String[] uuids = new String[22];
        for (int i = 0; i < uuids.length; i++) {
            // %02d pads to two digits, giving n01 through n22.
            uuids[i] = String.format("n%02d", i + 1);
        }
        call(HomeApi::addCollect, uuids);
        call(HomeApi::addBrowseHistory, uuids);
        // The same paging check runs for both activities, and the class name labels a failing
        // assertion.
        for (Class<? extends Activity> page : List.of(FavoritosActivity.class, BrowseHistoryActivity.class)) {
            Activity screen = Robolectric.buildActivity(page).setup().get();
            RecyclerView list = listed(screen.findViewById(R.id.rv_list), 10);
            MySmartRefreshLayout layout = screen.findViewById(R.id.refresh_layout);
            for (int count : new int[]{20, 22}) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                layout.autoLoadMore();
                listed(list, count);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(page.getSimpleName(), layout.autoLoadMore());
        }
    }
}
