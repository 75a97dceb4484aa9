/*
 * Stand-in for ExoPlayer's analytics queue listener: its event collector.
 */
package player;

public class PlayerAnalytics {
    public final analytics.EventCollector collector;

    public PlayerAnalytics(analytics.EventCollector collector) {
        this.collector = collector;
    }
}
