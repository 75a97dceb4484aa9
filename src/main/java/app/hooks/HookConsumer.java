/*
 * Field hook singleton: takes an input and the context it is applied in.
 */
package app.hooks;

public interface HookConsumer {
    void accept(Object input, Object context);
}
