/*
 * Shows a list dialog for adding one video to a playlist. newInstance stores the video in a static
 * field. onCreateDialog then loads the playlists and lists a create row followed by each playlist
 * label. Picking the create row opens CreatePlaylistDialog with the same video. Picking a label
 * maps it back to its VideoSection, then posts a Runnable that inserts the video, shows a toast
 * and posts a HeaderItem to EventBus. Because the video is static, a later newInstance call
 * replaces it for any dialog still open.
 */
package app.playlist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import app.player2.VideoSection;
import app.database.PlaylistDao;
import app.database.PlaylistListDao;
import app.items.HeaderItem;
import app.util.AppUtils;

import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;

import java.util.List;

import androidx.core.content.ContextCompat;

import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;

public class AddToPlaylistDialog extends DialogFragment {
    /**
     * Shared by every instance. The click callback reads it at click time, not when the dialog was
     * built.
     */
    public static VideoBean selectedVideo;
    public List<VideoSection> playlists;

    public static VideoBean getSelectedVideo() {
        return selectedVideo;
    }

    /**
     * Use this factory so the video is stored before the fragment is shown; constructing the
     * dialog directly leaves selectedVideo as it was.
     */
    public static AddToPlaylistDialog newInstance(VideoBean videoBean) {
        selectedVideo = videoBean;
        return new AddToPlaylistDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Cached so findPlaylistByName can map a clicked label back to its section. items is one
        // longer than playlists, so row i shows playlist i - 1; for example, two playlists give
        // three rows.
        this.playlists = PlaylistListDao.getPlaylists();
        final CharSequence[] items = new CharSequence[this.playlists.size() + 1];
        // The first entry opens the dialog for creating a new playlist
        items[0] = requireActivity().getResources().getString(R.string.create_new_playlist);
        for (int i = 1; i < items.length; i++) {
            items[i] = this.playlists.get(i - 1).getLabel();
        }
        // Black on white by default; night mode swaps to white text on the color_1c2532
        // background.
        int backgroundColor = R.color.white;
        int textColor = R.color.black;
        if (App.isNightMode()) {
            textColor = R.color.white;
            backgroundColor = R.color.color_1c2532;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
        builder.content(R.string.add_to_playlist);
        builder.titleColor(ContextCompat.getColor(App.appContext, textColor));
        builder.contentColor(ContextCompat.getColor(App.appContext, textColor));
        builder.items(items);
        builder.backgroundColor(ContextCompat.getColor(App.appContext, backgroundColor));
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // With no video set, a click does nothing, not even dismiss.
                if (AddToPlaylistDialog.getSelectedVideo() != null) {
                    dialog.dismiss();
                    if (which == 0) {
                        try {
                            CreatePlaylistDialog.createWithVideo(AddToPlaylistDialog.getSelectedVideo()).show(AddToPlaylistDialog.this.requireActivity().getSupportFragmentManager(), "CT_PLAYLIST");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Looks the playlist up by its displayed label, so if two playlists share
                        // a label, the first in list order is used.
                        final VideoSection playlist = AddToPlaylistDialog.this.findPlaylistByName(App.appContext, items[which].toString());
                        if (playlist != null) {
                            c.v.a.d_2.e().post(new Runnable() {
                                @Override
                                public void run() {
                                    // The video is stored under playlist.getName(), while the
                                    // toast shows getLabel(); the video is read again from the
                                    // static field when the Runnable runs.
                                    PlaylistDao.addToPlaylist(AddToPlaylistDialog.getSelectedVideo(), playlist.getName());
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(App.appContext.getResources().getString(R.string.added_to));
                                    sb.append(" ");
                                    sb.append(playlist.getLabel());
                                    AppUtils.showShortToast(sb.toString());
                                    EventBus.getDefault().post(new HeaderItem());
                                }
                            });
                        }
                    }
                }
            }
        });
        return builder.build();
    }

    /**
     * Compares each cached label with equals in list order. Returns null when playlists was never
     * loaded or when no label matches.
     */
    public final VideoSection findPlaylistByName(Context context, String name) {
        List<VideoSection> list = this.playlists;
        if (list == null) {
            return null;
        }
        for (VideoSection videoSection : list) {
            if (videoSection.getLabel().equals(name)) {
                return videoSection;
            }
        }
        return null;
    }
}
