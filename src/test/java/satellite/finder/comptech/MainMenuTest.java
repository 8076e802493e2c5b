/*
 * Robolectric tests of the main menu screen, MainActivityComp. Each test builds the menu, taps
 * views by id, and checks the intents, dialogs, toasts and snackbars that follow. Started
 * activities are read in order from the application's shadow queue; menu() clears that queue after
 * setup, and tests assert it empty where nothing more may open. State that lasts across tests in
 * one JVM is reset before each one: app-wide flags through AppState, remote config defaults, and
 * AdManager's static counters by reflection. Permission requests are answered by hand through the
 * platform's request-intent extras, and the main looper is idled after each action so posted
 * callbacks run.
 */
package satellite.finder.comptech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.MapView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mankirat.approck.lib.activity.SubsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import app.ads.config.RemoteConfig;
import billing.PurchaseInfo;
import common.LanguagePreference;
import satellite.finder.comptech.activitiescomp.BackActivitycom;
import satellite.finder.comptech.activitiescomp.BissKeyActivityOld;
import satellite.finder.comptech.mainComp.MainComp;
import satellite.finder.comptech.utils.AdManager;
import satellite.finder.comptech.welocme.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * The store page address for this app's package; the rate, share and update-alert paths are
     * all expected to open it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=satellite.finder.comptech";
    /**
     * Extra-name prefix of the platform's permission request intent, completed with NAMES for the
     * asked permissions and RESULTS for the answers.
     */
    private static final String EXTRA = "android.content.pm.extra.REQUEST_PERMISSIONS_";
    private StartApp app;

    @Before
    public void reset() throws Exception {
        app = (StartApp) RuntimeEnvironment.getApplication();
        AppState.reset();
        // Empty defaults keep config values set by an earlier test, such as links or the selected
        // plan, from leaking into the next one.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
        // No interstitial due, so each ad callback runs at once (frequencies may remain from other tests).
        adCounter("buttonFrequency").setInt(null, 0);
        adCounter("screenFrequency").setInt(null, 0);
    }

    @Test
    public void toolButtonsOpenTheirScreensAndRecordTheOpen() throws Exception {
        MainActivityComp menu = menu();
        int[] buttons = {R.id.satellite_btn, R.id.live_earth_map, R.id.biss_key, R.id.Compass, R.id.location_btn, R.id.level_btn};
        Class<?>[] screens = {SatFinderMainActivityComp.class, LiveTrafficActivity2.class, BissKeyActivityOld.class,
                CompassActivity.class, LocationActivity2.class, BubbleActivity.class};
        Intent[] opened = new Intent[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            // Each button must add exactly one to AdManager's count of screen opens, checked right
            // after its click.
            int opens = screenOpens();
            click(menu, buttons[i]);
            opened[i] = opened(screens[i]);
            assertEquals(opens + 1, screenOpens());
        }
        // The captured intents are replayed to build the opened screens and inspect their content.
        LiveTrafficActivity2 map = Robolectric.buildActivity(LiveTrafficActivity2.class, opened[1]).setup().get();
        assertTrue(map.findViewById(R.id.live_map) instanceof MapView);
        ListView keys = Robolectric.buildActivity(BissKeyActivityOld.class, opened[2]).setup().get().findViewById(R.id.biss_list);
        // The key list must show three entries, the first with the expected satellite prefix.
        assertEquals(3, keys.getAdapter().getCount());
        assertTrue(keys.getAdapter().getItem(0).toString().startsWith("Astra 19.2E | "));
    }

    @Test
    public void liveSatelliteChecksPermissionsGpsAndSensorInTurn() throws Exception {
        MainActivityComp menu = menu();
        // The first tap requests fine location only; answer checks that the request names just
        // that permission.
        click(menu, R.id.live_satellite_btn);
        // A second tap while the request is open gets an empty (interrupted) answer: nothing more happens.
        click(menu, R.id.live_satellite_btn);
        // Denied: a snackbar whose action opens this app's settings.
        answer(menu, Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_DENIED);
        TextView text = menu.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(menu.getString(R.string.allow_permission_from_setting), text.getText().toString());
        menu.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:satellite.finder.comptech", settings.getDataString());

        click(menu, R.id.live_satellite_btn);
        answer(menu, Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
        LocationManager lm = (LocationManager) menu.getSystemService(Activity.LOCATION_SERVICE);
        // GPS is switched off before the camera answer, because the GPS check follows that answer.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // A camera request follows the granted location request, so the order is location, camera,
        // then GPS.
        answer(menu, Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        assertEquals(menu.getString(R.string.please_enable_gps), ShadowToast.getTextOfLatestToast());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(menu, R.id.live_satellite_btn);
        assertEquals(menu.getString(R.string.soory_your_device), ShadowToast.getTextOfLatestToast());
        // Both permissions are held now, so this tap starts no request. The rotation-vector sensor
        // is missing, so only the toast appears and no screen opens.
        assertNull(shadowOf(app).getNextStartedActivity());

        SensorManager sm = (SensorManager) menu.getSystemService(Activity.SENSOR_SERVICE);
        // With the rotation-vector sensor present, the same tap opens MainComp and counts one
        // screen open.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        int opens = screenOpens();
        click(menu, R.id.live_satellite_btn);
        opened(MainComp.class);
        assertEquals(opens + 1, screenOpens());
    }

    @Test
    public void rateShareMoreAppsHelpVideoAndPrivacy() {
        MainActivityComp menu = menu();
        // Rate: yes opens the store page, no thanks with a toast, close just dismisses.
        int[][] rateChoices = {{R.id.rate_home, R.id.yes}, {R.id.drawer_rate, R.id.no}, {R.id.rate_home, R.id.close}};
        // Each of the three choices must close the dialog, whichever entry point opened it.
        for (int[] choice : rateChoices) {
            click(menu, choice[0]);
            Dialog rate = ShadowDialog.getLatestDialog();
            rate.findViewById(choice[1]).performClick();
            assertFalse(rate.isShowing());
        }
        // Only the "yes" choice starts an activity, so the queue holds exactly that store intent.
        assertEquals(STORE, next().getDataString());
        assertEquals(menu.getString(R.string.work_more), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        click(menu, R.id.share_home);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text must contain the store page address.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Map.of("floating_button_link", "https://apps.example/more", "app_id", "other.app"));
        click(menu, R.id.more_home);
        assertEquals("https://apps.example/more", next().getDataString());
        // No app handles the link: the store page of app_id opens instead.
        shadowOf(app).checkActivities(true);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=other.app"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        click(menu, R.id.drawer_more_apps);
        assertEquals("market://details?id=other.app", next().getDataString());
        // Turns activity checks back off so later starts are recorded without resolution.
        shadowOf(app).checkActivities(false);

        click(menu, R.id.drawer_help);
        // The defaults in getBooleanExtra are the opposite of the expected values, so a missing
        // extra fails the assertion.
        assertFalse(opened(WelcomeActivity.class).getBooleanExtra("isSplash", true));
        click(menu, R.id.drawer_how_to_use);
        assertTrue(opened(VideoActivity.class).getBooleanExtra("from_setting", false));
        click(menu, R.id.drawer_privacy);
        opened(PrivacyActivity.class);
    }

    @Test
    public void premiumButtonsOpenSubscriptionsAndHideWhenPremium() {
        MainActivityComp menu = menu();
        // After the reset there is no subscription billing object, so neither premium button
        // starts anything.
        click(menu, R.id.removed_ads_main);
        click(menu, R.id.drawer_premium_btn);
        assertNull(shadowOf(app).getNextStartedActivity());

        PurchaseInfo subs = new PurchaseInfo("key", Set.of("week_subs"), "subs");
        BaseActivity.Companion.setBillingSubs(subs);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("selected_subs", "week_subs"));
        for (int id : new int[]{R.id.removed_ads_main, R.id.drawer_premium_btn}) {
            click(menu, id);
            opened(SubsActivity.class);
        }
        // SubsActivity receives its plans and selected id through static settings, which are
        // checked after the buttons open it.
        assertEquals(subs.getSubsDetails(), SubsActivity.settings.getPlans());
        assertEquals("week_subs", SubsActivity.settings.getSelected());

        // After the purchase flag changes and the looper runs, the premium buttons and the native
        // ad container must be hidden.
        subs.setPurchasedForTest(true);
        idle();
        for (int id : new int[]{R.id.removed_ads_main, R.id.drawer_premium_btn, R.id.adMobNativeContainer}) {
            assertEquals(View.GONE, menu.findViewById(id).getVisibility());
        }
    }

    @Test
    public void languagePickAsksThenRestartsOrRestores() {
        LanguagePreference prefs = LanguagePreference.getInstance(app);
        // Stored before the menu is built, so the spinner starts at position 0.
        prefs.setLanguageIndex(0);
        MainActivityComp menu = menu();
        Spinner spinner = menu.findViewById(R.id.lang_spinner);
        // Cancel, then a dismissal: the stored choice comes back.
        pick(spinner, 2);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(menu.getString(R.string.apply_changes), ((TextView) confirm.findViewById(R.id.heading)).getText().toString());
        confirm.findViewById(R.id.no).performClick();
        idle();
        // "No" puts the spinner back on the stored index without restarting anything.
        assertEquals(0, spinner.getSelectedItemPosition());
        pick(spinner, 3);
        confirm = ShadowDialog.getLatestDialog();
        // Dismissing the dialog without a choice also restores the spinner; the stored index stays
        // 0 and no screen starts.
        confirm.dismiss();
        idle();
        assertEquals(0, spinner.getSelectedItemPosition());
        assertEquals(0, prefs.getLanguageIndex());
        assertNull(shadowOf(app).getNextStartedActivity());

        pick(spinner, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(1, prefs.getLanguageIndex());
        Intent restart = opened(StartActivity.class);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        // Masking checks that both flags are set while ignoring any other flags on the intent.
        assertEquals(flags, restart.getFlags() & flags);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void backOpensLeaveScreenThatExitsOrStays() throws Exception {
        MainActivityComp menu = menu();
        int opens = screenOpens();
        // Back press counts as a screen open and starts the leave screen, but the menu itself
        // keeps running.
        menu.onBackPressed();
        Intent leave = opened(BackActivitycom.class);
        assertEquals(opens + 1, screenOpens());
        assertFalse(menu.isFinishing());

        for (int button : new int[]{R.id.back_exit_btn, R.id.back_stay_btn}) {
            // A fresh leave screen is built for each button, because both exit and stay must
            // finish it.
            BackActivitycom back = Robolectric.buildActivity(BackActivitycom.class, leave).setup().get();
            back.findViewById(button).performClick();
            assertTrue(back.isFinishing());
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void updateCheckFindsNothingAndAlertShowsAboveVersion76() {
        // Version 76: the update checks (after the ad, on resume) start no flow, and no alert shows.
        ActivityController<MainActivityComp> screen = Robolectric.buildActivity(MainActivityComp.class).setup();
        idle();
        // The lifecycle run covers the resume path, which also checks for updates.
        screen.pause().resume().pause().stop().destroy();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A stored VERSION_CODE of 77, above the app's 76, makes the update alert due on the next
        // build.
        RemoteConfig.getInstance().parseAndStore(app, "{\"INTERSTITIAL_LOAD\":4,\"INTERSTITIAL_SHOW\":3,"
                + "\"BANNER_S\":3,\"NATIVE_S\":3,\"VERSION_CODE\":77,\"SIDE_LOADED\":0}");
        screen = Robolectric.buildActivity(MainActivityComp.class).setup();
        idle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Update Alert !!", ((TextView) alert.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(STORE, next().getDataString());
        // After the store opens, pausing shows a new alert instance.
        screen.pause();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != alert && again.isShowing());
        // back on the screen and away again, the shown alert is not stacked, and it goes with the screen
        screen.stop().start().resume().pause();
        // The same alert is still the latest one, so returning to the screen did not stack
        // another.
        assertSame(again, ShadowDialog.getLatestDialog());
        screen.stop().destroy();
        // Destroying the screen dismisses the alert.
        assertFalse(again.isShowing());
    }

    private MainActivityComp menu() {
        // Setup and idling let posted startup work finish; clearing the started activities leaves
        // each test only its own.
        MainActivityComp menu = Robolectric.buildActivity(MainActivityComp.class).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        return menu;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the callbacks the click posted before the test inspects their effects.
        idle();
    }

    private Intent next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Answers the one open permission request, for {@code permission} alone, as the system does. */
    private void answer(Activity activity, String permission, int result) {
        Intent ask = next();
        // The permission request must be the only started intent, so any other queued start fails
        // here.
        assertNull(shadowOf(app).getNextStartedActivity());
        String[] names = ask.getStringArrayExtra(EXTRA + "NAMES");
        assertArrayEquals(new String[]{permission}, names);
        // Granting through the shadow makes later permission checks match the simulated answer.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(permission);
        // The result intent carries the platform's extras, so the activity handles it as a real
        // permission answer.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK,
                new Intent().putExtra(EXTRA + "NAMES", names).putExtra(EXTRA + "RESULTS", new int[]{result}));
        idle();
    }

    private Intent opened(Class<?> screen) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Spinner selection callbacks arrive through the looper, so idling is needed before the
        // confirm dialog exists.
        idle();
    }

    private static Field adCounter(String name) throws Exception {
        // AdManager's counters are private static fields, so they are read and written by
        // reflection with a null target.
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The screen opens that AdManager counts towards its frequency: what AdLauncher records. */
    private static int screenOpens() throws Exception {
        return adCounter("screenOpens").getInt(null);
    }
}
