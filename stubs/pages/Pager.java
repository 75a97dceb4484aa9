/*
 * Stand-in for the page UI library's pager.
 */
package pages;

public class Pager {
    public final StateCache stateCache = new StateCache();
}
