/*
 * Stand-in for Guava's ImmutableList: an unmodifiable copy.
 */
package collect;

import java.util.AbstractList;
import java.util.Collection;

public class FrozenList extends AbstractList {
    private final Object[] items;

    private FrozenList(Object[] items) {
        this.items = items;
    }

    public static FrozenList copyOf(Collection items) {
        return new FrozenList(items.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
