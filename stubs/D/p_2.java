/* Stand-in for share_plus's Share (obfuscated name): its context V and activity W. */
package D;

import android.app.Activity;
import android.content.Context;

public final class p_2 {
    public Context V;
    public Activity W;
}
