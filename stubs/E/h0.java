/* Stand-in for CameraX ImageOutputConfig (obfuscated name): its option keys and validateConfig (p). */
package E;

public interface h0 {
    h r = new h("camerax.core.imageOutput.resolutionSelector");
    h k = new h("camerax.core.imageOutput.targetRotation");
    h l = new h("camerax.core.imageOutput.appTargetRotation");

    static void p(y0_2 config) {
        Object rotation = config.a.a.get(k);
        if (rotation != null && ((Integer) rotation < 0 || (Integer) rotation > 3)) {
            throw new IllegalArgumentException("Invalid target rotation " + rotation);
        }
    }
}
