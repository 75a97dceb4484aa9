/* Stand-in for the transport runtime's SynchronizationGuard (obfuscated name). */
package A2;

public interface c_2 {
}
