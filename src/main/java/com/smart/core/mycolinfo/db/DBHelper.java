/*
 * A single process-wide SQLiteOpenHelper owns two tables. In channel, the _id key is separate from
 * the column id, so the same id can appear in several rows. readnews is keyed by the news id. The
 * column-name constants are shared with ChannelManage, and addNews and isExistNews together keep a
 * set of read ids.
 */
package com.smart.core.mycolinfo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.smart.shifang.app.MyApplication;

/**
 * The app's local database: the user's column arrangement (channel) and the ids of news already
 * read (readnews), which lists show as read.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "smart_database.db";
    private static final int DB_VERSION = 1;

    public static final String TABLE_CHANNEL = "channel";
    public static final String TABLE_READNEWS = "readnews";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String ORDERID = "orderId";
    public static final String SELECTED = "selected";
    public static final String CONTENT = "content";
    public static final String TYPE = "type";
    public static final String STYLE = "style";
    public static final String HASBANNER = "hasbanner";
    public static final String NEWSID = "newsid";

    private static DBHelper mInstance;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DBHelper getInstance() {
        if (mInstance == null) {
            // Built on the application context, so the single instance holds no activity.
            mInstance = new DBHelper(MyApplication.getInstance().getApplicationContext());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHANNEL + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ID + " INTEGER, " + NAME + " TEXT, " + ORDERID + " INTEGER, " + SELECTED + " INTEGER, "
                + CONTENT + " TEXT, " + TYPE + " INTEGER, " + STYLE + " INTEGER, " + HASBANNER + " INTEGER)");
        // newsid is the primary key, so each news id can be stored only once.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_READNEWS + " (" + NEWSID + " INTEGER PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops both tables before recreating them, which discards the saved
        // arrangement and all read marks.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_READNEWS);
        onCreate(db);
    }

    /** Marks a news item as read; true when it is stored (also when it was already). */
    public boolean addNews(int newsId) {
        // An id that is already stored counts as success, and no second insert is made against the
        // primary key.
        if (isExistNews(newsId)) {
            return true;
        }
        ContentValues values = new ContentValues();
        values.put(NEWSID, newsId);
        // insert returns -1 on failure, which becomes false.
        return getWritableDatabase().insert(TABLE_READNEWS, null, values) != -1;
    }

    /** Whether a news item was read. */
    public boolean isExistNews(int newsId) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT 1 FROM " + TABLE_READNEWS + " WHERE " + NEWSID + " = ?",
                new String[]{String.valueOf(newsId)});
        try {
            // Returns true when at least one row matched; the primary key allows at most one.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
