package adapters;

/** A change reported by a SatelliteDataAdapter; the adapter holds the new values. */
public class DataEvent {
    public enum Type { MageticPosition, Satellite, Position, Accuracy }

    private final SatelliteDataAdapter adapter;

    public DataEvent(SatelliteDataAdapter adapter) {
        this.adapter = adapter;
    }

    public SatelliteDataAdapter getAdapter() {
        return adapter;
    }
}
