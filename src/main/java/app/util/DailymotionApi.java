/*
 * Fetches video lists from the Dailymotion REST API through AndroidNetworking and turns each list
 * entry into a DMVideoBean. The related and watch-list loads are asynchronous. Their listener
 * posts a task through MainThread.post that parses the reply and calls the ResultCallback with the
 * beans, or with failure 2 on a parse error or empty list and failure 3 on a request error. Search
 * is synchronous, returns the beans directly and records the has_more flag in
 * SearchResultFragment.morePagesAvailable. All requests share one tag, which cancelRequests uses.
 */
package app.util;

import app.downloads.ui.SearchResultFragment;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.player.supervideo.xvideoplayer.bean.DMVideoBean;
import common.thread.ui.MainThread;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailymotionApi {

    /**
     * Created eagerly in the static initializer, and getInstance returns this same object. The
     * class keeps no per-instance state.
     */
    public static final DailymotionApi instance;

    /**
     * Read each time a URL is built, so reassigning it redirects every later request.
     */
    public static String host = "https://api.dailymotion.com";

    static {
        instance = new DailymotionApi();
    }

    public static DailymotionApi getInstance() {
        return instance;
    }

    /**
     * Every request built in this class carries this tag, so this also cancels a search in flight,
     * not just the asynchronous loads.
     */
    public void cancelRequests() {
        AndroidNetworking.cancel(DailymotionApi.class.getSimpleName());
    }

    public void loadRelated(String id, final ResultCallback<ArrayList<DMVideoBean>> callback) {
        // Drops any tagged request still pending, including a watch-list load or a search, before
        // starting this one.
        cancelRequests();
        // The id is spliced into the path as given. For id "x7abc" the URL is host +
        // "/video/x7abc/related".
        ANRequest.GetRequestBuilder r = AndroidNetworking.get((host + "/video/{id}/related").replace("{id}", id));
        // Asks for exactly the five properties the parser reads with getLong or getString.
        // Dropping one from this list makes every entry throw, and the callback gets failure 2.
        r.addQueryParameter("fields", "duration,id,thumbnail_480_url,title,description");
        r.addQueryParameter("limit", "40");
        r.addQueryParameter("page", "1");
        r.setPriority(Priority.HIGH);
        r.setTag(DailymotionApi.class.getSimpleName());
        r.build().getAsJSONObject(new RelatedCallback(callback));
    }

    public void loadWatchList(final ResultCallback<ArrayList<DMVideoBean>> callback) {
        // Cancels pending tagged requests, just as loadRelated does.
        cancelRequests();
        ANRequest.GetRequestBuilder r = AndroidNetworking.get(host + "/videos");
        r.addQueryParameter("fields", "duration,id,thumbnail_480_url,title,description");
        r.addQueryParameter("list", "what-to-watch");
        r.addQueryParameter("sort", "visited");
        // Only the first page of up to 80 entries is ever requested, and no has_more handling
        // happens on this path.
        r.addQueryParameter("limit", "80");
        r.addQueryParameter("page", "1");
        r.setPriority(Priority.HIGH);
        r.setTag(DailymotionApi.class.getSimpleName());

        r.build().getAsJSONObject(new WatchListCallback(callback));
    }

    /**
     * Unlike the loaders, this runs synchronously: executeForJSONObject blocks the calling thread
     * until the reply arrives, and no earlier request is cancelled. It returns null on a failed
     * request or a malformed body, and an empty list when the page has no entries.
     */
    public ArrayList<DMVideoBean> searchVideos(String searchTerm, int page) {
        ANRequest.GetRequestBuilder r = AndroidNetworking.get(host + "/videos");
        r.addQueryParameter("fields", "duration,id,thumbnail_480_url,title,description");
        r.addQueryParameter("limit", "40");
        r.addQueryParameter("search", searchTerm);
        r.addQueryParameter("page", String.valueOf(page));
        r.setPriority(Priority.HIGH);
        r.setTag(DailymotionApi.class.getSimpleName());

        ANResponse response = r.build().executeForJSONObject();
        if (!response.isSuccess()) {
            return null;
        }

        try {
            JSONObject resp = (JSONObject) response.getResult();
            // The flag is written to a shared static before the list is parsed, so it changes even
            // when a later entry fails and null is returned.
            SearchResultFragment.morePagesAvailable = resp.getBoolean("has_more");
            JSONArray videos = resp.getJSONArray("list");

            ArrayList<DMVideoBean> videoBeanList = new ArrayList<>();
            DMVideoBean videoBean;
            for (int i = 0; i < videos.length(); i++) {
                videoBean = new DMVideoBean();
                JSONObject jo = videos.getJSONObject(i);
                videoBean.duration = jo.getLong("duration");
                videoBean.id = jo.getString("id");
                videoBean.cover = jo.getString("thumbnail_480_url");
                videoBean.name = jo.getString("title");
                // The description text is stored in uploaderName.
                videoBean.uploaderName = jo.getString("description");

                videoBeanList.add(videoBean);
            }

            return videoBeanList;
        }
        catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adapts the networking listener to a ResultCallback, passing both outcomes through
     * MainThread.post before the caller is told anything.
     */
    private class RelatedCallback implements JSONObjectRequestListener {

        private final ResultCallback<ArrayList<DMVideoBean>> callback;

        public RelatedCallback(ResultCallback<ArrayList<DMVideoBean>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ANError anError) {
            MainThread.post(new NotifyRelatedFailedTask());
        }

        @Override
        public void onResponse(final JSONObject response) {
            // The JSON is parsed inside the posted task, not in this listener, so both the parse
            // and the callback run wherever MainThread.post executes tasks.
            MainThread.post(new ParseRelatedTask(response));
        }

        private class ParseRelatedTask implements Runnable {

            private final JSONObject json;

            private ParseRelatedTask(JSONObject json) {
                this.json = json;
            }

            @Override
            public void run() {
                try {
                    JSONArray videos = json.getJSONArray("list");

                    ArrayList<DMVideoBean> videoBeanList = new ArrayList<>();
                    DMVideoBean videoBean;
                    for (int i = 0; i < videos.length(); i++) {
                        videoBean = new DMVideoBean();
                        JSONObject jo = videos.getJSONObject(i);
                        videoBean.duration = jo.getLong("duration");
                        videoBean.id = jo.getString("id");
                        videoBean.cover = jo.getString("thumbnail_480_url");
                        videoBean.name = jo.getString("title");
                        videoBean.uploaderName = jo.getString("description");

                        videoBeanList.add(videoBean);
                    }

                    // An empty list is reported as failure 2, the same code as a parse error, so
                    // the caller cannot tell the two apart.
                    if (videoBeanList.size() > 0) {
                        callback.onSuccess(videoBeanList);
                    } else {
                        callback.onFailure(2);
                    }
                }
                catch (Throwable e) {
                    e.printStackTrace();
                    callback.onFailure(2);
                }
            }
        }

        private class NotifyRelatedFailedTask implements Runnable {

            @Override
            public void run() {
                // Request errors are always reported as 3, whatever the ANError holds.
                callback.onFailure(3);
            }
        }
    }

    /**
     * Follows the same flow as RelatedCallback, with its own tasks for the watch-list request.
     */
    private class WatchListCallback implements JSONObjectRequestListener {

        private final ResultCallback<ArrayList<DMVideoBean>> callback;

        public WatchListCallback(ResultCallback<ArrayList<DMVideoBean>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ANError anError) {
            MainThread.post(new NotifyWatchListFailedTask());
        }

        @Override
        public void onResponse(final JSONObject response) {
            MainThread.post(new ParseWatchListTask(response));
        }

        private class ParseWatchListTask implements Runnable {

            private final JSONObject json;

            private ParseWatchListTask(JSONObject json) {
                this.json = json;
            }

            @Override
            public void run() {
                try {
                    JSONArray videos = json.getJSONArray("list");

                    ArrayList<DMVideoBean> videoBeanList = new ArrayList<>();
                    DMVideoBean videoBean;
                    for (int i = 0; i < videos.length(); i++) {
                        videoBean = new DMVideoBean();
                        JSONObject jo = videos.getJSONObject(i);
                        videoBean.duration = jo.getLong("duration");
                        videoBean.id = jo.getString("id");
                        videoBean.cover = jo.getString("thumbnail_480_url");
                        videoBean.name = jo.getString("title");
                        videoBean.uploaderName = jo.getString("description");

                        videoBeanList.add(videoBean);
                    }

                    // As in the related parse, an empty list becomes failure 2.
                    if (videoBeanList.size() > 0) {
                        callback.onSuccess(videoBeanList);
                    } else {
                        callback.onFailure(2);
                    }
                }
                catch (Throwable e) {
                    e.printStackTrace();
                    callback.onFailure(2);
                }
            }
        }

        private class NotifyWatchListFailedTask implements Runnable {

            @Override
            public void run() {
                callback.onFailure(3);
            }
        }
    }
}
