/*
 * Stand-in for the Flutter embedding's MethodChannel.Result as a handler receives it; the reply
 * itself is channel.AuthCallbackTarget, and C4.e_2 is the engine's one implementation.
 */
package Q4;

public interface o_2 extends channel.AuthCallbackTarget {
}
