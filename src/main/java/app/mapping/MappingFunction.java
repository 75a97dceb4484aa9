/*
 * One Function1 that serves several mappings, chosen by the id given at construction. Id 3 formats
 * a RUT match as the body without dots or spaces, a dash and the verifier: "12.345.678 - 5" gives
 * "12345678-5".
 */
package app.mapping;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

public final class MappingFunction implements Function1<Object, Object> {
  public final int id;

  public MappingFunction(int id) {
    this.id = id;
  }

  @Override
  public Object invoke(Object value) {
    if (id != 3) throw new IllegalStateException("No mapping " + id);
    MatchResult match = (MatchResult) value;
    String body = match.getGroupValues().get(1).replace(".", "").replace(" ", "");
    return body + "-" + match.getGroupValues().get(2);
  }
}
