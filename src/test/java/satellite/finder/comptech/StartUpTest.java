/*
 * Tests the app's start-up flow with Robolectric: how the splash routes offline and online, the
 * onboarding pager, the language setting, the reaction to connectivity and location broadcasts,
 * the internet dialog, and the remote ad settings. Some of this work runs off the main thread or
 * goes through the network stack, so waitFor polls the main looper with real sleeps until a
 * condition holds. setUp resets the shared AppState, and tests that change the remote config
 * defaults or the default locale put them back in finally blocks.
 */
package satellite.finder.comptech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mankirat.approck.lib.activity.SubsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ads.AdsHelper;
import app.ads.config.RemoteConfig;
import common.LanguagePreference;
import satellite.finder.comptech.welocme.WelcomeActivity;

/** Splash, start-up flow, onboarding, language, connectivity, remote ad settings. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private StartApp app;

    @Before
    public void setUp() {
        app = (StartApp) RuntimeEnvironment.getApplication();
        AppState.reset();
    }

    /**
     * The condition is checked once before looping, so a condition that already holds costs no
     * idling. Otherwise there are up to 300 rounds of idling plus a 50 ms sleep, at least 15
     * seconds, before the assertion fails.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 300 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** Waits for the next screen that is started. */
    private Intent nextStarted() throws InterruptedException {
        // The lambda cannot assign a local variable, so a one-element array carries the intent out
        // of it.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so the one returned is not seen
        // again.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void offlineFirstLaunchGoesThroughOnboardingThenToMainScreen() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent welcome = nextStarted();
        assertEquals(WelcomeActivity.class.getName(), className(welcome));
        // The splash marks the launch, so the onboarding knows to reopen the splash when it ends.
        assertTrue(welcome.getBooleanExtra("isSplash", false));

        // Skipping the onboarding reopens the splash, which now goes to the main screen.
        Activity onboarding = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        onboarding.findViewById(R.id.btn_skip).performClick();
        // Skipping starts the splash at once, so there is no need to wait here.
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), className(splash));
        assertTrue(onboarding.isFinishing());

        Robolectric.buildActivity(StartActivity.class, splash).setup();
        assertEquals(MainActivityComp.class.getName(), className(nextStarted()));
        // Each of the two splash launches counted as an app open.
        assertEquals(2, app.settings.getOpenCount());
    }

    @Test
    public void onlineLaunchSetsUpBillingConsentAndAdsThenOpensTheSubscriptionScreen() throws Exception {
        // The onboarding was seen, and the remote config shows the subscription screen on every launch.
        app.getSharedPreferences("app_helper", 0).edit().putBoolean("onboarding", false).commit();
        Map<String, Object> remote = new HashMap<>();
        remote.put("subs_screen", true);
        remote.put("subs_screen_visibility_count", 1L);
        remote.put("selected_subs", "week_subs");
        // Defaults act as the config values without a fetch; a visibility count of 1 shows the
        // screen every time.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Wi-Fi capabilities on the active network make the connectivity check report that the
        // device is online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        // The internet check's host points at this machine (src/test/resources/hosts); answer it here.
        try (ServerSocket server = new ServerSocket(80, 5, InetAddress.getLoopbackAddress())) {
            // A single connection is accepted and closed at once; the check only needs the
            // connection to succeed.
            Thread acceptor = new Thread(() -> {
                try (Socket ignored = server.accept()) {
                } catch (Exception ignored) {
                }
            });
            acceptor.start();
            Robolectric.buildActivity(StartActivity.class).setup();

            Intent next = nextStarted();
            assertEquals(SubsActivity.class.getName(), className(next));
            assertTrue(next.getBooleanExtra("from_splash", false));
        } finally {
            // The defaults are cleared again, even if an assertion fails, so the remote values do
            // not reach other tests.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>());
        }
        // Billing came up unpaid: the in-app client made way for the subscription client.
        assertNotNull(BaseActivity.Companion.getBillingSubs());
        assertFalse(BaseActivity.Companion.getBillingSubs().isPurchased());
        assertTrue(BaseActivity.Companion.getAdsEnabled());
        // Setting up the ads also installs the analytics listener.
        assertNotNull(AdsHelper.INSTANCE.getAnalyticsListener());
    }

    @Test
    public void internetDialogButtonDismissesItAndRunsTheCallback() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivityComp.class).setup().get();
        boolean[] called = {false};
        // The callback is a Kotlin function type, so the Java lambda must return Unit.
        AdsHelper.INSTANCE.showInternetDialog(activity, () -> {
            called[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        AlertDialog dialog = AdsHelper.INSTANCE.getInternetDialog();
        // The dialog may be shown through a posted task, so the test waits until it is actually
        // showing.
        waitFor(dialog::isShowing);
        dialog.findViewById(R.id.btn_dismiss).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(called[0]);
        // The helper drops its reference after dismissal, so the next call shows a new dialog.
        assertNull(AdsHelper.INSTANCE.getInternetDialog());
    }

    @Test
    public void onboardingPagerPagesWithDotsAndLeavesFromTheLastPage() {
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(app, WelcomeActivity.class).putExtra("isSplash", true)).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        ViewGroup dots = activity.findViewById(R.id.layoutDots);
        View next = activity.findViewById(R.id.btn_next);
        View start = activity.findViewById(R.id.btn_start);
        // The dot indicator has one dot per page, eight in all.
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(8, dots.getChildCount());
        assertEquals(View.INVISIBLE, start.getVisibility());

        // Each click on next moves one page forward, from page 1 to the last page, 7.
        for (int page = 1; page < 8; page++) {
            next.performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        // The last page shows only the start button.
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_skip).getVisibility());
        start.performClick();
        assertEquals(StartActivity.class.getName(), className(shadowOf(app).getNextStartedActivity()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedLanguageIsAppliedAndDeviceLanguageStoredWhenNoneChosen() {
        LanguagePreference preference = LanguagePreference.getInstance(app);
        // The French default stands for the device language when no language has been chosen; it
        // is stored as index 2. The finally block puts back US English so other tests are
        // unaffected.
        Locale.setDefault(Locale.FRENCH);
        try {
            Robolectric.buildActivity(PrivacyActivity.class).setup();
        } finally {
            Locale.setDefault(Locale.US);
        }
        assertEquals(2, preference.getLanguageIndex());

        // Index 1 is then applied at creation, and the configuration's first locale becomes
        // German.
        preference.setLanguageIndex(1);
        Activity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals("de", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void connectivityAndLocationChangesReachTheScreens() {
        ActivityController<SatSelectActivity> screen = Robolectric.buildActivity(SatSelectActivity.class,
                new Intent(app, SatSelectActivity.class)
                        .putExtra("MESSAGE_LATITUDE", 50.0).putExtra("MESSAGE_LONGITUDE", 7.0)).setup();
        SatSelectActivity list = screen.get();
        RecyclerView recycler = list.findViewById(R.id.recyclerSatellites);
        // The screen starts offline, so this count has no ad rows and serves as the baseline.
        int offlineRows = recycler.getAdapter().getItemCount();
        AdsHelper.INSTANCE.showInternetDialog(list, null);
        AlertDialog dialog = AdsHelper.INSTANCE.getInternetDialog();

        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A connected Wi-Fi network info plus the connectivity broadcast go to the app's
        // receivers. They mark the app online, close the internet dialog, create the billing
        // client and filter the list again.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseActivity.Companion.isSplashDone());
        assertNull(AdsHelper.INSTANCE.getInternetDialog());
        assertFalse(dialog.isShowing());
        assertNotNull(BaseActivity.Companion.getBilling());
        // Online and not premium, the re-filtered list makes room for ad rows.
        assertTrue(recycler.getAdapter().getItemCount() > offlineRows);

        // A null active network counts as offline; the flag is cleared and the ad rows go away.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BaseActivity.Companion.isSplashDone());
        assertEquals(offlineRows, recycler.getAdapter().getItemCount());

        // Location providers turned off: the "please enable GPS" snackbar.
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        // Idling for 300 ms also runs tasks that were posted with a short delay, such as showing
        // the snackbar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(hasText(list.getWindow().getDecorView(), app.getString(R.string.please_enable_gps)));

        // The screen's location and connectivity receivers go with it.
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        screen.destroy();
        assertEquals(receivers - 2, shadowOf(app).getRegisteredReceivers().size());
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the string;
     * contentEquals also matches styled text.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void remoteAdSettingsLoadDefaultsFailOverHttpAndStoreAParsedResponse() throws Exception {
        RemoteConfig config = RemoteConfig.getInstance();
        // Before any response arrives, the config holds its built-in default version code of 76.
        assertEquals(Integer.valueOf(76), config.getVersionCode());
        // No server here: the request started by the app fails and the values stay.
        waitFor(() -> ShadowLog.getLogsForTag("RemoteFirebaseConfig").stream()
                .anyMatch(log -> log.msg.startsWith("onErrorResponse")));
        assertEquals(Integer.valueOf(76), config.getVersionCode());

        // A complete body is stored in the "remote_satellite" preferences and updates the values
        // in memory too.
        config.parseAndStore(app, "{\"INTERSTITIAL_LOAD\":1,\"INTERSTITIAL_SHOW\":2,\"BANNER_S\":3,"
                + "\"NATIVE_S\":4,\"VERSION_CODE\":80,\"SIDE_LOADED\":1}");
        SharedPreferences stored = app.getSharedPreferences("remote_satellite", 0);
        assertEquals(80, stored.getInt("VERSION_CODE", 0));
        assertEquals(Integer.valueOf(80), config.getVersionCode());
        assertEquals(Integer.valueOf(1), config.getSideLoaded());

        // A body missing a key changes nothing.
        config.parseAndStore(app, "{\"VERSION_CODE\":90}");
        assertEquals(80, stored.getInt("VERSION_CODE", 0));
        assertEquals(Integer.valueOf(80), config.getVersionCode());
    }
}
