/* Stand-in for the transport runtime's SynchronizationException. */
package com.google.android.datatransport.runtime.synchronization;

public final class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message) {
        super(message);
    }
}
