/* Stand-in for CameraX CameraSelector (obfuscated name): the lens facing it asks for. */
package y;

public final class p_2 {
    public static final p_2 DEFAULT_FRONT_CAMERA = new p_2(0);
    public static final p_2 DEFAULT_BACK_CAMERA = new p_2(1);

    public final int lensFacing;

    public p_2(int lensFacing) {
        this.lensFacing = lensFacing;
    }
}
