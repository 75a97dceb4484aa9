/* Stand-in for androidx.tracing's truncatedTraceSectionLabel (obfuscated name): at most 127 chars. */
package Y2;

public final class M2_2 {
    public static String d(String label) {
        return label.length() <= 127 ? label : label.substring(0, 127);
    }
}
