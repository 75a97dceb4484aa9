/*
 * One result handed to the ResultHandlers.
 */
package app.output;

public class OutputResult {
}
