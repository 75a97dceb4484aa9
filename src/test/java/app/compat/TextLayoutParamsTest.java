/*
 * Checks that TextLayoutParams compares by its settings, not by paint object: params from two
 * separate paints with equal size, direction, break strategy and hyphenation frequency, one built
 * through the platform's PrecomputedText.Params, are equal and hash alike, while changing the
 * size, the direction or the break strategy makes them differ.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.text.PrecomputedText;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextLayoutParamsTest {
    /**
     * A new paint on each call, so any equality found must come from matching settings rather than
     * a shared object.
     */
    private static TextPaint paint(float size) {
        final TextPaint paint = new TextPaint();
        paint.setTextSize(size);
        return paint;
    }

    @Test
    public void equalSettingsFromOtherPaintsAreEqual() {
        // Size 14, left-to-right, break strategy 1 and hyphenation frequency 2 are set alike on
        // both sides.
        final TextLayoutParams params = new TextLayoutParams(paint(14f), TextDirectionHeuristics.LTR, 1, 2);
        final PrecomputedText.Params platform = new PrecomputedText.Params.Builder(paint(14f))
            .setTextDirection(TextDirectionHeuristics.LTR).setBreakStrategy(1).setHyphenationFrequency(2).build();
        final TextLayoutParams copied = new TextLayoutParams(platform);
        assertEquals(params, copied);
        assertEquals(params.hashCode(), copied.hashCode());
        assertNotEquals(params, new TextLayoutParams(paint(14.5f), TextDirectionHeuristics.LTR, 1, 2));
        assertNotEquals(params, new TextLayoutParams(paint(14f), TextDirectionHeuristics.RTL, 1, 2));
        assertNotEquals(params, new TextLayoutParams(paint(14f), TextDirectionHeuristics.LTR, 0, 2));
    }
}
