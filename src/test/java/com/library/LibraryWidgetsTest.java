/*
 * Robolectric tests for library widgets: the refresh layout driving a list presenter's paging, the
 * privacy dialog's refuse and agree buttons, and the share dialog's share-sheet and copy items.
 * Each test builds a bare activity and idles the main looper so posted work and dialog
 * transactions run before the asserts.
 */
package com.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.library.umshare.ShareDialogs;
import com.library.umshare.ShareInter;
import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.base.BaseListPresenter;
import com.lorsanex.xinhua_ko.utils.SharedPrefs;
import com.mob.MobSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryWidgetsTest {

    static class Presenter extends BaseListPresenter<Object> {
        /**
         * Each loadData call is logged as the page number plus refresh or more, so the test can
         * check order and paging.
         */
        final List<String> pages = new ArrayList<>();

        Presenter() {
            super(null);
        }

        @Override
        protected void loadData(int pageNum, boolean isRefresh) {
            pages.add(pageNum + (isRefresh ? " refresh" : " more"));
        }

        /**
         * start kicks off a refresh or load-more, the first idle lets posted work reach loadData,
         * onPageSize reports how many rows came back, and the second idle lets the layout finish.
         */
        void answer(Runnable start, int size) {
            start.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            onPageSize(size);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void refreshLayoutHandsPullAndLoadMoreToPresenterAndKeepsTheLastPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MySmartRefreshLayout layout = new MySmartRefreshLayout(activity, null);
        layout.addView(new RecyclerView(activity));
        activity.setContentView(layout);
        Presenter presenter = new Presenter();
        layout.setMyOnLoadMoreListener(presenter);
        // Setting the listener also links the presenter back to this layout as its list view.
        assertSame(layout, presenter.listView);
        shadowOf(Looper.getMainLooper()).idle();

        presenter.answer(layout::autoRefresh, 5);
        // After a refresh that returned 5 rows autoLoadMore refuses, so 5 rows mark the last page,
        // while 20 rows leave more to load.
        assertFalse(layout.autoLoadMore());
        presenter.answer(layout::autoRefresh, 20);
        presenter.answer(layout::autoLoadMore, 5);
        assertFalse(layout.autoLoadMore());
        // Only three loads happen: refused load-more calls never reach loadData, and the load-more
        // after 20 rows asks for page 2.
        assertEquals(Arrays.asList("1 refresh", "1 refresh", "2 more"), presenter.pages);
    }

    @Test
    public void privacyRefuseClosesThePageAndAgreeRemembersAndReportsTheGrant() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean[] closed = {false};
        PrivacyPolicyDialogs dialog = new PrivacyPolicyDialogs();
        dialog.setDismissDialogs(() -> closed[0] = true);
        dialog.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog cannot be backed out of; one of the two buttons must be pressed.
        assertFalse(dialog.isCancelable());

        dialog.requireView().findViewById(R.id.btn_refuse).performClick();
        assertTrue(closed[0]);
        dialog.requireView().findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Agree stores isFirst as true, grants the MobSDK privacy policy and removes the dialog.
        assertTrue(SharedPrefs.getInstance(activity).getBoolean("isFirst", false));
        assertEquals(Boolean.TRUE, MobSDK.getPolicyGranted());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void shareSendsThroughTheShareSheetAndCopyPutsTheLinkOnTheClipboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        ShareDialogs.getInstance().setType("Title", "desc", "cover", "http://x/a").setShareInter(new ShareInter() {
            public void ShareOk() { results.add("ok"); }
            public void ShareError() { results.add("error"); }
            public void ShareCancel() { results.add("cancel"); }
            public void ShareCopy() { results.add("copy"); }
        });
        ShareDialogs.show(activity);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Item 0 opens a chooser around a send intent whose text is the title, a newline and the
        // URL; description and cover are left out.
        assertEquals("Title\nhttp://x/a", sent.getStringExtra(Intent.EXTRA_TEXT));

        ShareDialogs.show(activity);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("http://x/a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Launching the chooser already counts as ok, and copying reports copy, each once and in
        // that order.
        assertEquals(Arrays.asList("ok", "copy"), results);
    }
}
