package admob;

import android.app.Activity;

import satellite.finder.comptech.utils.AdManager;

/**
 * The Google Mobile Ads side of the ads layer: the ad unit ids in use and the set-up that
 * AdManager's showing and loading follow.
 */
public class GoogleAds {
    private static final AdUnitConfig config = new AdUnitConfig();

    public static AdUnitConfig getConfig() {
        return config;
    }

    /**
     * Hands the frequencies and the native ads' accent colour to AdManager, which starts loading
     * the full-screen ads. The fourth and last arguments (0 and false at the one caller) have no
     * use the callers reveal; they are accepted and not used.
     */
    public static void setUp(Activity activity, int buttonClicks, int screenOpens, int unusedCount,
                             int color, boolean unusedFlag) {
        AdManager.configure(activity, buttonClicks, screenOpens, color);
    }
}
