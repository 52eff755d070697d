/*
 * Holds text fields that describe one shareable item, filled from a DecodeResult by from().
 * Accessors use bare field names. Every field also has a public setter, so callers can change
 * values after from() returns.
 */
package unnamed;

public class ShareInfo {

    private String name;
    private String version;
    private String author;
    private String url;
    private String summary;
    private String iconUrl;
    private String category;
    private String tag;
    private String extra;

    /**
     * Package-private, so code outside the package gets instances only through from().
     */
    ShareInfo() {

    }

    /**
     * Scalar fields are copied as they are, null included. For each array field only the first
     * entry is kept, and a null or empty array leaves the field null. Example: tags {"news",
     * "tech"} gives tag "news", while an empty urls array leaves url null.
     */
    public static ShareInfo from(DecodeResult result) {
        ShareInfo info = new ShareInfo();
        info.setName(result.getName());
        if (result.getCategories() != null && result.getCategories().length > 0) {
            info.setCategory(result.getCategories()[0]);
        }
        if (result.getIconUrls() != null && result.getIconUrls().length > 0) {
            info.setIconUrl(result.getIconUrls()[0]);
        }
        // Skipping a null summary leaves the field at its default null, the same result as copying
        // it.
        if (result.getSummary() != null) {
            info.setSummary(result.getSummary());
        }
        if (result.getUrls() != null && result.getUrls().length > 0) {
            info.setUrl(result.getUrls()[0]);
        }
        info.setAuthor(result.getAuthor());
        info.setVersion(result.getVersion());
        if (result.getTags() != null && result.getTags().length > 0) {
            info.setTag(result.getTags()[0]);
        }
        info.setExtra(result.getExtra());
        return info;
    }

    public String name() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String version() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String author() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String url() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String summary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String iconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String category() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String tag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String extra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
