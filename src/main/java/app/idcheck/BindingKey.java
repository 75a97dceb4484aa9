/*
 * Key type of the bindings that the TypeMapping classes register.
 */
package app.idcheck;

public interface BindingKey {
}
