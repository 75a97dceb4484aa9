/*
 * Mutable holder of the values a CaptureParams copies.
 */
package app.captureparams;

public final class CaptureParamsBuilder {
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object sessionConfigurations;
    public Object sessionCase;
}
