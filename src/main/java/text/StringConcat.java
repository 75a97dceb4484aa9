/*
 * Builds the biometric error codes, such as "biometry_11".
 */
package text;

public final class StringConcat {
    private StringConcat() {
    }

    public static String codeWithPrefix(int code, String prefix) {
        return prefix + code;
    }
}
