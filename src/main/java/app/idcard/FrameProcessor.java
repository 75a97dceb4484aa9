/*
 * Key type of the bindings that the field hooks register.
 */
package app.idcard;

public interface FrameProcessor {
}
