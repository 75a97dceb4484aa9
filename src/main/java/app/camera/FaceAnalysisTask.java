/*
 * Runs one face-pose check on a camera frame and posts the outcome to the activity's mainHandler
 * as a FaceTrackingTask. It is meant to run off the main thread, since Tasks.await blocks. It
 * needs exactly one face that keeps the tracking id already held, is large and centred enough, and
 * matches the pose for the current step, then it picks a hint. A FaceTrackingTask is always
 * posted, even after an exception, carrying the tracking id, a changed-face flag, the hint and
 * whether the pose passed.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.face.DetectedFace;
import app.facedetect.FaceScanner;
import app.image.DetectionImage;

import cl.quarevo.quarevo_360.IdentityCameraActivity;
import com.google.android.gms.tasks.Tasks;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.List;

public final class FaceAnalysisTask implements Runnable {
    public final IdentityCameraActivity activity;
    public final int step;
    public final int sessionId;
    public final Bitmap frame;
    public final Integer trackingId;

    /**
     * The argument order differs from the field order. num is the tracking id to compare against
     * (null if none yet), i is the pose step used in the switch, and i2 is passed back to
     * FaceTrackingTask unchanged.
     */
    public FaceAnalysisTask(Integer num, IdentityCameraActivity identityCameraActivity, Bitmap bitmap, int i, int i2) {
        this.activity = identityCameraActivity;
        this.step = i;
        this.sessionId = i2;
        this.frame = bitmap;
        this.trackingId = num;
    }

    @Override
    public final void run() {
        IdentityCameraActivity identityCameraActivity = this.activity;
        Bitmap bitmap = this.frame;
        int i = this.step;
        int i2 = this.sessionId;
        Integer num = this.trackingId;
        // The refs start with defaults: no face change, the incoming id and a generic hold-still
        // hint. A failure before they are updated posts these defaults.
        Ref.BooleanRef authState = new Ref.BooleanRef();
        Ref.ObjectRef optionalValue = new Ref.ObjectRef();
        optionalValue.element = num;
        Ref.ObjectRef optionalValue2 = new Ref.ObjectRef();
        optionalValue2.element = "Mant\u00e9n el tel\u00e9fono quieto y sigue la indicaci\u00f3n.";
        boolean z = false;
        try {
            FaceScanner detector = identityCameraActivity.frontDetector;
            if (detector == null) {
                Intrinsics.throwUninitializedPropertyAccessException("detector");
                detector = null;
            }
            // Tasks.await blocks this thread until detection finishes and rethrows its failure,
            // which the catch below turns into a failed pose.
            List result = (List) Tasks.await(detector.detect(DetectionImage.fromBitmap(bitmap)));
            // Zero faces or several faces fail the step. The changed-face flag is set only if a
            // tracking id was already held.
            if (result.size() != 1) {
                authState.element = num != null;
                optionalValue2.element = result.isEmpty()
                        ? "Todav\u00eda no detecto tu rostro. Mira al tel\u00e9fono con luz de frente."
                        : "Debe aparecer solo una persona en la c\u00e1mara.";
            } else {
                DetectedFace face = (DetectedFace) result.get(0);
                int faceId = face.trackingId;
                // A tracking id of -1 means the face is not tracked
                Integer id = faceId == -1 ? null : Integer.valueOf(faceId);
                Rect bounds = face.boundingBox;
                // When an id is stored, sameFace needs a valid id equal to it; when none is
                // stored, any valid id will do. An untracked face never counts as the same face.
                boolean sameFace = id != null && (num == null || num.equals(id));
                authState.element = num != null && !sameFace;
                // The first tracked face seen fixes the id reported for later frames.
                if (num == null) {
                    optionalValue.element = faceId == -1 ? null : Integer.valueOf(faceId);
                }
                // Probabilities outside [0, 1] are treated as unknown (-1)
                float leftProbability = face.leftEyeOpenProbability;
                Float leftEye = !(leftProbability < 0.0f) && !(leftProbability > 1.0f) ? face.leftEyeOpenProbability : null;
                float leftValue = leftEye != null ? leftEye.floatValue() : -1.0f;
                float rightProbability = face.rightEyeOpenProbability;
                Float rightEye = !(rightProbability < 0.0f) && !(rightProbability > 1.0f) ? Float.valueOf(rightProbability) : null;
                // Taking the minimum means both eyes must pass, and an unknown value of -1 keeps
                // the result below the 0.65 threshold.
                float eyesOpen = Math.min(leftValue, rightEye != null ? rightEye.floatValue() : -1.0f);
                float yaw = face.yaw;
                // Upper bounds are exclusive. Example: a face 200 px wide centred at (360, 480)
                // passes, while one centred at x = 560 or narrower than 140 px fails.
                boolean centered = bounds.width() >= 140
                        && 180 <= bounds.centerX() && bounds.centerX() < 541
                        && 180 <= bounds.centerY() && bounds.centerY() < 781;
                List turnDirections = identityCameraActivity.turnDirections;
                if (sameFace && centered) {
                    float tilt = face.tilt;
                    // turnDirections gives the expected sign for each turn step: element 0 for
                    // step 1 and element 1 for step 3.
                    int intValue = ((Number) turnDirections.get(0)).intValue();
                    int intValue2 = ((Number) turnDirections.get(1)).intValue();
                    // Only finite angles and probabilities are judged
                    if (Math.abs(yaw) <= Float.MAX_VALUE && Math.abs(tilt) <= Float.MAX_VALUE && Math.abs(eyesOpen) <= Float.MAX_VALUE) {
                        switch (i) {
                            case 0:
                            case 2:
                            case 4:
                            case 6:
                                // Even steps need a frontal face: absolute yaw under 12, absolute
                                // tilt under 15 and eyes open above 0.65.
                                z = Math.abs(yaw) < 12.0f && Math.abs(tilt) < 15.0f && eyesOpen > 0.65f;
                                break;
                            case 1:
                            case 3:
                                // Multiplying yaw by the step's direction makes a turn the right
                                // way positive. Example: direction -1 and yaw -20 give 20 > 16,
                                // which passes while yaw stays under 45 and tilt under 20.
                                z = (i != 1 ? intValue2 : intValue) * yaw > 16.0f && Math.abs(yaw) < 45.0f && Math.abs(tilt) < 20.0f;
                                break;
                            case 5:
                                // Step 5 (chin up) needs a pitch strictly between 12 and 30 while
                                // the absolute yaw stays under 12.
                                z = face.pitch > 12.0f && face.pitch < 30.0f && Math.abs(yaw) < 12.0f;
                                break;
                            default:
                                z = false;
                                break;
                        }
                    }
                }
                // Hints are chosen in priority order: off-centre first, then a turn step going the
                // wrong way by more than 8, then success, then a generic hint. Example: step 1
                // with direction 1 and yaw -10 gives -10 < -8, so the user is told to turn the
                // other way.
                optionalValue2.element = !centered
                        ? "Centra tu rostro y ac\u00e9rcate un poco, sin salir del encuadre."
                        : (i == 1 || i == 3)
                        && yaw * ((Number) turnDirections.get(i == 1 ? 0 : 1)).floatValue() < -8.0f
                        ? "Gira hacia el otro lado: sigue la flecha."
                        : z
                        ? "Bien. Mant\u00e9n esa posici\u00f3n un instante."
                        : "Sigue la indicaci\u00f3n con un movimiento peque\u00f1o, sin girar el tel\u00e9fono.";
            }
        } catch (Exception e) {
            // Any failure in detection or evaluation marks the pose as not passed, and the refs
            // keep whatever was set before the failure.
            z = false;
        }
        // The outcome is posted rather than applied here, so FaceTrackingTask runs on the
        // handler's thread, where the activity's views can be touched.
        identityCameraActivity.mainHandler.post(
                new FaceTrackingTask(identityCameraActivity, i2, i, bitmap, optionalValue, authState, optionalValue2, z));
    }
}
