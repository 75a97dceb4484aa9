/*
 * Iterates over the lines of a text, split at \r\n, \n or \r; empty lines are kept.
 */
package app.text;

import java.util.Iterator;
import kotlin.text.StringsKt;

public final class StringCharIterator implements Iterator<String> {
  private final Iterator<String> lines;

  public StringCharIterator(String text) {
    this.lines = StringsKt.lineSequence(text).iterator();
  }

  @Override
  public boolean hasNext() {
    return lines.hasNext();
  }

  @Override
  public String next() {
    return lines.next();
  }
}
