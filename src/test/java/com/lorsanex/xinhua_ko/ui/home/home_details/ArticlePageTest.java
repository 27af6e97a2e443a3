/*
 * Opens HomeDetailsActivity by article uuid against the server from TestSupport.backend. It checks
 * the text shown and the body loaded into the WebView, browse and favourite records read back from
 * the server, the share dialog, and the text-size panel. It also checks the image viewer opened
 * from the JavaScript bridge, withdrawn and offline articles, and cleanup on recreate. Every page
 * opened is kept in opened so closeAll can finish and tear it down.
 */
package com.lorsanex.xinhua_ko.ui.home.home_details;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.TestSupport;
import com.lorsanex.xinhua_ko.base.SwitchActivity;
import com.lorsanex.xinhua_ko.feature.glide.PhotoBrowserActivity;
import com.lorsanex.xinhua_ko.utils.TextSizeUtil;
import com.lorsanex.xinhua_ko.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.NewsServer;

/** The article page (HomeDetailsActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest {
    /**
     * ICONS and SELECTED are parallel: icon i counts as highlighted when its drawable was created
     * from SELECTED[i].
     */
    private static final int[] ICONS = {R.id.ivA1, R.id.ivA2, R.id.ivA3, R.id.ivA4, R.id.ivA5};
    private static final int[] SELECTED = {R.mipmap.b1, R.mipmap.b2, R.mipmap.b3, R.mipmap.b4, R.mipmap.b5};
    /**
     * Every page a test opens, in order; closeAll finishes and destroys each one.
     */
    private final List<ActivityController<HomeDetailsActivity>> opened = new ArrayList<>();
    private String base;

    @Before
    public void setUp() {
        base = TestSupport.backend();
        NewsServer.reset();
        // Every test starts from size 6, which the first test expects to show as the third icon.
        TextSizeUtil.getInstance().setTextSize(6, RuntimeEnvironment.getApplication());
    }

    @After
    public void closeAll() {
        for (ActivityController<HomeDetailsActivity> controller : opened) {
            controller.get().finish();
            controller.pause().stop().destroy();
        }
    }

    private HomeDetailsActivity open(String uuid) {
        opened.add(Robolectric.buildActivity(HomeDetailsActivity.class, new Intent().putExtra("uuid", uuid)).setup());
        return opened.get(opened.size() - 1).get();
    }

    private String ask(String list) {
        try {
            // Reads one of the server's article lists, such as browse or collect, over plain HTTP.
            return new String(new URL(base + "ko/1.0/article/" + list + "/list").openStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String text(HomeDetailsActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The highlighted icons' numbers as digits, e.g. 3, or 13 if two were highlighted. */
    private static int shownIcon(HomeDetailsActivity page) {
        int shown = 0;
        for (int i = 0; i < 5; i++) {
            // Icons are read in order 1 to 5, so icons 2 and 5 highlighted give 2*10+5 = 25, and
            // none gives 0.
            if (shadowOf(((ImageView) page.findViewById(ICONS[i])).getDrawable()).getCreatedFromResId() == SELECTED[i]) {
                shown = shown * 10 + i + 1;
            }
        }
        return shown;
    }

    @Test
    public void articleShowsRecordsFavoritesSharesResizesAndLeaves() {
        HomeDetailsActivity page = open("n01");
        // Waits for both the loaded title and the server's browse record, which arrive separately.
        TestSupport.idleUntil(() -> !text(page, R.id.tv_details_title).isEmpty() && ask("browse").contains("\"n01\""));
        assertEquals("시민 공원, 봄꽃 축제 개막", text(page, R.id.tv_details_title));
        assertEquals("시민일보", text(page, R.id.tv_details_source));
        // The time text must match TimeUtils' formatting of the article's timestamp.
        assertEquals(TimeUtils.formatTime(1718000000000L), text(page, R.id.tv_details_time));
        WebView web = page.findViewById(R.id.details_web);
        // The body goes into the WebView through loadDataWithBaseURL, so its data holds the
        // article text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("개막식에는 시민 수천 명이 모였다."));

        // The collect button toggles: the first tap adds the uuid to the server's collect list,
        // and the second removes it.
        page.findViewById(R.id.details_im_collect).performClick();
        TestSupport.idleUntil(() -> ask("collect").contains("\"n01\""));
        page.findViewById(R.id.details_im_collect).performClick();
        TestSupport.idleUntil(() -> !ask("collect").contains("\"n01\""));

        page.findViewById(R.id.details_im_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        assertEquals(3, shownIcon(page));
        page.findViewById(R.id.tv_setting_ziti).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_text_size).getVisibility());
        // The fifth icon selects ModSize9. The title's pixel size is that size's title value times
        // scaledDensity.
        page.findViewById(R.id.ivA5).performClick();
        assertEquals(TextSizeUtil.TextSizeEnum.ModSize9, TextSizeUtil.getInstance().getTextSize(page));
        float scaled = page.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(TextSizeUtil.TextSizeEnum.ModSize9.getTitlesize() * scaled,
                ((TextView) page.findViewById(R.id.tv_details_title)).getTextSize(), 0.01);
        // By now the page has started SwitchActivity.
        assertEquals(SwitchActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        String[] urls = {base + "images/a.png", base + "images/b.png", base + "images/c.png"};
        ((HomeDetailsActivity) shadowOf(web).getJavascriptInterface("AndroidNative")).openImage(urls[1], urls);
        Intent photos = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoBrowserActivity.class.getName(), photos.getComponent().getClassName());
        assertArrayEquals(urls, photos.getStringArrayExtra("imageUrls"));

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void eachSizeLandsOnItsOwnIcon() {
        // Each size is picked on one page and read back on a freshly opened page, so the choice
        // must persist across pages. Ten pages in all are left for closeAll.
        for (int icon = 1; icon <= 5; icon++) {
            open("n02").findViewById(ICONS[icon - 1]).performClick();
            assertEquals(icon, shownIcon(open("n02")));
        }
    }

    @Test
    public void recreatedPageLetsGoOfTheOldOne() {
        HomeDetailsActivity old = open("n01");
        opened.get(0).recreate();
        // The replaced instance must have left EventBus and destroyed its WebView.
        assertFalse(EventBus.getDefault().isRegistered(old));
        assertTrue(shadowOf((WebView) old.findViewById(R.id.details_web)).wasDestroyCalled());
    }

    @Test
    public void withdrawnArticleShowsItsOwnView() {
        HomeDetailsActivity page = open("w01");
        // For a withdrawn article the scroll view is removed from the hierarchy rather than
        // hidden, so its lookup returns null.
        TestSupport.idleUntil(() -> page.findViewById(R.id.details_scrollView) == null);
        ArrayList<View> withdrawn = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(withdrawn, page.getString(R.string.article_withdrawn), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(withdrawn.get(0).isShown());
        page.findViewById(R.id.details_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void offlineViewRefreshesOnceOnline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network to restore later, instead of building a new one.
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        HomeDetailsActivity page = open("n01");
        TestSupport.idleUntil(() -> page.findViewById(R.id.no_net_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.details_scrollView).getVisibility());

        shadowOf(manager).setActiveNetworkInfo(online);
        // Once online again, tapping refresh reloads the article and swaps the error view for the
        // content.
        page.findViewById(R.id.btn_error_view_refresh).performClick();
        TestSupport.idleUntil(() -> page.findViewById(R.id.details_scrollView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.no_net_error).getVisibility());
        assertEquals("시민 공원, 봄꽃 축제 개막", text(page, R.id.tv_details_title));
    }
}
