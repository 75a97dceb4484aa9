/* Stand-in for CameraX PreviewConfig (obfuscated name). */
package E;

public final class y0_2 {
    public final x0_2 a;

    public y0_2(x0_2 options) {
        this.a = options;
    }
}
