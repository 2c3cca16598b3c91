/*
 * Shows each VideoTag's name in a row built from the caller's layout, which needs a TextView with
 * id text. The recyclerView argument is not kept.
 */
package app.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.model.VideoTag;

import com.player.supervideo.xvideoplayer.R;

import java.util.ArrayList;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * The past searches: one row per query; a tap gives the click listener the row, tagged with its
 * VideoTag.
 */
public class VideoItemAdapter extends CommonAdapter<VideoTag> {
    public View.OnClickListener clickListener;

    public VideoItemAdapter(Context context, int layoutId, ArrayList<VideoTag> data, RecyclerView recyclerView) {
        super(context, layoutId, data);
    }

    /**
     * Read at bind time, so it must be set before rows are bound.
     */
    public void setOnClickListener2(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void convert(ViewHolder holder, VideoTag tag, int position) {
        ((TextView) holder.getView(R.id.text)).setText(tag.name);
        // The tag lets the shared listener tell which query the tapped row holds.
        holder.getConvertView().setTag(tag);
        holder.getConvertView().setOnClickListener(clickListener);
    }
}
