// Stand-in for Google Mobile Ads: AdRequest. No ad server here, so every load of this stand-in (and of the Audience Network stand-in) reports "no fill" to its failure callback, posted to the main looper. Test switch: set AdRequest.testFill = true to get fills instead.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** The one test switch: true makes every ad load of the stand-ins succeed. */
    public static boolean testFill = false;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
