/*
 * Holds one shared title and link and offers them in a two-item dialog. The first item sends the
 * title and link through the system share chooser; the second copies the link to the clipboard.
 * setType and setShareInter must run before the static show, which reads the singleton's fields
 * when an item is picked or the dialog is cancelled.
 */
package com.library.umshare;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.lorsanex.xinhua_ko.R;

/**
 * Share dialog: sends the title and link through Android's share sheet or copies the link.
 */
public class ShareDialogs {
    private static final ShareDialogs instance = new ShareDialogs();
    private String title;
    private String url;
    private ShareInter shareInter;

    public static ShareDialogs getInstance() {
        return instance;
    }

    /**
     * Only title and url are kept; desc and cover are accepted and dropped. Returns the instance
     * so calls can be chained.
     */
    public ShareDialogs setType(String title, String desc, String cover, String url) {
        this.title = title;
        this.url = url;
        return this;
    }

    public void setShareInter(ShareInter shareInter) {
        this.shareInter = shareInter;
    }

    public static void show(Context context) {
        CharSequence[] items = {context.getText(R.string.share_to_app), context.getText(R.string.share_copy_link)};
        new AlertDialog.Builder(context)
                .setTitle(R.string.share_dialog_title)
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                                .putExtra(Intent.EXTRA_SUBJECT, instance.title)
                                .putExtra(Intent.EXTRA_TEXT, instance.title + "\n" + instance.url);
                        context.startActivity(Intent.createChooser(intent, context.getText(R.string.share_dialog_title)));
                        // ShareOk is called as soon as the chooser is started, not when a target
                        // confirms the share.
                        instance.shareInter.ShareOk();
                    } else {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The title becomes the clip's label; only the link is the copied text.
                        clipboard.setPrimaryClip(ClipData.newPlainText(instance.title, instance.url));
                        instance.shareInter.ShareCopy();
                    }
                })
                .setOnCancelListener(dialog -> instance.shareInter.ShareCancel())
                .show();
    }
}
