/*
 * Downloads video streams to files on worker threads and tracks each one in a DownloadDao row.
 * record builds a LocalVideo from a YVideoBean, adds its row and calls start, which wraps download
 * in a FutureTask kept in running under the task's id; stop, removeFromHistory and deleteTaskFile
 * cancel through that map. download resumes with a Range request from the file's current length
 * and reports progress through update. On completion it moves the entry into CacheRepository and
 * deletes the download row.
 */
package app.util;

import android.content.ContentValues;
import android.os.Environment;
import android.text.TextUtils;

import app.database.CacheRepository;
import app.database.DownloadDao;
import app.items.TopicItem;
import app.player.model.LocalVideo;
import app.task.TaskRunner;

import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.bean.YVideoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import java.net.HttpURLConnection;
import java.net.URL;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.greenrobot.eventbus.EventBus;

/**
 * The download engine. A download is a DownloadTable row (status 0 queued, 2 running with its
 * bytes and speed, -1 failed, 6 refused by the server) while its stream url is fetched to a file on
 * a worker thread; when done it moves to CacheTable (new = 1), TopicItem is posted and the
 * analytics event logged.
 */
public class HistoryRecorder {
    /**
     * Maps a task id to its job; an id present here counts as running, which keeps record and
     * resumeTask from starting it twice. Entries leave through stop or the job's done.
     */
    public static final Map<Integer, Future<?>> running = new ConcurrentHashMap<>();

    /**
     * Starts downloading the video's download url (audioOnly: it is an audio stream).
     */
    public static void record(YVideoBean video, boolean audioOnly) {
        if (TextUtils.isEmpty(video.getDownloadUrl())) {
            return;
        }
        LocalVideo task = new LocalVideo();
        // The id is the video id as a number, or its hash when it is not numeric; it keys running,
        // the DownloadDao row and the file name.
        task.type = parseId(video);
        if (running.containsKey(task.type) || DownloadDao.existsDownload(task.type)) {
            return;
        }
        // The stream url is kept in title, which download opens.
        task.title = video.getDownloadUrl();
        task.videoBean = new VideoBean();
        task.videoBean.id = String.valueOf(task.type);
        task.videoBean.name = video.name;
        task.videoBean.cover = video.cover;
        task.videoBean.uploaderName = video.uploaderName;
        task.videoBean.duration = video.duration;
        task.videoBean.path = new File(downloadDir(), task.type + (audioOnly ? ".m4a" : ".mp4")).getAbsolutePath();
        // An old file with this name is removed, so download starts from zero length instead of
        // appending to stale bytes.
        new File(task.videoBean.path).delete();
        DownloadDao.addDownload(task);
        start(task);
    }

    /**
     * Continues a failed or paused download from the bytes already in its file.
     */
    public static void resumeTask(LocalVideo task) {
        if (running.containsKey(task.type)) {
            return;
        }
        // Sets the row's status to 0 and its speed to 0 before the worker starts.
        update(task.type, 0, task.startTime, task.endTime, 0);
        start(task);
    }

    /**
     * Stops the download and drops its row.
     */
    public static void removeFromHistory(LocalVideo task) {
        stop(task.type);
        DownloadDao.deleteDownload(task.type);
    }

    public static void deleteTaskFile(LocalVideo task) {
        stop(task.type);
        new File(task.videoBean.path).delete();
    }

    public static int parseId(VideoBean video) {
        try {
            return Integer.parseInt(video.id);
        } catch (Throwable e) {
            // Non-numeric ids such as "x7a1b2c" fall back to their String hash, which can be
            // negative; a null id hashes the string "null".
            return String.valueOf(video.id).hashCode();
        }
    }

    public static File downloadDir() {
        File dir = App.appContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // getExternalFilesDir returns null when shared storage is unavailable, and app-private
        // storage is used instead.
        if (dir == null) {
            dir = new File(App.appContext.getFilesDir(), "downloads");
        }
        dir.mkdirs();
        return dir;
    }

    public static void stop(int id) {
        Future<?> future = running.remove(id);
        if (future != null) {
            // Interrupts the worker; download checks the interrupt flag between reads and then
            // returns without updating the row.
            future.cancel(true);
        }
    }

    public static void start(final LocalVideo task) {
        if (task.videoBean.id == null) {
            task.videoBean.id = String.valueOf(task.type);
        }
        FutureTask<Void> job = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        }, null) {
            @Override
            protected void done() {
                // The two-argument remove drops the entry only while it still maps to this job, so
                // a newer job under the same id stays.
                running.remove(task.type, this);
            }
        };
        // Put before execute, so the job's done always finds its own entry to remove.
        running.put(task.type, job);
        TaskRunner.executor.execute(job);
    }

    public static void download(LocalVideo task) {
        HttpURLConnection conn = null;
        File file = new File(task.videoBean.path);
        try {
            long done = file.length();
            conn = (HttpURLConnection) new URL(task.title).openConnection();
            // With 1,000,000 bytes already on disk, for example, it asks for "bytes=1000000-".
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            // Any code other than 200 or 206 sets the row to status 6 and keeps the bytes already
            // written.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                update(task.type, 6, done, task.endTime, 0);
                return;
            }
            if (code == HttpURLConnection.HTTP_OK) {
                // A 200 means the server ignored the Range and sends the whole file, so counting
                // restarts at zero and the file is opened without append.
                done = 0;
            }
            long total = conn.getContentLengthLong();
            // The content length counts only the remaining bytes, so the offset is added:
            // 2,000,000 remaining after 1,000,000 gives a total of 3,000,000. An unknown length
            // stays -1.
            total = total < 0 ? -1 : total + done;
            task.endTime = total;
            file.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, done > 0)) {
                byte[] buffer = new byte[64 * 1024];
                long lastTime = System.currentTimeMillis();
                long lastDone = done;
                update(task.type, 2, done, total, 0);
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= 1000) {
                        // Progress is written about once a second, with the speed in KB/s using
                        // integer maths: 512,000 bytes in 1,000 ms gives 512000/1024*1000/1000 =
                        // 500.
                        update(task.type, 2, done, total, (int) ((done - lastDone) / 1024 * 1000 / (now - lastTime)));
                        lastTime = now;
                        lastDone = done;
                    }
                }
            }
            // A cancelled job leaves its row and partial file as they were.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            CacheRepository.insertVideo(App.appContext, task);
            DownloadDao.deleteDownload(task.type);
            EventBus.getDefault().post(new TopicItem());
            AnalyticsEvents.logDownloadFinished(task.videoBean.name);
        } catch (IOException e) {
            // Errors that come with cancellation are not recorded as failures.
            if (!Thread.currentThread().isInterrupted()) {
                update(task.type, -1, file.length(), task.endTime, 0);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static void update(int id, int status, long done, long total, int speedKb) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("complete", done);
        values.put("total", total);
        values.put("speed", speedKb);
        DownloadDao.updateDownload(values, id);
    }
}
