// Stand-in for the 360 barcode library's decoded-code type (IBarcodeInfo); not the real library.
package com.qihoo360.barcode.libs;

/**
 * What a decoded barcode/QR code holds: the raw text and its format, and, for the
 * 360 app codes, the app description fields (empty for plain codes).
 * SimpleBarcodeInfo is a plain holder for a code decoded by another decoder (e.g. zxing).
 */
public interface IBarcodeInfo {

    /** Raw text of the code. */
    String getText();

    /** Format name, e.g. "QR_CODE", "EAN_13". */
    String getFormat();

    String getName();

    String getAuthor();

    String getSummary();

    String getVersion();

    String getExtra();

    String[] getCategories();

    String[] getTags();

    String[] getIconUrls();

    String[] getUrls();

    /** A code that is only text (no app description). */
    class SimpleBarcodeInfo implements IBarcodeInfo {

        private static final String[] NONE = new String[0];

        private final String text;
        private final String format;

        public SimpleBarcodeInfo(String text, String format) {
            this.text = text == null ? "" : text;
            this.format = format == null ? "" : format;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public String getFormat() {
            return format;
        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public String getAuthor() {
            return "";
        }

        @Override
        public String getSummary() {
            return "";
        }

        @Override
        public String getVersion() {
            return "";
        }

        @Override
        public String getExtra() {
            return text;
        }

        @Override
        public String[] getCategories() {
            return NONE;
        }

        @Override
        public String[] getTags() {
            return NONE;
        }

        @Override
        public String[] getIconUrls() {
            return NONE;
        }

        @Override
        public String[] getUrls() {
            return NONE;
        }

        @Override
        public String toString() {
            return format + ":" + text;
        }
    }
}
