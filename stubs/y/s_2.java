/* Stand-in for CameraX's CameraX instance (obfuscated name): its camera factory g. */
package y;

public final class s_2 {
    public final r.q_2 g;

    public s_2(r.q_2 factory) {
        this.g = factory;
    }
}
