/*
 * Describes the cached-video table for TableProvider: its table name, the content URI that routes
 * to it and its columns, where "new" holds the 1 or 0 unseen flag that CacheRepository maintains.
 */
package app.database;

import android.net.Uri;

import java.util.Map;

public class CacheTable extends TableInfo {

	public static final Uri CONTENT_URI = Uri.parse("content://com.videoplayer.db.allvideoplayer/cacheed");

	@Override
	public String getTableName() {
		return "cacheed";
	}

	@Override
	public void declareColumns(Map<String, String> columns) {
		columns.put("id", "text");
		columns.put("path", "text");
		columns.put("title", "text");
		columns.put("image", "text");
		columns.put("artistName", "text");
		columns.put("new","int");
	}
}
