package app.player2;

import android.util.Pair;

import h.e.a.a.k;
import h.e.a.a.x.a_2;
import h.e.a.a.x.f_2;
import h.e.a.a.x.m;

import java.util.List;

public class VideoSourceParser {

    public static Pair<List<a_2>, List<m>> parseSourcesFromUrl(String url) throws Throwable {
        f_2 result = f_2.n(k.d(0), url);

        List<a_2> subtitles = result.l();
        List<m> sources = result.s();
        if (subtitles != null && subtitles.size() > 0 && sources != null && sources.size() > 0) {
            return new Pair<>(subtitles, sources);
        } else if (sources != null && sources.size() > 0) {
            return new Pair<>(null, sources);
        } else if (subtitles != null && subtitles.size() > 0) {
            return new Pair<>(subtitles, null);
        }
        return null;
    }

    public static f_2 parseResult(String url) {
        try {
            return f_2.n(k.d(0), url);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Pair<List<a_2>, List<m>> splitSources(f_2 result) {
        if (result == null) return null;
        List<a_2> subtitles = result.l();
        List<m> sources = result.s();
        if (subtitles != null && subtitles.size() > 0 && sources != null && sources.size() > 0) {
            return new Pair<>(subtitles, sources);
        } else if (sources != null && sources.size() > 0) {
            return new Pair<>(null, sources);
        } else if (subtitles != null && subtitles.size() > 0) {
            return new Pair<>(subtitles, null);
        }
        return null;
    }
}
