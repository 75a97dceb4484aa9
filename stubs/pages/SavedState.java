/*
 * Stand-in for the page UI library's saved page state.
 */
package pages;

public class SavedState {
}
