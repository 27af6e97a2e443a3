/*
 * Checks that TextActivity marks the stored size, and that a tap updates the stored setting, the
 * screen's own text and an already open HomeDetailsActivity. icons() reads which mipmap each of
 * the five size images was created from; the single b image marks the current choice. Both
 * activities are torn down at the end, as the detail page is kept open only to watch the change.
 */
package com.lorsanex.xinhua_ko.ui.personalcenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.TestSupport;
import com.lorsanex.xinhua_ko.ui.home.home_details.HomeDetailsActivity;
import com.lorsanex.xinhua_ko.utils.TextSizeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The text-size screen (TextActivity) and an open article page following it. */
@RunWith(RobolectricTestRunner.class)
public class TextSizeTest {

    private static int[] icons(TextActivity screen) {
        // Five slots in order ivA1 to ivA5; getCreatedFromResId gives the resource each drawable
        // was loaded from.
        int[] shown = new int[5];
        ImageView[] views = {screen.ivA1, screen.ivA2, screen.ivA3, screen.ivA4, screen.ivA5};
        for (int i = 0; i < 5; i++) {
            shown[i] = shadowOf(views[i].getDrawable()).getCreatedFromResId();
        }
        return shown;
    }

    @Test
    public void marksTheStoredSizeAndATapChangesItEverywhere() {
        TestSupport.backend();
        Context app = RuntimeEnvironment.getApplication();
        // A stored value of 2 shows the first icon selected, b1.
        TextSizeUtil.getInstance().setTextSize(2, app);
        // The detail page is built first and left open, so the later tap has to reach a page that
        // already exists.
        ActivityController<HomeDetailsActivity> page = Robolectric.buildActivity(HomeDetailsActivity.class, new Intent().putExtra("uuid", "n01")).setup();
        ActivityController<TextActivity> controller = Robolectric.buildActivity(TextActivity.class).setup();
        TextActivity screen = controller.get();
        assertArrayEquals(new int[]{R.mipmap.b1, R.mipmap.a2, R.mipmap.a3, R.mipmap.a4, R.mipmap.a5}, icons(screen));

        // Tapping the fourth icon stores ModSize7 and moves the mark to b4; idling first delivers
        // any posted change.
        screen.ivA4.performClick();
        shadowOf(screen.getMainLooper()).idle();
        TextSizeUtil.TextSizeEnum size = TextSizeUtil.getInstance().getTextSize(app);
        assertEquals(TextSizeUtil.TextSizeEnum.ModSize7, size);
        assertArrayEquals(new int[]{R.mipmap.a1, R.mipmap.a2, R.mipmap.a3, R.mipmap.b4, R.mipmap.a5}, icons(screen));
        // Sizes are given in sp, so the expected pixel size is the enum value times scaledDensity,
        // with 0.01 allowed for float rounding.
        float sp = app.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(size.getTitlesize() * sp, screen.text_title.getTextSize(), 0.01);
        assertEquals(size.getLittletitleSize() * sp, screen.text_connent.getTextSize(), 0.01);
        // The open detail page's title takes the same title size.
        assertEquals(size.getTitlesize() * sp, ((TextView) page.get().findViewById(R.id.tv_details_title)).getTextSize(), 0.01);
        controller.pause().stop().destroy();
        page.pause().stop().destroy();
    }
}
