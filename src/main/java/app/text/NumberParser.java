/*
 * Parses decimal text into an Integer, or null when the text is not a number.
 */
package app.text;

import kotlin.text.StringsKt;

public abstract class NumberParser {

  // Optional sign and decimal digits; empty text, other characters and overflow give null.
  public static Integer parseOrNull(String text) {
    return StringsKt.toIntOrNull(text);
  }
}
