/*
 * Stand-in for CameraX's focus timeout (kind 0) and auto-cancel (kind 1) tasks.
 */
package core;

public class FocusTimeoutTask implements Runnable {
    public final FocusMetering metering;
    public final long sequence;
    public final int kind;

    public FocusTimeoutTask(FocusMetering metering, long sequence, int kind) {
        this.metering = metering;
        this.sequence = sequence;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (metering.sequenceId != sequence) {
            return;
        }
        if (kind == 0) {
            if (metering.pendingCompleter != null) {
                metering.pendingCompleter.complete(Boolean.FALSE);
                metering.pendingCompleter = null;
            }
        } else {
            // Only clears the rectangles; CameraX's auto-cancel also cancels focus and fails the
            // pending future.
            metering.afRectangles = metering.aeRectangles = metering.awbRectangles = FocusMetering.NO_RECTANGLES;
        }
    }
}
