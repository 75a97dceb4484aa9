/* Stand-in for CameraX ResolutionStrategy (obfuscated name): the bound size a. */
package Q;

import android.util.Size;

public final class c_2 {
    public final Size a;

    public c_2(Size boundSize) {
        this.a = boundSize;
    }
}
