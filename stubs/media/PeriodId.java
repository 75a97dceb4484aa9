/*
 * Stand-in for ExoPlayer's MediaPeriodId.
 */
package media;

public class PeriodId {
}
