package app.model;

/**
 * A satellite with its look angles (degrees, one decimal) from a position on earth.
 */
public class SatelliteEntry {
    // earth radius / geostationary orbit radius
    private static final double RADIUS_RATIO = 6378.0 / 42164.0;

    private final SatelliteType satellite;
    private final double elevation;
    private final double azimuth;

    public SatelliteEntry(SatelliteType satellite, GeoPoint position) {
        this.satellite = satellite;
        double lat = Math.toRadians(position.getLatitude());
        double delta = Math.toRadians(satellite.getLongitude() - position.getLongitude());
        // direction to the satellite in the observer's east/north/up frame, in orbit radii
        double east = Math.sin(delta);
        double north = -Math.sin(lat) * Math.cos(delta);
        double up = Math.cos(lat) * Math.cos(delta) - RADIUS_RATIO;
        elevation = round(Math.toDegrees(Math.atan2(up, Math.hypot(east, north))));
        double bearing = Math.toDegrees(Math.atan2(east, north));
        azimuth = round(bearing < 0 ? bearing + 360 : bearing) % 360;
    }

    private static double round(double degrees) {
        return Math.round(degrees * 10) / 10.0;
    }

    public SatelliteType getSatellite() {
        return satellite;
    }

    public double getElevation() {
        return elevation;
    }

    public double getAzimuth() {
        return azimuth;
    }
}
