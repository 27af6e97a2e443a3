/*
 * Response wrapper whose data holds the newest version's code, name and release notes, read
 * through getters only.
 */
package com.lorsanex.xinhua_ko.bean;

import java.io.Serializable;

/**
 * The server's newest app version with its release notes (content).
 */
public class VersionUpdateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Only the inner data is Serializable, so only it can be put into an Intent or Bundle as an
     * extra.
     */
    public static class DataBean implements Serializable {
        private int versionCode;
        private String versionName;
        private String content;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getContent() {
            return content;
        }
    }
}
