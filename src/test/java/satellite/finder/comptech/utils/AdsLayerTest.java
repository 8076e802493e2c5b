package satellite.finder.comptech.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.*;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mankirat.approck.lib.activity.SubsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.*;
import java.util.function.BooleanSupplier;

import admob.GoogleAds;
import ads.AdType;
import ads.AdsHelper;
import app.ads.AppLovinAds;
import app.ads.config.AdUnitIds;
import app.ads.rewarded.AbstractRewardedAdapter;
import app.ads.rewarded.RewardedInterstitialAdapter;
import app.model.GeoPoint;
import billing.PurchaseInfo;
import common.AdProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import satellite.finder.comptech.*;

@RunWith(RobolectricTestRunner.class)
public class AdsLayerTest {
    private Application app;
    /**
     * This is the same list object as FirebaseAnalytics.loggedEvents, not a copy, so
     * events.clear() also empties the list that later logging appends to.
     */
    private final List<String> events = FirebaseAnalytics.loggedEvents;

    /**
     * Running on both sides means a loaded ad, a counter or a listener left behind by one test
     * cannot reach the next, even though all of them are static.
     */
    @Before
    @After
    public void reset() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppState.reset();
        // as BaseActivity.appRockSubs sets it
        AdsHelper.INSTANCE.setAnalyticsListener((name, bundle) -> {
            StartApp.instance.analytics.logEvent(name, bundle);
            return Unit.INSTANCE;
        });
        // Empty defaults undo the provider type and ad id that the remote-provider test installs.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
        StartApp.instance.adsProvider = AdProvider.GOOGLE_ADS;
        GoogleAds.getConfig().setInterstitialId("");
        GoogleAds.getConfig().setBannerId("");
        StartActivity.adHelper.setEnabled(true);
        StartActivity.adHelper.setLoadedAd(null);
        // These are private static ints, so setInt takes null as its target. Zero restarts every
        // click and open count.
        for (String name : new String[]{"buttonFrequency", "screenFrequency", "buttonClicks", "screenOpens"}) {
            adManager(name).setInt(null, 0);
        }
        ((Map<?, ?>) adManager("interstitials").get(null)).clear();
        ((Collection<?>) adManager("loading").get(null)).clear();
    }

    @Test
    public void showCallsRunOnceCountClicksAndOpensAndSkipPremium() {
        MainActivityComp main = Robolectric.buildActivity(MainActivityComp.class).setup().get(); // screen open 1
        idle();
        assertTrue(events.containsAll(Arrays.asList("load_app_open_fail", "load_native_fail")));
        View satellite = main.findViewById(R.id.satellite_btn);
        StartApp.instance.adsProvider = AdProvider.APPLOVIN;
        // The arguments are AppLovin with a button frequency of 2 and no ad loaded. The due click
        // still opens its screen and logs only show_inter_fail.
        AppLovinAds.setUp(main, 2, 0, 0, false, Color.RED, () -> Unit.INSTANCE);
        // Discards the starts queued during setup, so assertOpenedOnce sees only the start caused
        // by the click.
        drainStarted();
        events.clear();
        satellite.performClick(); // click 1 of 2: no ad due
        assertOpenedOnce(SatFinderMainActivityComp.class);
        assertTrue(events.isEmpty());
        satellite.performClick(); // click 2: due, none loaded
        assertOpenedOnce(SatFinderMainActivityComp.class);
        assertEquals(Collections.singletonList("show_inter_fail"), events);

        StartApp.instance.adsProvider = AdProvider.GOOGLE_ADS;
        AdRequest.testFill = true;
        // Worked count: the button frequency is 2 and the screen frequency is 3. The click count
        // already reached 2 without showing an ad, so the next click is still due. After it shows,
        // both counts restart.
        GoogleAds.setUp(main, 2, 3, 0, Color.RED, false);
        idle();
        assertTrue(events.contains("load_inter_success"));
        satellite.performClick(); // still due: the ad shows, the counts start again
        assertOpenedOnce(SatFinderMainActivityComp.class);
        assertTrue(events.contains("show_inter_success"));
        List<Boolean> shown = new ArrayList<>();
        // into() records each result in order, so [false, true] means open 2 skipped the ad and
        // open 3 showed it.
        AdManager.showInterstitialAd(main, into(shown)); // screen open 2 of 3 (the click's screen was 1)
        AdManager.showInterstitialAd(main, into(shown)); // open 3: due
        idle();
        assertEquals(Arrays.asList(false, true), shown);
        assertTrue(events.contains("show_inter_splash_success"));

        PurchaseInfo subs = new PurchaseInfo("key", Collections.singleton("week_subs"), "subs");
        BaseActivity.Companion.setBillingSubs(subs);
        subs.setPurchasedForTest(true);
        idle();
        events.clear();
        shown.clear();
        // testFill is still true and two rounds reach both frequencies, so without premium both
        // kinds of ad would show. With premium, nothing shows, nothing loads into the box and
        // nothing is logged.
        for (int i = 0; i < 2; i++) { // clicks and opens reach their frequencies, ads are loaded
            satellite.performClick();
            assertOpenedOnce(SatFinderMainActivityComp.class);
            AdManager.showInterstitialAd(main, into(shown));
        }
        ViewGroup box = main.findViewById(R.id.adMobNativeContainer);
        AdManager.loadNativeAd(box);
        AdManager.loadBannerAd(box);
        idle();
        assertEquals(Arrays.asList(false, false), shown);
        assertEquals(0, box.getChildCount());
        assertTrue(events.isEmpty());
    }

    @Test
    public void adContainersGetAdViewsOnlyOnFill() {
        // Marks the splash as done. Then the list's native ad and the standalone native load run
        // with fills.
        BaseActivity.Companion.setSplashDone(true);
        AdRequest.testFill = true;
        Intent pick = new Intent(app, SatSelectActivity.class)
                .putExtra("MESSAGE_LATITUDE", 48.1).putExtra("MESSAGE_LONGITUDE", 11.6);
        SatSelectActivity select = Robolectric.buildActivity(SatSelectActivity.class, pick).setup().get();
        idle();
        RecyclerView rows = select.findViewById(R.id.recyclerSatellites);
        // The native ad loaded for the satellite list is kept in StartActivity.adHelper, and row 0
        // of the list is expected to render it.
        assertNotNull(StartActivity.adHelper.getLoadedAd());
        assertEquals("Test ad", headline(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nv_frame)));
        boolean[] loaded = {false};
        StartActivity.Companion.loadNativeAd(app, () -> { loaded[0] = true; return Unit.INSTANCE; });
        idle();
        assertTrue(loaded[0]);
        assertNotNull(StartActivity.Companion.getNativeAd());

        for (boolean fill : new boolean[]{false, true}) {
            AdRequest.testFill = fill;
            CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
            MainActivityComp main = Robolectric.buildActivity(MainActivityComp.class).setup().get();
            idle();
            ViewGroup banner = compass.findViewById(R.id.linearLayoutAdmobNativeID);
            ViewGroup nativeBox = main.findViewById(R.id.adMobNativeContainer);
            assertEquals(fill ? 1 : 0, banner.getChildCount());
            assertEquals(fill ? 1 : 0, nativeBox.getChildCount());
            if (fill) {
                assertEquals(AdUnitIds.bannerAdUnitId, ((AdView) banner.getChildAt(0)).getAdUnitId());
                assertEquals("Test ad", headline(nativeBox));
            }
        }
    }

    @Test
    public void remoteProviderTypeTwoPicksAppLovinAnythingElseGoogle() throws Exception {
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("ad_provider_type", 2L));
        // The remote-config fetch finishes off the main looper, so the test polls for adsEnabled
        // instead of idling once.
        activity.loadAdsIfAllowed();
        waitFor(BaseActivity.Companion::getAdsEnabled);
        assertEquals(AdProvider.APPLOVIN, StartApp.instance.adsProvider);

        // Clearing the flag makes the second waitFor wait for the new fetch rather than pass on
        // the first result.
        BaseActivity.Companion.setAdsEnabled(false);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("ad_provider_type", 7L, "inter_ad_id", "remote-inter"));
        activity.loadAdsIfAllowed();
        waitFor(BaseActivity.Companion::getAdsEnabled);
        assertEquals(AdProvider.GOOGLE_ADS, StartApp.instance.adsProvider);
        assertEquals("remote-inter", GoogleAds.getConfig().getInterstitialId());
        // No remote banner id was given, so the Google config is expected to hold the built-in
        // AdUnitIds banner id.
        assertTrue(AdUnitIds.bannerAdUnitId.startsWith("ca-app-pub-"));
        assertEquals(AdUnitIds.bannerAdUnitId, GoogleAds.getConfig().getBannerId());
    }

    @Test
    public void adsHelperInternetDialogEventNamesGsonAndLinks() throws Exception {
        // With no active network, the check must answer false at once. The result is already in
        // the list before any idle().
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        List<Boolean> online = new ArrayList<>();
        AdsHelper.INSTANCE.checkInternetConnection(app, into(online));
        assertEquals(Collections.singletonList(false), online); // at once, no socket

        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
        AdsHelper.INSTANCE.showInternetDialog(activity, null);
        AlertDialog replaced = AdsHelper.INSTANCE.getInternetDialog();
        waitFor(replaced::isShowing);
        int[] dismissed = {0};
        long start = System.nanoTime();
        // Showing the dialog again replaces the first one. The timing assertion below expects the
        // new dialog to appear no sooner than 0.5 s after this call.
        AdsHelper.INSTANCE.showInternetDialog(activity, () -> { dismissed[0]++; return Unit.INSTANCE; });
        AlertDialog dialog = AdsHelper.INSTANCE.getInternetDialog();
        waitFor(dialog::isShowing);
        assertFalse(replaced.isShowing()); // a second call leaves no earlier dialog stuck
        assertTrue(System.nanoTime() - start >= 500_000_000L);
        dialog.findViewById(R.id.btn_dismiss).performClick();
        assertFalse(dialog.isShowing());
        // Dismissing the dialog runs the callback once and clears the dialog that AdsHelper holds.
        assertNull(AdsHelper.INSTANCE.getInternetDialog());
        assertEquals(1, dismissed[0]);

        StringBuilder names = new StringBuilder();
        AdsHelper.INSTANCE.setAnalyticsListener((name, bundle) -> {
            // Success events arrive with a null bundle, and failures arrive with a bundle holding
            // loadErrorCode and loadErrorMsg, so each failure here appends "(3x)".
            names.append(name).append(bundle == null ? " " : "(" + bundle.getInt("loadErrorCode") + bundle.getString("loadErrorMsg") + ") ");
            return Unit.INSTANCE;
        });
        for (AdType type : AdType.values()) {
            AdsHelper.INSTANCE.logLoadSuccess(type);
            AdsHelper.INSTANCE.logLoadFailure(type, 3, "x");
            AdsHelper.INSTANCE.logShowSuccess(type);
            AdsHelper.INSTANCE.logShowFailure(type, 3, "x");
        }
        // AdType order is app open, inter, inter splash, banner, native, reward. Banner loads,
        // native shows and reward shows have an empty event name. Their success therefore appends
        // just " " and their failure appends "(3x) ".
        assertEquals("load_app_open_success load_app_open_fail(3x) show_app_open_success show_app_open_fail(3x) "
                + "load_inter_success load_inter_fail(3x) show_inter_success show_inter_fail(3x) "
                + "load_inter_splash_success load_inter_splash_fail(3x) show_inter_splash_success show_inter_splash_fail(3x) "
                + " (3x) show_banner_success show_banner_fail(3x) load_native_success load_native_fail(3x)  (3x) "
                + "load_reward_success load_reward_fail(3x)  (3x) ", names.toString());

        SharedPreferences prefs = app.getSharedPreferences("objects", 0);
        // The assertions expect the constructor's first argument back as the longitude and the
        // second as the latitude.
        AdsHelper.INSTANCE.saveObject(prefs, "point", new GeoPoint(11.6, 48.1));
        GeoPoint point = AdsHelper.INSTANCE.loadObject(prefs, "point", GeoPoint.class);
        assertEquals(48.1, point.getLatitude(), 0);
        assertEquals(11.6, point.getLongitude(), 0);
        // A key that was never saved gives null rather than an exception.
        assertNull(AdsHelper.INSTANCE.loadObject(prefs, "missing", GeoPoint.class));

        shadowOf(app).checkActivities(true); // unresolved links throw, as on a device
        Uri store = Uri.parse("market://details?id=" + app.getPackageName());
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store.app";
        storeApp.activityInfo.name = "store.app.Details";
        // The market URI resolves only to this registered store activity, so openLink is expected
        // to send the user there instead of to the https link it was given.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), storeApp);
        AdsHelper.INSTANCE.openLink(app, "https://apps.example/more", app.getPackageName());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(store, opened.getData());
        // The flags must be exactly FLAG_ACTIVITY_NEW_TASK, which an application context needs to
        // start an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rewardedInterstitialAdapterFailsOnNoFillAndRewardsCompletedVideo() {
        Bundle server = new Bundle();
        // The Bundle plays the mediation server parameters and carries the placement id that the
        // adapter hands to the Audience Network ad.
        server.putString(AbstractRewardedAdapter.PLACEMENT_PARAMETER, "placement");
        MediationRewardedAdConfiguration configuration = new MediationRewardedAdConfiguration(app, server);
        List<String> log = new ArrayList<>();
        MediationRewardedAdCallback adEvents = new MediationRewardedAdCallback() {
            public void onAdOpened() { log.add("opened"); }
            public void onAdFailedToShow(AdError error) { log.add("show failed " + error.getCode()); }
            public void onVideoComplete() { log.add("complete"); }
            public void onUserEarnedReward(RewardItem reward) { log.add(reward.getClass().getSimpleName() + " " + reward.getAmount()); }
            public void onAdClosed() { log.add("closed"); }
        };
        MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> load = new MediationAdLoadCallback<>() {
            public MediationRewardedAdCallback onSuccess(MediationRewardedAd ad) { log.add("loaded"); return adEvents; }
            public void onFailure(AdError error) { log.add("failed " + error.getCode() + " " + error.getDomain()); }
        };
        new RewardedInterstitialAdapter(configuration, load).render();
        idle();
        // The Audience Network no-fill (1001) must reach the mediation callback with its own code
        // and the com.facebook.ads domain.
        assertEquals(Collections.singletonList("failed 1001 com.facebook.ads"), log);

        log.clear();
        AdRequest.testFill = true;
        RewardedInterstitialAdapter adapter = new RewardedInterstitialAdapter(configuration, load);
        adapter.render();
        idle();
        adapter.showAd(app);
        idle();
        adapter.showAd(app); // used up
        idle();
        // A completed video must produce opened, complete, a reward of amount 1 and then closed,
        // in that order.
        assertEquals(Arrays.asList("loaded", "opened", "complete", "StubRewardItem 1", "closed", "show failed 1"), log);
    }

    @Test
    public void subscriptionScreenPurchaseEndsUnpaidUntilTestPaysThenAdsHide() {
        MainActivityComp main = Robolectric.buildActivity(MainActivityComp.class).setup().get();
        idle();
        drainStarted();
        // the in-app client reports unpaid: the purchase callback (BaseActivity.onResume) starts the subscription client
        PurchaseInfo inApp = new PurchaseInfo("key", Collections.singleton("remove_ads"), "inapp");
        BaseActivity.Companion.setBilling(inApp);
        inApp.startConnection(main);
        idle();
        PurchaseInfo subs = BaseActivity.Companion.getBillingSubs();
        assertFalse(inApp.isPurchased() || subs.isPurchased());

        main.findViewById(R.id.removed_ads_main).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SubsActivity.class.getName(), intent.getComponent().getClassName());
        SubsActivity screen = Robolectric.buildActivity(SubsActivity.class, intent).setup().get();
        List<String> skus = new ArrayList<>();
        List<Boolean> reports = new ArrayList<>();
        Function1<String, Unit> buy = AdsHelper.INSTANCE.getMessageCallback();
        Function1<Boolean, Unit> purchased = AdsHelper.INSTANCE.getPurchaseCallback();
        // The test wraps the app's own callbacks to record each SKU and each reported state, then
        // forwards them, so the app still reacts.
        AdsHelper.INSTANCE.setMessageCallback(sku -> { skus.add(sku); return buy.invoke(sku); });
        AdsHelper.INSTANCE.setPurchaseCallback(paid -> { reports.add(paid); return purchased.invoke(paid); });
        shadowOf((ListView) screen.findViewById(R.id.subs_list)).performItemClick(1);
        idle();
        assertEquals(Collections.singletonList("week_subs"), skus);
        assertEquals(Collections.singletonList(false), reports);
        int[] ids = {R.id.removed_ads_main, R.id.drawer_premium_btn, R.id.adMobNativeContainer};
        for (int id : ids) assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());

        // Only now does a paid state arrive. The second report hides all three views.
        subs.setPurchasedForTest(true);
        idle();
        assertEquals(Arrays.asList(false, true), reports);
        for (int id : ids) assertEquals(View.GONE, main.findViewById(id).getVisibility());
    }

    private static <T> Function1<T, Unit> into(List<T> list) {
        return value -> {
            list.add(value);
            return Unit.INSTANCE;
        };
    }

    /**
     * AdManager's counters and caches are private static fields, reachable only through
     * reflection.
     */
    private static Field adManager(String name) throws NoSuchFieldException {
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * The container's first child must be the NativeAdView, or the cast fails.
     */
    private static String headline(ViewGroup container) {
        NativeAdView ad = (NativeAdView) container.getChildAt(0);
        return ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops every recorded activity start until none is left.
     */
    private void drainStarted() {
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    /**
     * Requires exactly one start since the last drain, and that start must be for the given
     * screen.
     */
    private void assertOpenedOnce(Class<?> screen) {
        idle();
        assertEquals(screen.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 60 rounds of idle plus a 50 ms sleep, about 3 s, before the final assertion fails.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }
}
