/*
 * Stand-in for the Flutter embedding's MethodCall: the method name and the arguments of one call
 * from the Dart side.
 */
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    /** The method name. */
    public final String method;

    /** The arguments: null, a Map of named values, or one value. */
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument: null without arguments, the map's value for a Map; anything else is a ClassCastException. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        return (T) ((Map<?, ?>) arguments).get(key);
    }
}
