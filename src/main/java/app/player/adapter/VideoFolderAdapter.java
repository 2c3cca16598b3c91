/*
 * Binds each VideoSection into a playlist row, where the count and the cover come from the
 * section's videos and a null list counts as empty. The two listeners are plain fields that are
 * read at bind time, so they need to be set before rows are bound; rows bound earlier keep the
 * listener they got.
 */
package app.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.player2.VideoSection;
import app.util.AppUtils;

import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * The user's playlists: cover, name and video count. A tap on the row opens it (play listener),
 * a tap on "more" gives its menu (item listener); both views carry the VideoSection as tag.
 */
public class VideoFolderAdapter extends CommonAdapter<VideoSection> {
    /**
     * Goes on the "more" view; a null value is passed on as it stands.
     */
    public View.OnClickListener itemClickListener;
    public View.OnClickListener playClickListener;

    public VideoFolderAdapter(Context context, List<VideoSection> sections) {
        super(context, R.layout.playlist_item, sections);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnPlayClickListener(View.OnClickListener listener) {
        playClickListener = listener;
    }

    @Override
    public void convert(ViewHolder holder, VideoSection section, int position) {
        // A null list becomes an empty one, so the row reads "0" followed by the videos string and
        // has no first video for the cover.
        ArrayList<VideoBean> videos = section.getVideos() != null ? section.getVideos() : new ArrayList<VideoBean>();
        ((TextView) holder.getView(R.id.title)).setText(section.getLabel());
        ((TextView) holder.getView(R.id.count)).setText(videos.size() + " " + mContext.getString(R.string.videos));
        // The first video's cover stands for the playlist; an empty playlist passes null.
        AppUtils.loadImage(videos.isEmpty() ? null : videos.get(0).cover, (ImageView) holder.getView(R.id.cover));
        // The listeners read this tag to find which playlist the row is.
        holder.getConvertView().setTag(section);
        holder.getConvertView().setOnClickListener(playClickListener);
        holder.getView(R.id.more).setTag(section);
        holder.getView(R.id.more).setOnClickListener(itemClickListener);
    }
}
