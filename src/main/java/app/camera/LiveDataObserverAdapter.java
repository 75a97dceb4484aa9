/*
 * Adapts an ObserverCallback to the LiveData Observer type by forwarding onChanged to it.
 */
package app.camera;

import androidx.lifecycle.Observer;
import observers.ObserverCallback;

// Wraps a callback as a LiveData observer.
public final class LiveDataObserverAdapter implements Observer {
    public final ObserverCallback delegate;

    public LiveDataObserverAdapter(ObserverCallback observerCallback) {
        this.delegate = observerCallback;
    }

    @Override
    public final void onChanged(Object obj) {
        this.delegate.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hash follow the delegate, so two adapters around equal callbacks count as
        // one observer in CameraController's observer-map lookup.
        return (obj instanceof Observer)
                && (obj instanceof LiveDataObserverAdapter)
                && this.delegate.equals(((LiveDataObserverAdapter) obj).delegate);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }
}
