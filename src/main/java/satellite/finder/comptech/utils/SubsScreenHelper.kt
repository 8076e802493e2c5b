package satellite.finder.comptech.utils

object SubsScreenHelper {
    /**
     * The subscription screen shows on every count-th launch; a count of 0 or 1 shows it on every
     * launch.
     */
    fun shouldShowSubsScreen(settings: SharedPrefManager, count: Long): Boolean =
        count <= 1 || settings.openCount % count == 0L
}
