package com.lorsanex.xinhua_ko.web;

import android.net.Uri;
import android.webkit.ValueCallback;

/** Opens a file picker for a page's file input; the pick goes back through FileChooserClient.onFileSelected. */
public interface ChooserListener {
    void openFileChooser(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> filePathCallback);
}
