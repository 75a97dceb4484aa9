/*
 * Stand-in for the transport runtime's TransportScheduleCallback.
 */
package transportapi;

public interface ScheduleCallback {
    void onSchedule(Exception error);
}
