/*
 * Launches MainActivity against the server from TestSupport.backend and waits until the feed has
 * more than one item. It then prints the text of every visible TextView, first under the window's
 * decor view and then under each fragment that has a view. Finally it draws the decor view into a
 * PNG. Native graphics mode and the fixed 360x640 dp xhdpi qualifiers give the window a real size
 * and real pixels to draw.
 */
package com.lorsanex.xinhua_ko;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): runs MainActivity against the backend stand-in, prints the texts on the
 * screen and writes a screenshot. Not part of the test run: its name matches no test pattern.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartMain {
    @Test
    public void start() throws Exception {
        TestSupport.backend();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.home_recyclerView);
        // Asks for more than one item rather than an exact count, so it keeps working whatever the
        // feed holds.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // Real time passes for work on other threads, then the idle delivers whatever it posted to
        // the main looper before the screen is read.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        print(root);
        // Dialog fragments draw in their own windows, outside the decor view, so their views are
        // printed separately under the fragment's class name.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null) {
                System.out.println("[" + fragment.getClass().getSimpleName() + "]");
                print(fragment.getView());
            }
        }
        // The bitmap takes the decor view's laid-out size under the configured qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File file = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so nothing beneath it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
