/* Stand-in for CameraX ImageCapture.Builder (obfuscated name): options b, build d. */
package q;

public final class a_2 {
    public final E.r0_2 b = new E.r0_2();

    public a_2(int variant) {
    }

    public y.D_2 d() {
        return new y.D_2(E.x0_2.f(b));
    }
}
