package geo

import android.location.Location

/**
 * The last known location, null when none is known.
 */
class LocationHolder(var location: Location?)
