/*
 * Stand-in for CameraX's config option applier.
 */
package mapping;

public interface EntryApplier {
    void apply(capture.OutputSpec spec, java.util.Map.Entry entry);
}
