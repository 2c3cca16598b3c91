// Stand-in for android.support.v4.media.MediaDescriptionCompat (androidx.media) on the framework
// android.media.MediaDescription, with its Builder.
package android.support.v4.media;

import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;

public class MediaDescriptionCompat {
    /**
     * Held but never exposed: the AndroidX class also has getters such as getMediaId and getTitle,
     * and getMediaDescription.
     */
    private final MediaDescription description;

    MediaDescriptionCompat(MediaDescription description) {
        this.description = description;
    }

    public static class Builder {
        private final MediaDescription.Builder builder = new MediaDescription.Builder();

        public Builder setMediaId(String mediaId) {
            builder.setMediaId(mediaId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setSubtitle(CharSequence subtitle) {
            builder.setSubtitle(subtitle);
            return this;
        }

        public Builder setExtras(Bundle extras) {
            builder.setExtras(extras);
            return this;
        }

        public Builder setIconUri(Uri iconUri) {
            builder.setIconUri(iconUri);
            return this;
        }

        public MediaDescriptionCompat build() {
            return new MediaDescriptionCompat(builder.build());
        }
    }
}
