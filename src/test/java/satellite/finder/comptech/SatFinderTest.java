/*
 * Robolectric tests for the satellite finder screen and its selection list, driven by simulated
 * location fixes, compass sensor events and results handed back by hand. setUp clears static state
 * that would otherwise carry over between tests, and it registers fake sensors before any activity
 * is built. The helpers build the finder with or without permission and location providers, place
 * it at a position, pick a satellite through the selection request, and point the phone to a
 * heading. The tests then check the azimuth and elevation readouts, the turn hints and the
 * vibration. They also cover the list's filtering and ad rows, the saved last satellite, opening
 * the calibration screen, and the permission and GPS dialogs.
 */
package satellite.finder.comptech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.adapters.SatelliteSelectionAdapter;
import app.model.SatelliteEntry;
import app.model.SatelliteType;
import billing.PurchaseInfo;
import feedback.VibrationHelper;
import satellite.finder.comptech.activitiescomp.CalibrateActivityNew;

@RunWith(RobolectricTestRunner.class)
public class SatFinderTest {
    private Application app;
    private SensorManager sensors;
    private LocationManager locations;
    /**
     * These shadow sensors are added to the SensorManager in setUp, before any activity is built,
     * so the activity finds them when it registers its listeners.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AppState.reset clears app-wide static state, such as the premium and online flags, that
        // one test could otherwise leave behind for the next.
        AppState.reset();
        // The aligned flag is static, so it is cleared to let the first alignment in a test count
        // as new and vibrate.
        SatFinderMainActivityComp.aligned = false;
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private ActivityController<SatFinderMainActivityComp> finder(boolean granted, boolean providersOn) {
        // Without these grants the finder opens its permission dialog instead of asking for
        // location.
        if (granted)
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both providers are switched together; when they are off, the finder shows its
        // no-position error and the GPS dialog.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, providersOn);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, providersOn);
        // setup() runs create, start, postCreate, resume and visible, so listeners are registered
        // and the views are laid out.
        ActivityController<SatFinderMainActivityComp> c = Robolectric.buildActivity(SatFinderMainActivityComp.class).setup();
        idle();
        return c;
    }

    private SatFinderMainActivityComp finderAt(double lat, double lon) {
        SatFinderMainActivityComp finder = finder(true, true).get();
        shadowOf(locations).simulateLocation(location(lat, lon));
        idle();
        return finder;
    }

    // the satellite button, then the selection screen's answer handed back
    private IntentForResult choose(SatFinderMainActivityComp finder, SatelliteType satellite) {
        finder.findViewById(R.id.btnSatSelect).performClick();
        // The request is taken from the shadow so the result can be delivered to that same
        // request; with a null satellite it is returned unanswered so the caller can inspect its
        // extras.
        IntentForResult request = shadowOf(finder).getNextStartedActivityForResult();
        if (satellite != null) {
            // The selection screen is never run here; this result stands in place of its answer
            // and reaches the finder's onActivityResult.
            shadowOf(finder).receiveResult(request.intent, Activity.RESULT_OK,
                    new Intent().putExtra("MESSAGE_SELECTED_SATELLITE", satellite));
            idle();
        }
        return request;
    }

    // a flat phone whose top points `degrees` east of magnetic north
    private void heading(int degrees) {
        // The accelerometer reads gravity on +z, so the phone lies flat and face up. The magnetic
        // vector has a horizontal part of length 30 pointing to north, plus a constant vertical
        // part. For example, 90 gives (-30, 0, -40): north lies along the device's -x axis, so the
        // top, +y, faces east.
        double h = Math.toRadians(degrees);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0, 0, 9.81f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                .setValues(new float[]{(float) (-30 * Math.sin(h)), (float) (30 * Math.cos(h)), -40}).build());
        idle();
    }

    private static Location location(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // The fix is stamped with the current time, so it is as new as a real fix delivered now.
        l.setTime(System.currentTimeMillis());
        return l;
    }

    private static void idle() {
        // A zero duration runs only the tasks that are due now; delayed tasks wait for idleFor
        // with a longer time.
        idleFor(0);
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private String nextStarted() {
        // Each call takes one entry off the shadow's queue of started intents, so a second call
        // returns null unless another start happened.
        Intent i = shadowOf(app).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void turnHintsFollowTheOffsetBandsAndAlignmentVibratesOnce() {
        // southern hemisphere, on the satellite's meridian: Apstar 6C (134 E) stands due north
        SatFinderMainActivityComp finder = finderAt(-33.9, 134.0);
        choose(finder, SatelliteType.APSTAR_6C);
        // Straight north is shown as 360, not 0.
        assertEquals("Azimuth\n360°", text(finder, R.id.azimuth_value));

        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) finder.getSystemService(Context.VIBRATOR_SERVICE));
        // The alignment count is not reset in setUp, so the test checks how much it grows rather
        // than its absolute value.
        int alignCount = VibrationHelper.Companion.getInstance(finder).getAlignCount();
        // The offsets sit on both edges of each band: beyond 10 degrees means turn, 2 to 10 means
        // turn slowly, 1 or less is perfect. A negative offset, meaning the phone points west of
        // the target, asks for a turn to the right.
        int[] offsets = {-11, -10, -2, -1, 1, 2, 10, 11};
        int[] hints = {R.string.nach_rechts, R.string.lagnsam_nach_rechts, R.string.lagnsam_nach_rechts,
                R.string.perfekt, R.string.perfekt, R.string.langsam_nach_links, R.string.langsam_nach_links,
                R.string.nach_links};
        for (int i = 0; i < offsets.length; i++) {
            // Adding 360 before the modulo keeps negative offsets in range, so -11 becomes 349.
            heading((360 + offsets[i]) % 360);
            assertEquals((360 + offsets[i]) % 360 + "°", text(finder, R.id.txtGrad));
            assertEquals("offset " + offsets[i], finder.getString(hints[i]), text(finder, R.id.txtWohin));
            // The amount to turn is the absolute offset, for example 11° for -11, and it is empty
            // once aligned.
            assertEquals(hints[i] == R.string.perfekt ? "" : Math.abs(offsets[i]) + "°", text(finder, R.id.txtdrehen));
            if (offsets[i] == -1) { // reaching alignment vibrates for 100 ms
                assertEquals(100, vibrator.getMilliseconds());
                // The shadow's recorded duration is cleared, so the check after the loop sees only
                // vibrations that came later.
                ShadowVibrator.reset();
            }
        }
        // staying aligned neither vibrates again nor counts as a new alignment
        assertEquals(0, vibrator.getMilliseconds());
        // Offsets -1 and 1 are both perfect, yet they add only one alignment, because the second
        // one continues the first.
        assertEquals(alignCount + 1, VibrationHelper.Companion.getInstance(finder).getAlignCount());
    }

    @Test
    public void elevationShowsAndAzimuthViewRedraws() {
        SatFinderMainActivityComp finder = finderAt(50, 7);
        // The elevation stays empty until a satellite is chosen.
        assertEquals("", text(finder, R.id.elevationView));
        View azimuthView = finder.findViewById(R.id.azimuthView);
        // The invalidation flag is cleared so the next check shows a redraw caused by the choice
        // itself.
        shadowOf(azimuthView).clearWasInvalidated();

        choose(finder, SatelliteType.ASTRA_1KR);
        // At 50 N, 7 E the chosen satellite gives elevation 31.5° and azimuth 164°.
        assertEquals("Elevation 31.5°", text(finder, R.id.elevationView));
        assertEquals("Azimuth\n164°", text(finder, R.id.azimuth_value));
        assertTrue(shadowOf(azimuthView).wasInvalidated());
    }

    @Test
    public void satelliteSelectionListsFiltersAndReturnsTheChoice() {
        SatFinderMainActivityComp finder = finderAt(50, 7);
        IntentForResult request = choose(finder, null);
        assertEquals(SatSelectActivity.class.getName(), request.intent.getComponent().getClassName());
        // The finder passes its current position along, so the list can compute each satellite's
        // elevation from there.
        assertEquals(50.0, request.intent.getDoubleExtra("MESSAGE_LATITUDE", 0), 1e-9);
        assertEquals(7.0, request.intent.getDoubleExtra("MESSAGE_LONGITUDE", 0), 1e-9);

        // The selection screen is started with the finder's own request intent, the way a real
        // launch would start it.
        SatSelectActivity select = Robolectric.buildActivity(SatSelectActivity.class, request.intent).setup().get();
        idle();
        RecyclerView list = select.findViewById(R.id.recyclerSatellites);
        List<SatelliteEntry> entries = ((SatelliteSelectionAdapter) list.getAdapter()).getSatellites();
        assertEquals(51, entries.size()); // of 60; e.g. Galaxy 19 (97 W) is below the horizon here
        for (int i = 0; i < entries.size(); i++) {
            // Each listed satellite is at least 1° above the horizon, and the names are strictly
            // ascending, so no name appears twice.
            assertTrue(entries.get(i).getElevation() >= 1);
            if (i > 0)
                assertTrue(entries.get(i - 1).getSatellite().toString().compareTo(entries.get(i).getSatellite().toString()) < 0);
        }
        // setup() has laid out the RecyclerView, so its first child views exist and hold their
        // bound texts.
        View first = list.getChildAt(0);
        assertEquals("ABS 2/2A", text(first, R.id.txtSatName));
        assertEquals("5.3°", text(first, R.id.txtElevation));
        assertEquals("107.2°", text(first, R.id.txtAzimut));
        assertEquals("(East 75.0°)", text(first, R.id.txtangle));
        assertEquals("(West 61.0°)", text(list.getChildAt(1), R.id.txtangle));

        ((EditText) select.findViewById(R.id.edtSearchSatellite)).setText("ASTRA");
        idle();
        // The list object read earlier now has 5 entries, so the filter changes that same list
        // instead of handing out a new one.
        assertEquals(5, entries.size());
        for (SatelliteEntry e : entries)
            assertTrue(e.getSatellite().toString().startsWith("Astra"));
        assertEquals("Astra 1KR/1L/1M/1N", text(list.getChildAt(0), R.id.txtSatName));
        list.getChildAt(0).performClick();

        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(SatelliteType.ASTRA_1KR, result.getSerializableExtra("MESSAGE_SELECTED_SATELLITE"));
        // Robolectric does not carry a result from one activity to the other, so the selection
        // screen's result intent is passed to the finder by hand.
        shadowOf(finder).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
        assertEquals("Astra 1KR/1L/1M/1N", text(finder, R.id.btnSatSelect));
        assertEquals("Azimuth\n164°", text(finder, R.id.azimuth_value));
    }

    @Test
    public void adRowsOnlyWhenOnlineAndNotPremium() {
        Intent intent = new Intent(app, SatSelectActivity.class)
                .putExtra("MESSAGE_LATITUDE", -33.9).putExtra("MESSAGE_LONGITUDE", 151.2);
        SatSelectActivity select = Robolectric.buildActivity(SatSelectActivity.class, intent).setup().get();
        RecyclerView list = select.findViewById(R.id.recyclerSatellites);
        SatelliteSelectionAdapter adapter = (SatelliteSelectionAdapter) list.getAdapter();
        // With the online flag off there are no ad rows: all 10 rows at this position are
        // satellites, of view type 0.
        assertEquals(10, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));

        // The splash-done flag serves as the online state here; applyFilter rebuilds the rows from
        // it.
        BaseActivity.Companion.setSplashDone(true);
        select.applyFilter();
        idle();
        assertEquals(12, adapter.getItemCount()); // ad rows at 0 and 10, empty with no fill
        assertEquals(1, adapter.getItemViewType(10));
        // Row 0 is now an ad row, and its layout holds the native ad frame.
        assertTrue(list.getChildAt(0).findViewById(R.id.nv_frame) != null);
        // opened online, the list makes room for its ad rows from the start
        SatSelectActivity online = Robolectric.buildActivity(SatSelectActivity.class, intent).setup().get();
        // A new screen opened while online gets both ad rows when it first builds the list.
        assertEquals(12, ((RecyclerView) online.findViewById(R.id.recyclerSatellites)).getAdapter().getItemCount());

        PurchaseInfo paid = new PurchaseInfo("key", Collections.singleton("sku"), "subs");
        // A purchased subscription counts as premium, so the next filter drops both ad rows and
        // goes back to 10.
        paid.setPurchasedForTest(true);
        BaseActivity.Companion.setBillingSubs(paid);
        select.applyFilter();
        assertEquals(10, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
    }

    @Test
    public void lastSatelliteIsSavedOnPauseAndRestoredOnMapReady() {
        ActivityController<SatFinderMainActivityComp> first = finder(true, true);
        String none = app.getString(R.string.finder_select_satellite);
        // A null map is enough here, because only the restore of the saved satellite is tested.
        first.get().onMapReady(null); // nothing saved
        assertEquals(none, text(first.get(), R.id.btnSatSelect));
        // A name that matches no satellite leaves the default label, just as no saved name does.
        first.get().getPreferences(0).edit().putString("last_satellite", "Nosat 1").commit();
        first.get().onMapReady(null);
        assertEquals(none, text(first.get(), R.id.btnSatSelect));

        choose(first.get(), SatelliteType.HOT_BIRD);
        // location updates stop while paused and start again on resume
        first.pause().resume();
        shadowOf(locations).simulateLocation(location(50, 7));
        idle();
        // After resume the new fix reaches the finder again, giving 172° for this satellite at 50
        // N, 7 E.
        assertEquals("Azimuth\n172°", text(first.get(), R.id.azimuth_value));
        first.pause().stop().destroy();

        // The second finder starts from this last known fix, so it can compute the azimuth as soon
        // as the satellite is restored.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(50, 7));
        SatFinderMainActivityComp second = finder(true, true).get();
        // The saved satellite is read in onMapReady, not at creation, so the label still shows the
        // default here.
        assertEquals(none, text(second, R.id.btnSatSelect));
        second.onMapReady(null);
        assertEquals("Hot Bird 13F/13G", text(second, R.id.btnSatSelect));
        assertEquals("Azimuth\n172°", text(second, R.id.azimuth_value));
    }

    @Test
    public void poorAccuracyHelpAndCalibrateOpenTheCalibrationScreen() {
        SatFinderMainActivityComp finder = finder(true, true).get();
        // The finder's listener is the only one registered, so it is taken from the shadow to
        // report accuracy changes directly.
        SensorEventListener listener = shadowOf(sensors).getListeners().get(0);
        String calibrate = CalibrateActivityNew.class.getName();

        listener.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        idleFor(2000);
        // Low accuracy before the map is ready opens nothing, even after 2 seconds.
        assertNull(nextStarted()); // map not ready yet
        finder.onMapReady(null);
        listener.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        idleFor(2000);
        // High accuracy opens nothing.
        assertNull(nextStarted());
        listener.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_UNRELIABLE);
        idleFor(1100);
        // Unreliable accuracy opens the calibration screen within 1.1 seconds once the map is
        // ready.
        assertEquals(calibrate, nextStarted());
        listener.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        idleFor(2000);
        assertNull(nextStarted()); // only once

        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            finder.findViewById(R.id.imgHelpHyperlink).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        idle();
        assertEquals(calibrate, nextStarted());
        assertNull(nextStarted()); // one tap, one start
        finder.findViewById(R.id.btnCalibrate).performClick();
        assertEquals(calibrate, nextStarted());
    }

    @Test
    public void permissionGpsDialogsAndNoPositionError() {
        SatFinderMainActivityComp asked = finder(false, true).get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(List.of(shadowOf(asked).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        SatFinderMainActivityComp refused = finder(false, true).get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button closes the finder.
        assertTrue(refused.isFinishing());

        SatFinderMainActivityComp off = finder(true, false).get();
        // With both providers off, the error text appears and a GPS dialog offers the location
        // settings.
        assertEquals(app.getString(R.string.error_msg_no_pos), text(off, R.id.idErrorText));
        Dialog gps = ShadowDialog.getLatestDialog();
        gps.findViewById(R.id.btn_seting).performClick();
        IntentForResult settings = shadowOf(off).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // The settings screen is started for a result with request code 300, which the test sends
        // back below.
        assertEquals(300, settings.requestCode);
        // back from the settings with location still off, the finder closes
        shadowOf(off).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(off.isFinishing());
        SatFinderMainActivityComp closed = finder(true, false).get();
        // The dialog's decline button closes the finder at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.no_thanks).performClick();
        assertTrue(closed.isFinishing());
    }
}
