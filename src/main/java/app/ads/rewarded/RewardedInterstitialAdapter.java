/*
 * Supplies AbstractRewardedAdapter with the rewarded interstitial experience type. The constructor
 * passes the configuration and load callback straight to the superclass, so loading and reporting
 * the ad are handled there. This class changes only the value returned by getExperienceType.
 */
package app.ads.rewarded;

import androidx.annotation.NonNull;

import com.facebook.ads.AdExperienceType;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

/**
 * Rewarded adapter that requests the rewarded interstitial ad experience.
 */
public class RewardedInterstitialAdapter extends AbstractRewardedAdapter {
    public RewardedInterstitialAdapter(
            MediationRewardedAdConfiguration configuration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        super(configuration, mediationAdLoadCallback);
    }

    /**
     * Package-private, so only code in this package, such as the superclass, can call it.
     */
    @NonNull
    @Override
    AdExperienceType getExperienceType() {
        return AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL;
    }


}
