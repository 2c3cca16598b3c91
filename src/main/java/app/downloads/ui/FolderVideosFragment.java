/*
 * Shows one folder's videos as a scrolling list, with the folder name as the toolbar title and a
 * back arrow that pops the screen. The videos arrive through the static list, which newInstance
 * fills and the constructor copies into this instance's own list. The adapter reads only that
 * copy, so clearing the static list in onDestroyView leaves other screens' rows intact. Tapping a
 * row starts the player with the whole copy, and the more button opens the shared video menu.
 */
package app.downloads.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import app.util.AppUtils;

import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;
import com.player.supervideo.xvideoplayer.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

public class FolderVideosFragment extends SupportFragment {
    /**
     * This list is static and hands the videos on: newInstance replaces its contents, each new
     * instance copies them, and onDestroyView empties it.
     */
    public static ArrayList<VideoBean> videos = new ArrayList<>();
    /**
     * This screen's own copy, so a screen made later or an older one going away leaves it as it is.
     */
    public ArrayList<VideoBean> shownVideos = new ArrayList<>(videos);


    /**
     * The static list must be filled before the constructor runs, because the field initializer of
     * shownVideos copies it at construction time. For example, passing three beans gives the new
     * screen three rows. Only the name goes into the arguments bundle, so a fragment constructed
     * any other way gets whatever the static list holds at that moment.
     */
    public static FolderVideosFragment newInstance(String name, ArrayList<VideoBean> videoBeans) {
        videos.clear();
        videos.addAll(videoBeans);
        FolderVideosFragment playlistFragment = new FolderVideosFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        playlistFragment.setArguments(args);
        return playlistFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_detail, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This requires the arguments bundle set by newInstance; the name stored under "name"
        // becomes the toolbar title.
        String name = getArguments().getString("name");


        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(name);
        // The back arrow's colour follows night mode, so it stays visible against the toolbar.
        toolbar.setNavigationIcon(App.isNightMode() ? R.drawable.ic_arrow_back_24px
                : R.drawable.ic_arrow_back_black_24px);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });

        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
        // The adapter is bound to shownVideos rather than the static list, so the rows keep their
        // data after onDestroyView empties the static list.
        recyclerView.setAdapter(
                new CommonAdapter<VideoBean>(_mActivity, R.layout.video_item_browser3, shownVideos) {
                    @Override
                    public void convert(final ViewHolder holder, final VideoBean videoBean, int pos) {
                        // Each row hides the new-video badge and the verification label, then
                        // shows the cover, the formatted duration and the name.
                        holder.getView(R.id.new_video_icon).setVisibility(View.GONE);
                        AppUtils.loadImage(videoBean.cover, (ImageView) holder.getView(R.id.video_thumbnail));
                        TextView durationView = (TextView) holder.getView(R.id.video_duration);
                        durationView.setVisibility(View.VISIBLE);
                        durationView.setText(AppUtils.formatTime(videoBean.duration));
                        TextView nameView = (TextView) holder.getView(R.id.video_name);
                        nameView.setText(videoBean.name);
                        ((TextView) holder.getView(R.id.video_play_venifcation)).setVisibility(View.GONE);
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the whole list plus the tapped entry, so playback sees the
                                // same list this screen shows.
                                VideoPlayerActivity.startPlaylist(shownVideos,videoBean);
                            }
                        });
                        // The more button is forced visible on every row because recycled rows may
                        // come from a layout where it was hidden.
                        holder.getView(R.id.video_more).setVisibility(View.VISIBLE);
                        holder.getView(R.id.video_more).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                AppUtils.showVideoMenu(FolderVideosFragment.this._mActivity, view, videoBean);
                            }
                        });
                    }

                }
        );
    }

    /**
     * Returns the live static list itself, not a copy; it is empty after any onDestroyView and
     * refilled by the next newInstance call.
     */
    public static ArrayList getVideos() {
        return videos;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the static hand-off list is cleared here; this instance's shownVideos and its
        // adapter are not touched.
        videos.clear();
    }

}
