/*
 * Text request that runs the inherited byte request and decodes the bytes with the charset name
 * the connection reports.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * 文本内容的请求
 */
public abstract class TextResponse extends ByteRequestBase {

    public TextResponse() {
        super();
    }

    /**
     * 启动文本内容请求。
     */
    public String readText() throws UnsupportedEncodingException, RequestException {
        String ret = "";
        do {
            byte[] data = super.execute();

            // 转换成新的编码
            if (data != null) {

                try {
                    // Null data, or running out of memory while decoding, leaves the empty string.
                    ret = new String(data, createConnection().getContent());
                } catch (OutOfMemoryError e) {
                }
            }

        } while (false);

        return ret;
    }

}
