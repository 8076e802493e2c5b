package theme;

/** Colours of the drawn compass dials. */
public class ColorPalette {
    public ColorPalette() {
    }

    /** Orange, readable on the finder's dark screen and on a light one. */
    public static int getMainColor() {
        return 0xFFFF9800;
    }

    public static boolean useHardwareAcceleration() {
        return true;
    }
}
