/*
 * Receives SatelliteDataAdapter's shared event and which of its values changed.
 */
package adapters;

public interface DataListener {
    void onDataUpdated(DataEvent data, DataEvent.Type type);
}
