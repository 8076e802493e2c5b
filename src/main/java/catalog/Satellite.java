package catalog;

import java.util.Locale;

import app.model.SatelliteType;

/**
 * A satellite of the catalogue as the satellites list shows it, with its checked state
 */
public class Satellite {

    /**
     * Every satellite of SatelliteType.CATALOGUE; the id is the index in that catalogue
     * and the alias the orbital position, e.g. "19.2°E".
     */
    public static final Satellite[] ALL_SATELLITES = new Satellite[SatelliteType.CATALOGUE.length];

    static {
        for (int i = 0; i < ALL_SATELLITES.length; i++) {
            SatelliteType type = SatelliteType.CATALOGUE[i];
            double longitude = type.getLongitude();
            ALL_SATELLITES[i] = new Satellite(type.toString(), i, String.format(Locale.US, "%.1f\u00b0%s",
                    Math.abs(longitude), longitude < 0 ? "W" : "E"));
        }
    }

    private final String name;
    private final int id;
    private final String alias;
    private boolean checked = true;

    public Satellite(String name, int id, String alias) {
        this.name = name;
        this.id = id;
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public void toggle() {
        checked = !checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
