package app.upgrade;

import app.util.AppUtils;

public class UpgradeActions {
    /**
     * Opens the link (a store or web page) as AppUtils.openMarket does.
     */
    public static void openLink(String url) {
        AppUtils.openMarket(url);
    }
}
