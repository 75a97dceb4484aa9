/*
 * Stand-in for the Flutter embedding's MethodCall: the method name and the arguments of one call
 * from the Dart side.
 */
package Q4;

import java.util.Map;

public final class m_2 {
    /** The method name. */
    public final String a;

    /** The arguments: null, a Map of named values, or one value. */
    public final Object b;

    public m_2(String method, Object arguments) {
        this.a = method;
        this.b = arguments;
    }

    /** The named argument: null without arguments, the map's value for a Map; anything else is a ClassCastException. */
    @SuppressWarnings("unchecked")
    public <T> T a(String key) {
        if (b == null) {
            return null;
        }
        return (T) ((Map<?, ?>) b).get(key);
    }
}
