/*
 * One Comparator that serves several ascending sort orders, chosen by the integer given at
 * construction. Id 0 orders TextLine by top edge. Ids 1 and 2 both order PointF by x. Any other id
 * orders x4.a_2 elements by the left edge of the Rect in their field b.
 */
package app.camera;

import android.graphics.PointF;
import android.graphics.Rect;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortComparator implements Comparator {
    public final int $r8$classId;

    public SortComparator(int i) {
        this.$r8$classId = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.$r8$classId) {
            case 0:
                return ComparisonsKt.compareValues(((TextLine) first).top, ((TextLine) second).top);
            case 1:
                return ComparisonsKt.compareValues(((PointF) first).x, ((PointF) second).x);
            case 2:
                return ComparisonsKt.compareValues(((PointF) first).x, ((PointF) second).x);
            default:
                {
                    // Elements without bounds sort as if their left edge were 0
                    Rect bounds = (Rect) ((x4.a_2) first).b;
                    Integer left = bounds != null ? bounds.left : 0;
                    Rect bounds2 = (Rect) ((x4.a_2) second).b;
                    return ComparisonsKt.compareValues(left, bounds2 != null ? bounds2.left : 0);
                }
        }
    }
}
