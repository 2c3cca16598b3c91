/*
 * Shows a card for the most recently played video and resumes that video on tap. At inflation it
 * parses the saved JSON into a PlayRecord with Gson and then either fills the cover, the name and
 * a position/duration line or collapses the card. Afterwards it keeps itself current through
 * VideoItemWrapper events from the default EventBus, delivered on the main thread. Its EventBus
 * registration follows the host activity's lifecycle, and ON_DESTROY removes both the registration
 * and the observer.
 */
package com.player.supervideo.xvideoplayer.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.items.VideoItemWrapper;
import app.player.model.PlayRecord;
import com.video.player.core.util.CommonUtils;
import com.video.player.core.util.LogUtils;
import com.video.player.core.util.PreferenceUtils;

import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import com.google.gson.Gson;

/**
 * The hosting context has to be a SupportActivity, because onFinishInflate and onDestroy cast it
 * to one.
 */
public class RecentPlayView extends LinearLayout implements LifecycleObserver {
    public static final String TAG = RecentPlayView.class.getSimpleName();

    /**
     * Last shown record; null when nothing was saved or the saved JSON failed to parse, and then
     * taps do nothing.
     */
    public PlayRecord record;
    public ImageView coverImage;
    public TextView titleView;
    public TextView infoView;

    /**
     * Only the attribute-set constructor exists, so the view comes from a layout.
     */
    public RecentPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Runs on the host's ON_DESTROY and undoes the register and addObserver calls made in
        // onFinishInflate.
        EventBus.getDefault().unregister(this);
        ((SupportActivity) getContext()).getLifecycle().removeObserver(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ((SupportActivity) getContext()).getLifecycle().addObserver(this);
        // Events can arrive once this runs; update checks titleView for null before it touches any
        // view.
        EventBus.getDefault().register(this);
        coverImage = findViewById(R.id.thumnail);
        titleView = findViewById(R.id.title);
        infoView = findViewById(R.id.info);
        // The last played item is stored as JSON
        String currentJson = PreferenceUtils.getRecentPlayJson();
        try {
            if (!TextUtils.isEmpty(currentJson)) {
                // A malformed string throws here; the catch leaves record null, so the card is
                // collapsed below.
                record = new Gson().fromJson(currentJson, PlayRecord.class);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Size is forced to 0x0 as well as GONE. The else branch and update restore wrap height
        // and full width, so showing the card again undoes this.
        if (record == null || record.videoBean == null) {
            getLayoutParams().width = 0;
            getLayoutParams().height = 0;
            setVisibility(GONE);
        } else {
            CommonUtils.loadImage(record.videoBean.cover, coverImage);
            titleView.setText(record.videoBean.name);
            infoView.setText(App.appContext.getString(R.string.video_index,
                    CommonUtils.formatTime(record.time),
                    CommonUtils.formatTime(record.duration)
            ));
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            getLayoutParams().width = LayoutParams.MATCH_PARENT;
            setVisibility(VISIBLE);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (record != null) {
                    // Type 1 goes to startVideo; any other type wraps the video in a one-item list
                    // and plays it from the saved position.
                    if (record.type == 1) {
                        VideoPlayerActivity.startVideo(record.videoBean,
                                record.time);
                    } else {
                        ArrayList<VideoBean> list = new ArrayList<>();
                        list.add(record.videoBean);
                        VideoPlayerActivity.startPlaylistAt(list, record.videoBean, record.time);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(VideoItemWrapper videoEntity) {
        // Events that arrive while the view is detached are dropped, and the card stays as it was.
        if (!isAttachedToWindow()) {
            return;
        }
        LogUtils.logInfo(TAG, "udpate titleTV " + titleView);
        // titleView is null until inflation finishes. A null event, item or video hides the card.
        if (titleView != null && videoEntity != null && videoEntity.item != null && videoEntity.item.videoBean != null) {
            // The event's record replaces the one parsed at inflation, so later taps resume this
            // video.
            record = videoEntity.item;
            CommonUtils.loadImage(record.videoBean.cover, coverImage);
            titleView.setText(record.videoBean.name);
            infoView.setText(App.appContext.getString(R.string.video_index,
                    CommonUtils.formatTime(record.time),
                    CommonUtils.formatTime(record.duration)
            ));
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            getLayoutParams().width = LayoutParams.MATCH_PARENT;
            setVisibility(VISIBLE);
        } else {
            getLayoutParams().width = 0;
            getLayoutParams().height = 0;
            setVisibility(GONE);
        }
    }
}
