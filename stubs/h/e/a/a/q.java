// Stand-in for the stream-extractor library's StreamingService: the service id and its search
// query handler factory.
package h.e.a.a;

public class q {
    public final int a;

    q(int serviceId) {
        a = serviceId;
    }

    public h.e.a.a.s.d e() {
        return new h.e.a.a.s.d();
    }
}
