/*
 * Checks the text read from both faces of an identity card and returns a report of named checks.
 * verify reads the RUT from each face and takes the expiry from the front when one is given,
 * otherwise from the machine-readable zone that readDate parses on the back. It then records a
 * state for each of seven checks. readDate returns kind 1 with the expiry, kind 2 when the zone
 * fails its controls, or kind 3 when no usable zone exists. The report counts as passed only when
 * no check ended as failed or required_unavailable.
 */
package app.idcheck;

import app.camera.Check;
import app.camera.DocumentReport;
import app.camera.ReadingResult;
import app.idcard.IdCardTextParser;
import app.store.Store;
import app.text.NumberParser;
import app.text.StringCharIterator;
import app.text.StringChecks;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.IntStream;

/** IdCardVerifier runs local checks on the text read from both sides of a Chilean identity card. */
public abstract class IdCardVerifier {
  public static Store reporter;

  /**
   * frontExpiry may be null, but back must not be, because its length and case are read directly;
   * a check left unavailable never blocks the overall result.
   */
  public static DocumentReport verify(
      String front, String back, LocalDate capturedAt, String frontExpiry) {
    String rutOne = IdCardTextParser.parseRut(front);
    String rutTwo = IdCardTextParser.parseRut(back);
    app.camera.ReadingResult reading = readDate(back, capturedAt);
    String readingZoneExpiry = reading.expiry;
    // An expiry printed on the front wins over the reading-zone one, which still feeds the
    // cross-face comparison below.
    String expiry = frontExpiry == null ? readingZoneExpiry : frontExpiry;

    List<Check> checks = new ArrayList<>();
    checks.add(
        new Check(
            "RUT del anverso",
            rutOne != null ? "passed" : "required_unavailable",
            "No se pudo leer un RUT válido en el anverso. Repite esa foto con el número enfocado."));
    // Compares dates as text, which orders correctly only when expiry is yyyy-MM-dd like
    // LocalDate.toString; an expiry equal to the capture day gives 0 and passes.
    checks.add(
        new Check(
            "Vencimiento",
            expiry == null
                ? "required_unavailable"
                : (expiry.compareTo(capturedAt.toString()) < 0 ? "failed" : "passed"),
            "No se pudo comprobar un vencimiento vigente en el anverso ni en la zona de lectura del reverso."));
    // If the back has RUT candidates but parseRut found none, rutTwo is null, equals returns false
    // and the check fails instead of being skipped.
    checks.add(
        new Check(
            "RUT entre ambas caras",
            rutOne == null || IdCardTextParser.findRuts(back).isEmpty()
                ? "unavailable"
                : (rutOne.equals(rutTwo) ? "passed" : "failed"),
            "Los RUT leídos en ambas caras no coinciden. Repite ambas fotos del mismo documento."));
    int backCharacters = 0;
    for (int i = 0; i < back.length(); i++) {
      if (Character.isLetterOrDigit(back.charAt(i))) backCharacters++;
    }
    checks.add(
        new Check(
            "Contenido del reverso",
            backCharacters >= 15 ? "passed" : "required_unavailable",
            "No se pudo leer texto suficiente en el reverso. Fotografía el lado posterior completo, incluyendo la zona de lectura."));
    // Only reading.failed blocks here; a result with neither an expiry nor a failure stays
    // unavailable.
    checks.add(
        new Check(
            "Controles de la zona de lectura",
            reading.failed ? "failed" : (readingZoneExpiry != null ? "passed" : "unavailable"),
            "La zona de lectura del reverso tiene datos que no superaron sus controles. Repite el reverso completo y enfocado."));
    checks.add(
        new Check(
            "Vencimiento entre ambas caras",
            frontExpiry == null || readingZoneExpiry == null
                ? "unavailable"
                : (frontExpiry.equals(readingZoneExpiry) ? "passed" : "failed"),
            "El vencimiento del anverso no coincide con el reverso."));
    // This check can fail or be unavailable but never passes, so finding no marker adds nothing to
    // the report.
    checks.add(
        new Check(
            "Documento de muestra",
            IdCardTextParser.isSpecimen(front) || IdCardTextParser.isSpecimen(back)
                ? "failed"
                : "unavailable",
            "Se detectó una marca de documento de muestra o prueba."));
    boolean allPassed =
        !checks.stream()
            .anyMatch(
                check ->
                    check.state.equals("failed") || check.state.equals("required_unavailable"));
    return new DocumentReport(rutOne, checks, allPassed);
  }

  // Result kinds: 1 carries the expiry, 2 marks a reading zone that failed its controls,
  // 3 means no usable reading zone was found.
  private static app.camera.ReadingResult readDate(String text, LocalDate capturedAt) {
    List<String> lines = new ArrayList<>();
    // Upper-casing with Locale.ROOT lets lower-case OCR text match the patterns, and each piece is
    // trimmed before it is kept as a line.
    StringCharIterator pieces = new StringCharIterator(text.toUpperCase(Locale.ROOT));
    while (pieces.hasNext()) {
      lines.add(StringChecks.trim((String) pieces.next()).toString());
    }
    // Indices of lines shaped like the first line of the reading zone; exactly one must be found.
    List<Integer> roots =
        new ArrayList<>(
            IntStream.range(0, lines.size())
                .filter(
                    i ->
                        java.util.regex.Pattern.compile("[IAC][A-Z<][A-Z<]{3}[A-Z0-9<]{25}")
                            .matcher(lines.get(i))
                            .matches())
                .boxed()
                .toList());
    // No match and several matches are both treated as no usable zone.
    if (roots.size() != 1) return new ReadingResult(null, 3);
    int start = roots.get(0);
    if (start + 2 >= lines.size()) return new ReadingResult(null, 3);
    String first = lines.get(start);
    String second = lines.get(start + 1);
    String third = lines.get(start + 2);
    // Enforces the three 30-character lines of the TD1 layout; the third line needs a double
    // filler, and position 14 of the first must hold a real check digit.
    if (!java.util.regex.Pattern.compile("[A-Z0-9<]{30}").matcher(second).matches()
        || !java.util.regex.Pattern.compile("[A-Z<]{30}").matcher(third).matches()
        || !third.contains("<<")
        || first.charAt(14) == '<') {
      return new ReadingResult(null, 3);
    }
    String expiry = second.substring(8, 14);
    // Checks, in order, the digits for first-line positions 5 to 13, the birth date, the expiry
    // and the composite over both lines; any mismatch yields kind 2.
    if (CheckDigitCalc.checkDigit(first.substring(5, 14)) != first.charAt(14)
        || CheckDigitCalc.checkDigit(second.substring(0, 6)) != second.charAt(6)
        || CheckDigitCalc.checkDigit(expiry) != second.charAt(14)
        || CheckDigitCalc.checkDigit(
                first.substring(5, 30) + second.substring(0, 7) + second.substring(8, 15)
                    + second.substring(18, 29))
            != second.charAt(29)) {
      return new ReadingResult(null, 2);
    }
    String birthDate = second.substring(0, 6);
    boolean birthDateValid =
        List.of(1900, 2000, 2100).stream()
            .anyMatch(
                century -> {
                  // A non-numeric date passes the century minus 9999 as the year instead of null.
                  Integer parsed = NumberParser.parseOrNull(StringChecks.numberText(birthDate));
                  return CheckDigitCalc.parseDate(
                          century + (parsed != null ? parsed : -9999), birthDate)
                      != null;
                });
    if (!birthDateValid) return new ReadingResult(null, 2);
    Integer expiryNumber = NumberParser.parseOrNull(StringChecks.numberText(expiry));
    if (expiryNumber == null) return new ReadingResult(null, 2);
    // Expiry years are always placed in the 2000s, unlike birth dates, which try three centuries.
    int expiryYear = expiryNumber + 2000;
    LocalDate parsedExpiry = CheckDigitCalc.parseDate(expiryYear, expiry);
    if (parsedExpiry == null) return new ReadingResult(null, 2);
    // Country checks run after the check digits, so a foreign zone with a bad digit is reported as
    // kind 2, not 3.
    if (!first.substring(2, 5).equals("CHL") || !second.substring(15, 18).equals("CHL"))
      return new ReadingResult(null, 3);
    // Accepts expiry years from 30 before to 20 after the capture year; one 21 years ahead counts
    // as no usable zone.
    if (expiryYear > capturedAt.getYear() + 20 || expiryYear < capturedAt.getYear() - 30)
      return new ReadingResult(null, 3);
    return new ReadingResult(parsedExpiry.toString(), 1);
  }
}
