/*
 * Stand-in for the Flutter engine and its binary messenger: it keeps one method-call handler per
 * channel name and lets a caller (the Dart side, here a test or a run) invoke a method with
 * arguments on a named channel and read the one reply. No codec: arguments and replies are handed
 * over as the objects they are.
 */
package embedding;

import java.util.HashMap;
import java.util.Map;

public final class FlutterEngine {
    private final Map<String, Q4.n_2> handlers = new HashMap<>();

    /** Sets the handler of the channel. */
    public void registerMethodCallHandler(String channel, Q4.n_2 handler) {
        handlers.put(channel, handler);
    }

    /**
     * Calls method on channel and returns its reply, which a handler may also answer later. A
     * channel without a handler answers notImplemented; an exception from the handler becomes the
     * error "error" with the exception's message.
     */
    public C4.e_2 invoke(String channel, String method, Object arguments) {
        C4.e_2 reply = new C4.e_2();
        Q4.n_2 handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onMethodCall(new Q4.m_2(method, arguments), reply);
        } catch (Exception e) {
            reply.error("error", e.getMessage(), null);
        }
        return reply;
    }
}
