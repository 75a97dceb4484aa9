/*
 * Shared by a biometric prompt's callback and its cancel button, so only the first of them answers.
 */
package idcheck;

public final class AuthState {
    public boolean done;
}
