/*
 * Function0 callback whose behaviour is chosen by the integer given at construction. Ids 0 to 2
 * make the held IdentityCameraActivity exit with the "camera_unavailable" error. Any other id
 * builds a provider authority string from a package name. CaptureResultHandler passes id 1 to
 * startCamera.
 */
package app.camera;

import android.content.Context;

import dev.fluttercommunity.plus.share.Share;

import cl.quarevo.quarevo_360.IdentityCameraActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CameraTask implements Function0 {
    public final int kind;
    public final Object target;

    public CameraTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((IdentityCameraActivity) obj).exitWithError("camera_unavailable");
                return unitValue;
            case 1:
                ((IdentityCameraActivity) obj).exitWithError("camera_unavailable");
                return unitValue;
            case 2:
                ((IdentityCameraActivity) obj).exitWithError("camera_unavailable");
                return unitValue;
            default:
                {
                    Share holder = (Share) obj;
                    // Prefers the activity and falls back to the context
                    Context context = holder.activity;
                    // Appends a fixed suffix to the chosen context's package name. Example:
                    // package a.b gives a.b.flutter.share_provider.
                    return (context == null ? holder.context : context).getPackageName() + ".flutter.share_provider";
                }
        }
    }
}
