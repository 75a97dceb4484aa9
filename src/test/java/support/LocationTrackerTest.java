/*
 * Robolectric tests that start a LocationTracker on a resumed MainActivity, feed it simulated GPS
 * fixes, and check two things: what a local LocationReceiver gets, and what the tracker's static
 * state fields hold. The constructor opens receiver session "s 1" with token "secret" and grants
 * fine location. start() passes the config map the tracker reads and stores the tracker on the
 * activity, so that pausing the activity stops it. Location callbacks and timers run only when the
 * main looper is idled, so sendFix, awaitOutcome and idleFor drive each step in turn.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import cl.quarevo.quarevo_360.MainActivity;
import io.flutter.embedding.engine.RecordedReply;
import java.time.Duration;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import server.LocationReceiver;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackerTest {
    /**
     * setup() runs the activity through create, start and resume, so controller.pause() later acts
     * on a resumed activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final LocationReceiver receiver;

    public LocationTrackerTest() throws Exception {
        receiver = new LocationReceiver();
        // Only the token "secret" is expected to be accepted for this session;
        // refusedTokenStopsWithError relies on "stale" being refused.
        receiver.openSession("s 1", "secret");
        // The status check later expects "while_in_use" from this fine-location grant alone.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
    }

    @After
    public void closeReceiver() {
        receiver.close();
    }

    /** Starts a tracker on the activity with the config NativeChannelHandler builds. */
    private LocationTracker start(String token, Instant stopsAt) throws Exception {
        final Map<String, String> config = new LinkedHashMap<>();
        config.put("baseUrl", receiver.baseUrl() + "/");
        config.put("token", token);
        config.put("sessionId", "s 1");
        // An ISO-8601 instant string; start rejects a time already past and a plain-http baseUrl,
        // as autoStopsAtEndsTracking checks.
        config.put("autoStopsAt", stopsAt.toString());
        final LocationTracker tracker = new LocationTracker(activity);
        // Storing the tracker here lets the activity's pause handling stop it, after which the
        // field is expected to be null.
        activity.locationTracker = tracker;
        tracker.start(config);
        return tracker;
    }

    /**
     * JUnit makes a new instance per test, so each test's first fix is at latitude -33.45, the
     * second at -33.449, and so on.
     */
    private int fixes;

    /** Simulates a fix, each one 110 m north of the one before, so none is dropped as too close. */
    private void sendFix() {
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-33.45 + 0.001 * fixes++);
        fix.setLongitude(-70.66);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Runs the location callback queued on the main looper, so the tracker sees the fix before
        // this method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the send's outcome has been written (or five seconds pass). */
    private static void awaitOutcome() throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s. The loop ends as soon as a success note or an
        // error code is set, whichever comes first.
        for (int i = 0; i < 500 && LocationTracker.locationTrackingNote == null && LocationTracker.locationTrackingErrorCode == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void fixReachesServerUntilPauseAndStatusReportsIt() throws Exception {
        start("secret", Instant.now().plusSeconds(600));
        assertEquals("tracking", LocationTracker.locationTrackingState);
        sendFix();
        final LocationReceiver.Delivery delivery = receiver.received.poll(5, TimeUnit.SECONDS);
        assertEquals("s 1", delivery.sessionId);
        // Only the prefix is checked, so fields after accuracy, such as the time, may vary.
        assertTrue(delivery.body, delivery.body.startsWith("{\"latitude\":-33.45,\"longitude\":-70.66,\"accuracy\":5.0,"));
        awaitOutcome();
        // Instant.parse throws unless a successful send left an ISO instant in the note.
        Instant.parse(LocationTracker.locationTrackingNote);
        assertNull(LocationTracker.locationTrackingErrorCode);
        // Updates come at most every 10 s; sends stay at least 15 s apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Trace: the first send was at t=0, and this fix at t=11 s passes the 10 s update
        // interval. It is still inside the 15 s send spacing, so nothing should arrive.
        sendFix();
        // A short 200 ms poll only confirms that nothing was sent.
        assertNull(receiver.received.poll(200, TimeUnit.MILLISECONDS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // At t=21 s, more than 15 s after the first send, this fix is expected to go out.
        sendFix();
        assertNotNull(receiver.received.poll(5, TimeUnit.SECONDS));

        controller.pause();
        assertNull(activity.locationTracker);
        sendFix();
        assertNull(receiver.received.poll(200, TimeUnit.MILLISECONDS));

        final RecordedReply reply = new RecordedReply();
        activity.locationPermissionResultLauncher = reply;
        // Request code 4130 with empty arrays makes the activity answer with its status map
        // through locationPermissionResultLauncher, which it then clears.
        activity.onRequestPermissionsResult(4130, new String[0], new int[0]);
        final Map status = (Map) reply.value;
        assertEquals("stopped", status.get("state"));
        assertEquals("while_in_use", status.get("permission"));
        assertEquals(true, status.get("servicesEnabled"));
        assertEquals(false, status.get("tracking"));
        // lastSentAt mirrors the note, i.e. the time of the last successful send, the one at t=21
        // s.
        assertEquals(LocationTracker.locationTrackingNote, status.get("lastSentAt"));
        assertNull(status.get("error"));
        assertNull(activity.locationPermissionResultLauncher);
    }

    @Test
    public void refusedTokenStopsWithError() throws Exception {
        start("stale", Instant.now().plusSeconds(600));
        sendFix();
        awaitOutcome();
        assertEquals("error", LocationTracker.locationTrackingState);
        assertEquals("unauthorized", LocationTracker.locationTrackingErrorCode);
        assertFalse(LocationTracker.tracking);
        // A refused delivery is not queued on the receiver.
        assertTrue(receiver.received.isEmpty());
    }

    @Test
    public void autoStopsAtEndsTracking() throws Exception {
        assertThrows(IllegalArgumentException.class, () -> start("secret", Instant.now().minusSeconds(1)));
        final Map<String, String> plainHttp = new LinkedHashMap<>();
        plainHttp.put("baseUrl", "http://example.org");
        plainHttp.put("token", "secret");
        plainHttp.put("sessionId", "s 1");
        plainHttp.put("autoStopsAt", Instant.now().plusSeconds(60).toString());
        assertThrows(IllegalArgumentException.class, () -> new LocationTracker(activity).start(plainHttp));
        start("secret", Instant.now().plusSeconds(60));
        // Advancing the looper 61 s, one second past autoStopsAt, runs the tracker's scheduled
        // stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("expired", LocationTracker.locationTrackingState);
        assertFalse(LocationTracker.tracking);
    }
}
