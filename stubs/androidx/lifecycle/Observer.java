/* Stand-in for AndroidX Lifecycle's Observer: receives each value a LiveData posts. */
package androidx.lifecycle;

public interface Observer {
    void onChanged(Object value);
}
