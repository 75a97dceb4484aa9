/*
 * Runs IdCardVerifier.verify on front and back OCR text of a sample card, with a capture date and
 * an optional expiry, then reads the report's checks by their Spanish labels. The back holds the
 * RUN and three 30-character zone lines. Each variant changes one piece, driving a single check to
 * failed or unavailable and showing whether the report stays readable.
 */
package app.idcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.camera.Check;
import app.camera.DocumentReport;
import java.time.LocalDate;
import org.junit.Test;

public class IdCardVerifierTest {
  // A TD1 zone whose check digits were computed apart from the code (ICAO 9303 7-3-1).
  static final String ZONE_1 = "INCHLA12345678412345678<5<<<<<";
  static final String ZONE_2 = "8503150M3001019CHL<<<<<<<<<<<1";
  static final String ZONE_3 = "PEREZ<<JUAN<<<<<<<<<<<<<<<<<<<";
  static final String FRONT = "REPUBLICA DE CHILE\nRUN 12.345.678-5\nFECHA DE VENCIMIENTO\n01 ENE 2030";
  static final String BACK = "RUN 12.345.678-5\n" + ZONE_1 + "\n" + ZONE_2 + "\n" + ZONE_3;
  static final LocalDate CAPTURED = LocalDate.of(2026, 6, 1);

  /**
   * Returns the state of the first check whose label matches; an unknown label throws an
   * AssertionError naming it, so a renamed check fails the test.
   */
  static String state(DocumentReport report, String label) {
    for (Object o : report.checks) {
      Check check = (Check) o;
      if (check.label.equals(label)) return check.state;
    }
    throw new AssertionError(label);
  }

  @Test
  public void validCardPassesWithItsRut() {
    DocumentReport report = IdCardVerifier.verify(FRONT, BACK, CAPTURED, "2030-01-01");
    assertTrue(report.readable);
    assertEquals("12345678-5", report.rut);
    assertEquals("passed", state(report, "Controles de la zona de lectura"));
    assertEquals("passed", state(report, "Vencimiento entre ambas caras"));
    assertEquals("passed", state(report, "RUT entre ambas caras"));
    assertEquals("unavailable", state(report, "Documento de muestra"));
  }

  @Test
  public void failingChecks() {
    // Turns the document number's check digit from 4 to 5 inside zone 1, so the zone checks fail.
    String badDigit = BACK.replace("A123456784", "A123456785");
    DocumentReport report = IdCardVerifier.verify(FRONT, badDigit, CAPTURED, null);
    assertEquals("failed", state(report, "Controles de la zona de lectura"));
    // With the zone broken and no expiry passed in, no expiry can be found, and the report is then
    // not readable.
    assertEquals("required_unavailable", state(report, "Vencimiento"));
    assertFalse(report.readable);

    // The word Muestra on the front fails the sample-document check on its own.
    report = IdCardVerifier.verify(FRONT + "\nMuestra", BACK, CAPTURED, null);
    assertEquals("failed", state(report, "Documento de muestra"));
    assertFalse(report.readable);

    // Without a front expiry the zone's expiry (2030-01-01) is used.
    report = IdCardVerifier.verify(FRONT, BACK, LocalDate.of(2030, 6, 1), null);
    assertEquals("failed", state(report, "Vencimiento"));
    assertFalse(report.readable);

    // The new back RUN, 10.000.013-K, has a correct check digit itself, so only the comparison
    // between faces fails.
    report = IdCardVerifier.verify(FRONT, BACK.replace("RUN 12.345.678-5", "RUN 10.000.013-K"), CAPTURED, null);
    assertEquals("failed", state(report, "RUT entre ambas caras"));
  }

  @Test
  public void unusableZonesAreUnavailable() {
    // A blank line inside the zone, and an expiry more than 20 years after the capture.
    String blank = BACK.replace(ZONE_2 + "\n", ZONE_2 + "\n\n");
    assertEquals("unavailable", state(IdCardVerifier.verify(FRONT, blank, CAPTURED, null), "Controles de la zona de lectura"));
    // A capture on 2009-01-01 puts the 2030-01-01 expiry 21 years ahead, beyond the 20-year limit.
    assertEquals("unavailable", state(IdCardVerifier.verify(FRONT, BACK, LocalDate.of(2009, 1, 1), null), "Controles de la zona de lectura"));
    // Lower-case OCR text still reads.
    assertEquals("passed", state(IdCardVerifier.verify(FRONT, BACK.toLowerCase(), CAPTURED, null), "Controles de la zona de lectura"));
  }
}
