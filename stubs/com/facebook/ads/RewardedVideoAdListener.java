// Stand-in for Facebook Audience Network: RewardedVideoAdListener, the events of a rewarded video ad.
package com.facebook.ads;

public interface RewardedVideoAdListener {
    void onError(AdError error);

    void onAdLoaded();

    void onLoggingImpression();

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
