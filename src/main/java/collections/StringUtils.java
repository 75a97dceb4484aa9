/*
 * Byte helpers for the document check in MainActivity.
 */
package collections;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class StringUtils {
    private StringUtils() {
    }

    /** The first eight bytes (fewer for a shorter array), enough for a PNG signature. */
    public static List<Byte> leadingBytes(byte[] bytes) {
        return ArraysKt.take(bytes, 8);
    }
}
