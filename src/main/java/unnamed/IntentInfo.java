package unnamed;

import android.content.Intent;
import android.os.Bundle;

/** One-line description of an Intent for the log: action, data and extras. */
public class IntentInfo {

    public static String describe(Intent intent) {
        if (intent == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("Intent{");
        sb.append("action=").append(intent.getAction());
        if (intent.getData() != null) {
            sb.append(", data=").append(intent.getData());
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            sb.append(", extras={");
            boolean first = true;
            for (String key : extras.keySet()) {
                if (!first) {
                    sb.append(", ");
                }
                first = false;
                sb.append(key).append('=').append(extras.get(key));
            }
            sb.append('}');
        }
        return sb.append('}').toString();
    }
}
