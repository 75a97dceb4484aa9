/*
 * Turns a UseCase tree into a flat list by depth-first traversal in child order. Example: Group[A,
 * Group[B], Wrapped(C)] gives [Adapter(A), Adapter(B), C].
 */
package app.idcard;

import app.capture.UseCaseAdapter;
import app.capture.WrappedUseCase;
import app.dispatch.UseCase;
import app.dispatch.UseCaseGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Static utility class for flattening a {@link UseCase} tree into a flat list.
 */
public abstract class UseCaseFlattener {

    /**
     * Recursively flattens a use case (which may be composite or wrapped),
     * appending the wrapped value or a new {@link UseCaseAdapter} to {@code outputList}.
     */
    public static void flatten(UseCase useCase, ArrayList outputList) {
        if (useCase instanceof UseCaseGroup) {
            UseCaseGroup group = (UseCaseGroup) useCase;
            List useCases = group.useCases;
            for (Object child : useCases) {
                // The same outputList is passed down, so nested children are appended in place.
                flatten((UseCase) child, outputList);
            }
            return;
        }
        if (useCase instanceof WrappedUseCase) {
            // The wrapped value is added as it is and is not flattened further, even if it is
            // itself a group.
            outputList.add(((WrappedUseCase) useCase).useCase);
            return;
        }
        UseCaseAdapter adapter = new UseCaseAdapter(useCase);
        outputList.add(adapter);
    }
}
