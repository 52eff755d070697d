package unnamed;

import java.util.ArrayList;

/** Elements found by {@link HtmlParser#select} or {@link HtmlElement#getElementsByTag}. */
public class HtmlElementList extends ArrayList<HtmlElement> {

    public HtmlElement elementAt(int index) {
        return get(index);
    }

    /** Value of the attribute on the first element that has it, or "". */
    public String attr(String name) {
        for (HtmlElement e : this) {
            if (e.hasAttr(name)) {
                return e.attr(name);
            }
        }
        return "";
    }
}
