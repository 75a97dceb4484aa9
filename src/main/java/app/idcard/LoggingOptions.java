/*
 * Value object for logging options, compared and hashed by libraryName alone. hashCode and
 * toString still fold in the constant flag and event type.
 */
package app.idcard;

import app.camerasupport.BindingWrapper;

/**
 * Opciones de logging de eventos ML Kit.
 *
 * Solo libraryName es variable; enableFirelog es siempre true y
 * firelogEventType siempre 1.
 */
public final class LoggingOptions {
    public final String libraryName;

    public LoggingOptions(String libraryName) {
        this.libraryName = libraryName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LoggingOptions) {
            return libraryName.equals(((LoggingOptions) obj).libraryName);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs in a field hash and multiplies by 1000003. Here 1231 is Java's hash of
        // true and 1 is the event type, so equal names give equal hashes.
        return ((((libraryName.hashCode() ^ 1000003) * 1000003) ^ 1231) * 1000003) ^ 1;
    }

    @Override
    public final String toString() {
        return BindingWrapper.concat(new StringBuilder("MLKitLoggingOptions{libraryName="), libraryName, ", enableFirelog=true, firelogEventType=1}");
    }
}
