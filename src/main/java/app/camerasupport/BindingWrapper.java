/*
 * String joining helper of LoggingOptions.toString.
 */
package app.camerasupport;

public final class BindingWrapper {
    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
