package app.playlist.dialog;

import android.app.Dialog;
import android.os.Bundle;

import c.a.a.f_2;

import app.database.PlaylistDao;
import app.database.PlaylistListDao;
import app.items.HeaderItem;
import app.util.AppUtils;

import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;

/**
 * Asks for a playlist name, creates the playlist and, when a video is pending, adds that video to
 * it.
 */
public class CreatePlaylistDialog extends b.m.a.b_2 {
    /**
     * Static. createWithVideo sets it and newInstance clears it.
     */
    public static VideoBean pendingVideo;

    public static VideoBean getPendingVideo() {
        return pendingVideo;
    }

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
     * Returns true only when a new playlist was made. An existing name shows a toast and returns
     * false with nothing written. The playlist id is the decimal string of name.hashCode(): "a"
     * gives "97". The video is stored under that id, not under the name.
     */
    public static boolean saveVideoToPlaylist(String name, VideoBean videoBean) {
        String str;
        if (!PlaylistListDao.playlistExists(name)) {
            PlaylistListDao.addPlaylist(String.valueOf(name.hashCode()), name);
            // With no video, only the playlist is created and a different toast is shown.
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
    public Dialog N1(Bundle bundle) {
        int backgroundColor = R.color.white;
        int textColor = R.color.black;
        if (App.isNightMode()) {
            textColor = R.color.white;
            backgroundColor = R.color.color_1c2532;
        }
        f_2.d_2 builder = new f_2.d_2(v());
        builder.w(R.string.create_new_playlist);
        builder.y(b.i.i.a_2.b(App.appContext, textColor));
        builder.h(b.i.i.a_2.b(App.appContext, textColor));
        builder.t(R.string.create);
        builder.p(android.R.string.cancel);
        builder.b(b.i.i.a_2.b(App.appContext, backgroundColor));
        builder.m(8289);
        builder.k(R.string.playlist_name_hint, 0, false, new f_2.g_2() {
            @Override
            public void a(f_2 dialog, CharSequence charSequence) {
                if (CreatePlaylistDialog.this.v() != null) {
                    // Surrounding whitespace is dropped, and blank input creates nothing.
                    final String trim = charSequence.toString().trim();
                    if (!trim.isEmpty()) {
                        c.v.a.d_2.e().post(new Runnable() {
                            @Override
                            public void run() {
                                // The header event is posted only when a playlist was actually
                                // created.
                                if (CreatePlaylistDialog.saveVideo(trim, CreatePlaylistDialog.getPendingVideo())) {
                                    h.a.a.c_2.c().k(new HeaderItem());
                                }
                            }
                        });
                    }
                }
            }
        });
        return builder.c();
    }
}
