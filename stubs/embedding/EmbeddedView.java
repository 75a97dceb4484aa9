/*
 * Stand-in for the Flutter embedding's view that shows the Dart side's frames; here an empty view.
 */
package embedding;

import android.content.Context;
import android.widget.FrameLayout;

public class EmbeddedView extends FrameLayout {
    public EmbeddedView(Context context) {
        super(context);
    }
}
