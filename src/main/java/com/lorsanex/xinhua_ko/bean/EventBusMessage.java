package com.lorsanex.xinhua_ko.bean;

/**
 * A typed app event: 268 favorites changed, 269 the feed is empty, 270 the feed has articles.
 */
public class EventBusMessage {
    private final int type;
    private final Object data;

    public EventBusMessage(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
