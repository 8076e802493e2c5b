/*
 * Fetches an ad settings JSON document with Volley, writes its six integer values to
 * SharedPreferences, and mirrors them into fields of a lazily created singleton. Data flows
 * requestAdsStatus, then handleResponse, then parseAndStore, then loadSettings. loadSettings can
 * also be called on its own to read stored values, or defaults, without any network call. The
 * fields are boxed Integers, so the getters return null until loadSettings has run at least once.
 */
package app.ads.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {
    private static String TAG = "RemoteFirebaseConfig";
    /**
     * Created on the first getInstance call and shared after that.
     */
    private static RemoteConfig instance;

    /**
     * These stay null until loadSettings fills them; only sideLoaded and versionCode have getters
     * in this class.
     */
    private Integer sideLoaded, bannerS, interstitialLoad, interstitialShow, nativeS, versionCode;

    /**
     * The null check and the creation happen under the class lock, so concurrent first calls still
     * end up with one instance.
     */
    public static RemoteConfig getInstance() {
        synchronized (RemoteConfig.class) {
            if (instance == null) {
                instance = new RemoteConfig();
            }
        }
        return instance;
    }

    private void handleResponse(Context context, String responseString) {
        Log.i(TAG, "onResponse: " + responseString);
        parseAndStore(context, responseString);
    }

    private static void logError(VolleyError error) {
        Log.e(TAG, "onErrorResponse: ", error);
    }


    public Integer getSideLoaded() {
        return sideLoaded;
    }
    public Integer getVersionCode() {
        return versionCode;
    }

 /**
  * Does nothing for null input. getInt throws JSONException when the text isn't valid JSON or when
  * any of the six keys is missing or not an int. That exception is swallowed, so nothing is
  * written and the fields keep their previous values. All six values are read before any write, so
  * a partial payload never half-updates the store.
  */
 public void parseAndStore(Context context, String obj) {
    Log.i(TAG, "handleResponseData: " + obj);

    if (obj != null) {
        try {
            Log.i(TAG, "handleResponseData: parsing to JSON ");
            JSONObject jsonObject = new JSONObject(obj);

            int interstitialLoad = jsonObject.getInt("INTERSTITIAL_LOAD");
            int interstitialShow = jsonObject.getInt("INTERSTITIAL_SHOW");
            int bannerS = jsonObject.getInt("BANNER_S");
            int nativeS = jsonObject.getInt("NATIVE_S");
            int versionCode = jsonObject.getInt("VERSION_CODE");
            int sideLoaded = jsonObject.getInt("SIDE_LOADED");

            // Uses the same preferences name that loadSettings reads. apply() updates the
            // in-memory preferences at once and writes to disk later, so the loadSettings call
            // below already sees the new values.
            SharedPreferences sharedPreferences = context.getSharedPreferences("remote_satellite", Context.MODE_PRIVATE);

            sharedPreferences.edit().putInt("INTERSTITIAL_LOAD", interstitialLoad).apply();
            sharedPreferences.edit().putInt("INTERSTITIAL_SHOW", interstitialShow).apply();
            sharedPreferences.edit().putInt("BANNER_S", bannerS).apply();
            sharedPreferences.edit().putInt("NATIVE_S", nativeS).apply();
            sharedPreferences.edit().putInt("VERSION_CODE", versionCode).apply();
            sharedPreferences.edit().putInt("SIDE_LOADED", sideLoaded).apply();

            // Copies the newly stored values into the fields, so the getters reflect the response.
            loadSettings(context);
        } catch (JSONException ignored) {

        }
    }
}


    /**
     * Each key falls back to its own default when it has never been stored. With empty preferences
     * this gives bannerS 3, interstitialLoad 4, interstitialShow 3, nativeS 3, versionCode 76 and
     * sideLoaded 0.
     */
    public void loadSettings(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("remote_satellite", Context.MODE_PRIVATE);
        bannerS = sharedPreferences.getInt("BANNER_S", 3);
        interstitialLoad = sharedPreferences.getInt("INTERSTITIAL_LOAD", 4);
        interstitialShow = sharedPreferences.getInt("INTERSTITIAL_SHOW", 3);
        nativeS = sharedPreferences.getInt("NATIVE_S", 3);

        versionCode = sharedPreferences.getInt("VERSION_CODE", 76);
        sideLoaded = sharedPreferences.getInt("SIDE_LOADED", 0);
    }

    /**
     * Returns at once. Volley delivers the response later on the main thread, so the fields change
     * only after this call. On error the previous values stay in place. Each call builds its own
     * RequestQueue and stops it once its request has finished.
     */
    public void requestAdsStatus(Context context) {
        Log.i(TAG, "requestAdsStatus: sending remote ads request...");

        // The success listener hands the body to parseAndStore. The error listener only logs, so a
        // failed fetch changes nothing.
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                "https://config.example/json/satellitev40.json",
                response -> handleResponse(context, response),
                error -> logError(error)) {
        };

        RequestQueue queue = Volley.newRequestQueue(context);
        // Clears the cache once a request has finished so the config is always fetched fresh, and
        // ends the queue's threads.
        queue.addRequestEventListener(new RequestQueue.RequestEventListener() {
            @Override
            public void onRequestEvent(Request<?> request, int event) {
                // Other events, such as queued or started, pass through without cleanup; only the
                // finished event clears the cache and stops the queue.
                if (RequestQueue.RequestEvent.REQUEST_FINISHED == event) {
                    queue.getCache().clear();
                    queue.stop();
                }
            }
        });

        queue.add(stringRequest);
    }
}
