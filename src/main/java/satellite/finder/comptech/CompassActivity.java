/*
 * Shows a live compass and the user's position on a map. Orientation sensor readings are rounded
 * to whole degrees, written as text with a compass-point label, and used to rotate the compass
 * image. The sensor listener is registered in onStart and onResume and removed in onPause and
 * onStop. Network location updates are requested in onCreate and removed in onDestroy. Each fix is
 * drawn as a single marker on the map that onMapReady stores.
 */
package satellite.finder.comptech;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import satellite.finder.comptech.utils.AdManager;

public class CompassActivity extends BaseActivity implements LocationListener, OnMapReadyCallback, SensorEventListener {


    /**
     * Angle the compass image was left at by the last animation. It holds the negated heading, so
     * the next rotation starts from where the previous one ended.
     */
    private float currentAzimuth=0f;
    TextView headingText;
    ImageView compassImage;
    GoogleMap googleMap;
    /**
     * Latest fix from onLocationChanged; it is replaced on every update.
     */
    LatLng currentLatLng;
    RelativeLayout normalLayout;

    /**
     * Maps a heading in degrees to one of eight compass points using 45-degree bands around each
     * point. Bands are tested in order, so a boundary value such as 22 matches the first test and
     * gives N, while 23 gives NE. Worked through with whole degrees: 68 to 112 is E, 293 to 337 is
     * NW, and 338 and above wrap back to N.
     */
    private String getDirectionName(float azimuth) {

        // 0 degree north
        // 90 degree east
        // 180 degree south
        // 270 degree west

        if (azimuth<23 || azimuth>337)
        {
            return "N";
        }
        else if (azimuth>22 && azimuth<68)
        {
            return "NE";
        }
        else if (azimuth>67 && azimuth<113)
        {
            return "E";
        }
        else if (azimuth>112 && azimuth<158)
        {
            return "SE";
        }
        else if (azimuth>157 && azimuth<203)
        {
            return "S";
        }
        else if (azimuth>202 && azimuth<248)
        {
            return "SW";
        }
        else if (azimuth>247 && azimuth<293)
        {
            return "W";
        }

        else if (!(azimuth<=292 ||azimuth>=338))
        {
            return "NW";
        }


        return "";
    }

    @SuppressLint("WrongConstant")
    public void setupCompassSensor()
    {
        /*If User has compass in device or not if not print that has no compass sensor*/
        if (!this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS))
        {
            // There's no compass sensor
            Log.d("COMPASS_SENSOR","Device has no compass");
            // Only a message is shown here, and sensorManager is still assigned below, so onStart
            // and onResume go on to register the listener.
            Toast.makeText(this, "Couldn't support your device, You have no Compass Sensors", Toast.LENGTH_LONG).show();
        }

        this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId supplies the layout, so every view lookup below depends on that layout's
        // ids.
        setContentView(getLayoutId());
        FrameLayout adPlaceholder = findViewById(R.id.linearLayoutAdmobNativeID);
        AdManager.loadBannerAd(adPlaceholder);

        compassImage = findViewById(R.id.imageViewCompass);
        headingText = findViewById(R.id.tvHeading);
        // This must run before onStart, which registers the listener through sensorManager.
        setupCompassSensor();

        normalLayout = findViewById(R.id.normalrel);
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady. Until then googleMap is null.
        mapFragment.getMapAsync(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(CompassActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ||ContextCompat.checkSelfPermission(CompassActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // The network provider is only used if the device has it and it is switched on.
            // Otherwise no location updates are requested.
            if(locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)&&
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
                // Asks for updates at least 1 ms and 1 m apart, so showLocationMarker runs on
                // almost every fix.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 1f, this);
            }
            // This prompt is reachable only when at least one location permission is already held,
            // because it sits inside the outer check. Request code 11 is not examined in
            // onRequestPermissionsResult.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the updates started in onCreate, so this activity no longer receives fixes after
        // it is destroyed.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            currentLatLng = new LatLng(lat, lng);
            showLocationMarker(currentLatLng, "You Are here");
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // Saved for showLocationMarker. Nothing else is configured here, because the check
            // below ends the method on either branch.
            this.googleMap= googleMap;
            if (ContextCompat.checkSelfPermission(CompassActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ||ContextCompat.checkSelfPermission(CompassActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }



    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so no readings are processed while the
        // activity is in the background.
        this.sensorManager.unregisterListener(this);
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Opens the system location settings screen so the user can turn the provider back on.
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

        Toast.makeText(this, "Gps is turned off!! ",
                Toast.LENGTH_SHORT).show();
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onProviderEnabled(String provider) {
        Toast.makeText(this, "Gps is turned on!! ",
                Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses SENSOR_DELAY_GAME for frequent updates so the needle follows the device smoothly.
        this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // get the angle around the z-axis rotated
        float degree = Math.round(event.values[0]);
        headingText.setText(" "+ Float.toString(degree) + "°" + getDirectionName(degree));

        // create a rotation animation (reverse turn degree degrees)
        RotateAnimation rotation = new RotateAnimation(
                currentAzimuth,
                -degree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        // how long the animation will take place
        rotation.setDuration(210);

        // keep the final rotation after the animation ends
        rotation.setFillAfter(true);

        // Start the animation
        compassImage.startAnimation(rotation);
        // Stored so the next animation starts at this end angle instead of jumping back to 0.
        currentAzimuth = -degree;

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Also registered in onResume. The listener is removed in both onPause and onStop.
        this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.sensorManager.unregisterListener(this);
    }

    public int getLayoutId() {
        return R.layout.activity_compass;
    }
    /**
     * Clearing first removes the previous marker, so only the latest position is shown. If the map
     * is not ready yet, the exception is caught and printed and this fix is not drawn. Zoom level
     * 17 frames the surrounding streets.
     */
    void showLocationMarker(LatLng currentLatLng, String title) {
        try {

            googleMap.clear();
            googleMap.addMarker(new MarkerOptions().position(currentLatLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)).title(title));
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 17));
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

}
