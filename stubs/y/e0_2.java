/* Stand-in for CameraX UseCase (obfuscated name): the camera it is bound to, or null. */
package y;

public abstract class e0_2 {
    public T.b_2 camera;
}
