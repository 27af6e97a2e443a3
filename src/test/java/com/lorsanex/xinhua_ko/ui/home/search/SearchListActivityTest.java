/*
 * Drives SearchListActivity under Robolectric. Each test builds the screen after
 * TestSupport.backend(), types into et_search, fires the IME search action, and then polls list
 * adapters or the loading view instead of sleeping. The static helpers row and listed lay out a
 * RecyclerView at a fixed size so its children exist, and they advance the main looper while
 * polling; FavoritesHistoryTest imports both. The last test calls HistoryManager directly. Stored
 * words outlive an activity, which is why a rebuilt screen still lists an earlier search.
 */
package com.lorsanex.xinhua_ko.ui.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.broken.gen.entity.HistoryItem;
import com.library.MySmartRefreshLayout;
import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.TestSupport;
import com.lorsanex.xinhua_ko.ui.home.home_details.HomeDetailsActivity;
import com.lorsanex.xinhua_ko.utils.HistoryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Search with its local history (SearchListActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchListActivityTest {
    /**
     * Replaced in one test by a rebuilt activity, so every helper reads views through this field
     * rather than a local copy.
     */
    private SearchListActivity screen;

    @Before
    public void setUp() {
        // Called before the activity is built so the backend setup is in place when the screen
        // starts.
        TestSupport.backend();
        screen = Robolectric.buildActivity(SearchListActivity.class).setup().get();
    }

    /**
     * Sends IME_ACTION_SEARCH straight to the EditText, as a keyboard search key would, and
     * returns without waiting for the answer.
     */
    private void search(String word) {
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The list laid out at 1080x5000, then its row at that index. */
    public static View row(View list, int index) {
        // Without an explicit measure and layout the RecyclerView has no size and creates no
        // children, so getChildAt would return null; index counts laid-out children, which matches
        // the adapter position only while the list is unscrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return ((RecyclerView) list).getChildAt(index);
    }

    /** Waits, letting the clock run, until the list holds count rows. */
    public static RecyclerView listed(RecyclerView list, int count) {
        // Each poll advances the main looper by 10 ms, so delayed work such as a load-more result
        // is delivered before the count is checked; the adapter must already be set, or
        // getItemCount is called on null.
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return list.getAdapter().getItemCount() == count;
        });
        return list;
    }

    /** Waits until the search under way has answered. */
    private void answered() {
        // Relies on tv_loading being hidden once a request ends, whether it succeeded or failed.
        TestSupport.idleUntil(() -> screen.findViewById(R.id.tv_loading).getVisibility() == View.GONE);
    }

    /**
     * Reads the history titles in adapter order; each row call lays the list out again, so it
     * reflects the latest adapter change.
     */
    private List<String> history() {
        RecyclerView list = screen.findViewById(R.id.rv_history);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            words.add(((TextView) row(list, i).findViewById(R.id.tv_row_title)).getText().toString());
        }
        return words;
    }

    @Test
    public void searchListsHitsWithCountLoadsMoreAndKeepsTheWord() {
        search("다");
        RecyclerView results = screen.findViewById(R.id.rv_result);
        // The first page holds 10 hits while the count line reports 37 in total, so pages of 10
        // follow: 20, 30, then a short page of 7 that reaches 37.
        TestSupport.idleUntil(() -> results.getAdapter().getItemCount() == 10);
        assertEquals("검색 결과 37건", ((TextView) screen.findViewById(R.id.tv_result_count)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_history).getVisibility());
        MySmartRefreshLayout layout = screen.findViewById(R.id.refresh_layout);
        // Two seconds of looper time before each autoLoadMore gives the refresh layout time to
        // settle after the previous load.
        for (int count : new int[]{20, 30, 37}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            layout.autoLoadMore();
            listed(results, count);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the short page the layout reports no more data, so autoLoadMore returns false and
        // the footer shows the nothing-more text.
        assertFalse(layout.autoLoadMore());
        TextView footer = layout.getRefreshFooter().getView().findViewById(R.id.srl_classics_title);
        assertEquals(screen.getString(R.string.srl_footer_nothing), footer.getText().toString());

        // Tapping the first hit starts HomeDetailsActivity with that item's uuid as the extra.
        row(results, 0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("n01", opened.getStringExtra("uuid"));
        // A fresh activity reads the stored history, which the search at the start of this test
        // wrote.
        screen = Robolectric.buildActivity(SearchListActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_history).getVisibility());
        assertEquals(List.of("다"), history());
    }

    @Test
    public void historyIsNewestFirstSearchesAgainRemovesOneClearsAllAndSkipsAnEmptyWord() {
        search("공원");
        answered();
        search("도서관");
        answered();
        // A word made only of spaces adds nothing, and the list keeps the newest search first.
        search("   ");
        assertEquals(List.of("도서관", "공원"), history());
        // Tapping the older entry fills the box and searches again, which moves that word to the
        // front: [도서관, 공원] becomes [공원, 도서관].
        row(screen.findViewById(R.id.rv_history), 1).performClick();
        answered();
        assertEquals("공원", ((EditText) screen.findViewById(R.id.et_search)).getText().toString());
        assertEquals(List.of("공원", "도서관"), history());
        // The remove control inside a row deletes only that word; clearing all then empties the
        // list and hides ll_history.
        row(screen.findViewById(R.id.rv_history), 0).findViewById(R.id.tv_row_remove).performClick();
        assertEquals(List.of("도서관"), history());
        screen.findViewById(R.id.tv_clear_history).performClick();
        assertEquals(List.of(), history());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_history).getVisibility());
    }

    @Test
    public void aFailedSearchShowsTheFailureState() {
        // With no active network the request fails, so tv_loading shows at once and
        // tv_search_failed appears after it.
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        search("시");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_loading).getVisibility());
        answered();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_search_failed).getVisibility());
    }

    @Test
    public void historyManagerKeepsEachWordOnceOldestFirstPerType() {
        // The singleton is used directly; types 1 and 2 are separate lists, and deleting type 1
        // leaves type 2 untouched.
        HistoryManager manager = HistoryManager.Companion.getInstance();
        manager.insert("a", 1);
        manager.insert("b", 1);
        manager.insert("c", 2);
        // Inserting an existing word again drops its earlier entry and appends it, so a, b, then a
        // gives [b, a], oldest first, which is the reverse of the on-screen order.
        manager.insert("a", 1);
        assertEquals(List.of("b", "a"), texts(manager.queryByType(1)));
        // get(0) is the oldest entry, b here, which leaves [a].
        manager.delete(manager.queryByType(1).get(0));
        assertEquals(List.of("a"), texts(manager.queryByType(1)));
        manager.deleteByType(1);
        assertTrue(manager.queryByType(1).isEmpty());
        assertEquals(List.of("c"), texts(manager.queryByType(2)));
    }

    /**
     * Maps entries to their text so that whole lists can be compared with List.of.
     */
    private static List<String> texts(List<HistoryItem> items) {
        List<String> texts = new ArrayList<>();
        items.forEach(item -> texts.add(item.getText()));
        return texts;
    }
}
