/*
 * Exercises DispatchTask, a Runnable that picks its action from an integer kind applied to three
 * objects, plus constructor forms that take a completer or an outcome callback instead. Each test
 * builds the objects a kind expects, runs it through run on the calling thread or offMain when the
 * work must start away from the main thread, and checks what changed on those objects. The
 * class-wide Geocoder shadow records the query and locale and returns the set matches or throws
 * IOException when none are set, and Reply records the answer together with the thread it arrived
 * on.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import cl.quarevo.quarevo_360.MainActivity;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.collect.ImmutableList;
import android.util.Size;
import com.google.firebase.messaging.FirebaseMessaging;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.LogRecord;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DispatchTaskTest.GeocoderShadow.class)
public class DispatchTaskTest {
    @Implements(Geocoder.class)
    public static class GeocoderShadow {
        /**
         * Static so the geocode helper can set matches before the task builds its own Geocoder;
         * null makes the lookup throw.
         */
        static List<Address> matches;
        static String query;
        static Locale locale;

        /**
         * Records the locale passed when the code under test constructs a Geocoder.
         */
        @Implementation
        protected void __constructor__(Context context, Locale locale) {
            GeocoderShadow.locale = locale;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) throws IOException {
            query = name;
            if (matches == null) throw new IOException("down");
            return matches;
        }
    }

    static final class Reply implements MethodChannel.Result {
        /**
         * none marks an unanswered reply; error stores its code through success, so both end up in
         * value along with the answering thread.
         */
        Object value = "none";
        Thread thread;

        public void success(Object result) { value = result; thread = Thread.currentThread(); }

        public void error(String code, String message, Object details) { success(code); }

        public void notImplemented() {}
    }

    /**
     * Runs the task synchronously on the calling thread.
     */
    private static void run(Object a, Object b, Object c, int kind) {
        new DispatchTask(a, b, c, kind).run();
    }

    /**
     * Runs the task on a new thread and joins it, so anything it posts to the main looper really
     * started off that thread.
     */
    private static void offMain(Runnable task) throws InterruptedException {
        Thread thread = new Thread(task);
        thread.start();
        thread.join();
    }

    private static Reply geocode(List<Address> matches) throws Exception {
        GeocoderShadow.matches = matches;
        Reply reply = new Reply();
        // Kind 16 geocodes for the activity; the reply must still be unanswered after the thread
        // finishes and arrive on the main thread once its looper is idled.
        offMain(new DispatchTask(Robolectric.buildActivity(MainActivity.class).get(), "Providencia", reply, 16));
        assertEquals("none", reply.value);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), reply.thread);
        return reply;
    }

    @Test
    public void forwardingKindsPickTheBranchReplaceTheExecutorAndSetTheDeadline() {
        StringBuilder ran = new StringBuilder();
        capture.CaptureSession session = new capture.CaptureSession();
        processing.ProcessingSession processing = new processing.ProcessingSession();
        session.released = true;
        // Kind 3 with a released session runs the first Runnable, kind 8 with an open processing
        // session runs the second; the trace shows one of each in order.
        run(session, (Runnable) () -> ran.append("released "), (Runnable) () -> ran.append("open "), 3);
        run(processing, (Runnable) () -> ran.append("released "), (Runnable) () -> ran.append("open"), 8);
        assertEquals("released open", ran.toString());

        core.ControlCore control = new core.ControlCore(null);
        SessionCallback callback = new SessionCallback() {};
        Executor first = Runnable::run;
        Executor second = Runnable::run;
        // Kind 17 registers the callback with an executor; running it twice with the same callback
        // keeps a single registration and the later executor replaces the earlier one.
        run(control, first, callback, 17);
        run(control, second, callback, 17);
        assertEquals(1, control.callbackRegistry.callbacks.size());
        assertSame(second, control.callbackRegistry.callbackExecutors.get(callback));

        long[] deadline = new long[1];
        futures.FutureCompleter done = new futures.FutureCompleter();
        long before = System.currentTimeMillis();
        // Kind 18 sets the screen flash deadline about 3000 ms ahead, checked between the time
        // before the run plus 3000 and the time after plus 3000; the completer must be done when
        // run returns.
        run(new core.ScreenFlashTask((at, listener) -> deadline[0] = at), new java.util.concurrent.atomic.AtomicReference<>(), done, 18);
        assertTrue(deadline[0] >= before + 3000 && deadline[0] <= System.currentTimeMillis() + 3000);
        assertTrue(done.future.isDone());
    }

    @Test
    public void geocodeAnswersNullOrUnavailableOnTheUiThread() throws Exception {
        // An empty match list answers null; the query gets a comma and Chile appended, the
        // Geocoder is built with the es-CL locale, and a throwing lookup answers
        // map_search_unavailable.
        assertNull(geocode(Collections.emptyList()).value);
        assertEquals("Providencia, Chile", GeocoderShadow.query);
        assertEquals(new Locale("es", "CL"), GeocoderShadow.locale);
        assertEquals("map_search_unavailable", geocode(null).value);
    }

    @Test
    public void simpleKindsActOnTheirStandIns() throws Exception {
        List<Object> seen = new ArrayList<>();
        CaptureRelay relay = new CaptureRelay(new CaptureRelay.Listener() {
            public void onResult(camera.CaptureOutcome outcome) { seen.add(outcome); }

            public void onResults(List outcomes) { seen.add(outcomes); }
        });
        camera.CaptureOutcome outcome = new camera.CaptureOutcome();
        // Kind 0 sends a single outcome to onResult when one is given, otherwise the list in the
        // third slot to onResults.
        run(outcome, relay, null, 0);
        run(null, relay, Collections.emptyList(), 0);
        assertEquals(Arrays.asList(outcome, Collections.emptyList()), seen);

        LiveData stateData = new LiveData() {
            public void removeObserver(Observer observer) { seen.add(observer); }
        };
        Observer observer = seen::add;
        // Kind 1 finds the handle whose id equals 1 and removes the observer from that handle's
        // state data; handle 0 has none, so the observer is the only thing added to seen.
        run(new ArrayList<>(Arrays.asList(new CameraHandle("0", null), new CameraHandle("1", stateData))), observer, "1", 1);
        assertSame(observer, seen.get(2));

        pages.PageHost host = new pages.PageHost();
        pages.PageState state = new pages.PageState();
        state.view = new pages.PageView();
        host.holder.value = state;
        pages.SavedState saved = new pages.SavedState();
        // Kind 13 sets the title on the host's current page and stores the saved state in the
        // pager's cache under the entry's number 3.
        run(host, "Datos", new pages.PageEntry(3, saved), 13);
        assertEquals("Datos", state.title);
        assertSame(saved, state.view.pager.stateCache.states.get(3));

        camera.ProcessorNode node = new camera.ProcessorNode();
        surfaces.OutputListener listener = seen::add;
        // Kind 99 attaches the output listener to the node, given here with a direct executor.
        run(node, (Executor) Runnable::run, listener, 99);
        assertSame(listener, node.listener);
    }

    @Test
    public void playerSurfaceAndFontKindsActOnTheirStandIns() throws Exception {
        player.PlayerHandle player = new player.PlayerHandle();
        player.timeline = "timeline";
        analytics.EventCollector collector = new analytics.EventCollector(player);
        media.PeriodId a = new media.PeriodId(), b = new media.PeriodId(), c = new media.PeriodId();
        // Kind 2 hands the analytics a queue builder holding a and b plus period c; the tracker
        // ends with queue [a, b], a as reading and current period and c as playing period.
        run(new player.PlayerAnalytics(collector), ImmutableList.builder().add(a).add(b), c, 2);
        core.PeriodQueueTracker tracker = collector.queueTracker;
        assertEquals(Arrays.asList(a, b), tracker.queue);
        assertSame(a, tracker.readingPeriod);
        assertSame(c, tracker.playingPeriod);
        assertSame(a, tracker.currentPeriod);

        List<Object> seen = new ArrayList<>();


        preview.SurfaceViewPreview preview = new preview.SurfaceViewPreview(new android.view.SurfaceView(RuntimeEnvironment.getApplication()));
        preview.SurfaceCallback callback = preview.surfaceCallback;
        callback.discardNext = true;
        camera.SurfaceRequestHandle dropped = new camera.SurfaceRequestHandle(new Size(1920, 1080));
        // Kind 9 with discardNext set marks the request unused, completes its done future and
        // clears the flag; the next request is then kept as the pending one with no surface
        // provided yet.
        run(preview, dropped, null, 9);
        assertTrue(dropped.unused && dropped.doneCompleter.future.isDone() && !callback.discardNext);
        camera.SurfaceRequestHandle waiting = new camera.SurfaceRequestHandle(new Size(1920, 1080));
        run(preview, waiting, null, 9);
        assertTrue(callback.surfaceRequest == waiting && !callback.surfaceProvided);

        util.LoadCallback font = new util.LoadCallback() {
            public void onLoaded(Object metadata) { seen.add(metadata); }

            public void onFailed(Throwable error) { seen.add(error.getMessage()); }
        };
        emoji.EmojiLoaderConfig config = new emoji.EmojiLoaderConfig(RuntimeEnvironment.getApplication());
        ThreadPoolExecutor missing = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        // Kind 23 without a font provider shuts down the given executor and reports the failure
        // message to the load callback's onFailed.
        run(config, font, missing, 23);
        assertTrue(missing.isShutdown());
        assertEquals("EmojiCompat font provider not available on this device.", seen.get(seen.size() - 1));
    }

    @Test
    public void issueKindsSettleTheirCompleter() {
        capture.CaptureSession session = new capture.CaptureSession();
        session.processor = request -> {};
        futures.FutureCompleter done = new futures.FutureCompleter();
        // The request-spec constructor issues the request and settles the completer: normally when
        // the processor returns, exceptionally when it throws.
        new DispatchTask(session, new camera.CaptureRequestSpec(), done).run();
        assertTrue(done.future.isDone() && !done.future.isCompletedExceptionally());
        processing.ProcessingSession processing = new processing.ProcessingSession();
        processing.processor = request -> { throw new IllegalStateException("closed"); };
        futures.FutureCompleter failed = new futures.FutureCompleter();
        new DispatchTask(processing, new camera.CaptureRequestSpec(), failed).run();
        assertTrue(failed.future.isCompletedExceptionally());
    }

    @Test
    public void audioReleaseShutsTheExecutorOnlyOnTheLastPendingRelease() {
        int[] released = {0};
        audio.AudioListener listener = () -> released[0]++;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        audiosink.AudioTrackReleaser.releaseExecutor = executor;
        audiosink.AudioTrackReleaser.pendingReleases = 2;
        Handler handler = new Handler(Looper.getMainLooper());
        AudioTrack track = new AudioTrack.Builder().setAudioFormat(new AudioFormat.Builder().setSampleRate(44100).setEncoding(AudioFormat.ENCODING_PCM_16BIT).build()).setBufferSizeInBytes(4096).build();
        run(track, handler, listener, 6);
        assertFalse(executor.isShutdown());
        run(track, handler, listener, 6);
        assertTrue(executor.isShutdown());
        assertNull(audiosink.AudioTrackReleaser.releaseExecutor);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, released[0]);
    }

    @Test
    public void messageBroadcastFallsBackToPriorityAndAlwaysFinishes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<BroadcastReceiver.PendingResult> results = new ArrayList<>();
        context.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent intent) { results.add(goAsync()); }
        }, new IntentFilter("test.MESSAGE"), Context.RECEIVER_NOT_EXPORTED);
        // Three broadcasts give three pending results, one for each message run below, so each can
        // be checked as finished on its own.
        for (int i = 0; i < 3; i++) context.sendBroadcast(new Intent("test.MESSAGE"));
        shadowOf(Looper.getMainLooper()).idle();
        Bundle data = new Bundle();
        data.putString("google.priority", "high");
        fcm.IncomingMessage message = new fcm.IncomingMessage(data);
        // Before the process list is changed, kind 12 delivers the message to the stream handler.
        run(message, context, results.get(2), 12);
        assertEquals(Arrays.asList(message), messagingplugin.MessageStreamHandler.instance.sent);
        // With the only listed process cached, the message is queued for the background service
        // with its notification bytes and flagged high priority from google.priority, and its
        // pending result is finished.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo("cl.acme.pro", android.os.Process.myPid(), null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(background));
        run(message, context, results.get(0), 12);
        List<Intent> queued = FlutterFirebaseMessagingBackgroundService.queue;
        assertNotNull(queued.get(queued.size() - 1).getByteArrayExtra("notification"));
        assertTrue(FlutterFirebaseMessagingBackgroundService.highPriority.get(queued.size() - 1));
        assertTrue(((ShadowBroadcastPendingResult) Shadow.extract(results.get(0))).getFuture().isDone());
        // A message with null data throws NullPointerException, yet its pending result is still
        // finished.
        assertThrows(NullPointerException.class, () -> run(new fcm.IncomingMessage(null), context, results.get(1), 12));
        assertTrue(((ShadowBroadcastPendingResult) Shadow.extract(results.get(1))).getFuture().isDone());
    }

    @Test
    public void intentProcessingResolvesBeforeTheErrorEscapes() {
        TaskCompletionSource source = new TaskCompletionSource();
        fcm.IntentProcessor processor = intent -> { throw new IllegalStateException("bad intent"); };
        // Kind 14 resolves the task source successfully even though the processor's exception
        // propagates out of run.
        assertThrows(IllegalStateException.class, () -> run(processor, new Intent(), source, 14));
        assertTrue(source.getTask().isSuccessful());
    }

    @Test
    public void firebaseKindsResolveTheirTasks() throws Exception {
        appcore.AppInstance app = new appcore.AppInstance("[DEFAULT]", new appcore.AppOptions("key", "app", "project", "42"));
        FlutterFirebasePluginRegistry.constants.put("plugin", 1);
        TaskCompletionSource core = new TaskCompletionSource();
        // Kind 10, run off the main thread, answers an app message with the app's options and the
        // registered plugin constants; a deleted app fails the task with IllegalStateException.
        offMain(() -> run(app, core, new coreplugin.CorePlugin(), 10));
        coreplugin.AppMessage message = (coreplugin.AppMessage) core.getTask().getResult();
        assertEquals("42", message.options.messagingSenderId);
        assertEquals(1, message.pluginConstants.get("plugin"));
        app.deleted = true;
        TaskCompletionSource deleted = new TaskCompletionSource();
        offMain(() -> run(app, deleted, new coreplugin.CorePlugin(), 10));
        assertTrue(deleted.getTask().getException() instanceof IllegalStateException);
        app.deleted = false;

        rpc.MessagingRpc rpc = new rpc.MessagingRpc(app);
        base.GmsRpcClient client = new base.GmsRpcClient(true, new fcm.GmsMetadata(261200000), new installations.InstallationsClient("fid"), rpc);
        FirebaseMessaging messaging = new FirebaseMessaging(RuntimeEnvironment.getApplication(), app, client);
        FirebaseMessaging.instance = messaging;
        TaskCompletionSource autoInit = new TaskCompletionSource();
        // Kind 11 sets auto-init from the enabled argument and answers the resulting flag in a
        // map.
        run(new messagingplugin.MessagingPlugin(), Collections.singletonMap("enabled", false), autoInit, 11);
        assertEquals(Collections.singletonMap("isAutoInitEnabled", false), autoInit.getTask().getResult());
        // The token is stored under a key ending in sender id 42; kind 15, off the main thread,
        // sends an rpc carrying the installation id as appid, succeeds and empties the store.
        FirebaseMessaging.getStore(null).tokens.put("|42", "token");
        TaskCompletionSource deletion = new TaskCompletionSource();
        offMain(() -> run(messaging, deletion, new fcm.TokenEntry("token"), 15));
        assertTrue(deletion.getTask().isSuccessful());
        assertEquals("fid", rpc.sent.get(0).getString("appid"));
        assertTrue(FirebaseMessaging.store.tokens.isEmpty());
    }

    /**
     * Builds focus metering for a camera with one AF and one AE region and a 4000x3000 crop
     * region; active decides whether focus requests are accepted.
     */
    private static core.FocusMetering metering(boolean active) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1);
        core.ControlCore control = new core.ControlCore(characteristics);
        control.zoomControl = new shared.ZoomStateHolder(new core.ZoomImpl(new Rect(0, 0, 4000, 3000)), control);
        core.FocusMetering metering = new core.FocusMetering(control, Executors.newSingleThreadScheduledExecutor());
        metering.active = active;
        return metering;
    }

    private static MeteringPoint point(float x) {
        MeteringPoint point = new MeteringPoint();
        point.x = x;
        point.y = 0.5f;
        return point;
    }

    /**
     * Blocks until the completer finishes and returns the cause of its failure, or null when it
     * succeeded.
     */
    private static Throwable failure(futures.FutureCompleter completer) {
        try {
            completer.future.get();
            return null;
        } catch (Exception e) {
            return e.getCause();
        }
    }

    @Test
    public void focusMeteringFailsWithoutUsablePointsAndSchedulesItsTasks() {
        // x = 1.5 is outside the 0 to 1 range. On an inactive camera kind 19 fails with
        // CanceledOperationException; on an active one it fails with IllegalArgumentException and
        // schedules no timeout.
        FocusMeteringAction action = new FocusMeteringAction(point(1.5f));
        futures.FutureCompleter inactive = new futures.FutureCompleter();
        core.FocusMetering off = metering(false);
        run(off, inactive, action, 19);
        off.scheduler.shutdownNow();
        assertTrue(failure(inactive) instanceof CanceledOperationException);
        core.FocusMetering metering = metering(true);
        futures.FutureCompleter unusable = new futures.FutureCompleter();
        run(metering, unusable, action, 19);
        assertTrue(failure(unusable) instanceof IllegalArgumentException);
        assertNull(metering.timeoutFuture);

        // A centred point with a 60 s auto-cancel: the second request cancels the first and
        // becomes pending, with one AF rectangle centred on (2000, 1500) in the 4000x3000 crop,
        // sequence id 2 and both timeout and auto-cancel tasks scheduled.
        action = new FocusMeteringAction(point(0.5f));
        action.autoCancelDurationInMillis = 60000;
        futures.FutureCompleter first = new futures.FutureCompleter();
        run(metering, first, action, 19);
        futures.FutureCompleter second = new futures.FutureCompleter();
        run(metering, second, action, 19);
        assertTrue(failure(first) instanceof CanceledOperationException);
        assertSame(second, metering.pendingCompleter);
        assertEquals(1, metering.afRectangles.length);
        assertEquals(new Rect(1750, 1313, 2250, 1687), metering.afRectangles[0].getRect());
        assertEquals(2, metering.sequenceId);
        assertNotNull(metering.timeoutFuture);
        assertNotNull(metering.autoCancelFuture);
        metering.scheduler.shutdownNow();
    }

    /**
     * Inactive, a zoom request posts ratio 1 and is refused with CanceledOperationException;
     * active, ratio 2 crops 4000x3000 to its centred half, 2000x1500 from (1000, 750), and raises
     * the session id to 1.
     */
    @Test
    public void zoomResetsWhenInactiveAndAppliesWhenActive() {
        core.ControlCore control = new core.ControlCore(null);
        shared.ZoomStateHolder holder = new shared.ZoomStateHolder(new core.ZoomImpl(new Rect(0, 0, 4000, 3000)), control);
        holder.zoomState.ratio = 2f;
        futures.FutureCompleter refused = new futures.FutureCompleter();
        run(holder, refused, new camerastate.ZoomValue(3f), 20);
        assertEquals(1f, holder.posted.ratio, 0f);
        assertTrue(failure(refused) instanceof CanceledOperationException);
        holder.active = true;
        futures.FutureCompleter applied = new futures.FutureCompleter();
        run(holder, applied, new camerastate.ZoomValue(2f), 20);
        assertTrue(applied.future.isDone() && failure(applied) == null);
        assertEquals(new Rect(1000, 750, 3000, 2250), holder.zoomImpl.cropRegion());
        assertEquals(1, control.sessionId);
    }

    @Test
    public void transportLogsAnUnregisteredBackendAndPersistsARegisteredOne() {
        List<String> warnings = new ArrayList<>();
        java.util.logging.Handler handler = new java.util.logging.Handler() {
            public void publish(LogRecord record) { warnings.add(record.getMessage()); }

            public void flush() {}

            public void close() {}
        };
        // Collects the scheduler logger's messages; the finally removes the handler so it does not
        // keep collecting in later tests.
        scheduling.EventScheduler.LOGGER.addHandler(handler);
        try {
            store.EventStore store = new store.EventStore();
            scheduling.EventScheduler scheduler = new scheduling.EventScheduler(store);
            transport.TransportEvent event = new transport.TransportEvent(new byte[] {1}, Collections.emptyMap());
            List<Exception> outcomes = new ArrayList<>();
            // With no backend registered for cct, one warning is logged, nothing is persisted and
            // the callback gets IllegalArgumentException; after registering, the stored event
            // carries the backend's metadata and the callback gets null.
            new DispatchTask(scheduler, new transport.TransportTarget("cct"), outcomes::add, event).run();
            assertEquals(Collections.singletonList("Transport backend 'cct' is not registered"), warnings);
            assertTrue(store.persisted.isEmpty());
            assertTrue(outcomes.get(0) instanceof IllegalArgumentException);
            scheduler.backendRegistry.put("cct", new cct.HttpBackend(Collections.singletonMap("sdk", "35")));
            new DispatchTask(scheduler, new transport.TransportTarget("cct"), outcomes::add, event).run();
            assertEquals("35", ((transport.TransportEvent) store.persisted.get(0)[1]).metadata.get("sdk"));
            assertEquals(2, outcomes.size());
            assertNull(outcomes.get(1));
        } finally {
            scheduling.EventScheduler.LOGGER.removeHandler(handler);
        }
    }
}
