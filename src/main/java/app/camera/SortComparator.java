/*
 * One Comparator that serves several ascending sort orders, chosen by the integer given at
 * construction. Id 0 orders TextLine by top edge. Ids 1 and 2 both order PointF by x. Any other id
 * orders Text.TextBlock elements by the left edge of their bounding box.
 */
package app.camera;

import android.graphics.PointF;
import android.graphics.Rect;

import com.google.mlkit.vision.text.Text;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((TextLine) first).top, ((TextLine) second).top);
            case 1:
                return ComparisonsKt.compareValues(((PointF) first).x, ((PointF) second).x);
            case 2:
                return ComparisonsKt.compareValues(((PointF) first).x, ((PointF) second).x);
            default:
                {
                    // Elements without bounds sort as if their left edge were 0
                    Rect bounds = ((Text.TextBlock) first).boundingBox;
                    Integer left = bounds != null ? bounds.left : 0;
                    Rect bounds2 = ((Text.TextBlock) second).boundingBox;
                    return ComparisonsKt.compareValues(left, bounds2 != null ? bounds2.left : 0);
                }
        }
    }
}
