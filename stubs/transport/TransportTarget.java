/*
 * Stand-in for the transport runtime's TransportContext: the backend name.
 */
package transport;

public class TransportTarget {
    public final String backendName;

    public TransportTarget(String backendName) {
        this.backendName = backendName;
    }
}
