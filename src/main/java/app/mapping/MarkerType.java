/*
 * Type mapping singleton: takes a value and the receiver it is written to.
 */
package app.mapping;

public interface MarkerType {
  void accept(Object value, Object receiver);
}
