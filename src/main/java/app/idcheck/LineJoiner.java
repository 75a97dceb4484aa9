/*
 * Joins a list's items into one string with a newline between items and none at the end.
 */
package app.idcheck;

import java.io.IOException;
import java.util.AbstractList;
import java.util.Iterator;

public abstract class LineJoiner {

  // Joins the items with line breaks.
  public static String joinLines(AbstractList input) {
    Iterator it = input.iterator();
    StringBuilder sb = new StringBuilder();
    try {
      // An empty list returns an empty string.
      if (it.hasNext()) {
        Object next = it.next();
        // Forces a NullPointerException on a null item instead of appending the text null.
        next.getClass();
        ((Appendable) sb).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
        while (it.hasNext()) {
          ((Appendable) sb).append("\n");
          Object next2 = it.next();
          next2.getClass();
          ((Appendable) sb).append(next2 instanceof CharSequence ? (CharSequence) next2 : next2.toString());
        }
      }
    } catch (IOException e) {
      // StringBuilder's append does not throw IOException, so this path is not reached.
      throw new AssertionError(e);
    }
    return sb.toString();
  }
}
