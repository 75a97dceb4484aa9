/* A face detector: detect answers the faces of one picture as a Task; close frees it. */
package app.facedetect;

import app.face.DetectedFace;
import app.image.DetectionImage;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;
import java.util.List;

public interface FaceScanner extends Closeable {
    Task<List<DetectedFace>> detect(DetectionImage image);

    @Override
    void close();
}
