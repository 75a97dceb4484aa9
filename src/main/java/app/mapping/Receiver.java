/*
 * Target that a MarkerType writes a value to.
 */
package app.mapping;

public interface Receiver {
}
