// Stand-in for the transport runtime's SynchronizationException: the event store's lock could not be taken.
package com.google.android.datatransport.runtime.synchronization;

public class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
