/*
 * Describes the table of playlists for TableProvider: its name, its routing content URI and two
 * text columns, the id and the display name.
 */
package app.database;

import android.net.Uri;

import java.util.Map;

public class PlaylistListTable extends TableInfo {

    public static final Uri CONTENT_URI = Uri.parse("content://com.videoplayer.db.allvideoplayer/playlistlists");

    @Override
    public String getTableName() {
        return "playlistlists";
    }


    @Override
    public void declareColumns(Map<String, String> columns) {
        columns.put("id", "text");
        columns.put("name", "text");
    }
}
