/* Stand-in for the transport runtime's SynchronizationGuard. */
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
}
