/*
 * Stand-in for ExoPlayer's DefaultAnalyticsCollector: player and period queue tracker.
 */
package analytics;

public class EventCollector {
    public final player.PlayerHandle player;
    public final core.PeriodQueueTracker queueTracker = new core.PeriodQueueTracker();

    public EventCollector(player.PlayerHandle player) {
        this.player = player;
    }
}
