/* Stand-in for CameraX Preview.Builder (obfuscated name): its options b. */
package R;

public final class f_2 {
    public final E.r0_2 b = new E.r0_2();

    public f_2(int variant) {
    }
}
