/*
 * Small text helpers for reading-zone fields.
 */
package app.text;

import kotlin.text.StringsKt;

public abstract class StringChecks {

  // The two year digits (YY) at the start of a YYMMDD field.
  public static String numberText(String field) {
    return StringsKt.take(field, 2);
  }

  // Trims Unicode whitespace at both ends, including non-breaking spaces.
  public static CharSequence trim(CharSequence text) {
    return StringsKt.trim(text);
  }
}
