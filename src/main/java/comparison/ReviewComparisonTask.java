/*
 * The local checks of the review (kind 1), run on the activity's worker. Work in progress: the
 * checks come with the card photos (issue 6); for now it only answers, so the review never hangs.
 */
package comparison;

import android.graphics.Bitmap;

import app.camera.LocalCheckResultTask;

import cl.quarevo.quarevo_360.IdentityCameraActivity;

import kotlin.jvm.internal.Ref;

public final class ReviewComparisonTask implements Runnable {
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
        activity.mainHandler.post(new LocalCheckResultTask(activity, token, false, new Ref.BooleanRef(), new Ref.BooleanRef(),
                null, "Comprobaciones locales no disponibles.", ""));
    }
}
