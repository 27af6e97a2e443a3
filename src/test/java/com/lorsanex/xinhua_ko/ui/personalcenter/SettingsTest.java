/*
 * Tests PersonalSettingsActivity under Robolectric: the cache size and clearing it, the push and
 * video switches across a reopen, the version check against NewsServer, and the rows that start
 * other activities. open() reads the private versionData field by reflection and waits until it is
 * set, so the version reply has been handled before any check. Started intents are taken from the
 * application's shadow, so a tap that starts nothing yields null. Storage permissions are granted
 * in setUp before any screen is built.
 */
package com.lorsanex.xinhua_ko.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.library.SwitchButton;
import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.TestSupport;
import com.lorsanex.xinhua_ko.feature.push.PushSwitchHelper;
import com.lorsanex.xinhua_ko.utils.PrefsManager;
import com.lorsanex.xinhua_ko.utils.UpdateDialogs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import stubserver.NewsServer;

/** The settings screen (PersonalSettingsActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
        NewsServer.reset();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Opens the screen and waits until the stand-in's version has reached it. */
    private PersonalSettingsActivity open() throws Exception {
        PersonalSettingsActivity screen = Robolectric.setupActivity(PersonalSettingsActivity.class);
        // versionData is private, so it is read by reflection; IllegalAccessException is wrapped
        // in an AssertionError so the lambda can still return a boolean.
        Field data = PersonalSettingsActivity.class.getDeclaredField("versionData");
        data.setAccessible(true);
        TestSupport.idleUntil(() -> {
            try {
                return data.get(screen) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return screen;
    }

    private static String text(PersonalSettingsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private Intent tap(PersonalSettingsActivity screen, int id) {
        screen.findViewById(id).performClick();
        // Returns null when the click started no activity, which the version tests use to tell a
        // dialog from the store link.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertStore(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link is the market details page for this package.
        assertEquals("market://details?id=com.lorsanex.xinhua_ko", intent.getDataString());
    }

    @Test
    public void showsVersionAndCacheAndClearsIt() throws Exception {
        File cache = new File(app.getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        // 1572864 bytes is 1.5 × 1048576, shown as 1.5M; clearing deletes the whole
        // image_manager_disk_cache directory and shows 0M.
        Files.write(new File(cache, "img").toPath(), new byte[1572864]);
        PersonalSettingsActivity screen = open();
        assertEquals("1.0.0", text(screen, R.id.person_tv_version));
        assertEquals("1.5M", text(screen, R.id.tv_cache));

        screen.findViewById(R.id.rl_setting).performClick();
        assertEquals("0M", text(screen, R.id.tv_cache));
        assertFalse(cache.exists());
        assertEquals(app.getString(R.string.cleaned_up), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchesKeepTheChoiceWhenReopened() {
        // Push is turned off through the helper, using a spare SwitchButton, and autoplay through
        // PrefsManager, so both switches start unchecked.
        PushSwitchHelper.setPushEnabled(app, false, new SwitchButton(app, null));
        PrefsManager.getInstance().setVideoAutoPlay(false);
        ActivityController<PersonalSettingsActivity> controller = Robolectric.buildActivity(PersonalSettingsActivity.class).setup();
        PersonalSettingsActivity screen = controller.get();
        assertFalse(screen.sb_push.isChecked() || screen.sb_video.isChecked());
        screen.sb_push.performClick();
        screen.sb_video.performClick();
        // The first instance is fully destroyed before reopening, so the checked state must come
        // from storage.
        controller.pause().stop().destroy();

        screen = Robolectric.setupActivity(PersonalSettingsActivity.class);
        assertTrue(screen.sb_push.isChecked() && screen.sb_video.isChecked());
    }

    @Test
    public void newerVersionShowsDotAndDialogWhileSameVersionOpensStore() throws Exception {
        // Code 2 named 1.1.0 is newer than the shown 1.0.0, so the dot shows and the row opens
        // UpdateDialogs instead of an activity; idling the main looper commits the fragment.
        NewsServer.setVersion(2, "1.1.0");
        PersonalSettingsActivity screen = open();
        assertEquals(View.VISIBLE, screen.img_version_round.getVisibility());
        assertNull(tap(screen, R.id.version_layout));
        shadowOf(screen.getMainLooper()).idle();
        UpdateDialogs dialog = (UpdateDialogs) screen.getSupportFragmentManager().findFragmentByTag("UpdateDialogs");
        assertTrue(((TextView) dialog.getDialog().findViewById(R.id.tv_update_version)).getText().toString().contains("1.1.0"));
        // The dialog's update button opens the store.
        dialog.getDialog().findViewById(R.id.btn_update).performClick();
        assertStore(shadowOf(app).getNextStartedActivity());

        // After reset the server reports the installed version, so there is no dot and the row
        // goes straight to the store.
        NewsServer.reset();
        screen = open();
        assertEquals(View.GONE, screen.img_version_round.getVisibility());
        assertStore(tap(screen, R.id.version_layout));
    }

    @Test
    public void rowsOpenTheirPages() {
        PersonalSettingsActivity screen = Robolectric.setupActivity(PersonalSettingsActivity.class);
        // The agreement and feedback rows pass their title strings in the xieyi extra, feedback
        // opening UserNoticeActivity; the other rows open favorites, browse history and
        // TextActivity.
        assertEquals(app.getString(R.string.text_yonghuxieyi), tap(screen, R.id.rl_yonghuxieyi).getStringExtra("xieyi"));
        Intent feedback = tap(screen, R.id.rl_feedback);
        assertEquals(UserNoticeActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(app.getString(R.string.text_yijianfankui), feedback.getStringExtra("xieyi"));
        assertEquals(FavoritosActivity.class.getName(), tap(screen, R.id.relative_person_favoritos).getComponent().getClassName());
        assertEquals(BrowseHistoryActivity.class.getName(), tap(screen, R.id.relative_person_browse).getComponent().getClassName());
        assertEquals(TextActivity.class.getName(), tap(screen, R.id.rl_text_setting).getComponent().getClassName());
    }

    /** Up to date only when the remote code is not higher and the names match (newer and same: above). */
    @Test
    public void sameCodeWithAnotherNameIsAnUpdate() throws Exception {
        // Code 1 equals the installed code but the name differs, so it gets the dot and dialog
        // just as a higher code would.
        NewsServer.setVersion(1, "1.0.1");
        PersonalSettingsActivity screen = open();
        assertEquals(View.VISIBLE, screen.img_version_round.getVisibility());
        assertNull(tap(screen, R.id.version_layout));
        shadowOf(screen.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("UpdateDialogs"));
    }
}
