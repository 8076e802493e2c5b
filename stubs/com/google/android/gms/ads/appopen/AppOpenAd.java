// Stand-in for Google Mobile Ads: AppOpenAd, the app-open ad (see FullScreenAd).
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {
    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback<AppOpenAd> loadCallback) {
        deliver(loadCallback, AppOpenAd::new);
    }
}
