/* Stand-in for CameraX AspectRatioStrategy (obfuscated name): a is the 4:3 fallback-auto strategy. */
package Q;

public final class a_2 {
    public static final a_2 a = new a_2();
}
