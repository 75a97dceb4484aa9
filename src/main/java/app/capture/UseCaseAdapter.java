/*
 * Adapts a UseCase to a flat callback list entry.
 */
package app.capture;

import app.dispatch.UseCase;

public final class UseCaseAdapter {
    public final UseCase useCase;

    public UseCaseAdapter(UseCase useCase) {
        this.useCase = useCase;
    }
}
