/*
 * Stand-in for EmojiCompat's font provider lookup; null while no provider is installed.
 */
package util;

import android.content.Context;

public final class FontProviderLookup {
    public static fonts.FontConfig installed;

    public static fonts.FontConfig lookup(Context context) {
        return installed;
    }
}
