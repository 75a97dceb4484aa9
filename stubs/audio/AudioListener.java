/*
 * Stand-in for ExoPlayer's AudioSink.Listener.
 */
package audio;

public interface AudioListener {
    void onReleased();
}
