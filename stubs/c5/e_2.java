/* Stand-in for kotlin.Result's box (obfuscated name; Java cannot build the real one): value V. */
package c5;

public final class e_2 {
    public final Object V;

    public e_2(Object value) {
        this.V = value;
    }
}
