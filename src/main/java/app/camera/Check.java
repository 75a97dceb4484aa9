/*
 * Immutable value for one document check: a label, a state string and help text. DocumentReport
 * reads the state to pick which check's help to show, matching the states "failed" and
 * "required_unavailable".
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;

public final class Check {
    public final String label;
    public final String state;
    public final String help;

    public Check(String label, String state, String help) {
        this.label = label;
        this.state = state;
        this.help = help;
    }

    /**
     * Two checks are equal only when label, state and help all match, and Intrinsics.areEqual also
     * counts two nulls as equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Check)) return false;
        String label = this.label;
        Check check = (Check)other;
        if (!Intrinsics.areEqual(label, check.label)) return false;
        if (!Intrinsics.areEqual(this.state, check.state)) return false;
        if (!Intrinsics.areEqual(this.help, check.help)) return false;
        return true;
    }

    /**
     * Folds the three field hashes as (label * 31 + state) * 31 + help, in the same order equals
     * compares them, so equal checks hash alike; a null help hashes as 0.
     */
    @Override
    public final int hashCode() {
        int result = this.label.hashCode();
        result = result * 31 + this.state.hashCode();
        result = result * 31 + (this.help == null ? 0 : this.help.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder().append("Check(label=").append(this.label).append(", state=").append(this.state).append(", help=");
        String help = this.help;
        builder = builder.append(help).append(")");
        return builder.toString();
    }
}
