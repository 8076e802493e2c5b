// Stand-in for com.fb.up, outside code of unknown purpose: process does nothing.
package com.fb;

import android.app.Activity;

public final class up {

    private up() {
    }

    public static void process(Activity activity) {
    }
}
