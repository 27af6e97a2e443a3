package com.lorsanex.xinhua_ko.utils;

import android.content.Context;

import com.lorsanex.xinhua_ko.bean.EvenBusEnum;

import org.greenrobot.eventbus.EventBus;

/**
 * The reading text size: ten levels kept on the device; a change is posted on EventBus.
 */
public class TextSizeUtil {
    private static final String KEY = "text_size_level";
    /** Level 6 is ModSize5, the standard size on the middle icon. */
    private static final int DEFAULT_LEVEL = 6;
    private static final TextSizeUtil INSTANCE = new TextSizeUtil();

    /** Level n (1..10) is the n-th constant; sizes in sp grow by one per level. */
    public enum TextSizeEnum {
        SmallSize, ModSize1, ModSize2, ModSize3, ModSize4, ModSize5, ModSize6, ModSize7, ModSize8, ModSize9;

        public int getTitlesize() {
            return 17 + ordinal();
        }

        public int getBodyTextSize() {
            return 13 + ordinal();
        }

        public int getLittletitleSize() {
            return 12 + ordinal();
        }
    }

    public static TextSizeUtil getInstance() {
        return INSTANCE;
    }

    public TextSizeEnum getTextSize(Context context) {
        return TextSizeEnum.values()[SharedPrefs.getInstance(context).getInt(KEY, DEFAULT_LEVEL) - 1];
    }

    public void setTextSize(int level, Context context) {
        SharedPrefs.getInstance(context).putInt(KEY, level);
        EventBus.getDefault().post(EvenBusEnum.TextSizeChange);
    }
}
