/*
 * Stand-in for AndroidX LiveData: a versioned value delivered on the main thread to the active
 * observers linked in observers; removeObserver removes one observer.
 */
package androidx.lifecycle;

import android.os.Looper;
import androidx.arch.core.internal.SafeIterableMap;

import standin.LifecycleActivity;

public class LiveData {
    public final SafeIterableMap observers = new SafeIterableMap();
    private Object value;
    private int version;

    /**
     * The version starts at 0 here, so an observer that becomes active gets null; LiveData
     * delivers nothing until a value is set.
     */
    public LiveData() {
    }

    public LiveData(Object initial) {
        this.value = initial;
    }

    public static void assertMainThread(String method) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke " + method + " on a background thread");
        }
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object newValue) {
        assertMainThread("setValue");
        version++;
        value = newValue;
        // A setValue from inside onChanged recurses here, whereas LiveData restarts its dispatch
        // loop instead.
        for (SafeIterableMap.Entry node = observers.mStart; node != null; node = node.mNext) {
            dispatch((ObserverWrapper) node.mValue);
        }
    }

    void dispatch(ObserverWrapper wrapper) {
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
        wrapper.observer.onChanged(value);
    }

    public void removeObserver(Observer observer) {
        assertMainThread("removeObserver");
        ObserverWrapper wrapper = (ObserverWrapper) observers.remove(observer);
        if (wrapper == null) {
            return;
        }
        if (wrapper instanceof LifecycleBoundObserver) {
            ((LifecycleBoundObserver) wrapper).owner.lifecycleRegistry.removeObserver((LifecycleBoundObserver) wrapper);
        }
        wrapper.activeStateChanged(false);
    }

    /** Stand-in for LiveData.ObserverWrapper. */
    public abstract static class ObserverWrapper {
        public final LiveData liveData;
        public final Observer observer;
        boolean active;
        int lastVersion = -1;

        ObserverWrapper(LiveData liveData, Observer observer) {
            this.liveData = liveData;
            this.observer = observer;
        }

        abstract boolean shouldBeActive();

        public boolean isAttachedTo(Object owner) {
            return false;
        }

        void activeStateChanged(boolean newActive) {
            if (newActive == active) {
                return;
            }
            // No onActive or onInactive hook runs here, unlike LiveData.
            active = newActive;
            if (newActive) {
                liveData.dispatch(this);
            }
        }
    }

    /** Stand-in for LiveData.LifecycleBoundObserver: active while the owner is started. */
    public static final class LifecycleBoundObserver extends ObserverWrapper implements LifecycleRegistry.StateObserver {
        public final LifecycleActivity owner;

        public LifecycleBoundObserver(LiveData liveData, LifecycleActivity owner, Observer observer) {
            super(liveData, observer);
            this.owner = owner;
        }

        @Override
        boolean shouldBeActive() {
            return owner.lifecycleRegistry.state.isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public boolean isAttachedTo(Object owner) {
            return this.owner == owner;
        }

        @Override
        public void onStateChanged(Lifecycle.State state) {
            if (state == Lifecycle.State.DESTROYED) {
                liveData.removeObserver(observer);
                return;
            }
            activeStateChanged(shouldBeActive());
        }
    }
}
