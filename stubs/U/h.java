/* Stand-in for CameraX PreviewView.ImplementationMode (obfuscated name). */
package U;

public enum h {
    COMPATIBLE
}
