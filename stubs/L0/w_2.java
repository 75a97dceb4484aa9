/* Stand-in for the transport runtime's offline branch lambda (obfuscated name): schedules the next attempt. */
package L0;

public final class w_2 implements Runnable {
    public final int attempt;
    public final y2.f_2 uploader;
    public final s2.j_2 transportContext;

    public w_2(int attempt, y2.f_2 uploader, s2.j_2 transportContext) {
        this.attempt = attempt;
        this.uploader = uploader;
        this.transportContext = transportContext;
    }

    @Override
    public void run() {
        uploader.d.a(transportContext, attempt + 1, false);
    }
}
