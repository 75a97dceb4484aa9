/* Stand-in for AndroidX SafeIterableMap.Entry (obfuscated name): key V, value W, next X, previous Y. */
package m;

public class c_2 {
    public final Object V;
    public final Object W;
    public c_2 X;
    public c_2 Y;

    public c_2(Object key, Object value) {
        this.V = key;
        this.W = value;
    }
}
