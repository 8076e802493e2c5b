// Stand-in for Google Mobile Ads mediation: MediationRewardedAd, a rewarded ad loaded by an adapter.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationRewardedAd {
    void showAd(Context context);
}
