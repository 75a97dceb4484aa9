/*
 * Immutable outcome of a compatibility test: a compatible flag, a reason, a detail string and the
 * source of the alignment used. reason and alignmentSource are null-checked at construction, while
 * detail is not. Equality, hashing and toString cover all four fields in the order compatible,
 * reason, detail, alignmentSource.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;

public final class CompatibilityReport {
    public final boolean compatible;
    public final String reason;
    public final String detail;
    public final String alignmentSource;

    /**
     * The boolean comes last in the constructor's arguments but first in equals and hashCode, so
     * positional calls must pass reason, detail and alignmentSource before the flag.
     */
    public CompatibilityReport(String reason, String detail, String alignmentSource, boolean compatible) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(alignmentSource, "alignmentSource");
        this.compatible = compatible;
        this.reason = reason;
        this.detail = detail;
        this.alignmentSource = alignmentSource;
    }

    /**
     * The cheap boolean is compared first, so reports that differ in compatibility return without
     * any string comparison.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CompatibilityReport)) return false;
        boolean compatible = this.compatible;
        CompatibilityReport report = (CompatibilityReport)other;
        if (compatible != report.compatible) return false;
        if (!Intrinsics.areEqual(this.reason, report.reason)) return false;
        if (!Intrinsics.areEqual(this.detail, report.detail)) return false;
        if (!Intrinsics.areEqual(this.alignmentSource, report.alignmentSource)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(this.compatible);
        result = result * 31 + this.reason.hashCode();
        result = result * 31 + (this.detail == null ? 0 : this.detail.hashCode());
        result = result * 31 + this.alignmentSource.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder().append("Report(compatible=").append(this.compatible).append(", reason=").append(this.reason).append(", detail=").append(this.detail).append(", alignmentSource=");
        String alignmentSource = this.alignmentSource;
        builder = builder.append(alignmentSource).append(")");
        return builder.toString();
    }
}
