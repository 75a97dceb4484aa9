/*
 * Handles the result of one photo capture for a given IdentityCameraActivity session and step.
 * Results that arrive after the activity paused or began finishing, or that belong to another
 * session or step, are dropped and their bitmaps recycled. A failed capture resets documentCamera,
 * redraws the step UI and restarts the camera. A successful one is stored in fourthCapture and
 * shown in the review layout in place of the preview, with buttons to use or repeat it.
 */
package app.camera;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cl.quarevo.quarevo_360.IdentityCameraActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureResultHandler implements Function1 {
    public final IdentityCameraActivity activity;
    public final int sessionId;
    public final int step;

    /**
     * The session id and step are fixed when the handler is built, so a late result can be matched
     * against the activity's current state when it arrives.
     */
    public CaptureResultHandler(IdentityCameraActivity identityCameraActivity, int i, int i2) {
        this.activity = identityCameraActivity;
        this.sessionId = i;
        this.step = i2;
    }

    @Override
    public final Object invoke(Object fileResult) {
        IdentityCameraActivity identityCameraActivity = this.activity;
        int i = this.sessionId;
        int i2 = this.step;
        Object value = ((c5.e_2) fileResult).V;
        // A failed result carries no bitmap
        Bitmap bitmap = (Bitmap) (value instanceof kotlin.Result.Failure ? null : value);
        // Guards apply in order: the activity must still be active, then the session and step must
        // match. Example: a result tagged session 3 that arrives after sessionId became 4 is
        // recycled and ignored.
        if (!identityCameraActivity.paused && !identityCameraActivity.finishing) {
            if (i == identityCameraActivity.sessionId && identityCameraActivity.step == i2) {
                // captured is cleared before branching, so both the retry path and the review path
                // leave it false.
                identityCameraActivity.captured = false;
                if (bitmap == null) {
                    CameraController documentCamera = identityCameraActivity.documentCamera;
                    if (documentCamera == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("documentCamera");
                        documentCamera = null;
                    }
                    // The detail text is set after updateStepUi, so the retry message remains the
                    // shown text whatever that call wrote.
                    documentCamera.reset();
                    identityCameraActivity.updateStepUi();
                    TextView textView = identityCameraActivity.detailView;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("detail");
                        textView = null;
                    }
                    textView.setText("No se pudo tomar la foto. La c\u00e1mara se est\u00e1 reiniciando; vuelve a intentarlo.");
                    CameraController documentCamera2 = identityCameraActivity.documentCamera;
                    if (documentCamera2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("documentCamera");
                        documentCamera2 = null;
                    }
                    // startCamera receives a CameraTask with id 1, whose invocation exits the
                    // activity with "camera_unavailable".
                    documentCamera2.startCamera(new CameraTask(1, identityCameraActivity));
                } else {
                    // Kept rather than recycled on this path because the review image view below
                    // displays this bitmap.
                    identityCameraActivity.fourthCapture = bitmap;
                    CameraController documentCamera3 = identityCameraActivity.documentCamera;
                    if (documentCamera3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("documentCamera");
                        documentCamera3 = null;
                    }
                    // The preview is hidden and the review layout is shown in its place.
                    documentCamera3.previewView.setVisibility(View.GONE);
                    ViewGroup viewGroup = identityCameraActivity.reviewLayout;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("review");
                        viewGroup = null;
                    }
                    // Clearing first leaves exactly one review image even when a repeated capture
                    // delivers another result.
                    viewGroup.removeAllViews();
                    ViewGroup viewGroup2 = identityCameraActivity.reviewLayout;
                    if (viewGroup2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("review");
                        viewGroup2 = null;
                    }
                    viewGroup2.setVisibility(View.VISIBLE);
                    ViewGroup viewGroup3 = identityCameraActivity.reviewLayout;
                    if (viewGroup3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("review");
                        viewGroup3 = null;
                    }
                    ImageView imageView = new ImageView(identityCameraActivity);
                    imageView.setImageBitmap(bitmap);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Step 7 is labelled as the front of the card and every other step as the
                    // back, for accessibility services.
                    imageView.setContentDescription(i2 == 7 ? "Foto del anverso" : "Foto del reverso");
                    // The photo fills the review area and FIT_CENTER keeps its proportions.
                    viewGroup3.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    TextView textView2 = identityCameraActivity.instructionView;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("instruction");
                        textView2 = null;
                    }
                    textView2.setText("Revisa la foto");
                    TextView textView3 = identityCameraActivity.detailView;
                    if (textView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("detail");
                        textView3 = null;
                    }
                    textView3.setText("Comprueba que la c\u00e9dula est\u00e9 completa y el texto se vea n\u00edtido. Puedes usar esta foto o repetirla.");
                    TextView textView4 = identityCameraActivity.actionButton;
                    if (textView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("action");
                        textView4 = null;
                    }
                    // The action button is re-enabled so the user can accept the photo, and the
                    // recapture button becomes visible so they can repeat it.
                    textView4.setText("Usar foto");
                    TextView textView5 = identityCameraActivity.actionButton;
                    if (textView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("action");
                        textView5 = null;
                    }
                    textView5.setEnabled(true);
                    TextView textView6 = identityCameraActivity.recaptureFrontButton;
                    if (textView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recaptureFront");
                        textView6 = null;
                    }
                    textView6.setText("Repetir foto");
                    TextView textView7 = identityCameraActivity.recaptureFrontButton;
                    if (textView7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recaptureFront");
                        textView7 = null;
                    }
                    textView7.setVisibility(View.VISIBLE);
                }
            } else if (bitmap != null) {
                bitmap.recycle();
            }
        } else if (bitmap != null) {
            bitmap.recycle();
        }
        return Unit.INSTANCE;
    }
}
