/* Stand-in for CameraX PreviewView.ScaleType (obfuscated name). */
package U;

public enum i_2 {
    FIT_CENTER
}
