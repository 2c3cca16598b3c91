package app.player.model;

import com.player.supervideo.xvideoplayer.bean.VideoBean;

/**
 * One download task, a row of DownloadTable: startTime = bytes done ("complete"), endTime = total
 * bytes ("total"), type = download id ("id"), position = "speed", title = the download url.
 * status: -2 paused, -1 failed, 0/1 preparing, 6 error, any other value running.
 */
public class LocalVideo {
    public VideoBean videoBean;
    public long startTime;
    public long endTime;
    public int type;
    public int position;
    public int status;
    public String title;
}
