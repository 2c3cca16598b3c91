/*
 * Describes the history table for the TableInfo base: the content URI used by HistoryStore, the
 * table name, and a text name column with an int time column.
 */
package app.database;

import android.net.Uri;

import java.util.Map;

public class HistoryTable extends TableInfo {

    public static final Uri HISTORY_URI = Uri.parse("content://com.videoplayer.db.allvideoplayer/history");

    @Override
    public void declareColumns(Map<String, String> map) {
        map.put("name", "text");
        map.put("time", "int");
    }

    @Override
    public String getTableName() {
        return "history";
    }
}
