/*
 * Checks how DocumentReport picks its failure message: a failed check's hint outranks a
 * required_unavailable one, and a passing report with only passed or plain unavailable checks
 * gives the fixed completion text.
 */
package app.camera;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

public class DocumentReportTest {

  @Test
  public void failedOutranksRequiredUnavailable() {
    Check ok = new Check("a", "passed", "h0");
    Check missing = new Check("b", "required_unavailable", "h1");
    Check failed = new Check("c", "failed", "h2");
    assertEquals("h2", new DocumentReport(null, Arrays.asList(ok, missing, failed), false).getFailureMessage());
    assertEquals("h1", new DocumentReport(null, Arrays.asList(ok, missing), false).getFailureMessage());
    assertEquals("Comprobaciones del documento completadas.",
        new DocumentReport("1-9", Arrays.asList(ok, new Check("d", "unavailable", "h3")), true).getFailureMessage());
  }
}
