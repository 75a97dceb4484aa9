/* Stand-in for the transport runtime's SynchronizationException (obfuscated name). */
package A2;

public final class a_2 extends RuntimeException {
    public a_2(String message) {
        super(message);
    }
}
