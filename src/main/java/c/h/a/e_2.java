package c.h.a;

import android.content.Context;
import android.widget.ImageView;

import app.controller.VideoController;

/**
 * The player controller under the name PlayerFragment uses: the same controls as
 * {@link VideoController}, with the short names of its title setter and callback.
 */
public class e_2 extends VideoController {

    /**
     * The callback in short names, handed on to {@link VideoController.PlayCallback}.
     */
    public interface a_2 extends VideoController.PlayCallback {
        /** Floating window. */
        void a();

        /** Next. */
        void b();

        /** Previous. */
        void c();

        /** Whether there is a previous video. */
        boolean d();

        void e(ImageView imageView, String cover);

        /** Whether download is offered. */
        boolean f();

        /** Close. */
        void g();

        /** Select a stream to download. */
        void h();

        /** Whether there is a next video. */
        boolean i();

        @Override
        default void onFloatWindowClick() {
            a();
        }

        @Override
        default void onPlayClick() {
            b();
        }

        @Override
        default void onPreviousClick() {
            c();
        }

        @Override
        default boolean isShuffling() {
            return d();
        }

        @Override
        default void loadImage(ImageView imageView, String cover) {
            e(imageView, cover);
        }

        @Override
        default boolean isDownloadAvailable() {
            return f();
        }

        @Override
        default void onCloseClick() {
            g();
        }

        @Override
        default void onSelectStream() {
            h();
        }

        @Override
        default boolean isRepeating() {
            return i();
        }
    }

    public e_2(Context context) {
        super(context);
    }

    /**
     * Sets the title (see {@link VideoController#setVideoTitle}).
     */
    public void a(String title, boolean flag) {
        setVideoTitle(title, flag);
    }
}
