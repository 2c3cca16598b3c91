package app.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.model.VideoTag;

import com.player.supervideo.xvideoplayer.R;

import java.util.ArrayList;

/**
 * The past searches: one row per query; a tap gives the click listener the row, tagged with its
 * VideoTag.
 */
public class VideoItemAdapter extends c.x.a.a.a_2<VideoTag> {
    public View.OnClickListener clickListener;

    public VideoItemAdapter(Context context, int layoutId, ArrayList<VideoTag> data, RecyclerView recyclerView) {
        super(context, layoutId, data);
    }

    public void setOnClickListener2(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void j(c.x.a.a.c.c_2 holder, VideoTag tag, int position) {
        ((TextView) holder.I(R.id.text)).setText(tag.name);
        holder.H().setTag(tag);
        holder.H().setOnClickListener(clickListener);
    }
}
