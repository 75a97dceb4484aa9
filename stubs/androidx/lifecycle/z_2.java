/*
 * Stand-in for AndroidX Lifecycle's LiveData (obfuscated name): observers of a value; i removes one.
 */
package androidx.lifecycle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class z_2 {
    public final Set<B_2> observers = new CopyOnWriteArraySet<>();

    public void i(B_2 observer) {
        observers.remove(observer);
    }
}
