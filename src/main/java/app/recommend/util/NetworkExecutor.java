package app.recommend.util;

import android.os.Handler;

import com.player.supervideo.xvideoplayer.R;

import java.util.Random;
import java.util.concurrent.Executor;

import app.task.TaskRunner;

import app.util.MainHandler;

import okhttp3.OkHttpClient;

public class NetworkExecutor {
    // Background work of the recommend code (cache reads, config fetch), on the app's pool.
    public static final Executor executor = TaskRunner.executor;
    public static final Handler mainHandler = MainHandler.instance;
    public static final int[] iconIds = {R.drawable.updated_1, R.drawable.recommend_anim};
    public static final Random random = new Random();
    public static OkHttpClient client;

    /**
     * The toolbar recommend icon: a drawable id, picked at random.
     */
    public static int pickIconId() {
        return iconIds[random.nextInt(iconIds.length)];
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null)
            client = new OkHttpClient();
        return client;
    }
}
