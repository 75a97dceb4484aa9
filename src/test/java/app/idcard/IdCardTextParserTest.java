/*
 * Checks IdCardTextParser's extraction of RUT numbers and card expiry dates, first from flat OCR
 * strings and then from positioned text lines, where the date must belong to the expiry label.
 */
package app.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.camera.TextLine;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class IdCardTextParserTest {

  @Test
  public void parsesRuts() {
    // Check digit by mod 11: the reversed digits 8,7,6,5,4,3,2,1 times weights 2,3,4,5,6,7,2,3 sum
    // to 138, and 138 mod 11 = 6, so the digit is 11 - 6 = 5.
    assertEquals("12345678-5", IdCardTextParser.parseRut("RUN 12.345.678-5"));
    // Spaces, lower case and an en dash are accepted; 10000013 gives a weighted sum of 12, so 11 -
    // 1 = 10 maps to K.
    assertEquals("10000013-K", IdCardTextParser.parseRut("run 10 000 013 – k"));
    assertNull(IdCardTextParser.parseRut("RUN 12.345.678-4"));
    // A wrong check digit and trailing text after a correct one both give null.
    assertNull(IdCardTextParser.parseRut("RUN 12.345.678-5X"));
    // Duplicates collapse to one formatted value, in first-seen order.
    assertEquals(Arrays.asList("12345678-5", "10000013-K"),
        new ArrayList<>(IdCardTextParser.findRuts("12345678-5 12.345.678 - 5 10.000.013-K")));
  }

  @Test
  public void parsesExpiryDates() {
    assertEquals("2030-01-01", IdCardTextParser.parseExpiryDate("FECHA DE VENCIMIENTO\n01 ENE 2030"));
    assertEquals("2031-03-15", IdCardTextParser.parseExpiryDate("Expiración 15/03/2031"));
    // An impossible calendar date, two dates after the label, a birth label before the date and a
    // label with no date all give null.
    assertNull(IdCardTextParser.parseExpiryDate("FECHA DE VENCIMIENTO\n31 FEB 2030"));
    assertNull(IdCardTextParser.parseExpiryDate("VENCIMIENTO 01 01 2030 02 02 2031"));
    assertNull(IdCardTextParser.parseExpiryDate("VENCIMIENTO\nNACIMIENTO 01 ENE 1985"));
    assertNull(IdCardTextParser.parseExpiryDate("FECHA DE VENCIMIENTO"));
  }

  @Test
  public void findsExpiryInBlockBelowLabel() {
    ArrayList<TextLine> blocks = new ArrayList<>();
    blocks.add(new TextLine("15 MAR 2031", 100, 200, 300, 230));
    blocks.add(new TextLine("FECHA DE VENCIMIENTO", 100, 100, 300, 130));
    blocks.add(new TextLine("01 ENE 2029", 400, 140, 600, 170));
    // Only this date falls within the label's 100 to 300 span on the first axis and sits at 140 to
    // 170, just past the label's 130.
    blocks.add(new TextLine("01 ENE 2030", 120, 140, 280, 170));
    assertEquals("2030-01-01", IdCardTextParser.findExpiryInBlocks(blocks));

    // A birth-date label at 135 to 138, between the expiry label and the 2030 line, makes the
    // lookup give null.
    blocks.add(new TextLine("FECHA DE NACIMIENTO", 100, 135, 300, 138));
    assertNull(IdCardTextParser.findExpiryInBlocks(blocks));
  }
}
