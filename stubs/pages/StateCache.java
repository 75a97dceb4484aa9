/*
 * Stand-in for the page UI library's saved state cache.
 */
package pages;

import java.util.HashMap;
import java.util.Map;

public class StateCache {
    public final Map<Integer, Object> states = new HashMap<>();
}
