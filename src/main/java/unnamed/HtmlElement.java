package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One element of a page parsed by {@link HtmlParser}: tag name, attributes and child elements. */
public class HtmlElement {
    private final String tagName;
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();
    final List<HtmlElement> children = new ArrayList<HtmlElement>();

    HtmlElement(String tagName) {
        this.tagName = tagName.toLowerCase();
    }

    public String tagName() {
        return tagName;
    }

    void setAttr(String name, String value) {
        String key = name.toLowerCase();
        if (!attributes.containsKey(key)) {
            attributes.put(key, value);
        }
    }

    /** Value of the attribute (case-insensitive name), or "" when absent. */
    public String attr(String name) {
        if (name == null) {
            return "";
        }
        String value = attributes.get(name.toLowerCase());
        return value == null ? "" : value;
    }

    public boolean hasAttr(String name) {
        return name != null && attributes.containsKey(name.toLowerCase());
    }

    /** All descendants with the given tag name, in document order. */
    public HtmlElementList getElementsByTag(String tag) {
        HtmlElementList result = new HtmlElementList();
        collect(this, tag.toLowerCase(), result);
        return result;
    }

    static void collect(HtmlElement parent, String tag, HtmlElementList out) {
        for (HtmlElement child : parent.children) {
            if (child.tagName.equals(tag)) {
                out.add(child);
            }
            collect(child, tag, out);
        }
    }
}
