/*
 * Stand-in for ExoPlayer's MediaPeriodQueueTracker: the queue and its periods.
 */
package core;

import com.google.common.collect.ImmutableList;

public class PeriodQueueTracker {
    public ImmutableList queue;
    public media.PeriodId readingPeriod;
    public media.PeriodId playingPeriod;
    public media.PeriodId currentPeriod;
    public workaround.PeriodInfo period;
    public Object timeline;

    /** The first queued period, else the reading period. */
    public static media.PeriodId findCurrent(player.PlayerHandle player, ImmutableList queue, media.PeriodId reading, workaround.PeriodInfo period) {
        return queue.isEmpty() ? reading : (media.PeriodId) queue.get(0);
    }

    public void updateTimelines(Object timeline) {
        this.timeline = timeline;
    }
}
