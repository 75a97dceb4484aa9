/* Stand-in for AndroidX LifecycleRegistry: the current state and its observers. */
package androidx.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleRegistry {
    /** Stand-in for LifecycleEventObserver. */
    public interface StateObserver {
        void onStateChanged(Lifecycle.State state);
    }

    public Lifecycle.State state = Lifecycle.State.INITIALIZED;
    private final List<StateObserver> observers = new CopyOnWriteArrayList<>();

    /** A new observer is brought to the current state at once. */
    public void addObserver(StateObserver observer) {
        observers.add(observer);
        if (state != Lifecycle.State.INITIALIZED) {
            observer.onStateChanged(state);
        }
    }

    public void removeObserver(StateObserver observer) {
        observers.remove(observer);
    }

    public void setState(Lifecycle.State state) {
        this.state = state;
        for (StateObserver observer : observers) {
            observer.onStateChanged(state);
        }
    }
}
