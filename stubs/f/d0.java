// Stands in for OkHttp's OkHttpClient (f.d0): s(request) makes the call.
package f;

public class d0 {

    /** newCall */
    public e0 s(g0 request) {
        return new e0(request);
    }
}
