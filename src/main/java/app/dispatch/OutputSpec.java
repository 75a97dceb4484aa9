/*
 * One stream of a combination: its format and size class, compared by value.
 */
package app.dispatch;

import java.util.Objects;

public final class OutputSpec {
    public final OutputFormat format;
    public final OutputConfig config;

    private OutputSpec(OutputFormat format, OutputConfig config) {
        this.format = format;
        this.config = config;
    }

    public static OutputSpec of(OutputFormat format, OutputConfig config) {
        return new OutputSpec(format, config);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof OutputSpec && ((OutputSpec) obj).format == format && ((OutputSpec) obj).config == config;
    }

    @Override
    public int hashCode() {
        return Objects.hash(format, config);
    }

    @Override
    public String toString() {
        return format + "+" + config;
    }
}
