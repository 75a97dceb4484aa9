/*
 * Map helpers for the replies: a map built from pairs in their order, and the sum of two maps.
 */
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.ModelPair;

public final class MapUtils {
    private MapUtils() {
    }

    /** A map of the pairs in argument order; a later pair with the same key wins. Values may be null. */
    public static Map mapOf(ModelPair... pairs) {
        final LinkedHashMap map = new LinkedHashMap<>();
        for (ModelPair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /** The entries of first, then those of second, whose values win for keys in both. */
    public static Map plus(Map first, Map second) {
        final LinkedHashMap map = new LinkedHashMap<>(first);
        map.putAll(second);
        return map;
    }
}
