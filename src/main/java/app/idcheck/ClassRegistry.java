/*
 * Holds every binding that a TypeMapping or field hook registers when its class is initialized,
 * in registration order.
 */
package app.idcheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClassRegistry {
  private static final List<Object> BINDINGS = Collections.synchronizedList(new ArrayList<>());

  public static Object register(Object binding) {
    BINDINGS.add(binding);
    return binding;
  }

  public static List<Object> registered() {
    synchronized (BINDINGS) {
      return new ArrayList<>(BINDINGS);
    }
  }
}
