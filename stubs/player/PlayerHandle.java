/*
 * Stand-in for ExoPlayer's Player: its current timeline.
 */
package player;

public class PlayerHandle {
    public Object timeline;

    public Object currentTimeline() {
        return timeline;
    }
}
