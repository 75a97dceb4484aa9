/*
 * Hosts the app's first screen and connects native Android features to callback targets, each
 * stored in a field until its answer arrives. onActivityResult sends three request codes (guided
 * capture, selfie, document picker) to their own target and clears that field before replying, so
 * each request is answered at most once. onRequestPermissionsResult answers the location request
 * with the status map from buildLocationStatus. onCreate builds a splash overlay,
 * startOverlayAnimation schedules its removal, and onDestroy tears down whatever is left. onPause
 * and onStop stop any running location tracker.
 */
package cl.quarevo.quarevo_360;

import io.flutter.plugin.common.MethodChannel;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.android.FlutterActivity;

import app.idcard.ResourceCloser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.DeferredTask;

import tuples.ModelPair;

import com.dexterous.flutterlocalnotifications.a_2;

import collections.StringUtils;
import collections.MapUtils;
import kotlin.collections.MapsKt;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.camera.NativeChannelHandler;
import app.camera.SplashExitListener;
import app.camera.SplashRemover;
import support.LocationTracker;

/**
 * The class of the activity that manages the first view drawn when the user opens the app.
 */
public final class MainActivity extends FlutterActivity {
    public static final int defaultFlag = 0;

    /** Overlay drawn over the content while the splash animation runs. */
    public FrameLayout splashLayout;

    /** Image shown in the middle of the splash overlay. */
    public ImageView splashImage;

    /**
     * Must be true together with needsSplashFallback before the overlay animation runs; onCreate
     * and startOverlayAnimation both check the pair.
     */
    public boolean splashEnabled;

    /** Set once the overlay animation has been started. */
    public boolean splashAnimating;

    /** The overlay is only needed below Android 12, which has no system splash screen API. */
    public boolean needsSplashFallback;

    /** Delayed task that removes the splash overlay. */
    public SplashRemover splashHideTask;

    /**
     * Stopped and set to null in both onPause and onStop, so no tracker outlives a visible,
     * resumed screen.
     */
    public LocationTracker locationTracker;

    /** True between onResume and onPause. */
    public boolean resumed;

    /**
     * Pending target for the permission request with code 4130; it receives buildLocationStatus
     * and is cleared after the result arrives.
     */
    public MethodChannel.Result locationPermissionResultLauncher;
    /**
     * Pending target for the document picker (request code 4127); it is nulled before the reply,
     * so a late or repeated result is ignored.
     */
    public MethodChannel.Result documentResultLauncher;
    /**
     * Pending target for the selfie capture (request code 4128); it is cleared on the first
     * matching result.
     */
    public MethodChannel.Result selfieResultLauncher;
    /**
     * Pending target for guided capture (request code 4129); it is read together with
     * captureBinding, and both are reset before the reply.
     */
    public MethodChannel.Result capturePreviewResultLauncher;

    /** Extra values merged into the guided capture result. */
    public Object captureBinding;

    /**
     * Cancelled in onStop but never reassigned there, so it keeps its cancelled state after the
     * activity stops.
     */
    public CancellationSignal cancellationSignal;

    public MainActivity() {
        // SDK 31 is Android 12, the first release with the platform splash screen API, so the
        // overlay is wanted only below it; the value is fixed for the life of the process.
        needsSplashFallback = Build.VERSION.SDK_INT < 31;
        captureBinding = MapsKt.emptyMap();
    }

    /** Method channel names shared with the Dart side; the index is the NativeChannelHandler kind. */
    public static final String[] CHANNELS = {
        "cl.acme.pro/app", "cl.acme.pro/files", "cl.acme.pro/share", "cl.acme.pro/maps", "cl.acme.pro/contact",
        "cl.acme.pro/location", "cl.acme.pro/identity_camera", "cl.acme.pro/profile_camera",
        "cl.acme.pro/document_picker", "cl.acme.pro/biometrics"
    };

    @Override
    public void configureFlutterEngine(final FlutterEngine engine) {
        super.configureFlutterEngine(engine);
        for (int kind = 0; kind < CHANNELS.length; kind++) {
            engine.registerMethodCallHandler(CHANNELS[kind], new NativeChannelHandler(this, kind));
        }
    }

    /** Walks the view tree and hands every embedded view to the notifications helper on API 26+. */
    public static final void visitViews(final View view) {
        // Only the embedded-view call depends on the API level; the walk into children below runs
        // on every version.
        if (Build.VERSION.SDK_INT >= 26 && (view instanceof FlutterView)) {
            a_2.n((FlutterView)view);
        }

        // Depth-first recursion, so a view nested n levels deep is visited after all views on the
        // path above it; leaf views end the recursion.
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup_ = (ViewGroup)view;
            final int j = viewGroup_.getChildCount();
            for (int i = 0; i < j; i++) {
                visitViews(viewGroup_.getChildAt(i));
            }
        }
    }

    /** Returns true if the user granted at least one location permission. */
    public final boolean hasLocationPermission() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED; either fine or coarse access is
        // enough, so a coarse-only grant still counts as granted.
        final boolean fineLocationGranted = checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0;
        final boolean coarseLocationGranted = checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0;
        return fineLocationGranted || coarseLocationGranted;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Each branch first takes its pending target; with no pending target the result is
        // dropped, so no callback is invoked twice.
        if (requestCode == 4129) {
            final MethodChannel.Result callback = capturePreviewResultLauncher;
            if (callback != null) {
                // The binding is read before the reset below, so this reply carries the binding of
                // the request that launched the capture, not a later one.
                final Object binding = captureBinding;
                capturePreviewResultLauncher = null;
                captureBinding = MapsKt.emptyMap();
                String error = null;
                if (intent != null) {
                    error = intent.getStringExtra("error");
                }

                if (error != null) {
                    // An "error" extra wins over every other extra and over the result code, even
                    // RESULT_OK.
                    callback.error(error, "No se complet\u00f3 la captura. Revisa la c\u00e1mara y vuelve a intentarlo.", null);
                }
                else {
                    // The capture counts as done only on RESULT_OK (-1) with the
                    // "guidedCaptureCompleted" flag set; any other outcome is reported as
                    // cancelled, not as an error.
                    final boolean captureCompleted = resultCode == Activity.RESULT_OK
                        && intent != null
                        && intent.getBooleanExtra("guidedCaptureCompleted", false);
                    final boolean validFace = intent != null && intent.getBooleanExtra("faceCompatible", false);
                    final boolean readableDocument = intent != null && intent.getBooleanExtra("documentReadable", false);
                    final String candidateRut = intent != null ? intent.getStringExtra("documentRut") : null;

                    final Map result;
                    if (captureCompleted) {
                        // The reply always sets verified and accountActivated to false; a
                        // compatible face is reported only as a candidate match, never as a
                        // confirmed one.
                        Map completed = MapUtils.plus(
                            MapUtils.mapOf(
                                new ModelPair("status", "completed"),
                                new ModelPair("faceStatus", validFace ? "candidate_match" : "uncertain"),
                                new ModelPair("documentReadable", readableDocument),
                                new ModelPair("guidedCaptureCompleted", true),
                                new ModelPair("verified", false),
                                new ModelPair("accountActivated", false)
                            ),
                            (Map)binding
                        );
                        // Only a well-formed RUT read from the document is passed on
                        if (candidateRut != null) {
                            // Accepts 7 or 8 digits, a hyphen, then a digit or uppercase K:
                            // "12345678-K" passes, while "12.345.678-K" and a lowercase "k" fail
                            // and the key is left out.
                            final Pattern rutPattern = Pattern.compile("^[0-9]{7,8}-[0-9K]$");
                            if (rutPattern.matcher(candidateRut).matches()) {
                                if (completed.isEmpty()) {
                                    completed = Collections.singletonMap("documentRut", candidateRut);
                                }
                                else {
                                    // The map is copied into a LinkedHashMap because the map from
                                    // MapUtils may not accept put; the copy keeps the existing key
                                    // order and adds documentRut last.
                                    final LinkedHashMap withRut = new LinkedHashMap<>(completed);
                                    withRut.put("documentRut", candidateRut);
                                    completed = withRut;
                                }
                            }
                        }
                        result = completed;
                    }
                    else {
                        // On cancel only three fixed keys plus the binding are sent; the face,
                        // document and RUT extras are ignored even when present.
                        result = MapUtils.plus(
                            MapUtils.mapOf(
                                new ModelPair("status", "cancelled"),
                                new ModelPair("verified", false),
                                new ModelPair("accountActivated", false)
                            ),
                            (Map)binding
                        );
                    }
                    callback.success(result);
                }
            }
        }
        else if (requestCode == 4128) {
            final MethodChannel.Result callback = selfieResultLauncher;
            if (callback != null) {
                selfieResultLauncher = null;
                final String error = intent != null ? intent.getStringExtra("error") : null;
                final byte[] bytes = intent != null ? intent.getByteArrayExtra("bytes") : null;

                if (error != null) {
                    callback.error(error, "No se pudo capturar la selfie. Revisa el permiso de c\u00e1mara.", null);
                }
                else if (resultCode == Activity.RESULT_OK && bytes != null) {
                    // The bytes are passed on as they are and always labelled image/png; their
                    // content is not checked here, unlike the document path.
                    callback.success(MapUtils.mapOf(new ModelPair("bytes", bytes), new ModelPair("mimeType", "image/png")));
                }
                else {
                    // A cancelled selfie, or a missing "bytes" extra, replies success(null) rather
                    // than an error, so the caller must treat null as "no image".
                    callback.success(null);
                }
            }
        }
        else if (requestCode == 4127) {
            final MethodChannel.Result callback = documentResultLauncher;
            if (callback != null) {
                documentResultLauncher = null;
                final Uri uri = intent != null ? intent.getData() : null;

                // Cancelling the picker or getting no URI is not an error; the caller gets
                // success(null).
                if (resultCode != Activity.RESULT_OK || uri == null) {
                    callback.success(null);
                }
                else {
                    try {
                        byte[] bytes;
                        final InputStream inputStream = getContentResolver().openInputStream(uri);
                        if (inputStream != null) {
                            try {
                                final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                final byte[] buffer = new byte[8192];
                                while (true) {
                                    final int read = inputStream.read(buffer);
                                    if (read < 0) {
                                        break;
                                    }
                                    // Caps the copy at 524288 bytes (512 KB) while reading, so a
                                    // huge file is never fully buffered. For example, with 516096
                                    // bytes buffered, a read of 8192 reaches exactly 524288 and is
                                    // allowed, but any further byte throws "size".
                                    if (outputStream.size() + read > 524288) {
                                        throw new IllegalArgumentException("size");
                                    }
                                    outputStream.write(buffer, 0, read);
                                }
                                bytes = outputStream.toByteArray();
                            }
                            catch (final Throwable t) {
                                try {
                                    throw t;
                                }
                                catch (final Throwable t2) {
                                    ResourceCloser.closeFinally(inputStream, t);
                                    throw t2;
                                }
                            }
                            inputStream.close();
                        }
                        else {
                            bytes = null;
                        }
                        // A null stream from the content resolver ends up here and, like every
                        // other failure, is reported as invalid_document.
                        if (bytes == null) {
                            throw new IllegalArgumentException("read");
                        }

                        boolean png = false;
                        if (bytes.length >= 8) {
                            // The collection from leadingBytes is copied into an array and
                            // compared with the eight-byte PNG signature; png is true only if it
                            // yields exactly those eight values.
                            final Collection header = (Collection)StringUtils.leadingBytes(bytes);
                            final byte[] headerBytes = new byte[header.size()];
                            final Iterator iterator = header.iterator();
                            int index = 0;
                            while (iterator.hasNext()) {
                                headerBytes[index] = ((Number)iterator.next()).byteValue();
                                index++;
                            }
                            png = Arrays.equals(
                                headerBytes,
                                new byte[] {
                                    (byte)0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A,
                                }
                            );
                        }

                        // A JPEG is recognised by its first three bytes alone; the file extension
                        // and the MIME type from the provider are never consulted.
                        final boolean jpeg = bytes.length >= 3
                            && bytes[0] == (byte)0xFF
                            && bytes[1] == (byte)0xD8
                            && bytes[2] == (byte)0xFF;

                        if (!png && !jpeg) {
                            throw new IllegalArgumentException("format");
                        }

                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decoding bounds only fills outWidth and outHeight without allocating
                        // pixels, so oversized images are rejected before any bitmap memory is
                        // used.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                        final long maxPixels = 40_000_000L;

                        // Undecodable data leaves the sizes at -1 or 0 and fails here. The long
                        // cast keeps the product from overflowing int: 50000×50000 would overflow,
                        // while 8000×5000 = 40,000,000 is exactly at the limit and still passes.
                        if (options.outWidth <= 0
                            || options.outHeight <= 0
                            || options.outWidth * (long)options.outHeight > maxPixels) {
                            throw new IllegalArgumentException("dimensions");
                        }

                        callback.success(
                            MapUtils.mapOf(
                                new ModelPair("bytes", bytes),
                                new ModelPair("mimeType", png ? "image/png" : "image/jpeg"),
                                new ModelPair("fileName", png ? "documento.png" : "documento.jpg")
                            )
                        );
                    }
                    catch (final Exception ignored) {
                        // Every failure (size, read, format, dimensions, I/O) becomes the same
                        // code and message, so the caller cannot tell the causes apart.
                        callback.error(
                            "invalid_document",
                            "Selecciona una imagen JPG o PNG v\u00e1lida de hasta 512 KB y 40 megap\u00edxeles",
                            null
                        );
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= 31) {
            String packageName = getPackageName();
            // The exit-animation listener is installed only when the package name has this prefix;
            // other package names keep the default system splash.
            if (packageName.startsWith("cl.acme.")) {
                getSplashScreen().setOnExitAnimationListener(new SplashExitListener(this));
            }
        }

        String packageName2 = getPackageName();
        if (packageName2.startsWith("cl.acme.")) {
            // The overlay is added to the content root after any existing children, so it draws
            // over the whole screen until it is removed.
            ViewGroup viewGroup = (ViewGroup)findViewById(android.R.id.content);
            if (viewGroup != null) {
                FrameLayout layout = new FrameLayout(this);
                layout.setBackgroundColor(Color.rgb(17, 19, 24));
                layout.setClickable(false);
                layout.setFocusable(false);
                // Value 4 is IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, which keeps the
                // overlay and its image out of accessibility services.
                layout.setImportantForAccessibility(4);

                ImageView imageview = new ImageView(this);
                imageview.setImageResource(2131165296);

                // 384 dp converted to pixels: at density 2.75 that is (int)1056.0 = 1056 px
                // square. Gravity 17 centres the image.
                int intValue = (int)(384 * getResources().getDisplayMetrics().density);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(intValue, intValue, 17);
                layout.addView(imageview, layoutParams);
                splashLayout = layout;
                splashImage = imageview;
                // The overlay fills the content area.
                viewGroup.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (splashEnabled && needsSplashFallback) {
                    startOverlayAnimation();
                }
            }
        }
        getWindow().getDecorView().post(new DeferredTask(8, this));
    }

    @Override
    public final void onDestroy() {
        // Removes the pending hide task before dropping the layout, so the task cannot run against
        // a view that is already torn down.
        SplashRemover hideTask = splashHideTask;
        if (hideTask != null) {
            View splashLayout = this.splashLayout;
            if (splashLayout != null) {
                splashLayout.removeCallbacks(hideTask);
            }
        }
        splashHideTask = null;

        View splashLayout2 = this.splashLayout;
        if (splashLayout2 != null) {
            ViewPropertyAnimator animate = splashLayout2.animate();
            if (animate != null) {
                animate.cancel();
            }
        }

        ImageView image = this.splashImage;
        Drawable drawable = image != null ? image.getDrawable() : null;
        Animatable animatable = drawable instanceof Animatable ? (Animatable)drawable : null;
        if (animatable != null) {
            animatable.stop();
        }

        // The layout may already have been detached by startOverlayAnimation or by the hide task,
        // so its parent is checked before removing it.
        View splashLayout3 = this.splashLayout;
        if (splashLayout3 != null) {
            ViewParent parent = splashLayout3.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup)parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(splashLayout3);
            }
        }
        this.splashLayout = null;
        splashImage = null;

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        resumed = false;
        LocationTracker tracker = locationTracker;
        if (tracker != null) {
            tracker.stop();
        }
        locationTracker = null;
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The target receives a status map whatever the user chose; it never gets an error, and
        // the denial shows up in its "permission" field.
        if (requestCode == 4130) {
            MethodChannel.Result callback = locationPermissionResultLauncher;
            if (callback != null) {
                callback.success(buildLocationStatus());
            }
            locationPermissionResultLauncher = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public final void onStop() {
        LocationTracker tracker = locationTracker;
        if (tracker != null) {
            tracker.stop();
        }
        locationTracker = null;

        CancellationSignal signal = cancellationSignal;
        if (signal != null) {
            signal.cancel();
        }
        super.onStop();
    }

    /**
     * Runs at most once per activity: the splashAnimating flag blocks repeat calls, and a missing
     * layout or a false gate leaves the overlay as it is.
     */
    public final void startOverlayAnimation() {
        final FrameLayout layout = splashLayout;
        if (layout == null) {
            return;
        }
        if (splashAnimating) {
            return;
        }
        if (!splashEnabled || !needsSplashFallback) {
            return;
        }
        splashAnimating = true;

        // The user's animator duration scale both shortens or stretches the delay and disables it;
        // the default 1.0 applies when the setting is absent.
        float animatorDurationScale = Settings.Global.getFloat(
            getContentResolver(),
            "animator_duration_scale",
            1.0f
        );

        // Animations are disabled: drop the overlay right away
        if (animatorDurationScale <= 0.0f) {
            final ViewParent parent = layout.getParent();
            ViewGroup group = parent instanceof ViewGroup ? (ViewGroup)parent : null;
            if (group != null) {
                group.removeView(layout);
            }
            splashLayout = null;
            splashImage = null;
        }
        else {
            final ImageView image = splashImage;
            final Drawable drawable = image != null ? image.getDrawable() : null;
            final Animatable animatable = drawable instanceof Animatable ? (Animatable)drawable : null;
            if (animatable != null) {
                animatable.start();
            }

            // The task is kept in a field so onDestroy can remove it from the layout's queue.
            // Example: scale 0.5 gives a 900 ms delay, scale 2.0 gives 3600 ms.
            final SplashRemover hideTask = new SplashRemover(this, layout);
            splashHideTask = hideTask;
            layout.postDelayed(hideTask, (long)(1800L * animatorDurationScale));
        }
    }

    /**
     * Status fields are read from shared static state on LocationTracker, so this map reflects
     * tracking even after this activity's tracker has been stopped. The "permission" field reports
     * only "while_in_use" or "denied". getSystemService(Class) and
     * LocationManager.isLocationEnabled need API 23 and API 28 respectively.
     */
    public final Map buildLocationStatus() {
        return MapUtils.mapOf(
            new ModelPair("state", LocationTracker.locationTrackingState),
            new ModelPair("permission", hasLocationPermission() ? "while_in_use" : "denied"),
            new ModelPair("servicesEnabled", getSystemService(LocationManager.class).isLocationEnabled()),
            new ModelPair("tracking", LocationTracker.tracking),
            new ModelPair("lastSentAt", LocationTracker.locationTrackingNote),
            new ModelPair("error", LocationTracker.locationTrackingErrorCode)
        );
    }
}
