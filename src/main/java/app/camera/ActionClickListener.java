/*
 * Handles the identity camera screen's buttons, with the mode chosen at construction. Mode 0 is
 * the main action button. Depending on state, it confirms a pending document photo, moves from the
 * front side to the back side, opens the review with all three images and starts the comparison,
 * finishes with a result once LocalCheckResultTask has accepted it, or takes a document picture on
 * steps 7 and 8. Mode 1 shows the stored check summary in a dialog. Any other mode closes the
 * activity.
 */
package app.camera;

import comparison.ReviewComparisonTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cl.quarevo.quarevo_360.IdentityCameraActivity;


import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {

    public final int mode;
    public final IdentityCameraActivity activity;

    public ActionClickListener(IdentityCameraActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override public final void onClick(View view) {

        int step;

        switch (this.mode) {

            case 0: {

                IdentityCameraActivity activity = this.activity;
                // A non-null fourthCapture is a picture waiting for confirmation, and this click
                // accepts it rather than taking a new one.
                Bitmap pendingCapture = activity.fourthCapture;
                int reviewStep = activity.totalSteps;

                if (pendingCapture != null) {

                    // Cleared first so the next click goes down the other branches instead of
                    // accepting the same picture again.
                    activity.fourthCapture = null;

                    ViewGroup reviewLayout = activity.reviewLayout;

                    if (reviewLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("review");
                        throw null;
                    }

                    reviewLayout.removeAllViews();

                    View recaptureButton = activity.recaptureFrontButton;

                    if (recaptureButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recaptureFront");
                        throw null;
                    }

                    recaptureButton.setVisibility(View.GONE);

                    // Step 7 is the front side. The accepted picture replaces secondCapture,
                    // recycling any older one, and the flow moves to step 8 for the back.
                    if (activity.step == 7) {

                        Bitmap previousFront = activity.secondCapture;

                        if (previousFront != null) {
                            previousFront.recycle();
                        }

                        activity.secondCapture = pendingCapture;
                        activity.step = 8;
                        activity.updateStepUi();

                        TextView frontDetailView = activity.detailView;

                        if (frontDetailView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("detail");
                            throw null;
                        }

                        frontDetailView.setText("Anverso capturado. Da vuelta la cédula y fotografía el lado posterior completo.");
                        return;
                    }

                    // Any other step reaching here is treated as the back side, and the picture
                    // becomes thirdCapture.
                    Bitmap previousBack = activity.thirdCapture;

                    if (previousBack != null) {
                        previousBack.recycle();
                    }

                    activity.thirdCapture = pendingCapture;

                    int token = activity.sessionId;

                    Bitmap firstBitmap = activity.firstCapture;
                    Bitmap secondBitmap = activity.secondCapture;

                    // The review needs all three images. A missing face or front image ends the
                    // flow with capture_incomplete.
                    if (firstBitmap != null && secondBitmap != null) {

                        // Setting captured keeps the button disabled until LocalCheckResultTask
                        // clears it. Resetting facePassed and turnPassed stops a finish click from
                        // succeeding before the comparison result arrives.
                        activity.step = reviewStep;
                        activity.captured = true;
                        activity.facePassed = false;
                        activity.turnPassed = false;

                        CameraController documentCamera = activity.documentCamera;

                        if (documentCamera == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("documentCamera");
                            throw null;
                        }

                        // The document camera is reset and the face camera stopped. Both previews,
                        // the guide, the arrow and the recapture button are then hidden, so only
                        // the review images remain.
                        documentCamera.reset();
                        activity.stopFaceCamera();

                        CameraController documentPreview = activity.documentCamera;

                        if (documentPreview == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("documentCamera");
                            throw null;
                        }

                        documentPreview.previewView.setVisibility(View.GONE);

                        CameraController faceCamera = activity.faceCamera;

                        if (faceCamera == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("faceCamera");
                            throw null;
                        }

                        faceCamera.previewView.setVisibility(View.GONE);

                        View guideView = activity.guideView;

                        if (guideView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("guide");
                            throw null;
                        }

                        guideView.setVisibility(View.GONE);

                        View arrowView = activity.arrowView;

                        if (arrowView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("arrow");
                            throw null;
                        }

                        arrowView.setVisibility(View.GONE);

                        View recaptureView = activity.recaptureFrontButton;

                        if (recaptureView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recaptureFront");
                            throw null;
                        }

                        recaptureView.setVisibility(View.GONE);

                        ViewGroup clearedReview = activity.reviewLayout;

                        if (clearedReview == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("review");
                            throw null;
                        }

                        clearedReview.removeAllViews();

                        View reviewView = activity.reviewLayout;

                        if (reviewView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("review");
                            throw null;
                        }

                        reviewView.setVisibility(View.VISIBLE);

                        // The back image is pendingCapture, which was just stored as thirdCapture.
                        Pair[] pairs = new Pair[3];

                        pairs[0] = new Pair("Rostro", firstBitmap);
                        pairs[1] = new Pair("Anverso", secondBitmap);
                        pairs[2] = new Pair("Reverso", pendingCapture);

                        // Show each captured image under its label.
                        for (Pair pair : (List<Pair>) CollectionsKt.listOf(pairs)) {

                            String label = (String) pair.getFirst();
                            Bitmap imageBitmap = (Bitmap) pair.getSecond();

                            ViewGroup labelContainer = activity.reviewLayout;

                            if (labelContainer == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("review");
                                throw null;
                            }

                            TextView labelView = new TextView(activity);

                            labelView.setText(label);
                            labelView.setTextColor(Color.WHITE);
                            labelContainer.addView(labelView);

                            ViewGroup imageContainer = activity.reviewLayout;

                            if (imageContainer == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("review");
                                throw null;
                            }

                            ImageView imageView = new ImageView(activity);

                            imageView.setImageBitmap(imageBitmap);
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            imageView.setContentDescription(label);

                            // Width -1 (MATCH_PARENT), height 0 with weight 1.0, so each image
                            // takes an equal share of the layout's free space along its
                            // orientation.
                            LinearLayout.LayoutParams imageParams =
                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);

                            imageContainer.addView(imageView, imageParams);
                        }

                        TextView instructionView = activity.instructionView;

                        if (instructionView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("instruction");
                            throw null;
                        }

                        instructionView.setText("Comprobando las fotos…");

                        TextView detailView = activity.detailView;

                        if (detailView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("detail");
                            throw null;
                        }

                        detailView.setText("Ya capturaste tu rostro y ambos lados de la cédula. Comprobamos los datos y comparamos la foto con tu selfie en este teléfono.");

                        TextView actionText = activity.actionButton;

                        if (actionText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("action");
                            throw null;
                        }

                        actionText.setText("Comprobando…");

                        View actionView = activity.actionButton;

                        if (actionView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("action");
                            throw null;
                        }

                        actionView.setEnabled(false);

                        // A 45000 ms timeout, longer than the 30000 ms used after the selfie, runs
                        // CameraCleanupTask mode 3 unless something cancels it first.
                        activity.cancelPendingTimeout();
                        CameraCleanupTask timeoutTask = activity.pendingTimeout = new CameraCleanupTask(
                                activity, 3);

                        activity.mainHandler.postDelayed(timeoutTask, 45000);

                        // Passes the front, back and face images together with the session id read
                        // before the review state was entered.
                        ReviewComparisonTask comparisonTask = new ReviewComparisonTask(
                                secondBitmap, pendingCapture, activity, firstBitmap, token, 1);

                        activity.workerExecutor.execute(comparisonTask);

                        return;
                    }

                    activity.exitWithError("capture_incomplete");
                    return;
                }

                step = activity.step;

                // On the review step the click only finishes. It does so only after turnPassed is
                // set and captured is cleared, and before that it does nothing.
                if (step == reviewStep) {

                    boolean turnPassed = activity.turnPassed;

                    if (turnPassed && turnPassed && !activity.captured) {

                        // Set before finish so queued tasks that check finishing stop touching the
                        // screen.
                        activity.finishing = true;

                        Intent resultIntent = new Intent()
                                .putExtra("compatible", activity.facePassed)
                                .putExtra("faceCompatible", activity.liftPassed)
                                .putExtra("documentReadable", activity.rightPassed)
                                .putExtra("guidedCaptureCompleted", true)
                                .putExtra("documentRut", activity.lastError);

                        activity.setResult(Activity.RESULT_OK, resultIntent);
                        activity.finish();
                        return;
                    }

                    return;
                }

                // Outside review, a picture is taken only on a live activity with no capture in
                // progress, on step 7 or 8, while the document camera is active. Otherwise the
                // click is ignored.
                if (!activity.paused && !activity.finishing) {
                    if (!activity.captured) {
                        if (7 <= step && step < 9) {

                            CameraController documentCamera = activity.documentCamera;

                            if (documentCamera == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("documentCamera");
                                throw null;
                            }

                            if (documentCamera.active) {

                                int sessionId = activity.sessionId;

                                // captured and the disabled button block repeat clicks until the
                                // picture result is handled.
                                activity.captured = true;

                                View actionView = activity.actionButton;

                                if (actionView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("action");
                                    throw null;
                                }

                                actionView.setEnabled(false);

                                TextView instructionView = activity.instructionView;

                                if (instructionView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("instruction");
                                    throw null;
                                }

                                instructionView.setText("Tomando fotografía…");

                                CameraController captureCamera = activity.documentCamera;

                                if (captureCamera == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("documentCamera");
                                    throw null;
                                }

                                // The handler receives the session id and step as they were at the
                                // moment of the click.
                                CaptureResultHandler resultHandler = new CaptureResultHandler(
                                        activity, sessionId, step);

                                captureCamera.takePicture(resultHandler);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }

                return;
            }

            case 1: {

                int initialStep = IdentityCameraActivity.initialStep;

                // Shows statusText, which LocalCheckResultTask fills with its summary.
                new AlertDialog.Builder(this.activity)
                        .setTitle("Comprobaciones locales")
                        .setMessage(this.activity.statusText)
                        .setPositiveButton("Cerrar", null)
                        .show();

                return;
            }

            default: {

                int initialStep = IdentityCameraActivity.initialStep;

                // No result is set here, so unless one was set earlier the caller receives
                // RESULT_CANCELED.
                this.activity.finish();
                return;
            }
        }
    }
}
