/*
 * Capture callback node of a use case tree.
 */
package app.dispatch;

public abstract class UseCase {
}
