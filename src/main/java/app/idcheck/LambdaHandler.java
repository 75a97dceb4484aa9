/*
 * Innermost value of a registered binding, tagged with its number.
 */
package app.idcheck;

public final class LambdaHandler {
  public final int id;

  public LambdaHandler(int id) {
    this.id = id;
  }
}
