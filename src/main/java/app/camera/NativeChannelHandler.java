/*
 * Answers Flutter method-channel calls for one of several channels, chosen by the kind given at
 * construction, and acts on the hosting MainActivity. The handlers cover app diagnostics, saving
 * files to shared storage, sharing a referral link, geocoding, support and phone-verification
 * links, foreground location, two camera capture flows, image picking and strong-biometric login.
 * Most handlers check their input and the app's package name, then either answer at once or start
 * a system activity or prompt. Handlers that start a flow keep the pending Result and related
 * state in MainActivity fields; a non-null field marks the flow as busy. Each failure is reported
 * through the same Result, as an error code or a false value.
 */
package app.camera;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.provider.MediaStore;

import cl.quarevo.quarevo_360.IdentityCameraActivity;
import cl.quarevo.quarevo_360.MainActivity;
import cl.quarevo.quarevo_360.ProfileCameraActivity;

import app.compat.CompatBuilders;
import app.dispatch.DispatchTask;
import idcheck.AuthState;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import support.LocationTracker;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Only one instance per channel is needed; each instance holds no state of its own beyond kind and
 * mainActivity, so all pending-call state lives on the activity and is shared by every channel.
 */
public final class NativeChannelHandler implements MethodChannel.MethodCallHandler {

    /**
     * Selects the branch of onMethodCall: 0 diagnostics, 1 file saving, 2 sharing, 3 geocoding, 4
     * support links, 5 location, 6 identity camera, 7 profile camera, 8 document picker, and any
     * other value biometrics.
     */
    public final int kind;
    /**
     * Used as Context, as the launcher of activities, and as the holder of pending Results, the
     * capture binding, the location tracker and the cancellation signal.
     */
    public final MainActivity mainActivity;

    public NativeChannelHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.mainActivity = mainActivity;
    }

    /**
     * Handles the identity camera channel: "cancel" closes a capture only when its reference and
     * challenge match the stored binding, "capture" opens the camera activity, and "availability"
     * reports whether the device has cameras facing both ways.
     */
    private final void handleCameraCall(MethodCall methodCall, MethodChannel.Result result) {
        boolean ok = true;
        int initToken = MainActivity.defaultFlag;
        String method = methodCall.method;
        MainActivity mainActivity = this.mainActivity;
        if (method != null) {
            // Switching on hashCode only narrows the choice; each case still calls equals, so a
            // different name with the same hash falls through to notImplemented.
            switch (method.hashCode()) {
                case -1367724422:
                    if (method.equals("cancel")) {
                        // captureBinding holds the reference and challenge of the current capture,
                        // or an empty map when the capture had none.
                        Map map = (Map) mainActivity.captureBinding;
                        // Both values are compared with areEqual, so nulls match nulls. With an
                        // empty binding and a call without arguments, null equals null twice and
                        // the cancel is accepted; any differing value rejects it.
                        if (!Intrinsics.areEqual(methodCall.argument("reference"), map.get("reference")) || !Intrinsics.areEqual(methodCall.argument("challenge"), map.get("challenge"))) {
                            ok = false;
                        }
                        // finishActivity is called only while a capture Result is pending, because
                        // the activity was started with request code 4129; the Dart side still
                        // gets true when the binding matched but nothing was open.
                        if (ok && mainActivity.capturePreviewResultLauncher != null) {
                            mainActivity.finishActivity(4129);
                        }
                        result.success(Boolean.valueOf(ok));
                        return;
                    }
                    break;
                case 552585030:
                    if (method.equals("capture")) {
                        // While FlagHolder.consumed reads true, a new capture is refused with
                        // processing_timeout before any other check, so no second capture starts.
                        if (FlagHolder.consumed.get()) {
                            result.error("processing_timeout", "El motor sigue ocupado; puedes continuar con revisión pendiente", null);
                            return;
                        }
                        // Checking both the identity and the profile capture Results keeps the two
                        // camera flows mutually exclusive; if either is pending the call gets the
                        // busy error.
                        if (mainActivity.capturePreviewResultLauncher == null && mainActivity.selfieResultLauncher == null) {
                            String reference = methodCall.argument("reference");
                            String challenge = methodCall.argument("challenge");
                            // Both values must be given together or not at all.
                            if ((reference == null) != (challenge == null)) {
                                result.error("invalid_capture_context", "Contexto de captura inválido", null);
                                return;
                            }
                            // Each value is matched against its own pattern with matches, which
                            // needs the whole string to fit and not just a part of it.
                            if (reference != null) {
                                Pattern compile = Pattern.compile("");
                                Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                                if (!compile.matcher(reference).matches()) {
                                    result.error("invalid_capture_context", "Contexto de captura inválido", null);
                                    return;
                                }
                                Pattern compile2 = Pattern.compile("");
                                Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
                                // checkNotNull cannot fail here, because the null check above
                                // guarantees that challenge is non-null whenever reference is.
                                Intrinsics.checkNotNull(challenge);
                                if (!compile2.matcher(challenge).matches()) {
                                    result.error("invalid_capture_context", "Contexto de captura inválido", null);
                                    return;
                                }
                            }
                            // emptyMap is kept in its own variable so the failure path below can
                            // put the same empty binding back.
                            Map emptyMap = MapsKt.emptyMap();
                            Map pairs = emptyMap;
                            // With both values given the binding becomes a two-entry map, for
                            // example reference "r1" and challenge "c1" give {reference=r1,
                            // challenge=c1}; otherwise it stays empty, and a later cancel must
                            // then come with no values.
                            if (reference != null) {
                                Pair[] pairArray = new Pair[2];
                                pairArray[0] = new Pair("reference", reference);
                                Intrinsics.checkNotNull(challenge);
                                pairArray[1] = new Pair("challenge", challenge);
                                pairs = MapsKt.mapOf(pairArray);
                            }
                            // The binding and the Result are stored before the activity starts, so
                            // both are already set when the camera activity returns.
                            mainActivity.captureBinding = pairs;
                            mainActivity.capturePreviewResultLauncher = result;
                            try {
                                mainActivity.startActivityForResult(new Intent(mainActivity, IdentityCameraActivity.class), 4129);
                                return;
                            } catch (Exception e) {
                                mainActivity.capturePreviewResultLauncher = null;
                                mainActivity.captureBinding = emptyMap;
                                result.error("camera_unavailable", "No se pudo abrir la cámara", null);
                                return;
                            }
                        } else {
                            result.error("busy", "Ya hay una cámara abierta", null);
                            return;
                        }
                    }
                    break;
                case 1997542747:
                    if (method.equals("availability")) {
                        // getClass is used only as an explicit null check on the activity
                        // reference.
                        mainActivity.getClass();
                        try {
                            // Each camera's LENS_FACING is collected into a list; a camera that
                            // does not report the value adds a null, which matches neither
                            // required direction.
                            CameraManager cameraManager = (CameraManager) mainActivity.getSystemService(CameraManager.class);
                            String[] cameraIdList = cameraManager.getCameraIdList();
                            Intrinsics.checkNotNullExpressionValue(cameraIdList, "getCameraIdList(...)");
                            ArrayList arrayList = new ArrayList(cameraIdList.length);
                            int length = cameraIdList.length;
                            int index = 0;
                            while (index < length) {
                                String cameraId = cameraIdList[index];
                                index++;
                                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                                arrayList.add((Integer) cameraCharacteristics.get(CameraCharacteristics.LENS_FACING));
                            }
                            // Both a front (0) and a back (1) camera are needed.
                            ok = arrayList.contains(0) && arrayList.contains(1);
                        } catch (Exception e) {
                            ok = false;
                        }
                        // Only supported depends on the device; liveCameraOnly, localProcessing
                        // and automaticAccountApproval are always sent with the same fixed values.
                        result.success(MapsKt.mapOf(new Pair[]{new Pair("supported", Boolean.valueOf(ok)), new Pair("liveCameraOnly", Boolean.TRUE), new Pair("localProcessing", Boolean.TRUE), new Pair("automaticAccountApproval", Boolean.FALSE)}));
                        return;
                    }
                    break;
            }
        }
        // Any method name not matched above, including a null one, is answered with
        // notImplemented.
        result.notImplemented();
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) throws UnsupportedEncodingException {
        // shareMessage and availability are declared here so the share and biometric branches can
        // start from these defaults.
        String shareMessage = "";
        String availability = "unavailable";
        MainActivity mainActivity = this.mainActivity;
        switch (this.kind) {
            // Diagnostics channel: reports build and device details, the startup animation
            // settings, the package name and a sound resource URI.
            case 0: {
                Context context = mainActivity;
                int initToken = MainActivity.defaultFlag;
                String method = methodCall.method;
                if (method != null) {
                    switch (method.hashCode()) {
                        case -740386388:
                            if (method.equals("diagnostics")) {
                                try {
                                    // Reads this app's own PackageInfo; a lookup failure lands in
                                    // the catch below, which answers with an empty map and not an
                                    // error.
                                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                                    int sdkInt = Build.VERSION.SDK_INT;
                                    String versionName = packageInfo.versionName;
                                    // getLongVersionCode exists from API 28; older devices fall
                                    // back to the int versionCode. A versionName of 1.4.0 and code
                                    // 27 give the version string "1.4.0+27".
                                    long longVersionCode = sdkInt >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
                                    Pair[] pairArray = new Pair[3];
                                    pairArray[0] = new Pair("version", versionName + "+" + longVersionCode);
                                    pairArray[1] = new Pair("", Build.VERSION.RELEASE);
                                    pairArray[2] = new Pair("model", Build.MODEL);
                                    // A LinkedHashMap keeps keys in insertion order and lets the
                                    // optional lastExit entries be added later.
                                    LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(3));
                                    MapsKt.putAll(linkedHashMap, pairArray);
                                    // getHistoricalProcessExitReasons needs API 30. With pid 0 and
                                    // maxNum 0 it asks for the records of every process of the
                                    // package, and only the first record is read.
                                    if (sdkInt >= 30) {
                                        List exitReasons = context.getSystemService(ActivityManager.class).getHistoricalProcessExitReasons(context.getPackageName(), 0, 0);
                                        Intrinsics.checkNotNullExpressionValue(exitReasons, "getHistoricalProcessExitReasons(...)");
                                        ApplicationExitInfo applicationExitInfo = (ApplicationExitInfo) CollectionsKt.firstOrNull(exitReasons);
                                        Integer reason = applicationExitInfo != null ? Integer.valueOf(applicationExitInfo.getReason()) : null;
                                        // ApplicationExitInfo reasons 4, 5 and 3 are the Java
                                        // crash, native crash and low-memory reasons; any other
                                        // reason or no record leaves lastExit null, so nothing is
                                        // added.
                                        String lastExit = (reason != null && reason.intValue() == 4) ? "java_crash" : (reason != null && reason.intValue() == 5) ? "native_crash" : (reason != null && reason.intValue() == 6) ? "" : (reason != null && reason.intValue() == 3) ? "low_memory" : null;
                                        if (lastExit != null && applicationExitInfo != null) {
                                            linkedHashMap.put("lastExit", lastExit);
                                            // The exit timestamp is sent as a string of
                                            // milliseconds, written by String.valueOf.
                                            linkedHashMap.put("lastExitAt", String.valueOf(applicationExitInfo.getTimestamp()));
                                        }
                                    }
                                    result.success(linkedHashMap);
                                    return;
                                } catch (Exception e) {
                                    result.success(MapsKt.emptyMap());
                                    return;
                                }
                            }
                            break;
                        case 739531923:
                            if (method.equals("startupMotion")) {
                                // platformAnimated is true only when the package name has the
                                // fixed prefix; durationMs is always 1800.
                                result.success(MapsKt.mapOf(new Pair[]{new Pair("platformAnimated", Boolean.valueOf(context.getPackageName().startsWith("cl.acme."))), new Pair("durationMs", 1800)}));
                                return;
                            }
                            break;
                        case 908759025:
                            if (method.equals("packageName")) {
                                result.success(context.getPackageName());
                                return;
                            }
                            break;
                        case 1702577406:
                            if (method.equals("legacyNoticeSoundUri")) {
                                result.success("android.resource://" + context.getPackageName() + "");
                                return;
                            }
                            break;
                    }
                }
                result.notImplemented();
                return;
            }
            // File-saving channel: saveArchive writes a zip to the Downloads collection and
            // saveImage writes a PNG to the Images collection, both through MediaStore.
            case 1: {
                Context context = mainActivity;
                int initToken = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(methodCall, "call");
                String method = methodCall.method;
                boolean isArchive = Intrinsics.areEqual(method, "saveArchive");
                // is_pending is set to 1 while writing and reset to 0 afterwards, so MediaStore
                // hides the half-written item from other apps until it is complete.
                Integer pending = 1;
                Integer notPending = 0;
                if (isArchive) {
                    String name = methodCall.argument("name");
                    if (name == null) {
                        // A missing name becomes the empty string, which the name pattern below
                        // never matches, so the call ends with false.
                        name = "";
                    }
                    byte[] bytes = methodCall.argument("bytes");
                    // Saving is allowed only for the two listed package names and on API 29 or
                    // later, where MediaStore.Downloads and relative_path are available.
                    if (SetsKt.setOf(new String[]{"cl.acme.pro", "cl.acme.pro.trial"}).contains(context.getPackageName()) && Build.VERSION.SDK_INT >= 29) {
                        // The name must be exactly the prefix, 13 digits and ".zip"; for example
                        // Acme-material-1234567890123.zip matches, while a name with 12 digits or
                        // a path part does not.
                        Pattern compile = Pattern.compile("^Acme-material-[0-9]{13}[.]zip$");
                        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                        if (compile.matcher(name).matches() && bytes != null) {
                            int length = bytes.length;
                            // The archive must be at least 4 bytes, enough to read the header, and
                            // at most 100,000,000 bytes.
                            if (4 <= length && length < 100000001) {
                                // This bounds check always passes, because the length was just
                                // checked to be at least 4.
                                ArraysKt.copyOfRangeToIndexCheck(4, bytes.length);
                                byte[] header = Arrays.copyOfRange(bytes, 0, 4);
                                Intrinsics.checkNotNullExpressionValue(header, "copyOfRange(...)");
                                // The file must start with the expected signature bytes.
                                if (Arrays.equals(header, new byte[]{})) {
                                    Uri uri = null;
                                    try {
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("_display_name", name);
                                        contentValues.put("mime_type", "application/zip");
                                        contentValues.put("relative_path", "Download/Acme");
                                        contentValues.put("is_pending", pending);
                                        // insert creates the pending row and returns its Uri; a
                                        // null Uri is turned into an IOException so the catch
                                        // below can answer false.
                                        uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                                        if (uri == null) {
                                            throw new IOException("save_unavailable");
                                        }
                                        OutputStream openOutputStream = context.getContentResolver().openOutputStream(uri);
                                        if (openOutputStream == null) {
                                            throw new IOException("save_unavailable");
                                        }
                                        // On a write failure the stream is closed with the
                                        // original exception kept as the primary one, and that
                                        // exception is then rethrown to the outer catch.
                                        try {
                                            openOutputStream.write(bytes);
                                        } catch (Throwable t) {
                                            CloseableKt.closeFinally(openOutputStream, t);
                                            throw t;
                                        }
                                        openOutputStream.close();
                                        ContentResolver contentResolver = context.getContentResolver();
                                        ContentValues contentValues2 = new ContentValues();
                                        contentValues2.put("is_pending", notPending);
                                        // Clearing is_pending publishes the finished file; only
                                        // after this update is the call answered with true.
                                        contentResolver.update(uri, contentValues2, null, null);
                                        result.success(Boolean.TRUE);
                                        return;
                                    } catch (Exception e) {
                                        if (uri != null) {
                                            try {
                                                context.getContentResolver().delete(uri, null, null);
                                            } catch (Exception ignored) {
                                            }
                                        }
                                        result.success(Boolean.FALSE);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // Every rejected check, such as wrong package, old Android, bad name, missing
                    // bytes or bad size, ends here with false and not with an error.
                    result.success(Boolean.FALSE);
                    return;
                }
                if (!Intrinsics.areEqual(method, "saveImage")) {
                    result.notImplemented();
                    return;
                }
                String name = methodCall.argument("name");
                if (name == null) {
                    name = "";
                }
                byte[] bytes = methodCall.argument("bytes");
                // saveImage uses the same package and API level gate as saveArchive.
                if (SetsKt.setOf(new String[]{"cl.acme.pro", "cl.acme.pro.trial"}).contains(context.getPackageName()) && Build.VERSION.SDK_INT >= 29) {
                    // The name must be the plan prefix, 13 digits and ".png", matched against the
                    // whole name.
                    Pattern compile2 = Pattern.compile("^Acme-plan-[0-9]{13}[.]png$");
                    Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
                    if (compile2.matcher(name).matches() && bytes != null) {
                        int length = bytes.length;
                        // The image must be at least 8 bytes, enough for the header read below,
                        // and at most 5,000,000 bytes.
                        if (8 <= length && length < 5000001) {
                            ArraysKt.copyOfRangeToIndexCheck(8, bytes.length);
                            byte[] header = Arrays.copyOfRange(bytes, 0, 8);
                            Intrinsics.checkNotNullExpressionValue(header, "copyOfRange(...)");
                            // The image must start with the expected signature bytes.
                            if (Arrays.equals(header, new byte[]{})) {
                                Uri uri2 = null;
                                try {
                                    ContentValues contentValues3 = new ContentValues();
                                    contentValues3.put("_display_name", name);
                                    contentValues3.put("mime_type", "image/png");
                                    contentValues3.put("relative_path", "Pictures/Acme");
                                    contentValues3.put("is_pending", pending);
                                    uri2 = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues3);
                                    // Unlike saveArchive, a null Uri answers false at once; either
                                    // way no row exists to delete.
                                    if (uri2 == null) {
                                        result.success(Boolean.FALSE);
                                        return;
                                    }
                                    OutputStream openOutputStream2 = context.getContentResolver().openOutputStream(uri2);
                                    if (openOutputStream2 == null) {
                                        throw new IOException("save_unavailable");
                                    }
                                    // Same write-then-close handling as the archive path: the
                                    // original failure is kept and rethrown.
                                    try {
                                        openOutputStream2.write(bytes);
                                    } catch (Throwable t) {
                                        CloseableKt.closeFinally(openOutputStream2, t);
                                        throw t;
                                    }
                                    openOutputStream2.close();
                                    ContentResolver contentResolver2 = context.getContentResolver();
                                    ContentValues contentValues4 = new ContentValues();
                                    contentValues4.put("is_pending", notPending);
                                    // The image becomes visible to other apps only after
                                    // is_pending is cleared here.
                                    contentResolver2.update(uri2, contentValues4, null, null);
                                    result.success(Boolean.TRUE);
                                    return;
                                } catch (Exception e) {
                                    if (uri2 != null) {
                                        try {
                                            context.getContentResolver().delete(uri2, null, null);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    result.success(Boolean.FALSE);
                                    return;
                                }
                            }
                        }
                    }
                }
                result.success(Boolean.FALSE);
                return;
            }
            // Share channel: opens an SMS, email or messaging intent carrying a referral message,
            // but only when the arguments pass every check.
            case 2: {
                Context context = mainActivity;
                int initToken = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(methodCall, "call");
                if (!Intrinsics.areEqual(methodCall.method, "share")) {
                    result.notImplemented();
                    return;
                }
                Object arguments = methodCall.arguments;
                // Arguments that are not a map, and map values that are not strings, are treated
                // as missing; a missing url becomes the empty string and a missing message keeps
                // the empty default.
                Map map = arguments instanceof Map ? (Map) arguments : null;
                Object channelValue = map != null ? map.get("channel") : null;
                String channel = channelValue instanceof String ? (String) channelValue : null;
                Object urlValue = map != null ? map.get("url") : null;
                String url = urlValue instanceof String ? (String) urlValue : null;
                if (url == null) {
                    url = "";
                }
                Object messageValue = map != null ? map.get("message") : null;
                String messageText = messageValue instanceof String ? (String) messageValue : null;
                if (messageText != null) {
                    shareMessage = messageText;
                }
                // The map must have exactly three entries; no key names are checked here, so the
                // three are expected to be channel, url and message.
                if (SetsKt.setOf(new String[]{"cl.acme.pro", "cl.acme.pro.trial"}).contains(mainActivity.getPackageName()) && map != null && map.size() == 3) {
                    // The url must match the whole referral pattern, ending in exactly 24
                    // lowercase hex characters after ref=.
                    Pattern compile3 = Pattern.compile("^https://acme[.]example/vende-con-nosotros/[?]ref=[a-f0-9]{24}$");
                    Intrinsics.checkNotNullExpressionValue(compile3, "compile(...)");
                    if (compile3.matcher(url).matches()) {
                        int length = shareMessage.length();
                        // The message must contain the referral link itself.
                        if (1 <= length && length < 3001 && StringsKt.contains(shareMessage, url, false)) {
                            Intent intent = null;
                            if (channel != null) {
                                switch (channel.hashCode()) {
                                    case 114009:
                                        if (channel.equals("sms")) {
                                            // SENDTO with a bare smsto: Uri lets the SMS app
                                            // choose the recipient, while the text goes in the
                                            // sms_body extra.
                                            Intent smsIntent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"));
                                            smsIntent.putExtra("sms_body", shareMessage);
                                            intent = smsIntent;
                                            break;
                                        }
                                        break;
                                    case 96619420:
                                        if (channel.equals("email")) {
                                            // Both subject and body are passed through Uri.encode
                                            // so spaces and symbols in the message cannot break
                                            // the mailto query.
                                            intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:?subject=" + Uri.encode("Una invitación a Acme") + "&body=" + Uri.encode(shareMessage)));
                                            break;
                                        }
                                        break;
                                    case 1934780818:
                                        if (channel.equals("whatsapp")) {
                                            Intent whatsappIntent = new Intent("android.intent.action.SEND");
                                            whatsappIntent.setType("text/plain");
                                            // setPackage limits the SEND intent to one app
                                            // package, so startActivity throws if that app is
                                            // missing and the caller gets false.
                                            whatsappIntent.setPackage("com.whatsapp");
                                            whatsappIntent.putExtra("android.intent.extra.TEXT", shareMessage);
                                            intent = whatsappIntent;
                                            break;
                                        }
                                        break;
                                }
                            }
                            // An unknown or missing channel leaves intent null and falls through
                            // to false.
                            if (intent != null) {
                                try {
                                    context.startActivity(intent);
                                    result.success(Boolean.TRUE);
                                    return;
                                } catch (Exception e) {
                                    result.success(Boolean.FALSE);
                                    return;
                                }
                            }
                        }
                    }
                }
                result.success(Boolean.FALSE);
                return;
            }
            case 3: {
                Context context = mainActivity;
                int initToken = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(methodCall, "call");
                String method = methodCall.method;
                boolean isAttribution = Intrinsics.areEqual(method, "attribution");
                Object arguments = methodCall.arguments;
                // attribution is handled only with no arguments; with arguments it is not geocode
                // either, so it ends in notImplemented.
                if (isAttribution && arguments == null) {
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.openstreetmap.org/copyright")));
                        result.success(Boolean.TRUE);
                        return;
                    } catch (Exception e) {
                        result.success(Boolean.FALSE);
                        return;
                    }
                }
                Map map = arguments instanceof Map ? (Map) arguments : null;
                Object queryValue = map != null ? map.get("query") : null;
                String query = queryValue instanceof String ? (String) queryValue : null;
                if (!Intrinsics.areEqual(method, "geocode")) {
                    result.notImplemented();
                    return;
                }
                // Geocoding needs an allowlisted package name, a map with exactly one entry and a
                // string query.
                if (SetsKt.setOf(new String[]{"cl.acme.pro", "cl.acme.pro.trial"}).contains(mainActivity.getPackageName()) && map != null && map.size() == 1 && query != null) {
                    int length = query.length();
                    // The query must be 8 to 240 characters; for example "Av. 123" with 7
                    // characters is rejected with the map_search_unavailable error.
                    if (8 <= length && length < 241) {
                        boolean hasControlChar = false;
                        // A query with any ISO control character, such as a newline or tab, is
                        // rejected before it reaches the geocoder.
                        for (int i = 0; i < query.length(); i++) {
                            if (Character.isISOControl(query.charAt(i))) {
                                hasControlChar = true;
                                break;
                            }
                        }
                        // Geocoder.isPresent is false when the device has no geocoding backend, in
                        // which case the user is asked to place the address on the map instead.
                        if (!hasControlChar && Geocoder.isPresent()) {
                            // The lookup runs on a new thread rather than the platform thread, and
                            // this branch returns without answering, leaving result to the
                            // DispatchTask it was given.
                            new Thread(new DispatchTask(mainActivity, query, result, 16)).start();
                            return;
                        }
                    }
                }
                result.error("map_search_unavailable", "Ubica el domicilio tocando el mapa.", null);
                return;
            }
            // Support channel: opens the support email composer or a phone-verification chat link.
            case 4: {
                Context context = mainActivity;
                int initToken = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(methodCall, "call");
                String method = methodCall.method;
                boolean isSupportEmail = Intrinsics.areEqual(method, "openSupportEmail");
                Object arguments = methodCall.arguments;
                if (isSupportEmail) {
                    // openSupportEmail accepts only a call with no arguments from an allowlisted
                    // package name; anything else answers false.
                    if (arguments != null || !SetsKt.setOf(new String[]{"cl.acme.pro", "cl.acme.pro.trial"}).contains(context.getApplicationContext().getPackageName())) {
                        result.success(Boolean.FALSE);
                        return;
                    }
                    try {
                        context.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse("")));
                        result.success(Boolean.TRUE);
                        return;
                    } catch (Exception e) {
                        result.success(Boolean.FALSE);
                        return;
                    }
                }
                if (!Intrinsics.areEqual(method, "openPhoneVerification")) {
                    result.notImplemented();
                    return;
                }
                // Unlike the support email, a disallowed package gets an error with guidance text
                // rather than a false value.
                if (!SetsKt.setOf(new String[]{"cl.acme.pro", "cl.acme.pro.trial"}).contains(context.getApplicationContext().getPackageName())) {
                    result.error("unavailable", "Abre WhatsApp y envía el mensaje copiado al número indicado.", null);
                    return;
                }
                String verificationUrl;
                // A call with no arguments opens the chat link without prefilled text.
                if (arguments == null) {
                    verificationUrl = "https://wa.me/56900000000";
                } else {
                    verificationUrl = null;
                    Map map = arguments instanceof Map ? (Map) arguments : null;
                    // The argument map must have exactly the single key message; an extra key
                    // leaves verificationUrl null and gives invalid_message.
                    if (map != null && Intrinsics.areEqual(map.keySet(), SetsKt.setOf("message"))) {
                        Object messageValue = map.get("message");
                        String verificationText = messageValue instanceof String ? (String) messageValue : null;
                        if (verificationText != null) {
                            // Flag 66 combines CASE_INSENSITIVE and UNICODE_CASE, so "acme pro
                            // 0123456789abcdef" matches as well as the upper-case form; the
                            // optional group allows both the long and short form.
                            Pattern compile4 = Pattern.compile("^ACME (?:PRO )?[A-F0-9]{16}$", 66);
                            Intrinsics.checkNotNullExpressionValue(compile4, "compile(...)");
                            if (compile4.matcher(verificationText).matches()) {
                                String encoded = URLEncoder.encode(verificationText, "UTF-8");
                                Intrinsics.checkNotNullExpressionValue(encoded, "encode(...)");
                                // URLEncoder writes spaces as plus signs, which are then swapped
                                // for %20; "ACME PRO 0123456789ABCDEF" becomes
                                // "ACME%20PRO%200123456789ABCDEF" in the text parameter.
                                verificationUrl = "https://wa.me/56900000000?text=".concat(StringsKt.replace(encoded, "+", "%20", false));
                            }
                        }
                    }
                }
                if (verificationUrl == null) {
                    result.error("invalid_message", "Vuelve a preparar la verificación.", null);
                    return;
                }
                // A failure to start the VIEW intent, such as no app able to open the link,
                // answers false rather than an error.
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(verificationUrl)));
                    result.success(Boolean.TRUE);
                    return;
                } catch (Exception e) {
                    result.success(Boolean.FALSE);
                    return;
                }
            }
            // Foreground location channel: requestPermission, start, stop and status all act on
            // the activity's permission state and its single LocationTracker.
            case 5: {
                int initToken = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(methodCall, "call");
                // Android 9 is required, matching the API 28 LocationManager.isLocationEnabled
                // call used by start.
                if (Build.VERSION.SDK_INT < 28) {
                    result.error("unavailable", "Ubicación al usar la app requiere Android 9 o posterior", null);
                    return;
                }
                String method = methodCall.method;
                if (method != null) {
                    int hashCode = method.hashCode();
                    if (hashCode != -892481550) {
                        if (hashCode != 3540994) {
                            if (hashCode != 109757538) {
                                if (hashCode == 746581438 && method.equals("requestPermission")) {
                                    // A stored locationPermissionResultLauncher means a permission
                                    // dialog is already open; a second request gets busy rather
                                    // than replacing the first Result.
                                    if (mainActivity.locationPermissionResultLauncher != null) {
                                        result.error("busy", "Hay una solicitud de permiso abierta", null);
                                        return;
                                    }
                                    // When permission is already held the current status is
                                    // returned at once and no dialog is shown.
                                    if (mainActivity.hasLocationPermission()) {
                                        result.success(mainActivity.buildLocationStatus());
                                        return;
                                    } else {
                                        // The Result is stored before requesting, and the request
                                        // asks for both coarse and fine location under request
                                        // code 4130.
                                        mainActivity.locationPermissionResultLauncher = result;
                                        mainActivity.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 4130);
                                        return;
                                    }
                                }
                            } else if (method.equals("start")) {
                                // start is refused while the activity is not resumed, so tracking
                                // begins only while the app is on screen.
                                if (!mainActivity.resumed) {
                                    result.error("app_not_visible", "La ubicación sólo funciona mientras usas la app", null);
                                    return;
                                }
                                if (!mainActivity.hasLocationPermission()) {
                                    result.error("permission_required", "Autoriza ubicación al usar la app", null);
                                    return;
                                }
                                if (!((LocationManager) mainActivity.getSystemService(LocationManager.class)).isLocationEnabled()) {
                                    result.error("gps_disabled", "Activa la ubicación del dispositivo", null);
                                    return;
                                }
                                try {
                                    // Any running tracker is stopped before a new one replaces it,
                                    // so at most one tracker is active.
                                    LocationTracker locationTracker = mainActivity.locationTracker;
                                    if (locationTracker != null) {
                                        locationTracker.stop();
                                    }
                                    LocationTracker locationTracker2 = new LocationTracker(mainActivity);
                                    mainActivity.locationTracker = locationTracker2;
                                    // Exactly these four arguments are copied into the config; a
                                    // missing one is stored as the empty string rather than left
                                    // out, so start always gets all four keys.
                                    Iterable iterable = (Iterable) CollectionsKt.listOf(new String[]{"baseUrl", "token", "sessionId", "autoStopsAt"});
                                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                                    // The capacity is held at 16 or more; for four keys
                                    // mapCapacity gives less than that, so 16 is used.
                                    if (capacity < 16) {
                                        capacity = 16;
                                    }
                                    LinkedHashMap config = new LinkedHashMap(capacity);
                                    for (Object key : iterable) {
                                        String value = methodCall.argument((String) key);
                                        if (value == null) {
                                            value = "";
                                        }
                                        config.put(key, value);
                                    }
                                    locationTracker2.start(config);
                                    result.success(mainActivity.buildLocationStatus());
                                    return;
                                } catch (Exception e) {
                                    LocationTracker locationTracker3 = mainActivity.locationTracker;
                                    if (locationTracker3 != null) {
                                        locationTracker3.stop();
                                    }
                                    mainActivity.locationTracker = null;
                                    result.error("start_failed", "No se pudo activar la ubicación", null);
                                    return;
                                }
                            }
                        } else if (method.equals("stop")) {
                            // stop works even when nothing is running: a null tracker is skipped
                            // and the status is still returned.
                            LocationTracker locationTracker4 = mainActivity.locationTracker;
                            if (locationTracker4 != null) {
                                locationTracker4.stop();
                            }
                            mainActivity.locationTracker = null;
                            result.success(mainActivity.buildLocationStatus());
                            return;
                        }
                    } else if (method.equals("status")) {
                        result.success(mainActivity.buildLocationStatus());
                        return;
                    }
                }
                result.notImplemented();
                return;
            }
            // The identity camera channel is handled in handleCameraCall.
            case 6:
                handleCameraCall(methodCall, result);
                return;
            // Profile camera channel: the capture method opens the profile camera activity with
            // request code 4128.
            case 7: {
                int initToken = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(methodCall, "call");
                if (!Intrinsics.areEqual(methodCall.method, "capture")) {
                    result.notImplemented();
                    return;
                } else if (mainActivity.selfieResultLauncher == null && mainActivity.capturePreviewResultLauncher == null) {
                    mainActivity.selfieResultLauncher = result;
                    try {
                        mainActivity.startActivityForResult(new Intent(mainActivity, ProfileCameraActivity.class), 4128);
                        return;
                    } catch (Exception e) {
                        mainActivity.selfieResultLauncher = null;
                        result.error("camera_unavailable", "No se pudo abrir la cámara frontal", null);
                        return;
                    }
                } else {
                    result.error("busy", "Ya hay una cámara abierta", null);
                    return;
                }
            }
            // Document channel: pick opens the system document picker for one image, with request
            // code 4127.
            case 8: {
                int initToken = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(methodCall, "call");
                if (!Intrinsics.areEqual(methodCall.method, "pick")) {
                    result.notImplemented();
                    return;
                } else if (mainActivity.documentResultLauncher != null) {
                    result.error("busy", "Ya hay una selección abierta", null);
                    return;
                } else {
                    mainActivity.documentResultLauncher = result;
                    try {
                        Intent pickIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
                        pickIntent.setType("image/*");
                        // setType allows any image, while the MIME_TYPES extra narrows the choice
                        // to JPEG and PNG; the OPENABLE category limits results to files that can
                        // be opened as streams.
                        pickIntent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpeg", "image/png"});
                        pickIntent.addCategory("android.intent.category.OPENABLE");
                        mainActivity.startActivityForResult(pickIntent, 4127);
                        return;
                    } catch (Exception e) {
                        mainActivity.documentResultLauncher = null;
                        result.error("picker_unavailable", "No se pudo abrir el selector de archivos", null);
                        return;
                    }
                }
            }
            // Biometric channel: availability reports whether strong biometrics can be used, and
            // authenticate shows a BiometricPrompt limited to strong biometrics.
            default: {
                int initToken = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(methodCall, "call");
                int sdkInt = Build.VERSION.SDK_INT;
                String method = methodCall.method;
                // Below API 30, availability answers the string android_11_required and every
                // other method gets an error, because canAuthenticate with an authenticator mask
                // and setAllowedAuthenticators need API 30.
                if (sdkInt < 30) {
                    if (Intrinsics.areEqual(method, "availability")) {
                        result.success("android_11_required");
                        return;
                    } else {
                        result.error("unavailable", "Utiliza contraseña en Android anterior a 11", null);
                        return;
                    }
                }
                // The status is read once and used by both methods: 0 is success, 11 means no
                // biometric enrolled and 12 means no hardware.
                int biometricStatus = mainActivity.getSystemService(BiometricManager.class).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
                if (Intrinsics.areEqual(method, "availability")) {
                    if (biometricStatus != 0) {
                        // A status other than 0, 11 or 12 keeps the default string unavailable.
                        availability = biometricStatus != 11 ? biometricStatus != 12 ? availability : "no_hardware" : "not_enrolled";
                    } else {
                        availability = "available";
                    }
                    result.success(availability);
                    return;
                }
                if (Intrinsics.areEqual(method, "authenticate")) {
                    if (biometricStatus != 0) {
                        result.error("unavailable", "Configura biometría fuerte en Ajustes o usa contraseña", null);
                        return;
                    }
                    // A non-null cancellationSignal on the activity means a prompt is already
                    // showing, so a second authenticate gets busy.
                    if (mainActivity.cancellationSignal != null) {
                        result.error("busy", "Ya existe una autenticación", null);
                        return;
                    }
                    // The signal is stored on the activity before the prompt is shown; a non-null
                    // signal is what the busy check above tests.
                    CancellationSignal cancellationSignal = new CancellationSignal();
                    mainActivity.cancellationSignal = cancellationSignal;
                    // The same AuthState, Result, signal and activity are handed to both the
                    // negative-button listener and the authentication callback, so both work on
                    // one shared state for this prompt.
                    AuthState finished = new AuthState();
                    CompatBuilders.doNothing();
                    // The prompt title is the app's label, the negative button runs on the main
                    // executor, and only strong biometrics are allowed.
                    BiometricPrompt prompt = CompatBuilders.applyNegativeButton(CompatBuilders.applySubtitle(CompatBuilders.createBiometricBuilder(mainActivity).setTitle(mainActivity.getApplicationInfo().loadLabel(mainActivity.getPackageManager()))).setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG), mainActivity.getMainExecutor(), new BiometricCancelListener(result, cancellationSignal, mainActivity, finished)).build();
                    Intrinsics.checkNotNullExpressionValue(prompt, "build(...)");
                    // authenticate returns at once; result is left to the callback or the cancel
                    // listener, which both hold it.
                    prompt.authenticate(cancellationSignal, mainActivity.getMainExecutor(), new BiometricAuthCallback(result, cancellationSignal, mainActivity, finished));
                    return;
                }
                // Any other method name on API 30 or later gets notImplemented.
                result.notImplemented();
                return;
            }
        }
    }
}
