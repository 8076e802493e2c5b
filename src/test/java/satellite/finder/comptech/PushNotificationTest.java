/*
 * Tests that a data push turns into exactly one posted notification, and only when the message
 * data is complete. The test builds the messaging service with Robolectric, sends it hand-made
 * messages and counts what the shadow notification manager has collected. The first message checks
 * where the notification leads and what its custom layout shows. The later messages each leave the
 * count at one, and a link shorter than the store prefix throws out of onMessageReceived.
 */
package satellite.finder.comptech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

/** A data message becomes a notification that opens the splash. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * This prefix is 46 characters long, so any package name appended to it starts exactly at
     * index 46.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    /**
     * Every key is filled, so a test can remove one key or swap one value and check that single
     * condition.
     */
    private static Map<String, String> data(String appUrl, String longDesc) {
        Map<String, String> data = new HashMap<>();
        // file URLs that do not exist: Picasso fails to load them and fetches nothing
        data.put("icon", "file:///nonexistent/icon.png");
        data.put("title", "New sats");
        data.put("short_desc", "Astra moved");
        data.put("long_desc", longDesc);
        data.put("feature", "file:///nonexistent/feature.png");
        data.put("app_url", appUrl);
        return data;
    }

    private static RemoteMessage message(Map<String, String> data) {
        // Only the data map is read by the service here; the builder's address string just has to
        // be present.
        return new RemoteMessage.Builder("x").setData(data).build();
    }

    @Test
    public void dataMessagePostsSplashNotification() {
        Context app = RuntimeEnvironment.getApplication();
        // a device creates the manifest's providers at start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class);
        FcmFireBaseMessagingService service =
                Robolectric.buildService(FcmFireBaseMessagingService.class).create().get();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        service.onMessageReceived(message(data(STORE_LINK + "com.other.app", "an inner page")));
        // Runs the work the service posted to the main thread, such as image-load callbacks,
        // before the notifications are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications.getAllNotifications().size());
        Notification notification = notifications.getAllNotifications().get(0);
        // The content intent is a PendingIntent, so its shadow is asked for the Intent it wraps to
        // find the target activity.
        assertEquals(StartActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The notification uses a custom RemoteViews layout, so it is inflated here to read the
        // texts it would show.
        View shown = notification.contentView.apply(app, null);
        assertEquals("New sats", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Astra moved", ((TextView) shown.findViewById(R.id.tv_short_desc)).getText().toString());
        // A long description containing "inner" keeps the long-description line visible.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_long_desc).getVisibility());

        // nothing more is posted: a required field missing, or no "inner" (the other branch is off)
        Map<String, String> noFeature = data(STORE_LINK + "com.other.app", "inner");
        // Removing the feature image is enough to block posting, even though the long description
        // still contains "inner".
        noFeature.remove("feature");
        service.onMessageReceived(message(noFeature));
        service.onMessageReceived(message(data(STORE_LINK + "com.other.app", "plain")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications.getAllNotifications().size());

        // the code cuts the package name at index 46 of the link
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> service.onMessageReceived(message(data("https://short.link/app", "inner"))));
        shadowOf(Looper.getMainLooper()).idle();
        // The failure comes before anything is posted, so the count stays at one.
        assertEquals(1, notifications.getAllNotifications().size());
    }
}
