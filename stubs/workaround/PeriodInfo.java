/*
 * Stand-in for ExoPlayer's Timeline.Period.
 */
package workaround;

public class PeriodInfo {
}
