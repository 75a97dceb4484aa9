/*
 * Stand-in for the transport runtime's SQLiteEventStore (obfuscated name): h runs a critical section
 * under its lock (failing while locked is set); cleanUp counts its calls.
 */
package z2;

public class h implements A2.c_2, d_2 {
    public volatile boolean locked;
    public int cleanUps;

    public synchronized void h(Runnable criticalSection) {
        if (locked) {
            throw new A2.a_2("Timed out while trying to acquire the lock.");
        }
        criticalSection.run();
    }

    @Override
    public synchronized void cleanUp() {
        cleanUps++;
    }
}
