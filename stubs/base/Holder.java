/*
 * Stand-in for the page UI library's value holder.
 */
package base;

public class Holder {
    public Object value;
}
