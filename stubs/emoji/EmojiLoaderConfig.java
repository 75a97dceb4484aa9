/*
 * Stand-in for EmojiCompat's font loader config: its context.
 */
package emoji;

import android.content.Context;

public class EmojiLoaderConfig {
    public final Context context;

    public EmojiLoaderConfig(Context context) {
        this.context = context;
    }
}
