/*
 * Stand-in for Guava's ListenableFuture as CameraX uses it.
 */
package futures;

public interface FutureHandle extends java.util.concurrent.Future {
}
