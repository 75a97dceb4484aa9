/*
 * Stand-in for CameraX's zoom implementation: the crop region of a zoom ratio.
 */
package core;

import android.graphics.Rect;

public class ZoomImpl {
    public final Rect sensorRect;
    public float ratio = 1f;

    public ZoomImpl(Rect sensorRect) {
        this.sensorRect = sensorRect;
    }

    public Rect cropRegion() {
        int width = (int) (sensorRect.width() / ratio);
        int height = (int) (sensorRect.height() / ratio);
        int left = sensorRect.centerX() - width / 2;
        int top = sensorRect.centerY() - height / 2;
        return new Rect(left, top, left + width, top + height);
    }

    public void applyZoom(float ratio, futures.FutureCompleter completer) {
        // No range check here; CameraX fails the future for an out-of-range ratio.
        this.ratio = ratio;
        completer.complete(null);
    }
}
