/*
 * Turns a Throwable into reporting fields: code, message and an empty slot for validation errors,
 * otherwise text, class name and cause with stack trace.
 */
package app.idcheck;

import android.util.Log;
import app.errors.ValidationException;
import java.util.ArrayList;

/** Packs an error into a list of three entries for reporting. */
public abstract class ErrorDetails {
  public static ArrayList describeError(Throwable error) {
    ArrayList details = new ArrayList(3);
    if (error instanceof ValidationException) {
      ValidationException validation = (ValidationException) error;
      details.add(validation.code);
      details.add(validation.getMessage());
      details.add(null);
    } else {
      // A null error skips the instanceof branch and throws NullPointerException here.
      details.add(error.toString());
      details.add(error.getClass().getSimpleName());
      details.add("Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
    }
    return details;
  }
}
