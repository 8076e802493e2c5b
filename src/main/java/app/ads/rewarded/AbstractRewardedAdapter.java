package app.ads.rewarded;

import android.content.Context;

import com.facebook.ads.AdExperienceType;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

/**
 * Mediation adapter that serves an Audience Network rewarded video ad of the subclass's experience
 * type. A load failure goes to the mediation load callback; once loaded, the ad's events go to the
 * callback that the mediation layer returned.
 */
public abstract class AbstractRewardedAdapter implements MediationRewardedAd, RewardedVideoAdListener {
    /** Server parameter that holds the Audience Network placement id. */
    public static final String PLACEMENT_PARAMETER = "placement_id";
    private static final String FACEBOOK_DOMAIN = "com.facebook.ads";
    private static final String ADAPTER_DOMAIN = "app.ads.rewarded";
    private static final int ERROR_NOT_LOADED = 1;

    private final MediationRewardedAdConfiguration configuration;
    private final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> loadCallback;
    private MediationRewardedAdCallback rewardedAdCallback;
    private RewardedVideoAd rewardedVideoAd;

    public AbstractRewardedAdapter(
            MediationRewardedAdConfiguration configuration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> loadCallback) {
        this.configuration = configuration;
        this.loadCallback = loadCallback;
    }

    abstract AdExperienceType getExperienceType();

    /** Requests the rewarded ad; the outcome reaches the load callback. */
    public void render() {
        String placementId = configuration.getServerParameters().getString(PLACEMENT_PARAMETER);
        rewardedVideoAd = new RewardedVideoAd(configuration.getContext(), placementId);
        rewardedVideoAd.loadAd(getExperienceType(), this);
    }

    /** Called by the mediation layer after a successful load. */
    @Override
    public void showAd(Context context) {
        if (!rewardedVideoAd.show()) {
            rewardedAdCallback.onAdFailedToShow(new AdError(ERROR_NOT_LOADED, "Ad not loaded", ADAPTER_DOMAIN));
        }
    }

    @Override
    public void onError(com.facebook.ads.AdError error) {
        AdError adError = new AdError(error.getErrorCode(), error.getErrorMessage(), FACEBOOK_DOMAIN);
        if (rewardedAdCallback == null) {
            loadCallback.onFailure(adError);
        } else {
            rewardedAdCallback.onAdFailedToShow(adError);
        }
    }

    @Override
    public void onAdLoaded() {
        rewardedAdCallback = loadCallback.onSuccess(this);
    }

    @Override
    public void onLoggingImpression() {
        rewardedAdCallback.onAdOpened();
    }

    @Override
    public void onRewardedVideoCompleted() {
        rewardedAdCallback.onVideoComplete();
        rewardedAdCallback.onUserEarnedReward(new StubRewardItem());
    }

    @Override
    public void onRewardedVideoClosed() {
        rewardedAdCallback.onAdClosed();
    }
}
