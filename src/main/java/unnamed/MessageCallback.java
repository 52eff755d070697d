/*
 * Handles batches of pushed records for the service: each record's text is parsed as JSON, logged
 * and passed to the push handler. An error restarts the service's worker thread.
 */
package unnamed;

import com.qihoo.freewifi.service.WifiService;

import java.util.List;

import org.json.JSONObject;

public class MessageCallback implements ResultListener {

    final WifiService service;

    public MessageCallback(WifiService service) {
        this.service = service;
    }


    @Override
    public void onMessages(String topic, List<Record> records) {
        for (Record record : records) {
            try {
                // A record that is not valid JSON, or whose handling throws, is skipped and the
                // loop goes on to the next one.
                JSONObject json = new JSONObject(record.getText());
                CallerLog.debug("WifiService", "messageArrived :" + record.getText());
                PushNotificationUtil.handlePushMessage(service, json);
            } catch (Throwable e) {
            }
        }

    }

    @Override
    public void onError(Throwable error) {
        WifiService.startWorkerThread(service);
    }
}
