/*
 * Immutable binding of a value to a key type.
 */
package app.dispatch;

public final class BindingFactory {
    public final Class<?> key;
    public final Object value;

    private BindingFactory(Class<?> key, Object value) {
        this.key = key;
        this.value = value;
    }

    public static BindingFactory create(Class<?> key, Object value) {
        return new BindingFactory(key, value);
    }
}
