// Stand-in for Facebook Audience Network: AdExperienceType, the kind of rewarded ad experience requested.
package com.facebook.ads;

public enum AdExperienceType {
    AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL
}
