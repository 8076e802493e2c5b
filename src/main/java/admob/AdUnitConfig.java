package admob;

import app.ads.config.AdUnitIds;

/**
 * The AdMob ad unit ids in use. An id left empty (remote config has none) falls back to the local
 * one in AdUnitIds.
 */
public class AdUnitConfig {
    private String interstitialId = "";
    private String splashInterstitialId = "";
    private String bannerId = "";
    private String nativeId = "";

    public void setInterstitialId(String id) {
        interstitialId = id;
    }

    public void setSplashInterstitialId(String id) {
        splashInterstitialId = id;
    }

    public void setBannerId(String id) {
        bannerId = id;
    }

    public void setNativeId(String id) {
        nativeId = id;
    }

    public String getInterstitialId() {
        return orLocal(interstitialId, AdUnitIds.interstitialAdUnitId);
    }

    public String getSplashInterstitialId() {
        return orLocal(splashInterstitialId, AdUnitIds.interstitialAdUnitId);
    }

    public String getBannerId() {
        return orLocal(bannerId, AdUnitIds.bannerAdUnitId);
    }

    // AdUnitIds keeps no AdMob native id of its own, so its default AdMob id stands in.
    public String getNativeId() {
        return orLocal(nativeId, AdUnitIds.getDefaultAdUnitId());
    }

    private static String orLocal(String id, String local) {
        return id == null || id.isEmpty() ? local : id;
    }
}
