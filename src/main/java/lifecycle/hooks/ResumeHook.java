package lifecycle.hooks;

import android.app.Activity;

import satellite.finder.comptech.StartApp;

/**
 * Hands an activity's resume to the app-open ad manager, which shows an app-open ad when one is
 * loaded and due.
 */
public final class ResumeHook {
    private ResumeHook() {
    }

    public static void run(Activity activity) {
        StartApp.instance.appOpenManager.showAdIfAvailable(activity);
    }
}
