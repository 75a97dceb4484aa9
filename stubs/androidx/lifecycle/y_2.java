/* Stand-in for AndroidX LiveData.ObserverWrapper (obfuscated name). */
package androidx.lifecycle;

public abstract class y_2 {
    public final z_2 liveData;
    public final B_2 observer;
    boolean active;
    int lastVersion = -1;

    y_2(z_2 liveData, B_2 observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    abstract boolean shouldBeActive();

    /** isAttachedTo(owner). */
    public boolean c(Object owner) {
        return false;
    }

    void activeStateChanged(boolean newActive) {
        if (newActive == active) {
            return;
        }
        active = newActive;
        if (newActive) {
            liveData.dispatch(this);
        }
    }
}
