package app.recommend.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The recommend config: the apps to recommend. Kept in CacheStore as a whole.
 */
public class AdResponse implements Serializable {
    public ArrayList<AdInfo> list;
}
