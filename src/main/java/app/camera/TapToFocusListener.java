/*
 * Turns a tap on the preview into a focus and metering request. The touch point is mapped through
 * the preview's metering factory into a metering point, which is sent to the bound camera's
 * control with a 4-second duration. Nothing is requested unless the controller is active and a
 * camera with a control is bound.
 */
package app.camera;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Rational;
import android.view.MotionEvent;
import android.view.View;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.view.PreviewViewMeteringPointFactory;

import java.util.concurrent.TimeUnit;

// Starts a focus and metering action at the tapped preview point.
public final class TapToFocusListener implements View.OnTouchListener {
    public final CameraController controller;

    public TapToFocusListener(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CameraController controller = this.controller;
        // Only ACTION_UP starts focus, yet every event returns true, so the view keeps
        // receiving the whole gesture.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && controller.active) {
            MeteringPointFactory factory = controller.previewView.getMeteringPointFactory();
            float touchX = motionEvent.getX();
            float touchY = motionEvent.getY();
            PreviewViewMeteringPointFactory viewFactory = (PreviewViewMeteringPointFactory) factory;
            float[] point = {touchX, touchY};
            PointF surfacePoint;
            // The factory's matrix is read and applied under the factory's own lock; when there is
            // no matrix, the factory's fixed invalid point is used.
            synchronized (viewFactory) {
                Matrix matrix = viewFactory.matrix;
                if (matrix == null) {
                    surfacePoint = PreviewViewMeteringPointFactory.INVALID_POINT;
                } else {
                    matrix.mapPoints(point);
                    surfacePoint = new PointF(point[0], point[1]);
                }
            }
            Rational aspectRatio = factory.surfaceAspectRatio;
            MeteringPoint meteringPoint = new MeteringPoint();
            meteringPoint.x = surfacePoint.x;
            meteringPoint.y = surfacePoint.y;
            meteringPoint.surfaceAspectRatio = aspectRatio;
            LifecycleCamera boundCamera = controller.boundCamera;
            if (boundCamera != null) {
                CameraControlInternal cameraControl = boundCamera.getCameraControl();
                if (cameraControl != null) {
                    FocusMeteringAction actionBuilder = new FocusMeteringAction(meteringPoint);
                    // TimeUnit converts the 4 seconds to 4000 milliseconds.
                    actionBuilder.autoCancelDurationInMillis = TimeUnit.SECONDS.toMillis(4L);
                    FocusMeteringAction action = new FocusMeteringAction(actionBuilder);
                    ((Camera2CameraControlImpl) cameraControl).startFocusAndMetering(action);
                }
            }
            // A click is reported for the handled tap even when no camera was bound.
            controller.previewView.performClick();
            return true;
        }
        return true;
    }
}
