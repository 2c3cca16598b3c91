package app.upgrade;

/**
 * What the upgrade and promotion screens show. type 1 is a forced upgrade.
 */
public class UpgradeInfo {
    public int type;
    public String title;
    public String content;
    public String url;
    public String imageUrl;
}
