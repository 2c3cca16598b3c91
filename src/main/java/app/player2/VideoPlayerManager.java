/*
 * Routes playback requests from the screens to a bound player service and its one shared video
 * view, through a single lazily created instance. Each call goes through playerBinder, which is
 * filled asynchronously once the service connection calls back. Until then most methods only
 * request a binding and return a default, so those early calls are dropped. Local videos play
 * straight from their path. Remote ones go to streamResolver, whose callback picks a stream,
 * routes it through the cache proxy, replaces the queue with related videos and then notifies the
 * registered listeners.
 */
package app.player2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import app.player.Strings;
import app.util.DebugLog;
import app.util.VideoCache;
import app.util.VideoListFetcher;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.bean.YVideoBean;
import com.player.supervideo.xvideoplayer.core.MainVideoPlayer;

import org.schabi.newpipe.extractor.stream.StreamInfo;

import java.util.ArrayList;

import com.danikula.videocache.HttpProxyCacheServer;

public class VideoPlayerManager {
    /**
     * Written only inside the synchronized block of getInstance; volatile so a thread passing the
     * unlocked first check never sees a half-built object.
     */
    public volatile static VideoPlayerManager instance;
    public final static String TAG = "";
    /**
     * Null until onServiceConnected runs after bindPlayerService; volatile because it is set on
     * the connection callback and read by whichever thread calls in.
     */
    public volatile MainVideoPlayer.LocalBinder playerBinder;
    /**
     * Turns a remote item's yurl into StreamInfo; while it is null, remote items go straight to
     * the view's error state.
     */
    public PlaybackCallback streamResolver;
    /**
     * Keyed by the hash code of a caller's tag, so there is one listener per tag; notifyListeners
     * and notifyStart walk it in ascending key order.
     */
    public SparseArray<PlaybackListener> listeners = new SparseArray<>();
    /**
     * Id the view held before the latest playVideo call, never null (empty when unknown); used to
     * avoid restarting an item that is already loaded.
     */
    public String lastVideoId;
    public String category;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast expects the in-process MainVideoPlayer's LocalBinder; any other binder type
            // throws ClassCastException here.
            playerBinder = (MainVideoPlayer.LocalBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Requests a new binding; the field is replaced when the next onServiceConnected
            // arrives.
            bindPlayerService();
        }
    };

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the inner check
     * stops two racing threads from each building one.
     */
    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            synchronized (VideoPlayerManager.class) {
                if (instance == null) {
                    instance = new VideoPlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Like most methods here, a missing binder only triggers a binding request; the pause itself
     * is dropped and must be repeated once connected.
     */
    public void pausePlayback() {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            playerBinder.getService().pause();
        }
    }

    /**
     * Advances the service queue and loads the new entry. Returns true as soon as a next item and
     * a view exist, even though remote playback only starts later in the resolver callback.
     * Returns false while unbound or when the service yields no next item.
     */
    public boolean playNextVideo() {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            VideoBean currentVideo = playerBinder.getService().getNextVideo();
            DebugLog.logInfo(TAG, Strings.decode("") + currentVideo);
            if (currentVideo != null && playerBinder.getVideoView() != null) {
                // Releases the current media first so the new URL is set on a fresh player while
                // the controller shows the loading cover and title.
                playerBinder.getVideoView().release();
                if (playerBinder.getVideoView().getVideoController() != null) {
                    playerBinder.getVideoView().getVideoController().showLoading(currentVideo.cover);
                    playerBinder.getVideoView().getVideoController().setTitle(currentVideo.name);
                    playerBinder.getVideoView().getVideoController().udpateNextPre();
                }
                if (currentVideo.isLocalVideo()) {
                    // Cancels any lookup still in flight so its late result cannot replace this
                    // local file.
                    if (streamResolver != null) streamResolver.cancel();
                    playerBinder.getVideoView().setUrl(currentVideo.path);
                    playerBinder.getVideoView().start();
                    // The id recorded on the view is what playVideo later reads back as
                    // lastVideoId to detect the same item.
                    playerBinder.getVideoView().setVideoId(currentVideo.id);
                } else {
                    // Only a YVideoBean carries a yurl to resolve; any other remote item, or a
                    // missing resolver, puts the view into its error state.
                    if (streamResolver != null && currentVideo instanceof YVideoBean) {
                        streamResolver.resolve(((YVideoBean) (currentVideo)).yurl, new PlaybackCallback.ResultListener() {
                            @Override
                            public void onResult(StreamInfo result) {
                                DebugLog.logInfo(TAG, Strings.decode("") + result);
                                // The binder or view may be gone by the time the lookup returns,
                                // so both are checked again; a null result still marks an error if
                                // a view exists.
                                if (playerBinder == null || playerBinder.getVideoView() == null || result == null) {
                                    if (playerBinder != null && playerBinder.getVideoView() != null) playerBinder.getVideoView().onError();
                                    DebugLog.logDebug(TAG, Strings.decode(""));
                                    return;
                                }

                                // Related videos are read before the stream check but are used
                                // only when at least one stream exists.
                                ArrayList<YVideoBean> videos = VideoListFetcher.fetchVideos(result);

                                if (result.getVideoStreams() == null || result.getVideoStreams().size() <= 0) {
                                    DebugLog.logDebug(TAG, Strings.decode(""));
                                    playerBinder.getVideoView().onError();
                                } else {
                                    // A non-empty related list becomes the service queue, with the
                                    // current item marked as playing, through setPlaylist.
                                    if (videos != null && videos.size() > 0) {
                                        VideoPlayerManager.getInstance().setPlaylist(new ArrayList<>(videos), (VideoBean) currentVideo);
                                    }

                                    // The chosen stream URL is wrapped by the cache proxy, so the
                                    // view plays the proxy's address. For example, four streams
                                    // select index 2, two select index 1, and one selects index 0.
                                    HttpProxyCacheServer proxyServer = VideoCache.getCache(App.appContext);
                                    // third source when there is one, else the last one
                                    playerBinder.getVideoView().setUrl(result.getVideoStreams().size() <= 2 ? (result.getVideoStreams().size() <= 1 ? proxyServer.getProxyUrl(result.getVideoStreams().get(0).url)
                                            : proxyServer.getProxyUrl(result.getVideoStreams().get(1).url)) : proxyServer.getProxyUrl(result.getVideoStreams().get(2).url));
                                    playerBinder.getVideoView().start();
                                    playerBinder.getVideoView().setVideoId(currentVideo.id);
                                    // Listeners hear about a lookup only after playback has
                                    // started; failed lookups reach no listener.
                                    notifyListeners(result, (VideoBean) currentVideo, videos);
                                }
                            }
                        });
                    } else {
                        playerBinder.getVideoView().onError();
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors playNextVideo but moves backwards through the service queue, with the same
     * local/remote split and the same return rule.
     */
    public boolean playPreviousVideo() {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            VideoBean currentVideo = playerBinder.getService().getPreviousVideo();
            if (currentVideo != null && playerBinder.getVideoView() != null) {
                playerBinder.getVideoView().release();
                if (playerBinder.getVideoView().getVideoController() != null) {
                    playerBinder.getVideoView().getVideoController().showLoading(currentVideo.cover);
                    playerBinder.getVideoView().getVideoController().setTitle(currentVideo.name);
                    playerBinder.getVideoView().getVideoController().udpateNextPre();
                }
                if (currentVideo.isLocalVideo()) {
                    if (streamResolver != null) streamResolver.cancel();
                    playerBinder.getVideoView().setUrl(currentVideo.path);
                    playerBinder.getVideoView().start();
                    playerBinder.getVideoView().setVideoId(currentVideo.id);
                } else {
                    if (streamResolver != null && currentVideo instanceof YVideoBean) {
                        streamResolver.resolve(((YVideoBean) (currentVideo)).yurl, new PlaybackCallback.ResultListener() {
                            @Override
                            public void onResult(StreamInfo result) {
                                if (playerBinder == null || playerBinder.getVideoView() == null || result == null) {
                                    if (playerBinder != null && playerBinder.getVideoView() != null) playerBinder.getVideoView().onError();
                                    return;
                                }

                                ArrayList<YVideoBean> videos = VideoListFetcher.fetchVideos(result);

                                if (result.getVideoStreams() == null || result.getVideoStreams().size() <= 0) {
                                    playerBinder.getVideoView().onError();
                                } else {
                                    if (videos != null && videos.size() > 0) {
                                        VideoPlayerManager.getInstance().setPlaylist(new ArrayList<>(videos), (VideoBean) currentVideo);
                                    }

                                    HttpProxyCacheServer proxyServer = VideoCache.getCache(App.appContext);
                                    // third source when there is one, else the last one
                                    playerBinder.getVideoView().setUrl(result.getVideoStreams().size() <= 2 ? (result.getVideoStreams().size() <= 1 ? proxyServer.getProxyUrl(result.getVideoStreams().get(0).url)
                                            : proxyServer.getProxyUrl(result.getVideoStreams().get(1).url)) : proxyServer.getProxyUrl(result.getVideoStreams().get(2).url));
                                    playerBinder.getVideoView().start();
                                    playerBinder.getVideoView().setVideoId(currentVideo.id);
                                    notifyListeners(result, (VideoBean) currentVideo, videos);
                                }
                            }
                        });
                    } else {
                        playerBinder.getVideoView().onError();
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Releases the service's player and detaches the view; any exception is printed and swallowed,
     * so this never throws to the caller.
     */
    public void releasePlayer() {
        try {
            if (playerBinder == null) {
                bindPlayerService();
            } else {
                playerBinder.getService().release();
                removePlayerView();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Removal is by hash code, so it drops whatever entry shares that tag's hash.
     */
    public void removeListener(String tag) {
        listeners.remove(tag.hashCode());
    }

    public void removeStateChangeListener(VideoView.OnStateChangeListener listener) {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            if (playerBinder.getVideoView() != null) {
                playerBinder.getVideoView().removeOnStateChangeListener(listener);
            }
        }
    }

    /**
     * Detaches the shared view from its current container so it can be added elsewhere; exceptions
     * are printed and ignored.
     */
    public final void removePlayerView() {
        try {
            if (playerBinder.getVideoView() != null && playerBinder.getVideoView().getParent() != null) {
                ViewGroup playerParent = (ViewGroup) playerBinder.getVideoView().getParent();
                playerParent.removeView(playerBinder.getVideoView());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void replay() {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            if (playerBinder.getVideoView() != null) {
                playerBinder.getVideoView().replay(true);
            }
        }
    }

    public void resumePlayback() {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            playerBinder.getService().resume();
        }
    }

    /**
     * Resolves the current remote item again while the view shows its preparing state. Unlike the
     * other paths, it neither seeks nor sets the video id on success.
     */
    public void retryResolve() {
        VideoBean currentVideo = VideoPlayerManager.getInstance().getCurrentVideo();
        if (streamResolver != null && currentVideo instanceof YVideoBean) {
            playerBinder.getVideoView().onPreparing();
            streamResolver.resolve(((YVideoBean) (currentVideo)).yurl, new PlaybackCallback.ResultListener() {
                @Override
                public void onResult(StreamInfo result) {
                    if (playerBinder == null || playerBinder.getVideoView() == null || result == null) {
                        if (playerBinder != null && playerBinder.getVideoView() != null) playerBinder.getVideoView().onError();
                        return;
                    }

                    ArrayList<YVideoBean> videos = VideoListFetcher.fetchVideos(result);

                    if (result.getVideoStreams() == null || result.getVideoStreams().size() <= 0) {
                        playerBinder.getVideoView().onError();
                    } else {
                        if (videos != null && videos.size() > 0) {
                            VideoPlayerManager.getInstance().setPlaylist(new ArrayList<>(videos), (VideoBean) currentVideo);
                        }

                        HttpProxyCacheServer proxyServer = VideoCache.getCache(App.appContext);
                        // third source when there is one, else the last one
                        playerBinder.getVideoView().setUrl(result.getVideoStreams().size() <= 2 ? (result.getVideoStreams().size() <= 1 ? proxyServer.getProxyUrl(result.getVideoStreams().get(0).url)
                                : proxyServer.getProxyUrl(result.getVideoStreams().get(1).url)) : proxyServer.getProxyUrl(result.getVideoStreams().get(2).url));
                        playerBinder.getVideoView().start();
                        notifyListeners(result, (VideoBean) currentVideo, videos);
                    }
                }
            });
        } else {
            playerBinder.getVideoView().onError();
        }
    }

    public void setStreamResolver(PlaybackCallback streamResolver) {
        this.streamResolver = streamResolver;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Hands the list to the service as its queue, with currentPlaying as the active entry; the
     * resolver callbacks use this to install related videos.
     */
    public void setPlaylist(ArrayList<VideoBean> queue, VideoBean currentPlaying) {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            playerBinder.getService().appendToQueue(queue, currentPlaying);
        }
    }

    public void playUrl(String file) {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            playerBinder.getService().playUrl(file);
        }
    }

    /**
     * Replaces the queue and starts currentPlaying in the view wherever it currently sits. A
     * position above zero is seeked to after setUrl and before start, so playback begins there;
     * zero or less starts without a seek.
     */
    public void playPlaylist(ArrayList<VideoBean> queue, VideoBean currentPlaying, long position) {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            if (playerBinder.getVideoView() != null) {
                playerBinder.getService().playFromList(queue, currentPlaying);
                playerBinder.getVideoView().release();
                if (playerBinder.getVideoView().getVideoController() != null) {
                    playerBinder.getVideoView().getVideoController().showLoading(currentPlaying.cover);
                    playerBinder.getVideoView().getVideoController().setTitle(currentPlaying.name);
                    playerBinder.getVideoView().getVideoController().udpateNextPre();
                }
                if (currentPlaying.isLocalVideo()) {
                    if (streamResolver != null) streamResolver.cancel();
                    playerBinder.getVideoView().setUrl(currentPlaying.path);
                    if (position > 0) playerBinder.getVideoView().seekTo(position);
                    playerBinder.getVideoView().start();
                    playerBinder.getVideoView().setVideoId(currentPlaying.id);
                } else {
                    if (streamResolver != null && currentPlaying instanceof YVideoBean) {
                        streamResolver.resolve(((YVideoBean) (currentPlaying)).yurl, new PlaybackCallback.ResultListener() {
                            @Override
                            public void onResult(StreamInfo result) {
                                if (playerBinder == null || playerBinder.getVideoView() == null || result == null) {
                                    if (playerBinder != null && playerBinder.getVideoView() != null) playerBinder.getVideoView().onError();
                                    return;
                                }

                                ArrayList<YVideoBean> videos = VideoListFetcher.fetchVideos(result);

                                if (result.getVideoStreams() == null || result.getVideoStreams().size() <= 0) {
                                    playerBinder.getVideoView().onError();
                                } else {
                                    if (videos != null && videos.size() > 0) {
                                        VideoPlayerManager.getInstance().setPlaylist(new ArrayList<>(videos), (VideoBean) currentPlaying);
                                    }

                                    HttpProxyCacheServer proxyServer = VideoCache.getCache(App.appContext);
                                    // third source when there is one, else the last one
                                    playerBinder.getVideoView().setUrl(result.getVideoStreams().size() <= 2 ? (result.getVideoStreams().size() <= 1 ? proxyServer.getProxyUrl(result.getVideoStreams().get(0).url)
                                            : proxyServer.getProxyUrl(result.getVideoStreams().get(1).url)) : proxyServer.getProxyUrl(result.getVideoStreams().get(2).url));
                                    if (position > 0) playerBinder.getVideoView().seekTo(position);
                                    playerBinder.getVideoView().start();
                                    playerBinder.getVideoView().setVideoId(currentPlaying.id);
                                    notifyListeners(result, (VideoBean) currentPlaying, videos);
                                }
                            }
                        });
                    } else {
                        playerBinder.getVideoView().onError();
                    }
                }
            }
        }
    }

    /**
     * The first listener added for a tag is kept; later adds with the same tag, or any tag with
     * the same hash, are ignored until removeListener.
     */
    public void addListener(String tag, PlaybackListener listener) {
        if (this.listeners.get(tag.hashCode()) == null)
            this.listeners.put(tag.hashCode(), listener);
    }

    public void addStateChangeListener(VideoView.OnStateChangeListener listener) {
        DebugLog.logInfo(TAG, Strings.decode("") + playerBinder);
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            if (playerBinder.getVideoView() != null) {
                playerBinder.getVideoView().addOnStateChangeListener(listener);
            }
        }
    }

    /**
     * Binds through the application context so the binding is not tied to an activity, and
     * BIND_AUTO_CREATE creates the service if needed. Failures are only printed, which leaves
     * playerBinder null.
     */
    public void bindPlayerService() {
        try {
            ContextWrapper contextWrapper = new ContextWrapper(App.appContext);
            contextWrapper.bindService(new Intent(contextWrapper, MainVideoPlayer.class), serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void cancelResolve() {
        if (streamResolver != null) streamResolver.cancel();
    }

    public void closePlayer() {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            playerBinder.getService().close();
        }
    }

    /**
     * The runnable is passed through to the service's dismissAppFloat.
     */
    public void dismissFloatWindow(Runnable runnable) {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            playerBinder.getService().dismissAppFloat(runnable);
        }
    }

    /**
     * Returns null while unbound, after requesting a binding.
     */
    public VideoBean getCurrentVideo() {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            return playerBinder.getService().getNowPlaying();
        }
        return null;
    }

    /**
     * Returns 0 while unbound or without a view, so callers cannot tell that case apart from a
     * zero-length item.
     */
    public long getDuration() {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            if (playerBinder.getVideoView() != null) {
                return playerBinder.getVideoView().getDuration();
            }
        }
        return 0;
    }

    public long getCurrentPosition() {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            if (playerBinder.getVideoView() != null) {
                return playerBinder.getVideoView().getCurrentPosition();
            }
        }
        return 0;
    }

    public ArrayList<VideoBean> getQueue() {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            return playerBinder.getService().getQueue();
        }
        return null;
    }

    /**
     * Entry point for a screen that shows the player. It records the previously loaded id, loads
     * the playlist into the service, moves the shared view into layoutContainer, and then either
     * keeps the current media or loads targetVideo.
     */
    public void playVideo(BaseVideoController controller, ViewGroup layoutContainer, ArrayList<VideoBean> playlist, VideoBean targetVideo, long startPosition) {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            // An empty string stands in when there is no view or no id, so the equals checks below
            // never run on null.
            lastVideoId = playerBinder.getVideoView() == null ? "" : playerBinder.getVideoView().getVideoId();
            if (lastVideoId == null) lastVideoId = "";
            playerBinder.getService().playFromList(playlist, targetVideo);
            // The service's answer decides whether the controller shows the cover as a loading
            // screen.
            boolean needLoading = playerBinder.getService().playVideo(targetVideo.id, controller);
            try {
                // The container is cleared first so the view is its only child; addView throws if
                // the view still has another parent, and that exception is caught and printed.
                layoutContainer.removeAllViews();
                layoutContainer.addView(playerBinder.getVideoView());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (playerBinder.getVideoView().getVideoController() != null && ((!TextUtils.isEmpty(lastVideoId) && !lastVideoId.equals(targetVideo.id)) || (!VideoPlayerManager.getInstance().isPlaying() || !VideoPlayerManager.getInstance().isPaused()))) {
                if (needLoading) playerBinder.getVideoView().getVideoController().showLoading(targetVideo.cover);
                playerBinder.getVideoView().getVideoController().setTitle(targetVideo.name);
                playerBinder.getVideoView().getVideoController().udpateNextPre();
            }
            if (targetVideo.isLocalVideo()) {
                if (streamResolver != null) streamResolver.cancel();
                // The same local item is already playing or paused, so it is left running instead
                // of being restarted from its path.
                if (lastVideoId.equals(targetVideo.id) && (VideoPlayerManager.getInstance().isPlaying() || VideoPlayerManager.getInstance().isPaused()))
                    return;
                playerBinder.getVideoView().setUrl(targetVideo.path);
                if (startPosition > 0) playerBinder.getVideoView().seekTo(startPosition);
                playerBinder.getVideoView().start();
            } else {
                if (streamResolver != null && targetVideo instanceof YVideoBean) {
                    streamResolver.resolve(((YVideoBean) (targetVideo)).yurl, new PlaybackCallback.ResultListener() {
                        @Override
                        public void onResult(StreamInfo result) {
                            DebugLog.logInfo(TAG, Strings.decode("") + result);
                            if (playerBinder == null || playerBinder.getVideoView() == null || result == null) {
                                if (playerBinder != null && playerBinder.getVideoView() != null) playerBinder.getVideoView().onError();
                                DebugLog.logDebug(TAG, Strings.decode(""));
                                return;
                            }

                            ArrayList<YVideoBean> videos = VideoListFetcher.fetchVideos(result);

                            // For remote items, the queue is refreshed from related videos even
                            // when the current playback is kept.
                            if (videos != null && videos.size() > 0) {
                                VideoPlayerManager.getInstance().setPlaylist(new ArrayList<>(videos), (VideoBean) targetVideo);
                            }

                            // The same remote item is still playing or paused, so listeners get
                            // the fresh info but the stream is not reloaded or seeked.
                            if (lastVideoId.equals(targetVideo.id) && (VideoPlayerManager.getInstance().isPlaying() || VideoPlayerManager.getInstance().isPaused())) {
                                DebugLog.logInfo(TAG, Strings.decode(""));
                                notifyListeners(result, (VideoBean) targetVideo, videos);
                                return;
                            }

                            if (result.getVideoStreams() == null || result.getVideoStreams().size() <= 0) {
                                playerBinder.getVideoView().onError();
                                DebugLog.logDebug(TAG, Strings.decode(""));
                            } else {
                                HttpProxyCacheServer proxyServer = VideoCache.getCache(App.appContext);
                                // third source when there is one, else the last one
                                playerBinder.getVideoView().setUrl(result.getVideoStreams().size() <= 2 ? (result.getVideoStreams().size() <= 1 ? proxyServer.getProxyUrl(result.getVideoStreams().get(0).url)
                                        : proxyServer.getProxyUrl(result.getVideoStreams().get(1).url)) : proxyServer.getProxyUrl(result.getVideoStreams().get(2).url));
                                if (startPosition > 0)
                                    playerBinder.getVideoView().seekTo(startPosition);
                                playerBinder.getVideoView().start();
                                notifyListeners(result, (VideoBean) targetVideo, videos);

                                DebugLog.logInfo(TAG, Strings.decode(""));
                            }
                        }
                    });
                } else {
                    playerBinder.getVideoView().onError();
                }
            }
        }
    }

    /**
     * Reports the service's isActive flag; false while unbound.
     */
    public boolean isBackgroundPlayMode() {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            return playerBinder.getService().isActive();
        }
        return false;
    }

    public boolean isFloatVideoMode() {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            return playerBinder.getService().isFloatingShown();
        }
        return false;
    }

    /**
     * True only when the view's state equals STATE_PAUSED; false while unbound or without a view.
     */
    public boolean isPaused() {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            if (playerBinder.getVideoView() != null) {
                return playerBinder.getVideoView().getCurrentPlayState() == VideoView.STATE_PAUSED;
            }
            return false;
        }
        return false;
    }

    public boolean hasNext() {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            return playerBinder.getService().hasNext();
        }
        return false;
    }

    public boolean hasPrevious() {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            return playerBinder.getService().hasPrevious();
        }
        return false;
    }

    public boolean isPlaying() {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            if (playerBinder.getVideoView() != null) {
                return playerBinder.getVideoView().isPlaying();
            }
            return false;
        }
        return false;
    }

    /**
     * Calls onResolved on each registered listener in ascending key order, passing the same
     * result, item and related list to all of them.
     */
    public final void notifyListeners(StreamInfo result, VideoBean videoBean, ArrayList<YVideoBean> videos) {
        for (int i = 0; i < listeners.size(); i++) {
            final int key = listeners.keyAt(i);
            listeners.get(key).onResolved(result, videoBean, videos);
        }
    }

    /**
     * Calls onStart on each registered listener in ascending key order.
     */
    public void notifyStart() {
        for (int i = 0; i < listeners.size(); i++) {
            final int key = listeners.keyAt(i);
            listeners.get(key).onStart();
        }
    }

    /**
     * Lets the service consume the back press; returns false while unbound, so the caller handles
     * it itself.
     */
    public boolean handleBackPress() {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            return playerBinder.getService().onBackPressed();
        }
        return false;
    }

    /**
     * Leaves full screen on the view if needed, then asks the service to show the floating player
     * for the given activity.
     */
    public void exitFullScreen(Activity activity) {
        if (playerBinder == null) {
            bindPlayerService();
        } else {
            if (playerBinder.getVideoView() != null && playerBinder.getVideoView().isFullScreen()) {
                playerBinder.getVideoView().stopFullScreen();
            }
            playerBinder.getService().enterFloatMode(activity);
        }
    }

    /**
     * Registered through addListener. onResolved receives the lookup result, the item it belongs
     * to and its related videos, which may be null.
     */
    public interface PlaybackListener {
        void onResolved(StreamInfo result, VideoBean currentVideo, ArrayList<YVideoBean> videos);

        void onStart();
    }
}
