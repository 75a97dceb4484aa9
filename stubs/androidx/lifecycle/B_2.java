/* Stand-in for AndroidX Lifecycle's Observer (obfuscated name): receives each value a LiveData posts. */
package androidx.lifecycle;

public interface B_2 {
    void a(Object value);
}
