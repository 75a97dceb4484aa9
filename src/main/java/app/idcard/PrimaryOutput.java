/*
 * Output of a capture session, carried by CaptureParams.
 */
package app.idcard;

public final class PrimaryOutput {
}
