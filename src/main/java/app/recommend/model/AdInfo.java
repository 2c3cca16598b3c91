package app.recommend.model;

import java.io.Serializable;

/**
 * One recommended app. weight sets its share in WeightedRecommendPool.pickWeighted.
 */
public class AdInfo implements Serializable {
    public String package_name;
    public String description;
    public String icon_url;
    public String title;
    public int weight;
}
