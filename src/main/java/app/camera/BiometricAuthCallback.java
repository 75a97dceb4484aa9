/*
 * Authentication callback for the biometric prompt that turns the first terminal event into one
 * result. A success reports TRUE, and an error reports a mapped code with the platform message. It
 * shares AuthState with the cancel listener and releases the activity's cancellation signal
 * reference only when that reference still points at this prompt's signal.
 */
package app.camera;

import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import cl.quarevo.quarevo_360.MainActivity;

import io.flutter.plugin.common.MethodChannel;
import idcheck.AuthState;
import kotlin.jvm.internal.Intrinsics;
import text.StringConcat;

/**
 * Reports the outcome of a {@code BiometricPrompt} authentication to the result callback, once.
 *
 * <p>Error codes are mapped to {@code "cancelled"}, {@code "locked_out"} or
 * {@code "biometry_"} followed by the code.</p>
 */
public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final CancellationSignal signal;
    public final MainActivity activity;
    public final MethodChannel.Result callback;
    public final AuthState state;

    public BiometricAuthCallback(
            MethodChannel.Result callback,
            CancellationSignal signal,
            MainActivity activity,
            AuthState state) {
        super();
        this.callback = callback;
        this.state = state;
        this.activity = activity;
        this.signal = signal;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        Intrinsics.checkNotNullParameter(errString, "message");
        CancellationSignal cancelSignal = this.signal;
        MethodChannel.Result resultCallback = this.callback;
        AuthState authState = this.state;
        MainActivity mainActivity = this.activity;

        // Uses the platform error constants: 5 (canceled) and 10 (user canceled) map to cancelled,
        // and 7 and 9 (lockout and permanent lockout) map to locked_out; any other code, such as
        // 11, goes through StringConcat.codeWithPrefix.
        String code = errorCode != 5
                ? (errorCode != 7 && errorCode != 9)
                  ? errorCode != 10
                    ? StringConcat.codeWithPrefix(errorCode, "biometry_")
                    : "cancelled"
                  : "locked_out"
                : "cancelled";

        // The code is computed before the done check, but only the first terminal event reports
        // it.
        if (!authState.done) {
            authState.done = true;
            if (mainActivity.cancellationSignal == cancelSignal) {
                mainActivity.cancellationSignal = null;
            }
            resultCallback.error(code, errString.toString(), null);
        }
    }

    /**
     * A single rejected match is not terminal for the prompt, so nothing is reported and the user
     * can retry.
     */
    @Override
    public final void onAuthenticationFailed() {
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "value");
        CancellationSignal cancelSignal = this.signal;
        MethodChannel.Result resultCallback = this.callback;
        AuthState authState = this.state;
        MainActivity mainActivity = this.activity;

        if (!authState.done) {
            authState.done = true;
            if (mainActivity.cancellationSignal == cancelSignal) {
                mainActivity.cancellationSignal = null;
            }
            // Only TRUE is reported; the authentication result object is not passed on.
            resultCallback.success(Boolean.TRUE);
        }
    }
}
