/* Stand-in for AndroidX Lifecycle.State (obfuscated name). */
package androidx.lifecycle;

public enum m_2 {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

    public boolean isAtLeast(m_2 state) {
        return compareTo(state) >= 0;
    }
}
