/*
 * Holds the four text-layout settings (paint, direction heuristic, break strategy and hyphenation
 * frequency) as an immutable value. The value is filled either from explicit arguments or from a
 * platform PrecomputedText.Params. On API 29 and later the first constructor also runs the values
 * through a platform Params builder. equals and hashCode compare the paint by selected attributes
 * rather than by identity, so two instances built from different TextPaint objects with matching
 * settings compare equal.
 */
package app.compat;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {

    public final TextPaint mPaint;

    public final TextDirectionHeuristic mTextDir;

    public final int mBreakStrategy;

    public final int mHyphenationFrequency;

    /**
     *
     * @param paint The paint used for laying out the text.
     * @param textDir A text direction heuristic for resolving bidi behavior.
     * @param breakStrategy A break strategy for line breaking.
     * @param hyphenationFrequency The hyphenation frequency.
     */
    public TextLayoutParams(TextPaint paint,
                            TextDirectionHeuristic textDir,
                            int breakStrategy,
                            int hyphenationFrequency) {
        // On API 29 and up the values go through PrecomputedText.Params.Builder via
        // CompatBuilders; the built object is dropped, and the fields below are set from the raw
        // arguments either way.
        if (Build.VERSION.SDK_INT >= 29) {
            CompatBuilders.buildParams(
                    CompatBuilders.newParamsBuilder(paint).
                            setBreakStrategy(breakStrategy).
                            setHyphenationFrequency(hyphenationFrequency).
                            setTextDirection(textDir)
            );
        }
        mPaint = paint;
        mTextDir = textDir;
        mBreakStrategy = breakStrategy;
        mHyphenationFrequency = hyphenationFrequency;
    }

    /**
     * Copies each value out of the platform Params; params must not be null, since its getters are
     * called directly.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        mPaint = params.getTextPaint();
        mTextDir = params.getTextDirection();
        mBreakStrategy = params.getBreakStrategy();
        mHyphenationFrequency = params.getHyphenationFrequency();
    }

    /**
     * Check if two parameter sets are the same
     */
    @Override
    public final boolean equals(final Object o) {
        if (o == this)
            return true;
        if (o instanceof TextLayoutParams) {
            final TextLayoutParams p = (TextLayoutParams) o;
            // The cheap int checks run first, so the paint attribute comparison is skipped when
            // either strategy differs.
            if (mBreakStrategy != p.mBreakStrategy || mHyphenationFrequency != p.mHyphenationFrequency)
                return false;
            // Compare TextPaint attributes
            final TextPaint oPaint = p.mPaint;
            // Floats are compared with ==, so a size of 14.0 and one of 14.0001 differ; font
            // feature settings use TextUtils.equals, which treats two nulls as equal.
            final boolean samePaint = mPaint.getTextSize() == oPaint.getTextSize()
                           && mPaint.getTextScaleX() == oPaint.getTextScaleX()
                           && mPaint.getTextSkewX() == oPaint.getTextSkewX()
                           && mPaint.getLetterSpacing() == oPaint.getLetterSpacing()
                           && TextUtils.equals(mPaint.getFontFeatureSettings(),
                                               oPaint.getFontFeatureSettings())
                           && mPaint.getFlags() == oPaint.getFlags()
                           && mPaint.isElegantTextHeight() == oPaint.isElegantTextHeight()
                           && mPaint.getTextLocales().equals(oPaint.getTextLocales());
            // The typeface check is null-safe on this side, and the direction heuristic must be
            // the very same instance.
            return
                    samePaint && (mPaint.getTypeface() == null ? oPaint.getTypeface() == null
                            : mPaint.getTypeface().equals(oPaint.getTypeface()))
                            && (mTextDir == p.mTextDir);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(
                mPaint.getTextSize(),
                mPaint.getTextScaleX(), mPaint.getTextSkewX(),
                mPaint.getLetterSpacing(),
                mPaint.getFlags(), mPaint.getTextLocales(), mPaint.getTypeface(), mPaint.isElegantTextHeight(),
                mTextDir,
                mBreakStrategy, mHyphenationFrequency);
    }

    @Override
    public final String toString() {
        // Variation settings are appended only on API 26 and later, where that paint getter
        // exists.
        final int sdkInt = Build.VERSION.SDK_INT;
        return "{" +
                "textSize=" + mPaint.getTextSize()
                + ", textScaleX=" + mPaint.getTextScaleX()
                + ", textSkewX=" + mPaint.getTextSkewX()
                + ", letterSpacing=" + mPaint.getLetterSpacing()
                + ", elegantTextHeight=" + mPaint.isElegantTextHeight()
                + ", textLocale=" + mPaint.getTextLocales()
                + ", typeface=" + mPaint.getTypeface()
                + (sdkInt >= 26 ?
                        ", variationSettings=" + mPaint.getFontVariationSettings() : "")
                + ", textDir=" + mTextDir
                + ", breakStrategy=" + mBreakStrategy
                + ", hyphenationFrequency=" + mHyphenationFrequency
                + "}";
    }
}
