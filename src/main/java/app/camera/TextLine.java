/*
 * Immutable record of one recognized text line and the left, top, right and bottom pixel edges of
 * its box. The text may never be null. SortComparator with id 0 orders these by top edge, so lines
 * come out from top to bottom.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;

public final class TextLine {
    public final String text;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    /**
     * checkNotNullParameter throws before any field is assigned, so no TextLine can hold null
     * text.
     */
    public TextLine(String text, int left, int top, int right, int bottom) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Equality needs identical text and all four coordinates, so the same text shifted by one
     * pixel counts as a different line.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TextLine)) return false;
        String text = this.text;
        TextLine line = (TextLine)other;
        if (!Intrinsics.areEqual(text, line.text)) return false;
        if (this.left != line.left) return false;
        if (this.top != line.top) return false;
        if (this.right != line.right) return false;
        if (this.bottom != line.bottom) return false;
        return true;
    }

    /**
     * Each coordinate is folded in with multiplier 31, in the same order equals compares them.
     */
    @Override
    public final int hashCode() {
        int result = this.text.hashCode();
        result = result * 31 + Integer.hashCode(this.left);
        result = result * 31 + Integer.hashCode(this.top);
        result = result * 31 + Integer.hashCode(this.right);
        result = result * 31 + Integer.hashCode(this.bottom);
        return result;
    }

    @Override
    public final String toString() {
        return "Line(text=" + this.text + ", left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
