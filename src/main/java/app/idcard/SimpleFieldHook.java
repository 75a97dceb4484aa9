/*
 * Singleton HookConsumer whose class initializer registers, once per class load, a single
 * StringUtils FrameProcessor binding of ProcessorFactory(1).
 */
package app.idcard;

import app.hooks.HookConsumer;
import app.hooks.HookContext;
import app.idcheck.StringUtils;

public final class SimpleFieldHook implements HookConsumer {
    public static final SimpleFieldHook INSTANCE = new SimpleFieldHook();

    static {
        // INSTANCE is already assigned when this runs, because static initializers execute in
        // textual order.
        StringUtils.register(StringUtils.bind(FrameProcessor.class, new ProcessorFactory(1)));
    }

    @Override
    public void accept(Object input, Object candidate) {
        // Any non-null input fails the cast
        if (input == null) {
            HookContext ctx = (HookContext)candidate;
            throw null;
        }
        throw new ClassCastException();
    }
}
