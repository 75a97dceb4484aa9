/*
 * Context a HookConsumer is applied in.
 */
package app.hooks;

public interface HookContext {
}
