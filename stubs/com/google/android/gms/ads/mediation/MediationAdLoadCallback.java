// Stand-in for Google Mobile Ads mediation: MediationAdLoadCallback, where an adapter reports how its load ended.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<A, C> {
    /** Hands the loaded ad to the mediation layer, which returns the callback for that ad's events. */
    C onSuccess(A ad);

    void onFailure(AdError error);
}
