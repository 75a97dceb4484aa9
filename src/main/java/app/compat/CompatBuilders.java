/*
 * Thin static wrappers around the platform BiometricPrompt and PrecomputedText.Params builders, so
 * other code reaches them through one class. One method creates the prompt builder, two more set
 * its fixed subtitle and password-fallback button and hand back the same builder for chaining, and
 * the last pair create and build text params.
 */
package app.compat;

import android.text.PrecomputedText;
import android.text.TextPaint;

// -------------------------------------------------------------------------

/**
 * Builder-factory and apply helpers for {@code BiometricPrompt} and {@code PrecomputedText.Params}.
 */
public abstract class CompatBuilders {

    /** Creates a {@code BiometricPrompt.Builder} for the given context. */
    public static android.hardware.biometrics.BiometricPrompt.Builder createBiometricBuilder(
            android.content.Context context) {
        return new android.hardware.biometrics.BiometricPrompt.Builder(context);
    }

    /** Applies the session subtitle. */
    public static android.hardware.biometrics.BiometricPrompt.Builder applySubtitle(
            android.hardware.biometrics.BiometricPrompt.Builder builder) {
        // The subtitle is a fixed Spanish literal rather than a resource, so it does not change
        // with the device language.
        return builder.setSubtitle("Desbloquea tu sesión con biometría fuerte");
    }

    /**
     * Applies the "password fallback" negative button with an executor and click listener.
     */
    public static android.hardware.biometrics.BiometricPrompt.Builder applyNegativeButton(
            android.hardware.biometrics.BiometricPrompt.Builder builder,
            java.util.concurrent.Executor executor,
            app.camera.BiometricCancelListener cancelListener) {
        return builder.setNegativeButton(
                "Usar contraseña",
                executor,
                cancelListener);
    }

    /** Creates a {@code PrecomputedText.Params.Builder} for the given paint. */
    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    /** Intentionally empty. */
    public static void doNothing() {}

    /** Forces a params build. */
    public static void buildParams(PrecomputedText.Params.Builder builder) {
        // The built Params is not returned, so callers get nothing back from this call.
        builder.build();
    }
}
