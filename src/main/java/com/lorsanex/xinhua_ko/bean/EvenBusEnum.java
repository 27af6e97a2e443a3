package com.lorsanex.xinhua_ko.bean;

/**
 * Settings changes posted on EventBus to the open screens.
 */
public enum EvenBusEnum {
    TextSizeChange(1),
    NightThemChange(2);

    private final int type;

    EvenBusEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
