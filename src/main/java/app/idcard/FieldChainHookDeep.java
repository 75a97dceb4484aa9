/*
 * Singleton HookConsumer whose class initializer registers, through StringUtils.register, a
 * FrameProcessor binding nested five bind levels deep around ProcessorFactory(1).
 */
package app.idcard;

import app.hooks.HookConsumer;
import app.hooks.HookContext;
import app.idcheck.StringUtils;

public final class FieldChainHookDeep implements HookConsumer {
    public static final FieldChainHookDeep INSTANCE = new FieldChainHookDeep();

    static {
        // Read inside out: bind wraps ProcessorFactory(1), and each outer level is
        // bind(after(inner, n)) for n = 2, 3, 4 and 5.
        StringUtils.register(StringUtils.bind(FrameProcessor.class, StringUtils.after(StringUtils.bind(FrameProcessor.class, StringUtils.after(StringUtils.bind(FrameProcessor.class, StringUtils.after(StringUtils.bind(FrameProcessor.class, StringUtils.after(StringUtils.bind(FrameProcessor.class, new ProcessorFactory(1)), 2)), 3)), 4)), 5)));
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
