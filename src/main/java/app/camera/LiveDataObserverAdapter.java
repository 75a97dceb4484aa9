/*
 * Adapts an ObserverCallback to the androidx.lifecycle.B_2 observer type by forwarding a(...) to
 * it.
 */
package app.camera;

import observers.ObserverCallback;

// Wraps a callback as a LiveData observer.
public final class LiveDataObserverAdapter implements androidx.lifecycle.B_2 {
    public final ObserverCallback delegate;

    public LiveDataObserverAdapter(ObserverCallback observerCallback) {
        this.delegate = observerCallback;
    }

    @Override
    public final void a(Object obj) {
        this.delegate.a(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hash follow the delegate, so two adapters around equal callbacks count as
        // one observer in CameraController's observer-map lookup.
        return (obj instanceof androidx.lifecycle.B_2)
                && (obj instanceof LiveDataObserverAdapter)
                && this.delegate.equals(((LiveDataObserverAdapter) obj).delegate);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }
}
