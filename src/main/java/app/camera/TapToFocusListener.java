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

import java.util.concurrent.TimeUnit;

import y.M_2;
import y.N_2;

// Starts a focus and metering action at the tapped preview point.
public final class TapToFocusListener implements View.OnTouchListener {
    public final CameraController controller;

    public TapToFocusListener(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CameraController controller = this.controller;
        // Only action code 1 starts focus, yet every event returns true, so the view keeps
        // receiving the whole gesture.
        if (motionEvent.getAction() == 1 && controller.active) {
            N_2 factory = controller.previewView.getMeteringPointFactory();
            float touchX = motionEvent.getX();
            float touchY = motionEvent.getY();
            U.m_2 viewFactory = (U.m_2) factory;
            float[] point = {touchX, touchY};
            PointF surfacePoint;
            // The factory's matrix is read and applied under the factory's own lock; when there is
            // no matrix, a fixed fallback point from U.m_2 is used.
            synchronized (viewFactory) {
                Matrix matrix = viewFactory.d;
                if (matrix == null) {
                    surfacePoint = U.m_2.e;
                } else {
                    matrix.mapPoints(point);
                    surfacePoint = new PointF(point[0], point[1]);
                }
            }
            Rational aspectRatio = factory.a;
            M_2 meteringPoint = new M_2();
            meteringPoint.a = surfacePoint.x;
            meteringPoint.b = surfacePoint.y;
            meteringPoint.c = aspectRatio;
            T.b_2 boundCamera = controller.boundCamera;
            if (boundCamera != null) {
                E.C_2 cameraControl = boundCamera.k();
                if (cameraControl != null) {
                    io.flutter.view.s_2 actionBuilder = new io.flutter.view.s_2(meteringPoint);
                    // TimeUnit converts the 4 seconds to 4000 milliseconds.
                    actionBuilder.a = TimeUnit.SECONDS.toMillis(4L);
                    io.flutter.view.s_2 action = new io.flutter.view.s_2(actionBuilder);
                    ((E.c_2) cameraControl).a(action);
                }
            }
            // A click is reported for the handled tap even when no camera was bound.
            controller.previewView.performClick();
            return true;
        }
        return true;
    }
}
