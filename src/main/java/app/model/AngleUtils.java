/*
 * Integer max and min helpers; both unbox their arguments, so a null argument throws.
 */
package app.model;

public final class AngleUtils {
    private AngleUtils() {
    }

    public static Integer max(Integer a, Integer b) {
        return Math.max(a, b);
    }

    public static Integer min(Integer a, Integer b) {
        return Math.min(a, b);
    }
}
