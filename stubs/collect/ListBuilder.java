/*
 * Stand-in for Guava's ImmutableList.Builder.
 */
package collect;

public class ListBuilder {
    private final PackedList items = new PackedList();

    public ListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public PackedList build() {
        return (PackedList) items.clone();
    }
}
