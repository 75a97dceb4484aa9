/*
 * Exercises MainActivity's method channels end to end: call sends a method to a named channel
 * through the activity's engine and returns the RecordedReply, whose kind, value, code and replies
 * show how the handler answered and how often. Two shadows are installed for the whole class: a
 * geocoder that resolves any name to one fixed address, and a biometric manager whose status each
 * test sets. Launched intents are read back one at a time from the activity's shadow, and several
 * tests check that a second request while one is pending answers busy, including across channels
 * that share that pending state.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Looper;

import cl.quarevo.quarevo_360.IdentityCameraActivity;
import cl.quarevo.quarevo_360.MainActivity;
import cl.quarevo.quarevo_360.ProfileCameraActivity;

import io.flutter.embedding.engine.RecordedReply;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import server.LocationReceiver;
import support.LocationTracker;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeChannelHandlerTest.OneAddressGeocoder.class, NativeChannelHandlerTest.StatusBiometrics.class})
public class NativeChannelHandlerTest {
    // The fine-location permission the location test denies and then grants.
    private static final String LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    // Channel names are the package name plus a slash and the short name; the reply records
    // whichever of success, error or notImplemented the handler used.
    private RecordedReply call(String channel, String method, Object arguments) {
        return activity.getFlutterEngine().invoke("cl.acme.pro/" + channel, method, arguments);
    }

    // Builds an insertion-ordered map from alternating keys and values; an odd count throws when
    // the last key has no value, and map equality ignores order anyway.
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // Pops the next launched intent, or null when none is queued, so each call consumes one launch
    // and a later assertNull proves nothing more was started.
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void everyChannelAnswersAndUnknownMethodsAreNotImplemented() {
        // Every listed channel must answer an unknown method with notImplemented exactly once.
        for (String channel : new String[] {"app", "files", "share", "maps", "contact", "location", "identity_camera",
                "profile_camera", "document_picker", "biometrics"}) {
            RecordedReply reply = call(channel, "unknown", null);
            assertEquals(channel, "notImplemented", reply.kind);
            assertEquals(1, reply.replies);
        }
    }

    @Test
    public void appInfo() {
        // diagnostics reports the version name joined with the build number by a plus sign, and
        // the device model.
        Map diagnostics = (Map) call("app", "diagnostics", null).value;
        assertEquals("1.0+1", diagnostics.get("version"));
        assertEquals(android.os.Build.MODEL, diagnostics.get("model"));
        // startupMotion answers a fixed map; packageName and the legacy sound URI both build on
        // the package name.
        assertEquals(args("platformAnimated", true, "durationMs", 1800), call("app", "startupMotion", null).value);
        assertEquals("cl.acme.pro", call("app", "packageName", null).value);
        assertEquals("android.resource://cl.acme.pro", call("app", "legacyNoticeSoundUri", null).value);
    }

    @Test
    public void savesAreRefused() {
        // Every save call here answers false, whatever the file name pattern or byte content.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0};
        assertEquals(false, call("files", "saveImage", args("name", "Acme-plan-1234567890123.png", "bytes", png)).value);
        assertEquals(false, call("files", "saveImage", args("name", "plan.png", "bytes", png)).value);
        assertEquals(false, call("files", "saveArchive", args("name", "Acme-material-1234567890123.zip", "bytes", new byte[3])).value);
        assertEquals(false, call("files", "saveArchive", args("name", "Acme-material-1234567890123.zip", "bytes", new byte[] {'P', 'K', 3, 4})).value);
    }

    @Test
    public void shareStartsTheChosenChannelAfterTheLinkChecks() {
        // The url carries a 24-character ref, and the accepted message is a fixed prefix followed
        // by that url.
        String url = "https://acme.example/vende-con-nosotros/?ref=0123456789abcdef01234567";
        String message = "Vende conmigo: " + url;
        assertEquals(true, call("share", "share", args("channel", "sms", "url", url, "message", message)).value);
        // SMS is sent through an smsto intent with the whole message as its body.
        Intent sms = started();
        assertEquals("smsto:", sms.getDataString());
        assertEquals(message, sms.getStringExtra("sms_body"));
        assertEquals(true, call("share", "share", args("channel", "email", "url", url, "message", message)).value);
        // Email opens a mail intent whose query starts with a subject.
        assertTrue(started().getDataString().startsWith("mailto:?subject="));
        assertEquals(true, call("share", "share", args("channel", "whatsapp", "url", url, "message", message)).value);
        // This channel targets one specific messaging app's package.
        assertEquals("com.whatsapp", started().getPackage());
        // One extra character on url and message, or a message that no longer contains the url,
        // makes share answer false; the final null check shows neither refusal launched anything.
        assertEquals(false, call("share", "share", args("channel", "sms", "url", url + "0", "message", message + "0")).value);
        assertEquals(false, call("share", "share", args("channel", "sms", "url", url, "message", "Vende conmigo")).value);
        assertNull(started());
    }

    @Test
    public void mapsAttributionAndQueryRefusals() {
        assertEquals(true, call("maps", "attribution", null).value);
        assertEquals("https://www.openstreetmap.org/copyright", started().getDataString());
        // The class's geocoder would return an address for any name, yet both queries, a single
        // short word and one with a line break, are refused with map_search_unavailable.
        assertEquals("map_search_unavailable", call("maps", "geocode", args("query", "Calle")).code);
        assertEquals("map_search_unavailable", call("maps", "geocode", args("query", "Calle\n1234 Santiago")).code);
    }

    // Replaces Geocoder for every test in this class: always present, and any name resolves to one
    // US-locale address at fixed coordinates whose first line is the name itself.
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            Address address = new Address(Locale.US);
            address.setLatitude(-33.4);
            address.setLongitude(-70.6);
            address.setAddressLine(0, name);
            return Collections.singletonList(address);
        }
    }

    @Test
    public void geocodeAnswersTheAddressOnTheUiThread() throws Exception {
        // The answer is posted back to the main looper from other work, so the loop sleeps and
        // idles the looper up to 500 times 20 ms, about 10 s, until the reply has a kind.
        RecordedReply reply = call("maps", "geocode", args("query", "Providencia 1234"));
        for (int i = 0; i < 500 && reply.kind == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The label is the geocoder's address line with a comma and Chile appended; coordinates
        // come straight from the shadow's address.
        assertEquals(args("latitude", -33.4, "longitude", -70.6, "label", "Providencia 1234, Chile"), reply.value);
    }

    @Test
    public void contactLinks() {
        // A message of the expected shape opens a chat link whose text is the message URL-encoded,
        // spaces as %20; a short free-form message is refused with invalid_message, and a bare x
        // as support address answers false.
        assertEquals(true, call("contact", "openPhoneVerification", args("message", "ACME PRO 0123456789ABCDEF")).value);
        assertEquals("https://wa.me/56900000000?text=ACME%20PRO%200123456789ABCDEF", started().getDataString());
        assertEquals("invalid_message", call("contact", "openPhoneVerification", args("message", "hola")).code);
        assertEquals(false, call("contact", "openSupportEmail", args("to", "x")).value);
    }

    @Test
    public void locationPermissionStartStopAndStatus() throws Exception {
        // Both location permissions start denied, so start fails with permission_required and
        // requestPermission leaves its reply pending under request code 4130.
        shadowOf(activity.getApplication()).denyPermissions(LOCATION, "android.permission.ACCESS_COARSE_LOCATION");
        assertEquals("permission_required", call("location", "start", null).code);
        RecordedReply asked = call("location", "requestPermission", null);
        assertNull(asked.kind);
        assertEquals(4130, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A second permission request while the first is pending answers busy.
        assertEquals("busy", call("location", "requestPermission", null).code);
        shadowOf(activity.getApplication()).grantPermissions(LOCATION);
        // Delivering the grant for code 4130 completes the first pending reply with while_in_use;
        // a later request answers that level at once.
        activity.onRequestPermissionsResult(4130, new String[] {LOCATION}, new int[] {0});
        assertEquals("while_in_use", ((Map) asked.value).get("permission"));
        assertEquals("while_in_use", ((Map) call("location", "requestPermission", null).value).get("permission"));

        LocationManager manager = activity.getSystemService(LocationManager.class);
        // Location services off give gps_disabled; with them on, a baseUrl of x gives start_failed
        // and leaves no tracker behind.
        shadowOf(manager).setLocationEnabled(false);
        assertEquals("gps_disabled", call("location", "start", null).code);
        shadowOf(manager).setLocationEnabled(true);
        assertEquals("start_failed", call("location", "start", args("baseUrl", "x")).code);
        assertNull(activity.locationTracker);
        // The receiver supplies a local base URL and is closed after the block; with token,
        // session and an auto-stop ten minutes ahead, start reports tracking and creates the
        // tracker, status agrees, and stop reports not tracking and clears it.
        try (LocationReceiver receiver = new LocationReceiver()) {
            Map started = (Map) call("location", "start", args("baseUrl", receiver.baseUrl(), "token", "t",
                    "sessionId", "s", "autoStopsAt", java.time.Instant.now().plusSeconds(600).toString())).value;
            assertEquals(true, started.get("tracking"));
            assertNotNull(activity.locationTracker);
            assertEquals(true, ((Map) call("location", "status", null).value).get("tracking"));
            assertEquals(false, ((Map) call("location", "stop", null).value).get("tracking"));
            assertNull(activity.locationTracker);
        }
        // With the activity marked not resumed, start answers app_not_visible before any
        // permission or service check matters.
        activity.resumed = false;
        assertEquals("app_not_visible", call("location", "start", null).code);
    }

    @Test
    public void identityCamera() {
        CameraManager manager = activity.getSystemService(CameraManager.class);
        // No cameras are registered at first, so availability says unsupported; after adding one
        // camera with facing 0 and one with facing 1 it says supported.
        assertEquals(false, ((Map) call("identity_camera", "availability", null).value).get("supported"));
        for (int facing = 0; facing < 2; facing++) {
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
            shadowOf(manager).addCamera(String.valueOf(facing), characteristics);
        }
        assertEquals(true, ((Map) call("identity_camera", "availability", null).value).get("supported"));

        // A reference without a challenge, or with both, is refused as invalid_capture_context,
        // while a call with no arguments launches IdentityCameraActivity and leaves its reply
        // pending.
        assertEquals("invalid_capture_context", call("identity_camera", "capture", args("reference", "r")).code);
        assertEquals("invalid_capture_context", call("identity_camera", "capture", args("reference", "r", "challenge", "c")).code);
        RecordedReply capture = call("identity_camera", "capture", null);
        assertNull(capture.kind);
        assertEquals(IdentityCameraActivity.class.getName(), started().getComponent().getClassName());
        // While that capture is pending both camera channels answer busy; cancel with a reference
        // and challenge answers false, cancel with none answers true.
        assertEquals("busy", call("identity_camera", "capture", null).code);
        assertEquals("busy", call("profile_camera", "capture", null).code);
        assertEquals(false, call("identity_camera", "cancel", args("reference", "r", "challenge", "c")).value);
        assertEquals(true, call("identity_camera", "cancel", null).value);

        // With the result launcher removed and FlagHolder.consumed set, capture answers
        // processing_timeout; the finally resets the static flag so later tests start with it
        // false.
        activity.capturePreviewResultLauncher = null;
        FlagHolder.consumed.set(true);
        try {
            assertEquals("processing_timeout", call("identity_camera", "capture", null).code);
        } finally {
            FlagHolder.consumed.set(false);
        }
    }

    @Test
    public void selfieAndDocumentPicker() {
        // A pending profile capture blocks both camera channels, the mirror of the identity case
        // above.
        assertNull(call("profile_camera", "capture", null).kind);
        assertEquals(ProfileCameraActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("busy", call("profile_camera", "capture", null).code);
        assertEquals("busy", call("identity_camera", "capture", null).code);

        // The document picker launches an open-document intent limited to JPEG and PNG, and a
        // second pick while it is open answers busy.
        assertNull(call("document_picker", "pick", null).kind);
        Intent pick = started();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals(Arrays.asList("image/jpeg", "image/png"), Arrays.asList(pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)));
        assertEquals("busy", call("document_picker", "pick", null).code);
    }

    // Answers the per-test status only when asked for BIOMETRIC_STRONG alone, and -1 for any other
    // authenticator set.
    @Implements(BiometricManager.class)
    public static class StatusBiometrics {
        static int status;

        @Implementation
        protected int canAuthenticate(int authenticators) {
            return authenticators == BiometricManager.Authenticators.BIOMETRIC_STRONG ? status : -1;
        }
    }

    @Test
    public void biometrics() {
        // Status 11 reads as not_enrolled and 12 as no_hardware, where authenticate refuses with
        // unavailable; 0 reads as available.
        StatusBiometrics.status = 11;
        assertEquals("not_enrolled", call("biometrics", "availability", null).value);
        StatusBiometrics.status = 12;
        assertEquals("no_hardware", call("biometrics", "availability", null).value);
        assertEquals("unavailable", call("biometrics", "authenticate", null).code);
        StatusBiometrics.status = 0;
        assertEquals("available", call("biometrics", "availability", null).value);
        // A started prompt leaves the reply pending and installs a cancellation signal; a second
        // call answers busy, and succeeding the prompt then idling the looper answers TRUE and
        // clears the signal.
        RecordedReply first = call("biometrics", "authenticate", null);
        assertNull(first.kind);
        assertNotNull(activity.cancellationSignal);
        assertEquals("busy", call("biometrics", "authenticate", null).code);
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, first.value);
        assertNull(activity.cancellationSignal);
    }
}
