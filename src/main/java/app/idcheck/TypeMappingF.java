/*
 * Provides a singleton MarkerType whose accept always throws, and registers one unwrapped
 * LambdaHandler binding for BindingKey when initialized.
 */
package app.idcheck;

import app.dispatch.BindingFactory;
import app.mapping.MarkerType;
import app.mapping.Receiver;

public final class TypeMappingF implements MarkerType {

  public static final TypeMappingF INSTANCE = new TypeMappingF();

  // Every value is rejected: null as a null dereference, anything else as a failed cast.
  @Override
  public void accept(Object arg, Object arg2) {
    if (arg == null) {
      // The cast is evaluated first, so a non-Receiver arg2 fails with ClassCastException.
      Receiver receiver = (Receiver) arg2;
      throw null;
    }
    throw new ClassCastException();
  }

  static {
    ClassRegistry.register(BindingFactory.create(BindingKey.class, new LambdaHandler(1)));
  }
}
