package com.library.umshare;

/**
 * How a share started from ShareDialogs ended.
 */
public interface ShareInter {
    void ShareOk();

    void ShareError();

    void ShareCancel();

    void ShareCopy();
}
