// Stand-in for the stream-extractor library's Page: the token (url) of the next page of a list.
package h.e.a.a;

public class l {
    public final String url;

    public l(String url) {
        this.url = url;
    }
}
