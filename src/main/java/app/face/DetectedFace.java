/*
 * One face found by a FaceScanner: its box, tracking id (-1 when untracked), eye-open probabilities
 * (-1 when unknown), Euler angles in degrees (yaw Y, pitch X, tilt Z) and landmarks by type.
 */
package app.face;

import android.graphics.Rect;

import java.util.Map;

public final class DetectedFace {
    public final Rect boundingBox;
    public final int trackingId;
    public final float leftEyeOpenProbability;
    public final float rightEyeOpenProbability;
    public final float yaw;
    public final float pitch;
    public final float tilt;
    public final Map<Integer, FaceKeypoint> landmarks;

    public DetectedFace(Rect boundingBox, int trackingId, float leftEyeOpenProbability, float rightEyeOpenProbability,
                        float yaw, float pitch, float tilt, Map<Integer, FaceKeypoint> landmarks) {
        this.boundingBox = boundingBox;
        this.trackingId = trackingId;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
        this.yaw = yaw;
        this.pitch = pitch;
        this.tilt = tilt;
        this.landmarks = landmarks;
    }
}
