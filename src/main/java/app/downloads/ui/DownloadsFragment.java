/*
 * Shows one list that mixes download tasks with history videos, plus an optional ad row. On resume
 * it loads both lists on a background thread and registers observers on the download and cache
 * content URIs; each observer reloads only its own list through a main-thread post, and pause
 * unregisters them. Every load ends in refreshList, which rebuilds the shared items list, toggles
 * the empty view and notifies the adapter once the fragment is attached. Two delegates choose the
 * row layout by item type: LocalVideo rows show progress, status and a popup menu, and VideoBean
 * rows open the player.
 */
package app.downloads.ui;

import android.database.ContentObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.widget.PopupMenu;

import app.database.CacheRepository;
import app.database.CacheTable;
import app.database.DownloadDao;
import app.database.DownloadTable;
import app.player.model.LocalVideo;
import app.player2.PlayerConfig;
import app.player2.PromoBanner;
import app.ads.FacebookAdManager;
import app.ads.MoPubAdManager;
import app.util.AdAwareAdapter;
import app.util.AppUtils;
import app.util.HistoryRecorder;

import app.threading.MainThread;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;
import com.player.supervideo.xvideoplayer.utils.WrapContentLinearLayoutManager;
import com.jalnevex.RatingActivity;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

public class DownloadsFragment extends SupportFragment {

    /**
     * Currently running Downloading tasks
     */
    public volatile ArrayList<LocalVideo> downloadingTasks;
    /**
     * Video history
     */
    public volatile ArrayList<VideoBean> historyVideos;


    public RecyclerView recyclerView;
    /**
     * Backing list handed to the delegate adapter by reference, so refreshList clears and refills
     * it in place instead of replacing it.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public View emptyView;
    public AdAwareAdapter adapter;
    /**
     * Built with no Handler, so onChange is not posted to any looper; reloadOnMain moves the work
     * to the main thread and re-queries only the history list.
     */
    public ContentObserver historyObserver = new ContentObserver(null){
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            reloadOnMain(false);
        }
    };
    /**
     * Same as the history observer but for the download table; passing true re-queries only the
     * tasks and leaves the ad row untouched.
     */
    public ContentObserver taskObserver = new ContentObserver(null){
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            reloadOnMain(true);
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The rating prompt needs both the config flag check and at least one loaded history
        // video; null means no load has finished yet.
        if(PlayerConfig.isAnyFlagSetWithC() && historyVideos != null && historyVideos.size() > 0){
            RatingActivity.showRatingWithText(App.appContext,null,App.appContext.getString(R.string.let_us_know_feedback_prefer_hd));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused no table changes are tracked; the full load in onResume catches up on
        // anything missed.
        App.appContext.getContentResolver().unregisterContentObserver(taskObserver);
        App.appContext.getContentResolver().unregisterContentObserver(historyObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads everything first, then registers; with notifyForDescendants false only
        // notifications on exactly these two URIs reach the observers.
        loadInBackground();
        App.appContext.getContentResolver().registerContentObserver(DownloadTable.CONTENT_URI,false,taskObserver);
        App.appContext.getContentResolver().registerContentObserver(CacheTable.CONTENT_URI,false,historyObserver);
    }

    @Override
    public void o() {
        super.o();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here and the fragment framework
        // adds it to the container.
        return inflater.inflate(R.layout.fragment_downloads, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.history);
        toolbar.setNavigationIcon( App.isNightMode() ? R.drawable.ic_dark_toolbar_back: R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        emptyView = view.findViewById(R.id.empty_view);
        recyclerView = view.findViewById(R.id.recycler_view);

        // The delegate adapter reads items directly; the AdAwareAdapter wrapper holds ad rows
        // separately, so ads are never part of items.
        MultiItemTypeAdapter<Object> adapter0 = new MultiItemTypeAdapter<>(_mActivity,items);
        adapter0.addItemViewDelegate(new DownloadTaskDelegate());
        adapter0.addItemViewDelegate(new VideoItemDelegate());
        adapter = new AdAwareAdapter(adapter0);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
    }

    /**
     * Queries both tables off the main thread, then passes false so the ad row is rebuilt as well.
     */
    public final void loadInBackground(){
        MainThread.runInBackground(new Runnable() {
            @Override
            public void run() {
                downloadingTasks = DownloadDao.queryDownloads();
                historyVideos = CacheRepository.queryVideos(App.appContext);
                refreshList(false);
            }
        });
    }

    /**
     * Posts to the main-thread handler, so the query runs there; only one list is re-queried and
     * the other keeps its last result.
     */
    public final void reloadOnMain(final boolean forDownloadingTasks){
        MainThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if(forDownloadingTasks) {
                    downloadingTasks = DownloadDao.queryDownloads();
                }else {
                    historyVideos = CacheRepository.queryVideos(App.appContext);
                }
                refreshList(forDownloadingTasks);
            }
        });
    }

    /**
     * Both loaders call this; runWhenAttached plus the isAdded and view checks keep the rebuild
     * from touching views that are gone.
     */
    public final void refreshList(final boolean forDownloadingTasks){
        MainThread.runWhenAttached(this, new Runnable() {
            @Override
            public void run() {
                // Skips the rebuild when isAdded() is false or the view has not been created yet.
                if (!isAdded() || recyclerView == null) {
                    return;
                }

                // Tasks are appended before history videos, so every LocalVideo row sits above
                // every VideoBean row.
                items.clear();
                if(downloadingTasks != null && downloadingTasks.size() > 0){
                    items.addAll(downloadingTasks);
                }
                if (null != historyVideos && historyVideos.size() > 0) {
                    items.addAll(historyVideos);
                }
                if (items.size() == 0) {
                    if (null != emptyView) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (null != emptyView) {
                        emptyView.setVisibility(View.GONE);
                    }
                }

                // The ad row is rebuilt only for history reloads and full loads; download-table
                // updates keep the current ad.
                if(!forDownloadingTasks){
                    adapter.clearAds();
                    View adView = FacebookAdManager.renderNativeBannerView(_mActivity);

                    adapter.clearAds();
                    // Needs more than four items: with five items and a native banner view, that
                    // view is added; with four, no ad at all. Without a banner view the next
                    // source is tried, then the promo banner when the flag check passes and that
                    // source also returned null.
                    if(adView != null && items.size() > 4) adapter.addAdItem(33,new AdAwareAdapter.AdItem(adView,2));
                    else if(items.size() > 4){
                        adView = MoPubAdManager.renderNativeAdView();

                        if(PlayerConfig.isAnyFlagSetWithC() && adView == null){
                            adView = PromoBanner.createView(_mActivity);
                        }

                        if(adView != null) adapter.addAdItem(33,new AdAwareAdapter.AdItem(adView,2));
                    }
                }

                // Notifies through the RecyclerView's adapter, which is the wrapper set in
                // onViewCreated, so ad positions are recounted too.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds history rows: name, uploader, cover, a menu button and a tap that starts playback.
     */
    public class VideoItemDelegate implements ItemViewDelegate<Object> {

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof VideoBean;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_download_video_grid;
        }

        @Override
        public void convert(ViewHolder holder, final Object o, int position) {
            final VideoBean video = (VideoBean) o;
            ((TextView)holder.getView(R.id.history_video_name)).setText(video.name);
            ((TextView)holder.getView(R.id.uploader_name)).setText(video.uploaderName);
            AppUtils.loadImage(video.cover, (ImageView) holder.getView(R.id.cover_image));
            holder.getView(R.id.download_more).setVisibility(View.VISIBLE);
            holder.getView(R.id.download_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.showLocalVideoMenu(_mActivity,v,video);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The playlist is historyVideos as read at tap time, so a reload since binding
                    // changes what is passed.
                    VideoPlayerActivity.startPlaylist(historyVideos,video);
                }
            });
        }
    }

    /**
     * Binds download-task rows from the task's videoBean plus its progress and status fields.
     */
    public class DownloadTaskDelegate implements ItemViewDelegate<Object> {

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof LocalVideo;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_download_local_video;
        }

        @Override
        public void convert(ViewHolder holder, Object o, int position) {
            final LocalVideo task = (LocalVideo) o;
            ImageView videoImg = (ImageView) holder.getView(R.id.video_img);
            AppUtils.loadImage(task.videoBean.cover,videoImg);
            ((TextView)holder.getView(R.id.video_name)).setText(task.videoBean.name);
            final ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progress_bar);
            progressBar.setMax(100);
            // Primary progress is startTime divided by three over endTime, secondary is startTime
            // over endTime; for startTime 300 and endTime 1000 that gives 10 and 30, and the
            // percent text shows the primary 10.
            progressBar.setProgress( (int)
                    ((float)task.startTime * 1f / 3 / (float)task.endTime * 1f * 100));
            progressBar.setSecondaryProgress((int)((float)task.startTime * 1f / (float)task.endTime *1f * 100));
            ((TextView)holder.getView(R.id.progress_percent)).setText(progressBar.getProgress()+"%");

            TextView statusTxt = (TextView) holder.getView(R.id.status);
            TextView moreTxt = (TextView) holder.getView(R.id.select_more_action);

            // Maps status codes to texts: -2 click to continue, 6 error, 0 and 1 prepare, -1
            // download failed; any other value is treated as downloading and shows speed and
            // position.
            switch (task.status){
                case -2:
                    statusTxt.setText(R.string.click_to_continue);
                    moreTxt.setVisibility(View.GONE);
                    break;
                case 6:
                    statusTxt.setText(R.string.error);
                    moreTxt.setVisibility(View.GONE);
                    break;
                case 1:
                case 0:
                    statusTxt.setText(R.string.prepare);
                    moreTxt.setVisibility(View.GONE);
                    break;
                case -1:
                    statusTxt.setText(R.string.download_failed);
                    moreTxt.setVisibility(View.GONE);
                    break;
                default:
                    if(task.position != 0) {
                        // A third of position is shown as the speed and the rest as the position,
                        // each scaled by 1024 before formatting: position 3000 gives 1000 times
                        // 1024 and 2000 times 1024.
                        final int downloadSize = task.position / 3;
                        statusTxt.setText(String.format(getString(R.string.download_speed_format1),
                                AppUtils.formatFileSize(downloadSize * 1024)));

                        moreTxt.setText(String.format(getString(R.string.download_position),
                                AppUtils.formatFileSize((task.position - downloadSize) * 1024)));
                        moreTxt.setVisibility(View.VISIBLE);
                    }else {
                        // A zero position shows a fixed speed text and hides the position line.
                        statusTxt.setText("0KB/s");
                        moreTxt.setVisibility(View.GONE);
                    }
                    break;
            }
            holder.setOnClickListener(R.id.more, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final PopupMenu popupMenu = new PopupMenu(_mActivity,v);
                    popupMenu.getMenuInflater().inflate(R.menu.menu_local_video_local_item,popupMenu.getMenu());
                    // Resume is offered only for statuses -2 and -1, which also hide the
                    // play-history delete; every other status gets the reverse, and delete-file
                    // keeps the visibility from the menu resource.
                    if(task.status == -2 || task.status == -1) {
                        popupMenu.getMenu().findItem(R.id.resume).setVisible(true);
                        popupMenu.getMenu().findItem(R.id.delete_play_history).setVisible(false);
                    }else{
                        popupMenu.getMenu().findItem(R.id.resume).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.delete_play_history).setVisible(true);
                    }

                    // The listener is set right after show, before the user can pick an item.
                    popupMenu.show();
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.resume:
                                    HistoryRecorder.resumeTask(task);
                                    break;
                                case R.id.delete_file:
                                    AppUtils.showConfirmDialog(_mActivity, new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs off the main thread after confirmation. The
                                            // history entry is removed first, then the file, then
                                            // the download row by its id (type).
                                            MainThread.runInBackground(new Runnable() {
                                                @Override
                                                public void run() {
                                                    HistoryRecorder.removeFromHistory(task);
                                                    HistoryRecorder.deleteTaskFile(task);
                                                    DownloadDao.deleteDownload(task.type);
                                                }
                                            });
                                        }
                                    });
                                    break;
                                case R.id.delete_play_history:
                                    HistoryRecorder.removeFromHistory(task);
                                    break;
                            }
                            // Returns false for every item, including handled ones, so the click
                            // is reported as not consumed.
                            return false;
                        }
                    });
                }
            });
        }
    }
}
