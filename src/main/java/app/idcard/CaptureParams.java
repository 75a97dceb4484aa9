/*
 * Immutable snapshot of five values copied from a CaptureParamsBuilder at construction. The
 * outputs are cast to their typed classes, so a builder value of the wrong type throws
 * ClassCastException here.
 */
package app.idcard;

import app.captureparams.CaptureParamsBuilder;

public final class CaptureParams {
    public final PrimaryOutput primary;
    public final SecondaryOutput secondary;
    public final TertiaryOutput tertiary;
    public final Integer sessionConfigurations;
    public final Integer sessionCase;

    public CaptureParams(CaptureParamsBuilder builder) {
        this.primary = (PrimaryOutput) builder.primary;
        this.secondary = (SecondaryOutput) builder.secondary;
        this.tertiary = (TertiaryOutput) builder.tertiary;
        this.sessionConfigurations = (Integer) builder.sessionConfigurations;
        this.sessionCase = (Integer) builder.sessionCase;
    }
}
