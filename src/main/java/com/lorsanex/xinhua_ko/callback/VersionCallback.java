/*
 * Delivers the VersionUpdateBean from an update check, or an error message.
 */
package com.lorsanex.xinhua_ko.callback;

import com.lorsanex.xinhua_ko.bean.VersionUpdateBean;

public interface VersionCallback {
    void onVersionLoaded(VersionUpdateBean response);
    void onVersionError(String msg);
}
