/*
 * Builds and posts the single media-playback notification, using id 123789 to post, update and
 * cancel it. showNotification creates one shared builder the first time, with a MediaStyle tied to
 * the player's media session. On each call updateContent refreshes the title, text, ticker,
 * buttons and cover before the notification is posted. A Glide load later swaps the placeholder
 * cover for the real one and reposts. Each button and tap sends a broadcast whose intent action
 * names the command.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;

import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.core.XVideoView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class NotificationController {
    public static NotificationController instance;
    /**
     * Button order by id: 5 previous, 8 play/pause, 6 next, 11 close, as mapped in buildActionFor.
     */
    public static final int[] DEFAULT_ACTION_IDS = {5, 8, 6, 11};
    public NotificationCompat.Builder builder;
    public final int[] actionIds = DEFAULT_ACTION_IDS.clone();
    /**
     * Null until createBuilder runs, hence the null check in cancelNotification.
     */
    public NotificationManagerCompat notificationManager;

    public static NotificationController getInstance() {
        if (instance == null) {
            instance = new NotificationController();
        }
        return instance;
    }

    public Notification showNotification(XVideoView controller, VideoBean bean) {
        // A null bean posts nothing and returns null; any exception while building is printed and
        // also yields null.
        if(bean==null)return null;
        try {
            // The builder, and with it the channel, is created only on the first call; later calls
            // reuse it and just refresh its content.
            if (this.builder == null) {
                this.builder = createBuilder(controller);
            }
            updateContent(controller, bean);
            Notification notification = this.builder.build();
            // Posting again with the same id replaces the earlier notification instead of adding a
            // second one.
            this.notificationManager.notify(123789, notification);
            return notification;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public final synchronized NotificationCompat.Builder createBuilder(XVideoView controller) {
        this.notificationManager = NotificationManagerCompat.from(App.appContext);
        // Uses the channel id that is registered at the end of this method on API 26 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.appContext, "channelid");
        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
        style.setMediaSession(controller.getMediaSessionManager().getSessionToken());
        // The compact view shows the first three added actions; with the default ids these are
        // previous, play/pause and next, so close appears only in the expanded view.
        style.setShowActionsInCompactView(new int[]{0, 1, 2});
        builder.setStyle(style);
        // Priority 1 is PRIORITY_HIGH and visibility 1 is VISIBILITY_PUBLIC.
        builder.setPriority(1);
        builder.setVisibility(1);
        builder.setCategory("transport");
        builder.setShowWhen(false);
        builder.setSmallIcon(R.drawable.ic_playback_launcher);
        builder.setColor(ContextCompat.getColor(App.appContext, R.color.colorPrimary));
        builder.setColorized(true);
        Intent closeIntent = new Intent("player.MainPlayer.CLOSE");
        // Swiping the notification away sends the same close broadcast as the close button.
        builder.setDeleteIntent(PendingIntent.getBroadcast(App.appContext, 123789, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("channelid", App.appContext.getString(com.lzf.easyfloat.R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            this.notificationManager.createNotificationChannel(channel);
        }
        return builder;
    }

    public final void addActions(NotificationCompat.Builder builder, XVideoView controller) {
        // Clears the old buttons first; without this, each content update would append four more.
        builder.mActions.clear();
        for (int i =0;i < 4; i++) {
            addAction(builder, controller, this.actionIds[i]);
        }
    }

    public final void addAction(NotificationCompat.Builder builder, XVideoView controller, int actionId) {
        NotificationCompat.Action action = buildActionFor(controller, actionId);
        if (action != null) {
            builder.addAction(action);
        }
    }

    public final NotificationCompat.Action createAction(int iconResId, int titleResId, String intentAction) {
        // All actions share request code 123789. Their PendingIntents stay distinct because the
        // intent actions differ, and FLAG_UPDATE_CURRENT reuses the existing one for the same
        // action.
        return new NotificationCompat.Action(iconResId, App.appContext.getString(titleResId), PendingIntent.getBroadcast(App.appContext, 123789, new Intent(intentAction), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public final NotificationCompat.Action buildActionFor(XVideoView controller, int action) {
        switch (action) {
            case 5:
                return createAction(R.drawable.ic_skip_previous_white_24dp, R.string.action_previous, "player.MainPlayer.ACTION_PLAY_PREVIOUS");
            case 6:
                return createAction(R.drawable.ic_skip_next_white_24dp, R.string.action_next, "player.MainPlayer.ACTION_PLAY_NEXT");
            case 8:
                // Player states 0, 1 and 6 get a loading button with no intent, so tapping it does
                // nothing.
                if (controller.getCurrentPlayState() == 0 || controller.getCurrentPlayState() == 1 || controller.getCurrentPlayState() == 6) {
                    return new NotificationCompat.Action(R.drawable.placeholder, App.appContext.getString(R.string.loading), null);
                } else if (controller.getCurrentPlayState() == 5) {
                    return createAction(R.drawable.ic_replay_white_24dp, R.string.action_pause, "player.MainPlayer.PLAY_PAUSE");
                } else {
                    if ((controller.isPlaying() || controller.getCurrentPlayState() == 0 || controller.getCurrentPlayState() == 1 || controller.getCurrentPlayState() == 6)) {
                        return createAction(R.drawable.ic_pause_white_24dp, R.string.action_pause, "player.MainPlayer.PLAY_PAUSE");
                    } else {
                        return createAction(R.drawable.ic_play_arrow_white_24dp, R.string.action_play, "player.MainPlayer.PLAY_PAUSE");
                    }
                }
            case 11:
                return createAction(R.drawable.ic_close_white_24dp, R.string.action_close, "player.MainPlayer.CLOSE");
            // Unknown ids return null and addAction skips them, so there can be fewer buttons than
            // ids.
            default:
                return null;
        }
    }

    public final synchronized void updateContent(XVideoView controller, VideoBean bean) {
        this.builder.setContentIntent(PendingIntent.getBroadcast(App.appContext, 123789, new Intent("player.MainPlayer.ACTION_VIEW"), PendingIntent.FLAG_UPDATE_CURRENT));
        if(bean!=null&&!TextUtils.isEmpty(bean.name)){
            builder.setContentTitle(bean.name);
        }else{
            builder.setContentTitle(App.appContext.getString(R.string.unknown_video_name));
        }
        if(bean!=null&&!TextUtils.isEmpty(bean.uploaderName)){
            builder.setContentText(bean.uploaderName);
        }else{
            builder.setContentText(App.appContext.getString(R.string.unknown_video_name));
        }

        if (TextUtils.isEmpty(bean.name)) {
            this.builder.setTicker(App.appContext.getString(R.string.unknown_video_name));
        } else {
            this.builder.setTicker(bean.name);
        }
        // Buttons are rebuilt on every update so that the play/pause icon follows the current
        // player state.
        addActions(this.builder, controller);
        loadCover(this.builder, bean);
    }

    public final void loadCover(final NotificationCompat.Builder builder, VideoBean bean) {
        try {
            // The placeholder is set synchronously, so the notification built right after this
            // call has a large icon even when there is no cover URL.
            builder.setLargeIcon(BitmapFactory.decodeResource(App.appContext.getResources(), R.drawable.ic_audio_placeholder_white_24dp));
            if (bean != null && !TextUtils.isEmpty(bean.cover)) {
                RequestManager requestManager = Glide.with(App.appContext);
                requestManager.applyDefaultRequestOptions(new RequestOptions().error(R.drawable.ic_audio_placeholder_white_24dp).diskCacheStrategy(DiskCacheStrategy.c_4));
                RequestBuilder<Bitmap> requestBuilder = requestManager.asBitmap();
                requestBuilder.load(bean.cover);
                // The callback runs after showNotification has already posted. It rebuilds from
                // the shared builder, so it carries whatever content was set most recently.
                requestBuilder.into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        try {
                            builder.setLargeIcon(NotificationController.this.makeSquare(resource));
                            NotificationController.this.notificationManager.notify(123789, builder.build());
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final Bitmap makeSquare(Bitmap source) {
        // Scales the height to match the width: a 320x180 cover becomes 320x320, stretched
        // vertically rather than cropped.
        int size = source.getWidth();
        return scaleBitmap(source, size, size);
    }

    public final Bitmap scaleBitmap(Bitmap originalBitmap, int newWidth, int newHeight) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each scale factor is the new size divided by the old size on that axis, so createBitmap
        // returns roughly newWidth by newHeight.
        matrix.postScale(((float) newWidth) / ((float) width), ((float) newHeight) / ((float) height));
        return Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, false);
    }

    public void cancelNotification() {
        // Does nothing before the first showNotification, since the manager is created during that
        // call.
        if (this.notificationManager != null) {
            this.notificationManager.cancel(123789);
        }
    }
}
