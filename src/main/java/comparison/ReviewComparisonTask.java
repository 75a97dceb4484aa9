/*
 * The local checks of the review (kind 1), run on the activity's worker. The text of both faces of
 * the card is read by the text recognizer and checked by IdCardVerifier; the face on the card is
 * compared with the selfie's: both are aligned on their eyes, turned grey and scored with OpenCV.
 * Exactly one LocalCheckResultTask is posted on every path, failures included, with the results
 * reached so far. The three bitmaps stay the activity's; the detected copies are recycled here.
 */
package comparison;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognizer;

import app.camera.Check;
import app.camera.CompatibilityReport;
import app.camera.DocumentReport;
import app.camera.FaceSelection;
import app.camera.Feature;
import app.camera.LocalCheckResultTask;
import app.camera.SortComparator;
import app.camera.TextLine;
import app.idcard.BitmapPreprocessor;
import app.idcard.IdCardTextParser;
import app.idcheck.IdCardVerifier;
import app.idcheck.LineJoiner;
import app.image.DetectionImage;

import cl.quarevo.quarevo_360.IdentityCameraActivity;

import com.google.android.gms.tasks.Tasks;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

import org.bytedeco.javacpp.Loader;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public final class ReviewComparisonTask implements Runnable {
    /** Crops are 112x112 with the eyes 40 px apart on row 44; scores from this up count as the same face. */
    static final int CROP = 112;
    static final double THRESHOLD = 0.6;

    public final Bitmap front;
    public final Bitmap back;
    public final IdentityCameraActivity activity;
    public final Bitmap face;
    public final int token;
    public final int kind;

    public ReviewComparisonTask(Bitmap front, Bitmap back, IdentityCameraActivity activity, Bitmap face, int token, int kind) {
        this.front = front;
        this.back = back;
        this.activity = activity;
        this.face = face;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            return;
        }
        IdentityCameraActivity activity = this.activity;
        Ref.BooleanRef readable = new Ref.BooleanRef();
        Ref.BooleanRef faceOk = new Ref.BooleanRef();
        String rut = null;
        String detail = "No se pudieron completar las comprobaciones locales. Repite la captura.";
        ArrayList<String> lines = new ArrayList<>();
        try {
            TextRecognizer reader = activity.textRecognizer.getValue();
            Text frontText = Tasks.await(reader.process(DetectionImage.fromBitmap(front)));
            Text backText = Tasks.await(reader.process(DetectionImage.fromBitmap(back)));
            ArrayList<TextLine> frontBlocks = new ArrayList<>();
            for (Text.TextBlock block : frontText.blocks) {
                if (block.boundingBox != null) {
                    frontBlocks.add(new TextLine(block.text, block.boundingBox.left, block.boundingBox.top, block.boundingBox.right, block.boundingBox.bottom));
                }
            }
            DocumentReport report = IdCardVerifier.verify(frontText.text, backText.text, LocalDate.now(),
                    IdCardTextParser.findExpiryInBlocks(frontBlocks));
            readable.element = report.readable;
            rut = report.rut;
            detail = report.getFailureMessage();
            for (Object check : report.checks) {
                lines.add(((Check) check).label + ": " + ((Check) check).state);
            }
            Feature card = feature(BitmapPreprocessor.detectCardInRotations(activity.documentDetector, front, back), 1,
                    "No encontramos el rostro en el anverso de la cédula. Repite esa foto con la cédula completa.");
            Feature selfie = feature(activity.pendingResult == null ? null
                    : new FaceSelection(face.copy(Bitmap.Config.ARGB_8888, false), activity.pendingResult), 2,
                    "No encontramos tu rostro en la selfie. Repite la captura mirando de frente.");
            CompatibilityReport match = compare(card, selfie);
            faceOk.element = match.compatible;
            lines.add("Rostro: " + (match.compatible ? "passed" : "failed") + " (" + match.detail + ")");
            if (readable.element && !faceOk.element) {
                detail = match.reason;
            }
        } catch (Exception | OutOfMemoryError e) {
            // Posted below with what was reached before the failure.
        }
        activity.mainHandler.post(new LocalCheckResultTask(activity, token, readable.element && faceOk.element, readable, faceOk,
                rut, detail, LineJoiner.joinLines(lines)));
    }

    /** The selection's face as a grey crop aligned on its eyes; the selection's image is recycled. */
    static Feature feature(FaceSelection selection, int order, String missing) {
        if (selection == null) {
            return new Feature(missing);
        }
        try {
            List eyes = CollectionsKt.sortedWith(List.of(selection.face.landmarks.get(4).position,
                    selection.face.landmarks.get(10).position), new SortComparator(order));
            PointF left = (PointF) eyes.get(0);
            PointF right = (PointF) eyes.get(1);
            Loader.load(org.bytedeco.opencv.opencv_java.class);
            Bitmap image = selection.image;
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = new int[width * height];
            image.getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] grey = new byte[pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                grey[i] = (byte) ((299 * ((p >> 16) & 0xFF) + 587 * ((p >> 8) & 0xFF) + 114 * (p & 0xFF)) / 1000);
            }
            Mat source = new Mat(height, width, CvType.CV_8UC1);
            source.put(0, 0, grey);
            Point middle = new Point((left.x + right.x) / 2.0, (left.y + right.y) / 2.0);
            double angle = Math.toDegrees(Math.atan2(right.y - left.y, right.x - left.x));
            Mat turn = Imgproc.getRotationMatrix2D(middle, angle, 40 / Math.hypot(right.x - left.x, right.y - left.y));
            turn.put(0, 2, turn.get(0, 2)[0] + CROP / 2.0 - middle.x);
            turn.put(1, 2, turn.get(1, 2)[0] + 44 - middle.y);
            Mat crop = new Mat();
            Imgproc.warpAffine(source, crop, turn, new Size(CROP, CROP));
            Imgproc.equalizeHist(crop, crop);
            source.release();
            turn.release();
            return new Feature(crop, "ok", "landmarks");
        } finally {
            selection.image.recycle();
        }
    }

    static CompatibilityReport compare(Feature card, Feature selfie) {
        if (card.image == null || selfie.image == null) {
            String reason = card.image == null ? card.reason : selfie.reason;
            release(card, selfie);
            return new CompatibilityReport(reason, "no face", card.source, false);
        }
        Mat result = new Mat();
        Imgproc.matchTemplate(card.image, selfie.image, result, Imgproc.TM_CCOEFF_NORMED);
        double score = result.get(0, 0)[0];
        result.release();
        release(card, selfie);
        boolean compatible = score >= THRESHOLD;
        return new CompatibilityReport(
                compatible ? "ok" : "El rostro de la cédula no coincide con tu selfie. Revisa tus capturas y repítelas.",
                String.format(Locale.ROOT, "score=%.2f threshold=%.2f", score, THRESHOLD), card.source, compatible);
    }

    private static void release(Feature... features) {
        for (Feature feature : features) {
            if (feature.image != null) {
                feature.image.release();
            }
        }
    }
}
