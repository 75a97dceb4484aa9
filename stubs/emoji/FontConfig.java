/*
 * Stand-in for EmojiCompat's FontRequestEmojiCompatConfig: its loader.
 */
package emoji;

public class FontConfig {
    public final FontLoader loader;

    public FontConfig(FontLoader loader) {
        this.loader = loader;
    }
}
