/*
 * Runs the app's tool screens under Robolectric and checks what they show and start: compass
 * heading text and dial turn, location fix with geocoded address and sharing, permission denial
 * leading to app settings, the bubble level's tilt readout and calibration offsets, the tutorial
 * video's close path, and the privacy page. Sensor events and location fixes are pushed in through
 * Robolectric shadows. The main looper is idled or run on so that posted work has happened before
 * the assertions. Toasts, snackbars and started intents are then read back from the shadows.
 */
package satellite.finder.comptech;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Compass, location, bubble level, tutorial video and privacy page. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * The application under test, cast to StartApp in setUp; the helpers use it to reach system
     * services and their shadows.
     */
    private StartApp app;

    /** Geocoder answers from a list the test sets (Robolectric's own keeps it per instance), on a worker thread as on a device. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Static so a test can set it before the activity creates its Geocoder; setUp replaces it
         * with an empty list, so a test that sets nothing gets no address.
         */
        static List<Address> results = new ArrayList<>();

        /**
         * Only the listener form of getFromLocation is replaced, and the max parameter is ignored:
         * every listener gets the whole list.
         */
        @Implementation
        protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener listener) throws InterruptedException {
            // The listener runs on a new thread, and join makes the call return only after it has
            // run, so the answer is complete before the test idles the looper.
            Thread worker = new Thread(() -> listener.onGeocode(results));
            worker.start();
            worker.join();
        }
    }

    @Before
    public void setUp() {
        app = (StartApp) RuntimeEnvironment.getApplication();
        // Each test begins with AppState.reset and an empty geocoder result list.
        AppState.reset();
        FixedGeocoder.results = new ArrayList<>();
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper without moving the clock; used after
        // simulated fixes so main-thread listeners have run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the clock on so that a snackbar left showing by an earlier screen slides out first. */
    private static void showSnackbars() {
        // Unlike idle, this moves the paused clock forward, so delayed animation steps run as
        // well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private Sensor addSensor(int type) {
        // Must run before the activity is built whenever the screen looks the sensor up during
        // setup, which is the order the tests use.
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        return sensor;
    }

    private void send(Sensor sensor, float... values) {
        // Delivers one event to every listener registered with the shadow SensorManager, with
        // values in sensor order (x, y, z for the accelerometer).
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build());
    }

    private LocationManager locationWithPermission() {
        // Grants both location permissions and enables the network provider, so a screen asking
        // that provider for updates can register; the manager is returned so the test can simulate
        // fixes and inspect requests.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return lm;
    }

    private static Location fix(double lat, double lng) {
        // A network-provider fix stamped with the current time; for example, fix(48.5, 9.0) is
        // 48.5 N, 9.0 E.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** The text view of a shown snackbar with this text, or null. */
    private static TextView snackbar(View view, String text) {
        // Depth-first search of the view tree: a TextView matches when it has the Material
        // snackbar text id and holds exactly this text; contentEquals compares against any
        // CharSequence the view holds, such as a Spanned.
        if (view instanceof TextView && view.getId() == com.google.android.material.R.id.snackbar_text
                && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in layout order and the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = snackbar(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void compassTurnsDialNamesHeadingAndDropsEarlyFix() {
        // Built first with no compass feature and no orientation sensor, the screen must show the
        // no-sensor toast; the toast is then reset so the later null check covers only the second
        // build.
        Robolectric.buildActivity(CompassActivity.class).setup();
        assertEquals("Couldn't support your device, You have no Compass Sensors", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        // With the feature, an orientation sensor and location permission, the second build must
        // show no toast.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        Sensor orientation = addSensor(Sensor.TYPE_ORIENTATION);
        LocationManager lm = locationWithPermission();
        ActivityController<CompassActivity> screen = Robolectric.buildActivity(CompassActivity.class).setup();
        CompassActivity activity = screen.get();
        assertNull(ShadowToast.getTextOfLatestToast());

        // Each pair is a heading in degrees and its expected name; 22/23 and 337/338 probe the
        // edges of N (22 is still N, 23 turns NE, 337 is NW, 338 is N again); the text is a space,
        // the heading with one decimal, the degree sign and the name.
        String[][] headings = {{"45", "NE"}, {"22", "N"}, {"23", "NE"}, {"337", "NW"}, {"338", "N"}};
        for (String[] h : headings) {
            send(orientation, Float.parseFloat(h[0]), 0f, 0f);
            assertEquals(" " + h[0] + ".0°" + h[1], activity.headingText.getText().toString());
        }
        // the dial turns the other way, on from where the last turn stopped
        RotateAnimation turn = (RotateAnimation) activity.compassImage.getAnimation();
        // After 337 and then 338, the animation runs from -337 to -338: each turn starts at the
        // negated previous heading and ends at the negated new one; the fields are read by
        // reflection.
        assertEquals(-337f, (float) ReflectionHelpers.getField(turn, "mFromDegrees"), 0f);
        assertEquals(-338f, (float) ReflectionHelpers.getField(turn, "mToDegrees"), 0f);

        // No map here (getMapAsync never calls back): the fix arrives and its marker is dropped.
        shadowOf(lm).simulateLocation(fix(48.5, 9.0));
        // Idling delivers the posted fix, so currentLatLng holds it while googleMap stays null.
        idle();
        assertEquals(48.5, activity.currentLatLng.latitude, 1e-9);
        assertNull(activity.googleMap);

        // the dial draws its lines and labels, and no boxes
        int[] boxes = {0};
        // A Canvas whose drawRect only counts calls; every other call goes to the base Canvas, so
        // the count shows whether the dial's drawing used any rectangle.
        activity.compassImage.draw(new Canvas() {
            @Override
            public void drawRect(android.graphics.Rect r, android.graphics.Paint paint) {
                boxes[0]++;
            }
        });
        assertEquals(0, boxes[0]);
        // leaving the screen ends its location updates
        screen.pause().stop().destroy();
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    @Config(shadows = FixedGeocoder.class)
    public void locationShowsFixAndLocalityAndSharesAddress() {
        // Permission and provider are set before the build so the screen can request updates
        // during setup.
        LocationManager lm = locationWithPermission();
        Address address = new Address(Locale.ENGLISH);
        address.setLatitude(48.78);
        address.setLongitude(9.18);
        address.setLocality("Stuttgart");
        address.setAdminArea("BW");
        // The geocoder will answer with this one address; the shared text below takes its latitude
        // and longitude, not the fix's.
        FixedGeocoder.results = Collections.singletonList(address);
        ActivityController<LocationActivity2> screen = Robolectric.buildActivity(LocationActivity2.class).setup();
        LocationActivity2 activity = screen.get();

        // Before any fix there is nothing to share: the click must show the unable-to-share
        // snackbar and start no activity.
        activity.binding.shareButton.performClick();
        showSnackbars();
        assertNotNull(snackbar(activity.getWindow().getDecorView(),
                activity.getString(R.string.unable_to_share_msg)));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Records the thread of each address text change, to show the address is written on the
        // main thread although the geocoder answers on another.
        List<Thread> writers = new ArrayList<>();
        activity.binding.addressText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) { writers.add(Thread.currentThread()); }
        });
        shadowOf(lm).simulateLocation(fix(48.7758, 9.1829));
        idle();
        // Fix coordinates are shown as given, e.g. 48.7758; the address line is locality and admin
        // area joined by a comma with no space.
        assertEquals("48.7758", activity.binding.latitudeText.getText().toString());
        assertEquals("9.1829", activity.binding.longitudeText.getText().toString());
        assertEquals("Stuttgart,BW", activity.binding.addressText.getText().toString());
        // the geocoder answers on a worker thread; the address is shown on the main thread
        assertEquals(List.of(Looper.getMainLooper().getThread()), writers);

        activity.binding.shareButton.performClick();
        // Sharing goes through a chooser whose EXTRA_INTENT carries the text; the expected text
        // uses the Address coordinates 48.78 and 9.18 and puts the admin area after City Name.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Address:\nLatitude:48.78,\nLongitude:9.18,\nCity Name:BW",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // the provider off and on again: still one request; leaving the screen ends it
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        idle();
        // One request after the provider comes back means the screen has not registered a second
        // time.
        assertEquals(1, shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        screen.pause().stop().destroy();
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void locationDeniedOffersAppSettings() {
        // an interrupted request (no answers) counts as denied too
        LocationActivity2 interrupted = Robolectric.buildActivity(LocationActivity2.class).setup().get();
        // Replays the screen's own request code with empty permissions and results, the shape
        // Android uses when a request is cancelled.
        ShadowActivity.PermissionsRequest request = shadowOf(interrupted).getLastRequestedPermission();
        interrupted.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        showSnackbars();
        assertNotNull(snackbar(interrupted.getWindow().getDecorView(), interrupted.getString(R.string.permission_denied)));

        LocationActivity2 activity = Robolectric.buildActivity(LocationActivity2.class).setup().get();
        request = shadowOf(activity).getLastRequestedPermission();
        // This time both requested permissions are answered as denied, using the request code and
        // permission list the activity sent.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        showSnackbars();

        TextView text = snackbar(activity.getWindow().getDecorView(), activity.getString(R.string.permission_denied));
        ((View) text.getParent()).findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bubbleShowsTiltAndCalibrates() {
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        BubbleActivity activity = Robolectric.buildActivity(BubbleActivity.class).setup().get();
        // The bubble view is the first child of bubble_container.
        View bubble = ((ViewGroup) activity.findViewById(R.id.bubble_container)).getChildAt(0);
        TextView x = activity.findViewById(R.id.x_axix);
        TextView y = activity.findViewById(R.id.y_axix);
        // Drawing the bubble at rest and tilted into two bitmaps of one size lets sameAs show it
        // moved; native graphics mode makes the bitmaps hold real pixels.
        Bitmap flat = Bitmap.createBitmap(720, 1000, Bitmap.Config.ARGB_8888);
        Bitmap tilted = flat.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(tilted);
        // The calibration offsets are read straight from this preferences file, under the keys
        // XTare and YTare.
        SharedPreferences prefs = activity.getSharedPreferences("BubblePrefsCalibration", Context.MODE_PRIVATE);

        // Flat reading first: zero on x and y, gravity on z.
        send(accelerometer, 0f, 0f, 9.8f);
        bubble.draw(new Canvas(flat));
        // 1.0 and 0.5 times the view's scale 6.164, rounded to 0.2 steps; the bubble moves
        send(accelerometer, 1.0f, 0.5f, 9.7f);
        bubble.draw(canvas);
        assertFalse(flat.sameAs(tilted));
        assertEquals("x=6.2°", x.getText().toString());
        assertEquals("y=3.0°", y.getText().toString());

        activity.findViewById(R.id.show_calibrate).performClick();
        // Idling lets the dialog show before its view is used, and after the click lets it close.
        idle();
        activity.calibrateDialog.getView().findViewById(R.id.calibrate_set).performClick();
        idle();
        // Set stores the last raw readings, 1.0 and 0.5, as the offsets.
        assertEquals(1.0f, prefs.getFloat("XTare", 0f), 0f);
        assertEquals(0.5f, prefs.getFloat("YTare", 0f), 0f);
        assertTrue(activity.calibrateDialog.getDialog() == null || !activity.calibrateDialog.getDialog().isShowing());
        // the shown tilt eases to zero through the view's low-pass filter
        for (int i = 0; i < 40; i++) bubble.draw(canvas);
        assertEquals("x=0.0°", x.getText().toString());
        assertEquals("y=0.0°", y.getText().toString());

        // Menu item 2 writes both offsets as 0; the -1 defaults prove the keys were written, and
        // once filtered the readout is back to the uncalibrated 6.2.
        shadowOf(activity).clickMenuItem(2);
        assertEquals(0f, prefs.getFloat("XTare", -1f), 0f);
        assertEquals(0f, prefs.getFloat("YTare", -1f), 0f);
        for (int i = 0; i < 40; i++) bubble.draw(canvas);
        assertEquals("x=6.2°", x.getText().toString());

        send(accelerometer, -2.0f, 1.5f, 9.5f);
        // Menu item 1 calibrates from the latest reading without the dialog, storing -2.0 and 1.5.
        shadowOf(activity).clickMenuItem(1);
        assertEquals(-2.0f, prefs.getFloat("XTare", 0f), 0f);
        assertEquals(1.5f, prefs.getFloat("YTare", 0f), 0f);

        // reopened, the level keeps both stored offsets
        activity = Robolectric.buildActivity(BubbleActivity.class).setup().get();
        bubble = ((ViewGroup) activity.findViewById(R.id.bubble_container)).getChildAt(0);
        // A reading equal to the stored offsets settles to zero tilt, so the new screen loaded
        // both from preferences.
        send(accelerometer, -2.0f, 1.5f, 9.5f);
        for (int i = 0; i < 40; i++) bubble.draw(canvas);
        assertEquals("x=0.0°", ((TextView) activity.findViewById(R.id.x_axix)).getText().toString());
        assertEquals("y=0.0°", ((TextView) activity.findViewById(R.id.y_axix)).getText().toString());
    }

    @Test
    public void videoLoopsAndCloseLogsPlayTime() {
        Activity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        VideoView video = activity.findViewById(R.id.video_view);
        // The video must come from the app's raw resource, addressed by an android.resource URI
        // built from the package name and resource id.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.app_video,
                shadowOf(video).getVideoURIString());
        MediaPlayer player = new MediaPlayer();
        // Calling the prepared listener with a fresh player checks that the screen turns looping
        // on.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());

        // 125000 ms is 125 s, which the close log must show as 2 min, 5 sec; the close must also
        // record the tutorial_video_closed event.
        video.seekTo(125000);
        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(FirebaseAnalytics.loggedEvents.contains("tutorial_video_closed"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("tutorial_video_closed")
                && l.msg.contains("2 min, 5 sec")));
        // Opened normally, closing starts the main screen and finishes; opened with from_setting
        // true, it only finishes.
        assertEquals(MainActivityComp.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        Activity fromSettings = Robolectric.buildActivity(VideoActivity.class,
                new Intent(app, VideoActivity.class).putExtra("from_setting", true)).setup().get();
        fromSettings.findViewById(R.id.iv_close).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(fromSettings.isFinishing());
    }

    @Test
    public void privacyLoadsPolicyAndBackCloses() {
        Activity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        // The policy is loaded from a bundled asset file; back records the privacy_back event and
        // finishes.
        assertEquals("file:///android_asset/privacy_policy_new.html", shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.back).performClick();
        assertTrue(FirebaseAnalytics.loggedEvents.contains("privacy_back"));
        assertTrue(activity.isFinishing());
    }
}
