/*
 * Fans each OutputResult out to every handler in list order. The list starts with a single
 * MlKitResultHandler and is public, so more handlers can be added.
 */
package app.idcard;

import android.content.Context;
import app.output.OutputResult;

import java.util.ArrayList;
import java.util.Objects;

public final class CompositeResultHandler implements ResultHandler {
    public final ArrayList handlers = new ArrayList();

    public CompositeResultHandler(Context context, LoggingOptions loggingOptions) {
        // A null loggingOptions fails here, before any handler is built.
        Objects.requireNonNull(loggingOptions);
        this.handlers.add(new MlKitResultHandler(context, loggingOptions));
    }

    @Override
    public void dispatch(OutputResult outputResult) {
        for (Object obj : this.handlers) {
            ((ResultHandler)obj).dispatch(outputResult);
        }
    }
}
