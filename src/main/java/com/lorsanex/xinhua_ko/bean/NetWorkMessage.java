/*
 * Event carrying a network status. CONNECTIVITY is its only value, posted by MyApplication when a
 * connection is present.
 */
package com.lorsanex.xinhua_ko.bean;

/**
 * Posted when the network state changes.
 */
public class NetWorkMessage {
    public enum NetWortkSatus {
        CONNECTIVITY
    }

    private final NetWortkSatus satus;

    public NetWorkMessage(NetWortkSatus satus) {
        this.satus = satus;
    }

    public NetWortkSatus getSatus() {
        return satus;
    }
}
