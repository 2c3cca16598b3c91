/*
 * Shows an input dialog for naming a new playlist, optionally adding a video to it at once.
 * createWithVideo or newInstance sets the static pendingVideo before the fragment is shown. On
 * confirm, the trimmed, non-empty name is passed from a posted Runnable through saveVideo to
 * saveVideoToPlaylist. That method creates the playlist with an id derived from the name, adds the
 * pending video if there is one, and toasts the outcome. A HeaderItem is posted to EventBus only
 * when creation succeeds.
 */
package app.playlist.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

import app.database.PlaylistDao;
import app.database.PlaylistListDao;
import app.items.HeaderItem;
import app.util.AppUtils;

import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;

import androidx.core.content.ContextCompat;

import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;

public class CreatePlaylistDialog extends DialogFragment {
    /**
     * Static. createWithVideo sets it and newInstance clears it.
     */
    public static VideoBean pendingVideo;

    public static VideoBean getPendingVideo() {
        return pendingVideo;
    }

    /**
     * Delegates unchanged; returns true only when a new playlist was created.
     */
    public static boolean saveVideo(String name, VideoBean videoBean) {
        return saveVideoToPlaylist(name, videoBean);
    }

    public static CreatePlaylistDialog newInstance() {
        pendingVideo = null;
        return new CreatePlaylistDialog();
    }

    public static CreatePlaylistDialog createWithVideo(VideoBean videoBean) {
        pendingVideo = videoBean;
        return new CreatePlaylistDialog();
    }

    /**
     * The playlist id is String.valueOf(name.hashCode()), and the same id keys the video insert.
     * For example, "ab" gives 97*31+98 = 3105, so the id is "3105". When playlistExists(name) is
     * true, nothing is added, playlist_exists is toasted and false is returned. A null videoBean
     * creates an empty playlist with the playlist_created toast.
     */
    public static boolean saveVideoToPlaylist(String name, VideoBean videoBean) {
        String str;
        if (!PlaylistListDao.playlistExists(name)) {
            PlaylistListDao.addPlaylist(String.valueOf(name.hashCode()), name);
            if (videoBean != null) {
                PlaylistDao.addToPlaylist(videoBean, String.valueOf(name.hashCode()));
                StringBuilder sb = new StringBuilder();
                sb.append(App.appContext.getResources().getString(R.string.added_to));
                sb.append(" ");
                sb.append(name);
                str = sb.toString();
            } else {
                str = App.appContext.getResources().getString(R.string.playlist_created);
            }
            AppUtils.showShortToast(str);
            return true;
        }
        AppUtils.showShortToast(App.appContext.getString(R.string.playlist_exists));
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Same day and night colour choice as AddToPlaylistDialog.
        int backgroundColor = R.color.white;
        int textColor = R.color.black;
        if (App.isNightMode()) {
            textColor = R.color.white;
            backgroundColor = R.color.color_1c2532;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
        builder.content(R.string.create_new_playlist);
        builder.titleColor(ContextCompat.getColor(App.appContext, textColor));
        builder.contentColor(ContextCompat.getColor(App.appContext, textColor));
        builder.positiveText(R.string.create);
        builder.negativeText(android.R.string.cancel);
        builder.backgroundColor(ContextCompat.getColor(App.appContext, backgroundColor));
        builder.inputType(8289);
        // Empty input is rejected through the false allowEmptyInput flag. Input made only of
        // spaces gets past that but is dropped below after trimming.
        builder.input(R.string.playlist_name_hint, 0, false, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence charSequence) {
                if (CreatePlaylistDialog.this.requireActivity() != null) {
                    // Trims the input, so "  Mix  " is saved as "Mix".
                    final String trim = charSequence.toString().trim();
                    if (!trim.isEmpty()) {
                        c.v.a.d_2.e().post(new Runnable() {
                            @Override
                            public void run() {
                                // pendingVideo is read when the Runnable runs, not when the dialog
                                // opened.
                                if (CreatePlaylistDialog.saveVideo(trim, CreatePlaylistDialog.getPendingVideo())) {
                                    EventBus.getDefault().post(new HeaderItem());
                                }
                            }
                        });
                    }
                }
            }
        });
        return builder.build();
    }
}
