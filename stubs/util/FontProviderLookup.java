/*
 * Stand-in for EmojiCompat's font provider lookup; null while no provider is installed.
 */
package util;

import android.content.Context;

public final class FontProviderLookup {
    public static emoji.FontConfig installed;

    public static emoji.FontConfig lookup(Context context) {
        return installed;
    }
}
