/*
 * Capture callback registered with an executor on a camera control.
 */
package app.dispatch;

public abstract class SessionCallback extends UseCase {
}
