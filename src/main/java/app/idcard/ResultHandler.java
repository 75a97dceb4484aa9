/*
 * Receives each OutputResult.
 */
package app.idcard;

import app.output.OutputResult;

public interface ResultHandler {
    void dispatch(OutputResult outputResult);
}
