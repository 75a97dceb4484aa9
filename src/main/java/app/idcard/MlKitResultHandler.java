/*
 * ML Kit result sink: logs each result under the library name of its LoggingOptions and keeps
 * the last one. It sends nothing over the network.
 */
package app.idcard;

import android.content.Context;
import android.util.Log;
import app.output.OutputResult;

public final class MlKitResultHandler implements ResultHandler {
    public final Context context;
    public final LoggingOptions options;
    public volatile OutputResult lastResult;

    public MlKitResultHandler(Context context, LoggingOptions options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public void dispatch(OutputResult outputResult) {
        lastResult = outputResult;
        Log.d("MlKitResultHandler", options.libraryName + ": " + outputResult);
    }
}
