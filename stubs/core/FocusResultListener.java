/*
 * Stand-in for CameraX's focus result capture listener.
 */
package core;

/**
 * Only keeps its arguments; CameraX's listener reacts to each capture result's focus state.
 */
public class FocusResultListener {
    public final FocusMetering metering;
    public final boolean autoFocus;
    public final long sessionId;

    public FocusResultListener(FocusMetering metering, boolean autoFocus, long sessionId) {
        this.metering = metering;
        this.autoFocus = autoFocus;
        this.sessionId = sessionId;
    }
}
