/*
 * Stand-in for the page UI library's page state: title and view.
 */
package pages;

public class PageState {
    public String title;
    public PageView view;
}
