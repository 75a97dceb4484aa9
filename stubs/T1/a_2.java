/* Stand-in for CameraX LegacySessionConfig (obfuscated name): the use cases a. */
package T1;

import java.util.List;

public final class a_2 {
    public final List a;

    public a_2(List useCases) {
        this.a = useCases;
    }
}
