/*
 * Stand-in for the page UI library's view: pager and dirty flag.
 */
package pages;

public class PageView {
    public final Pager pager = new Pager();
    public boolean dirty;

    public void refresh() {
        dirty = false;
    }
}
