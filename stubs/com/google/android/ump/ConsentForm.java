// Stand-in for Google UMP: ConsentForm, only its dismissal listener (no form is ever required here).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** Gets null when no error occurred. */
        void onConsentFormDismissed(FormError error);
    }
}
