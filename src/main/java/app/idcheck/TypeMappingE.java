/*
 * Provides a singleton MarkerType whose accept always throws, and registers a five-times-wrapped
 * binding for BindingKey on class initialization.
 */
package app.idcheck;

import app.binding.BindingWrapper;
import app.dispatch.BindingFactory;
import app.mapping.MarkerType;
import app.mapping.Receiver;

public final class TypeMappingE implements MarkerType {

  public static final TypeMappingE INSTANCE = new TypeMappingE();

  // Every value is rejected: null as a null dereference, anything else as a failed cast.
  @Override
  public void accept(Object arg, Object arg2) {
    if (arg == null) {
      // The cast runs before the throw, so a non-Receiver arg2 gives ClassCastException.
      Receiver receiver = (Receiver) arg2;
      throw null;
    }
    throw new ClassCastException();
  }

  static {
    // Wraps LambdaHandler(1) with levels 2 to 6, innermost first, the deepest nesting among these
    // mappings.
    ClassRegistry.register(BindingFactory.create(BindingKey.class,
        BindingWrapper.wrap(BindingFactory.create(BindingKey.class,
            BindingWrapper.wrap(BindingFactory.create(BindingKey.class,
                BindingWrapper.wrap(BindingFactory.create(BindingKey.class,
                    BindingWrapper.wrap(BindingFactory.create(BindingKey.class,
                        BindingWrapper.wrap(BindingFactory.create(BindingKey.class, new LambdaHandler(1)),
                            2)),
                        3)),
                    4)),
                5)),
            6)));
  }
}
