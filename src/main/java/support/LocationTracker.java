/*
 * Sends the device's locations to the app's server while the app is in use. start registers for
 * location updates on the main looper and posts each fix, with the session's bearer token, to
 * {baseUrl}/sessions/{sessionId}/locations on one background thread, until stop or until
 * autoStopsAt. The outcome of each send is written to the static status fields on the main
 * thread, where MainActivity.buildLocationStatus reads them, so the status outlives the tracker.
 */
package support;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocationTracker implements LocationListener {
    /** "idle", "tracking", "stopped", "expired" or "error". */
    public static volatile String locationTrackingState = "idle";

    public static volatile boolean tracking;

    /** When the server last accepted a location (ISO-8601), or null. */
    public static volatile String locationTrackingNote;

    /** Why the last send failed ("unauthorized", "session_closed", "http_N", "network"), or null. */
    public static volatile String locationTrackingErrorCode;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable expiry = this::expire;
    private ExecutorService sender;
    private URL endpoint;
    private String token;
    private Instant stopsAt;
    private boolean running;
    private boolean sending;
    private long lastSendAt = -15_000L;

    public LocationTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Starts tracking with baseUrl, token, sessionId and autoStopsAt (an ISO-8601 instant); throws
     * when a value is missing or malformed, or autoStopsAt has passed.
     */
    public void start(Map<String, String> config) throws IOException {
        final URL base = new URL(config.get("baseUrl"));
        final String bearer = config.get("token");
        final String sessionId = config.get("sessionId");
        final Instant end = Instant.parse(config.get("autoStopsAt"));
        final long remaining = Duration.between(Instant.now(), end).toMillis();
        // Plain http only reaches this machine (a local receiver); anything else needs https.
        final boolean local = "127.0.0.1".equals(base.getHost()) || "localhost".equals(base.getHost());
        final boolean secure = "https".equals(base.getProtocol()) || ("http".equals(base.getProtocol()) && local);
        if (!secure || bearer.isEmpty() || sessionId.isEmpty() || remaining <= 0) {
            throw new IllegalArgumentException("config");
        }
        final String path = base.toString().replaceAll("/+$", "");
        endpoint = new URL(path + "/sessions/" + URLEncoder.encode(sessionId, "UTF-8").replace("+", "%20") + "/locations");
        token = bearer;
        stopsAt = end;

        // Fine access allows GPS; a coarse-only grant gets the network provider.
        final String provider = context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0
            ? LocationManager.GPS_PROVIDER
            : LocationManager.NETWORK_PROVIDER;
        context.getSystemService(LocationManager.class)
            .requestLocationUpdates(provider, 10_000L, 10f, this, Looper.getMainLooper());
        sender = Executors.newSingleThreadExecutor();
        mainHandler.postDelayed(expiry, remaining);
        running = true;
        locationTrackingState = "tracking";
        tracking = true;
        locationTrackingNote = null;
        locationTrackingErrorCode = null;
    }

    /** Ends the updates, the timer and the sender; stopping a tracker that does not run does nothing. */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        context.getSystemService(LocationManager.class).removeUpdates(this);
        mainHandler.removeCallbacks(expiry);
        sender.shutdown();
        tracking = false;
        if ("tracking".equals(locationTrackingState)) {
            locationTrackingState = "stopped";
        }
    }

    private void expire() {
        stop();
        locationTrackingState = "expired";
    }

    @Override
    public void onLocationChanged(Location location) {
        if (!running) {
            return;
        }
        if (!Instant.now().isBefore(stopsAt)) {
            expire();
            return;
        }
        // One send at a time, at least 15 s apart.
        if (sending || SystemClock.elapsedRealtime() - lastSendAt < 15_000L) {
            return;
        }
        sending = true;
        lastSendAt = SystemClock.elapsedRealtime();
        final String body = String.format(
            Locale.ROOT,
            "{\"latitude\":%s,\"longitude\":%s,\"accuracy\":%s,\"recordedAt\":\"%s\"}",
            location.getLatitude(),
            location.getLongitude(),
            location.getAccuracy(),
            Instant.ofEpochMilli(location.getTime())
        );
        final URL url = endpoint;
        final String bearer = token;
        sender.execute(() -> {
            final int status = send(url, bearer, body);
            mainHandler.post(() -> onSent(status));
        });
    }

    /** Posts one body; the HTTP status, or -1 when the server cannot be reached. */
    private static int send(URL url, String bearer, String body) {
        try {
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setConnectTimeout(10_000);
                connection.setReadTimeout(10_000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Authorization", "Bearer " + bearer);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                return connection.getResponseCode();
            }
            finally {
                connection.disconnect();
            }
        }
        catch (IOException e) {
            return -1;
        }
    }

    private void onSent(int status) {
        sending = false;
        if (!running) {
            return;
        }
        if (status >= 200 && status < 300) {
            locationTrackingNote = Instant.now().toString();
            locationTrackingErrorCode = null;
        }
        else if (status == 401 || status == 403 || status == 404 || status == 410) {
            // The server refused the token or closed the session: sending again cannot succeed.
            stop();
            locationTrackingState = "error";
            locationTrackingErrorCode = status == 401 || status == 403 ? "unauthorized" : "session_closed";
        }
        else {
            locationTrackingErrorCode = status < 0 ? "network" : "http_" + status;
        }
    }
}
