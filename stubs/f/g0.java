// Stands in for OkHttp's Request (f.g0): a GET of one url, built with g0.a_2.
package f;

public class g0 {
    final String url;

    g0(String url) {
        this.url = url;
    }

    /** Request.Builder */
    public static class a_2 {
        private String url;

        /** url */
        public a_2 n(String url) {
            this.url = url;
            return this;
        }

        /** build */
        public g0 b() {
            return new g0(url);
        }
    }
}
