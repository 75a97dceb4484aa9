/*
 * Check digits and dates of the machine-readable zone (ICAO 9303): checkDigit weights the
 * character values 7,3,1 and keeps the sum modulo 10, parseDate builds a date from a year and
 * the MMDD part of a YYMMDD field.
 */
package app.idcheck;

import java.time.DateTimeException;
import java.time.LocalDate;

public abstract class CheckDigitCalc {

  // Digits count as 0..9, letters A..Z as 10..35 and the filler '<' as 0.
  public static char checkDigit(String text) {
    int[] weights = {7, 3, 1};
    int sum = 0;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      int value;
      if (c >= '0' && c <= '9') value = c - '0';
      else if (c >= 'A' && c <= 'Z') value = c - 'A' + 10;
      else if (c == '<') value = 0;
      else throw new IllegalArgumentException("Char " + c + " is not allowed in a reading zone");
      sum += value * weights[i % 3];
    }
    return (char) ('0' + sum % 10);
  }

  // The YY digits are ignored, since the caller already folded them into year; text that is not
  // six digits, a negative year or an impossible month or day gives null.
  public static LocalDate parseDate(int year, String yymmdd) {
    if (year < 0 || !yymmdd.matches("[0-9]{6}")) return null;
    try {
      return LocalDate.of(
          year, Integer.parseInt(yymmdd.substring(2, 4)), Integer.parseInt(yymmdd.substring(4, 6)));
    } catch (DateTimeException e) {
      return null;
    }
  }
}
