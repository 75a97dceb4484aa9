/*
 * Stand-in for CameraX's SurfaceProcessorNode: keeps the output listener and its executor.
 */
package camera;

import java.util.concurrent.Executor;

public class ProcessorNode {
    public Executor executor;
    public surfaces.OutputListener listener;

    public void attach(Executor executor, surfaces.OutputListener listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
