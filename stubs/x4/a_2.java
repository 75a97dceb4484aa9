/*
 * Stand-in for ML Kit's recognized text block (Text.TextBlock): the block's text, its lines joined
 * by \n, and its box in the picture's pixels (null when unknown).
 */
package x4;

import android.graphics.Rect;

public final class a_2 {
  public final String text;
  public final Rect b;

  public a_2(String text, Rect box) {
    this.text = text;
    this.b = box;
  }
}
