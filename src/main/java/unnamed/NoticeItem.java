/*
 * Holds one stored notice row: the "t" key, plus the card and the param rebuilt from their JSON
 * text.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeItem {
    public CardInfo cardInfo;
    public NoticeParam noticeParam;
    public String noticeKey;

    public final String tag = "NoticeItem";

    public NoticeItem() {
    }

    public NoticeItem(String tiStr, String cardStr, String paramStr) {
        this.noticeKey = tiStr;
        try {
            // If either string is not valid JSON, the error is swallowed and the field stays null.
            // A bad param after a good card keeps the card.
            this.cardInfo = CardInfo.fromJson(new JSONObject(cardStr));
            this.noticeParam = NoticeParam.fromJson(new JSONObject(paramStr));
        } catch (JSONException e) {
        }
    }
}
