/*
 * Stand-in for the Flutter embedding's MethodChannel: its handler of the calls that arrive on one
 * channel, and the one reply to a call from the Dart side (a value, an error, or "not implemented").
 */
package io.flutter.plugin.common;

public final class MethodChannel {
    private MethodChannel() {
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result) throws Exception;
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
