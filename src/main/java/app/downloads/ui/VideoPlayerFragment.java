/*
 * Plays one online video in an embedded web player and lists related videos under it; the video
 * comes from VideoPlayerActivity.currentDmVideo and playback starts at the "time" argument.
 * onViewCreated sizes and loads the player, registers its event listener and binds a multi-type
 * adapter over the shared items list. loadRelatedVideos then fills that list with a row for the
 * current video, a header and the related results. Picking a related row, or reaching the end of a
 * video, goes through reloadVideo, which reloads the same player and repeats the lookup. The
 * current-video row can also close the screen and continue playback in a floating EasyFloat
 * window, whose size cycles through three steps kept in AppSettings and which can reopen the full
 * player at its own position; onDestroy releases the player, shows an interstitial unless the
 * popup took over, and cancels pending requests.
 */
package app.downloads.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.multitype.MultiTypeAdapter;
import adapter.multitype.base.ItemDelegate;
import adapter.multitype.base.ItemHolder;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.lzf.easyfloat.widget.appfloat.AppFloatManager;
import com.lzf.easyfloat.widget.appfloat.FloatManager;
import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.DMVideoBean;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;
import com.player.supervideo.xvideoplayer.utils.WrapContentLinearLayoutManager;

import app.ads.FacebookAdManager;
import app.ads.MoPubAdManager;
import app.player.model.FolderName;
import app.player.model.VideoEntry;
import app.player2.PlayerConfig;
import app.player2.PromoBanner;
import app.player2.VideoPlayerManager;
import app.playlist.dialog.AddToPlaylistDialog;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.DailymotionApi;
import app.util.DebugLog;
import app.util.ResultCallback;
import common.thread.MainThread;
import player.sdk.events.PlayerEventInfo;
import support.core.content.ContextHelper;
import ui.support.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoPlayerFragment extends BaseFragment {
    /**
     * Log tag passed to DebugLog by the fragment's player listener and by every nested popup
     * listener.
     */
    private static final String TAG = VideoPlayerFragment.class.getSimpleName();

    /**
     * The start position is stored under the "time" key and read back in onViewCreated, where a
     * missing key falls back to 0; it is then passed to playerView.seek.
     */
    public static VideoPlayerFragment newInstance(long time) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("time", time);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Set to null in onDestroy; the event listener, back handling, pause/resume and the popup
     * launch all check for null so late calls after teardown do nothing.
     */
    private PlayerWebView playerView;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;

    /**
     * Backing list handed to the adapter by reference, so clearing or refilling it and then
     * calling notifyDataSetChanged is how rows change; loadRelatedVideos builds it as VideoEntry,
     * then FolderName, then the related DMVideoBeans.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private long startTime;
    /**
     * overlayView is shown on "apiready" and hidden on "playing", playerContainer is hidden on
     * "apiready", and loadingView is visible only while a related-videos lookup is running.
     */
    private View overlayView, playerContainer, loadingView;
    /**
     * Flipped only by toggleFullscreen and read by onBackPressed, so back leaves fullscreen before
     * doing anything else.
     */
    private boolean fullscreen = false;
    /**
     * Set just before the floating window is shown; onDestroy reads it to skip the interstitial.
     */
    private boolean popupOpened = false;
    /**
     * First related video from the latest lookup that returned results, played automatically on
     * "video_end"; it stays null until a lookup returns results and keeps its old value when a
     * later lookup comes back empty.
     */
    private DMVideoBean currentVideo;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for ScaleClickListener, which uses it to push new sizes to the floating window.
        windowManager = ContextHelper.getSystemService(App.appContext, WindowManager.class);
        startTime = getArguments().getLong("time", 0);

        // With no video to play the host activity is finished before any view is looked up, so all
        // view fields stay null from here on.
        if (VideoPlayerActivity.currentDmVideo == null) {
            hostActivity.finish();
            return;
        }

        progressBar = view.findViewById(R.id.progress_bar);
        loadingView = view.findViewById(R.id.loading_view);
        overlayView = view.findViewById(R.id.overlay_view);
        playerContainer = view.findViewById(R.id.player_container);
        playerView = view.findViewById(R.id.player_view);

        // 0.562 gives a 16:9-style height from the screen width: for a width of 1080 px, 1080 *
        // 0.562 = 606.96, which the int cast truncates to 606.
        playerView.getLayoutParams().height = (int) (AppUtils.getScreenWidth() * 0.562f);

        // The container gets the same height so it covers exactly the player's area until
        // "apiready" hides it.
        playerContainer.getLayoutParams().height = playerView.getLayoutParams().height;

        HashMap params = new HashMap<>(1);
        params.put("video", VideoPlayerActivity.currentDmVideo.id);
        // The player is loaded with a one-entry map keyed "video" holding the id, then seeked to
        // the start position read from the arguments.
        playerView.load(params);
        playerView.seek(startTime);
        // Event handling: "apiready" hides the container and shows the overlay, "playing" hides
        // the overlay and sets the progress maximum, "timeupdate" moves the progress bar,
        // "video_end" plays currentVideo, and "fullscreen_toggle_requested" toggles fullscreen;
        // any exception is printed and swallowed so one bad event can't end the handler.
        playerView.setEventListener(new PlayerWebView.EventListener() {
                @Override
                public void onEvent(PlayerEventInfo event) {
                    try {
                        // Events that arrive after onDestroy has released and nulled the player
                        // are ignored.
                        if (playerView == null) {
                            return;
                        }
                        String name = event.getName();
                        DebugLog.logInfo(TAG, "onEventReceived name " + name);
                        if ("playing".equals(name)) {
                            progressBar.setMax((int) playerView.getDuration() * 1000);
                            if (overlayView != null) {
                                overlayView.setVisibility(View.GONE);
                            }
                        } else if ("apiready".equals(name)) {
                            playerContainer.setVisibility(View.GONE);
                            if (overlayView != null) {
                                overlayView.setVisibility(View.VISIBLE);
                            }
                        } else if ("fullscreen_toggle_requested".equals(name)) {
                            toggleFullscreen();
                        } else if ("video_end".equals(name)) {
                            if (currentVideo != null) {
                                reloadVideo(currentVideo);
                            }
                        } else if ("timeupdate".equals(name)) {
                            // A maximum of 0 means no "playing" event has set it yet, so the first
                            // "timeupdate" fills it in from the player's duration.
                            if (progressBar.getMax() == 0) {
                                progressBar.setMax((int) playerView.getDuration() * 1000);
                            }
                            progressBar.setProgress((int) playerView.getPosition());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });


        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));

        // The adapter shares the items list; for each item it picks the delegate whose
        // isForViewType matches the item's class: VideoEntry goes to PlaylistDelegate, DMVideoBean
        // to VideoDelegate and FolderName to HeaderDelegate.
        final MultiTypeAdapter adapter = new MultiTypeAdapter(hostActivity, items);
        adapter.addDelegate(new PlaylistDelegate());
        adapter.addDelegate(new VideoDelegate());
        adapter.addDelegate(new HeaderDelegate());
        recyclerView.setAdapter(adapter);

        // First lookup, for the video the activity was opened with; later lookups go through
        // reloadVideo.
        loadRelatedVideos(VideoPlayerActivity.currentDmVideo);

        // Loaded here so onDestroy can try to show it when the screen closes.
        MoPubAdManager.loadInterstitial(hostActivity);
    }

    /**
     * Back is consumed in this order: leave fullscreen, then step back in the web player's
     * history, then fall through to the base fragment; true means the press was handled here.
     */
    @Override
    public boolean onBackPressed() {
        if (fullscreen) {
            toggleFullscreen();
            return true;
        }

        if (playerView != null && playerView.canGoBack()) {
            playerView.goBack();
            return true;
        }

        return super.onBackPressed();
    }

    /**
     * Static because it needs no fragment state; it only writes the FolderName text into the
     * header row.
     */
    private static class HeaderDelegate implements ItemDelegate<Object> {
        public boolean isForViewType(Object item, int position) {
            return item instanceof FolderName;
        }

        public int getLayoutId() {
            return R.layout.item_video_list_header;
        }

        public void convert(final ItemHolder holder, Object obj, int position) {
            FolderName header = (FolderName)obj;
            TextView title = holder.getView(R.id.txt_name);
            title.setText(header.name);
        }
    }

    /**
     * Inner class because its listeners use hostActivity, playerView and popupOpened; it renders
     * the single VideoEntry row for the playing video together with an inline ad slot.
     */
    private class PlaylistDelegate implements ItemDelegate<Object> {
        public boolean isForViewType(Object item, int position) {
            return item instanceof VideoEntry;
        }

        public int getLayoutId() {
            return R.layout.item_video_entry_playlists;
        }

        public void convert(final ItemHolder holder, Object obj, int position) {
            final VideoEntry entry = (VideoEntry)obj;
            TextView name = (TextView) holder.getView(R.id.txt_title);
            name.setText(entry.title);
            TextView channel = (TextView) holder.getView(R.id.txt_ch_name);
            channel.setText(Html.fromHtml(entry.uploader));
            holder.setOnClickListener(R.id.thumbnail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add-to-playlist dialog opens for entry.video only while
                        // VideoPlayerManager reports a current video; otherwise the thumbnail tap
                        // does nothing.
                        if (VideoPlayerManager.getInstance().getCurrentVideo() != null) {
                            AddToPlaylistDialog.newInstance(entry.video).show(hostActivity.getSupportFragmentManager(), "AddToPlaylist");
                        }

                    }
                });

            // Ad slot fallback chain: FacebookAdManager's native banner first, then
            // MoPubAdManager's native view, then PromoBanner when PlayerConfig.isAnyFlagSetWithC()
            // is true; if all of these give null, the slot is hidden.
            FrameLayout facebookContainer = holder.getView(R.id.inlineAdFrame);

            View facebookAdView = FacebookAdManager.renderNativeBannerView(hostActivity);

            if (facebookAdView != null) {
                // ad loaded
                facebookContainer.removeAllViews();
                facebookContainer.addView(facebookAdView);
                facebookContainer.setVisibility(View.VISIBLE);
            } else {
                View adView = MoPubAdManager.renderNativeAdView();

                if (PlayerConfig.isAnyFlagSetWithC() && adView == null) {
                    adView = PromoBanner.createView(hostActivity);
                }

                if (adView == null) {
                    facebookContainer.setVisibility(View.GONE);
                } else {
                    facebookContainer.removeAllViews();
                    facebookContainer.addView(adView);
                    facebookContainer.setVisibility(View.VISIBLE);
                }
            }

            // The date and delete controls of the shared row layout are hidden, and btn_add_list
            // is wired to the floating-player launcher below.
            holder.getView(R.id.txt_date).setVisibility(View.GONE);
            holder.setOnClickListener(R.id.btn_add_list, new AddPlaylistClickListener(this, entry));
            holder.getView(R.id.btn_delete).setVisibility(View.GONE);
        }

        /**
         * Launches the floating player for this row's video: at once if overlay permission is
         * already granted, otherwise after the permission flow reports success.
         */
        private class AddPlaylistClickListener implements View.OnClickListener {
            private final PlaylistDelegate playlistDelegate;
            private final VideoEntry entry;

            public AddPlaylistClickListener(PlaylistDelegate playlistDelegate, VideoEntry entry) {
                this.playlistDelegate = playlistDelegate;
                this.entry = entry;
            }

            public void onClick(View view) {

                //check permission
                if (PermissionUtils.checkPermission(App.appContext)) {

                    // finish only schedules the activity's end, so popupOpened is already true by
                    // the time onDestroy runs and the interstitial is skipped; the popup resumes
                    // from the embedded player's current position, or from 0 if that player is
                    // gone.
                    hostActivity.finish();
                    popupOpened = true;
                    showFloatWindow((DMVideoBean) entry.video, playerView != null ? playerView.getPosition() : 0);

                } else {

                    // The pending listener is kept in the fragment field while the request is in
                    // flight and cleared when the result comes back.
                    permissionCallback = new PermissionResultListener(this);
                    PermissionUtils.requestPermission(hostActivity, permissionCallback);
                }
            }

            private class PermissionResultListener implements OnPermissionResult {
                private final AddPlaylistClickListener addPlaylistClickListener;

                public PermissionResultListener(AddPlaylistClickListener addPlaylistClickListener) {
                    this.addPlaylistClickListener = addPlaylistClickListener;
                }

                public void permissionResult(boolean isOpen) {
                    // The stored reference is cleared on every result; on denial nothing else
                    // happens and the user stays on the full player.
                    permissionCallback = null;
                    if (isOpen) {
                        hostActivity.finish();
                        popupOpened = true;
                        // Same steps as the already-granted branch, using the entry captured by
                        // the enclosing click listener.
                        showFloatWindow((DMVideoBean) addPlaylistClickListener.entry.video, playerView != null ? playerView.getPosition() : 0);
                    }
                }
            }
        }
    }

    /**
     * Holds the listener of a permission request that is in progress, and null otherwise.
     */
    private OnPermissionResult permissionCallback;

    /**
     * Renders each related DMVideoBean; tapping the row plays that video in the embedded player,
     * and the more button opens the shared video menu.
     */
    private class VideoDelegate implements ItemDelegate<Object> {
        public boolean isForViewType(Object item, int position) {
            return item instanceof DMVideoBean;
        }

        public int getLayoutId() {
            return R.layout.item_video;
        }

        public void convert(ItemHolder holder, Object obj, int position) {
            final DMVideoBean video = (DMVideoBean)obj;
            holder.getView(R.id.checkSelect).setVisibility(View.GONE);
            ImageView imageView = holder.getView(R.id.imagePreview);
            AppUtils.loadImage(video.cover, imageView);

            TextView duration = holder.getView(R.id.duration);
            duration.setVisibility(View.VISIBLE);
            // The duration is multiplied by the long literal 1000L, so the product is computed as
            // a long: 125 becomes 125000 before formatting.
            duration.setText(AppUtils.formatTime(video.duration * 1000L));

            TextView titleText = holder.getView(R.id.name);
            titleText.setText(video.name);
            TextView infoText = holder.getView(R.id.info);
            infoText.setVisibility(View.GONE);

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reloadVideo(video);
                }
            });

            holder.getView(R.id.btnMore).setVisibility(View.VISIBLE);
            holder.getView(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.showVideoMenu(hostActivity, view, video);
                }
            });
        }
    }

    /**
     * Shows the loader and asks DailymotionApi for videos related to the given id; both outcomes
     * hide the loader, and a failure leaves items as they were, which after reloadVideo means an
     * empty list.
     */
    private void loadRelatedVideos(final DMVideoBean video) {
        loadingView.setVisibility(View.VISIBLE);

        DailymotionApi.getInstance().loadRelated(video.id, new ResultCallback<ArrayList<DMVideoBean>>() {
            @Override
            public void onFailure(int errorCode) {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ArrayList<DMVideoBean> list) {
                loadingView.setVisibility(View.GONE);
                // Cleared first so repeated lookups replace the rows instead of appending to them.
                items.clear();
                // The current video always comes first as a VideoEntry built from its name,
                // uploader and bean, so PlaylistDelegate draws it even when no related videos come
                // back.
                items.add(new VideoEntry(video.name, video.uploaderName, video));
                if (list != null && list.size() > 0) {
                    items.add(new FolderName(App.appContext.getString(R.string.playlist)));
                    // Only a non-empty result adds the header and related rows and updates the
                    // auto-play target.
                    currentVideo = list.get(0);
                    items.addAll(list);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Flips the flag, then requests sensor landscape and sizes the player and container to the
     * screen height and width, or requests sensor portrait and restores the 0.562 height with full
     * width; it does nothing once the player has been released.
     */
    private void toggleFullscreen() {
        if (playerView == null) {
            return;
        }

        try {
            fullscreen = !fullscreen;
            if (fullscreen) {
                hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                playerView.getLayoutParams().height = AppUtils.getScreenHeight();
                playerView.getLayoutParams().width = AppUtils.getScreenWidth();
                playerContainer.getLayoutParams().height = playerView.getLayoutParams().height;
                playerContainer.getLayoutParams().width = playerView.getLayoutParams().width;
            } else {
                hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                playerView.getLayoutParams().height = (int) (AppUtils.getScreenWidth() * 0.562f);
                // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
                playerView.getLayoutParams().width = -1;
                playerContainer.getLayoutParams().height = playerView.getLayoutParams().height;
                playerContainer.getLayoutParams().width = playerView.getLayoutParams().width;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the progress bar, loads the new id into the same player, empties the list and
     * refreshes so stale rows disappear during the fetch, then starts the lookup that fills the
     * list again.
     */
    private void reloadVideo(DMVideoBean video) {
        progressBar.setProgress(0);
        HashMap params = new HashMap<>(1);
        params.put("video", video.id);
        playerView.load(params);
        items.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        loadRelatedVideos(video);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dm_activity_video_player, null);
    }

    /**
     * Teardown releases the web player first, then deals with interstitials, then cancels
     * outstanding DailymotionApi requests started by loadRelatedVideos.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (playerView != null) {
            playerView.destroy();
            playerView = null;
        }

        // When the floating player took over, no interstitial is shown; otherwise MoPubAdManager
        // is tried first, then FacebookAdManager, and if neither shows one the Facebook
        // interstitials are reloaded.
        if (popupOpened) {
            /// popup opened , skip show ad
        } else {
            if (!MoPubAdManager.showInterstitial()) {
                if (!FacebookAdManager.showInterstitial()) {
                    FacebookAdManager.reloadInterstitials("YOUR_FACEBOOK_PLACEMENT_ID");
                }
            }
        }
        // Runs whether or not an interstitial was shown.
        MoPubAdManager.clearInterstitial();

        DailymotionApi.getInstance().cancelRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            // Forwards the fragment's pause and resume to the web player when it still exists.
            playerView.onPause(); // pause video
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerView != null) {
            playerView.onResume();
        }
    }

    /**
     * Floating Window
     */
    private WindowManager windowManager;
    /**
     * Raw scale counter shared by the popup's show() and ScaleClickListener and persisted in
     * AppSettings; the size step is scaleMode % 3, where 0 is small, 1 is medium and 2 is large.
     */
    private int scaleMode;

    /**
     * Builds the EasyFloat window with the popup layout, centered, filtered for
     * VideoPlayerActivity, and registers FloatCallbacks, which gets the video and the position to
     * start from.
     */
    private void showFloatWindow(DMVideoBean video, long lastPosition) {
        EasyFloat.with(hostActivity)
                .setShowPattern(ShowPattern.ALL_TIME)
                .setSidePattern(SidePattern.RESULT_SIDE)
                .setFilter(VideoPlayerActivity.class)
                .setGravity(Gravity.CENTER)
                .setLayout(R.layout.dm_layout_float_popup_player)
                .registerCallbacks(new FloatCallbacks(lastPosition, video))
                .show();
    }


    /**
     * Callback object that owns the popup's own player: show() finds the views, sizes them and
     * loads the video, dismiss() releases the player, and the nested listeners read the view
     * fields that show() fills.
     */
    private class FloatCallbacks implements OnFloatCallbacks {
        private final long startPosition;
        private final DMVideoBean video;
        private PlayerWebView floatPlayer;
        private View openFullButton;
        private ImageView scaleIcon;
        private View controlsView;
        private ImageView playIcon;
        /**
         * Position captured by OpenFullClickListener just before the popup closes, and later
         * handed to the full player.
         */
        private long lastPosition;

        public FloatCallbacks(long startPosition, DMVideoBean video) {
            this.startPosition = startPosition;
            this.video = video;
            this.lastPosition = 0;
        }

        /**
         * Only show and dismiss do any work; this callback and the touch, drag and hide callbacks
         * below are left empty.
         */
        public void createdResult(boolean b, String msg, View view) {

        }

        public void show(View view) {
            floatPlayer = view.findViewById(R.id.ff_main);

            final FrameLayout ffMain = view.findViewById(R.id.ff_fl_main);

            scaleIcon = view.findViewById(R.id.scaleIcon);

            // Size steps use integer division before multiplying: on a 1080 px wide screen, 1080 /
            // 7 = 154, so small is 308 x 173, medium 616 x 346 and large 924 x 519.
            scaleMode = AppSettings.getFloatScale();
            switch (scaleMode % 3) {
                case 0:
                    //small
                    ffMain.getLayoutParams().width = (AppUtils.getScreenWidth() / 7) * 2;
                    ffMain.getLayoutParams().height = (int) (ffMain.getLayoutParams().width * 0.562f);
                    floatPlayer.getLayoutParams().width  = ffMain.getLayoutParams().width;
                    floatPlayer.getLayoutParams().height = ffMain.getLayoutParams().height;
                    scaleIcon.setImageResource(R.drawable.dm_expant);
                    break;
                case 1:
                    //mid
                    ffMain.getLayoutParams().width = (AppUtils.getScreenWidth() / 7) * 4;
                    ffMain.getLayoutParams().height = (int) (ffMain.getLayoutParams().width * 0.562f);
                    floatPlayer.getLayoutParams().width  = ffMain.getLayoutParams().width;
                    floatPlayer.getLayoutParams().height = ffMain.getLayoutParams().height;
                    scaleIcon.setImageResource(R.drawable.dm_compress);
                    break;
                case 2:
                    //big
                    ffMain.getLayoutParams().width = (AppUtils.getScreenWidth() / 7) * 6;
                    ffMain.getLayoutParams().height = (int) (ffMain.getLayoutParams().width * 0.562f);
                    floatPlayer.getLayoutParams().width  = ffMain.getLayoutParams().width;
                    floatPlayer.getLayoutParams().height = ffMain.getLayoutParams().height;
                    scaleIcon.setImageResource(R.drawable.dm_fullscreen);
                    break;
            }

            // The listener gets the frame so it can resize it and the window together.
            scaleIcon.setOnClickListener(new ScaleClickListener(this, ffMain));

            final View overlay = view.findViewById(R.id.overlay_view);
            final View playerContainer = view.findViewById(R.id.popup_player_container);

            // The start position is set before the video id is loaded, and the event listener is
            // attached before the load as well.
            floatPlayer.seek(startPosition);

            floatPlayer.setEventListener(new PopupEventListener(this, overlay, playerContainer));

            DebugLog.logInfo(TAG, "POP LOAD URL " + video.id);
            HashMap params = new HashMap<>(1);
            params.put("video", video.id);
            floatPlayer.load(params);

            openFullButton = view.findViewById(R.id.open_full_button);
            // Opens the full player at the popup's current position after the popup closes.
            openFullButton.setOnClickListener(new OpenFullClickListener(this));

            View closeBtn = view.findViewById(R.id.float_close_btn);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    DebugLog.logInfo(TAG, "dismissAppFloat ");
                    // Closes the floating window without reopening the full player.
                    EasyFloat.dismissAppFloat();
                }
            });

            controlsView = view.findViewById(R.id.controls_view);
            playIcon = view.findViewById(R.id.playIcon);
            playIcon.setOnClickListener(new PlayClickListener(this));

            final View touchView = view.findViewById(R.id.touchView);
            // Any touch on the overlay area shows or hides the play/pause controls.
            touchView.setOnTouchListener(new TouchToggleListener(this));
        }

        /**
         * Releases the popup's player; nulling it makes PopupEventListener ignore events that
         * arrive later.
         */
        public void dismiss() {
            if (floatPlayer != null) {
                floatPlayer.destroy();
                floatPlayer = null;
            }
        }

        public void touchEvent(View view, MotionEvent motionEvent2) {

        }

        public void dragEnd(View view) {

        }

        public void drag(View view, MotionEvent motionEvent2) {

        }

        public void hide(View view) {

        }

        /**
         * Each tap advances the shared counter, saves it, resizes the frame and player exactly as
         * show() does for the new step, and then applies the size to the floating window through
         * windowManager.updateViewLayout.
         */
        private class ScaleClickListener implements View.OnClickListener {
            private final FloatCallbacks floatCallbacks;
            private final FrameLayout ffMain;

            public ScaleClickListener(FloatCallbacks floatCallbacks, FrameLayout ffMain) {
                this.floatCallbacks = floatCallbacks;
                this.ffMain = ffMain;
            }

            public void onClick(View obj) {
                // The raw counter is saved, not the remainder: a saved 4 becomes 5, and 5 % 3 = 2
                // selects the large size.
                scaleMode++;
                int result = scaleMode % 3;
                DebugLog.logInfo(TAG, "result scaleId :" + result);
                AppSettings.setFloatScale(scaleMode);

                AppFloatManager appFloatManager;

                switch (result) {
                    case 0:
                        //small
                        ffMain.getLayoutParams().width = (AppUtils.getScreenWidth() / 7) * 2;
                        ffMain.getLayoutParams().height = (int) (ffMain.getLayoutParams().width * 0.562f);
                        floatCallbacks.floatPlayer.getLayoutParams().width  = ffMain.getLayoutParams().width;
                        floatCallbacks.floatPlayer.getLayoutParams().height = ffMain.getLayoutParams().height;
                        floatCallbacks.scaleIcon.setImageResource(R.drawable.dm_expant);

                        // The manager is looked up with a null tag; if none is found, the views
                        // are already resized but the window's own size is left unchanged.
                        appFloatManager = FloatManager.INSTANCE.getAppFloatManager(null);
                        if (appFloatManager == null) {
                            return;
                        }
                        appFloatManager.params.width  = ffMain.getLayoutParams().width;
                        appFloatManager.params.height = ffMain.getLayoutParams().height;
                        windowManager.updateViewLayout(EasyFloat.getAppFloatView(), appFloatManager.params);
                        break;
                    case 1:
                        //mid
                        ffMain.getLayoutParams().width = (AppUtils.getScreenWidth() / 7) * 4;
                        ffMain.getLayoutParams().height = (int) (ffMain.getLayoutParams().width * 0.562f);
                        floatCallbacks.floatPlayer.getLayoutParams().width  = ffMain.getLayoutParams().width;
                        floatCallbacks.floatPlayer.getLayoutParams().height = ffMain.getLayoutParams().height;
                        floatCallbacks.scaleIcon.setImageResource(R.drawable.dm_compress);

                        appFloatManager = FloatManager.INSTANCE.getAppFloatManager(null);
                        if (appFloatManager == null) {
                            return;
                        }
                        appFloatManager.params.width  = ffMain.getLayoutParams().width;
                        appFloatManager.params.height = ffMain.getLayoutParams().height;
                        windowManager.updateViewLayout(EasyFloat.getAppFloatView(), appFloatManager.params);
                        break;
                    case 2:
                        //big
                        ffMain.getLayoutParams().width = (AppUtils.getScreenWidth() / 7) * 6;
                        ffMain.getLayoutParams().height = (int) (ffMain.getLayoutParams().width * 0.562f);
                        floatCallbacks.floatPlayer.getLayoutParams().width  = ffMain.getLayoutParams().width;
                        floatCallbacks.floatPlayer.getLayoutParams().height = ffMain.getLayoutParams().height;
                        floatCallbacks.scaleIcon.setImageResource(R.drawable.dm_fullscreen);

                        appFloatManager = FloatManager.INSTANCE.getAppFloatManager(null);
                        if (appFloatManager == null) {
                            return;
                        }
                        appFloatManager.params.width  = ffMain.getLayoutParams().width;
                        appFloatManager.params.height = ffMain.getLayoutParams().height;
                        windowManager.updateViewLayout(EasyFloat.getAppFloatView(), appFloatManager.params);
                        break;
                }
            }
        }

        /**
         * Popup counterpart of the fragment's listener: "apiready" and "playing" switch the
         * overlay and the container the same way, while "pause" and "play" swap the play button's
         * icon.
         */
        private class PopupEventListener implements PlayerWebView.EventListener {
            private final FloatCallbacks floatCallbacks;
            private final View overlayView;
            private final View playerContainer;

            public PopupEventListener(FloatCallbacks floatCallbacks, View overlayView, View playerContainer) {
                this.floatCallbacks = floatCallbacks;
                this.overlayView = overlayView;
                this.playerContainer = playerContainer;
            }

            public void onEvent(PlayerEventInfo event) {
                try {
                    // Ignores events that arrive after dismiss() has destroyed the popup's player.
                    if (floatCallbacks.floatPlayer == null) {
                        return;
                    }
                    DebugLog.logInfo(TAG, "popup onEventReceived getName " + event.getName());
                    String name = event.getName();
                    if ("playing".equals(name)) {
                        if (overlayView != null) {
                            overlayView.setVisibility(View.GONE);
                        }
                    } else if ("apiready".equals(name)) {
                        playerContainer.setVisibility(View.GONE);
                        if (overlayView != null) {
                            overlayView.setVisibility(View.VISIBLE);
                        }
                    } else if ("pause".equals(name)) {
                        floatCallbacks.playIcon.setImageResource(R.drawable.ic_play);
                    } else if ("play".equals(name)) {
                        floatCallbacks.playIcon.setImageResource(R.drawable.ic_pause);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        private class OpenFullClickListener implements View.OnClickListener {
            private final FloatCallbacks floatCallbacks;

            public OpenFullClickListener(FloatCallbacks floatCallbacks) {
                this.floatCallbacks = floatCallbacks;
            }

            public void onClick(View paramAnonymousView) {
                // The position is read before dismissing, because the popup's dismiss() callback
                // destroys and nulls floatPlayer; if it is already null, playback restarts from 0.
                floatCallbacks.lastPosition = floatCallbacks.floatPlayer != null ? floatCallbacks.floatPlayer.getPosition() : 0;
                EasyFloat.dismissAppFloat();
                // Opening the full player is posted 600 ms after the dismissal through MainThread,
                // tied to hostActivity.
                MainThread.postDelayed(hostActivity, new OpenFullRunnable(this), 600);
            }

            private class OpenFullRunnable implements Runnable {
                private final OpenFullClickListener openFullClickListener;

                public OpenFullRunnable(OpenFullClickListener openFullClickListener) {
                    this.openFullClickListener = openFullClickListener;
                }

                public void run() {
                    // Reopens the full player for the popup's video at the captured position.
                    VideoPlayerActivity.startDownloadedVideo(openFullClickListener.floatCallbacks.video, openFullClickListener.floatCallbacks.lastPosition);
                }
            }
        }

        private class PlayClickListener implements View.OnClickListener {
            private final FloatCallbacks floatCallbacks;

            public PlayClickListener(FloatCallbacks floatCallbacks) {
                this.floatCallbacks = floatCallbacks;
            }

            public void onClick(View view) {
                // Only asks the player to toggle; the icon changes later, when the resulting
                // "play" or "pause" event arrives.
                floatCallbacks.floatPlayer.togglePlay();
            }
        }

        private class TouchToggleListener implements View.OnTouchListener {
            private final FloatCallbacks floatCallbacks;

            public TouchToggleListener(FloatCallbacks floatCallbacks) {
                this.floatCallbacks = floatCallbacks;
            }

            /**
             * Each touch event the view receives flips the visibility of the controls; returning
             * false leaves the event unconsumed.
             */
            public boolean onTouch(View obj, MotionEvent motionEvent) {
                if (floatCallbacks.controlsView.getVisibility() == View.VISIBLE) {
                    floatCallbacks.controlsView.setVisibility(View.GONE);
                } else {
                    floatCallbacks.controlsView.setVisibility(View.VISIBLE);
                }
                return false;
            }
        }
    }
}
