/*
 * Downloads urls[index] on a fresh background thread through one shared OkHttp client, writes the
 * body to a .jpg named by the current milliseconds in the app's external pictures folder, and
 * posts a saved or failed toast on the activity's UI thread.
 */
package com.lorsanex.xinhua_ko.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.hjq.toast.ToastUtils;
import com.lorsanex.xinhua_ko.R;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches one image of a list in the background and saves it in the app's pictures folder.
 */
public class ImageDownloader {
    private static final ImageDownloader INSTANCE = new ImageDownloader();
    private final OkHttpClient client = new OkHttpClient();

    public static ImageDownloader getInstance() {
        return INSTANCE;
    }

    public void download(Activity activity, String[] urls, int index) {
        Context context = activity.getApplicationContext();
        new Thread(() -> {
            boolean saved = false;
            // A bad index or URL throws inside the resource clause, so the catch turns it into the
            // failure toast.
            try (Response response = client.newCall(new Request.Builder().url(urls[index]).build()).execute()) {
                if (response.isSuccessful()) {
                    File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(response.body().bytes());
                    }
                    // Reached only after the whole file is written; a non-2xx response leaves it
                    // false.
                    saved = true;
                }
            } catch (Exception e) {
                LogUtils.error("ImageDownloader", String.valueOf(e));
            }
            int message = saved ? R.string.image_saved : R.string.image_save_failed;
            activity.runOnUiThread(() -> ToastUtils.show(context.getString(message)));
        }).start();
    }
}
