/*
 * Stand-in for the GMS tasks' direct executor.
 */
package continuations;

import java.util.concurrent.Executor;

public class InlineExecutor implements Executor {
    public InlineExecutor(int kind) {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
