/*
 * Provides a singleton MarkerType whose accept always throws, and registers a nested binding for
 * BindingKey when the class is initialized.
 */
package app.idcheck;

import app.binding.BindingWrapper;
import app.dispatch.BindingFactory;
import app.mapping.MarkerType;
import app.mapping.Receiver;

public final class TypeMappingA implements MarkerType {

  public static final TypeMappingA INSTANCE = new TypeMappingA();

  // Every value is rejected: null as a null dereference, anything else as a failed cast.
  @Override
  public void accept(Object arg, Object arg2) {
    if (arg == null) {
      // The cast runs first, so a non-Receiver arg2 ends in ClassCastException, not
      // NullPointerException.
      Receiver receiver = (Receiver) arg2;
      throw null;
    }
    throw new ClassCastException();
  }

  static {
    // LambdaHandler(1) is wrapped with levels 2 to 5, innermost first, before registration.
    ClassRegistry.register(BindingFactory.create(BindingKey.class,
        BindingWrapper.wrap(BindingFactory.create(BindingKey.class,
            BindingWrapper.wrap(BindingFactory.create(BindingKey.class,
                BindingWrapper.wrap(BindingFactory.create(BindingKey.class,
                    BindingWrapper.wrap(BindingFactory.create(BindingKey.class, new LambdaHandler(1)),
                        2)),
                    3)),
                4)),
            5)));
  }
}
