package satellite.finder.comptech;

import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdsHelper;

/** Clears the app-wide state that outlives a test in the same JVM: billing, connectivity, ad fill, logged events. */
public final class AppState {
    private AppState() {
    }

    public static void reset() {
        BaseActivity.Companion.setBilling(null);
        BaseActivity.Companion.setBillingSubs(null);
        BaseActivity.Companion.setAdsEnabled(false);
        BaseActivity.Companion.setSplashDone(false);
        BaseActivity.Companion.setSatSelectActivity(null);
        AdsHelper.INSTANCE.setPurchaseCallback(null);
        AdsHelper.INSTANCE.setInternetDialog(null);
        AdRequest.testFill = false;
        FirebaseAnalytics.loggedEvents.clear();
    }
}
