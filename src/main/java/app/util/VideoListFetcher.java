package app.util;

import com.player.supervideo.xvideoplayer.bean.YVideoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoListFetcher extends h.e.a.a.h_2<h.e.a.a.d_2> {
    public VideoListFetcher(int serviceId, h.e.a.a.s.c_2 linkHandler, String searchString) {
        super(serviceId, linkHandler, searchString);
    }

    public static ArrayList<YVideoBean> fetchVideos(h.e.a.a.x.f_2 searchInfo) {
        VideoListFetcher loader;
        try {
            loader = new VideoListFetcher(
                    searchInfo.f()
                    , new h.e.a.a.s.c_2(searchInfo.e(), searchInfo.g(), searchInfo.c(), Collections.emptyList(), null)
                    , searchInfo.d());
            List<h.e.a.a.d_2> list = new ArrayList<>(searchInfo.q());
            loader.l(list);
            ArrayList<YVideoBean> videoBeans = new ArrayList<>();
            for (h.e.a.a.d_2 item : list) {
                YVideoBean bean = new YVideoBean();
                bean.yurl = item.e();
                bean.cover = item.d();
                h.e.a.a.x.g_2 streamItem = (h.e.a.a.x.g_2) item;
                bean.uploaderName = streamItem.i();
                bean.id = String.valueOf(item.e().hashCode());
                bean.name = streamItem.b();
                bean.duration = streamItem.g() * 1000L;
                videoBeans.add(bean);
            }
            return videoBeans;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
