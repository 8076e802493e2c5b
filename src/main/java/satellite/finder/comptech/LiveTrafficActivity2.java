/*
 * onCreate hands the saved state to the MapView and requests the map asynchronously, and
 * onMapReady sets the hybrid type and the traffic layer once the map arrives.
 */
package satellite.finder.comptech;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

/**
 * Live earth map: a satellite (hybrid) map with the traffic layer. The MapView gets every
 * lifecycle call of this screen, as it requires.
 */
public class LiveTrafficActivity2 extends BaseActivity {

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_traffic);
        mapView = findViewById(R.id.live_map);
        mapView.onCreate(savedInstanceState);
        // The map is not ready yet at this point, so every map setting belongs in onMapReady,
        // which runs later on the main thread.
        mapView.getMapAsync(this::onMapReady);
    }

    private void onMapReady(GoogleMap map) {
        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        map.setTrafficEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // Teardown calls reach the MapView before the activity's own, in the reverse of the
        // start-up order, so the map is paused and stopped while the activity is still in its
        // prior state.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its state into outState, the bundle that onCreate later passes back to
        // mapView.onCreate when the screen is recreated.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
