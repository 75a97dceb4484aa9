/*
 * Stand-in for the Flutter embedding's view that shows the Dart side's frames; here an empty view.
 */
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {
    public FlutterView(Context context) {
        super(context);
    }
}
