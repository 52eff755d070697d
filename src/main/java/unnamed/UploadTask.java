package unnamed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * Uploads the terminal information to the operator (ewalk) server as an XML request
 * and reports the response header (return code, message) to the {@link UploadListener}.
 */
public class UploadTask implements ResponseListener {

    static final String UPLOAD_URL = "http://admin.config-server.example/interface/uploadTerminalInfo.service";

    private UploadListener listener;
    private final HttpPoster httpClient = new HttpPoster();

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public void upload(UploadParameters params, TerminalInfo info) {
        String body = null;
        try {
            Document doc = RequestDocumentBuilder.newRequest(params);
            Element terminal = doc.createElement("terminalInfo");
            RequestDocumentBuilder.body(doc).appendChild(terminal);
            for (Map.Entry<String, String> entry : info.toMap().entrySet()) {
                RequestDocumentBuilder.append(doc, terminal, entry.getKey(), entry.getValue());
            }
            body = XmlUtils.documentToString(doc);
        } catch (Exception e) {
            CallerLog.error("UploadTask", "cannot build request: " + e);
        }
        if (body == null) {
            notifyResult(null);
            return;
        }
        Hashtable headers = new Hashtable();
        headers.put("Content-Type", "UTF-8");
        httpClient.useDefaultTimeout();
        httpClient.post(UPLOAD_URL, headers, body, this);
    }

    @Override
    public void onResponse(int requestId, int statusCode, Hashtable headers, InputStream response) {
        UploadResult result = null;
        if (response != null) {
            try {
                String text = XmlUtils.readString(response, "UTF-8");
                ResponseHeaderParser handler = new ResponseHeaderParser();
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.newSAXParser().parse(new ByteArrayInputStream(text.getBytes("UTF-8")), handler);
                result = handler.getResult();
            } catch (Exception e) {
                CallerLog.error("UploadTask", "bad response: " + e);
            }
        }
        notifyResult(result);
    }

    @Override
    public void onFailure(int requestId) {
        notifyResult(null);
    }

    private void notifyResult(UploadResult result) {
        if (listener != null) {
            listener.onConfigResult(result, null);
        }
    }
}
