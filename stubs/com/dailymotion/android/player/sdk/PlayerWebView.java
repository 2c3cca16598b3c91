// Stands in for the Dailymotion player SDK's web view (com.dailymotion.android.player.sdk.PlayerWebView).
// The real player is the site's embed page; this plain stand-in keeps the player's clock instead:
// load (i), seek (m), play toggle (r), pause and play, position and duration (the duration is asked
// from the site's API at apiHost), and sends the player's events (apiready, play, playing, pause,
// timeupdate, video_end, fullscreen_toggle_requested) to the listener on the main thread.
// A double tap asks for full screen, a single tap toggles play, as taps on the site's player do.
package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import player.sdk.events.PlayerEventInfo;

public class PlayerWebView extends WebView {
    /**
     * Where the video's duration is asked (GET {apiHost}/video/{id}?fields=duration).
     */
    public static String apiHost = "https://api.dailymotion.com";

    public interface EventListener {
        void onEvent(PlayerEventInfo event);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestures;
    private EventListener listener;
    private String videoId;
    private boolean apiReady, playing, ended, seekPending, resumeOnResume;
    private double duration;
    private long position, lastTick;
    private int loadCount;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            advance();
            send("timeupdate");
            if (duration > 0 && position >= duration * 1000) {
                playing = false;
                ended = true;
                send("video_end");
            } else if (playing) {
                handler.postDelayed(this, 250);
            }
        }
    };

    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                send("fullscreen_toggle_requested");
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                togglePlay();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        return true;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the video named by params "video" and plays it once its duration is known; a seek made
     * before the first load gives the start position.
     */
    public void load(Map<String, ?> params) {
        pause(false);
        videoId = String.valueOf(params.get("video"));
        if (!seekPending) position = 0;
        seekPending = false;
        duration = 0;
        ended = false;
        if (!apiReady) {
            apiReady = true;
            // The page reports it once loaded, after the caller has set its listener.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    send("apiready");
                }
            });
        }
        final int load = ++loadCount;
        final String id = videoId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final double seconds = fetchDuration(id);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (load != loadCount || videoId == null) return;
                        duration = seconds;
                        play();
                    }
                });
            }
        }).start();
    }

    private static double fetchDuration(String id) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(apiHost + "/video/" + id + "?fields=duration").openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return new JSONObject(out.toString("UTF-8")).getDouble("duration");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Seeks to a position in milliseconds.
     */
    public void seek(long positionMs) {
        advance();
        position = duration > 0 ? Math.min(positionMs, (long) (duration * 1000)) : positionMs;
        if (videoId == null) seekPending = true;
        ended = false;
    }

    /**
     * Toggles play and pause.
     */
    public void togglePlay() {
        if (playing) pause(true);
        else if (videoId != null) play();
    }

    private void play() {
        if (ended) {
            position = 0;
            ended = false;
        }
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        send("play");
        send("playing");
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 250);
    }

    private void pause(boolean notify) {
        if (!playing) return;
        advance();
        playing = false;
        handler.removeCallbacks(tick);
        if (notify) send("pause");
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        if (playing) position += now - lastTick;
        if (duration > 0) position = Math.min(position, (long) (duration * 1000));
        lastTick = now;
    }

    /**
     * Duration in seconds (0 until known).
     */
    public double getDuration() {
        return duration;
    }

    /**
     * Position in milliseconds.
     */
    public long getPosition() {
        advance();
        return position;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumeOnResume = playing;
        pause(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeOnResume) play();
        resumeOnResume = false;
    }

    @Override
    public void destroy() {
        handler.removeCallbacks(tick);
        playing = false;
        listener = null;
        videoId = null;
        super.destroy();
    }

    private void send(String name) {
        if (listener != null) listener.onEvent(new PlayerEventInfo(name));
    }
}
