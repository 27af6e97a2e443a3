/*
 * Opens PhotoBrowserActivity with three image URLs served by the server and the URL of the image
 * to start on. It checks the starting page, the "position/count" counter, and saving the shown
 * image into the app's external Pictures directory. It also checks closing on a tap, a denied
 * storage permission, and a start URL that is not in the list.
 */
package com.lorsanex.xinhua_ko.feature.glide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The photo viewer (PhotoBrowserActivity) over images served by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhotoBrowserTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The directory the viewer saves into; each test checks what it holds afterwards.
     */
    private final File pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    private String[] urls;

    @Before
    public void setUp() {
        String base = TestSupport.backend();
        // The three URLs point at images under the server's images path, the same files the test
        // reads back as resources.
        urls = new String[]{base + "images/a.png", base + "images/b.png", base + "images/c.png"};
    }

    /**
     * The viewer takes the whole list as imageUrls and the page to show first as curImageUrl.
     */
    private PhotoBrowserActivity open(String current) {
        return Robolectric.buildActivity(PhotoBrowserActivity.class, new Intent(app, PhotoBrowserActivity.class)
                .putExtra("imageUrls", urls).putExtra("curImageUrl", current)).setup().get();
    }

    private static String counter(PhotoBrowserActivity viewer) {
        return ((TextView) viewer.findViewById(R.id.photoOrderTv)).getText().toString();
    }

    @Test
    public void pagesCountsSavesTheCurrentImageAndClosesOnTap() throws Exception {
        PhotoBrowserActivity viewer = open(urls[1]);
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // The counter is the page index plus one over the list size, so index 1 of 3 reads 2/3.
        assertEquals("2/3", counter(viewer));
        pager.setCurrentItem(2);
        assertEquals("3/3", counter(viewer));

        // Granting first means the tap saves straight away without a permission request. The save
        // finishes asynchronously, so the test waits for the saved toast.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.findViewById(R.id.img_download).performClick();
        TestSupport.idleUntil(() -> app.getString(R.string.image_saved).equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        try (InputStream served = getClass().getResourceAsStream("/stubserver/images/c.png")) {
            // The saved bytes must match c.png, the page moved to, not b.png, the page the viewer
            // opened on.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        }

        // A tap on the page view closes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void deniedPermissionSavesNothingAndUnknownImageOpensFirstPage() {
        // A start URL that is not in the list falls back to the first page.
        PhotoBrowserActivity viewer = open(urls[0].replace("a.png", "none.png"));
        assertEquals(0, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("1/3", counter(viewer));

        viewer.findViewById(R.id.img_download).performClick();
        // With no permission granted, the tap asks for write access instead of saving.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
        // Delivers the denial by hand with request code 1, which must produce the failure toast.
        viewer.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.request_failed_please_again), ShadowToast.getTextOfLatestToast());
        // Gives any save 500 ms to show up before asserting that nothing was written.
        long end = System.currentTimeMillis() + 500;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
        File[] saved = pictures.listFiles();
        // listFiles returns null if the directory was never created, which also counts as nothing
        // saved.
        assertTrue(saved == null || saved.length == 0);
    }
}
