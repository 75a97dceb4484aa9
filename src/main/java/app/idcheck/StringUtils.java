/*
 * Registration calls of the field hooks; the same registry as ClassRegistry, BindingFactory and
 * BindingWrapper.
 */
package app.idcheck;

import app.binding.BindingWrapper;
import app.dispatch.BindingFactory;

public final class StringUtils {
  public static Object register(Object binding) {
    return ClassRegistry.register(binding);
  }

  public static BindingFactory bind(Class<?> key, Object value) {
    return BindingFactory.create(key, value);
  }

  public static BindingWrapper after(Object inner, int level) {
    return BindingWrapper.wrap(inner, level);
  }
}
