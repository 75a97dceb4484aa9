/* Stand-in for share_plus's Share: its context and activity. */
package dev.fluttercommunity.plus.share;

import android.app.Activity;
import android.content.Context;

public final class Share {
    public Context context;
    public Activity activity;
}
