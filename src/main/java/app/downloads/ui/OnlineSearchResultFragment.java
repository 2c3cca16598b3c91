package app.downloads.ui;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.YVideoBean;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;

import h.e.a.a.d_2;
import h.e.a.a.g_2;
import h.e.a.a.h_2;
import h.e.a.a.k;
import h.e.a.a.l;
import h.e.a.a.t.a_2;

import app.util.AppUtils;
import app.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists search results as YVideoBean items, paged by the token kept in nextPageToken; a null token
 * means no further page.
 */
public class OnlineSearchResultFragment extends BaseVideoListFragment<YVideoBean> {
    public static final ArrayList<String> mediaTypes = new ArrayList<>(1);
    public l nextPageToken;

    @Override
    public void S0(View view, Bundle savedInstanceState) {
        super.S0(view, savedInstanceState);
        // mediaTypes is static and shared across instances, so it is cleared before adding to keep
        // exactly one entry however often the view is created.
        mediaTypes.clear();
        mediaTypes.add("videos");
        h.e.a.a.k.f(h.e.a.a.t.c_2.a, a_2.a);
    }

    @Override
    public void resetPaging() {
        // Clearing the token makes the next fetchPage start again from the first page.
        nextPageToken = null;
        DebugLog.logInfo(TAG, "nextPageToken 22");
    }

    @Override
    public boolean hasMorePages() {
        return nextPageToken != null;
    }

    @Override
    public Pair<Boolean, ArrayList<YVideoBean>> fetchPage() {
        try {
            List<d_2> items;
            // Captured before the token is overwritten below; the first element of the returned
            // Pair reports whether this call loaded the first page.
            boolean isInitialPage = nextPageToken == null;
            if (nextPageToken == null) {
                h_2 result =
                        h.e.a.a.v.c_2.m(
                                k.d(0),
                                k.d(0)
                                        .e()
                                        .s(query, mediaTypes, ""));
                // Overwritten by the result; a null token here makes hasMorePages false and ends
                // paging.
                nextPageToken = result.i();
                items = result.j();
            } else {
                // Later pages repeat the same query and mediaTypes and add the stored token.
                g_2.a_2<d_2> result =
                        h.e.a.a.v.c_2.o(
                                k.d(0),
                                k.d(0)
                                        .e()
                                        .s(query, mediaTypes, ""),
                                nextPageToken);
                nextPageToken = result.d();
                items = result.c();
            }
            DebugLog.logInfo(TAG, "nextPageToken " + nextPageToken);
            ArrayList<YVideoBean> list = new ArrayList<YVideoBean>();
            if (items != null) {
                for (d_2 item : items) {
                    YVideoBean bean = new YVideoBean();
                    h.e.a.a.x.g_2 details = (h.e.a.a.x.g_2) item;
                    // Items whose h() is one of these four values are skipped, so the list can be
                    // shorter than items, or empty.
                    if (details.h() == h.e.a.a.x.k.d || details.h() == h.e.a.a.x.k.e
                            || details.h() == h.e.a.a.x.k.a || details.h() == h.e.a.a.x.k.f) {
                        continue;
                    }
                    // The id is the hash of e() as a decimal string, so it can be negative, e.g.
                    // "-1234".
                    bean.id = String.valueOf(details.e().hashCode());
                    bean.name = details.b();
                    bean.uploaderName = details.i();
                    bean.cover = details.d();
                    bean.yurl = item.e();
                    // Scaled by 1000 in long arithmetic, e.g. 95 becomes 95000.
                    bean.duration = details.g() * 1000L;

                    list.add(bean);
                }
            }
            return new Pair<>(isInitialPage, list);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void bindItem(c.x.a.a.c.c_2 holder, YVideoBean data, int position) {
        YVideoBean video = data;
        // Visibility is set on every bind, so a holder keeps no state from an earlier item.
        holder.I(R.id.buttonOpenPlaylist).setVisibility(View.GONE);

        AppUtils.loadImage(video.cover, (ImageView) holder.I(R.id.image));
        TextView tvDuration = (TextView) holder.I(R.id.videoDuration);
        tvDuration.setVisibility(View.VISIBLE);
        tvDuration.setText(AppUtils.formatTime(video.duration));
        TextView tvTitle = (TextView) holder.I(R.id.videoTitle);
        tvTitle.setText(video.name);
        TextView tvAuthor = (TextView) holder.I(R.id.videoAuthor);
        tvAuthor.setText(video.uploaderName);
        holder.H().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback always starts from position 0.
                VideoPlayerActivity.startVideo(video, 0L);
            }
        });
        holder.I(R.id.buttonMenu).setVisibility(View.VISIBLE);
        holder.I(R.id.buttonMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showVideoMenu(Z, v, video);
            }
        });
    }
}
