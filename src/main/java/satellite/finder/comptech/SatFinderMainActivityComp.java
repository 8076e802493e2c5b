/*
 * An Android activity that guides the user to point an antenna at a chosen satellite, using
 * compass, elevation and azimuth views fed by one SatelliteDataAdapter. onCreate binds the views,
 * loads a native ad, starts the map, then checks location permission and provider state before
 * starting location updates. The adapter gets sensor and location readings and reports changes
 * back through onDataUpdated, which turns the compass, updates the azimuth and turn hints, or asks
 * for calibration on poor sensor accuracy. onResume registers the sensors and location updates,
 * and onPause removes them and saves the chosen satellite, which onMapReady restores once the map
 * exists.
 */
package satellite.finder.comptech;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import adapters.DataEvent;
import adapters.DataListener;
import adapters.SatelliteDataAdapter;
import exceptions.LocationException;

import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import theme.ColorPalette;
import feedback.VibrationHelper;
import app.model.AngleUtils;
import app.model.SatelliteType;
import satellite.finder.comptech.activitiescomp.CalibrateActivityNew;
import satellite.finder.comptech.utils.AdManager;
import satellite.finder.comptech.views.CompassView;
import satellite.finder.comptech.views.FinderMapView;
import satellite.finder.comptech.views.SatAzimuthView;

import kotlin.Unit;

public class SatFinderMainActivityComp
        extends BaseActivity implements OnMapReadyCallback, DataListener {

    /**
     * Looked up separately in onCreate because updateTurnInstructions redraws it directly;
     * bindViews also registers the same view with the adapter as azimuthContainer if it is a
     * DataListener.
     */
    SatAzimuthView azimuthView;

    View azimuthContainer;

    TextView turnText;
    TextView instructionText;
    TextView directionText;
    TextView azimuthValueText;
    TextView debugText;

    ImageView helpImage;
    CompassView compassView;
    /**
     * Set when a delayed calibration is scheduled, so low accuracy opens the calibration screen
     * only once; onDestroy clears it again.
     */
    Boolean calibrationStarted = false;

    /**
     * Last raw magnetic angle given to updateCompass, used as the start point of the next
     * rotation.
     */
    Integer currentAngle = 0;

    ColorPalette colorPalette;

    // Sensor and location data of the finder
    SatelliteDataAdapter adapter = new SatelliteDataAdapter();

    Vibrator vibrator = null;
    TextView gradText;

    FinderMapView mapView;

    TextView positionText;
    TextView errorText;
    TextView satSelectText;
    TextView calibrateButton;

    boolean debugEnabled = false;
    /**
     * Running unwrapped compass angle: it is moved by each step's difference instead of being
     * reset to the 0..360 reading, so it can leave that range. null means no reading yet since
     * creation or the last pause.
     */
    Integer calculatedAngle = null;
    Integer lastAngle = 0;

    // Sorts satellites by their name
    final Comparator<SatelliteType> satelliteComparator = new SatelliteNameComparator();

    Boolean mapReady = false;
    TextView calibrateLabel;
    ViewGroup turnContainer;
    ViewGroup calibrateContainer;

    /**
     * Most recent unwrapped angles whose integer mean becomes the drawn rotation; trimmed before
     * each add so it holds at most six values.
     */
    Queue<Integer> angleHistory = new LinkedList<Integer>();
    Queue<Integer> recentAngles = new LinkedList<>();
    /**
     * Static, so the aligned state is shared by all instances and outlives this one; it decides
     * whether reaching alignment vibrates or only reports still being aligned.
     */
    public static boolean aligned;

    /**
     * Both fine and coarse location are asked for and checked together by the permission helper.
     */
    String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is fixed, and the compass math assumes that screen orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutId());
        colorPalette = new ColorPalette();

        this.azimuthView = findViewById(R.id.azimuthView);

        bindViews();

        FrameLayout adContainerView = findViewById(R.id.linearLayoutAdmobNativeID);
        AdManager.loadNativeAd(adContainerView);

        this.mapView = findViewById(R.id.satFinderMapView);
        this.positionText = findViewById(R.id.txtYourPosition);
        this.errorText = findViewById(R.id.idErrorText);

        if (ColorPalette.useHardwareAcceleration()) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // The same view as mapView, taken here as a MapView because the map's lifecycle calls must
        // start in onCreate with the saved state; getMapAsync later calls onMapReady.
        MapView mapView = findViewById(R.id.satFinderMapView);
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(this);
        }

        this.vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

        // Runs last, after the views and map are set up, because the permission and GPS dialogs
        // and the location start need them.
        checkPermissions();
    }

    /**
     * Turns the compass to the adapter's magnetic angle while smoothing jumps and the wrap at
     * north. The step difference is added to calculatedAngle, the last six values are averaged,
     * and the view is rotated to the negated mean. Example: from 350 to 10, max minus min is 340,
     * over 40, so it is taken as a crossing; 350 is not below 10, so fromAngle becomes -10, dif is
     * -20 and calculatedAngle rises by 20 instead of falling by 340.
     */
    private void updateCompass() {

        try {
            Integer targetAngle = adapter.getMagneticAngle();
            Integer fromAngle = currentAngle;
            Integer toAngle = targetAngle;

            // rotation passes through 0°/360°
            Boolean crossesNorth = AngleUtils.max(fromAngle, targetAngle) - AngleUtils.min(currentAngle, targetAngle) > 40;

            if (crossesNorth) {
                Log.d("Nulldurchgang", "wahr");

                if (Math.abs(fromAngle) < Math.abs(targetAngle)) {
                    toAngle = Math.abs(targetAngle) - 360;
                } else {

                    fromAngle = Math.abs(fromAngle) - 360;
                }
            }

            Integer dif = fromAngle - toAngle;
            Log.d("von:", fromAngle.toString());
            Log.d("nach:", toAngle.toString());
            Log.d("dif:", dif.toString());


            if (calculatedAngle == null) {
                lastAngle = toAngle;
                calculatedAngle = toAngle;
            } else {

                lastAngle = calculatedAngle;
                // Subtracting dif moves the running angle by the same step as the raw reading, so
                // after a crossing it keeps growing or shrinking past 360 or below 0 instead of
                // jumping back.
                calculatedAngle = lastAngle - dif;
            }
            while (angleHistory.size() > 5)
                angleHistory.remove();
            angleHistory.add(calculatedAngle);

            Integer sum = 0;
            for (Integer angle : angleHistory)
                sum += angle;

            while (recentAngles.size() > 5)
                recentAngles.remove();

            // Integer division truncates toward zero, so the mean can be up to one degree off the
            // exact average.
            Integer rotate = sum / angleHistory.size();
            Log.d("calculatedAngle:", calculatedAngle.toString());
            // Start and end angles are equal, so the animation only sets a fixed rotation;
            // fill-after keeps it once the 250 ms run ends.
            Animation animation = new RotateAnimation(rotate * -1, rotate * -1,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);


            animation.setDuration(250);
            animation.setFillAfter(true);
            animation.setAnimationListener(new CompassAnimationListener());
            compassView.startAnimation(animation);
            // Stores the raw reading, not the unwrapped one, so the next call compares raw values
            // again.
            currentAngle = targetAngle;

            gradText.setText(targetAngle.toString() + "°");
            updateTurnInstructions();
        } catch (Exception e) {
        }
    }

    /**
     * Shows the azimuth only when it is above zero; zero or negative values leave the last text as
     * it was.
     */
    private void updateAzimuthText() {
        if (adapter.getAzimuth() > 0) {
            String text = getString(R.string.azimuth)
                    + "\n"
                    + (adapter.getAzimuth().toString()) + "°";

            this.azimuthValueText.setText(text);
            updateTurnInstructions();
        }
    }

    private void showError(Integer errorMsg) {
        TextView errorText = findViewById(R.id.idErrorText);
        errorText.setText(errorMsg);
    }

    /**
     * Without permission a non-cancelable dialog offers to grant it through permissionLauncher or
     * to exit; with permission it moves on to the GPS check. Location updates are tried right
     * after in both cases, so a LocationException from a missing permission or provider only shows
     * the no-position error.
     */
    private void checkPermissions() {

        if (!hasLocationPermission()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);

            @SuppressLint("InflateParams") View v =
                    View.inflate(this, R.layout.permisions_dailog, null);

            builder.setView(v);

// Add action buttons
            builder.setPositiveButton(getString(R.string.grant),
                            (dialog, id) -> {


                                permissionLauncher.launch(locationPermissions);
                                dialog.dismiss();

                            })
                    .setNegativeButton(getString(R.string.exit), (dialog, id) -> {

                        dialog.dismiss();
                        finish();
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            showGpsDialog();
        }

        try {
            adapter.startLocationUpdates(locationManager);
        } catch (LocationException e) {
            showError(R.string.error_msg_no_pos);
        }
    }

    /**
     * Stores the satellite's text form under the key restoreLastSatellite reads; with no satellite
     * chosen nothing is written, and any failure is ignored.
     */
    private void saveLastSatellite() {
        try {
            if (adapter.getSatellite() != null) {

                // The preferences are private to the app and stored per activity; the key is the
                // same one restoreLastSatellite reads. commit writes synchronously, so the value is
                // on disk before onPause returns.
                SharedPreferences pref = getPreferences(MODE_PRIVATE);

                SharedPreferences.Editor edit = pref.edit();
                edit.putString(getString(R.string.last_satellite), adapter.getSatellite().toString());
                edit.commit();
            }
        } catch (Exception e) {
        }
    }

    private void initPositionFormat() {

        DecimalFormat locationFormat = new DecimalFormat("##0.000");
    }

    /**
     * Picks the turn hint from the signed azimuth offset: below -10 turn right in red, -10 to -2
     * turn right slowly, above 10 turn left in red, 2 to 10 turn left slowly, and -1 to 1 counts
     * as aligned. Example: an offset of -5 shows 5° with the slow-right text in white. The first
     * aligned call after a non-aligned one vibrates and reports onAligned; later aligned calls
     * report onStillAligned.
     */
    private void updateTurnInstructions() {
        if (adapter.getAzimuth() > 0) {
            Integer dif = adapter.getAzimuthOffset();
            Integer absoluteOffset = Math.abs(dif);
            instructionText.setText(R.string.Drehen_Sie_die_Antenne);
            turnText.setText(absoluteOffset.toString() + "°");

            if (dif < -10) {
                aligned = false;
                directionText.setText(R.string.nach_rechts);
                turnText.setTextColor(Color.RED);

            } else if (dif < -1) {
                aligned = false;
                directionText.setText(R.string.lagnsam_nach_rechts);
                turnText.setTextColor(Color.WHITE);
            } else if (dif > 10) {
                aligned = false;
                directionText.setText(R.string.nach_links);
                turnText.setTextColor(Color.RED);

            } else if (dif > 1) {
                aligned = false;
                directionText.setText(R.string.langsam_nach_links);
                turnText.setTextColor(Color.WHITE);
            } else {

                if (!aligned)
                {
                    azimuthView.invalidate();
                    vibrate();
                    VibrationHelper.Companion.getInstance(this).onAligned();
                } else {

                    VibrationHelper.Companion.getInstance(this).onStillAligned();
                    azimuthView.invalidate();
                }

                aligned = true;

                directionText.setText(R.string.perfekt);
                turnText.setTextColor(Color.BLACK);

                // When aligned, the degree and instruction texts are blanked so only the
                // perfect-alignment text stays.
                turnText.setText("");
                instructionText.setText("");
            }
        }

    }

    /**
     * Finds the views, styles the compass, and hooks up the touch listeners. The elevation and
     * azimuth views are added as adapter listeners only if they implement DataListener.
     */
    private void bindViews() {
        calibrateLabel = findViewById(R.id.txtCalibrate);
        calibrateContainer = findViewById(R.id.calibrateView);
        turnContainer = findViewById(R.id.turnDisplay);

        compassView = findViewById(R.id.comapssView);
        compassView.setShapeCircle(true);
        compassView.setShowBorder(true);
        compassView.setBorderWidth(2);

        gradText = findViewById(R.id.txtGrad);
        azimuthValueText = findViewById(R.id.azimuth_value);
        turnText = findViewById(R.id.txtdrehen);
        instructionText = findViewById(R.id.txtAnweisung);
        directionText = findViewById(R.id.txtWohin);
        helpImage = findViewById(R.id.imgHelpHyperlink);
        calibrateButton = findViewById(R.id.txtCalibrate);
        debugText = findViewById(R.id.debug);
        // The debug text is hidden unless debugEnabled is set, which appendDebug also checks
        // before writing.
        if (!debugEnabled)
            debugText.setVisibility(View.GONE);


        satSelectText = findViewById(R.id.btnSatSelect);

        helpImage.setOnTouchListener(new HelpTouchListener());

        calibrateButton.setOnTouchListener(new CalibrateTouchListener());

        View viewElevation = findViewById(R.id.elevationView);
        if (viewElevation instanceof DataListener)
            adapter.addListener((DataListener) viewElevation);
        azimuthContainer = findViewById(R.id.azimuthView);
        if (azimuthContainer instanceof DataListener)
            adapter.addListener((DataListener) azimuthContainer);
    }

    /**
     * Registered in a field initializer, because AndroidX needs result launchers registered before
     * the activity is started.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    this::onPermissionsResult);

    /**
     * Starts location updates only when the helper reports the permissions as granted; the
     * settings launcher and message are passed so the helper can send the user to the app
     * settings.
     */
    private void onPermissionsResult(Map<String, Boolean> result) {

        if (getPermissionHelper().handlePermissionResult(this, result, getString(R.string.allow_permission_from_setting), settingsLauncher)) {
            try {
                adapter.startLocationUpdates(locationManager);
            } catch (LocationException e) {
                showError(R.string.error_msg_no_pos);
            }
        }
    }
    /**
     * Callback for the interstitial; it returns null as the Kotlin Unit value and opens the
     * satellite list only while the compass view exists.
     */
    private Unit openSatelliteSelectIfReady(Boolean result) {
        CompassView compass = findViewById(R.id.comapssView);
        if (compass != null) {
           openSatelliteSelect();
        }
        return null;
    }

    // Re-checks the location permissions after returning from the app settings
    private final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (getPermissionHelper().hasPermissions(SatFinderMainActivityComp.this, locationPermissions)) {
                                try {
                                    adapter.startLocationUpdates(locationManager);
                                } catch (LocationException e) {
                                    showError(R.string.error_msg_no_pos);
                                }
                            }
                        }
                    }

            );


    /**
     * Reads the saved satellite with an empty default and hands the parsed value to the adapter; a
     * parse failure is printed and the adapter's satellite stays as it was.
     */
    private void restoreLastSatellite() {
        try {
            SharedPreferences pref = getPreferences(MODE_PRIVATE);
            String satString = pref.getString(getString(R.string.last_satellite), "");
            adapter.setSatellite(SatelliteType.parse(satString));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog only when both GPS and network location are off; a provider whose check
     * throws counts as off. Declining finishes the activity, and the settings button opens
     * location settings with request code 300, which onActivityResult answers with
     * finishIfNoLocation.
     */
    private void showGpsDialog() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        boolean networkEnabled = false;

        try {
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (!gpsEnabled && !networkEnabled) {
            final Dialog dialog = new Dialog(SatFinderMainActivityComp.this);
            dialog.setContentView(R.layout.gps_dailog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.findViewById(R.id.no_thanks).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    finish();
                }
            });

            dialog.findViewById(R.id.btn_seting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 300);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Same provider check as showGpsDialog, but on return from settings it gives up: with both
     * providers still off it shows a toast and closes the activity.
     */
    private void finishIfNoLocation() {

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        boolean networkEnabled = false;

        try {
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (!gpsEnabled && !networkEnabled) {
            Toast.makeText(getApplicationContext(), "Please on Your Gps location", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Appends the line after a CRLF break only while debugEnabled is set.
     */
    void appendDebug(String line) {

        if (debugEnabled) {
            this.debugText.setText(this.debugText.getText().toString() + "\r\n" + line);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Code 10001 matches startSatelliteSelectActivity; the chosen satellite arrives as a
        // serializable extra, and a missing one leaves the current satellite in place.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {

            if (data != null) {
                data.getExtras();

                SatelliteType satellite = (SatelliteType) data.getSerializableExtra("MESSAGE_SELECTED_SATELLITE");
                if (satellite != null)
                    adapter.setSatellite(satellite);


            } else {
                appendDebug("Do data returned");
            }
        } else if (300 == requestCode) {
            // back from the location settings
            finishIfNoLocation();
        }
    }


    public void openSatelliteSelect() {
           startSatelliteSelectActivity();
    }

    /**
     * Passes the adapter's current latitude and longitude to the selection screen, and the result
     * comes back in onActivityResult under request code 10001.
     */
    public void startSatelliteSelectActivity() {
        Intent intent = new Intent(this, SatSelectActivity.class);
        intent.putExtra("MESSAGE_LATITUDE", adapter.getPosition().getLatitude());
        intent.putExtra("MESSAGE_LONGITUDE", adapter.getPosition().getLongitude());
        startActivityForResult(intent, 10001);
    }

    /**
     * The satellite list is opened from the interstitial's callback, not right away.
     */
    public void onClick(View view) {
        AdManager.showInterstitial(this, this::openSatelliteSelectIfReady);
    }


    /**
     * Immediate requests come from the touch listeners, and the one-second delay from low sensor
     * accuracy. The Handler uses the calling thread's looper, so this is called from the UI
     * thread.
     */
    void scheduleCalibration(boolean immediate) {
        Integer delay = immediate ? 0 : 1000;
        new Handler().postDelayed(new CalibrateStartRunnable(), delay);
    }

    void vibrate()

    {

        if (vibrator != null) {

            // A fixed 100 ms pulse, given only if the system returned a vibrator service.
            vibrator.vibrate(100);
        }
    }

    /**
     * Routes each adapter change by type: magnetic readings turn the compass, a satellite change
     * updates the azimuth text and the selection label, a position change goes to
     * initPositionFormat, and an accuracy change re-checks calibration.
     */
    @Override
    public void onDataUpdated(DataEvent data, DataEvent.Type type) {
        if (type == DataEvent.Type.MageticPosition) {

            updateCompass();

        } else if (type == DataEvent.Type.Satellite) {
            updateAzimuthText();


            if (adapter != null && adapter.getSatellite() != null)
                satSelectText.setText(adapter.getSatellite().toString());
        } else if (type == DataEvent.Type.Position) {
            initPositionFormat();
        } else if (type == DataEvent.Type.Accuracy) {
            updateCalibrationState();
        }

    }

    public boolean hasLocationPermission() {
        return getPermissionHelper().hasPermissions(this, locationPermissions);
    }

    public int getLayoutId() {

        return R.layout.activity_sat_finder_main_comp;
    }

    /**
     * The calibrate container is hidden first on every accuracy change. Only no-contact,
     * unreliable or low accuracy goes on, and calibration is scheduled once, with a one-second
     * delay, after the map is ready; any exception is ignored.
     */
    protected void updateCalibrationState() {
        calibrateContainer.setVisibility(View.INVISIBLE);
        try {

            // only poor sensor accuracy asks for a calibration
            switch (adapter.getAccuracy()) {
                case SensorManager.SENSOR_STATUS_NO_CONTACT:
                case SensorManager.SENSOR_STATUS_UNRELIABLE:
                case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                    break;
                default:
                    return;
            }

            if (this.mapReady && !calibrationStarted) {

                calibrationStarted = true;
                scheduleCalibration(false);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Both sensors report to the adapter at the normal rate, and the activity adds itself as the
     * adapter's listener again so onDataUpdated gets the new readings.
     */
    @Override
    protected void onResume() {

        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        SensorManager sm = this.sensorManager;
        sm.registerListener(adapter, this.accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL);

        sm.registerListener(adapter, this.magnetometer,
                SensorManager.SENSOR_DELAY_NORMAL);

        adapter.addListener(this);

        // Location updates are removed in onPause, so they start again here.
        try {
            adapter.startLocationUpdates(locationManager);
        } catch (LocationException e) {
            showError(R.string.error_msg_no_pos);
        }
    }

    /**
     * Stops sensors and location so readings stop while paused, and saves the satellite before the
     * state is reset.
     */
    @Override
    protected void onPause() {
        this.sensorManager.unregisterListener(adapter);

        this.locationManager.removeUpdates(adapter);

        this.saveLastSatellite();
        // Forces the next reading after resume to restart from the absolute angle instead of
        // continuing from a stale one, and averaging with stale ones.
        calculatedAngle = null;
        angleHistory.clear();
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    /**
     * Saves again and clears the calibration flag, so a new instance can schedule calibration once
     * more.
     */
    @Override
    public void onDestroy() {
        saveLastSatellite();
        calibrationStarted = false;
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Links the map and the adapter through the compass view, then seeds the adapter with the last
     * known GPS fix, or the network fix if GPS has none. A SecurityException from missing
     * permission leaves it unseeded. The saved satellite is restored after the position, and
     * mapReady then lets updateCalibrationState schedule calibration.
     */
    @Override
    public void onMapReady(GoogleMap gMap) {
        CompassView compass = findViewById(R.id.comapssView);
        if (compass != null) {

            compass.attachMap(gMap, adapter);

            Location currentLocation = null;
            try {
                currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (currentLocation == null)
                    currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (SecurityException e) {
            }
            if (currentLocation != null) {
                adapter.onLocationChanged(currentLocation);
            }

            this.restoreLastSatellite();

            mapReady = true;

        }
    }

    /**
     * Opens the calibration screen at once with no delay, unlike scheduleCalibration.
     */
    public void onManualCalibrate(View view) {

        startActivity(new Intent(this, CalibrateActivityNew.class));
    }



    /**
     * Orders satellites by their text form using case-sensitive String comparison.
     */
    class SatelliteNameComparator implements Comparator<SatelliteType> {
        @Override
        public int compare(SatelliteType first, SatelliteType second) {

            return first.toString().compareTo(second.toString());
        }
    }


    /**
     * onTouch runs for every event of a gesture, so only its first touch starts the calibration;
     * returning true consumes them all.
     */
    class HelpTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN)
                scheduleCalibration(true);
            return true;
        }
    }

    /**
     * Same handling as HelpTouchListener: only ACTION_DOWN schedules an immediate calibration, and
     * every event of the gesture is consumed.
     */
    class CalibrateTouchListener
            implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN)
                scheduleCalibration(true);
            return true;
        }
    }

    /**
     * Refreshes the compass after each 250 ms rotation ends.
     */
    class CompassAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {

            compassView.refresh();

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Posted by scheduleCalibration and opens the calibration activity when it runs.
     */
    class CalibrateStartRunnable implements Runnable {
        @Override
        public void run() {
            startActivity(new Intent(SatFinderMainActivityComp.this, CalibrateActivityNew.class));
        }
    }

}
