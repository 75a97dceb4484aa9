/*
 * Use case that carries an already adapted capture callback.
 */
package app.capture;

import app.dispatch.UseCase;

public final class WrappedUseCase extends UseCase {
    public final Object useCase;

    public WrappedUseCase(Object useCase) {
        this.useCase = useCase;
    }
}
