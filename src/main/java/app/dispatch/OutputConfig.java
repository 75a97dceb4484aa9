/*
 * Size class of a capture stream.
 */
package app.dispatch;

public enum OutputConfig {
    VGA, PREVIEW, RECORD, MAXIMUM
}
