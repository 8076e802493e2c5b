// Stand-in for Google Mobile Ads: AdLoadCallback, told how a full-screen ad load ended.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
