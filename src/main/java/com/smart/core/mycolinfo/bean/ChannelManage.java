/*
 * Reads and writes ChannelItem rows in DBHelper's channel table, one row per column, split by the
 * selected flag: 1 marks the user's tabs and 0 marks the rest. The save methods only insert, so
 * replacing an arrangement needs deleteAllChannel before both saves, or the earlier rows remain
 * beside the new ones. Queries build fresh ChannelItem objects sorted by orderId.
 */
package com.smart.core.mycolinfo.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.smart.core.mycolinfo.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the user's column arrangement in the channel table: the selected columns (the tabs, in
 * orderId order) and the other columns.
 */
public class ChannelManage {
    private static ChannelManage channelManage;
    private final DBHelper dbHelper;

    private ChannelManage(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * A new manager is created when none exists or when a different DBHelper is passed; passing
     * the same helper returns the cached manager.
     */
    public static synchronized ChannelManage getManage(DBHelper dbHelper) {
        if (channelManage == null || channelManage.dbHelper != dbHelper) {
            channelManage = new ChannelManage(dbHelper);
        }
        return channelManage;
    }

    /** The selected columns, by orderId. */
    public List<ChannelItem> getUserChannel() {
        return query(1);
    }

    /** The columns not selected, in the order they were saved. */
    public List<ChannelItem> getOtherChannel() {
        return query(0);
    }

    /**
     * Clears the selected rows and the other rows in one call.
     */
    public void deleteAllChannel() {
        dbHelper.getWritableDatabase().delete(DBHelper.TABLE_CHANNEL, null, null);
    }

    public void saveUserChannel(List<ChannelItem> userList) {
        save(userList, 1);
    }

    public void saveOtherChannel(List<ChannelItem> otherList) {
        save(otherList, 0);
    }

    private void save(List<ChannelItem> list, int selected) {
        if (list == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // If an exception escapes the loop, for example on a null item, setTransactionSuccessful
        // is skipped and endTransaction rolls back every row of this list. A plain insert failure
        // returns -1 and does not roll back.
        db.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                ChannelItem item = list.get(i);
                ContentValues values = new ContentValues();
                values.put(DBHelper.ID, item.getId());
                values.put(DBHelper.NAME, item.getName());
                // Selected rows keep the item's own orderId, and other rows take their list index.
                // For example, an other list [A, B, C] is stored with 0, 1, 2, so getOtherChannel
                // returns it in the saved order.
                values.put(DBHelper.ORDERID, selected == 1 ? item.getOrderId() : i);
                values.put(DBHelper.SELECTED, selected);
                values.put(DBHelper.CONTENT, item.getContent());
                values.put(DBHelper.TYPE, item.getType());
                values.put(DBHelper.STYLE, item.getStyle());
                values.put(DBHelper.HASBANNER, item.getHasbanner());
                db.insert(DBHelper.TABLE_CHANNEL, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private ArrayList<ChannelItem> query(int selected) {
        ArrayList<ChannelItem> list = new ArrayList<>();
        // Selects the rows with the given flag in ascending orderId; rows with equal orderId come
        // back in no fixed order.
        Cursor cursor = dbHelper.getReadableDatabase().query(DBHelper.TABLE_CHANNEL, null,
                DBHelper.SELECTED + " = ?", new String[]{String.valueOf(selected)},
                null, null, DBHelper.ORDERID + " ASC");
        try {
            while (cursor.moveToNext()) {
                ChannelItem item = new ChannelItem();
                item.setId(cursor.getInt(cursor.getColumnIndexOrThrow(DBHelper.ID)));
                item.setName(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.NAME)));
                item.setOrderId(cursor.getInt(cursor.getColumnIndexOrThrow(DBHelper.ORDERID)));
                item.setSelected(cursor.getInt(cursor.getColumnIndexOrThrow(DBHelper.SELECTED)));
                item.setContent(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.CONTENT)));
                item.setType(cursor.getInt(cursor.getColumnIndexOrThrow(DBHelper.TYPE)));
                item.setStyle(cursor.getInt(cursor.getColumnIndexOrThrow(DBHelper.STYLE)));
                item.setHasbanner(cursor.getInt(cursor.getColumnIndexOrThrow(DBHelper.HASBANNER)));
                list.add(item);
            }
        } finally {
            // Closing in finally frees the cursor even when getColumnIndexOrThrow throws on a
            // missing column.
            cursor.close();
        }
        return list;
    }
}
