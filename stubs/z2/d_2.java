/* Stand-in for the transport runtime's EventStore (obfuscated name). */
package z2;

public interface d_2 {
    void cleanUp();
}
