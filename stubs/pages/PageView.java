/*
 * Stand-in for the page UI library's view: pager, dirty flag and refresh count.
 */
package pages;

public class PageView {
    public final Pager pager = new Pager();
    public boolean dirty;
    public int refreshes;

    public void refresh() {
        dirty = false;
        refreshes++;
    }
}
