/*
 * Loads eight classes by name and checks that each load adds exactly one entry to ClassRegistry.
 * describe renders that entry's nesting as text, so "B(B(L1)@2)" is a binding around a wrapper at
 * level 2 around a binding of handler 1.
 */
package app.idcheck;

import static org.junit.Assert.assertEquals;

import app.binding.BindingWrapper;
import app.dispatch.BindingFactory;
import app.idcard.ProcessorFactory;
import java.util.List;
import org.junit.Test;

public class RegistrationsTest {
  /** Writes a binding as key(value), a wrapper as value@level, the innermost handler as its id. */
  private static String describe(Object o) {
    if (o instanceof BindingFactory) {
      BindingFactory b = (BindingFactory) o;
      // Only the first letter of the key class's simple name is kept.
      return b.key.getSimpleName().charAt(0) + "(" + describe(b.value) + ")";
    }
    if (o instanceof BindingWrapper) return describe(((BindingWrapper) o).inner) + "@" + ((BindingWrapper) o).level;
    // Anything that is not a LambdaHandler is cast to ProcessorFactory, so any other type throws
    // ClassCastException.
    return o instanceof LambdaHandler ? "L" + ((LambdaHandler) o).id : "P" + ((ProcessorFactory) o).id;
  }

  private static String load(String name) throws Exception {
    int before = ClassRegistry.registered().size();
    // Class.forName runs the static initialiser that registers; a class already initialised by an
    // earlier load would add nothing and fail the count.
    Class.forName(name);
    List<Object> all = ClassRegistry.registered();
    assertEquals(name, before + 1, all.size());
    // The newest entry is taken from the end of the list.
    return describe(all.get(all.size() - 1));
  }

  @Test
  public void loadingEachClassRegistersItsNestedBinding() throws Exception {
    assertEquals("B(B(B(B(B(L1)@2)@3)@4)@5)", load("app.idcheck.TypeMappingA"));
    assertEquals("B(L1)", load("app.idcheck.TypeMappingB"));
    assertEquals("B(B(B(L1)@2)@3)", load("app.idcheck.TypeMappingD"));
    assertEquals("B(B(B(B(B(B(L1)@2)@3)@4)@5)@6)", load("app.idcheck.TypeMappingE"));
    assertEquals("F(F(F(F(F(P1)@2)@3)@4)@5)", load("app.idcard.FieldChainHookDeep"));
    assertEquals("F(F(F(F(P1)@2)@3)@4)", load("app.idcard.FieldChainHookMidB"));
    assertEquals("F(F(P1)@2)", load("app.idcard.FieldChainHookShort"));
    assertEquals("F(P1)", load("app.idcard.RootFieldHook"));
  }
}
