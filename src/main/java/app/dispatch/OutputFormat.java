/*
 * Format of a capture stream.
 */
package app.dispatch;

public enum OutputFormat {
    PRIV, YUV, JPEG, JPEG_R, RAW
}
