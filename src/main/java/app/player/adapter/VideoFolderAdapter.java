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

/**
 * The user's playlists: cover, name and video count. A tap on the row opens it (play listener),
 * a tap on "more" gives its menu (item listener); both views carry the VideoSection as tag.
 */
public class VideoFolderAdapter extends c.x.a.a.a_2<VideoSection> {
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
    public void j(c.x.a.a.c.c_2 holder, VideoSection section, int position) {
        ArrayList<VideoBean> videos = section.getVideos() != null ? section.getVideos() : new ArrayList<VideoBean>();
        ((TextView) holder.I(R.id.title)).setText(section.getLabel());
        ((TextView) holder.I(R.id.count)).setText(videos.size() + " " + mContext.getString(R.string.videos));
        AppUtils.loadImage(videos.isEmpty() ? null : videos.get(0).cover, (ImageView) holder.I(R.id.cover));
        holder.H().setTag(section);
        holder.H().setOnClickListener(playClickListener);
        holder.I(R.id.more).setTag(section);
        holder.I(R.id.more).setOnClickListener(itemClickListener);
    }
}
