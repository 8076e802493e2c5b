package ads;

import android.app.Activity;

import satellite.finder.comptech.utils.AdManager;

/**
 * Called as the main menu opens a screen: each open counts towards the screen-open ad frequency
 * that AdManager applies.
 */
public final class AdLauncher {
    private AdLauncher() {
    }

    public static void prepareFinderScreen(Activity activity) {
        AdManager.recordScreenOpen();
    }

    public static void prepareToolScreen(Activity activity) {
        AdManager.recordScreenOpen();
    }

    public static void prepareOtherScreen(Activity activity) {
        AdManager.recordScreenOpen();
    }

    public static void prepareCameraScreen(Activity activity) {
        AdManager.recordScreenOpen();
    }
}
