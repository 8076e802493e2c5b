/*
 * Holds ad unit and placement IDs as mutable static strings shared across the app. They start
 * empty and get their values only when setLocalIds runs, so code that reads them earlier sees
 * empty strings. getDefaultAdUnitId returns its own fixed ID and never reads or changes these
 * fields.
 */
package app.ads.config;

import android.util.Log;

public class AdUnitIds {
public static String interstitialAdUnitId = "";
    public static String bannerAdUnitId = "";
    public static String rewardedAdUnitId = "";
    public static String nativeAdPlacementId = "";
    public static String bannerPlacementId = "";
    public static String interstitialPlacementId = "";
    /**
     * setLocalIds gives all three fallback fields the same value.
     */
    public static String fallbackIdA = "";
    public static String fallbackIdB = "";
    public static String fallbackIdC = "";

    /**
     * Sets the locally bundled ad IDs.
     */
    public static void setLocalIds() {
         // Each call overwrites every field except the default ID, so calling it again resets any
         // values that other code has assigned since.
         Log.i("RemoteAds", "setLocalIds: setting local real ads");
        rewardedAdUnitId = "ca-app-pub-0000000000000000/0000000002";
        interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000003";
        bannerAdUnitId = "ca-app-pub-0000000000000000/0000000004";

        nativeAdPlacementId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
        bannerPlacementId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
        interstitialPlacementId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";

        fallbackIdA = "1234";
        fallbackIdB = "1234";
        fallbackIdC = "1234";
    }

    /**
     * Returns the default AdMob ad unit ID.
     */
    public static String getDefaultAdUnitId() {
        return "ca-app-pub-0000000000000000/0000000001";
    }
}
