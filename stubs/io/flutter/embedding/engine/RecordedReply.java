/*
 * Stand-in for the Flutter engine's reply to one incoming method call. It keeps the first answer
 * (a value, an error or "not implemented") for the caller that invoked the method, and counts the
 * answers, since a call may be answered only once.
 */
package io.flutter.embedding.engine;

import io.flutter.plugin.common.MethodChannel;

public final class RecordedReply implements MethodChannel.Result {
    /** "success", "error" or "notImplemented" once answered; null while pending. */
    public String kind;
    public Object value;
    public String code;
    public String message;
    public Object details;
    /** How many times the call was answered. */
    public int replies;

    @Override
    public void success(Object result) {
        if (replies++ == 0) {
            kind = "success";
            value = result;
        }
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        if (replies++ == 0) {
            kind = "error";
            code = errorCode;
            message = errorMessage;
            details = errorDetails;
        }
    }

    @Override
    public void notImplemented() {
        if (replies++ == 0) {
            kind = "notImplemented";
        }
    }
}
