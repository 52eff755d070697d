package unnamed;

import com.qihoo360.barcode.libs.IBarcodeInfo;

/**
 * What a scan found (from the decoder's IBarcodeInfo): the text and format of
 * the code and, for 360 app codes, the app's name, version, author, summary,
 * extra data and the lists of categories, icons, URLs and tags.
 */
public class DecodeResult {

    private final String text;
    private final String format;
    private final String name;
    private final String version;
    private final String author;
    private final String summary;
    private final String extra;
    private final String[] categories;
    private final String[] iconUrls;
    private final String[] urls;
    private final String[] tags;

    public DecodeResult(IBarcodeInfo info) {
        text = info.getText();
        format = info.getFormat();
        name = info.getName();
        version = info.getVersion();
        author = info.getAuthor();
        summary = info.getSummary();
        extra = info.getExtra();
        categories = info.getCategories();
        iconUrls = info.getIconUrls();
        urls = info.getUrls();
        tags = info.getTags();
    }

    /** The decoded text. */
    public String getText() {
        return text;
    }

    /** Format name, e.g. "QR_CODE", "EAN_13". */
    public String getFormat() {
        return format;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getAuthor() {
        return author;
    }

    public String getSummary() {
        return summary;
    }

    public String getExtra() {
        return extra;
    }

    public String[] getCategories() {
        return categories;
    }

    public String[] getIconUrls() {
        return iconUrls;
    }

    public String[] getUrls() {
        return urls;
    }

    public String[] getTags() {
        return tags;
    }
}
