/*
 * Value object for a reading's outcome, compared and hashed by both fields.
 */
package app.camera;

import java.util.Objects;

/** Outcome of a reading: whether it failed, and the expiry text if one was read
 *  (null otherwise). */
public final class ReadingResult {
    public final String expiry;
    public final boolean failed;

    /**
     * Bit 1 of i marks success and bit 2 drops the text: i = 1 gives failed false with str kept, i
     * = 2 gives failed true with a null expiry, and i = 3 gives failed false with a null expiry.
     */
    public ReadingResult(String str, int i) {
        boolean z = (i & 1) == 0;
        String str2 = (i & 2) != 0 ? null : str;
        this.failed = z;
        this.expiry = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReadingResult)) {
            return false;
        }
        ReadingResult readingResult = (ReadingResult) obj;
        return this.failed == readingResult.failed && Objects.equals(this.expiry, readingResult.expiry);
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier hash over the flag and the text, with a null expiry contributing 0.
        int iHashCode = Boolean.hashCode(this.failed) * 31;
        String str = this.expiry;
        return iHashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "Reading(failed=" + this.failed + ", expiry=" + this.expiry + ")";
    }
}
