// Stand-in for android.support.v4.media.session.MediaSessionCompat (androidx.media): only its Token, which
// wraps the framework android.media.session.MediaSession.Token.
package android.support.v4.media.session;

import android.media.session.MediaSession;

public class MediaSessionCompat {

    public static final class Token {
        private final MediaSession.Token token;

        private Token(MediaSession.Token token) {
            this.token = token;
        }

        /**
         * A null token gives a Token wrapping null; AndroidX returns null.
         */
        public static Token fromToken(Object token) {
            return new Token((MediaSession.Token) token);
        }

        public MediaSession.Token getToken() {
            return token;
        }
    }
}
