/*
 * Immutable result pairing an optional OpenCV Mat with a reason and a source string. The reason
 * may never be null. The one-argument constructor builds a feature with no image and an empty
 * source, so two such features differ only by reason.
 */
package app.camera;

import org.opencv.core.Mat;

import kotlin.jvm.internal.Intrinsics;

public final class Feature {
    public final Mat image;
    public final String reason;
    public final String source;

    public Feature(Mat image, String reason, String source) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.image = image;
        this.reason = reason;
        this.source = source;
    }

    /**
     * Used when no image was produced: the image is null, the source is empty and only the reason
     * carries information.
     */
    public Feature(String reason) {
        this(null, reason, "");
    }

    /**
     * Images are compared with Intrinsics.areEqual, so two features whose images are both null can
     * still be equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Feature)) return false;
        Mat image = this.image;
        Feature feature = (Feature)other;
        if (!Intrinsics.areEqual(image, feature.image)) return false;
        if (!Intrinsics.areEqual(this.reason, feature.reason)) return false;
        if (!Intrinsics.areEqual(this.source, feature.source)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // A null image contributes 0, which agrees with equals treating two null images as equal.
        int result = this.image == null ? 0 : this.image.hashCode();
        result = result * 31 + this.reason.hashCode();
        result = result * 31 + this.source.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "Feature(value=" + this.image + ", reason=" + this.reason + ", source=" + this.source + ")";
    }
}
