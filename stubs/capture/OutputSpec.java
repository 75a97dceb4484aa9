/*
 * Stand-in for CameraX's output option of a config.
 */
package capture;

public class OutputSpec {
}
