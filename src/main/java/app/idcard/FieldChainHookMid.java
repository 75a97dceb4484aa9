/*
 * Singleton HookConsumer whose class initializer registers, through StringUtils.register, a
 * FrameProcessor binding nested four bind levels deep around ProcessorFactory(1).
 */
package app.idcard;

import app.hooks.HookConsumer;
import app.hooks.HookContext;
import app.idcheck.StringUtils;

public final class FieldChainHookMid implements HookConsumer {
    public static final FieldChainHookMid INSTANCE = new FieldChainHookMid();

    static {
        // Read inside out: bind wraps ProcessorFactory(1), then bind(after(inner, n)) for n = 2, 3
        // and 4.
        StringUtils.register(StringUtils.bind(FrameProcessor.class, StringUtils.after(StringUtils.bind(FrameProcessor.class, StringUtils.after(StringUtils.bind(FrameProcessor.class, StringUtils.after(StringUtils.bind(FrameProcessor.class, new ProcessorFactory(1)), 2)), 3)), 4)));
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
