/*
 * Stand-in for the page UI library's host: its state holder.
 */
package pages;

public class PageHost {
    public final base.Holder holder = new base.Holder();
}
