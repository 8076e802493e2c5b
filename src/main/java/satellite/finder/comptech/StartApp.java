package satellite.finder.comptech;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ads.config.AdUnitIds;
import app.ads.config.RemoteConfig;
import common.AdProvider;
import satellite.finder.comptech.utils.AppOpenManager;
import satellite.finder.comptech.utils.SharedPrefManager;

/**
 * Creates what the activities share: settings, remote config, analytics, the chosen ad provider
 * and the app-open ad manager.
 */
public class StartApp extends Application {
    public static StartApp instance;

    public SharedPrefManager settings;
    public AppOpenManager appOpenManager;
    public FirebaseRemoteConfig remoteConfig;
    public AdProvider adsProvider;
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        settings = new SharedPrefManager(this);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        analytics = FirebaseAnalytics.getInstance(this);
        AdUnitIds.setLocalIds();
        // Stored values (or the defaults) apply at once; the request refreshes them later.
        RemoteConfig.getInstance().loadSettings(this);
        RemoteConfig.getInstance().requestAdsStatus(this);
        appOpenManager = new AppOpenManager(this);
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }
}
