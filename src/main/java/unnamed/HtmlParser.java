package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Minimal, lenient HTML parser for portal pages: builds an element tree from the tags
 * (comments, scripts and styles skipped; unclosed tags tolerated) so that elements can be
 * selected by tag name and their attributes read.
 */
public class HtmlParser {
    private static final Pattern TAG = Pattern.compile("<(/?)([a-zA-Z][a-zA-Z0-9:-]*)((?:[^>\"']|\"[^\"]*\"|'[^']*')*)>");
    private static final Pattern ATTR = Pattern.compile(
            "([^\\s=\"'/>]+)(?:\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+)))?");
    private static final String[] VOID_TAGS = {"meta", "input", "br", "img", "link", "hr", "area",
            "base", "col", "embed", "param", "source", "track", "wbr"};

    private final HtmlElement root = new HtmlElement("#root");

    private HtmlParser() {
    }

    public static HtmlParser parse(String html) {
        HtmlParser parser = new HtmlParser();
        parser.build(html == null ? "" : html);
        return parser;
    }

    /** All elements with the given tag name (case-insensitive), in document order. */
    public HtmlElementList select(String tag) {
        HtmlElementList result = new HtmlElementList();
        if (tag != null) {
            HtmlElement.collect(root, tag.trim().toLowerCase(), result);
        }
        return result;
    }

    private void build(String html) {
        String text = html.replaceAll("(?s)<!--.*?-->", "")
                .replaceAll("(?is)<script\\b[^>]*>.*?</script\\s*>", "")
                .replaceAll("(?is)<style\\b[^>]*>.*?</style\\s*>", "");
        List<HtmlElement> stack = new ArrayList<HtmlElement>();
        stack.add(root);
        Matcher m = TAG.matcher(text);
        while (m.find()) {
            boolean closing = m.group(1).length() > 0;
            String name = m.group(2).toLowerCase();
            String rest = m.group(3);
            if (closing) {
                for (int i = stack.size() - 1; i > 0; i--) {
                    if (stack.get(i).tagName().equals(name)) {
                        while (stack.size() > i) {
                            stack.remove(stack.size() - 1);
                        }
                        break;
                    }
                }
                continue;
            }
            HtmlElement element = new HtmlElement(name);
            boolean selfClosing = rest.trim().endsWith("/");
            Matcher a = ATTR.matcher(rest);
            while (a.find()) {
                String attrName = a.group(1);
                if ("/".equals(attrName)) {
                    continue;
                }
                String value = a.group(2) != null ? a.group(2)
                        : a.group(3) != null ? a.group(3)
                        : a.group(4) != null ? a.group(4) : "";
                element.setAttr(attrName, decode(value));
            }
            stack.get(stack.size() - 1).children.add(element);
            if (!selfClosing && !isVoid(name)) {
                stack.add(element);
            }
        }
    }

    private static boolean isVoid(String name) {
        for (String v : VOID_TAGS) {
            if (v.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static String decode(String s) {
        if (s.indexOf('&') < 0) {
            return s;
        }
        return s.replace("&quot;", "\"").replace("&#39;", "'").replace("&apos;", "'")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", " ").replace("&amp;", "&");
    }
}
