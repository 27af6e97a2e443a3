package com.lorsanex.xinhua_ko.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.broken.gen.entity.HistoryItem;
import com.lorsanex.xinhua_ko.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Words kept on the device per type in the history table of the app's database, oldest first.
 */
public class HistoryManager extends SQLiteOpenHelper {
    public static final Companion Companion = new Companion();
    private static HistoryManager instance;
    private final Context context;

    private HistoryManager(Context context) {
        super(context, "xinhua_ko.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT, type INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<HistoryItem> queryByType(int type) {
        List<HistoryItem> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT _id, text, type, time FROM history WHERE type = ? ORDER BY _id", new String[]{String.valueOf(type)})) {
            while (cursor.moveToNext()) {
                items.add(new HistoryItem(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getLong(3)));
            }
        }
        return items;
    }

    /**
     * A word already stored under this type is taken out first, so it comes back as the newest.
     */
    public void insert(String text, int type) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("history", "text = ? AND type = ?", new String[]{text, String.valueOf(type)});
        ContentValues values = new ContentValues();
        values.put("text", text);
        values.put("type", type);
        values.put("time", System.currentTimeMillis());
        db.insert("history", null, values);
    }

    public void delete(HistoryItem item) {
        getWritableDatabase().delete("history", "_id = ?", new String[]{String.valueOf(item.getId())});
    }

    public void deleteByType(int type) {
        getWritableDatabase().delete("history", "type = ?", new String[]{String.valueOf(type)});
    }

    /**
     * Hands out the manager of the running application; a new application (as in tests) gets a new
     * one and the old one is closed.
     */
    public static final class Companion {
        public HistoryManager getInstance() {
            Context app = MyApplication.getAppContext();
            if (instance == null || instance.context != app) {
                if (instance != null) {
                    instance.close();
                }
                instance = new HistoryManager(app);
            }
            return instance;
        }
    }
}
