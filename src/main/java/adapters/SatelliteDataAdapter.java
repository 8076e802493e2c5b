package adapters;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.model.GeoPoint;
import app.model.SatelliteEntry;
import app.model.SatelliteType;
import exceptions.LocationException;

/**
 * Joins the device heading (accelerometer + magnetometer), the location fix and the chosen
 * satellite, and tells its listeners what changed.
 */
public class SatelliteDataAdapter implements SensorEventListener, LocationListener {
    private final List<DataListener> listeners = new ArrayList<>();
    private final DataEvent event = new DataEvent(this);

    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];

    private Integer magneticAngle = 0;
    private int accuracy = SensorManager.SENSOR_STATUS_ACCURACY_HIGH;

    private GeoPoint position = new GeoPoint(0, 0);
    private boolean hasPosition;
    private SatelliteType satellite;
    // look angles of the satellite from the position, null until both are known
    private SatelliteEntry entry;

    public void addListener(DataListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    private void notifyListeners(DataEvent.Type type) {
        for (DataListener listener : new ArrayList<>(listeners))
            listener.onDataUpdated(event, type);
    }

    /** Requests fixes from the GPS and network providers that are enabled. */
    public void startLocationUpdates(LocationManager manager) throws LocationException {
        if (manager == null)
            throw new LocationException("no location service");
        boolean started = false;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, 1000, 0, this);
                    started = true;
                }
            }
        } catch (SecurityException e) {
            throw new LocationException("no location permission");
        }
        if (!started)
            throw new LocationException("no location provider enabled");
    }

    @Override
    public void onLocationChanged(Location location) {
        position = new GeoPoint(location.getLongitude(), location.getLatitude());
        hasPosition = true;
        updateEntry();
        notifyListeners(DataEvent.Type.Position);
        notifyListeners(DataEvent.Type.Satellite);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        int type = sensorEvent.sensor.getType();
        if (type == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(sensorEvent.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(sensorEvent.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        } else {
            return;
        }
        if (hasGravity && hasGeomagnetic
                && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            SensorManager.getOrientation(rotation, orientation);
            int degrees = (int) Math.round(Math.toDegrees(orientation[0]));
            magneticAngle = (degrees + 360) % 360;
            notifyListeners(DataEvent.Type.MageticPosition);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int newAccuracy) {
        if (sensor != null && sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            accuracy = newAccuracy;
            notifyListeners(DataEvent.Type.Accuracy);
        }
    }

    private void updateEntry() {
        entry = satellite != null && hasPosition ? new SatelliteEntry(satellite, position) : null;
    }

    /** The last fix, or 0/0 before the first one. */
    public GeoPoint getPosition() {
        return position;
    }

    public SatelliteType getSatellite() {
        return satellite;
    }

    /** A null satellite (an unknown name) is ignored. */
    public void setSatellite(SatelliteType satellite) {
        if (satellite == null)
            return;
        this.satellite = satellite;
        updateEntry();
        notifyListeners(DataEvent.Type.Satellite);
    }

    /**
     * True azimuth of the satellite in whole degrees, 1..360 (due north is 360, since the screen
     * takes 0 as unknown), 0 until satellite and position are known.
     */
    public Integer getAzimuth() {
        return entry == null ? 0 : ((int) Math.round(entry.getAzimuth()) + 359) % 360 + 1;
    }

    /** Elevation of the satellite in degrees, null until satellite and position are known. */
    public Double getElevation() {
        return entry == null ? null : entry.getElevation();
    }

    /** Device heading, 0..359 degrees from magnetic north. */
    public Integer getMagneticAngle() {
        return magneticAngle;
    }

    /** Heading minus satellite azimuth in -180..179; negative means turn right. */
    public Integer getAzimuthOffset() {
        int offset = magneticAngle - getAzimuth();
        return ((offset % 360) + 540) % 360 - 180;
    }

    /** The magnetometer's last SensorManager.SENSOR_STATUS_* value. */
    public int getAccuracy() {
        return accuracy;
    }
}
