/*
 * Singleton HookConsumer whose class initializer registers, through StringUtils.register, a
 * FrameProcessor binding nested two levels deep around ProcessorFactory(1), once when the class is
 * first initialized.
 */
package app.idcard;

import app.hooks.HookConsumer;
import app.hooks.HookContext;
import app.idcheck.StringUtils;

public final class FieldChainHookShortB implements HookConsumer {
    public static final FieldChainHookShortB INSTANCE = new FieldChainHookShortB();

    static {
        // The inner bind wraps ProcessorFactory(1); the outer one wraps after(inner, 2).
        StringUtils.register(StringUtils.bind(FrameProcessor.class, StringUtils.after(StringUtils.bind(FrameProcessor.class, new ProcessorFactory(1)), 2)));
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
