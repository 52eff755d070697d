/*
 * Mutable holder for one string, starting empty rather than null.
 */
package unnamed;

public class TextHolder {
    public String text = "";
}
