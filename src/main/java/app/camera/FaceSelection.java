/*
 * Pairs a Bitmap image with a DetectedFace face value. Equality, hashing and toString cover both fields,
 * so two selections match only when image and face are both equal.
 */
package app.camera;

import android.graphics.Bitmap;

import app.face.DetectedFace;

import kotlin.jvm.internal.Intrinsics;

public final class FaceSelection {
    public final Bitmap image;
    public final DetectedFace face;

    public FaceSelection(Bitmap image, DetectedFace face) {
        this.image = image;
        this.face = face;
    }

    @Override
    public final String toString() {
        return "Selection(image=" + this.image + ", face=" + this.face + ")";
    }

    @Override
    public final int hashCode() {
        int imageHash = this.image.hashCode();
        int result = imageHash * 31;
        int faceHash = this.face.hashCode();
        return result + faceHash;
    }

    /**
     * Checks identity, then type, then image before face, so a differing image returns false
     * without comparing faces.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FaceSelection)) {
            return false;
        } else {
            FaceSelection selection = (FaceSelection)other;
            if (!Intrinsics.areEqual(this.image, selection.image)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.face, selection.face);
            }
        }
    }
}
