package app.camera;

import Y2.e4_2;

import Z2.e0_2;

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

public final class NativeChannelHandler implements Q4.n_2 {

    public final int kind;
    public final MainActivity mainActivity;

    public NativeChannelHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.mainActivity = mainActivity;
    }

    private final void handleCameraCall(Q4.m_2 methodCall, Q4.o_2 result) {
        boolean ok = true;
        int initToken = MainActivity.classInitToken;
        String method = methodCall.a;
        MainActivity mainActivity = this.mainActivity;
        if (method != null) {
            switch (method.hashCode()) {
                case -1367724422:
                    if (method.equals("cancel")) {
                        Map map = (Map) mainActivity.capture_extra;
                        if (!p5.g_2.a(methodCall.a("reference"), map.get("reference")) || !p5.g_2.a(methodCall.a("challenge"), map.get("challenge"))) {
                            ok = false;
                        }
                        if (ok && mainActivity.capture_callback != null) {
                            mainActivity.finishActivity(4129);
                        }
                        ((C4.e_2) result).b(Boolean.valueOf(ok));
                        return;
                    }
                    break;
                case 552585030:
                    if (method.equals("capture")) {
                        if (FlagHolder.engineBusy.get()) {
                            ((C4.e_2) result).a("processing_timeout", "El motor sigue ocupado; puedes continuar con revisión pendiente", null);
                            return;
                        }
                        if (mainActivity.capture_callback == null && mainActivity.selfie_callback == null) {
                            String reference = (String) methodCall.a("reference");
                            String challenge = (String) methodCall.a("challenge");
                            // Both values must be given together or not at all.
                            if ((reference == null) != (challenge == null)) {
                                ((C4.e_2) result).a("invalid_capture_context", "Contexto de captura inválido", null);
                                return;
                            }
                            if (reference != null) {
                                Pattern compile = Pattern.compile("");
                                p5.g_2.d(compile, "compile(...)");
                                if (!compile.matcher(reference).matches()) {
                                    ((C4.e_2) result).a("invalid_capture_context", "Contexto de captura inválido", null);
                                    return;
                                }
                                Pattern compile2 = Pattern.compile("");
                                p5.g_2.d(compile2, "compile(...)");
                                p5.g_2.b(challenge);
                                if (!compile2.matcher(challenge).matches()) {
                                    ((C4.e_2) result).a("invalid_capture_context", "Contexto de captura inválido", null);
                                    return;
                                }
                            }
                            d5.r_2 emptyMap = d5.r_2.V;
                            Map pairs = emptyMap;
                            if (reference != null) {
                                c5.c_2[] pairArray = new c5.c_2[2];
                                pairArray[0] = new c5.c_2("reference", reference);
                                p5.g_2.b(challenge);
                                pairArray[1] = new c5.c_2("challenge", challenge);
                                pairs = d5.t_2.b(pairArray);
                            }
                            mainActivity.capture_extra = pairs;
                            mainActivity.capture_callback = (C4.e_2) result;
                            try {
                                mainActivity.startActivityForResult(new Intent(mainActivity, IdentityCameraActivity.class), 4129);
                                return;
                            } catch (Exception e) {
                                mainActivity.capture_callback = null;
                                mainActivity.capture_extra = emptyMap;
                                ((C4.e_2) result).a("camera_unavailable", "No se pudo abrir la cámara", null);
                                return;
                            }
                        } else {
                            ((C4.e_2) result).a("busy", "Ya hay una cámara abierta", null);
                            return;
                        }
                    }
                    break;
                case 1997542747:
                    if (method.equals("availability")) {
                        mainActivity.getClass();
                        try {
                            CameraManager cameraManager = (CameraManager) mainActivity.getSystemService(CameraManager.class);
                            String[] cameraIdList = cameraManager.getCameraIdList();
                            p5.g_2.d(cameraIdList, "getCameraIdList(...)");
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
                        ((C4.e_2) result).b(d5.t_2.b(new c5.c_2[]{new c5.c_2("supported", Boolean.valueOf(ok)), new c5.c_2("liveCameraOnly", Boolean.TRUE), new c5.c_2("localProcessing", Boolean.TRUE), new c5.c_2("automaticAccountApproval", Boolean.FALSE)}));
                        return;
                    }
                    break;
            }
        }
        ((C4.e_2) result).c();
    }

    @Override
    public final void onMethodCall(Q4.m_2 methodCall, Q4.o_2 result) throws UnsupportedEncodingException {
        String shareMessage = "";
        String availability = "unavailable";
        MainActivity mainActivity = this.mainActivity;
        switch (this.kind) {
            case 0: {
                Context context = mainActivity;
                int initToken = MainActivity.classInitToken;
                String method = methodCall.a;
                if (method != null) {
                    switch (method.hashCode()) {
                        case -740386388:
                            if (method.equals("diagnostics")) {
                                try {
                                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                                    int sdkInt = Build.VERSION.SDK_INT;
                                    String versionName = packageInfo.versionName;
                                    long longVersionCode = sdkInt >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
                                    c5.c_2[] pairArray = new c5.c_2[3];
                                    pairArray[0] = new c5.c_2("version", versionName + "+" + longVersionCode);
                                    pairArray[1] = new c5.c_2("", Build.VERSION.RELEASE);
                                    pairArray[2] = new c5.c_2("model", Build.MODEL);
                                    LinkedHashMap linkedHashMap = new LinkedHashMap(d5.t_2.a(3));
                                    d5.t_2.d(linkedHashMap, pairArray);
                                    if (sdkInt >= 30) {
                                        List exitReasons = G4.m_2.s(context.getSystemService(ActivityManager.class), context.getPackageName());
                                        p5.g_2.d(exitReasons, "getHistoricalProcessExitReasons(...)");
                                        ApplicationExitInfo applicationExitInfo = (ApplicationExitInfo) d5.i_2.m(exitReasons);
                                        Integer reason = applicationExitInfo != null ? Integer.valueOf(applicationExitInfo.getReason()) : null;
                                        String lastExit = (reason != null && reason.intValue() == 4) ? "java_crash" : (reason != null && reason.intValue() == 5) ? "native_crash" : (reason != null && reason.intValue() == 6) ? "" : (reason != null && reason.intValue() == 3) ? "low_memory" : null;
                                        if (lastExit != null && applicationExitInfo != null) {
                                            linkedHashMap.put("lastExit", lastExit);
                                            linkedHashMap.put("lastExitAt", String.valueOf(applicationExitInfo.getTimestamp()));
                                        }
                                    }
                                    ((C4.e_2) result).b(linkedHashMap);
                                    return;
                                } catch (Exception e) {
                                    ((C4.e_2) result).b(d5.r_2.V);
                                    return;
                                }
                            }
                            break;
                        case 739531923:
                            if (method.equals("startupMotion")) {
                                ((C4.e_2) result).b(d5.t_2.b(new c5.c_2[]{new c5.c_2("platformAnimated", Boolean.valueOf(context.getPackageName().startsWith("cl.acme."))), new c5.c_2("durationMs", 1800)}));
                                return;
                            }
                            break;
                        case 908759025:
                            if (method.equals("packageName")) {
                                ((C4.e_2) result).b(context.getPackageName());
                                return;
                            }
                            break;
                        case 1702577406:
                            if (method.equals("legacyNoticeSoundUri")) {
                                ((C4.e_2) result).b(E.j_2.f("android.resource://", context.getPackageName(), ""));
                                return;
                            }
                            break;
                    }
                }
                ((C4.e_2) result).c();
                return;
            }
            case 1: {
                Context context = mainActivity;
                int initToken = MainActivity.classInitToken;
                p5.g_2.e(methodCall, "call");
                String method = methodCall.a;
                boolean isArchive = p5.g_2.a(method, "saveArchive");
                Integer pending = 1;
                Integer notPending = 0;
                if (isArchive) {
                    String name = (String) methodCall.a("name");
                    if (name == null) {
                        name = "";
                    }
                    byte[] bytes = (byte[]) methodCall.a("bytes");
                    if (d5.w_2.c(new String[]{"cl.acme.pro", "cl.acme.pro.trial"}).contains(context.getPackageName()) && Build.VERSION.SDK_INT >= 29) {
                        Pattern compile = Pattern.compile("^Acme-material-[0-9]{13}[.]zip$");
                        p5.g_2.d(compile, "compile(...)");
                        if (compile.matcher(name).matches() && bytes != null) {
                            int length = bytes.length;
                            if (4 <= length && length < 100000001) {
                                e4_2.a(4, bytes.length);
                                byte[] header = Arrays.copyOfRange(bytes, 0, 4);
                                p5.g_2.d(header, "copyOfRange(...)");
                                // The file must start with the expected signature bytes.
                                if (Arrays.equals(header, new byte[]{})) {
                                    Uri uri = null;
                                    try {
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("_display_name", name);
                                        contentValues.put("mime_type", "application/zip");
                                        contentValues.put("relative_path", "Download/Acme");
                                        contentValues.put("is_pending", pending);
                                        uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                                        if (uri == null) {
                                            throw new IOException("save_unavailable");
                                        }
                                        OutputStream openOutputStream = context.getContentResolver().openOutputStream(uri);
                                        if (openOutputStream == null) {
                                            throw new IOException("save_unavailable");
                                        }
                                        try {
                                            openOutputStream.write(bytes);
                                        } catch (Throwable t) {
                                            e0_2.a(openOutputStream, t);
                                            throw t;
                                        }
                                        openOutputStream.close();
                                        ContentResolver contentResolver = context.getContentResolver();
                                        ContentValues contentValues2 = new ContentValues();
                                        contentValues2.put("is_pending", notPending);
                                        contentResolver.update(uri, contentValues2, null, null);
                                        ((C4.e_2) result).b(Boolean.TRUE);
                                        return;
                                    } catch (Exception e) {
                                        if (uri != null) {
                                            try {
                                                context.getContentResolver().delete(uri, null, null);
                                            } catch (Exception ignored) {
                                            }
                                        }
                                        ((C4.e_2) result).b(Boolean.FALSE);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    ((C4.e_2) result).b(Boolean.FALSE);
                    return;
                }
                if (!p5.g_2.a(method, "saveImage")) {
                    ((C4.e_2) result).c();
                    return;
                }
                String name = (String) methodCall.a("name");
                if (name == null) {
                    name = "";
                }
                byte[] bytes = (byte[]) methodCall.a("bytes");
                if (d5.w_2.c(new String[]{"cl.acme.pro", "cl.acme.pro.trial"}).contains(context.getPackageName()) && Build.VERSION.SDK_INT >= 29) {
                    Pattern compile2 = Pattern.compile("^Acme-plan-[0-9]{13}[.]png$");
                    p5.g_2.d(compile2, "compile(...)");
                    if (compile2.matcher(name).matches() && bytes != null) {
                        int length = bytes.length;
                        if (8 <= length && length < 5000001) {
                            e4_2.a(8, bytes.length);
                            byte[] header = Arrays.copyOfRange(bytes, 0, 8);
                            p5.g_2.d(header, "copyOfRange(...)");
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
                                    if (uri2 == null) {
                                        ((C4.e_2) result).b(Boolean.FALSE);
                                        return;
                                    }
                                    OutputStream openOutputStream2 = context.getContentResolver().openOutputStream(uri2);
                                    if (openOutputStream2 == null) {
                                        throw new IOException("save_unavailable");
                                    }
                                    try {
                                        openOutputStream2.write(bytes);
                                    } catch (Throwable t) {
                                        e0_2.a(openOutputStream2, t);
                                        throw t;
                                    }
                                    openOutputStream2.close();
                                    ContentResolver contentResolver2 = context.getContentResolver();
                                    ContentValues contentValues4 = new ContentValues();
                                    contentValues4.put("is_pending", notPending);
                                    contentResolver2.update(uri2, contentValues4, null, null);
                                    ((C4.e_2) result).b(Boolean.TRUE);
                                    return;
                                } catch (Exception e) {
                                    if (uri2 != null) {
                                        try {
                                            context.getContentResolver().delete(uri2, null, null);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    ((C4.e_2) result).b(Boolean.FALSE);
                                    return;
                                }
                            }
                        }
                    }
                }
                ((C4.e_2) result).b(Boolean.FALSE);
                return;
            }
            case 2: {
                Context context = mainActivity;
                int initToken = MainActivity.classInitToken;
                p5.g_2.e(methodCall, "call");
                if (!p5.g_2.a(methodCall.a, "share")) {
                    ((C4.e_2) result).c();
                    return;
                }
                Object arguments = methodCall.b;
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
                if (d5.w_2.c(new String[]{"cl.acme.pro", "cl.acme.pro.trial"}).contains(mainActivity.getPackageName()) && map != null && map.size() == 3) {
                    Pattern compile3 = Pattern.compile("^https://acme[.]example/vende-con-nosotros/[?]ref=[a-f0-9]{24}$");
                    p5.g_2.d(compile3, "compile(...)");
                    if (compile3.matcher(url).matches()) {
                        int length = shareMessage.length();
                        // The message must contain the referral link itself.
                        if (1 <= length && length < 3001 && u5.g_2.e(shareMessage, url)) {
                            Intent intent = null;
                            if (channel != null) {
                                switch (channel.hashCode()) {
                                    case 114009:
                                        if (channel.equals("sms")) {
                                            Intent smsIntent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"));
                                            smsIntent.putExtra("sms_body", shareMessage);
                                            intent = smsIntent;
                                            break;
                                        }
                                        break;
                                    case 96619420:
                                        if (channel.equals("email")) {
                                            intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:?subject=" + Uri.encode("Una invitación a Acme") + "&body=" + Uri.encode(shareMessage)));
                                            break;
                                        }
                                        break;
                                    case 1934780818:
                                        if (channel.equals("whatsapp")) {
                                            Intent whatsappIntent = new Intent("android.intent.action.SEND");
                                            whatsappIntent.setType("text/plain");
                                            whatsappIntent.setPackage("com.whatsapp");
                                            whatsappIntent.putExtra("android.intent.extra.TEXT", shareMessage);
                                            intent = whatsappIntent;
                                            break;
                                        }
                                        break;
                                }
                            }
                            if (intent != null) {
                                try {
                                    context.startActivity(intent);
                                    ((C4.e_2) result).b(Boolean.TRUE);
                                    return;
                                } catch (Exception e) {
                                    ((C4.e_2) result).b(Boolean.FALSE);
                                    return;
                                }
                            }
                        }
                    }
                }
                ((C4.e_2) result).b(Boolean.FALSE);
                return;
            }
            case 3: {
                Context context = mainActivity;
                int initToken = MainActivity.classInitToken;
                p5.g_2.e(methodCall, "call");
                String method = methodCall.a;
                boolean isAttribution = p5.g_2.a(method, "attribution");
                Object arguments = methodCall.b;
                if (isAttribution && arguments == null) {
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.openstreetmap.org/copyright")));
                        ((C4.e_2) result).b(Boolean.TRUE);
                        return;
                    } catch (Exception e) {
                        ((C4.e_2) result).b(Boolean.FALSE);
                        return;
                    }
                }
                Map map = arguments instanceof Map ? (Map) arguments : null;
                Object queryValue = map != null ? map.get("query") : null;
                String query = queryValue instanceof String ? (String) queryValue : null;
                if (!p5.g_2.a(method, "geocode")) {
                    ((C4.e_2) result).c();
                    return;
                }
                if (d5.w_2.c(new String[]{"cl.acme.pro", "cl.acme.pro.trial"}).contains(mainActivity.getPackageName()) && map != null && map.size() == 1 && query != null) {
                    int length = query.length();
                    if (8 <= length && length < 241) {
                        boolean hasControlChar = false;
                        for (int i = 0; i < query.length(); i++) {
                            if (Character.isISOControl(query.charAt(i))) {
                                hasControlChar = true;
                                break;
                            }
                        }
                        if (!hasControlChar && Geocoder.isPresent()) {
                            new Thread(new E.a_2(mainActivity, query, (C4.e_2) result, 16)).start();
                            return;
                        }
                    }
                }
                ((C4.e_2) result).a("map_search_unavailable", "Ubica el domicilio tocando el mapa.", null);
                return;
            }
            case 4: {
                Context context = mainActivity;
                int initToken = MainActivity.classInitToken;
                p5.g_2.e(methodCall, "call");
                String method = methodCall.a;
                boolean isSupportEmail = p5.g_2.a(method, "openSupportEmail");
                Object arguments = methodCall.b;
                if (isSupportEmail) {
                    if (arguments != null || !d5.w_2.c(new String[]{"cl.acme.pro", "cl.acme.pro.trial"}).contains(context.getApplicationContext().getPackageName())) {
                        ((C4.e_2) result).b(Boolean.FALSE);
                        return;
                    }
                    try {
                        context.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse("")));
                        ((C4.e_2) result).b(Boolean.TRUE);
                        return;
                    } catch (Exception e) {
                        ((C4.e_2) result).b(Boolean.FALSE);
                        return;
                    }
                }
                if (!p5.g_2.a(method, "openPhoneVerification")) {
                    ((C4.e_2) result).c();
                    return;
                }
                if (!d5.w_2.c(new String[]{"cl.acme.pro", "cl.acme.pro.trial"}).contains(context.getApplicationContext().getPackageName())) {
                    ((C4.e_2) result).a("unavailable", "Abre WhatsApp y envía el mensaje copiado al número indicado.", null);
                    return;
                }
                String verificationUrl;
                if (arguments == null) {
                    verificationUrl = "https://wa.me/56900000000";
                } else {
                    verificationUrl = null;
                    Map map = arguments instanceof Map ? (Map) arguments : null;
                    if (map != null && p5.g_2.a(map.keySet(), d5.w_2.b("message"))) {
                        Object messageValue = map.get("message");
                        String verificationText = messageValue instanceof String ? (String) messageValue : null;
                        if (verificationText != null) {
                            Pattern compile4 = Pattern.compile("^ACME (?:PRO )?[A-F0-9]{16}$", 66);
                            p5.g_2.d(compile4, "compile(...)");
                            if (compile4.matcher(verificationText).matches()) {
                                String encoded = URLEncoder.encode(verificationText, "UTF-8");
                                p5.g_2.d(encoded, "encode(...)");
                                verificationUrl = "https://wa.me/56900000000?text=".concat(u5.o_2.d(encoded, "+", "%20"));
                            }
                        }
                    }
                }
                if (verificationUrl == null) {
                    ((C4.e_2) result).a("invalid_message", "Vuelve a preparar la verificación.", null);
                    return;
                }
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(verificationUrl)));
                    ((C4.e_2) result).b(Boolean.TRUE);
                    return;
                } catch (Exception e) {
                    ((C4.e_2) result).b(Boolean.FALSE);
                    return;
                }
            }
            case 5: {
                int initToken = MainActivity.classInitToken;
                p5.g_2.e(methodCall, "call");
                if (Build.VERSION.SDK_INT < 28) {
                    ((C4.e_2) result).a("unavailable", "Ubicación al usar la app requiere Android 9 o posterior", null);
                    return;
                }
                String method = methodCall.a;
                if (method != null) {
                    int hashCode = method.hashCode();
                    if (hashCode != -892481550) {
                        if (hashCode != 3540994) {
                            if (hashCode != 109757538) {
                                if (hashCode == 746581438 && method.equals("requestPermission")) {
                                    if (mainActivity.location_permission_callback != null) {
                                        ((C4.e_2) result).a("busy", "Hay una solicitud de permiso abierta", null);
                                        return;
                                    }
                                    if (mainActivity.hasLocationPermission()) {
                                        ((C4.e_2) result).b(mainActivity.buildLocationStatus());
                                        return;
                                    } else {
                                        mainActivity.location_permission_callback = (C4.e_2) result;
                                        mainActivity.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 4130);
                                        return;
                                    }
                                }
                            } else if (method.equals("start")) {
                                if (!mainActivity.resumed) {
                                    ((C4.e_2) result).a("app_not_visible", "La ubicación sólo funciona mientras usas la app", null);
                                    return;
                                }
                                if (!mainActivity.hasLocationPermission()) {
                                    ((C4.e_2) result).a("permission_required", "Autoriza ubicación al usar la app", null);
                                    return;
                                }
                                if (!((LocationManager) mainActivity.getSystemService(LocationManager.class)).isLocationEnabled()) {
                                    ((C4.e_2) result).a("gps_disabled", "Activa la ubicación del dispositivo", null);
                                    return;
                                }
                                try {
                                    LocationTracker locationTracker = mainActivity.locationListener;
                                    if (locationTracker != null) {
                                        locationTracker.stop();
                                    }
                                    LocationTracker locationTracker2 = new LocationTracker(mainActivity);
                                    mainActivity.locationListener = locationTracker2;
                                    Iterable iterable = (Iterable) d5.j_2.d(new String[]{"baseUrl", "token", "sessionId", "autoStopsAt"});
                                    int capacity = d5.t_2.a(d5.k_2.g(iterable));
                                    if (capacity < 16) {
                                        capacity = 16;
                                    }
                                    LinkedHashMap config = new LinkedHashMap(capacity);
                                    for (Object key : iterable) {
                                        String value = (String) methodCall.a((String) key);
                                        if (value == null) {
                                            value = "";
                                        }
                                        config.put(key, value);
                                    }
                                    locationTracker2.start(config);
                                    ((C4.e_2) result).b(mainActivity.buildLocationStatus());
                                    return;
                                } catch (Exception e) {
                                    LocationTracker locationTracker3 = mainActivity.locationListener;
                                    if (locationTracker3 != null) {
                                        locationTracker3.stop();
                                    }
                                    mainActivity.locationListener = null;
                                    ((C4.e_2) result).a("start_failed", "No se pudo activar la ubicación", null);
                                    return;
                                }
                            }
                        } else if (method.equals("stop")) {
                            LocationTracker locationTracker4 = mainActivity.locationListener;
                            if (locationTracker4 != null) {
                                locationTracker4.stop();
                            }
                            mainActivity.locationListener = null;
                            ((C4.e_2) result).b(mainActivity.buildLocationStatus());
                            return;
                        }
                    } else if (method.equals("status")) {
                        ((C4.e_2) result).b(mainActivity.buildLocationStatus());
                        return;
                    }
                }
                ((C4.e_2) result).c();
                return;
            }
            case 6:
                handleCameraCall(methodCall, result);
                return;
            case 7: {
                int initToken = MainActivity.classInitToken;
                p5.g_2.e(methodCall, "call");
                if (!p5.g_2.a(methodCall.a, "capture")) {
                    ((C4.e_2) result).c();
                    return;
                } else if (mainActivity.selfie_callback == null && mainActivity.capture_callback == null) {
                    mainActivity.selfie_callback = (C4.e_2) result;
                    try {
                        mainActivity.startActivityForResult(new Intent(mainActivity, ProfileCameraActivity.class), 4128);
                        return;
                    } catch (Exception e) {
                        mainActivity.selfie_callback = null;
                        ((C4.e_2) result).a("camera_unavailable", "No se pudo abrir la cámara frontal", null);
                        return;
                    }
                } else {
                    ((C4.e_2) result).a("busy", "Ya hay una cámara abierta", null);
                    return;
                }
            }
            case 8: {
                int initToken = MainActivity.classInitToken;
                p5.g_2.e(methodCall, "call");
                if (!p5.g_2.a(methodCall.a, "pick")) {
                    ((C4.e_2) result).c();
                    return;
                } else if (mainActivity.document_callback != null) {
                    ((C4.e_2) result).a("busy", "Ya hay una selección abierta", null);
                    return;
                } else {
                    mainActivity.document_callback = (C4.e_2) result;
                    try {
                        Intent pickIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
                        pickIntent.setType("image/*");
                        pickIntent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpeg", "image/png"});
                        pickIntent.addCategory("android.intent.category.OPENABLE");
                        mainActivity.startActivityForResult(pickIntent, 4127);
                        return;
                    } catch (Exception e) {
                        mainActivity.document_callback = null;
                        ((C4.e_2) result).a("picker_unavailable", "No se pudo abrir el selector de archivos", null);
                        return;
                    }
                }
            }
            default: {
                int initToken = MainActivity.classInitToken;
                p5.g_2.e(methodCall, "call");
                int sdkInt = Build.VERSION.SDK_INT;
                String method = methodCall.a;
                if (sdkInt < 30) {
                    if (p5.g_2.a(method, "availability")) {
                        ((C4.e_2) result).b("android_11_required");
                        return;
                    } else {
                        ((C4.e_2) result).a("unavailable", "Utiliza contraseña en Android anterior a 11", null);
                        return;
                    }
                }
                int biometricStatus = G4.m_2.c(mainActivity.getSystemService(BiometricManager.class));
                if (p5.g_2.a(method, "availability")) {
                    if (biometricStatus != 0) {
                        availability = biometricStatus != 11 ? biometricStatus != 12 ? availability : "no_hardware" : "not_enrolled";
                    } else {
                        availability = "available";
                    }
                    ((C4.e_2) result).b(availability);
                    return;
                }
                if (p5.g_2.a(method, "authenticate")) {
                    if (biometricStatus != 0) {
                        ((C4.e_2) result).a("unavailable", "Configura biometría fuerte en Ajustes o usa contraseña", null);
                        return;
                    }
                    if (mainActivity.cancelReuseTokenSources != null) {
                        ((C4.e_2) result).a("busy", "Ya existe una autenticación", null);
                        return;
                    }
                    CancellationSignal cancellationSignal = new CancellationSignal();
                    mainActivity.cancelReuseTokenSources = cancellationSignal;
                    p5.l_2 finished = new p5.l_2();
                    k0.a_2.p();
                    BiometricPrompt prompt = k0.a_2.f(G4.m_2.k(k0.a_2.d(k0.a_2.c(mainActivity).setTitle(mainActivity.getApplicationInfo().loadLabel(mainActivity.getPackageManager())))), mainActivity.getMainExecutor(), new BiometricCancelListener((C4.e_2) result, cancellationSignal, mainActivity, finished)).build();
                    p5.g_2.d(prompt, "build(...)");
                    prompt.authenticate(cancellationSignal, mainActivity.getMainExecutor(), new BiometricAuthCallback((C4.e_2) result, cancellationSignal, mainActivity, finished));
                    return;
                }
                ((C4.e_2) result).c();
                return;
            }
        }
    }
}
