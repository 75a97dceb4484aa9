/*
 * Negative-button handler for the biometric prompt. It shares one AuthState with the prompt's
 * authentication callback, so whichever side acts first reports the result and the other stays
 * silent.
 */
package app.camera;

import android.content.DialogInterface;
import android.os.CancellationSignal;

import cl.quarevo.quarevo_360.MainActivity;

import io.flutter.plugin.common.MethodChannel;
import idcheck.AuthState;

/**
 * Cancel listener passed to {@code BiometricPrompt.Builder.setNegativeButton}.
 *
 * <p>On click: if the callback has not already fired, marks it as fired,
 * clears the activity's cancellation signal reference, and reports
 * {@code "cancelled"}.  Then cancels the signal to abort any in-flight
 * biometric authentication.</p>
 */
public final class BiometricCancelListener implements android.content.DialogInterface.OnClickListener {
    public final CancellationSignal cancellationSignal;
    public final MethodChannel.Result callback;
    public final AuthState state;
    public final MainActivity activity;

    public BiometricCancelListener(
            MethodChannel.Result callback,
            CancellationSignal cancellationSignal,
            MainActivity activity,
            AuthState state) {
        super();
        this.cancellationSignal = cancellationSignal;
        this.callback = callback;
        this.state = state;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MethodChannel.Result resultCallback = this.callback;
        AuthState authState = this.state;
        CancellationSignal signal = this.cancellationSignal;

        // The done flag keeps the result from being reported twice, for example when a success
        // arrives just before this tap.
        if (!authState.done) {
            authState.done = true;
            MainActivity mainActivity = this.activity;
            // Clears the activity's signal only if it still holds this prompt's signal, so a newer
            // prompt's signal is kept.
            if (mainActivity.cancellationSignal == signal) {
                mainActivity.cancellationSignal = null;
            }
            resultCallback.error("cancelled", "Autenticación cancelada. Ingresa con contraseña.", null);
        }
        // Cancel runs even when a result was already reported, so the in-flight prompt is always
        // told to stop.
        signal.cancel();
    }
}
