/*
 * Fixed list of geostationary satellites, each with a display title and a signed orbital
 * longitude; the title serves as both toString and the key that parse matches. Declaration order
 * is the catalogue order, and catalog.Satellite uses each entry's index as its id, so inserting or
 * reordering entries shifts those ids.
 */
package app.model;

/**
 * Geostationary TV satellites by name and orbital position (degrees, east positive). Enums are
 * Serializable, so a satellite travels as an Intent extra.
 */
public enum SatelliteType {
    /**
     * Entries run from east to west by longitude, with west negative; SatelliteEntry subtracts the
     * observer's longitude from these values, so the sign matters.
     */
    APSTAR_6C("Apstar 6C", 134.0),
    ASIASAT_7("AsiaSat 7", 105.5),
    ASIASAT_5("AsiaSat 5", 100.5),
    SES_8("SES 8/12", 95.0),
    GSAT_15("GSAT 15/17", 93.5),
    MEASAT_3("Measat 3a/3b", 91.5),
    YAMAL_401("Yamal 401", 90.0),
    THAICOM_6("Thaicom 6/8", 78.5),
    APSTAR_7("Apstar 7", 76.5),
    ABS_2("ABS 2/2A", 75.0),
    EUTELSAT_70B("Eutelsat 70B", 70.5),
    INTELSAT_20("Intelsat 20", 68.5),
    INTELSAT_39("Intelsat 39", 62.0),
    EXPRESS_AM6("Express AM6", 53.0),
    YAHSAT_1A("Yahsat 1A", 52.5),
    TURKSAT_4B("T\u00fcrksat 4B", 50.0),
    YAHSAT_1B("Yahsat 1B", 47.5),
    TURKSAT_3A("T\u00fcrksat 3A/4A", 42.0),
    EXPRESS_AM7("Express AM7", 40.0),
    HELLAS_SAT_3("Hellas Sat 3/4", 39.0),
    PAKSAT_1R("Paksat 1R", 38.0),
    /**
     * Two entries share 36.0, so catalog.Satellite shows the same alias for both, and only the
     * title tells them apart in parse.
     */
    EUTELSAT_36B("Eutelsat 36B/36C", 36.0),
    EXPRESS_AMU1("Express AMU1", 36.0),
    EUTELSAT_33E("Eutelsat 33E", 33.0),
    ASTRA_5B("Astra 5B", 31.5),
    ARABSAT_5A("Arabsat 5A/6A", 30.5),
    ASTRA_2E("Astra 2E/2F/2G", 28.2),
    BADR_5("Badr 5/6/7/8", 26.0),
    ASTRA_3B("Astra 3B", 23.5),
    EUTELSAT_21B("Eutelsat 21B", 21.5),
    ARABSAT_5C("Arabsat 5C", 20.0),
    ASTRA_1KR("Astra 1KR/1L/1M/1N", 19.2),
    EUTELSAT_16A("Eutelsat 16A", 16.0),
    HOT_BIRD("Hot Bird 13F/13G", 13.0),
    EUTELSAT_10B("Eutelsat 10B", 10.0),
    EUTELSAT_9B("Eutelsat 9B", 9.0),
    EUTELSAT_7A("Eutelsat 7A/7C", 7.0),
    ASTRA_4A("Astra 4A/SES 5", 4.8),
    EUTELSAT_3B("Eutelsat 3B", 3.0),
    THOR("Thor 5/6/7", -0.8),
    INTELSAT_10_02("Intelsat 10-02", -1.0),
    AMOS_3("Amos 3/7", -4.0),
    EUTELSAT_5WB("Eutelsat 5 West B", -5.0),
    NILESAT("Nilesat 201/301", -7.0),
    EUTELSAT_7WA("Eutelsat 7 West A", -7.3),
    EUTELSAT_8WB("Eutelsat 8 West B", -8.0),
    EUTELSAT_12WB("Eutelsat 12 West B", -12.5),
    EXPRESS_AM8("Express AM8", -14.0),
    TELSTAR_12V("Telstar 12 Vantage", -15.0),
    INTELSAT_37E("Intelsat 37e", -18.0),
    SES_4("SES 4", -22.0),
    HISPASAT_30W("Hispasat 30W-5/30W-6", -30.0),
    INTELSAT_35E("Intelsat 35e", -34.5),
    HISPASAT_36W("Hispasat 36W-1", -36.0),
    SES_6("SES 6", -40.5),
    INTELSAT_14("Intelsat 14", -45.0),
    INTELSAT_21("Intelsat 21", -58.0),
    AMAZONAS_NEXUS("Amazonas Nexus", -61.0),
    GALAXY_19("Galaxy 19", -97.0),
    EUTELSAT_117WA("Eutelsat 117 West A", -116.8);

    /** The whole catalogue. */
    public static final SatelliteType[] CATALOGUE = values();

    private final String title;
    /**
     * Boxed, though the constructor takes a primitive; SatelliteEntry and catalog.Satellite unbox
     * it for arithmetic and formatting.
     */
    private final Double longitude;

    SatelliteType(String title, double longitude) {
        this.title = title;
        this.longitude = longitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * The display title: catalog.Satellite uses it as the list name, and parse compares against
     * this same string.
     */
    @Override
    public String toString() {
        return title;
    }

    /** The satellite with this name, or null for an unknown or empty name. */
    public static SatelliteType parse(String name) {
        // Linear scan in declaration order; the titles are all distinct, so at most one entry
        // matches.
        for (SatelliteType satellite : CATALOGUE) {
            // The comparison is exact and case-sensitive, and a null name matches nothing, so
            // parse returns null, which SatelliteDataAdapter.setSatellite ignores.
            if (satellite.title.equals(name))
                return satellite;
        }
        return null;
    }
}
