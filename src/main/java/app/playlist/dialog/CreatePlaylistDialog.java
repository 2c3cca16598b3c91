package app.playlist.dialog;

import android.app.Dialog;
import android.os.Bundle;

import c.a.a.f_2;

import app.database.PlaylistDao;
import app.database.PlaylistListDao;
import app.items.HeaderItem;
import app.util.AppUtils;

import com.player.supervideo.xvideoplayer.App;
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
                sb.append(App.appContext.getResources().getString(2131755128));
                sb.append(" ");
                sb.append(name);
                str = sb.toString();
            } else {
                str = App.appContext.getResources().getString(2131755079);
            }
            AppUtils.showShortToast(str);
            return true;
        }
        AppUtils.showShortToast(App.appContext.getString(2131755210));
        return false;
    }

    @Override
    public Dialog N1(Bundle bundle) {
        int backgroundColor = 2131099959;
        int textColor = 2131099681;
        if (App.isNightMode()) {
            textColor = 2131099959;
            backgroundColor = 2131099707;
        }
        f_2.d_2 builder = new f_2.d_2(v());
        builder.w(2131755193);
        builder.y(b.i.i.a_2.b(App.appContext, textColor));
        builder.h(b.i.i.a_2.b(App.appContext, textColor));
        builder.t(2131755080);
        builder.p(17039360);
        builder.b(b.i.i.a_2.b(App.appContext, backgroundColor));
        builder.m(8289);
        builder.k(2131755209, 0, false, new f_2.g_2() {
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
