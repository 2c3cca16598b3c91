package app.recommend.util;

import android.os.Handler;

import com.player.supervideo.xvideoplayer.R;

import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import app.util.MainHandler;

public class NetworkExecutor {
    // Background work of the recommend code (cache reads, config fetch). Daemon threads, so an
    // idle pool does not keep the process alive.
    public static final Executor executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "recommend");
            t.setDaemon(true);
            return t;
        }
    });
    public static final Handler mainHandler = MainHandler.instance;
    public static final int[] layoutIds = {R.drawable.updated_1, R.drawable.recommend_anim};
    public static final Random random = new Random();
    public static f.d0 client;

    /**
     * The toolbar recommend icon: a drawable id, picked at random.
     */
    public static int pickLayoutId() {
        return layoutIds[random.nextInt(layoutIds.length)];
    }

    public static synchronized f.d0 getClient() {
        if (client == null)
            client = new f.d0();
        return client;
    }
}
