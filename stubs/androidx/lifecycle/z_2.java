/*
 * Stand-in for AndroidX LiveData (obfuscated name): a versioned value delivered on the main thread to
 * the active observers linked in b; i removes one observer.
 */
package androidx.lifecycle;

import android.os.Looper;

public class z_2 {
    public final m.f_2 b = new m.f_2();
    private Object value;
    private int version;

    public z_2() {
    }

    public z_2(Object initial) {
        this.value = initial;
    }

    /** assertMainThread. */
    public static void a(String method) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke " + method + " on a background thread");
        }
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object newValue) {
        a("setValue");
        version++;
        value = newValue;
        for (m.c_2 node = b.V; node != null; node = node.X) {
            dispatch((y_2) node.W);
        }
    }

    void dispatch(y_2 wrapper) {
        if (!wrapper.active) {
            return;
        }
        if (!wrapper.shouldBeActive()) {
            wrapper.activeStateChanged(false);
            return;
        }
        if (wrapper.lastVersion >= version) {
            return;
        }
        wrapper.lastVersion = version;
        wrapper.observer.a(value);
    }

    /** removeObserver. */
    public void i(B_2 observer) {
        a("removeObserver");
        m.c_2 node = b.remove(observer);
        if (node == null) {
            return;
        }
        y_2 wrapper = (y_2) node.W;
        if (wrapper instanceof x_2) {
            ((x_2) wrapper).owner.V.b((x_2) wrapper);
        }
        wrapper.activeStateChanged(false);
    }
}
