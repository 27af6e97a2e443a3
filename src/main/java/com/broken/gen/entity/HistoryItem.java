package com.broken.gen.entity;

/**
 * One stored search word: its row id, text, kind (1 = search) and when it was last searched.
 */
public class HistoryItem {
    private Long id;
    private String text;
    private int type;
    private long time;

    public HistoryItem(Long id, String text, int type, long time) {
        this.id = id;
        this.text = text;
        this.type = type;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
