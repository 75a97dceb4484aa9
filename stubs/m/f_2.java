/* Stand-in for AndroidX SafeIterableMap (obfuscated name): a linked list of entries, start V, end W, size Y. */
package m;

public class f_2 {
    public c_2 V;
    public c_2 W;
    public int Y;

    /** get: the entry whose key equals the given one. */
    public c_2 j(Object key) {
        for (c_2 node = V; node != null; node = node.X) {
            if (node.V.equals(key)) {
                return node;
            }
        }
        return null;
    }

    public c_2 remove(Object key) {
        c_2 node = j(key);
        if (node == null) {
            return null;
        }
        Y--;
        if (node.Y != null) {
            node.Y.X = node.X;
        } else {
            V = node.X;
        }
        if (node.X != null) {
            node.X.Y = node.Y;
        } else {
            W = node.Y;
        }
        return node;
    }
}
