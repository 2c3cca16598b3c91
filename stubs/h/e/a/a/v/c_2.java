// Stand-in for the stream-extractor library's SearchInfo: the first page of a search (m) and the
// pages after it (o).
package h.e.a.a.v;

public class c_2 extends h.e.a.a.h_2<h.e.a.a.d_2> {

    public c_2(int serviceId, h.e.a.a.s.c_2 linkHandler) {
        super(serviceId, linkHandler, linkHandler.id);
    }

    public static c_2 m(h.e.a.a.q service, h.e.a.a.s.c_2 linkHandler) throws Exception {
        h.e.a.a.g_2.a_2<h.e.a.a.d_2> page = h.e.a.a.g_2.a(linkHandler.url, null);
        c_2 info = new c_2(service.a, linkHandler);
        info.l(page.c());
        info.nextPage = page.d();
        return info;
    }

    public static h.e.a.a.g_2.a_2<h.e.a.a.d_2> o(h.e.a.a.q service, h.e.a.a.s.c_2 linkHandler, h.e.a.a.l page) throws Exception {
        return h.e.a.a.g_2.a(linkHandler.url, page);
    }
}
