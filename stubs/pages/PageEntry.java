/*
 * Stand-in for the page UI library's page entry: its index and saved state.
 */
package pages;

public class PageEntry {
    public final int index;
    public final SavedState savedState;

    public PageEntry(int index, SavedState savedState) {
        this.index = index;
        this.savedState = savedState;
    }

    public SavedState savedState() {
        return savedState;
    }

    public int index() {
        return index;
    }
}
