/*
 * Drives BrowserActivity under Robolectric to check what IntentRouter.handleIntent and the
 * JsBridge registered on the page's WebView as "AndroidNative" do. It checks which activity they
 * start and with which extras, how JSON sent from page scripts shows or hides the title bar, back
 * and share views, and how a base64 image is saved and shared. Every activity comes from open(),
 * which keeps its controller so that closeAll() can destroy it after each test. Started intents
 * are read from the shadow's queue in order, so each check takes the next intent that was started.
 */
package com.lorsanex.xinhua_ko.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.push.LinkPushActivity;
import com.lorsanex.xinhua_ko.ui.home.home_details.HomeDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Launch intents and the in-app browser, through IntentRouter and JsBridge. */
@RunWith(RobolectricTestRunner.class)
public class IntentRouterTest {
    private final List<ActivityController<BrowserActivity>> opened = new ArrayList<>();

    @After
    public void closeAll() {
        for (ActivityController<BrowserActivity> controller : opened) {
            controller.destroy();
        }
    }

    private BrowserActivity open(Intent intent) {
        // setup() runs the activity through create, start, resume and visible, so its layout and
        // the WebView's JavaScript interface exist before the test touches them.
        opened.add(Robolectric.buildActivity(BrowserActivity.class, intent).setup());
        return opened.get(opened.size() - 1).get();
    }

    private BrowserActivity page() {
        // A page on about:blank, for tests that only need a live bridge or an activity that can
        // start intents.
        return open(new Intent().putExtra("url", "about:blank"));
    }

    private static JsBridge bridge(BrowserActivity page) {
        // Returns the object the activity registered with addJavascriptInterface under
        // AndroidNative; the cast throws if something else was registered under that name.
        return (JsBridge) shadowOf((WebView) page.findViewById(R.id.browser_web)).getJavascriptInterface("AndroidNative");
    }

    private static Intent started(BrowserActivity page, Class<?> expected) {
        // getNextStartedActivity takes the oldest started intent off the queue, so repeated calls
        // walk through the starts in order; with none queued it returns null and the next line
        // throws.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void launchIntentsAndBrowserPage() throws Exception {
        BrowserActivity main = page();
        // An intent with only uuid goes to the article detail screen, passing the uuid on.
        IntentRouter.handleIntent(new Intent().putExtra("uuid", "a1"), main, false);
        assertEquals("a1", started(main, HomeDetailsActivity.class).getStringExtra("uuid"));
        // With jumpUrl present as well, the link screen is started instead, and its content extra
        // carries the URL.
        IntentRouter.handleIntent(new Intent().putExtra("jumpUrl", "http://x/l").putExtra("uuid", "a2"), main, false);
        assertEquals("http://x/l", started(main, LinkPushActivity.class).getStringExtra("content"));

        // openUrl makes main start another BrowserActivity; that intent is then launched so the
        // new page can be checked against the flags: needBack false hides back, needShare true
        // shows share.
        bridge(main).openUrl("{\"url\":\"http://x/p\",\"isFull\":false,\"needBack\":false,\"needShare\":true,"
                + "\"needComment\":false,\"listeningRedirect\":false}");
        BrowserActivity page = open(started(main, BrowserActivity.class));
        WebView web = page.findViewById(R.id.browser_web);
        assertEquals("http://x/p", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.browser_title_bar).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.browser_back).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.browser_share).getVisibility());

        // setWindowStyle restyles a page that is already open: share disappears and back appears.
        bridge(page).setWindowStyle("{\"needShare\":false,\"needComment\":false,\"needZan\":false,\"needBack\":true}");
        assertEquals(View.GONE, page.findViewById(R.id.browser_share).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.browser_back).getVisibility());

        // The assertion below expects the saved .png in shadow external storage to hold exactly
        // the bytes 1, 2, 3 decoded from imgbase64.
        bridge(page).DownloadImg("{\"imgbase64\":\"AQID\"}");
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".png"));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved[0].toPath()));
        bridge(page).ShareImg("{\"imgbase64\":\"AQID\",\"type\":0}");
        // The started intent carries the actual send intent in EXTRA_INTENT, as a chooser does,
        // and that send intent must be typed image/png.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());

        bridge(page).goAppDetailByUuid("{\"uuid\":\"a3\"}");
        assertEquals("a3", started(page, HomeDetailsActivity.class).getStringExtra("uuid"));

        // Calls the chrome client as the WebView would when a page reports its title, to check
        // that the title reaches the title bar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Page title");
        assertEquals("Page title", ((TextView) page.findViewById(R.id.browser_title)).getText().toString());
    }

    @Test
    public void imageThatCannotBeSavedIsNeitherScannedNorShared() throws Exception {
        // createTempFile makes a regular file, so the directory "sd" beneath it can never be
        // created, and saving the image has to fail.
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("card", null).toPath().resolve("sd"));
        BrowserActivity page = page();
        bridge(page).DownloadImg("{\"imgbase64\":\"AQID\"}");
        bridge(page).ShareImg("{\"imgbase64\":\"AQID\",\"type\":0}");
        // An image that was never written must not lead to a share intent.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(page.getString(R.string.sharing_failure), ShadowToast.getTextOfLatestToast());
        // Nor may any broadcast ask the media scanner to index the file that failed to save.
        for (Intent sent : shadowOf(page.getApplication()).getBroadcastIntents()) {
            assertNotEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", sent.getAction());
        }
    }

    @Test
    public void malformedJsonChangesNothing() {
        BrowserActivity page = open(new Intent().putExtra("url", "about:blank").putExtra("needShare", false));
        // The style string is taken before and after the calls, so any view or window flag that
        // the broken JSON changed would show up as a different string.
        String style = style(page);
        // Truncated JSON: neither call may start an activity or change the style.
        bridge(page).openUrl("{\"url\":");
        bridge(page).setWindowStyle("{needShare");
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(style, style(page));
    }

    /** Visibility of the title bar, back and share, and the window flags. */
    private static String style(BrowserActivity page) {
        // Integers joined by spaces, for example "0 8 0 …", where 0 is VISIBLE and 8 is GONE, so a
        // single string comparison covers all four values.
        return page.findViewById(R.id.browser_title_bar).getVisibility() + " " + page.findViewById(R.id.browser_back).getVisibility()
                + " " + page.findViewById(R.id.browser_share).getVisibility() + " " + page.getWindow().getAttributes().flags;
    }

    @Test
    public void linkDetailGoesToLinkPageAndPlainLaunchOpensNothing() {
        BrowserActivity page = page();
        // With isLink true, goAppDetail routes by jumpUrl to the link screen, as handleIntent does
        // when jumpUrl is set.
        bridge(page).goAppDetail("{\"jumpType\":0,\"type\":0,\"isLink\":true,\"jumpUrl\":\"http://x/l\","
                + "\"uuid\":\"a4\",\"starUuid\":\"\",\"jumpToComment\":0}");
        assertEquals("http://x/l", started(page, LinkPushActivity.class).getStringExtra("content"));
        // A plain ACTION_MAIN intent with neither uuid nor jumpUrl starts nothing.
        IntentRouter.handleIntent(new Intent(Intent.ACTION_MAIN), page, false);
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
