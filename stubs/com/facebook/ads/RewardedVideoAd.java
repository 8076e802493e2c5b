// Stand-in for Facebook Audience Network: RewardedVideoAd; no ad server here, so a load ends in onError with no fill (posted to the main looper) unless the test switch com.google.android.gms.ads.AdRequest.testFill is set; a filled ad plays to the end and closes when shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
    }

    /** Any experience type is served the same way here. */
    public void loadAd(AdExperienceType experience, RewardedVideoAdListener listener) {
        this.listener = listener;
        boolean fill = AdRequest.testFill;
        handler.post(() -> {
            loaded = fill;
            if (fill) listener.onAdLoaded();
            else listener.onError(AdError.NO_FILL);
        });
    }

    /** Returns false when no ad is loaded; a loaded ad is used up by showing it. */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        handler.post(() -> {
            listener.onLoggingImpression();
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        });
        return true;
    }
}
