/*
 * Checks that the biometric prompt callbacks answer a recorded channel reply only once and clear
 * the activity's cancellation signal only while it is still the signal they were given. The fields
 * build one activity, signal, reply and AuthState per test, and the callback and the cancel
 * listener are handed the same reply, signal and state, so the tests can expect whichever answers
 * first to be the only reply.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import cl.quarevo.quarevo_360.MainActivity;
import idcheck.AuthState;
import io.flutter.embedding.engine.RecordedReply;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BiometricCallbacksTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final CancellationSignal signal = new CancellationSignal();
    private final RecordedReply reply = new RecordedReply();
    private final AuthState state = new AuthState();
    private final BiometricAuthCallback callback = new BiometricAuthCallback(reply, signal, activity, state);

    public BiometricCallbacksTest() {
        // The callbacks are expected to null this field when it still holds their own signal and
        // to keep it when a newer prompt has replaced it, so each test starts with this prompt's
        // signal current.
        activity.cancellationSignal = signal;
    }

    @Test
    public void successAnswersTrueOnce() {
        callback.onAuthenticationSucceeded(new BiometricPrompt.AuthenticationResult(null, 2));
        // A late error after success must not add a second reply: value stays TRUE and replies
        // stays 1.
        callback.onAuthenticationError(5, "late");
        assertEquals(Boolean.TRUE, reply.value);
        assertEquals(1, reply.replies);
        assertNull(activity.cancellationSignal);
    }

    @Test
    public void cancelButtonAnswersCancelledOnceAndCancelsSignal() {
        // The cancel button answers first, so the following success is expected to change nothing:
        // the code stays cancelled, the signal is cancelled and the field cleared.
        new BiometricCancelListener(reply, signal, activity, state).onClick(null, 0);
        callback.onAuthenticationSucceeded(new BiometricPrompt.AuthenticationResult(null, 2));
        assertEquals("cancelled", reply.code);
        assertEquals(1, reply.replies);
        assertTrue(signal.isCanceled());
        assertNull(activity.cancellationSignal);
    }

    @Test
    public void errorCodesAreMapped() {
        // Codes and expected reply codes are paired by index; 11 has no named code and is expected
        // in the generic form, prefix plus number, giving biometry_11.
        final int[] codes = {7, 5, 10, 11};
        final String[] expected = {"locked_out", "cancelled", "cancelled", "biometry_11"};
        for (int i = 0; i < codes.length; i++) {
            final RecordedReply answer = new RecordedReply();
            // A fresh reply and AuthState per code, so no earlier answer carries over; the error
            // text must pass through to the reply's message unchanged.
            new BiometricAuthCallback(answer, signal, activity, new AuthState()).onAuthenticationError(codes[i], "msg " + i);
            assertEquals(expected[i], answer.code);
            assertEquals("msg " + i, answer.message);
        }
    }

    @Test
    public void newerPromptKeepsItsSignal() {
        final CancellationSignal newer = new CancellationSignal();
        // A newer prompt has replaced the signal, so an error from this older callback must leave
        // the newer one in place.
        activity.cancellationSignal = newer;
        callback.onAuthenticationError(11, "no");
        assertSame(newer, activity.cancellationSignal);
    }
}
