/*
 * Registration calls of the field hooks (the same registry as ClassRegistry, BindingFactory and
 * BindingWrapper), and the Kotlin null checks that other classes call, handed to kotlin-stdlib.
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

  public static void checkParameterIsNotNull(Object value, String name) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, name);
  }

  public static void checkExpressionValueIsNotNull(Object value, String expression) {
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(value, expression);
  }

  public static void throwUninitializedPropertyAccess(String name) {
    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name);
  }
}
