/*
 * Stand-in for FirebaseApp: name, options, data collection state, deletion.
 */
package appcore;

import java.util.concurrent.atomic.AtomicReference;

public class AppInstance {
    public final String name;
    public final AppOptions options;
    public final AtomicReference<datacollection.DataCollectionState> dataCollection = new AtomicReference<>(new datacollection.DataCollectionState());
    /**
     * This is a plain field, where FirebaseApp uses an AtomicBoolean.
     */
    public boolean deleted;

    public AppInstance(String name, AppOptions options) {
        this.name = name;
        this.options = options;
    }

    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
