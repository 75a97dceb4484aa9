/* Stand-in for the transport runtime's TransportContext (obfuscated name): backend name a. */
package s2;

public final class j_2 {
    public final String a;

    public j_2(String backendName) {
        this.a = backendName;
    }
}
