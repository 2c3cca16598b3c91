/*
 * Keeps a history of urls as rows in the history table, reached through the app-wide content
 * resolver and HistoryTable.HISTORY_URI. addHistory writes a row or refreshes the time of an
 * existing one, getHistory reads the names back newest first, and clearHistory and removeHistory
 * delete every row or the rows matching one name. Each method matches rows on the name column, and
 * only addHistory and getHistory catch and print errors.
 */
package app.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.player.supervideo.xvideoplayer.App;

import app.player.model.VideoTag;

import java.util.ArrayList;

public class HistoryStore {

    /**
     * Works as an upsert. It queries for rows whose name equals url. If any exist, only their time
     * is set to now; otherwise a new row with name and time is inserted. A null cursor means
     * nothing is written, and any thrown error is printed and swallowed.
     */
    public static void addHistory(String url) {
        try {
            ContentResolver contentResolver = App.appContext.getContentResolver();
            Cursor cursor = contentResolver.query(HistoryTable.HISTORY_URI, null, "name = ?", new String[]{url}, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put("time", System.currentTimeMillis());
                    App.appContext.getContentResolver().update(HistoryTable.HISTORY_URI, contentValues, "name = ?", new String[]{url});
                } else {
                    ContentValues newValues = new ContentValues(2);
                    newValues.put("time", System.currentTimeMillis());
                    newValues.put("name", url);
                    App.appContext.getContentResolver().insert(HistoryTable.HISTORY_URI, newValues);
                }
                cursor.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one VideoTag per row with only name filled. Rows are sorted by time descending, so
     * the url from the latest addHistory call comes first. An empty table gives an empty list, but
     * a null cursor or any error gives null, so callers must check.
     */
    public static ArrayList<VideoTag> getHistory() {
        try {
            Cursor cursor = App.appContext.getContentResolver().query(HistoryTable.HISTORY_URI, null, null, null, "time desc");
            if (cursor != null) {
                ArrayList<VideoTag> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    VideoTag tag = new VideoTag();
                    tag.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    list.add(tag);
                }
                cursor.close();
                return list;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void clearHistory() {
        // A null selection matches every row, so the whole history is removed.
        App.appContext.getContentResolver().delete(HistoryTable.HISTORY_URI, null, null);
    }

    public static void removeHistory(String url) {
        // Only exact name matches are deleted; an unknown url deletes nothing.
        App.appContext.getContentResolver().delete(HistoryTable.HISTORY_URI, "name = ?", new String[]{url});
    }
}
