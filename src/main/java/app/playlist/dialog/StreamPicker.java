/*
 * Builds a dialog for picking one audio or video stream of a YVideoBean and recording a download
 * of its URL. Streams come from a StreamInfo given to the constructor, split by VideoSourceParser,
 * or from loadStreams, which parses video.yurl inside a c_2 object whose f override hands the pair
 * to showStreams. In the pair, first holds audio streams and second holds video streams. The
 * radios choose which list fills the shared adapter, and the radios or the spinner set selectedUrl
 * for the download button. show must be called to display anything; on dismiss, a pending loadTask
 * is passed to d_2.a.
 */
package app.playlist.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import app.player2.VideoSourceParser;
import app.util.AnalyticsEvents;
import app.util.HistoryRecorder;
import c.v.a.c_2;
import c.v.a.d_2;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.YVideoBean;

import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import app.player.adapter.VideoListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StreamPicker {
    public Activity activity;
    public VideoListAdapter adapter;
    public MaterialDialog dialog;
    public View errorView;
    /**
     * radio_video; checked at start, so video streams are listed first.
     */
    public MaterialRadioButton firstRadio;
    public c_2<Pair<List<AudioStream>, List<VideoStream>>> loadTask;
    public View loadingLayout;
    public View progressBar;
    /**
     * radio_audio; each radio's listener unchecks the other.
     */
    public MaterialRadioButton secondRadio;
    /**
     * Set to a list's first stream when a radio is checked, and to the spinner's pick when an item
     * is selected. When it is null or empty, the download button records nothing.
     */
    public String selectedUrl;
    public Spinner spinner;
    public TextView statusText;
    /**
     * Null until showStreams accepts a pair, so radio switches before that leave the list
     * unchanged.
     */
    public Pair<List<AudioStream>, List<VideoStream>> streams;
    public View resultsView;
    public View rootView;
    public YVideoBean video;
    /**
     * Handed to the adapter at construction. onItemSelected reads the chosen stream from it by
     * spinner position.
     */
    public ArrayList<Object> items = new ArrayList<>();

    /**
     * Inflates the layout and wires every control, then fills streams from video_source or starts
     * loadStreams. The close, cancel and download buttons dismiss only once show has created the
     * dialog.
     */
    public StreamPicker(Activity activity, final YVideoBean yVideoBean, StreamInfo video_source) {
        this.activity = activity;
        this.video = yVideoBean;
        this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_stream_picker, null);
        this.resultsView = this.rootView.findViewById(R.id.picker_results);
        this.firstRadio = this.rootView.findViewById(R.id.radio_video);
        this.firstRadio.setChecked(true);
        this.firstRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    StreamPicker.this.secondRadio.setChecked(false);
                }
                // Lists video streams and, if this radio is still checked, selects the first one.
                // For example, two video streams give two adapter items, and selectedUrl becomes
                // the first stream's URL. Checking the audio radio also runs this with isChecked
                // false, briefly listing video streams until the audio listener replaces them.
                if (StreamPicker.this.streams != null && StreamPicker.this.streams.second != null && StreamPicker.this.streams.second.size() > 0) {
                    ArrayList<Object> list = new ArrayList<>();
                    list.addAll(StreamPicker.this.streams.second);
                    StreamPicker.this.adapter.setItems(list);
                    if (StreamPicker.this.firstRadio.isChecked()) {
                        StreamPicker.this.selectedUrl = StreamPicker.this.streams.second.get(0).getUrl();
                    }
                }
            }
        });

        this.secondRadio = this.rootView.findViewById(R.id.radio_audio);
        this.secondRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    StreamPicker.this.firstRadio.setChecked(false);
                }
                // Mirrors the video case, using the audio streams in streams.first.
                if (StreamPicker.this.streams != null && StreamPicker.this.streams.first != null && StreamPicker.this.streams.first.size() > 0) {
                    ArrayList<Object> list = new ArrayList<>();
                    list.addAll(StreamPicker.this.streams.first);
                    StreamPicker.this.adapter.setItems(list);
                    if (StreamPicker.this.secondRadio.isChecked()) {
                        StreamPicker.this.selectedUrl = StreamPicker.this.streams.first.get(0).getUrl();
                    }
                }
            }
        });
        this.progressBar = this.rootView.findViewById(R.id.picker_progress);
        this.adapter = new VideoListAdapter(this.activity, this.items);
        this.spinner = this.rootView.findViewById(R.id.picker_spinner);
        this.spinner.setAdapter(this.adapter);
        this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // Only AudioStream or VideoStream entries change selectedUrl; an index or cast
                    // error is printed and ignored.
                    Object obj = StreamPicker.this.items.get(position);
                    if (obj instanceof AudioStream) {
                        StreamPicker.this.selectedUrl = ((AudioStream) obj).getUrl();
                    } else if (obj instanceof VideoStream) {
                        StreamPicker.this.selectedUrl = ((VideoStream) obj).getUrl();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        this.errorView = this.rootView.findViewById(R.id.picker_error);
        this.statusText = this.rootView.findViewById(R.id.picker_status);
        this.loadingLayout = this.rootView.findViewById(R.id.picker_loading);
        this.rootView.findViewById(R.id.picker_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StreamPicker.this.dialog != null) {
                    StreamPicker.this.dialog.dismiss();
                }
            }
        });
        this.rootView.findViewById(R.id.picker_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first. The bean then gets the URL and a record is made only when a
                // bean exists and a URL was chosen; the audio radio's state is passed to
                // HistoryRecorder.record.
                if (StreamPicker.this.dialog != null) {
                    StreamPicker.this.dialog.dismiss();
                }
                if (yVideoBean != null && !TextUtils.isEmpty(StreamPicker.this.selectedUrl)) {
                    yVideoBean.setDownloadUrl(StreamPicker.this.selectedUrl);
                    HistoryRecorder.record(yVideoBean, StreamPicker.this.secondRadio.isChecked());
                    AnalyticsEvents.logDownload(yVideoBean.name);
                }
            }
        });
        this.rootView.findViewById(R.id.picker_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry resets the views and starts a fresh load.
                StreamPicker.this.loadStreams();
            }
        });
        this.rootView.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StreamPicker.this.dialog != null) {
                    StreamPicker.this.dialog.dismiss();
                }
            }
        });
        // A given StreamInfo skips loading when splitSources returns a pair. showStreams still
        // shows the error state if both lists are empty.
        if (video_source != null) {
            Pair<List<AudioStream>, List<VideoStream>> pair = VideoSourceParser.splitSources(video_source);
            if (pair != null) {
                showStreams(pair);
                return;
            }
        }
        loadStreams();
    }


    /**
     * Switches the views to the loading state, then, only when video is set, replaces loadTask:
     * the earlier task goes to d_2.a and the new one to d_2.b. With a null video, the views stay
     * in the loading state.
     */
    public final void loadStreams() {
        // Resets to the loading state.
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.statusText.setText(R.string.loading);
        this.progressBar.setVisibility(View.VISIBLE);
        this.errorView.setVisibility(View.GONE);
        this.resultsView.setVisibility(View.INVISIBLE);
        if (this.video != null) {
            c_2<Pair<List<AudioStream>, List<VideoStream>>> backgroundTask = this.loadTask;
            if (backgroundTask != null) {
                d_2.a(backgroundTask);
            }
            this.loadTask = new c_2<Pair<List<AudioStream>, List<VideoStream>>>() {

                @Override
                public Pair<List<AudioStream>, List<VideoStream>> b() throws InterruptedException {
                    try {
                        return VideoSourceParser.parseSourcesFromUrl(StreamPicker.this.video.yurl);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                public void f(Pair<List<AudioStream>, List<VideoStream>> pair) {
                    StreamPicker.this.showStreams(pair);
                }
            };
            d_2.b(this.loadTask);
        }
    }

    /**
     * Each call builds a new dialog around rootView on a transparent window and replaces the
     * dialog field.
     */
    public void show() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this.activity);
        builder.customView(this.rootView, false);
        this.dialog = builder.build();
        this.dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        this.dialog.show();
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (StreamPicker.this.loadTask != null) {
                    d_2.a(StreamPicker.this.loadTask);
                }
            }
        });
    }

    /**
     * Accepts the pair when either list is non-empty. It then hides the progress bar, reveals the
     * results, stores the pair and fills the adapter from second when the video radio is checked,
     * else from first. A null pair, or two null or empty lists, shows streams_failed and the error
     * view instead; exceptions are printed.
     */
    public final void showStreams(Pair<List<AudioStream>, List<VideoStream>> pair) {
        try {
            if (pair != null) {
                List list = (List) pair.second;
                // The assignment runs only when second is null or empty. For example, with second
                // empty and first holding three audio streams, the check passes through first.
                if ((list != null && list.size() > 0) || ((list = (List) pair.first) != null && list.size() > 0)) {
                    this.progressBar.setVisibility(View.GONE);
                    this.resultsView.setVisibility(View.VISIBLE);
                    this.streams = pair;
                    ArrayList<Object> arrayList;
                    VideoListAdapter videoListAdapter;
                    if (this.firstRadio.isChecked()) {
                        arrayList = new ArrayList<>();
                        arrayList.addAll((Collection) this.streams.second);
                        videoListAdapter = this.adapter;
                    } else {
                        arrayList = new ArrayList<>();
                        arrayList.addAll((Collection) this.streams.first);
                        videoListAdapter = this.adapter;
                    }
                    videoListAdapter.setItems(arrayList);
                    return;
                }
            }
            // Error state, reached for a null pair or two null or empty lists; the retry button
            // calls loadStreams to show the loading views again.
            this.resultsView.setVisibility(View.INVISIBLE);
            this.loadingLayout.setVisibility(View.GONE);
            this.statusText.setText(R.string.streams_failed);
            this.errorView.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
