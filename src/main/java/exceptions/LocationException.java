package exceptions;

/** No location provider could be started. */
public class LocationException extends Exception {
    public LocationException(String message) {
        super(message);
    }
}
