/*
 * Receives a changed string value; AccountManager2.notifyTokenChanged uses it to pass on a new
 * token.
 */
package unnamed;

public interface StringListener {
    public abstract void onValueChanged(String str);
}
