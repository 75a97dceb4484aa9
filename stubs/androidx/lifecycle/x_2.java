/* Stand-in for AndroidX LiveData.LifecycleBoundObserver (obfuscated name): active while the owner is started. */
package androidx.lifecycle;

import standin.LifecycleActivity;

public final class x_2 extends y_2 implements u_2.Observer {
    public final LifecycleActivity owner;

    public x_2(z_2 liveData, LifecycleActivity owner, B_2 observer) {
        super(liveData, observer);
        this.owner = owner;
    }

    @Override
    boolean shouldBeActive() {
        return owner.V.c.isAtLeast(m_2.STARTED);
    }

    @Override
    public boolean c(Object owner) {
        return this.owner == owner;
    }

    @Override
    public void onStateChanged(m_2 state) {
        if (state == m_2.DESTROYED) {
            liveData.i(observer);
            return;
        }
        activeStateChanged(shouldBeActive());
    }
}
