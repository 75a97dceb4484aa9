/* Stand-in for CameraX CameraControlInternal (obfuscated name). */
package E;

public interface C_2 {
}
