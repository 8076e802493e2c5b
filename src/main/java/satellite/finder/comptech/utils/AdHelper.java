package satellite.finder.comptech.utils;

import android.content.Context;
import android.location.LocationManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.AdLoaderHelper;
import satellite.finder.comptech.R;

public final class AdHelper {
    private AdHelper() {
    }

    /** True when the GPS or the network location provider is on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Fills a native_ad_mob_1 view with the ad's texts, gives its call-to-action the helper's colour
     * and registers the ad with the view.
     */
    public static void populateNativeAdView(NativeAdView adView, NativeAd nativeAd, AdLoaderHelper helper) {
        ((TextView) adView.findViewById(R.id.ad_headline)).setText(nativeAd.getHeadline());
        ((TextView) adView.findViewById(R.id.ad_body)).setText(nativeAd.getBody());
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        callToAction.setText(nativeAd.getCallToAction());
        callToAction.setBackgroundColor(helper.getAccentColor());
        adView.setNativeAd(nativeAd);
    }
}
