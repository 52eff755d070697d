/*
 * Builds a JSON stats record for a MAC for which connectByKey found no usable network, then hands
 * it to ApClickStats. reportMacAsync runs it on a new background thread.
 */
package unnamed;

import org.json.JSONObject;

class MacReportRunnable implements Runnable
{
    final WifiConnectionManager connection;

    final String mac;

    MacReportRunnable(WifiConnectionManager connection, String mac)
    {
        this.connection = connection;
        this.mac = mac;
    }

    @Override
    public void run()
    {
        JSONObject extras = new JSONObject();
        try {
            extras.put("mac", this.mac);
            extras.put("result", 11);
            extras.put("type", 3);
        }
        catch (Exception e) {
        }
        ApClickStats.reportExtras(extras);
    }

}
