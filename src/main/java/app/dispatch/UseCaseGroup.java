/*
 * Use case made of child use cases, in order.
 */
package app.dispatch;

import java.util.List;

public final class UseCaseGroup extends UseCase {
    public final List useCases;

    public UseCaseGroup(List useCases) {
        this.useCases = useCases;
    }
}
