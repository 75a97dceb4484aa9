/* Stand-in for CameraX ResolutionSelector (obfuscated name). */
package Q;

public final class b_2 {
    public final a_2 a;
    public final c_2 b;
    public final int c;

    public b_2(a_2 aspectRatioStrategy, c_2 resolutionStrategy, int allowedResolutionMode) {
        this.a = aspectRatioStrategy;
        this.b = resolutionStrategy;
        this.c = allowedResolutionMode;
    }
}
