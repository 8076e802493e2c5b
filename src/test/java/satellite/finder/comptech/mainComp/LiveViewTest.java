/*
 * Checks the live sky view, the satellite list and the preferences screen under Robolectric.
 * Settings sit in two SharedPreferences files: one holds positions and display options, the other
 * holds per-satellite flags keyed by "check" plus the name. Most settings are written before the
 * activity is built. A rotation vector event orients the phone, and the overlay is drawn into a
 * recording Canvas. The recorded label and line positions are then compared with values computed
 * from the field of view and the magnetic declination.
 */
package satellite.finder.comptech.mainComp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import catalog.Satellite;
import satellite.finder.comptech.AppState;
import satellite.finder.comptech.R;

@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {

    /**
     * With display type radioB, a label has the orbital longitude after a space, e.g. ASTRA plus "
     * 19.2°E"; the GPS test, with no display type stored, looks up the bare name.
     */
    private static final String ASTRA = "Astra 1KR/1L/1M/1N";
    private static final String HOT_BIRD = "Hot Bird 13F/13G";
    private Application app;
    private SharedPreferences settings;
    private Sensor rotationSensor;

    /** Records what the live view's overlay draws, with the paint colour of each call */
    private static class Recorder extends Canvas {
        /**
         * Only drawLine and drawText are recorded, and other calls fall through to Canvas; labels
         * keeps the last position per text, so a label drawn twice keeps only its final place.
         */
        final List<float[]> lines = new ArrayList<>();
        final Set<Integer> lineColours = new HashSet<>();
        final Map<String, float[]> labels = new HashMap<>();
        final Set<Integer> labelColours = new HashSet<>();

        @Override
        public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
            lines.add(new float[] {x0, y0, x1, y1});
            lineColours.add(paint.getColor());
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            labels.put(text, new float[] {x, y});
            labelColours.add(paint.getColor());
        }
    }

    @Before
    public void setUp() {
        AppState.reset();
        // Static fields shared with the activities are restored, since a test that changes them,
        // such as back from the list setting splashDelay to 5000, would leak into the next.
        PreferenceActivity.touched = false;
        MainComp.splashDelay = 3000;
        app = RuntimeEnvironment.getApplication();
        // Positions and display options live in this file; per-satellite checks live in the file
        // named pref.
        settings = app.getSharedPreferences("com.example.android.location.SHARED_PREFERENCES", 0);
        // Registered before any activity is built so the live view finds a rotation vector sensor.
        rotationSensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(rotationSensor);
    }

    /** Holds the phone upright in landscape with the camera facing magnetic south, and draws the overlay */
    private Recorder drawFacingSouth(MainComp activity) {
        // The values are the x, y, z and w parts of the rotation vector; the overlay, the first
        // child of sky_frame, is drawn at once, with no idling.
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(rotationSensor).setTimestamp(1).setValues(new float[] {-.5f, -.5f, -.5f, .5f}).build());
        Recorder canvas = new Recorder();
        ((FrameLayout) activity.findViewById(R.id.sky_frame)).getChildAt(0).draw(canvas);
        return canvas;
    }

    /** A satellite due south (true) at 32.7 degrees is labelled 8 dp right of and above its dot; FOV 60x40 degrees */
    private static void assertDueSouth(Recorder canvas, String label, View sky, float latitude, float longitude) {
        // Expected x is the centre minus declination/60 of the width, so an eastward declination
        // moves the label left; e.g. width 1000 and declination 5 give 500 - 83.3 + 8 dp; expected
        // y is 32.7/40 of the height above centre, within 1 pixel.
        float declination = new GeomagneticField(latitude, longitude, 0, System.currentTimeMillis()).getDeclination();
        float dp = sky.getResources().getDisplayMetrics().density;
        float[] at = canvas.labels.get(label);
        assertNotNull(label + " drawn", at);
        assertEquals(sky.getWidth() / 2f - declination / 60f * sky.getWidth() + 8 * dp, at[0], 1);
        assertEquals(sky.getHeight() / 2f - 32.7f / 40f * sky.getHeight() - 8 * dp, at[1], 1);
    }

    @Test
    public void liveViewDrawsCheckedSatellitesAtManualPositionAndMenuOpensScreens() {
        // Manual position 50 N 19.2 E with display type radioB; Eutelsat 16A is stored unchecked,
        // so its label must be absent.
        settings.edit().putFloat("manual_lat", 50f).putFloat("manual_long", 19.2f).putInt("display_type", R.id.radioB).commit();
        app.getSharedPreferences("pref", 0).edit().putBoolean("checkEutelsat 16A", false).commit();
        ActivityController<MainComp> controller = Robolectric.buildActivity(MainComp.class).setup();
        View sky = ((FrameLayout) controller.get().findViewById(R.id.sky_frame)).getChildAt(0);
        Recorder canvas = drawFacingSouth(controller.get());

        // Astra is due south of 50N 19.2E; the unchecked one and those behind the camera are not drawn
        assertDueSouth(canvas, ASTRA + " 19.2\u00b0E", sky, 50f, 19.2f);
        assertTrue(canvas.labels.containsKey(HOT_BIRD + " 13.0\u00b0E"));
        assertFalse(canvas.labels.containsKey("Eutelsat 16A 16.0\u00b0E"));
        assertFalse(canvas.labels.containsKey("Apstar 6C 134.0\u00b0E"));
        assertEquals(Set.of(Color.BLUE), canvas.labelColours);
        // The horizon across the middle (camera level), then the arc
        assertTrue(sky.getWidth() > 0);
        // The first line is the horizon at mid-height across the full width; the width check above
        // keeps this from passing as a line from 0 to 0.
        float[] horizon = canvas.lines.get(0);
        assertEquals(List.of(0f, sky.getHeight() / 2f, (float) sky.getWidth(), sky.getHeight() / 2f),
                List.of(horizon[0], horizon[1], horizon[2], horizon[3]));
        assertEquals(Set.of(0x80ffffff, Color.RED), canvas.lineColours);

        // With both options off, the test expects the change to take effect after pause and
        // resume: no lines, while satellites are still labelled.
        settings.edit().putBoolean("horizon_check", false).putBoolean("orbit_check", false).commit();
        controller.pause().resume();
        canvas = drawFacingSouth(controller.get());
        assertTrue(canvas.lines.isEmpty());
        assertTrue(canvas.labels.containsKey(ASTRA + " 19.2\u00b0E"));

        // Only the menu starts the satellites list and the preferences
        assertNull(shadowOf(app).getNextStartedActivity());
        Toolbar toolbar = controller.get().findViewById(R.id.toolbar);
        // performIdentifierAction runs each toolbar item as if chosen, and each started activity
        // is read in turn from the shadow's queue.
        toolbar.getMenu().performIdentifierAction(R.id.menu_satellites, 0);
        assertEquals(SatellitesActivityComp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        toolbar.getMenu().performIdentifierAction(R.id.menu_preferences, 0);
        assertEquals(PreferenceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void liveViewPlacesSatellitesFromGpsFixWhenAutomatic() {
        // Automatic GPS with a manual position also stored, to show the manual position is ignored
        // until a fix arrives.
        settings.edit().putBoolean("autogps", true).putFloat("manual_lat", 50f).putFloat("manual_long", 19.2f).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainComp activity = Robolectric.buildActivity(MainComp.class).setup().get();
        View sky = ((FrameLayout) activity.findViewById(R.id.sky_frame)).getChildAt(0);

        // No fix yet: only the horizon, the manual position is not used
        Recorder canvas = drawFacingSouth(activity);
        assertTrue(canvas.labels.isEmpty());
        // Before a fix there is one line, the horizon, and no labels.
        assertEquals(1, canvas.lines.size());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(50);
        fix.setLongitude(13);
        // A fix at 50 N 13 E, idled onto the main thread, puts Hot Bird due south.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        canvas = drawFacingSouth(activity);
        assertDueSouth(canvas, HOT_BIRD, sky, 50f, 13f);
    }

    private static boolean rowChecked(ListView list, int row) {
        // Rows are read through the ListView's laid-out children, so row must be a position that
        // has been laid out.
        return ((CheckBox) list.getChildAt(row).findViewById(R.id.sat_row_check)).isChecked();
    }

    @Test
    public void satellitesListShowsEachSatelliteCheckedAndTapTogglesAndStores() {
        // The second catalogue entry is stored unchecked; the first has no stored flag and must
        // show checked, so a missing flag counts as checked.
        String second = Satellite.ALL_SATELLITES[1].getName();
        SharedPreferences checks = app.getSharedPreferences("pref", 0);
        checks.edit().putBoolean("check" + second, false).commit();
        SatellitesActivityComp activity = Robolectric.buildActivity(SatellitesActivityComp.class).setup().get();
        ListView list = activity.findViewById(R.id.satlistview);
        // Idling lets the list lay out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Satellite.ALL_SATELLITES.length, list.getAdapter().getCount());
        String first = Satellite.ALL_SATELLITES[0].getName();
        assertEquals(first, ((TextView) list.getChildAt(0).findViewById(R.id.sat_row_name)).getText().toString());
        assertTrue(rowChecked(list, 0));
        assertFalse(rowChecked(list, 1));

        // A tap flips the row's check and stores the new value under "check" plus the name.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rowChecked(list, 0));
        assertTrue(rowChecked(list, 1));
        assertFalse(checks.getBoolean("check" + first, true));
        assertTrue(checks.getBoolean("check" + second, false));

        activity.onBackPressed();
        // Back from the list sets MainComp.splashDelay to 5000 and finishes.
        assertEquals(5000, MainComp.splashDelay);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void preferencesAutoGpsSwitchChangesOnlyOnTouch() {
        PreferenceActivity activity = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        SwitchCompat autoGps = activity.findViewById(R.id.autogps);
        View customLoc = activity.findViewById(R.id.customloc);
        // With nothing stored, auto GPS starts off and the custom location block is visible.
        assertFalse(autoGps.isChecked());
        assertEquals(View.VISIBLE, customLoc.getVisibility());

        // A down event before toggle marks the change as a touch; only then is autogps stored and
        // the custom location block hidden.
        autoGps.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        autoGps.toggle();
        assertTrue(settings.getBoolean("autogps", false));
        assertEquals(View.GONE, customLoc.getVisibility());

        autoGps.toggle(); // not a touch: nothing stored, nothing shown
        assertFalse(autoGps.isChecked());
        assertTrue(settings.getBoolean("autogps", false));
        assertEquals(View.GONE, customLoc.getVisibility());
    }

    private static void type(PreferenceActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    @Test
    public void preferencesStoreFieldsAndChecksAndManualPositionOnBack() {
        PreferenceActivity activity = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        // Degrees and decimal part are entered apart: 45 and 25 give 45.25, and -7 and 5 give
        // -7.5, so the sign of the degrees also applies to the decimal part.
        type(activity, R.id.lat_input, "45");
        type(activity, R.id.decimal_lat_input, "25");
        type(activity, R.id.long_input, "-7");
        type(activity, R.id.decimal_long_input, "5");
        ((RadioGroup) activity.findViewById(R.id.radioDisplay)).check(R.id.radioP);
        ((CheckBox) activity.findViewById(R.id.horizonvisibility_checkbox)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.orbitvisibility_checkbox)).setChecked(false);
        // Text fields, display type and checks are stored as they change, before back.
        assertEquals("45", settings.getString("lat_input", null));
        assertEquals("5", settings.getString("decimal_long_input", null));
        assertEquals(R.id.radioP, settings.getInt("display_type", 0));
        assertFalse(settings.getBoolean("horizon_check", true));
        assertFalse(settings.getBoolean("orbit_check", true));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The manual floats are only computed and stored on back.
        assertEquals(45.25f, settings.getFloat("manual_lat", 0), 0);
        assertEquals(-7.5f, settings.getFloat("manual_long", 0), 0);

        // Reopened with both latitude parts emptied, the old position stays
        activity = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        assertEquals("45", ((EditText) activity.findViewById(R.id.lat_input)).getText().toString());
        type(activity, R.id.lat_input, "");
        type(activity, R.id.decimal_lat_input, "");
        activity.onBackPressed();
        assertEquals(45.25f, settings.getFloat("manual_lat", 0), 0);
    }

    @Test
    public void colourRowsShowProPopupWithBuyAndClose() {
        PreferenceActivity activity = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        // Each of the three colour rows opens a popup that its close button dismisses.
        for (int row : new int[] {R.id.satellitecolorlay, R.id.orbitcolorlay, R.id.horizoncolorlay}) {
            activity.findViewById(row).performClick();
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(R.id.button_close).performClick();
            assertFalse(popup.isShowing());
        }
        activity.findViewById(R.id.satellitecolorlay).performClick();
        // Buy opens a market details link through ACTION_VIEW.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button_buy).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.tda.satpointerpro", store.getDataString());
    }
}
