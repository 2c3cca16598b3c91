/*
 * Describes the in-progress download table for TableProvider: its name, routing URI and columns.
 * id is declared int to match the int video.type that DownloadDao writes, and complete, total and
 * speed hold the LocalVideo numbers mapped onto them.
 */
package app.database;

import android.net.Uri;

import java.util.Map;

public class DownloadTable extends TableInfo {

	public static final Uri CONTENT_URI = Uri.parse("content://com.videoplayer.db.allvideoplayer/cacheing");

	@Override
	public String getTableName() {
		return "cacheing";
	}

	@Override
	public void declareColumns(Map<String, String> columns) {
		columns.put("id", "int");
		columns.put("path", "text");
		columns.put("title", "text");
		columns.put("image", "text");
		columns.put("artistName", "text");
		columns.put("complete", "int");
		columns.put("total", "int");
		columns.put("status", "int");
		columns.put("speed", "int");
		columns.put("download_url", "text");

	}
}
