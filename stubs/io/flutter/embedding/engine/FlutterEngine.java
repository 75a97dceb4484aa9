/*
 * Stand-in for the Flutter engine and its binary messenger: it keeps one method-call handler per
 * channel name and lets a caller (the Dart side, here a test or a run) invoke a method with
 * arguments on a named channel and read the one reply. No codec: arguments and replies are handed
 * over as the objects they are.
 */
package io.flutter.embedding.engine;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public final class FlutterEngine {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    /** Sets the handler of the channel. */
    public void registerMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /**
     * Calls method on channel and returns its reply, which a handler may also answer later. A
     * channel without a handler answers notImplemented; an exception from the handler becomes the
     * error "error" with the exception's message.
     */
    public RecordedReply invoke(String channel, String method, Object arguments) {
        RecordedReply reply = new RecordedReply();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (Exception e) {
            reply.error("error", e.getMessage(), null);
        }
        return reply;
    }
}
