/* Stand-in for a merged Kotlin lambda class (obfuscated name); kind 2 is a no-op (Object) -> Unit. */
package R3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class i_2 implements Function1<Object, Object> {
    public final int kind;

    public i_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        return Unit.INSTANCE;
    }
}
