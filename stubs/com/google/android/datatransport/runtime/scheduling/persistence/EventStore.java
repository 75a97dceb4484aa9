/* Stand-in for the transport runtime's EventStore. */
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface EventStore {
    void cleanUp();
}
