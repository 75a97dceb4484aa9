/* Stand-in for AndroidX LifecycleRegistry (obfuscated name): current state c and its observers. */
package androidx.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class u_2 {
    /** Stand-in for LifecycleEventObserver. */
    public interface Observer {
        void onStateChanged(m_2 state);
    }

    public m_2 c = m_2.INITIALIZED;
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    /** addObserver: a new observer is brought to the current state at once. */
    public void a(Observer observer) {
        observers.add(observer);
        if (c != m_2.INITIALIZED) {
            observer.onStateChanged(c);
        }
    }

    /** removeObserver. */
    public void b(Observer observer) {
        observers.remove(observer);
    }

    public void setState(m_2 state) {
        c = state;
        for (Observer observer : observers) {
            observer.onStateChanged(state);
        }
    }
}
