/*
 * Callback handed to getUserConfig when cardGet sees errno 1002. It keeps cardGet's arguments and,
 * once the config call succeeds, repeats cardGet with retry false, so the fetch is retried at most
 * once; a config failure is forwarded unchanged to the original callback.
 */
package unnamed;

final class CardGetRetry implements Callback2 {

    final WifiNetwork wifi;
    final String country;
    final String province;
    final String city;
    final Callback2 callback;
    final boolean isNew;

    CardGetRetry(WifiNetwork wifi, String country, String province, String city, Callback2 callback, boolean isNew) {
        this.wifi = wifi;
        this.country = country;
        this.province = province;
        this.city = city;
        this.callback = callback;
        this.isNew = isNew;
    }

    @Override
    public void onSuccess(Object... values) {
        ApiHelper2.cardGet(wifi, country, province, city, callback, false, isNew);
    }

    @Override
    public void onFailure(int errno, String errmsg) {
        callback.onFailure(errno, errmsg);
    }

}
