/*
 * Stand-in for the Flutter embedding's MethodChannel.Result: the one reply to a method call from the
 * Dart side (a value, an error, or "not implemented").
 */
package channel;

public interface AuthCallbackTarget {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
