/*
 * Checks the three-element error description, newline joining of lines, and the hash scrambler
 * against a fixed value.
 */
package app.idcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.errors.ValidationException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ResultPlumbingTest {

  @Test
  public void describesErrors() {
    // A ValidationException yields its code, its message and a null third element.
    assertEquals(Arrays.asList("invalid_query", "Consulta vacía", null),
        ErrorDetails.describeError(new ValidationException("invalid_query", "Consulta vacía")));
    // Any other exception yields its toString, its simple class name, then text that starts with
    // the cause and the stack trace.
    List other = ErrorDetails.describeError(new IllegalStateException("boom"));
    assertEquals("java.lang.IllegalStateException: boom", other.get(0));
    assertEquals("IllegalStateException", other.get(1));
    assertTrue(((String) other.get(2)).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: boom"));
  }

  @Test
  public void joinsLinesAndMixesHashes() {
    assertEquals("", LineJoiner.joinLines(new ArrayList<>()));
    // Elements are joined with a newline and no trailing one; 7 appears in its string form, and an
    // empty list gives "".
    assertEquals("a: passed\n7", LineJoiner.joinLines(new ArrayList<Object>(Arrays.asList("a: passed", 7))));
    // MurmurHash3 32-bit mixing of k, computed apart from the code.
    assertEquals(-1017931171, HashMixer.scrambleHash(1));
  }
}
