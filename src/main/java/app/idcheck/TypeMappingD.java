/*
 * Provides a singleton MarkerType whose accept always throws, and registers a binding for
 * BindingKey wrapped twice during class initialization.
 */
package app.idcheck;

import app.binding.BindingWrapper;
import app.dispatch.BindingFactory;
import app.mapping.MarkerType;
import app.mapping.Receiver;

public final class TypeMappingD implements MarkerType {

  public static final TypeMappingD INSTANCE = new TypeMappingD();

  // Every value is rejected: null as a null dereference, anything else as a failed cast.
  @Override
  public void accept(Object arg, Object arg2) {
    if (arg == null) {
      Receiver receiver = (Receiver) arg2;
      throw null;
    }
    throw new ClassCastException();
  }

  static {
    // LambdaHandler(1) is wrapped with levels 2 and 3, innermost first; INSTANCE already exists
    // here, since static initializers run in textual order.
    ClassRegistry.register(BindingFactory.create(BindingKey.class,
        BindingWrapper.wrap(BindingFactory.create(BindingKey.class,
            BindingWrapper.wrap(BindingFactory.create(BindingKey.class, new LambdaHandler(1)),
                2)),
            3)));
  }
}
