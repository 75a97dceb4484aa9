/*
 * Stand-in for ML Kit face detection: faces are computed from the pixels received. A face is a set
 * of solid marker dots: red left eye, green right eye, blue nose base, yellow left and magenta right
 * mouth corner. Landmarks are the dots' centres, tilt comes from the eye line, yaw and pitch from the
 * nose's offset (pitch positive when the face looks up, as ML Kit's Euler X), the eye-open
 * probability from a dot's height over its width, and a picture turned sideways or upside down has
 * no face. With tracking, a face keeps its id while it stays in place.
 */
package standin;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import app.face.DetectedFace;
import app.face.FaceKeypoint;
import app.facedetect.FaceScanner;
import app.image.DetectionImage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MarkerFaceDetector implements FaceScanner {
    /** Marker colours (r, g, b high or low) in the order of TYPES. */
    static final int[][] COLORS = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}, {1, 1, 0}, {1, 0, 1}};
    /**
     * Only these five landmark types are ever produced, and no contours, because tracking is the
     * only option taken; ML Kit with all landmarks enabled also reports ears, cheeks and the mouth
     * bottom.
     */
    static final int[] TYPES = {4, 10, 6, 5, 11};

    public final boolean tracking;
    public volatile boolean closed;
    private final List<DetectedFace> previous = new ArrayList<>();
    private int nextId = 1;

    public MarkerFaceDetector(boolean tracking) {
        this.tracking = tracking;
    }

    @Override
    public synchronized Task<List<DetectedFace>> detect(DetectionImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        List<DetectedFace> faces = new ArrayList<>();
        List<float[]>[] blobs = findBlobs(image.bitmap);
        for (float[] eye : blobs[0]) {
            float[][] dots = new float[5][];
            dots[0] = eye;
            for (int kind = 1; kind < 5; kind++) {
                dots[kind] = nearest(blobs[kind], eye);
            }
            DetectedFace face = dots[1] == null || dots[2] == null || dots[3] == null || dots[4] == null ? null : face(dots);
            if (face != null) {
                faces.add(face);
            }
        }
        if (tracking) {
            previous.clear();
            previous.addAll(faces);
        }
        // The task is already complete when returned, whereas ML Kit's face detector does its work
        // on a background executor and completes the task later.
        return Tasks.forResult(faces);
    }

    @Override
    public void close() {
        // Only sets the flag that makes later detect calls fail; ML Kit's close also releases the
        // detector's resources.
        closed = true;
    }

    private DetectedFace face(float[][] dots) {
        float[] a = dots[0][0] <= dots[1][0] ? dots[0] : dots[1];
        float[] b = a == dots[0] ? dots[1] : dots[0];
        float dx = b[0] - a[0];
        float dy = b[1] - a[1];
        float d = (float) Math.hypot(dx, dy);
        double roll = Math.toDegrees(Math.atan2(dy, dx));
        if (d < 4 || Math.abs(roll) > 45) {
            return null;
        }
        float ux = dx / d, uy = dy / d, nx = -uy, ny = ux;
        float eyeX = (a[0] + b[0]) / 2, eyeY = (a[1] + b[1]) / 2;
        float mouthX = (dots[3][0] + dots[4][0]) / 2, mouthY = (dots[3][1] + dots[4][1]) / 2;
        float down = (mouthX - eyeX) * nx + (mouthY - eyeY) * ny;
        if (down < 0.3f * d) {
            return null;
        }
        float side = (dots[2][0] - eyeX) * ux + (dots[2][1] - eyeY) * uy;
        float noseDown = (dots[2][0] - eyeX) * nx + (dots[2][1] - eyeY) * ny;
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        Map<Integer, FaceKeypoint> landmarks = new HashMap<>();
        for (int kind = 0; kind < 5; kind++) {
            minX = Math.min(minX, dots[kind][0]);
            maxX = Math.max(maxX, dots[kind][0]);
            minY = Math.min(minY, dots[kind][1]);
            maxY = Math.max(maxY, dots[kind][1]);
            landmarks.put(TYPES[kind], new FaceKeypoint(TYPES[kind], new PointF(dots[kind][0], dots[kind][1])));
        }
        Rect box = new Rect(Math.round(minX - 0.5f * d), Math.round(minY - 0.8f * d),
                Math.round(maxX + 0.5f * d), Math.round(maxY + 0.5f * d));
        // Eye-open probabilities are always filled in here, whereas ML Kit gives them only when
        // classification is enabled; the box is just the dots' extent padded by fractions of the
        // eye distance.
        return new DetectedFace(box, tracking ? trackingId(box, d) : -1,
                Math.min(1f, dots[0][3] / dots[0][2]), Math.min(1f, dots[1][3] / dots[1][2]),
                side / d * 90f, (0.5f - noseDown / down) * 90f, (float) -roll, landmarks);
    }

    private int trackingId(Rect box, float d) {
        for (DetectedFace old : previous) {
            if (Math.hypot(old.boundingBox.exactCenterX() - box.exactCenterX(),
                    old.boundingBox.exactCenterY() - box.exactCenterY()) < d) {
                return old.trackingId;
            }
        }
        return nextId++;
    }

    private static float[] nearest(List<float[]> candidates, float[] from) {
        float[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (float[] candidate : candidates) {
            double distance = Math.hypot(candidate[0] - from[0], candidate[1] - from[1]);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = candidate;
            }
        }
        return best;
    }

    /** Connected dots of each marker colour: centre x, y, width and height. */
    @SuppressWarnings("unchecked")
    private static List<float[]>[] findBlobs(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] kinds = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            kinds[i] = classify(pixels[i]);
        }
        List<float[]>[] blobs = new List[5];
        for (int kind = 0; kind < 5; kind++) {
            blobs[kind] = new ArrayList<>();
        }
        int[] stack = new int[w * h];
        for (int start = 0; start < kinds.length; start++) {
            int kind = kinds[start];
            if (kind < 0) {
                continue;
            }
            int size = 0, top = 0, minX = w, maxX = 0, minY = h, maxY = 0;
            long sumX = 0, sumY = 0;
            stack[top++] = start;
            kinds[start] = -1;
            while (top > 0) {
                int p = stack[--top];
                int x = p % w, y = p / w;
                size++;
                sumX += x;
                sumY += y;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                int[] next = {x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1};
                for (int q : next) {
                    if (q >= 0 && kinds[q] == kind) {
                        kinds[q] = -1;
                        stack[top++] = q;
                    }
                }
            }
            if (size >= 4) {
                blobs[kind].add(new float[]{(float) sumX / size, (float) sumY / size, maxX - minX + 1, maxY - minY + 1});
            }
        }
        return blobs;
    }

    private static int classify(int color) {
        int[] channels = {(color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF};
        for (int kind = 0; kind < 5; kind++) {
            boolean match = true;
            for (int c = 0; c < 3 && match; c++) {
                match = COLORS[kind][c] == 1 ? channels[c] >= 170 : channels[c] <= 90;
            }
            if (match) {
                return kind;
            }
        }
        return -1;
    }
}
