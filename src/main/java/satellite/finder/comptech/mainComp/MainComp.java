/*
 * Draws a landscape sky view: a camera preview under a transparent overlay, where satellites, the
 * horizon line and the visible geostationary arc are placed by azimuth and elevation. onResume
 * loads the display settings and checked satellites, starts rotation-vector and optional GPS
 * updates, and computes look angles through setPosition. onSensorChanged keeps heading and pitch
 * current. Every change invalidates SkyView, whose onDraw maps angles to pixels with a fixed field
 * of view. onPause stops sensor and location updates, and the surface callbacks open and release
 * the camera.
 */
package satellite.finder.comptech.mainComp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import app.model.GeoPoint;
import app.model.SatelliteEntry;
import app.model.SatelliteType;
import catalog.Satellite;
import satellite.finder.comptech.BaseActivity;
import satellite.finder.comptech.R;

/**
 * The live satellite view: the camera preview with the checked satellites, the horizon and the
 * satellites' arc drawn where they stand for the device's orientation and the user's position
 */
public class MainComp extends BaseActivity implements SurfaceHolder.Callback, SensorEventListener, LocationListener {

    // How long the hint shows each time the screen comes up (ms)
    public static int splashDelay = 3000;

    // Fixed field of view of the landscape preview (degrees)
    private static final float FOV_H = 60f;
    /**
     * Angles are spread linearly over the screen, FOV_H degrees across the width and FOV_V down
     * the height, whatever the real lens covers.
     */
    private static final float FOV_V = 40f;

    private Camera camera;
    private View skyView;
    private TextView hint;
    private SharedPreferences settings;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, so stroke, text and marker sizes scale with screen density.
     */
    private float dp;
    /**
     * Scratch arrays reused on every sensor event instead of being allocated at sensor rate.
     */
    private final float[] rotation = new float[9];
    private final float[] remapped = new float[9];
    private final float[] orientation = new float[3];
    private float heading; // true azimuth of the camera axis
    private float pitch; // elevation of the camera axis
    /**
     * Degrees added to the magnetic heading to get true north; stays 0 until setPosition has run.
     */
    private float declination;
    // Look angles of each catalogue satellite by catalogue index, null until a position is known
    private SatelliteEntry[] entries;
    // Points of the geostationary orbit above the horizon, in orbit order
    private final List<SatelliteEntry> arc = new ArrayList<>();
    /**
     * Indexed by Satellite.getId() and rebuilt on each resume from the stored check states.
     */
    private boolean[] checked;
    private boolean showHorizon, showOrbit;
    private int satColor, orbitColor, horizonColor, displayType;
    private final Runnable hideHint = () -> hint.setVisibility(View.GONE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.main_comp);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((SurfaceView) findViewById(R.id.camera_preview)).getHolder().addCallback(this);
        skyView = new SkyView(this);
        ((FrameLayout) findViewById(R.id.sky_frame)).addView(skyView);
        hint = (TextView) findViewById(R.id.live_hint);
        settings = getSharedPreferences("com.example.android.location.SHARED_PREFERENCES", Context.MODE_PRIVATE);
        dp = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * dp);
        paint.setTextSize(14 * dp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so choices made in the satellites or preferences screens apply on
        // return.
        SharedPreferences checks = getSharedPreferences(SatellitesActivityComp.prefsName, Context.MODE_PRIVATE);
        checked = new boolean[Satellite.ALL_SATELLITES.length];
        for (Satellite satellite : Satellite.ALL_SATELLITES) {
            checked[satellite.getId()] = checks.getBoolean("check" + satellite.getName(), true);
        }
        showHorizon = settings.getBoolean("horizon_check", true);
        showOrbit = settings.getBoolean("orbit_check", true);
        satColor = settings.getInt("satnamecolor", Color.BLUE);
        orbitColor = settings.getInt("orbitcolor", Color.RED);
        horizonColor = settings.getInt("horizoncolor", 0x80ffffff);
        displayType = settings.getInt("display_type", R.id.radioN);

        // Without a rotation vector sensor nothing is registered, and heading and pitch keep their
        // last values (0 at first).
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        // Drops the old look angles so nothing is drawn for a stale position. In GPS mode the
        // satellites return with the first fix.
        entries = null;
        if (settings.getBoolean("autogps", false)) {
            try {
                // Draws at once from the last known fix, if there is one, rather than waiting for
                // a fresh one.
                Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last != null) onLocationChanged(last);
                // Updates come at most every 1000 ms with no minimum distance; removeUpdates in
                // onPause stops them.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no GPS provider: satellites show once a fix arrives
            }
        } else {
            // Manual coordinates are stored as floats; missing keys put the user at 0, 0.
            setPosition(settings.getFloat("manual_lat", 0f), settings.getFloat("manual_long", 0f));
        }
        hint.setVisibility(View.VISIBLE);
        // onPause cancels the pending hide, and the next resume shows the hint again.
        hint.postDelayed(hideHint, splashDelay);
        skyView.invalidate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        locationManager.removeUpdates(this);
        hint.removeCallbacks(hideHint);
    }

    /**
     * Rebuilds everything that depends on position: one entry per catalogue satellite, the visible
     * orbit arc and the magnetic declination.
     */
    private void setPosition(double latitude, double longitude) {
        GeoPoint point = new GeoPoint(longitude, latitude);
        SatelliteType[] catalogue = SatelliteType.CATALOGUE;
        entries = new SatelliteEntry[catalogue.length];
        for (int i = 0; i < catalogue.length; i++) {
            // Entries follow catalogue order, while onDraw looks them up by Satellite.getId(), so
            // those ids serve as catalogue indexes.
            entries[i] = new SatelliteEntry(catalogue[i], point);
        }
        // Look angles depend only on the longitude difference, so one catalogue satellite seen
        // from shifted longitudes gives the orbit every 2 degrees around the user's meridian
        arc.clear();
        SatelliteType reference = catalogue[0];
        // There are 91 candidate points, with delta from -90 to 90. For example, delta 10 places
        // the observer 10 degrees west of the reference, which gives the orbit point 10 degrees
        // east of the user. Points below the horizon are dropped.
        for (int delta = -90; delta <= 90; delta += 2) {
            SatelliteEntry entry = new SatelliteEntry(reference, new GeoPoint(reference.getLongitude() - delta, latitude));
            if (entry.getElevation() >= 0) arc.add(entry);
        }
        // Uses the geomagnetic model at sea level and the current time; onSensorChanged uses the
        // result to turn the magnetic heading into a true heading.
        declination = new GeomagneticField((float) latitude, (float) longitude, 0, System.currentTimeMillis()).getDeclination();
    }

    @Override
    public void onLocationChanged(Location location) {
        setPosition(location.getLatitude(), location.getLongitude());
        skyView.invalidate();
    }

    // Listed for devices before API 29, where LocationListener has no defaults
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onProviderDisabled(String provider) {}

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        // Landscape, camera axis as the y axis of getOrientation
        SensorManager.remapCoordinateSystem(rotation, SensorManager.AXIS_Z, SensorManager.AXIS_MINUS_X, remapped);
        SensorManager.getOrientation(remapped, orientation);
        // Azimuth is converted from radians to degrees and the declination is added; the result
        // may leave 0..360, which wrap absorbs when drawing.
        heading = (float) Math.toDegrees(orientation[0]) + declination;
        // The sign is flipped so that tilting the camera axis up gives a positive value,
        // comparable with elevations in SkyView.y.
        pitch = (float) -Math.toDegrees(orientation[1]);
        skyView.invalidate();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Any failure here is swallowed; a camera that did open stays in the field, and
            // surfaceDestroyed releases it.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // No camera: the overlay still draws
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // camera is null when opening failed.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_comp, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_satellites) {
            startActivityOf(SatellitesActivityComp.class);
            return true;
        }
        if (item.getItemId() == R.id.menu_preferences) {
            startActivityOf(PreferenceActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // An angle in -180..180
    private static double wrap(double angle) {
        // Java's % keeps the dividend's sign, so 540 is added to make the value positive first.
        // For example, 350 becomes -10 and -190 becomes 170.
        return ((angle % 360) + 540) % 360 - 180;
    }

    /**
     * The display_type radio id picks the text: radioP gives the alias, radioB gives name and
     * alias, and any other value, including the default radioN, gives the name.
     */
    private String label(Satellite satellite) {
        if (displayType == R.id.radioP) return satellite.getAlias();
        if (displayType == R.id.radioB) return satellite.getName() + " " + satellite.getAlias();
        return satellite.getName();
    }

    /**
     * Draws over the preview; the screen centre is the camera axis
     */
    private class SkyView extends View {

        SkyView(Context context) {
            super(context);
        }

        /**
         * Only points within 90 degrees of the heading on either side count, so an arc segment
         * joining points on both sides of the ±180 seam behind the user is never drawn across the
         * screen.
         */
        private boolean inFront(SatelliteEntry entry) {
            return Math.abs(wrap(entry.getAzimuth() - heading)) < 90;
        }

        private float x(double azimuth) {
            // Linear mapping: 30 degrees right of the heading lands on the right edge and 30
            // degrees left on the left edge; larger offsets fall off screen.
            return getWidth() / 2f + (float) wrap(azimuth - heading) / FOV_H * getWidth();
        }

        private float y(double elevation) {
            // Screen y grows downward, hence the minus: an elevation 20 degrees above the pitch
            // reaches the top edge.
            return getHeight() / 2f - (float) (elevation - pitch) / FOV_V * getHeight();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The horizon at elevation 0 needs only the pitch, so it is drawn even before a
            // position is known.
            if (showHorizon) {
                paint.setColor(horizonColor);
                canvas.drawLine(0, y(0), getWidth(), y(0), paint);
            }
            if (entries == null) return;
            if (showOrbit) {
                paint.setColor(orbitColor);
                // Joins consecutive arc points; a segment is drawn only when both of its ends are
                // in front.
                for (int i = 1; i < arc.size(); i++) {
                    SatelliteEntry a = arc.get(i - 1);
                    SatelliteEntry b = arc.get(i);
                    if (inFront(a) && inFront(b)) {
                        canvas.drawLine(x(a.getAzimuth()), y(a.getElevation()), x(b.getAzimuth()), y(b.getElevation()), paint);
                    }
                }
            }
            paint.setColor(satColor);
            for (Satellite satellite : Satellite.ALL_SATELLITES) {
                SatelliteEntry entry = entries[satellite.getId()];
                // Unchecked satellites and those behind the user are skipped; satellites in front
                // but below the horizon are still drawn.
                if (!checked[satellite.getId()] || !inFront(entry)) continue;
                float sx = x(entry.getAzimuth());
                float sy = y(entry.getElevation());
                canvas.drawCircle(sx, sy, 6 * dp, paint);
                canvas.drawText(label(satellite), sx + 8 * dp, sy - 8 * dp, paint);
            }
        }
    }
}
