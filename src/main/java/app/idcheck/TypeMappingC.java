/*
 * Holds a singleton MarkerType that rejects every value and registers a single unwrapped
 * LambdaHandler binding for BindingKey during class initialization.
 */
package app.idcheck;

import app.dispatch.BindingFactory;
import app.mapping.MarkerType;
import app.mapping.Receiver;

public final class TypeMappingC implements MarkerType {

  public static final TypeMappingC INSTANCE = new TypeMappingC();

  // Every value is rejected: null as a null dereference, anything else as a failed cast.
  @Override
  public void accept(Object arg, Object arg2) {
    if (arg == null) {
      // Because the cast precedes the throw, a wrong arg2 type gives ClassCastException.
      Receiver receiver = (Receiver) arg2;
      throw null;
    }
    throw new ClassCastException();
  }

  static {
    ClassRegistry.register(BindingFactory.create(BindingKey.class, new LambdaHandler(1)));
  }
}
