package app.database;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One table of VideoPlayerProvider: its name, its columns (declared by the subclass) and an
 * "_id INTEGER PRIMARY KEY AUTOINCREMENT" key that the DAOs sort by.
 */
public abstract class TableInfo {
    public abstract String getTableName();

    public abstract void declareColumns(Map<String, String> columns);

    public Uri getUri() {
        return Uri.parse("content://com.videoplayer.db.allvideoplayer/" + getTableName());
    }

    public String getCreateSql() {
        Map<String, String> columns = new LinkedHashMap<>();
        declareColumns(columns);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName())
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, String> column : columns.entrySet()) {
            sql.append(", ").append(column.getKey()).append(' ').append(column.getValue());
        }
        return sql.append(')').toString();
    }
}
