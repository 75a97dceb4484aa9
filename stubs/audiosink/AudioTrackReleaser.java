/*
 * Stand-in for ExoPlayer's DefaultAudioSink release statics.
 */
package audiosink;

import java.util.concurrent.ExecutorService;

public class AudioTrackReleaser {
    public static final Object releaseLock = new Object();
    public static int pendingReleases;
    public static ExecutorService releaseExecutor;
}
