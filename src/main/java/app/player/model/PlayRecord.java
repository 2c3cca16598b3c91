package app.player.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.bean.YVideoBean;

import java.lang.reflect.Type;

/**
 * The last played video and its position, stored as JSON for the "recently played" card.
 * Times are in milliseconds; type is 1 for an online (YVideoBean) video, 0 otherwise.
 */
public class PlayRecord {
    @JsonAdapter(VideoBeanAdapter.class)
    public VideoBean videoBean;
    public long duration;
    public long time;
    public int type;

    /** Writes the video's runtime type and reads an object that has yurl back as a YVideoBean. */
    static class VideoBeanAdapter implements JsonSerializer<VideoBean>, JsonDeserializer<VideoBean> {
        @Override
        public JsonElement serialize(VideoBean src, Type typeOfSrc, JsonSerializationContext context) {
            return context.serialize(src, src.getClass());
        }

        @Override
        public VideoBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return context.deserialize(json, json.getAsJsonObject().has("yurl") ? YVideoBean.class : VideoBean.class);
        }
    }
}
