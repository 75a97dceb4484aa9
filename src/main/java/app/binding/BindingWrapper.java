/*
 * Immutable wrapper that places a binding at a nesting level.
 */
package app.binding;

public final class BindingWrapper {
  public final Object inner;
  public final int level;

  private BindingWrapper(Object inner, int level) {
    this.inner = inner;
    this.level = level;
  }

  public static BindingWrapper wrap(Object inner, int level) {
    return new BindingWrapper(inner, level);
  }
}
