/*
 * An immutable pair of a key and a value, as MainActivity builds its reply maps from them.
 */
package tuples;

public final class ModelPair {
    public final String first;
    public final Object second;

    public ModelPair(String first, Object second) {
        this.first = first;
        this.second = second;
    }
}
