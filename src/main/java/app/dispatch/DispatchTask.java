/*
 * Runs one of many deferred actions, chosen at run time by an integer selector, with up to three
 * untyped argument slots cast to the types that action expects. The actions include camera capture
 * requests, focus and metering, zoom, audio track release, Firebase messaging and core plugin
 * calls, geocoding, emoji font loading and transport event scheduling. The generic constructor
 * takes the selector explicitly, while the three typed constructors fix it to 4, 7 or 24 so the
 * slots always match their branch. A slot whose type does not match its branch makes run() fail
 * with a ClassCastException. Branches that hold a completer or TaskSource report their outcome
 * through it instead of throwing.
 */
package app.dispatch;

import gmsutil.AppState;
import gmsutil.ExecutorFactory;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.common.collect.ImmutableList;

import util.FontProviderLookup;
import util.LoadCallback;
import util.Logs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioTrack;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.FocusMeteringAction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import cl.quarevo.quarevo_360.MainActivity;

import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingReceiver;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

/**
 * Runnable that performs one of several deferred actions, picked by {@code kind};
 * the three slots carry that action's arguments.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(); values 0 through 24 have their own case, and any other value
     * falls to the default branch, which attaches an output listener to a processor node.
     */
    public final int kind;
    /**
     * The meaning and required type of each slot depend on kind; the caller must pass objects
     * matching the casts in that kind's case, and some cases leave a slot unused.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    /** Kind 24 alone: told the outcome of scheduling, null on success. */
    private transportapi.ScheduleCallback scheduleCallback;

    /**
     * Generic constructor; the selector comes last, after the three argument slots, and is stored
     * unchecked.
     */
    public DispatchTask(Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Fixes kind 4, so run() issues the request through the capture session's processor and
     * settles the completer with the outcome.
     */
    public DispatchTask(capture.CaptureSession session, camera.CaptureRequestSpec request, futures.FutureCompleter completer) {
        this.kind = 4;
        Map emptyMap = Collections.EMPTY_MAP;
        this.primary = session;
        this.secondary = request;
        this.tertiary = completer;
    }

    /**
     * Fixes kind 7, which runs the same issue-and-complete flow as kind 4 but against a processing
     * session.
     */
    public DispatchTask(processing.ProcessingSession session, camera.CaptureRequestSpec request, futures.FutureCompleter completer) {
        this.kind = 7;
        Map emptyMap = Collections.EMPTY_MAP;
        this.primary = session;
        this.secondary = request;
        this.tertiary = completer;
    }

    /**
     * Fixes kind 24; the slots hold the scheduler, the target and the event, in the order case 24
     * reads them back, and scheduleCallback learns the outcome.
     */
    public DispatchTask(scheduling.EventScheduler scheduler, transport.TransportTarget callback, transportapi.ScheduleCallback scheduleCallback, transport.TransportEvent event) {
        this.kind = 24;
        this.scheduleCallback = scheduleCallback;
        this.primary = scheduler;
        this.secondary = callback;
        this.tertiary = event;
    }

    /**
     * Looks up the font provider configuration for the config's context and hands the executor to
     * its loader under the loader's lock. It then starts the load with a LoaderCallback wrapping
     * the caller's callback and that executor. A missing provider throws inside the try, so every
     * failure, including the missing provider, reaches callback.onFailed and shuts the executor
     * down rather than leaving it running with no load started.
     */
    private final void loadEmojiFont() {
        emoji.EmojiLoaderConfig config = (emoji.EmojiLoaderConfig) this.primary;
        LoadCallback callback = (LoadCallback) this.secondary;
        ThreadPoolExecutor executor = (ThreadPoolExecutor) this.tertiary;
        // Sits before the try, so a null config throws out of run() instead of being reported to
        // the callback.
        config.getClass();
        try {
            emoji.FontConfig fontConfig = FontProviderLookup.lookup(config.context);
            if (fontConfig == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            } else {
                emoji.FontLoader loader = (emoji.FontLoader) fontConfig.loader;
                // The executor is assigned under loader.lock so that code synchronizing on the
                // same lock sees it set before the load begins.
                synchronized (loader.lock) {
                    loader.executor = executor;
                }

                fontConfig.loader.load(new emoji.LoaderCallback(callback, executor));
            }
        } catch (Throwable error) {
            callback.onFailed(error);
            executor.shutdown();
        }

    }

    @Override
    public final void run() {
        // Each case reads only the slots it needs and returns; no case falls through into the
        // next.
        int i = this.kind;
        switch (i) {
            case 0: {
                // A non-null single outcome goes to onResult; only when it is null is the tertiary
                // slot treated as a list and delivered through onResults.
                camera.CaptureOutcome outcome = (camera.CaptureOutcome) this.primary;
                CaptureRelay relay = (CaptureRelay) this.secondary;
                if (outcome != null) {
                    relay.listener.onResult(outcome);
                } else {
                    relay.listener.onResults((List) this.tertiary);
                }
                return;
            }
            case 1: {
                // Detaches the observer from the state data of the camera with the given id.
                Iterable handles = (ArrayList) this.primary;
                Observer observer = (Observer) this.secondary;
                String cameraId = (String) this.tertiary;
                // Stays null when no handle's id equals cameraId, in which case the branch returns
                // without touching any observer.
                Object found = null;
                // Any IllegalArgumentException raised during the search or the removal is caught
                // and ignored, so this branch never reports failure.
                try {
                    for (Object candidate : handles) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(((CameraHandle) candidate).getId(), cameraId)) {
                            found = candidate;
                            break;
                        }
                    }
                    CameraHandle handle = (CameraHandle) found;
                    if (handle != null) {
                        LiveData stateData = handle.getStateData();
                        if (stateData != null) {
                            stateData.removeObserver(observer);
                            return;
                        }
                    }
                    return;
                } catch (IllegalArgumentException e) {
                }
                return;
            }
            case 2: {
                // Replaces the tracker's period queue with an immutable copy of the built list.
                // For example, periods [A, B] with tertiary C set readingPeriod to A and
                // playingPeriod to C. The current period is recomputed only when it is still null,
                // and timelines are always refreshed from the player's current timeline.
                player.PlayerAnalytics playerAnalytics = (player.PlayerAnalytics) this.primary;
                playerAnalytics.getClass();
                ImmutableList periods = ((ImmutableList.Builder) this.secondary).build();
                analytics.EventCollector eventCollector = playerAnalytics.collector;
                player.PlayerHandle playerHandle = eventCollector.player;
                playerHandle.getClass();
                core.PeriodQueueTracker tracker = eventCollector.queueTracker;
                tracker.getClass();
                tracker.queue = ImmutableList.copyOf(periods);
                // On an empty list the reading and playing periods keep their earlier values, and
                // the tertiary slot is never read.
                if (!periods.isEmpty()) {
                    tracker.readingPeriod = (media.PeriodId) periods.get(0);
                    media.PeriodId playing = (media.PeriodId) this.tertiary;
                    // Forces a NullPointerException when the tertiary period is null, before it
                    // can be stored as the playing period.
                    playing.getClass();
                    tracker.playingPeriod = playing;
                }

                // Only fills a missing current period; an existing one is left untouched even
                // though the queue was just replaced.
                if ((media.PeriodId) tracker.currentPeriod == null) {
                    tracker.currentPeriod = core.PeriodQueueTracker.findCurrent(playerHandle, tracker.queue, (media.PeriodId) tracker.readingPeriod, (workaround.PeriodInfo) tracker.period);
                }

                tracker.updateTimelines(playerHandle.currentTimeline());
                return;
            }
            case 3:
                // Chooses between two callbacks by the session's released flag and runs the chosen
                // one synchronously on the current thread.
                if (((capture.CaptureSession) this.primary).released) {
                    ((Runnable) this.secondary).run();
                } else {
                    ((Runnable) this.tertiary).run();
                }

                return;
            // Issues the request on the session's processor and completes the completer with null
            // on success. A RuntimeException from issue() fails the completer instead of escaping
            // run().
            case 4: {
                camera.CaptureRequestSpec request = (camera.CaptureRequestSpec) this.secondary;
                Map emptyMap = Collections.EMPTY_MAP;
                futures.FutureCompleter completer = (futures.FutureCompleter) this.tertiary;
                capture.CaptureSession session = (capture.CaptureSession) this.primary;
                // Sits outside the try, so a null session throws out of run() and leaves the
                // completer unsettled.
                session.getClass();

                try {
                    session.processor.issue(request);
                    completer.complete(null);
                } catch (RuntimeException e) {
                    completer.fail(e);
                }

                return;
            }
            case 5:
                ((mapping.EntryApplier) this.primary).apply((capture.OutputSpec) this.secondary, (Map.Entry) this.tertiary);
                return;
            // Flushes and releases the track. The finally block ensures the listener notification
            // and the shared counter update happen even when flush or release throws.
            case 6: {
                AudioTrack track = (AudioTrack) this.primary;
                Handler handler = (Handler) this.secondary;
                audio.AudioListener listener = (audio.AudioListener) this.tertiary;

                try {
                    track.flush();
                    track.release();
                } finally {
                    // Posts the listener notification only while the handler's looper thread is
                    // still alive, so nothing is queued to a thread that has already ended.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new base.SwitchRunnable(17, listener));
                    }

                    // The last pending release shuts the shared release executor down.
                    synchronized (audiosink.AudioTrackReleaser.releaseLock) {
                        // The counter is decremented before it is compared. For example, 2 becomes
                        // 1 and the executor stays; 1 becomes 0 and the executor is shut down and
                        // cleared, so a later release has to provide a new one.
                        if (--audiosink.AudioTrackReleaser.pendingReleases == 0) {
                            ExecutorService releaseExecutor = audiosink.AudioTrackReleaser.releaseExecutor;
                            releaseExecutor.getClass();
                            releaseExecutor.shutdown();
                            audiosink.AudioTrackReleaser.releaseExecutor = null;
                        }
                    }
                }

                return;
            }
            // Same issue-and-complete flow as kind 4, against a processing session; only
            // RuntimeException is routed to the completer.
            case 7: {
                camera.CaptureRequestSpec request = (camera.CaptureRequestSpec) this.secondary;
                Map emptyMap = Collections.EMPTY_MAP;
                futures.FutureCompleter completer = (futures.FutureCompleter) this.tertiary;
                processing.ProcessingSession session = (processing.ProcessingSession) this.primary;
                session.getClass();

                try {
                    session.processor.issue(request);
                    completer.complete(null);
                } catch (RuntimeException e) {
                    completer.fail(e);
                }

                return;
            }
            case 8:
                // Same choice as kind 3: the secondary runnable when the processing session is
                // released, the tertiary one otherwise.
                if (((processing.ProcessingSession) this.primary).released) {
                    ((Runnable) this.secondary).run();
                } else {
                    ((Runnable) this.tertiary).run();
                }

                return;
            case 9: {
                // Cancels any earlier surface request first. When discardNext is set, the flag is
                // consumed and this request is marked unused with its done completer completed, so
                // exactly one request is dropped.
                preview.SurfaceCallback surfaceCallback = ((preview.SurfaceViewPreview) this.primary).surfaceCallback;
                surfaceCallback.cancelPrevious();
                boolean discard = surfaceCallback.discardNext;
                camera.SurfaceRequestHandle request = (camera.SurfaceRequestHandle) this.secondary;
                if (discard) {
                    surfaceCallback.discardNext = false;
                    request.markUnused();
                    request.doneCompleter.complete(null);
                } else {
                    // Records the request, its completion task and target size, and clears
                    // surfaceProvided before trying to provide a surface. If that fails, the
                    // SurfaceView holder is pinned to the requested resolution, for example
                    // 1920x1080, so the next surface is created at that size.
                    surfaceCallback.surfaceRequest = request;
                    surfaceCallback.completionTask = (PendingTask) this.tertiary;
                    Size resolution = request.resolution;
                    surfaceCallback.targetSize = resolution;
                    surfaceCallback.surfaceProvided = false;
                    if (!surfaceCallback.tryToProvide()) {
                        Logs.debug("SurfaceViewImpl", "Wait for new Surface creation.");
                        surfaceCallback.owner.surfaceView.getHolder().setFixedSize(resolution.getWidth(), resolution.getHeight());
                    }
                }

                return;
            }
            case 10: {
                appcore.AppInstance app = (appcore.AppInstance) this.primary;
                TaskCompletionSource taskSource = (TaskCompletionSource) this.secondary;
                coreplugin.CorePlugin plugin = (coreplugin.CorePlugin) this.tertiary;

                try {
                    // Blocks the running thread until the plugin constants task completes. A
                    // failed task lands in the catch block and rejects the TaskSource.
                    Map constants = (Map) Tasks.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(app));
                    // A null result becomes an empty map, so the copy below and the message always
                    // carry a map.
                    if (constants == null) {
                        constants = kotlin.collections.MapsKt.emptyMap();
                    }

                    int size = constants.size();
                    // Sized to the entry count. Each key is cast to String, so a non-String key
                    // throws ClassCastException, which is caught and rejects the TaskSource.
                    HashMap pluginConstants = new HashMap<>(size);
                    for (Map.Entry entry : (Set<Map.Entry>) constants.entrySet()) {
                        pluginConstants.put((String) entry.getKey(), entry.getValue());
                    }

                    // checkNotDeleted runs before each read of the app's name, options and data
                    // collection state, so a deleted app rejects the task instead of yielding
                    // stale values.
                    app.checkNotDeleted();
                    String name = app.name;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                    app.checkNotDeleted();
                    appcore.AppOptions options = app.options;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(options, "getOptions(...)");
                    plugin.getClass();
                    coreplugin.OptionsMessage optionsMessage = coreplugin.CorePlugin.convertOptions(options);
                    app.checkNotDeleted();
                    datacollection.DataCollectionState state = (datacollection.DataCollectionState) app.dataCollection.get();
                    boolean automatic;
                    // The enabled flag is read under the state object's own monitor, so the value
                    // is consistent with writers that synchronize on the same object.
                    synchronized (state) {
                        automatic = state.enabled;
                    }
                    Boolean automaticCollection = automatic;

                    taskSource.setResult(new coreplugin.AppMessage(name, optionsMessage, automaticCollection, pluginConstants));
                } catch (Exception e) {
                    taskSource.setException(e);
                }

                return;
            }
            case 11: {
                Map arguments = (Map) this.secondary;
                TaskCompletionSource taskSource = (TaskCompletionSource) this.tertiary;
                ((messagingplugin.MessagingPlugin) this.primary).getClass();

                try {
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    // A missing "enabled" argument makes requireNonNull throw, and a non-Boolean
                    // value makes the cast throw; both reach the catch block and reject the
                    // TaskSource.
                    Object enabled = arguments.get("enabled");
                    Objects.requireNonNull(enabled);
                    messaging.setAutoInitEnabled((Boolean) enabled);
                    // The resolved value is a map with the single key isAutoInitEnabled.
                    AbstractMap result = new HashMap();
                    result.put("isAutoInitEnabled", messaging.autoInit.isEnabled());
                    taskSource.setResult(result);
                } catch (Exception e) {
                    taskSource.setException(e);
                }

                return;
            }
            case 12: {
                fcm.IncomingMessage message = (fcm.IncomingMessage) this.primary;
                Context context = (Context) this.secondary;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.tertiary;
                // The finally block always calls pendingResult.finish(), so the broadcast is
                // finished even if saving, sending or starting the service throws.
                HashMap notifications = FlutterFirebaseMessagingReceiver.notifications;
                boolean highPriority = false;

                try {
                    // Only messages that carry a notification payload are saved to the message
                    // store; data-only messages skip it.
                    if (message.notificationPayload() != null) {
                        inbox.MessageStore.instance().save(message);
                    }

                    if (AppState.isForeground(context)) {
                        // The stream handler singleton is created on first use, so a message
                        // received in the foreground always has a handler to go to.
                        if (messagingplugin.MessageStreamHandler.instance == null) {
                            messagingplugin.MessageStreamHandler.instance = new messagingplugin.MessageStreamHandler();
                        }

                        messagingplugin.MessageStreamHandler.instance.send(message);
                    } else {
                        Intent intent = new Intent(context, FlutterFirebaseMessagingBackgroundService.class);
                        // The whole message is written into a Parcel and its marshalled bytes
                        // travel as the "notification" extra of the background service intent.
                        Parcel parcel = Parcel.obtain();
                        message.writeToParcel(parcel, 0);
                        intent.putExtra("notification", parcel.marshall());
                        BaseBundle data = message.data;
                        String priority = data.getString("google.original_priority");
                        // Falls back to "google.priority" when the original priority is absent.
                        // For example, no original priority with a priority of "high" marks the
                        // intent high priority; any other value leaves it false.
                        if (priority == null) {
                            priority = data.getString("google.priority");
                        }

                        if ("high".equals(priority)) {
                            highPriority = true;
                        }

                        FlutterFirebaseMessagingBackgroundService.enqueueMessageProcessing(context, intent, highPriority);
                    }
                } finally {
                    pendingResult.finish();
                }

                return;
            }
            case 13: {
                // Sets the page title and always refreshes the view. When the entry has saved
                // state, that state is cached in the pager under the entry's index, so an entry at
                // index 3 is stored under key 3, and the view is marked dirty.
                base.Holder holder = ((pages.PageHost) this.primary).holder;
                String title = (String) this.secondary;
                pages.PageState pageState = (pages.PageState) holder.value;
                pageState.title = title;
                pages.PageEntry entry = (pages.PageEntry) this.tertiary;
                pages.SavedState savedState = entry.savedState();
                pages.PageView view = pageState.view;
                if (savedState != null) {
                    pages.Pager pager = view.pager;
                    int index = entry.index();
                    pages.StateCache cache = pager.stateCache;
                    Integer key = index;
                    cache.states.put(key, savedState);
                    view.dirty = true;
                }

                view.refresh();
                return;
            }
            case 14: {
                Intent intent = (Intent) this.secondary;
                TaskCompletionSource taskSource = (TaskCompletionSource) this.tertiary;
                fcm.IntentProcessor processor = (fcm.IntentProcessor) this.primary;
                processor.getClass();

                // The TaskSource is resolved with null even when process() throws; the exception
                // still propagates out of run() after the resolve.
                try {
                    processor.process(intent);
                } finally {
                    taskSource.setResult(null);
                }

                return;
            }
            case 15: {
                TaskCompletionSource taskSource = (TaskCompletionSource) this.secondary;
                fcm.TokenEntry entry = (fcm.TokenEntry) this.tertiary;
                shared.StoreHandle storeHandle = FirebaseMessaging.store;
                FirebaseMessaging messaging = (FirebaseMessaging) this.primary;
                messaging.getClass();

                try {
                    // Two deletion paths. A service-capable client whose metadata version code
                    // reaches the threshold chains token fetch, delete and result steps on a newly
                    // created executor service. Any other client sends a message RPC bundle with
                    // "delete" set to "1" to the app's sender id.
                    base.GmsRpcClient client = messaging.gmsRpc;
                    boolean serviceCapable = client.isServiceCapable();
                    Task deletion;
                    if (serviceCapable && ((fcm.GmsMetadata) client.metadata).versionCode() >= 261200000) {
                        ExecutorService service = ExecutorFactory.create();
                        deletion = ((installations.InstallationsClient) (installations.InstallationsApi) client.installationsApi).fetchToken()
                                .continueWithTask(service, new fcm.TokenDeleteStep(client, service, 1))
                                .continueWithTask(service, new fcm.TokenResultStep(client, 1));
                    } else {
                        rpc.MessagingRpc messagingRpc = (rpc.MessagingRpc) client.messageRpc;
                        messagingRpc.getClass();
                        Bundle bundle = new Bundle();
                        bundle.putString("delete", "1");
                        deletion = messagingRpc.send(fcm.GmsMetadata.senderIdOf((appcore.AppInstance) messagingRpc.app), bundle, serviceCapable)
                                .continueWith(new continuations.InlineExecutor(0), new callbacks.RpcContinuation(1, messagingRpc));
                    }

                    // Blocks until the deletion task completes; a failure lands in the catch block
                    // and rejects the TaskSource before any later step runs.
                    Tasks.await(deletion);
                    FirebaseMessaging.getStore(messaging.context).deleteToken(messaging.getSubtype(), fcm.GmsMetadata.senderIdOf(messaging.firebaseApp));
                    // The TaskSource is resolved before messaging.i is called with the entry's
                    // token.
                    taskSource.setResult(null);
                    messaging.i(entry.token, true);
                } catch (Exception e) {
                    taskSource.setException(e);
                }

                return;
            }
            case 16: {
                Activity activity = (MainActivity) this.primary;
                String query = (String) this.secondary;
                MethodChannel.Result callback = (MethodChannel.Result) this.tertiary;
                int viewId = MainActivity.defaultFlag;

                try {
                    // Geocodes with a Spanish (Chile) locale, appends ", Chile" to the query and
                    // asks for at most one match; for example, "Providencia" is looked up as
                    // "Providencia, Chile".
                    Locale locale = new Locale("es", "CL");
                    List<Address> matches = new Geocoder(activity, locale)
                            .getFromLocationName(query.concat(", Chile"), 1);
                    // A null or empty match list yields a null address, which is still delivered
                    // to the callback on the UI thread.
                    Object address = matches != null ? (Address) kotlin.collections.CollectionsKt.firstOrNull(matches) : null;
                    activity.runOnUiThread(new media.SwitchTask(8, address, callback));
                } catch (Exception e) {
                    // Any exception, including a NullPointerException from a null query, is
                    // reported through the failure runnable on the UI thread rather than thrown.
                    activity.runOnUiThread(new geocoding.GeocodeFailure(callback, 1));
                }

                return;
            }
            case 17: {
                preview.CallbackRegistry cache = ((core.ControlCore) this.primary).callbackRegistry;
                // The callback set ignores duplicates, but the executor map always takes the
                // latest put, so re-registering a callback replaces its executor.
                HashSet components = (HashSet) cache.callbacks;
                SessionCallback sessionCallback = (SessionCallback) this.tertiary;

                components.add(sessionCallback);
                ((ArrayMap) cache.callbackExecutors).put(sessionCallback, (Executor) this.secondary);
                return;
            }
            case 18: {
                core.ScreenFlashTask flashTask = (core.ScreenFlashTask) this.primary;
                flashTask.getClass();

                Logs.debug("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi");
                // The deadline is three seconds from now; for example, now = 1000 ms gives a
                // deadline of 4000 ms.
                long now = System.currentTimeMillis();
                long deadline = TimeUnit.SECONDS.toMillis(3L) + now;
                // The listener is read from the AtomicReference when this task runs, not when the
                // task was created, so it may be null.
                camerastate.FlashListener listener = (camerastate.FlashListener) ((AtomicReference) this.secondary).get();
                flashTask.screenFlash.apply(deadline, listener);
                ((futures.FutureCompleter) this.tertiary).complete(null);
                return;
            }
            case 19: {
                // Fails at once when metering is inactive. Otherwise the AF, AE and AWB point
                // lists are converted to metering rectangles against the crop region, each limited
                // by the camera's maximum region count, with a missing count read as 0.
                core.FocusMetering metering = (core.FocusMetering) this.primary;
                futures.FutureCompleter completer = (futures.FutureCompleter) this.secondary;
                FocusMeteringAction action = (FocusMeteringAction) this.tertiary;
                if (!metering.active) {
                    completer.fail(new CanceledOperationException("Camera is not active."));
                } else {
                    Rect cropRegion = ((core.ZoomImpl) metering.control.zoomControl.zoomImpl).cropRegion();
                    Rational aspectRatio;
                    // A stored aspect ratio wins. Otherwise the crop region's own proportions are
                    // used, for example a 4000x3000 region gives the ratio 4000/3000.
                    if (metering.aspectRatio != null) {
                        aspectRatio = metering.aspectRatio;
                    } else {
                        Rect region = ((core.ZoomImpl) metering.control.zoomControl.zoomImpl).cropRegion();
                        int width = region.width();
                        int height = region.height();
                        aspectRatio = new Rational(width, height);
                    }

                    List afPoints = (List) action.meteringPointsAf;
                    Integer maxAf = (Integer) metering.control.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                    List afRects = metering.toRectangles(afPoints, maxAf == null ? 0 : maxAf.intValue(), aspectRatio, cropRegion, 1);
                    List aePoints = (List) action.meteringPointsAe;
                    Integer maxAe = (Integer) metering.control.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                    List aeRects = metering.toRectangles(aePoints, maxAe == null ? 0 : maxAe.intValue(), aspectRatio, cropRegion, 2);
                    List awbPoints = (List) action.meteringPointsAwb;
                    Integer maxAwb = (Integer) metering.control.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                    List awbRects = metering.toRectangles(awbPoints, maxAwb == null ? 0 : maxAwb.intValue(), aspectRatio, cropRegion, 4);
                    // When no requested point can be used on any of the three axes, the completer
                    // fails with IllegalArgumentException and the earlier metering state is left
                    // untouched.
                    if (afRects.isEmpty() && aeRects.isEmpty() && awbRects.isEmpty()) {
                        completer.fail(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                    } else {
                        // A new request supersedes the old one: the old result listener is
                        // removed, its pending completer fails with a cancellation, and its
                        // auto-cancel and timeout futures are cancelled before the new completer
                        // is stored.
                        core.FocusResultListener previousListener = metering.resultListener;
                        ((HashSet) metering.control.sessionCallback.resultListeners).remove(previousListener);
                        futures.FutureCompleter pending = metering.pendingCompleter;
                        if (pending != null) {
                            pending.fail(new CanceledOperationException("Cancelled by another startFocusAndMetering()"));
                            metering.pendingCompleter = null;
                        }

                        ((HashSet) metering.control.sessionCallback.resultListeners).remove(null);
                        Future autoCancel = metering.autoCancelFuture;
                        if (autoCancel != null) {
                            autoCancel.cancel(true);
                            metering.autoCancelFuture = null;
                        }

                        metering.pendingCompleter = completer;
                        MeteringRectangle[] none = core.FocusMetering.NO_RECTANGLES;
                        MeteringRectangle[] afArray = (MeteringRectangle[]) afRects.toArray(none);
                        MeteringRectangle[] aeArray = (MeteringRectangle[]) aeRects.toArray(none);
                        MeteringRectangle[] awbArray = (MeteringRectangle[]) awbRects.toArray(none);
                        core.FocusResultListener currentListener = metering.resultListener;
                        core.ControlCore cameraControl = metering.control;
                        ((HashSet) cameraControl.sessionCallback.resultListeners).remove(currentListener);
                        Future pendingAutoCancel = metering.autoCancelFuture;
                        if (pendingAutoCancel != null) {
                            pendingAutoCancel.cancel(true);
                            metering.autoCancelFuture = null;
                        }

                        Future timeout = metering.timeoutFuture;
                        if (timeout != null) {
                            timeout.cancel(true);
                            metering.timeoutFuture = null;
                        }

                        metering.afRectangles = afArray;
                        metering.aeRectangles = aeArray;
                        metering.awbRectangles = awbArray;

                        long sessionId;
                        // AF rectangles start a focus scan and mark the request as awaiting focus.
                        // Without them focus counts as already completed, and only the session is
                        // refreshed.
                        if (afArray.length > 0) {
                            metering.awaitingFocus = true;
                            metering.focusCompleted = false;
                            sessionId = cameraControl.refreshSession();
                            metering.triggerAf(true);
                        } else {
                            metering.awaitingFocus = false;
                            metering.focusCompleted = true;
                            sessionId = cameraControl.refreshSession();
                        }

                        metering.afState = 0;
                        boolean autoFocus = cameraControl.resolveAfMode(1) == 1;
                        // The new result listener carries the session id returned by
                        // refreshSession, along with whether AF mode resolution returned 1 for a
                        // requested 1.
                        cameraControl.addCaptureListener(metering.resultListener = new core.FocusResultListener(metering, autoFocus, sessionId));
                        // Each request gets the next sequence number, and both scheduled tasks
                        // carry it.
                        long sequence = metering.sequenceId + 1L;
                        metering.sequenceId = sequence;
                        core.FocusTimeoutTask timeoutTask = new core.FocusTimeoutTask(metering, sequence, 0);
                        TimeUnit unit = TimeUnit.MILLISECONDS;
                        java.util.concurrent.ScheduledExecutorService scheduler = metering.scheduler;
                        // A 5000 ms timeout task is always scheduled. A second task is added only
                        // when the action's duration is positive; for example, 3000 schedules it
                        // at 3000 ms alongside the timeout.
                        metering.timeoutFuture = scheduler.schedule(timeoutTask, 5000L, unit);
                        long autoCancelDuration = action.autoCancelDurationInMillis;
                        if (autoCancelDuration > 0L) {
                            metering.autoCancelFuture = scheduler.schedule(new core.FocusTimeoutTask(metering, sequence, 1), autoCancelDuration, unit);
                        }
                    }
                }

                return;
            }
            case 20: {
                shared.ZoomStateHolder holder = (shared.ZoomStateHolder) this.primary;
                futures.FutureCompleter completer = (futures.FutureCompleter) this.secondary;
                camerastate.ZoomValue zoomValue = (camerastate.ZoomValue) this.tertiary;
                // When inactive, the zoom state is reset and snapshotted under its own monitor,
                // the snapshot is posted, and the completer fails. Only an active camera applies
                // the requested ratio and refreshes the session.
                if (!holder.active) {
                    camerastate.ZoomValue snapshot;
                    synchronized ((core.ZoomStateImpl) holder.zoomState) {
                        ((core.ZoomStateImpl) holder.zoomState).reset();
                        snapshot = camerastate.ZoomValue.snapshot((core.ZoomStateImpl) holder.zoomState);
                    }

                    holder.post(snapshot);
                    completer.fail(new CanceledOperationException("Camera is not active."));
                } else {
                    ((core.ZoomImpl) holder.zoomImpl).applyZoom(zoomValue.ratio, completer);
                    ((core.ControlCore) holder.control).refreshSession();
                }

                return;
            }
            case 21: {
                compat.SessionStateForwarder forwarder = (compat.SessionStateForwarder) this.primary;
                // Forwards the surface-prepared event to the wrapped callback on the thread
                // running this task.
                CameraCaptureSession session = (CameraCaptureSession) this.secondary;
                forwarder.callback.onSurfacePrepared(session, (Surface) this.tertiary);
                return;
            }
            case 22: {
                workaround.RequestTracker tracker = (workaround.RequestTracker) this.primary;
                tracker.getClass();
                // Logs the finished listener, then removes the handle from the pending list;
                // List.remove(Object) drops only the first equal entry.
                Log.d("RequestMonitor", "RequestListener " + (core.CaptureListener) this.secondary + " done " + tracker);
                ((List) tracker.pendingListeners).remove((futures.FutureHandle) this.tertiary);
                return;
            }
            case 23:
                // The font loading work lives in loadEmojiFont so that its try/catch and executor
                // shutdown stay together.
                this.loadEmojiFont();
                return;
            case 24: {
                transport.TransportTarget target = (transport.TransportTarget) this.secondary;
                String backendName = target.backendName;
                transport.TransportEvent event = (transport.TransportEvent) this.tertiary;
                scheduling.EventScheduler scheduler = (scheduling.EventScheduler) this.primary;
                scheduler.getClass();
                Logger logger = scheduling.EventScheduler.LOGGER;
                try {
                    // An unregistered backend name logs a warning, the event is not scheduled,
                    // and the callback gets the error.
                    backends.BackendEntry backend = scheduler.backendRegistry.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        this.scheduleCallback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        // The backend decorates the event, and the result is wrapped in a
                        // PendingTask of kind 8 that the store guard runs as a critical section.
                        transport.TransportEvent decorated = ((cct.HttpBackend) backend).decorate(event);
                        guards.Guard guard = scheduler.guard;
                        PendingTask task = new PendingTask(scheduler, target, decorated, 8);
                        ((store.EventStore) guard).runCritical(task);
                        this.scheduleCallback.onSchedule(null);
                    }
                } catch (Exception e) {
                    // Any exception during lookup, decoration or scheduling is logged as a warning
                    // and handed to the callback instead of being rethrown.
                    logger.warning("Error scheduling event " + e.getMessage());
                    this.scheduleCallback.onSchedule(e);
                }

                return;
            }
            default: {
                // Reached by every kind outside 0 to 24; attaches the output listener to the
                // processor node with the given executor.
                camera.ProcessorNode node = (camera.ProcessorNode) this.primary;
                Executor who = (Executor) this.secondary;
                surfaces.OutputListener t = (surfaces.OutputListener) this.tertiary;
                node.attach(who, t);
                return;
            }
        }
    }
}
