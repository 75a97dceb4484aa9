/*
 * A stream combination: an unmodifiable list of OutputSpecs.
 */
package app.dispatch;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StreamGroup {
    public final List<OutputSpec> specs;

    public StreamGroup(OutputSpec[] specs) {
        this.specs = Collections.unmodifiableList(Arrays.asList(specs.clone()));
    }
}
