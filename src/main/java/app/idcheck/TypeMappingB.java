/*
 * Provides a singleton MarkerType whose accept always throws, and registers one unwrapped
 * LambdaHandler binding for BindingKey on class initialization.
 */
package app.idcheck;

import app.dispatch.BindingFactory;
import app.mapping.MarkerType;
import app.mapping.Receiver;

public final class TypeMappingB implements MarkerType {

  public static final TypeMappingB INSTANCE = new TypeMappingB();

  // Every value is rejected: null as a null dereference, anything else as a failed cast.
  @Override
  public void accept(Object arg, Object arg2) {
    if (arg == null) {
      // The cast comes first, so a non-Receiver arg2 throws ClassCastException.
      Receiver receiver = (Receiver) arg2;
      throw null;
    }
    throw new ClassCastException();
  }

  static {
    ClassRegistry.register(BindingFactory.create(BindingKey.class, new LambdaHandler(1)));
  }
}
