/*
 * Delivers a loaded EsHomeDetailsBean, its content string on its own, or a message about the
 * detail load.
 */
package com.lorsanex.xinhua_ko.callback;

import com.lorsanex.xinhua_ko.bean.home.EsHomeDetailsBean;

public interface HomeDetailCallback {
    void onDetailLoaded(EsHomeDetailsBean response);
    void onDetailContent(String content);
    void onDetailMessage(String msg);
}
