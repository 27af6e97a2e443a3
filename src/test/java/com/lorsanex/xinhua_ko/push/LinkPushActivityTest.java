/*
 * Opens LinkPushActivity on a page URL and an article uuid, and checks several behaviours against
 * the server from TestSupport.backend. These are the WebView load, the fixed title, the browse
 * record on the server, full-screen video through the chrome client, and back navigation through
 * history. A second test checks that recreating the page destroys its WebView.
 */
package com.lorsanex.xinhua_ko.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.NewsServer;

/** The link page (LinkPushActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LinkPushActivityTest {

    /**
     * Reads the server's browse list over plain HTTP, outside the app, to see what the page has
     * recorded.
     */
    private static String browsed(String base) {
        try {
            return new String(new URL(base + "ko/1.0/article/browse/list").openStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void linkOpensRecordsPlaysFullScreenAndGoesBackThroughHistory() {
        String base = TestSupport.backend();
        NewsServer.reset();
        String url = base + "pages/n03.html";
        // content is the URL loaded into the WebView, and uuid is the id sent to the server as
        // browsed.
        ActivityController<LinkPushActivity> controller = Robolectric.buildActivity(LinkPushActivity.class,
                new Intent().putExtra("content", url).putExtra("uuid", "n03")).setup();
        LinkPushActivity page = controller.get();
        WebView web = page.findViewById(R.id.user_notice_details_web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(page.getString(R.string.main_title), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The browse record arrives asynchronously, so the test polls the server until the uuid
        // appears.
        TestSupport.idleUntil(() -> browsed(base).contains("\"n03\""));

        View video = new View(page);
        boolean[] ended = {false};
        // Showing a custom view attaches it to the decor view and hides the WebView. Hiding it
        // detaches the view, shows the WebView again and calls the callback passed here.
        shadowOf(web).getWebChromeClient().onShowCustomView(video, () -> ended[0] = true);
        assertEquals(page.getWindow().getDecorView(), video.getParent());
        assertEquals(View.GONE, web.getVisibility());
        shadowOf(web).getWebChromeClient().onHideCustomView();
        assertNull(video.getParent());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(ended[0]);

        // With two history entries, the first back press goes back in the WebView. The second
        // press finishes the page.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(base + "pages/n01.html");
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void recreatedPageDestroysItsWebView() {
        // Started with no extras; only the WebView's teardown on recreate matters here.
        ActivityController<LinkPushActivity> controller = Robolectric.buildActivity(LinkPushActivity.class).setup();
        WebView web = controller.get().findViewById(R.id.user_notice_details_web);
        controller.recreate();
        // The WebView of the first instance must be destroyed once recreate replaces it.
        assertTrue(shadowOf(web).wasDestroyCalled());
    }
}
