package app.search;

import app.player.Strings;
import com.player.supervideo.xvideoplayer.bean.YVideoBean;

import h.e.a.a.d_2;
import h.e.a.a.g_2;
import h.e.a.a.h_2;
import h.e.a.a.k;
import h.e.a.a.l;
import h.e.a.a.v.c_2;

import java.util.ArrayList;
import java.util.List;

public class VideoSearch {

    public static final String separator = Strings.get("");

    static {
        Strings.get("");
    }

    public static String[] segments = null;

    public static final ArrayList<String> filters = new ArrayList<>(1);

    public l pageToken;

    public VideoSearch() {
        filters.clear();
        filters.add(Strings.get(""));
    }

    public static String[] getSegments() {
        if (segments == null || segments.length == 0) {
            segments = separator.split(Strings.get(""));
        }
        return segments;
    }

    public ArrayList<YVideoBean> searchVideos(String keyWord) {
        try {
            List<d_2> items;
            if (pageToken != null) {
                g_2.a_2<d_2> result = c_2.o(k.d(0), k.d(0).e().s(keyWord, filters, ""), pageToken);
                pageToken = result.d();
                items = result.c();
            } else {
                h_2 result = c_2.m(k.d(0), k.d(0).e().s(keyWord, filters, ""));
                pageToken = result.i();
                items = result.j();
            }

            if (items != null) {
                ArrayList<YVideoBean> videoBeans = new ArrayList<>();
                for (d_2 item : items) {
                    YVideoBean videoBean = new YVideoBean();
                    videoBean.id = String.valueOf(item.e().hashCode());
                    videoBean.duration = (((h.e.a.a.x.g_2) item).g()) * 1000L;
                    videoBean.name = item.b();
                    videoBean.uploaderName = ((h.e.a.a.x.g_2) item).i();
                    videoBean.cover = item.d();
                    videoBean.yurl = item.e();
                    videoBeans.add(videoBean);
                }
                return videoBeans;
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return null;
    }
}
