/*
 * Stand-in for CameraX's FocusMeteringControl: metering state of the last request.
 */
package core;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import androidx.camera.core.MeteringPoint;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public class FocusMetering {
    public static final MeteringRectangle[] NO_RECTANGLES = new MeteringRectangle[0];
    public final ControlCore control;
    public final ScheduledExecutorService scheduler;
    public boolean active;
    public Rational aspectRatio;
    public FocusResultListener resultListener;
    public futures.FutureCompleter pendingCompleter;
    public Future autoCancelFuture;
    public Future timeoutFuture;
    public MeteringRectangle[] afRectangles = NO_RECTANGLES;
    public MeteringRectangle[] aeRectangles = NO_RECTANGLES;
    public MeteringRectangle[] awbRectangles = NO_RECTANGLES;
    public boolean awaitingFocus;
    public boolean focusCompleted;
    public int afState;
    public long sequenceId;

    public FocusMetering(ControlCore control, ScheduledExecutorService scheduler) {
        this.control = control;
        this.scheduler = scheduler;
    }

    /** Maps the points inside 0..1 to 1/8-sized rectangles in crop, at most max of them. */
    public List toRectangles(List points, int max, Rational ratio, Rect crop, int flag) {
        // Ratio and flag are ignored and each area is a fixed 1/8 of the crop, unlike CameraX,
        // which sizes the area from the point's own size and aspect ratio.
        List rectangles = new ArrayList();
        for (Object o : points) {
            MeteringPoint point = (MeteringPoint) o;
            if (rectangles.size() >= max || point.x < 0 || point.x > 1 || point.y < 0 || point.y > 1) {
                continue;
            }
            int x = crop.left + (int) (point.x * crop.width());
            int y = crop.top + (int) (point.y * crop.height());
            int halfWidth = crop.width() / 16;
            int halfHeight = crop.height() / 16;
            Rect area = new Rect(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
            area.intersect(crop);
            rectangles.add(new MeteringRectangle(area, MeteringRectangle.METERING_WEIGHT_MAX));
        }
        return rectangles;
    }

    /**
     * Does nothing in this stub, unlike CameraX, which submits a capture request that starts an
     * auto-focus trigger.
     */
    public void triggerAf(boolean trigger) {
    }
}
